/*
 * Holds one set of layout values for a view, namely size, minimum size, margins, paddings,
 * background, column count, orientation and width and height proportions, as plain fields.
 * RxuiAttrs fills one instance from the android-namespace attributes and another from the
 * responsive-namespace attributes of the same AttributeSet. Every setter returns the same
 * instance, so calls chain. Fields never set keep the Java defaults of 0 or 0.0f. toString prints
 * only the fields that hold a value other than their "absent" marker.
 */
package com.vivo.responsivecore.rxuiattrs;

public class ResponseAttrs {
    /**
     * Filled by getAttributeResourceValue in RxuiAttrs, so it holds a resource id, and 0 means the
     * attribute was absent or not a reference.
     */
    private int background;

    /**
     * The android-side reader always sets 1.0f here and in widthProportion. The responsive-side
     * reader falls back to 0.0f when the attribute is missing.
     */
    private float heightProportion;
    /**
     * Besides 0 for absent, getRxuiAttrs may store -1 here (match_parent or fill_parent) or -2
     * (wrap_content); layoutWidth follows the same scheme.
     */
    private int layoutHeight;
    private int layoutMargin;
    private int layoutMarginBottom;
    private int layoutMarginEnd;
    private int layoutMarginStart;
    private int layoutMarginTop;
    private int layoutWidth;
    private int minHeight;
    private int minWidth;

    /**
     * 0 means no column count was found. toString and RxuiAttrs.getCurNumColumns treat only
     * positive values as set.
     */
    private int numColumns;
    /**
     * Both readers use -1 for "absent"; getRxuiAttrs maps "horizontal" to 0 and "vertical" to 1. A
     * freshly constructed instance holds 0 here, not -1, until a setter runs.
     */
    private int orientation;
    private int padding;
    private int paddingBottom;
    private int paddingEnd;
    private int paddingStart;
    private int paddingTop;
    private float widthProportion;

    public ResponseAttrs() {
    }

    public int getBackground() {
        return this.background;
    }

    public float getHeightProportion() {
        return this.heightProportion;
    }

    public int getLayoutHeight() {
        return this.layoutHeight;
    }

    public int getLayoutMargin() {
        return this.layoutMargin;
    }

    public int getLayoutMarginBottom() {
        return this.layoutMarginBottom;
    }

    public int getLayoutMarginEnd() {
        return this.layoutMarginEnd;
    }

    public int getLayoutMarginStart() {
        return this.layoutMarginStart;
    }

    public int getLayoutMarginTop() {
        return this.layoutMarginTop;
    }

    public int getLayoutWidth() {
        return this.layoutWidth;
    }

    public int getMinHeight() {
        return this.minHeight;
    }

    public int getMinWidth() {
        return this.minWidth;
    }

    public int getNumColumns() {
        return this.numColumns;
    }

    public int getOrientation() {
        return this.orientation;
    }

    public int getPadding() {
        return this.padding;
    }

    public int getPaddingBottom() {
        return this.paddingBottom;
    }

    public int getPaddingEnd() {
        return this.paddingEnd;
    }

    public int getPaddingStart() {
        return this.paddingStart;
    }

    public int getPaddingTop() {
        return this.paddingTop;
    }

    public float getWidthProportion() {
        return this.widthProportion;
    }

    /**
     * Returns this so calls can chain, e.g. new ResponseAttrs().setPadding(p).setBackground(b).
     */
    public ResponseAttrs setBackground(int background) {
        this.background = background;
        return this;
    }

    public ResponseAttrs setHeightProportion(float heightProportion) {
        this.heightProportion = heightProportion;
        return this;
    }

    public ResponseAttrs setLayoutHeight(int layoutHeight) {
        this.layoutHeight = layoutHeight;
        return this;
    }

    public ResponseAttrs setLayoutMargin(int layoutMargin) {
        this.layoutMargin = layoutMargin;
        return this;
    }

    public ResponseAttrs setLayoutMarginBottom(int layoutMarginBottom) {
        this.layoutMarginBottom = layoutMarginBottom;
        return this;
    }

