/*
 * Consumer used with a stream over DocumentPoints. It appends each point's x and y, cast to int,
 * to the two given lists, so index i in both lists belongs to the same point.
 */
package app.scan.ui.listener;

import com.dorrador.bigbang.ocr.common.model.DocumentPoint;
import com.dorrador.bigbang.ocr.scan.ui.ScannerActivity;

import java.util.List;
import java.util.function.Consumer;

public final class PointCoordinateCollector implements Consumer {
    public final List xValues;
    public final List yValues;

    public PointCoordinateCollector(List xValues, List yValues) {
        this.xValues = xValues;
        this.yValues = yValues;
    }

    @Override
    public final void accept(Object obj) {
        DocumentPoint point = (DocumentPoint) obj;
        String tag = ScannerActivity.TAG;
        // The int cast drops any fraction toward zero, so a coordinate of 12.9 becomes 12.
        xValues.add(Integer.valueOf((int) point.getX()));
        yValues.add(Integer.valueOf((int) point.getY()));
    }
}
