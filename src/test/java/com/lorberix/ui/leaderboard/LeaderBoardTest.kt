/*
 * Checks the points leaderboard screen against the test server. Before each test, three NGA
 * leaders are added above every existing user, and after it every user in leaders is taken back
 * out. The tests read the podium names and the SlimAdapter rows and switch boards through the
 * popup menu. They compare what is shown with the server's users and with the copy that
 * QuizRepository reads back from the database. The offline test depends on an online visit writing
 * that copy first.
 */
package com.lorberix.ui.leaderboard

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core2.QuizRepository
import app.leaderboard.PointsLeaderBoardItem
import app.user.UserInfo
import net.idik.lib.slimadapter.SlimAdapter
import com.lorberix.R
import com.lorberix.ui.home.HomeActivity
import com.lorberix.models.leaderboard.LeaderBoardType
import com.lorberix.models.leaderboard.PointsLeaderBoardResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.User
import testing.Program

/**
 * The points leaderboard shows the server's all-time board (and the tournament's weekly one)
 * and keeps a copy in the database, which it shows when offline.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LeaderBoardTest {
    /**
     * Every user a test adds to the server goes in here, including the extra leaders added by
     * later tests, so that removeLeaders can take each one back out.
     */
    private val leaders = mutableListOf<User>()

    @Before
    fun start() {
        Program.start()
        val state = Program.server.state
        // top is 1000 above the best points or weekly points of any existing user. If the best is
        // 400, then top is 1400, so ada gets 1430, bola 1420 and chidi 1410, and bola's weekly
        // 1450 leads while ada has 1 and chidi 2. With no users, maxOfOrNull gives null and top is
        // 1000.
        val top = (state.users.maxOfOrNull { maxOf(it.points, it.weeklyPoints) } ?: 0) + 1000
        for ((name, points, weekly) in listOf(Triple("ada", top + 30, 1), Triple("bola", top + 20, top + 50), Triple("chidi", top + 10, 2))) {
            // Each leader is made through the server state's signIn with country NGA, then given a
            // name and points directly on the returned User.
            leaders += state.signIn("", "$name@example.com", "NGA", false, "").also {
                it.username = name; it.points = points; it.weeklyPoints = weekly
            }
        }
        // Signs the app in only after the leaders exist, so the first board the screen fetches
        // already includes them.
        Program.signIn()
    }

    @After
    fun removeLeaders() {
        // Removing exactly the added users means the next test computes its own top against the
        // same users as this one did.
        Program.server.state.users.removeAll(leaders)
    }

    /** The points in the user's own row under the board. */
    private fun ownPoints(activity: LeaderBoardActivity) =
        activity.findViewById<ViewGroup>(R.id.layoutNumber)!!.findViewById<TextView>(R.id.textViewPrize)!!.text.toString()

    /**
     * A fresh QuizRepository reads the stored board straight from the database, and blockingGet
     * waits until that read yields its list.
     */
    private fun cached(type: LeaderBoardType): List<PointsLeaderBoardResult> =
        QuizRepository(RuntimeEnvironment.getApplication()).getPointsLeaderBoard(type).blockingGet()

    /** Picks [board] from the board menu. */
    private fun choose(activity: LeaderBoardActivity, board: String) {
        // Tapping the selection container opens the board menu as a popup; the 300 ms settle lets
        // it show before latestPopupWindow is read.
        activity.findViewById<View>(R.id.countrySelectionContainer)!!.performClick()
        Program.settle(300)
        val menu = Program.listIn(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!
        // Finds the menu position whose text equals board; first throws if no item matches, so a
        // renamed board fails here.
        val item = (0 until menu.adapter.count).first { menu.adapter.getItem(it).toString() == board }
        // Passing the adapter's own view and id to performItemClick runs the menu's item-click
        // listener as a real tap would.
        menu.performItemClick(menu.adapter.getView(item, null, menu), item, menu.adapter.getItemId(item))
        Program.settle()
    }

    /** The names on the podium and in the rows below it. */
    private fun names(activity: LeaderBoardActivity) =
        listOf(R.id.tv_usernameone, R.id.tv_usertwoname, R.id.tv_usernamethree).map { activity.findViewById<TextView>(it)!!.text.toString() } +
            (activity.findViewById<RecyclerView>(R.id.rv_leaderboard)!!.adapter as SlimAdapter).data!!.map { (it as PointsLeaderBoardItem).result.userName }

    @Test
    fun theBoardShowsTheLeadersByPointsAndTheTournamentByWeeklyPoints() {
        // the user's own row comes from the profile Home stored
        QuizRepository(RuntimeEnvironment.getApplication()).saveUserInfo(UserInfo().apply { userId = "me"; userPoints = "1234"; userWeeklyPoints = "56" })
        val activity = Program.show(LeaderBoardActivity::class.java)
        Program.savePicture(activity, "g13-leaderboard")
        // 1234 stored points are shown with a grouping separator, as "1,234".
        assertEquals("1,234", ownPoints(activity))
        assertEquals("ada", activity.findViewById<TextView>(R.id.tv_usernameone)!!.text.toString())
        assertEquals("bola", activity.findViewById<TextView>(R.id.tv_usertwoname)!!.text.toString())
        // Ada's cached overall row holds her server points as text, which shows the screen wrote
        // the board to the database.
        assertEquals(leaders[0].points.toString(), cached(LeaderBoardType.OVERALL).first { it.userName == "ada" }.totalPoints)

        choose(activity, "Tournament")
        // On the tournament board bola leads with 1450 weekly points, and the own row switches to
        // the stored 56 weekly points.
        assertEquals("bola", activity.findViewById<TextView>(R.id.tv_usernameone)!!.text.toString())
        assertEquals("56", ownPoints(activity))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutLeaderboardTimer)!!.visibility)
        assertEquals((leaders[1].weeklyPoints).toString(), cached(LeaderBoardType.WEEKLY).first { it.userName == "bola" }.totalPoints)
    }

    @Test
    fun theTournamentCountsDownToTheEndThatHomeStored() {
        // Home is shown and then finished before the leaderboard opens, so whatever Home stores is
        // already there when the tournament countdown is read.
        Program.show(HomeActivity::class.java).finish()
        val activity = Program.show(LeaderBoardActivity::class.java)
        choose(activity, "Tournament")
        Program.savePicture(activity, "g13-tournament")
        val countdown = activity.findViewById<TextView>(R.id.textViewLeaderboardTimer)!!.text.toString()
        // Accepts only six or seven zero-padded days followed by two-digit hours, minutes and
        // seconds; the countdown text is the failure message.
        assertTrue(countdown, countdown.matches(Regex("Ends in 0[67]d \\d\\dh \\d\\dm \\d\\ds")))
    }

    @Test
    fun laterPagesComeFromTheUsersOwnCountry() {
        val state = Program.server.state
        // top is 1000 above the best leader, so leaderN gets top - N points, from leader0 at top
        // down to leader11 at top - 11, and all of them outrank ada, bola and chidi.
        val top = leaders.maxOf { it.points } + 1000
        // ten Nigerians lead, then a Kenyan, then one more Nigerian
        for ((i, country) in (List(10) { "NGA" } + "KEN" + "NGA").withIndex()) {
            leaders += state.signIn("", "leader$i@example.com", country, false, "").also {
                it.username = "leader$i"; it.countryCode = country; it.points = top - i
            }
        }
        // The user's country is NGA, so the board and its later pages should hold only NGA
        // players.
        Program.prefs().countryCode = "NGA"
        val activity = Program.show(LeaderBoardActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.rv_leaderboard)!!
        // Scrolling to the last row makes the list ask for its next page, which settle lets
        // arrive.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        Program.settle()
        val names = (list.adapter as SlimAdapter).data!!.map { (it as PointsLeaderBoardItem).result.userName }
        // leader0 to leader2 take the podium, so the rows start at leader3. The Kenyan leader10 is
        // skipped, so leader11 follows leader9, giving eight names.
        assertEquals((3..9).map { "leader$it" } + "leader11", names.take(8))
        assertTrue("leader10" !in names)
    }

    /** With the user's own country selected, a Kenyan leading the world board is not listed. */
    @Test
    fun theUsersOwnCountryBoardListsNoPlayerFromAnotherCountry() {
        val state = Program.server.state
        leaders += state.signIn("", "wanjiru@example.com", "KEN", false, "").also {
            // wanjiru has 1000 more points than any leader, so she would top a board that ignored
            // country.
            it.username = "wanjiru"; it.countryCode = "KEN"; it.points = leaders.maxOf { l -> l.points } + 1000
        }
        Program.prefs().countryCode = "NGA"
        val activity = Program.show(LeaderBoardActivity::class.java)
        // ada keeps first place because the NGA board leaves wanjiru out.
        assertEquals("ada", activity.findViewById<TextView>(R.id.tv_usernameone)!!.text.toString())
        assertTrue("wanjiru" !in names(activity))
    }

    @Test
    fun offlineTheBoardShowsTheStoredCopyOfWhatItShowedOnline() {
        val online = Program.show(LeaderBoardActivity::class.java)
        // These are the overall names the online visit showed, and this visit also stored them.
        val shown = names(online)
        // Switching boards writes the weekly rows too, so the later offline read must keep the two
        // boards apart.
        choose(online, "Tournament") // the tournament's rows are stored in the same table
        online.finish()
        Program.goOffline()
        val activity = Program.show(LeaderBoardActivity::class.java)
        // Offline, the overall board shows exactly the names first shown online, not the weekly
        // rows stored after them.
        assertEquals(shown, names(activity))
        assertTrue(activity.getString(R.string.s_pls_chkenternet) in Program.texts(activity.window.decorView))
    }
}
