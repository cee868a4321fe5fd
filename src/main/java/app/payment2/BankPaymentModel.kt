/*
 * Gives the payment screen one object for bank, card, charge and verification requests, returned
 * as RxJava Single or Completable values that do nothing until subscribed. Most network methods
 * pass their arguments unchanged to one injected request object. payWithBank is the exception: it
 * turns the amount into a string and splits the optional BankAccount into its fields. The stored
 * e-mail address and user name are read from and written to SharedPreferencesRepository on each
 * call.
 */
package app.payment2

import app.core2.SharedPreferencesRepository
import app.game.NetworkConnectivityChecker
import app.network.requests.BankDetailApiUseCase
import app.network.requests.BankListRepository
import app.network.requests.CardListingRepository
import app.network.requests.DeleteBankApiUseCase
import app.network.requests.DeleteSavedCardApiUseCase
import app.network.requests.PayWithBankUseCase
import app.network.requests.SchedulerHolderRepository
import app.network.requests.UserBankListRequest
import app.payment4.BirthdayRepository
import app.payment4.ChargeRepository
import app.payment4.OtpRepository
import com.lorberix.models.bankList.Bank
import com.lorberix.models.cardListing.CardListingResponse
import com.lorberix.models.payWithBank.PayWithBankResponse
import com.lorberix.models.paymentModel.PaymentResult
import com.lorberix.models.savedBankList.UserBank
import io.reactivex.Completable
import io.reactivex.Single
import payment.BankAccount

/**
 * Holds one request object per operation. The presenter puts isNetworkAvailable in front of every
 * request it makes, so these methods do not check connectivity themselves.
 */
class BankPaymentModel(
        private val getUserBanksApiUseCase: UserBankListRequest,
        private val getCardListingsApiUseCase: CardListingRepository,
        private val getBankListApiUseCase: BankListRepository,
        getBuyCreditsApiUseCase: SchedulerHolderRepository,
        private val deleteSavedCardApiUseCase: DeleteSavedCardApiUseCase,
        private val chargeApiUseCase: ChargeRepository,
        private val submitBirthdayApiUseCase: BirthdayRepository,
        private val submitOtpApiUseCase: OtpRepository,
        private val creditFromBankApiUseCase: PayWithBankUseCase,
        private val bankDetailApiUseCase: BankDetailApiUseCase,
        private val deleteBankApiUseCase: DeleteBankApiUseCase,
        private val sharedPreferencesRepository: SharedPreferencesRepository,
        private val networkStateUseCase: NetworkConnectivityChecker) {
    /**
     * The amount is sent as its decimal string, so 500 becomes "500". With a null bankAccount, the
     * account number, bank code and bank name are all sent as null, while userName is sent as
     * given.
     */
    fun payWithBank(amount: Int, reference: String, makeDefault: String, bankAccount: BankAccount?, userName: String?): Single<PayWithBankResponse> {
        return creditFromBankApiUseCase.payWithBank(amount.toString(), reference, makeDefault,
                bankAccount?.accountNumber, bankAccount?.bankCode, bankAccount?.bankName, userName)
    }

    /**
     * Completes with no value; the presenter refreshes the bank list when this completes.
     */
    fun deleteBank(bankId: String): Completable {
        return deleteBankApiUseCase.deleteBank(bankId)
    }

    fun deleteSavedCard(cardId: String): Completable {
        return deleteSavedCardApiUseCase.deleteSavedCard((cardId))
    }

    fun getBankList(): Single<List<Bank>> {
        return getBankListApiUseCase.getBanks()
    }

    /**
     * count is passed through as a string; the presenter's first load passes "0".
     */
    fun getCardListings(count: String): Single<CardListingResponse> {
        return getCardListingsApiUseCase.getCardListing(count)
    }

    fun getUserBanks(): Single<List<UserBank>> {
        return getUserBanksApiUseCase.fetchUserBanks()
    }

    /**
     * This reads SharedPreferencesRepository on every call and caches nothing. An address stored through setEmail is
     * what the next caller reads here.
     */
    fun getEmail(): String {
        return sharedPreferencesRepository.email
    }

    /**
     * Read fresh on each call; the presenter sends it with payWithBank only when a bank account
     * has been selected.
     */
    fun getUserName(): String {
        return sharedPreferencesRepository.userName
    }

    /**
     * Completes when the device is connected. The presenter chains each request after this with
     * andThen, so an error here ends the chain before the request is subscribed.
     */
    fun isNetworkAvailable(): Completable {
        return networkStateUseCase.checkConnectivity()
    }

    /**
     * The order here is amount, bankCode, number, while the presenter's chargeBankAccount takes
     * number, bankCode, amount, so callers must match this order.
     */
    fun charge(amount: Int, bankCode: String, number: String): Single<PaymentResult> {
        return chargeApiUseCase.charge(amount, bankCode, number)
    }

    fun addBankDetails(isDefault: Boolean, accountNumber: String, bankCode: String, name: String): Completable {
        return bankDetailApiUseCase.addBankDetails(isDefault, accountNumber, bankCode, name)
    }

    /**
     * Writes straight to SharedPreferencesRepository; the presenter calls this only after the
     * address passes its e-mail check.
     */
    fun setEmail(newEmail: String) {
        sharedPreferencesRepository.email = newEmail
    }

    /**
     * reference links the birthday answer to the charge result that asked for it; the returned
     * status decides the presenter's next step.
     */
    fun submitBirthday(birthday: String, reference: String): Single<PaymentResult> {
        return submitBirthdayApiUseCase.submitBirthday(birthday, reference)
    }

    /**
     * Also sends the current reference; the returned PaymentResult may carry a new reference that
     * the presenter keeps for payWithBank.
     */
    fun submitOtp(otp: String, reference: String): Single<PaymentResult> {
        return submitOtpApiUseCase.submitOtp(otp, reference)
    }
}
