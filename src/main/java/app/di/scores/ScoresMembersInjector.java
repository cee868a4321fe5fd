/*
 * Static setters that place a built ScoresPresenter and ScoresView into fields of a
 * ScoresActivity. A later call overwrites the earlier value.
 */
package app.di.scores;

import com.lorberix.ui.scores.ScoresActivity;

public final class ScoresMembersInjector {
  public static void injectPresenter(ScoresActivity instance, ScoresPresenter presenter) {
    instance.scoresPresenter = presenter;
  }

  public static void injectRouter(ScoresActivity instance, ScoresView view) {
    instance.scoresView = view;
  }
}
