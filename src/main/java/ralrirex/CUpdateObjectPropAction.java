/*
 * Deserializes a server action that lists objects whose properties changed, then applies it on the
 * main panel. DeSerialize walks the entries under sub node 476. For each entry it reads the
 * document name and object ID, and looks the document up. A negative ID hides the object with the
 * positive ID. Any other ID has its property nodes read, and one entry is appended to docPropList,
 * propList, validateProp, hierEventIDList and knotindexList, so index i means the same object in
 * each. DeSerialize must run before execute, which sends each entry to the main panel and then
 * starts server contact.
 */
package ralrirex;

import java.util.ArrayList;

import ixleTo.collections.CArrayList;
import ixleTo.tracer.CTraceManager;

/**
* this class handles the updating of single objects propertys
**/
class CUpdateObjectPropAction extends CAction{

    public CUpdateObjectPropAction (CClientApplet clientApplet)
    {
        super (clientApplet);
        // All lists start empty so that execute does nothing per object when DeSerialize found no
        // valid entries.
        docPropList = new ArrayList();
        validateProp = new ArrayList();
        hideObjectsID = new ArrayList();
        hideObjectsDoc = new ArrayList();
        hierEventIDList = new ArrayList();
        knotindexList = new ArrayList();
    }

    /**
     * Reads the list of objects whose properties changed. A negative object ID marks an object to hide.
     *
     * @param oStream -
     * @param oNode -
     * @throws CIOException -
     */
    public void DeSerialize(CIODeSerializer oStream, CIOReadNode oNode) throws CIOException
    {
        CIONodeIterator Iterator;
        // Only the level-1 sub node 476 is read; if it is not valid, nothing is appended and
        // execute still passes the empty lists on and starts server contact.
        CIOReadNode SetVisibleListNode = oNode.GetSubNodeByID(1, 476);
        CIOReadNode Node = null;
        int NumObj = 0;
        int objectID = 0;
        String objectDoc = null;
        boolean validate = false;
        // set once a layout behavior changed, the documents are then queued for a layout update
        boolean layoutChanged = false;
        if(SetVisibleListNode.IsValid())
        {
            SetVisibleListNode.Open();
            Iterator = SetVisibleListNode.GetNodeIterator(1, -1);
            Node = Iterator.First();

            CTraceManager.TraceMsg("deserializing Action: UpdateObjProp:");
            NumObj = Iterator.ListSize();
            CTraceManager.TraceMsg("deserializing NumObjects: " + NumObj);

            // Each entry node holds its document name and object ID among its level-2 children,
            // and its property nodes among its level-1 children.
            while(!Iterator.IsEnd())
            {
                if(Node.IsValid())
                {
                    Node.Open();
                    // The first pass reads only the document name (tag 520) and the object ID (tag
                    // 326); other tags are opened and closed without being read.
                    CIONodeIterator Iterator2 = Node.GetNodeIterator(2, -1);
                    CIOReadNode Node2 = Iterator2.First();

                    while(!Iterator2.IsEnd())
                    {
                        if(Node2.IsValid())
                        {
                            // Open returns the tag ID of the node, which selects the case.
                            switch(Node2.Open())
                            {
                                case 520:
                                    objectDoc = Node2.ReadString();
                                    CTraceManager.TraceMsg("Document: " + objectDoc);
                                    break;
                                case 326:
                                    objectID = Node2.ReadInt();
                                    CTraceManager.TraceMsg("Object ID: " + objectID);
                                    break;
                            }
                            Node2.Close();
                            }
                            Node2 = Iterator2.Next();
                        }

                        // Entries whose document is unknown or not yet initialised are skipped and
                        // add nothing to any list.
                        CDocSheet doc = app.GetMainPanel().getDocumentByName(objectDoc);
                        if (doc != null) {
                            if (doc.IsInit()) {
                                //case object should be hidden
                                if(objectID < 0 && doc.getObject(objectID * -1) != null)
                                {
                                    ((CObject) doc.getObject(objectID * -1)).GetProp().Invisible = true;
                                    // The ID is stored positive: an entry with ID -42 hides object
                                    // 42, and records 42 with its document for setUpdatePropLists.
                                    hideObjectsID.add(new Integer(objectID * -1));
                                    hideObjectsDoc.add(objectDoc);
                                    doc.SetHasVisibilityChangedObject(true);
                                }
                                else if (doc.getObject(objectID) != null) //case object hierarchy/props changed -> update
                                {
                                    // The per-object values are reset so that an entry without tag
                                    // 207 or 578 gets 0 and does not reuse the previous entry's
                                    // value.
                                    validate = false;
                                    hierEventID = 0;
                                    knotindex = 0;
                                    CObjProp objProp = ((CObject) doc.getObject(objectID)).GetProp();
                                    // This is captured before any property node is read, so the
                                    // check in case 550 compares against the state from before
                                    // this update.
                                    boolean oldVisible = objProp.Invisible;
                                    // The second pass over the same entry node reads the level-1
                                    // property nodes, now that the object is known.
                                    CIONodeIterator PropIterator = Node.GetNodeIterator(1, -1);
                                    CIOReadNode PropNode = PropIterator.First();

                                    while(!PropIterator.IsEnd())
                                    {
                                        if(PropNode.IsValid())
                                        {
                                            switch(PropNode.Open())
                                            {
                                                case 550:
                                                    validate = true;
                                                    objProp.DeSerialize(oStream, PropNode);
                                                    // an object that became visible needs a visibility update of the document
                                                    if(oldVisible && !objProp.Invisible)
                                                        doc.SetHasVisibilityChangedObject(true);
                                                    break;
                                                case 207:
                                                    hierEventID = PropNode.ReadInt();
                                                    break;
                                                case 578:
                                                    knotindex = PropNode.ReadInt();
                                                    break;
                                                case 26:
                                                    validate = true;
                                                    // The layout behavior is compared before and after
                                                    // the base properties are read; any difference
                                                    // queues the document for a layout update below.
                                                    int oldLayoutBehavior = objProp.GetLayoutBehavior();
                                                    objProp.DeSerializeBaseProperties(oStream, PropNode);
                                                    if(oldLayoutBehavior != objProp.GetLayoutBehavior())
                                                        layoutChanged = true;
                                                    break;
                                            }
                                            PropNode.Close();
                                        }
                                        PropNode = PropIterator.Next();
                                    }
                                    // Transparency is set again after all property nodes have been
                                    // applied, so it reflects the new properties.
                                    CObject object = (CObject)doc.getObject(objectID);
                                    if(object != null)
                                        object.SetControlTransparency();
                                    // One value is appended to each parallel list for this object,
                                    // which keeps index i aligned for execute.
                                    hierEventIDList.add(new Integer(hierEventID));
                                    knotindexList.add(new Integer(knotindex));
                                    // The entry counts as validated only if tag 550 or 26 was
                                    // read; an entry carrying only 207 and/or 578 is marked false
                                    // and is invalidated instead.
                                    if(validate)
                                        validateProp.add(new Boolean(true));
                                    else
                                        validateProp.add(new Boolean(false));
                                    // A document can be added here once per updated object, so it
                                    // may appear more than once.
                                    if (layoutChanged)
                                        m_docUpdateLayoutList.Add(objectDoc);
                                    docPropList.add(objectDoc);
                                    propList.add(new Integer(objectID));
                                }
                            }
                        }
                    Node.Close();
                    }
                    Node = Iterator.Next();
                }
            SetVisibleListNode.Close();
            }
    }

