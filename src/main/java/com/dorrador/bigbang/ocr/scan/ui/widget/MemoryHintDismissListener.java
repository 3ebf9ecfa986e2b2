package com.dorrador.bigbang.ocr.scan.ui.widget;

import android.content.DialogInterface;

/**
 * Hears the memory hint dialog close.
 */
public interface MemoryHintDismissListener extends DialogInterface.OnDismissListener {
}
