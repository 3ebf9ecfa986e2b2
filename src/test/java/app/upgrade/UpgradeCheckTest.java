package app.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;


import com.dorrador.bigbang.ocr.R;
import com.dorrador.bigbang.ocr.main.ui.fragment.PageHost;
import com.vivo.upgradelibrary.UpgrageModleHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The user's version check through the upgrade SDK: "latest version", or the offered version shown. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckTest {

    @After
    public void tearDown() {
        System.clearProperty("upgrade.version");
    }

    private AppCompatActivity start() {
        Application app = PageHost.boot();
        UpgrageModleHelper.getInstance().initialize(app, null);
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void noUpdateSaysLatest() {
        AppCompatActivity activity = start();
        UpgradeManager.INSTANCE.checkUpgrade(activity, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertTrue(!UpgradeManager.upgradeInfoLiveData.getValue().hasUpdate);
    }

    @Test
    public void offeredVersionShows() {
        System.setProperty("upgrade.version", "999:9.9.9");
        AppCompatActivity activity = start();
        UpgradeManager.INSTANCE.checkUpgrade(activity, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView version = dialog.findViewById(R.id.vivo_upgrade_version);
        assertEquals("9.9.9", version.getText().toString());
        UpgradeInfo info = UpgradeManager.upgradeInfoLiveData.getValue();
        assertTrue(info.hasUpdate);
        assertEquals("9.9.9", info.versionName);
    }
}
