/*
 * Supplies a CountryDetector by handing the activity from its provider to
 * CreditsShopGoogleModule.provideActivityHelper and checking the result with
 * checkNotNullWithMessage. The module method is named provideActivityHelper although it returns a
 * CountryDetector, so trace this binding by its return type.
 */
package app.credits.ui;

import com.lorberix.ui.credits_shop_google.CreditsShopGoogleActivity;

import app.di2.Factory;
import app.di2.Preconditions;
import app.game.CountryDetector;
import javax.inject.Provider;

public final class CreditsShopServiceFactory implements Factory<CountryDetector> {
  private final Provider<CreditsShopGoogleActivity> activityProvider;

  public CreditsShopServiceFactory(Provider<CreditsShopGoogleActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static CreditsShopServiceFactory create(Provider<CreditsShopGoogleActivity> activityProvider) {
    return new CreditsShopServiceFactory(activityProvider);
  }

  public static CountryDetector provideCreditsService(CreditsShopGoogleActivity activity) {
    return Preconditions.checkNotNullWithMessage(CreditsShopGoogleModule.provideActivityHelper(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CountryDetector get() {
    // Reads the provider on each call; nothing is cached.
    return provideCreditsService(activityProvider.get());
  }
}
