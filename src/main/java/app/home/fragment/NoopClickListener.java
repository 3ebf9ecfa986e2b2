/*
 * Shared stateless click listener whose onClick only reads HomeFragment.documentPosition and
 * changes nothing.
 */
package app.home.fragment;

import android.view.View;

import com.dorrador.bigbang.ocr.main.ui.fragment.HomeFragment;

/** 不做任何处理的点击监听器。 */
public final class NoopClickListener implements View.OnClickListener {
    /**
     * One instance suffices because it holds no state.
     */
    public static final NoopClickListener INSTANCE = new NoopClickListener();

    @Override
    public final void onClick(View v) {
        int position = HomeFragment.documentPosition;
    }
}
