package testing

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.constants.AppConstants
import app.core2.AppContainer
import app.core2.SharedPreferencesRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lorberix.R
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import server.GameServer
import server.User
import java.io.File
import java.time.Duration

/**
 * Starts the program for a job's test as Android does: the stand-in server (once per JVM, see TestEnvironment), the
 * manifest's content providers, then a screen; and signs a user in as the app itself stores a session.
 */
object Program {
    val server: GameServer by lazy { GameServer.startLocal() }

    /** The current Application's preferences, as the injected screens read them. */
    fun prefs(): SharedPreferencesRepository {
        val app = RuntimeEnvironment.getApplication()
        return SharedPreferencesRepository(app, PreferenceManager.getDefaultSharedPreferences(app), AppConstants.DEFAULT_DATE_TIME_FORMATTER)
    }

    /**
     * Call from each test's @Before: starts the server and the manifest's providers, and lets the app's
     * sounds load (Robolectric's MediaPlayer.create returns null for media it has no info on). Material's
     * SnackbarManager is a JVM-wide singleton that Robolectric keeps between tests: it forgets an earlier
     * test's snackbar. With [instantSnackbars], snackbars show and hide without animation (as with a screen
     * reader on), so a message replaces the last at once.
     */
    fun start(instantSnackbars: Boolean = false): GameServer = server.also {
        TestEnvironment.installProviders()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
        if (instantSnackbars) {
            val accessibility = RuntimeEnvironment.getApplication().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            shadowOf(accessibility).setEnabledAccessibilityServiceList(listOf(AccessibilityServiceInfo().apply { feedbackType = AccessibilityServiceInfo.FEEDBACK_SPOKEN }))
        }
    }

    /**
     * Creates a user on the server and stores its session. AppContainer (a Kotlin object) keeps the first
     * test's Application under Robolectric, and ApiClient reads the session from it, so the session goes
     * to both.
     */
    fun signIn(email: String = "player${server.state.nextId()}@example.com", credits: Int = 0): User {
        val user = server.state.signIn("", email, "NGA", false, "")
        user.credits = credits
        for (prefs in listOf(prefs(), AppContainer.sharedPreferencesRepository)) {
            prefs.accessToken = user.token
            prefs.userId = user.id
            prefs.isLogin = true
        }
        return user
    }

    /** Creates and shows [type] with [intent], lets its first requests answer, and returns it. */
    fun <T : Activity> show(type: Class<T>, intent: Intent? = null): T {
        val controller = if (intent == null) Robolectric.buildActivity(type) else Robolectric.buildActivity(type, intent)
        return controller.setup().get().also { settle() }
    }

