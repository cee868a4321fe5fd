package app.practice;

import app.di2.NullChecks;
import app.di2.ProvisionFactory;
import app.inject.InstanceProvider;

import app.network.ApiClient;
import app.network.requests.SubmitPracticeGameResultApiUseCase;
import app.schedulers.SchedulerProvider;

import com.lorberix.ui.demogame_scoreboard.DemoGameScoreBoardActivity;

/**
 * Supplies the plain submit use case. The multiplied variant comes from ActivityServiceFactory2,
 * which takes the same three inputs.
 */
public final class ActivityServiceFactory3 implements ProvisionFactory<SubmitPracticeGameResultApiUseCase> {
  private final InstanceProvider<DemoGameScoreBoardActivity> activityProvider;
  private final InstanceProvider<ApiClient> apiClientProvider;
  private final InstanceProvider<SchedulerProvider> schedulersProvider;

  public ActivityServiceFactory3(InstanceProvider<DemoGameScoreBoardActivity> activityProvider,
      InstanceProvider<ApiClient> apiClientProvider, InstanceProvider<SchedulerProvider> schedulersProvider) {
    this.activityProvider = activityProvider;
    this.apiClientProvider = apiClientProvider;
    this.schedulersProvider = schedulersProvider;
  }

  public static ActivityServiceFactory3 create(InstanceProvider<DemoGameScoreBoardActivity> activityProvider,
      InstanceProvider<ApiClient> apiClientProvider, InstanceProvider<SchedulerProvider> schedulersProvider) {
    return new ActivityServiceFactory3(activityProvider, apiClientProvider, schedulersProvider);
  }

  public static SubmitPracticeGameResultApiUseCase provideService(
      DemoGameScoreBoardActivity activity, ApiClient apiClient, SchedulerProvider schedulers) {
    // This calls provideSubmitPracticeGameResultApi with activity, API client and schedulers in
    // that order. Its result must not be null.
    return NullChecks.checkNotNullWithMessage(DemoGameScoreBoardModule.provideSubmitPracticeGameResultApi(activity, apiClient, schedulers), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SubmitPracticeGameResultApiUseCase get() {
    // All three providers are asked again on each call, and nothing is cached.
    return provideService(activityProvider.get(), apiClientProvider.get(), schedulersProvider.get());
  }
}
