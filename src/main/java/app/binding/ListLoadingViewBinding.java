/*
 * Inflates the list loading layout and wraps its root FrameLayout. No child views are looked up,
 * so bind only rejects a null root and casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorberix.R;

@SuppressWarnings("unused")
public final class ListLoadingViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ListLoadingViewBinding(
        @NonNull FrameLayout rootView
    ) {
        this.rootView = rootView;
    }

    @NonNull
    public FrameLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ListLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that the layout root is returned; it is added to parent
        // afterwards only if requested.
        final View root = inflater.inflate(R.layout.list_loading_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListLoadingViewBinding bind(@NonNull View rootView) {
        // A cast accepts null, so without this check bind would build a binding whose root is
        // null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a FrameLayout.
        return new ListLoadingViewBinding((FrameLayout) rootView);
    }
}
