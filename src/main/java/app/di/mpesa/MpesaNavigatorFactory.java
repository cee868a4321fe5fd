/*
 * Builds an MPesaPurchaseRequest for the MpesaActivity from that activity, an ApiClient and a
 * SchedulerProvider through MpesaModule.createPurchaseUseCase. The providers are stored at
 * construction and read only inside get. The static provideNavigator accepts objects that are
 * already resolved.
 */
package app.di.mpesa;

import com.lorberix.ui.mpesa.MpesaActivity;

import app.di2.Factory;
import app.di2.Preconditions;
import javax.inject.Provider;
import app.network.ApiClient;
import app.network.requests.MPesaPurchaseRequest;
import app.schedulers.SchedulerProvider;

public final class MpesaNavigatorFactory implements Factory<MPesaPurchaseRequest> {
  private final Provider<MpesaActivity> activityProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public MpesaNavigatorFactory(
      Provider<MpesaActivity> activityProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.activityProvider = activityProvider;
    this.apiClientProvider = apiClientProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public MPesaPurchaseRequest get() {
    // Activity, client and schedulers are resolved left to right on each call, and nothing is
    // cached.
    return provideNavigator(activityProvider.get(), apiClientProvider.get(), schedulerProvider.get());
  }

  public static MpesaNavigatorFactory create(
      Provider<MpesaActivity> activityProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new MpesaNavigatorFactory(activityProvider, apiClientProvider, schedulerProvider);
  }

  public static MPesaPurchaseRequest provideNavigator(
      MpesaActivity activity, ApiClient providesApiClient, SchedulerProvider schedulerProvider) {
    // The module result is null-checked with the non-@Nullable message before it is returned.
    return Preconditions.checkNotNullWithMessage(MpesaModule.createPurchaseUseCase(activity, providesApiClient, schedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
