package app.activitynav

import android.app.Activity
import android.content.Intent

/**
 * An intent built for one activity, started when the caller asks.
 */
class NavigationCommand(private val activity: Activity, val intent: Intent) {

    fun start() {
        activity.startActivity(intent)
    }

    fun startForResult(requestCode: Int) {
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Starts the screen in a new task, so nothing stays below it.
     */
    fun startAsRoot() {
        activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
