/*
 * Runs the credits purchase screen. On creation it reads the amount, loads the user's banks, saved
 * cards and the full bank list, and opens the payment options. Each remote call is an RxJava chain
 * that first checks connectivity, shows the loader on subscribe, hides it in doFinally and is
 * added to this presenter's disposables. A bank payment starts with a charge, may pass through a
 * birthday or OTP step, and ends with payWithBank using the latest reference and the stored
 * amount. Results go to whichever fragment holds the content area and are dropped if that fragment
 * is of another type.
 */
package app.payment2

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.base.BasePresenter
import app.common.FirebaseUtils
import app.base.LoaderNavigation
import app.dialogs.SnackbarHelper
import app.navigation.Navigation
import app.rx.addTo
import com.lorberix.R
import com.lorberix.fragments.AddCardFragment
import com.lorberix.fragments.AddNewBankFragment
import com.lorberix.fragments.NewBankListingFragment
import com.lorberix.fragments.NewCardListingFragment
import com.lorberix.fragments.PaymantOptionsFragment
import com.lorberix.models.bankList.Bank
import com.lorberix.models.cardListing.CardListingResponse
import com.lorberix.models.payWithBank.PayWithBankResponse
import com.lorberix.models.payWithBank.PayWithBankResult
import com.lorberix.models.paymentModel.PaymentResult
import com.lorberix.models.savedBankList.UserBank
import com.lorberix.ui.credits.CreditsActivity
import com.afollestad.materialdialogs.MaterialDialog
import payment.BankAccount
import timber.log.Timber

class BankPaymentPresenter(private val model: BankPaymentModel, val navigation: Navigation, val loaderNavigation: LoaderNavigation, private val firebaseUtils: FirebaseUtils, view: CreditsActivity2) : BasePresenter<CreditsActivity2>(view) {
    /**
     * Bank details chosen for this payment. It stays null unless setBankDetails is called, and
     * after a successful payWithBank it is saved through addSelectedBank.
     */
    private var selectedBank: BankAccount? = null
    /**
     * Set in onCreate from the intent extra; it is 0 when the extra is missing.
     */
    private var amountToPurchase: Int = 0

    /**
     * addBanks appends to this list and never clears it. getAddedBanks hands out this same list,
     * so callers see items added later.
     */
    private val addedBanks = ArrayList<Bank>()

    /**
     * The three loads run independently and can finish in any order. Each handler updates the view
     * only if the matching fragment is current when its result arrives.
     */
    override fun onCreate(intentBundle: Bundle, savedInstanceState: Bundle, uri: Uri?) {
        amountToPurchase = intentBundle.getInt(AMOUNT_TO_PURCHASE, 0)
        loadUserBanks()
        // count "0" with isSilent false, so the loader is shown for this first load.
        loadCardListings("0", false)
        setCreditOptions(null)
        loadBankList()
    }

    fun getAmountToPurchase() = amountToPurchase

    fun logEvent(eventKey: String) {
        firebaseUtils.logEvent(eventKey)
    }

    fun onPayWithBankClicked(number: String, bankCode: String, amount: Int) {
        val email: String = model.getEmail()
        // Any non-empty stored address is used as it is; only an empty one leads to the dialog.
        if (email.length > 0) {
            chargeBankAccount(number, bankCode, amount)
        } else {
            // Ask for an e-mail address first, then charge with it
            MaterialDialog.Builder(context)
                    .content(R.string.confirm_email)
                    .input("", "", false) { _, input ->
                        updateEmailAndPay(number, bankCode, amount, input.toString())
                    }
                    .cancelable(false)
                    .show()
        }
    }

    /**
     * If the address fails SnackbarHelper.isValidEmail, nothing is saved and no charge starts. A
     * valid address is saved before charging, so later payments skip the dialog.
     */
    private fun updateEmailAndPay(number: String, bankCode: String, amount: Int, email: String) {
        if (SnackbarHelper.isValidEmail(email)) {
            model.setEmail(email)
            chargeBankAccount(number, bankCode, amount)
        }
    }

    /**
     * Acts only while AddCardFragment is current; otherwise the value is dropped.
     */
    fun setCardData(cardData: String) {
        val fragment = getCurrentFragment()
        if (fragment is AddCardFragment) {
            fragment.setExpiryValue(cardData)
        }
    }

    fun getAddedBanks(): ArrayList<Bank> {
        return addedBanks
    }

