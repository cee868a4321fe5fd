/*
 * Supplies the Navigation for the buy-credits flow by passing the activity, fetched from its
 * provider when get runs, to BuyCreditsModule.createNavigation.
 */
package app.di.buycredits;

import com.lorberix.ui.buy_credits.BuyCreditsActivity;

import app.di2.Factory;
import app.di2.Preconditions;
import javax.inject.Provider;
import app.navigation.Navigation;

public final class BuyCreditsViewFactory implements Factory<Navigation> {
  private final Provider<BuyCreditsActivity> activityProvider;

  public BuyCreditsViewFactory(Provider<BuyCreditsActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Navigation get() {
    return provideView(activityProvider.get());
  }

  public static BuyCreditsViewFactory create(Provider<BuyCreditsActivity> activityProvider) {
    return new BuyCreditsViewFactory(activityProvider);
  }

  public static Navigation provideView(BuyCreditsActivity activity) {
    // No instance is kept, so each get asks the module for a new Navigation and checks it against
    // null.
    return Preconditions.checkNotNullWithMessage(BuyCreditsModule.createNavigation(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
