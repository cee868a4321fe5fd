/*
 * Shows a list of banks in a dialog, reports the tapped bank's code and name to a
 * BankSelectListener, then closes. onCreate binds the views and builds the empty list and adapter.
 * It then fills them from the banks the CreditsActivity presenter already holds, or from a network
 * request when that list is empty or the host is another context. While it runs, the request
 * drives the host's loader; on failure it reports to the AddBankViewContract and closes. The
 * request is disposed when the dialog leaves the window.
 */
package com.lorberix.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorberix.R;
import com.lorberix.adapters.BankListAdapter;
import com.lorberix.models.bankList.Bank;
import com.lorberix.ui.credits.CreditsActivity;

import app.dialogs.NoOpItemListener;

import app.base.LoaderNavigation;

import app.callbacks.AddBankViewContract;
import app.listeners.BankSelectListener;

import java.util.ArrayList;
import java.util.List;


import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.network.ServiceProvider;

import logging.ErrorLogger;

public class BankListDialog extends Dialog {

    @BindView(R.id.rv_category)
    RecyclerView rvCategory;
    @BindView(R.id.tv_header)
    TextView tvHeader;

    private Context context;
    private BankListAdapter adapter;
    private List<Bank> banks;
    private AddBankViewContract messageView;
    private BankSelectListener bankSelectListener;
    /**
     * Null unless the context is CreditsActivity, and in that case the loader calls do nothing.
     */
    private LoaderNavigation presenter;
    /**
     * Holds the bank request so that onDetachedFromWindow can drop it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public BankListDialog(Context context, AddBankViewContract messageView, BankSelectListener bankSelectListener) {
        super(context);
        this.context = context;
        this.messageView = messageView;
        this.bankSelectListener = bankSelectListener;
        initPresenter();
    }

    /**
     * Must run after setupList, which creates banks and the adapter. A prefetched list of 3 banks
     * is copied in and shown with no request; an empty list triggers fetchBanks.
     */
    private void loadBanks() {
        if (context instanceof CreditsActivity) {
            ArrayList<Bank> preFetchedBanks = ((CreditsActivity) context).getPresenter().getAddedBanks();

            if (preFetchedBanks.size() > 0) {
                banks.addAll(preFetchedBanks);
                adapter.notifyDataSetChanged();

            } else {
                fetchBanks();
            }
        } else {
            fetchBanks();

        }
    }

    private void hideLoading() {
        if (presenter != null) {
            presenter.hideLoader();
        }
    }

    private void fetchBanks() {
        // doOnSubscribe shows the loader as the request starts, and doFinally hides it after
        // success, error or disposal.
        Disposable disposable = ServiceProvider.INSTANCE
                .createProfileRepository()
                .getBanks()
                .doOnSubscribe(this::onRequestStart)
                .doFinally(this::hideLoading)
                .subscribe(this::onBanksLoaded, this::onLoadError);


        disposables.add(disposable);


    }

    private void initPresenter() {
        if (context instanceof CreditsActivity) {
            presenter = ((CreditsActivity) context).getPresenter().getLoaderNavigation();
        }
    }

    private void onRequestStart(Disposable disposable) throws Exception {

        showLoading();
    }

    /**
     * Appends to the list rather than replacing it, so each call adds to what is already shown.
     */
    private void onBanksLoaded(List<Bank> banks) throws Exception {
        this.banks.addAll(banks);
        adapter.notifyDataSetChanged();
    }

    /**
     * Logs the error, passes its message to messageView, and closes the dialog so an empty list is
     * not left open.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        ErrorLogger.error(throwable);
        messageView.showMessage(throwable.getMessage());
        this.dismiss();
    }

    private void setupList() {
        banks = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvCategory.setLayoutManager(layoutManager);
        adapter = new BankListAdapter(context, banks);
        rvCategory.setAdapter(adapter);
        // Only onItemClick is overridden; p indexes banks, the same list the adapter displays.
        adapter.setItemClickListener(new NoOpItemListener() {
            @Override
            public void onItemClick(View view, int p, Object o) {
                // Nothing happens if the list is empty or no listener was given.
                if (banks.size() > 0 && bankSelectListener != null) {
                    bankSelectListener.onSelect(banks.get(p).getCode(), banks.get(p).getName());
                    dismiss();
                }
            }
        });
    }

    private void showLoading() {
        if (presenter != null) {
            presenter.showLoader();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android accepts window features only before the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.category_dialog);
        // Binds against the content view set just above, so it must follow setContentView.
        ButterKnife.bind(this);

        if (getWindow() != null) {
            // Full width, height that fits the content, centred, and a transparent window
            // background so only the layout's own background shows.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setBackgroundDrawable(null);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setGravity(Gravity.CENTER);
        }

        tvHeader.setText(context.getString(R.string.s_select_yr_bank));
        // setupList creates the list and adapter that loadBanks fills, so it must run first.
        setupList();
        loadBanks();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear disposes the pending request, so a late response no longer reaches the list or
        // messageView; the composite can still accept new requests.
        disposables.clear();
    }
}
