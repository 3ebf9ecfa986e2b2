/*
 * Scrolls the crop RecyclerView to the controller's current page after a global layout pass and
 * schedules the item scale effect, then unregisters itself, so each registration runs once.
 */
package app.edit.recognize;

import android.view.ViewTreeObserver;

import app.share2.ScaleHelper;

/**
 * 裁剪 RecyclerView 布局完成监听
 * 用于在 View 首次布局后滚动到当前页面
 */
public class CropLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final RecognizeCropController controller;

    public CropLayoutListener(RecognizeCropController controller) {
        this.controller = controller;
    }

    @Override
    public void onGlobalLayout() {
        controller.recyclerView.scrollToPosition(controller.currentIndex);
        ScaleHelper.scheduleScale(controller.recyclerView);
        // Without this removal every later layout pass would scroll back to currentIndex.
        controller.recyclerView
                .getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);
    }
}
