/*
 * Registers the play-game screen's injector. Each run builds a view from the activity's window
 * util, and a model over the socket and an API use case. It also builds a ticker sound given the
 * sound-toggle use case, then joins them all in a presenter.
 */
package di

import app.playgame.PlayGameModule
import com.lorberix.ui.playgame.PlayGameActivity
import dagger.android.AndroidInjector
import javax.inject.Provider

/** The injectors of the game screens, in the style of the component's own (see DaggerBillingManagerComponent). */
internal fun DaggerBillingManagerComponent.gameInjectors(): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
    injector<PlayGameActivity> { activity ->
        val view = PlayGameModule.provideView(PlayGameModule.provideWindowUtil(activity))
        val model = PlayGameModule.provideModel(preferences, gameSocket, remoteConfig, PlayGameModule.provideApiUseCase(activity, apiClient, schedulers))
        val tickerSound = PlayGameModule.provideTickerSound(activity, schedulers, PlayGameModule.provideToggleSounds(preferences))
        // The same local view goes to the field and, as the last argument, to the presenter.
        activity.playGameView = view
        activity.playGamePresenter = PlayGameModule.providePresenter(
            model, PlayGameModule.provideNavigation(activity), analytics, errorReporter, tickerSound, preferences, countries, view
        )
    },
)
