package com.lorberix.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorberix.R;

import butterknife.internal.Utils;

/**
 * Binds the name and divider views of one BankListAdapter row; ButterKnife finds it by the holder's
 * class name. It registers no listeners, so unbind only clears the fields.
 */
public class BankListAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  private BankListAdapter.CategoryViewHolder target;

  public BankListAdapter$CategoryViewHolder_ViewBinding(BankListAdapter.CategoryViewHolder target, View source) {
    this.target = target;

    target.tvFolder = Utils.findRequiredViewAsType(source, R.id.tv_folder, "field 'tvFolder'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    BankListAdapter.CategoryViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
  }
}
