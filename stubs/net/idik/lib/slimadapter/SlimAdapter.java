// Stand-in for net.idik.lib.slimadapter.SlimAdapter (SlimAdapter 2.x): a RecyclerView adapter whose
// rows are chosen by the class of each item, from the layouts and injectors registered for them, with
// an optional "load more" row at the end (ex.loadmore.SlimMoreLoader). An injector's item class is
// read from its SlimInjector<T> type argument. A Kotlin lambda's class carries none: when only one
// such injector is registered it takes the items no other injector claims; among several, an item
// goes to the first that accepts it on a trial call (a wrong item class fails its cast at once; the
// trial ends at the lambda's first call on the row).
package net.idik.lib.slimadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import net.idik.lib.slimadapter.ex.loadmore.SlimMoreLoader;
import net.idik.lib.slimadapter.viewinjector.DefaultViewInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public class SlimAdapter extends RecyclerView.Adapter<SlimAdapter.SlimViewHolder> {
    private static final int LOAD_MORE_TYPE = Integer.MAX_VALUE;

    private final List<Row> rows = new ArrayList<>();
    private List<?> data = new ArrayList<>();
    private SlimMoreLoader moreLoader;

    protected SlimAdapter() {
    }

    public static SlimAdapter create() {
        return new SlimAdapter();
    }

    public <T> SlimAdapter register(int layoutRes, SlimInjector<T> injector) {
        rows.add(new Row(itemClass(injector), layoutRes, injector));
        return this;
    }

    public SlimAdapter enableLoadMore(SlimMoreLoader loader) {
        moreLoader = loader;
        loader.attach(this);
        return this;
    }

    public SlimAdapter attachTo(RecyclerView... recyclerViews) {
        for (RecyclerView recyclerView : recyclerViews) recyclerView.setAdapter(this);
        return this;
    }

    public SlimAdapter updateData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
        return this;
    }

    public List<?> getData() {
        return data;
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size() + (moreLoader != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == data.size()) return LOAD_MORE_TYPE;
        Object item = data.get(position);
        int fallback = -1;
        for (int i = 0; i < rows.size(); i++) {
            Class<?> type = rows.get(i).type;
            if (type == item.getClass()) return i;
            if (type != null && type.isInstance(item) && fallback < 0) fallback = i;
        }
        if (fallback >= 0) return fallback;
        List<Integer> untyped = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).type == null) untyped.add(i);
        if (untyped.size() == 1) return untyped.get(0);
        for (int i : untyped) {
            if (accepts(rows.get(i).injector, item)) {
                rows.set(i, new Row(item.getClass(), rows.get(i).layoutRes, rows.get(i).injector));
                return i;
            }
        }
        throw new IllegalStateException("No SlimInjector registered for " + item.getClass().getName());
    }

    @Override
    public SlimViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LOAD_MORE_TYPE) return new SlimViewHolder(moreLoader.createView(parent), null);
        Row row = rows.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(row.layoutRes, parent, false);
        return new SlimViewHolder(view, row.injector);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(SlimViewHolder holder, int position) {
        if (holder.injector == null) {
            moreLoader.onShown(holder.itemView);
        } else {
            holder.injector.onInject(data.get(position), holder.viewInjector);
        }
    }

    private static final class TrialEnd extends RuntimeException {
    }

    /**
     * SlimAdapter itself calls an injector only when binding a row; this trial runs the injector's
     * code, up to its first view call, inside getItemViewType, and any exception other than a
     * ClassCastException propagates from there.
     */
    @SuppressWarnings("unchecked")
    private static boolean accepts(SlimInjector injector, Object item) {
        IViewInjector trial = (IViewInjector) Proxy.newProxyInstance(IViewInjector.class.getClassLoader(),
                new Class<?>[]{IViewInjector.class}, (proxy, method, args) -> {
                    throw new TrialEnd();
                });
        try {
            injector.onInject(item, trial);
            return true;
        } catch (TrialEnd e) {
            return true;
        } catch (ClassCastException e) {
            return false;
        }
    }

    private static Class<?> itemClass(SlimInjector<?> injector) {
        for (Class<?> c = injector.getClass(); c != null; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == SlimInjector.class) {
                    Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (argument instanceof Class) return (Class<?>) argument;
                    if (argument instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) argument).getRawType();
                }
            }
        }
        return null;
    }

    private static final class Row {
        final Class<?> type;
        final int layoutRes;
        final SlimInjector injector;

        Row(Class<?> type, int layoutRes, SlimInjector injector) {
            this.type = type;
            this.layoutRes = layoutRes;
            this.injector = injector;
        }
    }

    public static class SlimViewHolder extends RecyclerView.ViewHolder {
        final SlimInjector injector;
        final DefaultViewInjector viewInjector;

        SlimViewHolder(View itemView, SlimInjector injector) {
            super(itemView);
            this.injector = injector;
            this.viewInjector = new DefaultViewInjector(itemView);
        }
    }
}
