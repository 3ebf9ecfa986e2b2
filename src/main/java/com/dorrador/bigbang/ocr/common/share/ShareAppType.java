/*
 * Limits share-type strings to the nine constants below, so lint flags any other String passed
 * where @ShareAppType is required.
 */
package com.dorrador.bigbang.ocr.common.share;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention keeps the check at compile time only; at run time the values are plain Strings.
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({ShareAppType.SHARE_TYPE_LOCAL,
        ShareAppType.SHARE_TYPE_WECHAT,
        ShareAppType.SHARE_TYPE_FRIEND,
        ShareAppType.SHARE_TYPE_QQ,
        ShareAppType.SHARE_TYPE_EMAIL,
        ShareAppType.SHARE_TYPE_SMS,
        ShareAppType.SHARE_TYPE_LINK,
        ShareAppType.SHARE_TYPE_ALBUM,
        ShareAppType.SHARE_TYPE_MORE,
})
public @interface ShareAppType {
    String  SHARE_TYPE_LOCAL = "share_type_local";//存储到本地
    String  SHARE_TYPE_WECHAT = "share_type_wechat";//微信好友
    String  SHARE_TYPE_FRIEND = "share_type_friens";//朋友圈
    String  SHARE_TYPE_QQ = "share_type_qq";//QQ
    String  SHARE_TYPE_EMAIL = "share_type_email";//邮件
    String  SHARE_TYPE_SMS = "share_type_sms";//短信
    String  SHARE_TYPE_ALBUM = "share_type_album";//相册
    String  SHARE_TYPE_LINK = "share_type_link";//链接
    String  SHARE_TYPE_MORE = "share_type_more";//更多
}
