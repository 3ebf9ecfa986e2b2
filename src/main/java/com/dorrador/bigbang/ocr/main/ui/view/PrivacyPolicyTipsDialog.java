/*
 * Final fixed-width dialog with only a protected constructor, which passes null to the base
 * dialog.
 */
package com.dorrador.bigbang.ocr.main.ui.view;

import com.dorrador.bigbang.ocr.common.ui.dialog.base.FixedWidthDialog;

public final class PrivacyPolicyTipsDialog extends FixedWidthDialog {

    protected PrivacyPolicyTipsDialog() {
        super(null);
    }

}
