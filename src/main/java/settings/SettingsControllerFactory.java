/*
 * Builds the BecomeMemberRepository for the settings screen from the SettingsActivity, an
 * ApiClient, a SchedulerProvider and a SharedPreferencesRepository. get() draws all four from
 * their providers on each call and passes them through the static provideController to
 * SettingsModule.provideBecomeAmbassadorUseCase. The result is not kept; its type matches the
 * controller argument of SettingsViewModelFactory.
 */
package settings;

import javax.inject.Provider;

import com.lorberix.ui.settings.SettingsActivity;

import app.core2.SharedPreferencesRepository;
import app.di2.Factory;
import app.di2.Preconditions;
import app.network.ApiClient;
import app.network.requests.BecomeMemberRepository;
import app.schedulers.SchedulerProvider;

public final class SettingsControllerFactory implements Factory<BecomeMemberRepository> {
  private final Provider<SettingsActivity> activityProvider;

  private final Provider<ApiClient> routerProvider;

  private final Provider<SchedulerProvider> storeProvider;

  private final Provider<SharedPreferencesRepository> configProvider;

  public SettingsControllerFactory(Provider<SettingsActivity> activityProvider,
                                   Provider<ApiClient> routerProvider,
                                   Provider<SchedulerProvider> storeProvider,
                                   Provider<SharedPreferencesRepository> configProvider) {
    this.activityProvider = activityProvider;
    this.routerProvider = routerProvider;
    this.storeProvider = storeProvider;
    this.configProvider = configProvider;
  }

  @Override
  public BecomeMemberRepository get() {
    // Arguments are evaluated left to right, so activity, router, store and config are requested
    // in that order. An exception from one provider skips the rest and the module call.
    return provideController(activityProvider.get(), routerProvider.get(), storeProvider.get(), configProvider.get());
  }

  public static SettingsControllerFactory create(
      Provider<SettingsActivity> activityProvider,
      Provider<ApiClient> routerProvider,
      Provider<SchedulerProvider> storeProvider,
      Provider<SharedPreferencesRepository> configProvider) {
    return new SettingsControllerFactory(activityProvider, routerProvider, storeProvider, configProvider);
  }

  public static BecomeMemberRepository provideController(SettingsActivity activity,
      ApiClient router,
      SchedulerProvider store,
      SharedPreferencesRepository config) {
    // The module method carries a different name from this one. The message passed to
    // checkNotNullWithMessage marks a null return as not allowed.
    return Preconditions.checkNotNullWithMessage(SettingsModule.provideBecomeAmbassadorUseCase(activity, router, store, config), "Cannot return null from a non-@Nullable @Provides method");
  }

}
