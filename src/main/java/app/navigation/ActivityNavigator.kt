/*
 * Builds navigation to the app's screens from one Activity and one FragmentManager given at
 * construction. Most open methods only build the target's Intent through that screen's newIntent
 * factory, wrap it with the Activity in a NavigationCommand and return it to the caller. The
 * fragment methods do the same with a FragmentNavigationCommand over the shared FragmentManager. A
 * few calls act at once instead: showing the category dialog, sending an email, opening a URL, and
 * setting a result before finishing. Because nearly every call goes through the held Activity, an
 * instance is tied to that Activity's lifetime.
 */
package app.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.activitynav.NavigationCommand
import app.fragmentnav.FragmentNavigation
import app.fragmentnav.FragmentNavigationCommand
import app.fragments.NavigationFragment
import app.listeners.BankSelectListener
import logging.ErrorLogger
import com.lorberix.dialogs.CategoryDialog
import com.lorberix.fragments.AddCardFragment
import com.lorberix.fragments.AddNewBankFragment
import com.lorberix.fragments.PaymantOptionsFragment
import com.lorberix.models.AmountWithCountry
import com.lorberix.models.WebViewContentType
import com.lorberix.models.category.Result
import com.lorberix.models.earningHistory.TotalEarnings
import com.lorberix.models.scarlet.messageType.GameResultsData
import com.lorberix.ui.add_new_bank.AddNewBankActivity
import com.lorberix.ui.become_ambassador.BecomeAmbassadorActivity
import com.lorberix.ui.buy_credits.BuyCreditsActivity
import com.lorberix.ui.buy_dashes.BuyDashesActivity
import com.lorberix.ui.countryselect.CountrySelectActivity
import com.lorberix.ui.credits_history.CreditsHistoryActivity
import com.lorberix.ui.credits_shop_google.CreditsShopGoogleActivity
import com.lorberix.ui.dashes.DashesActivity
import com.lorberix.ui.demogame_scoreboard.DemoGameScoreBoardActivity
import com.lorberix.ui.earnings.EarningsActivity
import com.lorberix.ui.earningsHistory.EarningsHistoryActivity
import com.lorberix.ui.faq.FaqActivity
import com.lorberix.ui.gamestats.GameStatsActivity
import com.lorberix.ui.home.HomeActivity
import com.lorberix.ui.how_to_play.HowToPlayActivity
import com.lorberix.ui.leaderboard.LeaderBoardActivity
import com.lorberix.ui.loginselection.LoginSelectionActivity
import com.lorberix.ui.notifications.NotificationsActivity
import com.lorberix.ui.paystack_payments_web.PaystackPaymentsWebActivity
import com.lorberix.ui.play_demo_game.PlayDemoGameActivity
import com.lorberix.ui.playgame.PlayGameActivity
import com.lorberix.ui.profile.ProfileActivity
import com.lorberix.ui.rateus.RateUsActivity
import com.lorberix.ui.referral_code.ReferralCodeActivity
import com.lorberix.ui.scoreboard.ScoreBoardActivity
import com.lorberix.ui.select_account.SelectAccountActivity
import com.lorberix.ui.send_credits.ValnoViaActivity
import com.lorberix.ui.settings.SettingsActivity
import com.lorberix.ui.submitquestion.SubmitQuestionActivity
import com.lorberix.ui.melravex.MelraVexActivity
import com.lorberix.ui.webview.WebViewActivity

/**
 * Implements Navigation. The Activity is used for lifecycle queries, starting intents and results,
 * and the FragmentManager is used for tag lookup and fragment commands.
 */
internal class ActivityNavigator(private val activity: Activity, private val fragmentManager: FragmentManager) : Navigation {

    override fun finish() {
        activity.finish()
    }

    /**
     * Each call creates a fresh NavigationFragment, so two calls give two separate
     * FragmentNavigation instances over the same FragmentManager.
     */
    override fun createFragmentNavigation(): FragmentNavigation = FragmentNavigation(
        fragmentManager,
        NavigationFragment.create()
    )

    /**
     * Returns null when the FragmentManager holds no fragment with this tag.
     */
    override fun findFragment(tag: String): Fragment? = fragmentManager.findFragmentByTag(tag)

    /**
     * Reads the Activity's flag on every call, so the answer tracks the current lifecycle rather
     * than a cached value.
     */
    override fun isFinishing(): Boolean = activity.isFinishing

