/*
 * Connects NewCardListingFragment's view fields to the views of an inflated layout and disconnects
 * them again. The constructor looks up each id in source with Utils.findRequiredViewAsType, which
 * throws if a view is missing or has another type. It writes the result into the matching
 * package-private field, with tv_use_existing going to tvExe. unbind clears the stored target and
 * sets every field it filled back to null.
 */
package com.lorberix.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorberix.R;

import butterknife.internal.Utils;

public class NewCardListingFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs. A null value afterwards marks this binding as already released.
   */
  private NewCardListingFragment target;

  public NewCardListingFragment_ViewBinding(NewCardListingFragment target, View source) {
    this.target = target;

    // The quoted field description appears only in the exception message when the id is missing or
    // has the wrong type.
    target.rvSelectCard = Utils.findRequiredViewAsType(source, R.id.rv_select_card, "field 'rvSelectCard'", RecyclerView.class);
    target.tvNoCard = Utils.findRequiredViewAsType(source, R.id.tv_no_card, "field 'tvNoCard'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    target.tvAddNew = Utils.findRequiredViewAsType(source, R.id.tv_add_new, "field 'tvAddNew'", AppCompatTextView.class);
    target.tvExe = Utils.findRequiredViewAsType(source, R.id.tv_use_existing, "field 'tvExe'", AppCompatTextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", AppCompatTextView.class);
    target.tvTitile = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitile'", AppCompatTextView.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    NewCardListingFragment target = this.target;
    // A second unbind throws IllegalStateException, so each binding may be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSelectCard = null;
    target.tvNoCard = null;
    target.rlRoot = null;
    target.llBottom = null;
    target.ivBack = null;
    target.tvAddNew = null;
    target.tvExe = null;
    target.tvSubmit = null;
    target.tvTitile = null;
    target.tvSkip = null;
  }
}
