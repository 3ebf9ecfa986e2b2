// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served here): lays the adapter's titles out in a row and draws a line under the current one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends FrameLayout {
    private final LinearLayout titles;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CommonNavigatorAdapter adapter;
    private int selected;
    private int scrollPosition;
    private float scrollOffset;

    public CommonNavigator(Context context) {
        super(context);
        titles = new LinearLayout(context);
        addView(titles, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    /** Builds one equally wide title per page; page 0 starts selected. */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        titles.removeAllViews();
        // Titles always share the width equally, which the library does only in adjust mode;
        // otherwise it keeps each title's own width in a scrolling row.
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titles.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        onPageSelected(0);
    }

    public void onPageSelected(int position) {
        selected = position;
        scrollPosition = position;
        scrollOffset = 0f;
        int count = titles.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titles.getChildAt(i);
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        invalidate();
    }

    /** Moves the line between page position and the next as the pager is dragged. */
    public void onPageScrolled(int position, float positionOffset) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = titles.getChildCount();
        if (adapter == null || count == 0 || scrollPosition >= count) {
            return;
        }
        View from = titles.getChildAt(scrollPosition);
        View to = titles.getChildAt(Math.min(scrollPosition + 1, count - 1));
        float left = from.getLeft() + (to.getLeft() - from.getLeft()) * scrollOffset;
        float right = from.getRight() + (to.getRight() - from.getRight()) * scrollOffset;
        float inset = (right - left) / 4f;
        View current = titles.getChildAt(Math.min(selected, count - 1));
        linePaint.setColor(current instanceof TextView ? ((TextView) current).getCurrentTextColor() : 0xFF000000);
        float height = 3 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left + inset, getHeight() - height, right - inset, getHeight(), linePaint);
    }
}
