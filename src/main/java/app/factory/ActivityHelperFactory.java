/*
 * Yields a WindowUtil for the HomeActivity by delegating to HomeModule.provideWindowUtil. The
 * activity is read through the Provider only inside get(), so nothing is requested at
 * construction, and the module's return value must pass a null check before it is handed out.
 */
package app.factory;

import app.di2.Factory;
import app.di2.Preconditions;
import app.dialogs.WindowUtil;
import com.lorberix.ui.home.HomeActivity;
import javax.inject.Provider;

public final class ActivityHelperFactory implements Factory<WindowUtil> {
  private final Provider<HomeActivity> activityProvider;

  public ActivityHelperFactory(Provider<HomeActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static ActivityHelperFactory create(Provider<HomeActivity> activityProvider) {
    return new ActivityHelperFactory(activityProvider);
  }

  public static WindowUtil provideActivityHelper(HomeActivity activity) {
    return Preconditions.checkNotNullWithMessage(HomeModule.provideWindowUtil(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public WindowUtil get() {
    return provideActivityHelper(activityProvider.get());
  }
}
