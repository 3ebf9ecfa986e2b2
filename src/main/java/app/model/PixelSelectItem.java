/*
 * Holds one selectable entry: the constructor sets path, index and selected state, while title and
 * size stay null until assigned directly.
 */
package app.model;

import android.util.Size;

public class PixelSelectItem {
    public PixelSelectItem(String path, int index, boolean isSelected) {
        this.path=path;
        this.index=index;
        selected=isSelected;
    }

    public String path;
    public boolean selected;
    public String title;
    public int index;
    public Size size;
}
