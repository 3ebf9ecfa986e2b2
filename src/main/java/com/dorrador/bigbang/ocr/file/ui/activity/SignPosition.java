package com.dorrador.bigbang.ocr.file.ui.activity;

/**
 * A signature's place on its page (its transX and transY), as the signature editor's edit state
 * keeps it per page and signature.
 */
public class SignPosition {
    public final float x;
    public final float y;

    public SignPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
