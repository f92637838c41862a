/*
 * Builds a menu object from a serialized node. It creates the popup model and menu object, then
 * reads the node's children into the properties and the model content. It then wires up a menu
 * panel with a validator, tracer and button view, plus a popup control whose kind depends on the
 * base type. The panel and the popup control are both registered as model observers, and the panel
 * becomes the menu's control. Properties are applied to the model before the content is read.
 */
package ralrirex.business.hierarchy;

import lordeRel.tracer.CObjectTracer;

import ralrirex.CDocSheet;
import ralrirex.CIOException;
import ralrirex.CIONodeIterator;
import ralrirex.CIOReadNode;
import ralrirex.CMenuObject;
import ralrirex.CObjProp;
import ralrirex.CObject;
import ralrirex.business.CObjectBuilder;
import ralrirex.gui.CMenuButtonView;
import ralrirex.gui.CMenuPanel;
import ralrirex.gui.hierarchy.CHierarchyPopupControl;
import ralrirex.gui.hierarchy.CHierarchyPopupView;
import ralrirex.gui.hierarchy.CMenuPopupControl;
import ralrirex.gui.hierarchy.CMenuPopupView;
import ralrirex.gui.hierarchy.CPopupControl;

import ixleTo.util.CStringTools;

public class CPopupBuilder extends CObjectBuilder
{
    public CPopupBuilder()
    {
    }

    public CObject BuildObject(CDocSheet i_pDocSheet, CIOReadNode i_pNode, CObjProp i_pProp, int i_objectType)
                                                                                                  throws CIOException
    {
        CPopupModel menuModel = new CPopupModel(i_pDocSheet);

        CIONodeIterator it = i_pNode.GetNodeIterator(1, -1);

        CIOReadNode pSubNode = null;
        int siKey = -1;

        // The requested object type becomes the base type before the props reach the menu and
        // model; the later base type checks read it.
        i_pProp.BaseType = i_objectType;

        CMenuObject menu = new CMenuObject(i_pDocSheet, i_pProp);

        // Apply the properties to the model before reading its content
        menuModel.SetProperties(i_pProp);

        // Model and menu share the menu's content container.
        menuModel.SetCont(menu.GetCont());

        for (pSubNode = it.First(); !it.IsEnd(); pSubNode = it.Next())
        {
            // Invalid children are skipped before Open, so they are never closed either.
            if (!pSubNode.IsValid())
            {
                continue;
            }

            siKey = pSubNode.Open();

            switch (siKey)
            {
                case 26:
                    i_pProp.DeSerializeBaseProperties(null, pSubNode);
                    break;
                case 550:
                    i_pProp.DeSerialize(null, pSubNode);
                    break;
                case 322:
                    menuModel.DeSerializeCont(pSubNode);
                    break;
                // Keys other than 26, 550 and 322 are ignored, but the node is still closed below.
                default:
            }
            pSubNode.Close();
        }
        
        // The props are handed to the menu again after the loop has filled them from the stream.
        menu.SetProp(i_pProp);
        
        // For base types other than 196611, the selection area stays only when display style is 1
        // and the menu is left aligned. Style 1 with right alignment, or any other style, hides
        // it.
        if (i_pProp.BaseType != 196611)
        {
            if (i_pProp.m_displayStyle == 1)
            {
                if (!i_pProp.m_isLeftAlign)
                {
                    menuModel.GetProp().SetShowSelectionArea(false);
                }
            }
            else
            {
                menuModel.GetProp().SetShowSelectionArea(false);
            }
        }

        CMenuPanel menuPanel = new CMenuPanel(i_pDocSheet, menuModel, menu, i_pDocSheet, i_pDocSheet);

        menuPanel.SetValidator(new CHierarchyValidator(menuModel, menu));

        menuPanel.SetObjectTracer(new CObjectTracer(i_pProp.ID, menuPanel));

        menuModel.RegisterModelObserver(menuPanel);

        // Create Button view
        CMenuButtonView pButtonView = new CMenuButtonView(menuModel, menuPanel);
        pButtonView.InitializeView();
        menuPanel.SetView(pButtonView);

        // Create Popup control and view
        CPopupControl pPopupControl = null;

        // Base type 196611 gets the menu popup control and view; every other type gets the
        // hierarchy popup pair.
        if (i_pProp.BaseType != 196611)
        {
            pPopupControl = new CHierarchyPopupControl(i_pDocSheet, menuModel, menu, menuPanel, i_pDocSheet, i_pDocSheet);
            pPopupControl.SetView(new CHierarchyPopupView(menuModel, pPopupControl));        
        }
        else
        {
            pPopupControl = new CMenuPopupControl(i_pDocSheet, menuModel, menu, menuPanel, i_pDocSheet, i_pDocSheet);
            pPopupControl.SetView(new CMenuPopupView(menuModel, pPopupControl));
        }
        menuModel.RegisterModelObserver(pPopupControl);

        menu.SetModel(menuModel);
        menuPanel.SetPopupControl(pPopupControl);

        // Set the panel as the menu object's control
        menu.SetControl(menuPanel);

        // Set Control Name
        if (!CStringTools.IsNullOrEmpty(i_pProp.ObjectName))
        {
            // A name such as Main gives the control name Main.Popup. A null or empty name falls
            // back to the ID, so ID 42 gives 42.Popup.
            pPopupControl.SetControlName(i_pProp.ObjectName + ".Popup");
        }
        else
        {
            pPopupControl.SetControlName(CStringTools.StringFromInt(i_pProp.ID) + ".Popup");
        }

        return menu;
    }
}
