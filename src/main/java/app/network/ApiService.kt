/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, and ApiClient turns it into an
 * implementation whose calls carry its auth headers and run on the io scheduler. Paths have no
 * leading slash, so each one resolves under the base URL's path. Most endpoints are form posts or
 * query GETs whose reply Moshi maps into a response model. Methods returning Completable discard
 * the body and report only success or failure. Several paths are declared more than once,
 * differing only in extra parameters or body encoding.
 */
package app.network

import com.lorberix.models.AppUpdateResult
import com.lorberix.models.BaseResponseBean
import com.lorberix.models.ResultResponseBean
import com.lorberix.models.averageScore.AverageScoreResponse
import com.lorberix.models.bankList.Bank
import com.lorberix.models.cardListing.CardListingResponse
import com.lorberix.models.category.CategoryResponse
import com.lorberix.models.creditHistory.CreditHistoryResponse
import com.lorberix.models.dashBundles.DashBundleResponse
import com.lorberix.models.earningHistory.HistoryItem
import com.lorberix.models.earningHistory.TotalEarnings
import com.lorberix.models.gameDetailsHome.GameDetailsResponse
import com.lorberix.models.highScores.HighScoresResponse
import com.lorberix.models.leaderboard.EarningsLeaderBoardResponse
import com.lorberix.models.leaderboard.PointsLeaderBoardResponse
import com.lorberix.models.loginprovider.FirebaseLoginRequest
import com.lorberix.models.mpesa.MPesaRequest
import com.lorberix.models.notificationResponse.NotificationListing
import com.lorberix.models.payWithBank.PayWithBankResponse
import com.lorberix.models.paystack.PaystackPaymentResponse
import com.lorberix.models.playgame.GamePlay
import com.lorberix.models.pointsconfiguration.PointConfigResult
import com.lorberix.models.savedBankList.UserBank
import com.lorberix.models.scoreboard.ScoreBoardResponse
import com.lorberix.models.submitpracticegame.SubmitPracticeGameResults
import com.lorberix.models.melravex.MelraVexResponse
import com.lorberix.models.v2.ApiListResult
import com.lorberix.models.v2.ApiResult
import com.lorberix.models.v2.CreditsPurchaseResponse
import com.lorberix.models.v2.EmptyApiResponse
import com.lorberix.models.v2.UserProfile
import com.lorberix.models.watchAsGuest.WatchAsGuest
import com.lorberix.models.winnersResponse.WinnerResponse
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.HashMap

interface ApiService {
    /**
     * The Int goes into the query string as text, e.g. 57 becomes app_version=57.
     */
    @GET("v2/version")
    fun getAppVersion(
        @Query("app_version") appVersion: Int
    ): Single<ResultResponseBean<AppUpdateResult>>

    @FormUrlEncoded
    @POST("rating")
    fun submitRating(
        @Field("feedback") comment: String,
        @Field("rating_star") rating: String,
        @Field("userId") userId: String
    ): Single<ResultResponseBean<Any>>

    /**
     * The Moshi converter writes the request object as JSON rather than as form fields, which is
     * why this endpoint has no FormUrlEncoded annotation.
     */
    @POST("v2/sign-in-firebase")
    @Headers("Content-Type: application/json")
    fun signInWithFirebase(
        @Body firebaseLoginRequest: FirebaseLoginRequest
    ): Single<ResultResponseBean<UserProfile>>

    /**
     * Retrofit skips a Field whose value is null, so a null email sends only authorization_code.
     */
    @FormUrlEncoded
    @POST("v2/firebase-accounts")
    fun linkFirebaseAccount(
        @Field("authorization_code") token: String,
        @Field("email") email: String?
    ): Single<ApiResult<UserProfile>>

    /**
     * Float values are sent in their Kotlin string form, e.g. 4.99f becomes priceAmount=4.99.
     */
    @FormUrlEncoded
    @POST("v2/payments/google-play-billing")
    fun purchaseGooglePlayBilling(
        @Field("purchaseToken") purchaseToken: String,
        @Field("productId") productId: String,
        @Field("priceAmount") priceAmount: Float,
        @Field("priceCurrencyCode") priceCurrencyCode: String
    ): Single<ResultResponseBean<CreditsPurchaseResponse>>

