package ralrirex.business;

import lordeRel.business.CDelayedActionList;

import ralrirex.CClientApplet;
import ralrirex.CDocSheet;
import ralrirex.CIOEventRequest;
import ralrirex.CMainPanel;

import ixleTo.tracer.CTraceManager;

/**
 * Executes delayed actions which were recorded in a CDelayedActionList.
 * Actions will either be processed in one step or interrupted and continued at another time.
 * 
 */
public class CDelayedActionsProcessor
{
  private CClientApplet m_app;
  private boolean m_doneOrInterrupted;
  private boolean m_currentRunFinished;
  
  
  private CDelayedActionsProcessor(CClientApplet i_app)
  {
    m_app = i_app;
  }
  
  /**
   * Executes the delayed action lists of the main panel and afterwards a delayed click event, if any.
   * Processing of a list may be interrupted if the list gets deferred.
   * 
   * @param i_app The client applet instance.
   */
  public static void ExecuteRemainingWork(CClientApplet i_app)
  {
    // With no delayed list, both flags are reset here so that the delayed click check below can
    // run.
    if (i_app.GetMainPanel().HasDelayedActionList())
    {
      new CDelayedActionsProcessor(i_app).ExecuteAllRemainingWork();
    }
    else
    {
      i_app.GetMainPanel().SetIsActivateEventProcessing(false);
      i_app.GetMainPanel().SetDelayedRepaint(false);
      CTraceManager.TraceMsg("No remaining Work in static ExecuteRemainingWork");
    }
    // A delayed click runs only while no activate event is being processed. It is cleared before
    // dispatch, so it is handled at most once.
    if ( ! i_app.GetMainPanel().IsActivateEventProcessing() )
    {
      CIOEventRequest delayedClickEvent = i_app.GetMainPanel().GetDelayedClickEvent();
      if (delayedClickEvent != null)
      { 
        i_app.GetMainPanel().SetDelayedClickEvent(null);

        CDocSheet dms = i_app.GetMainPanel().getDocumentByName(delayedClickEvent.GetDocName());
        if (dms != null)
          dms.DoProcessEvent(delayedClickEvent);
        else
          CTraceManager.TraceMsg("The Document " + delayedClickEvent.GetDocName() + " for executing delayed ClickEvent could not be found.");
      }
    }
  }
  
  private void ExecuteAllRemainingWork()
  {
    // The loop stops after an interrupted run, after a single run under the old threading model,
    // or once no delayed list remains.
    while (!m_doneOrInterrupted)
    {
      ExecuteRemainingWorkInOneList();
      //only one run with the old threading model
      if (!m_currentRunFinished|| m_app.IsOldThreadingModelEnabled())
      {
        m_doneOrInterrupted = true;
      }
      if (!m_app.GetMainPanel().HasDelayedActionList())//maybe new list got activated in the meantime
      {
        m_doneOrInterrupted = true;
      }
    }
  }

  private void ExecuteRemainingWorkInOneList()
  {
    // Cleared first so that either early return below ends the loop in ExecuteAllRemainingWork.
    m_currentRunFinished = false;
    CMainPanel panel = m_app.GetMainPanel();
      
    // Don't process the same actions multiple times (e.g. OpenDocument, CloseDocument or InputBox):
    // skip the list if it is already being processed
    CDelayedActionList list = panel.GetCurrentDelayedActionList();
    // Under the old threading model a list already in process is processed again.
    if (list.IsInProcess() && !m_app.IsOldThreadingModelEnabled())
    {
      CTraceManager.TraceMsg("RemainingActionList already in process, breaking");
      return;
    }
    list.StartProcessing();
    
    panel.updateCachedEventsIfNotCheckServerContactStateSet();

    // Process open doc list
    if (m_app.IsOldThreadingModelEnabled()) // Old threading model
      panel.ExecuteOpenDocList( list.GetOpenDocList() );
    else
    {
      // Process OpenDocument in a sequence in order to be able to interrupt processing
      // when the list gets deferred
      CTraceManager.TraceMsg("Processing OpenDocList start");
      if(list.GetOpenDocList() != null)
      {
        // Each name is removed before it is opened. A deferred list keeps only the unopened
        // documents, and a later run resumes with the next one.
        while( list.GetOpenDocList().GetCount()>0)
        {
          String docName = list.GetOpenDocList().At(0);
          list.GetOpenDocList().RemoveAt(0);

          panel.ExecuteOpenDoc(docName);
          // After opening a document a user interaction step may occur (e.g. at an inner document
          //  an input box is opened) -> stop processing here for now:
          if(list.IsDeferred())
          {
            CTraceManager.TraceMsg("Interrupting remaining actions");
            list.StopProcessing();
            return;
          }
        }
      }
    }

    //close document list
    panel.ExecuteCloseDocList( list.GetCloseDocList() );

    // Execute InputBox list
    panel.ExecuteInputBoxList( list.GetInputBoxList());

    // An activate event is sent only when documents were closed and none were opened.
    if( !m_app.GetOpenDocFlag() && m_app.GetCloseDocFlag())
    {
      m_app.SetOpenDocFlag(false);
      m_app.SetCloseDocFlag(false);
      panel.SendDocActivateEvent();
    }
    else
      panel.SetIsActivateEventProcessing(false);

    panel.RepaintInvalObjs();
    panel.drawRepaintObjs();
    if  (  m_app.GetValidateToolbar() )
    {
      m_app.GetBandBox().validateToolbar();
      m_app.SetValidateToolbar(false);
    }

    panel.DoExecutePrintStructList();

    // Execute Property dialogs
    panel.DelegateDoUpdatePropAndCont();

    panel.SetDelayedRepaint(false);

    // These flags are reset after every completed run, whichever branch ran above.
    m_app.SetOpenDocFlag(false);
    m_app.SetCloseDocFlag(false);
    
    panel.SetDontHighlight( false );
    panel.SetUpdateWhilePaintingAllowed(true);
    panel.RepaintInvalObjs();
    
    // Remove processed action list in MainPanel
    panel.RemoveDelayedActionList(list);
    panel.ExecuteShowHierMenu();
    
    // Set last, so only a run that reaches this point lets the outer loop take another list.
    m_currentRunFinished = true;
  }
}
