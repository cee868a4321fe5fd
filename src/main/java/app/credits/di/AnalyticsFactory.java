/*
 * Supplies a ChargeRepository from CreditsProviders.INSTANCE.provideChargeApiUseCase, which takes
 * no inputs, so one shared instance of this field-less factory serves every caller; get delegates
 * to the static provide and caches nothing.
 */
package app.credits.di;

import app.di2.Factory;
import app.di2.Preconditions;
import app.payment4.ChargeRepository;

public final class AnalyticsFactory implements Factory<ChargeRepository> {
  private static final AnalyticsFactory instance = new AnalyticsFactory();

  public static AnalyticsFactory getInstance() {
    return instance;
  }

  public static ChargeRepository provide() {
    return Preconditions.checkNotNullWithMessage(CreditsProviders.INSTANCE.provideChargeApiUseCase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ChargeRepository get() {
    return provide();
  }
}
