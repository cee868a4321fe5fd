/*
 * Supplies a GameResultSanitizer built from a QuizRepository: get() takes the repository from its
 * provider and passes it through provideDependency to
 * DemoGameScoreBoardModule.provideSaveGameResultInfoUseCase, with a null check on the way out.
 */
package app.practice;

import app.di2.Preconditions;
import app.di2.Factory;
import javax.inject.Provider;

import app.core2.QuizRepository;
import app.game.GameResultSanitizer;

public final class DependencyFactory implements Factory<GameResultSanitizer> {
  private final Provider<QuizRepository> dependencyProvider;

  public DependencyFactory(Provider<QuizRepository> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static DependencyFactory create(Provider<QuizRepository> dependencyProvider) {
    return new DependencyFactory(dependencyProvider);
  }

  /**
   * Static form of the same step, for callers that already hold a QuizRepository.
   */
  public static GameResultSanitizer provideDependency(QuizRepository dependency) {
    return Preconditions.checkNotNullWithMessage(DemoGameScoreBoardModule.provideSaveGameResultInfoUseCase(dependency), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GameResultSanitizer get() {
    return provideDependency(dependencyProvider.get());
  }
}
