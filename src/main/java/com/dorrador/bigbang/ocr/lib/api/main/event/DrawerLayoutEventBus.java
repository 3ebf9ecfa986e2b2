/*
 * Carries a drawer open or close request as a bean; the constructor stores whatever action it is
 * given, null included.
 */
package com.dorrador.bigbang.ocr.lib.api.main.event;

import app.model.PlaceholderBean;

public class DrawerLayoutEventBus extends PlaceholderBean {

    public enum Action {
        OPEN,
        CLOSE
    }

    public Action action;

    public DrawerLayoutEventBus(Action action) {
        this.action = Action.CLOSE;
        this.action = action;
    }
}
