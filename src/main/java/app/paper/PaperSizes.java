package app.paper;

import android.util.SizeF;

/**
 * Each SizeF is width first, then height. A4 matches ISO A4 in millimetres. LANDSCAPE entries are
 * wider than tall and PORTRAIT entries are taller than wide.
 */
public class PaperSizes {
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

}
