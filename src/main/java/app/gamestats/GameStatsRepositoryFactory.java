/*
 * Produces a CurrencyConverter from a SchedulerProvider and a CurrencyClient by way of
 * GameStatsModule.provideRepository. get() draws both values fresh on each call, scheduler first
 * and then client, and keeps no result. Whether callers share one converter therefore depends on
 * the providers and the module, not on this class.
 */
package app.gamestats;

import javax.inject.Provider;

import currency.CurrencyClient;
import app.di2.Factory;
import app.di2.Preconditions;
import app.game.CurrencyConverter;
import app.schedulers.SchedulerProvider;

public final class GameStatsRepositoryFactory implements Factory<CurrencyConverter> {
  private final Provider<SchedulerProvider> storeProvider;

  private final Provider<CurrencyClient> apiProvider;

  public GameStatsRepositoryFactory(Provider<SchedulerProvider> storeProvider,
                                    Provider<CurrencyClient> apiProvider) {
    this.storeProvider = storeProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public CurrencyConverter get() {
    return provideRepository(storeProvider.get(), apiProvider.get());
  }

  public static GameStatsRepositoryFactory create(Provider<SchedulerProvider> storeProvider,
      Provider<CurrencyClient> apiProvider) {
    return new GameStatsRepositoryFactory(storeProvider, apiProvider);
  }

  public static CurrencyConverter provideRepository(SchedulerProvider store, CurrencyClient api) {
    // The static form lets a caller that already holds both values skip the providers.
    return Preconditions.checkNotNullWithMessage(GameStatsModule.provideRepository(store, api), "Cannot return null from a non-@Nullable @Provides method");
  }

}
