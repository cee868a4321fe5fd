/*
 * Supplies RateUsView from RateUsModule.provideView, which needs no input. The factory therefore
 * holds no providers, and one shared, stateless INSTANCE serves all callers; get() still calls the
 * module each time.
 */
package app.rateus.di;

import app.di2.Factory;
import app.di2.Preconditions;

public final class RateUsSingletonConfigFactory implements Factory<RateUsView> {
  private static final RateUsSingletonConfigFactory INSTANCE = new RateUsSingletonConfigFactory();

  public static RateUsSingletonConfigFactory getInstance() {
    return INSTANCE;
  }

  public static RateUsView provideRateUsSettings() {
    return Preconditions.checkNotNullWithMessage(RateUsModule.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RateUsView get() {
    return provideRateUsSettings();
  }
}
