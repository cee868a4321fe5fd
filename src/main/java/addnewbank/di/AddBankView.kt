/*
 * Binds the add-bank layout's views and passes clicks and focus changes to the presenter, which
 * reads the entered values back through the text getters. Picking a bank in the list dialog fills
 * the bank name field and the bank code field together, so the two stay paired. Messages from the
 * presenter or from the base contract end up as snackbars anchored on the root layout.
 */
package addnewbank.di

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.analytics.AnalyticsEvents
import app.callbacks.AddBankViewContract
import app.listeners.BankSelectListener
import app.dialogs.AppUtility
import app.extensions.trimmedText
import app.mvp.BaseView
import com.lorberix.R
import com.lorberix.fragments.BankListDialog
import com.google.android.material.snackbar.Snackbar

class AddBankView(private val appUtility: AppUtility) : BaseView<AddBankPresenter>(), AddBankViewContract {

    override val layoutId: Int = R.layout.activity_add_new_bank

    private val titleView by id<TextView>(R.id.tv_title)
    private val rootView by id<View>(R.id.rl_root)
    private val backView by id<View>(R.id.iv_back)
    private val bankNameView by id<TextView>(R.id.tv_bank_name)
    private val bankCodeView by id<TextView>(R.id.et_bank_code)
    private val fullNameView by id<EditText>(R.id.et_name)
    private val accountNumberView by id<EditText>(R.id.et_account_number)
    private val saveButton by id<View>(R.id.tv_save)

    override fun onInit() {
        titleView.text = context.getString(R.string.s_add_bank)
        bindListeners()
    }

    private fun bindListeners() {
        backView.setOnClickListener {
            presenter.onBackClicked()
        }
        bankNameView.setOnClickListener {
            presenter.onBankListClicked()
        }
        // The focus flag is ignored, so an event is logged both when the field gains focus and
        // when it loses it.
        bankNameView.setOnFocusChangeListener { view, b ->
            presenter.trackEvent(AnalyticsEvents.addBankBankNameFocusedEvent)
        }
        fullNameView.setOnFocusChangeListener { view, b ->
            presenter.trackEvent(AnalyticsEvents.addBankFullNameFocusedEvent)
        }
        accountNumberView.setOnFocusChangeListener { view, b ->
            presenter.trackEvent(AnalyticsEvents.addBankAccountNumberFocusedEvent)
        }
        saveButton.setOnClickListener {
            presenter.onSaveClicked()
        }
    }

    /**
     * These getters read the current text each time they are called, so validation and the save
     * request see what is on screen at that moment.
     */
    val bankName: String
        get() = bankNameView.trimmedText

    val fullName: String
        get() = fullNameView.trimmedText
    val accountNumber: String
        get() = accountNumberView.trimmedText
    val bankCode: String
        get() = bankCodeView.trimmedText

    /// Open popup view with list of supported bank
    fun showBankList() {
        BankListDialog(context, this, object: BankSelectListener {
            // Choosing again overwrites both fields, so an earlier choice never leaves a
            // mismatched code behind.
            override fun onSelect(code: String, name: String) {
                bankNameView.text = name
                bankCodeView.text = code
            }
        }).show()

    }

    fun showSnackbar(msg: String): Snackbar {
        return appUtility.showSnackbar(rootView, msg)
    }

    override fun showMessage(message: String) {
        showSnackbar(message)
    }

}
