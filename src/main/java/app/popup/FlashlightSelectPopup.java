/*
 * Shows a drop-down PopupWindow that lists PixelSelectItem rows in a vertical RecyclerView below
 * an anchor view. The caller fills the Builder's items and context and then calls show. show
 * inflates the layout and wires a CameraPixelSelectAdatapter whose listener is a
 * PopupItemClickBinder. It then sizes the window, measures the content by hand and shows the popup
 * centred on the anchor and raised by 40dp.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.DensityUtils;
import app.model.PixelSelectItem;
import app.ui.dialog.window.TipPopupWindow;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.common.adatapter.CameraPixelSelectAdatapter;
import com.dorrador.bigbang.ocr.common.lib.R;

import java.util.List;

public class FlashlightSelectPopup extends TipPopupWindow {
    /**
     * Zero is used as the measure mode for WRAP_CONTENT sides, where 0 is MeasureSpec.UNSPECIFIED,
     * and as the base of the vertical offset.
     */
    public final static int ZERO = 0x00000000;

    public static class Builder {
        public List<PixelSelectItem> items;
        public RecyclerView recyclerView;
        /**
         * Starts as a FlashlightSelectPopup; show creates a plain PopupWindow only if this field
         * has been set to null.
         */
        public PopupWindow popupWindow = new FlashlightSelectPopup();
        /**
         * Must be set before show, because the adapter and the background read it, and so does the
         * screen-width path outside a config change.
         */
        public Context context;
        public ItemClickListener itemClickListener;

        public Builder() {

        }

        /**
         * The Activity parameter is used only for the fixed width on a config change; everything
         * else uses this.context or the anchor's context.
         */
        public void show(Activity context, View view, boolean isConfigChange) {
            View contentView =
                LayoutInflater.from(view.getContext()).inflate(R.layout.popup_flashlight_select,
                    null);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView = contentView.findViewById(R.id.recycleView);
            recyclerView.setLayoutManager(linearLayoutManager);
            CameraPixelSelectAdatapter pixelSelectAdatapter =
                new CameraPixelSelectAdatapter(this.context, items);
            recyclerView.setAdapter(pixelSelectAdatapter);
            pixelSelectAdatapter.listener = new PopupItemClickBinder(this, pixelSelectAdatapter);
            if (popupWindow == null) {
                popupWindow = new PopupWindow(view.getContext());
            }
            popupWindow.setContentView(contentView);
            if (isConfigChange) {
                // getDimension returns pixels as a float, and the cast drops any fraction.
                int width = (int) context.getResources().getDimension(R.dimen.dp_130);
                popupWindow.setWidth(width);
            } else {
                Context appContext = this.context.getApplicationContext();
                // Otherwise the popup spans the screen minus one margin on each side; a 1080px
                // screen with a 48px margin gives 1080 - 96 = 984px.
                int horizontalWindowMargin =
                    appContext.getResources().getDimensionPixelSize(R.dimen.popwindow_dialog_horizontal_margin);
                popupWindow.setWidth(
                    AppUtils.getScreenWidth(appContext) - horizontalWindowMargin * 2);
            }
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this.context,
                R.color.black_transparent));
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            // The background in effect at show time is this BitmapDrawable; together with
            // focusable and outside-touchable, a tap outside dismisses the popup.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            // The content is measured by hand because the window is not shown yet, and its
            // measured width is needed for centring.
            View view1 = popupWindow.getContentView();
            int width = popupWindow.getWidth();
            int widthMode;
            // -2 is WRAP_CONTENT, so such a side is measured unspecified and the content picks its
            // own size; a fixed size is measured EXACTLY.
            if (width == -2) {
                widthMode = FlashlightSelectPopup.ZERO;
            } else {
                widthMode = View.MeasureSpec.EXACTLY;
            }
            int widthMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(width), widthMode);
            int height = popupWindow.getHeight();
            int heightMode;
            // Height was set to WRAP_CONTENT above, so this branch always takes the unspecified
            // mode and the list sets the height.
            if (height == -2) {
                heightMode = FlashlightSelectPopup.ZERO;
            } else {
                heightMode = View.MeasureSpec.EXACTLY;
            }
            view1.measure(widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(height), heightMode));
            // The negative y offset lifts the popup 40dp, so it overlaps the bottom of the anchor.
            int top = FlashlightSelectPopup.ZERO - DensityUtils.dp2px(40.0F);
            // Centres the popup on the anchor: a 200px anchor and a 360px popup give (200 - 360) /
            // 2 = -80, which shifts the popup 80px toward the start.
            int left = (view.getWidth() - popupWindow.getContentView().getMeasuredWidth()) / 2;
            PopupWindowCompat.showAsDropDown(popupWindow, view, left, top,
                Gravity.START);
        }

        /**
         * Position-based click callback type that the Builder's itemClickListener field holds.
         */
        public interface ItemClickListener {
            void onItemClick(int position);
        }
    }
}
