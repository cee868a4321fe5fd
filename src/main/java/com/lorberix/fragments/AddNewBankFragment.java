/*
 * Collects a bank account for the host screen: the user picks a bank from BankListDialog, enters a
 * full name and an account number, and taps save. The chosen bank comes back through onSelect,
 * which fills the bank name and bank code views. Save checks all four fields and, only when the
 * host is CreditsActivity, hands the trimmed values to that activity's presenter. The outcome
 * comes back through onAddResult, which shows an error snackbar or, for a PaymantOptionsFragment
 * target, goes back and notifies that fragment. Focus on any of the three input fields logs an
 * analytics event through the same presenter.
 */
package com.lorberix.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorberix.R;
import com.lorberix.ui.credits.CreditsActivity;

import app.dialogs.SnackbarHelper;

import app.analytics.AnalyticsEvents;

import app.callbacks.AddBankViewContract;
import app.listeners.BankSelectListener;

public class AddNewBankFragment extends BaseFragment implements BankSelectListener, AddBankViewContract {

    Unbinder unbinder;
    @BindView(R.id.et_name)
    AppCompatEditText etName;
    @BindView(R.id.rl_root)
    LinearLayout rlRoot;
    @BindView(R.id.et_account_number)
    AppCompatEditText etAccountNumber;
    @BindView(R.id.et_bank_code)
    AppCompatTextView tvBankCode;
    @BindView(R.id.tv_bank_name)
    AppCompatTextView tvBankName;
    @BindView(R.id.tv_save)
    AppCompatTextView tvSave;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitile;
    @BindView(R.id.tv_skip)
    AppCompatTextView tvSkip;
    /**
     * Set in onAttach and used for presenter access, back navigation and the isFinishing guard in
     * onSelect.
     */
    private Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_add_new_bank, container, false);
        // Binding must come before setupToolbar and fillDefaults, since both touch bound views;
        // the unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        setupToolbar();
        fillDefaults();
        return rootView;
    }

    /**
     * Fills in no values; it registers a focus listener on each of the three inputs that logs the
     * matching analytics event name whenever that view gains focus.
     */
    private void fillDefaults() {
        attachFocusHint(tvBankName, AnalyticsEvents.INSTANCE.getAddBankBankNameFocusedEvent());
        attachFocusHint(etName, AnalyticsEvents.INSTANCE.getAddBankFullNameFocusedEvent());
        attachFocusHint(etAccountNumber, AnalyticsEvents.INSTANCE.getAddBankAccountNumberFocusedEvent());
    }

    @OnClick({R.id.tv_bank_name, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bank_name:

                // The fragment is passed twice: as the message view that reports load errors and
                // as the listener that receives the chosen bank.
                BankListDialog dialog = new BankListDialog(activity, this, this);
                dialog.show();
                break;
            case R.id.tv_save:
                if (validateInputs()) {

                    // With any other host, a tap that passes validation sends nothing.
                    if (activity instanceof CreditsActivity) {
                        ((CreditsActivity) activity).getPresenter().addBankAccount(etName.getText().toString().trim(),
                                etAccountNumber.getText().toString().trim(),
                                tvBankCode.getText().toString().trim(),
                                true,
                                true
                        );
                    }


                }
                break;
        }
    }


    /**
     * Checks the fields in display order and stops at the first empty one, showing its message and
     * moving focus there. Text is trimmed first, so a name of "   " counts as empty. With a bank
     * chosen and the name blank, the name error shows and the account number is never checked.
     */
    private boolean validateInputs() {
        if (tvBankName.getText().toString().trim().length() == 0) {
            showError(getString(R.string.s_pls_chose_bank));
            tvBankName.requestFocus();
            return false;
        } else if (etName.getText().toString().trim().length() == 0) {
            showError(getString(R.string.s_pls_enter_name));
            etName.requestFocus();

            return false;
        } else if (etAccountNumber.getText().toString().trim().length() == 0) {
            showError(getString(R.string.s_pls_entr_accnt_number));
            etAccountNumber.requestFocus();

            return false;
        } else if (tvBankCode.getText().toString().trim().length() == 0) {
            showError(getString(R.string.s_pls_enter_bank_code));
            tvBankCode.requestFocus();

            return false;
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and the click listeners, so no bound view may be touched
        // after this.
        unbinder.unbind();
    }

    /**
     * The target is set only when a fragment is given; onAddResult acts on success only if that
     * target is a PaymantOptionsFragment.
     */
    public static AddNewBankFragment newInstance(Fragment fragment, int requestCodeAddBank) {
        AddNewBankFragment addNewBankFragment = new AddNewBankFragment();

        if (fragment != null) {
            addNewBankFragment.setTargetFragment(fragment, requestCodeAddBank);
        }

        return addNewBankFragment;

    }

    private void attachFocusHint(final View view, final String name) {
        view.setOnFocusChangeListener((v, hasFocus) -> onFieldFocusChanged(name, v, hasFocus));
    }

    /**
     * Only a gain of focus logs; a loss does nothing. The cast requires a CreditsActivity host
     * whenever a field gains focus.
     */
    private void onFieldFocusChanged(String name, final View view, boolean hasFocus) {
        if (hasFocus) {
            ((CreditsActivity) activity).getPresenter().logEvent(name);
        }

    }

    private void setupToolbar() {
        tvTitile.setText(getString(R.string.s_add_bank));

        ivBack.setOnClickListener(this::onBackClicked);

    }

    private void onBackClicked(View view) {
        activity.onBackPressed();
    }

    private void showError(String msg) {
        SnackbarHelper.showErrorSnackbar(rlRoot, msg);

    }

    private void showSuccess(String msg) {
        SnackbarHelper.showColoredSnackbar(rlRoot, msg, R.color.c_black);
    }

    /**
     * BankListDialog calls this to report a failed bank load, and it is shown in the black
     * snackbar rather than the error one.
     */
    @Override
    public void showMessage(String msg) {
        showSuccess(msg);
    }

    /**
     * Callback from BankListDialog. The isAdded and isFinishing check drops a selection that
     * arrives after the fragment has left its host. A null code leaves both views unchanged, so
     * validation still finds the bank name empty.
     */
    @Override
    public void onSelect(String code, String name) {
        if (isAdded() && !activity.isFinishing()) {
            if (code != null) {
                tvBankName.setText(name);
                tvBankCode.setText(code);
            }

        }
    }

    /**
     * On success, it acts only when the target is a PaymantOptionsFragment. It first presses back
     * (if the host is CreditsActivity), then passes fixed codes and no Intent to the target's
     * onActivityResult, then shows msg. Success with no target or another target shows nothing. On
     * failure it shows msg, or a generic error when msg is null.
     */
    public void onAddResult(boolean success, String msg) {
        if (success) {
            Fragment fragment = getTargetFragment();

            if (fragment instanceof PaymantOptionsFragment) {
                if (activity instanceof CreditsActivity) {
                    activity.onBackPressed();

                }
                fragment.onActivityResult(15, 15, null);
                showSuccess(msg);
            }

        } else {
            if (msg != null) {
                showError(msg);
            } else {
                showError(getString(R.string.s_smthng_went_wrong));
            }

        }
    }

}
