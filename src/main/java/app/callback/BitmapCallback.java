/*
 * Receives either a loaded bitmap with its size, URL and cache key, or a failure.
 */
package app.callback;

import android.graphics.Bitmap;

import image.ImageSize;

public interface BitmapCallback {
	
	public void onLoaded(Bitmap bitmap, ImageSize size, String imageUrl, String cacheKey);
	
	public void onFailure(final Exception e);

}
