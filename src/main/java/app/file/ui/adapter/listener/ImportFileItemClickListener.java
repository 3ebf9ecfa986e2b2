/*
 * Click handler for one row of the import-file popup that passes the row's stored position to the
 * adapter's item click listener, if one is set.
 */
package app.file.ui.adapter.listener;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.adapter.ImportFilePopupAdapter;

public final class ImportFileItemClickListener implements View.OnClickListener {
    public final ImportFilePopupAdapter adapter;

    public final int position;

    public ImportFileItemClickListener(ImportFilePopupAdapter importFilePopupAdapter, int position) {
        this.adapter = importFilePopupAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ImportFilePopupAdapter popupAdapter = this.adapter;
        int position = this.position;
        // The listener is read when the click happens, not at construction, so a listener set
        // after the row was bound still receives the click.
        ImportFilePopupAdapter.ItemClickListener itemClickListener = popupAdapter.itemClickListener;
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }
}
