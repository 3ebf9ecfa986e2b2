package ext.ocr.app.core.file.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.RecognizeResultActivity;
import com.dorrador.bigbang.ocr.file.views.EditStyleDialog;

import app.thread.ThreadPool;
import ext.ocr.app.core.file.ui.presenter.CreateFolderTask;

/**
 * Save on the recognition result page's save dialog: the pages are stored in a new folder under the
 * name typed (the default name when empty), and the dialog closes.
 */
public final class SaveClickListener implements View.OnClickListener {
    public final RecognizeResultActivity activity;
    public final EditStyleDialog.Builder builder;

    public SaveClickListener(RecognizeResultActivity activity, EditStyleDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        String name = builder.getEditView().getText().toString().trim();
        builder.cancelDialog();
        activity.presenter.createFolderTask = new CreateFolderTask(activity.presenter, activity.scanFiles,
                TextUtils.isEmpty(name) ? activity.getString(R.string.take_recognize) : name);
        ThreadPool.getInstance().execute(activity.presenter.createFolderTask);
    }
}
