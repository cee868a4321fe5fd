/*
 * Assembles the GameStatsModel for the game stats screen from preferences, a WinnersRequest,
 * country data, remote config and a CurrencyConverter. WinnersRequest and CurrencyConverter are
 * the types that GameStatsNavigatorFactory and GameStatsRepositoryFactory build. The static
 * providePresenter does the actual work and can be called directly with ready values.
 */
package app.gamestats;

import javax.inject.Provider;

import app.core2.RemoteConfigRepository;
import app.core2.SharedPreferencesRepository;
import app.countries.CountryRepository;
import app.di2.Factory;
import app.di2.Preconditions;
import app.game.CurrencyConverter;
import app.network.requests.WinnersRequest;

/**
 * Builds a GameStatsModel from five providers. The factory keeps no result, so every get() asks
 * each provider again and calls GameStatsModule again.
 */
public final class GameStatsPresenterFactory implements Factory<GameStatsModel> {
  private final Provider<SharedPreferencesRepository> repositoryProvider;

  /**
   * Supplies the WinnersRequest that is passed as the navigator argument.
   */
  private final Provider<WinnersRequest> navigatorProvider;

  /**
   * Supplies the CountryRepository that is passed as statsService.
   */
  private final Provider<CountryRepository> statsServiceProvider;

  private final Provider<RemoteConfigRepository> configProvider;

  /**
   * Supplies the CurrencyConverter that is passed as the model argument.
   */
  private final Provider<CurrencyConverter> modelProvider;

  public GameStatsPresenterFactory(Provider<SharedPreferencesRepository> repositoryProvider,
                                   Provider<WinnersRequest> navigatorProvider,
                                   Provider<CountryRepository> statsServiceProvider,
                                   Provider<RemoteConfigRepository> configProvider,
                                   Provider<CurrencyConverter> modelProvider) {
    this.repositoryProvider = repositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.statsServiceProvider = statsServiceProvider;
    this.configProvider = configProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public GameStatsModel get() {
    // Arguments are evaluated left to right, so the providers are asked in field order. That order
    // must match providePresenter's parameters, and a provider that throws stops the remaining
    // ones and the module call.
    return providePresenter(repositoryProvider.get(), navigatorProvider.get(), statsServiceProvider.get(), configProvider.get(), modelProvider.get());
  }

  public static GameStatsPresenterFactory create(
      Provider<SharedPreferencesRepository> repositoryProvider,
      Provider<WinnersRequest> navigatorProvider,
      Provider<CountryRepository> statsServiceProvider,
      Provider<RemoteConfigRepository> configProvider,
      Provider<CurrencyConverter> modelProvider) {
    return new GameStatsPresenterFactory(repositoryProvider, navigatorProvider, statsServiceProvider, configProvider, modelProvider);
  }

  public static GameStatsModel providePresenter(SharedPreferencesRepository repository,
      WinnersRequest navigator,
      CountryRepository statsService,
      RemoteConfigRepository config,
      CurrencyConverter model) {
    return Preconditions.checkNotNullWithMessage(GameStatsModule.providePresenter(repository, navigator, statsService, config, model), "Cannot return null from a non-@Nullable @Provides method");
  }

}