    public ResponseAttrs setLayoutMarginEnd(int layoutMarginEnd) {
        this.layoutMarginEnd = layoutMarginEnd;
        return this;
    }

    public ResponseAttrs setLayoutMarginStart(int layoutMarginStart) {
        this.layoutMarginStart = layoutMarginStart;
        return this;
    }

    public ResponseAttrs setLayoutMarginTop(int layoutMarginTop) {
        this.layoutMarginTop = layoutMarginTop;
        return this;
    }

    public ResponseAttrs setLayoutWidth(int layoutWidth) {
        this.layoutWidth = layoutWidth;
        return this;
    }

    public ResponseAttrs setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        return this;
    }

    public ResponseAttrs setMinWidth(int minWidth) {
        this.minWidth = minWidth;
        return this;
    }

    public ResponseAttrs setNumColumns(int numColumns) {
        this.numColumns = numColumns;
        return this;
    }

    public ResponseAttrs setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public ResponseAttrs setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public ResponseAttrs setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
        return this;
    }

    public ResponseAttrs setPaddingEnd(int paddingEnd) {
        this.paddingEnd = paddingEnd;
        return this;
    }

    public ResponseAttrs setPaddingStart(int paddingStart) {
        this.paddingStart = paddingStart;
        return this;
    }

    public ResponseAttrs setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        return this;
    }

    public ResponseAttrs setWidthProportion(float widthProportion) {
        this.widthProportion = widthProportion;
        return this;
    }

    /**
     * Appends each field only when it counts as set. Column count, minimum sizes, margins,
     * paddings and background need a value > 0, while layout width and height use != 0 so the -1
     * and -2 size codes still print. Orientation prints at >= 0, which hides -1 but shows 0.
     * Neither proportion is ever printed. Example: numColumns 3, layoutWidth -1, orientation -1
     * and all else 0 gives "{numColumns=3, layoutWidth=-1}".
     */
    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("{");
        if (this.numColumns > 0) {
            stringBuffer.append("numColumns=" + this.numColumns);
        }
        if (this.layoutWidth != 0) {
            stringBuffer.append(", layoutWidth=" + this.layoutWidth);
        }
        if (this.layoutHeight != 0) {
            stringBuffer.append(", layoutHeight=" + this.layoutHeight);
        }
        if (this.minWidth > 0) {
            stringBuffer.append(", minWidth=" + this.minWidth);
        }
        if (this.minHeight > 0) {
            stringBuffer.append(", minHeight=" + this.minHeight);
        }
        if (this.layoutMargin > 0) {
            stringBuffer.append(", layoutMargin=" + this.layoutMargin);
        }
        if (this.layoutMarginTop > 0) {
            stringBuffer.append(", layoutMarginTop=" + this.layoutMarginTop);
        }
        if (this.layoutMarginBottom > 0) {
            stringBuffer.append(", layoutMarginBottom=" + this.layoutMarginBottom);
        }
        if (this.layoutMarginStart > 0) {
            stringBuffer.append(", layoutMarginStart=" + this.layoutMarginStart);
        }
        if (this.layoutMarginEnd > 0) {
            stringBuffer.append(", layoutMarginEnd=" + this.layoutMarginEnd);
        }
        if (this.padding > 0) {
            stringBuffer.append(", padding=" + this.padding);
        }
        if (this.paddingTop > 0) {
            stringBuffer.append(", paddingTop=" + this.paddingTop);
        }
        if (this.paddingBottom > 0) {
            stringBuffer.append(", paddingBottom=" + this.paddingBottom);
        }
        if (this.paddingStart > 0) {
            stringBuffer.append(", paddingStart=" + this.paddingStart);
        }
        if (this.paddingEnd > 0) {
            stringBuffer.append(", paddingEnd=" + this.paddingEnd);
        }
        if (this.background > 0) {
            stringBuffer.append(", background=" + this.background);
        }
        if (this.orientation >= 0) {
            stringBuffer.append(", orientation=" + this.orientation);
        }
        stringBuffer.append("}");
        String result = stringBuffer.toString();
        // StringBuffer.toString returns a new String, so clearing the buffer afterwards leaves
        // result unchanged.
        stringBuffer.setLength(0);
        return result;
    }
}
