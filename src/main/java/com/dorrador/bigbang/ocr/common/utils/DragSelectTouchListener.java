/*
 * Lets a user select a run of RecyclerView items by dragging, and scrolls the list automatically
 * when the finger nears its top or bottom. onInterceptTouchEvent claims a gesture once its motion
 * is mainly horizontal. onTouchEvent then anchors on the first item touched and follows the item
 * under the finger, and updateSelection tells the RangeSelector only which ends of the range
 * changed. Near an edge, autoScrollRunnable runs on every animation frame, scrolling the list and
 * extending the selection from the last touch point. reset clears this shared state on touch down,
 * lift and cancel.
 */
package com.dorrador.bigbang.ocr.common.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ScrollerCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.DensityUtils;

public class DragSelectTouchListener implements RecyclerView.OnItemTouchListener {

    /**
     * Adapter position under the finger, or -1 when no drag is active.
     */
    public int currentPosition;

    /**
     * Inclusive range last reported to the selector; it is -1 until a drag starts.
     */
    public int selectionStart;

    public int selectionEnd;

    /**
     * Notified when a tap without movement lands on no item.
     */
    public OutsideTouchListener outsideTouchListener;

    /**
     * These flags are set while an auto-scroll runs in that direction. They stop onTouchEvent from
     * restarting it and from hit-testing items itself.
     */
    public boolean autoScrollUp;

    public boolean autoScrollDown;

    /**
     * Last finger point inside or past a hotspot; Float.MIN_VALUE means none, and in that case the
     * runnable leaves the selection alone.
     */
    public float lastTouchX;

    public float lastTouchY;

    public float scrollFraction;

    /**
     * Hotspot bounds, recomputed from the list height on each intercepted event that is not
     * claimed.
     */
    public int bottomHotspotStart;

    public int topHotspotEnd;

    public int topEdge;

    public int bottomEdge;

    /**
     * Pixels to scroll per frame, negative for upward; the runnable clamps it to plus or minus
     * maxScrollStep.
     */
    public int scrollStep;

    public ScrollerCompat scroller;

    /**
     * Item where the drag began; the range always runs from the anchor to currentPosition.
     */
    public int anchorPosition;

    /**
     * Set in onInterceptTouchEvent; auto-scroll does nothing until it is set.
     */
    public RecyclerView recyclerView;

    public int maxScrollStep = 16;

    /**
     * 56 times DensityUtils.getDensityScale(), truncated; for example, a scale of 3 gives 168 px
     * hotspots.
     */
    public int hotspotHeight = (int) (56 * DensityUtils.getDensityScale());

    /**
     * These allow full-speed scrolling when the finger is beyond the top or bottom edge.
     */
    public boolean scrollAboveEnabled = true;

    public boolean scrollBelowEnabled = true;

    public int downX;

    public int downY;

    public int prevX;

    public int prevY;

    public boolean hasMoved = false;

    public RangeSelector rangeSelector;

    public DragSelectTouchListener() {
        reset();
    }


    /**
     * Builds the range min(anchor, current) to max and reports only the difference from the last
     * range. For example, with the anchor at 5, going from 5..7 to 2..5 selects 2..4 and clears
     * 6..7. It does nothing while no anchor is set.
     */
    public final void updateSelection() {
        if (rangeSelector == null) return;
        if (anchorPosition == -1 || currentPosition == -1) return;
        int start = Math.min(anchorPosition, currentPosition);
        int end = Math.max(anchorPosition, currentPosition);
        if (selectionStart == -1 || selectionEnd == -1) {

            if (end - start == 1) {
                rangeSelector.selectRange(start, start, true);
            } else {
                rangeSelector.selectRange(start, end, true);
            }
        } else {
            if (start > selectionStart) {
                rangeSelector.selectRange(selectionStart, start - 1, false);
            } else if (start < selectionStart) {
                rangeSelector.selectRange(start, selectionStart - 1, true);
            }

            if (end > selectionEnd) {
                rangeSelector.selectRange(selectionEnd + 1, end, true);
            } else if (end < selectionEnd) {
                rangeSelector.selectRange(end + 1, selectionEnd, false);
            }
        }
        selectionStart = start;
        selectionEnd = end;
    }


