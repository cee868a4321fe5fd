/*
 * Supplies PlayStoreNavigation from HomeModule.providePlayStoreNavigation, with a null check. The
 * factory has no dependencies, so it is a single static INSTANCE reached through getInstance,
 * while each get() calls the module method again.
 */
package app.factory;

import app.di2.Factory;
import app.di2.Preconditions;
import app.playstore.PlayStoreNavigation;

public final class ServiceSingletonFactory implements Factory<PlayStoreNavigation> {
  private static final ServiceSingletonFactory INSTANCE = new ServiceSingletonFactory();

  public static ServiceSingletonFactory getInstance() {
    return INSTANCE;
  }

  public static PlayStoreNavigation providePlayStoreNavigation() {
    return Preconditions.checkNotNullWithMessage(HomeModule.providePlayStoreNavigation(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PlayStoreNavigation get() {
    return providePlayStoreNavigation();
  }
}
