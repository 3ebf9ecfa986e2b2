/*
 * Lays out a horizontal pager of document pages built from a PageRepository, where each position
 * is one page that may hold one or two scan files. updateData rebuilds a PageItem list aligned by
 * index with the repository, with null placeholders for pages whose first file has cardType 20.
 * getItemViewType picks one of three layouts: type 3 shows the plain photo fitted to the view,
 * while types 1 and 2 draw a sized card with one or two photo views and an optional watermark from
 * watermarkCache. collectSelectedViews pairs the files of a visible page with their views for
 * callers outside the adapter.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import app.common.ui.DensityUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.views.SimplePhotoView;

import app.util.AppUtils;
import app.common.ui.ScreenUtils;
import ext.ocr.app.base.file.data.PageRepository;
import ext.ocr.app.base.file.ui.adapter.PageClickListener;
import ext.ocr.app.base.file.ui.adapter.WatermarkClickListener;
import ext.ocr.app.base.file.ui.helper.PhotoLayoutHelper;
import ext.ocr.app.base.file.ui.helper.WatermarkCache;
import ext.ocr.app.base.file.ui.page.PageItem;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class A4PagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Same length and order as the repository's pages after updateData; entries are null for
     * cardType 20 pages, and binding stops early on those.
     */
    public List<PageItem> pages = new ArrayList<>();
    public PageRepository pageRepository;
    public Context context;
    public PageActionListener actionListener;
    /**
     * Width is the screen width minus 26dp on each side, and height is 0; for example, a 1080px
     * screen at density 3 gives 1080 - 2 * 78 = 924. Each PageItem receives this size, and type 3
     * photos use the width for a square view.
     */
    public Size pageSize;
    /**
     * May stay null, in which case every card page hides its watermark view.
     */
    public WatermarkCache watermarkCache;


    /**
     * One holder class serves all three layouts; findViewById returns null for an id a layout
     * lacks, which is why callers null-check primaryView and secondaryView.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public SimplePhotoView primaryView;
        public SimplePhotoView secondaryView;
        public ViewGroup cardBackground;
        public ImageView watermarkView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            primaryView = itemView.findViewById(R.id.iv_content);
            secondaryView = itemView.findViewById(R.id.iv_content_2);
            cardBackground = itemView.findViewById(R.id.rl_card_background);
            watermarkView = itemView.findViewById(R.id.img_watermark);

        }
    }

    public A4PagerAdapter(Context context, PageRepository pages) {
        this.context = context;

        int horizontalPadding = DensityUtils.dp2px(26f);
        // pageSize must be set before updateData, because every PageItem built there is given this
        // size.
        pageSize = new Size(ScreenUtils.getScreenWidth() - horizontalPadding * 2, 0);
        updateData(pages);
    }

    /**
     * Only pages whose holder is currently laid out take part; for any other position
     * findViewHolderForAdapterPosition gives no Holder, and nothing is added. The first file goes
     * with primaryView and the second with secondaryView, so both lists grow together and stay
     * index-paired.
     */
    public void collectSelectedViews(int idx, RecyclerView pager, List<ScanFile> filesToCompass, List<SimplePhotoView> views) {
        RecyclerView.ViewHolder vh = pager.findViewHolderForAdapterPosition(idx);
        if (!(vh instanceof Holder)) {
            return;
        }
        Holder holder = (Holder) vh;
        ArrayList<ScanFile> scanFiles = pageRepository.getPageFiles(idx);
        if (scanFiles.size() > 0 && holder.primaryView != null) {
            filesToCompass.add(scanFiles.get(0));
            views.add(holder.primaryView);
        }
        if (scanFiles.size() > 1 && holder.secondaryView != null) {
            filesToCompass.add(scanFiles.get(1));
            views.add(holder.secondaryView);
        }
    }

    public interface PageActionListener {
        void onPageClick(int position);

        void onWatermarkClick(int position);
    }


    public final void bindPhotoView(@NonNull ScanFile scanFile, @Nullable SimplePhotoView photoView, int pageNum, PageItem pageItem) {
        if (photoView == null) {
            return;
        }
        photoView.setOnClickListener(new PageClickListener(this, pageNum));
        // The tag holds this file's layout inside the page, looked up by fileId, and is null if
        // the page item has none for it.
        PageItem.FileLayout layout = pageItem.fileLayouts.get(scanFile.fileId);
        photoView.setTag(layout);
        // Only the rotation applied since the file's initial angle is used; for example, angle 270
        // and initAngle 90 turn the view by 180.
        int deltaAngle = scanFile.angle - scanFile.initAngle;
        PhotoLayoutHelper.rotateView(deltaAngle, photoView);
        Bitmap bitmap = scanFile.tempBitmap;
        // A null tempBitmap leaves the view's current image as it is.
        if (bitmap != null) {
            photoView.setImageBitmap(bitmap);
        }
        photoView.setBaseRotation(scanFile.tempAngle);

    }


    public void updateData(PageRepository repos) {
        // The repository reference is replaced before the loop, so getItemCount and binding read
        // the new data from here on.
        pageRepository = repos;

        pages.clear();

        int pageCount = pageRepository.getPageCount();

        for (int pageNum=0; pageNum < pageCount; ++pageNum) {
            ScanFile scanFile = pageRepository.getPageFile(pageNum);
            int cardType = scanFile.cardType;

            // A null entry keeps pages index-aligned with repository positions, so
            // pages.get(position) still matches.
            if (cardType != 20) {
                pages.add(new PageItem("A4", pageSize, cardType, pageRepository.getPageFiles(pageNum)));
            } else {
                pages.add(null);
            }
        }
        // A full refresh, because every page item was rebuilt.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts come from the repository, not the pages list; both match only after updateData
        // has run for this repository.
        return pageRepository == null ? 0 : pageRepository.getPageCount();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a certificate page with cardType 5 and two files gives type 2, one file
        // gives type 1, and any non-certificate or empty page gives type 3.
        ArrayList<ScanFile> scanFiles = pageRepository.getPageFiles(position);
        if (scanFiles.isEmpty() || !"certificate".equals(scanFiles.get(0).type)) {
            // invalid or normal doc -> type 3 uses normal layout
            return 3;
        }
        if (scanFiles.get(0).cardType == 20) {
            // certificate mode origin single -> layout 3
            return 3;
        }
        // certificate mode -> layout 1 (single) layout 2 (multi)
        return scanFiles.size() > 1 ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ArrayList<ScanFile> scanFiles = pageRepository.getPageFiles(position);
        // A page with no files binds nothing and only logs the error.
        if (scanFiles == null || scanFiles.isEmpty()) {
            LogUtils.log(Log.ERROR, StringUtils.concat("update position =", position, ", scanFiles params error"));
            return;
        }

        Holder h = (Holder)holder;
        // Type 3 pages use only the primary view and skip the page sizing, click and watermark
        // steps below.
        if (h.getItemViewType() == 3 && h.primaryView != null) {
            // 原图展示
            LogUtils.log(
                    3,
                    StringUtils.concat("update origin photo for position: ", position)
            );
            ScanFile scanFile = scanFiles.get(0);
            ImageView originView = h.primaryView;
            Bitmap thumb = scanFile.tempBitmap;
            if (thumb != null) {
                originView.setImageBitmap(thumb);
            }
            h.primaryView.setBaseRotation(scanFile.tempAngle);
            h.primaryView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return;
        }

        if (h.primaryView != null) {
            // Card pages stretch the photo to the view bounds set by the page layout rather than
            // fitting it.
            h.primaryView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        PageItem page = pages.get(position);
        if (page == null) {
            LogUtils.log(
                    6,
                    StringUtils.concat("update position =", position, ", page == null")
            );
            return;
        }

        LogUtils.log(
                3,
                StringUtils.concat("update a4 page for position: ", position)
        );

        // The card background takes the pixel size computed by the PageItem for this page.
        ViewGroup.LayoutParams layoutParams = h.cardBackground.getLayoutParams();
        layoutParams.width = page.width;
        layoutParams.height = page.height;
        h.cardBackground.setLayoutParams(layoutParams);

        h.cardBackground.setOnClickListener(new PageClickListener(this, position));

        ScanFile pageMeta = pageRepository.getPageFile(position);
        if (pageMeta.cardType != 20) {
            // The watermark is looked up by the fileId of the page's first file; a missing cache
            // or entry hides the watermark view.
            Bitmap watermarkBitmap = watermarkCache == null ? null : watermarkCache.watermarks.get(
                    pageRepository.getPageFile(position).fileId
            );
            if (watermarkBitmap == null) {
                h.watermarkView.setVisibility(View.GONE);
            } else {
                h.watermarkView.setVisibility(View.VISIBLE);
                h.watermarkView.setImageBitmap(watermarkBitmap);
                h.watermarkView.setOnClickListener(new WatermarkClickListener(this, position));
            }
        }

        // The primary view always gets the first file; the second file is bound only for the
        // two-file layout.
        bindPhotoView(scanFiles.get(0), h.primaryView, position, page);
        if (h.getItemViewType() == 2 && scanFiles.size() > 1) {
            bindPhotoView(scanFiles.get(1), h.secondaryView, position, page);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1 and 2 use fixed card layouts; every other type falls to the plain photo layout.
        View holder;
        if (viewType == 2) {
            holder = LayoutInflater.from(context).inflate(R.layout.picture_item_a4_pager_multi, parent, false);
        } else if (viewType == 1) {
            holder = LayoutInflater.from(context).inflate(R.layout.picture_item_a4_pager, parent, false);
        } else {
            holder = LayoutInflater.from(context).inflate(R.layout.item_photo_content, parent, false);
            // The plain photo view is made square with the page width, for example 924 x 924 px
            // for the 924 width above.
            View photo = holder.findViewById(R.id.iv_content);
            int photoWid = pageSize.getWidth();
            ViewGroup.LayoutParams params = photo.getLayoutParams();
            params.width = photoWid;
            params.height = photoWid;
            photo.setLayoutParams(params);
        }
        return new Holder(holder);
    }
}
