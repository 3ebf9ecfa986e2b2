/*
 * Shows scanned pages in a RecyclerView, with an optional "add page" tile kept as the last row.
 * Each ListItem is either a page (type 2) or the add tile (type 1), and getItemViewType picks the
 * layout from that type. Binding a page row sets its rotation and which views are visible, then
 * calls bindPhotoView. That call is posted until photoWidth is known. bindPhotoView sizes the
 * photo view, loads the page image and the crop image through Glide, and restores crop points from
 * the page's JSON cropCoords. Crop drags are sent back through the activity's CropController. Both
 * listeners are cast to concrete classes, so they must be ColorAdjustAddListener and
 * ColorAdjustCropListener instances.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.activity.ColorAdjustActivity;
import com.dorrador.bigbang.ocr.file.ui.controller.CropController;
import com.dorrador.bigbang.ocr.file.ui.holder.ColorAdjustAddHolder;
import com.dorrador.bigbang.ocr.file.ui.holder.ColorAdjustHolder;
import com.dorrador.bigbang.ocr.common.ui.views.CropImageView;

import com.google.gson.Gson;
import app.util.AppUtils;
import app.storage.MmkvStore;
import app.common.ui.DensityUtils;
import app.util.StringUtils;
import app.bitmap.util.StringImageSource;
import app.fileops.VCodeTracker;
import base.ocr.app.core.common.helper.ViewUtils;
import app.bitmap.util.BitmapUtil;
import com.dorrador.bigbang.ocr.file.CropConstants;
import com.dorrador.bigbang.ocr.file.model.CropInfo;
import ext.ocr.app.module.file.ui.action.ColorAdjustAddListener;
import ext.ocr.app.module.file.ui.action.ColorAdjustCropListener;
import ext.ocr.app.module.file.ui.action.DeleteDialogListener;
import ext.ocr.app.module.file.ui.action.DialogStyle;
import ext.ocr.app.module.file.ui.action.PendingAddAction;
import com.dorrador.bigbang.ocr.file.ui.presenter.ColorAdjustPresenter;
import ext.ocr.app.module.file.ui.task.PhotoViewPostRunnable;
import app.folder.FolderListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ColorAdjustAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order; when the add tile is present it is the last entry. Stays null until
     * the first setData, and getItemCount reports 0 while it is null.
     */
    public List<ListItem> items;
    /**
     * Target size of the photo view in the unrotated orientation; 0 means not yet measured, which
     * makes onBindViewHolder defer binding by posting it.
     */
    public int photoWidth;
    public int photoHeight;
    public Context context;
    /**
     * Gson instance used only to read and write the crop-coordinate JSON held in
     * ScanFile.cropCoords.
     */
    public Gson cropCache = new Gson();
    public CropListener cropListener;
    public AddListener addListener;
    /**
     * When true, page rows show the crop view in place of the photo and hide the delete button,
     * whatever the other two flags say.
     */
    public boolean previewMode = false;
    public boolean hideSelectView = false;
    public boolean hideActionView = false;

    public interface CropListener {
    }

    public interface AddListener {
    }

    /**
     * A page row holds its ScanFile and has type 2; the no-argument form is the add tile, with
     * type 1 and a null scanFile.
     */
    public class ListItem {
        public ScanFile scanFile;
        public int type = 2;

        public ListItem(ScanFile scanFile) {
            this.scanFile = scanFile;
        }

        public ListItem() {
            type = 1;
        }
    }

    public ColorAdjustAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 is the add tile; every other view type gets the page layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_color_adjust_add, parent, false);
            RecyclerView.ViewHolder holder = new ColorAdjustAddHolder(view);
            return holder;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_color_adjust_2, parent, false);
            RecyclerView.ViewHolder holder = new ColorAdjustHolder(view);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The add tile sets the entry and page-source markers, asks the presenter to add a page
        // for the activity's current files, and leaves a PendingAddAction on the activity to
        // finish the add later.
        if(holder.getItemViewType() == 1) {
            ((ColorAdjustAddHolder)holder).addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(addListener != null) {
                        ColorAdjustAddListener listener = (ColorAdjustAddListener) addListener;
                        DensityUtils.entry = "1";
                        DensityUtils.setPageSource("4");
                        ColorAdjustActivity activity = listener.activity;
                        ((ColorAdjustPresenter) activity.presenter).onAddPage(activity.scanFiles);
                        listener.activity.pendingAction = new PendingAddAction(listener);
                    }
                }
            });
        }else {
            ColorAdjustHolder colorHolder = (ColorAdjustHolder) holder;
            // tempAngle is the page's working rotation; it rotates the photo view here and picks
            // the size swap in bindPhotoView.
            int angle = items.get(position).scanFile.tempAngle;
            LogUtils.log(Log.DEBUG, "onBindViewHolder: angle=" + angle);
            colorHolder.photoView.setRotation(angle);
            if(previewMode) {
                if (colorHolder.cropView != null) {
                    colorHolder.cropView.setVisibility(View.VISIBLE);
                }
                if (colorHolder.photoView != null) {
                    colorHolder.photoView.setVisibility(View.INVISIBLE);
                }
                if (colorHolder.deleteView != null) {
                    colorHolder.deleteView.setVisibility(View.INVISIBLE);
                }
            }else {
                if (colorHolder.cropView != null) {
                    colorHolder.cropView.setVisibility(View.INVISIBLE);
                }
                if (colorHolder.photoView != null) {
                    colorHolder.photoView.setVisibility(View.VISIBLE);
                }
                // Outside preview, hideActionView hides delete outright; otherwise hideSelectView
                // decides.
                if(hideActionView) {
                    if (colorHolder.deleteView != null) {
                        colorHolder.deleteView.setVisibility(View.INVISIBLE);
                    }
                }else {
                    if (colorHolder.deleteView != null) {
                        colorHolder.deleteView.setVisibility(hideSelectView ? View.INVISIBLE : View.VISIBLE);
                    }
                }
            }
            if (photoWidth == 0) {
                // 尚未布局时，等布局完成后再绑定
                colorHolder.photoView.post(new PhotoViewPostRunnable(this, colorHolder, angle, position));
            } else {
                bindPhotoView(colorHolder, angle, position);
            }

            // Delete logs a tap event and closes any dialog already showing, so only one confirm
            // dialog exists at a time. It then shows a confirm whose message depends on whether
            // more than one page remains. DeleteDialogListener handles the answer.
            colorHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addListener != null) {
                        ColorAdjustAddListener listener = (ColorAdjustAddListener) addListener;
                        VCodeTracker.INSTANCE.reportTapExtras("recpro_delete", listener.activity.buildShotModeParams());
                        ColorAdjustActivity activity = listener.activity;
                        Dialog dialog = activity.alertDialog;
                        if (dialog != null && dialog.isShowing()) {
                            activity.alertDialog.dismiss();
                        }
                        (activity.alertDialog = AppUtils.createConfirmDialog(activity,
                                activity.getString(activity.scanFiles.size() > 1 ? R.string.color_delete_dialog_msg
                                        : R.string.color_delete_last_one_dialog_msg), activity.getString(R.string.cancel),
                                activity.getString(R.string.sure), 1, DialogStyle.INSTANCE, new DeleteDialogListener(activity))).show();
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the rows from data and keeps the add tile only if it was there before. For example,
     * rows [A, B, add] with data [C] become [C, add]. On the first call the list is new and empty,
     * so no tile is added.
     */
    public void setData(List<ScanFile> data) {
        if (items == null) {
            items = new ArrayList<>(10);
        }
        // Must be read before clear, because hasAddItem looks at the current last row.
        boolean isAdd = hasAddItem();
        items.clear();
        for (ScanFile file : data) {
            items.add(new ListItem(file));
        }
        if (isAdd) {
            items.add(new ListItem());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or a null row falls back to type 1, the add tile.
        if (items != null && items.get(position) != null) {
            if (items.get(position).type != 1) {
                return 2;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Looks only at the last row; an empty list gives false.
     */
    public boolean hasAddItem() {
        int last = items.size() - 1;
        if (last >= 0 && items.get(last).type == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Parses the page's stored JSON on every call, so it reflects the latest cropCoords; Gson
     * returns null when cropCoords is null.
     */
    public final CropInfo getCropInfo(int position) {
        ScanFile scanFile = items.get(position).scanFile;
        return cropCache.fromJson(scanFile.cropCoords, CropInfo.class);
    }

    public final void bindPhotoView(ColorAdjustHolder holder, int angle, int position) {
        // Width and height are swapped for odd quarter turns. With photoWidth 600, photoHeight 800
        // and angle 90, 90/90%2 is 1, giving 800×600. Angle 180 gives 0 and keeps 600×800. Angle
        // -90 gives -1, which is also swapped.
        if (photoWidth != 0) {
            if (angle / 90 % 2 == 0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.photoView.getLayoutParams();
                params.width = photoWidth;
                params.height = photoHeight;
                holder.photoView.setLayoutParams(params);
                LogUtils.log(Log.DEBUG, "setBitmapToPhoneView: set photo view width=" + params.width + ", height=" + params.height);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.photoView.getLayoutParams();
                params.width = photoHeight;
                params.height = photoWidth;
                holder.photoView.setLayoutParams(params);
                LogUtils.log(Log.DEBUG, "setBitmapToPhoneView: set photo view width=" + params.width + ", height=" + params.height);
            }
        }
        ScanFile scanFile = items.get(position).scanFile;
        // Without an edited bitmap, the display path is loaded; encrypted paths are wrapped in
        // StringImageSource. The signature is the stored cache key, so changing that key makes
        // Glide drop its cached copies.
        if (null == scanFile.tempBitmap) {
            String url = FolderListUtils.getDisplayPath(items.get(position).scanFile);
            boolean isLocal = BitmapUtil.isEncryptedPath(url);
            Glide.with(context)
                    .load(isLocal ? new StringImageSource(url) : url)
                    .signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key")))
                    .into(holder.photoView);
        } else {
            // An in-memory edited bitmap gets a timestamp signature and skips the memory cache, so
            // each bind shows the current bitmap instead of a cached one.
            Glide.with(context).asBitmap()
                    .load(items.get(position).scanFile.tempBitmap)
                    .signature(new ObjectKey(System.currentTimeMillis()))//缓存处理
                    .skipMemoryCache(true)
                    .into(holder.photoView);
        }

        // 设置裁剪图
        String path = items.get(position).scanFile.path;
        // The crop view always loads the page's original path, not the display path used for the
        // photo view.
        boolean isLocal = BitmapUtil.isEncryptedPath(path);
        Glide.with(context).asBitmap()
                .load(isLocal ? new StringImageSource(path) : path)
                .signature(new ObjectKey(StringUtils.getCacheKey(MmkvStore.instance, "glide_cache_key")))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The load is asynchronous; if the holder was recycled for another row
                        // meanwhile, the result is dropped so it does not paint over the wrong
                        // page.
                        if (holder.getAdapterPosition() != position) {
                            return;
                        }
                        holder.cropView.setImageBitmap(resource);
                        CropInfo cropInfo = getCropInfo(position);
                        if (null == cropInfo) {
                            holder.cropView.setFullImgCrop();
                        } else {
                            Point[] cropPoints = cropInfo.points;
                            // Stored points are used unless they are missing or equal to the
                            // default points; otherwise cropCoords is parsed again, and the
                            // full-image crop is the final fallback.
                            if (null != cropPoints && !Arrays.equals(CropConstants.DEFAULT_CROP_POINTS, cropPoints)) {
                                holder.cropView.setCropPoints(cropPoints);
                            } else {
                                cropInfo = getCropInfo(position);
                                if (null == cropInfo) {
                                    holder.cropView.setFullImgCrop();
                                } else {
                                    Point[] retryPoints = cropInfo.points;
                                    if (null != cropPoints && !Arrays.equals(CropConstants.DEFAULT_CROP_POINTS, retryPoints)) {
                                        holder.cropView.setCropPoints(retryPoints);
                                    } else {
                                        holder.cropView.setFullImgCrop();
                                    }
                                }
                            }
                        }
                    }
                });
        // 监听裁剪位置
        holder.cropView.setMoveListener(new CropImageView.MoveListener() {
            @Override
            public void onMove(Point[] points) {
                // Each drag is stored as JSON in the controller's ScanFile at the same position
                // and recorded as a crop change; with no controller the move is not saved.
                CropInfo cropInfo = new CropInfo();
                cropInfo.points = points;
                String coords = cropCache.toJson(cropInfo);
                CropController controller = ((ColorAdjustCropListener) cropListener).activity.cropController;
                if (controller != null) {
                    controller.scanFiles.get(position).cropCoords = coords;
                    controller.recordCropChange(position, coords);
                }
            }
        });
    }

}
