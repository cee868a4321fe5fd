/*
 * Binds the transfer screen's widgets and forwards user actions to the presenter. Typed amounts
 * are reformatted with thousands separators as they change. Pressing send strips the commas,
 * parses the amount and asks for confirmation, and only the confirmed dialog calls the presenter's
 * transfer. The presenter calls back into it for errors, focus, keyboard hiding and the success
 * dialog, whose button ends the screen through the presenter's back handling.
 */
package app.valnovia

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.dialogs.DialogHelper
import app.dialogs.SnackbarHelper
import app.extensions.trimmedText
import app.mvp.BaseView
import com.lorberix.R
import timber.log.Timber
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class ValnoViaView  : BaseView<ValnoViaPresenter>()  {

    override val layoutId: Int = R.layout.activity_send_credits

    val etUserName:AppCompatEditText by bindView(R.id.et_user_name)
    val etCredits:AppCompatEditText by bindView(R.id.et_credits)
    val tvSend:AppCompatTextView by bindView(R.id.tv_send)
    val ivBack:AppCompatImageView by bindView(R.id.iv_back)
    private val tvSkip:AppCompatTextView by bindView(R.id.tv_skip)
    val tvTitle:AppCompatTextView by bindView(R.id.tv_title)
    val root:View by bindView(R.id.root)
    /**
     * Resolved once, on first use, from the view's context.
     */
    private val inputMethodManager: InputMethodManager by lazy {
        context.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
    }


    override fun setupViews() {
        tvTitle.setText(R.string.s_valnovia)
        ivBack.setOnClickListener { onBackClicked(it) }

        // Reformats the entered amount with thousands separators
        etCredits.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Text of three characters or fewer is left as typed, while "12345" becomes
                // "12,345".
                if (s.toString().trim().length > 3) {
                    // The watcher removes itself before setText and adds itself back afterwards.
                    // Otherwise setText would fire afterTextChanged again and recurse.
                    etCredits.removeTextChangedListener(this)
                    try {
                        var v = s.toString().trim()
                        // Existing commas are stripped first, so "1,2345" parses as 12345 and is
                        // regrouped to "12,345".
                        var v1 = Regex(",").replace(v, "")
                        val formatter = NumberFormat.getInstance(Locale.US) as DecimalFormat
                        formatter.applyPattern("#,###,###,###")
                        // Input that is not a valid Int, including values beyond Int range, throws
                        // NumberFormatException. The exception is logged and the text stays as
                        // typed.
                        val formattedString = formatter.format(Integer.parseInt(v1))
                        etCredits.setText(formattedString)
                        // Puts the cursor after the last character of the reformatted text.
                        etCredits.setSelection(etCredits.text.toString().length)
                    } catch (nfe: NumberFormatException) {
                        Timber.e(nfe)
                    }

                    etCredits.addTextChangedListener(this)
                }
            }
        })

        tvSend.setOnClickListener { onSendClicked(it) }
    }


    private fun onSendClicked(view: View?) {
        val s = etCredits.trimmedText.replace(",", "")
        // An empty or unparsable amount becomes 0. The presenter's validation rejects that as an
        // invalid amount, but only after the user confirms.
        val coins=s.toIntOrNull()
        showConfirmDialog(coins?:0,etUserName.trimmedText)
    }

    private fun onBackClicked(view: View?) {
        presenter.onBackPressed()
    }

    fun focusUserName() {
        etUserName.requestFocus()
    }

    fun focusCredits() {
        etCredits.requestFocus()
    }

    fun showError(error: Int) {
        SnackbarHelper.showSnackBar(root, context.getString(error))
    }

    fun showError(error: Throwable) {
        SnackbarHelper.showSnackBar(root, error.localizedMessage)
    }

    fun hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(root.windowToken, 0)
    }

    fun showConfirmDialog(amount: Int, username: String) {
        DialogHelper.showCreditsDialog(context,
            context.getString(R.string.are_you_sure),
            context.getString(
                R.string.send_credits_to_user,
                amount,username
            ),
            context.getString(R.string.transfer_now),
            R.drawable.ic_bulk_3,
            true) {
          // Starts the transfer with the same amount and name shown in the dialog text.
          presenter.valnoVia(amount,username)
        }

    }

    fun showSuccessDialog(amount: Int, userName: String) {
        DialogHelper.showCreditsDialog(context,
            context.getString(R.string.congratulations),
            context.getString(
                R.string.you_have_successfully_sent,
                amount,
                userName
            ),
            context.getString(R.string.s_done),
            R.drawable.ic_success) {
            // Closing the success dialog finishes the screen through the presenter's back
            // handling.
            presenter.onBackPressed()
        }

    }

}
