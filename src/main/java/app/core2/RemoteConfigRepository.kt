/*
 * Wraps the shared Firebase Remote Config instance so the app can refresh remote settings and read
 * them as typed values. Construction loads in-app defaults from an XML resource and sets a
 * one-hour minimum fetch interval. fetchConfig turns a fetch-and-activate Task into an Rx
 * Completable. Each property getter reads one parameter, named by a ConfigKey, from the currently
 * active values on every access, so nothing is cached here. Values change only after a fetch has
 * been activated; until then, and for keys with no remote value, the XML defaults apply.
 */
package app.core2

import app.core2.RemoteConfigRepository.ConfigKey.*
import com.lorberix.R
import com.lorberix.models.GameRound
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import io.reactivex.Completable
import io.reactivex.CompletableEmitter

/**
 * Moshi is used only to parse the JSON held in the demo-questions parameter; every other getter
 * returns the Firebase value directly or narrowed to Int.
 */
class RemoteConfigRepository(private val moshi: Moshi) {
    /**
     * getInstance returns the default app's single shared instance, so every other holder of it
     * sees the same active values, and the defaults and settings applied here affect them too.
     */
    private val firebaseConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()!!

    /**
     * Both setters return Tasks that are not awaited, so defaults and settings are applied
     * asynchronously after construction returns.
     */
    init {
        // These defaults are what every getter returns before any fetch has been activated, and
        // for any key the remote template leaves unset.
        firebaseConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        // With a 3600-second minimum interval, a second fetch within an hour of the last
        // successful one is answered from the cached fetch rather than the network; for example,
        // two fetchConfig subscriptions thirty minutes apart yield one network request.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600L)
            .build()
        firebaseConfig.setConfigSettingsAsync(configSettings)
    }

    /**
     * Bridges the Task callbacks to the Rx emitter; the only caller passes this repository as
     * repo, so the instance used is always the shared one held in firebaseConfig.
     */
    private fun subscribeToFetch(repo: RemoteConfigRepository, emitter: CompletableEmitter) {

        // fetchAndActivate downloads values and then makes them active, so getters see the new
        // values as soon as the success listener runs; Task listeners added without an executor
        // run on the main thread.
        repo.firebaseConfig.fetchAndActivate()
            .addOnSuccessListener { onFetchSucceeded(emitter, it) }
            .addOnFailureListener { onFetchFailed(emitter, it) }
    }

    /**
     * The Boolean from the Task says whether newly fetched values were activated; it is ignored,
     * so the Completable completes both when values changed and when the cached ones were already
     * current.
     */
    private fun onFetchSucceeded(emitter: CompletableEmitter, it: Boolean) = emitter.onComplete()

    /**
     * tryOnError, unlike onError, drops the error and returns false when the subscriber has
     * already disposed, instead of sending it to the global RxJava error handler.
     */
    private fun onFetchFailed(emitter: CompletableEmitter, ex: Exception) = emitter.tryOnError(ex)

    // Completes when the remote values have been fetched; a failed fetch is passed to the emitter.
    fun fetchConfig(): Completable {
        // Completable.create runs its block once per subscription, so nothing is fetched until
        // subscribe is called and each new subscriber starts its own fetchAndActivate; disposing
        // does not cancel a Task already started.
        return Completable.create { subscribeToFetch(this@RemoteConfigRepository, it) }
    }

