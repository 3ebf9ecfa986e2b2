/*
 * Final fixed-width dialog that declares nothing but a protected constructor handing null to
 * FixedWidthDialog.
 */
package com.dorrador.bigbang.ocr.main.ui.view;

import com.dorrador.bigbang.ocr.common.ui.dialog.base.FixedWidthDialog;

public final class SecondPrivacyPolicyDialog extends FixedWidthDialog {

    protected SecondPrivacyPolicyDialog() {
        super(null);
    }
}
