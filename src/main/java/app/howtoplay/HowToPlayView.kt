/*
 * Renders the how-to-play FAQ as a vertical RecyclerView list under a toolbar. setup has to run
 * before showItems: it sets the title and back handler, gives the list a LinearLayoutManager and
 * attaches a SlimAdapter whose ItemBinder fills each row, and showItems then swaps the adapter's
 * data.
 */
package app.howtoplay

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.game.HowToPlayItem
import app.mvp.BaseView
import com.lorberix.R
import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

class HowToPlayView : BaseView<HowToPlayPresenter>() {

  override val layoutId = R.layout.activity_recyclerview_with_toolbar

  private val ivBack: AppCompatImageView by viewBinding(R.id.iv_back)
  private val tvTitle: AppCompatTextView by viewBinding(R.id.tv_title)
  private val recyclerView: RecyclerView by viewBinding(R.id.recyclerView)
  private val adapter: SlimAdapter = SlimAdapter.create()

  private fun onBackClick(view: View) {
    presenter.onBackPressed()
  }

  override fun setup() {
    tvTitle.setText(R.string.s_how_to_play)
    ivBack.setOnClickListener { onBackClick(it) }
    recyclerView.layoutManager = LinearLayoutManager(context)
    // The row layout and its binder are registered for HowToPlayItem before the adapter is
    // attached to the list.
    adapter.register(R.layout.row_inflate_how_to_play, ItemBinder()).attachTo(recyclerView)
  }

  fun showItems(items: List<HowToPlayItem>) {
    adapter.updateData(items)
  }

  class ItemBinder : SlimInjector<HowToPlayItem> {
    override fun onInject(data: HowToPlayItem, injector: IViewInjector<*>) {
      injector.text(R.id.tv_help_question, data.question)
          .text(R.id.tv_help_answer, data.answer)
          .with(R.id.tv_help_question) { view -> view as TextView
            // Arguments are start, top, end and bottom drawable resources, and 0 means none, so
            // data.image is drawn above the question text.
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, data.image, 0, 0)
          }
    }
  }
}
