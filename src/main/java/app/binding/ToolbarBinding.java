/*
 * Checks that a toolbar view has six expected children and a LinearLayout root. bind finds each
 * child by id and throws a NullPointerException naming the first absent one. Otherwise it builds a
 * ToolbarBinding whose constructor stores none of its arguments, so the returned object carries no
 * views. When the other bindings here call it on their toolbar includes, the only effect is these
 * checks.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.lorberix.R;
import com.lorberix.ui.views.SoundButton;
import com.lorberix.ui.views.SoundImageView;

@SuppressWarnings("unused")
public final class ToolbarBinding {
    private ToolbarBinding(
        @NonNull LinearLayout rootView,
        @NonNull SoundImageView closeButton,
        @NonNull SoundImageView ivBack,
        @NonNull SoundImageView ivNoti,
        @NonNull SoundImageView ivRight,
        @NonNull LinearLayout rootView0,
        @NonNull SoundButton tvSkip,
        @NonNull AppCompatTextView tvTitle
    ) {
    }

    public static ToolbarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.closeButton;
            SoundImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.iv_back;
            SoundImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_noti;
            SoundImageView ivNoti = ViewBindings.findChildViewById(rootView, id);
            if (ivNoti == null) {
                break missingId;
            }

            id = R.id.iv_right;
            SoundImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }

            // The cast sits between the iv_right and tv_skip lookups, so a root that is not a
            // LinearLayout raises ClassCastException only once the first four children have been
            // found.
            LinearLayout rootView0 = (LinearLayout) rootView;

            id = R.id.tv_skip;
            SoundButton tvSkip = ViewBindings.findChildViewById(rootView, id);
            if (tvSkip == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ToolbarBinding(rootView0, closeButton, ivBack, ivNoti, ivRight, rootView0,
                    tvSkip, tvTitle);
        }
        // id still holds the last looked-up id, which is the missing one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
