/*
 * Builds a PaystackPaymentRequest for the buy-credits screen by pulling the activity, ApiClient
 * and SchedulerProvider from their providers and handing them to
 * BuyCreditsModule.createPaymentRequest. The instance form puts off all lookups until get is
 * called. The static provideNavigator lets callers that already hold the three objects skip the
 * providers.
 */
package app.di.buycredits;

import com.lorberix.ui.buy_credits.BuyCreditsActivity;

import app.di2.Factory;
import app.di2.Preconditions;
import javax.inject.Provider;
import app.network.ApiClient;
import app.network.requests.PaystackPaymentRequest;
import app.schedulers.SchedulerProvider;

public final class BuyCreditsNavigatorFactory implements Factory<PaystackPaymentRequest> {

  private final Provider<BuyCreditsActivity> activityProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public BuyCreditsNavigatorFactory(
      Provider<BuyCreditsActivity> activityProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.activityProvider = activityProvider;
    this.apiClientProvider = apiClientProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public PaystackPaymentRequest get() {
    // Providers are resolved left to right on every call and nothing is cached, so each get runs
    // the module method again.
    return provideNavigator(activityProvider.get(), apiClientProvider.get(), schedulerProvider.get());
  }

  public static BuyCreditsNavigatorFactory create(
      Provider<BuyCreditsActivity> activityProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new BuyCreditsNavigatorFactory(activityProvider, apiClientProvider, schedulerProvider);
  }

  public static PaystackPaymentRequest provideNavigator(
      BuyCreditsActivity activity, ApiClient providesApiClient, SchedulerProvider schedulerProvider) {
    // The module result goes through checkNotNullWithMessage, whose message rejects a null return.
    return Preconditions.checkNotNullWithMessage(BuyCreditsModule.createPaymentRequest(activity, providesApiClient, schedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
