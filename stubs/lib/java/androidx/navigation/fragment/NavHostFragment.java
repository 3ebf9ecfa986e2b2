// Stand-in for androidx.navigation:navigation-fragment (not served here): NavHostFragment, hosts a graph's fragments.
package androidx.navigation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

/**
 * Takes its graph from app:navGraph on the <fragment> or FragmentContainerView tag that names it
 * (or from setGraph on its controller), shows destinations inside its own view, and with
 * app:defaultNavHost="true" pops its back stack on the system back press.
 */
public class NavHostFragment extends Fragment {
    private static final String STATE = "androidx.navigation.stand-in.state";

    private int graphResId;
    private boolean defaultNavHost;
    private NavController navController;

    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (!navController.popBackStack()) {
                // at the start destination: let the next handler (or the activity) have it
                setEnabled(false);
                requireActivity().getOnBackPressedDispatcher().onBackPressed();
                setEnabled(true);
            }
        }
    };

    /** The controller of the nearest NavHostFragment holding this fragment, or of its view. */
    public static NavController findNavController(Fragment fragment) {
        for (Fragment f = fragment; f != null; f = f.getParentFragment()) {
            if (f instanceof NavHostFragment && ((NavHostFragment) f).navController != null) {
                return ((NavHostFragment) f).navController;
            }
        }
        View view = fragment.getView();
        if (view != null) {
            return Navigation.findNavController(view);
        }
        throw new IllegalStateException("Fragment " + fragment + " does not have a NavController set");
    }

    public NavController getNavController() {
        return navController;
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ((attrs.getAttributeNameResource(i) >>> 24) == 0x01) {
                continue; // framework attribute
            }
            if ("navGraph".equals(attrs.getAttributeName(i))) {
                graphResId = attrs.getAttributeResourceValue(i, 0);
            } else if ("defaultNavHost".equals(attrs.getAttributeName(i))) {
                defaultNavHost = attrs.getAttributeBooleanValue(i, false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navController = new NavController(requireContext(), getChildFragmentManager(), getId());
        Bundle state = savedInstanceState != null ? savedInstanceState.getBundle(STATE) : null;
        if (state != null) {
            // a restored instance is not inflated again
            defaultNavHost = savedInstanceState.getBoolean(STATE + ".default");
            navController.restoreState(state);
        } else if (graphResId != 0) {
            navController.setGraph(graphResId);
        }
        if (defaultNavHost) {
            requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentContainerView view = new FragmentContainerView(inflater.getContext());
        view.setId(getId());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Navigation.setViewNavController(view, navController);
        if (view.getParent() instanceof View && ((View) view.getParent()).getId() == getId()) {
            Navigation.setViewNavController((View) view.getParent(), navController);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(STATE, navController.saveState());
        outState.putBoolean(STATE + ".default", defaultNavHost);
    }
}
