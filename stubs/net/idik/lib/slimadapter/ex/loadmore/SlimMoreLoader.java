// Stand-in for net.idik.lib.slimadapter.ex.loadmore.SlimMoreLoader (SlimAdapter 2.x): the "load
// more" row at the end of a SlimAdapter. When the row comes into view and hasMore() is true it calls
// onLoadMore once; the load ends when the adapter's data changes or the handler is told.
package net.idik.lib.slimadapter.ex.loadmore;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import net.idik.lib.slimadapter.SlimAdapter;

public abstract class SlimMoreLoader {
    private final Context context;
    private final LoadMoreViewCreator creator;
    private final Handler handler = new Handler();
    private boolean loading;
    private boolean failed;
    private SlimAdapter adapter;

    public SlimMoreLoader(Context context, LoadMoreViewCreator creator) {
        this.context = context;
        this.creator = creator;
    }

    protected abstract void onLoadMore(Handler handler);

    protected abstract boolean hasMore();

    /** Called by SlimAdapter.enableLoadMore. */
    public void attach(SlimAdapter adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loading = false;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                loading = false;
            }
        });
    }

    /** The row's view: SlimAdapter binds it through onShown. */
    public ViewGroup createView(ViewGroup parent) {
        FrameLayout row = new FrameLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** The row came into view: show its state, and start a load when there is more. */
    public void onShown(android.view.View view) {
        final ViewGroup row = (ViewGroup) view;
        row.removeAllViews();
        if (failed) {
            // after a failed load the row asks to be pulled into view again to retry
            failed = false;
            row.addView(creator.createPullToLoadMoreView(row));
        } else if (hasMore()) {
            row.addView(creator.createLoadingView(row));
            if (!loading) {
                loading = true;
                // not while RecyclerView lays out: the load may change the adapter's data
                row.post(() -> onLoadMore(handler));
            }
        } else {
            row.addView(creator.createNoMoreView(row));
        }
    }

    public class Handler {
        /** The page arrived (the adapter's data is updated by the caller). */
        public void loadCompleted() {
            loading = false;
        }

        /** The page failed: the row asks to be pulled into view again. */
        public void error() {
            loading = false;
            failed = true;
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }
    }
}
