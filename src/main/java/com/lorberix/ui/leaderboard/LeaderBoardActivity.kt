/*
 * Hosts the leaderboard screen by letting Dagger inject its view and presenter, which the base
 * activity fetches through getMvpView and getMvpPresenter.
 */
package com.lorberix.ui.leaderboard

import android.content.Context
import android.content.Intent
import base.BaseActivity
import javax.inject.Inject
import leaderboard.LeaderBoardPresenter
import leaderboard.LeaderBoardView
import dagger.android.AndroidInjection

class LeaderBoardActivity : BaseActivity<LeaderBoardPresenter, LeaderBoardView>() {
    @Inject
    lateinit var leaderBoardView: LeaderBoardView
    @Inject
    lateinit var leaderBoardPresenter: LeaderBoardPresenter

    companion object {
        fun newIntent(context: Context): Intent {
            // No extras are attached; the intent names only the target class.
            val intent = Intent(context, LeaderBoardActivity::class.java)
            return intent
        }
    }
    override fun inject() {
        // Reading either getter before this call throws, since both fields are lateinit.
        AndroidInjection.inject(this)
    }

    override fun getMvpView(): LeaderBoardView = leaderBoardView

    override fun getMvpPresenter(): LeaderBoardPresenter = leaderBoardPresenter
}
