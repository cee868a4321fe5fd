/*
 * Factory functions for the points leaderboard dependency graph, each building one object from its
 * inputs. They cover the remote and cached leaderboard repositories, the profile loader and the
 * database writer. They also build the model that wraps these, the fragment view, and the
 * presenter.
 */
package app.leaderboard

import android.content.Context
import app.core2.CountryStore
import app.core2.QuizRepository
import app.core2.SharedPreferencesRepository
import app.countries.CountryRepository
import app.dialogs.AppUtility
import app.game.LeaderBoardRepository as GetLeaderBoardFromDbUseCase
import app.game.LeaderBoardUpdater
import app.game.ProfileLoader
import app.network.ApiClient
import app.network.requests.LeaderBoardRepository
import app.schedulers.SchedulerProvider

object PointsProvider {

    fun provideDetailsApiUseCase(
        context: Context,
        apiRepository: ApiClient,
        rxSchedulers: SchedulerProvider
    ) = LeaderBoardRepository(context, apiRepository, rxSchedulers)

    fun provideUserInfoUseCase(rxSchedulers: SchedulerProvider, appDataBase: QuizRepository): ProfileLoader {
        return ProfileLoader(rxSchedulers, appDataBase)
    }

    fun provideLoadFromDbUseCase(
        rxSchedulers: SchedulerProvider,
        appDatabaseRepository: QuizRepository
    ): GetLeaderBoardFromDbUseCase {
        // The aliased cache repository takes the database first and the schedulers second, the
        // reverse of ProfileLoader's argument order.
        return GetLeaderBoardFromDbUseCase(appDatabaseRepository, rxSchedulers)
    }

    fun providePointsModel(
        getLeaderBoardDetailsApiUseCase: LeaderBoardRepository,
        leaderBoardStateRepository: CountryStore,
        saveLeaderBoardToDbUseCase: LeaderBoardUpdater,
        getLeaderBoardFromDbUseCase: GetLeaderBoardFromDbUseCase,
        getUserInfoUseCase: ProfileLoader,
        sharedPreferencesRepository: SharedPreferencesRepository
    ): PointsModel {

        // Arguments are passed by position, in the same order as PointsModel's constructor
        // parameters.
        return PointsModel(
            getLeaderBoardDetailsApiUseCase,
            leaderBoardStateRepository,
            saveLeaderBoardToDbUseCase,
            getLeaderBoardFromDbUseCase,
            getUserInfoUseCase,
            sharedPreferencesRepository
        )
    }

    fun providePointsPresenter(modelPoints: PointsModel, viewPoints: LeaderBoardFragment): PointsPresenter {
        // AppUtility is passed as the object itself rather than as a parameter, so every presenter
        // built here uses the same instance for its online checks.
        return PointsPresenter(modelPoints, AppUtility, viewPoints)
    }

    fun providePointsView(countriesRepository: CountryRepository): LeaderBoardFragment {
        return LeaderBoardFragment(countriesRepository)
    }

    fun provideSaveToDbUseCase(appDatabaseRepository: QuizRepository): LeaderBoardUpdater {
        return LeaderBoardUpdater(appDatabaseRepository)
    }

}
