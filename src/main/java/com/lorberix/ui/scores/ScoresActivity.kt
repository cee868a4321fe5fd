/*
 * Hosts the scores screen's injected presenter and view for BaseActivity. Its companion object is
 * empty, so callers build the launch Intent themselves and pass no extras through a helper.
 */
package com.lorberix.ui.scores

import base.BaseActivity
import injection.ActivityInjector
import javax.inject.Inject
import app.di.scores.ScoresPresenter
import app.di.scores.ScoresView

class ScoresActivity : BaseActivity<ScoresPresenter, ScoresView>() {

    @Inject
    lateinit var scoresPresenter: ScoresPresenter

    @Inject
    lateinit var scoresView: ScoresView

    override fun getView(): ScoresView = scoresView

    override fun getPresenter(): ScoresPresenter = scoresPresenter

    override fun inject() {
        ActivityInjector.inject(this)
    }

    companion object
}
