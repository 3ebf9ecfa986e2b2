/*
 * An empty Activity subclass that adds no behaviour to Activity.
 */
package com.dorrador.bigbang.ocr.wxapi;

import android.app.Activity;

public class WXEntryActivity extends Activity {
}
