package image;

import android.view.View;

/**
 * Supplied by the app to play animated (GIF) ad images: makes a view showing the file.
 */
public interface GifLoader {
    View loadGif(String filePath);
}
