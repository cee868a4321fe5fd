package app.di.earnings;

import app.di2.c_2;
import app.di2.e_2;

/**
 * Has no inputs, so one shared factory serves every caller.
 */
public final class EarningsHistoryRouterFactory implements c_2<EarningsHistoryActivity2> {
  @Override
  public EarningsHistoryActivity2 get() {
    return provideRouter();
  }

  public static EarningsHistoryRouterFactory create() {
    // Returns the shared instance. Static initialization of INSTANCE_HOLDER finishes before any
    // outside call can reach this method.
    return INSTANCE_HOLDER;
  }

  /**
   * Proxies {@link EarningsHistoryModule#provideView()}.
   */
  public static EarningsHistoryActivity2 provideRouter() {
    return e_2.c(EarningsHistoryModule.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final EarningsHistoryRouterFactory INSTANCE_HOLDER = new EarningsHistoryRouterFactory();
}
