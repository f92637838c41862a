package ralrirex;

import ixleTo.tracer.CTraceManager;

/**
 * Die Klasse <b>CFinishAction</b> beendet die Sitzung.
 */
class CFinishAction extends CAction
{
	/**
	 * Erstellt eine neue Beenden-Aktion.
	 * 
	 * @param app Die Klasse des Applets.
	 */
	public CFinishAction(CClientApplet app)
	{
		super(app);
	}

	/**
	 * @see ralrirex.CAction#DeSerialize(ralrirex.CIODeSerializer, ralrirex.CIOReadNode)
	 */
	public void DeSerialize(CIODeSerializer serializer, CIOReadNode xmlEventActionNode) throws CIOException
	{
	}

	/**
	 * Leert die Oberflaeche und deaktiviert das Applet.
	 * @see ralrirex.CAction#execute(boolean)
	 */
	public void execute(boolean bReexecute)
	{
		CTraceManager.TraceMsg("Session finished");
		// A failure while clearing the panel is only logged, so the applet is still disabled and
		// the status still set.
		try
		{
			app.GetMainPanel().removeAll();
			app.GetMainPanel().InvalidateAndRepaint();
		} catch (Exception e)
		{
			CTraceManager.Error("Exception caught in Finish Action", e);
		}

		app.setEnabled(false);
		app.setStaticStatus("");
		app.StatusMsg("Session finished", null);
	}
}
