/*
 * Holds the scanner activity as a card-select item for CardsSelectAdapter; it defines no methods
 * of its own.
 */
package app.scan.ui.listener;

import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;
import com.dorrador.bigbang.ocr.scan.ui.adapter.CardsSelectAdapter;

public final class CardSelectCallback implements CardsSelectAdapter.CardSelectItem {
    public final ScannerActivity activity;

    public CardSelectCallback(ScannerActivity activity) {
        this.activity = activity;
    }
}
