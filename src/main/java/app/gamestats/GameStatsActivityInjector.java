/*
 * Each static setter writes one field of a GameStatsActivity: a GameRepository into
 * gameStatsPresenter and a GameStatsFragment into gameStatsView. Those fields must be public,
 * since the activity lives in another package.
 */
package app.gamestats;

import com.lorberix.ui.gamestats.GameStatsActivity;

public final class GameStatsActivityInjector {

  public static void injectModel(GameStatsActivity instance, GameRepository model) {
    instance.gameStatsPresenter = model;
  }

  public static void injectSettings(GameStatsActivity instance, GameStatsFragment settings) {
    instance.gameStatsView = settings;
  }

}
