/*
 * Holds four providers and reads them only in get(), left to right: activity, ApiClient,
 * SchedulerProvider, SharedPreferencesRepository. provideRateUsCore then passes them to
 * RateUsModule.provideRateUsApiUseCase and runs the result through checkNotNullWithMessage. The
 * shape mirrors the credits-shop helper factories, with RateUsActivity in place of the shop
 * activity. Nothing is cached, so each get() reaches the module again.
 */
package app.rateus.di;

import com.lorberix.ui.rateus.RateUsActivity;

import app.core2.SharedPreferencesRepository;
import app.di2.Factory;
import app.di2.Preconditions;
import javax.inject.Provider;
import app.network.ApiClient;
import app.network.requests.FeedbackRequest;
import app.schedulers.SchedulerProvider;

/**
 * Supplies the FeedbackRequest built from the activity, ApiClient, SchedulerProvider and
 * SharedPreferencesRepository; RateUsChainFactory takes a FeedbackRequest as its input.
 */
public final class RateUsQuadFactory implements Factory<FeedbackRequest> {
  private final Provider<RateUsActivity> activityProvider;

  /**
   * The names first, second and third mark positions in the module call: ApiClient,
   * SchedulerProvider and SharedPreferencesRepository, in that order.
   */
  private final Provider<ApiClient> firstProvider;

  private final Provider<SchedulerProvider> secondProvider;

  private final Provider<SharedPreferencesRepository> thirdProvider;

  public RateUsQuadFactory(Provider<RateUsActivity> activityProvider, Provider<ApiClient> firstProvider,
      Provider<SchedulerProvider> secondProvider, Provider<SharedPreferencesRepository> thirdProvider) {
    this.activityProvider = activityProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static RateUsQuadFactory create(Provider<RateUsActivity> activityProvider,
      Provider<ApiClient> firstProvider, Provider<SchedulerProvider> secondProvider,
      Provider<SharedPreferencesRepository> thirdProvider) {
    return new RateUsQuadFactory(activityProvider, firstProvider, secondProvider, thirdProvider);
  }

  /**
   * Static form for callers with the four values in hand. The module method's name ends in
   * UseCase, while the declared return type is FeedbackRequest.
   */
  public static FeedbackRequest provideRateUsCore(RateUsActivity activity, ApiClient first,
      SchedulerProvider second, SharedPreferencesRepository third) {
    return Preconditions.checkNotNullWithMessage(RateUsModule.provideRateUsApiUseCase(activity, first, second, third), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FeedbackRequest get() {
    return provideRateUsCore(activityProvider.get(), firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
