/*
 * Wraps the dash use cases, the shared-preferences store and Firebase Analytics behind one object
 * that DashesPresenter calls. Most methods pass straight through to a single collaborator and
 * return its result unchanged. Only the bundle request adds logic: it saves each successful
 * response in shared preferences and falls back to that saved copy when the request fails.
 */
package app.ui.buydashes

import android.content.Context
import android.os.Bundle

import com.lorberix.models.dashBundles.DashBundleResponse
import com.lorberix.models.v2.EmptyApiResponse
import com.google.firebase.analytics.FirebaseAnalytics

import app.game.GetDashesBundleUseCase
import app.game.GetDashesUseCase
import app.game.NetworkConnectivityChecker
import app.game.PurchaseApiUseCase
import app.game.ShareAppLinkUseCase

import app.core2.SharedPreferencesRepository

import io.reactivex.Completable
import io.reactivex.Single

class DashesModel(
    private val getDashesUseCase: GetDashesUseCase,
    private val buyDashesUseCase: PurchaseApiUseCase,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val shareAppLinkUseCase: ShareAppLinkUseCase,
    private val getDashesBundleUseCase: GetDashesBundleUseCase,
    private val networkStateUseCase: NetworkConnectivityChecker,
    private val sharedPreferencesRepository: SharedPreferencesRepository
) {

    fun buyDashes(amount: Int): Single<EmptyApiResponse> {
        return buyDashesUseCase.purchaseProduct(amount)
    }

    fun getDashesBalance(): Single<Int> {
        return getDashesUseCase.getDashes()
    }

    /**
     * Get dash bundles from API and store them in shared prefs.
     * If API fails, then get bundles from shared prefs instead.
     */
    fun getDashesBundles(): Single<List<DashBundleResponse>> {
        // The cache write sits inside map, so it runs only on success and before the list reaches
        // the subscriber. An exception thrown by the write travels downstream and is handled by
        // onErrorResumeNext like a failed request.
        return getDashesBundleUseCase.getDashesBundles()
            .map { response ->
                //Update shared preferences
                sharedPreferencesRepository.setDashes(response)
                return@map response
            }
            .onErrorResumeNext { throwable ->
                //On failure, check shared prefs.
                val cached = sharedPreferencesRepository.getUserDashes()
                // With no cached list, the original request error is passed on rather than a new
                // one, so the caller still sees why the request failed.
                if (cached != null) Single.just<List<DashBundleResponse>>(cached)
                else Single.error<List<DashBundleResponse>>(throwable)
            }
    }

    fun getShareAppLink(): String {
        return shareAppLinkUseCase.getShareLink()
    }

    /**
     * Callers chain network work after this with andThen, so it reports connectivity by completing
     * or erroring rather than by emitting a value.
     */
    fun isNetworkAvailable(): Completable {
        return networkStateUseCase.checkConnectivity()
    }

    fun logEvent(key: String, shareBundle: Bundle) {
        firebaseAnalytics.logEvent(key, shareBundle)
    }

    fun shareApp(context: Context, isShortMessage: Boolean) {
        shareAppLinkUseCase.share(context, isShortMessage)
    }
}
