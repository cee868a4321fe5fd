/*
 * Yields a SaveUserProfileUseCase from a SchedulerProvider and a SharedPreferencesRepository.
 * get() reads both Providers on each call and hands the pair to provideRepositoryBinding, which
 * delegates to HomeModule.provideSaveUserDataUseCase. HomeScreenFactory takes the resulting use
 * case as its sixth input.
 */
package app.factory;

import app.core2.SharedPreferencesRepository;
import app.di2.Factory;
import app.di2.Preconditions;
import app.game.SaveUserProfileUseCase;
import app.schedulers.SchedulerProvider;
import javax.inject.Provider;

public final class RepositoryBindingFactory implements Factory<SaveUserProfileUseCase> {
  /**
   * Supplies the SchedulerProvider, which goes first.
   */
  private final Provider<SchedulerProvider> firstProvider;

  /**
   * Supplies the SharedPreferencesRepository, which goes second.
   */
  private final Provider<SharedPreferencesRepository> repositoryProvider;

  public RepositoryBindingFactory(Provider<SchedulerProvider> firstProvider,
      Provider<SharedPreferencesRepository> repositoryProvider) {
    this.firstProvider = firstProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static RepositoryBindingFactory create(Provider<SchedulerProvider> firstProvider,
      Provider<SharedPreferencesRepository> repositoryProvider) {
    return new RepositoryBindingFactory(firstProvider, repositoryProvider);
  }

  /**
   * The order must stay scheduler, then SharedPreferencesRepository, to match HomeModule.provideSaveUserDataUseCase.
   * A null result is rejected.
   */
  public static SaveUserProfileUseCase provideRepositoryBinding(SchedulerProvider binding,
      SharedPreferencesRepository repository) {
    return Preconditions.checkNotNullWithMessage(HomeModule.provideSaveUserDataUseCase(binding, repository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SaveUserProfileUseCase get() {
    // Both providers are read in parameter order on every call, and this factory keeps nothing
    // between calls.
    return provideRepositoryBinding(firstProvider.get(), repositoryProvider.get());
  }
}
