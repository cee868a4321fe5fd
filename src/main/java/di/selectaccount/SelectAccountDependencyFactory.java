/*
 * Supplies the Navigation for the select-account screen by passing the provided activity to
 * SelectAccountModule.provideNavigation. Navigation is the input type that
 * SelectAccountRouterFactory and SelectAccountPresenterProvider take. The static provideDependency
 * holds the logic, and get only feeds it the provider's current activity.
 */
package di.selectaccount;

import app.di2.Factory;
import app.di2.Preconditions;
import app.navigation.Navigation;

import com.lorberix.ui.select_account.SelectAccountActivity;

import javax.inject.Provider;

public final class SelectAccountDependencyFactory implements Factory<Navigation> {

  private final Provider<SelectAccountActivity> activityProvider;

  public SelectAccountDependencyFactory(Provider<SelectAccountActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static SelectAccountDependencyFactory create(
      Provider<SelectAccountActivity> activityProvider) {
    return new SelectAccountDependencyFactory(activityProvider);
  }

  public static Navigation provideDependency(SelectAccountActivity view) {
    return Preconditions.checkNotNullWithMessage(SelectAccountModule.provideNavigation(view), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Fetches the activity again on every call, so no Navigation is cached here.
   */
  @Override
  public Navigation get() {
    return provideDependency(activityProvider.get());
  }
}
