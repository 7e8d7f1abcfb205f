// Stand-in for EasyRecyclerView's DividerDecoration
// (com.jude.easyrecyclerview.decoration.DividerDecoration), written from the app's callers: a line
// of the given colour and height (px) under each row, inset by the paddings; setDrawLastItem(false)
// leaves out the line under the last item, setDrawHeaderFooter(false) the one under the footer.
package com.jude.easyrecyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final ColorDrawable line;
    private final int height, paddingLeft, paddingRight;
    private boolean drawLastItem = true, drawHeaderFooter = true;

    public DividerDecoration(int color, int height, int paddingLeft, int paddingRight) {
        line = new ColorDrawable(color);
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    public void setDrawLastItem(boolean drawLastItem) {
        this.drawLastItem = drawLastItem;
    }

    public void setDrawHeaderFooter(boolean drawHeaderFooter) {
        this.drawHeaderFooter = drawHeaderFooter;
    }

    private boolean hasLine(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) return false;
        int count = adapter instanceof RecyclerArrayAdapter
                ? ((RecyclerArrayAdapter) adapter).getCount() : adapter.getItemCount();
        if (position >= count) return drawHeaderFooter;
        return drawLastItem || position < count - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only a bottom offset is set, so a horizontal list still gets a line under each item,
        // while the library's DividerDecoration puts the line beside items when the
        // LinearLayoutManager is horizontal.
        outRect.set(0, 0, 0, hasLine(view, parent) ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasLine(child, parent)) continue;
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            line.setBounds(parent.getPaddingLeft() + paddingLeft, top,
                    parent.getWidth() - parent.getPaddingRight() - paddingRight, top + height);
            line.draw(c);
        }
    }
}
