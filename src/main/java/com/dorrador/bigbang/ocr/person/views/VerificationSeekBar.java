/*
 * Seek bar whose dispatchTouchEvent swallows a drag that starts too far right, instead of passing
 * it to AppCompatSeekBar.
 */
package com.dorrador.bigbang.ocr.person.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerificationSeekBar extends AppCompatSeekBar {

    /**
     * Pixel limit for where a touch may go down: a down is refused when x - slopThreshold > 20.
     * With 150, a down at x 170 may drag, while one at x 171 is swallowed along with the moves
     * after it; other actions, such as the up, still reach the seek bar.
     */
    public int slopThreshold = 150;

    public boolean slideEnabled = true;   //记录起始点击坐标是否在滑块上，只有点击在滑块上是才允许滑动，点击在滑块外，忽略事件


    public VerificationSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean ret = false;
        int x = (int) event.getX();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {      //默认可以滑动
            slideEnabled = true;

            //触摸点不在有效范围内
            if ((x - slopThreshold) > 20) {
                slideEnabled = false;
                ret = true;          //事件被消耗
            }
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE && !slideEnabled) {
            ret = true;    //滑动被禁止,事件被消耗
        }

        if (!ret)
            ret = super.dispatchTouchEvent(event);

        return ret;
    }
}
