/*
 * ButterKnife Unbinder for YearMonthDialog that fills its three view fields from the inflated
 * layout and clears them on unbind.
 */
package com.lorberix.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorberix.R;

import butterknife.internal.Utils;

public class YearMonthDialog_ViewBinding implements Unbinder {
    private YearMonthDialog target;

    /**
     * Each lookup throws if the id is missing or the view has another type, naming the field in
     * the message.
     */
    public YearMonthDialog_ViewBinding(YearMonthDialog yearMonthDialog, View view) {
        this.target = yearMonthDialog;
        yearMonthDialog.rvHowPlay = Utils.findRequiredViewAsType(view, R.id.rv_how_play, "field 'rvHowPlay'", RecyclerView.class);
        yearMonthDialog.rlRoot = Utils.findRequiredViewAsType(view, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        yearMonthDialog.tvTittle = Utils.findRequiredViewAsType(view, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        YearMonthDialog yearMonthDialog = this.target;
        if (yearMonthDialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        yearMonthDialog.rvHowPlay = null;
        yearMonthDialog.rlRoot = null;
        yearMonthDialog.tvTittle = null;
    }
}
