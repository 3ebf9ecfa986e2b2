/*
 * Full-width share dialog. onCreate inflates the layout, posts a ShareRequestTask to the
 * heavy-work thread and wires the cancel button. onStart and display changes recompute the target
 * item width and clear the window background. ShareTargetAdapter binds ShareTarget labels and
 * icons into ViewHolders sized by itemWidth, and SpaceItemDecoration spaces the grid columns.
 * dismiss cancels the network call tagged for the share request.
 */
package com.dorrador.bigbang.ocr.common.share;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.share.ui.ShareRequestTask;
import app.share.ui.ShareTargetClickListener;
import app.common.ui.DensityUtils;
import app.common.ui.ScreenUtils;
import app.common.ui.TapThrottle;
import app.network.NetworkRepository;
import app.thread.HeavyworkThreadHelper;
import app.thread.TimedTask;
import app.util.AppUtils;

import com.vivo.responsivecore.DeviceInfo;
import com.dorrador.bigbang.ocr.common.lib.R;
import com.dorrador.bigbang.ocr.common.ui.dialog.base.FullWidthDialog;
import com.dorrador.bigbang.ocr.core.net.bean.ShareAppBean;

import java.lang.ref.WeakReference;
import java.util.List;

public class ShareAppDialog extends FullWidthDialog implements View.OnClickListener {
    public static final String TAG = ShareAppDialog.class.getSimpleName();

    /**
     * Views from dialog_share_app, assigned in onCreate and null before it runs.
     */
    public View topView;
    public ImageView cancelButton;
    public ImageView qrCodeView;
    public RecyclerView shareTargetList;
    public ShareAppBean shareBean;

    protected ShareAppDialog() {
        super(null);
    }

    /**
     * Splits spacing between horizontal neighbours so every column keeps the same width. With
     * spanCount 4 and spacing 40, columns 0 to 3 get left/right offsets of 0/30, 10/20, 20/10 and
     * 30/0. Each gap between two items therefore adds up to 40, and the outer edges stay flush.
     * Rows after the first also get a quarter of spacing above them. spanCount must be set above
     * zero before layout, or the modulo divides by zero.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        public int spanCount;
        public int spacing;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;

            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing/4;
            }
        }
    }

    public class ShareTargetAdapter extends RecyclerView.Adapter {

        /**
         * Held weakly so the adapter does not keep the activity alive; inflateViewHolder needs it
         * still present.
         */
        public WeakReference<FragmentActivity> activityRef;
        public ShareAppDialog owner;
        public List<ShareTarget> targets;
        /**
         * Pixel width handed to every ViewHolder this adapter creates.
         */
        public int itemWidth;

        @Override
        public int getItemCount() {
            return targets == null ? 0 : targets.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return inflateViewHolder(parent);
        }

        @NonNull
        public ViewHolder inflateViewHolder(@NonNull ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(activityRef.get());
            View view = inflater.inflate(R.layout.share_app_target_item, parent, false);
            return new ViewHolder(view, itemWidth);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder h = (ViewHolder) holder;
            // A null entry is skipped, which leaves the holder's views, tag and listener as they
            // were.
            ShareTarget displayable = targets.get(position);
            if (displayable == null) {
                return;
            }
            // A fresh listener built on this adapter is attached on each bind, and the item view's
            // tag carries its ShareTarget.
            h.itemView.setOnClickListener(new ShareTargetClickListener(this));
            h.nameView.setText(displayable.label);
            h.iconView.setImageDrawable(displayable.icon);
            h.itemView.setTag(displayable);
        }
    }

    public class ShareTarget {
        public String label;
        public Drawable icon;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameView;

        /**
         * Inflating with the parent and attachToRoot false gives the view layout params, which
         * this constructor needs non-null; the height is the item width plus 32dp.
         */
        public ViewHolder(View view, int itemWidth) {
            super(view);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = itemWidth;
            lp.height = itemWidth + DensityUtils.dp2px(32.0F);
            iconView = view.findViewById(R.id.iv_pic);
            nameView = view.findViewById(R.id.tv_app_name);
        }
    }

    @Override
    public void onDisplayChanges(DeviceInfo deviceInfo, boolean screenSizeChanged, boolean foldedStateChanged) {
        // Repeats the width and background steps of onStart whenever the display changes, whatever
        // the two flags say.
        calculateItemWidth();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background lets the layout's own background define the dialog's
        // visible shape.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        throw null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_app);

        // 后台初始化分享数据
        HeavyworkThreadHelper.postJob(new TimedTask("ShareAppDialog-initData", new ShareRequestTask(this)));

        topView = findViewById(R.id.rl_share_app_top_view);
        shareTargetList = findViewById(R.id.rv_share_target);
        qrCodeView = findViewById(R.id.iv_share_qr_code);
        cancelButton = findViewById(R.id.iv_share_app_cancle);
        cancelButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        //防止快速点击，快速点击不生效，在多长时间内（毫秒）
        if (TapThrottle.isRepeatedKey(1000L, String.valueOf(id))) {
            return;
        }
        if (id == R.id.iv_share_app_cancle) {
            //取消
            dismiss();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        calculateItemWidth();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);
        throw null;
    }



    @Override
    public void dismiss() {
        super.dismiss();
        // Every dismissal, including the cancel button, ends by asking the repository to cancel
        // the call tagged share_app_request_tag.
        NetworkRepository.getInstance().cancelCall("share_app_request_tag");
    }


    public final void calculateItemWidth() {
        int screenWidth = ScreenUtils.getRealScreenWidth();
        int columns;
        int widthSpaceDp;
        // Foldable devices get eight columns with 198dp of width reserved, others four columns
        // with 120dp.
        boolean isFoldable = AppUtils.isFoldable(getDeviceInfo(getContext()));
        if (isFoldable) {
            columns = 8;
            widthSpaceDp = 198;
        } else {
            columns = 4;
            widthSpaceDp = 120;
        }
        // The remaining width is split evenly. On a 1080px screen where dp2px(120) gives 360px,
        // (1080 - 360) / 4 = 180px per item; integer division drops any remainder.
        int itemWidth = (screenWidth - DensityUtils.dp2px(widthSpaceDp)) / columns;
        throw null;
    }
}
