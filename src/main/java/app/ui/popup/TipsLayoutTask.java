/*
 * Lays out a TipsPopup's arrow and text against its anchor and screen width, then shows the popup
 * below the anchor.
 */
package app.ui.popup;

import android.content.res.Resources;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dorrador.bigbang.ocr.common.lib.R;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

public final class TipsLayoutTask implements Runnable {
    public final TipsPopup tipsPopup;

    public TipsLayoutTask(TipsPopup tipsPopup) {
        this.tipsPopup = tipsPopup;
    }

    @Override
    public final void run() {
        TipsPopup popup = this.tipsPopup;
        popup.reverseTriangle.setVisibility(View.GONE);
        popup.triangle.setVisibility(View.VISIBLE);
        int[] location = new int[2];
        popup.anchorView.getLocationOnScreen(location);
        int anchorX = location[0];
        int anchorWidth = popup.anchorView.getWidth();
        // If the window service or display size is unavailable, screenWidth stays 0, the error is
        // logged, and the popup is not shown.
        WindowManager windowManager = (WindowManager) popup.context.getSystemService("window");
        int screenWidth;
        if (windowManager != null) {
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            screenWidth = point.x;
        } else {
            screenWidth = 0;
        }

        if (screenWidth == 0) {
            LogUtils.logTagged(Log.ERROR, "CommonPopTips", "screen size = 0");
        } else {
            Resources resources = popup.context.getResources();
            int dp12 = R.dimen.dp_12;
            int edgeMargin = resources.getDimensionPixelSize(dp12);
            int arrowOffset = resources.getDimensionPixelSize(R.dimen.dp_8);
            // The minimum arrow start is one edge margin plus the arrow offset. With dp_12 = 36 px
            // and dp_8 = 24 px, that is 60.
            int triangleStart = arrowOffset + edgeMargin;
            int triangleSize = resources.getDimensionPixelSize(dp12);
            // 三角箭头对准锚点中心，并保持在屏幕边距之内
            int centeredStart = anchorWidth / 2 + anchorX - triangleSize / 2;
            // Example with screen 1080 and arrow size 36: an anchor at x = 1000, width 60 gives
            // centredStart 1012. That exceeds maxEnd 1020 once the arrow is added, so the arrow
            // starts at 984. A centre left of 60 keeps the minimum.
            if (centeredStart >= triangleStart) {
                int maxEnd = screenWidth - triangleStart;
                if (centeredStart + triangleSize > maxEnd) {
                    triangleStart = maxEnd - triangleSize;
                } else {
                    triangleStart = centeredStart;
                }
            }

            // The text starts one arrow offset before the arrow, for example 960. It is measured
            // at most screen width minus both margins.
            int textStart = triangleStart - arrowOffset;
            int widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth - edgeMargin * 2, Integer.MIN_VALUE);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
            popup.tipsText.measure(widthSpec, heightSpec);
            int textWidth = popup.tipsText.getMeasuredWidth();
            // Keeps the text's right edge one margin inside the screen. A 300 px text starting at
            // 960 would end at 1296, so it is shifted to 1080 − 36 − 300 = 744.
            if (textStart + textWidth + edgeMargin > screenWidth) {
                textStart = screenWidth - edgeMargin - textWidth;
            }

            ((ViewGroup.MarginLayoutParams) popup.triangle.getLayoutParams()).setMarginStart(triangleStart);

            ViewGroup.MarginLayoutParams textParams = (ViewGroup.MarginLayoutParams) popup.tipsText.getLayoutParams();
            textParams.setMarginStart(textStart);
            textParams.setMarginEnd(edgeMargin);

            ((ViewGroup.MarginLayoutParams) popup.reverseTriangle.getLayoutParams()).setMarginStart(triangleStart);

            ViewGroup.MarginLayoutParams textParamsAgain = (ViewGroup.MarginLayoutParams) popup.tipsText.getLayoutParams();
            textParamsAgain.setMarginStart(textStart);
            textParamsAgain.setMarginEnd(edgeMargin);

            // Margins must be set before this call, since the popup is laid out with them when it
            // is shown.
            popup.showAsDropDown(popup.anchorView, 0, 0);
        }
    }
}