    override fun isDestroyed(): Boolean = activity.isDestroyed

    override fun openNotifications(): NavigationCommand = NavigationCommand(activity, NotificationsActivity.newIntent(activity))

    override fun openWebView(contentType: WebViewContentType): NavigationCommand =
        NavigationCommand(activity, WebViewActivity.newIntent(activity, contentType))

    override fun openAddBankActivity(): NavigationCommand =
        NavigationCommand(activity, AddNewBankActivity.newIntent(activity))

    /**
     * Unlike the open methods, this returns no command and shows the dialog at once, with the
     * Activity as its context.
     */
    override fun showCategoryDialog(categoryList : List<Result>,onCategorySelectListener: BankSelectListener) {
         CategoryDialog(activity,categoryList,onCategorySelectListener).show()
    }

    override fun openPaystackWeb(url: String, flag: Boolean): NavigationCommand =
        NavigationCommand(activity, PaystackPaymentsWebActivity.newIntent(activity, url, flag))

    override fun openSubmitQuestion(): NavigationCommand =
        NavigationCommand(activity, SubmitQuestionActivity.newIntent(activity))

    override fun openProfile(): NavigationCommand = NavigationCommand(activity, ProfileActivity.newIntent(activity))

    override fun openSettings(): NavigationCommand = NavigationCommand(activity, SettingsActivity.newIntent(activity))

    override fun openRateUs(afterLogin : Boolean, fromWinFinished : Boolean): NavigationCommand = NavigationCommand(activity, RateUsActivity.newIntent(activity, afterLogin, fromWinFinished))

    override fun openReferralCode(): NavigationCommand = NavigationCommand(activity, ReferralCodeActivity.newIntent(activity))

    override fun openLoginSelection(): NavigationCommand =
        NavigationCommand(activity, LoginSelectionActivity.newIntent(activity))

    override fun openPlayDemo(): NavigationCommand = NavigationCommand(activity, PlayDemoGameActivity.newIntent(activity))

    /**
     * whereFrom goes through Kotlin's toString, so a null value reaches PlayGameActivity as the
     * text "null" rather than as null. The other arguments pass through unchanged.
     */
    override fun openPlayGame(navigateToWaiting : Boolean, gameId : String, prizeAmount: AmountWithCountry, whereFrom : String?, gameRoomId: Int): NavigationCommand = NavigationCommand(activity, PlayGameActivity.newIntent(activity, navigateToWaiting, gameId, prizeAmount, whereFrom.toString(), gameRoomId))

    override fun openMelraVex(): NavigationCommand = NavigationCommand(activity, MelraVexActivity.newIntent(activity))

    /**
     * whereFrom gets the same toString conversion as in openPlayGame. duelGameResult may be null
     * and is passed as it is.
     */
    override fun openGameStats(gameId : String, duelGameResult: GameResultsData?, whereFrom: String?): NavigationCommand =
        NavigationCommand(activity, GameStatsActivity.newIntent(activity, gameId, duelGameResult, whereFrom.toString()))

    /**
     * Here isWinner is the nullable text, and it likewise becomes "null" when absent.
     */
    override fun openDemoGameScoreboard(gameId : String, duelGameResult: GameResultsData?, winningBonusAwarded: Boolean, isWinner : String?): NavigationCommand =
        NavigationCommand(activity, DemoGameScoreBoardActivity.newIntent(activity, gameId, duelGameResult, winningBonusAwarded, isWinner.toString()))

    override fun openScoreBoard(gameId : String, duelGameResult: GameResultsData?, whereFrom: String?): NavigationCommand =
        NavigationCommand(activity, ScoreBoardActivity.newIntent(activity, gameId, duelGameResult, whereFrom.toString()))

    override fun openSelectAccount(): NavigationCommand =
        NavigationCommand(activity, SelectAccountActivity.newIntent(activity))

    override fun openLeaderBoard(): NavigationCommand = NavigationCommand(activity, LeaderBoardActivity.newIntent((activity)))

    override fun openHowToPlay(): NavigationCommand = NavigationCommand(activity, HowToPlayActivity.newIntent(activity))

    /**
     * Unlike the game screens, fromWhere is passed on still nullable, with no conversion to text.
     */
    override fun openHome(fromWhere : String?): NavigationCommand = NavigationCommand(activity, HomeActivity.newIntent(activity, fromWhere))

