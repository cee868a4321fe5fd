/*
 * Shows the user's saved bank accounts in a list and lets the user delete one, add a new one, or
 * pay with the selected one. onCreateView binds the views, wires the click listeners, gives
 * bankList to the adapter and asks the host CreditsActivity's presenter to load the banks. The
 * presenter's results come back through setBankList and onBankDeleted, which change bankList in
 * place and then notify the adapter. A deletion is guarded by isDeleting, and its row index is
 * kept in selectedPosition until onBankDeleted removes that row. The host activity must be a
 * CreditsActivity, because onAttach casts it.
 */
package com.lorberix.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorberix.R;
import com.lorberix.adapters.SelectBankAdapter;
import com.lorberix.models.savedBankList.UserBank;
import com.lorberix.ui.credits.CreditsActivity;

import app.dialogs.DialogHelper;
import app.dialogs.NoOpCallbacks;
import app.dialogs.NoOpItemListener;
import app.dialogs.SnackbarHelper;

import payment.BankAccount;

import views.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class NewBankListingFragment extends BaseFragment
{
    /**
     * Set when a delete request is sent and cleared in onBankDeleted. While it is true, later
     * delete confirmations do nothing, so only one deletion is pending and selectedPosition is not
     * overwritten before the row is removed.
     */
    public boolean isDeleting;
    @BindView(R.id.rv_select_card)
    RecyclerView rvSelectCard;
    @BindView(R.id.tv_no_card)
    TextView tvNoCard;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_submit)
    AppCompatTextView tvSubmit;
    @BindView(R.id.tv_use_existing)
    AppCompatTextView tvUseExisting;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_add_new)
    AppCompatTextView tvAddNew;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitile;
    @BindView(R.id.tv_skip)
    AppCompatTextView tvSkip;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, one bind for
     * each created view.
     */
    Unbinder unbinder;
    /**
     * The host activity, cast in onAttach. Every presenter and navigation call in this fragment
     * goes through it.
     */
    private CreditsActivity activity;
    private SelectBankAdapter adapter;
    /**
     * Row index of the bank whose deletion is pending. It is separate from the adapter's selected
     * position, which is the row chosen for payment.
     */
    private int selectedPosition;
    /**
     * Created once in onCreate, so it outlives a recreated view. setBankList refills this same
     * object rather than replacing it.
     */
    private ArrayList<UserBank> bankList;

    public NewBankListingFragment() {
        // Required empty public constructor
    }

    /**
     * Starts an asynchronous load; the results arrive later through setBankList.
     */
    private void fetchBankList(){
        activity.getPresenter().loadUserBanks();
    }

    private void onBackClicked(View v) {
        activity.onBackPressed();
    }

    /**
     * When this fragment is nested inside a PaymantOptionsFragment, that parent is handed to the
     * navigation call; otherwise null is passed. Request code 15 is used in both cases.
     */
    private void onAddNewClicked(View v) {
        if (getParentFragment() != null && getParentFragment() instanceof PaymantOptionsFragment)
            activity.getPresenter().getNavigation().openAddNewBankFragment(getParentFragment(), 15).execute();
        else
            activity.getPresenter().getNavigation().openAddNewBankFragment(null, 15).execute();
    }

    private void onSubmitClicked(View v) {
        // Payment needs an adapter selection that is still inside bankList. A selection of -1,
        // which the empty-list paths set, shows the snackbar instead.
        if (adapter != null && adapter.getSelectedPosition() >= 0 && adapter.getSelectedPosition() < bankList.size()){
            DialogHelper.INSTANCE.showAlertDialog(activity,
                    getString(R.string.s_make_payment),
                    getString(R.string.s_make_payment_bank_txt),
                    getString(R.string.s_yes),
                    getString(R.string.s_no), new NoOpCallbacks() {
                        @Override
                        public void onHide() {
                            // This runs in the dialog's onHide callback. A payment id of 0 sends
                            // nothing, and the bank details are then left unchanged.
                            int paymentId = activity.getPresenter().getAmountToPurchase();
                            if (paymentId != 0){
                                // The selected row is read again at this point rather than when
                                // the dialog opened, so the values come from whatever row is
                                // selected when the dialog hides.
                                activity.getPresenter().onPayWithBankClicked(bankList.get(adapter.getSelectedPosition()).getAccountNumber(),
                                        bankList.get(adapter.getSelectedPosition()).getBank().getCode(), paymentId);
                                // The same row also becomes a BankAccount built from the bank's
                                // name, the UserBank's name, the account number and the bank code,
                                // and it is stored on the presenter after the pay call.
                                BankAccount account  = new BankAccount(bankList.get(adapter.getSelectedPosition()).getBank().getName(),
                                        bankList.get(adapter.getSelectedPosition()).getName(),bankList.get(adapter.getSelectedPosition()).getAccountNumber(),
                                        bankList.get(adapter.getSelectedPosition()).getBank().getCode());
                                activity.getPresenter().setBankDetails(account);
                            }
                        }
                    });

        } else {
            SnackbarHelper.INSTANCE.showSnackbar(rlRoot, getString(R.string.s_pls_chose_bank_first));
        }
    }

    /**
     * Only the add, use-existing, no-banks and title texts are set here, and tvSkip is left
     * untouched. The back listener is attached only when the host activity is known.
     */
    private void setupViews(){
        tvAddNew.setText(getString(R.string.s_add_bank_account));
        tvUseExisting.setText(getString(R.string.s_use_existing_bank));
        tvNoCard.setText(getString(R.string.s_no_banks));
        if (activity != null){
            tvTitile.setText(getString(R.string.s_select_bank));
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClicked(v);
                }
            });
        }
        tvAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddNewClicked(v);
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClicked(v);
            }
        });
    }

    private void setupAdapter() {
        adapter = new SelectBankAdapter(activity, bankList);
        rvSelectCard.setAdapter(adapter);
        // A child click inside a row, rather than a tap on the row itself, starts the delete
        // confirmation for that row's position.
        adapter.setListener(new NoOpItemListener() {
            @Override
            public void onItemChildClick(View v, int position, Object model) {
                DialogHelper.INSTANCE.showAlertDialog(activity,
                        getString(R.string.s_delete_bank),
                        getString(R.string.s_deleter_bank_txt),
                        getString(R.string.s_yes),
                        getString(R.string.s_no),
                        new NoOpCallbacks() {
                            @Override
                            public void onHide() {
                                // The network is checked when the dialog hides, not when it opens.
                                // Without a network only a snackbar is shown.
                                if (SnackbarHelper.INSTANCE.isNetworkAvailable(activity)){
                                    // The position is checked again here because bankList may have
                                    // been refilled or shortened while the dialog was open.
                                    if (!isDeleting && position >= 0 && position < bankList.size()){
                                        bankList.get(position).getId();
                                        isDeleting = true;
                                        selectedPosition = position;
                                        // Delete Code
                                        activity.getPresenter().deleteBank(bankList.get(position).getId());

                                    }
                                } else
                                    SnackbarHelper.INSTANCE.showSnackbar(rlRoot, getString(R.string.s_pls_chkenternet));
                            }
                        });
            }
        });

    }

    private void setupLayoutManager(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rvSelectCard.setLayoutManager(layoutManager);
    }

    /**
     * The list is reloaded only for request code 12 with result code 11, and only while the
     * fragment is added and its activity is not finishing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isAdded()){
            if (activity != null && !activity.isFinishing()){
                if (requestCode == 12 && resultCode == 11){
                    fetchBankList();
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not a CreditsActivity.
        activity = (CreditsActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bankList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to happen before the setup calls, because they all use the bound views. The
        // adapter is set before fetchBankList, so it exists when setBankList is called.
        View layout = inflater.inflate(R.layout.fragment_new_card_bank_list, container, false);
        unbinder = ButterKnife.bind(this, layout);
        setupViews();
        setupLayoutManager();
        setupAdapter();
        fetchBankList();
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null when the view is destroyed.
        unbinder.unbind();
    }

    /**
     * Removes the row recorded in selectedPosition. For example, with 3 banks and index 1 deleted,
     * row 1 is removed and 2 rows remain with nothing else changed. With 1 bank, the list becomes
     * empty and the empty state below is shown.
     */
    public void onBankDeleted() {
        if (isAdded() && !activity.isFinishing()){
            isDeleting = false;
            bankList.remove(selectedPosition);
            adapter.notifyItemRemoved(selectedPosition);
            if (bankList.size() == 0){
                // A PaymantOptionsFragment target is told that the list became empty through
                // onActivityResult(12, 12, null). Any other target is not told.
                if (getTargetFragment() != null && getTargetFragment() instanceof PaymantOptionsFragment){
                    getTargetFragment().onActivityResult(12, 12, null);
                }
                rvSelectCard.setBackgroundResource(0);
                ViewUtils.animateLayoutChanges(rlRoot);
                llBottom.setVisibility(View.GONE);
                tvUseExisting.setVisibility(View.GONE);
                tvNoCard.setVisibility(View.VISIBLE);
                // Resetting the selection to -1 makes a later submit show the choose-a-bank
                // snackbar.
                if (adapter != null) adapter.setSelectedPosition(-1);
            }
        }
    }

    /**
     * A null list is ignored. A non-empty list replaces the current rows and shows the list and
     * the bottom bar. An empty list clears the rows and shows the no-banks text.
     */
    public void setBankList(List<UserBank> bankList){
        if (isAdded() && !activity.isFinishing() && bankList != null){
            if (!bankList.isEmpty()){
                // Clearing first makes each call a full replacement rather than an append, so
                // calling it twice with the same 2 banks still shows 2 rows.
                this.bankList.clear();
                this.bankList.addAll(bankList);
                tvNoCard.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                rvSelectCard.setBackground(ContextCompat.getDrawable(activity, R.drawable.d_shape_rect_fill_lue_corners));
                llBottom.setVisibility(View.VISIBLE);
                tvUseExisting.setVisibility(View.VISIBLE);
            } else {
                ViewUtils.animateLayoutChanges(rlRoot);
                this.bankList.clear();
                adapter.notifyDataSetChanged();
                rvSelectCard.setBackgroundResource(0);
                tvNoCard.setVisibility(View.VISIBLE);
                tvUseExisting.setVisibility(View.GONE);
                if (adapter != null) adapter.setSelectedPosition(-1);
                llBottom.setVisibility(View.GONE);
            }
        }
    }


}
