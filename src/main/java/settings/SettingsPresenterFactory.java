/*
 * Creates the LogOutRequest from the SettingsActivity, an ApiClient and a SchedulerProvider via
 * SettingsModule.provideLogoutApiUseCase. get() asks each provider once per call, in argument
 * order, and keeps no result. The LogOutRequest type matches the presenter argument of
 * SettingsViewModelFactory.
 */
package settings;

import javax.inject.Provider;

import com.lorberix.ui.settings.SettingsActivity;

import app.di2.Factory;
import app.di2.Preconditions;
import app.network.ApiClient;
import app.network.requests.LogOutRequest;
import app.schedulers.SchedulerProvider;

public final class SettingsPresenterFactory implements Factory<LogOutRequest> {
  private final Provider<SettingsActivity> activityProvider;

  private final Provider<ApiClient> routerProvider;

  private final Provider<SchedulerProvider> storeProvider;

  public SettingsPresenterFactory(Provider<SettingsActivity> activityProvider,
                                  Provider<ApiClient> routerProvider,
                                  Provider<SchedulerProvider> storeProvider) {
    this.activityProvider = activityProvider;
    this.routerProvider = routerProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public LogOutRequest get() {
    // Providers are asked left to right, in the order of providePresenter's parameters. If one
    // throws, the later ones are not asked and the module is not called.
    return providePresenter(activityProvider.get(), routerProvider.get(), storeProvider.get());
  }

  public static SettingsPresenterFactory create(Provider<SettingsActivity> activityProvider,
      Provider<ApiClient> routerProvider,
      Provider<SchedulerProvider> storeProvider) {
    return new SettingsPresenterFactory(activityProvider, routerProvider, storeProvider);
  }

  public static LogOutRequest providePresenter(SettingsActivity activity,
      ApiClient router,
      SchedulerProvider store) {
    // Callers that already hold all three values may call this static method directly.
    return Preconditions.checkNotNullWithMessage(SettingsModule.provideLogoutApiUseCase(activity, router, store), "Cannot return null from a non-@Nullable @Provides method");
  }

}
