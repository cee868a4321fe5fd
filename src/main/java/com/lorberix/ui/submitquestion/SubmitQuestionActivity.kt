/*
 * Hosts the question-submission screen on PresentedActivity, whose setup() hook runs
 * ActivityInjector to fill the lateinit view and presenter fields.
 */
package com.lorberix.ui.submitquestion

import android.content.Context
import android.content.Intent
import injection.ActivityInjector
import app.mvp.PresentedActivity
import app.submitquestion.SubmitQuestionPresenter
import app.submitquestion.SubmitQuestionView

class SubmitQuestionActivity : PresentedActivity<SubmitQuestionPresenter, SubmitQuestionView>() {

    lateinit var submitQuestionView: SubmitQuestionView

    lateinit var submitQuestionPresenter: SubmitQuestionPresenter

    /**
     * getView and getPresenter throw UninitializedPropertyAccessException until this injection has
     * assigned both fields.
     */
    override fun setup() = ActivityInjector.inject(this)

    override fun getView() = submitQuestionView

    override fun getPresenter() = submitQuestionPresenter

    companion object {
        fun newIntent(context: Context) = Intent(context, SubmitQuestionActivity::class.java)
    }

}
