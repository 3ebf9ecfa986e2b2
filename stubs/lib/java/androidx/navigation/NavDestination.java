// Stand-in for androidx.navigation (not served here): NavDestination, one node of a navigation graph.
package androidx.navigation;

import android.os.Bundle;
import android.util.SparseArray;

public class NavDestination {
    final int id;
    /** Fragment class for a fragment destination; null for a graph. */
    final String className;
    final SparseArray<Action> actions = new SparseArray<>();
    /** Defaults from the destination's <argument> tags, or null. */
    Bundle defaultArguments;
    NavGraph parent;

    NavDestination(int id, String className) {
        this.id = id;
        this.className = className;
    }

    public int getId() {
        return id;
    }

    /** The action with this id here or on an enclosing graph (a global action), or null. */
    Action findAction(int actionId) {
        for (NavDestination d = this; d != null; d = d.parent) {
            Action action = d.actions.get(actionId);
            if (action != null) {
                return action;
            }
        }
        return null;
    }

    static final class Action {
        final int destinationId;
        final NavOptions options;
        final Bundle defaultArguments;

        Action(int destinationId, NavOptions options, Bundle defaultArguments) {
            this.destinationId = destinationId;
            this.options = options;
            this.defaultArguments = defaultArguments;
        }
    }
}
