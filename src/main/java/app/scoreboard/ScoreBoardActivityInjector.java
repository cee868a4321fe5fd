/*
 * Writes a ScoreBoardPresenter and a ScoreBoardFragment directly into the public fields of a
 * ScoreBoardActivity, replacing whatever each field held before.
 */
package app.scoreboard;

import com.lorberix.ui.scoreboard.ScoreBoardActivity;

public final class ScoreBoardActivityInjector {
  public static void setPrimary(ScoreBoardActivity instance,
      ScoreBoardPresenter presenter) {
    instance.scoreBoardPresenter = presenter;
  }

  public static void setSecondary(ScoreBoardActivity instance,
      ScoreBoardFragment view) {
    instance.scoreBoardView = view;
  }
}
