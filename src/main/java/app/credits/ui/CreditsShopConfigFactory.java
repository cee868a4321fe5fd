/*
 * Yields the CreditsView for the credits shop. The activity from the provider goes to
 * CreditsShopGoogleModule.provideCreditsView, and checkNotNullWithMessage checks the module's
 * result with a message that forbids a null return.
 */
package app.credits.ui;

import com.lorberix.ui.credits_shop_google.CreditsShopGoogleActivity;

import app.di2.Factory;
import app.di2.Preconditions;
import javax.inject.Provider;

public final class CreditsShopConfigFactory implements Factory<CreditsView> {
  private final Provider<CreditsShopGoogleActivity> activityProvider;

  public CreditsShopConfigFactory(Provider<CreditsShopGoogleActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static CreditsShopConfigFactory create(Provider<CreditsShopGoogleActivity> activityProvider) {
    return new CreditsShopConfigFactory(activityProvider);
  }

  public static CreditsView provideCreditsConfig(CreditsShopGoogleActivity activity) {
    return Preconditions.checkNotNullWithMessage(CreditsShopGoogleModule.provideCreditsView(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CreditsView get() {
    // Each get() reads the provider and calls the module again; whether that gives a new
    // CreditsView is up to the module.
    return provideCreditsConfig(activityProvider.get());
  }
}
