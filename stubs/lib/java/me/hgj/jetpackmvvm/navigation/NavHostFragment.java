// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm, not served here): its NavHostFragment, used as the navigation host.
package me.hgj.jetpackmvvm.navigation;

public class NavHostFragment extends androidx.navigation.fragment.NavHostFragment {
}
