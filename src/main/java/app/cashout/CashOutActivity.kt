/*
 * Displays the user's earnings and runs the cash-out flow on screen. Every decision goes to the
 * EarningsPresenter, and the presenter calls back into the show and hide methods here.
 * showEarnings sets up the main button: it either opens the credits dialog for whole-balance
 * cash-outs or sends the typed amount to presenter.validateAmount. Once a bank account is shown,
 * the button instead asks the user to confirm and then calls presenter.cashOut. The
 * cashoutEntireAmount and earningsAmount fields are filled by showEarnings and later decide which
 * amount is cashed out, so showEarnings has to run before a transfer is confirmed.
 */
package app.cashout

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.dialogs.CurrencyFormatter
import app.dialogs.DialogHelper
import app.dialogs.NoOpCallbacks
import app.dialogs.SnackbarHelper
import app.dialogs.TextChangedListener
import app.mvp.BaseView
import com.lorberix.R
import com.lorberix.models.earningHistory.TotalEarnings
import com.lorberix.models.savedBankList.UserBank
import com.lorberix.ui.views.SoundButton

/**
 * Screen for cashing out earnings. Transfer amounts and dialogs are formatted with the country
 * from presenter.getEarnings().
 */
class CashOutActivity : BaseView<EarningsPresenter>() {

    private val rootView by bindView<View>(R.id.root)
    private val tvTitle by bindView<TextView>(R.id.tv_title)
    private val ivRight by bindView<ImageView>(R.id.iv_right)
    private val backView by bindView<View>(R.id.iv_back)
    private val earningsText by bindView<TextView>(R.id.earningsText)
    private val transferToBankText by bindView<TextView>(R.id.transferToBankText)
    private val cashOutAmount by bindView<EditText>(R.id.cashOutAmount)
    private val paymentMethod by bindView<SoundButton>(R.id.paymentMethod)
    private val buyButton by bindView<SoundButton>(R.id.buyButton)
    private val cashOutAmountText by bindView<AppCompatTextView>(R.id.cashOutAmountText)
    private val layoutRes = R.layout.activity_earnings

    /**
     * Copied from TotalEarnings in showEarnings; when true, both the button click and the
     * confirmation use earningsAmount and ignore the typed amount.
     */
    private var cashoutEntireAmount = false
    /**
     * Set from the loaded earnings in showEarnings; a value of zero makes whole-balance mode show
     * the not-enough-balance dialog instead of the credits dialog.
     */
    private var earningsAmount = 0

    override val layoutId: Int get() = layoutRes

    /**
     * Parsed again from the field's current text on each read; only digits before the first '.'
     * count, so "250 kr" gives 250 and text with no digits gives 0.
     */
    private val amountValue: Int get() = cashOutAmount.text.toString().parseAmount()

