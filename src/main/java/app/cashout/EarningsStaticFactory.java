/*
 * Supplies a CashOutActivity from EarningsModule.provideCashOutView, which takes no inputs, so one
 * shared factory instance can serve every caller.
 */
package app.cashout;

import app.di2.Factory;
import app.di2.Preconditions;

public final class EarningsStaticFactory implements Factory<CashOutActivity> {
  /**
   * Created eagerly when the class loads, and getInstance always returns this same object.
   */
  private static final EarningsStaticFactory INSTANCE = new EarningsStaticFactory();

  @Override
  public CashOutActivity get() {
    return provideStatic();
  }

  public static EarningsStaticFactory getInstance() {
    return INSTANCE;
  }

  public static CashOutActivity provideStatic() {
    return Preconditions.checkNotNullWithMessage(
        EarningsModule.provideCashOutView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
