/*
 * Hierarchy item holding a CDMField plus an additional text and an integer key; a field whose Typ
 * is 0 renders as "NULL", and the getter, Copy and the setter pass the field through the CDMField
 * constructor rather than handing out the stored reference.
 */
package ralrirex.business.hierarchy;

import ralrirex.CDMField;
import ralrirex.CNumberFormat;

public class CDMFieldItem extends CHierarchyItem
{
  CDMField m_field;
  String   m_additionalText;
  int      m_key;

  public CDMFieldItem(){ super(); m_field=null; m_additionalText=null; m_key=0; }
  public CDMFieldItem( CDMField i_field ){ this(i_field,null,0); }
  public CDMFieldItem( CDMField i_field, String i_addText, int i_key )
  {
    m_field = i_field;
    m_additionalText = i_addText;
    m_key = i_key;
  }

  /** Overwritten methods */
  public CHierarchyItem Copy(){ return new CDMFieldItem( GetAsDMField(), m_additionalText, m_key ); }
  public String toString(){ return( m_field.Typ==0?"NULL":m_field.toString() ); }
  public String ToString( CNumberFormat i_format )
  {
    if( m_field.Typ == 0 )
      return "NULL";
    else
    {
      String asString = m_field.toString(i_format);
      // A null result from the formatted conversion becomes an empty string, whereas a Typ of 0
      // yields "NULL" before any conversion.
      return ( asString==null ? "" : asString );
    }
  }
  public CDMField GetAsDMField(){ return new CDMField(m_field); }

  ////
  void SetFieldToCopyOfThisOne( CDMField i_cpy )
  {
    m_field = new CDMField( i_cpy );
  }
}
