/*
 * Looks up the views of a credit-history body row by id and stores them in the holder's fields.
 * Unbind then nulls the target and every field, so the holder no longer refers to the views.
 */
package com.lorberix.adapters;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorberix.R;

public class CreditHistoryAdapter$BodyHolder_ViewBinding implements Unbinder {
    private CreditHistoryAdapter.BodyHolder target;

    public CreditHistoryAdapter$BodyHolder_ViewBinding(CreditHistoryAdapter.BodyHolder bodyHolder, View view) {
        this.target = bodyHolder;
        // Each lookup throws, naming the field, if its id is absent or the view is not the
        // expected class. The row layout must therefore carry all these ids with these types.
        bodyHolder.tvTotalCredit = Utils.findRequiredViewAsType(view, R.id.tv_total_credit, "field 'tvTotalCredit'", AppCompatTextView.class);
        bodyHolder.tvStatus = Utils.findRequiredViewAsType(view, R.id.tv_status, "field 'tvStatus'", AppCompatTextView.class);
        bodyHolder.llLeft = Utils.findRequiredViewAsType(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
        bodyHolder.tvCreditMoney = Utils.findRequiredViewAsType(view, R.id.tv_credit_money, "field 'tvCreditMoney'", AppCompatTextView.class);
        bodyHolder.tvDate = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'tvDate'", AppCompatTextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        CreditHistoryAdapter.BodyHolder bodyHolder = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (bodyHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        bodyHolder.tvTotalCredit = null;
        bodyHolder.tvStatus = null;
        bodyHolder.llLeft = null;
        bodyHolder.tvCreditMoney = null;
        bodyHolder.tvDate = null;
    }
}
