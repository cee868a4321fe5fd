/*
 * Supplies the use case that submits a multiplied practice-game result. It holds three providers
 * for the activity, the API client and the schedulers, and stores nothing else. get() takes a
 * value from all three and passes them to provideService, which forwards them to
 * DemoGameScoreBoardModule.provideSubmitPracticeGameMultipliedResultApi and null-checks what comes
 * back.
 */
package app.practice;

import app.di2.Preconditions;
import app.di2.Factory;
import javax.inject.Provider;

import app.network.ApiClient;
import app.network.requests.SubmitPracticeGameMultipliedResultApiUseCase;
import app.schedulers.SchedulerProvider;

import com.lorberix.ui.demogame_scoreboard.DemoGameScoreBoardActivity;

public final class ActivityServiceFactory2 implements Factory<SubmitPracticeGameMultipliedResultApiUseCase> {
  private final Provider<DemoGameScoreBoardActivity> activityProvider;
  private final Provider<ApiClient> apiClientProvider;
  private final Provider<SchedulerProvider> schedulersProvider;

  public ActivityServiceFactory2(Provider<DemoGameScoreBoardActivity> activityProvider,
      Provider<ApiClient> apiClientProvider, Provider<SchedulerProvider> schedulersProvider) {
    this.activityProvider = activityProvider;
    this.apiClientProvider = apiClientProvider;
    this.schedulersProvider = schedulersProvider;
  }

  public static ActivityServiceFactory2 create(Provider<DemoGameScoreBoardActivity> activityProvider,
      Provider<ApiClient> apiClientProvider, Provider<SchedulerProvider> schedulersProvider) {
    return new ActivityServiceFactory2(activityProvider, apiClientProvider, schedulersProvider);
  }

  public static SubmitPracticeGameMultipliedResultApiUseCase provideService(
      DemoGameScoreBoardActivity activity, ApiClient apiClient, SchedulerProvider schedulers) {
    return Preconditions.checkNotNullWithMessage(DemoGameScoreBoardModule.provideSubmitPracticeGameMultipliedResultApi(activity, apiClient, schedulers), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SubmitPracticeGameMultipliedResultApiUseCase get() {
    // Argument order must match provideService: activity, then API client, then schedulers; each
    // get() calls all three providers again, even if an earlier call already did.
    return provideService(activityProvider.get(), apiClientProvider.get(), schedulersProvider.get());
  }
}
