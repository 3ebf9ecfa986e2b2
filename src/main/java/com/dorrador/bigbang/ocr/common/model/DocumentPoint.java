/*
 * A mutable pair of float coordinates; the setters change the point in place, so every holder of
 * the same instance sees the new values.
 */
package com.dorrador.bigbang.ocr.common.model;

/**
 * A document corner in view (screen) coordinates.
 */
public class DocumentPoint {
    private float x;
    private float y;

    public DocumentPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }
}
