package app.ocr.core.base.file.ui.activity;

import com.dorrador.bigbang.ocr.file.ui.adapter.PictureDetailAdapter;

/**
 * What a tap on a picture of the picture detail pager does (the adapter casts its item click
 * listener to this).
 */
public interface PictureDetailClickHandler extends PictureDetailAdapter.ItemClickListener {
    void onItemClick(int position);
}
