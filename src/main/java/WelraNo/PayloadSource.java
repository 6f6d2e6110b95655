/*
 * Abstract supplier of a byte array, returned by its one method getPayload.
 */
package WelraNo;

public abstract class PayloadSource {
   public abstract byte[] getPayload();
}
