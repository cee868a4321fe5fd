/*
 * Receives a rectangle once it has been computed.
 */
package app.callback;

import android.graphics.RectF;

public interface RectCallback {

	public void onRectReady(RectF rect);
}
