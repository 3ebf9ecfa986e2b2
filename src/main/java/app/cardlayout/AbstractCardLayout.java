/*
 * Lays out up to two cards of equal size, each centred horizontally, one at two sevenths and one
 * at five sevenths of the page height. Subclasses only choose the paper size, which fixes the
 * cards' aspect ratio.
 */
package app.cardlayout;

import android.util.SizeF;

import app.paper.PaperSizes;

import java.util.List;

public abstract class AbstractCardLayout implements CardLayout {
    @Override
    public void layoutCards(SizeF canvasSize, int pageWidth, int pageHeight,
            List<CardPage.CardBounds> cards) {

        SizeF pageSize = getPageSize();

        // Scales the paper width by pageWidth over the canvas width: a paper width of 90 on a
        // canvas 210 wide with pageWidth 700 gives 300.
        int pageType = (int) (pageSize.getWidth() / canvasSize.getWidth() * pageWidth);
        int height = (int) (pageSize.getHeight() / pageSize.getWidth() * pageType);

        for (CardPage.CardBounds card : cards) {
            card.width = card.frameWidth = pageType;
            card.height = card.frameHeight = height;
            card.left = pageWidth / 2 - card.width / 2;
        }

        // An empty list throws here; with one card only the upper slot is filled.
        cards.get(0).top = (pageHeight / 7) * 2 - height / 2;
        if (cards.size() > 1) {
            cards.get(1).top = (pageHeight / 7) * 5 - height / 2;
        }
    }

    public abstract SizeF getPageSize();

    public static class PrimaryCardLayout extends AbstractCardLayout {
        @Override
        public SizeF getPageSize() {
            return PaperSizes.LANDSCAPE_MEDIUM;
        }
    }

    public static class SecondaryCardLayout extends AbstractCardLayout {
        @Override
        public SizeF getPageSize() {
            return PaperSizes.BUSINESS_CARD;
        }
    }
}
