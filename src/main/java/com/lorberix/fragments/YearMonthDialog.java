/*
 * Bottom sheet that lists either years or months from string-array resources, chosen by a
 * content_type byte argument. onCreateView binds the views, reads the argument, sets the layout
 * manager and then fills the list. A tap hands the chosen string to the host's presenter when the
 * host is a CreditsActivity, then closes the sheet.
 */
package com.lorberix.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorberix.R;
import com.lorberix.adapters.YearMonthAdapter;
import com.lorberix.ui.credits.CreditsActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.dialogs.NoOpItemListener;

public class YearMonthDialog extends BottomSheetDialogFragment {
    @BindView(R.id.rv_how_play)
    RecyclerView rvHowPlay;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    Activity activity;
    Unbinder unbinder;
    /**
     * Stays 0 when no arguments are set, and Bundle.getByte also returns 0 for a missing key, so
     * both cases show months.
     */
    private byte contentType;
    /**
     * Kept in a field so the click listener indexes the same array the adapter shows.
     */
    private String[] items;

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.contentType = bundle.getByte("content_type");
        }
    }

    private void setupList() {
        // content type 1 lists years, anything else lists months
        if (this.contentType == 1) {
            this.tvTittle.setText(R.string.select_year);
            this.items = this.activity.getResources().getStringArray(R.array.s_ar_year);
        } else {
            this.tvTittle.setText(R.string.select_month);
            this.items = this.activity.getResources().getStringArray(R.array.s_ar_month);
        }
        YearMonthAdapter yearMonthAdapter = new YearMonthAdapter(this.activity, this.items);
        this.rvHowPlay.setAdapter(yearMonthAdapter);
        yearMonthAdapter.setListener(new NoOpItemListener() {
            @Override
            public void onItemClick(View view, int i, Object obj) {
                // Tap position i maps directly to items[i]; with any other host the choice is
                // dropped, but the sheet still closes.
                Activity activity = YearMonthDialog.this.activity;
                if (activity instanceof CreditsActivity) {
                    ((CreditsActivity) activity).getPresenter().setCardData(YearMonthDialog.this.items[i]);
                }
                YearMonthDialog.this.dismiss();
            }
        });
    }

    private void setupRecyclerView() {
        this.rvHowPlay.setLayoutManager(new LinearLayoutManager(this.activity));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cached host supplies the Context for resources and the layout manager, and is
        // checked in the click handler.
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.year_month_dialog, viewGroup, false);
        this.unbinder = ButterKnife.bind(this, inflate);
        // readArguments must run before setupList, which branches on contentType.
        readArguments();
        setupRecyclerView();
        setupList();
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }
}
