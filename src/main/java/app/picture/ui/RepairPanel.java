/*
 * Drives a bottom panel for picking an image repair mode in the picture editor. The panel is
 * inflated on first show and reused afterwards; its three function icons reflect the mode field.
 * Demoire and deshadow taps pass a network check and a mobile data prompt. Only then are the
 * editing activity's repair mode and counter set and its view model asked to reprocess the current
 * file. Confirm and close both leave edit mode: confirm posts a DeleteFilesTask over getAllFiles
 * and reports the mode, while close resets the repair mode and re-dispatches the transform.
 */
package app.picture.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.common.ui.DensityUtils;
import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;
import app.common.ui.ToastUtils;
import app.file.task.DeleteFilesTask;
import app.file.ui.listeners.RepairNoneListener;
import app.fileops.VCodeTracker;
import app.network.tip.MobileDataTip;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureEditModel;

import java.util.List;
import java.util.Objects;

public class RepairPanel implements View.OnClickListener {

    /**
     * Null until the panel is first shown; the icon fields below are filled in at the same time,
     * so each use checks them for null.
     */
    public View panel;
    public View sureIcon;
    public TextView denoiseIcon;
    public TextView demoireIcon;
    public TextView deshadowIcon;

    public Activity activity;
    public ViewGroup container;
    /**
     * Selected repair mode read by updateIcons: 1 and 2 highlight the demoire and deshadow icons,
     * and any other value highlights denoise. onClick compares against it to skip a mode that is
     * already chosen.
     */
    public int mode = 0;
    public final RepairPanelCallback listener;
    /**
     * True when the locale's language code ends with "zh"; it picks a 10 dip icon label size
     * instead of 8.
     */
    public final boolean chinese;

