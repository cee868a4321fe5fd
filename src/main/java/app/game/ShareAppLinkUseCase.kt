package app.game

import android.content.Context
import android.content.Intent
import app.core2.SharedPreferencesRepository
import com.lorberix.R

class ShareAppLinkUseCase(
    private val sharedPreferencesRepository: SharedPreferencesRepository
) {
    /**
     * The user's own referral code, which friends enter after installing the app.
     */
    fun getShareLink(): String = sharedPreferencesRepository.referralCode

    /**
     * Opens the system share sheet with the app's store link; the long message also carries the
     * user's referral code.
     */
    fun share(context: Context, isShortMessage: Boolean) {
        val link = "https://play.google.com/store/apps/details?id=${context.packageName}"
        val message = if (isShortMessage) {
            context.getString(R.string.share_app_message, link)
        } else {
            context.getString(R.string.share_app_referral_message, link, getShareLink())
        }
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, message)
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_app_title)))
    }
}
