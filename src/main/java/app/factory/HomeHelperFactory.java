/*
 * Creates a SubmitPracticeGameResultApiUseCase from the HomeActivity, an ApiClient and a
 * SchedulerProvider. get() resolves the activity, then the client, then the scheduler.
 * provideHomeHelper passes them in that order to
 * HomeModule.provideSubmitPracticeGameResultApiUseCase and then applies the null check.
 * CoreSettingsFactory takes this type as its second input.
 */
package app.factory;

import app.di2.Factory;
import app.di2.Preconditions;
import app.network.ApiClient;
import app.network.requests.SubmitPracticeGameResultApiUseCase;
import app.schedulers.SchedulerProvider;
import com.lorberix.ui.home.HomeActivity;
import javax.inject.Provider;

public final class HomeHelperFactory implements Factory<SubmitPracticeGameResultApiUseCase> {
  private final Provider<HomeActivity> activityProvider;

  /**
   * Supplies the ApiClient, the second argument to the module.
   */
  private final Provider<ApiClient> bindingProvider;

  /**
   * Supplies the SchedulerProvider, the third argument.
   */
  private final Provider<SchedulerProvider> helperProvider;

  public HomeHelperFactory(Provider<HomeActivity> activityProvider,
      Provider<ApiClient> bindingProvider, Provider<SchedulerProvider> helperProvider) {
    this.activityProvider = activityProvider;
    this.bindingProvider = bindingProvider;
    this.helperProvider = helperProvider;
  }

  public static HomeHelperFactory create(Provider<HomeActivity> activityProvider,
      Provider<ApiClient> bindingProvider, Provider<SchedulerProvider> helperProvider) {
    return new HomeHelperFactory(activityProvider, bindingProvider, helperProvider);
  }

  /**
   * Static form for callers that already hold all three objects; it skips the Providers but keeps
   * the null check.
   */
  public static SubmitPracticeGameResultApiUseCase provideHomeHelper(HomeActivity activity,
      ApiClient binding, SchedulerProvider helper) {
    return Preconditions.checkNotNullWithMessage(HomeModule.provideSubmitPracticeGameResultApiUseCase(activity, binding, helper), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SubmitPracticeGameResultApiUseCase get() {
    return provideHomeHelper(activityProvider.get(), bindingProvider.get(), helperProvider.get());
  }
}
