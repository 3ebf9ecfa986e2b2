// Stand-in for androidx.navigation (not served here): NavOptions, how one navigation is done.
package androidx.navigation;

/**
 * Unset options stay 0 here, whereas the real NavOptions.Builder starts popUpTo and every
 * animation at -1, and this stub offers no public getters for what was set.
 */
public final class NavOptions {
    final boolean launchSingleTop;
    final int popUpTo;
    final boolean popUpToInclusive;
    final int enterAnim;
    final int exitAnim;
    final int popEnterAnim;
    final int popExitAnim;

    NavOptions(Builder b) {
        launchSingleTop = b.launchSingleTop;
        popUpTo = b.popUpTo;
        popUpToInclusive = b.popUpToInclusive;
        enterAnim = b.enterAnim;
        exitAnim = b.exitAnim;
        popEnterAnim = b.popEnterAnim;
        popExitAnim = b.popExitAnim;
    }

    public static final class Builder {
        boolean launchSingleTop;
        int popUpTo;
        boolean popUpToInclusive;
        int enterAnim;
        int exitAnim;
        int popEnterAnim;
        int popExitAnim;

        /** Reuse the top entry when it already shows the destination. */
        public Builder setLaunchSingleTop(boolean singleTop) {
            launchSingleTop = singleTop;
            return this;
        }

        /** Pop back to destinationId (and it too when inclusive) before navigating. */
        public Builder setPopUpTo(int destinationId, boolean inclusive) {
            popUpTo = destinationId;
            popUpToInclusive = inclusive;
            return this;
        }

        public Builder setEnterAnim(int anim) {
            enterAnim = anim;
            return this;
        }

        public Builder setExitAnim(int anim) {
            exitAnim = anim;
            return this;
        }

        public Builder setPopEnterAnim(int anim) {
            popEnterAnim = anim;
            return this;
        }

        public Builder setPopExitAnim(int anim) {
            popExitAnim = anim;
            return this;
        }

        public NavOptions build() {
            return new NavOptions(this);
        }
    }
}
