package com.lorberix.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import app.core2.AppContainer
import app.dialogs.SnackbarHelper
import app.extensions.trimmedText
import app.payment4.CardRepository
import com.lorberix.R

/**
 * Adds a payment card: number, expiry month and year (picked in YearMonthDialog) and CVV. Paystack
 * checks the card and the server stores it; the fragment that asked for it then gets result 14 and
 * reloads its cards.
 */
class AddCardFragment : BaseFragment() {
    private lateinit var rootView: View
    private lateinit var cardNumberView: AppCompatEditText
    private lateinit var expiryMonthView: AppCompatTextView
    private lateinit var expiryYearView: AppCompatTextView
    private var pickedExpiry = MONTH
    private lateinit var cvvView: AppCompatEditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_add_card, container, false)
        cardNumberView = rootView.findViewById<AppCompatEditText>(R.id.et_card_number)!!
        expiryMonthView = rootView.findViewById<AppCompatTextView>(R.id.tv_expiry_month)!!
        expiryYearView = rootView.findViewById<AppCompatTextView>(R.id.tv_expiry_year)!!
        expiryMonthView.setOnClickListener { pickExpiry(MONTH) }
        expiryYearView.setOnClickListener { pickExpiry(YEAR) }
        cvvView = rootView.findViewById<AppCompatEditText>(R.id.et_cvv)!!
        rootView.findViewById<AppCompatTextView>(R.id.tv_title)!!.setText(R.string.add_a_new_card)
        rootView.findViewById<View>(R.id.iv_back)!!.setOnClickListener { parentFragmentManager.popBackStack() }
        rootView.findViewById<View>(R.id.tv_save)!!.setOnClickListener { saveCard() }
        return rootView
    }

    /** Opens the month (0) or year (1) list; the screen's presenter hands the pick to setExpiryValue. */
    private fun pickExpiry(contentType: Byte) {
        pickedExpiry = contentType
        YearMonthDialog().apply { arguments = Bundle().apply { putByte("content_type", contentType) } }
            .show(parentFragmentManager, YearMonthDialog::class.java.name)
    }

    /** The month or year picked in YearMonthDialog, for the one it was opened for. */
    fun setExpiryValue(value: String) {
        (if (pickedExpiry == YEAR) expiryYearView else expiryMonthView).text = value
    }

    private fun saveCard() {
        if (cardNumberView.trimmedText.isEmpty() || expiryMonthView.text.isEmpty() || expiryYearView.text.isEmpty() ||
            cvvView.trimmedText.isEmpty()) {
            SnackbarHelper.showSnackbar(rootView, getString(R.string.s_pls_enter_valid_txt))
            return
        }
        addDisposable(CardRepository(requireContext(), AppContainer.eventRepository.api, AppContainer.schedulerProvider,
            AppContainer.sharedPreferencesRepository, AppContainer.dataRepository.api)
            .addCard(cvvView.trimmedText, expiryMonthView.text.toString(), expiryYearView.text.toString(), cardNumberView.trimmedText)
            .subscribe({ onCardAdded() }, { SnackbarHelper.showSnackbar(rootView, it.message.orEmpty()) }))
    }

    private fun onCardAdded() {
        targetFragment?.onActivityResult(targetRequestCode, CARD_ADDED, null)
        parentFragmentManager.popBackStack()
    }

    companion object {
        /** The result PaymantOptionsFragment reloads its card page on, as it is asked with request 14. */
        private const val CARD_ADDED = 14
        private const val MONTH: Byte = 0
        private const val YEAR: Byte = 1

        @JvmStatic
        fun newInstance(targetFragment: Fragment?, requestCode: Int) = AddCardFragment().apply {
            if (targetFragment != null) setTargetFragment(targetFragment, requestCode)
        }
    }
}
