/*
 * Supplies the LeaderBoardUpdater from a QuizRepository alone, through
 * LeaderBoardFactoryKt.provideSaveLeaderBoardToDbUseCase. The screen factory takes it as its third
 * input.
 */
package app.di.core;

import javax.inject.Provider;

import app.core2.QuizRepository;
import app.di2.Factory;
import app.di2.Preconditions;
import app.game.LeaderBoardUpdater;

public final class AppModule_ProvideSettingsFactory implements Factory<LeaderBoardUpdater> {
  private final Provider<QuizRepository> quizRepositoryProvider;

  public AppModule_ProvideSettingsFactory(Provider<QuizRepository> quizRepositoryProvider) {
    this.quizRepositoryProvider = quizRepositoryProvider;
  }

  @Override
  public LeaderBoardUpdater get() {
    return proxyProvideSettings(quizRepositoryProvider.get());
  }

  public static AppModule_ProvideSettingsFactory create(
      Provider<QuizRepository> quizRepositoryProvider) {
    return new AppModule_ProvideSettingsFactory(quizRepositoryProvider);
  }

  public static LeaderBoardUpdater proxyProvideSettings(QuizRepository quizRepository) {
    return Preconditions.checkNotNullWithMessage(LeaderBoardFactoryKt.provideSaveLeaderBoardToDbUseCase(quizRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
