// Stand-in for com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration (FlexibleDivider
// 1.4): a divider drawn after each row of a RecyclerView, in one colour and size, that a
// VisibilityProvider can hide for some rows.
package com.yqritc.recyclerviewflexibledivider;

import android.graphics.Paint;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    protected final Paint paint = new Paint();
    protected final int size;
    protected final VisibilityProvider visibilityProvider;

    protected FlexibleDividerDecoration(int color, int size, VisibilityProvider visibilityProvider) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        this.size = size;
        this.visibilityProvider = visibilityProvider;
    }

    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }
}
