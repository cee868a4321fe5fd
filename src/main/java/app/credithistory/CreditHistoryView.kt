/*
 * Shows the credit history screen: a toolbar title, a back button, a RecyclerView of history rows,
 * and one text view used for both the empty and the network-error messages. Scroll events are
 * forwarded to the presenter, which also reaches the adapter and layout manager through adapter2
 * and layoutManager2.
 */
package app.credithistory

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.mvp.BaseView

import com.lorberix.R
import com.lorberix.adapters.CreditHistoryAdapter
import com.lorberix.models.creditHistory.CreditHistoryResult

class CreditHistoryView : BaseView<CreditHistoryPresenter>() {
    private val toolbarTitle: AppCompatTextView by bindView(R.id.tv_title)

    private val backButton: AppCompatImageView by bindView(R.id.iv_back)

    private val noHistory: TextView by bindView(R.id.tv_no_history)

    private var noHistoryText: CharSequence = ""

    private val creditsHistoryList: RecyclerView by bindView(R.id.rv_credit_history)

    override val layoutId: Int
        get() = R.layout.activity_credits_history

    override fun initViews() {
        backButton.setOnClickListener { v -> onBackClicked(v) }
        // Captured before anything can replace the text, so showNoHistory can later put back the
        // layout's original message.
        noHistoryText = noHistory.text
        toolbarTitle.text = context.getString(R.string.s_credit_hstry)
        creditsHistoryList.setLayoutManager(LinearLayoutManager(context))
        creditsHistoryList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A dy of 0 comes from callbacks with no user scroll, such as after a layout
                // change; the presenter uses this to ignore the callback that follows a failed
                // page.
                presenter.loadNextPageIfNeeded(dy != 0)
            }
        })
    }

    private fun onBackClicked(v: View) {
        presenter.onBackPressed()
    }

    val adapter2: CreditHistoryAdapter
        get() = creditsHistoryList.getAdapter() as CreditHistoryAdapter

    val layoutManager2: LinearLayoutManager
        get() = creditsHistoryList.getLayoutManager() as LinearLayoutManager

    fun setHistory(historyList: ArrayList<CreditHistoryResult>) {
        creditsHistoryList.setAdapter(CreditHistoryAdapter(context, historyList))
    }

    fun showNoHistory() {
        noHistory.visibility = View.VISIBLE
        noHistory.text = noHistoryText
    }

    /**
     * Reuses the no-history view and replaces its text; a later showNoHistory restores the
     * layout's original text.
     */
    fun showNetworkError() {
        noHistory.visibility = View.VISIBLE
        noHistory.text = context.getString(R.string.s_pls_chkenternet)
    }
}
