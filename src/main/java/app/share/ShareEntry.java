/*
 * Holds one share choice: its ShareType, set at construction, and a label set later.
 */
package app.share;

import com.dorrador.bigbang.ocr.file.bean.ShareType;

/**
 * 分享选项
 */
public class ShareEntry {
    public ShareType type;
    public String label;

    public ShareEntry(ShareType type) {
        this.type = type;
    }
}
