/*
 * Binds the six view fields of PaymantOptionsFragment from an inflated layout and clears them
 * again, acting as the Unbinder that ButterKnife.bind returns.
 */
package com.lorberix.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.lorberix.R;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class PaymantOptionsFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; null once unbind has run.
     */
    private PaymantOptionsFragment target;

    /**
     * Looks up each view by id and casts it to the field's type; findRequiredViewAsType throws if
     * a view is missing or is of another type, quoting the field name in the message.
     */
    public PaymantOptionsFragment_ViewBinding(PaymantOptionsFragment paymantOptionsFragment, View view) {
        this.target = paymantOptionsFragment;
        paymantOptionsFragment.tlLeaderboard = Utils.findRequiredViewAsType(view, R.id.tl_leaderboard, "field 'tlLeaderboard'", TabLayout.class);
        paymantOptionsFragment.vpLeaderbord = Utils.findRequiredViewAsType(view, R.id.vp_leaderbord, "field 'vpLeaderbord'", ViewPager.class);
        paymantOptionsFragment.rlRoot = Utils.findRequiredViewAsType(view, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        paymantOptionsFragment.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        paymantOptionsFragment.ivRight = Utils.findRequiredViewAsType(view, R.id.iv_right, "field 'ivRight'", AppCompatImageView.class);
        paymantOptionsFragment.tvTitile = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitile'", AppCompatTextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        PaymantOptionsFragment paymantOptionsFragment = this.target;
        if (paymantOptionsFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        paymantOptionsFragment.tlLeaderboard = null;
        paymantOptionsFragment.vpLeaderbord = null;
        paymantOptionsFragment.rlRoot = null;
        paymantOptionsFragment.ivBack = null;
        paymantOptionsFragment.ivRight = null;
        paymantOptionsFragment.tvTitile = null;
    }
}
