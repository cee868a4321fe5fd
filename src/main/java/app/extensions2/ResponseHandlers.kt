package app.extensions2

import android.content.Context
import com.lorberix.R
import com.lorberix.models.BaseResponseBean
import com.lorberix.models.ErrorBody
import com.lorberix.models.paystack.PaystackResponse
import com.lorberix.models.v2.ApiResponse
import com.lorberix.models.paystack.PaystackResult
import com.lorberix.ui.extensions.PaystackStatusFailedException
import com.lorberix.ui.extensions.UnprocessableEntityException
import com.lorberix.ui.extensions.UserAuthenticationProblemException
import com.lorberix.ui.extensions.UserBlockedException
import com.lorberix.utils.NoInternetConnectionException
import com.squareup.moshi.Moshi
import io.reactivex.Single
import retrofit2.HttpException
import java.io.IOException

/** The answer code of a request the server carried out. */
private const val SUCCESS_CODE = 200

private val errorBodyAdapter = Moshi.Builder().build().adapter(ErrorBody::class.java)

/**
 * The error for a failed answer: 401 means the session is no longer valid, 403 that the user is
 * blocked, 422 that the server rejected the input.
 */
private fun responseError(code: Int, message: String): Throwable = when (code) {
    401 -> UserAuthenticationProblemException(message)
    403 -> UserBlockedException(message)
    ErrorBody.BACKEND_ERROR_RESPONSE_CODE -> UnprocessableEntityException(message)
    else -> Exception(message)
}

private fun httpError(context: Context, error: Throwable): Throwable = when (error) {
    is HttpException -> {
        val body = try {
            error.response()?.errorBody()?.string()?.let { errorBodyAdapter.fromJson(it) }
        } catch (e: Exception) {
            null
        }
        val message = body?.errors?.values?.firstOrNull() ?: error.message()
        responseError(error.code(), message)
    }
    is IOException -> NoInternetConnectionException(context.getString(R.string.s_pls_chkenternet))
    else -> error
}

/** Turns a failed HTTP call into the app's error for it, with the server's message. */
fun <T> Single<T>.handleErrors(context: Context): Single<T> =
    onErrorResumeNext { error: Throwable -> Single.error(httpError(context, error)) }

@JvmName("handleErrorsOf")
fun <T> handleErrors(single: Single<T>, context: Context): Single<T> = single.handleErrors(context)

/**
 * As handleErrors, and an answer whose code is neither 200 nor allowedCode becomes an error too.
 * Lists answer 307 when there is nothing (more) to show.
 */
fun <T : BaseResponseBean> Single<T>.handleBaseResponse(context: Context, allowedCode: Int = SUCCESS_CODE): Single<T> =
    handleErrors(context).flatMap { response ->
        if (response.code == SUCCESS_CODE || response.code == allowedCode) Single.just(response)
        else Single.error(responseError(response.code, response.msg ?: response.messages?.firstOrNull().orEmpty()))
    }

@JvmName("handleBaseResponseOf")
fun <T : BaseResponseBean> handleBaseResponse(single: Single<T>, context: Context, allowedCode: Int = SUCCESS_CODE): Single<T> =
    single.handleBaseResponse(context, allowedCode)

/** As handleBaseResponse, for the answers in the newer envelope (code and message). */
fun <T : ApiResponse> Single<T>.handleApiResponse(context: Context, allowedCode: Int = SUCCESS_CODE): Single<T> =
    handleErrors(context).flatMap { response ->
        if (response.code == SUCCESS_CODE || response.code == allowedCode) Single.just(response)
        else Single.error(responseError(response.code, response.message.orEmpty()))
    }

@JvmName("handleApiResponseOf")
fun <T : ApiResponse> handleApiResponse(single: Single<T>, context: Context, allowedCode: Int = SUCCESS_CODE): Single<T> =
    single.handleApiResponse(context, allowedCode)

fun <T : BaseResponseBean> Single<T>.handleBaseErrors(context: Context): Single<T> = handleBaseResponse(context)

@JvmName("handleBaseErrorsOf")
fun <T : BaseResponseBean> handleBaseErrors(single: Single<T>, context: Context): Single<T> =
    single.handleBaseResponse(context)

/** Paystack's answers: the data of a successful one, else an error with Paystack's message. */
fun <T : PaystackResult> Single<PaystackResponse<T>>.mapPaystackResult(context: Context): Single<T> =
    handleErrors(context).flatMap { response ->
        val data = response.data
        if (response.status == true && data != null) Single.just(data)
        else Single.error(PaystackStatusFailedException(response.message.orEmpty()))
    }
