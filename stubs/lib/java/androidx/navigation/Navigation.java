// Stand-in for androidx.navigation (not served here): Navigation, finds the NavController that serves a view.
package androidx.navigation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps each view's controller in a weak map rather than a view tag. findNavController also
 * searches a view's children, and for an activity falls back to a NavHostFragment found by id. The
 * real Navigation only walks up through the view's parents, and throws when the id matches no
 * view.
 */
public final class Navigation {
    private static final Map<View, NavController> CONTROLLERS =
            Collections.synchronizedMap(new WeakHashMap<>());

    private Navigation() {
    }

    public static void setViewNavController(View view, NavController controller) {
        CONTROLLERS.put(view, controller);
    }

    /** The controller of this view or its nearest ancestor, else of a nav host inside the view. */
    public static NavController findNavController(View view) {
        NavController controller = findUp(view);
        if (controller == null) {
            controller = findDown(view);
        }
        if (controller == null) {
            throw new IllegalStateException("View " + view + " does not have a NavController set");
        }
        return controller;
    }

    /** viewId is the nav host's container; its NavHostFragment answers before its view exists. */
    public static NavController findNavController(Activity activity, int viewId) {
        View view = activity.findViewById(viewId);
        NavController controller = view != null ? findUp(view) : null;
        if (controller == null && activity instanceof FragmentActivity) {
            Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(viewId);
            if (fragment instanceof NavHostFragment) {
                controller = ((NavHostFragment) fragment).getNavController();
            }
        }
        if (controller == null) {
            throw new IllegalStateException("Activity " + activity + " has no NavController in view "
                    + NavController.nameOf(activity, viewId));
        }
        return controller;
    }

    private static NavController findUp(View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            NavController controller = CONTROLLERS.get(v);
            if (controller != null) {
                return controller;
            }
        }
        return null;
    }

    private static NavController findDown(View view) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            NavController controller = CONTROLLERS.get(child);
            if (controller == null) {
                controller = findDown(child);
            }
            if (controller != null) {
                return controller;
            }
        }
        return null;
    }
}
