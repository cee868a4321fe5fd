package app.ads

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.lorberix.R
import com.lorberix.models.scarlet.messageType.GameResultsData
import com.lorberix.models.scarlet.messageType.Winners
import com.lorberix.models.scoreboard.ScoreBoardResult
import com.lorberix.ui.demogame_scoreboard.DemoGameScoreBoardActivity
import com.lorberix.ui.home.HomeActivity
import com.lorberix.ui.melravex.MelraVexActivity
import com.lorberix.ui.scoreboard.ScoreBoardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.Program

/**
 * The app's IronSource placements (Home and upcoming-games banners, interstitials after a live
 * and a practice result), through the IronSource stand-in (which has no ads to show).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class IronSourcePlacementsTest {
    @Before
    fun start() {
        Program.start()
    }

    @Test
    fun homeBannerLoadsUnderTheHomePlacementOnlyWhenAdsAreOn() {
        Program.signIn()
        val home = Program.show(HomeActivity::class.java)
        Program.settle()
        val container = home.findViewById<FrameLayout>(R.id.homeBannerContainer)!!
        // The remote config's displayAds is off by default: Home asks for no banner.
        assertFalse((0 until container.childCount).any { container.getChildAt(it) is IronSourceBannerLayout })

        home.homeMvpView.initBannerAd()
        Program.settle()

        val banner = container.getChildAt(0) as IronSourceBannerLayout
        assertEquals("DefaultBanner", banner.placementName)
        assertTrue(banner.bannerListener != null)
        home.homeMvpView.destroyBanner()
        assertTrue(banner.isDestroyed)
    }

    @Test
    fun upcomingGamesBannerLoadsUnderItsPlacementAndShowsWhenAdsAreOn() {
        Program.signIn()
        // The app's own defaults (set when a screen first reads the config) have displayAds off: no banner shows.
        assertEquals(View.GONE, Program.show(MelraVexActivity::class.java).findViewById<View>(R.id.gameBannerContainer)!!.visibility)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("displayAds" to true, "upcomingGameBannerPlacement" to "UpcomingGames"))
        val activity = Program.show(MelraVexActivity::class.java)
        val container = activity.findViewById<FrameLayout>(R.id.gameBannerContainer)!!
        assertEquals(View.VISIBLE, container.visibility)
        val banner = container.getChildAt(0) as IronSourceBannerLayout
        assertEquals("UpcomingGames", banner.placementName)
        // No fill: the list is still there and the screen stays.
        assertTrue(activity.findViewById<RecyclerView>(R.id.rv_games)!!.isShown && !activity.isFinishing)
        activity.onBackPressed()
        assertTrue(banner.isDestroyed)
    }

    @Test
    fun liveResultStaysWithoutAnInterstitialAndGoesHomeWhenOneCloses() {
        Program.signIn()
        val results = GameResultsData(Winners(emptyList(), "0"), ScoreBoardResult(correctCount = "2", totalQuestions = "3"))
        val activity = Program.show(ScoreBoardActivity::class.java,
            ScoreBoardActivity.newIntent(RuntimeEnvironment.getApplication(), "1", results, "cash_prize"))
        // The interstitial found no fill: the result stays on screen.
        assertEquals("2/3", activity.findViewById<TextView>(R.id.tv_score_number)!!.text.toString())
        assertTrue(shadowOf(activity).nextStartedActivity == null)
        // As the SDK reports when an interstitial it showed is closed.
        activity.scoreBoardPresenter.onInterstitialAdClosed()
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun practiceResultClosesOnBackWhenNoInterstitialIsReady() {
        Program.signIn()
        val activity = Program.show(DemoGameScoreBoardActivity::class.java, DemoGameScoreBoardActivity.newIntent(RuntimeEnvironment.getApplication(), "1",
            GameResultsData(Winners(emptyList(), "0"), ScoreBoardResult(correctCount = "2", totalQuestions = "3")), true, ""))
        activity.onBackPressed()
        Program.settle(300)
        assertTrue(activity.isFinishing)
    }
}
