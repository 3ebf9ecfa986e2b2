package com.dorrador.bigbang.ocr.common.base.bean;

/**
 * Posted on the event bus to close the document edit page.
 */
public class DocumentCloseEvent {
}
