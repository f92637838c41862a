package ralrirex;

import ralrirex.business.CDelayedActionsProcessor;

import ixleTo.collections.CArrayList;
import ixleTo.tracer.CTraceManager;

/**
 * Ordered list of actions deserialized from one node and executed together on the UI thread.
 */
public class CActionList
{
   // gemerinsame Datenelemente
   private CClientApplet app;
   private CArrayList<CAction> actionList;
   private CMainPanel myMainPanel;

   public CActionList(CClientApplet app, CMainPanel owner)
   {
      this.app = app;
      actionList = new CArrayList<CAction>();
      this.myMainPanel = owner;
   }

   /**
    * Order matters. Actions run with painting updates suppressed, any doc resize runs next, and
    * the buffered delayed work is flushed last. An empty list still flushes pending delayed work
    * unless the old threading model is on.
    */
   public void execute(boolean doUI)
   {
      this.app.GetThreadingModelValidator().AssertUIThread();
      myMainPanel.activateCachedSelObject(true);

      if (actionList.GetCount() > 0)
      {
         // begin listening for selection changes
         myMainPanel.StartNewDelayedActionList();

         try
         {
            myMainPanel.SetDontHighlight(true);

            // Unterdrückt innerhalb dieses Objekts Updates: Wenn im rahmen der Actions aktualisiert werden soll
            // wird es als delayedAction gebuffert und am Ende konsolidiert, Muss mindestens in der Ansicht
            // wo die Aktions durchlaufen werden gemacht werden (m_startViewMain)
            // Andere Ansichten (status, toolbar) suppressen updates ggf. an diesen
            this.app.GetMainPanel().SetUpdateWhilePaintingAllowed(false);

            // Execute internal Actions
            for (int i = 0; i < actionList.GetCount(); i++)
            {
               // Es wird hier kein unterschied zwischen DRB und UTF Ausführung in der aufrufenden Methode gemacht,
               // für UTF Aktionsklassen, muss in der Methode "execute" dieser unterschied beachtet werden
               actionList.At(i).execute(doUI);
            }

            // This will resize all site-docs that contain changed references
            // caution: 'repaint' calls are only buffered to be executed later on!
            if (myMainPanel.GetResizeDocs())
            {
               myMainPanel.SetResizeDocs(false);
               myMainPanel.ResizeAllDocs();
            }

            // ... and execute these actions
            CDelayedActionsProcessor.ExecuteRemainingWork(this.app);

         }
         catch (Exception e)
         {
            // An exception ends the loop, so the remaining actions and the final flush are
            // skipped. Painting updates are re-enabled so the panel does not stay suppressed.
            CTraceManager.Error("Exception while executing Actionlist", e);
            this.app.GetMainPanel().SetUpdateWhilePaintingAllowed(true);
         }
      }
      else if (this.app.IsOldThreadingModelEnabled() == false)
      {
         // Vermeide dass bei veraenderten Daten noch Delayed Actions ausstehend bleiben
         CDelayedActionsProcessor.ExecuteRemainingWork(this.app);
      }
   }

   /**
    * Actions run in the order they are added.
    */
   public void Add(CAction ob)
   {
      actionList.Add(ob);
   }

   /**
    * Each valid child node is opened and its type code selects the action class. An unknown code
    * is opened and closed but adds nothing. An invalid node is skipped without being opened.
    */
   public void DeSerialize(CIODeSerializer deser, CIOReadNode data)
   {
      this.app.GetThreadingModelValidator().AssertUIThread();
      CIOReadNode pAction = null;
      CIONodeIterator actionIter = data.GetNodeIterator(1, -1);

      CAction pIntAction = null;
      int type = -1;

      pAction = actionIter.First();

      while (!actionIter.IsEnd())
      {

         if (pAction.IsValid())
         {
            type = pAction.Open();
            switch (type)
            {
            case 37: // abort this actionlist, when
                     // we are inside another
               pIntAction = new CCancelAction(this.app);
               break;

            case 76:
               pIntAction = new CCursorAction(this.GetApp());
               break;
            // Both type codes create the same close action.
            case 591:
            case 52:
               // Starte eine Aktion, die das Closedoc Command abschickt, wenn wir
               // von der Action Liste beendet werden.
               pIntAction = new CCloseDocAction(this.GetApp());
               break;

            case 330:
               pIntAction = new COpenDocAction(this.GetApp());
               break;
            case 474:
               pIntAction = new CUpdateObjectContAction(this.GetApp());
               break;
            case 805:
               pIntAction = new CClipboardAction(this.GetApp());
               break;
            case 483:
               pIntAction = new CUTFAction(this.GetApp());
               break;
            case 235:
               pIntAction = new CInputBoxAction(this.GetApp());
               break;
            case 128:
               pIntAction = new CExecAction(this.GetApp());
               break;
            case 590:
               pIntAction = new CStartDocAction(this.GetApp());
               break;
            case 135: // abort this actionlist, when
                      // we are inside another
               pIntAction = new CFinishAction(this.GetApp());
               break;
            case 394:
               pIntAction = new CScrollDocBGAction(this.GetApp());
               break;
            case 441:
               pIntAction = new CStatusTextAction(this.GetApp());
               break;
            case 477:
               pIntAction = new CUpdateObjectPropAction(this.GetApp());
               break;
            case 413:
               pIntAction = new CSetClientTransparencyAction(this.GetApp());
               break;
            case 306:
               pIntAction = new CNewToolbarAction(this.GetApp());
               break;
            case 422:
               pIntAction = new CShowToolbarFlagAction(this.GetApp());
               break;
            case 599:
               pIntAction = new CShowStatusbarFlagAction(this.app);
               break;
            case 479:
               pIntAction = new CUrlListAction(this.GetApp());
               break;
            case 597:
               pIntAction = new COpenPrintDocAction(this.GetApp());
               break;
            case 704:
               pIntAction = new CSetClientStringsAction(this.GetApp());
               break;
            case 919:
               pIntAction = new CShowHierarchyMenuPopupAction(this.app);
               break;                  
            }
            

            if (pIntAction != null)
            {
               pIntAction.DeSerialize(deser, pAction);
               this.Add(pIntAction);
               // The reset is needed so that an unknown type code on the next node does not re-add
               // this action.
               pIntAction = null;
            }

            pAction.Close();
         }

         pAction = actionIter.Next();
      }
   }

   public CClientApplet GetApp()
   {
      return app;
   }

}
