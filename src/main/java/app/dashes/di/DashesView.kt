/*
 * Binds the dashes layout. It fills the title, routes skip, back and share taps to the presenter,
 * and exposes setters the presenter uses to show the dash count, the share link text and skip
 * mode.
 */
package app.dashes.di

import android.view.View
import android.widget.TextView
import app.mvp.BaseView
import com.lorberix.R

class DashesView : BaseView<DashesPresenter>() {

    private val tvTitle by id<TextView>(R.id.tv_title)
    private val skipView by id<TextView>(R.id.skip)
    private val toolbarView by id<View>(R.id.toolbar)
    private val tvDashes by id<TextView>(R.id.tv_dashes)
    private val tvCode by id<TextView>(R.id.tv_name)
    private val backView by id<View>(R.id.iv_back)
    private val shareView by id<View>(R.id.rl_share)

    override val layoutId = R.layout.activity_dashes

    override fun initViews() {
        tvTitle.text = context.getString(R.string.dashes)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        skipView.setOnClickListener(::handleSkipClick)
        backView.setOnClickListener(::handleBackClick)
        shareView.setOnClickListener(::handleShareClick)
    }

    private fun handleShareClick(view: View) {
        presenter.onShareClicked()
    }

    private fun handleSkipClick(view: View) {
        presenter.onSkipClicked()
    }

    private fun handleBackClick(view: View) {
        // The Boolean result is ignored here, because the presenter handles back fully itself.
        presenter.onBackPressed()
    }

    fun showDashes(count: Int) {
        // The count both selects the plural form and is formatted into it; in English, 1 picks the
        // singular form and 5 the plural.
        tvDashes.text =
                context.resources.getQuantityString(R.plurals.dashes, count, count)
    }

    fun showCode(code: String) {
        tvCode.text = code
    }

    fun setSkipVisible(visible: Boolean) {
        // Skip and the toolbar are exclusive. Skip mode shows skip and hides the toolbar,
        // otherwise the reverse, so exactly one of them is on screen.
        skipView.visibility = if (visible) View.VISIBLE else View.GONE
        toolbarView.visibility = if (visible) View.GONE else View.VISIBLE
    }
}
