package com.dorrador.bigbang.ocr.main.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.network.NetworkRepository;
import app.network.RetrofitClient;

import com.dorrador.bigbang.ocr.main.R;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.Config;
import com.xiaojinzi.component.impl.application.ModuleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import standin.server.StandInServer;

/** Feedback: text, contact and two album pictures reach the stand-in server; empty text can't be sent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserFeedbackTest {
    private StandInServer server;
    private File data;
    private AppCompatActivity activity;
    private UserFeedbackFragment page;

    @Before
    public void setUp() throws Exception {
        data = Files.createTempDirectory("feedback-server").toFile();
        System.setProperty("server.data", data.getPath());
        server = StandInServer.start(0);
        System.setProperty("server.base", server.baseUrl());
        RetrofitClient.instance = null;
        NetworkRepository.instance = null;
        Application app = PageHost.boot();
        Component.init(false, Config.with(app).build());
        ModuleManager.getInstance().register("photopick");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = PageHost.activity().get();
        View content = activity.findViewById(android.R.id.content);
        Navigation.setViewNavController(content, new NavController(activity, activity.getSupportFragmentManager(), android.R.id.content));
        page = PageHost.show(activity, new UserFeedbackFragment(), null);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("server.base");
        System.clearProperty("server.data");
        RetrofitClient.instance = null;
        NetworkRepository.instance = null;
    }

    @Test
    public void textContactAndTwoPhotosAreStored() throws Exception {
        type(R.id.et_feedback, "扫描后的图片有点暗");
        type(R.id.et_contact, "13800000000");

        // the "add" cell checks storage (granted here), then opens the album picker
        RecyclerView pictures = page.requireView().findViewById(R.id.rv_picture);
        pictures.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(EasyPhotosActivity.class.getName(), picker.getComponent().getClassName());

        // the user picks two pictures there
        ArrayList<Photo> picked = new ArrayList<>();
        picked.add(new Photo("a.jpg", null, picture("a.jpg", Color.RED).getPath()));
        picked.add(new Photo("b.jpg", null, picture("b.jpg", Color.BLUE).getPath()));
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", picked));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pictures.getAdapter().getItemCount());

        page.mDataBind.btnSubmit.performClick();
        File stored = null;
        for (int i = 0; i < 200 && stored == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            File[] kept = new File(data, "feedback").listFiles();
            if (kept != null && kept.length > 0 && new File(kept[0], "feedback.txt").exists() && ShadowToast.getLatestToast() != null) {
                stored = kept[0];
            }
        }
        assertNotNull("feedback stored", stored);
        String text = new String(Files.readAllBytes(new File(stored, "feedback.txt").toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("idea: 扫描后的图片有点暗"));
        assertTrue(text, text.contains("contact: 13800000000"));
        assertEquals(3, stored.list().length);
        assertEquals("提交成功，感谢你的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedbackCannotBeSent() {
        View submit = page.mDataBind.btnSubmit;
        assertFalse(submit.isEnabled());
        tap(submit);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(new File(data, "feedback").exists());
        type(R.id.et_feedback, "x");
        assertTrue(submit.isEnabled());
    }

    private void type(int id, String text) {
        EditText field = page.requireView().findViewById(id);
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private File picture(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
