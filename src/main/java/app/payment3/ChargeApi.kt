package app.payment3

import com.lorberix.models.addCard.CardDetails
import com.lorberix.models.paymentModel.PaymentResult
import com.lorberix.models.paystack.PaystackResponse
import io.reactivex.Single
import payment.CardChargeRequest
import payment.CardRequest
import payment.ChargeRequest
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Paystack's charge API: charge a bank account or a card (or check a new card), then answer the OTP
 * or birthday the bank asks for with the charge's reference.
 */
interface ChargeApi {

    @POST("charge")
    fun charge(@Body request: ChargeRequest): Single<PaystackResponse<PaymentResult>>

    @POST("charge")
    fun chargeCard(@Body request: CardChargeRequest): Single<PaystackResponse<PaymentResult>>

    @POST("charge")
    fun addCardToPay(@Body request: CardRequest): Single<PaystackResponse<CardDetails>>

    @FormUrlEncoded
    @POST("charge/submit_otp")
    fun submitOtp(
        @Field("otp") otp: String,
        @Field("reference") reference: String
    ): Single<PaystackResponse<PaymentResult>>

    @FormUrlEncoded
    @POST("charge/submit_birthday")
    fun submitBirthday(
        @Field("birthday") birthday: String,
        @Field("reference") reference: String
    ): Single<PaystackResponse<PaymentResult>>
}
