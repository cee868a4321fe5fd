/*
 * Supplies the use case that submits a plain practice-game result, wired the same way as the
 * factory for the multiplied variant. get() takes the activity, API client and schedulers from
 * their providers and hands them to provideService. provideService delegates to
 * DemoGameScoreBoardModule.provideSubmitPracticeGameResultApi and null-checks the result.
 */
package app.practice;

import app.di2.Preconditions;
import app.di2.Factory;
import javax.inject.Provider;

import app.network.ApiClient;
import app.network.requests.SubmitPracticeGameResultApiUseCase;
import app.schedulers.SchedulerProvider;

import com.lorberix.ui.demogame_scoreboard.DemoGameScoreBoardActivity;

public final class ActivityServiceFactory3 implements Factory<SubmitPracticeGameResultApiUseCase> {
  private final Provider<DemoGameScoreBoardActivity> activityProvider;
  private final Provider<ApiClient> apiClientProvider;
  private final Provider<SchedulerProvider> schedulersProvider;

  public ActivityServiceFactory3(Provider<DemoGameScoreBoardActivity> activityProvider,
      Provider<ApiClient> apiClientProvider, Provider<SchedulerProvider> schedulersProvider) {
    this.activityProvider = activityProvider;
    this.apiClientProvider = apiClientProvider;
    this.schedulersProvider = schedulersProvider;
  }

  public static ActivityServiceFactory3 create(Provider<DemoGameScoreBoardActivity> activityProvider,
      Provider<ApiClient> apiClientProvider, Provider<SchedulerProvider> schedulersProvider) {
    return new ActivityServiceFactory3(activityProvider, apiClientProvider, schedulersProvider);
  }

  /**
   * Can be called directly with ready instances, skipping the providers; the three arguments reach
   * the module method unchanged and in the same order.
   */
  public static SubmitPracticeGameResultApiUseCase provideService(
      DemoGameScoreBoardActivity activity, ApiClient apiClient, SchedulerProvider schedulers) {
    return Preconditions.checkNotNullWithMessage(DemoGameScoreBoardModule.provideSubmitPracticeGameResultApi(activity, apiClient, schedulers), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SubmitPracticeGameResultApiUseCase get() {
    return provideService(activityProvider.get(), apiClientProvider.get(), schedulersProvider.get());
  }
}
