/*
 * Starts the real play-game screen. ActivityInjector fills the two @Inject fields, and the
 * getPresenter and getView overrides hand them to BaseActivity. newIntent packs the caller's game
 * settings into the Intent as extras.
 */
package com.lorberix.ui.playgame

import android.content.Context
import android.content.Intent
import base.BaseActivity
import com.lorberix.models.AmountWithCountry
import injection.ActivityInjector
import javax.inject.Inject
import app.playgame.PlayGamePresenter
import app.playgame.PlayGameView

class PlayGameActivity : BaseActivity<PlayGamePresenter, PlayGameView>() {

    @Inject
    lateinit var playGamePresenter: PlayGamePresenter
    @Inject
    lateinit var playGameView: PlayGameView

    override fun inject() {
        ActivityInjector.inject(this)
    }

    /**
     * Both getters read lateinit fields, so calling either one before inject has run throws
     * UninitializedPropertyAccessException.
     */
    override fun getPresenter(): PlayGamePresenter {
        return playGamePresenter
    }

    override fun getView(): PlayGameView {
        return playGameView
    }

    companion object {
        /**
         * Readers must use exactly these key names. guest_mode, game_id and gamePrize are the same
         * keys the demo intent writes.
         */
        fun newIntent(
            context: Context,
            guestMode: Boolean,
            gameId: String,
            prizeAmount: AmountWithCountry,
            prizeType: String,
            dashesToUse: Int
        ) = Intent(context, PlayGameActivity::class.java).apply {
            putExtra("guest_mode", guestMode)
            putExtra("game_id", gameId)
            putExtra("gamePrize", prizeAmount)
            putExtra("prize_type", prizeType)
            putExtra("dashes_to_use", dashesToUse)
        }
    }
}
