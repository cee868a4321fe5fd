/*
 * Renders an earnings leaderboard: a three-slot podium, a paged list for ranks four onward, and a
 * footer row for the current user. The presenter drives it by calling showLoading, then
 * showLeaderBoard with the first page and appendEarnings for later pages; hideProgress is a
 * separate call, since showLeaderBoard never hides the progress bar. onViewsBound must run first
 * because it creates the lateinit earningsAdapter that both list methods update. The user's rank
 * is found by matching each bound entry's userName with presenter.getUserName(), and currency
 * signs come from the user's own country rather than each row's.
 */
package app.di.core

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.countries.CountryRepository
import app.dialogs.AppUtility
import app.dialogs.CurrencyFormatter
import app.extensions2.loadImagePath
import app.mvp.BaseView
import com.lorberix.R
import com.lorberix.models.leaderboard.EarningsLeaderBoardResult
import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.viewinjector.IViewInjector
import timber.log.Timber
import net.idik.lib.slimadapter.ex.loadmore.SimpleLoadMoreViewCreator
import net.idik.lib.slimadapter.ex.loadmore.SlimMoreLoader

/**
 * countriesRepository maps country codes to flag resources and currency signs for list rows,
 * podium slots and the user footer.
 */
class LeaderBoardPageView(private val countriesRepository: CountryRepository) :
        BaseView<LeaderBoardPresenter>() {
    private val noRecordFoundView: TextView by bindView(R.id.tv_no_record)
    private val topView: ViewGroup by bindView(R.id.ll_top)
    private val leaderBoardView: RecyclerView by bindView(R.id.rv_leaderboard)


     private val userFirstContainer: View by bindView(R.id.userFirstContainer)
    private val userSecondContainer: View by bindView(R.id.userSecondContainer)
    private val userThreeContainer: View by bindView(R.id.userThreeContainer)

    private val image1View: ImageView by bindView(R.id.iv_userImageOne)
    private val money1View: TextView by bindView(R.id.tv_usermoneyone)
    private val username1View: TextView by bindView(R.id.tv_usernameone)

    private val image2View: ImageView by bindView(R.id.iv_userImageTwo)
    private val money2View: TextView by bindView(R.id.tv_usertwomoney)
    private val progressBar: ProgressBar by bindView(R.id.pb_loader)
    private val username2View: TextView by bindView(R.id.tv_usertwoname)

    private val image3View: ImageView by bindView(R.id.iv_userImagethree)
    private val money3View: TextView by bindView(R.id.tv_usermoneythree)
    private val username3View: TextView by bindView(R.id.tv_usernamethree)

    private val imageFlag1View: ImageView by bindView(R.id.flag_one)
    private val imageFlag2View: ImageView by bindView(R.id.flag_two)
    private val imageFlag3View: ImageView by bindView(R.id.flag_three)

    private val layoutNumber : LinearLayout by bindView(R.id.layoutNumber)

    private val userImageView : ImageView by bindView(R.id.iv_userImage)
    private val userRankView: TextView by bindView(R.id.tv_user_rank)
    private val userNameView: TextView by bindView(R.id.tv_username)
    private val userMoneyView: TextView by bindView(R.id.textViewPrize)
    private val userCountryFlag : ImageView by bindView(R.id.iv_userFlag)

     private val imagePoints : ImageView by bindView(R.id.imagePoints)
    private val currencyPrizeView: TextView by bindView(R.id.currencyPrize)

    /**
     * Created in onViewsBound, and touching it earlier throws
     * UninitializedPropertyAccessException. It holds only list rows, which are ranks four and up.
     */
    private lateinit var earningsAdapter: SlimAdapter

    /**
     * The currency sign view shows the viewer's country sign while the flag shows the row's own
     * country. convertedTotalPize is force-unwrapped, so a null prize throws while the row binds.
     */
    private fun bindRow(item: EarningsLeaderBoard, holder: IViewInjector<*>) {
        val result = item.result
        holder.text(R.id.tv_number, "${item.rank}")
            .with<View>(R.id.iv_userImage) { view -> loadUserImage(result, view as AppCompatImageView) }
            .with(R.id.tv_username) { view -> bindUserName(result, this, item, view as TextView) }
            .text(R.id.textViewPrize, CurrencyFormatter.formatAmount(context, result.convertedTotalPize!!.toDouble()))
            .text(
                R.id.currencyPrize,
                countriesRepository.getCountryByCode(presenter.getUserCountryCode()).currencySign
            )
            .with(R.id.iv_userCountryFlag) { view -> bindCountryFlag(result, view as ImageView) }
    }

    /**
     * A null or blank image falls back to a name avatar built from userName.
     */
    private fun loadUserImage(
        result: EarningsLeaderBoardResult,
        imageView: AppCompatImageView
    ) = if (result.image.isNullOrBlank())
        AppUtility.showNameAvatar(result.userName, imageView)
    else
            imageView.loadImagePath(result.image)

    /**
     * Besides setting the name, this updates the footer rank when the row's userName equals the
     * presenter's. Because RecyclerView binds rows only as they come on screen, the footer rank
     * changes only once the user's row has been bound.
     */
    private fun bindUserName(
        result: EarningsLeaderBoardResult,
        pageView: LeaderBoardPageView,
        item: EarningsLeaderBoard,
        textView: TextView
    ) {
        textView.text = result.userName
        if (result.userName == pageView.presenter.getUserName()) {
            pageView.setRankText(item.rank.toString())

        }
    }

    private fun bindCountryFlag(result: EarningsLeaderBoardResult, imageView: ImageView) {
        loadCountryFlag(result.countryCode!!, imageView)
    }

    /**
     * Parses s as a Double and formats it with the user's country currency. On
     * NumberFormatException the error is logged and the view keeps its previous text.
     */
    private fun LeaderBoardPageView.setMoneyText(view: TextView, s: String) {
        try {
            val country = countriesRepository.getCountryByCode(presenter.getUserCountryCode())
            view.text = (
                    CurrencyFormatter.formatWithCurrency(country, context, s.toDouble())
                    )
        } catch (e: NumberFormatException) {
            Timber.e(e)
        }
    }

    private fun LeaderBoardPageView.loadCountryFlag(s: String, imageView: ImageView) {
        setFlagImage(countriesRepository.getCountryByCode(s).flagRes, imageView)
    }

    /**
     * Fills one podium slot and makes its container VISIBLE; both countryCode and
     * convertedTotalPize are force-unwrapped.
     */
    private fun LeaderBoardPageView.bindTopRow(
        result: EarningsLeaderBoardResult, imageView: ImageView, moneyView: TextView, nameView: TextView, containerView: View, flagView: ImageView
    ) {
        if (result.image.isNullOrBlank())
            AppUtility.showNameAvatar(result.userName, imageView)
        else imageView.loadImagePath(result.image)

        setMoneyText(moneyView, result.convertedTotalPize!!)
        nameView.text = result.userName
        containerView.visibility = View.VISIBLE
        loadCountryFlag(result.countryCode!!, flagView)
    }

    private fun LeaderBoardPageView.setFlagImage(i: Int, view: ImageView) {
        view.setImageResource(i)
    }

    private fun LeaderBoardPageView.setRankText(s: String) {
        userRankView.text = s
    }

    override val layoutId = R.layout.fragment_leader_board_page
    /**
     * Only hides the bar; showLeaderBoard and showNoRecord leave it as it is.
     */
    fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    /**
     * Binds the first page: indexes 0 to 2 go to the podium slots, and everything from index 3 on
     * goes to the adapter.
     */
    fun showLeaderBoard(result : List<EarningsLeaderBoardResult>){
        noRecordFoundView.visibility = View.GONE
        leaderBoardView.visibility = View.VISIBLE
        topView.visibility = View.VISIBLE
        layoutNumber.visibility = View.VISIBLE

        // A podium match sets the footer rank directly to the slot number, since podium entries
        // never pass through bindRow.
        result.forEachIndexed { index, leaderboard ->
            when (index){
                0 -> {
                    bindTopRow(
                        leaderboard,
                        image1View,
                        money1View,
                        username1View,
                        userFirstContainer,
                        imageFlag1View
                    )
                    if(leaderboard.userName == presenter.getUserName()){
                        setRankText("1")
                    }
                }

                1 -> {
                    bindTopRow(
                        leaderboard,
                        image2View,
                        money2View,
                        username2View,
                        userSecondContainer,
                        imageFlag2View
                    )
                    if(leaderboard.userName == presenter.getUserName()){
                        setRankText("2")
                    }
                }
                2 -> {
                    bindTopRow(
                        leaderboard,
                        image3View,
                        money3View,
                        username3View,
                        userThreeContainer,
                        imageFlag3View
                    )
                    if(leaderboard.userName == presenter.getUserName()){
                        setRankText("3")
                    }
                }

            }
        }

        // Unused podium slots become INVISIBLE rather than GONE, so the podium keeps its space.
        // With two items only the third slot hides. An empty list hides slots two and three but
        // leaves the first container's visibility unchanged.
        if (result.size < 2) {
                userSecondContainer.visibility = View.INVISIBLE
        }
        if (result.size < 3) {
            userThreeContainer.visibility = View.INVISIBLE
        }


        // Ranks are index + 1 over the whole list, and then the first three entries are dropped.
        // With 5 items the adapter gets ranks 4 and 5.
        if (result.size > 3) {
                val data = result.mapIndexed { index, item ->
                    val realRanking = index + 1
                    EarningsLeaderBoard(rank= realRanking, item)
                }
                earningsAdapter.updateData(data.subList(3, result.size))

        }
        else {
            // Clearing the adapter stops rows from an earlier load from lingering when the new
            // page has three or fewer entries.
            earningsAdapter.updateData(listOf<EarningsLeaderBoard>())
        }
    }

    fun showMessage(message: String, action: () -> Unit) =
        AppUtility.showSnackbar(topView, message, action = action)

    fun showLoading() {
        noRecordFoundView.visibility = View.GONE
        leaderBoardView.visibility = View.GONE
        topView.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        layoutNumber.visibility = View.GONE
    }


    /**
     * Appends a later page. Example: with 7 rows already listed (ranks 4 to 10), the first new
     * item gets 7 + 0 + 4 = 11. An empty page changes nothing.
     */
    fun appendEarnings(result: List<EarningsLeaderBoardResult>) {
        if (result.isNotEmpty()) {
            val data = result.mapIndexed { index, item ->
                // ranks continue after the top three and the rows already listed
                val realRanking = index + 4
                val realPosition = earningsAdapter.getData().size + realRanking
                EarningsLeaderBoard(
                    rank = realPosition,
                    item
                )
            }
            earningsAdapter.updateData(earningsAdapter.getData() + data)
        }
    }

    /**
     * imageUrl is non-null here, so the check only tests for blank; a blank URL falls back to a
     * name avatar.
     */
    fun setUserImage(imageUrl: String, username: String) {

        if (imageUrl.isNullOrBlank().not())
            userImageView.loadImagePath(imageUrl)
        else
            AppUtility.showNameAvatar(username, userImageView)
    }

     /**
      * The rank starts at "0" until a podium slot or list row matching the username overwrites it.
      * Unlike setMoneyText, a non-numeric earnings string throws NumberFormatException here. The
      * currency sign comes from the caller, and the points icon is hidden.
      */
     fun showUserInfo(username: String, countryCode : String, earnings : String, currencySign : String) {
        userMoneyView.text = CurrencyFormatter.formatAmount(context, earnings.toDouble())
        userRankView.text = "0"
        userNameView.text = username
        currencyPrizeView.visibility = View.VISIBLE
        currencyPrizeView.text = currencySign
        imagePoints.visibility = View.INVISIBLE
        loadCountryFlag(countryCode, userCountryFlag)
    }


    /**
     * Hides every content view except the empty-state text.
     */
    fun showNoRecord() {
        noRecordFoundView.visibility = View.VISIBLE
        leaderBoardView.visibility = View.GONE
        topView.visibility = View.GONE
        layoutNumber.visibility = View.GONE
    }

    /**
     * Runs once the views are bound and sets up the list layout and the adapter with load-more
     * paging.
     */
    override fun onViewsBound() {
        leaderBoardView.layoutManager = LinearLayoutManager(context)
        // An empty no-more hint means nothing is shown below the last row once hasMore() turns
        // false.
        val loader =
            SimpleLoadMoreViewCreator(context).setNoMoreHint("").setLoadingHint(context.getString(R.string.loading))
         earningsAdapter =
             SlimAdapter.create().register(R.layout.row_leaderboard_layout) { item: EarningsLeaderBoard, holder: IViewInjector<*> ->
                    bindRow(
                        item,
                        holder
                    )
                }.enableLoadMore(object : SlimMoreLoader(context, loader){
                    // hasMore() returns false once the presenter reports the last page. onLoadMore()
                    // asks the presenter for the next page.
                    override fun hasMore(): Boolean = !presenter.isLastPageReached()
                    // The state handler is not used here.
                    override fun onLoadMore(state: SlimMoreLoader.Handler) {
                        presenter.loadNextPage()
                    }
                }).attachTo(leaderBoardView)
    }
}
