/*
 * Resolves this module's seventeen data-binding layouts. getDataBinder maps a layout resource id
 * to a small key through layoutIdLookup, checks the root view's tag against the one string that
 * key accepts, and builds the matching binding class. getLayoutId works in the other direction,
 * from a tag string to a layout id, through LayoutIdMap, and convertBrIdToString reads BrKeyMap.
 * Layouts outside this table yield null or 0, and collectDependencies names two further mappers.
 * The lookup tables are filled once in static initializers and only read afterwards.
 */
package com.dorrador.bigbang.ocr.file;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.StringUtils;

import com.dorrador.bigbang.ocr.file.databinding.DialogFileFilterBindingImpl;
import com.dorrador.bigbang.ocr.file.databinding.DialogFileFilterItemBindingImpl;
import com.dorrador.bigbang.ocr.file.databinding.DialogFileSortBindingImpl;
import com.dorrador.bigbang.ocr.file.databinding.DialogFolderMenuBindingImpl;
import com.dorrador.bigbang.ocr.file.databinding.DialogMoveCopySelectTypeBindingImpl;
import com.dorrador.bigbang.ocr.file.databinding.DialogScanFileListShowMoreBindingImpl;
import com.dorrador.bigbang.ocr.file.databinding.FragmentFileContainerBindingImpl;
import com.dorrador.bigbang.ocr.file.databinding.FragmentFileMainBaseBindingImpl;
import com.dorrador.bigbang.ocr.file.databinding.IncludeSignatureBottomBarViewBindingImpl;
import com.dorrador.bigbang.ocr.file.databinding.IncludeSignatureBottomColorViewBindingImpl;
import com.dorrador.bigbang.ocr.file.databinding.ItemMainFileGridBindingImpl;
import com.dorrador.bigbang.ocr.file.databinding.ItemMainFileListBindingImpl;
import com.dorrador.bigbang.ocr.file.databinding.ItemMainFolderBindingImpl;
import com.dorrador.bigbang.ocr.file.databinding.ItemSearchFileBindingImpl;
import com.dorrador.bigbang.ocr.file.databinding.ItemSearchFolderBindingImpl;
import com.dorrador.bigbang.ocr.file.databinding.ItemSignatureBindingImpl;
import com.dorrador.bigbang.ocr.file.databinding.ItemSignatureImageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper
{
    /**
     * Maps a layout resource id to a key from 1 to 17; SparseIntArray.get returns 0 for an id not
     * in the table, which getDataBinder treats as a layout this mapper does not handle.
     */
    public static final SparseIntArray layoutIdLookup;

    static {
        (layoutIdLookup = new SparseIntArray(17)).put(R.layout.dialog_file_filter, 1);
        // Keys follow the alphabetical order of the layout names. To be resolved by getDataBinder,
        // a new layout needs a key here, a case in the switch and a LayoutIdMap entry.
        DataBinderMapperImpl.layoutIdLookup.put(R.layout.dialog_file_filter_item, 2);
        DataBinderMapperImpl.layoutIdLookup.put(R.layout.dialog_file_sort, 3);
        DataBinderMapperImpl.layoutIdLookup.put(R.layout.dialog_folder_menu, 4);
        DataBinderMapperImpl.layoutIdLookup.put(R.layout.dialog_move_copy_select_type, 5);
        DataBinderMapperImpl.layoutIdLookup.put(R.layout.dialog_scan_file_list_show_more, 6);
        DataBinderMapperImpl.layoutIdLookup.put(R.layout.fragment_file_container, 7);
        DataBinderMapperImpl.layoutIdLookup.put(R.layout.fragment_file_main_base, 8);
        DataBinderMapperImpl.layoutIdLookup.put(R.layout.include_signature_bottom_bar_view, 9);
        DataBinderMapperImpl.layoutIdLookup.put(R.layout.include_signature_bottom_color_view, 10);
        DataBinderMapperImpl.layoutIdLookup.put(R.layout.item_main_file_grid, 11);
        DataBinderMapperImpl.layoutIdLookup.put(R.layout.item_main_file_list, 12);
        DataBinderMapperImpl.layoutIdLookup.put(R.layout.item_main_folder, 13);
        DataBinderMapperImpl.layoutIdLookup.put(R.layout.item_search_file, 14);
        DataBinderMapperImpl.layoutIdLookup.put(R.layout.item_search_folder, 15);
        DataBinderMapperImpl.layoutIdLookup.put(R.layout.item_signature, 16);
        DataBinderMapperImpl.layoutIdLookup.put(R.layout.item_signature_image, 17);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Returns the base-adapters mapper and the jetpackmvvm mapper, in that order; a new list
        // and new instances are made on each call.
        final ArrayList<DataBinderMapper> arrayList = new ArrayList<DataBinderMapper>(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public String convertBrIdToString(final int localId) {
        // Looks up a BR id in BrKeyMap; only 0 maps to "_all", and SparseArray.get gives null for
        // any other id.
        return BrKeyMap.brKeyMap.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent bindingComponent, final View view, final int layoutId) {
        // For example, R.layout.item_signature yields key 16, while a layout from elsewhere yields
        // 0 and returns null here before the tag is read.
        final int key = DataBinderMapperImpl.layoutIdLookup.get(layoutId);
        if (key <= 0) {
            return null;
        }
        // A known layout whose root carries no tag is a hard error, not a null result.
        final Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case accepts only the one tag "layout/<name>_0" and throws
        // IllegalArgumentException, quoting the tag received, for anything else; key 16 with tag
        // "layout/item_signature_0" builds ItemSignatureBindingImpl.
        switch (key) {
            // Reached only for a key outside 1 to 17, which layoutIdLookup never returns.
            default: {
                return null;
            }
            // Cases run from 17 down to 1, and each case number must equal the key its layout has
            // in layoutIdLookup.
            case 17: {
                if ("layout/item_signature_image_0".equals(tag)) {
                    return new ItemSignatureImageBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringUtils.concat("The tag for item_signature_image is invalid. Received: ", tag));
            }
            case 16: {
                if ("layout/item_signature_0".equals(tag)) {
                    return new ItemSignatureBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringUtils.concat("The tag for item_signature is invalid. Received: ", tag));
            }
            case 15: {
                if ("layout/item_search_folder_0".equals(tag)) {
                    return new ItemSearchFolderBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringUtils.concat("The tag for item_search_folder is invalid. Received: ", tag));
            }
            case 14: {
                if ("layout/item_search_file_0".equals(tag)) {
                    return new ItemSearchFileBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringUtils.concat("The tag for item_search_file is invalid. Received: ", tag));
            }
            case 13: {
                if ("layout/item_main_folder_0".equals(tag)) {
                    return new ItemMainFolderBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringUtils.concat("The tag for item_main_folder is invalid. Received: ", tag));
            }
            case 12: {
                if ("layout/item_main_file_list_0".equals(tag)) {
                    return new ItemMainFileListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringUtils.concat("The tag for item_main_file_list is invalid. Received: ", tag));
            }
            case 11: {
                if ("layout/item_main_file_grid_0".equals(tag)) {
                    return new ItemMainFileGridBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringUtils.concat("The tag for item_main_file_grid is invalid. Received: ", tag));
            }
            case 10: {
                if ("layout/include_signature_bottom_color_view_0".equals(tag)) {
                    return new IncludeSignatureBottomColorViewBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringUtils.concat("The tag for include_signature_bottom_color_view is invalid. Received: ", tag));
            }
            case 9: {
                if ("layout/include_signature_bottom_bar_view_0".equals(tag)) {
                    return new IncludeSignatureBottomBarViewBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringUtils.concat("The tag for include_signature_bottom_bar_view is invalid. Received: ", tag));
            }
            case 8: {
                if ("layout/fragment_file_main_base_0".equals(tag)) {
                    return new FragmentFileMainBaseBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_file_main_base is invalid. Received: ", tag));
            }
            case 7: {
                if ("layout/fragment_file_container_0".equals(tag)) {
                    return new FragmentFileContainerBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringUtils.concat("The tag for fragment_file_container is invalid. Received: ", tag));
            }
            case 6: {
                if ("layout/dialog_scan_file_list_show_more_0".equals(tag)) {
                    return new DialogScanFileListShowMoreBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringUtils.concat("The tag for dialog_scan_file_list_show_more is invalid. Received: ", tag));
            }
            case 5: {
                if ("layout/dialog_move_copy_select_type_0".equals(tag)) {
                    return new DialogMoveCopySelectTypeBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringUtils.concat("The tag for dialog_move_copy_select_type is invalid. Received: ", tag));
            }
            case 4: {
                if ("layout/dialog_folder_menu_0".equals(tag)) {
                    return new DialogFolderMenuBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringUtils.concat("The tag for dialog_folder_menu is invalid. Received: ", tag));
            }
            case 3: {
                if ("layout/dialog_file_sort_0".equals(tag)) {
                    return new DialogFileSortBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringUtils.concat("The tag for dialog_file_sort is invalid. Received: ", tag));
            }
            case 2: {
                if ("layout/dialog_file_filter_item_0".equals(tag)) {
                    return new DialogFileFilterItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringUtils.concat("The tag for dialog_file_filter_item is invalid. Received: ", tag));
            }
            // Key 1 is dialog_file_filter; a tag of "layout/dialog_file_filter_item_0" here throws
            // rather than falling through to key 2.
            case 1: {
                if ("layout/dialog_file_filter_0".equals(tag)) {
                    return new DialogFileFilterBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(StringUtils.concat("The tag for dialog_file_filter is invalid. Received: ", tag));
            }
        }
    }

    /**
     * Multi-view overload: returns null for a null or empty array and throws when n is one of this
     * module's layouts and the first view has no tag. In every other case it also returns null, so
     * no binding is built from a view array here.
     */
    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent bindingComponent, final View[] array, final int n) {
        if (array == null || array.length == 0) {
            return null;
        }
        // Only array[0] is checked; the other views are not read.
        if (DataBinderMapperImpl.layoutIdLookup.get(n) > 0 && array[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(final String key) {
        // A null tag maps to 0, the same result as an unknown tag.
        if (key == null) {
            return 0;
        }
        // For example, "layout/item_main_folder_0" gives R.layout.item_main_folder, while a tag
        // not in the map gives null and then 0.
        final Integer n = LayoutIdMap.layoutIdMap.get(key);
        if (n != null) {
            // n is unboxed only after the null check.
            return n;
        }
        return 0;
    }

    /**
     * Holds BR id names for convertBrIdToString, with a single entry for id 0.
     */
    public static class BrKeyMap
    {
        public static final SparseArray<String> brKeyMap;

        static {
            (brKeyMap = new SparseArray<String>(1)).put(0, "_all");
        }
    }

    /**
     * Maps a tag string to a layout id, the reverse of the getDataBinder switch. Its seventeen
     * keys are the same strings that switch compares against, so renaming a layout means changing
     * both.
     */
    public static class LayoutIdMap
    {
        public static final HashMap<String, Integer> layoutIdMap;

        static {
            (layoutIdMap = new HashMap<String, Integer>(17)).put("layout/dialog_file_filter_0", R.layout.dialog_file_filter);
            LayoutIdMap.layoutIdMap.put("layout/dialog_file_filter_item_0", R.layout.dialog_file_filter_item);
            LayoutIdMap.layoutIdMap.put("layout/dialog_file_sort_0", R.layout.dialog_file_sort);
            LayoutIdMap.layoutIdMap.put("layout/dialog_folder_menu_0", R.layout.dialog_folder_menu);
            LayoutIdMap.layoutIdMap.put("layout/dialog_move_copy_select_type_0", R.layout.dialog_move_copy_select_type);
            LayoutIdMap.layoutIdMap.put("layout/dialog_scan_file_list_show_more_0", R.layout.dialog_scan_file_list_show_more);
            LayoutIdMap.layoutIdMap.put("layout/fragment_file_container_0", R.layout.fragment_file_container);
            LayoutIdMap.layoutIdMap.put("layout/fragment_file_main_base_0", R.layout.fragment_file_main_base);
            LayoutIdMap.layoutIdMap.put("layout/include_signature_bottom_bar_view_0", R.layout.include_signature_bottom_bar_view);
            LayoutIdMap.layoutIdMap.put("layout/include_signature_bottom_color_view_0", R.layout.include_signature_bottom_color_view);
            LayoutIdMap.layoutIdMap.put("layout/item_main_file_grid_0", R.layout.item_main_file_grid);
            LayoutIdMap.layoutIdMap.put("layout/item_main_file_list_0", R.layout.item_main_file_list);
            LayoutIdMap.layoutIdMap.put("layout/item_main_folder_0", R.layout.item_main_folder);
            LayoutIdMap.layoutIdMap.put("layout/item_search_file_0", R.layout.item_search_file);
            LayoutIdMap.layoutIdMap.put("layout/item_search_folder_0", R.layout.item_search_folder);
            LayoutIdMap.layoutIdMap.put("layout/item_signature_0", R.layout.item_signature);
            // Last of the seventeen entries, matching key 17 in layoutIdLookup.
            LayoutIdMap.layoutIdMap.put("layout/item_signature_image_0", R.layout.item_signature_image);
        }
    }
}
