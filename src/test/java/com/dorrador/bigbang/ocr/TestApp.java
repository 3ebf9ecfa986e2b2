package com.dorrador.bigbang.ocr;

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
        super.onCreate();
    }
}
