/*
 * Handles editor actions from the search field. An empty keyword shows a tip and hides the loading
 * dialog. The IME search action hides the keyboard, shows loading, posts a timed history query to
 * the heavy-work thread and asks the presenter to search the folder.
 */
package app.file.share;

import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.common.ui.ToastUtils;
import app.file.scan.QueryAllFoldersTask;
import app.file.scan.SearchPresenter;
import app.thread.HeavyworkThreadHelper;
import app.thread.TimedTask;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.fragment.FileSearchFragment;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final FileSearchFragment fragment;

    public SearchEditorActionListener(FileSearchFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The empty check runs before the action id is examined, so any editor action with no
        // keyword is consumed and shows the tip.
        if (TextUtils.isEmpty(fragment.keyword)) {
            LogUtils.logTagged(Log.ERROR, fragment.tag, "onEditorAction: empty");
            ToastUtils.show(R.string.search_empty_tips);
            if (fragment.loadingDialog != null) {
                fragment.loadingDialog.hide();
            }
            return true;
        }
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            LogUtils.logTagged(Log.ERROR, fragment.tag, "onEditorAction: EditorInfo.IME_ACTION_SEARCH");
            if (fragment.inputMethodManager != null) {
                fragment.inputMethodManager.hideSoftInputFromWindow(fragment.searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            if (fragment.loadingDialog != null) {
                fragment.loadingDialog.show();
            }
            SearchPresenter presenter = fragment.presenter;
            // The TimedTask is stored in the presenter's historyTask before it is posted, so the
            // presenter keeps a reference to the queued history job.
            HeavyworkThreadHelper.postJob(presenter.historyTask = new TimedTask("queryHistory", new QueryAllFoldersTask(presenter)));
            fragment.presenter.queryFolder(fragment.keyword, fragment.searchPath);
            return true;
        }
        // Returning false for other actions leaves them to the editor's default handling.
        return false;
    }
}