    /**
     * Reports onDragEnded with currentPosition, which may be -1, to a DragSelectCallbacks
     * selector, then clears positions, direction flags and the last touch point and stops
     * auto-scroll. It runs on every touch down too, so the selector also hears onDragEnded there.
     */
    public final void reset() {
        if (rangeSelector != null && rangeSelector instanceof DragSelectCallbacks) {
            ((DragSelectCallbacks) rangeSelector).onDragEnded(currentPosition);
        }
        anchorPosition = -1;
        currentPosition = -1;
        selectionStart = -1;
        selectionEnd = -1;
        autoScrollUp = false;
        autoScrollDown = false;
        lastTouchX = Float.MIN_VALUE;
        lastTouchY = Float.MIN_VALUE;
        stopAutoScroll();
    }

    /**
     * The scroller serves only as a frame clock: a linear run of 5000 px over 100 seconds keeps
     * computeScrollOffset true, while scrollStep sets the actual distance. A new run starts only
     * when none is in progress, and any queued runnable is removed first so the loop is not posted
     * twice.
     */
    public void startAutoScroll() {
        if (recyclerView == null) return;
        final Context context = recyclerView.getContext();
        if (scroller == null) {
            scroller = ScrollerCompat.create(context, new LinearInterpolator());
        }
        if (scroller.isFinished()) {
            recyclerView.removeCallbacks(autoScrollRunnable);
            scroller.startScroll(0, scroller.getCurrY(), 0, 5000, 100000);
            ViewCompat.postOnAnimation(recyclerView, autoScrollRunnable);
        }
    }

    /**
     * Aborting the scroller makes the next runnable pass stop reposting itself, and removing the
     * callback drops a pass that is already queued.
     */
    public void stopAutoScroll() {
        if (scroller != null && !scroller.isFinished()) {
            recyclerView.removeCallbacks(autoScrollRunnable);
            scroller.abortAnimation();
        }
    }

