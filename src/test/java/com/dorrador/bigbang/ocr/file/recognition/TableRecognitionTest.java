/*
 * Runs the whole path from Home's table entrance, through the scanner, to
 * RecognitionResultEditActivity, with the camera fed a photographed grid of three rows and two
 * columns. It then checks both the parsed table and the Excel file. openTablePage is the shared
 * route: it shoots, builds the result activity from the intent the scanner started, and waits
 * until the panel's first table item exists. tearDown destroys whichever of the two controllers
 * were built, then stops the server and removes the exported files.
 */
package com.dorrador.bigbang.ocr.file.recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.share2.ShareHandler;

import com.dorrador.bigbang.ocr.common.model.ShareBean;
import com.dorrador.bigbang.ocr.common.model.TableCell;
import com.dorrador.bigbang.ocr.common.model.TableRecg;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.bean.ShareType;
import com.dorrador.bigbang.ocr.file.ui.activity.RecognitionResultEditActivity;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideTableResultItem;
import com.dorrador.bigbang.ocr.scan.ScannerTestSupport;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.server.StandInServer;

/**
 * A printed ruled table shot in the scanner's table mode: the result panel shows its rows and
 * cells in the table page and exports them as Excel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TableRecognitionTest {
    /**
     * Holds the generated JPEG, which JUnit deletes after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandInServer server;
    /**
     * An array so that RecognitionTestSupport.shoot can hand back the scanner controller for
     * tearDown; creating a generic array needs the unchecked cast.
     */
    @SuppressWarnings("unchecked")
    private final ActivityController<ScannerActivity>[] scanner = new ActivityController[1];
    private ActivityController<RecognitionResultEditActivity> result;

    @Before
    public void setUp() throws Exception {
        ScannerTestSupport.boot();
        server = RecognitionTestSupport.startServer();
        // The phone is on Wi-Fi, so the mobile-data question that TextRecognitionTest checks does
        // not stop the shot.
        RecognitionTestSupport.network(true, true);
        // Each line is split on its space into two cells, so every line needs exactly two words;
        // three lines draw four horizontal rules.
        System.setProperty("camera.image", RecognitionTestSupport.printedPage(tmp.getRoot(),
                new String[]{"NAME CITY", "ALICE PARIS", "BOB ROME"}, true).getAbsolutePath());
    }

    @After
    public void tearDown() {
        // Stays null if the test failed before the result page was built.
        if (result != null) {
            result.pause().stop().destroy();
        }
        if (scanner[0] != null) {
            scanner[0].pause().stop().destroy();
        }
        RecognitionTestSupport.stopServer(server);
        RecognitionTestSupport.deleteExports();
    }

    @Test
    public void theTableShowsItsRowsAndCellsAndExportsAsExcel() throws Exception {
        SlideRecognitionResultFragment panel = openTablePage();
        SlideTableResultItem page = panel.getTableItem(0);
        // The table page renders through a WebView loaded from this asset template.
        assertEquals("file:///android_asset/table_recognition_template.html", shadowOf(page.webView).getLastLoadedUrl());

        // Parses the excelResult stored on the panel's first scanned file.
        TableRecg table = TableRecg.parse(panel.files.get(0).excelResult);
        // Three printed rows are bounded by four rules, so at least four row boundaries must be
        // found.
        assertTrue(table.hBox.size() >= 4);
        StringBuilder cells = new StringBuilder();
        for (TableCell cell : table.map.values()) {
            for (java.util.List<Object> word : cell.word) {
                // Index 4 of each word entry is its text, which comes after four coordinates, as
                // the cell() helper in ResultExportTest builds it.
                cells.append(word.get(4)).append(' ');
            }
        }
        // Upper-cased so the comparison does not depend on the recognised letter case.
        String text = cells.toString().toUpperCase();
        assertTrue(text, text.contains("ALICE") && text.contains("ROME"));

        ScannerTestSupport.userPause();
        panel.currentBottomBar.exportButton.performClick();
        // Runs the posted work from the export tap so that shareHandler is ready to use.
        shadowOf(Looper.getMainLooper()).idle();
        ShareHandler sheet = panel.shareHandler;
        // Calls the save-to-local target directly instead of tapping it in the share sheet.
        sheet.shareToTarget(ShareType.EXCEL, new ShareBean(panel.getString(R.string.finish_save_to_local), 0, true), null);
        // Matches the newest file whose name ends in .xls; it is then read as a zip.
        File excel = RecognitionTestSupport.waitForExport("xls");
        String cellsSaved = RecognitionTestSupport.zipEntryText(excel, "xl/sharedStrings.xml").toUpperCase();
        assertTrue(cellsSaved, cellsSaved.contains("ALICE") && cellsSaved.contains("ROME"));
    }

    @Test
    public void translateOnTheTablePageDoesNotCrash() throws Exception {
        SlideRecognitionResultFragment panel = openTablePage();
        panel.currentBottomBar.translateButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only checks that the panel is still attached and the activity is not finishing after the
        // tap.
        assertTrue(panel.isAdded() && !result.get().isFinishing());
    }

    private SlideRecognitionResultFragment openTablePage() throws Exception {
        Intent route = RecognitionTestSupport.shootToResult(R.id.fragment_home_table_scant_layout, scanner);
        result = Robolectric.buildActivity(RecognitionResultEditActivity.class, route).setup();
        // Lets the fragment transactions run so that slideFragment is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        SlideRecognitionResultFragment panel = result.get().slideFragment;
        assertNotNull("no result panel", panel);
        ScannerTestSupport.waitFor("the table page", 5000, () -> panel.getTableItem(0) != null);
        return panel;
    }
}
