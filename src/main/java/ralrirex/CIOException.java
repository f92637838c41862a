/*
 * Unchecked exception thrown by the node reading and writing code when an operation fails.
 */
package ralrirex;

public class CIOException extends RuntimeException
{
   public CIOException(String cErr)
   {
      super(cErr);
   }

   public CIOException()
   {
      super();
   }

   public String GetMessage()
   {
      return this.getMessage();
   }
}
