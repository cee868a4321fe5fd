package app.practice;

import app.di2.NullChecks;
import app.di2.ProvisionFactory;
import app.inject.InstanceProvider;

import app.network.ApiClient;
import app.network.requests.SubmitPracticeGameMultipliedResultApiUseCase;
import app.schedulers.SchedulerProvider;

import com.lorberix.ui.demogame_scoreboard.DemoGameScoreBoardActivity;

/**
 * Supplies the multiplied-result submit use case. ActivityServiceFactory3 supplies the plain one
 * from the same three inputs, so the two are easy to swap by mistake.
 */
public final class ActivityServiceFactory2 implements ProvisionFactory<SubmitPracticeGameMultipliedResultApiUseCase> {
  private final InstanceProvider<DemoGameScoreBoardActivity> activityProvider;
  private final InstanceProvider<ApiClient> apiClientProvider;
  private final InstanceProvider<SchedulerProvider> schedulersProvider;

  public ActivityServiceFactory2(InstanceProvider<DemoGameScoreBoardActivity> activityProvider,
      InstanceProvider<ApiClient> apiClientProvider, InstanceProvider<SchedulerProvider> schedulersProvider) {
    this.activityProvider = activityProvider;
    this.apiClientProvider = apiClientProvider;
    this.schedulersProvider = schedulersProvider;
  }

  public static ActivityServiceFactory2 create(InstanceProvider<DemoGameScoreBoardActivity> activityProvider,
      InstanceProvider<ApiClient> apiClientProvider, InstanceProvider<SchedulerProvider> schedulersProvider) {
    return new ActivityServiceFactory2(activityProvider, apiClientProvider, schedulersProvider);
  }

  public static SubmitPracticeGameMultipliedResultApiUseCase provideService(
      DemoGameScoreBoardActivity activity, ApiClient apiClient, SchedulerProvider schedulers) {
    // This calls provideSubmitPracticeGameMultipliedResultApi with activity, API client and
    // schedulers in that order. A null from the module is checked here.
    return NullChecks.checkNotNullWithMessage(DemoGameScoreBoardModule.provideSubmitPracticeGameMultipliedResultApi(activity, apiClient, schedulers), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SubmitPracticeGameMultipliedResultApiUseCase get() {
    // The activity, client and schedulers are looked up on every call.
    return provideService(activityProvider.get(), apiClientProvider.get(), schedulersProvider.get());
  }
}
