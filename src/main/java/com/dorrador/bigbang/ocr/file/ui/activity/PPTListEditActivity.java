/*
 * Edits the list of page images used for PPT generation, building on PictureListEditActivity with
 * a FeatureDelPicPagerAdapter. The adjust and generate buttons are handled in handlerViewClick,
 * after the parent class has had the first chance. Page deletion is enabled only while more than
 * one page exists. The folder is reloaded when an "update_folder_data" EventBus message arrives,
 * using a subscription registered in onCreate and removed in onDestroy.
 */
package com.dorrador.bigbang.ocr.file.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import app.fileops.VCodeTracker;
import app.event2.EventMessage;
import app.file.task.LoadFolderTask;
import app.file.ui.listeners.OpenPptPreviewTask;
import app.edit.recognize.BaseOverlayController;
import app.edit.recognize.RecognitionMenuController;

import butterknife.OnClick;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.R2;
import com.dorrador.bigbang.ocr.file.ui.adapter.FeatureDelPicPagerAdapter;
import com.dorrador.bigbang.ocr.file.ui.adapter.PicturePagerAdapter;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureListEditModel;
import com.xiaojinzi.component.anno.RouterAnno;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RouterAnno(desc = "文档转PPT图片列表编辑", path = "ppt_list_edit_activity")
public class PPTListEditActivity extends PictureListEditActivity<PictureListEditModel>
        implements PicturePagerAdapter.PageClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_ppt_list_edit;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.Tertiary_background;
    }

    @Override
    public void refreshIndexVisibility() {
        // For example, 2 pages enables deletion and 1 page disables it.
        super.refreshIndexVisibility();
        if (featureAdapter != null) {
            featureAdapter.deleteEnabled = getPageCount() > 1;
        }
    }

    @Override
    public void onEditModeChanged(int state, int pos) {
        super.onEditModeChanged(state, pos);
        if (featureAdapter != null) {
            // Edit mode is on only for edit modes 5, 6 and 7; every other mode turns it off.
            if (state != 5 && state != 6 && state != 7) {
                featureAdapter.setEditMode(false);
            } else {
                featureAdapter.setEditMode(true);
            }
        }
    }

    @Override
    public boolean handlerViewClick(int id) {
        // The parent's handling wins. A throttled id then returns false without doing anything.
        if (super.handlerViewClick(id)) {
            return true;
        } else if (isThrottled(id)) {
            return false;
        } else if (id == R.id.tv_adjust) {
            onPruneClick();
            return true;
        } else if (id == R.id.tv_generate_ppt) {
            // The tracking event is sent before the save begins.
            VCodeTracker.INSTANCE.reportTapExtras("open_ppt", getStatParams());
            // The preview opens through saveBeforeRun, not directly.
            saveBeforeRun(new OpenPptPreviewTask(this));
            return true;
        }
        return false;
    }

    @Override
    public void onPageClick(int pos) {
        int count = getPageCount();
        // With no pages there is nothing to delete, so the click is only logged.
        if (count < 1) {
            LogUtils.logTagged(Log.DEBUG, "PictureListEditActivity", "onDeleteIconClick find file count > 1 : " + count);
            return;
        }
        int current = getCurrentPosition();
        // Only a click on the current page proceeds. A click for pos 2 while page 1 is current is
        // logged and ignored.
        if (pos != current) {
            LogUtils.logTagged(Log.WARN, "PictureListEditActivity", "Ignore delete click: pos = " + pos + ", current = " + current);
            return;
        }
        VCodeTracker.INSTANCE.reportTapExtras("recpro_delete", getStatParams());
        showDeleteDialog(this);
    }

    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This guard avoids the exception EventBus throws when the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (featureAdapter != null) {
            // Drops the view holders the adapter kept while attached.
            featureAdapter.attachedHolders.clear();
        }
    }

    @Override
    @OnClick({R2.id.tv_generate_ppt, R2.id.tv_adjust})
    public void onViewClicked(View view) {
        super.onViewClicked(view);
    }

    @Override
    public boolean isLandscapeLayout() {
        return true;
    }

    @Override
    public PicturePagerAdapter createPagerAdapter() {
        // A new adapter replaces the previous one on each call. It is stored in featureAdapter so
        // refreshIndexVisibility, onEditModeChanged and onDestroy can reach it, and pageListener
        // routes page clicks to onPageClick.
        featureAdapter = new FeatureDelPicPagerAdapter(this);
        featureAdapter.pageListener = this;
        return featureAdapter;
    }

    /**
     * Null until createPagerAdapter runs, which is why every use checks for null first.
     */
    public FeatureDelPicPagerAdapter featureAdapter;

    @Override
    public RecognitionMenuController createRecognizeMenu() {
        return null;
    }

    @Nullable
    @Override
    public BaseOverlayController createColorPanel() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFolders(EventMessage message) {
        // The type is matched without regard to case, and other types are ignored. The reload runs
        // as a heavy task on the view model only when both viewModel and folder are set.
        if ("update_folder_data".equalsIgnoreCase(message.type)) {
            if (viewModel != null && folder != null) {
                viewModel.postHeavyTask(new LoadFolderTask(viewModel, folder));
            }
        }
    }
}
