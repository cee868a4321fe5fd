/*
 * Drives the home screen: it shows the user's stats, the next game's time, cost, prize and
 * countdown, and the sign-in, reward and loading dialogs, and it forwards every tap to the
 * presenter. The presenter calls the public show and set methods to change views, and listeners
 * call presenter methods back. Sign-in runs from checkSignIn to a provider choice, then
 * signInWithFacebook or signInWithGoogle, then fetchFirebaseToken. A single loading dialog,
 * pending alarm, rewarded ad and banner are kept across calls, each created and released by paired
 * methods. initViews must run first.
 */
package app.factory

import android.animation.Animator
import android.app.Activity
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import app.core2.AppContainer
import app.dialogs.AppUtility
import app.dialogs.CurrencyFormatter
import app.dialogs.DateFormatter
import app.dialogs.DialogHelper
import app.dialogs.EmailValidator
import app.dialogs.SimpleAnimatorListener
import app.dialogs.ViewClickUtil
import app.dialogs.WindowUtil
import app.extensions.applyStyle
import app.extensions2.loadImagePath
import app.mvp.BaseView
import com.airbnb.lottie.LottieAnimationView
import com.lorberix.R
import com.lorberix.models.AmountWithCountry
import com.lorberix.models.gameDetailsHome.GameDetailsResult
import com.lorberix.ui.home.HomeActivity
import com.lorberix.ui.views.SoundButton
import com.lorberix.ui.views.SoundFrameLayoutButton
import com.facebook.AccessToken
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.GetTokenResult
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.zero.common.bean.InterceptAdapter
import com.zero.common.bean.TAdErrorCode
import com.zero.common.bean.TAdRequestBody
import com.zero.common.interfacz.TAdAllianceListener
import com.zero.mediation.ad.TRewardedVideoAd
import com.zero.common.widget.WrapTadView as TAdView
import com.afollestad.materialdialogs.MaterialDialog
import java.util.concurrent.TimeUnit
import timber.log.Timber
import androidx.transition.TransitionManager

/**
 * appUtility supplies snackbars, dateUtils formats the game time, dialogUtil builds the loading
 * dialog and windowUtil shows and hides the loading window.
 */
