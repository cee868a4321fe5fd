/*
 * Collects a birthday or an OTP through input dialogs built by DialogHelper and passes valid
 * entries to the presenter, with problems shown as snackbars on the root layout. Both input
 * dialogs are kept in the single dialog field, so each callback finds its edit box in whichever
 * dialog was shown last; the credits confirmation dialog is not stored there. The Done button of
 * the credits-added dialog hands control back to the presenter.
 */
package app.payment2

import android.app.Dialog
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import app.extensions.trimmedText
import app.dialogs.AppUtility
import app.dialogs.DialogHelper
import app.dialogs.NoOpCallbacks
import app.mvp.BaseView
import com.lorberix.R
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

class CreditsActivity2 : BaseView<BankPaymentPresenter>() {
  private val rootViewDelegate = viewById<RelativeLayout>(R.id.rl_root)
  /**
   * Holds the input dialog currently shown; showDobDialog and showOtpDialog overwrite it, and
   * their callbacks read it when they run to find R.id.ed_txt and to dismiss it.
   */
  private var dialog: Dialog? = null

  override val layoutId: Int = R.layout.activity_credits

  private val rootView by rootViewDelegate

  override fun setupWebView() {
  }

  /**
   * With isToken the message is the token text, the currency symbol and the credits joined by
   * single spaces, so credits 500 gives "<token text> <symbol> 500"; otherwise it is just the OTP
   * prompt.
   */
  private fun buildMessage(isToken: Boolean, credits: Int?): String {
    return if (isToken) {
      val string = context.getString(R.string.s_token_txt)
          .plus(" ")
          .plus(context.getString(R.string.s_currency_symbol))
          .plus(" ")
          .plus(credits)
      string
    } else {
      val string = context.getString(R.string.s_submit_otp_txt)
      string
    }
  }

  fun showDobDialog() {
    dialog = DialogHelper.createBankInputDialog(
        context = context,
        tittle = context.getString(R.string.s_submit_bday),
        hint = context.getString(R.string.s_dob_hint),
        message = context.getString(R.string.s_submit_bday_txt),
        isCancellable = false,
        callback = object : NoOpCallbacks() {
          override fun onHide() {

            dialog?.let { dialog ->
              val editText = dialog.findViewById<AppCompatEditText>(R.id.ed_txt)
              editText?.let { inputBox ->
                val value = inputBox.trimmedText

                // The entry must be exactly 10 characters and parse under a non-lenient MM-dd-yyyy
                // format, so the parser rejects 02-30-2020; either failure shows the same
                // invalid-date snackbar.
                try {
                  if (inputBox.length() == 10) {
                    SimpleDateFormat("MM-dd-yyyy", Locale.US).apply { isLenient = false }.parse(value)
                    presenter.submitBirthday(value)
                  } else {
                    showError(context.getString(R.string.s_pls_enter_valid_dob))
                  }
                } catch (e: Exception) {
                  showError(context.getString(R.string.s_pls_enter_valid_dob))
                } finally {
                  // The dialog is dismissed whether or not the date was accepted.
                  this@CreditsActivity2.dialog?.dismiss()
                }
              }
            }
          }
        }
    )
    dialog?.show()
  }

  fun showError(title: String) {
    AppUtility.showSnackbar(rootView, title)
  }

  fun showOtpDialog(isToken: Boolean, credits: Int? = 0) {
    dialog = DialogHelper.createBankOptionDialog(
        context = context,
        tittle = context.getString(R.string.s_submit_otp),
        hint = "",
        message = buildMessage(isToken, credits),
        isCancellable = false,
        callback = {
          dialog?.let { dialog ->
            val editText = dialog.findViewById<AppCompatEditText>(R.id.ed_txt)
            editText?.let { inputBox ->
              val inputText = inputBox.trimmedText
              // Blank input leaves the dialog open with an error; only non-blank input is
              // submitted and closes the dialog.
              if (inputText.isNotBlank()) {
                presenter.submitOtp(inputText, isToken)
                this@CreditsActivity2.dialog?.dismiss()
              } else {
                showError(context.getString(R.string.s_pls_enter_valid_txt))
              }
            }
          }
        })
    dialog?.show()
  }

  fun showCreditsAdded(credits: Int) {
    // DecimalFormat with no pattern follows the default locale, so 12500 becomes 12,500 in a US
    // locale.
    val decimalFormat = DecimalFormat()
    DialogHelper.showCreditsDialog(
        context = context,
        title = " ",
        message = context.getString(R.string.s_credit_added, decimalFormat.format(credits)),
        buttonText = context.getString(R.string.s_done),
        imageres = R.drawable.ic_success,
        isCancellable = false) {
      presenter.closeCredits()
    }
  }
}
