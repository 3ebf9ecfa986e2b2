/*
 * Configures the tracking SDK from the is_first_entry_app flag in MMKV, then enables auto density,
 * clears the stored scan_file_id and resets AppUtils.timestamp to 0. It depends on MmkvStartTask
 * for MmkvStore.instance.
 */
package app.startup;

import app.common.ui.DensityUtils;
import app.storage.MmkvStore;
import app.task.BootTask;
import app.util.AppUtils;

import com.vivo.vcode.TrackerConfig;
import com.dorrador.bigbang.ocr.App;

import java.util.ArrayList;
import java.util.List;

public class TrackerStartTask extends BaseStartupTask {
    @Override
    public List<Class<? extends BootTask>> getDependencies() {
        List<Class<? extends BootTask>> classes = new ArrayList<>();
        classes.add(MmkvStartTask.class);
        classes.add(ActivityCallbacksStartTask.class);
        return classes;
    }

    @Override
    public void execute() {
        // While the flag is missing or true, an identifier is set and tracking is disabled. Once
        // it is false, tracking is enabled and no identifier is set here. Nothing in this task
        // writes the flag.
        if (MmkvStore.instance.getBoolean("is_first_entry_app", true)) {
            TrackerConfig.setIdentifier("APP_ID_PLACEHOLDER", 255);
        }
        TrackerConfig.setTrackerEnable(!MmkvStore.instance.getBoolean("is_first_entry_app", true));
        TrackerConfig.init(App.instance, false);
        DensityUtils.setAutoDensity(true);
        MmkvStore.instance.putString("scan_file_id", "");
        DensityUtils.setAutoDensity(true);

        AppUtils.timestamp = 0L;
    }

    @Override
    public boolean isBlocking() {
        return false;
    }
}
