// Stand-in for net.idik.lib.slimadapter.ex.loadmore.LoadMoreViewCreator (SlimAdapter 2.x): makes the
// views the "load more" row shows while loading, when there is no more, and after a failed
// load (pull to load more).
package net.idik.lib.slimadapter.ex.loadmore;

import android.view.View;
import android.view.ViewGroup;

public abstract class LoadMoreViewCreator {
    protected abstract View createLoadingView(ViewGroup parent);

    protected abstract View createNoMoreView(ViewGroup parent);

    protected abstract View createPullToLoadMoreView(ViewGroup parent);
}
