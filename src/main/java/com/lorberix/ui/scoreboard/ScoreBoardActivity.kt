/*
 * Hosts the scoreboard screen and, unlike the other activities here, changes its window in
 * onCreate. newIntent carries the game id, optional results data and prize type as extras.
 */
package com.lorberix.ui.scoreboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import base.BaseActivity
import com.lorberix.models.scarlet.messageType.GameResultsData
import injection.ActivityInjector
import javax.inject.Inject
import app.scoreboard.ScoreBoardFragment
import app.scoreboard.ScoreBoardPresenter

class ScoreBoardActivity : BaseActivity<ScoreBoardPresenter, ScoreBoardFragment>() {
    @Inject
    lateinit var scoreBoardPresenter: ScoreBoardPresenter
    @Inject
    lateinit var scoreBoardView: ScoreBoardFragment
    override fun inject() {
        ActivityInjector.inject(this)
    }

    override fun getView(): ScoreBoardFragment = scoreBoardView
    override fun getPresenter(): ScoreBoardPresenter = scoreBoardPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_LAYOUT_NO_LIMITS lets the window's layout extend outside the screen bounds, so
        // content can draw behind the system bars.
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    companion object {
        /**
         * data is nullable; when it is null, the game_results extra is stored as null.
         */
        fun newIntent(context: Context, gameId: String, data: GameResultsData?, prizeType: String) = Intent(context, ScoreBoardActivity::class.java).apply {
            putExtra("game_id", gameId)
            putExtra("game_results", data)
            putExtra("prize_type", prizeType)
        }
    }
}
