package ralrirex;

import ixleTo.ui.IIInvokable;

// This invokable trigger a AdjustToolBar call for the applet control
class CAdjustToolBarInvokeable implements IIInvokable
{
   // gemerinsame Datenelemente
   private CClientApplet m_appletControl = null;

   // Constructors of the class
   CAdjustToolBarInvokeable(CClientApplet appletControl)
   {
      // Execute fails with a NullPointerException if this was built with a null applet.
      m_appletControl = appletControl;
   }

   // Implementation of the IIInvokable Interface
   public void Execute()
   {
      this.m_appletControl.AdjustToolbar();
   }
}
