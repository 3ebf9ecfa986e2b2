/*
 * Holds SizeF constants for paper, card and window outlines, each built as width then height.
 * Every LANDSCAPE constant is wider than it is tall, and every PORTRAIT constant is taller than it
 * is wide.
 */
package app.paper;

import android.util.SizeF;

public class PaperSizes {
    /**
     * A4 uses the sheet's size in millimetres, 210 by 297.
     */
    public static final SizeF A4 = new SizeF(210f, 297f);
    public static final SizeF BUSINESS_CARD = new SizeF(90.10526f, 56.842106f);

    public static final SizeF LANDSCAPE_MEDIUM = new SizeF(155.78947f, 113.68421f);
    public static final SizeF PORTRAIT_MEDIUM = new SizeF(155.78947f, 227.36842f);

    public static final SizeF PORTRAIT_LARGE = new SizeF(131.57895f, 185.26315f);

    static {
        new SizeF(92.63158f, 126.31579f);
    }

    public static final SizeF PORTRAIT_SMALL = new SizeF(63.157894f, 185.26315f);

    public static final SizeF LANDSCAPE_LARGE = new SizeF(193.42105f, 122.02105f);

    public static final SizeF PORTRAIT_XL = new SizeF( 84.96842f, 250.06316f);
    public static final SizeF LANDSCAPE_XL = new SizeF( 176.8421f, 129.85263f);

    // The scanner's card guides: the template they sit on, the cards and the see-through windows.
    public static final SizeF TEMPLATE_SIZE = A4;
    /**
     * The aliases share the same SizeF objects: CARD_SIZE and PASSPORT_VISA_HOLE_SIZE are
     * BUSINESS_CARD, GENERAL_CARD_SIZE is LANDSCAPE_MEDIUM and PASSPORT_SIZE is LANDSCAPE_LARGE.
     */
    public static final SizeF CARD_SIZE = BUSINESS_CARD;
    public static final SizeF PERMIT_CARD_SIZE = new SizeF(92.63158f, 63.157894f);
    public static final SizeF LIFE_CARD_SIZE = new SizeF(92.63158f, 126.31579f);
    public static final SizeF GENERAL_CARD_SIZE = LANDSCAPE_MEDIUM;
    public static final SizeF PASSPORT_SIZE = LANDSCAPE_LARGE;
    public static final SizeF PASSPORT_VISA_HOLE_SIZE = BUSINESS_CARD;
    /**
     * Each window fits inside its card: 63.2 by 84.2 within 92.6 by 126.3 here, and 84.2 by 52.6
     * within 92.6 by 63.2 for the permit.
     */
    public static final SizeF LIFE_CARD_HOLE_SIZE = new SizeF(63.157894f, 84.210526f);
    public static final SizeF PERMIT_HOLE_SIZE = new SizeF(84.210526f, 52.631580f);

}