    /**
     * Each constant's fieldName is the exact parameter name looked up in the remote template and
     * in the defaults XML; changing a fieldName changes which parameter is read, while renaming a
     * constant changes nothing remotely.
     */
    enum class ConfigKey(val fieldName: String) {
        DEMO_QUESTIONS("demoQuestions"),
        DEMO_GAME_QUESTIONS("demoGameQuestions"),
        DEMO_GAME_ANSWER_TIME("demoGameAnswerTime"),
        SHOW_KENYA_CASH_OUTS("showKenyaCashOuts"),
        FORCE_UPDATE_TITLE("forceUpdateTitle"),
        FORCE_UPDATE_DESCRIPTION("forceUpdateDescription"),
        AMBASSADOR_TRAINING_LINK("ambassadorTrainingLink"),
        INSTAGRAM_LINK("instagramLink"),
        FACEBOOK_LINK("facebookLink"),
        EMAIL_LINK("emailLink"),
        SHOW_FIRST_LAUNCH_ICON_URL("showFirstLaunchIconUrl"),
        SHOW_FIRST_LAUNCH_COPY_MESSAGE("showFirstLaunchCopyMessage"),
        SHOW_HYPER_ICON_URL("showHyperIconUrl"),
        SHOW_HYPER_MESSAGE_COPY("showHyperMessageCopy"),
        SHOW_HIGHEST_SCORE("showHighestScore"),
        SHOW_AVERAGE_SCORE("showAverageScore"),
        CREDIT_BUNDLE_1("creditBundle1"),
        CREDIT_BUNDLE_AMBASSADOR_1("creditBundleAmbassador1"),
        CREDIT_EARNINGS_BUNDLE_1("creditEarningsBundle1"),
        CREDIT_BUNDLE_2("creditBundle2"),
        CREDIT_BUNDLE_AMBASSADOR_2("creditBundleAmbassador2"),
        CREDIT_EARNINGS_BUNDLE_2("creditEarningsBundle2"),
        CREDIT_BUNDLE_3("creditBundle3"),
        CREDIT_BUNDLE_AMBASSADOR_3("creditBundleAmbassador3"),
        CREDIT_EARNINGS_BUNDLE_3("creditEarningsBundle3"),
        CREDIT_BUNDLE_4("creditBundle4"),
        CREDIT_BUNDLE_AMBASSADOR_4("creditBundleAmbassador4"),
        CREDIT_EARNINGS_BUNDLE_4("creditEarningsBundle4"),
        CREDIT_BUNDLE_5("creditBundle5"),
        CREDIT_BUNDLE_AMBASSADOR_5("creditBundleAmbassador5"),
        CREDIT_EARNINGS_BUNDLE_5("creditEarningsBundle5"),
        SHOW_HYPER_DIALOG("showHyperDialog"),
        SHOW_FIRST_LAUNCH_DIALOG("showFirstLaunchDialog"),
        DISPLAY_ADS("displayAds"),
        CREDIT_EARNED_MESSAGE("creditEarnedMessage"),
        CREDIT_EARNED_TITLE("creditEarnedTitle"),
        CREDIT_EARNED_BUTTON_TEXT("creditEarnedButtonText"),
        DASH_EARNED_MESSAGE("dashEarnedMessage"),
        DASH_EARNED_TITLE("dashEarnedTitle"),
        DASH_EARNED_BUTTON_TEXT("dashEarnedButtonText"),
        VIDEO_WATCHED_SUCCESS_TITLE("videoWatchedSuccessTitle"),
        VIDEO_WATCHED_SUCCESS_MESSAGE("videoWatchedSuccessMessage"),
        VIDEO_WATCHED_SUCCESS_BUTTON_TEXT("videoWatchedSuccessButtonText"),
        PRACTICE_BUTTON_TEXT("practiceButtonText"),
        PLAY_BUTTON_TEXT("playButtonText"),
        VIDEO_REWARD_TITLE("videoRewardTitle"),
        VIDEO_REWARD_MESSAGE("videoRewardMessage"),
        VIDEO_REWARD_BUTTON_TEXT("videoRewardButtonText"),
        POINTS_POP_UP_TITLE("pointsPopUpTitle"),
        POINTS_POP_UP_SUB_TEXT("pointsPopUpSubText"),
        /**
         * The fieldName here is singular ("extraPoint"), unlike the plural constant and property
         * names, and it is this string that must match the remote parameter.
         */
        EXTRA_POINTS_BUTTON_TEXT("extraPointButtonText"),
        SHOW_DASH_SCREEN("showDashScreen"),
        SHOW_OFFERWALL_BUTTON("showOfferwallButton"),
        SHOW_REWARDED_VIDEO_BUTTON("showRewardedVideoButton"),
        SHOW_SKIP_BUTTON("showSkipButton"),
        SKIP_TEXT("skipText"),
        ALLOCATE_NEW_USER_CREDITS("allocateNewUserCredits"),
        REFERRAL_CODE_ENABLED("referralCodeEnabled"),
        /**
         * These constants end in PLACEMENT_NAME, but their parameter names end in just
         * "Placement", so the remote keys must omit "Name".
         */
        HOME_BANNER_PLACEMENT_NAME("homeBannerPlacement"),
        UPCOMING_GAME_BANNER_PLACEMENT_NAME("upcomingGameBannerPlacement"),
        FUN_FACT_BANNER_PLACEMENT_NAME("funFactBannerPlacement"),
        SHOP_REWARDED_VIDEO_PLACEMENT_NAME("shopRewardedVideoPlacement"),
        POST_LIVE_GAME_REWARDED_VIDEO_PLACEMENT_NAME("postLiveGameRewardedVideoPlacement"),
        POST_PRACTICE_GAME_INTERSTITIAL_PLACEMENT_NAME("postPracticeGameInterstitialPlacement"),
        DISPLAY_PRIZE_IN_LOCAL_CURRENCY("displayPrizeInLocalCurrency"),
        USE_PLATFORM_PAYMENTS("usePlatformPayments"),
        DISCOUNT_CREDIT_BUNDLE_1("discountCreditBundle1"),
        DISCOUNT_CREDIT_BUNDLE_2("discountCreditBundle2"),
        DISCOUNT_CREDIT_BUNDLE_3("discountCreditBundle3"),
        DISCOUNT_CREDIT_BUNDLE_4("discountCreditBundle4"),
        DISCOUNT_CREDIT_BUNDLE_5("discountCreditBundle5"),
        DISCOUNT_PERCENTAGE_BUNDLE_1("discountPercentageBundle1"),
        DISCOUNT_PERCENTAGE_BUNDLE_2("discountPercentageBundle2"),
        DISCOUNT_PERCENTAGE_BUNDLE_3("discountPercentageBundle3"),
        DISCOUNT_PERCENTAGE_BUNDLE_4("discountPercentageBundle4"),
        DISCOUNT_PERCENTAGE_BUNDLE_5("discountPercentageBundle5"),
        SHOW_DISCOUNT_BUNDLES("showDiscountBundles"),
        MAX_DISCOUNT_PERCENTAGE("maxDiscountPercentage"),
        PLATFORM_DISCOUNT_BUNDLE_1("platformDiscountBundle1"),
        PLATFORM_DISCOUNT_BUNDLE_2("platformDiscountBundle2"),
        PLATFORM_DISCOUNT_BUNDLE_3("platformDiscountBundle3"),
        PLATFORM_DISCOUNT_BUNDLE_4("platformDiscountBundle4"),
        PLATFORM_DISCOUNT_BUNDLE_5("platformDiscountBundle5"),
        AMBASSADOR_DESCRIPTION("ambassadorDescription")
    }

