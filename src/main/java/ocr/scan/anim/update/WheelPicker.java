/*
 * Lays items in a row (a column when isHorizontal is false) around currentIndex and lets touches
 * change it. onDraw hands each slot near the middle to the subclass's drawItem, shifted by the
 * live drag offset. On release, onTouchEvent turns the drag distance or the tapped slot into a new
 * index and passes it to setSelectedPosition, which resets the offset, redraws and tells the
 * ScannerCallback.
 */
package ocr.scan.anim.update;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal picker of items in a row, the selected one in the middle slot. Dragging moves the
 * row; on release it settles on the nearest item, a tap on another item selects that one, and the
 * listener hears the item settled on. Subclasses draw each visible item.
 */
public abstract class WheelPicker<T> extends View {
    public List<T> data = new ArrayList<>();
    /** The index of the selected item. */
    public int currentIndex;
    public int centerPosition;
    public int currentPosition;
    public int checkedPosition;
    @Nullable
    public Object cachedItem;
    public float flingMoveDistance;
    public boolean autoFit;
    public boolean scrollLocked;
    public boolean isHorizontal = true;
    public boolean eventFromCameraPreview;
    public boolean disallowTouch;
    public int visibleItemCount = 5;
    public int minItemWidth;
    /**
     * Drag distance on the active axis since ACTION_DOWN; every drawn item is shifted by it, and
     * it returns to 0 on release and on selection.
     */
    private float moveOffset;
    private float downX;
    private boolean moving;
    @Nullable
    private ScannerCallback listener;

    public WheelPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Draws data.get(position). state is 0 for the selected item, -1 and 1 for its neighbours,
     * 2 for the others; scrollOffset is the row's drag offset and touchOffset the item's left x.
     */
    public abstract void drawItem(@NonNull Canvas canvas, @NonNull List<T> data, int position, int state, float scrollOffset, float touchOffset);

    public void setData(List<? extends T> items) {
        if (items != data) {
            // A null list becomes empty; passing the current data list itself skips the copy.
            data = new ArrayList<>(items == null ? new ArrayList<T>() : items);
        }
        // Keeps the index on an item: with 3 items an index of 5 becomes 2, and with none it
        // becomes 0.
        if (currentIndex >= data.size()) {
            currentIndex = Math.max(0, data.size() - 1);
        }
        invalidate();
    }

    public void setSelectedPosition(int position) {
        // Out-of-range positions are ignored without a callback; an in-range one notifies the
        // listener even if it equals the current index.
        if (position < 0 || position >= data.size()) {
            return;
        }
        currentIndex = checkedPosition = currentPosition = position;
        moveOffset = 0;
        invalidate();
        if (listener != null) {
            listener.onSelected(this, position);
        }
    }

    public void setOnSelectedListener(ScannerCallback listener) {
        this.listener = listener;
    }

    public void setDisallowTouch(boolean disallow) {
        disallowTouch = disallow;
    }

    public boolean isMoving() {
        return moving;
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = Math.max(1, count);
        invalidate();
    }

    /** Touches handed on from the camera preview, so positions are the preview's. */
    public void setEventFromCameraPreview(boolean fromPreview) {
        eventFromCameraPreview = fromPreview;
    }

    public void setMinItemWidth(int width) {
        minItemWidth = width;
        invalidate();
    }

    public int getItemWidth() {
        // Integer division: a 500 px wide view with 3 visible items gives 166 px slots unless
        // minItemWidth is larger.
        return isHorizontal ? Math.max(minItemWidth, getWidth() / visibleItemCount) : getWidth();
    }

    public int getItemHeight() {
        return isHorizontal ? getHeight() : getHeight() / visibleItemCount;
    }

    public int getItemSize() {
        return isHorizontal ? getItemWidth() : getItemHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = getItemSize();
        if (data.isEmpty() || size <= 0) {
            return;
        }
        float centerStart = ((isHorizontal ? getWidth() : getHeight()) - size) / 2f;
        // One slot past each edge, so 5 visible items draw i from -3 to 3; with width 500 and size
        // 100, slot i starts at 200 + i*100 + moveOffset.
        int half = visibleItemCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int position = currentIndex + i;
            if (position < 0 || position >= data.size()) {
                continue;
            }
            int state = i == 0 ? 0 : (i == -1 ? -1 : (i == 1 ? 1 : 2));
            drawItem(canvas, data, position, state, moveOffset, centerStart + i * size + moveOffset);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (disallowTouch || data.isEmpty()) {
            return false;
        }
        float pos = isHorizontal ? event.getX() : event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = pos;
                moveOffset = 0;
                moving = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                moveOffset = pos - downX;
                // Counts as a drag once the offset passes 10 px and stays one until release, so
                // small jitter still reads as a tap.
                moving = Math.abs(moveOffset) > 10 || moving;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int size = Math.max(1, getItemSize());
                int target;
                if (moving) {
                    // Dragging left moves forward: an offset of -230 with 100 px slots rounds to
                    // -2, so index 4 becomes 6.
                    target = currentIndex - Math.round(moveOffset / size);
                } else if (eventFromCameraPreview) {
                    // A tap from the camera preview never changes the item; only a drag does.
                    target = currentIndex;
                } else {
                    float centerStart = ((isHorizontal ? getWidth() : getHeight()) - size) / 2f;
                    // Slot counted from the middle one: with start 200 and size 100, x=430 gives
                    // floor(2.3)=2, so index 4 becomes 6.
                    target = currentIndex + (int) Math.floor((pos - centerStart) / size);
                }
                moving = false;
                moveOffset = 0;
                target = Math.max(0, Math.min(data.size() - 1, target));
                // A cancelled gesture only snaps the row back; a selection needs ACTION_UP and a
                // different item.
                if (target != currentIndex && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    setSelectedPosition(target);
                } else {
                    invalidate();
                }
                return true;
            }
            default:
                return true;
        }
    }
}
