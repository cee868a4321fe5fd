/*
 * Sets the presenter and view fields of a CreditsShopGoogleActivity directly. The two static
 * methods are independent, can run in either order, and do no null check.
 */
package app.credits.ui;

import com.lorberix.ui.credits_shop_google.CreditsShopGoogleActivity;

public final class CreditsShopMembersInjector {
  public static void injectPrimary(CreditsShopGoogleActivity instance,
      CreditsShopGooglePresenter primary) {
    instance.creditsShopGooglePresenter = primary;
  }

  public static void injectSecondary(CreditsShopGoogleActivity instance, CreditsView secondary) {
    instance.creditsShopGoogleView = secondary;
  }
}
