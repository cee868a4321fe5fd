/*
 * Binds AddNewBankFragment's annotated fields to views in the inflated layout and sends clicks on
 * the bank name and save views to onViewClicked. ButterKnife.bind in the fragment creates this
 * binding, and the Unbinder it returns later releases everything. Each lookup fails at
 * construction when an id is missing or the view has another type, so the layout and the field
 * types must stay in step.
 */
package com.lorberix.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.lorberix.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddNewBankFragment_ViewBinding implements Unbinder {
  private AddNewBankFragment target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View bankNameView;

  private View saveView;

  public AddNewBankFragment_ViewBinding(final AddNewBankFragment target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", AppCompatEditText.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", LinearLayout.class);
    target.etAccountNumber = Utils.findRequiredViewAsType(source, R.id.et_account_number, "field 'etAccountNumber'", AppCompatEditText.class);
    target.tvBankCode = Utils.findRequiredViewAsType(source, R.id.et_bank_code, "field 'tvBankCode'", AppCompatTextView.class);
    // Looked up untyped first because the same view is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName' and method 'onViewClicked'");
    target.tvBankName = Utils.castView(view, R.id.tv_bank_name, "field 'tvBankName'", AppCompatTextView.class);
    bankNameView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", AppCompatTextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    target.tvTitile = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitile'", AppCompatTextView.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is already null by then.
    AddNewBankFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etName = null;
    target.rlRoot = null;
    target.etAccountNumber = null;
    target.tvBankCode = null;
    target.tvBankName = null;
    target.tvSave = null;
    target.ivBack = null;
    target.tvTitile = null;
    target.tvSkip = null;

    // Removing the listeners stops the views from holding on to this binding and, through it, the
    // fragment.
    bankNameView.setOnClickListener(null);
    bankNameView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
