/*
 * Builds the how-to-play screen's parts: each provide function forwards to the one shared Factory,
 * which creates the FAQ provider from the activity, the view, a model wrapping that provider, and
 * the navigation.
 */
package app.howtoplay

import app.game.HowToPlayFaqProvider
import app.navigation.ActivityNavigator
import app.navigation.Navigation
import com.lorberix.ui.how_to_play.HowToPlayActivity

object HowToPlayModule {

  val factory = Factory()

  fun provideUseCase(activity: HowToPlayActivity) = factory.createUseCase(activity)

  fun provideView() = factory.createView()

  fun provideModel(getHowToPlayUseCase: HowToPlayFaqProvider) =
      factory.createModel(getHowToPlayUseCase)

  fun provideNavigation(activity: HowToPlayActivity) = factory.createNavigation(activity)

  class Factory {

    fun createUseCase(activity: HowToPlayActivity) =
        HowToPlayFaqProvider(activity)

    fun createView() = HowToPlayView()

    fun createModel(getHowToPlayUseCase: HowToPlayFaqProvider) =
        HowToPlayModel(getHowToPlayUseCase)

    // Navigation is bound to both the activity and its support fragment manager.
    fun createNavigation(activity: HowToPlayActivity): Navigation =
        ActivityNavigator(activity, activity.supportFragmentManager)
  }
}
