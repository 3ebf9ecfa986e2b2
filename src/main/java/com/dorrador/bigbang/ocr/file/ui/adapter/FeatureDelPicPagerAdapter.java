/*
 * Extends PicturePagerAdapter so each page can show a delete icon, visible only while deletion is
 * enabled and edit mode is off. It tracks the holders currently attached to the window so
 * setEditMode can update icons on screen at once and then request a full rebind; binding and
 * attaching both reapply the same rule, which keeps recycled holders in step. View type 0 uses a
 * document-scan layout whose delete icon and photo zoom are wired to FeatureDelPicClickListener
 * and ZoomEnlargeListener with the page position; every other type falls back to the parent's
 * holders.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.file.ui.adapter.listener.FeatureDelPicClickListener;
import app.file.ui.adapter.listener.ZoomEnlargeListener;

import com.dorrador.bigbang.ocr.file.R;

import java.util.HashMap;
import java.util.HashSet;

public class FeatureDelPicPagerAdapter extends PicturePagerAdapter {

    public boolean deleteEnabled = true;
    public boolean editMode = false;

    /**
     * Filled in onViewAttachedToWindow and emptied in onViewDetachedFromWindow, so it holds only
     * holders between attach and detach.
     */
    public final HashSet<RecyclerView.ViewHolder> attachedHolders = new HashSet<>();

    public HashMap<String, String> pathMap;

    public ArrayMap<String, Boolean> selectionMap=new ArrayMap<>();

    public FeatureDelPicPagerAdapter(Context context) {
        super(context);
    }

    public static class DocScanPicHolder extends PicturePagerAdapter.Holder {
        public ImageView deleteIcon;

        public DocScanPicHolder(@NonNull View itemView) {
            super(itemView);
            deleteIcon = itemView.findViewById(R.id.delete_icon);
        }
    }

    public final void updateDeleteIcon(View deleteImage) {
        // Example: deleteEnabled true with editMode false shows the icon; editMode true or
        // deleteEnabled false hides it with GONE. Visibility is changed only when it differs from
        // the current value.
        boolean shouldShow = deleteEnabled && !editMode;
        if (shouldShow && deleteImage.getVisibility() != View.VISIBLE) {
            deleteImage.setVisibility(View.VISIBLE);
        } else if (!shouldShow && deleteImage.getVisibility() != View.GONE) {
            deleteImage.setVisibility(View.GONE);
        }
    }

    public void setEditMode(boolean mode) {
        editMode = mode;
        // Updates the pages on screen immediately; notifyDataSetChanged then rebinds every
        // position, including holders that are not attached.
        for (RecyclerView.ViewHolder holder : attachedHolders) {
            if (holder instanceof DocScanPicHolder) {
                updateDeleteIcon(((DocScanPicHolder) holder).deleteIcon);
            } else if (holder instanceof Holder) {
                updateDeleteIcon(((Holder) holder).deleteIcon);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        if (holder instanceof DocScanPicHolder) {
            DocScanPicHolder docHolder = (DocScanPicHolder) holder;
            updateDeleteIcon(docHolder.deleteIcon);
            // New listeners on each bind carry the position this holder now shows.
            docHolder.deleteIcon.setOnClickListener(new FeatureDelPicClickListener(this, position));
            docHolder.docPhotoView.setOnScaleChangeListener(new ZoomEnlargeListener(this, position));
        } else if (holder instanceof Holder) {
            updateDeleteIcon(((Holder) holder).deleteIcon);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemHolder;
        switch (viewType) {
            // Only view type 0 gets the document-scan layout; every other type is created by
            // PicturePagerAdapter.
            case 0:
                View view = LayoutInflater.from(this.context)
                        .inflate(R.layout.picture_item_doc_scan_photo, parent, false);
                itemHolder = new DocScanPicHolder(view);
                break;
            default:
                itemHolder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return itemHolder;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        attachedHolders.add(holder);
        // Reapplies the rule on attach, because editMode may have changed while this holder was
        // detached; parent-type holders are updated on bind and in setEditMode.
        if (holder instanceof DocScanPicHolder) {
            updateDeleteIcon(((DocScanPicHolder) holder).deleteIcon);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        attachedHolders.remove(holder);
    }

}
