/*
 * Places portrait-small cards side by side and centred vertically. The first card is centred at
 * five sevenths of the page width and the second at two sevenths. Card width is the paper width
 * scaled by pageWidth over the canvas width.
 */
package app.cardlayout;

import android.util.SizeF;

import app.paper.PaperSizes;

import java.util.List;

// 布局中有两个卡片
public abstract class DualCardLayout implements CardLayout {

    public void layoutCards(SizeF canvasSize, int pageWidth, int pageHeight,
            List<CardPage.CardBounds> cards) {
        SizeF pageSize = PaperSizes.PORTRAIT_SMALL;

        int pageType = (int) (pageSize.getWidth() / canvasSize.getWidth() * pageWidth);
        int width = pageType;
        int height = (int) (pageSize.getHeight() / pageSize.getWidth() * pageType);
        for (CardPage.CardBounds card : cards) {
            card.width = card.frameWidth = pageType;
            card.height = card.frameHeight = height;
            card.top = pageHeight / 2 - card.height / 2;
        }

        // 两个卡片水平排列，前者在右，后者在左，间隔一段距离
        cards.get(0).left = (pageWidth / 7) * 5 - width / 2;
        // With one card only the right-hand slot is set; an empty list has already thrown at
        // get(0).
        if (cards.size() > 1) {
            cards.get(1).left = (pageWidth / 7) * 2 - width / 2;
        }
    }

    public static class DualCardVariant extends DualCardLayout {
    }
}
