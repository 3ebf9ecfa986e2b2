package com.dorrador.bigbang.ocr.common.base.bean;

/**
 * Common type of the login events posted on EventBus, so one subscriber method receives them all
 * and tells them apart by their class.
 */
public class BaseEventBus {
}
