/*
 * Supplies a NetworkConnectivityChecker by handing the MpesaActivity, read from its provider when
 * get runs, to MpesaModule.createNetworkStateUseCase.
 */
package app.di.mpesa;

import com.lorberix.ui.mpesa.MpesaActivity;

import app.di2.Factory;
import app.di2.Preconditions;
import app.game.NetworkConnectivityChecker;
import javax.inject.Provider;

public final class MpesaRouterFactory implements Factory<NetworkConnectivityChecker> {
  private final Provider<MpesaActivity> activityProvider;

  public MpesaRouterFactory(Provider<MpesaActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public NetworkConnectivityChecker get() {
    return provideRouter(activityProvider.get());
  }

  public static MpesaRouterFactory create(Provider<MpesaActivity> activityProvider) {
    return new MpesaRouterFactory(activityProvider);
  }

  public static NetworkConnectivityChecker provideRouter(MpesaActivity activity) {
    // A new checker is requested from the module on each call and passed through the non-null
    // check before being returned.
    return Preconditions.checkNotNullWithMessage(MpesaModule.createNetworkStateUseCase(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
