/*
 * Checks Home against the test server's state, which is shared across tests. start signs in
 * anonymously in Firebase, answers the click sound, and clears Material's static snackbar queue.
 * nextGame pushes every existing game at least a day ahead before adding a new one, so each test
 * controls the game Home shows next. The tests cover the dashboard and countdown alarm, and
 * joining or being refused by credits or by the server. They also cover the shops, entering a
 * started game, guest watching, Google sign-in, starter credits, and uploads of kept game logs,
 * practice results and unconsumed Play purchases. The last ones are dynamic links, practice versus
 * play and the bottom navigation.
 */
package com.lorberix.ui.home

import android.app.Activity
import android.app.AlarmManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.util.Base64
import app.core2.QuizRepository
import app.data.GameItem
import java.time.Duration
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.StandInPlayStore
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.lorberix.R
import com.lorberix.ui.playgame.PlayGameActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import server.Game
import testing.Program

/**
 * Home's dashboard, joining or watching the next live game, signing in from Home's dialog
 * and claiming the starter credits, from the program's start against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeTest {
    @Before
    fun start() {
        Program.start()
        // A current Firebase user is present from the start. The Google sign-in tests call signOut
        // to make Home's login dialog appear.
        FirebaseAuth.getInstance().signInAnonymously()
        // the buttons' click sound
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        // Material's snackbar queue is static: an earlier test's snackbar would hold it
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager").apply { isAccessible = true }.set(null, null)
    }

    /** Makes a new game the server's next one (earlier games of other tests move a day later). */
    private fun nextGame(startInMillis: Long, minCredit: Int = 2): Game = synchronized(Program.server.state) {
        // maxOf leaves games that are already more than a day away untouched. The lock is on the
        // state object the server reads.
        Program.server.state.games.forEach { it.startAt = maxOf(it.startAt, System.currentTimeMillis() + 86_400_000) }
        Program.server.state.addGame(startInMillis, prize = 500.0, minCredit = minCredit)
    }

    /** The shown dialog that holds [id]. */
    private fun dialogWith(id: Int): Dialog = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(id) != null }

    private fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id)!!.text.toString()

    /** Settles until [started] is set or [seconds] pass. */
    private fun waitFor(seconds: Int, started: () -> Intent?): Intent? {
        // return inside the inline repeat returns from waitFor itself. Between checks the program
        // settles for 1000 ms, so waitFor(10) checks up to 11 times.
        repeat(seconds) { started()?.let { return it }; Program.settle(1000) }
        return started()
    }

    @Test
    fun homeShowsTheNextGameItsPrizeCostAndCountdownAndTheUsersCounters() {
        // Ten minutes ahead, well within the quarter hour in which Home offers play.
        val game = nextGame(startInMillis = 10 * 60_000)
        val user = Program.signIn(credits = 5)
        val home = Program.show(HomeActivity::class.java)
        Program.savePicture(home, "home-dashboard")
        assertEquals(game.name, text(home, R.id.textViewCategory))
        assertEquals("Prize 500", text(home, R.id.prizeView))
        assertEquals("Credits to enter: 2", text(home, R.id.gameCostView))
        // The countdown may read 10:00 or already 09:xx, depending on how long the render takes.
        assertTrue(text(home, R.id.upcomingGameTiming), text(home, R.id.upcomingGameTiming).matches(Regex("(09:\\d\\d|10:00)")))
        assertEquals("5 credits", text(home, R.id.tv_credit))
        assertEquals(user.username, text(home, R.id.tv_name))
        assertEquals("5", Program.prefs().totalCredits)
        assertTrue(home.findViewById<View>(R.id.homeBottomNavigation)!!.isShown)
        // the wake-up 15 s before the start
        val alarm = shadowOf(home.getSystemService(Context.ALARM_SERVICE) as AlarmManager).peekNextScheduledAlarm()!!
        // The alarm may be up to 5 s away from 15 s before the start.
        assertTrue(Math.abs(alarm.triggerAtTime - (game.startAt - 15_000)) < 5_000)
    }

    @Test
    fun withoutAnUpcomingGameHomeSaysNoGameFound() {
        // Once every game is finished, the server has no upcoming game to give Home.
        synchronized(Program.server.state) { Program.server.state.games.forEach { it.finished = true } }
        Program.signIn()
        val home = Program.show(HomeActivity::class.java)
        assertEquals("No game found", text(home, R.id.upcomingGameTiming))
        assertTrue(home.findViewById<View>(R.id.practiceGameButton)!!.isShown)
        assertFalse(home.findViewById<View>(R.id.playButton)!!.isShown)
    }

    @Test
    fun joiningAPaidGameSpendsItsCreditsOnTheServer() {
        // Five minutes away, so the play button is shown.
        val game = nextGame(startInMillis = 5 * 60_000)
        val user = Program.signIn(credits = 5)
        val home = Program.show(HomeActivity::class.java)
        home.findViewById<View>(R.id.playButton)!!.performClick()
        Program.settle()
        // 5 credits minus the game's cost of 2 leaves 3, on the server and in the preferences.
        assertEquals(3, user.credits)
        assertTrue(user.id in game.players)
        assertEquals("3", Program.prefs().totalCredits)
        assertTrue(home.findViewById<View>(R.id.alreadySubscribed)!!.isShown)
    }

    @Test
    fun withoutEnoughCreditsHomeOffersTheCreditsShopInstead() {
        val game = nextGame(startInMillis = 5 * 60_000)
        // 1 credit is below the game's minCredit of 2.
        val user = Program.signIn(credits = 1)
        val home = Program.show(HomeActivity::class.java)
        home.findViewById<View>(R.id.playButton)!!.performClick()
        Program.settle()
        assertFalse(user.id in game.players)
        assertEquals(1, user.credits)
        val dialog = dialogWith(R.id.tv_done)
        assertEquals("You need 2 credits to join this game.", dialog.findViewById<TextView>(R.id.tv_msg)!!.text.toString())
        dialog.findViewById<View>(R.id.tv_done)!!.performClick()
        val shop = shadowOf(home).nextStartedActivity
        assertEquals("com.lorberix.ui.credits_shop_google.CreditsShopGoogleActivity", shop.component!!.className)
        // The default of true makes this fail if the extra is missing, not only if it is true.
        assertFalse(shop.getBooleanExtra("isUserBuyingWithEarnings", true))
    }

    @Test
    fun theCreditsAndDashesCountersOpenThePlainShops() {
        nextGame(startInMillis = 5 * 60_000)
        Program.signIn()
        val home = Program.show(HomeActivity::class.java)
        home.findViewById<View>(R.id.tv_credit)!!.performClick()
        val credits = shadowOf(home).nextStartedActivity
        assertEquals("com.lorberix.ui.credits_shop_google.CreditsShopGoogleActivity", credits.component!!.className)
        // paid in Google Play or Paystack, not from earnings
        assertFalse(credits.getBooleanExtra("isUserBuyingWithEarnings", true))
        home.findViewById<View>(R.id.tv_dashes)!!.performClick()
        val dashes = shadowOf(home).nextStartedActivity
        assertEquals("com.lorberix.ui.buy_dashes.BuyDashesActivity", dashes.component!!.className)
        // back goes back to Home, not the close that follows the profile's completion
        assertFalse(dashes.getBooleanExtra("afterCompleteProfile", true))
    }

    @Test
    fun aPlayerWhoJoinedEntersTheLiveGameWhenTheSocketSaysItStarted() {
        val user = Program.signIn(credits = 5)
        // the JVM's first screen takes long to start: the game's start is timed from a warm start
        Robolectric.buildActivity(HomeActivity::class.java).setup().destroy()
        // The game starts 5 s from now, and the wait below allows about 10 s.
        val game = nextGame(startInMillis = 5_000)
        // The user is added straight to the players, so Home shows the already-subscribed state
        // without a join tap.
        synchronized(Program.server.state) { game.players.add(user.id) }
        val home = Program.show(HomeActivity::class.java)
        assertTrue(home.findViewById<View>(R.id.alreadySubscribed)!!.isShown)
        val started = waitFor(10) { shadowOf(home).nextStartedActivity }!!
        assertEquals(PlayGameActivity::class.java.name, started.component!!.className)
        assertEquals(game.id, started.getStringExtra("game_id"))
        assertFalse(started.getBooleanExtra("guest_mode", true))
        // The started game gets 1 dash to use.
        assertEquals(1, started.getIntExtra("dashes_to_use", 0))
        // one game, one game screen
        Program.settle(2000)
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun watchingAsAGuestRegistersTheGuestAndOpensTheGameInGuestMode() {
        val game = nextGame(startInMillis = 5 * 60_000)
        val user = Program.signIn()
        val home = Program.show(HomeActivity::class.java)
        home.findViewById<View>(R.id.watchGuestButton)!!.performClick()
        // settle lets the guest registration reach the server before the state is checked.
        Program.settle()
        assertTrue(user.id in game.guests)
        val started = shadowOf(home).nextStartedActivity
        assertEquals(PlayGameActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("guest_mode", false))
    }

    /** What Google's sign-in screen returns: an account whose ID token carries [email]. */
    private fun googleResult(email: String): Intent {
        // The claims JSON is encoded as URL-safe Base64 with no wrapping and no padding, which is
        // how JWT segments are written.
        val claims = Base64.encodeToString("{\"sub\":\"g-$email\",\"email\":\"$email\"}".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        val account = GoogleSignInAccount.zaa("g-$email", "e30.$claims.", email, "Player", "Player", "", null, Long.MAX_VALUE / 2000, "g-$email", emptySet())
        // The result Intent carries the account together with a success Status.
        return Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
    }

    @Test
    fun signingInWithGoogleFromHomesDialogSignsInOnTheServer() {
        nextGame(startInMillis = 5 * 60_000)
        Program.signIn()
        // With no Firebase user, Home offers its login dialog.
        FirebaseAuth.getInstance().signOut()
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        val home = Program.show(HomeActivity::class.java)
        dialogWith(R.id.loginGoogle).findViewById<View>(R.id.loginGoogle)!!.performClick()
        val request = shadowOf(home).nextStartedActivityForResult
        // Home asks for the sign-in result with request code 2001.
        assertEquals(2001, request.requestCode)
        // Robolectric does not run Google's sign-in screen, so its result is delivered by hand.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, googleResult("g4@example.com"))
        Program.settle()
        val user = Program.server.state.users.single { it.email == "g4@example.com" }
        // The token and id in the preferences must match the server's user created for that email.
        assertEquals(user.token, Program.prefs().accessToken)
        assertEquals(user.id, Program.prefs().userId)
    }

    @Test
    fun aFailedGoogleSignInShowsItsError() {
        nextGame(startInMillis = 5 * 60_000)
        Program.signIn()
        FirebaseAuth.getInstance().signOut()
        val home = Program.show(HomeActivity::class.java)
        dialogWith(R.id.loginGoogle).findViewById<View>(R.id.loginGoogle)!!.performClick()
        val request = shadowOf(home).nextStartedActivityForResult
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_CANCELED, Intent().putExtra("googleSignInStatus", Status.RESULT_CANCELED))
        assertNotNull(Program.awaitSnackbar(home))
        // A canceled sign-in leaves no Firebase user.
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun claimingTheStarterCreditsAddsThemOnTheServerAndOnHome() {
        nextGame(startInMillis = 5 * 60_000)
        val user = Program.signIn(credits = 1)
        val home = Program.show(HomeActivity::class.java)
        // a rewarded video was watched: Home offers the credits
        home.homeMvpPresenter.showTranssionPromo()
        assertNotEquals("", dialogWith(R.id.tv_done).findViewById<TextView>(R.id.tv_title)!!.text.toString())
        dialogWith(R.id.tv_done).findViewById<View>(R.id.tv_done)!!.performClick()
        Program.settle()
        assertTrue(user.starterCreditClaimed)
        // The credits are the 1 the user started with plus the server's starterCredits.
        assertEquals(1 + Program.server.state.starterCredits, user.credits)
        assertEquals("${user.credits} credits", text(home, R.id.tv_credit))
        // a second claim is refused
        home.homeMvpPresenter.showTranssionPromo()
        dialogWith(R.id.tv_done).findViewById<View>(R.id.tv_done)!!.performClick()
        // The refusal shows as a snackbar, and the credits stay where the first claim left them.
        assertNotNull(Program.awaitSnackbar(home))
        assertEquals(1 + Program.server.state.starterCredits, user.credits)
    }

    @Test
    fun homeUploadsThePendingLiveGameLogAndThePracticeResultsKeptOffline() {
        val game = nextGame(startInMillis = 5 * 60_000)
        val user = Program.signIn()
        val app = RuntimeEnvironment.getApplication()
        // A live game log waiting to be uploaded.
        Program.prefs().userGamePlayData = "{\"appVersion\":\"1.0\",\"gameId\":\"${game.id}\",\"answers\":[]}"
        // A practice play kept offline, with 4 right out of 5.
        QuizRepository(app).saveGamePlay(GameItem(0, user.id, null, 4, 5, "1700000000", "signature"))
        Program.show(HomeActivity::class.java)
        // the live game's log goes after a random delay of up to 30 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        Program.settle(3000)
        // The uploaded log is what marks the game finished in the server state.
        assertTrue(game.finished)
        assertEquals("", Program.prefs().userGamePlayData)
        assertEquals(1 + 4 * Program.server.state.practicePoints, user.points) // participation and four right answers
        assertTrue(QuizRepository(app).gamePlays.isEmpty())
    }

    @Test
    fun aLiveGameLogThatFailsToUploadIsKeptForTheNextStart() {
        val game = nextGame(startInMillis = 5 * 60_000)
        Program.signIn()
        val log = "{\"appVersion\":\"1.0\",\"gameId\":\"${game.id}\",\"answers\":[]}"
        Program.prefs().userGamePlayData = log
        // the server can't be reached while Home starts
        Program.server.shutdown()
        // The finally block makes sure the server is pointed back even if Home throws, so later
        // tests can still reach it.
        try {
            Program.show(HomeActivity::class.java)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
            Program.settle(3000)
        } finally {
            Program.server.pointApp()
        }
        assertFalse(game.finished)
        // The failed upload leaves the log exactly as it was, ready for the next start.
        assertEquals(log, Program.prefs().userGamePlayData)
    }

    @Test
    fun aDynamicLinkThatArrivesWhileHomeIsOpenOffersTheRewards() {
        nextGame(startInMillis = 5 * 60_000)
        Program.signIn()
        // A controller is needed to deliver a new Intent to a Home that is already open.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        Program.settle()
        // A dynamic link whose link parameter carries the rewards path.
        home.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.page.link/?link=https%3A%2F%2Fexample.com%2Frewards")))
        Program.settle(300)
        assertTrue(dialogWith(R.id.closeVideoButton).isShowing)
    }

    @Test
    fun homeUploadsAPaidPlayPurchaseThatWasNeverConsumedAndConsumesIt() {
        nextGame(startInMillis = 5 * 60_000)
        val user = Program.signIn()
        // The single product the Play store listing offers.
        val product = SkuDetails("{\"productId\":\"credits_bundle_1\",\"type\":\"inapp\",\"price\":\"NGN 100\",\"price_amount_micros\":100000000,\"price_currency_code\":\"NGN\"}")
        StandInPlayStore.setCatalogue(listOf(product))
        // a purchase paid in Play whose upload never happened
        var purchase: Purchase? = null
        val play = BillingClient.newBuilder(RuntimeEnvironment.getApplication()).enablePendingPurchases()
            .setListener { _, purchases -> purchase = purchases?.single() }.build()
        play.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {}
            override fun onBillingServiceDisconnected() {}
        })
        // settle lets the connection finish before the flow starts.
        Program.settle(300)
        StandInPlayStore.payNextPurchase()
        // launchBillingFlow needs an Activity, so a blank one is set up.
        play.launchBillingFlow(Robolectric.setupActivity(Activity::class.java), BillingFlowParams.newBuilder().setSkuDetails(product).build())
        Program.settle(300)
        // The server accepts the token as paid when Home uploads it.
        Program.server.state.markPaid(purchase!!.purchaseToken)
        // Home uploads the purchases the store listed at its previous start
        Program.show(HomeActivity::class.java)
        // The second start uploads what the first start saw listed.
        Program.show(HomeActivity::class.java)
        assertEquals(Program.server.state.creditsFor("credits_bundle_1"), user.credits)
        var owned: List<Purchase>? = null
        play.queryPurchasesAsync(BillingClient.SkuType.INAPP) { _, purchases -> owned = purchases }
        Program.settle(300)
        // An empty owned list means Home consumed the purchase after uploading it.
        assertEquals(emptyList<Purchase>(), owned)
    }

    @Test
    fun aGameMoreThanAQuarterOfAnHourAwayOffersPracticeInsteadOfPlay() {
        // Thirty minutes is more than the quarter hour in which Home offers play.
        nextGame(startInMillis = 30 * 60_000)
        Program.signIn()
        val home = Program.show(HomeActivity::class.java)
        assertTrue(home.findViewById<View>(R.id.practiceGameButton)!!.isShown)
        assertFalse(home.findViewById<View>(R.id.playButton)!!.isShown)
        home.findViewById<View>(R.id.practiceGameButton)!!.performClick()
        assertEquals("com.lorberix.ui.play_demo_game.PlayDemoGameActivity", shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun theBottomNavigationOpensTheLeaderboardUpcomingGamesAndSettings() {
        nextGame(startInMillis = 5 * 60_000)
        Program.signIn()
        val home = Program.show(HomeActivity::class.java)
        val navigation = home.findViewById<BottomNavigationView>(R.id.homeBottomNavigation)!!
        // Pairs of a navigation item and the name that ends the class of the screen it opens.
        for ((item, screen) in listOf(R.id.navigation_leaderboard to "LeaderBoardActivity", R.id.navigation_upcoming_games to "MelraVexActivity",
                R.id.navigation_settings to "SettingsActivity")) {
            // Setting selectedItemId runs the item listener, the same way a tap does.
            navigation.selectedItemId = item
            assertTrue(shadowOf(home).nextStartedActivity.component!!.className.endsWith(".$screen"))
        }
    }

    @Test
    fun whenTheServerRefusesTheJoinHomeShowsItsMessage() {
        val game = nextGame(startInMillis = 5 * 60_000)
        val user = Program.signIn(credits = 5)
        val home = Program.show(HomeActivity::class.java)
        // the credits were spent elsewhere since Home loaded
        synchronized(Program.server.state) { user.credits = 0 }
        home.findViewById<View>(R.id.playButton)!!.performClick()
        assertEquals("Not enough credits", Program.awaitSnackbar(home))
        assertFalse(user.id in game.players)
    }
}
