/*
 * Inflates and binds the list error layout. inflate loads it and delegates to bind, which requires
 * four children by id and casts the root to LinearLayout. The two text views and the try-again
 * button are exposed as fields and the root through getRootView. The image must exist for bind to
 * succeed, but it is not kept.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lorberix.R;
import com.lorberix.ui.views.SoundButton;

@SuppressWarnings("unused")
public final class ListErrorViewBinding {
    /**
     * Private here, unlike the root fields of the other bindings, so access goes through
     * getRootView.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView errorDescription;

    @NonNull
    public final TextView errorMessage;

    @NonNull
    public final SoundButton tryAgainButton;

    private ListErrorViewBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView errorDescription,
        @NonNull TextView errorMessage,
        @NonNull ImageView image,
        @NonNull SoundButton tryAgainButton
    ) {
        this.rootView = rootView;

        this.errorDescription = errorDescription;

        this.errorMessage = errorMessage;

        this.tryAgainButton = tryAgainButton;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ListErrorViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params. The view is added to it manually when
        // attachToParent is true, which then requires a non-null parent.
        final View root = inflater.inflate(R.layout.list_error_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListErrorViewBinding bind(@NonNull View rootView) {
        int id;
        // On any null lookup the break jumps past the return with id still set to that view's id,
        // which the exception message then names.
        missingId: {
            id = R.id.errorDescription;
            TextView errorDescription = ViewBindings.findChildViewById(rootView, id);
            if (errorDescription == null) {
                break missingId;
            }

            id = R.id.errorMessage;
            TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
            if (errorMessage == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.tryAgainButton;
            SoundButton tryAgainButton = ViewBindings.findChildViewById(rootView, id);
            if (tryAgainButton == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after all four lookups succeed.
            return new ListErrorViewBinding((LinearLayout) rootView, errorDescription, errorMessage,
                    image, tryAgainButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
