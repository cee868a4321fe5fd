/*
 * Hosts the profile screen. inject fills both @Inject fields through ActivityInjector, and the
 * overrides return them as BaseActivity's presenter and view; here the view is a ProfileFragment
 * type.
 */
package com.lorberix.ui.profile

import android.content.Context
import android.content.Intent
import base.BaseActivity
import injection.ActivityInjector
import javax.inject.Inject
import profile.ProfileFragment
import profile.ProfilePresenter

class ProfileActivity : BaseActivity<ProfilePresenter, ProfileFragment>() {
    @Inject
    lateinit var profilePresenter: ProfilePresenter
    @Inject
    lateinit var profileView: ProfileFragment
    override fun inject() {
        ActivityInjector.inject(this)
    }

    override fun getView(): ProfileFragment = profileView
    override fun getPresenter(): ProfilePresenter = profilePresenter

    companion object {
        fun newIntent(context: Context) = Intent(context, ProfileActivity::class.java)
    }
}
