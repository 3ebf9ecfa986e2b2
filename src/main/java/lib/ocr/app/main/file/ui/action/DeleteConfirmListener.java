package lib.ocr.app.main.file.ui.action;

import android.view.View;
import com.dorrador.bigbang.ocr.file.ui.activity.DocumentEditActivity;

/**
 * Delete on the delete question of the document edit page: the shown page leaves the document; the delete button and page count hide when one page is left.
 */
public final class DeleteConfirmListener implements View.OnClickListener {
    public final DocumentEditActivity activity;

    public DeleteConfirmListener(DocumentEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteDialog.dismiss();
        int index = activity.getCurrentIndex();
        activity.scanFiles.remove(index);
        activity.adapter.setData(activity.scanFiles);
        int current = Math.min(index, activity.scanFiles.size() - 1);
        activity.viewPager.setCurrentItem(current);
        activity.currentFile = activity.scanFiles.get(current);
        activity.pageNumber = current + 1;
        app.util.StringUtils.appendSize(activity.scanFiles, new StringBuilder().append(activity.pageNumber).append("/"), activity.indexView);
        if (activity.scanFiles.size() <= 1) {
            activity.deleteView.setVisibility(View.GONE);
            activity.indexLayout.setVisibility(View.GONE);
        }
        DocumentEditActivity.updateSelectAllButton(activity);
    }
}
