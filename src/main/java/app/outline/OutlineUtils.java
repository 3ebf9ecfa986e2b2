package app.outline;

/**
 * Small integer helpers for outline geometry.
 */
public final class OutlineUtils {
    private OutlineUtils() {
    }

    /** (a - b) / divisor + add, e.g. the middle of a span: divideDiffAdd(bottom, top, 2, top). */
    public static int divideDiffAdd(int a, int b, int divisor, int add) {
        return (a - b) / divisor + add;
    }
}
