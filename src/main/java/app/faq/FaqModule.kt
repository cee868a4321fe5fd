/*
 * Factory functions for the FAQ screen's model, view, use case and navigation. The use case and
 * the navigation are both built from the FaqActivity itself.
 */
package app.faq

import app.game.GetFaqUseCase
import app.navigation.ActivityNavigator
import app.navigation.Navigation
import com.lorberix.ui.faq.FaqActivity

abstract class FaqModule {
    companion object {
        @JvmStatic fun provideModel(getFaqUseCase: GetFaqUseCase): FaqModel =
            FaqModel(getFaqUseCase)

        @JvmStatic fun provideView(): FaqView = FaqView()

        @JvmStatic fun provideUseCase(activity: FaqActivity): GetFaqUseCase =
            GetFaqUseCase(activity)

        /**
         * FaqPresenter uses this navigation to finish the screen on back.
         */
        @JvmStatic fun provideNavigation(activity: FaqActivity): Navigation =
            ActivityNavigator(activity, activity.supportFragmentManager)
    }

}