    public Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (scroller != null && scroller.computeScrollOffset()) {
                // For example, a scrollStep of -20 with maxScrollStep 16 scrolls -16.
                final int amount = scrollStep > 0 ?
                        Math.min(scrollStep, maxScrollStep) : Math.max(scrollStep, -maxScrollStep);
                recyclerView.scrollBy(0, amount);
                // Scrolling moves new items under a finger that has not moved, so the item under
                // the last touch point is read again and the selection extended without a touch
                // event.
                if (lastTouchX != Float.MIN_VALUE && lastTouchY != Float.MIN_VALUE) {
                    View child = recyclerView.findChildViewUnder(lastTouchX, lastTouchY);
                    if (child != null) {
                        int newPosition = recyclerView.getChildAdapterPosition(child);
                        if (newPosition != RecyclerView.NO_POSITION && currentPosition != newPosition) {
                            currentPosition = newPosition;
                            updateSelection();
                        }
                    }
                }
                // It reposts every frame until the scroller finishes or is aborted.
                ViewCompat.postOnAnimation(recyclerView, autoScrollRunnable);
            }
        }
    };

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // With an empty adapter the gesture passes through, and no state or geometry is updated.
        if (rv.getAdapter().getItemCount() == 0) {
            return false;
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hasMoved = false;
                downX = (int) e.getX();
                downY = (int) e.getY();
                // Clears any earlier drag so the next move picks a fresh anchor.
                reset();
                break;
            case MotionEvent.ACTION_MOVE:
                hasMoved = true;
                int x = (int) e.getX();
                int y = (int) e.getY();
                int diffX = Math.abs(x - downX);
                int diffY = Math.abs(y - downY);
                int prevDiffX = Math.abs(x - prevX);
                int prevDiffY = Math.abs(y - prevY);

                // mostly horizontal movement: take over the touch stream
                if (diffX > diffY && prevDiffX > prevDiffY) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap, meaning down then up with no move, on empty space reports an outside
                // touch.
                if (!hasMoved) {
                    View child = rv.findChildViewUnder((int) e.getX(), (int) e.getY());
                    if (child == null && outsideTouchListener != null) {
                        outsideTouchListener.onOutsideTouch();
                    }
                }
                break;
        }
        prevX = (int) e.getX();
        prevY = (int) e.getY();
        recyclerView = rv;
        // For a 1000 px list with 168 px hotspots, the top hotspot spans 0..168 and the bottom one
        // 832..1000.
        int parentHeight = rv.getHeight();
        topEdge = 0;
        topHotspotEnd = topEdge + hotspotHeight;
        bottomEdge = parentHeight + 0;
        bottomHotspotStart = bottomEdge - hotspotHeight;
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:

                // While auto-scrolling, the runnable tracks the item under the finger instead.
                if (!autoScrollUp && !autoScrollDown) {
                    View child = rv.findChildViewUnder((int) e.getX(), (int) e.getY());
                    if (child != null) {
                        int position = rv.getChildAdapterPosition(child);
                        // The first item hit becomes the anchor and a one-item range;
                        // onDragStarted is reported, and the edge checks are skipped for this
                        // event.
                        if (position != RecyclerView.NO_POSITION && anchorPosition == -1) {

                            anchorPosition = position;
                            currentPosition = position;
                            selectionStart = position;
                            selectionEnd = position;
                            if (rangeSelector != null && rangeSelector instanceof DragSelectCallbacks) {
                                ((DragSelectCallbacks) rangeSelector).onDragStarted(position);
                            }
                            return;
                        } else if (position != RecyclerView.NO_POSITION && currentPosition != position) {

                            currentPosition = position;
                            updateSelection();
                        }
                    }
                }

                // Inside a hotspot, speed grows toward the edge.
                if ((int) e.getY() >= topEdge && (int) e.getY() <= topHotspotEnd) {

                    lastTouchX = e.getX();
                    lastTouchY = e.getY();
                    // For example, with a 0..168 hotspot and y of 42, the fraction is (168 - 42) /
                    // 168 = 0.75, so the step is (int)(16 * 0.75 * -1) = -12 px per frame.
                    scrollFraction = ((float) (topHotspotEnd - topEdge) - (float) ((int) e.getY() - topEdge)) / (float) (topHotspotEnd - topEdge);
                    scrollStep = (int) ((float) maxScrollStep * scrollFraction * -1);
                    if (!autoScrollUp) {
                        autoScrollUp = true;
                        startAutoScroll();
                    }

                } else if (scrollAboveEnabled && (int) e.getY() < topEdge) {

                    lastTouchX = e.getX();
                    lastTouchY = e.getY();
                    scrollStep = -1 * maxScrollStep;
                    if (!autoScrollUp) {
                        autoScrollUp = true;
                        startAutoScroll();
                    }

                } else if ((int) e.getY() >= bottomHotspotStart && (int) e.getY() <= bottomEdge) {

                    lastTouchX = e.getX();
                    lastTouchY = e.getY();
                    // For example, with a 832..1000 hotspot and y of 916, the fraction is 84 / 168
                    // = 0.5, so the step is 8 px per frame.
                    scrollFraction = ((float) ((int) e.getY() - bottomHotspotStart)) / (float) (bottomEdge - bottomHotspotStart);
                    scrollStep = (int) ((float) maxScrollStep * scrollFraction);
                    if (!autoScrollDown) {
                        autoScrollDown = true;
                        startAutoScroll();
                    }

                } else if (scrollBelowEnabled && (int) e.getY() > bottomEdge) {
                    lastTouchX = e.getX();
                    lastTouchY = e.getY();
                    scrollStep = maxScrollStep;
                    if (!autoScrollDown) {
                        autoScrollDown = true;
                        startAutoScroll();
                    }

                } else {

                    // In the middle band, auto-scroll stops and the last point is cleared, so the
                    // runnable no longer changes the selection.
                    autoScrollDown = false;
                    autoScrollUp = false;
                    lastTouchX = Float.MIN_VALUE;
                    lastTouchY = Float.MIN_VALUE;
                    stopAutoScroll();
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger or a cancelled gesture ends the drag and reports onDragEnded.
                reset();
                break;
        }
    }

    /**
     * Requests from children to block interception are ignored.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    /**
     * Receives inclusive adapter ranges to select (true) or clear (false).
     */
    public interface RangeSelector {

        void selectRange(int start, int end, boolean selected);
    }

    /**
     * The listener tests for this with instanceof, so a plain RangeSelector works too and only
     * misses the start and end reports.
     */
    public interface DragSelectCallbacks extends RangeSelector {

        void onDragStarted(int position);
        void onDragEnded(int position);
    }

    public interface OutsideTouchListener {

        void onOutsideTouch();
    }


}
