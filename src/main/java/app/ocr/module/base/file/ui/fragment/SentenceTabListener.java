package app.ocr.module.base.file.ui.fragment;

import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * The sentence group's tabs 0, 1, 2 select the text modes 9, 8, 7 (whole text, by sentence, by
 * word), the reverse of selectTab.
 */
public final class SentenceTabListener implements TabLayout.OnTabSelectedListener {
    public final SlideRecognitionResultFragment fragment;

    public SentenceTabListener(SlideRecognitionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        SlideRecognitionResultFragment.applyBottomBarMode(fragment, 9 - tab.getPosition());
        fragment.updateStateByMode();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