class HomeFragment(
    private val appUtility: AppUtility,
    private val dateUtils: DateFormatter,
    private val dialogUtil: DialogHelper,
    private val windowUtil: WindowUtil
) : BaseView<GamePresenter>() {
    /**
     * Holds at most one loading dialog. showDialogMessage dismisses the old one before storing a
     * new one, and updateCountdown writes the countdown into its tv_msg while this is set.
     */
    private var progressDialog: Dialog? = null
    /**
     * alarmManager and alarmIntent are set together by scheduleGameAlarm and cleared together by
     * cancelAlarm. A non-null alarmManager means an alarm is pending, and scheduleGameAlarm will
     * not schedule another while it is set.
     */
    private var alarmManager: AlarmManager? = null
    private var alarmIntent: PendingIntent? = null
    /**
     * Assigned in initViews before bindListeners runs. Any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var firebaseAuth: FirebaseAuth
    private lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Created by initBannerAd and passed to IronSource.destroyBanner by destroyBanner.
     */
    private var ironSourceBanner: IronSourceBannerLayout? = null
    private var freeEarningsDialog: AlertDialog? = null
    /**
     * Holds the most recently shown reward dialog. The click lambdas in showRewardVideoDialog read
     * this field at the moment of the tap.
     */
    private var rewardVideoDialog: AlertDialog? = null
    private val rootView: ViewGroup by viewProperty(R.id.root)
    private val settingsView: View by viewProperty(R.id.iv_settings)
    private val practiceGameView: SoundButton by viewProperty(R.id.practiceGameButton)
    private val gameNameView: TextView by viewProperty(R.id.textViewCategory)
    private val gameCostView: TextView by viewProperty(R.id.gameCostView)
    private val prizeView: TextView by viewProperty(R.id.prizeView)
    private val upcomingGameTimingView: TextView by viewProperty(R.id.upcomingGameTiming)
    private val watchAsGuestButton: TextView by viewProperty(R.id.watchGuestButton)
    private val playButton: TextView by viewProperty(R.id.playButton)
    private val lottieAnimationView: LottieAnimationView by viewProperty(R.id.lottie_animation_view)
    private val mainLayout: View by viewProperty(R.id.mainLayout)
    private val stateView: View by viewProperty(R.id.stateView)
    private val alreadySubscribedView: LinearLayout by viewProperty(R.id.alreadySubscribed)
    private val ambassadorView: SoundButton by viewProperty(R.id.soundButtonAmbassador)
    private val creditSymbolView: ImageView by viewProperty(R.id.tv_coins_image)
    private val getMoreCreditsView: ImageView by viewProperty(R.id.iv_add_coins)
    private val creditView: TextView by viewProperty(R.id.tv_credit)
    private val dashesSymbolView: ImageView by viewProperty(R.id.tv_dashes_image)
    private val getMoreDashesView: ImageView by viewProperty(R.id.iv_add_dashes)
    private val dashesView: TextView by viewProperty(R.id.tv_dashes)
    private val pointsView: TextView by viewProperty(R.id.tv_points)
    private val userImageView: ImageView by viewProperty(R.id.iv_image)
    private val nameView: TextView by viewProperty(R.id.tv_name)
    private val flagView: ImageView by viewProperty(R.id.iv_profile_flag)
    private val currencyPrizeView: TextView by viewProperty(R.id.currencyPrizeView)
    private val scrollViewArea: ScrollView by viewProperty(R.id.scrollViewArea)
    private val creditPrizeView: ImageView by viewProperty(R.id.creditPrizeView)
    private val pointsImageView: ImageView by viewProperty(R.id.imageViewStar)
    private val bannerLayout: FrameLayout by viewProperty(R.id.homeBannerContainer)
    private val discountLayout: ConstraintLayout by viewProperty(R.id.constraintLayoutDisountLayout)
    private val discountBannerHomeText: TextView by viewProperty(R.id.discountBannerText)
    private val adview: TAdView by viewProperty(R.id.bannerview)
    override val layoutId: Int = R.layout.activity_home
    private val homeBottomNavigationView: BottomNavigationView by viewProperty(R.id.homeBottomNavigation)
    /**
     * Returning true marks the tapped item as selected. The home item does nothing but is still
     * selected, and an unknown id returns false, so the selection stays as it was.
     */
    private val navigationListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        when (item.itemId) {
            R.id.navigation_leaderboard -> {
                presenter.openRewardsPage()
                true
            }
            R.id.navigation_settings -> {
                presenter.openProfile()
                true
            }
            R.id.navigation_home -> {
                true
            }
            R.id.navigation_upcoming_games -> {
                presenter.onInviteClicked()
                true
            }
            else -> false
        }
    }

    /**
     * Builds Google sign-in options that request an ID token for the default_web_client_id string
     * and the user's email. It then launches the sign-in screen from the host Activity with
     * request code 2001, so the result is delivered to that Activity. context must be an Activity;
     * otherwise the cast throws ClassCastException.
     */
    private fun startGoogleSignIn() {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(context.getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        googleSignInClient =
            GoogleSignIn.getClient(context as Activity, gso)
        val signInIntent: Intent = googleSignInClient.signInIntent
        ActivityCompat.startActivityForResult(
            context as Activity,
            signInIntent,
            2001,
            null
        )
    }

    private fun showAmbassadorButton() {
        ambassadorView.setVisibility(View.VISIBLE)
    }

    /**
     * Wires taps on the header, stats and game buttons to presenter actions. The dash and points
     * views use ViewClickUtil and the rest use plain click listeners. It ends with checkSignIn, so
     * view setup itself opens the sign-in dialog whenever Firebase has no current user.
     */
    private fun bindListeners() {
        practiceGameView.setText(presenter.userId)
        playButton.setText(presenter.region)
        practiceGameView.setOnClickListener { presenter.onInfoClicked() }
        playButton.setOnClickListener { presenter.onPlayClicked() }
        watchAsGuestButton.setOnClickListener { presenter.onWatchClicked() }
        nameView.setOnClickListener { presenter.openHelpPage() }
        flagView.setOnClickListener { presenter.openWallet() }
        userImageView.setOnClickListener { presenter.openHelpPage() }
        creditSymbolView.setOnClickListener { presenter.onBuyCreditsClicked() }
        getMoreCreditsView.setOnClickListener { presenter.onBuyCreditsClicked() }
        creditView.setOnClickListener { presenter.onBuyCreditsClicked() }
        ViewClickUtil.setClickListener(
            view = dashesSymbolView,
            listener = { presenter.openDashStore() })
        ViewClickUtil.setClickListener(
            view = getMoreDashesView,
            listener = { presenter.openDashStore() })
        ViewClickUtil.setClickListener(view = dashesView, listener = { presenter.openDashStore() })
        ViewClickUtil.setClickListener(view = pointsView, listener = { presenter.openRewardsList() })
        ViewClickUtil.setClickListener(
            view = pointsImageView,
            listener = { presenter.openRewardsList() })
        checkSignIn()
    }

    /**
     * Creates the rewarded ad object and attaches a new RewardedAdListener through its request
     * body. loadRewardedAd calls this only while rewardedVideoAd is null, so each ad object gets
     * exactly one listener.
     */
    private fun initRewardedVideo() {
        rewardedVideoAd = TRewardedVideoAd(context, "")
        rewardedVideoAd!!.setRequestBody(
            TAdRequestBody.AdRequestBodyBuild()
                .setAllianceListener(RewardedAdListener()).build()
        )
    }

    /**
     * onRewarded sets joined, and onClosed calls presenter.showTranssionPromo only if a reward
     * came first. joined is never reset, so once one reward has been granted, every later close
     * reported to the same listener also calls it.
     */
    inner class RewardedAdListener : TAdAllianceListener() {
        private var joined = false
        override fun onAllianceError(errorCode: TAdErrorCode) {
            Timber.d("load error : $errorCode")
        }

        override fun onAllianceLoad() {
            Timber.d("onAllianceLoad")
        }

        override fun onClicked() {
            Timber.d("ad click")
        }

        override fun onClosed() {
            Timber.d("ad close")
            if (joined) {
                presenter.showTranssionPromo()
            }
        }

        override fun onRewarded() {
            Timber.d("user has been rewarded credits")
            joined = true
        }

        override fun onShow() {
            Timber.d("ad show")
        }

        override fun onClickIntercept(adapter: InterceptAdapter) {}
    }

    /**
     * Null until loadRewardedAd runs initRewardedVideo. Only destroyRewardedVideo sets it back to
     * null.
     */
    private var rewardedVideoAd: TRewardedVideoAd? = null

    /**
     * Shows the ad only when the SDK reports it is ready. rewardedVideoAd must have been created
     * by loadRewardedAd; with a null ad, canShow() yields null and the !! throws
     * NullPointerException.
     */
    private fun showRewardedVideo() {
        val rewardedVideoAds = rewardedVideoAd
        if (rewardedVideoAds?.canShow()!!) {
            rewardedVideoAd!!.show()
        }
    }

    /**
     * Forces a fresh ID token for the current Firebase user, because getIdToken(true) ignores any
     * cached token. The token goes to presenter.signInWithFirebase together with the email when
     * EmailValidator accepts it, or an empty string otherwise. When no user is signed in, nothing
     * happens.
     */
    private fun fetchFirebaseToken() {
        val user = FirebaseAuth.getInstance().getCurrentUser()
        user?.getIdToken(true)?.addOnCompleteListener {
            if (it.isSuccessful()) {
                val tokenData = (it.getResult() as GetTokenResult?)
                val idToken = tokenData?.getToken()
                // A null email becomes the text "null" through toString before the validator
                // checks it.
                if (EmailValidator.isValid(user.getEmail().toString())) {
                    presenter.signInWithFirebase(idToken, user.getEmail())
                } else {
                    presenter.signInWithFirebase(idToken, "")
                }
            } else {
                // A failed token request shows the exception's message in an error snackbar, and
                // the presenter is not called.
                showErrorSnackbar(it.getException()!!.localizedMessage)
            }
        }
    }

    /**
     * Shows the loading window and the full-screen animation in place of the scroll area. It also
     * hides the banner, the ad view and the discount layout. hideLoading does not restore those
     * three; showBanner and showDiscount make the banner and the discount layout visible again.
     */
    private fun showLoadingState() {
        windowUtil.showLoadingWindow()
        scrollViewArea.setVisibility(View.GONE)
        lottieAnimationView.setVisibility(View.VISIBLE)
        bannerLayout.setVisibility(View.GONE)
        adview.setVisibility(View.GONE)
        discountLayout.setVisibility(View.GONE)
    }

    /**
     * Returns true when Firebase already has a current user. Otherwise it shows the blocking
     * sign-in dialog and returns false. firebaseAuth must already be set, which initViews does
     * before bindListeners calls this.
     */
    fun checkSignIn(): Boolean {
        var isSignedIn = false
        if (firebaseAuth.getCurrentUser() != null) {
            isSignedIn = true
        } else {
            showSignInDialog()
        }
        return isSignedIn
    }

    /**
     * The dialog cannot be closed with back or by touching outside it, so the user has to pick
     * Facebook or Google. Facebook login goes through the presenter and Google through
     * startGoogleSignIn, and the dialog is dismissed as soon as either flow starts.
     */
    private fun showSignInDialog() {
        val signInDialog = LayoutInflater.from(context as Activity)
        val handleResponseDialogView = signInDialog.inflate(
            R.layout.dialog_firebase_sign_in, null
        )
        val dialog = AlertDialog.Builder(context as Activity)
            .setView(handleResponseDialogView).show()
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background is
        // visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        val loginFacebook =
            dialog.findViewById<SoundFrameLayoutButton>(R.id.loginFacebook)
        val loginGoogle =
            dialog.findViewById<SoundFrameLayoutButton>(R.id.loginGoogle)
        loginFacebook?.setOnClickListener {
            presenter.loginWithFacebook()
            dialog.dismiss()
        }
        loginGoogle?.setOnClickListener {
            startGoogleSignIn()
            dialog.dismiss()
        }
    }

    /**
     * Picks the plural form for the integer value of points, then colours the first
     * whitespace-separated word of the result white. Example: if the resource gives "12 points"
     * for "12", then "12" is white. A non-numeric string throws NumberFormatException from toInt,
     * and setUserStats, the only caller, catches it.
     */
    private fun setPointsText(points: String) {
        var pointsWithText = points
        val text: String = context.resources.getQuantityString(R.plurals.points, pointsWithText.toInt(), pointsWithText)
        val spanText = SpannableString(text)
        val arr = text.split("\\s".toRegex()).toTypedArray()
        pointsWithText = arr[0]
        spanText.setSpan(
            ForegroundColorSpan(Color.WHITE),
            0, pointsWithText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        pointsView.text = spanText
    }

    /**
     * Replaces the timing text with the in-progress label and swaps the play button for the watch
     * button.
     */
    fun showGameInProgress() {
        upcomingGameTimingView.setText(R.string.s_game_in_progress)
        watchAsGuestButton.setVisibility(View.VISIBLE)
        playButton.setVisibility(View.GONE)
    }

    fun showPlayerName(name: String) {
        gameNameView.setVisibility(View.VISIBLE)
        gameNameView.setText(name)
    }

    /**
     * An empty messageCopy falls back to the play_our_new_game string, and the dialog button opens
     * the store through the presenter. presenter.resetSession runs right after showImageDialog
     * returns, not when the dialog closes.
     */
    fun showInviteMessage(messageCopy: String, imageUrl: String?, placeHolder: Int) {
        var copy = messageCopy
        DialogHelper.showImageDialog(
            context = context,
            title = context.getString(R.string.try_our_new_hyper),
            message = if (copy.length > 0) copy else context.getString(R.string.play_our_new_game),
            buttonText = context.getString(R.string.play_now),
            image = imageUrl.orEmpty(),
            placeholder = placeHolder,
            false,
            action = { presenter.openPlayStore() }
        )
        presenter.resetSession()
    }

    /**
     * Chooses one of three layouts from prizeType. Because && binds tighter than ||, each test
     * reads as (prize > 0 and a case-insensitive match) or an exact match. An exact match is
     * therefore shown even with a zero prize, while a match that differs only in case needs prize
     * > 0. Example: prize 0 with prizeType equal to currency_prize takes the currency branch, but
     * prize 0 with the same word in other case reaches the last branch.
     */
    fun showPrize(money: AmountWithCountry, result: GameDetailsResult) {
        val currencyPrize = context.getString(R.string.currency_prize)
        val creditPrize = context.getString(R.string.credit_prize)
        if (money.prize > 0 && result.prizeType.equals(currencyPrize, ignoreCase = true) || result.prizeType == currencyPrize) {
            // For verified users the amount text is left to presenter.showPrizeInLocalCurrency.
            // Other users see the formatted amount next to the country's currency sign.
            if (presenter.isUserVerified) {
                presenter.showPrizeInLocalCurrency(
                    context,
                    money.prize,
                    money.country.currencyCode
                )
            } else {
                prizeView.text = context.getString(
                    R.string.s_price,
                    CurrencyFormatter.format(context, money.prize)
                )
                currencyPrizeView.text = money.country.currencySign
            }
            currencyPrizeView.setVisibility(View.VISIBLE)
            prizeView.setVisibility(View.VISIBLE)
            creditPrizeView.setVisibility(View.GONE)
        } else if (money.prize > 0 && result.prizeType.equals(creditPrize, ignoreCase = true) || result.prizeType == creditPrize
        ) {
            // Credit prize: shows the credit icon in place of the currency sign and reuses the
            // s_price format for the amount.
            creditPrizeView.setVisibility(View.VISIBLE)
            currencyPrizeView.setVisibility(View.GONE)
            prizeView.setVisibility(View.VISIBLE)
            prizeView.setText(
                context.getString(
                    R.string.s_price,
                    CurrencyFormatter.format(context, money.prize)
                )
            )
        } else {
            // No prize to show: the amount and currency sign are hidden, but creditPrizeView keeps
            // whatever visibility it had.
            currencyPrizeView.setVisibility(View.GONE)
            prizeView.setVisibility(View.GONE)
        }
    }

    /**
     * Also cancels any pending game alarm, since no game is scheduled.
     */
    fun showNoGameFound() {
        gameNameView.setVisibility(View.GONE)
        watchAsGuestButton.setVisibility(View.GONE)
        playButton.setVisibility(View.GONE)
        gameCostView.visibility = View.INVISIBLE
        prizeView.visibility = View.INVISIBLE
        currencyPrizeView.visibility = View.INVISIBLE
        creditPrizeView.visibility = View.GONE
        upcomingGameTimingView.setText(R.string.s_no_game_found)
        upcomingGameTimingView.setVisibility(View.VISIBLE)
        practiceGameView.visibility = View.VISIBLE
        cancelAlarm()
    }

    /**
     * Exchanges the Facebook access token for a Firebase credential. On success fetchFirebaseToken
     * hands the new ID token to the presenter, and on failure the exception message is shown.
     * Because the listener is registered with the Activity, the Tasks API removes it when that
     * Activity stops.
     */
    fun signInWithFacebook(token: AccessToken) {
        val credential = FacebookAuthProvider.getCredential(
            token.token
        )
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(
            context as Activity
        ) { task ->
            if (task.isSuccessful()) {
                fetchFirebaseToken()
            } else {
                showErrorSnackbar(task.getException()!!.localizedMessage)
            }
        }
    }

    /**
     * creditsRequired both picks the plural form and fills its format argument, so 1 gives the
     * singular message and 5 the plural one. The dialog cannot be cancelled, and its button leads
     * to presenter.onMoreCreditsClicked.
     */
    fun showNotEnoughCreditsDialog(creditsRequired: Int) {
        DialogHelper.showCreditsDialog(
            context = context,
            title = context.getString(R.string.not_enough_credits),
            message = String.format(
                context.resources.getQuantityString(
                    R.plurals.you_need_x_credits,
                    creditsRequired, creditsRequired
                )
            ),
            buttonText = context.getString(R.string.get_more_now),
            imageres = R.drawable.ic_bulk_3,
            isCancellable = false,
            true,
            action = { presenter.onMoreCreditsClicked() }
        )
    }

    fun showGameInfoView() {
        watchAsGuestButton.setVisibility(View.VISIBLE)
        playButton.setVisibility(View.VISIBLE)
        alreadySubscribedView.setVisibility(View.GONE)
    }

    /**
     * Reverses only the window, scroll area and animation parts of showLoadingState. The banner,
     * ad view and discount layout stay hidden.
     */
    fun hideLoading() {
        windowUtil.hideLoadingWindow()
        scrollViewArea.setVisibility(View.VISIBLE)
        lottieAnimationView.setVisibility(View.GONE)
    }

    /**
     * Disables stateView and hides every game detail and action button, so only the offline label
     * and the practice button remain. Also cancels the pending game alarm.
     */
    fun showOfflineState() {
        upcomingGameTimingView.setText(R.string.offline)
        upcomingGameTimingView.setVisibility(View.VISIBLE)
        stateView.visibility = View.VISIBLE
        stateView.setEnabled(false)
        practiceGameView.visibility = View.VISIBLE
        watchAsGuestButton.setVisibility(View.GONE)
        playButton.setVisibility(View.GONE)
        creditPrizeView.setVisibility(View.INVISIBLE)
        gameCostView.visibility = View.GONE
        currencyPrizeView.visibility = View.GONE
        prizeView.visibility = View.GONE
        gameNameView.setVisibility(View.GONE)
        playButton.setVisibility(View.GONE)
        watchAsGuestButton.setVisibility(View.GONE)
        alreadySubscribedView.setVisibility(View.GONE)
        cancelAlarm()
    }

    fun hideBannerAndAdView() {
        bannerLayout.setVisibility(View.GONE)
        adview.setVisibility(View.GONE)
    }

    fun setLogoImage(logo: Int) {
        flagView.setImageResource(logo)
    }

    fun hideBottomNavigation() {
        homeBottomNavigationView.setVisibility(View.GONE)
    }

    /**
     * Colours the cost text white from a fixed offset to its end: offset 6 when the text equals
     * the entry_free string ignoring case, and offset 18 otherwise. The text must be at least that
     * long, or setSpan throws IndexOutOfBoundsException.
     */
    fun setEntryCost(creditsRequired: String) {
        val costAsText: String = creditsRequired
        val spanText = SpannableString(costAsText)
        val spanColour = ForegroundColorSpan(Color.WHITE)
        val textIfEntryIsFree = context.getString(R.string.entry_free)
        if (costAsText.equals(textIfEntryIsFree, ignoreCase = true) || costAsText == textIfEntryIsFree) {
            spanText.setSpan(
                spanColour,
                6,
                spanText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            gameCostView.text = spanText
        } else {
            spanText.setSpan(
                spanColour,
                18,
                spanText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            gameCostView.text = spanText
        }
    }

    fun clearGameInfo() {
        playButton.setVisibility(View.GONE)
        watchAsGuestButton.setVisibility(View.GONE)
        upcomingGameTimingView.setText("")
    }

    /**
     * Shows the reward dialog, which closes with back but not by touching outside. With
     * animateReward the video button is replaced by a playing credit animation. The done button's
     * action is picked in order: isHyper, then playHyperOnDismiss, then the default. Every action
     * dismisses the dialog afterwards.
     */
    fun showRewardVideoDialog(
        title: String, message: String, buttonText: String,
        animateReward: Boolean, isHyper: Boolean, playHyperOnDismiss: Boolean
    ) {
        val rewardVideoDialogView =
            LayoutInflater.from(context as Activity)
        val handleResponseDialogView: View = rewardVideoDialogView.inflate(
            R.layout.dialog_reward_video, null
        )
        // Overwrites any earlier reference, so the lambdas below dismiss whichever dialog the
        // field holds when tapped.
        rewardVideoDialog =
            AlertDialog.Builder(context as Activity).setView(
                handleResponseDialogView
            ).show()
        rewardVideoDialog?.setCanceledOnTouchOutside(false)
        rewardVideoDialog?.setCancelable(true)
        rewardVideoDialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        val tv_title =
            rewardVideoDialog?.findViewById<AppCompatTextView>(R.id.tv_title)
        val tv_msg =
            rewardVideoDialog?.findViewById<AppCompatTextView>(R.id.tv_msg)
        val tv_done =
            rewardVideoDialog?.findViewById<AppCompatTextView>(R.id.tv_done)
        val closeVideoButton =
            rewardVideoDialog?.findViewById<ImageView>(R.id.closeVideoButton)
        val videoButton =
            rewardVideoDialog?.findViewById<AppCompatImageView>(R.id.imageViewRewardedVideo)
        val loadingAnimation =
            rewardVideoDialog?.findViewById<LottieAnimationView>(R.id.creditLoadingAnimation)
        if (animateReward) {
            videoButton?.setVisibility(View.GONE)
            loadingAnimation?.setVisibility(View.VISIBLE)
            loadingAnimation?.playAnimation()
            loadingAnimation?.addAnimatorListener(
                RewardAnimationEndListener()
            )
        } else {
            videoButton?.setVisibility(View.VISIBLE)
            loadingAnimation?.setVisibility(View.GONE)
        }
        tv_msg?.text = message
        tv_title?.text = title
        tv_done?.text = buttonText
        // isHyper wins over playHyperOnDismiss and routes the tap to presenter.showRewardedVideo.
        if (isHyper) {
            tv_done?.setOnClickListener {
                presenter.showRewardedVideo()
                rewardVideoDialog?.dismiss()
            }
        } else if (playHyperOnDismiss) {
            // Plays this view's own rewarded ad, which loadRewardedAd must already have created.
            tv_done?.setOnClickListener {
                showRewardedVideo()
                rewardVideoDialog?.dismiss()
            }
        } else {
            // An exception from the presenter is printed rather than thrown, so the dialog still
            // closes.
            tv_done?.setOnClickListener {
                try {
                    presenter.showRewardedVideo()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                rewardVideoDialog?.dismiss()
            }
        }
        // Closing without watching asks the presenter for the hyper popup.
        closeVideoButton?.setOnClickListener {
            presenter.showHyperPopup()
            rewardVideoDialog?.dismiss()
        }
    }

    /**
     * Returns null when no loading dialog has been stored, and Unit after dismissing one.
     */
    fun dismissProgressDialog(): Unit? {
        return progressDialog?.dismiss()
    }

    /**
     * Cancels the pending intent only when both fields are set. finally always clears both, so the
     * next scheduleGameAlarm call schedules again. A NullPointerException from cancel is logged
     * rather than thrown.
     */
    fun cancelAlarm() {
        try {
            alarmIntent?.let { alarmManager?.cancel(it) }
        } catch (e: NullPointerException) {
            Timber.e(e)
        } finally {
            alarmManager = null
            alarmIntent = null
        }
    }

    /**
     * Shows the entry cost, then lays out the prize through showPrize.
     */
    fun showGameResult(result: GameDetailsResult, prizeWithCountry: AmountWithCountry) {
        gameCostView.setVisibility(View.VISIBLE)
        showPrize(prizeWithCountry, result)
    }

    /**
     * time is in seconds and is shown as the minutes within the hour and the seconds, both
     * zero-padded; whole hours are not shown. Example: 3725 s gives 62 total minutes minus 60,
     * which is 2, and 3725 - 3720, which is 5, so the text is "02:05".
     */
    fun updateCountdown(time: Long, lastMinuteTimer: Boolean) {
        val minsRemaining = TimeUnit.SECONDS.toMinutes(time) -
                TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(time))
        val secondsRemaining = time - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(time))
        val minsAsText = if (minsRemaining < 10) "0$minsRemaining" else minsRemaining.toString()
        val seconds = if (secondsRemaining < 10) "0$secondsRemaining" else secondsRemaining.toString()
        // Shadows the time parameter; from here on, time is the formatted text.
        val time = "$minsAsText:$seconds"
        upcomingGameTimingView.text = time
        upcomingGameTimingView.visibility = View.VISIBLE
        // Check if we need to update the content of the progress dialog:
        if (progressDialog != null) {
            val messageText = progressDialog!!.findViewById<TextView>(R.id.tv_msg)
            messageText?.text = time
        }
        // Compares only the minute part. Unless this is the last-minute timer, the game info is
        // revealed with an animated layout change: the cost is shown, the practice button is
        // hidden and the watch and play buttons appear.
        if (minsRemaining < 15 && !lastMinuteTimer) {
            TransitionManager.beginDelayedTransition(rootView)
            gameCostView.setVisibility(View.VISIBLE)
            practiceGameView.setVisibility(View.GONE)
            showGameInfoView()
        }
    }

    /**
     * errorMessage must not be null; otherwise the !! throws NullPointerException.
     */
    fun showErrorSnackbar(errorMessage: String?): Snackbar {
        return appUtility.showSnackbar(rootView, errorMessage!!)
    }

    /**
     * Switches to the loading state and plays the full-screen animation. Earlier listeners are
     * removed first, so presenter.onGameEntered runs once, when this play ends, with the
     * isLoggedIn value of this call.
     */
    fun playCompletionAnimation(isLoggedIn: Boolean) {
        showLoadingState()
        lottieAnimationView.removeAllAnimatorListeners()
        lottieAnimationView.playAnimation()
        lottieAnimationView.addAnimatorListener(
            object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    presenter.onGameEntered(isLoggedIn)
                }
            })
    }

    /**
     * Creates a standard-size IronSource banner, adds it to the banner container at child index 0
     * so it fills the container, attaches a BannerAdListener and requests a load. Any exception,
     * including a failed cast of context to Activity, is logged, and the screen continues without
     * a banner.
     */
    fun initBannerAd() {
        try {
            ironSourceBanner = IronSource.createBanner(context as Activity, ISBannerSize.BANNER)
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            bannerLayout.addView(ironSourceBanner, 0, layoutParams)
            if (ironSourceBanner != null) {
                ironSourceBanner!!.bannerListener = BannerAdListener()
                // presenter.language is passed as the second loadBanner argument only when it is
                // non-empty.
                if (presenter.language.length > 0) {
                    IronSource.loadBanner(ironSourceBanner, presenter.language)
                } else {
                    IronSource.loadBanner(ironSourceBanner)
                }
            } else {
                Toast.makeText(context as Activity, "IronSource.createBanner returned null", Toast.LENGTH_LONG).show()
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to initialise ad")
        }
    }

    fun showInfoSnackbar(message: String): Snackbar {
        return AppUtility.makeInfoSnackbar(rootView, message)
    }

    /**
     * Shows the success message in the loading dialog slot, replacing any open dialog, then
     * switches to the already-subscribed layout.
     */
    fun showJoinedGameMessage() {
        showDialogMessage(context.getString(R.string.you_have_successfully_joined_a_game))
        showAlreadySubscribed()
    }

    fun destroyBanner() {
        IronSource.destroyBanner(ironSourceBanner)
    }

    fun showLoadingDialog() {
        showDialogMessage(null)
    }

    /**
     * Keeps at most one loading dialog: the old one is dismissed before the new one is created,
     * and a null message becomes empty text. The new dialog is stored so that
     * dismissProgressDialog and updateCountdown can reach it.
     */
    private fun showDialogMessage(message: String?) {
        progressDialog?.dismiss()
        val dialog = dialogUtil.createLoadingDialog(context, true, "", message.orEmpty())
        dialog.show()
        progressDialog = dialog
    }

    fun destroyRewardedVideo() {
        if ("default" == "transsion") {
            rewardedVideoAd?.onDestroy()
            rewardedVideoAd = null
        }
    }

    fun showToast(message: String) {
        Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows the amount in the prize view and presenter.currencyCode in the currency sign view.
     */
    fun setAmount(amount: String) {
        prizeView.setText(amount)
        currencyPrizeView.setText(presenter.currencyCode)
    }

    /**
     * Same flow as signInWithFacebook, but with a Google credential built from the account's ID
     * token. The account must come from a sign-in that requested that token, as startGoogleSignIn
     * does.
     */
    fun signInWithGoogle(acct: GoogleSignInAccount) {
        val token = acct.idToken
        val credential = GoogleAuthProvider.getCredential(token, null)
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(
            context as Activity
        ) { task ->
            if (task.isSuccessful()) {
                fetchFirebaseToken()
            } else {
                showErrorSnackbar(task.getException()!!.localizedMessage)
            }
        }
    }

    /**
     * Shows an upcoming game's formatted start time, with the play and watch buttons hidden until
     * updateCountdown reveals them. gameTimestamp must be non-null and parse as a Long, or this
     * throws.
     */
    fun showGameTime(result: GameDetailsResult, prizeWithCountry: AmountWithCountry) {
        upcomingGameTimingView.setVisibility(View.VISIBLE)
        upcomingGameTimingView.text = dateUtils.format(
            context, result.gameTimestamp!!.toLong()
        )
        watchAsGuestButton.setVisibility(View.GONE)
        playButton.setVisibility(View.GONE)
        gameCostView.setVisibility(View.VISIBLE)
        showPrize(prizeWithCountry, result)
        practiceGameView.visibility = View.VISIBLE
    }

    /**
     * A blank or empty URL shows an initials image built from username; any other URL is loaded
     * into the view.
     */
    fun setUserImage(imageUrl: String, username: String) {
        if (imageUrl.isBlank() || imageUrl.isEmpty()) {
            AppUtility.setInitialsImage(username, userImageView)
        } else {
            userImageView.loadImagePath(imageUrl)
        }
    }

    fun setUserName(name: String) {
        nameView.setText(name)
    }

    /**
     * Fills dashes, credits and points in that order, each with its number coloured white. All
     * parsing is inside one try, so a bad value is logged and that field and every field after it
     * keep their old text. Example: credits "abc" updates the dashes but not the credits or
     * points. Shows the ambassador button first when the presenter reports a pending prize.
     */
    fun setUserStats(userPoints: String, userCredits: String, userDashes: String) {
        if (presenter.hasPendingPrize()) {
            showAmbassadorButton()
        }
        try {
            var dashVal = userDashes
            // A blank dash value counts as 0, both for choosing the plural form and as the format
            // argument.
            val text: String = context.resources.getQuantityString(
                R.plurals.dashes, if (dashVal.isBlank()) 0 else dashVal.toInt(), if (dashVal.isBlank()) 0 else dashVal.toInt()
            )
            val spanText = SpannableString(text)
            var arr = text.split("\\s".toRegex()).toTypedArray()
            dashVal = arr[0]
            spanText.setSpan(
                ForegroundColorSpan(Color.WHITE),
                0, dashVal.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            dashesView.text = spanText
            var creditValue = userCredits
            // Zero, negative and NaN credit values are all shown as "0", because !(x > 0.0) is
            // true for NaN.
            if (!(creditValue.toDouble() > 0.0)) {
                creditValue = "0"
            }
            // The plural form is chosen from the truncated integer, while the original string is
            // the format argument. For example, "2.5" picks the form for 2.
            val coins: String = context.resources.getQuantityString(R.plurals.credits, creditValue.toDouble().toInt(), creditValue)
            val spanCoin = SpannableString(coins)
            var coinCount = coins.split("\\s".toRegex()).toTypedArray()
            var coin = coinCount[0]
            spanCoin.setSpan(
                ForegroundColorSpan(Color.WHITE),
                0, coin.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            creditView.text = spanCoin
            setPointsText(if (userPoints.isBlank()) "0" else userPoints)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Creates the ad on first use and then starts loading it. This must run before
     * showRewardedVideo.
     */
    fun loadRewardedAd() {
        if (rewardedVideoAd == null) {
            initRewardedVideo()
        }
        rewardedVideoAd?.loadAd()
    }

    fun resetCountdown() {
        upcomingGameTimingView.text = "00:00"
    }

    fun setPlayEnabled(b: Boolean) {
        stateView.setEnabled(b)
    }

    /**
     * time is the number of milliseconds until the game starts; for example, 60000 sets the
     * trigger 45000 ms from now. A trigger time already in the past makes AlarmManager fire at
     * once. While an alarm is pending the call does nothing, so cancelAlarm has to run before
     * rescheduling.
     */
    fun scheduleGameAlarm(time: Long) {
        if (alarmManager == null) {
            val intent = Intent(context, HomeActivity::class.java)
            // The same request code with FLAG_UPDATE_CURRENT reuses the existing PendingIntent and
            // updates its extras. Android 12 and later require FLAG_IMMUTABLE or FLAG_MUTABLE.
            alarmIntent = PendingIntent.getActivity(
                context,
                1001,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            alarmManager =
                context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Fire 15 seconds before the game starts
            alarmManager!!.setExact(
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + time - 15000,
                alarmIntent!!)
        }
    }

    /**
     * firebaseAuth must be assigned before bindListeners runs, because bindListeners ends with
     * checkSignIn, which reads it.
     */
    override fun initViews() {
        firebaseAuth = FirebaseAuth.getInstance()
        bindListeners()
        homeBottomNavigationView.setOnNavigationItemSelectedListener(navigationListener)
    }

    /**
     * index is a position in the bottom menu; an out-of-range index throws from Menu.getItem.
     */
    fun selectNavItem(index: Int) {
        homeBottomNavigationView.getMenu().getItem(index).setChecked(true)
    }

    fun showAlreadySubscribed() {
        watchAsGuestButton.setVisibility(View.GONE)
        playButton.setVisibility(View.GONE)
        alreadySubscribedView.setVisibility(View.VISIBLE)
    }

    fun showBanner() {
        bannerLayout.setVisibility(View.VISIBLE)
    }

    fun showConnectionError(): MaterialDialog {
        return MaterialDialog.Builder(context)
            .content(R.string.connection_error)
            .positiveText(R.string.s_ok)
            .show()
    }

    /**
     * Shows or hides stateView, the same view that setPlayEnabled enables and showOfflineState
     * disables.
     */
    fun setAmbassadorVisible(visible: Boolean) {
        stateView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Fills the discount_percentage format with presenter.maxEntries and makes the whole discount
     * banner open the credit store.
     */
    fun showDiscount() {
        discountLayout.setVisibility(View.VISIBLE)
        val discountText = context.getString(R.string.discount_percentage)
        val formattedDiscountPercentage =
            String.format(
                discountText,
                presenter.maxEntries.toString()
            )
        discountBannerHomeText.text = formattedDiscountPercentage
        discountLayout.setOnClickListener { presenter.onBuyCreditsClicked() }
    }

    /**
     * Unlike the reward dialog, this one can be closed by touching outside it. With animateDash
     * the dash animation plays and the button only closes the dialog. Otherwise the credit
     * animation plays and the button asks the presenter for the reward before closing.
     */
    fun showFreeEarningsDialog(
        title: String,
        message: String,
        buttonText: String,
        animateDash: Boolean
    ) {
        val dailyPointsDialog = LayoutInflater.from(context as Activity)
        val handleResponseDialogView: View = dailyPointsDialog.inflate(
            R.layout.dialog_free_earnings, null
        )
        freeEarningsDialog =
            AlertDialog.Builder(context as Activity).setView(
                handleResponseDialogView
            ).show()
        freeEarningsDialog?.setCanceledOnTouchOutside(true)
        freeEarningsDialog?.setCancelable(true)
        freeEarningsDialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        val tv_title =
            freeEarningsDialog?.findViewById<AppCompatTextView>(R.id.tv_title)
        val tv_msg =
            freeEarningsDialog?.findViewById<AppCompatTextView>(R.id.tv_msg)
        val tv_done =
            freeEarningsDialog?.findViewById<SoundButton>(R.id.tv_done)
        val lottieDash =
            freeEarningsDialog?.findViewById<LottieAnimationView>(R.id.dashLoadingAnimation)
        val lottieCredit =
            freeEarningsDialog?.findViewById<LottieAnimationView>(R.id.creditLoadingAnimation)
        tv_msg?.setText(message)
        tv_title?.setText(title)
        tv_done?.setText(buttonText)
        if (animateDash) {
            lottieDash?.visibility = View.VISIBLE
            lottieCredit?.visibility = View.GONE
            lottieDash?.playAnimation()
            lottieDash?.addAnimatorListener(DashAnimationEndListener())
            tv_done?.setOnClickListener {
                freeEarningsDialog?.dismiss()
            }
        } else {
            lottieCredit?.visibility = View.VISIBLE
            lottieDash?.visibility = View.GONE
            lottieCredit?.playAnimation()
            lottieCredit?.addAnimatorListener(
                CreditAnimationEndListener()
            )
            tv_done?.setOnClickListener {
                presenter.fetchUserReward()
                freeEarningsDialog?.dismiss()
            }
        }
    }

    fun showMessageSnackbar(msg: String): Snackbar {
        return appUtility.makeSnackbar(rootView, msg)
    }

    fun showSnackbarWithAction(message: String, callback: () -> Unit) {
        appUtility.showActionSnackbar(mainLayout, message, 0, callback)
    }

    fun showFacebookFailedSnackbar() {
        val snackbar = Snackbar.make(rootView, R.string.siginin_facebook_failed, Snackbar.LENGTH_LONG)
        snackbar.applyStyle().show()
    }

    /**
     * A non-empty gameTime is inserted into messageCopy as its format argument; otherwise the
     * practice_now text is used. The button starts the practice game through
     * presenter.onInfoClicked. The first-launch flag is saved as soon as the dialog is shown,
     * whether or not the user acts on it.
     */
    fun showGameStartMessage(
        messageCopy: String,
        imageUrl: String?,
        placeHolder: Int,
        gameTime: String
    ) {
        var copy = messageCopy
        DialogHelper.showImageDialog(
            context = context,
            title = context.getString(R.string.welcome_to_carry1st),
            message = if (gameTime.length > 0) String.format(
                copy,
                gameTime
            ) else context.getString(R.string.practice_now_for_the_live_game),
            buttonText = context.getString(R.string.play_practice_game),
            image = imageUrl.orEmpty(),
            placeholder = placeHolder,
            false,
            action = { presenter.onInfoClicked() }
        )
        AppContainer.sharedPreferencesRepository.isFirstLaunchDialogShown = true
    }
}
