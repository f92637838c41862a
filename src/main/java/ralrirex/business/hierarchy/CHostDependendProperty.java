package ralrirex.business.hierarchy;

import ralrirex.CIOException;
import ralrirex.CIOReadNode;

/**
 * Class used to store relations between property items and hierarchy items.
 *
 * The class may either behave like a single CHierarchyItem (SetProperty or GetProperty with a null/empty host list)
 * or like a tree of property items.
 */
public class CHostDependendProperty
{
    public boolean IsEmpty()
    {
        return m_propertyTree == null && m_mainItem == null;
    }

    /**
     * Makes a copy of this property.
     *
     * @return Copy of this
     */
    public CHostDependendProperty Copy()
    {
        CHostDependendProperty newProperty = new CHostDependendProperty();
        if (this.m_propertyTree != null)
        {
            newProperty.AssurePropertyTreeExists();
            newProperty.m_propertyTree.GetDataRoot().CopySubHierarchy(this.m_propertyTree.GetDataRoot(), false);
            if (this.m_propertyTree.GetDataRoot().GetItem() != null)
            {
                newProperty.m_propertyTree.GetDataRoot().SetItem(this.m_propertyTree.GetDataRoot().GetItem().Copy());
            }
        }

        if (this.m_mainItem != null)
        {
            newProperty.m_mainItem = this.m_mainItem.Copy();
        }
        return newProperty;
    }

    /**
     * Sets the given property.
     *
     * @param i_property The property to set.
     * @param i_hosts The list of hosts. If list is empty, the given item is treated as a single item not bound to a specific host
     */
    public void SetProperty(CHierarchyItem i_property, CHierarchyNode.CHostList i_hosts)
    {
        if (i_hosts != null && i_hosts.GetCount() != 0)
        {
            AssurePropertyTreeExists();

            CHierarchyNode currentNode = null;
            CHierarchyNode currentParent = m_propertyTree.GetDataRoot();

            for (CHierarchyNode node : i_hosts)
            {
                currentNode = currentParent.GetChildByItem(new CIdItem(node.GetId()));
                if (currentNode != null)
                {
                    currentParent = currentNode;
                }
                else
                {
                    currentNode = new CHierarchyNode(m_propertyTree, new CIdItem(node.GetId()));
                    currentParent.AppendChild(currentNode);
                    currentParent = currentNode;
                }
            }

            if (currentParent.GetFirstChildNode() != null && !(currentParent.GetFirstChildNode().GetItem() instanceof CIdItem))
            {
                currentParent.GetFirstChildNode().SetItem(i_property);
            }
            else
            {
                currentParent.AddChild(new CHierarchyNode(m_propertyTree, i_property));
            }
        }
        else
        {
            m_mainItem = i_property;
        }
    }

    /**
     * Checks if the given property exists independet of any host!
     *
     * @param i_property The property to search for.
     * @return true if the property exsits false otherwise
     */
    public boolean HasProperty(CHierarchyItem i_property)
    {
        if (i_property != null)
        {
            if (m_mainItem != null && m_mainItem.equals(i_property))
            {
                return true;
            }

            if (m_propertyTree != null)
            {
                CHierarchyNode node = m_propertyTree.GetDataRoot().FindSubNodeByItem(i_property, false);
                return node != null;
            }
        }
        return false;
    }

    /**
     * Returns the property for the given path / host list.
     *
     * @param i_hosts List of hosts to search for. If empty / null the main property is returned.
     * @return Returns the property or null if none exits.
     */
    public CHierarchyItem GetProperty(CHierarchyNode.CHostList i_hosts)
    {
        if (i_hosts != null && i_hosts.GetCount() > 0)
        {
            if (m_propertyTree == null)
            {
                return null;
            }

            CHierarchyNode item = null;
            CHierarchyNode currentChild = m_propertyTree.GetDataRoot();

            for (CHierarchyNode node : i_hosts)
            {
                item = currentChild.GetChildByItem(new CIdItem(node.GetId()));
                if (item != null)
                {
                    currentChild = item;
                }
                else
                {
                    // Cease immediately if item cannot be found.
                    return null;
                }
            }

            item = currentChild.GetFirstChildNode();
            if (item != null && !(item.GetItem() instanceof CIdItem))
            {
                return item.GetItem();
            }
            else
            {
                return null;
            }
        }
        else
        {
            return m_mainItem;
        }
    }

    /**
     * Deserialization method.
     *
     * @param i_pNode Node to deserialize from.
     * @return HostDependendProperty
     * @throws ralrirex.CIOException
     */
    public static CHostDependendProperty DeSerialize(CIOReadNode i_pNode) throws CIOException
    {
        CHostDependendProperty result = new CHostDependendProperty();
        result.m_propertyTree = CHierarchy.DeSerialize(i_pNode, true, true);
        result.m_mainItem = CHierarchyItem.DeSerialize(i_pNode);

        if (result.m_propertyTree != null && result.m_propertyTree.IsEmpty())
            result.m_propertyTree = null;

        return result;
    }

    // Implementation
    private void AssurePropertyTreeExists()
    {
        if (m_propertyTree == null)
        {
            m_propertyTree = new CHierarchy();
        }
    }

    protected CHierarchy m_propertyTree = null;
    protected CHierarchyItem m_mainItem = null;
}
