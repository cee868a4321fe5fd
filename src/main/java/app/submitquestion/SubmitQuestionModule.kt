/*
 * Wires the submit-question screen. Each provide function forwards to the shared Factory, so
 * construction follows the order the signatures impose: navigation first, then LoaderNavigation
 * around it; the category, submission and connectivity use cases from the activity, ApiClient and
 * SchedulerProvider; the model from those three; and last the presenter from navigation, loader
 * navigation, model and view.
 */
package app.submitquestion

import app.game.NetworkConnectivityChecker
import app.navigation.ActivityNavigator
import app.navigation.Navigation
import app.network.ApiClient
import app.network.requests.CategoryRequest
import app.network.requests.QuestionSubmitRepository
import app.base.LoaderNavigation
import app.schedulers.SchedulerProvider
import com.lorberix.ui.submitquestion.SubmitQuestionActivity

object SubmitQuestionModule {

    /**
     * The single Factory that every provide function delegates to.
     */
    val factory = Factory()

    fun provideCategoryListUseCase(
        activity: SubmitQuestionActivity,
        apiRepository: ApiClient,
        rxSchedulers: SchedulerProvider
    ) = factory.createCategoryListUseCase(activity, apiRepository, rxSchedulers)

    /**
     * Wraps the Navigation passed in, so that one has to be built first.
     */
    fun provideLoaderNavigation(navigation: Navigation) =
        factory.createLoaderNavigation(navigation)

    fun provideNavigation(activity: SubmitQuestionActivity) = factory.createNavigation(activity)

    fun provideNetworkStateUseCase(activity: SubmitQuestionActivity) =
        factory.createNetworkStateUseCase(activity)

    /**
     * Builds the QuestionSubmitRepository that the model's submitQuestion calls; it takes the same
     * kinds of dependencies as the category request.
     */
    fun provideApiUseCase(
        activity: SubmitQuestionActivity,
        apiRepository: ApiClient,
        rxSchedulers: SchedulerProvider
    ) = factory.createApiUseCase(activity, apiRepository, rxSchedulers)

    fun provideSubmitQuestionModel(
        submitQuestionApiUseCase: QuestionSubmitRepository,
        categoryListUseCase: CategoryRequest,
        networkStateUseCase: NetworkConnectivityChecker
    ) = factory.createSubmitQuestionModel(
        submitQuestionApiUseCase,
        categoryListUseCase,
        networkStateUseCase
    )

    fun providePresenter(
        navigation: Navigation,
        loaderNavigation: LoaderNavigation,
        model: SubmitQuestionModel,
        view: SubmitQuestionView
    ) = factory.createPresenter(navigation, loaderNavigation, model, view)

    fun provideView() = factory.createView()

    class Factory {

        fun createCategoryListUseCase(
            activity: SubmitQuestionActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider
        ) = CategoryRequest(activity, apiRepository, rxSchedulers)

        fun createLoaderNavigation(navigation: Navigation) =
            LoaderNavigation(navigation)

        // Binds navigation to the activity and its support fragment manager, the same way as the
        // how-to-play screen.
        fun createNavigation(activity: SubmitQuestionActivity): Navigation =
            ActivityNavigator(activity, activity.supportFragmentManager)

        // Connectivity checking needs only the activity.
        fun createNetworkStateUseCase(activity: SubmitQuestionActivity) =
            NetworkConnectivityChecker(activity)

        fun createApiUseCase(
            activity: SubmitQuestionActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider
        ) = QuestionSubmitRepository(activity, apiRepository, rxSchedulers)

        // Arguments are passed by position in SubmitQuestionModel's order: submission, category
        // list, connectivity.
        fun createSubmitQuestionModel(
            submitQuestionApiUseCase: QuestionSubmitRepository,
            categoryListUseCase: CategoryRequest,
            networkStateUseCase: NetworkConnectivityChecker
        ) = SubmitQuestionModel(
            submitQuestionApiUseCase,
            categoryListUseCase,
            networkStateUseCase
        )

        // Navigation comes first and the view last, matching SubmitQuestionPresenter's
        // constructor.
        fun createPresenter(
            navigation: Navigation,
            loaderNavigation: LoaderNavigation,
            model: SubmitQuestionModel,
            view: SubmitQuestionView
        ) = SubmitQuestionPresenter(navigation, loaderNavigation, model, view)

        fun createView() = SubmitQuestionView()
    }
}
