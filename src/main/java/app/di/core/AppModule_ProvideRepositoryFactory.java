/*
 * Supplies the ProfileLoader through LeaderBoardFactoryKt.provideGetUserInfoUseCase, from a
 * SchedulerProvider and a QuizRepository. The loader is one of the six inputs that
 * AppModule_ProvideScreenFactory combines into the leaderboard use cases.
 */
package app.di.core;

import javax.inject.Provider;

import app.core2.QuizRepository;
import app.di2.Factory;
import app.di2.Preconditions;
import app.game.ProfileLoader;
import app.schedulers.SchedulerProvider;

public final class AppModule_ProvideRepositoryFactory implements Factory<ProfileLoader> {
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<QuizRepository> quizRepositoryProvider;

  public AppModule_ProvideRepositoryFactory(Provider<SchedulerProvider> schedulerProvider,
      Provider<QuizRepository> quizRepositoryProvider) {
    this.schedulerProvider = schedulerProvider;
    this.quizRepositoryProvider = quizRepositoryProvider;
  }

  @Override
  public ProfileLoader get() {
    // Schedulers are drawn before the quiz repository. Both providers are asked again on each
    // call.
    return proxyProvideRepository(schedulerProvider.get(), quizRepositoryProvider.get());
  }

  public static AppModule_ProvideRepositoryFactory create(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<QuizRepository> quizRepositoryProvider) {
    return new AppModule_ProvideRepositoryFactory(schedulerProvider, quizRepositoryProvider);
  }

  public static ProfileLoader proxyProvideRepository(SchedulerProvider schedulerProvider,
      QuizRepository quizRepository) {
    return Preconditions.checkNotNullWithMessage(LeaderBoardFactoryKt.provideGetUserInfoUseCase(schedulerProvider, quizRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
