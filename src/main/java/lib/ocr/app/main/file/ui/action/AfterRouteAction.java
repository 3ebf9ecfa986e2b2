package lib.ocr.app.main.file.ui.action;

import com.xiaojinzi.component.support.Action;
import com.dorrador.bigbang.ocr.file.ui.activity.DocumentEditActivity;

/**
 * After the document list opened from the document edit page: the edit page closes.
 */
public final class AfterRouteAction implements Action {
    public final DocumentEditActivity activity;

    public AfterRouteAction(DocumentEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
