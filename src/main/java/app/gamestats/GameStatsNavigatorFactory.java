/*
 * Builds a WinnersRequest for the game stats screen from an activity, an ApiClient, a
 * SchedulerProvider and a SharedPreferencesRepository, each drawn from its own provider. get()
 * pulls all four values on every call and passes them to the static provideNavigator, which
 * delegates to GameStatsModule.provideNavigator. Nothing is cached between calls.
 */
package app.gamestats;

import javax.inject.Provider;

import com.lorberix.ui.gamestats.GameStatsActivity;

import app.core2.SharedPreferencesRepository;
import app.di2.Factory;
import app.di2.Preconditions;
import app.network.ApiClient;
import app.network.requests.WinnersRequest;
import app.schedulers.SchedulerProvider;

public final class GameStatsNavigatorFactory implements Factory<WinnersRequest> {
  private final Provider<GameStatsActivity> activityProvider;

  private final Provider<ApiClient> routerProvider;

  private final Provider<SchedulerProvider> storeProvider;

  private final Provider<SharedPreferencesRepository> configProvider;

  public GameStatsNavigatorFactory(Provider<GameStatsActivity> activityProvider,
                                   Provider<ApiClient> routerProvider,
                                   Provider<SchedulerProvider> storeProvider,
                                   Provider<SharedPreferencesRepository> configProvider) {
    this.activityProvider = activityProvider;
    this.routerProvider = routerProvider;
    this.storeProvider = storeProvider;
    this.configProvider = configProvider;
  }

  @Override
  public WinnersRequest get() {
    // Java evaluates arguments left to right, so the providers are asked in the order activity,
    // router, store, config. If one of them throws, the later ones are never asked and the module
    // is not called.
    return provideNavigator(activityProvider.get(), routerProvider.get(), storeProvider.get(), configProvider.get());
  }

  public static GameStatsNavigatorFactory create(
      Provider<GameStatsActivity> activityProvider,
      Provider<ApiClient> routerProvider,
      Provider<SchedulerProvider> storeProvider,
      Provider<SharedPreferencesRepository> configProvider) {
    return new GameStatsNavigatorFactory(activityProvider, routerProvider, storeProvider, configProvider);
  }

  public static WinnersRequest provideNavigator(GameStatsActivity activity,
      ApiClient router,
      SchedulerProvider store,
      SharedPreferencesRepository config) {
    // The result goes through Preconditions.checkNotNullWithMessage, whose message marks a null
    // return as not allowed for this method.
    return Preconditions.checkNotNullWithMessage(GameStatsModule.provideNavigator(activity, router, store, config), "Cannot return null from a non-@Nullable @Provides method");
  }

}
