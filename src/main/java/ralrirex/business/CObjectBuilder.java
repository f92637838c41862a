package ralrirex.business;

import ralrirex.CDocSheet;
import ralrirex.CIOException;
import ralrirex.CIOReadNode;
import ralrirex.CObjProp;

import ixleTo.ui.CPanelBaseWithInvoke;

/**
 * Represents the base class for CObjectBuilders.
 * The Builder is responsible to build CObjects based on the configuration in the report.
 * Derivations of CDocSheet and concrete CObjectBuilder can be used to create report containers
 * with different initial objects.
 * 
 */
public abstract class CObjectBuilder
{ 
  /**
   * Creates an object based on the given node, description and flags.
   * 
   * @param i_parentDocumentSheet The CDocSheet owning the object.
   * @param i_node The io node containing the definition for the object to read from.  
   * @param i_description The description of the object
   * @param i_flags flags
   * @return The created object.
   * @throws CIOException If the object could not be read.
   */
  public abstract CPanelBaseWithInvoke BuildObject(CDocSheet i_parentDocumentSheet, CIOReadNode i_node, CObjProp i_description, int i_flags) throws CIOException;
}
