// Stand-in for androidx.databinding runtime (not served here): DataBindingUtil, inflate a layout and create its binding.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static final DataBinderMapper MAPPER = new DataBinderMapperImpl();

    private DataBindingUtil() {
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (parent != null && attachToParent) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(view, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bind(content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        String name = root.getResources().getResourceEntryName(layoutId);
        if (root.getTag() == null) {
            // The tag the data-binding compiler puts on a binding layout's root.
            root.setTag("layout/" + name + "_0");
        }
        ViewDataBinding binding = MAPPER.getDataBinder(null, root, layoutId);
        // A layout that no mapper owns throws here, where the real DataBindingUtil returns null
        // from its mapper lookup.
        if (binding == null) {
            throw new IllegalArgumentException("No data binding class maps layout " + name);
        }
        return (T) binding;
    }
}
