/*
 * Handles a pick in the resolution popup. It marks the picked PixelSelectItem and stores its size
 * as the preview size on both the activity and the presenter. It then rebuilds the ImageCapture
 * use case for the back camera at that resolution and binds it to the view's lifecycle. If binding
 * fails, the selected index is restored and the method stops there. On success, the stored
 * flashlight setting is applied again and the item's path is saved under the "size" preference.
 */
package app.scan.ui.listener;

import android.util.Log;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.lifecycle.LifecycleOwner;

import app.common.ui.DensityUtils;
import app.model.PixelSelectItem;
import app.popup.FlashlightSelectPopup;
import app.scan.presenter.FocusTouchListener;
import app.scan.presenter.ScannerPresenter;
import app.storage.MmkvStore;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;
import scan.view.ScannerView;

import java.util.List;

public class CameraSizeItemClickListener implements FlashlightSelectPopup.Builder.ItemClickListener {

    public final ScannerActivity activity;
    public final List pixelItems;

    public CameraSizeItemClickListener(ScannerActivity activity, List pixelItems) {
        this.activity = activity;
        this.pixelItems = pixelItems;
    }

    @Override
    public void onItemClick(int position) {
        ScannerActivity activity = this.activity;
        List pixelItems = this.pixelItems;

        // Picking the row that is already selected does nothing, so the camera is not rebound.
        if (activity.hdSelectedIndex == position) {
            return;
        }

        // Kept so the index can be set back if binding fails below.
        int previousIndex = activity.hdSelectedIndex;
        activity.hdSelectedIndex = position;

        if (pixelItems == null || pixelItems.size() == 0) {
            // No items - skip selection marker logic, just set preview size
            activity.previewSize = ((PixelSelectItem) pixelItems.get(position)).size;
        } else {
            // Exactly one item ends up selected. For example, with three items and position 1, the
            // flags become false, true, false.
            for (int i = 0; i < pixelItems.size(); i++) {
                if (i == position) {
                    ((PixelSelectItem) pixelItems.get(i)).selected = true;
                } else {
                    ((PixelSelectItem) pixelItems.get(i)).selected = false;
                }
            }

            activity.previewSize = ((PixelSelectItem) pixelItems.get(position)).size;
        }

        // Rebind camera with new preview size
        ScannerPresenter presenter = activity.presenter;
        // The presenter reads its own previewSize when the builder below sets the target
        // resolution, so it has to be copied over first.
        presenter.previewSize = activity.previewSize;

        // Only the old capture use case is unbound; any other use case bound to the provider stays
        // in place.
        if (presenter.cameraProvider != null) {
            presenter.cameraProvider.unbind(presenter.imageCapture);
        }

        // A new use case is built instead of changing the old one, because an ImageCapture's
        // target resolution is fixed when it is built.
        ImageCapture.Builder builder = new ImageCapture.Builder()
                .setCaptureMode(0)
                .setTargetResolution(presenter.previewSize)
                .setFlashMode(0)
                .setIoExecutor(presenter.executor)
                .setTargetRotation(1);
        CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
        presenter.imageCapture = builder.setCameraSelector(cameraSelector).build();

        if (presenter.view != null) {
            ScannerView scannerView = presenter.view;
            // Attaches a new tap-to-focus listener to the preview, wrapping the presenter.
            scannerView.getPreviewView().setOnTouchListener(new FocusTouchListener(presenter));
        }

        if (presenter.view != null) {
            try {
                // Binding needs the view to be a LifecycleOwner. If it is not, the cast throws,
                // and that lands in the catch below.
                presenter.camera = presenter.cameraProvider.bindToLifecycle(
                        (LifecycleOwner) presenter.view,
                        cameraSelector,
                        presenter.imageCapture);
                // Zoom is set back to its widest setting after each rebind.
                presenter.camera.getCameraControl().setLinearZoom(0.0f);
            } catch (Exception e) {
                LogUtils.logTagged(Log.ERROR, "ScannerPresenter", "setCameraSize: bind error");
                // Setting the index back means a later pick of the same row is not skipped by the
                // early return at the top.
                activity.hdSelectedIndex = previousIndex;
                return;
            }
        }

        // Flash state is read from MMKV, defaulting to off, and applied to the newly built capture
        // use case.
        boolean flashOn = MmkvStore.instance
                .getBoolean("flashlight", false);
        activity.presenter.setFlash(flashOn);

        // Saved only after a bind that did not throw, so a failed switch leaves the stored size
        // unchanged.
        DensityUtils.savePreference(activity, "size",
                ((PixelSelectItem) pixelItems.get(position)).path);
    }
}
