/*
 * A popup showing expandable text above an anchor view. showAboveView remembers the anchor and
 * posts a PopupShowTask for placement. A PopupDismissTask posted from the constructor repositions
 * the popup by dismissing and re-showing it, but only if the popup is already showing with an
 * anchor when that task runs.
 */
package app.ui.popup;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorrador.bigbang.ocr.common.lib.R;
import com.dorrador.bigbang.ocr.common.views.ExpandLayout;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

/**
 * @Description: 分文件夹的提示
 * 显示popwindow
 */

public class SubFolderNoticePopup extends PopupWindow implements View.OnClickListener, ExpandLayout.OnExpandClickListener {
    public String tag;

    /**
     * Kept so PopupDismissTask can re-show the popup at the same anchor.
     */
    public View anchorView;
    public View contentView;
    public View contentArea;

    public SubFolderNoticePopup(Context context, String text, String tag, int maxWidth) {
        this.tag = tag;
        View popView = LayoutInflater.from(context).inflate(R.layout.sub_folder_take_shoot_notice, null);
        contentView = popView;
        setContentView(contentView);
        contentArea = contentView.findViewById(R.id.content_area);
        if (maxWidth != 0) {
            contentArea.getLayoutParams().width = maxWidth;  //指定宽度时覆盖内容区域宽度
        }

        ExpandLayout expandLayout = popView.findViewById(R.id.my_expand_text);
        expandLayout.setContent(text);
        expandLayout.setExpandClickListener(this);
        // This runs after the ExpandLayout's next layout pass. If the popup is not showing by
        // then, it does nothing.
        expandLayout.post(new PopupDismissTask(this));

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    public void showAboveView(View anchorView) {
        if (anchorView == null) {
            LogUtils.logTagged(Log.WARN, "SubFolderTakeShootNotice", "showAboveView view is null");
            return;
        }
        this.anchorView = anchorView;
        //投递到 View 的消息队列中执行
        anchorView.post(new PopupShowTask(this, anchorView));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.know_icon && isShowing()) {
            dismiss();
        }
    }


}
