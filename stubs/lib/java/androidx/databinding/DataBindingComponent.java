// Stand-in for androidx.databinding runtime (not served here): the per-app component interface (this app binds no custom adapters).
package androidx.databinding;

public interface DataBindingComponent {
}
