/*
 * Drives the splash screen. On each resume it checks whether the app must be updated and,
 * alongside that, reads the device advertising ID on an IO thread and stores it. The update check
 * fetches remote config and then runs the update use case, and the result picks a skippable
 * dialog, a forced dialog or the exit animation. When that animation ends, the view calls
 * onSplashFinished, which routes to home or login selection from the launch flags kept by the
 * model.
 */
package app.splash

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import app.dialogs.SnackbarHelper
import app.navigation.Navigation
import app.playstore.PlayStoreNavigation
import app.base.BasePresenter
import app.rx.addTo
import com.lorberix.models.AppUpdateResult
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import timber.log.Timber
import app.credits.CreditsManager

class SplashPresenter(
    private val model: SplashModel,
    private val navigation: Navigation,
    private val playStoreNavigation: PlayStoreNavigation,
    view: SplashView
) : BasePresenter<SplashView>(view) {

    private var extraInfo: String? = null

    override fun onCreate(intentBundle: Bundle, savedInstanceState: Bundle, uri: Uri?) {
        // The context is cast to Activity for CreditsManager, so this presenter must run inside an
        // activity. The extraInfo value from the launch intent is later passed to the home screen.
        CreditsManager.init((context as Activity))
        extraInfo = intentBundle.getString("extraInfo")
    }

    override fun onResume() {
        super.onResume()

        checkAppNeedsUpdate()
        val disposable = Single.fromCallable {
            // A missing ID becomes an empty string, so an empty ID is saved when Play services
            // cannot supply one.
            fetchAdvertisingId() ?: ""
        }
            .subscribeOn(Schedulers.io()).subscribe({ s: String? ->
                if (s != null) {
                    model.saveAdId(s)
                }
            }, { obj: Throwable ->
                Timber.e(obj)
            })
        disposable.addTo(this)
    }

    private fun checkAppNeedsUpdate() {

        // With no network the check is skipped and treated as OK, so the splash animates out
        // instead of blocking.
        if (SnackbarHelper.isNetworkAvailable(context)) {
            val disposable =
                model.fetchRemoteConfig().andThen(model.checkAppNeedsUpdate()).subscribe(
                    { result ->
                        handleUpdateResult(
                            result
                        )
                    },
                    { error ->
                        Timber.e(error)
                        // Remote config client errors do not block startup. Other errors show a
                        // snackbar whose action retries the whole check. An error with no message
                        // shows its class name instead.
                        if (error is FirebaseRemoteConfigClientException) {
                            handleUpdateResult(AppUpdateResult.OK)
                        } else {
                            (error.message ?: error.toString()).let { msg ->
                                view.showSnackbar(
                                    msg
                                ) {
                                    checkAppNeedsUpdate()
                                }
                            }
                        }
                    })
            disposable.addTo(this)
        } else
            handleUpdateResult(AppUpdateResult.OK)
    }

    override fun onDestroy() {
        super.onDestroy()
        view.dismissDialog()
    }

    fun openPlayStore() {
        playStoreNavigation.open(context)
    }

    fun onSplashFinished() {
        // Routing runs only while the activity is not already finishing.
        if (!navigation.isFinishing()) {
            routeAfterSplash()
        }
    }

    private fun handleUpdateResult(result: AppUpdateResult) {
        when (result) {
            AppUpdateResult.NEEDS_UPDATE -> view.showUpdateDialog(
                false,
                model.updateTitle,
                model.updateDescription
            )

            AppUpdateResult.FORCE_UPDATE -> view.showUpdateDialog(true, model.updateTitle, model.updateDescription)
            // OK starts the exit animation with the long splash delay; any other result value
            // leaves the screen as it is.
            AppUpdateResult.OK -> view.animateOut(true)
            else -> {}
        }

    }

    private fun routeAfterSplash() {
        // Order matters here, because isFirstLaunch is read before completeFirstLaunch changes it.
        // Example: a stored code other than 1580, opened before and not logged in, saves the
        // current code and then opens login selection.
        if (model.isVersionChanged && !model.isFirstLaunch) {
            model.saveCurrentVersion()
        }

        if (model.isOnboardingComplete) {
            model.trackLaunch()
            navigation.openHome(extraInfo).start()
        } else if (model.isFirstLaunch) {
            model.completeFirstLaunch()
            navigation.openLoginSelection().start()
        } else {
            navigation.openLoginSelection().start()
        }
    }

    /**
     * Every failure, whether getting the info or reading its id, is printed and yields null
     * instead of an exception.
     */
    private fun fetchAdvertisingId(): String? {
        var adInfo: AdvertisingIdClient.Info? = null
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
            // Google Play services is not available entirely.
        } catch (e: GooglePlayServicesRepairableException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var advertisingId: String? = null
        if (adInfo != null) {
            try {
                advertisingId = adInfo.id
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return advertisingId
    }

}
