/*
 * Reports a finished scan with a folder id and a fragment id; the folder id cannot change after
 * construction.
 */
package com.dorrador.bigbang.ocr.common.base.bean;

import android.text.TextUtils;

public class ScanCompleteEvent {

    private final String scanFolderId;
    private int mainFragmentId;

    public ScanCompleteEvent(String scanFolderId, int mainFragmentId) {
        this.scanFolderId = scanFolderId;
        this.mainFragmentId = mainFragmentId;
    }

    public int getMainFragmentId() {
        return mainFragmentId;
    }

    public String getScanFolderId() {
        return scanFolderId;
    }

    /**
     * Both null and an empty string give false.
     */
    public boolean toFolderClassify() {
        return !TextUtils.isEmpty(scanFolderId);
    }

}
