/*
 * Follows activity lifecycle and memory-trim callbacks to tell CreditsManager when the app
 * launches and closes, and to keep the stored isAppBg flag current. Activities stay in a list from
 * creation until destruction. A resume clears the background flag, and a UI_HIDDEN trim sets it
 * again.
 */
package app.core3

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import app.core2.AppContainer
import com.lorberix.ui.splash.SplashActivity
import app.credits.CreditsManager

class ActivityTracker : Application.ActivityLifecycleCallbacks, ComponentCallbacks,
    ComponentCallbacks2 {
    /**
     * Holds every activity created and not yet destroyed; when it becomes empty,
     * onActivityDestroyed may call onAppClosed.
     */
    private val activities: MutableList<Activity> = mutableListOf()
    private var currentActivity: Activity? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)

        // Only the splash screen's creation counts as a launch, so creating or recreating other
        // activities never calls onAppLaunched.
        if (activity is SplashActivity)
            CreditsManager.instance.onAppLaunched()
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {
        // Only onTrimMemory reads this, so the background flag is set only after some activity has
        // resumed.
        currentActivity = activity
        AppContainer.sharedPreferencesRepository.isAppBg = false
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
        // onAppClosed fires each time the tracked list becomes empty, except during a configuration change.
        if (activities.size < 1 && !activity.isChangingConfigurations) {
            CreditsManager.instance.onAppClosed()
        }
    }

    override fun onTrimMemory(level: Int) {
        // The UI is hidden: the app went to the background
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN && currentActivity != null) {
            AppContainer.sharedPreferencesRepository.isAppBg = true
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {}

    override fun onLowMemory() {}
}
