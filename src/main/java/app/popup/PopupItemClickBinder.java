/*
 * Implements the adapter's ItemClickListener and keeps the Builder and adapter it belongs to; show
 * sets one as the adapter's listener.
 */
package app.popup;

import com.dorrador.bigbang.ocr.common.adatapter.CameraPixelSelectAdatapter;

public class PopupItemClickBinder implements CameraPixelSelectAdatapter.ItemClickListener {
    public final FlashlightSelectPopup.Builder owner;
    public final CameraPixelSelectAdatapter adapter;

    public PopupItemClickBinder(FlashlightSelectPopup.Builder owner, CameraPixelSelectAdatapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

}
