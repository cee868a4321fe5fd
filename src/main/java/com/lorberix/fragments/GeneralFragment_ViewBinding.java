/*
 * Binds GeneralFragment's progress indicator, root layout and no-game text to views in the
 * inflated layout, and fails at construction if an id is missing or the type differs. unbind sets
 * the three fields to null and throws on a second call, so it must run exactly once for each bind.
 */
package com.lorberix.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorberix.R;
import com.lorberix.customview.CircularProgressIndicator;

import butterknife.internal.Utils;

public class GeneralFragment_ViewBinding implements Unbinder {
  private GeneralFragment target;

  public GeneralFragment_ViewBinding(GeneralFragment target, View source) {
    this.target = target;

    target.circularProgress = Utils.findRequiredViewAsType(source, R.id.circular_progress, "field 'circularProgress'", CircularProgressIndicator.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.tvNoGame = Utils.findRequiredViewAsType(source, R.id.tv_no_game, "field 'tvNoGame'", TextView.class);
  }

  @Override
  public void unbind() {
    GeneralFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.circularProgress = null;
    target.rlRoot = null;
    target.tvNoGame = null;
  }
}
