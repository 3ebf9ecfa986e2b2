package com.dorrador.bigbang.ocr.main.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.storage.MmkvStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Scan settings: the flash default and the document filter are kept, and show again on reopening. */
@RunWith(RobolectricTestRunner.class)
public class ScanSettingTest {

    @Test
    public void flashOffAndGrayDocumentFilterStay() {
        PageHost.boot();
        AppCompatActivity activity = PageHost.activity().get();

        ScanSettingFragment settings = PageHost.show(activity, new ScanSettingFragment(), null);
        assertTrue("flash starts on", settings.mDataBind.flashSwitch.isChecked());
        settings.mDataBind.scanSettingFlashView.performClick();
        assertFalse(settings.mDataBind.flashSwitch.isChecked());

        Bundle args = new Bundle();
        args.putString("scan_type", "color_filter_doc_type");
        ColorFilterSettingFragment filters = PageHost.show(activity, new ColorFilterSettingFragment(), args);
        View gray = PageHost.findText(filters.mDataBind.recyclerView, "灰度");
        assertNotNull("gray row", gray);
        ((View) gray.getParent()).performClick();

        // reopened: in a new activity, from the store
        activity = PageHost.activity().get();
        settings = PageHost.show(activity, new ScanSettingFragment(), null);
        assertFalse(settings.mDataBind.flashSwitch.isChecked());
        assertEquals("灰度", settings.mDataBind.tvDocColorFilter.contentView.getText().toString());
        assertEquals("原图", settings.mDataBind.tvCardColorFilter.contentView.getText().toString());
        assertEquals(3, MmkvStore.instance.getInt("doc_color_filter", 2));
        assertFalse(MmkvStore.instance.getBoolean("shoot_flash_is_checked", true));
    }
}
