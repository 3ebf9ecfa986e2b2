package com.dorrador.bigbang.ocr.file.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.util.AppUtils;

import com.dorrador.bigbang.ocr.R;
import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.share.ShareTestSupport;
import com.dorrador.bigbang.ocr.file.ui.activity.A4DetailActivity;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;
import com.xiaojinzi.component.impl.Router;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/**
 * The older A4 detail page (file/a4picture_detail_activity) on a document the scanner saved: the
 * pages shown in its pager; the page shown turned a quarter back, and the turn stored on leaving.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class A4DetailTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void tap(A4DetailActivity page, int id) {
        ScannerTestSupport.userPause();
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void turnsTheSecondPageAndStoresTheTurnOnLeaving() throws Exception {
        Folder folder = ShareTestSupport.threePageDocument(tmp.getRoot());
        ArrayList<ScanFile> pages = new ArrayList<>(AppUtils.getImageService().getScanFilesByFolderId(folder.getId()));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.with(from).host("file").path("a4picture_detail_activity").putSerializable("folder", folder)
                .putParcelableArrayList("path_data_list", pages).putInt("current_position", 1).forward();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(A4DetailActivity.class.getName(), intent.getComponent().getClassName());
        A4DetailActivity page = Robolectric.buildActivity(A4DetailActivity.class, intent).setup().get();
        assertEquals(3, page.pagerAdapter.getItemCount());
        assertEquals(View.VISIBLE, page.mLlIndex.getVisibility());
        ScanFile second = page.pageRepository.getPageFile(1);
        ScannerTestSupport.waitFor("the second page shown", 10000, () -> {
            shadowOf(Looper.getMainLooper()).idle();
            A4PagerHolder holder = A4PagerHolder.of(page, 1);
            return holder != null && holder.shows(second);
        });

        tap(page, R.id.tv_rotate);
        assertEquals(270, second.angle);
        assertEquals(270f, A4PagerHolder.of(page, 1).view().getRotation(), 0f);

        tap(page, R.id.btn_back);
        ScannerTestSupport.waitFor("the page closed", 10000, () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return page.isFinishing();
        });
        for (ScanFile file : AppUtils.getImageService().getScanFilesByFolderId(folder.getId())) {
            assertEquals(file.fileId.equals(second.fileId) ? 270 : 0, file.angle);
        }
        assertTrue(page.isFinishing());
    }

    /** The pager's holder at a position, once bound. */
    private static final class A4PagerHolder {
        final com.dorrador.bigbang.ocr.file.ui.adapter.A4PagerAdapter.Holder holder;

        A4PagerHolder(com.dorrador.bigbang.ocr.file.ui.adapter.A4PagerAdapter.Holder holder) {
            this.holder = holder;
        }

        static A4PagerHolder of(A4DetailActivity page, int position) {
            Object holder = page.mPagerRecyclerView.findViewHolderForAdapterPosition(position);
            return holder == null ? null : new A4PagerHolder((com.dorrador.bigbang.ocr.file.ui.adapter.A4PagerAdapter.Holder) holder);
        }

        View view() {
            return holder.primaryView;
        }

        boolean shows(ScanFile file) {
            return file.tempBitmap != null && holder.primaryView.getDrawable() != null;
        }
    }
}
