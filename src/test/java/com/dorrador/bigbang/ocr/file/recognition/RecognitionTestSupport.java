package com.dorrador.bigbang.ocr.file.recognition;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import app.network.NetworkRepository;
import app.network.RetrofitClient;

import com.dorrador.bigbang.ocr.scan.R;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.IOException;

import standin.server.StandInServer;

/**
 * What the recognition tests share: the stand-in server, the network the phone is on, a printed
 * page (words or a ruled table) for the camera, and a shot from Home's text or table entrance up
 * to the intent of the result page the scanner opens.
 */
public final class RecognitionTestSupport {
    private RecognitionTestSupport() {
    }

    /** The app's export folder on this test's external storage (FolderListUtils keeps the first test's). */
    static File exportRoot() {
        return new File(android.os.Environment.getExternalStorageDirectory(),
                new File(app.folder.FolderListUtils.PDF_DIR).getParentFile().getName());
    }

    public static StandInServer startServer() throws IOException {
        System.setProperty("server.data", "target/stand-in-server");
        StandInServer server = StandInServer.start(0);
        System.setProperty("server.base", server.baseUrl());
        RetrofitClient.instance = null;
        NetworkRepository.instance = null;
        return server;
    }

    public static void stopServer(StandInServer server) {
        if (server != null) {
            server.stop();
        }
        System.clearProperty("server.base");
        System.clearProperty("server.data");
        System.clearProperty("camera.image");
        RetrofitClient.instance = null;
        NetworkRepository.instance = null;
    }

    /** The phone is online over Wi-Fi or mobile data, or offline. */
    public static void network(boolean online, boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(caps).addTransportType(wifi ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * A photograph of a printed page lying on a dark table: lines of words, or (table) a ruled grid
     * of rows x 2 cells with a word in each.
     */
    public static File printedPage(File dir, String[] lines, boolean table) throws IOException {
        Bitmap photo = Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.rgb(52, 40, 34));
        Paint paper = new Paint();
        paper.setColor(Color.rgb(250, 250, 246));
        canvas.drawRect(200, 220, 1000, 1380, paper);
        Paint ink = new Paint(Paint.ANTI_ALIAS_FLAG);
        ink.setColor(Color.rgb(15, 15, 15));
        ink.setTextSize(56);
        ink.setStrokeWidth(4);
        for (int i = 0; i < lines.length; i++) {
            float y = 360 + i * 130;
            if (table) {
                String[] cells = lines[i].split(" ");
                canvas.drawText(cells[0], 260, y, ink);
                canvas.drawText(cells[1], 630, y, ink);
            } else {
                canvas.drawText(lines[i], 250, y, ink);
            }
        }
        if (table) {
            for (int i = 0; i <= lines.length; i++) {
                float y = 270 + i * 130;
                canvas.drawLine(240, y, 960, y, ink);
            }
            for (float x : new float[]{240, 600, 960}) {
                canvas.drawLine(x, 270, x, 270 + lines.length * 130, ink);
            }
        }
        return ScannerTestSupport.saveJpeg(photo, dir, table ? "table.jpg" : "page.jpg");
    }

    /** Removes the app's export folder: saved files would show as office documents in later tests. */
    public static void deleteExports() {
        deleteTree(exportRoot());
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /** Waits for the newest exported file with the extension under the app's export folder. */
    public static File waitForExport(String ext) {
        File root = exportRoot();
        File[] found = new File[1];
        ScannerTestSupport.waitFor("the ." + ext + " file", 20000, () -> {
            found[0] = newest(root, "." + ext);
            return found[0] != null && found[0].length() > 0;
        });
        return found[0];
    }

    private static File newest(File dir, String suffix) {
        File best = null;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                File candidate = f.isDirectory() ? newest(f, suffix) : (f.getName().endsWith(suffix) ? f : null);
                if (candidate != null && (best == null || candidate.lastModified() >= best.lastModified())) {
                    best = candidate;
                }
            }
        }
        return best;
    }

    /** The text of one entry of a zip file (a .docx or .xlsx part). */
    public static String zipEntryText(File zip, String entry) throws IOException {
        try (java.util.zip.ZipFile file = new java.util.zip.ZipFile(zip)) {
            java.util.zip.ZipEntry e = file.getEntry(entry);
            return e == null ? "" : new String(file.getInputStream(e).readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /**
     * The user opens the scanner from one of Home's entrances and takes one shot of the page the
     * camera shows; returns the scanner and the result page's intent it starts once the server
     * has read the page.
     */
    public static Intent shootToResult(int entranceId, ActivityController<ScannerActivity>[] scanner) {
        ScannerActivity activity = shoot(entranceId, scanner);
        ScannerTestSupport.waitFor("the result page", 60000, () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The shot up to the tap that sends the page to the server; returns the scanner. */
    public static ScannerActivity shoot(int entranceId, ActivityController<ScannerActivity>[] scanner) {
        ActivityController<ScannerActivity> controller = Robolectric.buildActivity(ScannerActivity.class, ScannerTestSupport.fromHome(entranceId)).setup();
        scanner[0] = controller;
        ScannerActivity activity = controller.get();
        ScannerTestSupport.waitFor("the camera", 5000, () -> activity.presenter.imageCapture != null);
        ScannerTestSupport.userPause();
        activity.shootButton.performClick();
        // one shot: the crop page of a single shot, or the thumbnail of the pages taken
        ScannerTestSupport.waitFor("the page", 20000, () -> activity.cropOriginPictureRootLayout.getVisibility() == View.VISIBLE
                || (activity.scannedFiles.size() == 1 && !activity.presenter.processing && !activity.allClicksDisabled));
        ScannerTestSupport.userPause();
        if (activity.cropOriginPictureRootLayout.getVisibility() == View.VISIBLE) {
            activity.findViewById(R.id.iv_next_page).performClick();
        } else {
            activity.thumbnailView.performClick();
        }
        return activity;
    }
}