    override fun setupViews() {
        tvTitle.text = context.getString(R.string.s_earning)


        backView.setOnClickListener {
            presenter.onBackPressed()
        }

        ivRight.apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.ic_history_black_24dp)
            setOnClickListener {
                presenter.openCashOutConfirmation()
            }
        }

        // Adds exactly one formatting listener to the amount field; a second registration would
        // reformat every edit twice.
        watchAmountInput()
    }

    fun watchAmountInput() {
        cashOutAmount.addTextChangedListener(object : TextChangedListener() {
            override fun onTextChanged(textChanged: String) {
                val totalEarnings = presenter.getEarnings()
                // With no earnings loaded there is no country to format with, so the typed text is
                // left as it is.
                if (totalEarnings == null) {
                    cashOutAmount.isClickable = false
                    return
                }

                // Reformat the typed amount as money without re-triggering this listener
                cashOutAmount.removeTextChangedListener(this)
                // The text is reduced to whole units and formatted for the earnings' country; for
                // example, typing "12" then "3" parses "123" and writes back the formatted 123.
                cashOutAmount.setText(CurrencyFormatter.format(
                        totalEarnings.earnings.country,
                        textChanged.parseAmount().toDouble()
                ))

                // setText can move the cursor away from the end, so it is put back at the end and
                // further typing appends.
                cashOutAmount.setSelection(cashOutAmount.text.toString().length)

                // Adds the same listener back so the next edit is formatted too.
                cashOutAmount.addTextChangedListener(this)
            }
        })
    }

    fun showMessage(text: String) {
        SnackbarHelper.show(rootView, text)
    }

    fun showCashoutProblem() {
        DialogHelper.showCreditsDialog(context,
                context.getString(R.string.cashout_problem),
                context.getString(R.string.s_pls_entr_some_amount),
                context.getString(R.string.s_ok).uppercase(),
                R.drawable.ic_bulk_3,
                false)
    }

    /**
     * Uses the formatted amount both as the dialog title and inside the message; the trailing
     * lambda passed to DialogHelper calls presenter.onBackPressed.
     */
    fun showCashOutRequested(amount: Int) {
        DialogHelper.showCreditsDialog(
            context,
            formatAmount(amount),
            context.getString(R.string.your_request_for_cashing_out,
                formatAmount(amount)),
            context.getString(R.string.s_done).uppercase(),
            R.drawable.ic_bulk_3,
            false) {
                presenter.onBackPressed()
        }
    }

    /**
     * Same dialog pattern as the cash-out request, with an empty title and the success icon.
     */
    fun showCashedOut(amount: Int) {
        DialogHelper.showCreditsDialog(
                context,
                "", context.getString(R.string.you_have_cashed_out_,
                formatAmount(amount)),
                context.getString(R.string.s_done).uppercase(),
                R.drawable.ic_success,
                false){
            presenter.onBackPressed()
        }
    }

    /**
     * Shares its layout and back behaviour with showCashedOut; only the message resource differs.
     */
    fun showCashOutInProgress(amount: Int) {
        DialogHelper.showCreditsDialog(
            context,
            "", context.getString(R.string.cash_out_in_progress,
            formatAmount(amount)),
            context.getString(R.string.s_done).uppercase(),
            R.drawable.ic_success,
            false){
                presenter.onBackPressed()
        }
    }

    fun showCountryNotSupported() {
        DialogHelper.showCreditsDialog(context,
                context.getString(R.string.country_not_supported),
                context.getString(R.string.country_not_supported_message),
                context.getString(R.string.s_ok).uppercase(),
                R.drawable.ic_error,
                false){
                    presenter.onBackPressed()
                }
    }

    fun showEarnings(totalEarnings: TotalEarnings) {
        // Formatting needs the country from the same TotalEarnings object that sets the fields
        // below.
        earningsText.text = CurrencyFormatter.formatEarnings(totalEarnings.earnings.country, context, totalEarnings.earnings.amount)
        buyButton.visibility = View.VISIBLE
        // Clickability is changed only through setTransferEnabled; the listener set below replaces
        // any earlier one.
        setTransferEnabled(false)
        cashoutEntireAmount = totalEarnings.cashoutEntireAmount
        earningsAmount = totalEarnings.earnings.amount.toInt()

        buyButton.setOnClickListener {
            // Whole-balance mode skips amount entry: a zero balance shows the not-enough-balance
            // dialog, and any other balance opens the credits dialog.
            if (cashoutEntireAmount) {
                if (earningsAmount == 0) {
                    showNotEnoughBalance()
                } else {
                    showCreditsDialog()
                }
            } else {
                // Disabled before validation so repeated taps cannot start more requests while the
                // presenter checks the amount.
                setTransferEnabled(false)
               presenter.validateAmount(amountValue)
            }
        }
    }

    /**
     * Replaces the validation listener from showEarnings, so after a bank account is shown a tap
     * asks for transfer confirmation.
     */
    private fun showTransferButton() {
        buyButton.visibility = View.VISIBLE
        buyButton.setText(R.string.s_transfer_securely)
        buyButton.setOnClickListener {
            setTransferEnabled(false)
            confirmTransfer(amountValue)
        }
    }

    fun showBankAccount(userBank: UserBank) {
        // Only the last four characters of the account number are shown; takeLast returns the
        // whole string when it is shorter than four.
        paymentMethod.text = context.getString(R.string.xxx_xxxx_xxxx, userBank.accountNumber.takeLast(4))
        paymentMethod.setOnClickListener {
            presenter.openBankList()
        }
        showTransferButton()
    }

    fun showCreditsDialog() {
        val dialog = Dialog(context)
        if (dialog.window != null) {
            // Android requires requestFeature before setContentView, so the title bar is removed
            // first.
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }
        dialog.setContentView(R.layout.dialog_cashout_credits)
        // Sized after setContentView; together with the transparent background, the dialog's own
        // layout controls its look and width.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(true)

        // The !! throws if dialog_cashout_credits lacks any of these three ids.
        val getCreditsButton = dialog.findViewById<SoundButton>(R.id.tv_get_credits)!!
        val titleView = dialog.findViewById<AppCompatTextView>(R.id.tv_title)!!
        val cashoutsView = dialog.findViewById<AppCompatTextView>(R.id.tv_cashouts)!!

        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_bulk_3, 0, 0)

        getCreditsButton.setOnClickListener {
            presenter.onGetCreditsClicked()
            dialog.dismiss()
        }

        cashoutsView.setOnClickListener {
            dialog.dismiss()

            // Either turns the main button into the secure-transfer action or starts the cash-out
            // right away and reveals the transfer inputs.
            if (presenter.isSecureTransferRequired()) {
                enableTransferButton()
            } else {
                presenter.onCashOutStarted()
                showCashOutInputs()
            }
        }

        // Set before show so the zoom animation applies when the dialog opens.
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimationZoom
        dialog.show()
    }

    fun setTransferEnabled(enabled: Boolean) {
        buyButton.isClickable = enabled
    }

    fun showNotEnoughBalance() {
        DialogHelper.showCreditsDialog(context,
                context.getString(R.string.cashout_problem),
                context.getString(R.string.not_enough_balance),
                context.getString(R.string.s_ok).uppercase(),
                R.drawable.ic_bulk_3,
                false
        )
    }

    fun showAddBankAccount() {
        buyButton.visibility = View.INVISIBLE
        paymentMethod.setText(R.string.s_add_bank_account)
        paymentMethod.setOnClickListener {
            presenter.openAddBankForResult()
        }
    }

    /**
     * The message uses the field's displayed text and the payment method label, not the amount
     * parameter.
     */
    private fun confirmTransfer(amount: Int) {
        val message = context.getString(R.string.are_you_sure_to_transfer,
                cashOutAmount.text.toString(),
                paymentMethod.text.toString()
        )

        DialogHelper.showAlertDialog(
                context,
                context.getString(R.string.s_transfer),
                message,
                context.getString(R.string.s_yes),
                context.getString(R.string.s_no),
                object: NoOpCallbacks() {
                    // The cash-out is sent from onHide, a hook of the NoOpCallbacks object given
                    // to DialogHelper.showAlertDialog; whole-balance mode sends earningsAmount in
                    // place of the parsed amount.
                    override fun onHide() {
                        if (cashoutEntireAmount) {
                            presenter.cashOut(earningsAmount)
                        } else {
                            presenter.cashOut(amount)
                        }
                    }
                }
        )
    }

    /**
     * Requires presenter.getEarnings() to be loaded. If it is null, the !! throws.
     */
    private fun formatAmount(amount: Int): String {
        val totalEarnings = presenter.getEarnings()
        return CurrencyFormatter.format(totalEarnings!!.earnings.country, amount.toDouble())
    }

    fun hideCashOutInput() {
        // GONE removes the amount field and its label from the layout, not just from view.
        cashOutAmount.visibility = View.GONE
        cashOutAmountText.visibility = View.GONE
    }

    fun showCashOutInputs() {
        // Reveals the transfer label and the payment-method button; the amount field has its own
        // methods, showCashOutInput and hideCashOutInput.
        transferToBankText.visibility = View.VISIBLE
        paymentMethod.visibility = View.VISIBLE
    }

    fun enableTransferButton() {
        buyButton.visibility = View.VISIBLE
        buyButton.setText(R.string.s_transfer_securely)
        // Same listener as in showTransferButton: it disables the button and then confirms the
        // amount parsed at tap time.
        buyButton.setOnClickListener {
            setTransferEnabled(false)
            confirmTransfer(amountValue)
        }
    }

    fun showCashOutInput() {
        cashOutAmount.visibility = View.VISIBLE
        cashOutAmountText.visibility = View.VISIBLE
    }

    fun showMessageWithAction(text: String, function: () -> Unit) {
        // The given function runs as the snackbar's action.
        SnackbarHelper.showWithAction(rootView, text, action = function)
    }

    fun showAddMobileRequired() {
        // Unlike the other dialogs, this passes two true flags; its trailing lambda calls
        // presenter.onAddMobileClicked rather than going back.
        DialogHelper.showCreditsDialog(context,
                context.getString(R.string.add_mobile),
                context.getString(R.string.cashout_phone_number_required),
                context.getString(R.string.s_ok).uppercase(),
                R.drawable.ic_add,
                true,
                true
        ) {
            presenter.onAddMobileClicked()
        }
    }
}
