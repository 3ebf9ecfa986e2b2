/*
 * Binds share target rows to ShareBean items through BaseHolder, adding nothing beyond the item
 * view.
 */
package com.dorrador.bigbang.ocr.file.ui.holder;

import android.view.View;

import com.dorrador.bigbang.ocr.common.base.ui.adapter.BaseHolder;
import com.dorrador.bigbang.ocr.common.model.ShareBean;

public class ShareTargetHolder extends BaseHolder<ShareBean> {
    public ShareTargetHolder(View itemView) {
        super(itemView);
    }
}
