/*
 * Hosts the how-to-play screen. Dagger fills the view and presenter fields during inject, and the
 * base activity obtains them through the two getters. Both fields are lateinit, so reading a
 * getter before injection throws.
 */
package com.lorberix.ui.how_to_play

import android.content.Context
import android.content.Intent
import base.BaseActivity
import app.howtoplay.HowToPlayPresenter
import app.howtoplay.HowToPlayView
import javax.inject.Inject
import dagger.android.AndroidInjection

class HowToPlayActivity : BaseActivity<HowToPlayPresenter, HowToPlayView>() {
    @Inject
    lateinit var howToPlayView: HowToPlayView
    @Inject
    lateinit var howToPlayPresenter: HowToPlayPresenter


    companion object {
        fun newIntent(context: Context) = Intent(context, HowToPlayActivity::class.java)
    }

    override fun inject() {
        AndroidInjection.inject(this)
    }

    override fun getMvpView(): HowToPlayView = howToPlayView

    override fun getMvpPresenter(): HowToPlayPresenter = howToPlayPresenter
}