    /**
     * Adds a back-stack entry, so onBackPressed can pop back to the fragment this replaces.
     */
    fun showFragmentForward(
            fragment: Fragment,
            viewId: Int
    ) {
        navigation.createFragmentNavigation().fragmentManager.beginTransaction().replace(viewId, fragment).addToBackStack(null).commit()
    }

    /**
     * Replaces without a back-stack entry, so Back does not return to the replaced fragment.
     */
    fun showFragmentBackward(
            fragment: Fragment,
            viewId: Int
    ) {
        navigation.createFragmentNavigation().fragmentManager.beginTransaction().replace(viewId, fragment).commit()
    }

    fun closeCredits() {
        navigation.finish()
    }

    /**
     * With more than one back-stack entry it pops one; with one or none it finishes the screen. It
     * returns true in every case.
     */
    override fun onBackPressed(): Boolean {
        if ((context as CreditsActivity).supportFragmentManager.backStackEntryCount > 1) {
            (context as CreditsActivity).supportFragmentManager.popBackStack()
        } else {
            navigation.finish()
        }
        return true
    }

    private fun getCurrentFragment(): Fragment? {
        val manager = (context as CreditsActivity).supportFragmentManager
        // The fragments are shown over the content (FragmentNavigationCommand); null when none is.
        return manager.findFragmentById(android.R.id.content)
    }

    /**
     * showLoader only controls whether the loader appears; doFinally hides it either way. Success
     * and failure are both reported to AddNewBankFragment if that fragment is current.
     */
    fun addBankAccount(
            name: String,
            accountNumber: String,
            bankCode: String,
            isDefault: Boolean,
            showLoader: Boolean
    ) {

        val disposable = model.isNetworkAvailable()
                .andThen(model.addBankDetails(isDefault, accountNumber, bankCode, name))
                .doOnSubscribe { if (showLoader) loaderNavigation.showLoader() }
                .doFinally { loaderNavigation.hideLoader() }
                .subscribe({ onBankAddedSuccess() }, { handleAddBankDetailError(it) })
        disposable.addTo(this)
    }

    private fun onBankAddedSuccess() {
        showBankAddStatus(true, context.getString(R.string.bank_added_successfully))
    }

    private fun handleAddBankDetailError(e: Throwable) {
        Timber.e(e)
        // A throwable without a message gives an empty status message.
        showBankAddStatus(false, e.message ?: "")
    }

    private fun showBankAddStatus(isSuccess: Boolean, message: String) {
        val fragment = getCurrentFragment()
        if (fragment is AddNewBankFragment) {
            fragment.onAddResult(isSuccess, message)
        }
    }

    /**
     * Only stores the account; nothing is sent to the server until a payment succeeds.
     */
    fun setBankDetails(bankDetailsModel: BankAccount) {
        selectedBank = bankDetailsModel
    }

    private fun setCreditOptions(selectedOption: Int?) {
        navigation.openPaymentOptions(selectedOption).execute()
    }

    /**
     * Errors are only logged and the view is not told, whereas loadBankList shows them in a
     * snackbar.
     */
    fun loadUserBanks() {
        val disposable = model.isNetworkAvailable()
                .andThen(model.getUserBanks())
                .doOnSubscribe { loaderNavigation.showLoader() }
                .doFinally { loaderNavigation.hideLoader() }.subscribe(
                        { userBanks -> handleUserBanks(userBanks) },
                        { e -> Timber.e(e) });

        disposable.addTo(this)
    }

    /**
     * When isSilent is true the loader is not shown, but hideLoader still runs when the chain
     * ends.
     */
    fun loadCardListings(count: String, isSilent: Boolean) {
        val disposable = model.isNetworkAvailable()
                .andThen(model.getCardListings(count))
                .doOnSubscribe { if (!isSilent) loaderNavigation.showLoader() }
                .doFinally { loaderNavigation.hideLoader() }.subscribe(
                        { cardListings -> handleCardListings(cardListings) },
                        { e -> Timber.e(e) });

        disposable.addTo(this)

    }

    private fun handleCardListings(cardListings: CardListingResponse?) {
        val fragment = getCurrentFragment()
        if (fragment is PaymantOptionsFragment) {
            fragment.setCardList(cardListings)
        }
    }

    private fun refreshCardList() {
        val fragment = getCurrentFragment()
        if (fragment is PaymantOptionsFragment) {
            fragment.refreshCardList()
        }
    }

