/*
 * Sits between a game home screen and its data sources, handing out remote-config values, stored
 * preference flags and RxJava streams for game, profile, socket, connectivity and timer data. The
 * ticker and countdown subscriptions live in two shared fields that startGameTicker replaces and
 * disposeTimers clears. Pending Google Play purchases flow from checkPurchase through
 * fetchSkuDetails and findSkuDetails to addPurchaseInBackend, which registers them with the
 * backend and then consumes them. Game play JSON held in shared preferences is re-sent by
 * sendPendingGamePlay, which scheduleGamePlayRetry runs after a random delay.
 */
package app.factory

import android.app.Activity
import android.content.Context
import android.net.NetworkInfo
import android.os.Handler
import app.core2.BillingManager
import app.core2.GameSocketService
import app.core2.RemoteConfigRepository
import app.core2.SharedPreferencesRepository
import app.countries.CountryRepository
import app.countries.CountrySelectionStore
import app.extensions.getPriceAmount
import app.game.AddCreditsPurchasedInGooglePlayUseCase
import app.game.BackgroundMusicPlayer
import app.game.CurrencyConverter
import app.game.FacebookLoginUseCase
import app.game.PracticeResultSubmitter
import app.game.ProfileLoader
import app.game.SendUserDataUseCase
import app.game.SignInByFirebaseAuthUseCase
import app.game.TickerSoundUseCase
import app.game.UserInfoSaver
import app.network.requests.GameDetailsRequest
import app.network.requests.PlayGameRequest
import app.network.requests.SchedulerHolder
import app.network.requests.UserDataRequest
import app.network.requests.WatchAsGuestRequest
import app.user.UserInfo
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.lorberix.domain.model.ShopItem
import com.lorberix.models.AmountWithCountry
import com.lorberix.models.gameDetailsHome.GameDetailsResponse
import com.lorberix.models.gameDetailsHome.GameDetailsResult
import com.lorberix.models.gameDetailsHome.GameDetailsUserInfo
import com.lorberix.models.playgame.GamePlay
import com.lorberix.models.playgame.GamePlayData
import com.lorberix.models.scarlet.messageType.WsMessage
import com.lorberix.models.v2.Country
import com.lorberix.models.v2.CreditsPurchaseResponse
import com.lorberix.models.v2.UserProfile
import com.lorberix.models.watchAsGuest.WatchAsGuest
import com.lorberix.ui.extensions.PaymentAlreadyRegisteredException
import com.lorberix.ui.home.NoStoreItemsFoundException
import com.ironsource.mediationsdk.IronSource
import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.Single
import io.reactivex.Completable
import timber.log.Timber
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.facebook.CallbackManager
import com.facebook.login.LoginResult
import io.reactivex.Observable
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork

