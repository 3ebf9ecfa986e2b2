/*
 * Contract for placing card rectangles within a page's pixel width and height.
 */
package app.cardlayout;

import android.util.SizeF;

import java.util.List;

public interface CardLayout {
    void layoutCards(SizeF pageSize, int pageWidth, int pageHeight, List<CardPage.CardBounds> cards);
}
