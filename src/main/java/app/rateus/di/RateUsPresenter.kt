/*
 * Drives the rate-us screen. onCreate reads the after-game and demo flags from the intent and sets
 * up the toolbar. submitRating sends a low rating to the feedback API through RateUsModel and
 * sends any other rating to the Play Store. thankYouPending is set before the user leaves for the
 * Play Store, so that onResume shows the thank-you toast on return and then navigates away through
 * onBackPressed. The rating-shown preference is written both on submit and on leaving the screen.
 */
package app.rateus.di

import android.net.Uri
import android.os.Bundle
import app.core2.SharedPreferencesRepository
import app.navigation.Navigation
import app.playstore.PlayStoreNavigation
import app.base.BasePresenter
import app.rx.addTo
import com.lorberix.R
import timber.log.Timber

class RateUsPresenter(
    model: RateUsModel,
    playStoreNavigation: PlayStoreNavigation,
    navigation: Navigation,
    sharedPreferences: SharedPreferencesRepository,
    view: RateUsView
) :
    BasePresenter<RateUsView>(view) {

    private val model = model
    private val playStoreNavigation = playStoreNavigation
    private val navigation = navigation
    private val sharedPreferences = sharedPreferences

    private var afterGame = false
    private var demoGame = false
    /**
     * Set on every submit and cleared only when the feedback request fails, so a failed send does
     * not show a thank-you on the next resume.
     */
    private var thankYouPending = false

    override fun onCreate(intentBundle: Bundle, savedInstanceState: Bundle, data: Uri?) {
        afterGame = intentBundle.getBoolean(Constants.AFTER_GAME)
        demoGame = intentBundle.getBoolean(Constants.DEMO_GAME)
        getView().setupToolbar(afterGame)
    }

    override fun onBackPressed(): Boolean {
        // Only a finished non-demo game returns to the dashes screen; demo games and other entries
        // go home.
        if (afterGame && !demoGame) {
            navigation.openDashes().start()
        } else {
            navigation.openHome(null).start()
        }
        sharedPreferences.isAppRatingShown = true
        return true
    }

    override fun onResume() {
        super.onResume()
        if (thankYouPending) {
            showThankYou()
        }
    }

    fun submitRating(
        comment: String,
        rate: Float
    ) {
        markRated()
        // Low ratings are sent as feedback, higher ones go to the Play Store
        if (isLowRating(rate)) {
            sendRating(
                comment,
                rate
            )
        } else {
            playStoreNavigation.open(getContext())
        }
    }

    private fun markRated() {
        thankYouPending = true
        sharedPreferences.isAppRatingShown = true
    }

    private fun sendRating(
        feedback: String,
        rate: Float
    ) {
        val disposable = model.rateUs(feedback, rate)
            .ignoreElement()
            .subscribe(
                {
                    showThankYou()
                },
                { error ->
                    onSubmitError(error)
                }
            )
        // Registered with the presenter through addTo, which ties the subscription's lifetime to
        // the presenter's.
        disposable.addTo(this)
    }

    private fun onSubmitError(
        error: Throwable
    ) {
        thankYouPending = false
        Timber.e(error)
        val errorMessage = error.message
        if (errorMessage != null) {
            getView().showSnackbar(errorMessage)
        }
    }

    private fun showThankYou() {
        getView().showToast(getContext().getString(R.string.thank_you_rating))
        // Reuses back navigation, so a shown thank-you always leaves the screen.
        onBackPressed()
    }

    fun isLowRating(rate: Float): Boolean {
        // The comparison is inclusive: with the 4.5 threshold, a 4.5 rating counts as low and goes
        // to the API, while 5.0 opens the Play Store.
        return rate <= Constants.LOW_RATING_THRESHOLD
    }

    companion object Constants {
        private const val AFTER_GAME = "afterGame"
        private const val DEMO_GAME = "demoGame"
        private const val LOW_RATING_THRESHOLD = 4.5f
    }

}
