/*
 * Supplies a ProfileLoader, an input of HomeComponentFactory, from a SchedulerProvider and a
 * QuizRepository. get reads both providers in that order, and provideStats hands them to
 * HomeModule.provideGetUserInfoUseCase and returns the null-checked result.
 */
package app.factory;

import app.schedulers.SchedulerProvider;

import app.core2.QuizRepository;

import javax.inject.Provider;

import app.di2.Factory;
import app.di2.Preconditions;

public final class HomeStatsFactory implements Factory<app.game.ProfileLoader> {
    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<QuizRepository> quizRepositoryProvider;

    public HomeStatsFactory(Provider<SchedulerProvider> schedulerProvider,
                            Provider<QuizRepository> quizRepositoryProvider) {
        this.schedulerProvider = schedulerProvider;
        this.quizRepositoryProvider = quizRepositoryProvider;
    }

    /**
     * Both providers are read again on every call.
     */
    @Override
    public app.game.ProfileLoader get() {
        return provideStats(schedulerProvider.get(), quizRepositoryProvider.get());
    }

    public static HomeStatsFactory create(Provider<SchedulerProvider> schedulerProvider,
                                          Provider<QuizRepository> quizRepositoryProvider) {
        return new HomeStatsFactory(schedulerProvider, quizRepositoryProvider);
    }

    /**
     * Static form for callers holding the two values; the module's result passes through
     * Preconditions.checkNotNullWithMessage before being returned.
     */
    public static app.game.ProfileLoader provideStats(SchedulerProvider schedulerProvider,
            QuizRepository quizRepository) {
        return Preconditions.checkNotNullWithMessage(HomeModule.provideGetUserInfoUseCase(schedulerProvider, quizRepository),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
