/*
 * Thin facade that the dashes presenter calls for the dash count stream, the share link text, the
 * share action and analytics logging, each forwarded straight to one collaborator.
 */
package app.dashes.di

import android.content.Context
import android.os.Bundle
import app.game.GetDashesUseCase
import app.game.ShareAppLinkUseCase
import com.google.firebase.analytics.FirebaseAnalytics

class DashesModel(
    getDashesUseCase: GetDashesUseCase,
    private val analytics: FirebaseAnalytics,
    private val shareUseCase: ShareAppLinkUseCase
) {

    private val dashesUseCase = getDashesUseCase

    fun getDashes() = dashesUseCase.getDashes()

    fun getShareLink() = shareUseCase.getShareLink()

    /**
     * The flag is passed through untouched; the presenter here always sends false.
     */
    fun shareAppLink(context: Context, bnet: Boolean) = shareUseCase.share(context, bnet)

    fun logEvent(key: String, shareBundle: Bundle) = analytics.logEvent(key, shareBundle)
}
