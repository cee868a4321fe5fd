/*
 * Yields a UserInfoSaver backed by a QuizRepository. get() fetches the repository from its
 * Provider, and provideCoreResult passes it to HomeModule.provideUserInfoUseCase, rejecting a null
 * result through the precondition check.
 */
package app.factory;

import app.core2.QuizRepository;
import app.di2.Factory;
import app.di2.Preconditions;
import app.game.UserInfoSaver;
import javax.inject.Provider;

public final class CoreResultFactory implements Factory<UserInfoSaver> {
  private final Provider<QuizRepository> coreProvider;

  public CoreResultFactory(Provider<QuizRepository> coreProvider) {
    this.coreProvider = coreProvider;
  }

  public static CoreResultFactory create(Provider<QuizRepository> coreProvider) {
    return new CoreResultFactory(coreProvider);
  }

  public static UserInfoSaver provideCoreResult(QuizRepository core) {
    return Preconditions.checkNotNullWithMessage(HomeModule.provideUserInfoUseCase(core), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UserInfoSaver get() {
    // The repository is resolved on every call, never at construction.
    return provideCoreResult(coreProvider.get());
  }
}
