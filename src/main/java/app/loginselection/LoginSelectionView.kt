/*
 * Drives the login screen's widgets and the Firebase Authentication flows behind them. The
 * Facebook path goes through the presenter. The Google button launches Google's sign-in activity,
 * and the skip text signs in anonymously. signInWithFacebookToken and signInWithGoogleAccount turn
 * a Facebook access token or Google account into a Firebase credential sign-in. Every successful
 * Firebase sign-in continues to fetchUserToken, which forces a fresh ID token and hands it with
 * the user's email to presenter.loginWithToken. Every failed step shows its exception message in a
 * Snackbar. setupViews must run before any sign-in, because it creates firebaseAuth.
 */
package app.loginselection

import android.app.Activity
import android.graphics.Color
import android.os.SystemClock
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import app.dialogs.ClickableTextSpan
import app.dialogs.EmailValidator
import app.extensions.applyStyle
import app.extensions2.applySpan
import app.mvp.BaseView
import com.lorberix.R
import com.facebook.AccessToken
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.auth.GoogleAuthProvider

class LoginSelectionView : BaseView<LoginSelectionPresenter>() {
    companion object {
        /**
         * Request code used when launching Google's sign-in activity; the result is delivered back
         * to the hosting activity under this code.
         */
        private const val RC_SIGN_IN = 9001

        private const val LAYOUT_ID = R.layout.activity_loginselection

        /**
         * Debounce window in milliseconds for both login buttons, compared against differences of
         * SystemClock.elapsedRealtime.
         */
        private const val MIN_CLICK_TIMER = 2000
    }

    override val layoutId get() = LAYOUT_ID

    private val facebookLoginButton by bindView<View>(R.id.facebookLogin)

    private val googleLoginButton by bindView<View>(R.id.googleLogin)

    private val termsDisclaimerView by bindView<TextView>(R.id.termsDisclaimer)

    private val skipTextView by bindView<TextView>(R.id.textViewSkip)

    private val rootView by bindView<View>(R.id.rootView)

    /**
     * elapsedRealtime of the last accepted login tap; the initial 0 normally lets the first tap
     * through, because elapsedRealtime counts from boot.
     */
    private var lastClickTime: Long = 0

    private lateinit var firebaseAuth: FirebaseAuth

    private lateinit var googleSignInClient: GoogleSignInClient


    override fun setupViews() {

        firebaseAuth = FirebaseAuth.getInstance()

        facebookLoginButton.setOnClickListener { onFacebookLoginClicked(this, it) }

        googleLoginButton.setOnClickListener { onGoogleLoginClicked(this, it) }

        setupTermsText()

        skipTextView.text = presenter.skipText

        // Visibility here follows remote config. showLoginButtons later applies the same flag.
        skipTextView.visibility = if (presenter.showSkipButton){
            View.VISIBLE
        } else {
            View.GONE
        }

        skipTextView.setOnClickListener { onSkipClicked(this, it) }

    }

    private fun onFacebookLoginClicked(loginView: LoginSelectionView, clickedView: View) {
        loginView.startLogin(true)
    }

    private fun onGoogleLoginClicked(loginView: LoginSelectionView, clickedView: View) {
        loginView.startLogin(false)
    }

    private fun onSkipClicked(loginView: LoginSelectionView, clickedView: View) = loginView.signInAnonymously()

    /**
     * INVISIBLE keeps the widgets' layout space, so the screen does not reflow while they are
     * hidden. showLoginButtons re-applies the skip flag rather than forcing the skip text visible.
     */
    fun hideLoginButtons() {
        googleLoginButton.visibility = View.INVISIBLE
        facebookLoginButton.visibility = View.INVISIBLE
        skipTextView.visibility = View.INVISIBLE
    }

    fun showLoginButtons() {
        googleLoginButton.visibility = View.VISIBLE
        facebookLoginButton.visibility = View.VISIBLE
        skipTextView.visibility = if (presenter.showSkipButton) View.VISIBLE else View.GONE
    }

    private fun startLogin(isFacebook: Boolean) {

        // Ignore repeated taps within MIN_CLICK_TIMER milliseconds
        if (SystemClock.elapsedRealtime() - lastClickTime < MIN_CLICK_TIMER)
            return

        if (isFacebook) {
            presenter.startFacebookLogin()
        } else {
            startGoogleSignIn()
        }
        // Set only after a tap is accepted, so ignored taps do not extend the window. For example,
        // if a tap is accepted at 10000 ms, a tap at 11500 ms (difference 1500 < 2000) is dropped
        // and one at 12100 ms proceeds.
        lastClickTime = SystemClock.elapsedRealtime()
    }


