/*
 * Supplies a LoaderNavigation by reading a Navigation from its single provider and passing it to
 * EarningsModule.provideLoaderNavigation. The result goes through
 * Preconditions.checkNotNullWithMessage before it is returned.
 */
package app.cashout;

import app.base.LoaderNavigation;
import app.navigation.Navigation;

import javax.inject.Provider;
import app.di2.Factory;
import app.di2.Preconditions;

public final class EarningsConfigFactory implements Factory<LoaderNavigation> {
  private final Provider<Navigation> loggerProvider;

  public EarningsConfigFactory(Provider<Navigation> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static EarningsConfigFactory create(Provider<Navigation> loggerProvider) {
    return new EarningsConfigFactory(loggerProvider);
  }

  public static LoaderNavigation provideConfig(Navigation logger) {
    return Preconditions.checkNotNullWithMessage(
        EarningsModule.provideLoaderNavigation(logger),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The Navigation is fetched anew on each call, so this factory holds nothing between calls.
   */
  @Override
  public LoaderNavigation get() {
    return provideConfig(loggerProvider.get());
  }
}
