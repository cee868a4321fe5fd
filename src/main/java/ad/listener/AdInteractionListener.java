/*
 * Declares callbacks for an ad being exposed and clicked.
 */
package ad.listener;

public interface AdInteractionListener{
    void onExpose();
    void onClick();
}
