package app.cashout;

import app.base.LoaderNavigation;
import app.navigation.Navigation;

import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Supplies LoaderNavigation from a Navigation alone. The field loggerProvider holds that
 * Navigation, not a logger.
 */
public final class EarningsConfigFactory implements c_2<LoaderNavigation> {
  private final Provider<Navigation> loggerProvider;

  public EarningsConfigFactory(Provider<Navigation> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static EarningsConfigFactory create(Provider<Navigation> loggerProvider) {
    return new EarningsConfigFactory(loggerProvider);
  }

  public static LoaderNavigation provideConfig(Navigation logger) {
    return e_2.c(
        EarningsModule.provideConfig(logger),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LoaderNavigation get() {
    // The Navigation is fetched anew on each get().
    return provideConfig(loggerProvider.get());
  }
}
