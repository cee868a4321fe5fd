/*
 * Hosts a scoreboard screen for game results, using a presenter and view that Dagger injects.
 * Callers start it through newIntent, which packs the game id, the results, the demo flag and the
 * prize type as extras. onCreate then lets the window lay out past the screen limits.
 */
package com.lorberix.ui.demogame_scoreboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import base.BaseActivity
import com.lorberix.models.scarlet.messageType.GameResultsData
import javax.inject.Inject
import app.practice.PracticeResultPresenter
import app.practice.ScoreBoardView
import dagger.android.AndroidInjection

class DemoGameScoreBoardActivity : BaseActivity<PracticeResultPresenter, ScoreBoardView>() {

    companion object {
        private const val GAME_ID = "game_id"
        private const val GAME_RESULTS = "game_results"
        private const val DEMO_GAME = "demoGame"
        private const val PRIZE_TYPE = "prize_type"

        /**
         * data may be null, and the results extra is still put in that case, with a null value.
         */
        fun newIntent(
            context: Context,
            gameId: String,
            data: GameResultsData?,
            demoGame: Boolean,
            prizeType: String
        ): Intent {
            return Intent(context, DemoGameScoreBoardActivity::class.java).apply {
                putExtra(GAME_ID, gameId)
                putExtra(GAME_RESULTS, data)
                putExtra(DEMO_GAME, demoGame)
                putExtra(PRIZE_TYPE, prizeType)
            }
        }
    }

    @Inject
    lateinit var scoreBoardPresenter: PracticeResultPresenter

    @Inject
    lateinit var scoreBoardView: ScoreBoardView

    override fun injectDependencies() {
        AndroidInjection.inject(this)
    }

    override fun getPresenter() = scoreBoardPresenter

    override fun getView() = scoreBoardView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the same value as both flags and mask turns on only FLAG_LAYOUT_NO_LIMITS and
        // leaves the other window flags unchanged. Content can then extend beyond the screen's
        // decor bounds.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
    }
}
