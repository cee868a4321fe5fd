package com.lorberix.ui.become_ambassador

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lorberix.R
import com.lorberix.ui.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.Program

/** A10: asking from settings to become an ambassador sends the request, then the ambassador screen opens the training link. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BecomeAmbassadorTest {
    @Before
    fun start() {
        Program.start(instantSnackbars = true)
    }

    /** The settings row that reads [text], scrolled onto the screen. */
    private fun row(activity: Activity, text: String): TextView {
        val list = activity.findViewById<RecyclerView>(R.id.settingsRecyclerView)!!
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            val title = list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(R.id.title)
            if (title?.text?.toString() == text) return title
        }
        throw AssertionError("No row $text")
    }

    private fun settleUntil(done: () -> Boolean) {
        for (i in 0 until 20) {
            if (done()) return
            Program.settle(250)
        }
    }

    /** Sets a Remote Config value as a fetch would (the stand-in keeps the values with its defaults, set when the app starts). */
    @Suppress("UNCHECKED_CAST")
    private fun setRemoteConfig(key: String, value: String) {
        (FirebaseRemoteConfig::class.java.getDeclaredField("defaults").apply { isAccessible = true }
            .get(FirebaseRemoteConfig.getInstance()) as MutableMap<String, String>)[key] = value
    }

    private val askText get() = FirebaseRemoteConfig.getInstance().getString("ambassadorDescription")

    @Test
    fun theRequestIsSentAndTheScreenOpensTheTrainingLink() {
        val user = Program.signIn(email = "ambassador@example.com")
        val settings = Program.show(SettingsActivity::class.java)
        row(settings, askText).performClick()
        settleUntil { Program.prefs().agentRequestSent }
        Program.settle(300)
        assertTrue(user.agentRequested)
        row(settings, settings.getString(R.string.s_request_sent))
        val opened = shadowOf(settings).nextStartedActivity!!
        assertEquals(BecomeAmbassadorActivity::class.java.name, opened.component!!.className)

        val ambassador = Robolectric.buildActivity(BecomeAmbassadorActivity::class.java, opened).setup().get()
        assertEquals(ambassador.getString(R.string.s_become_agent), ambassador.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        setRemoteConfig("ambassadorTrainingLink", "https://training.example/ambassadors")
        val browser = ComponentName("browser", "browser.Browser")
        shadowOf(ambassador.packageManager).addActivityIfNotPresent(browser)
        shadowOf(ambassador.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https")
        })
        ambassador.findViewById<View>(R.id.tv_ok)!!.performClick()
        assertEquals("https://training.example/ambassadors", shadowOf(ambassador).nextStartedActivity!!.dataString)
    }

    @Test
    fun offlineNoRequestIsSent() {
        val user = Program.signIn(email = "offline-ambassador@example.com")
        val settings = Program.show(SettingsActivity::class.java)
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        row(settings, askText).performClick()
        assertEquals(settings.getString(R.string.s_pls_chkenternet), Program.awaitSnackbar(settings))
        assertFalse(user.agentRequested)
        assertFalse(Program.prefs().agentRequestSent)
        assertNull(shadowOf(settings).nextStartedActivity)
    }
}
