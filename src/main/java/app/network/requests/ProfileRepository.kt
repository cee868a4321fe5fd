/*
 * Updates the user's profile through a multipart request. Text fields become plain-text parts, an
 * optional avatar file becomes a file part, and getApiMethod picks the API overload that matches.
 * Errors go through handleBaseErrors and the client's fatal-error handler, and the profile is
 * unwrapped from the reply on the main thread.
 */
package app.network.requests

import android.content.Context
import app.core2.SharedPreferencesRepository
import app.extensions2.handleBaseErrors
import app.network.ApiClient
import app.schedulers.SchedulerProvider
import com.lorberix.models.ResultResponseBean
import com.lorberix.models.v2.UserProfile
import io.reactivex.Single
import java.io.File
import java.util.HashMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class ProfileRepository(private val context: Context, private val apiRepository: ApiClient, private val rxSchedulers: SchedulerProvider, private val sharedPreferencesRepository: SharedPreferencesRepository) {
    /**
     * With a file, the overload taking an extra profile_pic part is called; with null, only the
     * text fields are sent.
     */
    private fun getApiMethod(imageFile: File?, paramsHashMap: HashMap<String, RequestBody>): Single<ResultResponseBean<UserProfile>> {
        return if (imageFile != null) {
            val imagePart: MultipartBody.Part = createFilePart("profile_pic", imageFile)
            apiRepository.api.updateProfile(imagePart, paramsHashMap)
        } else {
            apiRepository.api.updateProfile(paramsHashMap)
        }
    }

    private fun extractProfile(it: ResultResponseBean<UserProfile>) = it.result

    private fun createFilePart(fileKey: String, imageFile: File): MultipartBody.Part {
        return MultipartBody.Part.createFormData(fileKey, imageFile.name, imageFile.asRequestBody(("image/*; boundary=----" + System.currentTimeMillis()).toMediaTypeOrNull()))
    }

    private fun createTextPart(key: String): RequestBody {
        return key.toRequestBody("text/plain".toMediaTypeOrNull())
    }

    fun updateProfile(avatarFile: File?,
                      userName: String,
                      removeImage: Boolean,
                      phone: String?,
                      phoneCode: String?,
                      countryCode: String?): Single<UserProfile> {
        val paramsHashMap = hashMapOf<String, @JvmSuppressWildcards RequestBody>(
            "userId" to createTextPart(sharedPreferencesRepository.userId),
            "username" to createTextPart(userName.trim()),
            "phone" to createTextPart(phone?.trim().toString()),
            "phone_code" to createTextPart(phoneCode?.trim().toString()),
            "country_code" to createTextPart(countryCode?.trim().toString())
        )

        // remove_image is sent as 1 only when asked for; otherwise the key is left out.
        if (removeImage) {
            paramsHashMap["remove_image"] = createTextPart("1")
        }

        return getApiMethod(avatarFile, paramsHashMap)
            .handleBaseErrors(context)
            .doOnError(apiRepository::handleFatalError)
            .observeOn(rxSchedulers.mainThread())
            .map { extractProfile(it) }
    }

    companion object {

    }
}
