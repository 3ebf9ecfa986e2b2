/*
 * Splits each touch on the camera preview between the mode scroll picker, pinch zoom and
 * tap-to-focus. Every event is first offered to the StringScrollPicker. A clear horizontal swipe
 * is forwarded to it, so swiping the preview moves the picker. A second finger snaps the picker
 * back and stops forwarding. The same event then updates the presenter's touchDownX, touchDownY
 * and touchMoved drag tracking. Two-pointer events go to presenter.scaleDetector. A one-finger up
 * that stayed within the drag thresholds starts CameraX focus and metering at the lifted point.
 */
package app.scan.presenter;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.camera.core.Camera;
import androidx.camera.core.FocusMeteringAction;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.scan.ui.view.StringScrollPicker;

public class FocusTouchListener implements View.OnTouchListener {

    public final ScannerPresenter presenter;

    public FocusTouchListener(ScannerPresenter scannerPresenter) {
        this.presenter = scannerPresenter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        //滑动后选中
        StringScrollPicker stringScrollPicker = presenter.view.getScrollPicker();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                stringScrollPicker.setEventFromCameraPreview(true);
                stringScrollPicker.autoFit = false;
                stringScrollPicker.scrollLocked = false;
                // The down x is kept so later moves can measure horizontal travel for the scroll
                // lock below.
                stringScrollPicker.touchStartOffset = event.getX();
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                stringScrollPicker.setEventFromCameraPreview(false);
                stringScrollPicker.autoFit = true;
                // A second finger cancels any partial swipe: the picker jumps to its centered item
                // and drops its fling distance. autoFit = true then blocks forwarding for the rest
                // of the gesture, until up or cancel clears it.
                stringScrollPicker.checkedPosition = stringScrollPicker.currentPosition = stringScrollPicker.centerPosition;
                stringScrollPicker.flingMoveDistance = 0f;
                stringScrollPicker.invalidate();
                stringScrollPicker.scrollLocked = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!(stringScrollPicker.scrollLocked)) {
                    // Locks once horizontal travel passes 10 px, and stays locked for the gesture.
                    // For example, after a down at x=100, a move to 108 stays unlocked and is not
                    // forwarded, while a move to 112 locks.
                    stringScrollPicker.scrollLocked = Math.abs(stringScrollPicker.touchStartOffset - event.getX()) > 10;
                }
                break;
            }
            default:
                break;
        }
        // Down and up always reach the picker so it sees a complete gesture. Moves reach it only
        // after the lock, so small jitter during a tap does not scroll it.
        if (!(stringScrollPicker.autoFit) && (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_UP || stringScrollPicker.scrollLocked)) {
            stringScrollPicker.onTouchEvent(event);
        }
        // Clearing the flags here lets the next gesture start unlocked and forwarding again.
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            stringScrollPicker.setEventFromCameraPreview(false);
            stringScrollPicker.autoFit = false;
            stringScrollPicker.scrollLocked = false;
        }

        // getAction carries a pointer index for extra fingers, so only the first pointer matches.
        if (event.getAction() == MotionEvent.ACTION_DOWN) { // 按住事件发生后执行代码的区域
            presenter.touchDownX = event.getX();
            presenter.touchDownY = event.getY();
            presenter.touchMoved = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // 移动事件发生后执行代码的区域
            if (!presenter.touchMoved) {
                // Moving past dragThresholdX or dragThresholdY marks the gesture as a drag, so the
                // final up does not focus.
                if (Math.abs(event.getX() - presenter.touchDownX) >= presenter.dragThresholdX) {
                    presenter.touchMoved = true;
                } else if (!presenter.touchMoved && Math.abs(event.getY() - presenter.touchDownY) >= presenter.dragThresholdY) {
                    presenter.touchMoved = true;
                }
            }
        }
        if (event.getPointerCount() == 2) {
            // Pinch events go only to the scale detector and return its result, so they never
            // reach the focus check below.
            return presenter.scaleDetector.onTouchEvent(event);
        }
        // Focus needs one pointer, an up, and an end point within dragThresholdX and
        // dragThresholdY of the start.
        if (!presenter.touchMoved && event.getPointerCount() == 1 && event.getAction() == MotionEvent.ACTION_UP && Math.abs(presenter.touchDownX - event.getX()) <= presenter.dragThresholdX && Math.abs(presenter.touchDownY - event.getY()) <= presenter.dragThresholdY) {
            // The PreviewView's metering point factory turns the touch's view coordinates into a
            // point that CameraX can focus on.
            FocusMeteringAction action = new FocusMeteringAction.Builder(presenter.view.getPreviewView().getMeteringPointFactory().createPoint(event.getX(), event.getY())).build();
            Camera camera = presenter.camera;
            // Without a bound camera the tap is ignored, and focus failures are only logged.
            if (camera != null) {
                try {
                    camera.getCameraControl().startFocusAndMetering(action);
                } catch (Exception e) {
                    LogUtils.logTagged(Log.ERROR, "ScannerPresenter", "setCameraMenuFocus: startFocusAndMetering error");
                }
            }
        }
        // Always consuming the event keeps the later move and up events coming to this listener.
        return true;
    }
}
