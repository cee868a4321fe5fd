/*
 * Drives the cash-out screen. On start it either reports the country as unsupported or loads
 * earnings and saved banks together, then keeps the earnings, the bank list and the chosen bank id
 * for later actions. Each network action first runs the model's connectivity Completable, shows
 * the loader on subscribe, hides it in doFinally and registers its Disposable with the presenter.
 * The initial load, the account-list result and the cash-out start all reach selectBank; cashOut
 * then sends the chosen id and maps the response code to a view message.
 */
package app.cashout

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.base.BasePresenter
import app.base.LoaderNavigation
import app.countries.CountryRepository
import app.navigation.Navigation
import app.payment.ActivityHelper
import app.core2.SharedPreferencesRepository
import app.rx.addTo as register
import io.reactivex.rxkotlin.Singles
import com.lorberix.R
import com.lorberix.models.BaseResponseBean
import com.lorberix.models.earningHistory.TotalEarnings
import com.lorberix.models.savedBankList.UserBank
import timber.log.Timber

class EarningsPresenter(
    view: CashOutActivity,
    private val model: CashOutModel,
    private val navigation: Navigation,
    private val loaderNavigation: LoaderNavigation,
    private val sharedPreferencesRepository: SharedPreferencesRepository
) :
    BasePresenter<CashOutActivity>(view) {

    // "-1" stands for no bank chosen yet
    private var selectedBankId: String? = "-1"
    /**
     * Set on each successful load or cache fallback; while it is null, reselectBank does nothing.
     */
    private var banks: List<UserBank>? = null
    /**
     * Null until the first load; until then validateAmount treats the balance as 0 and
     * openCashOutConfirmation does nothing.
     */
    private var earnings: TotalEarnings? = null

    override fun onStart(intentBundle: Bundle, savedInstanceState: Bundle, uri: Uri?) {
        // Kenya is blocked only when the remote flag is off; any other country, or null, goes on
        // to loading.
        if (model.currentCountry == CountryRepository.kenya && !model.isCashOutEnabled()) {
            view.showCountryNotSupported()
        } else {
            loadEarningsAndBanks()
        }
    }

    fun isDefaultCountry(): Boolean {
        return model.currentCountry == CountryRepository.kenya
    }

    /**
     * The checks run in order, so 0 reports a problem even when there is a balance. With a balance
     * of 100.0, an amount of 150 shows not enough balance, while 100 or 80 enables the transfer
     * button.
     */
    fun validateAmount(amount: Int) {
        val balance = earnings?.earnings?.amount ?: 0.0
        when {
            amount == 0 -> {
                view.showCashoutProblem()
                view.setTransferEnabled(true)
            }
            balance <= 0 || balance < amount -> {
                view.showNotEnoughBalance()
                view.setTransferEnabled(true)
            }
            else -> view.enableTransferButton()
        }
    }

    fun reselectBank() {
        // Passing null makes selectBank fall back to the first bank, which replaces any earlier
        // choice.
        banks?.let { selectBank(it, null) }
    }

    private fun loadEarningsAndBanks() {
        // The zip succeeds only if both fetches succeed. Each fetch already falls back to its own
        // cache, so an error here means at least one source failed with nothing cached.
        val combinedObservable = Singles.zip(model.fetchEarnings(), model.fetchBanks())
        val d = model.isNetworkAvailable()
            .doOnSubscribe {
                loaderNavigation.show()
            }
            .andThen(combinedObservable)
            .doFinally { loaderNavigation.hide() }
            .subscribe(
                { this.onEarningsAndBanksLoaded(it) },
                { this.onEarningsAndBanksError(it) }
            )
        d.register(this)
    }

    fun getEarnings(): TotalEarnings? {
        return earnings
    }

    /**
     * Reloads the banks and selects bankId if the list contains it; on failure, the retry calls
     * this method again with the same id.
     */
    private fun loadSaveBanks(bankId: String?) {
        val d = model.isNetworkAvailable()
            .doOnSubscribe {
                loaderNavigation.show()
            }
            .doFinally { loaderNavigation.hide() }
            .andThen(model.fetchBanks())
            .subscribe(
                { banksList ->
                    selectBank(banksList, bankId)
                },
                createErrorHandler({ loadSaveBanks(bankId) })
            )
        d.register(this)
    }

    fun cashOut(amount: Int) {
        val d = model.isNetworkAvailable()
            .andThen(model.requestCashOut(amount, if (selectedBankId != "-1") selectedBankId else null))
            .doOnSubscribe {
                loaderNavigation.show()
            }
            .doFinally {
                loaderNavigation.hide()
            }
            .subscribe(
                { this.handleCashOutResult(it, amount) },
                { throwable ->
                    if (throwable.localizedMessage.equals(
                            context.getString(R.string.phone_number_required),
                            ignoreCase = true
                        ) ||
                        throwable.localizedMessage == context.getString(
                            R.string.phone_number_required
                        )
                    ) {
                        view.showAddMobileRequired()
                        view.setTransferEnabled(true)
                    } else {
                        view.showMessage(throwable.localizedMessage)
                        view.setTransferEnabled(true)
                    }
                }
            )

        d.register(this)
    }

    fun openBankList() {
        // Request code 6 is shared with openAddBankForResult; onActivityResult acts on it only
        // together with result code 49.
        navigation.openSelectAccount().startForResult(6)
    }

    /** A payout account is already chosen, so the transfer can go ahead securely. */
    fun isSecureTransferRequired(): Boolean = selectedBankId != null && selectedBankId != "-1"

    /** Cashing out starts by showing the payout account (or the add-bank prompt). */
    fun onCashOutStarted() = reselectBank()

    fun onGetCreditsClicked() {
        navigation.openCreditsShop(true).start()
    }

    fun onAddMobileClicked() {
        navigation.openProfile().start()
    }

    fun openSupport() {
        navigation.openFaq().start()
    }

    fun openCashOutConfirmation() {
        earnings?.let {
            loaderNavigation.hide()
            navigation.openEarningsHistory(it).start()
        }
    }

    fun openAddBankForResult() {
        loaderNavigation.hide()
        navigation.openAddBankActivity().startForResult(6)
    }

    private fun handleCashOutResult(result: BaseResponseBean, amount: Int) {
        // Amounts above 500 show the in-progress notice, and showCashOutSuccess then does nothing
        // for them. A code 200 with 600 shows only that notice, while with 300 it shows the
        // success view. Codes other than the four listed only re-enable the button.
        view.setTransferEnabled(true)
        if (amount > 500) {
            view.showCashOutInProgress(amount)
        }
        when (result.code) {
            200 -> {
                showCashOutSuccess(amount)
            }
            515 -> {
                view.showAddMobileRequired()
            }
            524 -> {
                view.showNotEnoughBalance()
            }
            523 -> {
                navigation.openAddBankActivity().start()
            }
        }
    }

    /**
     * Every returned result reloads earnings and banks. Only request 6 with result 49 also selects
     * the bank id the payout account list returned.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intentData: Intent?) {
        // This reload and loadSaveBanks run as separate subscriptions, and either may call
        // selectBank when it finishes, in whichever order their results arrive.
        loadEarningsAndBanks()
        if (requestCode == 6 && resultCode == 49) {
            val id = intentData!!.getStringExtra("bankId")
            loadSaveBanks(id)
        }
    }

    override fun onBackPressed(): Boolean {
        navigation.finish()
        return true
    }

    private fun showCashOutSuccess(amount: Int) {
        if (amount <= 500) {
            // For Kenya, a successful cash-out shows the amount input again instead of the
            // cashed-out message; both cases notify through ActivityHelper.
            if (model.currentCountry == CountryRepository.kenya) {
                view.showCashOutInput()
            } else {
                view.showCashedOut(amount)
            }
            ActivityHelper.notifyCashedOut(context)
        }
    }

    /**
     * An empty list leaves selectedBankId unchanged. Otherwise, with banks [a, b], bankId "b"
     * selects b, while null or an id not in the list selects a.
     */
    private fun selectBank(banks: List<UserBank>, bankId: String?) {
        when {
            banks.isEmpty() -> view.showAddBankAccount()
            else -> {
                if (bankId != null && banks.any { it.id == bankId }) {
                    selectedBankId = bankId
                    view.showBankAccount(banks.first { it.id == bankId })
                } else {
                    selectedBankId = banks.first().id
                    view.showBankAccount(banks.first())
                }
            }
        }
    }


    private fun showEarningsAndBanks(totalEarnings: TotalEarnings, userBanks: List<UserBank>) {
        earnings = totalEarnings

        view.showEarnings(totalEarnings)

        banks = userBanks
        // The cashoutEntireAmount flag controls only whether the amount input is shown; the
        // balance check in validateAmount is unchanged.
        if (totalEarnings.cashoutEntireAmount) {
            view.hideCashOutInput()
        } else {
            view.showCashOutInput()
        }
        // showEarnings re-arms the buy button, so a chosen account is shown again with its transfer click
        if (isSecureTransferRequired()) selectBank(userBanks, selectedBankId)
    }

    private fun onEarningsAndBanksLoaded(earningsAndBanks: Pair<TotalEarnings, List<UserBank>>) {
        showEarningsAndBanks(earningsAndBanks.first, earningsAndBanks.second)
    }

    // falls back to the cached earnings and banks when loading fails
    private fun onEarningsAndBanksError(e: Throwable) {
        // Offers a retry when either cache holds no data. Otherwise the cached pair is shown
        // instead of an error.
        if (sharedPreferencesRepository.getUserEarnings() == null || sharedPreferencesRepository.getUserBanks() == null) {
            createErrorHandler({ loadEarningsAndBanks() }).invoke(e)
        } else {
            // Each cache is read a second time here; the null check above is what lets both !!
            // reads succeed.
            showEarningsAndBanks(sharedPreferencesRepository.getUserEarnings()!!, sharedPreferencesRepository.getUserBanks()!!)
        }
    }

    /**
     * Logs the throwable and shows its message with an action that runs retry, so each caller
     * decides which load gets repeated.
     */
    private fun createErrorHandler(retry: () -> Unit): (Throwable) -> Unit {
        return { t ->
            Timber.e(t)
            view.showMessageWithAction(t.localizedMessage, retry)
        }
    }

}