    /**
     * getLong returns 0 when the key has no active or default value; toInt keeps only the low 32
     * bits, so a remote value of 4294967297 would read as 1.
     */
    val demoGameQuestions: Int
        get() = firebaseConfig.getLong(DEMO_GAME_QUESTIONS.fieldName).toInt()
    val demoGameAnswerTime: Int
        get() = firebaseConfig.getLong(DEMO_GAME_ANSWER_TIME.fieldName).toInt()
    /**
     * getBoolean returns false when the key has no active or default value, so a flag missing from
     * both hides its feature.
     */
    val displayAds: Boolean
        get() = firebaseConfig.getBoolean(DISPLAY_ADS.fieldName)
    val showKenyaCashOuts: Boolean
        get() = firebaseConfig.getBoolean(ConfigKey.SHOW_KENYA_CASH_OUTS.fieldName)
    /**
     * getString returns an empty string for a key with no active or default value, so link getters
     * never return null.
     */
    val ambassadorTrainingLink: String
        get() = firebaseConfig.getString(ConfigKey.AMBASSADOR_TRAINING_LINK.fieldName)
    val instagramLink: String
        get() = firebaseConfig.getString(ConfigKey.INSTAGRAM_LINK.fieldName)

    /**
     * Bundle values are returned as raw strings with no parsing or validation; callers interpret
     * their content. The ambassador, earnings and plain bundle groups each run from 1 to 5 with
     * matching keys.
     */
    val creditBundleAmbassador1: String
        get() = firebaseConfig.getString(ConfigKey.CREDIT_BUNDLE_AMBASSADOR_1.fieldName)
    val creditBundleAmbassador2: String
        get() = firebaseConfig.getString(ConfigKey.CREDIT_BUNDLE_AMBASSADOR_2.fieldName)
    val creditBundleAmbassador3: String
        get() = firebaseConfig.getString(ConfigKey.CREDIT_BUNDLE_AMBASSADOR_3.fieldName)
    val creditBundleAmbassador4: String
        get() = firebaseConfig.getString(ConfigKey.CREDIT_BUNDLE_AMBASSADOR_4.fieldName)
    val creditBundleAmbassador5: String
        get() = firebaseConfig.getString(ConfigKey.CREDIT_BUNDLE_AMBASSADOR_5.fieldName)
    val creditEarningsBundle1: String
        get() = firebaseConfig.getString(ConfigKey.CREDIT_EARNINGS_BUNDLE_1.fieldName)
    val creditEarningsBundle2: String
        get() = firebaseConfig.getString(ConfigKey.CREDIT_EARNINGS_BUNDLE_2.fieldName)
    val creditEarningsBundle3: String
        get() = firebaseConfig.getString(ConfigKey.CREDIT_EARNINGS_BUNDLE_3.fieldName)
    val creditEarningsBundle4: String
        get() = firebaseConfig.getString(ConfigKey.CREDIT_EARNINGS_BUNDLE_4.fieldName)
    val creditEarningsBundle5: String
        get() = firebaseConfig.getString(ConfigKey.CREDIT_EARNINGS_BUNDLE_5.fieldName)
    val creditBundle1: String
        get() = firebaseConfig.getString(ConfigKey.CREDIT_BUNDLE_1.fieldName)
    val creditBundle2: String
        get() = firebaseConfig.getString(ConfigKey.CREDIT_BUNDLE_2.fieldName)
    val creditBundle3: String
        get() = firebaseConfig.getString(ConfigKey.CREDIT_BUNDLE_3.fieldName)
    val creditBundle4: String
        get() = firebaseConfig.getString(ConfigKey.CREDIT_BUNDLE_4.fieldName)
    val creditBundle5: String
        get() = firebaseConfig.getString(ConfigKey.CREDIT_BUNDLE_5.fieldName)

