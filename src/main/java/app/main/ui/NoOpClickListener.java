/*
 * Shared click listener, reached through INSTANCE, whose onClick reads MainFragment.defaultTab
 * into a local and changes nothing.
 */
package app.main.ui;

import android.view.View;

import com.dorrador.bigbang.ocr.fragment.MainFragment;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
        int i = MainFragment.defaultTab;
    }
}
