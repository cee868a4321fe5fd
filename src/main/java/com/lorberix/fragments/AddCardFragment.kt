package com.lorberix.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import app.constants.AppConstants
import app.core2.SharedPreferencesRepository
import app.dialogs.SnackbarHelper
import app.extensions.trimmedText
import app.payment3.PaymentApiClient
import app.payment4.CardRepository
import app.schedulers.DefaultSchedulerProvider
import com.lorberix.R

/**
 * Adds a payment card: number, expiry (MM/YY) and CVV. Paystack checks the card with a charge;
 * once it is added the fragment that asked for it gets result 11 and reloads its cards.
 */
class AddCardFragment : BaseFragment() {
    private lateinit var rootView: View
    private lateinit var cardNumberView: AppCompatEditText
    private lateinit var expiryView: AppCompatEditText
    private lateinit var cvvView: AppCompatEditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_add_card, container, false)
        cardNumberView = rootView.findViewById<AppCompatEditText>(R.id.et_card_number)!!
        expiryView = rootView.findViewById<AppCompatEditText>(R.id.et_expiry)!!
        cvvView = rootView.findViewById<AppCompatEditText>(R.id.et_cvv)!!
        rootView.findViewById<AppCompatTextView>(R.id.tv_title)!!.setText(R.string.add_a_new_card)
        rootView.findViewById<View>(R.id.iv_back)!!.setOnClickListener { parentFragmentManager.popBackStack() }
        rootView.findViewById<View>(R.id.tv_save)!!.setOnClickListener { saveCard() }
        return rootView
    }

    /** The expiry chosen in the month/year picker, as MM/YY. */
    fun setExpiryValue(value: String) {
        expiryView.setText(value)
    }

    private fun saveCard() {
        val expiry = expiryView.trimmedText.split("/")
        if (cardNumberView.trimmedText.isEmpty() || expiry.size != 2 || cvvView.trimmedText.isEmpty()) {
            SnackbarHelper.showSnackbar(rootView, getString(R.string.s_pls_enter_valid_txt))
            return
        }
        val context = requireContext()
        val rxSchedulers = DefaultSchedulerProvider()
        val preferences = SharedPreferencesRepository(context, PreferenceManager.getDefaultSharedPreferences(context),
            AppConstants.DEFAULT_DATE_TIME_FORMATTER)
        addDisposable(CardRepository(context, PaymentApiClient(rxSchedulers).api, rxSchedulers, preferences)
            .addCard(cvvView.trimmedText, expiry[0], expiry[1], cardNumberView.trimmedText)
            .subscribe({ onCardAdded() }, { SnackbarHelper.showSnackbar(rootView, it.message.orEmpty()) }))
    }

    private fun onCardAdded() {
        targetFragment?.onActivityResult(targetRequestCode, CARD_ADDED, null)
        parentFragmentManager.popBackStack()
    }

    companion object {
        private const val CARD_ADDED = 11

        @JvmStatic
        fun newInstance(targetFragment: Fragment?, requestCode: Int) = AddCardFragment().apply {
            if (targetFragment != null) setTargetFragment(targetFragment, requestCode)
        }
    }
}
