/*
 * Abstract base for actions tied to an applet: each subclass fills itself from a read node through
 * DeSerialize and is later run through execute.
 */
package ralrirex;

public abstract class CAction
{
   // gemerinsame Datenelemente
   protected CClientApplet app;

   public CAction(CClientApplet app)
   {
      this.setApp(app);
   }

   public abstract void execute(boolean doUI);

   // deserialisieren einer spezifischen Aktion
   public abstract void DeSerialize(CIODeSerializer deser, CIOReadNode data)
         throws CIOException;

   protected CClientApplet getApp()
   {
      return app;
   }

   protected void setApp(CClientApplet app)
   {
      this.app = app;
   }
}
