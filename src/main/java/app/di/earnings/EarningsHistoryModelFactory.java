package app.di.earnings;

import app.loader.LoaderNavigation;
import app.navigation.Navigation;
import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Yields the EarningsHistoryPresenter from Navigation, the EarningsHistoryModel, the
 * EarningsHistoryActivity2 view and LoaderNavigation.
 */
public final class EarningsHistoryModelFactory implements c_2<EarningsHistoryPresenter> {
  private final Provider<Navigation> dataSourceProvider;

  private final Provider<EarningsHistoryModel> repositoryProvider;

  private final Provider<EarningsHistoryActivity2> routerProvider;

  private final Provider<LoaderNavigation> analyticsProvider;

  public EarningsHistoryModelFactory(Provider<Navigation> dataSourceProvider,
      Provider<EarningsHistoryModel> repositoryProvider,
      Provider<EarningsHistoryActivity2> routerProvider,
      Provider<LoaderNavigation> analyticsProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.repositoryProvider = repositoryProvider;
    this.routerProvider = routerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * The four providers are resolved again on every call, in constructor order, and no presenter is
   * kept.
   */
  @Override
  public EarningsHistoryPresenter get() {
    return provideModel(dataSourceProvider.get(), repositoryProvider.get(), routerProvider.get(), analyticsProvider.get());
  }

  public static EarningsHistoryModelFactory create(
      Provider<Navigation> dataSourceProvider, Provider<EarningsHistoryModel> repositoryProvider,
      Provider<EarningsHistoryActivity2> routerProvider,
      Provider<LoaderNavigation> analyticsProvider) {
    return new EarningsHistoryModelFactory(dataSourceProvider, repositoryProvider, routerProvider, analyticsProvider);
  }

  /**
   * Proxies {@link EarningsHistoryModule#providePresenter(Navigation, EarningsHistoryModel,
   * EarningsHistoryActivity2, LoaderNavigation)}.
   */
  public static EarningsHistoryPresenter provideModel(Navigation context,
      EarningsHistoryModel repository, EarningsHistoryActivity2 router,
      LoaderNavigation dataSource) {
    // Arguments go in the order context, repository, router, dataSource, which is the order
    // providePresenter takes them.
    return e_2.c(EarningsHistoryModule.providePresenter(context, repository, router, dataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
