package com.dorrador.bigbang.ocr.file.share;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.folder.FolderBusiness;
import app.storage.MmkvStore;

import com.dorrador.bigbang.ocr.R;
import com.dorrador.bigbang.ocr.common.model.ShareBean;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A document of pages photographed in document mode, saved the way an editor saves it when
 * it finishes (FolderBusiness.createFolder over the pages the scanner hands the editor route).
 */
public final class ShareTestSupport {
    private ShareTestSupport() {
    }

    public static Folder threePageDocument(File dir) throws IOException {
        Bitmap photo = ScannerTestSupport.pagePhoto(1200, 1600, 760, 1040, -7f, null);
        File page = ScannerTestSupport.saveJpeg(photo, dir, "page.jpg");
        return document(page, page, page);
    }

    /** The same with one page a picture: the camera shows each picture for its page's shot. */
    public static Folder document(File... pictures) {
        ScannerTestSupport.boot();
        MmkvStore.instance.putBoolean("single_photo_select", false);
        System.setProperty("camera.image", pictures[0].getAbsolutePath());
        ActivityController<ScannerActivity> controller = Robolectric.buildActivity(ScannerActivity.class,
                ScannerTestSupport.fromHome(R.id.fragment_home_doc_scant_layout)).setup();
        ScannerActivity scanner = controller.get();
        // a copy: the scanner clears its own list when it closes
        ArrayList<ScanFile> pages = new ArrayList<>(ScannerTestSupport.shootPagesToEditor(scanner, pictures).<ScanFile>getParcelableArrayListExtra("path_data_list"));
        controller.pause().stop().destroy();
        System.clearProperty("camera.image");
        return FolderBusiness.createFolder(pages, scanner, "");
    }

    /** The route's extras as the file list and the editors hand them on. */
    public static Intent withFolder(Class<?> page, Folder folder) {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), page).putExtra("folder", folder);
    }

    /**
     * A new process: ButterKnife's click debouncer (a static flag its main-thread post sets back)
     * takes taps again.
     */
    public static void freshTaps() throws ReflectiveOperationException {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** In the open share sheet (or the folder sheet), the user picks the type at typeIndex, then the target named name. */
    public static void pick(android.app.Dialog dialog, int typeIndex, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView types = dialog.findViewById(R.id.share_type_recyclerview);
        layOut(types);
        types.getChildAt(typeIndex).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView targets = dialog.findViewById(R.id.rv_share_target);
        layOut(targets);
        for (int i = 0; i < targets.getChildCount(); i++) {
            Object tag = targets.getChildAt(i).getTag();
            if (tag instanceof ShareBean && name.equals(((ShareBean) tag).getAppName())) {
                targets.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no share target " + name);
    }

    private static void layOut(RecyclerView list) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
    }
}
