package app.network;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.common.ui.AppInfo;
import app.network.config.BitmapUtils;
import app.storage.MmkvStore;

import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.core.net.bean.UploadImageRecognizeResult;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.server.StandInServer;

/**
 * A page with printed text goes through NetworkRepository and ApiService, as the recognition code
 * sends it, to the stand-in AI server, which signs off the request and reads the words with tesseract.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecognitionServerTest {
    private StandInServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
        System.clearProperty("server.base");
        System.clearProperty("vivoauth.key");
        System.clearProperty("server.data");
        RetrofitClient.instance = null;
        NetworkRepository.instance = null;
    }

    @Test
    public void printedWordsComeBack() throws Exception {
        startServerAndApp();

        Bitmap page = Bitmap.createBitmap(1400, 500, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(80);
        canvas.drawText("Hello Scanner", 80, 180, paint);
        canvas.drawText("Printed words 2024", 80, 360, paint);

        // as RecognizeTask: scaled, JPEG, recg_type text, file parts named img
        List<byte[]> images = new ArrayList<>();
        images.add(BitmapUtils.compressToBytes(BitmapUtils.scaleDown(page)));
        ArrayList<String> names = new ArrayList<>();
        names.add("page0.jpg");
        HashMap<String, String> params = new HashMap<>();
        params.put("recg_type", "text");
        List<UploadImageRecognizeResult.ResultBean> result = NetworkRepository.getInstance()
                .recognizeText("text_recognition", params, names, images, "img");

        assertNotNull("no recognition result", result);
        String text = String.join("\n", result.get(0).getParagraphs());
        assertTrue(text, text.contains("Hello") && text.contains("Scanner") && text.contains("Printed") && text.contains("2024"));
    }

    /** The gateway key set for the app reaches the signature: the server, checking that key, answers. */
    @Test
    public void requestSignedWithTheKeySet() throws Exception {
        startServerAndApp();
        HashMap<String, String> params = new HashMap<>();
        params.put("label", "save_word");
        params.put("paragraphs_list", "[[\"Hello\"]]");
        assertNotNull("request refused", NetworkRepository.getInstance().generateDoc("save_word", params));
    }

    private void startServerAndApp() throws Exception {
        System.setProperty("server.data", "target/stand-in-server");
        server = StandInServer.start(0);
        System.setProperty("server.base", server.baseUrl());
        // the app signs with this key, and the server refuses requests without a valid signature made with it
        System.setProperty("vivoauth.key", "stand-in-key");
        RetrofitClient.instance = null;
        NetworkRepository.instance = null;
        // what the app's start sets up before any request
        Application app = RuntimeEnvironment.getApplication();
        AppInfo.app = app;
        new ModuleApplication().onCreate(app);
        MMKV.initialize(app);
        MmkvStore.instance = new MmkvStore(MMKV.mmkvWithID("__big_bang_ocr_", MMKV.MULTI_PROCESS_MODE));
    }
}
