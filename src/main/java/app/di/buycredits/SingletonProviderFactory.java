/*
 * Hands out the BuyCreditsView from BuyCreditsModule.createView, which takes no inputs, so one
 * shared stateless INSTANCE serves all callers. get still calls the module anew each time rather
 * than caching the view.
 */
package app.di.buycredits;

import app.buycredits.BuyCreditsView;
import app.di2.Factory;
import app.di2.Preconditions;

public final class SingletonProviderFactory implements Factory<BuyCreditsView> {
  private static final SingletonProviderFactory INSTANCE = new SingletonProviderFactory();

  @Override
  public BuyCreditsView get() {
    return provideInstance();
  }

  public static SingletonProviderFactory getInstance() {
    return INSTANCE;
  }

  public static BuyCreditsView provideInstance() {
    return Preconditions.checkNotNullWithMessage(BuyCreditsModule.createView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
