/*
 * Supplies the Navigation for the MpesaActivity by passing that activity to
 * MpesaModule.createNavigation. The activity is resolved only when get runs.
 */
package app.di.mpesa;

import com.lorberix.ui.mpesa.MpesaActivity;

import app.di2.Factory;
import app.di2.Preconditions;
import javax.inject.Provider;
import app.navigation.Navigation;

public final class MpesaViewFactory implements Factory<Navigation> {
  private final Provider<MpesaActivity> activityProvider;

  public MpesaViewFactory(Provider<MpesaActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Navigation get() {
    return provideView(activityProvider.get());
  }

  public static MpesaViewFactory create(Provider<MpesaActivity> activityProvider) {
    return new MpesaViewFactory(activityProvider);
  }

  public static Navigation provideView(MpesaActivity activity) {
    // No instance is cached, so each call asks the module again and null-checks the result.
    return Preconditions.checkNotNullWithMessage(MpesaModule.createNavigation(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
