/*
 * Scales RecyclerView children vertically by their distance from the horizontally centered
 * position, down to 90% at one item width away. updateDeviceInfo caches the device type and width
 * in static fields on its first call. For foldable types screenWidth stays -1, and scaleChildren
 * then reads the width from DisplayManager for each child.
 */
package app.share2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.responsivecore.DeviceInfo;
import com.vivo.responsivecore.DisplayManager;

public class ScaleHelper {
    public static int screenWidth = -1;
    public static String deviceType;

    public static void updateDeviceInfo(Context context) {
        // Once deviceType is non-empty, the cache is never refreshed.
        if (!TextUtils.isEmpty(deviceType)) {
            return;
        }
        DeviceInfo deviceInfo = DisplayManager.getInstance().getDeviceInfo(context);
        deviceType = deviceInfo.getDeviceType();
        if ("foldable".equals(deviceType) || "foldable_unfold".equals(deviceType)) {
            screenWidth = -1;
        } else {
            screenWidth = deviceInfo.getWidth();
        }
    }

    public static void scheduleScale(@Nullable RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        updateDeviceInfo(recyclerView.getContext());
        // The scaling is posted to the view's queue, so it runs later rather than inside this
        // call.
        recyclerView.post(() -> ScaleHelper.scaleChildren(recyclerView));
    }

    public static void scaleChildren(@Nullable RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }

        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = recyclerView.getChildAt(i);
            int itemLeft = view.getLeft(); // item布局左位置
            int itemWidth = view.getWidth(); // item布局宽度
            Context context = recyclerView.getContext();
            int width = screenWidth;
            if (width == -1) {
                width = DisplayManager.getInstance().getDeviceInfo(context).getWidth();
            }
            // This is the left position the item would have if it were centered; for example,
            // width 1080 and item 900 give 90.
            int center = (width - itemWidth) / 2;
            int itemOffset = Math.abs(itemLeft - center);
            float rate = 1.0F * itemOffset / itemWidth; // item偏移开始占自身width的比例。
            rate = Math.min(1.0F, rate); // 偏移占比最大取1，值一定在[0, 1]
            // For example, itemLeft 540 gives offset 450, rate 0.5 and scale 0.95. Offsets of a
            // full item width or more give 0.9.
            float scaleY = 1.0F - rate * (1.0F - 0.9F);
            view.setScaleY(scaleY);
        }
    }
}