    /**
     * Sends no body or parameters, so only the headers added by ApiClient's interceptor go with
     * it.
     */
    @POST("Logout")
    fun logout(): Single<ResultResponseBean<Any>>

    @GET("v2/user-dashboard")
    fun getUserDashboard(
        @Query("userId") userId: String
    ): Single<GameDetailsResponse>

    @GET("v2/points/get-config-values")
    fun getPointConfig(): Single<ResultResponseBean<PointConfigResult>>

    @GET("winners-list")
    fun getWinners(
        @Query("userId") userId: String,
        @Query("game_id") gameId: String,
        @Query("count") count: Int
    ): Single<WinnerResponse>

    /**
     * Completable ignores the response body; data is a single string the caller has already
     * serialized, not an object the converter encodes.
     */
    @FormUrlEncoded
    @POST("v2/submit-game-results")
    fun submitGameResults(
        @Field("game_id") game_id: String,
        @Field("data") data: String
    ): Completable

    @GET("category-list")
    fun getCategories(
        @Query("count") count: Int
    ): Single<CategoryResponse>

    @GET("v2/earnings")
    fun getTotalEarnings(): Single<ApiResult<TotalEarnings>>

    /**
     * All nine fields are typed String, including exp_month, exp_year and make_default, so callers
     * must format them, and none may be null since the parameters are non-nullable.
     */
    @FormUrlEncoded
    @POST("save-card")
    fun saveCard(
        @Field("email") email: String,
        @Field("userId") userId: String,
        @Field("authorization_code") token: String,
        @Field("card_type") CardType: String,
        @Field("last4") last4: String,
        @Field("exp_month") expMonth: String,
        @Field("exp_year") expYear: String,
        @Field("make_default") makeDefault: String,
        @Field("bank") bank: String
    ): Single<BaseResponseBean>

    @GET("notification-list")
    fun getNotifications(
        @Query("userId") userId: String,
        @Query("count") count: Int
    ): Single<NotificationListing>

    /**
     * Shares its path with getEarningsLeaderBoardByCountry, which only adds a country query
     * parameter.
     */
    @GET("v2/earnings-leader-board")
    fun getEarningsLeaderBoard(
        @Query("count") count: Int,
        @Query("type") type: String
    ): Single<EarningsLeaderBoardResponse>

    @GET("v2/points-leader-board")
    fun getPointsLeaderBoard(
        @Query("count") count: Int,
        @Query("type") type: String
    ): Single<PointsLeaderBoardResponse>

    @FormUrlEncoded
    @POST("high-score")
    fun getHighScores(
        @Field("userId") userId: String
    ): Single<HighScoresResponse>

    @FormUrlEncoded
    @POST("average-score")
    fun getAverageScore(
        @Field("userId") userId: String
    ): Single<AverageScoreResponse>

    @FormUrlEncoded
    @POST("agent-request")
    fun requestAgent(
        @Field("userId") userId: String
    ): Single<BaseResponseBean>

    /**
     * The timestamp and signature are passed through as given; this interface computes neither, so
     * callers must build the signature before the call.
     */
    @FormUrlEncoded
    @POST("v2/points/record-practice-game")
    fun recordPracticeGame(
        @Field("questions") count: Int,
        @Field("correct") correctAnswers: Int,
        @Field("timestamp") timeStamp: String,
        @Field("signature") signature: String
    ): Single<ResultResponseBean<SubmitPracticeGameResults>>

    /**
     * Boolean fields are sent as true or false text, e.g. multiply=true; operation_id and
     * signature go through unchanged.
     */
    @FormUrlEncoded
    @POST("v2/points/multiply")
    fun multiplyPoints(
        @Field("timestamp") timeStamp: String,
        @Field("points") points: Int,
        @Field("multiply") multiply: Boolean,
        @Field("type") type: String,
        @Field("operation_id") operationId: Int,
        @Field("signature") signature: String
    ): Single<ResultResponseBean<Any>>

