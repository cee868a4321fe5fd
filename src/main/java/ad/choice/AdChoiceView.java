package ad.choice;

import android.content.Context;
import android.widget.ImageView;

/** The AdChoices badge of a native ad: its image, opening the AdChoices page when tapped. */
public class AdChoiceView extends ImageView {
    public AdChoiceView(Context context) {
        super(context);
    }
}
