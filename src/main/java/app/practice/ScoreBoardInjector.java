/*
 * Assigns a presenter and a view directly to the scoreboard activity's fields; each method sets
 * only its own field.
 */
package app.practice;

import com.lorberix.ui.demogame_scoreboard.DemoGameScoreBoardActivity;

public final class ScoreBoardInjector {

    public static void injectPresenter(DemoGameScoreBoardActivity activity, PracticeResultPresenter presenter) {
        activity.scoreBoardPresenter = presenter;
    }

    public static void injectConfig(DemoGameScoreBoardActivity activity, ScoreBoardView config) {
        activity.scoreBoardView = config;
    }

}