    @FormUrlEncoded
    @POST("user-question")
    fun submitUserQuestion(
        @Field("category_id") categoryId: String,
        @Field("question") question: String,
        @Field("correct_answer") correct_answer: String,
        @Field("option_b") option_b: String,
        @Field("option_c") option_c: String
    ): Single<BaseResponseBean>

    /**
     * Each map entry becomes its own form field, e.g. mapOf("sound" to false) sends sound=false;
     * Retrofit rejects a FieldMap that holds a null key or value.
     */
    @FormUrlEncoded
    @POST("v2/profile-game-options-update")
    fun updateGameOptions(
        @FieldMap code: Map<String, Boolean>
    ): Single<ResultResponseBean<UserProfile>>

    @FormUrlEncoded
    @POST("v2/credit-transfer")
    fun transferCredits(
        @Field("userId") userId: String,
        @Field("username") userName: String,
        @Field("credit_points") credits: Int
    ): Single<ResultResponseBean<Any>>

    /**
     * Completable, so only transport or HTTP failures reach the caller.
     */
    @FormUrlEncoded
    @POST("app-installpush")
    fun registerDeviceToken(
        @Field("device_token") deviceToken: String
    ): Completable

    @FormUrlEncoded
    @POST("user-game-score")
    fun getUserGameScore(
        @Field("userId") userId: String,
        @Field("game_id") gameId: String
    ): Single<ScoreBoardResponse>

    @FormUrlEncoded
    @POST("watch-as-guest")
    fun watchAsGuest(
        @Field("userId") userId: String,
        @Field("game_id") gameId: String
    ): Single<WatchAsGuest>

    /**
     * count is typed String here, so callers convert numbers themselves before the call.
     */
    @GET("v2/earning-history")
    fun getEarningHistory(
        @Query("count") count: String
    ): Single<ApiListResult<HistoryItem>>


    /**
     * Two overloads share this multipart path; this one adds a file part that must already carry
     * its own form-data name, since Part on a MultipartBody.Part takes no name.
     */
    @Multipart
    @POST("v2/profile-update")
    fun updateProfile(
        @Part file: MultipartBody.Part,
        @PartMap params: HashMap<String, RequestBody>
    ): Single<ResultResponseBean<UserProfile>>

    /**
     * Sends only the text parts; each map key becomes a part name, with its RequestBody as the
     * content.
     */
    @Multipart
    @POST("v2/profile-update")
    fun updateProfile(
        @PartMap params: HashMap<String, RequestBody>
    ): Single<ResultResponseBean<UserProfile>>

    @FormUrlEncoded
    @POST("v2/profile-add-referral")
    fun addReferral(
        @Field("referral_code") referralCode: String
    ): Single<EmptyApiResponse>

    @FormUrlEncoded
    @POST("v2/profile-country-update")
    fun updateCountry(
        @Field("country_code_name") code: String
    ): Single<ResultResponseBean<UserProfile>>

    @GET("notification-setting")
    fun getNotificationSetting(
        @Query("userId") userId: String,
        @Query("status") status: String
    ): Single<BaseResponseBean>

    @GET("credit-history")
    fun getCreditHistory(
        @Query("userId") userId: String,
        @Query("count") count: String
    ): Single<CreditHistoryResponse>

    /**
     * A GET with query parameters, so the card id travels in the URL rather than in a body; the
     * Kotlin parameter bankId maps to card_id.
     */
    @GET("delete-card")
    fun deleteCard(
        @Query("userId") userId: String,
        @Query("card_id") bankId: String
    ): Single<BaseResponseBean>

    @GET("card-list")
    fun getCardList(
        @Query("userId") userId: String,
        @Query("count") count: String
    ): Single<CardListingResponse>

