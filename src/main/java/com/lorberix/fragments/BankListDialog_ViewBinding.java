/*
 * Binds BankListDialog's list and header fields to views in the dialog's content, and fails at
 * construction if either id is missing or has another type. unbind sets both fields to null and
 * throws if it is called twice.
 */
package com.lorberix.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorberix.R;

import butterknife.internal.Utils;

public class BankListDialog_ViewBinding implements Unbinder {
  private BankListDialog target;

  public BankListDialog_ViewBinding(BankListDialog target, View source) {
    this.target = target;

    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    BankListDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rvCategory = null;
    target.tvHeader = null;
  }
}
