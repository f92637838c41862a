package ralrirex.business.hierarchy;

import ralrirex.CUniqueId;

/**
 *  Item that holds a single value, a CUniqueId.
 */
public class CIdItem extends CHierarchyItem
{
    /**
     * Serves as the path key for host levels in CHostDependendProperty.
     */
    public CIdItem(CUniqueId i_value)
    {
        m_value = i_value;
    }

    public CHierarchyItem Copy()
    {
        // The copy shares the same CUniqueId value object.
        return new CIdItem(m_value);
    }

    public CUniqueId GetValue() { return m_value; }

    // An id item equals another id item whenever their ID values match.
    public boolean equals(Object i_pItem)
    {
        if (i_pItem instanceof CIdItem)
        {
            CIdItem item = (CIdItem)i_pItem;

            if (item != null)
            {
                return m_value.equals(item.m_value);
            }
        }
        return false;
    }

    private CUniqueId m_value;
}
