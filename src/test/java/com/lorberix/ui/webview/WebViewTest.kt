/*
 * Opens the web page screen the way a user does, through clickable spans in login selection's
 * disclaimer, and checks the title and the URL the WebView loaded. tapLink finds the span covering
 * a link's text, calls its onClick and returns the intent started, which is then shown with
 * Program.show. The offline test builds the screen directly with the RULES content type to check
 * that nothing loads and a snackbar appears.
 */
package com.lorberix.ui.webview

import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import com.lorberix.R
import com.lorberix.models.WebViewContentType
import com.lorberix.ui.loginselection.LoginSelectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.Program

/** The rules, privacy policy and terms open from login selection's links and load the server's pages. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WebViewTest {
    @Before
    fun start() {
        Program.start()
    }

    /** Taps the link [text] in login selection's disclaimer and returns the intent it starts. */
    private fun tapLink(text: String): android.content.Intent {
        val loginSelection = Program.show(LoginSelectionActivity::class.java)
        val disclaimer = loginSelection.findViewById<TextView>(R.id.termsDisclaimer)!!
        val spanned = disclaimer.text as Spanned
        // indexOf gives the link's start in the disclaimer text; single() requires exactly one
        // ClickableSpan over that range.
        val start = spanned.toString().indexOf(text)
        spanned.getSpans(start, start + text.length, ClickableSpan::class.java).single().onClick(disclaimer)
        Program.settle()
        // The intent login selection started for the tapped link.
        return shadowOf(loginSelection).nextStartedActivity
    }

    @Test
    fun eachLinkOpensItsPageFromTheServer() {
        // Each link text is also the expected screen title, and its path is appended to the
        // server's web URL, so Rules loads webUrl followed by rules.
        val pages = mapOf("Terms of Use" to "terms-conditions", "Privacy Policy" to "privacy-policy", "Rules" to "rules")
        for ((link, path) in pages) {
            val webView = Program.show(WebViewActivity::class.java, tapLink(link))
            Program.savePicture(webView, "a4-$path")
            assertEquals(link, webView.findViewById<TextView>(R.id.tv_title)!!.text.toString())
            assertEquals(Program.server.webUrl + path, shadowOf(webView.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        }
    }

    @Test
    fun withoutANetworkItSaysSoInsteadOfLoading() {
        Program.goOffline()
        // Shown at once: the snackbar's own time runs out while Program.settle waits.
        val webView = Robolectric.buildActivity(WebViewActivity::class.java,
            WebViewActivity.newIntent(RuntimeEnvironment.getApplication(), WebViewContentType.RULES)).setup().get()
        // Offline, the WebView is never given a URL, so lastLoadedUrl stays null.
        assertNull(shadowOf(webView.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals(webView.getString(R.string.s_pls_chkenternet),
            webView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text.toString())
    }
}
