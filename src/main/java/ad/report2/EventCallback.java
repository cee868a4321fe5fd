/*
 * Callback that receives an event's id, an integer code and a message.
 */
package ad.report2;

public interface EventCallback {
   void onEvent(long id, int code, String message);
}
