/*
 * An ImageView subclass that adds only the context constructor.
 */
package app.ad.view;

import android.content.Context;
import android.widget.ImageView;

public class AdImageView extends ImageView
{
    public AdImageView(final Context context) {
        super(context);
    }
}
