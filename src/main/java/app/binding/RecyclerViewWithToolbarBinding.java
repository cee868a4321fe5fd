/*
 * Inflates and binds a screen whose root ConstraintLayout holds a scroll view, a recycler view,
 * reward and offerwall controls, a discount banner include and a toolbar include. bind looks up
 * each required child in turn. It hands the two includes to DiscountBannerBinding.bind and
 * ToolbarBinding.bind, so their own children are validated as well. The first absent view ends the
 * lookup with a NullPointerException naming its id. Only the recycler view and the root are kept
 * as fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.lorberix.R;

@SuppressWarnings("unused")
public final class RecyclerViewWithToolbarBinding {
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Assigned from rootView0; bind passes the same cast root for both root parameters of the
     * constructor.
     */
    @NonNull
    public final ConstraintLayout rootView;

    private RecyclerViewWithToolbarBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull DiscountBannerBinding layoutCreditStoreBanner,
        @NonNull LinearLayout layoutfreebies,
        @NonNull LinearLayout linearLayout,
        @NonNull Space marginSpacerOfferwallButton,
        @NonNull Space marginSpacerRewardedView,
        @NonNull ConstraintLayout offerwallButton,
        @NonNull RecyclerView recyclerView,
        @NonNull ConstraintLayout rewardedVideoButton,
        @NonNull ConstraintLayout rootView0,
        @NonNull ScrollView scrollView,
        @NonNull AppCompatTextView textViewChallenge,
        @NonNull AppCompatTextView textViewRewardedView,
        @NonNull ToolbarBinding toolBar
    ) {
        this.recyclerView = recyclerView;

        this.rootView = rootView0;
    }

    @NonNull
    public static RecyclerViewWithToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the inflated root is neither attached nor given parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerViewWithToolbarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so inflate returns the layout root itself. When
        // attachToParent is true the root is then added to parent, which must be non-null.
        final View root = inflater.inflate(R.layout.activity_recyclerview_with_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerViewWithToolbarBinding bind(@NonNull View rootView) {
        // Within the block, id holds the id of the most recent lookup, so the break leaves it
        // pointing at the first view found missing. For example, if offerwallButton is absent, the
        // lookups for recyclerView and later ids never run and the message names offerwallButton.
        int id;
        missingId: {
            id = R.id.layoutCreditStoreBanner;
            View layoutCreditStoreBanner = ViewBindings.findChildViewById(rootView, id);
            if (layoutCreditStoreBanner == null) {
                break missingId;
            }
            // The banner's own six children are checked here, before any outer id that follows. A
            // missing one throws from DiscountBannerBinding with that inner id, and a banner root
            // that is not a ConstraintLayout throws ClassCastException.
            DiscountBannerBinding binding_layoutCreditStoreBanner = DiscountBannerBinding.bind(layoutCreditStoreBanner);

            id = R.id.layoutfreebies;
            LinearLayout layoutfreebies = ViewBindings.findChildViewById(rootView, id);
            if (layoutfreebies == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.marginSpacerOfferwallButton;
            Space marginSpacerOfferwallButton = ViewBindings.findChildViewById(rootView, id);
            if (marginSpacerOfferwallButton == null) {
                break missingId;
            }

            id = R.id.marginSpacerRewardedView;
            Space marginSpacerRewardedView = ViewBindings.findChildViewById(rootView, id);
            if (marginSpacerRewardedView == null) {
                break missingId;
            }

            id = R.id.offerwallButton;
            ConstraintLayout offerwallButton = ViewBindings.findChildViewById(rootView, id);
            if (offerwallButton == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.rewardedVideoButton;
            ConstraintLayout rewardedVideoButton = ViewBindings.findChildViewById(rootView, id);
            if (rewardedVideoButton == null) {
                break missingId;
            }

            // Casting the root here throws ClassCastException for a root that is not a
            // ConstraintLayout. This happens after the earlier lookups succeed but before
            // scrollView and the remaining ids are checked.
            ConstraintLayout rootView0 = (ConstraintLayout) rootView;

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.textViewChallenge;
            AppCompatTextView textViewChallenge = ViewBindings.findChildViewById(rootView, id);
            if (textViewChallenge == null) {
                break missingId;
            }

            id = R.id.textViewRewardedView;
            AppCompatTextView textViewRewardedView = ViewBindings.findChildViewById(rootView, id);
            if (textViewRewardedView == null) {
                break missingId;
            }

            // The toolbar include uses the id tool_bar, which has an underscore unlike the other
            // ids in this layout.
            id = R.id.tool_bar;
            View toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            // Validated last. ToolbarBinding.bind throws for any missing toolbar child or for a
            // root that is not a LinearLayout.
            ToolbarBinding binding_toolBar = ToolbarBinding.bind(toolBar);

            return new RecyclerViewWithToolbarBinding(rootView0,
                    binding_layoutCreditStoreBanner, layoutfreebies, linearLayout,
                    marginSpacerOfferwallButton, marginSpacerRewardedView, offerwallButton,
                    recyclerView, rewardedVideoButton, rootView0, scrollView, textViewChallenge,
                    textViewRewardedView, binding_toolBar);
        }
        // Converts the recorded id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
