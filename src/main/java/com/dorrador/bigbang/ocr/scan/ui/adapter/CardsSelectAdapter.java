/*
 * RecyclerView adapter that shows a list of PixelSelectItem cards as fixed-width tiles, with one
 * row type inflated from item_cards_select. Each bind sizes the tile from the screen width and
 * spanCount. It then fills the text, image and selection state from the item at that position. A
 * click on the cover image goes to a CardClickListener that holds this adapter and the position.
 */
package com.dorrador.bigbang.ocr.scan.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.DensityUtils;
import app.common.ui.ScreenUtils;
import app.model.PixelSelectItem;
import app.util.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrador.bigbang.ocr.scan.R;

import java.util.List;

import ocr.scan.anim.cardselect.CardClickListener;

/**
 * Desc:卡片列表选择adapter
 */
public class CardsSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;

    public interface CardSelectItem {
    }

    public final List<PixelSelectItem> cards;
    /**
     * Number of tiles that fit across the screen; because it is a float, a fractional value leaves
     * part of the next tile showing.
     */
    public float spanCount = 0.0f;

    public CardSelectItem selectedCard;

    public CardsSelectAdapter(Context context, List<PixelSelectItem> cards, float spanCount) {
        this.context = context;
        this.cards = cards;
        this.spanCount = spanCount;

    }

    @NonNull
    public ViewHolder inflateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cards_select, parent, false));
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        if (layoutParams != null) {
            // Tile width is the real screen width, less 20dp in landscape, divided by spanCount;
            // for example 1080px at spanCount 2.5 gives 432px per tile.
            int screenWidth = ScreenUtils.getRealScreenWidth();
            if (AppUtils.isLandscape(context)) {
                screenWidth = (int) (screenWidth - DensityUtils.dp2px(20.0F));
            }
            layoutParams.width = (int) (screenWidth / spanCount);
            viewHolder.itemView.setLayoutParams(layoutParams);
        }
        viewHolder.tvDescribe.setText(cards.get(position).path);
        // The item's index field is passed as a drawable resource id, and its selected flag drives
        // the selected state of the background layout.
        viewHolder.ivCardCover.setImageResource(cards.get(position).index);
        viewHolder.llBgSelect.setSelected(cards.get(position).selected);
        // A new listener is made on each bind, so a recycled holder always carries the position it
        // was last bound to.
        viewHolder.ivCardCover.setOnClickListener(new CardClickListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent);
    }


    public final class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_card_cover)
        public ImageView ivCardCover;
        @BindView(R.id.tv_describe)
        public TextView tvDescribe;
        @BindView(R.id.ll_bg_select)
        public LinearLayout llBgSelect;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }
    }
}
