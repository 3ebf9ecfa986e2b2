/*
 * Holds the views of one entry in the document list page: the clickable item, its cover, a
 * selection checkbox and two corner icons, each found once at creation.
 */
package com.dorrador.bigbang.ocr.file.ui.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrador.bigbang.ocr.file.R;

/**
 * @Description 文档列表页RecyclerViewHolder
 */
public class DocListHolder extends RecyclerView.ViewHolder {

    public View detailItem;

    public ImageView coverImage;

    public CheckBox selectCheckBox;

    public ImageView cornerIcon;

    public ImageView cornerIcon2;

    public DocListHolder(@NonNull View itemView) {
        super(itemView);
        detailItem = itemView.findViewById(R.id.doc_detail_item);
        coverImage = (ImageView) itemView.findViewById(R.id.doc_detail_cover);
        selectCheckBox = (CheckBox) itemView.findViewById(R.id.select_checkbox);
        // The ids are spelled conner_icon and conner_icon_2; these casts throw ClassCastException
        // if those views are not ImageViews.
        cornerIcon = (ImageView) itemView.findViewById(R.id.conner_icon);
        cornerIcon2 = (ImageView) itemView.findViewById(R.id.conner_icon_2);
    }

}
