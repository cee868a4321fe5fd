/*
 * Supplies a Navigation for the credits shop screen by handing the CreditsShopGoogleActivity from
 * its provider to CreditsShopGoogleModule.provideFragmentNavigation and passing the result through
 * Preconditions.checkNotNullWithMessage.
 */
package app.credits.ui;

import com.lorberix.ui.credits_shop_google.CreditsShopGoogleActivity;

import app.di2.Factory;
import app.di2.Preconditions;
import javax.inject.Provider;
import app.navigation.Navigation;

public final class CreditsShopClientFactory implements Factory<Navigation> {
  /**
   * Source of the activity, read afresh on every get(), so no activity or Navigation is cached in
   * this factory.
   */
  private final Provider<CreditsShopGoogleActivity> activityProvider;

  public CreditsShopClientFactory(Provider<CreditsShopGoogleActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static CreditsShopClientFactory create(Provider<CreditsShopGoogleActivity> activityProvider) {
    return new CreditsShopClientFactory(activityProvider);
  }

  /**
   * Static form for callers that already hold the activity; it skips the provider and calls the
   * module directly.
   */
  public static Navigation provideCreditsClient(CreditsShopGoogleActivity activity) {
    return Preconditions.checkNotNullWithMessage(CreditsShopGoogleModule.provideFragmentNavigation(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Navigation get() {
    return provideCreditsClient(activityProvider.get());
  }
}