    /**
     * Discount credit bundles are also raw strings, unlike the platform discount bundles further
     * down, which are read as numbers.
     */
    val discountCreditBundle1: String
        get() = firebaseConfig.getString(DISCOUNT_CREDIT_BUNDLE_1.fieldName)
    val discountCreditBundle2: String
        get() = firebaseConfig.getString(DISCOUNT_CREDIT_BUNDLE_2.fieldName)
    val discountCreditBundle3: String
        get() = firebaseConfig.getString(DISCOUNT_CREDIT_BUNDLE_3.fieldName)
    val discountCreditBundle4: String
        get() = firebaseConfig.getString(DISCOUNT_CREDIT_BUNDLE_4.fieldName)
    val discountCreditBundle5: String
        get() = firebaseConfig.getString(DISCOUNT_CREDIT_BUNDLE_5.fieldName)

    /**
     * Percentages are narrowed from Long with no range check, so a remote value outside 0 to 100
     * reaches callers unchanged.
     */
    val discountPercentageBundle1: Int
        get() = firebaseConfig.getLong(DISCOUNT_PERCENTAGE_BUNDLE_1.fieldName).toInt()
    val discountPercentageBundle2: Int
        get() = firebaseConfig.getLong(DISCOUNT_PERCENTAGE_BUNDLE_2.fieldName).toInt()
    val discountPercentageBundle3: Int
        get() = firebaseConfig.getLong(DISCOUNT_PERCENTAGE_BUNDLE_3.fieldName).toInt()
    val discountPercentageBundle4: Int
        get() = firebaseConfig.getLong(DISCOUNT_PERCENTAGE_BUNDLE_4.fieldName).toInt()
    val discountPercentageBundle5: Int
        get() = firebaseConfig.getLong(DISCOUNT_PERCENTAGE_BUNDLE_5.fieldName).toInt()
    val facebookLink: String
        get() = firebaseConfig.getString(ConfigKey.FACEBOOK_LINK.fieldName)
    /**
     * Placement names are passed through as plain strings; an empty result means the key is set
     * neither remotely nor in the defaults.
     */
    val funFactBannerPlacementName: String
        get() = firebaseConfig.getString(ConfigKey.FUN_FACT_BANNER_PLACEMENT_NAME.fieldName)
    val homeBannerPlacementName: String
        get() = firebaseConfig.getString(ConfigKey.HOME_BANNER_PLACEMENT_NAME.fieldName)
    val emailLink: String
        get() = firebaseConfig.getString(ConfigKey.EMAIL_LINK.fieldName)
    /**
     * The annotation declares IOException on the generated getter so Java callers must handle it;
     * Moshi's fromJson throws IOException subclasses for malformed JSON or JSON that does not
     * match GameRound.
     */
    @get:Throws(IOException::class)
    val demoQuestions: List<GameRound>
        get() = with(DEMO_QUESTIONS) {
            // with(DEMO_QUESTIONS) makes fieldName refer to that constant's parameter name inside
            // this block.
            val stringValue = firebaseConfig.getString(fieldName)

            // An unset parameter reads as an empty string and gives an empty list without parsing;
            // any other value must be a JSON array of GameRound objects, and a literal JSON null
            // makes fromJson return null, which the !! assertion turns into an exception.
            if (stringValue.isEmpty())
                emptyList()
            else
                moshi.adapter<List<GameRound>>(
                    Types.newParameterizedType(List::class.java, GameRound::class.java)
                ).fromJson(stringValue)!!
        }
    /**
     * The hyper dialog is driven by three parameters read independently: this flag, an icon URL
     * and a message, with no check that the strings are non-empty when the flag is true.
     */
    val showHyperDialog: Boolean
        get() = firebaseConfig.getBoolean(SHOW_HYPER_DIALOG.fieldName)
    val showHyperIconUrl: String
        get() = firebaseConfig.getString(SHOW_HYPER_ICON_URL.fieldName)
    val showHyperMessageCopy: String
        get() = firebaseConfig.getString(SHOW_HYPER_MESSAGE_COPY.fieldName)
    /**
     * The first-launch dialog uses the same pattern of a flag plus icon URL and message text.
     */
    val showFirstLaunchDialog: Boolean
        get() = firebaseConfig.getBoolean(SHOW_FIRST_LAUNCH_DIALOG.fieldName)
    val showFirstLaunchIconUrl: String
        get() = firebaseConfig.getString(SHOW_FIRST_LAUNCH_ICON_URL.fieldName)
    val showFirstLaunchCopyMessage: String
        get() = firebaseConfig.getString(SHOW_FIRST_LAUNCH_COPY_MESSAGE.fieldName)
    /**
     * Dialog titles, messages and button labels come straight from remote strings, so their
     * wording can change on the next activated fetch without an app update.
     */
    val creditEarnedTitle: String
        get() = firebaseConfig.getString(ConfigKey.CREDIT_EARNED_TITLE.fieldName)
    val creditEarnedMessage: String
        get() = firebaseConfig.getString(ConfigKey.CREDIT_EARNED_MESSAGE.fieldName)
    val creditEarnedButtonText: String
        get() = firebaseConfig.getString(ConfigKey.CREDIT_EARNED_BUTTON_TEXT.fieldName)
    val dashEarnedTitle: String
        get() = firebaseConfig.getString(ConfigKey.DASH_EARNED_TITLE.fieldName)
    val dashEarnedMessage: String
        get() = firebaseConfig.getString(ConfigKey.DASH_EARNED_MESSAGE.fieldName)
    val dashEarnedButtonText: String
        get() = firebaseConfig.getString(ConfigKey.DASH_EARNED_BUTTON_TEXT.fieldName)
    val playButtonText: String
        get() = firebaseConfig.getString(ConfigKey.PLAY_BUTTON_TEXT.fieldName)
    val practiceButtonText: String
        get() = firebaseConfig.getString(ConfigKey.PRACTICE_BUTTON_TEXT.fieldName)
    /**
     * The force-update title and description are plain strings; this class holds no version number
     * or check of its own.
     */
    val forceUpdateDescription: String
        get() = firebaseConfig.getString(ConfigKey.FORCE_UPDATE_DESCRIPTION.fieldName)
    val ambassadorDescription: String
        get() = firebaseConfig.getString(ConfigKey.AMBASSADOR_DESCRIPTION.fieldName)
    val forceUpdateTitle: String
        get() = firebaseConfig.getString(ConfigKey.FORCE_UPDATE_TITLE.fieldName)
    val videoRewardTitle: String
        get() = firebaseConfig.getString(ConfigKey.VIDEO_REWARD_TITLE.fieldName)
    val videoRewardMessage: String
        get() = firebaseConfig.getString(ConfigKey.VIDEO_REWARD_MESSAGE.fieldName)
    val videoRewardButtonText: String
        get() = firebaseConfig.getString(ConfigKey.VIDEO_REWARD_BUTTON_TEXT.fieldName)
    val videoWatchedSuccessTitle: String
        get() = firebaseConfig.getString(ConfigKey.VIDEO_WATCHED_SUCCESS_TITLE.fieldName)
    val videoWatchedSuccessMessage: String
        get() = firebaseConfig.getString(ConfigKey.VIDEO_WATCHED_SUCCESS_MESSAGE.fieldName)
    val videoWatchedSuccessButtonText: String
        get() = firebaseConfig.getString(ConfigKey.VIDEO_WATCHED_SUCCESS_BUTTON_TEXT.fieldName)
    val pointsPopUpSubText: String
        get() = firebaseConfig.getString(ConfigKey.POINTS_POP_UP_SUB_TEXT.fieldName)
    val pointsPopUpTitle: String
        get() = firebaseConfig.getString(ConfigKey.POINTS_POP_UP_TITLE.fieldName)
    val extraPointsButtonText: String
        get() = firebaseConfig.getString(ConfigKey.EXTRA_POINTS_BUTTON_TEXT.fieldName)
    /**
     * Visibility flags read false when absent from both remote and default values, which hides the
     * related screen or button.
     */
    val showDashScreen: Boolean
        get() = firebaseConfig.getBoolean(ConfigKey.SHOW_DASH_SCREEN.fieldName)
    val showOfferwallButton: Boolean
        get() = firebaseConfig.getBoolean(ConfigKey.SHOW_OFFERWALL_BUTTON.fieldName)
    val showRewardedVideoButton: Boolean
        get() = firebaseConfig.getBoolean(ConfigKey.SHOW_REWARDED_VIDEO_BUTTON.fieldName)
    val showSkipButton: Boolean
        get() = firebaseConfig.getBoolean(ConfigKey.SHOW_SKIP_BUTTON.fieldName)
    val skipText: String
        get() = firebaseConfig.getString(ConfigKey.SKIP_TEXT.fieldName)
    /**
     * Like the other placement names, these read an empty string when the parameter is set neither
     * remotely nor in the defaults.
     */
    val upcomingGameBannerPlacementName: String
        get() = firebaseConfig.getString(ConfigKey.UPCOMING_GAME_BANNER_PLACEMENT_NAME.fieldName)
    val shopRewardedVideoPlacementName: String
        get() = firebaseConfig.getString(ConfigKey.SHOP_REWARDED_VIDEO_PLACEMENT_NAME.fieldName)
    val postLiveGameRewardedVideoPlacementName: String
        get() = firebaseConfig.getString(ConfigKey.POST_LIVE_GAME_REWARDED_VIDEO_PLACEMENT_NAME.fieldName)
    val postPracticeGameInterstitialPlacementName: String
        get() = firebaseConfig.getString(ConfigKey.POST_PRACTICE_GAME_INTERSTITIAL_PLACEMENT_NAME.fieldName)
    /**
     * Read fresh on every access, so code that stores the result keeps the old value after a later
     * fetch is activated.
     */
    val displayPrizeInLocalCurrency: Boolean
        get() = firebaseConfig.getBoolean(ConfigKey.DISPLAY_PRIZE_IN_LOCAL_CURRENCY.fieldName)
    val allocateNewUserCredits: Boolean
        get() = firebaseConfig.getBoolean(ConfigKey.ALLOCATE_NEW_USER_CREDITS.fieldName)

