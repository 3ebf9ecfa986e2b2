package com.dorrador.bigbang.ocr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dorrador.bigbang.ocr.fragment.MainFragment;
import com.dorrador.bigbang.ocr.file.ui.fragment.FileHomeFragment;
import com.jalteza.scanner.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The Files tab of the main screen: folders and documents. */
@RunWith(RobolectricTestRunner.class)
public class FilesTabTest {
    @Before
    public void setUp() throws Exception {
        AppStart.startServer();
    }

    @After
    public void tearDown() {
        AppStart.stopServer();
    }

    @Test
    public void createTwoFoldersAndSeeThemListed() {
        FileHomeFragment home = openFilesTab();
        mkdir(home, "Alpha");
        mkdir(home, "Beta");
        List<String> names = shownNames(home);
        assertTrue(names.toString(), names.contains("Alpha"));
        assertTrue(names.toString(), names.contains("Beta"));
    }

    static FileHomeFragment openFilesTab() {
        MainActivity main = AppStart.firstLaunchToMain();
        AppStart.tap(mainFragment(main).fileRadio);
        FileHomeFragment home = find(main.getSupportFragmentManager(), FileHomeFragment.class);
        assertNotNull("file home", home);
        return home;
    }

    /** Toolbar "new folder", a name typed, confirm. */
    static void mkdir(FileHomeFragment home, String name) {
        AppStart.tap(home.getView().findViewById(R.id.iv_toolbar_add_folder));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("new folder dialog", dialog);
        ((EditText) dialog.findViewById(R.id.edit_rename)).setText(name);
        AppStart.tap(dialog.findViewById(R.id.edit_dialog_conform));
        settle(home);
    }

    /** Background tasks finish and the lists redraw. */
    static void settle(Fragment f) {
        for (int i = 0; i < 5; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            try { Thread.sleep(100); } catch (InterruptedException e) { throw new RuntimeException(e); }
            AppStart.frames(f.getView().getRootView());
        }
    }

    /** Names on the folder and file cards the list shows. */
    static List<String> shownNames(Fragment f) {
        List<String> names = new ArrayList<>();
        collect(f.getView().findViewById(R.id.rv), names);
        return names;
    }

    private static void collect(View v, List<String> names) {
        if (v.getId() == R.id.tvName && v instanceof TextView) names.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), names);
    }

    static void dump(View v, String ind) {
        String id = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + " vis=" + v.getVisibility());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T in = find(f.getChildFragmentManager(), type);
            if (in != null) return in;
        }
        return null;
    }

    private static MainFragment mainFragment(MainActivity main) {
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.host_fragment);
        return (MainFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
