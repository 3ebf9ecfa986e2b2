/*
 * Runs a folder search screen. The current keyword and searchPath go to
 * SearchPresenter.queryFolder from four places: the search button, handler message 1, EventBus
 * folder-change events, and the text and editor-action listeners. The presenter reports back
 * through showSearchHistory, showFolders and showFolderFiles. The history list is visible until
 * results arrive. Saving and clearing history run as TimedTasks on the heavy-work thread, and
 * their handles are stored on the presenter. Creating the view posts a delayed handler message
 * that focuses the input and opens the keyboard. onDestroy unregisters from EventBus and drops
 * that handler.
 */
package com.dorrador.bigbang.ocr.file.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.file.share.SearchEditorActionListener;
import app.file.share.SearchFolderCallback;
import app.file.share.SearchFragmentCallback;
import app.file.share.SearchTextWatcher;
import ocr.file.contract.FolderSearchView;
import app.ocr.lib.modules.file.ui.presenter.SearchHistoryClearTask;
import app.file.scan.SearchHistorySaveTask;
import app.file.scan.SearchPresenter;
import app.ui.loading.LoadingDialog;
import app.common.ui.AppInfo;
import app.common.ui.TapThrottle;
import app.thread.HeavyworkThreadHelper;
import app.thread.TimedTask;
import app.event2.EventMessage;
import app.util.AppUtils;
import app.util.StringUtils;

