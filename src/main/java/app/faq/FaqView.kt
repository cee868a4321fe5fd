/*
 * Shows the FAQ list as expandable rows, where tapping a question shows or hides its answer and
 * swaps the icon and tint. Binding reads each row's expanded state from FaqPresenter. A tap
 * updates the presenter and then restyles that same row in place through the injector, animating
 * the layout change. Items arrive through setItems, which replaces the adapter's data.
 */
package app.faq

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mvp.BaseView
import app.game.FaqItem
import com.lorberix.R
import androidx.transition.Transition
import androidx.transition.TransitionManager
import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector
import androidx.transition.AutoTransition

class FaqView : BaseView<FaqPresenter>() {

    private val layoutRes = R.layout.activity_recyclerview_with_toolbar
    private val ivBack by bind<AppCompatImageView>(R.id.iv_back)
    private val tvTitle by bind<AppCompatTextView>(R.id.tv_title)
    private val recyclerView by bind<RecyclerView>(R.id.recyclerView)
    private val root by bind<ViewGroup>(R.id.root)
    private val adapter = SlimAdapter.create()

    override val layoutId: Int get() = layoutRes

    override fun initViews() {
        tvTitle.setText(R.string.s_faq)
        ivBack.setOnClickListener { getPresenter().onBackPressed() }

        recyclerView.layoutManager = LinearLayoutManager(getContext())

        adapter.register(R.layout.row_faq_layout, object : SlimInjector<FaqItem> {
            override fun onInject(data: FaqItem, injector: IViewInjector<out IViewInjector<*>>) {
                // Rows are rebound on scroll, so their look is rebuilt from the presenter's set
                // rather than from the recycled view's state.
                val selected = getPresenter().isSelected(data)
                // Expanded rows use colorPrimary for the question text and icon tint; collapsed
                // rows use white.
                val stateColor = ContextCompat.getColor(getContext(),
                    if (selected) R.color.colorPrimary else R.color.white)
                injector.text(R.id.tv_question, data.question)
                    .text(R.id.tv_answer, data.answer)
                    .visibility(R.id.tv_answer, if (selected) View.VISIBLE else View.GONE)
                    .image(R.id.iv_open, if (selected) R.drawable.ic_remove_black_24dp else R.drawable.ic_add_black_24dp)
                    .textColor(R.id.tv_question, stateColor)
                    .with(R.id.rl_faq) { it.isSelected = selected }
                    .with(R.id.iv_open) {
                        (it as AppCompatImageView).imageTintList = ColorStateList.valueOf(stateColor)
                    }
                    .clicked(R.id.rl_faq) {
                        val transition: Transition = AutoTransition()
                        transition.setDuration(100L)

                        // Read before toggling, so this holds the old state and every choice below
                        // inverts it. For example, an open row (true) becomes white, gets the add
                        // icon and hides its answer.
                        val isSelected = getPresenter().isSelected(data)

                        getPresenter().toggleSelection(data)
                        // Sets the row's selected flag directly instead of rebinding the item,
                        // matching what onInject sets for the new state.
                        it.isSelected = !isSelected

                        val color = ContextCompat.getColor(getContext(),
                            if (isSelected) R.color.white else R.color.colorPrimary)

                        injector
                            .visibility(R.id.tv_answer, if (isSelected) View.GONE else View.VISIBLE)
                            .image(R.id.iv_open, if (isSelected) R.drawable.ic_add_black_24dp else R.drawable.ic_remove_black_24dp)
                            .textColor(R.id.tv_question, color)
                            .with(R.id.iv_open) {
                                (it as AppCompatImageView).imageTintList = ColorStateList.valueOf(color)
                            }

                        // Animates the root's next layout with the 100 ms AutoTransition, so
                        // neighbouring rows move smoothly instead of jumping.
                        TransitionManager.beginDelayedTransition(root, transition)
                    }
            }
        }).attachTo(recyclerView)
    }

    /**
     * Replaces the whole list, but the presenter's expanded set is kept, so items equal to earlier
     * ones stay open.
     */
    fun setItems(faqItems: List<FaqItem>) = adapter.updateData(faqItems)

}
