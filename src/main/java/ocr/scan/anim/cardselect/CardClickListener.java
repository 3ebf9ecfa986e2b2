/*
 * Forwards a click on a card to the activity, selecting the card type at the stored position, and
 * does nothing while the adapter has no selected card.
 */
package ocr.scan.anim.cardselect;

import android.view.View;

import app.scan.ui.listener.CardSelectCallback;

import com.dorrador.bigbang.ocr.scan.ui.adapter.CardsSelectAdapter;

/**
 * 响应点击事件
 */
public final class CardClickListener implements View.OnClickListener {
    public final CardsSelectAdapter adapter;
    public final int position;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CardsSelectAdapter.CardSelectItem cardSelectItem = adapter.selectedCard;
        if (cardSelectItem != null) {
            ((CardSelectCallback) cardSelectItem).activity.selectCardType(position, false);
        }
    }

    public CardClickListener(CardsSelectAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
