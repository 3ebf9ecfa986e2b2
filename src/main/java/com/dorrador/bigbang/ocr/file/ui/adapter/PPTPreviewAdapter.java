/*
 * Shows one preview page per ImageTask in pages, each labelled with an "n/total" counter. Each
 * bind reads the task's state under its lock and chooses between a Lottie loading view, the image
 * loaded by Glide with caching off, an error layout with a retry button, or a blank image. The
 * attach and detach callbacks track whether each row is on screen, so the animation runs only
 * while a row is both loading and attached. A retry tap casts host to PPTPreviewActivity and
 * submits a page reload through its view model's network check.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.file.task.PptPageLoadTask;
import app.fileops.VCodeTracker;
import app.scan.model.ImageTask;
import app.util.AppUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.activity.PPTPreviewActivity;
import com.dorrador.bigbang.ocr.file.viewmodel.PPTPreviewModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * The adapter itself is the single click listener for every retry button; the page index travels
 * in the button's tag.
 */
public class PPTPreviewAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Declares nothing; onClick requires the host to actually be a PPTPreviewActivity.
     */
    public interface PreviewHost {
    }

    public Context context;
    /**
     * Drives both the row count and the total shown in each counter.
     */
    public List<ImageTask> pages = new ArrayList<>();
    /**
     * Holds the rows currently attached to the window, kept in step by the attach and detach
     * callbacks.
     */
    public HashSet<PageViewHolder> attachedHolders = new HashSet<>();

    public PreviewHost host;

    public PPTPreviewAdapter(Context context, PreviewHost host) {
        this.context = context;
        this.host = host;
    }

    @NonNull
    public PageViewHolder createPageHolder(@NonNull ViewGroup parent) {
        return new PageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ppt_preview, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.pages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PageViewHolder page = (PageViewHolder) holder;
        // Written before the task lookup, so a row gets its counter even without a task; for
        // example, position 0 of 12 pages shows "1/12", and Locale.US keeps the digits ASCII.
        page.pageText.setText(String.format(Locale.US, "%d/%d", position + 1, pages.size()));

        ImageTask imageTask = AppUtils.getOrNull(position, pages, null);
        if (imageTask == null) {
            // Returning here leaves the image, error and loading views as the recycled holder last
            // had them.
            return;
        }

        int state;
        // The state is copied under the task's monitor and the switch uses that copy, so a change
        // after this point cannot split one bind across two states.
        synchronized (imageTask) {
            state = imageTask.state;
        }

        // 1 shows the loading view, 2 the image or the retry button, 0 and 3 an empty preview
        switch (state) {
            case 2: {
                // State 2 with a result shows the image; state 2 without one is shown as a failure
                // with a retry button.
                if (imageTask.hasResult()) {
                    page.previewImage.setVisibility(View.VISIBLE);
                    page.errorLayout.setVisibility(View.GONE);
                    PageViewHolder.setLoading(page, false);
                    PageViewHolder.updateLoadingAnimation(page);
                    Glide.with(context)
                            .load(imageTask.result)
                            .skipMemoryCache(true)
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(page.previewImage);
                } else {
                    page.previewImage.setVisibility(View.GONE);
                    page.errorLayout.setVisibility(View.VISIBLE);
                    PageViewHolder.setLoading(page, false);
                    PageViewHolder.updateLoadingAnimation(page);
                    // The tag carries the row's position to onClick, which reloads that page.
                    page.retryButton.setTag(position);
                    page.retryButton.setOnClickListener(this);
                }
                break;
            }
            case 0:
            case 3: {
                page.previewImage.setVisibility(View.VISIBLE);
                page.errorLayout.setVisibility(View.GONE);
                PageViewHolder.setLoading(page, false);
                PageViewHolder.updateLoadingAnimation(page);
                // Clearing the bitmap drops any page image a recycled holder still shows.
                page.previewImage.setImageBitmap(null);
                break;
            }
            case 1: {
                page.previewImage.setVisibility(View.GONE);
                page.errorLayout.setVisibility(View.GONE);
                // setLoading only changes the flag and visibility; updateLoadingAnimation must
                // follow it to start or stop the animation.
                PageViewHolder.setLoading(page, true);
                PageViewHolder.updateLoadingAnimation(page);
                break;
            }
            default: {
                break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createPageHolder(parent);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        PageViewHolder page = (PageViewHolder) holder;
        super.onViewAttachedToWindow(page);
        attachedHolders.add(page);
        // Set before updateLoadingAnimation, so a row that scrolls back in while loading resumes
        // its animation.
        page.attached = true;
        PageViewHolder.updateLoadingAnimation(page);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        PageViewHolder page = (PageViewHolder) holder;
        super.onViewDetachedFromWindow(page);
        attachedHolders.remove(page);
        // Cleared first, so the animation stops as soon as the row leaves the window.
        page.attached = false;
        PageViewHolder.updateLoadingAnimation(page);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.retry) {
            // Needs a non-null host and an Integer tag; only the failure branch of
            // onBindViewHolder sets that tag.
            if (host != null && v.getTag() instanceof Integer) {
                int page = (int) v.getTag();
                PPTPreviewActivity activity = (PPTPreviewActivity) host;
                PPTPreviewModel viewModel = activity.viewModel;
                // The page number is the adapter position; it is passed to PptPageLoadTask, which
                // is run through runWithNetworkCheck.
                viewModel.runWithNetworkCheck(new PptPageLoadTask(viewModel, page));
                VCodeTracker.INSTANCE.reportClickWithSubMode("retry", true, activity.buildStatParams());
            }
        }
    }

    public static class PageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView previewImage;

        public final ViewGroup errorLayout;
        public final View retryButton;

        public final ViewGroup loadingLayout;
        public final TextView pageText;
        public final LottieAnimationView loadingView;

        public boolean loading = false;
        public boolean attached = false;

        public PageViewHolder(@NonNull View itemView) {
            super(itemView);

            itemView.findViewById(R.id.ll_ppt_preview);

            pageText = itemView.findViewById(R.id.page);
            previewImage = itemView.findViewById(R.id.preview);

            errorLayout = itemView.findViewById(R.id.error_layout);
            retryButton = itemView.findViewById(R.id.retry);

            loadingLayout = itemView.findViewById(R.id.loading_layout);
            loadingView = itemView.findViewById(R.id.loading_view);
        }

        public static void setLoading(PageViewHolder holder, boolean loading) {
            holder.loading = loading;
            holder.loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
        }

        /**
         * Plays only when the row is both loading and attached; the isAnimating checks stop a
         * running animation from restarting. For example, loading but detached cancels the
         * animation.
         */
        public static void updateLoadingAnimation(PageViewHolder holder) {
            boolean loading = holder.loading && holder.attached;
            if (loading && !holder.loadingView.isAnimating()) {
                holder.loadingView.playAnimation();
            } else if (!loading && holder.loadingView.isAnimating()) {
                holder.loadingView.cancelAnimation();
            }
        }
    }
}
