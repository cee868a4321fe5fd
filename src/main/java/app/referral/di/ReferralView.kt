/*
 * Binds the referral code layout. Continue sends the typed text to the presenter, skip asks it to
 * move on, and any edit to the code hides the inline error message. The presenter calls back to
 * lock and unlock both buttons around a send and to report failures in a snackbar over the root
 * layout.
 */
package app.referral.di

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.text.Editable
import android.text.TextWatcher
import app.dialogs.AppUtility
import app.mvp.BaseView
import com.lorberix.R

class ReferralView(private val appUtility: AppUtility) : BaseView<ReferralPresenter>() {

    override val layoutId = R.layout.activity_referral_code

    private val rootView by id<ViewGroup>(R.id.rootRef)
    private val referralCodeTextView by id<EditText>(R.id.referralCode)
    private val continueButton by id<View>(R.id.continueButton)
    private val errorMessage by id<TextView>(R.id.errorMessage)
    private val skipButton by id<View>(R.id.skipAhead)

    override fun initViews() {
        continueButton.setOnClickListener { handleContinueClick(it) }
        // Only onTextChanged does any work; the other two callbacks are required by TextWatcher
        // and are left empty.
        referralCodeTextView.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                onReferralTextChanged()
            }

            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
        })
        skipButton.setOnClickListener { handleSkipClick(it) }
    }

    fun showError(message: String) {
        appUtility.showSnackbar(rootView, message)
    }

    fun enableButtons() {
        continueButton.isEnabled = true
        skipButton.isEnabled = true
    }

    /**
     * With both buttons disabled, a second submit or a skip cannot start while a send is in
     * flight.
     */
    fun disableButtons() {
        continueButton.isEnabled = false
        skipButton.isEnabled = false
    }

    private fun hideError() {
        errorMessage.visibility = View.GONE
    }

    private fun handleContinueClick(view: View) {
        // The text is sent exactly as typed, with no trimming, and an empty field is still
        // submitted.
        presenter.submitReferralCode(referralCodeTextView.text.toString())
    }

    private fun handleSkipClick(view: View) {
        presenter.onSkipReferral()
    }

    private fun onReferralTextChanged() {
        hideError()
    }
}
