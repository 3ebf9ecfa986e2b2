/*
 * Adds horizontal spacing only before the first item and after the last item of a RecyclerView,
 * with zero for the items between. In centering mode, the edge offset comes from measuring the
 * item against the screen width given by AppUtils, placing it about centered, less 12dp and
 * another 20dp when hasExtraEdge is set. Otherwise a fixed 20dp is used.
 */
package com.dorrador.bigbang.ocr.file.ui.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.DensityUtils;
import app.util.AppUtils;

import com.vivo.responsivecore.DeviceInfo;

public class GalleryBorderDecoration extends RecyclerView.ItemDecoration{
    public boolean centerItems;
    public boolean hasExtraEdge;
    public int containerWidth;

    public GalleryBorderDecoration(boolean centerItems, boolean hasExtraEdge, DeviceInfo deviceInfo) {
        this.centerItems = centerItems;
        this.hasExtraEdge = hasExtraEdge;
        this.containerWidth = AppUtils.getFoldableScreenWidth(deviceInfo);
    }
    /**
     * Measures the item on every call, with a width spec built from containerWidth and the layout
     * manager's width mode. For example, container 1080, item 600 and 12dp equal to 36px give 240
     * minus 36, which is 204. With the extra edge, another 60 is subtracted, giving 144.
     */
    public final int  getEdgeOffset(RecyclerView rv, View itemView){
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        int widthUsed = containerWidth;
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        int childWidthSpec = RecyclerView.LayoutManager.getChildMeasureSpec(
                widthUsed, lm.getWidthMode(),0, lp.width, lm.canScrollHorizontally());
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        itemView.measure(childWidthSpec, heightSpec);
        int itemWidth = itemView.getMeasuredWidth();
        int result=(containerWidth - itemWidth)/2 - DensityUtils.dp2px(12.0f);
        if (centerItems && hasExtraEdge){
            result-=DensityUtils.dp2px(20.0f);
        }
        return result;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With a single item, index 0 matches the first branch, so that item gets only the leading
        // offset.
        int index=parent.getChildAdapterPosition(view);
        //item count
        int itemCount = parent.getAdapter().getItemCount();
        if (index==0){
            if (centerItems){
                outRect.set(getEdgeOffset(parent,view), 0, 0, 0);
            }else {
                outRect.set(DensityUtils.dp2px(20.0f), 0, 0, 0);
            }
        }else if(index==itemCount-1){
            if (centerItems){
                outRect.set(0,0, getEdgeOffset(parent,view),0);
            }else {
                outRect.set(0,0,DensityUtils.dp2px(20.0f),0);
            }
        }else {
            outRect.set(0,0,0,0);
        }
    }
}
