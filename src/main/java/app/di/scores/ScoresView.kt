/*
 * Binds the scores layout: a two-tab TabLayout kept in step with a ViewPager whose pages show the
 * football and general scores. Selecting a tab moves the pager, and each page change recolours the
 * tabs and selects the matching tab. The presenter writes scores into the adapter's fragments by
 * index and receives back and retry calls from here.
 */
package app.di.scores

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.lorberix.R
import com.lorberix.fragments.FootballFragment
import com.lorberix.fragments.GeneralFragment
import com.google.android.material.tabs.TabLayout
import app.dialogs.AppUtility
import app.dialogs.SimpleTabSelectedListener
import app.extensions2.applyTabTextColor
import app.mvp.BaseView
import app.ui.adapters.ViewPagerAdapter

class ScoresView(private val viewPagerAdapter: ViewPagerAdapter) : BaseView<ScoresPresenter>() {

    override val layoutId: Int
        get() = R.layout.activity_scores

    private val backView: View by bindView(R.id.iv_back)
    private val rlRoot: ViewGroup by bindView(R.id.rl_root)
    private val tvTitle: TextView by bindView(R.id.tv_title)
    private val tlScore: TabLayout by bindView(R.id.tl_score)
    private val vpScore: ViewPager by bindView(R.id.vp_score)

    override fun onInitialize() {
        // Tabs are added before the pager gets its adapter. The page listener is attached after
        // the adapter is set, so the first page is not reported and is coloured by hand with
        // highlightTab(0).
        setupTabs()
        setupViewPager()
        setupBackClick()
        highlightTab(0)
    }

    private fun setupViewPager() {
        vpScore.adapter = viewPagerAdapter
        vpScore.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                highlightTab(position)
                // Selecting an already selected tab does not call onTabSelected, so this listener
                // and the tab listener do not bounce back and forth.
                tlScore.getTabAt(position)?.select()
            }
        })
    }

    private fun setupTabs() {
        val tabItem1 = tlScore.newTab().setCustomView(R.layout.layout_football_selector)
        val tabItem2 = tlScore.newTab().setCustomView(R.layout.layout_general_selector)

        tlScore.addTab(tabItem1)
        tlScore.addTab(tabItem2)
        tlScore.addOnTabSelectedListener(object : SimpleTabSelectedListener() {
            override fun onTabSelected(tab: TabLayout.Tab) {
                vpScore.currentItem = tab.position
            }
        })
    }

    private fun highlightTab(position: Int) {
        for (index in 0 until tlScore.tabCount) {
            // For example, position 1 gives tab 0 the c_tab_unslected colour and tab 1 white.
            tlScore.getTabAt(index)?.applyTabTextColor(if (position == index) R.color.white else R.color.c_tab_unslected)
        }
    }

    private fun setupBackClick() = backView.setOnClickListener {
        presenter.goBack()
    }

    fun setTitle(title: String) {
        tvTitle.text = title
    }

    fun showError(message: String) {
        AppUtility.showSnackbar(rlRoot, message) { presenter.loadScores() }
    }

    /**
     * If the page at index 0 is not a FootballFragment, the cast gives null and the score is
     * dropped without an error.
     */
    fun setFootballScore(score: Double) {
        (viewPagerAdapter.fragments[0] as? FootballFragment)?.showScore(score)
    }

    fun setGeneralScore(score: Double) {
        (viewPagerAdapter.fragments[1] as? GeneralFragment)?.showScore(score)
    }

    /**
     * Setting currentItem fires the page listener, which recolours the tabs and selects the
     * matching tab.
     */
    fun selectTab(position: Int) {
        vpScore.currentItem = position
    }
}
