/*
 * Banner entry keeping a position index and a title label; the constructor discards its active
 * flag.
 */
package app.tab.model;

public class HomeBannerItem {

    public int index;
    public String label;

    public HomeBannerItem(int position, String title, boolean active) {
        this.index = position;
        this.label = title;
    }
}
