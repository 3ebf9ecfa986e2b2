package app.support.shared.helper;

/**
 * Small integer arithmetic the layout code shares.
 */
public final class ArithmeticHelper {

    private ArithmeticHelper() {
    }

    /**
     * (a - b) / divisor + addend, in integers: with a box's end, start, 2 and start it gives the
     * box's midpoint.
     */
    public static int divideDifferenceAdd(int a, int b, int divisor, int addend) {
        return (a - b) / divisor + addend;
    }
}
