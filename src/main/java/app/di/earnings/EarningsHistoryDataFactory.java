package app.di.earnings;

import app.loader.LoaderNavigation;
import app.navigation.Navigation;
import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Builds LoaderNavigation from a Navigation, which is the type EarningsHistoryContextFactory
 * produces.
 */
public final class EarningsHistoryDataFactory implements c_2<LoaderNavigation> {
  private final Provider<Navigation> contextProvider;

  public EarningsHistoryDataFactory(Provider<Navigation> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Navigation is resolved on every call, and no LoaderNavigation is kept.
   */
  @Override
  public LoaderNavigation get() {
    return provideDataSource(contextProvider.get());
  }

  public static EarningsHistoryDataFactory create(Provider<Navigation> contextProvider) {
    return new EarningsHistoryDataFactory(contextProvider);
  }

  /**
   * Proxies {@link EarningsHistoryModule#provideLoaderNavigation(Navigation)}.
   */
  public static LoaderNavigation provideDataSource(Navigation context) {
    return e_2.c(EarningsHistoryModule.provideLoaderNavigation(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
