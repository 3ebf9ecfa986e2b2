/*
 * Shows scanned pages for colour adjustment, one row per ScanFile, each row holding a photo sized
 * from the screen width and rotated by the file's tempAngle. updateData replaces the list and
 * redraws every row, and refreshItem redraws one row. onBindViewHolder sizes the row and sets the
 * rotation. It then either loads the photo at once through loadPhoto or, while photoWidth is zero,
 * posts a bind task to the photo view. The photo comes from the file's temporary bitmap when one
 * is set, and otherwise from its stored path.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import app.common.ui.DensityUtils;
import app.util.AppUtils;
import app.storage.MmkvStore;
import app.util.StringUtils;
import app.bitmap.util.StringImageSource;
import app.bitmap.util.BitmapUtil;
import app.common.ui.ScreenUtils;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import app.share2.ShareHandler;

import java.util.List;

public
class
A4ColorAdjustManyAdapter
extends
A4ColorAdjustAdapter
<A4ColorAdjustManyAdapter.Holder> {
    public List<ScanFile>
    files;
    public
    int
    photoHeight;
    public
    int
    photoWidth;

    @Override
    public void updateData(List<ScanFile> list) {
        this.files = list;
        notifyDataSetChanged();
    }

    @Override
    public
    void
    refreshItem(int position) {
        notifyItemChanged(position);
    }

    @NonNull
    public
    Holder
    createHolder(@NonNull ViewGroup parent) {
        return
        new Holder(LayoutInflater.from(this.context).inflate(R.layout.item_color_adjust_a4_many, parent, false));
    }

    /**
     * The photo box is sized from the screen width minus 16dp of margin on each side; for example,
     * a 1080px screen at density 3 leaves 984px, giving a short side of (int)(0.42907268 × 984) =
     * 422 and a long side of (int)(1.5851852 × 422) = 668.
     */
    public final void loadPhoto(Holder holder, int angle, int position) {
        int margins = DensityUtils.dp2px(16.0f) * 2;
        int shortSide = (int) (0.42907268f * (ScreenUtils.getScreenWidth() - margins));
        int longSide = (int) (1.5851852f * shortSide);
        // Swap width and height when the photo is rotated by 90 or 270 degrees.
        if ((angle / 90) % 2 == 0) {
            // Angles of 0 or 180, and any angle under 90 in magnitude, take this branch; -90 gives
            // (-1) % 2 = -1, so it falls to the swapped branch like 90 and 270.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.photoView.getLayoutParams();
            layoutParams.width = shortSide;
            layoutParams.height = longSide;
            holder.photoView.setLayoutParams(layoutParams);
            LogUtils.log(Log.DEBUG, StringUtils.newBuilder("setBitmapToPhoneView: set photo view width=").append(layoutParams.width).append(", height=").append(layoutParams.height).toString());
        } else {
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) holder.photoView.getLayoutParams();
            layoutParams2.width = longSide;
            layoutParams2.height = shortSide;
            holder.photoView.setLayoutParams(layoutParams2);
            LogUtils.log(Log.DEBUG, StringUtils.newBuilder("setBitmapToPhoneView: set photo view width=").append(layoutParams2.width).append(", height=").append(layoutParams2.height).toString());
        }
        // With no temporary bitmap, the stored path is loaded, wrapped in StringImageSource when
        // BitmapUtil reports it as encrypted; the signature built from the stored glide_cache_key
        // makes Glide treat entries cached under an earlier key as misses.
        if (this.files.get(position).tempBitmap == null) {
            String imagePath = ShareHandler.getFilePath(this.files.get(position));
            Glide.with(this.context).load(BitmapUtil.isEncryptedPath(imagePath) ? new StringImageSource(imagePath) : imagePath).signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key"))).into(holder.photoView);
        } else {
            // A temporary bitmap gets a fresh time-based signature and skips the memory cache, so
            // an edited bitmap is loaded anew on each bind instead of being served from an earlier
            // cached copy.
            Glide.with(this.context).load(this.files.get(position).tempBitmap).signature(new ObjectKey(System.currentTimeMillis())).skipMemoryCache(true).into(holder.photoView);
        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set reports zero rows, so the RecyclerView can be attached before
        // updateData is called.
        List<ScanFile> list = this.files;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Holder itemHolder = (Holder) holder;
        int margins = DensityUtils.dp2px(16.0f) * 2;
        ViewGroup.LayoutParams layoutParams = itemHolder.rootLayout.getLayoutParams();
        // The last row gets a full page height and every other row gets half of it; with 984px of
        // content width, the full height is (int)(1.4142857 × 984) = 1391 and the other rows get
        // 1391 / 2 = 695, because the int cast is applied before the halving.
        if (position == this.files.size() - 1) {
            layoutParams.height = (int) ((1.4142857f * (ScreenUtils.getScreenWidth() - margins)));
        } else {
            layoutParams.height = (int) ((1.4142857f * (ScreenUtils.getScreenWidth() - margins))) / 2;
        }
        itemHolder.rootLayout.setLayoutParams(layoutParams);
        int angle = this.files.get(position).tempAngle;
        LogUtils.log(Log.DEBUG, StringUtils.concat("onBindViewHolder: angle=", angle));
        // Rotation is set on the view itself, while loadPhoto only swaps the layout width and
        // height, so both must use the same angle.
        itemHolder.photoView.setRotation((float) angle);
        // While photoWidth is zero, the load is deferred by posting a task to the photo view's
        // queue, so it runs later on the main thread instead of inside this bind call.
        if (this.photoWidth == 0) {
            itemHolder.photoView.post(new ManyAdapterBindTask(this, itemHolder, angle, position));
        } else {
            loadPhoto(itemHolder, angle, position);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    /**
     * Looks up the row root and the photo image once, when the row is inflated; the item layout
     * must contain both ids.
     */
    public
    class Holder extends RecyclerView.ViewHolder {
        public ImageView
        photoView;
        public LinearLayout
        rootLayout;

        public
        Holder(@NonNull
               View view) {
            super(view);
            this.photoView = (ImageView) view.findViewById(R.id.iv_card_cover1);
            this.rootLayout = (LinearLayout) view.findViewById(R.id.root_layout);
        }
    }
}