import com.dorrador.bigbang.ocr.common.base.ui.mvp.fragment.BaseMvpFragment;
import com.dorrador.bigbang.ocr.common.ui.views.Directory;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.db.entity.SearchHistory;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.adapter.SearchAdapter;
import com.dorrador.bigbang.ocr.file.ui.adapter.SearchFolderAdapter;
import com.xiaojinzi.component.impl.Router;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FileSearchFragment extends BaseMvpFragment<SearchPresenter>
    implements FolderSearchView, View.OnClickListener {
    public final String tag = this.getClass().getSimpleName();
    public RecyclerView resultList;
    public TextView searchCount;
    public TextView noResultView;
    public LinearLayout historyView;
    public SearchAdapter searchAdapter;
    /**
     * Filled from "allQueryWay" history results and used to find entries that duplicate the
     * keyword before saving. onDestroy clears it and sets it to null.
     */
    public List<SearchHistory> histories = new ArrayList<>();
    public EditText searchEdit;

    /**
     * The current search text. Handler message 1 compares it against its own text, and showFolders
     * hands it to the result adapter.
     */
    public String keyword;
    public InputMethodManager inputMethodManager;
    public View rootView;
    public LoadingDialog loadingDialog;
    /**
     * Empty unless the "param_search_path" argument supplies a path. It is passed as the second
     * argument of every queryFolder call.
     */
    public String searchPath = "";
    public ArrayList<Directory> directories = null;

    /**
     * onDestroy removes its pending messages and sets it to null.
     */
    public SearchHandler handler = new SearchHandler(this);
    public HashMap<String, String> pathCache;

    public SearchFolderAdapter folderAdapter;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void initPresenter() {
        presenter = new SearchPresenter();
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's own layout params come from the fragment's
        // container, not from the XML.
        rootView = inflater.inflate(R.layout.fragment_file_search, null);
        Context context = inflater.getContext();
        // Asks listeners to hide the main bottom tab, using event code 1007, as soon as the search
        // view is built.
        EventBus.getDefault().post(new EventMessage("main_hide_bottom_tab", 1007));
        RecyclerView searchHistoryRv = rootView.findViewById(R.id.search_history_rv);
        resultList = rootView.findViewById(R.id.search_result_rv);
        searchCount = rootView.findViewById(R.id.search_count);
        noResultView = rootView.findViewById(R.id.search_no_result);
        searchCount.setVisibility(View.GONE);
        historyView = rootView.findViewById(R.id.search_history_view);
        TextView clearHistory = rootView.findViewById(R.id.clear_search_history);
        TextView cancelSearch = rootView.findViewById(R.id.cancel_search);
        ImageView searchBtn = rootView.findViewById(R.id.search_btn);
        searchEdit = rootView.findViewById(R.id.search_edit);
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        loadingDialog = new LoadingDialog.Builder(getActivity()).create();
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchAdapter = new SearchAdapter();
        searchHistoryRv.setAdapter(searchAdapter);
        searchAdapter.listener = new SearchFragmentCallback(this);
        searchBtn.setOnClickListener(this);
        cancelSearch.setOnClickListener(this);
        clearHistory.setOnClickListener(this);
        folderAdapter = new SearchFolderAdapter();
        resultList.setAdapter(folderAdapter);
        folderAdapter.listener = new SearchFolderCallback(this, rootView, context);
        // EventBus rejects registering the same subscriber twice. Unregistering first lets
        // createView run again on the same instance.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            searchPath = bundle.getString("param_search_path", "");
            directories = bundle.getParcelableArrayList("dirs");
        }
        // With no "dirs" argument, the path list holds a single empty Directory.
        if (directories == null) {
            directories = new ArrayList<>();
            directories.add(new Directory("", ""));
        }
        // If the presenter already holds folders, they are shown again directly. Otherwise up to
        // 10 history entries are loaded.
        if (presenter.folders == null || presenter.folders.isEmpty()) {
            presenter.queryHistoryLimit(10);
        } else {
            showFolders(presenter.folders == null ? new ArrayList<>() : presenter.folders);
        }

        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Message 2 fires after 300 ms, then focuses the input and shows the keyboard.
        Message message = Message.obtain();
        message.what = 2;
        handler.sendMessageDelayed(message, 300);
        return rootView;
    }

    /**
     * Opens the file list for the folder, passing from_activity = 1 and the folder as a
     * serializable extra.
     */
    public final void openFolder(Folder folder) {
        Router.with(this).host("file").path("scan_file_list_activity")
            .putInt("from_activity", 1)
            .putSerializable("folder", folder).forward();
    }

    /**
     * Does nothing for an empty keyword. Otherwise it deletes every known history entry equal to
     * the keyword, then inserts a new entry with the current time through a background TimedTask.
     * The result is one history row per keyword, the newest one.
     */
    public final void saveSearchHistory() {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        List<SearchHistory> searchHistories = histories;

        if (searchHistories != null && searchHistories.size() > 0) {
            for (int i = 0; i < histories.size(); i++) {
                if (keyword.equals(histories.get(i).getSearch())) {
                    AppUtils.getOcrService().deleteSearchHistory(histories.get(i));
                }
            }
        }
        SearchHistory searchHistory = new SearchHistory();
        searchHistory.setSearch(keyword);
        searchHistory.setTime(System.currentTimeMillis());
        SearchPresenter searchPresenter = presenter;
        HeavyworkThreadHelper.postJob(searchPresenter.saveTask =
            new TimedTask("insertHistory", new SearchHistorySaveTask(searchPresenter, searchHistory)));
    }

    @Override
    public void showSearchHistory(List<SearchHistory> searchHistories, String sort) {
        // The sort value is compared case-insensitively. For "allQueryWay", the full history is
        // appended to histories and the current keyword is saved against it. For other values,
        // only the history panel's visibility follows whether the list is empty. Either way the
        // adapter shows the list.
        if ("allQueryWay".equalsIgnoreCase(sort)) {
            histories.addAll(searchHistories);
            saveSearchHistory();
        } else {
            if (searchHistories == null || searchHistories.size() == 0) {
                historyView.setVisibility(View.GONE);
            } else {
                historyView.setVisibility(View.VISIBLE);
            }
        }
        searchAdapter.histories = searchHistories;
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Recognize and table folders open directly. Certificate folders may first have their card
     * types fixed. Any other type takes the same route as openFolder, written inline.
     */
    @Override
    public void showFolderFiles(Folder folder, List<ScanFile> scanFiles) {
        if ("recognize".equals(folder.getType())
            || "table".equals(folder.getType())) {
            openFolder(folder);
        } else if ("certificate".equals(folder.getType())) {
            // Only the first file's card type is checked, so scanFiles must be non-empty here. Type
            // -1 becomes 2 on every file (with tags assigned) when there are several files, or 1
            // on a single file, and the change is written back before opening.
            if (scanFiles.get(0).cardType == -1) {
                if (scanFiles.size() > 1) {
                    for (ScanFile file : scanFiles) {
                        file.cardType = 2;
                    }
                    AppUtils.assignTags(scanFiles);
                } else {
                    scanFiles.get(0).cardType = 1;
                }
                // The array is sized to the list, so toArray fills it in place.
                ScanFile[] scanFileData = new ScanFile[scanFiles.size()];
                AppUtils.getImageService().updateScanFiles(scanFiles.toArray(scanFileData));
            }
            openFolder(folder);
        } else {
            Router.with(this).host("file").path("scan_file_list_activity")
                .putInt("from_activity", 1)
                .putSerializable("folder", folder).forward();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps that TapThrottle reports as coming within 100 ms are dropped. This check is not
        // keyed by view id.
        if (TapThrottle.isRapidTapWithin(100L)) {
            return;
        }
        if (R.id.search_btn == id) {
            presenter.queryFolder(keyword, searchPath);
        } else if (R.id.cancel_search == id) {
            // The keyboard is hidden before the back-stack pop, while searchEdit still has a
            // window token.
            inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            Navigation.findNavController(rootView).popBackStack();
        } else if (R.id.clear_search_history == id) {
            SearchPresenter searchPresenter = presenter;
            // The clear job runs in the background. The history panel is hidden at once, without
            // waiting for it to finish.
            HeavyworkThreadHelper.postJob(searchPresenter.clearTask =
                new TimedTask("clearHistory", new SearchHistoryClearTask(searchPresenter)));
            historyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            // Pending messages, including the delayed keyboard message, are removed so none reach
            // the handler after destroy.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (histories != null) {
            histories.clear();
            histories = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When AppInfo.flag is set, each resume posts the "main_hide_file_take_shoot_tip" event
        // with code 1027.
        if (AppInfo.flag) {
            StringUtils.postEvent("main_hide_file_take_shoot_tip", 1027,
                EventBus.getDefault());
        }
    }

    @Override
    public void showFolders(List<Folder> folders) {
        // Any result, empty or not, replaces the history panel and hides the loading dialog.
        historyView.setVisibility(View.GONE);
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
        if (folders != null && folders.size() > 0) {
            resultList.setVisibility(View.VISIBLE);
            // The count uses plural rules. For example, 3 folders selects the quantity string for
            // 3 and formats it with 3.
            searchCount.setText(getResources().getQuantityString(R.plurals.search_count, folders.size(), folders.size()));
            searchCount.setVisibility(View.VISIBLE);
            noResultView.setVisibility(View.GONE);
        } else {
            resultList.setVisibility(View.GONE);
            searchCount.setVisibility(View.GONE);
            noResultView.setVisibility(View.VISIBLE);
        }
        // The adapter always gets the list, even when it is null or empty, together with the
        // keyword it matched.
        folderAdapter.folders = folders;
        folderAdapter.keyword = keyword;
        folderAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFolders(EventMessage eventMessage) {
        // Either event type, matched case-insensitively and delivered on the main thread, reruns
        // the search with the current keyword and path.
        if ("update_classify_folder_list".equalsIgnoreCase(eventMessage.type)
            || "update_folder_data".equalsIgnoreCase(eventMessage.type)) {
            if (presenter != null) {
                presenter.queryFolder(keyword, searchPath);
            }
        }
    }

    @Nullable
    @Override
    public View getInsetsView() {
        return rootView;
    }

    // what == 1: search for the keyword in obj, what == 2: focus the input and show the keyboard
    public static class SearchHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep a destroyed fragment in memory. A cleared
         * reference makes every message a no-op.
         */
        public final WeakReference<FileSearchFragment> fragmentWeakReference;

        public SearchHandler(FileSearchFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            FileSearchFragment fragment = fragmentWeakReference.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 1: {
                    // A message whose text no longer equals the current keyword is ignored, so
                    // only the latest input acts. msg.obj must be a non-null CharSequence. Empty
                    // text clears the results without a query.
                    if (msg.obj.toString().equals(fragment.keyword)) {
                        if (TextUtils.isEmpty((CharSequence) msg.obj)) {
                            SearchFolderAdapter folderAdapter = fragment.folderAdapter;
                            folderAdapter.folders = new ArrayList<>();
                            folderAdapter.keyword = "";
                            folderAdapter.notifyDataSetChanged();
                            fragment.searchCount.setVisibility(View.GONE);
                        } else {
                            fragment.presenter.queryFolder(fragment.keyword, fragment.searchPath);
                        }
                    }
                    break;
                }
                case 2: {
                    if (fragment.searchEdit != null) {
                        fragment.searchEdit.requestFocus();
                    }

                    if (fragment.inputMethodManager != null) {
                        fragment.inputMethodManager.showSoftInput(fragment.searchEdit, 0);
                    }

                    // Removes any other queued message 2 so the keyboard is not requested a second
                    // time.
                    removeMessages(2);
                    break;
                }
            }
        }
    }
}
