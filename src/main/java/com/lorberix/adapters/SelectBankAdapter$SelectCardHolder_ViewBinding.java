/*
 * Looks up the views of a card row in the bank-selection list and stores them in the holder, then
 * nulls them on unbind.
 */
package com.lorberix.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorberix.R;

public class SelectBankAdapter$SelectCardHolder_ViewBinding implements Unbinder {
    private SelectBankAdapter.SelectCardHolder target;

    public SelectBankAdapter$SelectCardHolder_ViewBinding(SelectBankAdapter.SelectCardHolder selectCardHolder, View view) {
        this.target = selectCardHolder;
        // Each required lookup throws if its id is missing or the view is of another type.
        selectCardHolder.tvExpiry = Utils.findRequiredViewAsType(view, R.id.tv_expiry, "field 'tvExpiry'", AppCompatTextView.class);
        // Field names differ from ids here: tvUserName reads tv_name, tvCardName tv_card_type,
        // ivSelected iv_default and ivDelete iv_del. Renaming an id means changing its lookup.
        selectCardHolder.tvUserName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvUserName'", AppCompatTextView.class);
        selectCardHolder.tvCardName = Utils.findRequiredViewAsType(view, R.id.tv_card_type, "field 'tvCardName'", AppCompatTextView.class);
        selectCardHolder.ivSelected = Utils.findRequiredViewAsType(view, R.id.iv_default, "field 'ivSelected'", ImageView.class);
        selectCardHolder.ivDelete = Utils.findRequiredViewAsType(view, R.id.iv_del, "field 'ivDelete'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        SelectBankAdapter.SelectCardHolder selectCardHolder = this.target;
        // A second unbind throws, because target is set to null on the first.
        if (selectCardHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        selectCardHolder.tvExpiry = null;
        selectCardHolder.tvUserName = null;
        selectCardHolder.tvCardName = null;
        selectCardHolder.ivSelected = null;
        selectCardHolder.ivDelete = null;
    }
}
