/*
 * Cancels whatever editing or selection is in progress in the main panel when executed;
 * deserializing reads nothing.
 */
package ralrirex;

import ixleTo.tracer.CTraceManager;

//----------------------------------------------------------------------------------------
//
//         class CCancelAction
//
//----------------------------------------------------------------------------------------
class CCancelAction extends CAction
{

  public CCancelAction( CClientApplet pApp )
  {
    super( pApp );
  }

  public void DeSerialize( CIODeSerializer s, CIOReadNode eventreqnode ) throws CIOException
  {
  }

  public void execute( boolean reset )
  {
    CTraceManager.TraceMsg("CCancelAction start:");
    // The active edit box can be an input area, a password field or, by default, an input field.
    // Each yields the table object that owns it, which then removes the box and returns to state
    // 0.
    if( app.GetMainPanel().GetEditField() != null )
    {
      CTableObject Field = null;
      if( app.GetMainPanel().GetEditField() instanceof  CInputArea )
        Field =((CInputArea) app.GetMainPanel().GetEditField()).GetOwner();
      else if( app.GetMainPanel().GetEditField() instanceof  CPasswordField )
        Field =((CPasswordField) app.GetMainPanel().GetEditField()).getOwner();
      else
        Field = ((CInputField) app.GetMainPanel().GetEditField()).getOwner();
      Field.removeEditBox( 0, false );
      Field.setState( 0 );
    }

    // Any open rich-text field is dismissed, the selection in the document that last received a
    // mouse press is cleared, and a pending drop is cancelled.
    if( app.GetMainPanel().GetRTFField() != null )
       app.GetMainPanel().GetRTFField().Vanish();
    if( app.GetMainPanel().GetMouseDownDocument() != null )
       app.GetMainPanel().GetMouseDownDocument().setSelectedObject( null, null );
    app.GetMainPanel().CancelDrop();
    CTraceManager.TraceMsg("CCancelAction end:");
  }

}
