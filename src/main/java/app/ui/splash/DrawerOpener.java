package app.ui.splash;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dorrador.bigbang.ocr.ui.MainActivity;

/**
 * Opens the drawer of the main activity, first closing it without animation unless it is locked open.
 */
public final class DrawerOpener implements Runnable {

    public final MainActivity activity;

    public DrawerOpener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = activity;
        // A drawer locked open is left alone; otherwise it is closed without animation so open()
        // always starts from closed.
        if (mainActivity.drawerLayout.getDrawerLockMode(GravityCompat.START)
                != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            mainActivity.drawerLayout.closeDrawer(GravityCompat.START, false);
        }
        mainActivity.drawerLayout.open();
    }

}
