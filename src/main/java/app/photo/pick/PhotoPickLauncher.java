/*
 * Main-thread entry points that start the picker from a fragment or an activity with a request
 * code, options and image loader.
 */
package app.photo.pick;

import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

@MainThread
public interface PhotoPickLauncher {

    void launchFromFragment(Fragment fragment, int requestCode, PickerConfig config, ImageLoader imageLoader);

    void launchFromActivity(FragmentActivity activity, int requestCode, PickerConfig config, ImageLoader imageLoader);
}
