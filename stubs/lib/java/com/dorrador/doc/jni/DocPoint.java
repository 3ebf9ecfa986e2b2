// Stand-in for doc_sdk_v1.4.0.0's DocPoint (vendor class, not served): one corner in image pixels.
package com.dorrador.doc.jni;

public class DocPoint {
    private float x;
    private float y;

    public DocPoint(float x, float y) {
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
