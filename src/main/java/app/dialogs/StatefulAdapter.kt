/*
 * Switches between the wrapped adapter's list and a single placeholder row. setState stores the
 * state and asks for a full rebind, after which getItemCount, getItemViewType and
 * onCreateViewHolder all read the state again. While a placeholder shows, change events from the
 * wrapped adapter are dropped.
 */
package app.dialogs

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorberix.utils.ViewState

/**
 * Wraps a list's adapter: in the normal state it shows the list, in the empty, loading and error
 * states one full-width row with the view given for that state (nothing where none was given).
 */
class StatefulAdapter(
    private val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
    private val emptyView: View? = null,
    private val loadingView: View? = null,
    private val errorView: View? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts in VIEW_NORMAL, so the wrapped list shows until setState is called.
     */
    private var state = ViewState.VIEW_NORMAL

    init {
        // Passes on the inner adapter's notifications only in VIEW_NORMAL. In other states their
        // positions don't match the single placeholder row, and returning to VIEW_NORMAL through
        // setState rebinds everything anyway.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                if (state == ViewState.VIEW_NORMAL) notifyDataSetChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                if (state == ViewState.VIEW_NORMAL) notifyItemRangeChanged(positionStart, itemCount, payload)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (state == ViewState.VIEW_NORMAL) notifyItemRangeInserted(positionStart, itemCount)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                if (state == ViewState.VIEW_NORMAL) notifyItemRangeRemoved(positionStart, itemCount)
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                if (state == ViewState.VIEW_NORMAL) notifyItemMoved(fromPosition, toPosition)
            }
        })
    }

    private fun stateView(): View? = when (state) {
        ViewState.VIEW_EMPTY -> emptyView
        ViewState.VIEW_LOADING -> loadingView
        ViewState.VIEW_ERROR -> errorView
        ViewState.VIEW_NORMAL -> null
    }

    /**
     * A full rebind is needed because both the item count and the view types change with the
     * state.
     */
    fun setState(state: ViewState) {
        this.state = state
        notifyDataSetChanged()
    }

    fun attachRecyclerView(recyclerView: RecyclerView, layoutManager: RecyclerView.LayoutManager) {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = this
    }

    /**
     * In a placeholder state the count is 1 when a view was given for it and 0 otherwise, e.g.
     * VIEW_LOADING with loadingView null shows an empty list.
     */
    override fun getItemCount(): Int = if (state == ViewState.VIEW_NORMAL) adapter.itemCount else if (stateView() != null) 1 else 0

    /**
     * The placeholder row's view type is state.value, which the check in onCreateViewHolder
     * matches against.
     */
    override fun getItemViewType(position: Int): Int =
        if (state == ViewState.VIEW_NORMAL) adapter.getItemViewType(position) else state.value

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the current state's value is created by the wrapped adapter.
        if (state == ViewState.VIEW_NORMAL || viewType != state.value) return adapter.onCreateViewHolder(parent, viewType)
        // getItemCount reports this row only when the state's view exists. The view is detached
        // from any earlier parent first, since a view can have only one parent.
        val view = stateView()!!
        (view.parent as? ViewGroup)?.removeView(view)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder rows need no binding; their view is shown as given.
        if (state == ViewState.VIEW_NORMAL) adapter.onBindViewHolder(holder, position)
    }
}
