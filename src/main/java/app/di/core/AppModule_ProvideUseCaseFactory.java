/*
 * Supplies the app.game.LeaderBoardRepository through
 * LeaderBoardFactoryKt.provideGetLeaderBoardFromDbUseCase. It takes the same SchedulerProvider and
 * QuizRepository inputs as the profile-loader factory. It fills the fourth slot of the screen
 * factory; the first slot takes the network type with the same simple name.
 */
package app.di.core;

import javax.inject.Provider;

import app.core2.QuizRepository;
import app.di2.Factory;
import app.di2.Preconditions;
import app.game.LeaderBoardRepository;
import app.schedulers.SchedulerProvider;

public final class AppModule_ProvideUseCaseFactory implements Factory<LeaderBoardRepository> {
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<QuizRepository> quizRepositoryProvider;

  public AppModule_ProvideUseCaseFactory(Provider<SchedulerProvider> schedulerProvider,
      Provider<QuizRepository> quizRepositoryProvider) {
    this.schedulerProvider = schedulerProvider;
    this.quizRepositoryProvider = quizRepositoryProvider;
  }

  @Override
  public LeaderBoardRepository get() {
    // Schedulers are drawn before the quiz repository, both anew on each call.
    return proxyProvideUseCase(schedulerProvider.get(), quizRepositoryProvider.get());
  }

  public static AppModule_ProvideUseCaseFactory create(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<QuizRepository> quizRepositoryProvider) {
    return new AppModule_ProvideUseCaseFactory(schedulerProvider, quizRepositoryProvider);
  }

  public static LeaderBoardRepository proxyProvideUseCase(SchedulerProvider schedulerProvider,
      QuizRepository quizRepository) {
    return Preconditions.checkNotNullWithMessage(LeaderBoardFactoryKt.provideGetLeaderBoardFromDbUseCase(schedulerProvider, quizRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