    /**
     * Each of the four nullable fields is left out of the form when it is null, so a call can omit
     * account details by passing null.
     */
    @FormUrlEncoded
    @POST("credit-bank")
    fun creditBank(
        @Field("userId") userId: String,
        @Field("amount") amount: String,
        @Field("referance_id") referenceId: String,
        @Field("make_default") makeDefault: String,
        @Field("account_no") accountNumber: String?,
        @Field("bank_code") bankCode: String?,
        @Field("bank_name") bankName: String?,
        @Field("name") name: String?
    ): Single<PayWithBankResponse>

    /**
     * A null bankId omits user_bank_id from the form entirely.
     */
    @FormUrlEncoded
    @POST("v2/payout-request")
    fun requestPayout(
        @Field("amount") amount: String,
        @Field("user_bank_id") bankId: String?
    ): Single<BaseResponseBean>

    /**
     * A GET whose reply body is discarded, so any 2xx status counts as success.
     */
    @GET("v2/Reward/claim_starter_credit")
    fun claimStarterCredit(): Completable

    @GET("v2/games")
    fun getMelraVex(
        @Query("count") count: Int
    ): Single<MelraVexResponse>

    @GET("v2/user-banks")
    fun getUserBanks(): Single<ApiResult<List<UserBank>>>

    /**
     * isDefault is sent as is_default=true or is_default=false.
     */
    @FormUrlEncoded
    @POST("v2/user-banks")
    fun addUserBank(
        @Field("account_number") accountNumber: String,
        @Field("bank_code") bankCode: String,
        @Field("name") accountName: String,
        @Field("is_default") isDefault: Boolean
    ): Single<ApiResult<Any>>

    /**
     * The id replaces {id} in the path, URL-encoded by Retrofit, e.g. 12 gives v2/user-banks/12.
     */
    @DELETE("v2/user-banks/{id}")
    fun deleteUserBank(
        @Path("id") bankId: String
    ): Single<EmptyApiResponse>

    @GET("v2/banks")
    fun getBanks(): Single<ApiResult<List<Bank>>>

    /**
     * Shares its path with initializeMpesaPayment but sends form fields, while that method sends a
     * JSON body, so one endpoint receives two content types.
     */
    @FormUrlEncoded
    @POST("v2/payments/initialize")
    fun initializePaystackPayment(
        @Field("amount") amount: Float,
        @Field("currency") currency: String,
        @Field("email") email: String,
        @Field("productId") productId: String
    ): Single<ApiResult<PaystackPaymentResponse>>

    /**
     * There is no FormUrlEncoded here, so Moshi serializes MPesaRequest to JSON.
     */
    @POST("v2/payments/initialize")
    fun initializeMpesaPayment(
        @Body mPesaRequest: MPesaRequest
    ): Single<ResultResponseBean<Any>>

    @FormUrlEncoded
    @POST("v2/payments/earnings")
    fun getEarningsForProduct(
        @Field("productId") productId: String
    ): Single<ResultResponseBean<CreditsPurchaseResponse>>

    @FormUrlEncoded
    @POST("play-game")
    fun playGame(
        @Field("userId") userId: String,
        @Field("game_id") gameId: String
    ): Single<GamePlay>

    /**
     * Same path as getEarningsLeaderBoard, plus a country query parameter.
     */
    @GET("v2/earnings-leader-board")
    fun getEarningsLeaderBoardByCountry(
        @Query("count") count: Int,
        @Query("type") type: String,
        @Query("country") country: String
    ): Single<EarningsLeaderBoardResponse>

    /**
     * Same path as getPointsLeaderBoard, plus a country query parameter.
     */
    @GET("v2/points-leader-board")
    fun getPointsLeaderBoardByCountry(
        @Query("count") count: Int,
        @Query("type") type: String,
        @Query("country") country: String
    ): Single<PointsLeaderBoardResponse>

    @GET("v2/dash-bundles")
    fun getDashBundles(): Single<ApiResult<List<DashBundleResponse>>>

    /**
     * Returns EmptyApiResponse, so the reply carries no model for the caller to read.
     */
    @FormUrlEncoded
    @POST("v2/dash-bundles/purchase-dash-bundles")
    fun purchaseDashBundle(
        @Field("amount") amount: Int
    ): Single<EmptyApiResponse>
}
