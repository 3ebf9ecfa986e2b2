/*
 * A full-width tip popup with an arrow. TipsLayoutTask reads its context, anchor, arrows and text
 * view to place everything and show it. Tapping the tip area, touching outside or losing focus
 * dismisses it. onDismiss writes false under tag in MmkvStore and then forwards to an optional
 * external listener.
 */
package app.ui.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.storage.MmkvStore;

import com.dorrador.bigbang.ocr.common.lib.R;

/**
 * @Description: 带三角箭头的提示弹框
 */
public class TipsPopup extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    public final Context context;
    public final String tag;
    public final View triangle;
    public final ImageView reverseTriangle; //反向三角箭头
    public final TextView tipsText;  //提示文字
    public OnDismissListener dismissListener;
    /**
     * Not final, so it can be reassigned before TipsLayoutTask runs; that task reads it for both
     * measurement and showAsDropDown.
     */
    public View anchorView;

    public TipsPopup(Context context, View anchorView, String text, String tag) {
        this.context = context;
        this.anchorView = anchorView;
        this.tag = tag;
        View popView = LayoutInflater.from(context).inflate(R.layout.common_popup_tips, null);
        tipsText = popView.findViewById(R.id.pop_tips);
        tipsText.setText(text);

        triangle = popView.findViewById(R.id.pop_triangle);

        reverseTriangle = popView.findViewById(R.id.pop_reverse_triangle);

        setContentView(popView);

        // MATCH_PARENT lets TipsLayoutTask express arrow and text positions as margins measured
        // from the screen's left edge.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  //match_parent 使用当前显示屏宽度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);  //允许外部触摸
        setFocusable(true); //可以聚焦

        popView.findViewById(R.id.tips_area).setOnClickListener(this);
        // Calls super because setOnDismissListener is overridden. This popup stays the registered
        // listener and forwards to the stored one.
        super.setOnDismissListener(this);

    }

    @Override
    public void onClick(View v) {
        dismiss();
    }


    @Override
    public void onDismiss() {
        // An empty or null tag skips the store write, so the popup can be used without a persisted
        // flag.
        if (!TextUtils.isEmpty(tag)) {
            MmkvStore.instance.putBoolean(tag, false);
        }

        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
