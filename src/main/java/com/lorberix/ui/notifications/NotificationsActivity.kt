/*
 * Hosts the notifications list screen. Dagger fills the view and presenter fields in inject, and
 * the base activity reads them through getMvpView and getMvpPresenter.
 */
package com.lorberix.ui.notifications

import android.content.Context
import android.content.Intent
import base.BaseActivity
import javax.inject.Inject
import app.notifications.NotificationsListPresenter
import app.notifications.NotificationsView
import dagger.android.AndroidInjection

class NotificationsActivity : BaseActivity<NotificationsListPresenter, NotificationsView>() {
    @Inject
    lateinit var notificationsView: NotificationsView
    @Inject
    lateinit var notificationsPresenter: NotificationsListPresenter

    companion object {
        fun newIntent(context: Context): Intent {
            // Only the target class is set, with no extras.
            val intent = Intent(context, NotificationsActivity::class.java)
            return intent
        }
    }

    override fun inject() {
        // Both lateinit fields stay unset until this call, so the getters throw if read earlier.
        AndroidInjection.inject(this)
    }

    override fun getMvpView(): NotificationsView = notificationsView

    override fun getMvpPresenter(): NotificationsListPresenter = notificationsPresenter
}