    public RepairPanel(Activity activity, ViewGroup container, @NonNull RepairPanelCallback listener) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        Resources resources = activity.getResources();
        chinese = resources.getConfiguration().locale.getLanguage().endsWith("zh");
        // With panel still null this call does nothing, so construction inflates no views.
        setPanelVisible(false);
    }

    public void setPanelVisible(boolean visible) {
        if (visible) {
            // The panel is inflated once, added to the container while GONE, and reused for later
            // shows, so click listeners are attached only once.
            if (null == panel) {
                panel = LayoutInflater.from(activity).inflate(R.layout.layout_selectable_bottom_panel, null);
                panel.setVisibility(View.GONE);
                container.addView(panel);
                TextView tv = panel.findViewById(R.id.title);
                tv.setText(R.string.repair);
                sureIcon = panel.findViewById(R.id.sure_icon);
                sureIcon.setOnClickListener(this);
                panel.findViewById(R.id.close_icon).setOnClickListener(this);
                denoiseIcon = panel.findViewById(R.id.none_function_icon);
                denoiseIcon.setOnClickListener(this);
                demoireIcon = panel.findViewById(R.id.left_function_icon);
                demoireIcon.setOnClickListener(this);
                deshadowIcon = panel.findViewById(R.id.right_function_icon);
                deshadowIcon.setOnClickListener(this);
                updateIcons();
            }
            // The confirm icon is hidden on every show, including the first.
            if (sureIcon != null) {
                sureIcon.setVisibility(View.GONE);
            }
            DensityUtils.animateShow(panel, true, true);
        } else {
            if (panel != null) {
                DensityUtils.animateHide(panel);
            }
        }
    }

    /**
     * Rebinds text, icon, selected state, colour and size of every icon that exists, so calling it
     * after mode changes refreshes the highlight. Example: mode 1 selects only demoire, drawn in
     * Text_black while the other two use Secondary_info; mode 0 or 5 selects denoise.
     */
    public final void updateIcons() {
        if (denoiseIcon != null) {
            denoiseIcon.setText(R.string.repair_icon_denone);
            denoiseIcon.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity, R.drawable.svg_denone), null, null);
            boolean selected = mode != 1 && mode != 2;
            denoiseIcon.setSelected(selected);
            denoiseIcon.setTextColor(ContextCompat.getColor(activity, selected ? R.color.Text_black : R.color.Secondary_info));
            denoiseIcon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, chinese ? 10 : 8);
        }
        if (demoireIcon != null) {
            demoireIcon.setText(R.string.repair_icon_demoire);
            demoireIcon.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity, R.drawable.svg_demoire), null, null);
            boolean selected = mode == 1;
            demoireIcon.setSelected(selected);
            demoireIcon.setTextColor(ContextCompat.getColor(activity, selected ? R.color.Text_black : R.color.Secondary_info));
            demoireIcon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, chinese ? 10 : 8);
        }
        if (deshadowIcon != null) {
            deshadowIcon.setText(R.string.repair_icon_deshadow);
            deshadowIcon.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity, R.drawable.svg_deshadow), null, null);
            boolean selected = mode == 2;
            deshadowIcon.setSelected(selected);
            deshadowIcon.setTextColor(ContextCompat.getColor(activity, selected ? R.color.Text_black : R.color.Secondary_info));
            deshadowIcon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, chinese ? 10 : 8);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Demoire: a tap while mode is already 1 does nothing; otherwise the network check runs
        // first and only then the prompt.
        if (id == R.id.left_function_icon) {
            if (mode != 1) {
                if (!ResourceUtils.isNetworkConnected()) {
                    ToastUtils.show(DensityUtils.getString(R.string.sync_error_tip));
                    return;
                }
                MobileDataTip.showMobileDataTip(activity, activity.getString(R.string.repair_icon_demoire), new MobileDataTip.MobileDataTipListener() {
                    @Override
                    public void onProceed() {
                        // listener is cast to RepairNoneListener to reach the editing activity;
                        // repairMode is set and the counter incremented before reprocessing starts
                        // with mode 1.
                        RepairNoneListener callback = (RepairNoneListener) listener;
                        PictureEditActivity editActivity = callback.activity;
                        editActivity.repairMode = 1;
                        editActivity.demoireCount++;
                        VCodeTracker.INSTANCE.reportTapExtras("repair_moire", editActivity.getStatParams());
                        PictureEditActivity current = callback.activity;
                        ((PictureEditModel) current.viewModel).processWithLoading(DensityUtils.toSingleList(current.getCurrentFile()), 1);
                    }
                });
            }
        } else if (id == R.id.right_function_icon) {
            // Deshadow checks the network before looking at mode, so with no network the toast
            // shows even when mode is already 2.
            if (!ResourceUtils.isNetworkConnected()) {
                ToastUtils.show(DensityUtils.getString(R.string.sync_error_tip));
                return;
            }
            if (mode != 2) {
                MobileDataTip.showMobileDataTip(activity, activity.getString(R.string.repair_icon_deshadow), new MobileDataTip.MobileDataTipListener() {
                    @Override
                    public void onProceed() {
                        RepairNoneListener callback = (RepairNoneListener) listener;
                        PictureEditActivity editActivity = callback.activity;
                        editActivity.repairMode = 2;
                        editActivity.deshadowCount++;
                        VCodeTracker.INSTANCE.reportTapExtras("repair_shadow", editActivity.getStatParams());
                        PictureEditActivity current = callback.activity;
                        ((PictureEditModel) current.viewModel).processWithLoading(DensityUtils.toSingleList(current.getCurrentFile()), 2);
                    }
                });
            }
        } else if (id == R.id.none_function_icon) {
            // Denoise reverts only while mode is 1 or 2, and a missing network blocks it with the
            // toast first.
            if (!ResourceUtils.isNetworkConnected()) {
                ToastUtils.show(DensityUtils.getString(R.string.sync_error_tip));
                return;
            }
            if (mode == 2 || mode == 1) {
                ((RepairNoneListener) listener).onRepairNone();
            }
        } else if (id == R.id.sure_icon) {
            // Confirm: leaves edit mode, posts a DeleteFilesTask as a heavy task only for a
            // non-empty file list, then reports the final repairMode.
            RepairNoneListener callback = (RepairNoneListener) listener;
            callback.activity.popEditMode();
            PictureEditActivity editActivity = callback.activity;
            PictureEditModel editModel = (PictureEditModel) editActivity.viewModel;
            List list = editActivity.getAllFiles();
            Objects.requireNonNull(editModel);
            // A null or empty list posts no task, but the repair_finish report still runs.
            if (list != null && !list.isEmpty()) {
                editModel.postHeavyTask(new DeleteFilesTask(editModel, list));
            }
            VCodeTracker.INSTANCE.reportRepair("repair_finish", String.valueOf(callback.activity.repairMode), callback.activity.getStatParams());
        } else if (id == R.id.close_icon) {
            // Close: clears repairMode to 0 before leaving edit mode, then dispatches the
            // transform over all files again.
            RepairNoneListener callback = (RepairNoneListener) listener;
            PictureEditActivity editActivity = callback.activity;
            editActivity.repairMode = 0;
            editActivity.popEditMode();
            PictureEditActivity current = callback.activity;
            ((PictureEditModel) current.viewModel).dispatchTransform(current.getAllFiles());
        } else if (id == R.id.title) {
            ((RepairNoneListener) listener).onRepairNone();
        }
    }

    /**
     * Any implementation other than RepairNoneListener fails with ClassCastException on the first
     * click.
     */
    public interface RepairPanelCallback {
        /**
         * Called from onClick for the denoise icon while mode is 1 or 2, and for clicks on the
         * title view.
         */
        void onRepairNone();
    }
}
