// Stand-in for androidx.databinding runtime (not served here): the app-level mapper the build tool generates; it chains the project's module mappers.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The app's mapper (which lists the file and main modules and the libraries) and the person
     * and login modules' mappers, which the app's mapper does not list. Loaded by name so that a
     * module left out of the build leaves only its own layouts unbound.
     */
    private static final String[] ROOT_MAPPERS = {
        "com.dorrador.bigbang.ocr.DataBinderMapperImpl",
        "com.dorrador.bigbang.ocr.person.DataBinderMapperImpl",
        "com.dorrador.bigbang.ocr.login.DataBinderMapperImpl",
    };

    private final List<DataBinderMapper> mappers = new ArrayList<>();
    private final Set<Class<?>> seen = new HashSet<>();

    public DataBinderMapperImpl() {
        for (String name : ROOT_MAPPERS) {
            try {
                add((DataBinderMapper) Class.forName(name, true, getClass().getClassLoader())
                        .getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                // that module is not built
            }
        }
    }

    private void add(DataBinderMapper mapper) {
        if (seen.add(mapper.getClass())) {
            mappers.add(mapper);
            for (DataBinderMapper dependency : mapper.collectDependencies()) {
                add(dependency);
            }
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(component, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(component, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mappers) {
            int id = mapper.getLayoutId(tag);
            if (id != 0) {
                return id;
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mappers) {
            String name = mapper.convertBrIdToString(id);
            if (name != null) {
                return name;
            }
        }
        return null;
    }
}
