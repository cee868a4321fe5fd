package app.di.earnings;

import app.countries.CountryRepository;
import app.game.NetworkConnectivityChecker;
import app.network.requests.EarningHistoryRepository;
import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Produces the EarningsHistoryModel from the EarningHistoryRepository, the network checker and
 * CountryRepository. Its first input is the type EarningsHistoryPresenterFactory produces.
 */
public final class EarningsHistoryRepositoryFactory implements c_2<EarningsHistoryModel> {
  private final Provider<EarningHistoryRepository> gatewayProvider;

  private final Provider<NetworkConnectivityChecker> serviceProvider;

  private final Provider<CountryRepository> clientProvider;

  public EarningsHistoryRepositoryFactory(Provider<EarningHistoryRepository> gatewayProvider,
      Provider<NetworkConnectivityChecker> serviceProvider,
      Provider<CountryRepository> clientProvider) {
    this.gatewayProvider = gatewayProvider;
    this.serviceProvider = serviceProvider;
    this.clientProvider = clientProvider;
  }

  /**
   * Each call resolves the three providers again, in the order gateway, service, client.
   */
  @Override
  public EarningsHistoryModel get() {
    return provideRepository(gatewayProvider.get(), serviceProvider.get(), clientProvider.get());
  }

  public static EarningsHistoryRepositoryFactory create(
      Provider<EarningHistoryRepository> gatewayProvider,
      Provider<NetworkConnectivityChecker> serviceProvider,
      Provider<CountryRepository> clientProvider) {
    return new EarningsHistoryRepositoryFactory(gatewayProvider, serviceProvider, clientProvider);
  }

  /**
   * Proxies {@link EarningsHistoryModule#provideModel(EarningHistoryRepository,
   * NetworkConnectivityChecker, CountryRepository)}.
   */
  public static EarningsHistoryModel provideRepository(EarningHistoryRepository useCase,
      NetworkConnectivityChecker networkStateUseCase, CountryRepository countryRepository) {
    // This is a pass-through to provideModel, and nothing is cached here.
    return e_2.c(EarningsHistoryModule.provideModel(useCase, networkStateUseCase, countryRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
