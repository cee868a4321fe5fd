/*
 * Binds the select-account layout and forwards clicks to the presenter: back, add-new, and per-row
 * delete or select. Bank rows are drawn by a SlimAdapter, which initViews attaches to the
 * RecyclerView, so rows later pushed through showBanks appear in that list. The presenter switches
 * between the list and the no-banks text with showBanks and showEmptyState, and reports errors
 * through a snackbar with a retry action anchored on the root layout.
 */
package di.selectaccount

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.SnackbarHelper
import app.mvp.BaseView
import com.lorberix.R
import com.lorberix.models.savedBankList.UserBank
import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.SlimInjector

/**
 * View that displays banks for the user to select from.
 * Contains methods that enable user interaction and view manipulation for the select account screen
 */
class SelectAccountView : BaseView<SelectAccountPresenter>() {
    override val layoutId = R.layout.activity_select_account
    /**
     * rootView is the anchor passed to SnackbarHelper in showSnackbar.
     */
    private val rootView by viewById<View>(R.id.rl_root)
    private val backView: View by viewById(R.id.iv_back)
    private val rvSelectCard by viewById<RecyclerView>(R.id.rv_select_card)
    private val tvNoCard by viewById<TextView>(R.id.tv_no_card)
    private val rlRoot: RelativeLayout by viewById(R.id.rl_root)
    private val llBottom: LinearLayout by viewById(R.id.ll_bottom)
    private val ivBack: AppCompatImageView by viewById(R.id.iv_back)
    private val tvAddNew: AppCompatTextView by viewById(R.id.tv_add_new)
    private val tvUseExisting: AppCompatTextView by viewById(R.id.tv_use_existing)
    private val tvTitle: AppCompatTextView by viewById(R.id.tv_title)
    private val tvSkip: AppCompatTextView by viewById(R.id.tv_skip)

    fun layoutResId(): Int {
        return layoutId
    }

    /**
     * One adapter instance serves the view's lifetime, and showBanks and showEmptyState replace
     * its whole data set.
     */
    private val adapter: SlimAdapter = SlimAdapter.create()

    override fun initViews() {
        backView.setOnClickListener { getPresenter().onBackPressed() }
        // Both texts are set in code at startup rather than being read from the data.
        tvNoCard.setText(R.string.s_no_banks)
        tvTitle.setText(R.string.s_select_bank)
        tvAddNew.setOnClickListener { getPresenter().onAddNewBankClicked() }
        rvSelectCard.setLayoutManager(LinearLayoutManager(getContext()))
        // For an accountNumber of "12345678", the row shows the mask string followed by "678". A
        // number of three characters or fewer shows only the mask. Each row's click lambdas
        // capture that row's UserBank, so delete and select act on the tapped entry.
        adapter.register(R.layout.item_bank_account, SlimInjector<UserBank> { userBank, injector ->
            // only the last three digits of the account number are shown after the mask
            injector.text(R.id.bankName, userBank.bank.name)
                    .text(R.id.fullName, userBank.name)
                    .text(
                            R.id.accountNumber,
                            getContext().getString(R.string.medium_mask_no_args) + if (userBank.accountNumber.length > 3) userBank.accountNumber.takeLast(3) else ""
                    )
                    .clicked(R.id.deleteAccount) { getPresenter().onDeleteBank(userBank) }
                    .clicked(R.id.bankAccountContainer) { getPresenter().onUseExistingBank(userBank) }
        })
                .attachTo(rvSelectCard)
    }


    /**
     * Hides the no-banks text and reveals the use-existing label whenever a non-empty list
     * arrives.
     */
    fun showBanks(data: List<UserBank>) {
        adapter.updateData(data)
        tvNoCard.visibility = View.GONE
        tvUseExisting.visibility = View.VISIBLE
    }

    /**
     * Also clears the adapter, so rows from an earlier load do not stay on screen after the last
     * bank is deleted.
     */
    fun showEmptyState() {
        tvNoCard.visibility = View.VISIBLE
        tvUseExisting.visibility = View.GONE
        adapter.updateData(emptyList<UserBank>())
    }

    /**
     * action is given to SnackbarHelper as the snackbar's action. The presenter passes a lambda
     * that retries the call that failed.
     */
    fun showSnackbar(text: String, action: () -> Unit) {
        SnackbarHelper.show(rootView, text, action = action)
    }

}
