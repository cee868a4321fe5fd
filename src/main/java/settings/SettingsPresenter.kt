/*
 * Drives the settings screen. On creation it subscribes to the sound-enabled stream to update the
 * volume icon, and to the login-state stream to rebuild the item list; it also builds the list
 * once right away. Clicks come back from the view as view ids, string resource ids or row text,
 * and are routed either to navigation or to interactor calls. The asynchronous calls show the
 * loader on subscribe and hide it in doFinally, and their subscriptions are tied to the presenter
 * through addTo. Logout takes two steps: the view asks for confirmation, then logout() sends the
 * request and performLogout clears local state.
 */
package settings

import android.net.Uri
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import app.base.BasePresenter
import app.base.LoaderNavigation
import app.navigation.Navigation
import app.payment.ActivityHelper
import app.rx.addTo
import com.lorberix.R
import timber.log.Timber

class SettingsPresenter(
    view: SettingsView,
    private val model: SettingsInteractor,
    private val navigation: Navigation,
    private val loaderNavigation: LoaderNavigation,
) : BasePresenter<SettingsView>(view) {

    /**
     * Reports the back press as handled after finishing the screen.
     */
    override fun onBackPressed(): Boolean {
        navigation.finish()
        return true
    }

    /**
     * The direct loadItems call fills the list without waiting for a login-state emission.
     */
    override fun onCreate(intentBundle: Bundle, savedInstanceState: Bundle, uri: Uri?) {
        model
            .observeSoundsEnabled()
            .subscribe(presentedView::setVolumeIcon, presentedView::showError)
            .addTo(this)

        model
            .observeLoginState()
            .subscribe(
                {
                    // The emitted value is ignored; loadItems reads model.isLoggedIn() again, so
                    // the last row matches the current login state.
                    loadItems()
                },
                { Timber.e(it) }
            )
            .addTo(this)

        model.observeSoundsEnabled()

        loadItems()
    }

    /**
     * Runs only after requestLogout succeeds; the local logout happens first, then login selection
     * is started as root.
     */
    private fun performLogout() {
        model.logout()
        navigation.openLoginSelection().startAsRoot()
    }

    /**
     * Each call replaces the whole list. Title resource ids double as click keys in onItemClick.
     * The last row is keyed by its text instead: the request-sent string when logged in, otherwise
     * getWebUrl(). onDrawableItemClick compares against those same two values, so both places must
     * change together.
     */
    private fun loadItems() {
        presentedView.setItems(
            mutableListOf<SettingsItem>(
                RegularSettingsItem(R.string.s_buycredits),
                RegularSettingsItem(R.string.s_submit_question),
                RegularSettingsItem(R.string.s_how_to_play),
                RegularSettingsItem(R.string.s_faq),
                RegularSettingsItem(R.string.s_rate_us),
                RegularSettingsItem(R.string.s_earning),
                RegularSettingsItem(R.string.s_logout),
                WhiteButtonItem(R.string.s_valnovia),
                if (model.isLoggedIn()) {
                    DrawableRightItem(context.getString(R.string.s_request_sent))
                } else {
                    DrawableRightItem(model.getWebUrl())
                },
            )
        )
    }

    /**
     * Each social icon's view id maps to one interactor URL; any other id falls through without
     * action.
     */
    fun onIconClick(@IdRes id: Int) {
        when (id) {
            R.id.facebookIcon -> {
                navigation.openUrl(Uri.parse(model.getFaqUrl()))
            }
            R.id.emailIcon -> {
                navigation.openUrl(Uri.parse(model.getHelpUrl()))
            }
            R.id.instagramIcon -> {
                navigation.openUrl(Uri.parse(model.getAboutUrl()))
            }
        }
    }

    /**
     * Every RegularSettingsItem or WhiteButtonItem title needs a branch here, because an unmatched
     * id throws IllegalStateException.
     */
    fun onItemClick(@StringRes id: Int) {
        when (id) {
            R.string.s_buycredits -> {
                navigation.openCreditsShop(false).start()
            }
            R.string.s_submit_question -> {
                navigation.openSubmitQuestion().start()
            }
            R.string.s_how_to_play -> {
                navigation.openHowToPlay().start()
            }
            R.string.s_faq -> {
                navigation.openFaq().start()
            }
            R.string.s_rate_us -> {
                navigation.openRateUs(false, false).start()
            }
            R.string.s_earning -> {
                navigation.openEarnings().start()
            }
            R.string.s_become_agent -> {
                becomeAmbassador()
            }
            R.string.s_logout -> {
                presentedView.showLogoutConfirmation()
            }
            R.string.s_request_sent -> {
                // do nothing
            }
            R.string.s_valnovia -> {
                navigation.openValnoVia().start()
            }
            else -> throw IllegalStateException("No item registered with this id")
        }
    }

    /**
     * Matches the row text by string equality against values recomputed now. For example, when
     * logged out, the row text equals getWebUrl(), so a tap runs becomeAmbassador.
     */
    fun onDrawableItemClick(title: String) {
        when (title) {
            model.getWebUrl() -> {
                becomeAmbassador()
            }
            context.getString(R.string.s_request_sent) -> {
                // do nothing
            }
            else -> throw IllegalStateException("No item registered with this id")
        }
    }

    /**
     * The loader is shown on subscribe and hidden in doFinally after success, error or disposal.
     * Success opens the ambassador screen; an error is logged and shown in a snackbar.
     */
    private fun becomeAmbassador() {
        model
            .becomeAmbassador()
            .doOnSubscribe { loaderNavigation.showLoader() } // show loading
            .doFinally { loaderNavigation.hideLoader() } // hide loading
            .subscribe({ navigation.openBecomeAmbassador().start() }, {
                Timber.e(it)
                presentedView.showError(it)
            })
            .addTo(this)
    }

    /**
     * Reached only from the confirmation dialog. If the request fails, performLogout is not
     * called, so local state stays logged in and the error is shown.
     */
    fun logout() {
        model
            .requestLogout()
            .doOnSubscribe { loaderNavigation.showLoader() }
            .doFinally { loaderNavigation.hideLoader() }
            .subscribe(
                {
                    // clear data
                    performLogout()
                },
                {
                    // show error
                    Timber.e(it)
                    presentedView.showError(it)
                }
            )
            .addTo(this)
    }

    fun onNotificationsClick() {
        navigation.openNotifications().start()
    }

    fun onShareClick() {
        ActivityHelper.onShare(context)
        model.shareApp(context, true)
    }

    /**
     * The icon is not updated here; it changes only through the observeSoundsEnabled subscription
     * set up in onCreate.
     */
    fun toggleSoundEnabled() {
        model.toggleSounds()
    }
}
