/*
 * Linear layout that fills itself at construction with one of three button layouts, chosen by
 * device maker and OS version. Only devices that pass the isVivo check and report the OS name
 * tested below get the version-specific layouts; every other device gets the horizontal layout.
 */
package com.dorrador.bigbang.ocr.common.upgrade;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.common.ui.OsInfo;

import com.dorrador.bigbang.ocr.main.R;

public class ButtonLayout extends LinearLayout {
    public ButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        boolean isVivo = false;
        String phoneMan = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(phoneMan)) {
            // The maker test ignores case and accepts any name that contains "bbk" or starts with
            // "vivo".
            if (phoneMan.toLowerCase().contains("bbk") || phoneMan.toLowerCase().startsWith("vivo")) {
                isVivo = true;
            }
        }
        if (isVivo) {
            float osVersion = OsInfo.getOsVersionNumber();
            // For example, version 13 or higher picks the os20 layout, 12.5 picks os11, and 11 or
            // any other OS name falls back to the horizontal layout.
            if (osVersion >= 13 && "Funtouch".equals(OsInfo.getOsName())) {
                LayoutInflater.from(context).inflate(R.layout.vivo_upgrade_os20_button, this);
            } else if (osVersion >= 12 && osVersion < 13 && "Funtouch".equals(OsInfo.getOsName())) {
                LayoutInflater.from(context).inflate(R.layout.vivo_upgrade_os11_button, this);
            } else {
                LayoutInflater.from(context).inflate(R.layout.vivo_upgrade_horizontal_button, this);
            }

        } else {
            LayoutInflater.from(context).inflate(R.layout.vivo_upgrade_horizontal_button, this);
        }
    }
}
