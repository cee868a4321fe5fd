/*
 * Builds the leaderboard screen's objects by hand. Each function takes its dependencies as
 * arguments and returns one new instance, so a caller wires them bottom-up: first the database and
 * network repositories, then LeaderBoardUseCases from them, then the view, and last the presenter
 * that joins the use cases and the view. Two classes share the name LeaderBoardRepository. The
 * network one is imported under the alias ApiLeaderBoardRepository, and the database one is
 * written fully qualified.
 */
package app.di.core

import android.content.Context
import app.dialogs.AppUtility
import app.core2.CountryStore
import app.core2.QuizRepository
import app.core2.SharedPreferencesRepository
import app.countries.CountryRepository
import app.game.LeaderBoardRepository
import app.game.LeaderBoardUpdater
import app.game.ProfileLoader
import app.network.ApiClient
import app.network.requests.LeaderBoardRepository as ApiLeaderBoardRepository
import app.schedulers.SchedulerProvider

fun provideLeaderBoardPresenter(
    model: LeaderBoardUseCases,
    view: LeaderBoardPageView
): LeaderBoardPresenter {
    // AppUtility is referenced directly rather than taken as a parameter, so callers cannot supply
    // a different one.
    return LeaderBoardPresenter(model, AppUtility, view)
}

fun provideLeaderBoardModel(
    getLeaderBoardDetailsApiUseCase: ApiLeaderBoardRepository,
    leaderBoardStateRepository: CountryStore,
    saveLeaderBoardToDbUseCase: LeaderBoardUpdater,
    getLeaderBoardFromDbUseCase: app.game.LeaderBoardRepository,
    getUserInfoUseCase: ProfileLoader,
    sharedPreferencesRepository: SharedPreferencesRepository
): LeaderBoardUseCases {
    // Arguments are passed by position, so their order must match the LeaderBoardUseCases
    // constructor exactly.
    return LeaderBoardUseCases(
        getLeaderBoardDetailsApiUseCase,
        leaderBoardStateRepository,
        saveLeaderBoardToDbUseCase,
        getLeaderBoardFromDbUseCase,
        getUserInfoUseCase,
        sharedPreferencesRepository
    )
}

fun provideLeaderBoardView(countriesRepository: CountryRepository): LeaderBoardPageView {
    return LeaderBoardPageView(countriesRepository)
}

fun provideSaveLeaderBoardToDbUseCase(appDatabaseRepository: QuizRepository): LeaderBoardUpdater {
    return LeaderBoardUpdater(appDatabaseRepository)
}

fun provideGetLeaderBoardFromDbUseCase(
    rxSchedulers: SchedulerProvider,
    appDatabaseRepository: QuizRepository
): app.game.LeaderBoardRepository {
    return app.game.LeaderBoardRepository(appDatabaseRepository, rxSchedulers)
}

fun provideGetUserInfoUseCase(
    rxSchedulers: SchedulerProvider,
    appDataBase: QuizRepository
): ProfileLoader {
    return ProfileLoader(rxSchedulers, appDataBase)
}

fun provideGetLeaderBoardDetailsApiUseCase(
    context: Context,
    apiRepository: ApiClient,
    rxSchedulers: SchedulerProvider
): ApiLeaderBoardRepository {
    return ApiLeaderBoardRepository(context, apiRepository, rxSchedulers)
}
