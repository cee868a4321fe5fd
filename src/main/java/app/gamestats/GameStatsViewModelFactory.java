/*
 * Builds the GameRepository that GameStatsActivityInjector.injectModel stores into the activity.
 * It combines values of the types built by the other game stats factories (Navigation,
 * LoaderNavigation, GameStatsModel and GameStatsFragment) with a SharedPreferencesRepository. It
 * hands them all to GameStatsModule.provideViewModel. get() asks all five providers on every call
 * and caches nothing.
 */
package app.gamestats;

import javax.inject.Provider;

import app.base.LoaderNavigation;
import app.core2.SharedPreferencesRepository;
import app.di2.Factory;
import app.di2.Preconditions;
import app.navigation.Navigation;

public final class GameStatsViewModelFactory implements Factory<GameRepository> {
  /**
   * Supplies the Navigation that is passed as the navigation argument of provideViewModel.
   */
  private final Provider<Navigation> activityProvider;

  private final Provider<LoaderNavigation> clientProvider;

  private final Provider<GameStatsModel> presenterProvider;

  private final Provider<SharedPreferencesRepository> repositoryProvider;

  /**
   * Supplies the GameStatsFragment, which GameStatsDefaultsFactory builds with no inputs.
   */
  private final Provider<GameStatsFragment> defaultsProvider;

  public GameStatsViewModelFactory(Provider<Navigation> activityProvider,
                                   Provider<LoaderNavigation> clientProvider,
                                   Provider<GameStatsModel> presenterProvider,
                                   Provider<SharedPreferencesRepository> repositoryProvider,
                                   Provider<GameStatsFragment> defaultsProvider) {
    this.activityProvider = activityProvider;
    this.clientProvider = clientProvider;
    this.presenterProvider = presenterProvider;
    this.repositoryProvider = repositoryProvider;
    this.defaultsProvider = defaultsProvider;
  }

  @Override
  public GameRepository get() {
    // Providers are asked left to right in field order, which must match provideViewModel's
    // parameter list. A provider that throws stops the remaining ones and the module call.
    return provideViewModel(activityProvider.get(), clientProvider.get(), presenterProvider.get(), repositoryProvider.get(), defaultsProvider.get());
  }

  public static GameStatsViewModelFactory create(
      Provider<Navigation> activityProvider,
      Provider<LoaderNavigation> clientProvider,
      Provider<GameStatsModel> presenterProvider,
      Provider<SharedPreferencesRepository> repositoryProvider,
      Provider<GameStatsFragment> defaultsProvider) {
    return new GameStatsViewModelFactory(activityProvider, clientProvider, presenterProvider, repositoryProvider, defaultsProvider);
  }

  public static GameRepository provideViewModel(Navigation navigation,
      LoaderNavigation client,
      GameStatsModel presenter,
      SharedPreferencesRepository repository,
      GameStatsFragment defaults) {
    return Preconditions.checkNotNullWithMessage(GameStatsModule.provideViewModel(navigation, client, presenter, repository, defaults), "Cannot return null from a non-@Nullable @Provides method");
  }

}
