package com.lorberix.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import app.constants.AppConstants
import app.core2.SharedPreferencesRepository
import app.dialogs.SnackbarHelper
import app.extensions.trimmedText
import app.payment3.PaymentApiClient
import app.payment4.CardRepository
import app.schedulers.DefaultSchedulerProvider
import com.lorberix.R
import io.reactivex.disposables.CompositeDisposable

/**
 * Pays with a saved card: its number and expiry come as the arguments latsnumber, exp_month and
 * exp_year; the user enters the CVV and Paystack charges the card. Paystack's answer is shown over
 * the screen behind.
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
        val context = requireContext()
        val rxSchedulers = DefaultSchedulerProvider()
        val preferences = SharedPreferencesRepository(context, PreferenceManager.getDefaultSharedPreferences(context),
            AppConstants.DEFAULT_DATE_TIME_FORMATTER)
        val screen = requireParentFragment().requireView()
        disposables.add(CardRepository(context, PaymentApiClient(rxSchedulers).api, rxSchedulers, preferences)
            .addCard(cvvView.trimmedText, month, year, number)
            .subscribe({
                dismiss()
                SnackbarHelper.showSnackbar(screen, it.message.orEmpty())
            }, { SnackbarHelper.showSnackbar(rootView, it.message.orEmpty()) }))
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