    private fun setupTermsText() {

        val terms = context.getString(R.string.s_terms_privacy)

        val privacy = context.getString(R.string.s_privacy_policy)

        val rules = context.getString(R.string.s_rules)
        // The three link texts are substituted into the agree_to_terms_and_pp format. Each then
        // gets a clickable span that sends taps to the matching presenter callback, plus a NORMAL
        // StyleSpan.
        termsDisclaimerView.text = SpannableString.valueOf(context.getString(R.string.agree_to_terms_and_pp, terms, privacy, rules)).apply {
            applySpan(terms) { ClickableTextSpan(context, R.color.login_skip_color) { presenter.onTermsClicked() } }
            applySpan(privacy) { ClickableTextSpan(context, R.color.login_skip_color) { presenter.onPrivacyClicked() } }
            applySpan(rules) { ClickableTextSpan(context, R.color.login_skip_color) { presenter.onRulesClicked() } }
            applySpan(terms) { StyleSpan(android.graphics.Typeface.NORMAL) }
            applySpan(privacy) { StyleSpan(android.graphics.Typeface.NORMAL) }
            applySpan(rules) { StyleSpan(android.graphics.Typeface.NORMAL) }
        }
        // LinkMovementMethod is what lets the TextView dispatch taps to clickable spans. The
        // transparent highlight hides the selection color that would otherwise flash on tap.
        termsDisclaimerView.movementMethod = LinkMovementMethod.getInstance()
        termsDisclaimerView.highlightColor = Color.TRANSPARENT
    }

    fun signInWithFacebookToken(token: AccessToken) {
        val credential = FacebookAuthProvider.getCredential(token.token)
        // The activity-scoped listener overload is removed when the activity stops, so a
        // completion arriving after that is not delivered.
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(context as Activity) { task -> onFacebookAuthComplete(this, task) }
    }

    /**
     * The Facebook, Google and anonymous completions behave identically: success moves on to
     * fetchUserToken, and failure shows the exception's localized message.
     */
    private fun onFacebookAuthComplete(loginView: LoginSelectionView, task: Task<*>) {
        if (task.isSuccessful()) {
            loginView.fetchUserToken()
        } else {
            loginView.showError(task.exception!!.localizedMessage!!)
        }
    }

    private fun startGoogleSignIn() {
        // Requesting the ID token with the web client ID is what makes GoogleSignInAccount.idToken
        // available to signInWithGoogleAccount. The client is rebuilt on every accepted Google
        // tap.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.default_web_client_id))
                .requestEmail()
                .build()
        googleSignInClient = GoogleSignIn.getClient(context as Activity, gso)

        val signInIntent = googleSignInClient.signInIntent
        ActivityCompat.startActivityForResult(context as Activity, signInIntent, RC_SIGN_IN, null)
    }

    fun signInWithGoogleAccount(acct: GoogleSignInAccount) {
        // A Google credential is built from the ID token alone, with no access token.
        val credential = GoogleAuthProvider.getCredential(acct.idToken, null)
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(context as Activity) { task -> onGoogleAuthComplete(this, task) }
    }

    private fun onGoogleAuthComplete(loginView: LoginSelectionView, task: Task<*>) {
        if (task.isSuccessful()) {
            loginView.fetchUserToken()
        } else {
            loginView.showError(task.exception!!.localizedMessage!!)
        }
    }

    private fun signInAnonymously() {
        firebaseAuth.signInAnonymously()
                .addOnCompleteListener(context as Activity) { task -> onAnonymousAuthComplete(this, task) }
    }

    private fun onAnonymousAuthComplete(loginView: LoginSelectionView, task: Task<*>) {
        if (task.isSuccessful())
            loginView.fetchUserToken()
        else
            loginView.showError(task.exception!!.localizedMessage!!)
    }

    private fun fetchUserToken() {
        // The signed-in user is read from FirebaseAuth at call time; if there is none, nothing
        // happens and no error is shown. getIdToken(true) forces a refresh instead of returning a
        // cached token.
        val currentUser = FirebaseAuth.getInstance().currentUser
        currentUser?.getIdToken(true)?.addOnCompleteListener { task -> currentUser.onTokenFetched(this, task) }
    }

    private fun FirebaseUser.onTokenFetched(loginView: LoginSelectionView, task: Task<*>) {
        if (task.isSuccessful()) {
            val idToken = (task.result as GetTokenResult?)?.getToken()
            // Only a valid email is forwarded. A null or invalid email becomes an empty string, so
            // anonymous sign-ins, which carry no email, send "" along with the token.
            if (EmailValidator.isValid(getEmail().orEmpty())) {
                loginView.presenter.loginWithToken(idToken, getEmail())
            } else {
                loginView.presenter.loginWithToken(idToken, "")
            }
        } else {
            loginView.showError(task.exception!!.localizedMessage!!)
        }
    }

    fun showError(message: String) {
        Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).applyStyle().show()
    }

    fun showFacebookError() {
        Snackbar.make(rootView, R.string.siginin_facebook_failed, Snackbar.LENGTH_LONG).applyStyle().show()
    }

}
