/*
 * Starts the play-game screen in demo mode. It reuses the injected PlayGamePresenter and
 * PlayGameView of the normal game screen and differs only in the fixed extras that newIntent
 * writes.
 */
package com.lorberix.ui.play_demo_game

import android.content.Context
import android.content.Intent
import base.BaseActivity
import com.lorberix.models.AmountWithCountry
import app.countries.CountryRepository
import injection.ActivityInjector
import javax.inject.Inject
import app.playgame.PlayGamePresenter
import app.playgame.PlayGameView

class PlayDemoGameActivity : BaseActivity<PlayGamePresenter, PlayGameView>() {

    @Inject
    lateinit var playGamePresenter: PlayGamePresenter
    @Inject
    lateinit var playGameView: PlayGameView

    override fun inject() {
        ActivityInjector.inject(this)
    }

    override fun getPresenter(): PlayGamePresenter {
        return playGamePresenter
    }

    override fun getView(): PlayGameView {
        return playGameView
    }

    companion object {
        /**
         * Every extra is hard-coded, including demoGame set to true. Unlike PlayGameActivity's
         * intent, this one adds no prize_type or dashes_to_use, so whatever reads those keys finds
         * no value.
         */
        fun newIntent(context: Context) = Intent(context, PlayDemoGameActivity::class.java).apply {
            putExtra("guest_mode", false)
            putExtra("game_id", "1")
            putExtra("gamePrize", AmountWithCountry(1.0, CountryRepository.nigeria))
            putExtra("demoGame", true)
        }
    }
}
