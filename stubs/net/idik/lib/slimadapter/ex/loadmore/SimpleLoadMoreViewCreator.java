// Stand-in for net.idik.lib.slimadapter.ex.loadmore.SimpleLoadMoreViewCreator (SlimAdapter 2.x): the
// "load more" row as a centred line of text, one hint per state.
package net.idik.lib.slimadapter.ex.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SimpleLoadMoreViewCreator extends LoadMoreViewCreator {
    private final Context context;
    private String loadingHint = "Loading...";
    private String noMoreHint = "No more";
    private String pullToLoadMoreHint = "Pull up to load more";

    public SimpleLoadMoreViewCreator(Context context) {
        this.context = context;
    }

    public SimpleLoadMoreViewCreator setLoadingHint(String hint) {
        loadingHint = hint;
        return this;
    }

    public SimpleLoadMoreViewCreator setNoMoreHint(String hint) {
        noMoreHint = hint;
        return this;
    }

    public SimpleLoadMoreViewCreator setPullToLoadMoreHint(String hint) {
        pullToLoadMoreHint = hint;
        return this;
    }

    private View hint(String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        return view;
    }

    @Override
    protected View createLoadingView(ViewGroup parent) {
        return hint(loadingHint);
    }

    @Override
    protected View createNoMoreView(ViewGroup parent) {
        return hint(noMoreHint);
    }

    @Override
    protected View createPullToLoadMoreView(ViewGroup parent) {
        return hint(pullToLoadMoreHint);
    }
}
