/*
 * Shows a horizontal row of six color presets for the picture editor and passes the chosen one to
 * the editing activity. The constructor inflates the layout, builds the option list with the first
 * entry selected, and attaches a ColorMenuClickListener to the adapter. setSelectedColor and
 * setPanelEnabled later change that same adapter's items and listener. onColorChanged reaches the
 * activity through the listener, which must be a PictureEditActivity.ColorPanelCallback. It sets
 * the color mode, queues a settings task for the current files and, for multi-page documents,
 * slides in the apply-all control. buildParams assembles analytics values from a stored flag and
 * the source captured when the panel was created.
 */
package app.edit.recognize;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.AlphaUpdateListener;
import app.animation.ShowAndTrackAnimatorListener;
import app.common.ui.DensityUtils;
import app.common.ui.ScreenUtils;
import app.file.task.ApplyPictureSettingsTask;
import app.share.ShareOption;
import app.storage.MmkvStore;

import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.PictureEditActivity;
import com.dorrador.bigbang.ocr.file.ui.adapter.ColorMenuAdapter;
import com.dorrador.bigbang.ocr.file.ui.adapter.ScrollMenuAdapter;
import com.dorrador.bigbang.ocr.file.viewmodel.PictureEditModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ColorEditPanel extends BaseOverlayController {

    public View rootView;
    public boolean selected;

    public RecyclerView colorList;
    public ColorMenuAdapter colorAdapter;
    public LinearLayoutManager layoutManager;

    public List<ShareOption> colorItems;
    public ScrollMenuAdapter.MenuListener itemClickListener;

    public ViewGroup container;
    public boolean applyToAll;
    public ColorPanelListener listener;
    /**
     * Read once when the panel is built, so buildParams reports the source current at
     * construction, not the source current when the event happens.
     */
    public String sourceTag = DensityUtils.getCurrentSource();

    public int clickedPosition = 0;
    public int selectedPosition = 0;

    /**
     * Reused by buildParams: each call clears and refills the same map, so a map returned earlier
     * changes when buildParams is called again.
     */
    public HashMap analyticsParams;

    public interface ColorPanelListener {
        
    }

    public ColorEditPanel(AppCompatActivity context, ViewGroup container, boolean applyToAll, ColorPanelListener listener) {
        super(context);
        this.applyToAll = applyToAll;
        this.container = container;
        this.listener = listener;
        // Inflated with no parent and attached only when a container is given; with a null
        // container rootView stays detached until something else adds it.
        rootView = LayoutInflater.from(activity).inflate(R.layout.include_simple_edit_color_view, null);
        if (this.container != null) {
            this.container.addView(rootView);
        }
        colorList = (RecyclerView) rootView.findViewById(R.id.rv_color);

        // The list order defines the indexes used elsewhere: 0 is original, which starts selected,
        // then heighten, soft, rise_light, black_white and gray at 1 to 5. setSelectedColor and
        // mapIndexToType both take these positions.
        colorItems = new ArrayList();
        ShareOption shareOption = new ShareOption(getStringById(R.string.color_original), getDrawable(R.drawable.ic_color_original));
        shareOption.selected = true;
        colorItems.add(shareOption);
        colorItems.add(new ShareOption(getStringById(R.string.color_heighten), getDrawable(R.drawable.ic_color_heighten)));
        colorItems.add(new ShareOption(getStringById(R.string.color_soft), getDrawable(R.drawable.ic_color_soft)));
        colorItems.add(new ShareOption(getStringById(R.string.color_rise_light), getDrawable(R.drawable.ic_color_rise_light)));
        colorItems.add(new ShareOption(getStringById(R.string.color_black_white), getDrawable(R.drawable.ic_color_black_white)));
        colorItems.add(new ShareOption(getStringById(R.string.color_gray), getDrawable(R.drawable.ic_color_gray)));
        colorAdapter = new ColorMenuAdapter(activity, applyToAll, colorItems);

        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        colorList.setLayoutManager(layoutManager);
        colorList.setAdapter(colorAdapter);

        // Kept in a field so setPanelEnabled can reattach this same instance after the panel has
        // been disabled.
        itemClickListener = new ColorMenuClickListener(this);
        colorAdapter.listener = itemClickListener;
    }

    public HashMap<String, String> buildParams() {
        if (analyticsParams == null) {
            analyticsParams = new HashMap<>();
        }
        analyticsParams.clear();
        // The flag defaults to true when it was never stored, so shot_mode is "1" unless
        // single_photo_select was saved as false, in which case it is "2".
        boolean photoFlag = MmkvStore.instance.getBoolean("single_photo_select", true);
        analyticsParams.put("shot_mode", photoFlag ? "1" : "2");
        analyticsParams.put("source", sourceTag);
        return analyticsParams;
    }

    /**
     * Maps the selected menu index to a color mode value.
     */
    public final int mapIndexToType(int selectedIndex) {
        // Example: index 1 (heighten) returns 3 and index 4 (black_white) returns 2; index 0 and
        // any value outside 1 to 5, negatives included, return 0.
        switch (selectedIndex) {
            case 1:
                return 3;
            case 2:
                return 1;
            case 3:
                return 5;
            case 4:
                return 2;
            case 5:
                return 4;
            default: return 0;
        }
    }

    /**
     * The listener is cast to PictureEditActivity.ColorPanelCallback, so any other
     * ColorPanelListener implementation fails here with a ClassCastException; a null listener
     * makes the call do nothing. The raw menu index, not the mapIndexToType value, goes to
     * setColorMode and to ApplyPictureSettingsTask.
     */
    public final void onColorChanged(int selectedIndex) {
        if (listener != null) {
            ((PictureEditActivity) ((PictureEditActivity.ColorPanelCallback) listener).activity).selectedColorIndex = selectedIndex;
            ((PictureEditActivity) ((PictureEditActivity.ColorPanelCallback) listener).activity).setColorMode(selectedIndex, false);
            PictureEditModel pictureEditModel = (PictureEditModel) ((PictureEditActivity) ((PictureEditActivity.ColorPanelCallback) listener).activity).viewModel;
            List selectedFiles = ((PictureEditActivity) ((PictureEditActivity.ColorPanelCallback) listener).activity).getCurrentFiles();
            // The settings task is queued on the view model only when there are current files; the
            // mode has already been set on the activity either way.
            if (selectedFiles != null && !selectedFiles.isEmpty()) {
                pictureEditModel.postHeavyTask(new ApplyPictureSettingsTask(pictureEditModel, selectedFiles, selectedIndex, false));
            }
            if (((PictureEditActivity) ((PictureEditActivity.ColorPanelCallback) listener).activity).hasMultiplePages()) {
                PictureEditActivity pictureEditActivity = (PictureEditActivity) ((PictureEditActivity.ColorPanelCallback) listener).activity;
                LinearLayout linearLayout = pictureEditActivity.mLlIndex;
                View view = pictureEditActivity.mColorApplyAll;
                boolean isLandscape = ((PictureEditActivity) ((PictureEditActivity.ColorPanelCallback) listener).activity).isLandscapeLayout();
                // The slide-in runs only while the apply-all view is not yet visible, so repeated
                // color changes do not replay it, and a missing view skips it.
                if (linearLayout != null && view != null && view.getVisibility() != View.VISIBLE) {
                    int screenWidthRaw = ScreenUtils.getRealScreenWidth();
                    if (isLandscape) {
                        screenWidthRaw -= DensityUtils.dp2px(60f);
                    }
                    ValueAnimator showGoneMoveAnimator = DensityUtils.createShowGoneMoveAnimator(
                            linearLayout, screenWidthRaw,
                            PictureEditActivity.INDEX_MARGIN, false, true);
                    ValueAnimator showGoneMoveAnimator1 = DensityUtils.createShowGoneMoveAnimator(
                            view, screenWidthRaw,
                            PictureEditActivity.INDEX_MARGIN, false, false);
                    ValueAnimator showGoneAlphaAnimator = ValueAnimator.ofFloat(0f, 1f);
                    AlphaUpdateListener alphaUpdateListener = new AlphaUpdateListener(view);
                    // This local named listener shadows the panel's listener field for the rest of
                    // the block.
                    ShowAndTrackAnimatorListener listener = new ShowAndTrackAnimatorListener(view);
                    showGoneAlphaAnimator.addUpdateListener(alphaUpdateListener);
                    showGoneAlphaAnimator.addListener(listener);
                    AnimatorSet animatorSet = new AnimatorSet();
                    // The two move animators and the fade from 0 to 1 on the apply-all view run
                    // together over 300 ms.
                    animatorSet.playTogether(showGoneMoveAnimator, showGoneMoveAnimator1, showGoneAlphaAnimator);
                    animatorSet.setDuration(300);
                    animatorSet.start();
                }
            }
        }
    }

    /**
     * Marks only the item at selectedIndex and clears the rest, so an index outside 0 to 5 leaves
     * none marked. The whole list is rebound because two rows can change at once.
     */
    public void setSelectedColor(int selectedIndex) {
        if (colorItems != null && colorItems.size() != 0) {
            for (int i = 0; i < colorItems.size(); i++) {
                colorItems.get(i).selected = selectedIndex == i;
            }

            colorAdapter.items = colorItems;
            colorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Disabling dims the list to 25% opacity and detaches the click listener from the adapter.
     * Enabling restores full opacity and the listener saved at construction.
     */
    public void setPanelEnabled(boolean enabled) {
        if (enabled) {
            colorList.setAlpha(1f);
            colorAdapter.listener = itemClickListener;
        } else {
            colorList.setAlpha(0.25f);
            colorAdapter.listener = null;
        }
    }
}
