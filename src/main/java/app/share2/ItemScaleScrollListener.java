/*
 * On every scroll callback, after the base class handling, recomputes the vertical scale of each
 * visible child through ScaleHelper.scaleChildren.
 */
package app.share2;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemScaleScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        ScaleHelper.scaleChildren(recyclerView);
    }
}
