/*
 * Turns edits in the search box into either a delayed search request or a reset to the history
 * view. It tracks the trimmed keyword on the fragment, so text that trims to the current keyword
 * does nothing.
 */
package app.file.share;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.ui.fragment.FileSearchFragment;

import java.util.ArrayList;

public class SearchTextWatcher implements TextWatcher {
    public final FileSearchFragment fragment;

    public SearchTextWatcher(FileSearchFragment fragment) {
        this.fragment = fragment;
    }

    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }

    public void afterTextChanged(Editable editable) {
        String text = editable.toString().trim();
        // Because the text is trimmed before comparing, changing "doc" to "doc " starts no new
        // search.
        if (TextUtils.equals(text, fragment.keyword)) {
            return;
        }
        fragment.keyword = text;
        if (!TextUtils.isEmpty(fragment.keyword)) {
            FileSearchFragment current = fragment;
            StringBuilder logText = new StringBuilder();
            logText.append("afterTextChanged: input: ");
            logText.append(fragment.keyword);
            LogUtils.logTagged(Log.ERROR, current.tag, logText.toString());
            fragment.historyView.setVisibility(View.GONE);
            // 延迟 500ms 将输入内容发送给 handler
            Message message = Message.obtain();
            // A message with what set to 1 and the keyword as its object reaches the fragment's
            // handler 500 ms later.
            message.what = 1;
            message.obj = fragment.keyword;
            fragment.handler.sendMessageDelayed(message, 500L);
        } else {
            LogUtils.logTagged(Log.ERROR, fragment.tag, "afterTextChanged: empty");
            // Clearing the keyword empties the folder results and reloads up to 10 history
            // entries. It shows the history view and hides loading, the result list, the count and
            // the no-result view.
            fragment.showFolders(new ArrayList());
            fragment.presenter.queryHistoryLimit(10);
            fragment.historyView.setVisibility(View.VISIBLE);
            if (fragment.loadingDialog != null) {
                fragment.loadingDialog.hide();
            }
            fragment.resultList.setVisibility(View.GONE);
            fragment.searchCount.setVisibility(View.GONE);
            fragment.noResultView.setVisibility(View.GONE);
        }
    }
}
