/*
 * Derives the screen's Navigation from the GameStatsActivity through
 * GameStatsModule.provideService. That Navigation is the input of GameStatsClientFactory and the
 * first argument of GameStatsViewModelFactory. get() reads the activity provider on every call, so
 * it uses whichever activity that provider currently returns.
 */
package app.gamestats;

import javax.inject.Provider;

import com.lorberix.ui.gamestats.GameStatsActivity;

import app.di2.Factory;
import app.di2.Preconditions;
import app.navigation.Navigation;

public final class GameStatsServiceFactory implements Factory<Navigation> {
  private final Provider<GameStatsActivity> activityProvider;

  public GameStatsServiceFactory(Provider<GameStatsActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Navigation get() {
    return provideService(activityProvider.get());
  }

  public static GameStatsServiceFactory create(Provider<GameStatsActivity> activityProvider) {
    return new GameStatsServiceFactory(activityProvider);
  }

  public static Navigation provideService(GameStatsActivity activity) {
    return Preconditions.checkNotNullWithMessage(GameStatsModule.provideService(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

}
