package core.app.base.module.file.ui.listener;

import androidx.lifecycle.Observer;
import android.content.Intent;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.xiaojinzi.component.impl.Router;

import com.dorrador.bigbang.ocr.file.ui.activity.A4AdjustActivity;

/** The pages are stored: the document opens in the picture list (or the list that opened this page hears back), and the page closes. */
public final class FolderCreatedObserver implements Observer<Folder> {
    public final A4AdjustActivity activity;

    public FolderCreatedObserver(A4AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Folder value) {
        if (value == null) {
            activity.finishEnabled = true;
            return;
        }
        if ("from_doc_list_activity".equals(activity.fromDocListActivity)) {
            Intent intent = new Intent();
            intent.putExtra("from_modify_activity", true);
            activity.setResult(301, intent);
            activity.finish();
            return;
        }
        Router.with(activity).host("file").path("doc_list_activity").putSerializable("folder", value).forward();
        activity.finish();
    }
}
