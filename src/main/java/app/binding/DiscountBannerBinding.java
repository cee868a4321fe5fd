/*
 * Validates the discount banner layout. bind looks up six required children of a given root view,
 * casts that root to ConstraintLayout, and returns a binding that keeps only the discount label
 * FrameLayout. bind works on an already inflated view, such as the banner include located by
 * RecyclerViewWithToolbarBinding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.lorberix.R;

@SuppressWarnings("unused")
public final class DiscountBannerBinding {
    /**
     * Found under the id layoutDiscountLabel, whose name differs from this field's name.
     */
    @NonNull
    public final FrameLayout discountLabelLayout;

    private DiscountBannerBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull AppCompatTextView discountBannerDescription,
        @NonNull AppCompatTextView discountBannerText,
        @NonNull AppCompatImageView discountChestImageView,
        @NonNull FrameLayout discountLabelLayout,
        @NonNull Guideline leftDiscountGuideline,
        @NonNull Guideline rightDiscountGuideline
    ) {
        this.discountLabelLayout = discountLabelLayout;
    }

    /**
     * Each lookup sets id first, so the failure path reports the first absent child in lookup
     * order; the two guidelines are looked up like any other view and must also be present. The
     * root is cast to ConstraintLayout only after all six lookups succeed, so a wrong root type
     * that also lacks a child is reported as the missing child.
     */
    public static DiscountBannerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.discountBannerDescription;
            AppCompatTextView discountBannerDescription = ViewBindings.findChildViewById(rootView, id);
            if (discountBannerDescription == null) {
                break missingId;
            }

            id = R.id.discountBannerText;
            AppCompatTextView discountBannerText = ViewBindings.findChildViewById(rootView, id);
            if (discountBannerText == null) {
                break missingId;
            }

            id = R.id.discountChestImageView;
            AppCompatImageView discountChestImageView = ViewBindings.findChildViewById(rootView, id);
            if (discountChestImageView == null) {
                break missingId;
            }

            id = R.id.layoutDiscountLabel;
            FrameLayout discountLabelLayout = ViewBindings.findChildViewById(rootView, id);
            if (discountLabelLayout == null) {
                break missingId;
            }

            id = R.id.leftDiscountGuideline;
            Guideline leftDiscountGuideline = ViewBindings.findChildViewById(rootView, id);
            if (leftDiscountGuideline == null) {
                break missingId;
            }

            id = R.id.rightDiscountGuideline;
            Guideline rightDiscountGuideline = ViewBindings.findChildViewById(rootView, id);
            if (rightDiscountGuideline == null) {
                break missingId;
            }

            return new DiscountBannerBinding((ConstraintLayout) rootView,
                    discountBannerDescription, discountBannerText, discountChestImageView,
                    discountLabelLayout, leftDiscountGuideline, rightDiscountGuideline);
        }
        // getResourceName turns the stored id into a package:type/entry string for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
