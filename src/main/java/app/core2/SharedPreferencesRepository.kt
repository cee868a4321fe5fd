package app.core2

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import androidx.core.content.edit
import app.core2.PreferenceKey.*
import app.extensions.booleanPreference
import app.extensions.intPreference
import app.extensions.longPreference
import app.extensions.observeBoolean
import app.extensions.observeString
import app.extensions.observeStringSet
import app.extensions.stringPreference
import app.extensions.stringSetPreference
import com.lorberix.models.dashBundles.DashBundleResponse
import com.lorberix.models.earningHistory.TotalEarnings
import com.lorberix.models.pointsconfiguration.PointConfigResult
import com.lorberix.models.savedBankList.UserBank
import com.lorberix.models.v2.UserProfile
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Observable
import org.joda.time.format.DateTimeFormatter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Typed view over one SharedPreferences file. Scalar values use delegated properties keyed by
 * PreferenceKey; larger objects are stored as Moshi JSON strings under their own keys.
 */
class SharedPreferencesRepository(
    private val context: Context,
    private val sharedPrefs: SharedPreferences,
    dateTimeFormatter: DateTimeFormatter,
) {
    private val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    var advertisingId: String by stringPreference(sharedPrefs, ADVERTISING_ID.key)
    var accessToken: String by stringPreference(sharedPrefs, ACCESS_TOKEN.key)
    var userId: String by stringPreference(sharedPrefs, USER_ID.key)
    var userName: String by stringPreference(sharedPrefs, USER_NAME.key)
    var phoneCode: String by stringPreference(sharedPrefs, PHONE_CODE.key)
    var phoneNumber: String by stringPreference(sharedPrefs, PHONE_NUMBER.key)
    var phoneId: String by stringPreference(sharedPrefs, PHONE_ID.key)
    var numberVerified: Boolean by booleanPreference(sharedPrefs, NUMBER_VERIFIED.key)
    var isLogin: Boolean by booleanPreference(sharedPrefs, IS_LOGIN.key)
    var totalCredits: String by stringPreference(sharedPrefs, CREDITS.key)
    var totalDashes: String by stringPreference(sharedPrefs, DASHES.key)
    var totalPoints: String by stringPreference(sharedPrefs, POINTS.key)
    var weeklyPoints: String by stringPreference(sharedPrefs, WEEKLY_POINTS.key)
    var leaderboardEndDate: Long by longPreference(sharedPrefs, LEADERBOARD_END_DATE.key)
    var profilePic: String by stringPreference(sharedPrefs, PROFILE_PIC.key)
    var deviceToken: String by stringPreference(sharedPrefs, DEVICE_TOKEN.key)
    var email: String by stringPreference(sharedPrefs, EMAIL.key)
    var soundsDisabled: Boolean by booleanPreference(sharedPrefs, SOUNDS_DISABLED.key)
    var referralCode: String by stringPreference(sharedPrefs, REFERRAL_CODE.key)
    var mobileVerified: Boolean by booleanPreference(sharedPrefs, MOBILE_VERIFIED.key)
    var notificationsEnabled: Boolean by booleanPreference(sharedPrefs, IS_NOTIFICATION_ON.key)
    var agent: Boolean by booleanPreference(sharedPrefs, IS_AGENT.key)
    var agentRequestSent: Boolean by booleanPreference(sharedPrefs, AGENT_REQUEST_SENT.key)
    var countryCode: String by stringPreference(sharedPrefs, COUNTRY_CODE_NAME.key)
    var gameCountries: Set<String> by stringSetPreference(sharedPrefs, GAME_COUNTRIES.key)
    var gameStatus: String by stringPreference(sharedPrefs, GAME_STATUS.key)
    var oneCreditPrice: Int by intPreference(sharedPrefs, ONE_CREDIT_PRICE.key)
    var versionCode: Int by intPreference(sharedPrefs, VERSION_CODE.key)
    var gamesPlayed: String by stringPreference(sharedPrefs, GAMES_PLAYED.key)
    var isFacebookConnected: Boolean by booleanPreference(sharedPrefs, IS_FACEBOOK_CONNECTED.key)
    var hasBeenOpenBefore: Boolean by booleanPreference(sharedPrefs, HAS_BEEN_OPENED_BEFORE.key)
    var isAppBg: Boolean by booleanPreference(sharedPrefs, ISAPP_BG.key)
    var userRatedApp: Boolean by booleanPreference(sharedPrefs, USER_RATED_APP.key)
    var isAfterGame: Boolean by booleanPreference(sharedPrefs, IS_AFTER_GAME.key)
    var isHyperInviteDialogShown: Boolean by booleanPreference(sharedPrefs, IS_HYPER_INVITE_DIALOG_SHOWN.key)
    var isFirstLaunchDialogShown: Boolean by booleanPreference(sharedPrefs, IS_FIRST_LAUNCH_DIALOG_SHOWN.key)
    var userGamePlayData: String by stringPreference(sharedPrefs, USER_GAME_PLAY.key)
    var isAppRatingShown: Boolean by booleanPreference(sharedPrefs, IS_APP_RATING_SCREEN_SHOWN.key)
    var firebaseAccounts: Set<String> by stringSetPreference(sharedPrefs, FIREBASE_ACCOUNTS.key)
    var isAfterLiveGame: Boolean by booleanPreference(sharedPrefs, IS_AFTER_LIVE_GAME.key)
    var gameId: String by stringPreference(sharedPrefs, GAME_ID.key)
    var score: String by stringPreference(sharedPrefs, PreferenceKey.SCORE.key)
    var timeStamp: String by stringPreference(sharedPrefs, DEMO_GAME_TIME_STAMP.key)
    var demoGameQuestionCount: String by stringPreference(sharedPrefs, DEMO_GAME_QUESTION_COUNT.key)
    var signature: String by stringPreference(sharedPrefs, PreferenceKey.SIGNATURE.key)
    var leaderboardCurrency: String by stringPreference(sharedPrefs, PreferenceKey.LEADERBOARD_CURRENCY.key)
    var gamePrizeLocalCurrencyRate: String by stringPreference(sharedPrefs, PreferenceKey.GAME_PRIZE_LOCAL_CURRENCY.key)
    var userCountryCode: String by stringPreference(sharedPrefs, USER_COUNTRY_CODE.key)

    fun getAndroidId(): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * The stored flag means "disabled", so the lambda inverts it before subscribers see it.
     */
    fun observeSoundsEnabled(): Observable<Boolean> {
        return sharedPrefs.observeBoolean(SOUNDS_DISABLED.key).map { !it }
    }

    // Clears all preferences but keeps the device-level values listed below
    fun resetPreserving() {
        val savedDeviceToken = deviceToken
        val savedHasBeenOpenBefore = hasBeenOpenBefore
        val savedVersionCode = versionCode
        val savedAdvertisingId = advertisingId
        val savedFirstLaunchDialogShown = isFirstLaunchDialogShown
        val savedHyperInviteDialogShown = isHyperInviteDialogShown
        val savedUserRatedApp = userRatedApp
        val savedIsAppRatingScreenShown = isAppRatingShown
        val savedUserGamePlayData = userGamePlayData

        //Reset current preferences
        sharedPrefs.edit().clear().apply()

        //Set saved preferences
        deviceToken = savedDeviceToken
        // Everything not restored here (login state, tokens, profile, cached JSON) stays at its
        // default after the reset.
        hasBeenOpenBefore = savedHasBeenOpenBefore
        versionCode = savedVersionCode
        advertisingId = savedAdvertisingId
        isFirstLaunchDialogShown = savedFirstLaunchDialogShown
        isHyperInviteDialogShown = savedHyperInviteDialogShown
        userGamePlayData = savedUserGamePlayData
        userRatedApp = savedUserRatedApp
        isAppRatingShown = savedIsAppRatingScreenShown
    }

    fun observeNotificationOn(): Observable<Boolean> {
        return sharedPrefs.observeBoolean(IS_NOTIFICATION_ON.key)
    }

    fun observeAgentRequestSent(): Observable<Boolean> {
        return sharedPrefs.observeBoolean(AGENT_REQUEST_SENT.key)
    }

    fun observeGameCountries(): Observable<Set<String>> {
        return sharedPrefs.observeStringSet(GAME_COUNTRIES.key)
    }

    fun observeCountryCodeName(): Observable<String> {
        return sharedPrefs.observeString(COUNTRY_CODE_NAME.key)
    }

    fun getUserEarnings(): TotalEarnings? {
        return readJson(USER_EARNINGS.key, TotalEarnings::class.java)
    }

    fun setUserEarnings(userEarnings: TotalEarnings?) {
        saveEarnings(USER_EARNINGS.key, userEarnings)
    }

    /**
     * A missing key reads as "", which Moshi rejects as empty input. That case, malformed JSON or
     * a shape that doesn't match responseClass all end up in the catch and return null, so callers
     * cannot tell absent data from corrupt data.
     */
    private fun <T> readJson(key: String, responseClass: Class<T>): T? {
        return try {
            val json = sharedPrefs.getString(key, "")
            val jsonAdapter = moshi.adapter(responseClass)
            jsonAdapter.fromJson(json!!)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }


    /**
     * A null argument is serialized as the text "null", which readJson parses back to null, so
     * clearing round-trips.
     */
    private fun saveEarnings(key: String, userEarnings: TotalEarnings?) {
        val jsonAdapter = moshi.adapter(TotalEarnings::class.java)
        val json = jsonAdapter.toJson(userEarnings)
        putString(key, json)
    }

    /**
     * The edit extension applies asynchronously to disk, but the in-memory value is updated before
     * this returns, so an immediate read sees it.
     */
    private fun putString(key: String, value: String) {
        sharedPrefs.edit {
            putString(key, value)
        }
    }

    /**
     * Same fallback as readJson: an absent, empty or malformed value yields null rather than an
     * empty list.
     */
    fun getUserDashes(): List<DashBundleResponse>? {
        val key = USER_DASHES.key
        val defaultValue: List<DashBundleResponse>? = null
        return try {
            val json = sharedPrefs.getString(key, "")
            // MutableList::class.java is java.util.List, so Moshi uses its built-in collection
            // adapter. The save side must build the same element type or stored lists will not
            // read back.
            val type = Types.newParameterizedType(
                MutableList::class.java,
                DashBundleResponse::class.java
            )
            val jsonAdapter = moshi.adapter<List<DashBundleResponse>>(type)
            jsonAdapter.fromJson(json!!)
        } catch (ex: Exception) {
            ex.printStackTrace()
            defaultValue
        }
    }

    fun setDashes(dashBundles: List<DashBundleResponse>?) {
        saveDashes(USER_DASHES.key, dashBundles)
    }

    fun getUserBanks(): List<UserBank>? {
        val key = USER_BANKS.key
        val defaultValue: List<UserBank>? = null
        return try {
            val json = sharedPrefs.getString(key, "")
            val type = Types.newParameterizedType(
                MutableList::class.java,
                UserBank::class.java
            )
            val jsonAdapter = moshi.adapter<List<UserBank>>(type)
            jsonAdapter.fromJson(json!!)
        } catch (ex: Exception) {
            ex.printStackTrace()
            defaultValue
        }
    }

    /**
     * This must stay in step with the type built in getUserDashes, since both sides share the
     * USER_DASHES key.
     */
    private fun saveDashes(key: String, dashBundles: List<DashBundleResponse>?) {
        val type = Types.newParameterizedType(
            MutableList::class.java,
            DashBundleResponse::class.java
        )
        val jsonAdapter = moshi.adapter<List<DashBundleResponse>>(type)
        val json = jsonAdapter.toJson(dashBundles)
        putString(key, json)
    }

    fun getPointsConfig(): PointConfigResult? {
        return readJson(POINTS_CONFIG.key, PointConfigResult::class.java)
    }

    fun setPointsConfig(pointConfigResult: PointConfigResult?) {
        savePointsConfig(POINTS_CONFIG.key, pointConfigResult)
    }

    private fun savePointsConfig(key: String, pointConfigResult: PointConfigResult?) {
        val jsonAdapter = moshi.adapter(PointConfigResult::class.java)
        val json = jsonAdapter.toJson(pointConfigResult)
        putString(key, json)
    }

    fun setUserBanks(userBanks: List<UserBank>?) {
        saveUserBanks(USER_BANKS.key, userBanks)
    }

    /**
     * The element type must match getUserBanks, which reads the same key.
     */
    private fun saveUserBanks(key: String, userBanks: List<UserBank>?) {
        val type = Types.newParameterizedType(MutableList::class.java, UserBank::class.java)
        val jsonAdapter = moshi.adapter<List<UserBank>>(type)
        val json = jsonAdapter.toJson(userBanks)
        putString(key, json)
    }


    /**
     * This always returns a profile even when nobody is logged in; unset fields come back as "" or
     * false from the delegates.
     */
    fun toUserProfile(): UserProfile? {

        val userId = this.userId
        val username = userName
        val email = this.email
        val accessToken = this.accessToken
        val phoneCode = this.phoneCode
        val phone = phoneNumber
        val phoneId = this.phoneId
        val totalCredits = this.totalCredits
        val totalDashes = this.totalDashes
        val referralCode = this.referralCode
        val mobileVerified = this.mobileVerified
        val agent = this.agent
        val notificationStatus = notificationsEnabled
        val image = profilePic
        val countryCodeName = countryCode
        val gameCountries = this.gameCountries
        val facebookConnected = isFacebookConnected
        val firebaseIntegrations = firebaseAccounts
        val totalPoints = this.totalPoints

        // Construct and return a UserProfile object with the user's profile data
        return UserProfile(
            mobileVerified, phone, accessToken,
            agent, "", notificationStatus, image, phoneCode, "", phoneId,
            countryCodeName, false, referralCode, username, totalCredits, email,
            totalDashes, userId, gameCountries, "", "",
            facebookConnected, firebaseIntegrations, totalPoints)
    }


        /**
         * Saving a profile also marks the session logged in. numberVerified is copied from
         * mobileVerified, so the two flags always agree after this call.
         */
        fun updateProfile(userProfile: UserProfile) {

        // Set the user's ID, username, email, access token, etc., to the corresponding fields
        userId = userProfile.getUserId()
        userName = userProfile.getUsername()
        email = userProfile.getEmail()
        accessToken = userProfile.getAccesstoken()
        phoneCode = userProfile.getPhoneCode()
        phoneNumber = userProfile.getPhone()
        phoneId = userProfile.getPhoneId()
        totalCredits = userProfile.getTotalCredits()
        totalDashes = userProfile.getTotalDashes()
        referralCode = userProfile.getReferralCode()
        mobileVerified = userProfile.getMobileVerified()
        agent = userProfile.getAgent()
        notificationsEnabled = userProfile.getNotificationStatus()
        profilePic = userProfile.getImage()
        countryCode = userProfile.getCountryCodeName()
        gameCountries = userProfile.getGameCountries()
        isFacebookConnected = userProfile.isFacebookConnected()
        numberVerified = userProfile.getMobileVerified()
        // isLogin is set here rather than from the profile, so any caller persisting a profile
        // implies a successful login.
        isLogin = true
        firebaseAccounts = userProfile.getFirebaseIntegrations()
        totalPoints = userProfile.getTotalPoints()
    }

    companion object
}
