/*
 * Click handler for a folder or file row in search results. It acts through the search fragment
 * reached from the adapter's listener. Each click first saves the search history and resets the
 * fragment's event extras. It then branches on the folder's type string: certificate, recognize
 * and table items load their pictures on a background job; normal folders navigate to the folder
 * screen with an extended breadcrumb; convertible types open the file in an external viewer;
 * type_transform_office does nothing; any other type routes to the scan file list.
 */
package app.file.ui.adapter.listener;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import app.file.scan.FolderQueryTask;
import app.file.scan.SearchPresenter;
import app.file.share.SearchFolderCallback;
import app.folder.FolderListUtils;
import app.fileops.FileOpUtils;
import app.fileops.VCodeTracker;
import app.thread.HeavyworkThreadHelper;
import app.thread.TimedTask;
import app.util.AppUtils;

import com.dorrador.bigbang.ocr.common.model.ScanFolderFile;
import com.dorrador.bigbang.ocr.common.ui.views.Directory;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.adapter.SearchFolderAdapter;
import com.dorrador.bigbang.ocr.file.ui.fragment.FileSearchFragment;
import com.xiaojinzi.component.impl.Router;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class SearchFolderClickListener implements View.OnClickListener {
    public final SearchFolderAdapter adapter;

    public final Folder folder;

    public SearchFolderClickListener(SearchFolderAdapter searchFolderAdapter, Folder folder) {
        this.adapter = searchFolderAdapter;
        this.folder = folder;
    }

    @Override
    public final void onClick(View view) {
        SearchFolderAdapter folderAdapter = this.adapter;
        Folder folder = this.folder;
        SearchFolderAdapter.OnFolderActionListener onFolderActionListener = folderAdapter.listener;
        if (onFolderActionListener != null) {
            // The cast assumes the adapter's listener is a SearchFolderCallback; other
            // implementations throw ClassCastException.
            SearchFolderCallback callback = (SearchFolderCallback) onFolderActionListener;
            FileSearchFragment fileSearchFragment = callback.fragment;
            fileSearchFragment.saveSearchHistory();
            // pathCache is created lazily, then cleared on every click, so the extras sent below
            // hold only file_find_type plus anything the tracker adds.
            if (fileSearchFragment.pathCache == null) {
                fileSearchFragment.pathCache = new HashMap<>();
            }
            fileSearchFragment.pathCache.clear();
            HashMap<String, String> hashMap = fileSearchFragment.pathCache;
            hashMap.put("file_find_type", "search");
            if ("certificate".equals(folder.getType())) {
                // A new operation id is taken before each report, so every tracked click gets its
                // own id.
                FileOpUtils.nextFileOpId();
                VCodeTracker.INSTANCE.reportClickWithSubMode("click_file", false, hashMap);
                SearchPresenter presenter = callback.fragment.presenter;
                ScanFolderFile file = FolderListUtils.toScanFolderFile(folder);
                FolderQueryTask task = new FolderQueryTask(presenter, file);
                // The job is posted as a named TimedTask, and the presenter keeps it in clearTask.
                HeavyworkThreadHelper.postJob(presenter.clearTask = new TimedTask("Search-getPictures", task));
            } else if ("normal".equals(folder.getType())) {
                FileOpUtils.nextFileOpId();
                VCodeTracker.INSTANCE.reportClickWithSubMode("click_folder", false, hashMap);
                Bundle args = new Bundle();
                // The fragment's directory list is copied before this folder is appended, so the
                // fragment's own breadcrumb stays unchanged, e.g. [Root] stays as is while the new
                // screen gets [Root, Invoices].
                ArrayList directories = new ArrayList<>(callback.fragment.directories);
                directories.add(new Directory(folder.getName(), folder.getId()));
                args.putParcelableArrayList("dirs", directories);
                // The same folder id is passed under this key alongside the directory list.
                args.putString("foler_fragment_folder_id", folder.getId());
                NavOptions opts = new
                        NavOptions.Builder()
                        .setEnterAnim(R.anim.slide_in_right)
                        .setExitAnim(R.anim.none_anim)
                        .setPopEnterAnim(R.anim.none_anim)
                        .setPopExitAnim(R.anim.slide_out_right)
                        .build();
                // The keyboard is hidden before navigating so it does not stay over the next
                // screen.
                fileSearchFragment.inputMethodManager.hideSoftInputFromWindow(fileSearchFragment.searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                Navigation.findNavController(callback.view)
                        .navigate(R.id.fileFolderFragment, args, opts);
            } else if (!"type_transform_office".equals(folder.getType())) {
                // Convertible items are opened from the local path stored in fileDownloadUrl; no
                // click event is reported for them.
                if (FolderListUtils.isConvertibleType(folder.getType())) {
                    String fileDownloadUrl = folder.getFileDownloadUrl();
                    // A null or empty path skips opening, so the click has no further effect.
                    if (!TextUtils.isEmpty(fileDownloadUrl)) {
                        Intent intent = AppUtils.buildOpenFileIntent(ModuleApplication.getApplication(), new File(fileDownloadUrl));
                        intent.setAction("android.intent.action.VIEW");
                        callback.fragment.startActivity(intent);
                    }
                } else if ("recognize".equals(folder.getType()) || "table".equals(folder.getType())) {
                    FileOpUtils.nextFileOpId();
                    VCodeTracker.INSTANCE.reportClickWithSubMode("click_file", false, hashMap);
                    SearchPresenter presenter = callback.fragment.presenter;
                    ScanFolderFile file = FolderListUtils.toScanFolderFile(folder);
                    FolderQueryTask task = new FolderQueryTask(presenter, file);
                    HeavyworkThreadHelper.postJob(presenter.clearTask = new TimedTask("Search-getPictures", task));
                } else {
                    // Every remaining type opens the scan file list through the router, with
                    // from_activity 1 and the whole folder as a serializable extra.
                    FileOpUtils.nextFileOpId();
                    VCodeTracker.INSTANCE.reportClickWithSubMode("click_file", false, hashMap);
                    Router.with(callback.context).
                            host("file").path("scan_file_list_activity").putInt("from_activity", 1).putSerializable("folder", folder).forward();
                }
            }
        }
    }
}
