package com.lorberix.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import app.core2.AppContainer
import app.dialogs.SnackbarHelper
import app.extensions.trimmedText
import app.extensions2.mapPaystackResult
import com.lorberix.R
import com.lorberix.ui.credits.CreditsActivity
import io.reactivex.disposables.CompositeDisposable
import payment.Card
import payment.CardChargeRequest

/**
 * Pays for the screen's bundle with a saved card: its number and expiry come as the arguments
 * latsnumber, exp_month and exp_year; the user enters the CVV and Paystack charges the card the
 * amount in kobo. Its answer goes to the screen's presenter as a bank charge's does: a paid charge's
 * reference is credited on the server, an OTP or birthday is asked for.
 */
class AccountCvvDialogFragment : DialogFragment() {
    private val disposables = CompositeDisposable()
    private lateinit var cvvView: AppCompatEditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.dialog_account_cvv, container, false)
        val arguments = requireArguments()
        val number = arguments.getString("latsnumber").orEmpty()
        val month = arguments.getString("exp_month").orEmpty()
        val year = arguments.getString("exp_year").orEmpty()
        cvvView = rootView.findViewById<AppCompatEditText>(R.id.et_cvv)!!
        rootView.findViewById<AppCompatTextView>(R.id.tv_message)!!.text =
            getString(R.string.s_card_ending_expires, number.takeLast(4), month, year)
        rootView.findViewById<AppCompatTextView>(R.id.tv_cancel)!!.apply {
            setText(R.string.cancel)
            setOnClickListener { dismiss() }
        }
        rootView.findViewById<AppCompatTextView>(R.id.tv_done)!!.apply {
            setText(R.string.s_submit)
            setOnClickListener { chargeCard(rootView, number, month, year) }
        }
        return rootView
    }

    private fun chargeCard(rootView: View, number: String, month: String, year: String) {
        if (cvvView.trimmedText.isEmpty()) {
            SnackbarHelper.showSnackbar(rootView, getString(R.string.s_pls_enter_valid_cvv))
            return
        }
        val presenter = (requireActivity() as CreditsActivity).getPresenter()
        val request = CardChargeRequest(AppContainer.sharedPreferencesRepository.email, presenter.getAmountToPurchase() * 100,
            Card(cvvView.trimmedText, month, year, number))
        disposables.add(AppContainer.eventRepository.api.chargeCard(request)
            .mapPaystackResult(requireContext())
            .observeOn(AppContainer.schedulerProvider.mainThread())
            .subscribe({
                dismiss()
                presenter.handlePaymentStatus(it)
            }, { SnackbarHelper.showSnackbar(rootView, it.message.orEmpty()) }))
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
