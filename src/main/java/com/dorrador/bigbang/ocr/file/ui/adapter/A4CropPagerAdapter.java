/*
 * Shows each scan file as a pager page holding a crop view, with the image decoded from the file's
 * path and the saved crop outline restored from the file's cropCoords JSON. When the user drags
 * the crop points, the new outline is turned back into the same JSON form and passed to the crop
 * listener with the page position. The adapter keeps no crop state of its own: it reads from
 * scanFiles on bind, and the listener decides what to do with each change.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.ui.controller.CropController;
import com.dorrador.bigbang.ocr.common.ui.views.CropImageView;

import com.google.gson.Gson;
import app.bitmap.util.BitmapUtil;
import com.dorrador.bigbang.ocr.file.CropConstants;
import com.dorrador.bigbang.ocr.file.model.CropInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class A4CropPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Filled by the caller; getItemCount also treats a null list as zero pages.
     */
    public List<ScanFile> scanFiles = new ArrayList<>();
    public Context context;

    /**
     * One converter does both directions, so the JSON written on a drag has the same CropInfo
     * shape that getCropInfo reads back.
     */
    public Gson jsonConverter = new Gson();

    //更新裁切排列
    public CropListener cropListener;

    /**
     * 裁切排列事件监听
     */
    public interface CropListener {
    }

    public A4CropPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * 读取当前页保存的裁切区域
     *
     * @param position 当前页
     * @return 裁切区域
     */
    public final CropInfo getCropInfo(int position) {
        ScanFile file = scanFiles.get(position);
        // Gson returns null for a null cropCoords string, which onBindViewHolder treats as "no
        // crop saved" and shows the whole image.
        return jsonConverter.fromJson(file.cropCoords, CropInfo.class);
    }


    @NonNull
    public Holder createHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View holder = LayoutInflater.from(context).inflate(R.layout.item_photo_pager, parent, false);
        return new Holder(holder);
    }

    @Override
    public int getItemCount() {
        return scanFiles == null ? 0 : scanFiles.size();
    }


    public class Holder extends RecyclerView.ViewHolder {
        public CropImageView cropView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            cropView = itemView.findViewById(R.id.iv_photoview);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ScanFile file = scanFiles.get(position);
        Holder holders = (Holder) holder;

        // The bitmap is decoded again from the path on every bind; nothing here caches it.
        Bitmap bitmap = BitmapUtil.decodeFile(file.path);
        holders.cropView.setImageBitmap(bitmap);

        CropInfo crop = getCropInfo(position);
        if (crop == null) {
            holders.cropView.setFullImgCrop();
        } else {
            Point[] cropPoints = crop.points;
            // Points equal to CropConstants.DEFAULT_CROP_POINTS count as no crop, so the whole image
            // becomes the crop area.
            if (cropPoints == null || Arrays.equals(CropConstants.DEFAULT_CROP_POINTS, cropPoints)) {
                // 点点为空（用户未裁切）：将全图设置为裁切区域
                holders.cropView.setFullImgCrop();
            } else {
                // 用户有裁切过图片，直接显示裁切边
                holders.cropView.setCropPoints(cropPoints);
            }
        }
        // 点点变化时回传新的裁切区域
        holders.cropView.setMoveListener((CropImageView.MoveListener) points -> {
            CropInfo cropInfo = new CropInfo();
            cropInfo.points = points;
            // The adapter does not write the new JSON back into scanFiles; only the listener
            // receives it.
            String _cropCoordsNew = jsonConverter.toJson(cropInfo);

            /* crop changes */
            ((CropController.PagerCropListener) cropListener).onCropChanged(position, _cropCoordsNew);
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }
}
