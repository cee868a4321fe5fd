/*
 * Hosts the settings screen: inject() lets ActivityInjector fill the two lateinit fields, which
 * BaseActivity then reads through getView and getPresenter.
 */
package com.lorberix.ui.settings

import android.content.Context
import android.content.Intent
import base.BaseActivity
import injection.ActivityInjector
import settings.SettingsPresenter
import settings.SettingsView

class SettingsActivity : BaseActivity<SettingsPresenter, SettingsView>() {

    lateinit var earningsView: SettingsView

    lateinit var earningsPresenter: SettingsPresenter

    override fun inject() = ActivityInjector.inject(this)

    override fun getView() = earningsView

    /**
     * Like getView, this throws UninitializedPropertyAccessException if it is read before
     * injection.
     */
    override fun getPresenter(): SettingsPresenter = earningsPresenter

    companion object {
        fun newIntent(context: Context) = Intent(context, SettingsActivity::class.java)
    }

}
