/*
 * Shows a bottom-anchored share dialog: onCreate inflates the layout, hands a ShareRequestTask to
 * the thread pool, builds eight fixed share targets and lays them out in a 4- or 8-column grid
 * sized from the screen. ShareTargetAdapter binds each target, hands clicks to
 * ShareTargetClickListener and tags each item view with its ShareTarget. reportShareType turns a
 * target's shareType key into a page_rec tracking event. The cancel icon dismisses through
 * onClick, and dismiss also cancels any network call traced under share_app_request_tag.
 */
package com.dorrador.bigbang.ocr.share.dialog;

import app.common.ui.DensityUtils;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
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

import com.dorrador.bigbang.ocr.core.net.bean.ShareAppBean;
import com.dorrador.bigbang.ocr.common.ui.R;

import app.util.AppUtils;
import app.thread.ThreadPool;
import app.network.NetworkRepository;
import app.fileops.VCodeTracker;
import app.common.ui.TapThrottle;
import com.dorrador.bigbang.ocr.common.utils.ResourceUtils;
import app.common.ui.ScreenUtils;
import app.share.ui.ShareRequestTask;
import app.share.ui.ShareTargetClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ShareAppDialog extends Dialog implements View.OnClickListener {
    public static final String TAG = ShareAppDialog.class.getSimpleName();

    /**
     * Held weakly; each use goes through get(), for inflation, the grid layout manager, the
     * adapter and the WindowManager lookup.
     */
    public WeakReference<FragmentActivity> activityRef;
    public ShareListener listener;
    public View topView;
    public RecyclerView shareTargetList;
    public ImageView qrCodeView;
    public ImageView cancelButton;
    public ShareAppBean shareBean;
    public List<ShareTarget> shareTargets;
    public ShareTargetAdapter targetAdapter;

    public ShareAppDialog(@NonNull FragmentActivity context) {
        super(context);
        this.activityRef = new WeakReference<>(context);
    }

    /**
     * Sends a tracking event named page_rec with ope as its value.
     */
    public final void reportPageEvent(String ope) {
        VCodeTracker.INSTANCE.trackEvent("page_rec", ope);
    }

    /**
     * Maps a ShareTarget shareType key to its event value, e.g. share_type_friens gives rec_pyq.
     * The keys must match the strings used in onCreate; any other key sends nothing.
     */
    public final void reportShareType(String type) {
        switch (type) {
            case "share_type_wechat":
                reportPageEvent("rec_wx");
                break;
            case "share_type_friens":
                reportPageEvent("rec_pyq");
                break;
            case "share_type_qq":
                reportPageEvent("rec_qq");
                break;
            case "share_type_sms":
                reportPageEvent("sms");
                break;
            case "share_type_more":
                reportPageEvent("rec_more");
                break;
            case "share_type_album":
                reportPageEvent("save_album");
                break;
            case "share_type_email":
                reportPageEvent("mail");
                break;
            case "share_type_link":
                reportPageEvent("copy_link");
                break;
        }
    }

    /**
     * After the dialog closes, looks up the call trace stored under share_app_request_tag and
     * cancels its Call. No trace, or a trace without a Call, means nothing is cancelled.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        NetworkRepository.CallTrace request = NetworkRepository.getInstance()
                .callTraces.get("share_app_request_tag");
        if (request != null) {
            Call call = request.call;
            if (call != null) {
                call.cancel();
            }
        }
    }

    /**
     * One share option: the text and icon shown in the grid, and the shareType key that
     * reportShareType understands.
     */
    public class ShareTarget {
        public String title;
        public Drawable icon;
        public String shareType;

        public ShareTarget(String title, Drawable icon, String shareType) {
            this.title = title;
            this.icon = icon;
            this.shareType = shareType;
        }
    }

    public interface ShareListener {}

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView appName;

        /**
         * Sizes the item by editing the layout params it was inflated with: width itemSize, height
         * itemSize plus 32 dp. The params are non-null only because createViewHolder inflates with
         * the parent.
         */
        public ViewHolder(View itemView, int itemSize) {
            super(itemView);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize + DensityUtils.dp2px(32);

            imageView = (ImageView) itemView.findViewById(R.id.iv_pic);
            appName = (TextView) itemView.findViewById(R.id.tv_app_name);
        }
    }

    /**
     * Binds the ShareTarget list to grid cells of width itemWidth; it keeps the caller's list
     * rather than a copy.
     */
    public class ShareTargetAdapter extends RecyclerView.Adapter {
        public final ShareAppDialog owner = ShareAppDialog.this;
        public final int itemWidth;
        public final WeakReference<FragmentActivity> activityRef;
        public final List<ShareTarget> targets;

        public ShareTargetAdapter(FragmentActivity context, List<ShareTarget> targets, int itemWidth) {
            this.activityRef = new WeakReference<>(context);
            this.itemWidth = itemWidth;
            this.targets = targets;
        }

        @NonNull
        public ViewHolder createViewHolder(@NonNull ViewGroup parent) {
            // Inflating with the parent but without attaching gives the view layout params of the
            // parent's type, which the ViewHolder constructor then edits.
            View itemView = LayoutInflater.from(activityRef.get()).inflate(R.layout.share_app_target_item, parent, false);
            return new ViewHolder(itemView, itemWidth);
        }

        @Override
        public int getItemCount() {
            return targets == null ? 0 : targets.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
            ViewHolder holder = (ViewHolder) holder1;
            ShareTarget shareTarget = targets.get(position);
            // A null entry is left unbound, so the row keeps whatever the recycled holder showed
            // before.
            if (shareTarget == null) {
                return;
            }
            // The listener gets the adapter, and the view's tag is set to the bound ShareTarget
            // below, so the clicked target can be read from the view.
            holder.itemView.setOnClickListener(new ShareTargetClickListener(this));
            holder.appName.setText(shareTarget.title);
            holder.imageView.setImageDrawable(shareTarget.icon);
            holder.itemView.setTag(shareTarget);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createViewHolder(parent);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A click that TapThrottle reports as a repeat for the same view id within 1000 ms is
        // dropped. Only cancelButton is given this listener in onCreate.
        if (TapThrottle.isRepeatedKey(1000L, String.valueOf(id))) {
            return;
        }

        if (id == R.id.iv_share_app_cancle) {
            dismiss();
        }
    }

    /**
     * Spreads a total gap of space across each row so the outer edges get none and every inner gap
     * is space wide. With spanCount 4 and space 72, the columns get left/right of 0/54, 18/36,
     * 36/18 and 54/0, so neighbours add to 72 and every cell gives up 54. Rows after the first
     * also get a top of space / 4, here 18.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        public int space;
        public int spanCount;

        public SpaceItemDecoration(int space, int spanCount) {
            this.space = space;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int itemPosition = parent.getChildAdapterPosition(view);

            /**
             * RecyclerView 中第一个 item 占据的位置 ， 与他所在的行 都从 0开始计数。
             */
            //счет начинается с 0. Сколько элементов в одной строчке.
            int itemCol = (itemPosition) % spanCount;

            //设置左边的间隔
            //Расстояние слева
            outRect.left = itemCol * space / spanCount;
            //设置右边的间隔
            //Расстояние справа
            outRect.right = space - (itemCol + 1) * space / spanCount;

            if (itemPosition >= spanCount) {
                //不是第一行的格子都设一个间隔高度
                outRect.top = space / 4;
            }
        }
    }

    /**
     * setContentView has to come first, since every findViewById below looks up views of
     * dialog_share_app.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_app);
        ThreadPool.getInstance().execute(new ShareRequestTask(this));
        topView = findViewById(R.id.rl_share_app_top_view);
        shareTargetList = (RecyclerView) findViewById(R.id.rv_share_target);
        qrCodeView = (ImageView) findViewById(R.id.iv_share_qr_code);

        cancelButton = (ImageView) findViewById(R.id.iv_share_app_cancle);
        cancelButton.setOnClickListener(this);

        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        // Chooses the grid. The default is 4 columns with 120 dp of side room; 8 columns with 198
        // dp and a single row are used when the screen is wider than 1700 px, taller than 2000 px
        // and less than 500 px taller than wide. For example, 1800x2200 gives 8 columns and
        // 1080x2340 gives 4.
        int spanCount = 4;
        int paddingX = 120;
        boolean isExtraLargeScreen = false;
        if (screenWidth > 1700 && screenHeight > 2000) {
            if (screenHeight - screenWidth < 500) {
                spanCount = 8;
                paddingX = 198;
                isExtraLargeScreen = true;
            }
        }
        GridLayoutManager layoutManager = new GridLayoutManager(activityRef.get(), spanCount);
        shareTargetList.setLayoutManager(layoutManager);
        // Each cell gets an equal share of the width left after the side room; e.g. if dp2px(120)
        // is 360 on a 1080 px screen, (1080 - 360) / 4 = 180 px.
        int itemWidth = (screenWidth - DensityUtils.dp2px(paddingX)) / spanCount;
        // Eight targets in a fixed order, which fill two rows of 4 or one row of 8, matching the
        // row count used for the list height below.
        List<ShareTarget> targets = new ArrayList<>();
        targets.add(new ShareTarget(ResourceUtils.getString(R.string.share_app_target_wechat),
                AppUtils.context.getDrawable(R.drawable.ic_share_item_wechat), "share_type_wechat"));
        targets.add(new ShareTarget(ResourceUtils.getString(R.string.share_app_target_friends),
                AppUtils.context.getDrawable(R.drawable.ic_share_item_friend), "share_type_friens"));
        targets.add(new ShareTarget(ResourceUtils.getString(R.string.share_app_target_qq),
                AppUtils.context.getDrawable(R.drawable.ic_share_item_qq), "share_type_qq"));
        targets.add(new ShareTarget(ResourceUtils.getString(R.string.share_app_target_more),
                AppUtils.context.getDrawable(R.drawable.ic_share_item_more), "share_type_more"));
        targets.add(new ShareTarget(ResourceUtils.getString(R.string.share_app_target_album),
                AppUtils.context.getDrawable(R.drawable.ic_share_item_album), "share_type_album"));
        targets.add(new ShareTarget(ResourceUtils.getString(R.string.share_app_target_link),
                AppUtils.context.getDrawable(R.drawable.ic_share_item_link), "share_type_link"));
        targets.add(new ShareTarget(ResourceUtils.getString(R.string.share_app_target_email),
                AppUtils.context.getDrawable(R.drawable.ic_share_item_email), "share_type_email"));
        targets.add(new ShareTarget(ResourceUtils.getString(R.string.share_app_target_sms),
                AppUtils.context.getDrawable(R.drawable.ic_share_item_sms), "share_type_sms"));
        shareTargets = targets;

        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(DensityUtils.dp2px(18), spanCount);
        shareTargetList.addItemDecoration(itemDecoration);

        targetAdapter = new ShareTargetAdapter(activityRef.get(), shareTargets, itemWidth);
        shareTargetList.setAdapter(targetAdapter);

        // Height is one or two rows of itemWidth plus 48 dp each, plus 8 dp; e.g. itemWidth 180
        // with dp2px(48) = 144 and dp2px(8) = 24 gives (180 + 144) * 2 + 24 = 672 px on a normal
        // screen.
        int targetListHeight = 0;
        ViewGroup.LayoutParams params = shareTargetList.getLayoutParams();
        if (isExtraLargeScreen) {
            targetListHeight = (itemWidth + DensityUtils.dp2px(48)) + DensityUtils.dp2px(8);
        } else {
            targetListHeight = (itemWidth + DensityUtils.dp2px(48)) * 2 + DensityUtils.dp2px(8);
        }
        params.height = targetListHeight;
        shareTargetList.setLayoutParams(params);

        // The dialog window gets a transparent background, is sized to the full display in pixels
        // and is placed at the bottom. If no WindowManager is returned, the metrics stay at 0, and
        // so do the width and height.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

            WindowManager wm = (WindowManager) activityRef.get().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics d = new DisplayMetrics();
            if (wm != null) {
                wm.getDefaultDisplay().getMetrics(d);
            }
            int width = d.widthPixels;
            int height = d.heightPixels;
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = width;
            p.height = height;
            dialogWindow.setAttributes(p);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }
}