    /**
     * A function rather than a property, but it reads the active value on every call in the same
     * way as the property getters.
     */
    fun isReferralCodeEnabled(): Boolean = firebaseConfig.getBoolean(ConfigKey.REFERRAL_CODE_ENABLED.fieldName)
    val usePlatformPayments: Boolean
        get() = firebaseConfig.getBoolean(ConfigKey.USE_PLATFORM_PAYMENTS.fieldName)
    val showDiscountBundles: Boolean
        get() = firebaseConfig.getBoolean(ConfigKey.SHOW_DISCOUNT_BUNDLES.fieldName)
    /**
     * Narrowed from Long like the other integer values, with no clamping to a percentage range.
     */
    val maxDiscountPercentage: Int
        get() = firebaseConfig.getLong(ConfigKey.MAX_DISCOUNT_PERCENTAGE.fieldName).toInt()
    /**
     * Platform discount bundles are read as integers, so a non-numeric remote string reads as 0;
     * the five keys follow the same 1-to-5 numbering as the other bundle groups.
     */
    val platformDiscountBundle1: Int
        get() = firebaseConfig.getLong(ConfigKey.PLATFORM_DISCOUNT_BUNDLE_1.fieldName).toInt()
    val platformDiscountBundle2: Int
        get() = firebaseConfig.getLong(ConfigKey.PLATFORM_DISCOUNT_BUNDLE_2.fieldName).toInt()
    val platformDiscountBundle3: Int
        get() = firebaseConfig.getLong(ConfigKey.PLATFORM_DISCOUNT_BUNDLE_3.fieldName).toInt()
    val platformDiscountBundle4: Int
        get() = firebaseConfig.getLong(ConfigKey.PLATFORM_DISCOUNT_BUNDLE_4.fieldName).toInt()
    val platformDiscountBundle5: Int
        get() = firebaseConfig.getLong(ConfigKey.PLATFORM_DISCOUNT_BUNDLE_5.fieldName).toInt()
}
