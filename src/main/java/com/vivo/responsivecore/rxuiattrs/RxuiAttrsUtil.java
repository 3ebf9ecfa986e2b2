/*
 * Reads and adjusts the RxuiAttrs object that inflation stores on a view under the
 * tag_rxui_response_attrs key. Every method goes through getViewRxuiAttrs, so a view without that
 * tag is left unchanged and callers get their supplied defaults back.
 */
package com.vivo.responsivecore.rxuiattrs;

import android.view.View;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import com.vivo.libresponsive.R;

public class RxuiAttrsUtil {
    private static final String TAG = "RxuiAttrsUtil";

    /**
     * 变更view的列数
     *
     * @param androidNum   android状态下的列数
     * @param responseNum  RespoinseState状态下的列数
     */
    public static void changeViewNumColumns(View view, int androidNum, int responseNum) {
        RxuiAttrs rxuiAttrs = getViewRxuiAttrs(view);
        // Both counts must be positive, or nothing changes: with androidNum 2 and responseNum 0,
        // neither set is updated.
        if (rxuiAttrs != null && androidNum > 0 && responseNum > 0) {
            rxuiAttrs.getAndroidAttrs().setNumColumns(androidNum);
            rxuiAttrs.getResponseAttrs().setNumColumns(responseNum);
        }
    }

    /**
     * 获取view当前列数
     */
    public static int getViewCurNumColumns(View view, int defaultNum) {
        RxuiAttrs rxuiAttrs = getViewRxuiAttrs(view);
        // A current count of zero or less counts as unset, so defaultNum is kept.
        if (rxuiAttrs != null && rxuiAttrs.getCurNumColumns() > 0) {
            defaultNum = rxuiAttrs.getCurNumColumns();
        }
        LogUtils.d(TAG, "getViewCurrentNumColumns : " + defaultNum);
        return defaultNum;
    }

    /**
     * 获取ViewResponse状态
     */
    public static boolean getViewResponseState(View view, boolean defaultResponseState) {
        RxuiAttrs rxuiAttrs = getViewRxuiAttrs(view);
        if (rxuiAttrs != null) {
            defaultResponseState = rxuiAttrs.isResponse();
        }
        LogUtils.d(TAG, "getViewResponseState : " + defaultResponseState);
        return defaultResponseState;
    }

    public static RxuiAttrs getViewRxuiAttrs(View view) {
        Object viewObject = view.getTag(R.id.tag_rxui_response_attrs);
        // The instanceof check also rejects a null tag or a tag of another type, which yields
        // null.
        if (viewObject instanceof RxuiAttrs) {
            return (RxuiAttrs) viewObject;
        }
        return null;
    }
}
