package app.share2;

/**
 * Holds an index, a size and a label; all fields are mutable.
 */
public class PageItem {

    public int index;
    public int size;
    public String label;

    /** A table cell edited on the table page: its text and how many rows and columns it spans. */
    public String content;
    public int rowSpan = 1;
    public int colSpan = 1;

    public PageItem(int index, int size, String label) {
        this.index = index;
        this.size = size;
        this.label = label;
    }
}
