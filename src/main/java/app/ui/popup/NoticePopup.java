/*
 * A popup tip shown above an anchor view. showAboveView posts a NoticeShowTask to the anchor,
 * which positions the popup and, when autoDismiss is on, schedules this object as a Runnable on a
 * main-thread Handler to dismiss it after 5 seconds. Every dismissal goes through onDismiss. That
 * method writes false under tag in MmkvStore, notifies any external listener, and cancels the
 * pending timer.
 */
package app.ui.popup;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.storage.MmkvStore;

import com.vivo.responsivecore.DeviceInfo;
import com.dorrador.bigbang.ocr.common.lib.R;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

/**
 * @Description:  通知提示
 * 显示在锚点 View 上方的弹框
 */
public class NoticePopup extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener, Runnable {
    /**
     * Read by NoticeShowTask when showing, so it must be set before showAboveView to take effect.
     */
    public boolean autoDismiss = true;

    /**
     * Non-null only while an auto-dismiss is pending; NoticeShowTask creates it and onDismiss
     * clears it.
     */
    public Handler handler;

    public View contentArea;

    public View contentView;

    public String tag;

    public OnDismissListener dismissListener;

    public NoticePopup(Context context, String tips, String tag, int maxWidth) {
        this.tag = tag;
        contentView = LayoutInflater.from(context).inflate(R.layout.common_notice_light, null);
        setContentView(contentView);
        contentArea = contentView.findViewById(R.id.content_area);
        // A maxWidth of 0 keeps the width given by the layout.
        if (maxWidth != 0) {  //指定宽度时覆盖内容区域宽度
            contentArea.getLayoutParams().width = maxWidth;
        }
        TextView tips_text = contentView.findViewById(R.id.user_tips);
        tips_text.setText(tips);
        contentView.findViewById(R.id.know_icon).setOnClickListener(this);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Calls super directly because this class overrides setOnDismissListener. The popup itself
        // stays the registered listener, and external listeners are chained from onDismiss.
        super.setOnDismissListener(this);
    }

    /**
     * 是否在显示 5 秒后自动关闭
     */
    public void setAutoDismiss(Boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void showAboveViewDefault(View anchorView) {
        showAboveView(anchorView, false, null);
    }

    public void showAboveView(View anchorView, boolean centered, DeviceInfo deviceInfo) {
        if (anchorView == null) {
            LogUtils.logTagged(Log.WARN, "CommonNoticeLight", "showAboveView view is null");
            return;
        }
        // Posting defers placement until the anchor has been attached and measured.
        anchorView.post(new NoticeShowTask(this, anchorView, centered, deviceInfo));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.know_icon && isShowing()) {
            dismiss();
        }
    }

    /**
     * The stored flag for tag is set false on every dismissal, whether by button, timeout or
     * otherwise. Removing callbacks cancels a pending auto-dismiss. handler is cleared, so a
     * later show of this instance schedules a new one.
     */
    @Override
    public void onDismiss() {
        if (!TextUtils.isEmpty(tag)) {
            MmkvStore.instance.putBoolean(tag, false);
        }

        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void run() {
        // Called by the delayed handler message. The check skips dismissal if the popup was
        // already closed.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
