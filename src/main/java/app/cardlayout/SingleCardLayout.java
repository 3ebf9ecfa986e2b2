/*
 * Centres one card on the page; each nested variant only chooses the paper size, and the card
 * keeps that paper's aspect ratio at a width scaled by pageWidth over the canvas width. Only the
 * first card is placed, and any others keep zero bounds.
 */
package app.cardlayout;

import android.util.SizeF;

import app.paper.PaperSizes;

import java.util.List;

public abstract class SingleCardLayout implements CardLayout {
    public void layoutCards(SizeF canvasSize, int pageWidth, int pageHeight,
            List<CardPage.CardBounds> cards) {

        // 设置卡片的位置
        CardPage.CardBounds card = cards.get(0);

        // 取得卡片尺寸
        SizeF pageSize = getPageSize();
        // Paper 54 by 85 on a canvas 210 wide with pageWidth 700 gives width 180, then height 283
        // after truncation.
        int pageType = (int) (pageSize.getWidth() / canvasSize.getWidth() * pageWidth);
        int height = (int) (pageSize.getHeight() / pageSize.getWidth() * pageType);

        card.width = pageType;
        card.frameWidth = pageType;
        card.height = height;
        card.frameHeight = height;

        // Halving with integers gives any odd leftover pixel to the right or bottom margin.
        card.left = pageWidth / 2 - card.width / 2;
        card.top = pageHeight / 2 - card.height / 2;
    }

    public abstract SizeF getPageSize();

    public static class SingleCardVariantA extends SingleCardLayout {

        @Override
        public SizeF getPageSize() {
            return PaperSizes.PORTRAIT_SMALL;
        }
    }

    public static class SingleCardVariantB extends SingleCardLayout {

        @Override
        public SizeF getPageSize() {
            return PaperSizes.PORTRAIT_LARGE;
        }
    }

    public static class SingleCardVariantC extends SingleCardLayout {

        @Override
        public SizeF getPageSize() {
            return PaperSizes.PORTRAIT_MEDIUM;
        }
    }

    public static class SingleCardVariantD extends SingleCardLayout {

        @Override
        public SizeF getPageSize() {
            return PaperSizes.BUSINESS_CARD;
        }
    }
}
