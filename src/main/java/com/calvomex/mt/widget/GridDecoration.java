/*
 * Adds spacing to RecyclerView items laid out in two columns, optionally with a full-width header
 * at position 0. Each item gets space below it and, if marginTop is set, above it. Items in the
 * right column also get space on their left. A header shifts the column parity by one.
 */
package com.calvomex.mt.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridDecoration extends RecyclerView.ItemDecoration {
    private int space;

    private boolean marginTop;

    private boolean hasHeader;

    private int pos;

    public GridDecoration(int space, boolean marginTop) {
        this(space, marginTop, false);
    }

    public GridDecoration(int space, boolean marginTop, int pos) {
        this(space, marginTop, false);
        this.pos = pos;
    }


    public GridDecoration(int space, boolean marginTop, boolean hasHeader) {
        pos = -1;
        this.space = space;
        this.marginTop = marginTop;
        this.hasHeader = hasHeader;
    }

    @Override

    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildPosition(view);
        // Without a header, every item gets a bottom gap. With a header, position 0 gets none.
        if (!hasHeader) {
            outRect.bottom = space;
        } else if (hasHeader && position > 0) {
            outRect.bottom = space;
        }
        if (marginTop) {
            outRect.top = space;
        }


        // Without a header, odd positions are the right column (0 is left, 1 is right). With a
        // header, positions 2, 4 and so on are the right column, because the header takes position
        // 0.
        if (!hasHeader) {
            if (position % 2 == 1) {
                outRect.left = space;
            }
        } else {
            if (position % 2 == 0 && position != 0) {
                outRect.left = space;
            }
        }
    }

}
