/*
 * Binds the buy-credits layout's widgets and turns clicks on back, Buy and the history icon into
 * presenter calls. In turn, the presenter pushes the price text, snackbars, the keyboard hide and
 * the credit-added dialog back through this view. Setup runs from onViewReady, which sets the
 * toolbar title and hides the history icon before wiring the listeners.
 */
package app.buycredits

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.dialogs.SnackbarHelper
import app.dialogs.DialogHelper
import app.mvp.BaseView
import com.lorberix.R

class BuyCreditsView : BaseView<BuyCreditsPresenter>() {

    override val layoutId: Int = R.layout.activity_buy_credits

    private val creditsAmountText by bindView<AppCompatTextView>(R.id.tv_credits_amount_view)
    private val toolbarTitle by bindView<AppCompatTextView>(R.id.tv_title)
    private val emailEditText by bindView<AppCompatEditText>(R.id.tv_email)
    private val creditsHistoryButton by bindView<AppCompatImageView>(R.id.iv_right)
    private val backButton by bindView<AppCompatImageView>(R.id.iv_back)
    private val buyButton by bindView<AppCompatTextView>(R.id.tv_buy)
    private val root by bindView<RelativeLayout>(R.id.rl_root)

    /**
     * Created lazily, so the system service is fetched only the first time the keyboard is hidden.
     */
    private val inputMethodManager by lazy { context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }

    override fun onViewReady() {
        setupToolbar()
        bindClickListeners()
    }

    private fun setupToolbar() {
        toolbarTitle.text = context.getString(R.string.s_buycredits)
        creditsHistoryButton.visibility = View.GONE
    }

    private fun bindClickListeners() {
        backButton.setOnClickListener(::onBackButtonClicked)
        creditsHistoryButton.setOnClickListener(::onCreditsHistoryButtonClicked)
        buyButton.setOnClickListener(::onBuyButtonClicked)
    }

    private fun onBackButtonClicked(view: View) {
        presenter.onBackPressed()
    }

    private fun onCreditsHistoryButtonClicked(view: View) {
        presenter.onCreditsHistoryClicked()
    }

    private fun onBuyButtonClicked(view: View) {
        presenter.onBuyClicked()
    }


    fun showProductPrice(productPrice: String) {
        creditsAmountText.text = productPrice
    }

    fun showSnackBar(title: String) {
        SnackbarHelper.showSnackbar(root, title)
    }

    fun showCreditAddedDialog(productTitle: String) {
        // The dialog title is a single space and the message formats s_credit_added with the
        // product title. Pressing done calls onCreditAddedAcknowledged, which opens home.
        DialogHelper.showCreditsDialog(
                context,
                " ",
                context.getString(R.string.s_credit_added, productTitle),
                context.getString(R.string.s_done),
                R.drawable.ic_success,
                false
        ){
            presenter.onCreditAddedAcknowledged()
        }
    }

    fun hideKeyboard() {
        // Uses the root layout's window token, so it does not depend on which field holds focus;
        // flags 0 asks for no special hide behaviour.
        inputMethodManager.hideSoftInputFromWindow(root.windowToken, 0)
    }

    /**
     * Returns the raw text without trimming; the presenter's validator decides whether it is
     * usable.
     */
    fun getEmail(): String {
        return emailEditText.text.toString()
    }

}
