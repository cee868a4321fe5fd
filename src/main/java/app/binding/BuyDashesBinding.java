/*
 * Binds the buy-dashes screen layout. inflate loads the layout and hands its root to bind. bind
 * looks up each required child by id and throws a NullPointerException naming the first id it
 * cannot find. The nested toolbar include is validated by ToolbarBinding.bind before the remaining
 * lookups run. Only the root ConstraintLayout and the white background view are kept as fields;
 * the other views are checked for presence and passed to the constructor without being stored.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.lorberix.R;
import com.lorberix.ui.views.SoundButton;

@SuppressWarnings("unused")
public final class BuyDashesBinding {
    /**
     * Root of the inflated layout. bind passes the same cast root view as both rootView and
     * rootView0, and this field is taken from rootView0.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View whiteBackground;

    private BuyDashesBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull AppCompatTextView dashesExplanation,
        @NonNull ToolbarBinding include,
        @NonNull AppCompatTextView inviteFriends,
        @NonNull LinearLayout linearLayout,
        @NonNull AppCompatTextView orText,
        @NonNull RecyclerView recyclerViewDashes,
        @NonNull ConstraintLayout rootView0,
        @NonNull SoundButton shareCodeButton,
        @NonNull AppCompatTextView whenTheyPlay,
        @NonNull View whiteBackground
    ) {
        this.rootView = rootView0;

        this.whiteBackground = whiteBackground;
    }

    @NonNull
    public static BuyDashesBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the inflated root is neither attached nor given layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BuyDashesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes the call return the layout's own root rather
        // than the parent, while the parent still supplies layout params. Attaching is done
        // separately below, so when attachToParent is true, parent must be non-null because
        // addView is called on it.
        final View root = inflater.inflate(R.layout.activity_buy_dashes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BuyDashesBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when a lookup returns null the labelled break leaves id
        // holding that view's id. For example, a missing inviteFriends skips every later lookup
        // and produces a message ending in inviteFriends' resource name.
        int id;
        missingId: {
            id = R.id.dashesExplanation;
            AppCompatTextView dashesExplanation = ViewBindings.findChildViewById(rootView, id);
            if (dashesExplanation == null) {
                break missingId;
            }

            id = R.id.include;
            View include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }
            // ToolbarBinding.bind checks the include's own children and throws its own exception
            // if one is absent, before any later id here is checked.
            ToolbarBinding binding_include = ToolbarBinding.bind(include);

            id = R.id.inviteFriends;
            AppCompatTextView inviteFriends = ViewBindings.findChildViewById(rootView, id);
            if (inviteFriends == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.orText;
            AppCompatTextView orText = ViewBindings.findChildViewById(rootView, id);
            if (orText == null) {
                break missingId;
            }

            id = R.id.recyclerViewDashes;
            RecyclerView recyclerViewDashes = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewDashes == null) {
                break missingId;
            }

            // The cast comes after the recycler lookup, so a root that is not a ConstraintLayout
            // throws ClassCastException here rather than the missing-view exception.
            ConstraintLayout rootView0 = (ConstraintLayout) rootView;

            id = R.id.shareCodeButton;
            SoundButton shareCodeButton = ViewBindings.findChildViewById(rootView, id);
            if (shareCodeButton == null) {
                break missingId;
            }

            id = R.id.whenTheyPlay;
            AppCompatTextView whenTheyPlay = ViewBindings.findChildViewById(rootView, id);
            if (whenTheyPlay == null) {
                break missingId;
            }

            id = R.id.whiteBackground;
            View whiteBackground = ViewBindings.findChildViewById(rootView, id);
            if (whiteBackground == null) {
                break missingId;
            }

            return new BuyDashesBinding(rootView0, dashesExplanation,
                    binding_include, inviteFriends, linearLayout, orText, recyclerViewDashes,
                    rootView0, shareCodeButton, whenTheyPlay, whiteBackground);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
