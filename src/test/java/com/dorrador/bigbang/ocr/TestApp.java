package com.dorrador.bigbang.ocr;

import androidx.lifecycle.MutableLiveData;

import app.storage.MmkvStore;
import app.thread.HeavyworkThreadHelper;
import com.dorrador.bigbang.ocr.file.viewmodel.BaseFileMainViewModel;
import com.dorrador.bigbang.ocr.file.viewmodel.SortMode;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

/**
 * App for host tests (robolectric.properties). Robolectric starts a new App for every test in one
 * process, where a device starts it once a process: the process-wide EventBus would still hold
 * the subscribers the last test's App.onCreate registered, and registering them again throws. Each
 * test's App starts with a fresh EventBus and database, as in a new process.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // Nor is the last test's database open (its file is gone with that test's app).
        com.dorrador.bigbang.ocr.core.db.dao.FilesDatabase.instance = null;
        app.util.AppUtils.scanService = null;
        app.util.AppUtils.imageService = null;
        app.util.AppUtils.ocrService = null;
        app.util.AppUtils.taskService = null;
        // Nor does it have the last test's heavy-work thread (one a process), which may still be
        // running that test's last job while this test's PDF waits behind it.
        android.os.HandlerThread heavywork = ReflectionHelpers.getStaticField(HeavyworkThreadHelper.class, "handlerThread");
        if (heavywork != null) heavywork.quitSafely();
        ReflectionHelpers.setStaticField(HeavyworkThreadHelper.class, "handlerThread", null);
        ReflectionHelpers.setStaticField(HeavyworkThreadHelper.class, "handler", null);
        super.onCreate();
        // The Files tab's sort mode is one LiveData a process (BaseFileMainViewModel's companion):
        // the last test's pages still observe it and each new Files page posts to it, so they
        // would reload their lists in this test (and one left selecting would hide its tab bar).
        Object sortMode = ReflectionHelpers.getStaticField(BaseFileMainViewModel.class, "sortMode$delegate");
        if (((kotlin.Lazy<?>) sortMode).isInitialized()) {
            ReflectionHelpers.setField(sortMode, "_value", new MutableLiveData<>(SortMode.Companion.fromValue(
                    MmkvStore.instance.getString("key_file_list_sort_mode", ""))));
        }
    }
}
