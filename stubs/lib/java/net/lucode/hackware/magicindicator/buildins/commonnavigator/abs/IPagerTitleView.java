// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served here): a tab title that shows whether it is selected (an android.view.View).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
