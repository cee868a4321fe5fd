/*
 * Looks up the views of a saved-card row in the card-selection list, stores them in the holder,
 * and nulls them on unbind.
 */
package com.lorberix.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorberix.R;

public class SelectCardAdapter$SelectCardHolder_ViewBinding implements Unbinder {
    private SelectCardAdapter.SelectCardHolder target;

    public SelectCardAdapter$SelectCardHolder_ViewBinding(SelectCardAdapter.SelectCardHolder selectCardHolder, View view) {
        this.target = selectCardHolder;
        // The card type comes from tv_card_type and the name from tv_name. These are the same ids
        // the bank-selection row reads into differently named fields.
        selectCardHolder.tvCardType = Utils.findRequiredViewAsType(view, R.id.tv_card_type, "field 'tvCardType'", AppCompatTextView.class);
        selectCardHolder.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
        selectCardHolder.tvExpiry = Utils.findRequiredViewAsType(view, R.id.tv_expiry, "field 'tvExpiry'", AppCompatTextView.class);
        // The default and delete icons are read as plain ImageView, so any ImageView subclass in
        // the layout passes the typed lookup.
        selectCardHolder.ivDefault = Utils.findRequiredViewAsType(view, R.id.iv_default, "field 'ivDefault'", ImageView.class);
        selectCardHolder.ivDel = Utils.findRequiredViewAsType(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        SelectCardAdapter.SelectCardHolder selectCardHolder = this.target;
        // A repeated unbind throws, since target is nulled on the first call.
        if (selectCardHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        selectCardHolder.tvCardType = null;
        selectCardHolder.tvName = null;
        selectCardHolder.tvExpiry = null;
        selectCardHolder.ivDefault = null;
        selectCardHolder.ivDel = null;
    }
}
