// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served here): gives the count and the title view of each tab.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);
}
