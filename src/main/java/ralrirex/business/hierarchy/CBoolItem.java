/*
 * Hierarchy item wrapping a single boolean that defaults to false; Copy builds a new item with the
 * same value, and equality compares only the value.
 */
package ralrirex.business.hierarchy;

public class CBoolItem extends CHierarchyItem
{
  /* data members */
  private boolean m_value;

  public /* const/dest */    CBoolItem(){ m_value = false; }
  public /* const/dest */    CBoolItem( boolean i_value ) { m_value = i_value; }

  /** Overwritten methods */
  public     CHierarchyItem Copy(){ return new CBoolItem( m_value ); }
  /**
   * Yields "true" or "false" via Boolean.toString.
   */
  public     String ToString(){ return new Boolean( m_value ).toString(); }

  ////////////////////

  public boolean GetValue() { return m_value; }
  public void       SetValue( boolean i_value ){ m_value = i_value; }

  ////////////////////

  public boolean equals( Object i_item )
  {
    // Any argument that is not a CBoolItem, including null, gives false, because instanceof is
    // false for null.
    if( i_item instanceof CBoolItem )
    {
      CBoolItem auxItem = (CBoolItem)i_item;
      if( auxItem != null )
        return( auxItem.m_value == m_value );
      else
        return false;
    }
    else
      return false;
  }
}
