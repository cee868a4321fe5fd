/*
 * Renders the leaderboard screen: the toolbar, a single tab with its ViewPager, the country
 * selector and a countdown banner. User actions are forwarded to LeaderBoardPresenter. initViews
 * wires the tabs and the pager so that selecting one moves the other. The presenter later pushes
 * the country, the popup entries and the countdown state. Only one CountDownTimer is held at a
 * time, and it is cancelled on restart and when the countdown text leaves the window.
 */
package leaderboard

import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.viewpager.widget.ViewPager
import app.dialogs.SimpleTabSelectedListener
import app.extensions2.applyTabTextColor
import app.mvp.BaseView
import app.ui.adapters.ViewPagerAdapter as LeaderBoardPagerAdapter
import com.lorberix.R
import com.lorberix.models.v2.Country
import com.google.android.material.tabs.TabLayout
import java.util.concurrent.TimeUnit

class LeaderBoardView(
    private val pagerAdapter: LeaderBoardPagerAdapter
) : BaseView<LeaderBoardPresenter>() {

    override val layoutId: Int = R.layout.activity_leader_board
    private val backView by bindView<View>(R.id.iv_back)
    private val titleView by bindView<TextView>(R.id.tv_title)
    private val tabLayout by bindView<TabLayout>(R.id.tl_leaderboard)
    private val viewPager by bindView<ViewPager>(R.id.vp_leaderbord)
    private val countryNameView by bindView<TextView>(R.id.countrySelectionName)
    private val countryImageView by bindView<ImageView>(R.id.countrySelectionImage)
    private val countryContainer by bindView<ViewGroup>(R.id.countrySelectionContainer)
    private val countdownTextView by bindView<TextView>(R.id.textViewLeaderboardTimer)
    private val leaderboardTimerLayout by bindView<RelativeLayout>(R.id.layoutLeaderboardTimer)

    /**
     * Holds the running timer so that startCountdown and the detach listener can cancel it before
     * it is replaced or the view goes away.
     */
    private var countDownTimer: CountDownTimer? = null

    fun setCountries(countries: List<Country>) {
        // Each call replaces the click listener, so the popup always lists the latest countries.
        // Item ids are list indices, which is how a click maps back to countries[item.itemId].
        countryContainer.setOnClickListener { v ->
            PopupMenu(context, v).apply {
                menu.apply {
                    for (i in 0 .. countries.lastIndex) {
                        add(1, i, i, countries[i].name)
                    }
                }

                setOnMenuItemClickListener { item ->
                    presenter.selectCountry(countries[item.itemId])
                    true
                }
                show()
            }
        }
    }

    fun startCountdown(enableCountdown: Boolean) {
        // Cancelling first keeps only one timer writing into countdownTextView.
        if (countDownTimer != null) {
            countDownTimer?.cancel()
        }

        // The time left is the deadline in seconds times 1000, minus the current epoch millis. For
        // example, a deadline 90,061 s ahead gives 90,061,000 ms. The timer restarts on every
        // call, even when the banner ends up hidden.
        countDownTimer = createCountdownTimer(presenter.getDeadline() * 1000 - System.currentTimeMillis())
        countDownTimer?.start()

        // Show or hide countdown
        if (enableCountdown) {
            leaderboardTimerLayout.visibility = View.VISIBLE
        } else if (!enableCountdown) {
            leaderboardTimerLayout.visibility = View.GONE
        }
    }

    fun showCountry(country: Country) {
        countryImageView.setImageResource(country.flagRes)
        countryNameView.text = country.name
        country.currencySign
        // Stores the currency sign of the country the presenter loaded at construction, not that
        // of the country passed in.
        presenter.setCurrency(presenter.getSelectedCountry().currencySign)
    }

    /**
     * Ticks once a second, and onTick receives the milliseconds left.
     */
    private fun createCountdownTimer(timeRemaining: Long) = object : CountDownTimer(timeRemaining, 1000L) {
        override fun onTick(timeRemaining: Long) {
            // Each unit is taken from what remains after the larger units. For example, 90,061,000
            // ms gives 1 day, 1 hour, 1 minute and 1 second.
            val days = TimeUnit.MILLISECONDS.toDays(timeRemaining)
            val hours = TimeUnit.MILLISECONDS.toHours(timeRemaining - TimeUnit.DAYS.toMillis(days))
            val minutes = TimeUnit.MILLISECONDS.toMinutes(timeRemaining - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(hours))
            val seconds = TimeUnit.MILLISECONDS.toSeconds(timeRemaining - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes))

            // Values below 10 are padded with a leading zero
            if (days > 0) {
                // With 1 day 1 h 1 min 1 s, the strings "01","01","01","01" fill the days format.
                // With 12 days, the Long 12 is passed as it is.
                countdownTextView.text = String.format(context.getString(R.string.leaderboard_timer_countdown_days),
                    if (days < 10) "0$days" else days,
                    if (hours < 10) "0$hours" else hours,
                    if (minutes < 10) "0$minutes" else minutes,
                    if (seconds < 10) "0$seconds" else seconds)
            } else {
                // Under one day, only hours, minutes and seconds go to the shorter format string.
                countdownTextView.text = String.format(context.getString(R.string.leaderboard_timer_countdown_hours),
                    if (hours < 10) "0$hours" else hours,
                    if (minutes < 10) "0$minutes" else minutes,
                    if (seconds < 10) "0$seconds" else seconds)
            }
        }

        override fun onFinish() {
        }
    }

    private fun setupViewPager() {
        viewPager.apply {
            adapter = pagerAdapter
            // Keeps the tab colours and the selected tab in step when the page is swiped. The !!
            // relies on there being a tab for every page position.
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    updateTabColors(position)
                    tabLayout.getTabAt(position)!!.select()
                }
            })
        }
    }

    private fun setupTabs() {
        tabLayout.apply {
            // Only one tab is added, matching the single page that the factory puts in the
            // adapter.
            addTab(newTab().setCustomView(R.layout.points_leaderboard_layout))

            // A tab tap moves the pager, which then fires onPageSelected and recolours the tabs.
            addOnTabSelectedListener(object : SimpleTabSelectedListener() {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    viewPager.currentItem = tab.position
                }
            })
        }
    }

    private fun setupToolbar() {
        titleView.text = context.getString(R.string.s_leaderboard)

        backView.setOnClickListener { presenter.openCountryPicker() }
    }

    private fun updateTabColors(selectedTabPosition: Int) {
        // The range includes tabCount itself. getTabAt returns null for that position, so ?.let
        // skips it.
        for (i in 0..tabLayout.tabCount) {
            tabLayout.getTabAt(i)?.let { tab ->
                val colorRes = if (selectedTabPosition == i) R.color.white else R.color.c_black
                tab.applyTabTextColor(colorRes)
            }
        }
    }

    /**
     * Tabs are created before the pager is wired, and updateTabColors(0) gives the first tab the
     * selected colour at start.
     */
    override fun initViews() {
        setupToolbar()
        setupTabs()
        setupViewPager()
        updateTabColors(0)
        countdownTextView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            // Detaching the countdown text stops the timer, so it no longer writes to a view that
            // is off screen.
            override fun onViewDetachedFromWindow(v: View) {
                countDownTimer?.cancel()
            }
        })
    }
}
