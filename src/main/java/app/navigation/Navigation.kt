/*
 * Declares what a screen can open or do. Most methods return a NavigationCommand, which the caller
 * then runs with start() or startAsRoot(), as LoginSelectionPresenter does. The payment, bank and
 * card screens return a FragmentNavigationCommand instead. A few methods return nothing: finish,
 * showCategoryDialog, sendEmail, openUrl and setResultAndFinish. Alongside these sit queries on
 * the activity's state and its fragments.
 */
package app.navigation

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.activitynav.NavigationCommand
import app.fragmentnav.FragmentNavigation
import app.fragmentnav.FragmentNavigationCommand
import app.listeners.BankSelectListener
import com.lorberix.models.AmountWithCountry
import com.lorberix.models.WebViewContentType
import com.lorberix.models.category.Result
import com.lorberix.models.earningHistory.TotalEarnings
import com.lorberix.models.scarlet.messageType.GameResultsData

/**
 * The screens one activity can open. ActivityNavigator implements it for an activity and its
 * fragment manager.
 */
interface Navigation {
    fun finish()
    fun createFragmentNavigation(): FragmentNavigation
    /**
     * Null when no fragment carries the tag.
     */
    fun findFragment(tag: String): Fragment?
    fun isFinishing(): Boolean
    fun isDestroyed(): Boolean
    fun openNotifications(): NavigationCommand
    fun openWebView(contentType: WebViewContentType): NavigationCommand
    fun openAddBankActivity(): NavigationCommand
    /**
     * The choice comes back through onSelect with the item's name and id; nothing is returned.
     */
    fun showCategoryDialog(categoryList : List<Result>,onCategorySelectListener: BankSelectListener)
    fun openPaystackWeb(url: String, flag: Boolean): NavigationCommand
    fun openSubmitQuestion(): NavigationCommand
    fun openProfile(): NavigationCommand
    fun openSettings(): NavigationCommand
    fun openRateUs(afterLogin : Boolean, fromWinFinished : Boolean): NavigationCommand
    /**
     * LoginSelectionPresenter runs this with startAsRoot() for a new user after sign-in.
     */
    fun openReferralCode(): NavigationCommand
    fun openLoginSelection(): NavigationCommand
    fun openPlayDemo(): NavigationCommand
    fun openPlayGame(navigateToWaiting : Boolean, gameId : String, prizeAmount: AmountWithCountry, whereFrom : String?, gameRoomId: Int): NavigationCommand
    fun openMelraVex(): NavigationCommand
    fun openGameStats(gameId : String, duelGameResult: GameResultsData?, whereFrom: String?): NavigationCommand
    fun openDemoGameScoreboard(gameId : String, duelGameResult: GameResultsData?, winningBonusAwarded: Boolean, isWinner : String?): NavigationCommand
    fun openScoreBoard(gameId : String, duelGameResult: GameResultsData?, whereFrom: String?): NavigationCommand
    fun openSelectAccount(): NavigationCommand
    fun openLeaderBoard(): NavigationCommand
    fun openHowToPlay(): NavigationCommand
    /**
     * fromWhere may be null; LoginSelectionPresenter passes null after a returning user signs in.
     */
    fun openHome(fromWhere : String?): NavigationCommand
    fun openValnoVia(): NavigationCommand
    fun openDashes(): NavigationCommand
    fun openBuyDashes(showCloseButton: Boolean): NavigationCommand
    fun openBecomeAmbassador(): NavigationCommand
    fun sendEmail(address: String, body: String, subject: String, cc: String)
    fun openUrl(uri : Uri)
    fun openFaq() : NavigationCommand
    fun openCreditsShop(showCloseButton : Boolean) : NavigationCommand
    fun openBuyCredits(amount: Float, currency: String, productId: String, productPrice: String, productDescription: String, source: Int): NavigationCommand
    /**
     * bankId may be null. This and the next two give a FragmentNavigationCommand rather than a
     * NavigationCommand.
     */
    fun openPaymentOptions(bankId: Int?): FragmentNavigationCommand
    /**
     * targetFragment may be null; requestCode is taken along with it.
     */
    fun openAddNewBankFragment(targetFragment: Fragment?, requestCode: Int): FragmentNavigationCommand
    fun openAddCard(targetFragment: Fragment?, requestCode: Int): FragmentNavigationCommand
    /**
     * The lambda receives the result Intent to fill before the activity finishes with requestCode.
     */
    fun setResultAndFinish(requestCode: Int, resultData: (Intent) -> Unit)
    fun openCountrySelect() : NavigationCommand
    fun openEarningsHistory(totalEarnings: TotalEarnings): NavigationCommand
    fun openCreditsHistory(): NavigationCommand
    fun openEarnings(): NavigationCommand
}