    /**
     * Results are only appended to addedBanks; no fragment is notified here.
     */
    private fun loadBankList() {
        val disposable = model.isNetworkAvailable()
                .andThen(model.getBankList())
                .doOnSubscribe { loaderNavigation.showLoader() }
                .doFinally { loaderNavigation.hideLoader() }.subscribe(
                        { bankList -> addBanks(bankList) },
                        { e -> handleErrorWithSnackBar(e) });

        disposable.addTo(this)
    }

    private fun refreshBankList() {
        val fragment = getCurrentFragment()
        if (fragment is PaymantOptionsFragment) {
            fragment.refreshBankList()
        }
    }

    /**
     * Requires name, account number and bank code to be non-null when a bank is selected. It saves
     * the bank as default (true) without showing the loader (false).
     */
    private fun addSelectedBank() {
        if (selectedBank != null) {
            addBankAccount(
                    selectedBank!!.name!!,
                    selectedBank!!.accountNumber!!,
                    selectedBank!!.bankCode!!, true, false)
        }
    }

    private fun addBanks(bankList: List<Bank>) {
        addedBanks.addAll(bankList)
    }

    private fun handleUserBanks(userBanks: List<UserBank>) {
        val fragment = getCurrentFragment()
        if (fragment is PaymantOptionsFragment) {
            fragment.setBankList(userBanks)
        }
    }

    /**
     * On success the current PaymantOptionsFragment refreshes its banks. On failure,
     * NewBankListingFragment's isDeleting flag is set back to false.
     */
    fun deleteBank(bankId: String) {
        val disposable = model.isNetworkAvailable()
                .andThen(model.deleteBank(bankId))
                .doOnSubscribe { loaderNavigation.showLoader() }
                .doFinally { loaderNavigation.hideLoader() }
                .subscribe({ refreshBankList() }, { onDeleteBankError(it) })

        disposable.addTo(this)
    }

    private fun onDeleteBankError(e: Throwable) {
        Timber.e(e)
        val fragment = getCurrentFragment()
        if (fragment is NewBankListingFragment) {
            fragment.isDeleting = false
        }
    }

    /**
     * Mirrors deleteBank for cards: success refreshes the card list, and failure resets isDeleting
     * on NewCardListingFragment.
     */
    fun deleteSavedCard(cardId: String) {
        val disposable = model.isNetworkAvailable()
                .andThen(model.deleteSavedCard(cardId))
                .doOnSubscribe { loaderNavigation.showLoader() }
                .doFinally { loaderNavigation.hideLoader() }
                .subscribe({ refreshCardList() }, { onDeleteSavedCardError(it) })

        disposable.addTo(this)
    }

    private fun onDeleteSavedCardError(e: Throwable) {
        Timber.e(e)
        val fragment = getCurrentFragment()
        if (fragment is NewCardListingFragment) {
            fragment.isDeleting = false
        }
    }

    /**
     * Arguments are reordered for model.charge, which takes amount, bankCode, number.
     */
    private fun chargeBankAccount(number: String, bankCode: String, amount: Int) {
        val disposable = model.isNetworkAvailable()
                .andThen(model.charge(amount, bankCode, number))
                .doOnSubscribe { loaderNavigation.showLoader() }
                .doFinally { loaderNavigation.hideLoader() }
                .subscribe(
                        { status ->
                            handlePaymentStatus(status)
                        },
                        { e -> handleErrorWithSnackBar(e) }
                );

        disposable.addTo(this)
    }

    /**
     * Stores the returned reference first, so the birthday, OTP and payWithBank steps all use it.
     * Both reference and status must be non-null. Statuses are compared ignoring case, so
     * "SEND_OTP" matches send_otp and opens the OTP dialog. A blank status or one not listed does
     * nothing.
     */
    fun handlePaymentStatus(result: PaymentResult) {
        val status = result.status
        this.reference = result.reference!!
        if (!status!!.isBlank()) {
            if (status.equals(PAY_STATUS_SUCCESS, true))
                proceedWithPayment()
            else if (status.equals(PAY_STATUS_BIRTHDAY, true))
                view.showDobDialog()
            else if (status.equals(PAY_STATUS_OTP, true))
                view.showOtpDialog(false)
            else if (status.equals(PAY_STATUS_PENDING, true))
                view.showError(context.getString(R.string.s_pls_try_after_sm_time))
            else if (status.equals(PAY_STATUS_TIMEOUT, true))
                view.showError(context.getString(R.string.s_pls_try_again))
            else if (status.equals(PAY_STATUS_FAILED, true))
                view.showError(context.getString(R.string.s_pls_request_failed))
        }
    }

