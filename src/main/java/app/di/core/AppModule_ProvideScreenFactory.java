/*
 * Gathers six leaderboard parts into a LeaderBoardUseCases through
 * LeaderBoardFactoryKt.provideLeaderBoardModel. Four of them are what sibling factories here
 * produce. The context-helper factory supplies the network LeaderBoardRepository, the settings
 * factory the LeaderBoardUpdater, the use-case factory the app.game LeaderBoardRepository and the
 * repository factory the ProfileLoader. CountryStore and SharedPreferencesRepository come from
 * outside this package. The result in turn is the first input of the session factory that builds
 * the presenter.
 */
package app.di.core;

import javax.inject.Provider;

import app.core2.CountryStore;
import app.core2.SharedPreferencesRepository;
import app.di2.Factory;
import app.di2.Preconditions;
import app.game.LeaderBoardUpdater;
import app.game.ProfileLoader;
import app.network.requests.LeaderBoardRepository;

public final class AppModule_ProvideScreenFactory implements Factory<LeaderBoardUseCases> {
  /**
   * Uses the imported app.network.requests.LeaderBoardRepository.
   */
  private final Provider<LeaderBoardRepository> leaderBoardApiRepositoryProvider;

  private final Provider<CountryStore> countryStoreProvider;

  private final Provider<LeaderBoardUpdater> leaderBoardUpdaterProvider;

  /**
   * Written out in full because the simple name LeaderBoardRepository already refers to the
   * network type imported above.
   */
  private final Provider<app.game.LeaderBoardRepository> leaderBoardRepositoryProvider;

  private final Provider<ProfileLoader> profileLoaderProvider;

  private final Provider<SharedPreferencesRepository> userPrefsProvider;

  public AppModule_ProvideScreenFactory(
      Provider<LeaderBoardRepository> leaderBoardApiRepositoryProvider,
      Provider<CountryStore> countryStoreProvider,
      Provider<LeaderBoardUpdater> leaderBoardUpdaterProvider,
      Provider<app.game.LeaderBoardRepository> leaderBoardRepositoryProvider,
      Provider<ProfileLoader> profileLoaderProvider, Provider<SharedPreferencesRepository> userPrefsProvider) {
    this.leaderBoardApiRepositoryProvider = leaderBoardApiRepositoryProvider;
    this.countryStoreProvider = countryStoreProvider;
    this.leaderBoardUpdaterProvider = leaderBoardUpdaterProvider;
    this.leaderBoardRepositoryProvider = leaderBoardRepositoryProvider;
    this.profileLoaderProvider = profileLoaderProvider;
    this.userPrefsProvider = userPrefsProvider;
  }

  @Override
  public LeaderBoardUseCases get() {
    // The six providers are asked in parameter order on each call. The two repository values have
    // distinct types, so swapping them would not compile.
    return proxyProvideScreen(leaderBoardApiRepositoryProvider.get(), countryStoreProvider.get(), leaderBoardUpdaterProvider.get(), leaderBoardRepositoryProvider.get(), profileLoaderProvider.get(), userPrefsProvider.get());
  }

  public static AppModule_ProvideScreenFactory create(
      Provider<LeaderBoardRepository> leaderBoardApiRepositoryProvider,
      Provider<CountryStore> countryStoreProvider,
      Provider<LeaderBoardUpdater> leaderBoardUpdaterProvider,
      Provider<app.game.LeaderBoardRepository> leaderBoardRepositoryProvider,
      Provider<ProfileLoader> profileLoaderProvider, Provider<SharedPreferencesRepository> userPrefsProvider) {
    return new AppModule_ProvideScreenFactory(leaderBoardApiRepositoryProvider, countryStoreProvider, leaderBoardUpdaterProvider, leaderBoardRepositoryProvider, profileLoaderProvider, userPrefsProvider);
  }

  public static LeaderBoardUseCases proxyProvideScreen(
      LeaderBoardRepository leaderBoardApiRepository, CountryStore countryStore,
      LeaderBoardUpdater leaderBoardUpdater,
      app.game.LeaderBoardRepository leaderBoardRepository, ProfileLoader profileLoader,
      SharedPreferencesRepository userPrefs) {
    return Preconditions.checkNotNullWithMessage(LeaderBoardFactoryKt.provideLeaderBoardModel(leaderBoardApiRepository, countryStore, leaderBoardUpdater, leaderBoardRepository, profileLoader, userPrefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
