package app.factory;

import app.core2.UserPrefs;
import app.di2.Factory;
import app.di2.Preconditions;
import app.game.ToggleSoundsUseCase;
import javax.inject.Provider;

/**
 * Builds a ToggleSoundsUseCase from UserPrefs. ActivityStateFactory takes this type as its third
 * input.
 */
public final class RepositoryFactory implements Factory<ToggleSoundsUseCase> {
  private final Provider<UserPrefs> repositoryProvider;

  public RepositoryFactory(Provider<UserPrefs> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static RepositoryFactory create(Provider<UserPrefs> repositoryProvider) {
    return new RepositoryFactory(repositoryProvider);
  }

  /**
   * A null result from HomeModule is rejected instead of being returned.
   */
  public static ToggleSoundsUseCase provideRepository(UserPrefs repository) {
    return Preconditions.checkNotNull(HomeModule.provideToggleSoundsUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ToggleSoundsUseCase get() {
    // UserPrefs is requested afresh on every call.
    return provideRepository(repositoryProvider.get());
  }
}