    /** Runs the main looper while the server's answers arrive on background threads. */
    fun settle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Takes the device off the network, as the app's connectivity checks see it. */
    fun goOffline() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
    }

    /** Lets the server's answers arrive until [done] (five seconds at the most). */
    fun settleUntil(done: () -> Boolean) {
        for (i in 0 until 20) {
            if (done()) return
            settle(250)
        }
    }

    /** Sets a Remote Config value as a fetch would, once activated (the stand-in keeps activated values apart from its defaults). */
    @Suppress("UNCHECKED_CAST")
    fun setRemoteConfig(key: String, value: String) {
        (FirebaseRemoteConfig::class.java.getDeclaredField("activated").apply { isAccessible = true }
            .get(FirebaseRemoteConfig.getInstance()) as MutableMap<String, String>)[key] = value
    }

    /** The title view of the settings row that reads [text], scrolled onto the screen. */
    fun settingsRow(activity: Activity, text: String): TextView {
        val list = activity.findViewById<RecyclerView>(R.id.settingsRecyclerView)!!
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            val title = list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(R.id.title)
            if (title?.text?.toString() == text) return title
        }
        throw AssertionError("No row $text")
    }

    /** Installs a browser that opens https links, for the app's links to the web. */
    fun installBrowser(activity: Activity) {
        val browser = ComponentName("browser", "browser.Browser")
        shadowOf(activity.packageManager).addActivityIfNotPresent(browser)
        shadowOf(activity.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https")
        })
    }

    /**
     * Runs the main looper in small steps until [activity] shows a snackbar other than [shown] (a long settle would
     * outlast a short one; one waits for the snackbar before it), and returns its text; null if none comes.
     */
    fun awaitSnackbar(activity: Activity, shown: String? = null): String? {
        repeat(120) {
            val text = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
            if (text != null && text != shown) return text
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        return null
    }

    /** The texts of the TextViews in [view] and below it. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The first ListView in [view] and below it. */
    fun listIn(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listIn(view.getChildAt(it)) }
        else -> null
    }

    /** Picks [item] from the popup menu that is showing (a window of its own). */
    fun choosePopupItem(item: String) {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        val menu = views.filterIsInstance<View>().mapNotNull { listIn(it) }.last()
        val position = (0 until menu.adapter.count).first { menu.adapter.getItem(it).toString() == item }
        menu.performItemClick(menu, position, position.toLong())
        settle()
    }

    /**
     * Saves a picture of [activity] as target/screens/[name].png, then fails if the screen shows a control a user
     * cannot see (a click listener and no text, picture or background), a field with neither text nor hint, or
     * two texts drawn over each other (a snackbar aside).
     */
    fun savePicture(activity: Activity, name: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val inWindow = shownViews(view)
        // A view with an opaque background drawn later (a fragment added over the screen) hides what lies under it.
        val covers = inWindow.filter { it.background?.opacity == PixelFormat.OPAQUE }.map { it to visibleRect(it) }
        val shown = inWindow.filterIndexed { i, v ->
            val area = IntArray(2).also { v.getLocationInWindow(it) }.let { (x, y) -> Rect(x, y, x + v.width, y + v.height) }
            covers.none { (cover, rect) -> inWindow.indexOf(cover) > i && v !in generateSequence(cover as View) { it.parent as? View } && rect.contains(area) }
        }
        val faults = shown.filter { it.hasOnClickListeners() && !showsSomething(it) }.map { "${describe(it)} is tappable and shows nothing" } +
            shown.filterIsInstance<EditText>().filter { it.text.isEmpty() && it.hint.isNullOrEmpty() }.map { "${describe(it)} has no text or hint" }
        val texts = shown.filterIsInstance<TextView>().filter { it.text.isNotEmpty() || !it.hint.isNullOrEmpty() }
            .filter { text -> generateSequence(text as View) { it.parent as? View }.none { "Snackbar" in it.javaClass.name } }
            .map { text -> text to visibleRect(text) }.filter { !it.second.isEmpty }
        val overlaps = texts.flatMapIndexed { i, (a, ra) ->
            texts.drop(i + 1).filter { (_, rb) -> Rect.intersects(ra, rb) }.map { (b, _) -> "${describe(a)} and ${describe(b)} overlap" }
        }
        assertTrue("$name: " + (faults + overlaps).joinToString("; "), faults.isEmpty() && overlaps.isEmpty())
    }

    private fun visibleRect(view: View) = Rect().also { if (!view.getGlobalVisibleRect(it)) it.setEmpty() }

    /** The views that are shown and sit in the window (a pager's other pages aside), empty ones included. */
    private fun shownViews(view: View): List<View> = if (!view.isShown) emptyList() else {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val window = view.rootView
        (if (at[0] in 0 until window.width && at[1] in 0 until window.height) listOf(view) else emptyList()) +
            if (view is ViewGroup) (0 until view.childCount).flatMap { shownViews(view.getChildAt(it)) } else emptyList()
    }

    private fun showsSomething(view: View): Boolean = view.isShown && (view.background != null ||
        view is TextView && (view.text.isNotBlank() || !view.hint.isNullOrBlank() || view.compoundDrawables.any { it != null }) ||
        view is ImageView && view.drawable != null ||
        view is ViewGroup && (0 until view.childCount).any { showsSomething(view.getChildAt(it)) })

    private fun describe(view: View): String = (if (view.id == View.NO_ID) view.javaClass.simpleName
        else view.resources.getResourceEntryName(view.id)) + ((view as? TextView)?.text?.let { " \"$it\"" } ?: "")
}
