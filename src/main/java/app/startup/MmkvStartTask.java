/*
 * Initializes MMKV for the application and publishes a multi-process store with a fixed ID as
 * MmkvStore.instance, which ClearOrphanFileTask and TrackerStartTask read.
 */
package app.startup;

import app.storage.MmkvStore;

import com.tencent.mmkv.MMKV;
import com.dorrador.bigbang.ocr.App;

/**
 * MMKVStartup提供配置本地键/值存储系统的启动任务
 *
 */
public class MmkvStartTask extends BaseStartupTask {
    @Override
    public void execute() {
        MMKV.initialize(App.instance);
        MmkvStore mmkvStore = new MmkvStore(MMKV.mmkvWithID("__big_bang_ocr_", MMKV.MULTI_PROCESS_MODE));
        MmkvStore.instance = mmkvStore;
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

    @Override
    public boolean isCounted() {
        return true;
    }
}
