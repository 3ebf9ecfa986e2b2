// Stand-in for androidx.navigation (not served here): NavController, fragment navigation over a graph with a back stack.
package androidx.navigation;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shows each destination's fragment in one container of a FragmentManager (a NavHostFragment's
 * child manager). Every entry above the first is a FragmentManager back-stack record named after
 * the entry, so popping restores the same fragment instances.
 */
public class NavController {
    public interface OnDestinationChangedListener {
        void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments);
    }

    private final Context context;
    private final FragmentManager fragmentManager;
    private final int containerId;
    private final List<OnDestinationChangedListener> listeners = new CopyOnWriteArrayList<>();
    private final ArrayList<Entry> backStack = new ArrayList<>();
    private NavGraph graph;
    private int graphResId;
    private int nextEntry;

    private static final class Entry {
        final NavDestination destination;
        final Bundle arguments;
        final String name;

        Entry(NavDestination destination, Bundle arguments, String name) {
            this.destination = destination;
            this.arguments = arguments;
            this.name = name;
        }
    }

    /**
     * This constructor takes the FragmentManager and container directly; the real NavController
     * takes only a Context and reaches fragments through the navigator its host registers.
     */
    public NavController(Context context, FragmentManager fragmentManager, int containerId) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /** Reads the graph and shows its start destination. */
    public void setGraph(int graphResId) {
        this.graphResId = graphResId;
        graph = NavGraph.inflate(context, graphResId);
        if (!backStack.isEmpty()) {
            popTo(0);
        }
        NavDestination start = startOf(graph);
        push(start, start.defaultArguments == null ? null : new Bundle(start.defaultArguments), null);
    }

    public NavGraph getGraph() {
        return graph;
    }

    public NavDestination getCurrentDestination() {
        return backStack.isEmpty() ? null : backStack.get(backStack.size() - 1).destination;
    }

    /** Calls the listener now for the current destination, and after every change. */
    public void addOnDestinationChangedListener(OnDestinationChangedListener listener) {
        listeners.add(listener);
        if (!backStack.isEmpty()) {
            Entry top = backStack.get(backStack.size() - 1);
            listener.onDestinationChanged(this, top.destination, top.arguments);
        }
    }

    public void navigate(int resId) {
        navigate(resId, null, null);
    }

    public void navigate(int resId, Bundle args) {
        navigate(resId, args, null);
    }

    /** resId is an action of the current destination (or a global action) or a destination id. */
    public void navigate(int resId, Bundle args, NavOptions navOptions) {
        if (graph == null) {
            throw new IllegalStateException("You must set a graph before navigating");
        }
        NavDestination current = getCurrentDestination();
        NavDestination.Action action = (current != null ? current : graph).findAction(resId);
        int destinationId = resId;
        Bundle merged = new Bundle();
        if (action != null) {
            destinationId = action.destinationId;
            if (navOptions == null) {
                navOptions = action.options;
            }
            if (action.defaultArguments != null) {
                merged.putAll(action.defaultArguments);
            }
        }
        if (destinationId == 0) {
            if (navOptions != null && navOptions.popUpTo != 0) {
                popBackStack(navOptions.popUpTo, navOptions.popUpToInclusive);
            }
            return;
        }
        NavDestination destination = graph.findNode(destinationId);
        if (destination == null) {
            throw new IllegalArgumentException("Navigation action/destination "
                    + nameOf(context, resId) + " cannot be found from the current destination "
                    + (current != null ? nameOf(context, current.id) : null));
        }
        destination = startOf(destination);
        Bundle arguments = new Bundle();
        if (destination.defaultArguments != null) {
            arguments.putAll(destination.defaultArguments);
        }
        arguments.putAll(merged);
        if (args != null) {
            arguments.putAll(args);
        }
        push(destination, arguments, navOptions);
    }

    /** Pops the current destination; the start destination stays, and then it returns false. */
    public boolean popBackStack() {
        // The first entry is never popped here, whereas the real popBackStack pops the start
        // destination too and can leave the back stack empty.
        if (backStack.size() <= 1) {
            return false;
        }
        popTo(backStack.size() - 1);
        dispatchChanged();
        return true;
    }

    /** Pops every entry above the topmost destinationId entry (and that one when inclusive). */
    public boolean popBackStack(int destinationId, boolean inclusive) {
        int keep = keepCount(destinationId, inclusive);
        // A keep of 0 (an inclusive pop of the first entry) returns false here, while the real
        // NavController pops that entry.
        if (keep < 1 || keep >= backStack.size()) {
            return false;
        }
        popTo(keep);
        dispatchChanged();
        return true;
    }

    public boolean navigateUp() {
        return popBackStack();
    }

    private int keepCount(int destinationId, boolean inclusive) {
        for (int i = backStack.size() - 1; i >= 0; i--) {
            if (backStack.get(i).destination.id == destinationId) {
                return inclusive ? i : i + 1;
            }
        }
        return -1;
    }

    static String nameOf(Context context, int resId) {
        try {
            return context.getResources().getResourceName(resId);
        } catch (Resources.NotFoundException e) {
            return "0x" + Integer.toHexString(resId);
        }
    }

    private static NavDestination startOf(NavDestination destination) {
        while (destination instanceof NavGraph) {
            NavGraph g = (NavGraph) destination;
            destination = g.nodes.get(g.startDestination);
            if (destination == null) {
                throw new IllegalStateException("Graph " + g.id + " has no start destination");
            }
        }
        return destination;
    }

    private void push(NavDestination destination, Bundle arguments, NavOptions options) {
        if (options != null && options.popUpTo != 0) {
            int keep = keepCount(options.popUpTo, options.popUpToInclusive);
            if (keep >= 0 && keep < backStack.size()) {
                popTo(keep);
            }
        }
        if (options != null && options.launchSingleTop && getCurrentDestination() != null
                && getCurrentDestination().id == destination.id) {
            popTo(backStack.size() - 1);
        }
        // Every destination is instantiated as a Fragment from its class name; the real
        // NavController hands each destination to its Navigator, so activity and dialog
        // destinations work there as well.
        Fragment fragment = fragmentManager.getFragmentFactory()
                .instantiate(context.getClassLoader(), destination.className);
        fragment.setArguments(arguments);
        FragmentTransaction transaction = fragmentManager.beginTransaction().setReorderingAllowed(true);
        if (options != null) {
            transaction.setCustomAnimations(options.enterAnim, options.exitAnim,
                    options.popEnterAnim, options.popExitAnim);
        }
        transaction.replace(containerId, fragment).setPrimaryNavigationFragment(fragment);
        Entry entry = new Entry(destination, arguments, "nav-" + nextEntry++);
        if (!backStack.isEmpty()) {
            transaction.addToBackStack(entry.name);
        }
        transaction.commit();
        backStack.add(entry);
        dispatchChanged();
    }

    /**
     * Keeps the first keep entries. Entries above the first have FragmentManager records; with
     * keep 0 the first entry's fragment stays until the next push replaces it.
     */
    private void popTo(int keep) {
        int firstRecord = Math.max(keep, 1);
        if (firstRecord < backStack.size()) {
            fragmentManager.popBackStack(backStack.get(firstRecord).name,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        while (backStack.size() > keep) {
            backStack.remove(backStack.size() - 1);
        }
    }

    private void dispatchChanged() {
        if (backStack.isEmpty()) {
            return;
        }
        Entry top = backStack.get(backStack.size() - 1);
        for (OnDestinationChangedListener listener : listeners) {
            listener.onDestinationChanged(this, top.destination, top.arguments);
        }
    }

    /** The graph and back stack, for the host's saved state (fragments restore themselves). */
    public Bundle saveState() {
        // A Bundle is returned even for an empty back stack; the real saveState returns null when
        // there is nothing to save.
        Bundle state = new Bundle();
        state.putInt("graph", graphResId);
        state.putInt("next", nextEntry);
        int[] ids = new int[backStack.size()];
        String[] names = new String[backStack.size()];
        ArrayList<Bundle> args = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            Entry e = backStack.get(i);
            ids[i] = e.destination.id;
            names[i] = e.name;
            args.add(e.arguments);
        }
        state.putIntArray("ids", ids);
        state.putStringArray("names", names);
        state.putParcelableArrayList("args", args);
        return state;
    }

    public void restoreState(Bundle state) {
        graphResId = state.getInt("graph");
        if (graphResId == 0) {
            return; // no graph was set
        }
        graph = NavGraph.inflate(context, graphResId);
        nextEntry = state.getInt("next");
        int[] ids = state.getIntArray("ids");
        String[] names = state.getStringArray("names");
        ArrayList<Bundle> args = state.getParcelableArrayList("args");
        backStack.clear();
        for (int i = 0; ids != null && i < ids.length; i++) {
            backStack.add(new Entry(graph.findNode(ids[i]), args.get(i), names[i]));
        }
    }
}
