/*
 * Holds no fields; an instance differs from others only by its type.
 */
package com.dorrador.bigbang.ocr.common.base.bean;

public class ClearDataEvent {

    public ClearDataEvent() {
    }
}
