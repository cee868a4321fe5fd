/*
 * Hosts the melravex screen: ActivityInjector fills both lateinit fields in inject(), and
 * BaseActivity reaches them through getView and getPresenter, so injection has to run before
 * either getter is read.
 */
package com.lorberix.ui.melravex

import android.content.Context
import android.content.Intent
import base.BaseActivity
import injection.ActivityInjector
import app.melravex.MelraVexPresenter
import app.melravex.MelraVexView

class MelraVexActivity : BaseActivity<MelraVexPresenter, MelraVexView>() {

    lateinit var melraVexView: MelraVexView

    lateinit var melraVexPresenter: MelraVexPresenter

    override fun inject() = ActivityInjector.inject(this)

    /**
     * Throws UninitializedPropertyAccessException if melraVexView is read before it has been
     * assigned.
     */
    override fun getView() = melraVexView

    override fun getPresenter(): MelraVexPresenter = melraVexPresenter

    companion object {
        /**
         * Builds an explicit intent with no extras for starting this screen.
         */
        fun newIntent(context: Context) = Intent(context, MelraVexActivity::class.java)
    }

}
