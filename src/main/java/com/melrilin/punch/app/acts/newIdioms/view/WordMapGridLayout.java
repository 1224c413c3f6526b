package com.melrilin.punch.app.acts.newIdioms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * <p>成语地图：按格子坐标摆放的正方形格子</p>
 */
public class WordMapGridLayout extends ViewGroup {

    public int columns = 1;
    public int rows = 1;
    public int gap;

    public WordMapGridLayout(Context context) {
        this(context, null);
    }

    public WordMapGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WordMapGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 3dp in pixels, rounded; at density 3.0 this is 9px.
        gap = Math.round(3 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Clamped to at least 1, so cellSize and onLayout never divide by zero.
     */
    public void setGridSize(int columns, int rows) {
        this.columns = Math.max(1, columns);
        this.rows = Math.max(1, rows);
        requestLayout();
    }

    public void addCell(View view, int x, int y) {
        addView(view, new CellParams(x, y));
    }

    /**
     * Width split over columns, shrunk to fit the rows when the height is bounded. For 1080 wide,
     * 5 columns, 600 high and 4 rows this is min(216, 150) = 150.
     */
    public int cellSize(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec) / columns;
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && height > 0) {
            size = Math.min(size, height / rows);
        }
        return size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int cell = cellSize(widthMeasureSpec, heightMeasureSpec);
        // Children are a square of cell minus gap, so neighbours sit a gap apart. The max keeps
        // the size at 0 when gap exceeds the cell.
        int childSpec = MeasureSpec.makeMeasureSpec(Math.max(0, cell - gap), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        // Width always takes the spec size. Height asks for rows whole cells, bounded by the spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(cell * rows, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Recomputed from the final bounds rather than reused from onMeasure.
        int cell = Math.min((r - l) / columns, (b - t) / rows);
        // The map is centred horizontally; each child sits inside its cell with half a gap around.
        int left = ((r - l) - cell * columns) / 2 + gap / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The cast holds because checkLayoutParams accepts only CellParams.
            CellParams params = (CellParams) child.getLayoutParams();
            int x = left + params.cellX * cell;
            int y = gap / 2 + params.cellY * cell;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof CellParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new CellParams(0, 0);
    }

    /**
     * The given params are dropped, and the child goes to cell (0,0).
     */
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new CellParams(0, 0);
    }

    public static class CellParams extends ViewGroup.LayoutParams {
        public int cellX;
        public int cellY;

        public CellParams(int cellX, int cellY) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.cellX = cellX;
            this.cellY = cellY;
        }
    }
}
