/*
 * Shows a points leaderboard. The first three results fill a podium of avatar, points, name and
 * flag views, and later results become ranked rows in a RecyclerView driven by a SlimAdapter with
 * load-more paging. The public methods switch which sections are visible and fill the current
 * user's summary row. The summary rank comes from matching presenter.savedUserKey against
 * usernames on the podium or in bound rows. onViewsBound must run before showLeaderBoard or
 * appendItems, since it assigns the lateinit adapter that both use.
 */
package app.leaderboard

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
import app.mvp.BaseMvpFragment
import com.lorberix.R
import com.lorberix.models.leaderboard.PointsLeaderBoardResult
import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector
import net.idik.lib.slimadapter.ex.loadmore.SimpleLoadMoreViewCreator
import net.idik.lib.slimadapter.ex.loadmore.SlimMoreLoader

/**
 * The repository resolves country codes to flag drawable resources for the podium, the list rows
 * and the summary row.
 */
class LeaderBoardFragment(
    private val countriesRepository: CountryRepository,
) : BaseMvpFragment<PointsPresenter>() {
    override val layoutId: Int = R.layout.fragment_leader_board_page

    private val noRecordFoundView: TextView by bindView(R.id.tv_no_record)
    private val topView: ViewGroup by bindView(R.id.ll_top)
    private val leaderBoardView: RecyclerView by bindView(R.id.rv_leaderboard)
    /**
     * The podium containers are shown by bindTopUser, and showLeaderBoard hides the second or
     * third when there are too few results.
     */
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
    /**
     * layoutNumber is hidden and shown together with the list and podium, so it is visible only
     * while a leaderboard is displayed.
     */
    private val layoutNumber: LinearLayout by bindView(R.id.layoutNumber)
    /**
     * These views form the current user's summary row, filled by setUserAvatar, setUserSummary and
     * setUserRank.
     */
    private val userImageView: ImageView by bindView(R.id.iv_userImage)
    private val userRankView: TextView by bindView(R.id.tv_user_rank)
    private val userNameView: TextView by bindView(R.id.tv_username)
    private val userMoneyView: TextView by bindView(R.id.textViewPrize)
    private val userCountryFlag: ImageView by bindView(R.id.iv_userFlag)
    private val imagePoints: ImageView by bindView(R.id.imagePoints)
    private val currencyPrizeView: TextView by bindView(R.id.currencyPrize)

    /**
     * Assigned in onViewsBound, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: SlimAdapter

    /**
     * Only the progress bar changes here, and any other sections keep the visibility they already
     * have.
     */
    fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }

    /**
     * The snackbar is anchored on topView, and the caller's action is passed through to it.
     */
    fun showMessage(
        message: String,
        action: () -> Unit,
    ) {
        AppUtility.showSnackbar(
            topView,
            message,
            action = action,
        )
    }

    /**
     * Hides the list, podium, number layout and empty message so that only the progress bar is
     * visible.
     */
    fun showLoading() {
        noRecordFoundView.visibility = View.GONE
        leaderBoardView.visibility = View.GONE
        topView.visibility = View.GONE

        progressBar.visibility = View.VISIBLE
        layoutNumber.visibility = View.GONE
    }

    /**
     * Neither this method nor showEmptyState hides the progress bar, so that takes a separate
     * hideProgressBar call.
     */
    fun showLeaderBoard(result: List<PointsLeaderBoardResult>) {
        noRecordFoundView.visibility = View.GONE
        leaderBoardView.visibility = View.VISIBLE
        topView.visibility = View.VISIBLE
        layoutNumber.visibility = View.VISIBLE

        // Only indexes 0 to 2 match a branch, so later entries are ignored here and handled by the
        // adapter update below.
        result.forEachIndexed { index, point ->
            when (index) {
                0 -> {
                    bindTopUser(point, image1View, money1View, username1View, userFirstContainer, imageFlag1View)
                    // The rank is set only when the logged-in user's key equals this entry's
                    // userName.
                    if (point.userName == presenter.savedUserKey) {
                        setUserRank((1).toString())
                    }
                }

                1 -> {
                    bindTopUser(point, image2View, money2View, username2View, userSecondContainer, imageFlag2View)
                    if (point.userName == presenter.savedUserKey) {
                        setUserRank((2).toString())
                    }
                }

                2 -> {
                    bindTopUser(point, image3View, money3View, username3View, userThreeContainer, imageFlag3View)
                    if (point.userName == presenter.savedUserKey) {
                        setUserRank((3).toString())
                    }
                }
            }
        }

        // INVISIBLE keeps the podium spacing. With one result, both the second and third slots are
        // hidden, and with an empty list the first container's visibility is left unchanged.
        if (result.size < 2) userSecondContainer.visibility = View.INVISIBLE

        if (result.size < 3) userThreeContainer.visibility = View.INVISIBLE

        // Ranks are assigned before subList, so they keep their positions. Five results give two
        // rows ranked 4 and 5.
        if (result.size > 3) {
            adapter.updateData(
                result
                    .mapIndexed { index, point ->
                        PointsLeaderBoardItem(
                            index + 1,
                            point,
                        )
                    }.subList(3, result.size),
            )
        } else {
            // With three or fewer results, the list is cleared so that rows from an earlier load
            // don't remain.
            adapter.updateData(emptyList<PointsLeaderBoardItem>())
        }
    }

    /**
     * An empty page changes nothing.
     */
    fun appendItems(result: List<PointsLeaderBoardResult>) {
        if (result.isNotEmpty()) {
            // Ranks continue after the top three and the rows already in the list.
            val newItems =
                result.mapIndexed { index, point ->
                    PointsLeaderBoardItem(
                        4 + adapter.getData().size + index,
                        point,
                    )
                }
            // Ranks are computed from adapter.getData().size before the append. If that size is 7, three
            // new results get ranks 11, 12 and 13.
            val existingItems = adapter.getData()
            // The concatenation builds a new list that replaces the adapter data, with the earlier
            // rows kept at the front.
            adapter.updateData(existingItems + newItems)
        }
    }

    fun setUserAvatar(
        imageUrl: String,
        username: String,
    ) {
        // A blank or empty URL falls back to a placeholder built from the username.
        if (imageUrl.isBlank() || imageUrl.isEmpty()) {
            AppUtility.loadAvatarPlaceholder(username, userImageView)
        } else {
            userImageView.loadImagePath(imageUrl)
        }
    }

    /**
     * points must parse as a Double, or setPointsText throws NumberFormatException.
     */
    fun setUserSummary(
        username: String,
        countryCode: String,
        points: String,
    ) {
        setPointsText(userMoneyView, points)
        imagePoints.visibility = View.VISIBLE
        // The rank starts at "0" and stays so until setUserRank runs for a podium entry or a bound
        // row whose username matches savedUserKey.
        userRankView.text = "0"
        userNameView.text = username
        // The summary shows the points icon and hides the currency label.
        currencyPrizeView.visibility = View.GONE
        loadCountryFlag(countryCode, userCountryFlag)
    }

    /**
     * Shows only the no-record message and leaves the progress bar as it is.
     */
    fun showEmptyState() {
        noRecordFoundView.visibility = View.VISIBLE
        leaderBoardView.visibility = View.GONE
        topView.visibility = View.GONE
        layoutNumber.visibility = View.GONE
    }

    private fun setPointsText(
        view: TextView,
        money: String,
    ) {
        view.text =
            CurrencyFormatter.format(
                requireContext(),
                money.toDouble(),
            )
    }

    /**
     * The code resolves the country through the repository and shows its flagRes drawable in the
     * given view.
     */
    private fun loadCountryFlag(
        countryCode: String,
        view: ImageView,
    ) {
        val country = countriesRepository.getCountryByCode(countryCode)
        setFlagResource(country.flagRes, view)
    }

    private fun setFlagResource(
        res: Int,
        view: ImageView,
    ) {
        view.setImageResource(res)
    }

    /**
     * The userFirstContainer parameter shadows the field of the same name, so whichever container
     * is passed is the one made visible.
     */
    private fun bindTopUser(
        point: PointsLeaderBoardResult,
        imageView: ImageView,
        totalPoints: TextView,
        usernameView: TextView,
        userFirstContainer: View,
        imageFlagView: ImageView,
    ) {
        val username = point.userName
        // A blank or empty image path shows a placeholder built from the username instead of
        // loading a path.
        if (point.image.isBlank() || point.image.isEmpty()) {
            AppUtility.loadAvatarPlaceholder(username, imageView)
        } else {
            imageView.loadImagePath(point.image)
        }
        setPointsText(totalPoints, point.totalPoints)
        usernameView.text = username
        userFirstContainer.visibility = View.VISIBLE
        // A null countryCode throws NullPointerException here, after the avatar, points and name
        // are already set.
        val countryCode =
            point.countryCode!!

        loadCountryFlag(countryCode, imageFlagView)
    }

    /**
     * Sets the summary row's rank text, which setUserSummary first sets to "0".
     */
    private fun setUserRank(rank: String) {
        userRankView.text = rank
    }

    /**
     * Runs the setup that the other methods rely on: it sets the layout manager, builds the
     * adapter with its row binder and load-more loader, and attaches it to the list.
     */
    override fun onViewsBound() {
        leaderBoardView.layoutManager = LinearLayoutManager(requireContext())

        // The no-more hint is blank, and the loading hint comes from the loading string resource.
        val loadingDialog =
            SimpleLoadMoreViewCreator(requireContext())
                .setNoMoreHint("")
                .setLoadingHint(requireContext().getString(R.string.loading))

        adapter =
            SlimAdapter
                .create()
                .register(
                    R.layout.row_point_leaderboard,
                    object : SlimInjector<PointsLeaderBoardItem> {
                        // Binds one row: rank number, avatar or placeholder, username, formatted
                        // points, points icon and flag.
                        override fun onInject(
                            data: PointsLeaderBoardItem,
                            injector: IViewInjector<*>,
                        ) {
                            val result = data.result
                            injector
                                .text(R.id.tv_number, data.rank.toString())
                                .with<View>(R.id.iv_userImage) { view -> view as AppCompatImageView
                                    if (result.image.isBlank() || result.image.isEmpty()) {
                                        AppUtility.loadAvatarPlaceholder(result.userName, view)
                                    } else {
                                        view.loadImagePath(result.image)
                                    }
                                }.with(R.id.tv_username) { view -> view as TextView
                                    view.text = result.userName
                                    // The summary rank updates only when the matching row is
                                    // bound, so a user far down the list keeps the previous rank
                                    // text until that row is bound.
                                    if (result.userName == presenter.savedUserKey) {
                                        setUserRank(data.rank.toString())
                                    }
                                }.with(R.id.textViewPrize) { view -> view as TextView
                                    view.text =
                                        CurrencyFormatter.format(
                                            requireContext(),
                                            result.totalPoints.toDouble(),
                                        )
                                }.with(R.id.imagePoints) { view ->
                                    view.visibility = View.VISIBLE
                                }.with(R.id.iv_userCountryFlag) { view -> view as ImageView
                                    // A null countryCode throws NullPointerException during
                                    // binding.
                                    loadCountryFlag(result.countryCode!!, view)
                                }
                        }
                    },
                ).enableLoadMore(
                    object : SlimMoreLoader(requireContext(), loadingDialog) {
                        // Paging continues until the presenter reports the end was reached.
                        override fun hasMore(): Boolean = !presenter.isEndReached

                        // The Handler argument is not used, so loading depends only on
                        // presenter.loadNextPage.
                        override fun onLoadMore(callback: SlimMoreLoader.Handler?) {
                            presenter.loadNextPage()
                        }
                    },
                ).attachTo(leaderBoardView)
    }

    companion object
}
