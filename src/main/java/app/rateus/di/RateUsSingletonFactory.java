/*
 * Supplies PlayStoreNavigation from the input-free RateUsModule.providePlayStoreNavigation,
 * checked by checkNotNullWithMessage. Having no fields, the class is shared through one static
 * INSTANCE, and every get() still calls the module.
 */
package app.rateus.di;

import app.di2.Factory;
import app.di2.Preconditions;
import app.playstore.PlayStoreNavigation;

public final class RateUsSingletonFactory implements Factory<PlayStoreNavigation> {
  private static final RateUsSingletonFactory INSTANCE = new RateUsSingletonFactory();

  public static RateUsSingletonFactory getInstance() {
    return INSTANCE;
  }

  public static PlayStoreNavigation provideRateUsConfig() {
    return Preconditions.checkNotNullWithMessage(RateUsModule.providePlayStoreNavigation(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PlayStoreNavigation get() {
    return provideRateUsConfig();
  }
}
