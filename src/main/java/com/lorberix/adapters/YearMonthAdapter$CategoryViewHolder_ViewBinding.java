/*
 * Binds the label text and divider line of a YearMonthAdapter row to its holder, and clears them
 * on unbind.
 */
package com.lorberix.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorberix.R;

public class YearMonthAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
    private YearMonthAdapter.CategoryViewHolder target;

    public YearMonthAdapter$CategoryViewHolder_ViewBinding(YearMonthAdapter.CategoryViewHolder categoryViewHolder, View view) {
        this.target = categoryViewHolder;
        // It uses the same tv_folder and view_line ids as the bank-list row, so both layouts must
        // hold them.
        categoryViewHolder.tvFolder = Utils.findRequiredViewAsType(view, R.id.tv_folder, "field 'tvFolder'", TextView.class);
        categoryViewHolder.viewLine = Utils.findRequiredView(view, R.id.view_line, "field 'viewLine'");
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        YearMonthAdapter.CategoryViewHolder categoryViewHolder = this.target;
        // Unbinding twice throws, as target is nulled the first time.
        if (categoryViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        categoryViewHolder.tvFolder = null;
        categoryViewHolder.viewLine = null;
    }
}