    /**
     * Uses the reference kept from the last charge result. The response goes to handleStatusResult
     * with false, so any OTP dialog it opens is not marked as a resend.
     */
    fun submitBirthday(birthday: String) {
        val disposable = model.isNetworkAvailable()
                .andThen(model.submitBirthday(birthday, reference))
                .doOnSubscribe { loaderNavigation.showLoader() }
                .doFinally { loaderNavigation.hideLoader() }
                .subscribe(
                        { status -> handleStatusResult(status, false) },
                        { e -> handleErrorWithSnackBar(e) }
                );

        disposable.addTo(this);
    }

    /**
     * Latest transaction reference. It is empty until the first charge result arrives and is
     * replaced by later results that carry one.
     */
    private var reference: String = ""

    /**
     * With isResend true, the response's reference replaces the stored one and payWithBank starts
     * at once. With false, the response goes through handleStatusResult, which opens the OTP
     * dialog with true when the status is send_otp.
     */
    fun submitOtp(otp: String, isResend: Boolean) {
        val disposable = model.isNetworkAvailable()
                .andThen(model.submitOtp(otp, reference))
                .doOnSubscribe { loaderNavigation.showLoader() }
                .doFinally { loaderNavigation.hideLoader() }
                .subscribe(
                        { status -> handlePaymentResult(status, isResend) },
                        { e -> handleErrorWithSnackBar(e) }
                );

        disposable.addTo(this)
    }

    /**
     * makeDefault is always "1". The user name is sent only when a bank was selected, matching the
     * model, which sends null account fields when there is no selection.
     */
    private fun proceedWithPayment() {
        val disposable = model.isNetworkAvailable()
                .andThen(model.payWithBank(amountToPurchase, reference, "1", selectedBank, if (selectedBank == null) null else model.getUserName()))
                .doOnSubscribe { loaderNavigation.showLoader() }
                .doFinally { loaderNavigation.hideLoader() }
                .subscribe(
                        { result -> onPayWithBankSuccess(result) },
                        { e -> handleErrorWithSnackBar(e) }
                );

        disposable.addTo(this)
    }

    /**
     * The selected bank is saved before the credits are shown. result must be a non-null
     * PayWithBankResult to read creditPoints.
     */
    private fun onPayWithBankSuccess(result: PayWithBankResponse) {
        addSelectedBank()
        view.showCreditsAdded((result.result!! as PayWithBankResult).creditPoints)
    }

    /**
     * Example: submitOtp("1234", true) stores the response reference and calls proceedWithPayment;
     * submitOtp("1234", false) only acts if the status is send_otp.
     */
    private fun handlePaymentResult(result: PaymentResult, isResend: Boolean) {
        if (isResend) {
            reference = result.reference!!
            proceedWithPayment()
        } else
            handleStatusResult(result, true)
    }

    /**
     * Only send_otp leads to an action here; other statuses, including success, are ignored. A
     * null reference keeps the stored one, whereas handlePaymentStatus requires one.
     */
    private fun handleStatusResult(result: PaymentResult, isResend: Boolean) {
        val status = result.status
        if (result.reference != null) reference = result.reference!!

        when {
            !status!!.isBlank() && status.equals(PAY_STATUS_OTP, true) -> view.showOtpDialog(isResend, amountToPurchase)
        }
    }

    /**
     * Shared error path for the bank list, charge, birthday, OTP and payWithBank calls. A
     * throwable without a message shows an empty string.
     */
    private fun handleErrorWithSnackBar(e: Throwable) {
        Timber.e(e)
        view.showError(e.message ?: "")
    }

    /**
     * Payment statuses are compared with equals ignoring case, and AMOUNT_TO_PURCHASE is the key
     * of the intent extra read in onCreate.
     */
    companion object {
        private val AMOUNT_TO_PURCHASE = "amountToPurchase"
        private val PAY_STATUS_SUCCESS = "success"
        private val PAY_STATUS_BIRTHDAY = "send_birthday"
        private val PAY_STATUS_OTP = "send_otp"
        private val PAY_STATUS_PENDING = "pending"
        private val PAY_STATUS_TIMEOUT = "timeout"
        private val PAY_STATUS_FAILED = "failed"
    }
}
