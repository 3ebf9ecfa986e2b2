package com.dorrador.bigbang.ocr.common.base.bean;

/**
 * Posted on the event bus to move the document edit page to a page.
 */
public class ScrollEvent {

    private final int index;

    public ScrollEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
