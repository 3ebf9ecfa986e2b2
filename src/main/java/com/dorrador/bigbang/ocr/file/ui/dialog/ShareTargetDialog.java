/*
 * Shows a dialog, anchored to the bottom of the screen, with a 4-column grid of share
 * destinations. onCreate inflates the layout and wires the cancel button. onStart builds the grid,
 * target list, adapter and spacing once; on later starts it only resets the span count and the
 * spacing. Each start then sizes the window through setWindowAttribute, which also runs again on
 * every display change. Tapping an item hands the adapter and its ShareTarget to
 * ShareTargetClickListener. Dismissing cancels any network call tagged "share_app_request_tag".
 */
package com.dorrador.bigbang.ocr.file.ui.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.file.folder.ShareTargetClickListener;
import app.common.ui.AppInfo;
import app.common.ui.DensityUtils;
import app.common.ui.ScreenUtils;
import app.common.ui.TapThrottle;
import app.network.NetworkRepository;
import app.util.AppUtils;

import com.vivo.responsivecore.DeviceInfo;
import com.dorrador.bigbang.ocr.common.ui.dialog.base.FullWidthDialog;
import com.dorrador.bigbang.ocr.file.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 文档、笔记分享APP对話框
 */
public class ShareTargetDialog extends FullWidthDialog implements View.OnClickListener {
    /**
     * Held weakly. Code that reads it has to cope with a cleared reference, as setWindowAttribute
     * does.
     */
    public WeakReference<FragmentActivity> activityRef;
    public ImageView cancelButton;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public ShareTargetAdapter adapter;
    /**
     * Null until the first onStart fills it. After that it is the same list the adapter was given.
     */
    public List<ShareTarget> targets;

    public ShareDialogCallback callback;

    public ShareTargetDialog(@NonNull FragmentActivity context) {
        super(context);
        activityRef = new WeakReference<>(context);
    }

    @Override
    public void dismiss() {
        // The dialog is dismissed first, then any pending request with the share tag is cancelled,
        // so a share call still in flight is dropped once the dialog closes.
        super.dismiss();
        NetworkRepository.getInstance().cancelCall("share_app_request_tag");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The throttle key is the view id as a string, so repeat taps on the same view within 1000
        // ms are ignored while other views are throttled separately.
        if (TapThrottle.isRepeatedKey(1000L, String.valueOf(id))) {
            return;
        }
        if (id == R.id.iv_share_cancle) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.dialog_share_ppt);