    override fun openValnoVia(): NavigationCommand = NavigationCommand(activity, ValnoViaActivity.newIntent(activity))

    override fun openDashes(): NavigationCommand = NavigationCommand(activity, DashesActivity.newIntent(activity))

    override fun openBuyDashes(showCloseButton: Boolean): NavigationCommand = NavigationCommand(activity, BuyDashesActivity.newIntent(activity, showCloseButton))

    override fun openBecomeAmbassador(): NavigationCommand = NavigationCommand(activity, BecomeAmbassadorActivity.newIntent(activity))

    /**
     * Builds an ACTION_SEND intent and starts it directly instead of returning a command.
     * EXTRA_EMAIL and EXTRA_CC take String arrays, so the single address and the cc are each
     * wrapped in a one-element array.
     */
    override fun sendEmail(address: String, body: String, subject: String, cc: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
        intent.putExtra(Intent.EXTRA_TEXT, body)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_CC, arrayOf(cc))
        // The message/rfc822 MIME type limits the matching apps to those that accept email
        // messages.
        intent.type = "message/rfc822"
        activity.startActivity(intent)
    }

    override fun openUrl(uri : Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // resolveActivity returns null when no installed app can handle a VIEW intent for this
        // URI. Starting the intent anyway would throw ActivityNotFoundException, so that case is
        // only logged.
        if (intent.resolveActivity(activity.packageManager) != null) activity.startActivity(intent)
        else ErrorLogger.log("No activity to handle url: $uri")
    }

    override fun openFaq() : NavigationCommand = NavigationCommand(activity, FaqActivity.newIntent(activity))

    override fun openCreditsShop(showCloseButton : Boolean) : NavigationCommand = NavigationCommand(activity, CreditsShopGoogleActivity.newIntent(activity, showCloseButton))

    /**
     * All six purchase values pass unchanged to the BuyCreditsActivity factory. This navigator
     * does no checking of amount, currency or product fields.
     */
    override fun openBuyCredits(amount: Float, currency: String, productId: String, productPrice: String, productDescription: String, source: Int): NavigationCommand =
        NavigationCommand(activity,BuyCreditsActivity.newIntent(activity, amount, currency, productId, productPrice, productDescription, source))

    /**
     * A null bankId selects the no-argument factory. Any other id, including 0, goes to the
     * overload that takes an id.
     */
    override fun openPaymentOptions(bankId: Int?): FragmentNavigationCommand = FragmentNavigationCommand(
        fragmentManager,
        if (bankId == null) PaymantOptionsFragment.newInstance() else PaymantOptionsFragment.newInstance(bankId)
    )

    /**
     * targetFragment may be null. Both it and requestCode go unchanged to the fragment's factory.
     */
    override fun openAddNewBankFragment(targetFragment: Fragment?, requestCode: Int): FragmentNavigationCommand =
        FragmentNavigationCommand(fragmentManager, AddNewBankFragment.newInstance(targetFragment, requestCode))

    override fun openAddCard(targetFragment: Fragment?, requestCode: Int): FragmentNavigationCommand =
        FragmentNavigationCommand(fragmentManager, AddCardFragment.newInstance(targetFragment, requestCode))

    /**
     * Creates an empty Intent, lets the caller add extras through resultData, and stores the
     * Intent as the Activity result with requestCode as the result code. The result is set before
     * finish so that it is attached when the Activity closes.
     */
    override fun setResultAndFinish(requestCode: Int, resultData: (Intent) -> Unit) {
        val intent = Intent()
        resultData(intent)
        activity.setResult(requestCode, intent)
        finish()
    }

    override fun openCountrySelect() : NavigationCommand = NavigationCommand(activity, CountrySelectActivity.newIntent(activity))

    override fun openEarningsHistory(totalEarnings: TotalEarnings): NavigationCommand =
        NavigationCommand(activity, EarningsHistoryActivity.newIntent(activity, totalEarnings))

    override fun openCreditsHistory(): NavigationCommand =
        NavigationCommand(activity, CreditsHistoryActivity.newIntent(activity))

    override fun openEarnings(): NavigationCommand {
        return NavigationCommand(activity, EarningsActivity.newIntent(activity))
    }

}
