package app.geometry;

import android.graphics.Point;

/**
 * Corner sets with a fixed meaning.
 */
public final class PointConstants {
    /** "No quad": all four corners at the origin. */
    public static final Point[] DEFAULT_POINTS = {new Point(0, 0), new Point(0, 0), new Point(0, 0), new Point(0, 0)};

    private PointConstants() {
    }
}
