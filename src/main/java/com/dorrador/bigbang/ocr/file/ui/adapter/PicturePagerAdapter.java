/*
 * Feeds a RecyclerView of preview pages built from a ScanFileList. setScanFiles turns each file
 * group into a PageItem and, for certificate files, into a CardPage laid out at pageSize, keeping
 * both lists index-aligned and re-adding a trailing add button if one was there. getItemViewType
 * picks one of five layouts from the first file of each group, onCreateViewHolder inflates it, and
 * onBindViewHolder fills it. Doc pages are sized from widthPixels and heightPixels, and A4 pages
 * from the CardPage bounds. Every image is decoded by Glide at original size with caching turned
 * off.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.file.ui.adapter.listener.PhotoViewBindTask;
import app.file.ui.adapter.listener.PicturePagerClickListener;
import app.file.ui.adapter.listener.PicturePagerTapListener;
import app.cardlayout.CardPage;
import app.share2.ThumbnailCache;
import app.common.ui.DensityUtils;
import app.common.ui.ScreenUtils;
import app.util.AppUtils;
import app.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.dorrador.bigbang.ocr.common.model.ScanFileList;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity.PictureEditCallback;
import com.dorrador.bigbang.ocr.file.views.AdjustPhotoView;
import com.dorrador.bigbang.ocr.file.views.SimplePhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多拍相机预览图片适配器，包括 A4图片 和 证照图片
 */
