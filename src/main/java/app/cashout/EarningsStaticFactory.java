package app.cashout;

import app.di2.c_2;
import app.di2.e_2;

/**
 * Takes no inputs, so one shared INSTANCE serves every caller. get() still calls the module on
 * each use.
 */
public final class EarningsStaticFactory implements c_2<CashOutActivity> {
  private static final EarningsStaticFactory INSTANCE = new EarningsStaticFactory();

  @Override
  public CashOutActivity get() {
    return provideStatic();
  }

  public static EarningsStaticFactory getInstance() {
    return INSTANCE;
  }

  public static CashOutActivity provideStatic() {
    return e_2.c(
        EarningsModule.provideStatic(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
