package camera.pixel;

import android.view.View;

import app.popup.FlashlightSelectPopup;
import app.popup.PopupItemClickBinder;

import com.dorrador.bigbang.ocr.common.adatapter.CameraPixelSelectAdatapter;

/**
 * Fixes the adapter position at bind time.
 */
public final class PixelSelectClickListener implements View.OnClickListener {
    public final CameraPixelSelectAdatapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        CameraPixelSelectAdatapter.ItemClickListener itemClickListener = adapter.listener;
        if (itemClickListener != null) {
            // The cast assumes the adapter's listener is a PopupItemClickBinder.
            PopupItemClickBinder popupItemClickBinder = (PopupItemClickBinder) itemClickListener;
            FlashlightSelectPopup.Builder.ItemClickListener itemClickListener2 = popupItemClickBinder.owner.itemClickListener;
            if (itemClickListener2 != null) {
                // Notify the owner, refresh the list, then close the popup. If either listener is
                // null, nothing happens and the popup stays open.
                itemClickListener2.onItemClick(position);
                popupItemClickBinder.adapter.notifyDataSetChanged();
                popupItemClickBinder.owner.popupWindow.dismiss();
            }
        }
    }

    public PixelSelectClickListener(CameraPixelSelectAdatapter cameraPixelSelectAdatapter, int position) {
        this.adapter = cameraPixelSelectAdatapter;
        this.position = position;
    }
}