class GameHomePresenter(
    private val context: Context,
    private val callCurrentOrMelraVexApiUseCase: GameDetailsRequest,
    private val callPlayGameApiUseCase: PlayGameRequest,
    private val watchAsGuestApiUseCase: WatchAsGuestRequest,
    callGetLiveUsersCountUseCase: SchedulerHolder,
    private val getUserRewardUseCase: UserDataRequest,
    private val gameRepository: GameSocketService,
    private val tickerSoundUseCase: TickerSoundUseCase,
    private val backgroundMusicUseCase: BackgroundMusicPlayer,
    private val sharedPreferencesRepository: SharedPreferencesRepository,
    private val countriesRepository: CountryRepository,
    private val saveUserInfoUseCase: UserInfoSaver,
    private val getUserInfoUseCase: ProfileLoader,
    private val sendUserGamePlayDataUseCase: SendUserDataUseCase,
    private val firebaseRemoteConfig: RemoteConfigRepository,
    private val googleStoreRepository: BillingManager,
    private val addCreditsPurchasedInGooglePlayUseCase: AddCreditsPurchasedInGooglePlayUseCase,
    private val signInByFirebaseAuthUseCase: SignInByFirebaseAuthUseCase,
    private val facebookUseCase: FacebookLoginUseCase,
    private val userCountryRepository: CountrySelectionStore,
    private val getGamePlayInfoUseCase: PracticeResultSubmitter,
    private val getLocalCurrencyUseCase: CurrencyConverter,
) {

    /**
     * Holds the subscription from the ticking branch of startGameTicker; it starts as an empty
     * disposable so that shouldTick and dispose() can take it before any game has run.
     */
    private var tickerDisposable: Disposable = Disposables.empty()
    /**
     * Holds the countdown subscription from startGameTicker; like tickerDisposable it starts
     * empty, so disposeTimers works even if no countdown was ever started.
     */
    private var backgroundMusicDisposable: Disposable = Disposables.empty()
    /**
     * Shared parser that sendPendingGamePlay uses to read the stored game play JSON; it is built
     * with no custom adapters.
     */
    val moshi: Moshi = Moshi.Builder().build()

    /**
     * Serves as a success callback where only errors need handling.
     */
    private fun noOp(): Unit = Unit

    fun scheduleGamePlayRetry() {
        // Random.nextLong(from, until) excludes the upper bound, so the delay falls in 1000..29999
        // ms, for example 12000 ms; spreading retries this way keeps them from all firing at the
        // same moment.
        val random: Long = Random.nextLong(CONNECTION_RETRY_DELAY_MILLI_SECONDS_DEFAULT, CONNECTION_RETRY_DELAY_MILLI_SECONDS_MAX)
        // Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread; the posted lambda keeps this presenter alive
        // until it runs.
        Handler().postDelayed(
            { sendPendingGamePlay(this) },
            random
        )
    }

    /**
     * Each getter in this block only forwards one remote-config property, read at call time; what
     * a caller gets depends on the property on the right, not on the method name.
     */
    fun fetchSupportEmail(): String = firebaseRemoteConfig.dashEarnedMessage
    fun fetchPrivacyUrl(): String = firebaseRemoteConfig.dashEarnedTitle
    fun fetchTermsUrl(): String = firebaseRemoteConfig.playButtonText

    fun fetchIsGameSoundEnabled(): Boolean = firebaseRemoteConfig.displayPrizeInLocalCurrency
    fun fetchAppStoreUrl(): String = firebaseRemoteConfig.videoRewardButtonText
    fun fetchShareMessage(): String = firebaseRemoteConfig.videoRewardMessage
    fun fetchHelpUrl(): String = firebaseRemoteConfig.videoRewardTitle
    fun fetchFaqUrl(): String = firebaseRemoteConfig.videoWatchedSuccessButtonText
    fun fetchPaymentUrl(): String = firebaseRemoteConfig.videoWatchedSuccessMessage
    fun fetchTutorialUrl(): String = firebaseRemoteConfig.videoWatchedSuccessTitle
    fun fetchLiveChatUrl(): String = firebaseRemoteConfig.homeBannerPlacementName
    /**
     * The currency sign comes from the country stored under the user's saved country code, not
     * from the game's own currency.
     */
    fun currencySign(): String =
        countriesRepository.getCountryByCode(sharedPreferencesRepository.userCountryCode).currencySign

    fun fetchMaxRoundCount(): Int = firebaseRemoteConfig.maxDiscountPercentage
    fun fetchRewardUrl(): String = firebaseRemoteConfig.postLiveGameRewardedVideoPlacementName
    fun fetchGameCurrencyRates(gameCurrency: String): Single<Map<String, Double>> {
        val usersCountry: Country =
            countriesRepository.getCountryByCode(sharedPreferencesRepository.userCountryCode)
        // Asks for rates from the game's currency to the currency of the user's saved country; the
        // map the converter returns is passed through unchanged.
        return getLocalCurrencyUseCase.convert(gameCurrency, usersCountry.currencyCode)
    }

    fun fetchIsDisplayAds(): Boolean = firebaseRemoteConfig.displayAds
    fun isRewardAdEnabled(): Boolean = firebaseRemoteConfig.showDiscountBundles
    fun fetchAdUnitId(): String = firebaseRemoteConfig.showFirstLaunchCopyMessage
    fun fetchIsInviteEnabled(): Boolean = firebaseRemoteConfig.showFirstLaunchDialog
    fun fetchInviteMessage(): String = firebaseRemoteConfig.showFirstLaunchIconUrl
    fun fetchIsLeaderboardEnabled(): Boolean = firebaseRemoteConfig.showHyperDialog
    fun fetchReferralCode(): String = firebaseRemoteConfig.showHyperIconUrl
    fun fetchSupportPhone(): String = firebaseRemoteConfig.showHyperMessageCopy
    fun fetchGameLogoUrl(): String = firebaseRemoteConfig.practiceButtonText

    fun initIronSource() {
        // The id is read from preferences twice, so the value passed to IronSource is the one
        // returned by the second read.
        if (sharedPreferencesRepository.userId != null) {
            IronSource.setUserId(sharedPreferencesRepository.userId)
        }
    }

    fun getUserInfo(): Single<UserInfo> = getUserInfoUseCase.loadProfile()
    fun getUserProfile(): Completable = getUserRewardUseCase.fetchUserData()

    fun startGameTicker(gameDurationMillis: Long): Disposable {
        // The argument is only converted with toInt() and then passed to shouldTick as the second
        // count.
        val second = (gameDurationMillis).toInt()
        // Checks the ticking window, passing 180 and 15 as its bounds.
        val doTickingSound = tickerSoundUseCase.shouldTick(
            second = second, tickingTime = TICKING_TIME_MAX,
            fireBallTickingTime = TICKING_TIME_SHOW_FIRE_BALL, tickerDisposable = tickerDisposable
        )
        // Checks the countdown window, passing 15 and 0 as its bounds.
        val doCountDownMusic = tickerSoundUseCase.shouldTick(
            second = second, tickingTime = TICKING_TIME_SHOW_FIRE_BALL,
            fireBallTickingTime = TICKING_TIME_MIN, tickerDisposable = backgroundMusicDisposable
        )
        // The countdown check comes first, so when both checks are true, the countdown replaces
        // the ticking sound.
        when {
            doCountDownMusic -> {
                // Stops any running ticking sound before the countdown music starts, so the two
                // never play together.
                tickerDisposable.dispose()
                backgroundMusicDisposable = tickerSoundUseCase.countdown(second)
                    .subscribe()
            }
            doTickingSound -> {
                tickerDisposable = backgroundMusicUseCase.playMusic()
                    .subscribe(
                        { noOp() },
                        Timber::e
                    )
            }
        }
        // The action reads both fields when it is disposed, not when it is created, so it also
        // stops subscriptions started by later calls.
        return Disposables.fromAction { disposeTimers(this) }
    }

    fun saveHasPlayedFirstGame() {
        // Sets the same flag that isShowTutorial reads, so after this call isShowTutorial returns
        // true.
        sharedPreferencesRepository.isHyperInviteDialogShown = true
    }

    fun gameSoundsEnabled(): Boolean = sharedPreferencesRepository.isAfterGame
    fun isVibrationEnabled(): Boolean = sharedPreferencesRepository.isAfterLiveGame
    fun isGuest(): Boolean = sharedPreferencesRepository.agent
    /**
     * None of these network calls sets a scheduler, so the caller picks the threads.
     */
    fun getGamesDetails(): Single<GameDetailsResponse> {
        return callCurrentOrMelraVexApiUseCase.fetchGameDetails()
    }

    fun isVip(): Boolean = sharedPreferencesRepository.isFirstLaunchDialogShown
    fun getPlayGame(gameId: String): Single<GamePlay> {
        return callPlayGameApiUseCase.playGame(gameId)
    }

    fun isShowTutorial(): Boolean = sharedPreferencesRepository.isHyperInviteDialogShown
    fun getWatchAsGuest(gameId: String): Single<WatchAsGuest> {
        return watchAsGuestApiUseCase.fetchWatchAsGuest(gameId)
    }

    fun initLiveConnection() {
        // gameMessages and liveState read streams from this same socket service and deliver them
        // on the main thread.
        gameRepository.connect()
    }

    fun checkPurchase() {
        // Returns early when no purchase is pending; if one exists, getPurchases is called again
        // to loop over all of them.
        val purchase = googleStoreRepository.getPurchases().firstOrNull()
        if (purchase != null)
            googleStoreRepository.getPurchases().forEach {
                // first() throws NoSuchElementException for a purchase that lists no SKU, which
                // ends the loop and leaves checkPurchase.
                val sku: String = it.skus.first()
                val skuDetails: Single<SkuDetails> =
                    fetchSkuDetails(sku)
                // The BiConsumer receives either the details or the error. The subscription is not
                // stored, so it cannot be cancelled from here.
                skuDetails.subscribe { details, e ->
                    if (details != null) {
                        // The backend call runs on the io scheduler, and its result or error comes
                        // back on the main thread.
                        addPurchase(it, details)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(::onPurchaseSuccess, ::logThrowable)
                    }
                    Timber.e(e)
                }
            }
    }

    /**
     * The backend response is dropped; consuming the purchase has already happened upstream in
     * addPurchaseInBackend.
     */
    private fun onPurchaseSuccess(creditsPurchaseResponse: CreditsPurchaseResponse) {}

    /**
     * Serves as the error callback for both purchase registration and sending pending game play.
     */
    private fun logThrowable(e: Throwable) {
        Timber.e(e)
    }

    fun loginFacebook(
        callbackManager: CallbackManager,
        activity: Activity,
    ): Single<LoginResult> =
        facebookUseCase.login(callbackManager, activity)

    fun fetchActiveCountry(): Observable<Country> =
        userCountryRepository.observeSelectedCountry()

    fun gameMessages(): Observable<WsMessage> =
        gameRepository.getMessages().observeOn(AndroidSchedulers.mainThread())

    fun getOnline(): Observable<Boolean> {
        return ReactiveNetwork.observeNetworkConnectivity(context.applicationContext)
            .map({ it.state() == NetworkInfo.State.CONNECTED })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun amountWithCountry(
        result: GameDetailsResult,
        prize: Double,
        countryCode: String,
    ): AmountWithCountry {
        // The country is resolved from the countryCode argument, not from the stored user country.
        return AmountWithCountry(prize, countriesRepository.getCountryByCode(countryCode))
    }

    fun liveState(): Observable<Boolean> =
        gameRepository.getConnectionState().observeOn(AndroidSchedulers.mainThread())

    fun startDelayTimer(delaySeconds: Long): Observable<Long> =
        Observable.timer(delaySeconds, TimeUnit.SECONDS)

    private fun addPurchaseInBackend(
        purchase: Purchase,
        skuDetails: SkuDetails,
    ): Single<CreditsPurchaseResponse> {
        // productId is the second value of the pair that findPurchaseForSku returns; amount and
        // currency come from the store's SKU details.
        return addCreditsPurchasedInGooglePlayUseCase.addCredits(
            purchaseToken = purchase.purchaseToken,
            productId = googleStoreRepository.findPurchaseForSku(skuDetails).second,
            amount = skuDetails.getPriceAmount(),
            currency = skuDetails.priceCurrencyCode
        ).flatMap { response ->
            googleStoreRepository.consumePurchase(purchase.purchaseToken)
                .toSingleDefault(response)
        }
            .onErrorResumeNext { e ->
                if (e is PaymentAlreadyRegisteredException) {
                    googleStoreRepository.consumePurchase(purchase.purchaseToken).andThen(Single.error(e))
                } else {
                    // Any other error leaves the purchase unconsumed, so the next checkPurchase
                    // finds it and tries it again.
                    Single.error(e)
                }
            }
    }

    fun countdownTimer(gameDurationMillis: Long): Observable<Long> =
        Observable.intervalRange(0L, gameDurationMillis, 0L, 1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())


    /**
     * Sends the pending game play data stored in shared preferences, if any, and clears it once the
     * server has taken it, so a failed send is tried again at the next start.
     */
    private fun sendPendingGamePlay(presenter: GameHomePresenter) {
        // The presenter parameter is the same instance that scheduleGamePlayRetry passes as this.
        presenter.sharedPreferencesRepository.userGamePlayData.takeIf { it.isNotEmpty() }
            ?.also({ str ->
                val objectMapper = presenter.moshi
                val userGameData: GamePlayData? =
                    objectMapper.adapter(GamePlayData::class.java).fromJson(str)
                userGameData?.also {
                    presenter.sendUserGamePlayDataUseCase.sendUserData(userGameData.gameId, str)
                        .subscribe({ presenter.sharedPreferencesRepository.userGamePlayData = "" }, ::logThrowable)
                }
            })
    }

    fun clearGamePlayInfo() {
        // Only delegates to startSubmission on the practice result submitter.
        getGamePlayInfoUseCase.startSubmission()
    }

    //Firebase


    fun fetchUserEmail(): String = firebaseRemoteConfig.creditEarnedTitle
    fun fetchUserId(): String = firebaseRemoteConfig.dashEarnedButtonText
    fun fetchUserAvatarUrl(): String = firebaseRemoteConfig.creditEarnedMessage
    fun fetchUserCountryCode(): String = firebaseRemoteConfig.creditEarnedButtonText
    /**
     * Its only caller is fetchUserProfile, which passes it as the third argument of signIn.
     */
    private fun fetchIsNetworkConnected(): Boolean = firebaseRemoteConfig.allocateNewUserCredits
    fun fetchUserProfile(
        token: String,
        email: String,
    ): Single<UserProfile> =
        signInByFirebaseAuthUseCase.signIn(token, email, fetchIsNetworkConnected())

    fun saveUserProfile(userInfo: GameDetailsUserInfo) = with(userInfo) {
        sharedPreferencesRepository.apply {
            // agent becomes true only when userType is exactly "2"; any other value, including
            // null, makes it false.
            agent = userInfo.userType == "2"
            // Null counters are stored as "0". creditPrice and leaderBoardDateEnd are stored as
            // they are.
            gamesPlayed = userInfo.totalGamePlayed ?: "0"
            totalDashes = userInfo.totalDashes ?: "0"
            totalCredits = userInfo.totalCredits ?: "0"
            oneCreditPrice = userInfo.creditPrice
            totalPoints = userInfo.totalPoints ?: "0"
            weeklyPoints = userInfo.weeklyPoints ?: "0"
            leaderboardEndDate = userInfo.leaderBoardDateEnd
        }
        // Inside with(userInfo), userId refers to the userInfo property, so the stored id is
        // copied onto the info before it is saved.
        userId = sharedPreferencesRepository.userId
        return@with saveUserInfoUseCase.saveUserInfo(userInfo)
    }

    private fun disposeTimers(presenter: GameHomePresenter) {
        // Disposing an already-disposed or empty disposable has no effect, so this can be called
        // repeatedly.
        presenter.backgroundMusicDisposable.dispose()
        presenter.tickerDisposable.dispose()
    }

    /**
     * Collects the SKU of every [ShopItem]: [ShopItem.ambassadorSku] for agents,
     * [ShopItem.productSku] for everyone else.
     */
    private val shopSkuIds: List<String>
        get() {
            // Recomputed on every access, so a change to the agent flag takes effect on the next
            // SKU query.
            return ShopItem.values().map {
                (if (sharedPreferencesRepository.agent) it.ambassadorSku else it.productSku)
            }
        }

    private fun fetchSkuDetails(sku: String): Single<SkuDetails> {
        // Queries every shop SKU, not only the requested one, and then picks the requested SKU out
        // of the result.
        return googleStoreRepository.querySkuDetails(shopSkuIds).map { map ->
            findSkuDetails(sku, map)
        }
    }

    /**
     * Picks the [SkuDetails] of the given SKU from the store result and throws
     * [NoStoreItemsFoundException] when the store returned no items.
     */
    private fun findSkuDetails(sku: String, it: Map<String, SkuDetails>): SkuDetails {
        if (it.isEmpty())
            throw NoStoreItemsFoundException()
        // first{} throws NoSuchElementException when the map has items but none with this SKU.
        // Either exception becomes the Single's error and reaches checkPurchase as e.
        return it.values.first { p -> p.sku == sku }
    }

    private fun addPurchase(
        purchase: Purchase,
        skuDetails: SkuDetails,
    ): Single<CreditsPurchaseResponse> {
        // Only delegates to addPurchaseInBackend.
        return addPurchaseInBackend(
            purchase,
            skuDetails
        )
    }

    companion object {
        /* Lower bound of the random delay before pending game play data is resent */
        private const val CONNECTION_RETRY_DELAY_MILLI_SECONDS_DEFAULT: Long = 1000L

        /* Upper bound (exclusive) of the random delay before pending game play data is resent */
        private const val CONNECTION_RETRY_DELAY_MILLI_SECONDS_MAX: Long = 30000L

        private const val TICKING_TIME_MIN = 0
        private const val TICKING_TIME_SHOW_FIRE_BALL = 15
        /**
         * 15 × 12 = 180, the upper bound of the ticking window.
         */
        private const val TICKING_TIME_MAX = TICKING_TIME_SHOW_FIRE_BALL * 12
    }
}
