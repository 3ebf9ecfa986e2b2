/*
 * Click listener for one list item at a fixed position. It takes the adapter's listener as a
 * PopupItemClickBinder, passes the position to the owning popup's item listener, then refreshes
 * the list and dismisses the popup.
 */
package camera.pixel;

import android.view.View;

import app.popup.FlashlightSelectPopup;
import app.popup.PopupItemClickBinder;

import com.dorrador.bigbang.ocr.common.adatapter.CameraPixelSelectAdatapter;

public final class PixelSelectClickListener implements View.OnClickListener {
    public final CameraPixelSelectAdatapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        CameraPixelSelectAdatapter.ItemClickListener adapterListener = adapter.listener;
        if (adapterListener != null) {
            // The cast throws ClassCastException if the adapter listener is another type.
            PopupItemClickBinder popupItemClickBinder = (PopupItemClickBinder) adapterListener;
            FlashlightSelectPopup.Builder.ItemClickListener ownerListener = popupItemClickBinder.owner.itemClickListener;
            // Without an owner listener the click has no effect: no refresh and no dismiss.
            if (ownerListener != null) {
                ownerListener.onItemClick(position);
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
