/*
 * Feeds a two-page ViewPager2 from fragments the MainFragment already holds: position 0 gets the
 * home fragment and any other position the file container.
 */
package app.main.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dorrador.bigbang.ocr.fragment.MainFragment;

public class MainPagerAdapter extends FragmentStateAdapter {
    public final MainFragment fragment;

    /**
     * tab is the fragment whose child fragment manager and lifecycle FragmentStateAdapter uses for
     * the pages.
     */
    public MainPagerAdapter(MainFragment fragment, Fragment tab) {
        super(tab);
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return position == 0 ? fragment.homeFragment : fragment.fileContainerFragment;
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
