// Stand-in for com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo (vivo upgrade SDK, not served): a query's answer.
package com.vivo.upgradelibrary.upmode.appdialog;

public class AppUpdateInfo {
    /** 200 no newer version, 210 a newer version is offered. */
    public int stat;
    public int vercode;
    public String vername;
}
