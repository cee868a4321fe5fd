package app.di.earnings;

import app.loader.LoaderNavigation;
import app.navigation.Navigation;
import kk.a_2;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Builds LoaderNavigation from a Navigation, which is the type EarningsHistoryContextFactory
 * produces.
 */
public final class EarningsHistoryDataFactory implements c_2<LoaderNavigation> {
  private final a_2<Navigation> contextProvider;

  public EarningsHistoryDataFactory(a_2<Navigation> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Navigation is resolved on every call, and no LoaderNavigation is kept.
   */
  @Override
  public LoaderNavigation get() {
    return provideDataSource(contextProvider.get());
  }

  public static EarningsHistoryDataFactory create(a_2<Navigation> contextProvider) {
    return new EarningsHistoryDataFactory(contextProvider);
  }

  /**
   * Proxies {@link EarningsHistoryModule#provideLoaderNavigation(Navigation)}.
   */
  public static LoaderNavigation provideDataSource(Navigation context) {
    return e_2.c(EarningsHistoryModule.provideLoaderNavigation(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
