/*
 * A Robolectric shadow for PrintManager. Its print method records each job name in a static list
 * and returns no PrintJob, so tests can check which documents were sent to print.
 */
package com.dorrador.bigbang.ocr.file.share;

import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** The host's print service: keeps the name of each document handed to it. */
@Implements(PrintManager.class)
public class RecordingPrintManager {
    /**
     * Static, so it lives for the whole JVM. Nothing here clears it, so a test that reads it must
     * clear it itself or compare counts.
     */
    public static final List<String> jobs = new ArrayList<>();

    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
        jobs.add(printJobName);
        return null;
    }
}