    /**
     * Validated entries are added to the document's visibility list with their hierarchy event ID.
     * The others are invalidated with bForced, their hierarchy event ID and their knot index.
     */
    public void execute(boolean bForced)
    {
                    for(int i=0;i<validateProp.size();i++)
                    {
                        if(((Boolean)validateProp.get(i)).booleanValue())
                            app.GetMainPanel().AddObjectsToVisList((String)docPropList.get(i),
                                                       ((Integer)propList.get(i)).intValue(),((Integer)hierEventIDList.get(i)).intValue());
                        else
                            app.GetMainPanel().InvalidateObjectProp((String)docPropList.get(i),
                                                       ((Integer)propList.get(i)).intValue(),bForced,((Integer)hierEventIDList.get(i)).intValue() ,((Integer)knotindexList.get(i)).intValue());
                    }
                    // The walk goes backwards so that removing index i does not shift indices
                    // still to be visited; afterwards docPropList, propList and validateProp hold
                    // only validated entries.
                    for(int i=validateProp.size()-1;i>=0;i--)
                    {
                        if(!((Boolean)validateProp.get(i)).booleanValue())
                        {
                            docPropList.remove(i);
                            propList.remove(i);
                            validateProp.remove(i);
                        }
                    }
                    CTraceManager.TraceMsg("executing Action: UpdatObjectProp");
                    app.GetMainPanel().setUpdatePropLists(propList, docPropList,hideObjectsID,hideObjectsDoc,m_docUpdateLayoutList);
        // Server contact checking is switched on before the contact is started.
        app.GetMainPanel().SetdoCheckServerContactState(true);
        app.StartServerContact(false);
    }

    /**
     * Holds the documents whose layout behavior changed during DeSerialize.
     */
    private CArrayList<String> m_docUpdateLayoutList = new CArrayList<String>();

    private ArrayList docPropList;
    /**
     * Holds the positive object IDs of updated objects, aligned with docPropList.
     */
    private ArrayList propList = new ArrayList();
    private ArrayList validateProp;
    private ArrayList hideObjectsID;
    private ArrayList hideObjectsDoc;
    /**
     * These are scratch values for the entry being read; they are reset for each updated object
     * before being appended to their lists.
     */
    private int hierEventID;
    private int knotindex;
    private ArrayList hierEventIDList;
    private ArrayList knotindexList;
};