public class PicturePagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Index-aligned with pageItems: it holds the CardPage for a certificate group and null for any
     * other group, so onBindViewHolder can read it by adapter position. The trailing add item has
     * no entry here.
     */
    public List<CardPage> a4Pages = new ArrayList<>();  // pages to store the information for "a4" preview
    /**
     * Width available to a page, which is the screen width minus two 26dp margins; the height is
     * left at 0. It is read when CardPages are built and when origin holders are created.
     */
    public Size pageSize; // record the page size

    /**
     * When set, this must be a PictureEditCallback, because the add button casts it to reach the
     * activity; when it is null, the add button does nothing.
     */
    public EditCallback editCallback;
    public PageClickListener pageListener;

    /**
     * One item per group, plus an optional trailing add-button item; the item count and view types
     * are read from here.
     */
    public List<PageItem> pageItems = new ArrayList<>();

    /**
     * Size of a doc photo before rotation. A value of 0 means the size is not yet known, and
     * binding is then deferred to a posted task; updatePhotoSize swaps the two values for
     * quarter-turned photos.
     */
    public int widthPixels;
    public int heightPixels;

    /**
     * Optional; when set, its bitmaps keyed by file id supply the watermark of A4 pages.
     */
    public ThumbnailCache bitmapCache;
    /**
     * Passed to every doc photo view on bind.
     */
    public int scrollPadding = 0;
    /**
     * Last list given to setScanFiles, reused by updatePageSize to rebuild the pages at a new
     * size.
     */
    public ScanFileList scanFileList;

    public PicturePagerAdapter(Context context) {
        this.context = context;
        // The initial page width uses the real screen width; updatePageSize later replaces it with
        // a scaled width.
        pageSize = new Size(ScreenUtils.getRealScreenWidth() - DensityUtils.dp2px(26) * 2, 0);
    }

    /**
     * When true, the add item is stretched on each bind to the screen width minus two 20dp
     * margins.
     */
    public boolean fullWidthAdd = false;

    /**
     * True only when the last item is the add button; false on an empty list.
     */
    public boolean hasAddItem() {
        int lastIndex = pageItems.size() - 1;
        return lastIndex >= 0 && pageItems.get(lastIndex).isAddButton;
    }

    /**
     * Either a group of scan files shown as one page, or the add button, whose scanFiles stay
     * null.
     */
    public static class PageItem {
        public ArrayList<ScanFile> scanFiles;
        public boolean isAddButton;

        public PageItem(ArrayList<ScanFile> scanFiles) {
            this.scanFiles = scanFiles;
            this.isAddButton = false;
        }

        public PageItem(boolean isAddButton) {
            this.isAddButton = isAddButton;
        }
    }

    /**
     * Holds every view that any page layout may have; findViewById returns null for ids a given
     * layout lacks, so bind code checks for null or relies on the view type.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public AdjustPhotoView docPhotoView;     // special for doc
        public SimplePhotoView photoView;
        public SimplePhotoView secondPhotoView; // second photo view for "a4 multi"
        public ViewGroup cardBackground;
        public ImageView watermark;
        public ImageView deleteIcon;

        public Holder(@NonNull View itemView) {
            super(itemView);

            photoView = itemView.findViewById(R.id.iv_content);
            secondPhotoView = itemView.findViewById(R.id.iv_content_2);
            cardBackground = itemView.findViewById(R.id.rl_card_background);
            watermark = itemView.findViewById(R.id.img_watermark);
            docPhotoView = itemView.findViewById(R.id.iv_doc_content);
            deleteIcon = itemView.findViewById(R.id.delete_icon);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type codes: 10000 is the add button, 0 is a doc page, 3 is a certificate "a4 origin"
        // page (cardType 20), 2 is an A4 page with two or more files, and 1 is an A4 page with
        // one file. Only the first file decides the type, so every non-add item needs a non-empty
        // group.
        PageItem pageItem = pageItems.get(position);
        if (pageItem.isAddButton) {
            return 10000;
        }

        ArrayList<ScanFile> scanFiles = pageItem.scanFiles;

        if (!"certificate".equals(scanFiles.get(0).type)) {
            return 0;
        }

        // for "a4 origin" page
        if (scanFiles.get(0).cardType == 20) {
            return 3;
        }

        // for A4 page, with one or two images
        return scanFiles.size() > 1 ? 2 : 1;
    }

    public static class AddHolder extends RecyclerView.ViewHolder {
        public ViewGroup addLayout;

        public AddHolder(@NonNull View itemView) {
            super(itemView);
            addLayout = itemView.findViewById(R.id.add_layout);
        }
    }

    /**
     * Example: a portrait phone uses 0.9 × screen width, so a 1080px screen yields 972px before
     * the two 26dp margins are taken off; a portrait tablet uses 0.75, and landscape uses the full
     * width. Only a scan view rebuilds its pages now, and that rebuild needs an earlier
     * setScanFiles call because it reuses scanFileList. Otherwise the new size takes effect on the
     * next setScanFiles call.
     */
    public void updatePageSize(boolean isScanView, boolean isPortrait, boolean isPad) {
        float scaleRatio = isPortrait ? (isPad ? 0.75f : 0.9f) : 1.0f;
        int length = (int) (scaleRatio * AppUtils.getScreenWidth(context));

        pageSize = new Size(length - DensityUtils.dp2px(26) * 2, 0);

        if (isScanView) {
            setScanFiles(scanFileList);
        }
    }

    public void setScanFiles(ScanFileList scanFiles) {
        // Read before the lists are cleared, so that an existing add button is put back at the end
        // after the rebuild.
        boolean hasAddItem = hasAddItem();
        pageItems.clear();
        a4Pages.clear();

        this.scanFileList = scanFiles;

        int length = scanFiles.size();
        for (int i = 0; i < length; ++i) {
            ScanFile scanFile = scanFiles.getItem(i);

            // A CardPage is built only for certificate files; other groups get a null placeholder
            // so that a4Pages stays index-aligned with pageItems.
            if (AppUtils.isCertificateFile(scanFile)) {
                CardPage page = new CardPage("A4", pageSize, scanFile.cardType, scanFiles.get(i));
                a4Pages.add(page);
            } else {
                a4Pages.add(null);
            }

            pageItems.add(new PageItem(scanFiles.get(i)));
        }

        if (hasAddItem) {
            pageItems.add(new PageItem(true));
        }

        // The whole list is redrawn, because the item count, view types and CardPages may all
        // change.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return pageItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The add item is handled first and returns early, since it has no scanFiles and no
        // CardPage.
        if (holder.getItemViewType() == 10000) {
            AddHolder addHolder = (AddHolder) holder;
            if (fullWidthAdd) {
                ViewGroup.LayoutParams lp1 = addHolder.itemView.getLayoutParams();
                lp1.width = AppUtils.getScreenWidth(context) - DensityUtils.dp2px(20) * 2;
                addHolder.itemView.setLayoutParams(lp1);
            }
            addHolder.addLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editCallback != null) {
                        // This cast fails for any EditCallback that is not a PictureEditCallback.
                        PictureEditCallback callback = ((PictureEditCallback) editCallback);
                        callback.activity.addPage();
                    }
                }
            });
            return;
        }


        ArrayList<ScanFile> scanFiles = pageItems.get(position).scanFiles;
        // A non-add item with a null or empty group is logged and left unbound.
        if (scanFiles == null || scanFiles.isEmpty()) {
            LogUtils.logTagged(Log.ERROR, "PicturePagerAdapter", "update position =" + position + ", scanFiles params error");
            return;
        }

        Holder holderview = (Holder) holder;
        int type = holderview.getItemViewType();
        if (type != 0) {
            if (type == 1 || type == 2) {
                // Read at the same position as pageItems; null means the group was not a
                // certificate file, and the page is then left unbound.
                CardPage page = a4Pages.get(position);

                if (page == null) {
                    LogUtils.logTagged(Log.ERROR, "PicturePagerAdapter", "update position =" + position + ", page == null");
                    return;
                }

                StringUtils.log("update a4 page for position: ", position, 4, "PicturePagerAdapter");

                // The card background takes the size computed by the CardPage, so a recycled
                // holder is resized for each page.
                ViewGroup.LayoutParams lp = holderview.cardBackground.getLayoutParams();
                lp.width = page.width;
                lp.height = page.height;
                holderview.cardBackground.setLayoutParams(lp);

                ScanFile scanFile = scanFiles.get(0);
                Bitmap bitmap = null;

                if (bitmapCache != null) {
                    bitmap = bitmapCache.bitmaps.get(scanFile.fileId);
                }

                // Visibility is set in both branches so that a recycled holder does not keep a
                // previous page's watermark.
                if (bitmap == null) {
                    holderview.watermark.setVisibility(View.GONE);
                } else {
                    holderview.watermark.setVisibility(View.VISIBLE);
                    holderview.watermark.setImageBitmap(bitmap);
                }

                // The first file fills the main photo view; a second file goes to the second view,
                // which only the multi layout has.
                layoutA4Photo(scanFiles.get(0), holderview.photoView, page);

                if (type == 2) {
                    if (scanFiles.size() > 1) {
                        layoutA4Photo(scanFiles.get(1), holderview.secondPhotoView, page);
                    }
                }

                holderview.deleteIcon.setOnClickListener(new PicturePagerTapListener(this, position));
            } else if (type == 3) { // origin
                LogUtils.logTagged(Log.INFO, "PicturePagerAdapter", "update origin photo for position: " + position);

                ScanFile scanFile = scanFiles.get(0);
                // Origin photos keep their aspect ratio inside the square view created in
                // onCreateViewHolder and are turned by the file's temporary angle.
                holderview.photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                holderview.photoView.setRotation(scanFile.tempAngle);

                setCardPhoto(scanFile, holderview.photoView);
                holderview.deleteIcon.setOnClickListener(new PicturePagerClickListener(this, position));
            }
        } else { // doc
            LogUtils.logTagged(Log.INFO, "PicturePagerAdapter", "update doc page for position: " + position);

            // Rotation is set before loading, because setBitmapToPhoneView sizes the view from its
            // current rotation.
            ScanFile scanFile = scanFiles.get(0);
            if (holderview.docPhotoView != null) {
                holderview.docPhotoView.setZoomable(true);
                holderview.docPhotoView.setRotation(scanFile.tempAngle);
                holderview.docPhotoView.updateScrollPadding(scrollPadding);

                // A widthPixels of 0 means the doc size is not yet known, so binding waits for a
                // task posted to the view's message queue.
                if (widthPixels == 0) {
                    holderview.docPhotoView.post(new PhotoViewBindTask(this, holderview.docPhotoView, scanFile));
                } else {
                    setBitmapToPhoneView(holderview.docPhotoView, scanFile);
                }
            }
        }
    }


    /**
     * Decodes the temporary bytes at original size with memory and disk caching off, so each call
     * shows the current bytes; the target then applies the file's temporary angle as the base
     * rotation. A null view or null bytes are only logged.
     */
    public final void setCardPhoto(@NonNull ScanFile scanFile, SimplePhotoView imageView) {
        if (imageView != null && scanFile.tempBitmapBytes != null) {
            Glide.with(context)
                    .load(scanFile.tempBitmapBytes)
                    .skipMemoryCache(true)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new RotatedDrawableTarget(imageView, scanFile.tempAngle));
        } else {
            LogUtils.logTagged(Log.ERROR, "PicturePagerAdapter", "setCardPhotoView with null photoView or null bitmap bytes");
        }
    }


    /**
     * 绘制图片
     */
    public final void layoutA4Photo(ScanFile scanFile, SimplePhotoView imageView, CardPage page) {
        if (imageView == null) {
            return;
        }

        // The file's bounds in the CardPage become the view tag. A file without bounds leaves the
        // tag null and the layout unchanged, but the photo still loads.
        imageView.setTag(page.boundsByFileId.get(scanFile.fileId));

        // Rotation since the file's initial angle, in degrees.
        int rotation = (scanFile.angle - scanFile.initAngle);
        Object tag = imageView.getTag();

        if (tag instanceof CardPage.CardBounds) {
            CardPage.CardBounds bounds = (CardPage.CardBounds) tag;

            int originalWidth = bounds.width;
            int originalHeight = bounds.height;
            // Centre of the current frame, left + frameWidth / 2, written as a single sum.
            int originX = (bounds.frameWidth + bounds.left + bounds.left) / 2;
            int originY = (bounds.frameHeight + bounds.top + bounds.top) / 2;

            // Even quarter turns keep the bounds' width and height, and odd ones swap them;
            // integer division also treats -90 as odd. Example: bounds of 400×300 at left 100,
            // with frame width 400 and rotation 90, give centre x 300, a 300×400 frame and a new
            // left of 150.
            if (((rotation / 90) % 2) == 0) {
                bounds.frameWidth = originalWidth;
                bounds.frameHeight = originalHeight;
            } else {
                bounds.frameWidth = originalHeight;
                bounds.frameHeight = originalWidth;
            }

            // Writes back into the shared bounds, so the CardPage keeps the rotated frame, and a
            // repeat call with the same rotation keeps the same centre.
            bounds.left = originX - bounds.frameWidth / 2;
            bounds.top = originY - bounds.frameHeight / 2;
            // Assumes the photo view sits in an AbsoluteLayout; the cast fails otherwise.
            AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) imageView.getLayoutParams();

            lp.width = bounds.frameWidth;
            lp.height = bounds.frameHeight;
            lp.x = bounds.left;
            lp.y = bounds.top;
            imageView.setLayoutParams(lp);
        }

        // FIT_XY stretches the image to fill the frame computed above.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        setCardPhoto(scanFile, imageView);
    }

    /**
     * Sets the doc view to widthPixels × heightPixels, swapping the two unless the rotation is an
     * exact multiple of 180 degrees. For example, 90 gives 1 % 2 = 1 and swaps, while 180 gives 0
     * and keeps them. Relies on the view's parent being a RelativeLayout.
     */
    public void updatePhotoSize(AdjustPhotoView imageView) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        if (((imageView.getRotation() / 90.0f) % 2.0f) == 0.0f) {
            params.width = widthPixels;
            params.height = heightPixels;
        } else {
            params.width = heightPixels;
            params.height = widthPixels;
        }

        imageView.setLayoutParams(params);
    }

    /**
     * Resizes the view for its rotation first, then loads the temporary bytes at original size
     * with both caches off; null bytes are logged and nothing is loaded.
     */
    public void setBitmapToPhoneView(@NonNull AdjustPhotoView imageView, @NonNull ScanFile scanFile) {
        if (scanFile.tempBitmapBytes == null) {
            LogUtils.logTagged(Log.ERROR, "PicturePagerAdapter", "setBitmapToPhoneView with null bitmap bytes");
            return;
        }

        updatePhotoSize(imageView);
        Glide.with(context)
                .load(scanFile.tempBitmapBytes)
                .skipMemoryCache(true)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    public interface PageClickListener {
        void onPageClick(int position);
    }

    public interface EditCallback {

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type inflates its own layout; any type not listed, including 0, falls through
        // to the doc photo layout.
        if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.picture_item_a4_pager_multi, parent, false);
            return new Holder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.picture_item_a4_pager, parent, false);
            return new Holder(view);
        } else if (viewType == 3) { // origin
            View view = LayoutInflater.from(context).inflate(R.layout.picture_item_origin_card, parent, false);

            // Origin images are made square at the page width here, and only when the holder is
            // created.
            View imageView = view.findViewById(R.id.iv_content);
            int width = pageSize.getWidth();
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.width = width;
            lp.height = width;
            imageView.setLayoutParams(lp);

            return new Holder(view);
        } else if (viewType == 10000) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_picture_edit_add, parent, false);
            return new AddHolder(view);
        }

        // default scan picture view
        View view = LayoutInflater.from(context).inflate(R.layout.picture_item_photo_content, parent, false);
        return new Holder(view);
    }

    /**
     * Glide target that applies a base rotation once the drawable is in the view.
     */
    public static final class RotatedDrawableTarget extends DrawableImageViewTarget {
        public final SimplePhotoView view;
        public final int rotation;

        private RotatedDrawableTarget(SimplePhotoView view, int rotation) {
            super(view);
            this.view = view;
            this.rotation = rotation;
        }

        /**
         * 图片设置后应用原始旋转角度
         */
        @Override
        public void setResource(@Nullable Drawable resource) {
            // The base rotation is applied after the drawable is set, so it acts on the newly
            // loaded image.
            super.setResource(resource);
            view.setBaseRotation(rotation);
        }
    }
}
