/*
 * Supplies an EarningsHistoryActivity2 that needs no inputs. Because the factory has no state,
 * create() returns one shared instance instead of building a new one.
 */
package app.di.earnings;

import app.di2.Factory;
import app.di2.Preconditions;

public final class EarningsHistoryRouterFactory implements Factory<EarningsHistoryActivity2> {
  @Override
  public EarningsHistoryActivity2 get() {
    return provideRouter();
  }

  public static EarningsHistoryRouterFactory create() {
    return INSTANCE_HOLDER;
  }

  /**
   * Proxies {@link EarningsHistoryModule#provideView()}.
   */
  public static EarningsHistoryActivity2 provideRouter() {
    return Preconditions.checkNotNullWithMessage(EarningsHistoryModule.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static field is initialised when the class loads, which happens before the first create()
   * call can return it.
   */
  private static final EarningsHistoryRouterFactory INSTANCE_HOLDER = new EarningsHistoryRouterFactory();
}
