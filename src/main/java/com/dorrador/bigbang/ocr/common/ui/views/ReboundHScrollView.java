/*
 * Horizontal scroll view with a rubber-band feel: most scroll steps are cut to 80%, and the
 * content may be pulled past either end.
 */
package com.dorrador.bigbang.ocr.common.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

//弹性反馈ScrollView
public class ReboundHScrollView extends HorizontalScrollView {
    public ReboundHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * For example, at scrollX 50 with range 300, deltaX 10 becomes 8, while deltaX -50, which
     * lands on 0, is kept.
     */
    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // damp horizontal movement unless it lands exactly on either end
        deltaX = (scrollX + deltaX == 0
                || scrollX - scrollRangeX + deltaX == 0) ? deltaX : (int) (deltaX * 0.8f);

        // The horizontal overscroll limit is fixed at 200 px, whatever maxOverScrollX the caller
        // passes.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, 200, maxOverScrollY, isTouchEvent);
    }
}
