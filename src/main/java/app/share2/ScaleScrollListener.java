/*
 * Behaves the same as ItemScaleScrollListener: on each scroll callback, ScaleHelper recomputes the
 * vertical scale of every visible child.
 */
package app.share2;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

// 所有item缩放监听器
public final class ScaleScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        ScaleHelper.scaleChildren(recyclerView);
    }
}
