package com.dorrador.bigbang.ocr.file.utils;

import com.google.android.material.snackbar.Snackbar;

/** The colour pages' notice bar. */
public final class SnackbarUtils {
    /** Closes the bar if there is one and it is shown. */
    public static void dismiss(Snackbar snackbar) {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }
}
