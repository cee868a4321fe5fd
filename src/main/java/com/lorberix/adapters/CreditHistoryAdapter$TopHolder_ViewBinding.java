/*
 * Binds the total-credit text of a credit-history header row to its holder, and clears it on
 * unbind.
 */
package com.lorberix.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorberix.R;

public class CreditHistoryAdapter$TopHolder_ViewBinding implements Unbinder {
    private CreditHistoryAdapter.TopHolder target;

    public CreditHistoryAdapter$TopHolder_ViewBinding(CreditHistoryAdapter.TopHolder topHolder, View view) {
        this.target = topHolder;
        // The header uses the same tv_total_credit id as the body rows. The lookup throws if the
        // layout lacks that id or the view is not an AppCompatTextView.
        topHolder.tvTotalCredit = Utils.findRequiredViewAsType(view, R.id.tv_total_credit, "field 'tvTotalCredit'", AppCompatTextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        CreditHistoryAdapter.TopHolder topHolder = this.target;
        if (topHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        topHolder.tvTotalCredit = null;
    }
}
