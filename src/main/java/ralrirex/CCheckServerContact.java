package ralrirex;

/**
 * checks if the servercontact thread has been started.
 * 
 *
 */
class CCheckServerContact
{
   /**
    * Creates a new instance of CCheckServerContact 
    */
   public CCheckServerContact()
   {
      
   }
   
   /**
    * checks if a new servercontact thread has to be started.
    * the servercontact runs only once per connection.
    *    
    * @param capplet the CClientApplet
    * @param servercontact the servercontact class
    * @return true if the thread is not running, otherwise false
    */
   synchronized boolean newServerContact(final CClientApplet capplet, final CServerContact servercontact)
   {
      // Synchronized, so of concurrent callers on one instance only one sees true. The state is
      // set to 4 before init runs.
      if (!capplet.isServerContactRunning() && !servercontact.isInited())
      {
         capplet.setState(4);
         servercontact.init();
         return true;
      }
      else
         return false;
   }
}
