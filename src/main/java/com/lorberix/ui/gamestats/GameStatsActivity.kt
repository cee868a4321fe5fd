/*
 * Hosts the game stats screen, whose presenter type is imported under the alias GameRepository.
 * newIntent packs the game id, results and prize type into extras, and inject lets Dagger fill the
 * fields that the two getters hand to the base activity.
 */
package com.lorberix.ui.gamestats

import android.content.Context
import android.content.Intent
import base.BaseActivity
import com.lorberix.models.scarlet.messageType.GameResultsData
import app.gamestats.GameStatsFragment
import app.gamestats.GameRepository as GameStatsPresenter
import javax.inject.Inject
import dagger.android.AndroidInjection

class GameStatsActivity : BaseActivity<GameStatsPresenter, GameStatsFragment>() {
    @Inject
    lateinit var gameStatsView: GameStatsFragment
    @Inject
    lateinit var gameStatsPresenter: GameStatsPresenter

    companion object {
        /**
         * gameResults may be null and is stored as given; the three keys are plain strings, so any
         * reader must use the same spelling.
         */
        fun newIntent(context: Context, gameId: String, gameResults: GameResultsData?, prizeType: String): Intent {
            val intent = Intent(context, GameStatsActivity::class.java)
            intent.putExtra("game_id", gameId)
            intent.putExtra("game_results", gameResults)
            intent.putExtra("prize_type", prizeType)
            return intent
        }
    }

    override fun inject() {
        AndroidInjection.inject(this)
    }

    override fun getMvpView(): GameStatsFragment = gameStatsView

    override fun getMvpPresenter(): GameStatsPresenter = gameStatsPresenter
}
