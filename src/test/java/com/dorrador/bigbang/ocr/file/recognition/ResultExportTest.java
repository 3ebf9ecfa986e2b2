/*
 * Drives SlideRecognitionResultViewModel directly, without any activity, against the server that
 * RecognitionTestSupport.startServer opens on a free port. Each test runs a task, or startTask, on
 * the model and then watches the LiveData the model publishes: translationData, saveFileData,
 * toastData and loadingMessage. The written files are checked by reading them back, and the office
 * formats are opened as zip archives.
 */
package com.dorrador.bigbang.ocr.file.recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.file.task.GenerateDocumentTask;
import app.file.task.GenerateExcelTask;
import app.file.task.WriteTextFileTask;

import com.dorrador.bigbang.ocr.common.base.bean.SingleTranslationResult;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.viewmodel.SlideRecognitionResultViewModel;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipFile;

import standin.server.StandInServer;

/**
 * The result panel's model with the stand-in server: a recognised text is translated and saved
 * as TXT and Word, a recognised table as Excel, into the app's folder on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultExportTest {
    private StandInServer server;
    private SlideRecognitionResultViewModel model;
    /**
     * A one-element array because the observer lambda can only capture an effectively final
     * variable; it holds the last path that saveFileData reported.
     */
    private final String[] saved = new String[1];

    @Before
    public void setUp() throws Exception {
        // startServer sets the server.base property to the new server's URL and clears the cached
        // RetrofitClient and NetworkRepository instances, and it does this before the model is
        // built.
        server = RecognitionTestSupport.startServer();
        model = new SlideRecognitionResultViewModel(RuntimeEnvironment.getApplication());
        // observeForever needs no lifecycle owner, and it is attached before any task runs, so no
        // saved path can be missed.
        model.saveFileData.observeForever(path -> saved[0] = path);
    }

    @After
    public void tearDown() {
        // the saved files would show as office documents in later tests
        RecognitionTestSupport.deleteExports();
        RecognitionTestSupport.stopServer(server);
    }

    @Test
    public void theTextIsTranslated() {
        SingleTranslationResult[] result = new SingleTranslationResult[1];
        model.translationData.observeForever(r -> result[0] = r);
        // The assertion only requires the source words to appear somewhere in the returned
        // translation.
        model.startTask("Hello scanner", "auto", "auto");
        ScannerTestSupport.waitFor("the translation", 15000, () -> result[0] != null);
        assertTrue(result[0].getTranslation(), result[0].getTranslation().contains("Hello scanner"));
    }

    @Test
    public void theTextIsSavedAsTxtAndWord() throws Exception {
        // run() is called directly on the test thread, and the wait below also covers a path that
        // the model posts later.
        new WriteTextFileTask(model, "Notes", "Hello scanner").run();
        ScannerTestSupport.waitFor("the txt file", 15000, () -> saved[0] != null);
        assertTrue(new String(Files.readAllBytes(new File(saved[0]).toPath()), StandardCharsets.UTF_8).contains("Hello scanner"));

        // Cleared so the path from the TXT export cannot satisfy the wait for the Word file.
        saved[0] = null;
        new GenerateDocumentTask(model, Arrays.asList("Hello scanner", "Second page"), true, "Notes").run();
        ScannerTestSupport.waitFor("the word file", 15000, () -> saved[0] != null);
        assertTrue(saved[0], saved[0].endsWith(".docx"));
        try (ZipFile docx = new ZipFile(saved[0])) {
            // A .docx file is a zip, and its body text lives in the word/document.xml entry.
            String body = new String(docx.getInputStream(docx.getEntry("word/document.xml")).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(body.contains("Hello scanner") && body.contains("Second page"));
        }
    }

    @Test
    public void emptyTextsToastTheFailureAndHideTheLoading() {
        // The loading is shown first so the test can see the failure path clear it.
        model.setLoadingVisible(true);
        // One empty text and one null text is the failing input.
        new GenerateDocumentTask(model, Arrays.asList("", null), false, "Notes").run();
        // Runs the work posted to the main thread so the toast and the loading value are set
        // before the asserts.
        ShadowLooper.idleMainLooper();
        assertEquals(model.getString(R.string.toast_create_pdf_fail), model.toastData.getValue());
        // A null loadingMessage is how the model reports the loading as hidden.
        assertNull(model.loadingMessage.getValue());
    }

    @Test
    public void aTableIsSavedAsExcel() throws Exception {
        ScanFile page = new ScanFile();
        // A 2 by 2 table: keys "(row, col)" map to cells, and h_box and v_box each give three
        // boundaries, which enclose two rows and two columns.
        page.excelResult = "{\"(0, 0)\": " + cell(0, 0, "NAME") + ", \"(0, 1)\": " + cell(0, 1, "CITY")
                + ", \"(1, 0)\": " + cell(1, 0, "ALICE") + ", \"(1, 1)\": " + cell(1, 1, "PARIS")
                + ", \"h_box\": [0, 50, 100], \"v_box\": [0, 120, 240]}";
        new GenerateExcelTask(model, new ArrayList<>(Arrays.asList(page)), "Sheet").run();
        ScannerTestSupport.waitFor("the excel file", 15000, () -> saved[0] != null);
        assertNotNull(saved[0]);
        try (ZipFile xlsx = new ZipFile(saved[0])) {
            // An .xlsx file stores its cell texts in xl/sharedStrings.xml.
            String strings = new String(xlsx.getInputStream(xlsx.getEntry("xl/sharedStrings.xml")).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(strings, strings.contains("ALICE") && strings.contains("PARIS"));
        }
    }

    /**
     * Builds one cell's JSON, with the row and the column each given twice, no merge and zero
     * coordinates; for example, cell(1, 0, "ALICE") gives row_col [1, 1, 0, 0] and word [[0, 0, 0,
     * 0, "ALICE\n", 6]], where 6 counts the newline.
     */
    private static String cell(int row, int col, String text) {
        return "{\"row_col\": [" + row + ", " + row + ", " + col + ", " + col + "], \"merge\": false, \"loc\": [0, 0, 0, 0], "
                + "\"word\": [[0, 0, 0, 0, \"" + text + "\\n\", " + (text.length() + 1) + "]]}";
    }
}
