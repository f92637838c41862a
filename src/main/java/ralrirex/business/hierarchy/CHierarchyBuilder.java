/*
 * Builds a hierarchy object from an IO node. It sets the base type on the given properties,
 * creates a model and a CHierObject that share one content object, and then reads content,
 * properties and base properties from the tagged child nodes. Afterwards it creates the control
 * with its validator and tracer, registers the control as an observer of the model, and attaches
 * the view. The model is filled before the control and view are made from it.
 */
package ralrirex.business.hierarchy;

import lordeRel.tracer.CObjectTracer;

import ralrirex.CDocSheet;
import ralrirex.CHierObject;
import ralrirex.CIOException;
import ralrirex.CIONodeIterator;
import ralrirex.CIOReadNode;
import ralrirex.CObjProp;
import ralrirex.CObject;
import ralrirex.business.CObjectBuilder;
import ralrirex.gui.hierarchy.CHierarchyControl;
import ralrirex.gui.hierarchy.CHierarchyView;

public class CHierarchyBuilder extends CObjectBuilder {

	/**
	 * Creates hierarchy and hierarchy objects from IO.
	 * 
	 * @return a hierarchy object.
	 * @throws CIOException
	 */
	@Override
	public CObject BuildObject(CDocSheet pDoc, CIOReadNode ioContext,
			CObjProp newProp, int basetype) throws CIOException {
		// local variables
		CHierarchyModel m = new CHierarchyModel(pDoc);
		CIONodeIterator nodeIter = ioContext.GetNodeIterator(1, -1);
		CIOReadNode ioNode;
		CObjProp prop = null;

		// --- Get useful sub-groups from object node. ---
		CIOReadNode headerNode = ioContext.GetSubNodeByID(2, 303);
		// The header node is only opened and closed; nothing is read from it.
		if (headerNode.IsValid()) {
			headerNode.Open();
			headerNode.Close();

		}
		// ------------------------------------------------------

		// --- Create sheet and set base attributes. ---------
		prop = newProp;
		// prop is the caller's own newProp, so the base type and the IO values below change that
		// object.
		prop.BaseType = basetype;
		CHierObject hierObj = new CHierObject(pDoc);
		m.SetProperties(prop);
		// The model and the object share one content object, which gets the property ID and is
		// marked not valid before reading.
		m.SetCont(hierObj.GetCont());
		if (hierObj.GetCont() != null) {
			hierObj.GetCont().setID(prop.ID);
			m.SetContValid(false);
		}

		// Create hierarchy.
		for (ioNode = nodeIter.First(); !nodeIter.IsEnd(); ioNode = nodeIter
				.Next()) {
			if (ioNode.IsValid()) {
				// The tag decides which reader handles the node; other tags are only closed.
				switch (ioNode.Open()) {
				case 322:
					m.DeSerializeCont(ioNode);
					break;

				case 550:
					prop.DeSerialize(null, ioNode);
					break;

				/*
				 * deserialize base properties
				 */
				case 26:
					prop.DeSerializeBaseProperties(null, ioNode);
					break;
				}

				// ---- Close the node
				ioNode.Close();
			}
		}

		// no selection area
		m.GetProp().SetShowSelectionArea(false);
		// ------------------------------------------------------

		// --- Create control and view for the dimension. ----------
		CHierarchyControl hierControl = new CHierarchyControl(pDoc, m, hierObj,
				pDoc, pDoc);
		// The validator and tracer are tied to this model, object and property ID.
		hierControl.SetValidator(new CHierarchyValidator(m, hierObj));
		hierControl.SetObjectTracer(new CObjectTracer(prop.ID,
				hierControl));

		// As an observer, the control is told about changes to the model.
		m.RegisterModelObserver(hierControl);
		hierObj.SetModel(m);
		hierControl.SetView(new CHierarchyView(m, hierControl));
		hierObj.SetControl(hierControl);

		hierObj.SetProp(prop);

		return (hierObj);
	}

}
