package com.dorrador.bigbang.ocr.common.base.bean;

/** Posted when a page over the main screen shows (true) or goes (false). */
public class DialogStatus {
    public boolean show;

    public DialogStatus(boolean show) {
        this.show = show;
    }
}
