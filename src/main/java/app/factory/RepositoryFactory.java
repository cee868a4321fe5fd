/*
 * Supplies a ToggleSoundsUseCase by passing the SharedPreferencesRepository from its Provider to
 * HomeModule.provideToggleSoundsUseCase and then checking the result for null. Construction stores
 * only the Provider, so the repository is not requested until get() runs.
 */
package app.factory;

import app.core2.SharedPreferencesRepository;
import app.di2.Factory;
import app.di2.Preconditions;
import app.game.ToggleSoundsUseCase;
import javax.inject.Provider;

/**
 * Builds a ToggleSoundsUseCase from SharedPreferencesRepository. ActivityStateFactory takes this type as its third
 * input.
 */
public final class RepositoryFactory implements Factory<ToggleSoundsUseCase> {
  private final Provider<SharedPreferencesRepository> repositoryProvider;

  public RepositoryFactory(Provider<SharedPreferencesRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static RepositoryFactory create(Provider<SharedPreferencesRepository> repositoryProvider) {
    return new RepositoryFactory(repositoryProvider);
  }

  /**
   * Static entry point for a caller that already has the repository; it skips the Provider but
   * keeps the null check.
   */
  public static ToggleSoundsUseCase provideRepository(SharedPreferencesRepository repository) {
    return Preconditions.checkNotNullWithMessage(HomeModule.provideToggleSoundsUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ToggleSoundsUseCase get() {
    // SharedPreferencesRepository is requested afresh on every call.
    return provideRepository(repositoryProvider.get());
  }
}
