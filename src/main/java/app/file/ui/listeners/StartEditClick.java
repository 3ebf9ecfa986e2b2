/*
 * A click only asks the picture list editor to dismiss its folder dialog; this listener changes no
 * other state.
 */
package app.file.ui.listeners;

import android.view.View;

import com.dorrador.bigbang.ocr.file.ui.activity.PictureListEditActivity;

public class StartEditClick implements View.OnClickListener {
    public final PictureListEditActivity activity;

    public StartEditClick(PictureListEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissFolderDialog();
    }
}