        recyclerView = findViewById(R.id.rv_share_target);
        cancelButton = findViewById(R.id.iv_share_cancle);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onDisplayChanges(DeviceInfo deviceInfo, boolean inMultiWin, boolean resized) {
        setWindowAttribute();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Four columns share the screen width minus 120dp, with integer division. For example,
        // 1080 px wide at density 3 gives (1080 - 360) / 4 = 180 px per column. On later starts
        // this value is not passed to the existing adapter.
        int columnWidth = (AppUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(120.0F)) / 4;

        // Only the first start creates the manager, list and adapter. Reshowing the dialog keeps
        // them and only reapplies the span count and spacing.
        if (layoutManager == null) {
            layoutManager = new GridLayoutManager(activityRef.get(), 4);
            recyclerView.setLayoutManager(layoutManager);

            // List order is display order. The key string identifies which destination was picked.
            List<ShareTarget> targets = new ArrayList<>();
            targets.add(new ShareTarget(DensityUtils.getString(R.string.finish_save_to_local),
                AppInfo.app.getDrawable(R.drawable.ic_share_file), "share_type_local"));
            targets.add(new ShareTarget(DensityUtils.getString(R.string.share_app_target_wechat),
                AppInfo.app.getDrawable(R.drawable.ic_weixin_scan_complete),
                "share_type_wechat"));
            targets.add(new ShareTarget(DensityUtils.getString(R.string.share_app_target_qq),
                AppInfo.app.getDrawable(R.drawable.ic_share_qq),
                "share_type_qq"));
            targets.add(new ShareTarget(DensityUtils.getString(R.string.share_app_target_more),
                AppInfo.app.getDrawable(R.drawable.ic_share_more),
                "share_type_more"));
            this.targets = targets;

            adapter = new ShareTargetAdapter(activityRef.get(), targets, columnWidth);
            recyclerView.setAdapter(adapter);
            // 18dp of spacing spread over 4 columns; see SpaceItemDecoration for how it is split.
            recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(18.0F), 4));
        } else {
            layoutManager.setSpanCount(4);
            // The decoration is replaced rather than added, so the offsets do not pile up each
            // time the dialog is shown again.
            AppUtils.replaceItemDecoration(recyclerView,
                new SpaceItemDecoration(DensityUtils.dp2px(18.0F), 4));
        }
        setWindowAttribute();
    }

    /**
     * Makes the window transparent, then sizes it to full screen width and to the display height
     * minus the status bar. For example, 2400 - 80 = 2320 px, placed at the bottom. The background
     * is set before the activity check, so it still applies when the activity reference has been
     * cleared.
     */
    public final void setWindowAttribute() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);

        Context activity = activityRef.get();
        if (activity == null) {
            return;
        }
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            display.getMetrics(displayMetrics);
        }
        int statusBarHeight = ScreenUtils.getStatusBarHeight(activity);
        int height = displayMetrics.heightPixels - statusBarHeight;

        // Full screen width, height without the status bar
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = AppUtils.getScreenWidth(activity);
        attrs.height = height;
        window.setAttributes(attrs);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Sizes each cell to the column width, and its height to the column width plus 32dp. This
     * needs the inflated view to already carry layout params, which createHolder provides by
     * inflating against the parent.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView nameView;

        public ViewHolder(@NonNull View inflate, int columnWidth) {
            super(inflate);
            ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
            layoutParams.width = columnWidth;
            layoutParams.height = columnWidth + DensityUtils.dp2px(32.0F);

            icon = inflate.findViewById(R.id.iv_pic);
            nameView = inflate.findViewById(R.id.tv_app_name);
        }

    }

    /**
     * A destination row: the label and icon shown in the grid, and the key naming the share type.
     */
    public class ShareTarget {
        public ShareTarget(String label, Drawable icon, String key) {
            this.label = label;
            this.icon = icon;
            this.key = key;
        }

        public String label;
        public Drawable icon;
        public String key;

    }

    /**
     * Binds the ShareTarget list to grid cells of a fixed width. Each cell gets a
     * ShareTargetClickListener built from this adapter and its target.
     */
    public class ShareTargetAdapter extends RecyclerView.Adapter {
        /**
         * The enclosing dialog, reachable from the adapter instance that the click listener
         * receives.
         */
        public final ShareTargetDialog dialog = ShareTargetDialog.this;
        public final WeakReference<FragmentActivity> activityRef;
        public final int itemWidth;
        public final List<ShareTarget> targets;

        public ShareTargetAdapter(FragmentActivity activity, List<ShareTarget> targets, int width) {
            activityRef = new WeakReference<>(activity);
            this.itemWidth = width;
            this.targets = targets;
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent);
        }

        @NonNull
        public ShareTargetDialog.ViewHolder createHolder(@NonNull ViewGroup parent) {
            // Inflating with the parent but without attaching gives the view the RecyclerView's
            // layout params, which the ViewHolder constructor then resizes.
            View inflate = LayoutInflater.from(activityRef.get())
                .inflate(R.layout.share_app_target_item, parent, false);
            return new ShareTargetDialog.ViewHolder(inflate, itemWidth);
        }

        @Override
        public int getItemCount() {
            // A null list shows an empty grid instead of failing.
            return targets == null ? 0 : targets.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createHolder is the only source of holders for this adapter.
            ShareTargetDialog.ViewHolder viewHolder = (ShareTargetDialog.ViewHolder) holder;
            ShareTarget pair = targets.get(position);
            // A null entry leaves the holder's earlier label, icon, listener and tag in place.
            if (pair != null) {
                viewHolder.itemView.setOnClickListener(new ShareTargetClickListener(this, pair));
                viewHolder.nameView.setText(pair.label);
                viewHolder.icon.setImageDrawable(pair.icon);
                // The item view carries its target as a tag as well as in its click listener.
                viewHolder.itemView.setTag(pair);
            }
        }
    }

    /**
     * Splits the spacing so that every gap between adjacent columns equals the full spacing, while
     * the outer edges get none.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        public int spanCount;
        public int spacing;

        public SpaceItemDecoration(int spacing, int spanCount) {
            this.spacing = spacing;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
            @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // With spacing 54 and 4 columns, the left/right offsets are 0/41, 13/27, 27/14 and
            // 40/0. Each inner gap sums to 54: 41+13, 27+27 and 14+40.
            int column = position % spanCount;
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                // Only rows after the first get a top offset, of a quarter of the spacing (54 / 4
                // = 13 px).
                outRect.top = spacing / 4;
            }
        }
    }

    public interface ShareDialogCallback {
    }
}
