/*
 * Binds the M-Pesa purchase layout by resource id and forwards back and pay clicks to the
 * presenter. The presenter calls back into this view to read the phone number, hide the keyboard,
 * set the amount, and show messages or the success dialog. The input method manager is fetched
 * from the context only on the first hideKeyboard call.
 */
package app.mpesa

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.dialogs.AppUtility
import app.dialogs.DialogHelper
import app.mvp.BaseView
import com.lorberix.R

class MPesaView : BaseView<MPesaPurchasePresenter>() {

    private val toolbarTitle: AppCompatTextView by bindView(this, R.id.tv_title)
    private val buyWithMPesa: AppCompatTextView by bindView(this, R.id.buttonPayWithMPesa)
    private val backButton: AppCompatImageView by bindView(this, R.id.iv_back)
    private val phoneNumberEditText: AppCompatEditText by bindView(this, R.id.editTextPhoneNumber)
    private val creditsAmountView: AppCompatTextView by bindView(this, R.id.textViewCreditsAmount)
    private val root: RelativeLayout by bindView(this, R.id.layoutRoot)


    private val inputMethodManagerLazy = lazy {
        getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    override val layoutId: Int = R.layout.activity_mpesa

    override fun onInitialize() {
        setupTitle()
        bindClickListeners()
    }

    private fun getInputMethodManager(): InputMethodManager {
        return inputMethodManagerLazy.value
    }


    private fun bindClickListeners() {
        backButton.setOnClickListener {
            getPresenter().onBackPressed()
        }
        buyWithMPesa.setOnClickListener {
            getPresenter().submitPurchase()
        }

    }

    private fun setupTitle() {
        toolbarTitle.text = getContext().getString(R.string.mpesa)
    }

    fun showMessage(title: String) {

        // Messages appear as a snackbar anchored on the root layout.
        AppUtility.showSnackbar(root, title)
    }

    fun showSuccessDialog() {
        // The dialog has no cancel button, and its action sends the user back to the credits shop
        // through the presenter.
        DialogHelper.showCreditsDialog(
            context = getContext(),
            title = getContext().getString(R.string.congratulations),
            message = getContext().getString(R.string.mpesa_request_sent),
            buttonText = getContext().getString(R.string.s_done),
            imageres = R.drawable.ic_success,
            showCancel = false,
            action = { this.getPresenter().goBackToCredits() }
            )
    }

    /**
     * Leading and trailing whitespace is trimmed before the presenter validates the number.
     */
    fun getPhoneNumber(): String = phoneNumberEditText.text?.let { it.trim() }.toString()

    fun hideKeyboard() {
        // A flags value of 0 requests no special hide behaviour, and the root's window token
        // selects the window whose keyboard is closed.
        getInputMethodManager().hideSoftInputFromWindow(root.windowToken, 0)
    }

    fun setAmount(amount: String) {
        creditsAmountView.text = amount
    }
}
