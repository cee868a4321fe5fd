package app.ads

import android.widget.FrameLayout
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.lorberix.R
import com.lorberix.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.Program

/**
 * D6: the app's IronSource banner on Home, through the IronSource stand-in (which has no ads to
 * show).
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
}
