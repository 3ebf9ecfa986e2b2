/*
 * A LayoutInflater.Factory2 that builds views during layout inflation and records, for each view
 * it creates, which resources its skinnable attributes refer to, so those attributes can be
 * re-resolved later when the skin or night mode changes. onCreateView first lets the AppCompat
 * delegate build the view, then falls back to LayoutInflater.createView using cached package
 * prefixes or a context-swapping reflective path. It then reads the Skinable styleable and stores
 * a SkinViewEntry in this factory's ViewRegistry: a weak view reference plus a map from attribute
 * names to "@<id>" strings. changeSkin walks that registry, and each entry's apply reloads the
 * resources through the view's own context and sets them on the view again. The factory is
 * installed either by replacing the delegate list of a responsive factory class found by
 * reflection (injectAfterOnCreate) or, when that lookup fails, by setting it directly on the
 * activity's inflater (injectBeforeOnCreate).
 */
package app.skin.cache;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleableRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.view.LayoutInflaterCompat;

import app.common.ui.TypefaceUtils;

import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dorrador.bigbang.ocr.common.lib.R;
import com.dorrador.bigbang.ocr.common.ui.widget.TextButton;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SkinFactory implements LayoutInflater.Factory2 {
    /**
     * Held weakly so this factory does not keep a destroyed activity reachable; every reader
     * checks for null before use.
     */
    public WeakReference<Activity> activityRef;

    /**
     * The inflater used for every createView call here; createViewWithContext also rewrites this
     * inflater's private constructor-argument array, so the swap affects only this inflater.
     */
    public LayoutInflater inflater;

    /**
     * Set by initReflection to the private delegate-list field of the reflectively loaded factory
     * class; it stays null when the class or field is not found, which makes injectAfterOnCreate
     * return early and lets injectBeforeOnCreate install the factory directly.
     */
    public static Field factoryListField;
    /**
     * Used only for the isInstance check in injectAfterOnCreate; null when Class.forName failed.
     */
    public static Class bizResponsiveClass;
    /**
     * Tried in this order for tags without a dot, such as "TextView" or "View"; the first prefix
     * whose class loads wins and is remembered in prefixCache.
     */
    public static final String[] classPrefixes = new String[]{
            "android.widget.",
            "android.webkit.",
            "android.app.",
            "android.view."
    };
    /**
     * Whether the Context-taking createView overload exists; it becomes false only when the
     * one-time probe in onCreateView fails, which then routes fully qualified tags through
     * createViewWithContext instead.
     */
    public static boolean useCreateView = true;
    /**
     * Set once the probe has run, so getDeclaredMethod is called at most once per process, on the
     * first dotted tag seen on Q or later.
     */
    public static boolean createViewChecked = false;
    /**
     * Shared by all factories: bare tag name mapped to the prefix that resolved it. Example:
     * "View" fails for "android.widget.", "android.webkit." and "android.app." with
     * ClassNotFoundException and succeeds with "android.view."; later "View" tags go straight to
     * that prefix.
     */
    public static final HashMap<String, String> prefixCache = new HashMap<String, String>();
    /**
     * Per-instance list of the views recorded during inflation; changeSkin and clearViews act only
     * on the views this instance created.
     */
    public final ViewRegistry viewRegistry = new ViewRegistry();
    /**
     * Marks that the reflective lookup has been attempted, whether or not it succeeded, so a
     * failed lookup is never retried.
     */
    public static boolean reflectionInited = false;

    /**
     * Adds a weak reference to itself to SkinCacheCleaner.viewRefs. This also happens for the
     * extra factory that injectBeforeOnCreate may create.
     */
    public SkinFactory(Activity activity, LayoutInflater lfi) {
        this.activityRef = new WeakReference<>(activity);
        this.inflater = lfi;
        SkinCacheCleaner.viewRefs.add(new WeakReference<>(this));
    }

    /**
     * Resolves a color through the context's current theme and configuration. Any failure is
     * logged and 0 is returned; as an ARGB value 0 is fully transparent, so callers apply
     * transparency instead of crashing.
     */
    public static int getColor(@NonNull Context context, @ColorRes int resId) {
        try {
            return ContextCompat.getColor(context, resId);
        } catch (Resources.NotFoundException e) {
            LogUtils.logTagged(Log.ERROR, "SkinFactory", "getColor Resources.NotFoundException:" + e.getMessage());
        } catch (Exception e) {
            LogUtils.logTagged(Log.ERROR, "SkinFactory", "getColor Exception" + e);
        }
        return 0;
    }

    /**
     * Same pattern for drawables: a failure yields null, and setBackground or setImageDrawable
     * then treat null as removing the image.
     */
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int resId) {
        try {
            return ContextCompat.getDrawable(context, resId);
        } catch (Resources.NotFoundException e) {
            LogUtils.logTagged(Log.ERROR, "SkinFactory", "getDrawable Resources.NotFoundException:" + e.getMessage());
        } catch (Exception e) {
            LogUtils.logTagged(Log.ERROR, "SkinFactory", "getDrawable Exception" + e);
        }
        return null;
    }

    /**
     * Performs the lookup only once. If forName fails, both statics stay null; if only the field
     * is missing, bizResponsiveClass is set and factoryListField stays null. Either way both
     * inject methods fall into their non-reflective branch.
     */
    public static void initReflection() {
        if (reflectionInited) {
            return;
        }
        try {
            bizResponsiveClass = Class.forName("com.vivo.responsivecore.BizResponsive");
            factoryListField = bizResponsiveClass.getDeclaredField("mFactory2List");
            factoryListField.setAccessible(true);
            LogUtils.logTagged(Log.DEBUG, "SkinFactory", "initReflection success");
        } catch (ClassNotFoundException | NoSuchFieldException e) {
            LogUtils.logTagged(Log.ERROR, "SkinFactory", "initReflection exception:" + e);
        }
        reflectionInited = true;
    }

    public final void collectResourceRef(@NonNull TypedArray attrs, @StyleableRes int styleableId, @NonNull String key, @NonNull HashMap<String, String> map) {
        int resId = attrs.getResourceId(styleableId, 0);
        if (resId != 0) {
            map.put(key, "@" + resId);
        }
    }

    /**
     * The flag is only logged. Any new appearance comes from each view's context resolving the
     * same resource ids again, so that context's configuration has to change before this call for
     * anything to change.
     */
    public void changeSkin(boolean isNightMode) {
        LogUtils.logTagged(Log.INFO, "SkinFactory",
                "changeSkin isNightMode:" + isNightMode);
        viewRegistry.refresh();
    }

    /**
     * Drops every recorded entry of this factory; views inflated afterwards are still recorded.
     */
    public void clearViews() {
        viewRegistry.clear();
    }

    /**
     * Works only when the window inflater already carries the reflectively loaded factory. Instead
     * of installing a second factory, it overwrites that factory's private delegate list with a
     * one-element list holding this factory. It returns without changes if the lookup failed, the
     * activity is gone, or the installed factory is of another class.
     */
    public void injectAfterOnCreate() {
        if (!reflectionInited) {
            initReflection();
        }
        if (bizResponsiveClass == null || factoryListField == null) {
            return;
        }
        Activity activity = activityRef.get();
        if (activity == null) {
            LogUtils.logTagged(Log.ERROR, "SkinFactory",
                    "injectAfterOnCreate but can no find activity ref");
            return;
        }
        // Reads the Factory2 already set on the window's inflater; the isInstance check below also
        // covers null, because isInstance(null) is false.
        LayoutInflater activityInflater = activity.getWindow().getLayoutInflater();
        LayoutInflater.Factory2 defaultFactory2 = activityInflater.getFactory2();
        if (!bizResponsiveClass.isInstance(defaultFactory2)) {
            LogUtils.logTagged(Log.ERROR, "SkinFactory",
                    "injectAfterOnCreate but defaultFactory not from RXUI");
            return;
        }
        LogUtils.logTagged(Log.DEBUG, "SkinFactory",
                "injectAfterOnCreate by RXUI");
        try {
            // Replace the responsive factory's delegate list with this factory only
            factoryListField.set(defaultFactory2, Collections.singletonList(this));
        } catch (Exception e) {
            LogUtils.logTagged(Log.ERROR, "SkinFactory",
                    "Exception occur: " + e.toString());
        }
    }

    /**
     * Taken only when the reflective class or field was not found. LayoutInflater accepts a
     * factory only once per inflater and otherwise throws IllegalStateException, so this must run
     * before anything else sets a factory on the activity's inflater.
     */
    public void injectBeforeOnCreate() {
        if (!reflectionInited) {
            initReflection();
        }
        if (bizResponsiveClass != null && factoryListField != null) {
            return;
        }
        Activity activity = activityRef.get();
        if (activity == null) {
            LogUtils.logTagged(Log.ERROR, "SkinFactory",
                    "injectBeforeOnCreate but can no find activity ref");
            return;
        }
        LogUtils.logTagged(Log.DEBUG, "SkinFactory",
                "injectBeforeOnCreate by default way");
        LayoutInflater activityInflater = LayoutInflater.from(activity);
        Context inflaterContext = inflater.getContext();
        Context activityContext = activityInflater.getContext();
        // Reuses this instance when its inflater shares the activity inflater's context (compared
        // by reference); otherwise it creates a factory bound to the activity inflater, so that
        // createView and the constructor-argument swap act on the inflater that calls it. That new
        // instance has its own ViewRegistry, which changeSkin on this instance never reaches.
        SkinFactory skinFactory = inflaterContext == activityContext
                ? this : new SkinFactory(activityRef.get(), activityInflater);
        LayoutInflaterCompat.setFactory2(activityInflater, skinFactory);
    }

    /**
     * Builds a fully qualified view with an explicit context on inflaters whose createView(name,
     * prefix, attrs) takes the constructor context from slot 0 of mConstructorArgs. The given
     * context can be a theme wrapper produced by android:theme. The saved value is written back
     * afterwards so later inflation uses the inflater's own context again.
     */
    public final View createViewWithContext(String name, Context context, AttributeSet attrs) throws
            NoSuchFieldException, IllegalArgumentException, IllegalAccessException, InflateException,
            ClassNotFoundException {
        // Temporarily swap the inflater's constructor context so the view is built with the given context
        Field constructorArgsField = LayoutInflater.class.getDeclaredField("mConstructorArgs");
        constructorArgsField.setAccessible(true);
        final Object[] mConstructorArgs = (Object[]) constructorArgsField.get(inflater);
        final Object lastContext = mConstructorArgs[0];
        mConstructorArgs[0] = context;
        View view = inflater.createView(name, null, attrs);
        mConstructorArgs[0] = lastContext;
        return view;
    }

    /**
     * Applies only to TextView instances, which include EditText and the checkable buttons, and
     * only for a positive weight. The styleable default of 0 therefore leaves the typeface alone,
     * and a null result from TypefaceUtils is ignored.
     */
    public final void applyFontWeight(View view, int customTextFontWeight) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        if (customTextFontWeight <= 0) {
            return;
        }
        Typeface typeface = TypefaceUtils.getTypefaceByWeight(customTextFontWeight);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }

    /**
     * Entry point for callers using the older Factory interface; it forwards with a null parent.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    /**
     * Creates each view and then records its skinnable attributes. If neither the delegate nor the
     * fallback below produces a view, null is returned, and LayoutInflater then creates the view
     * by its own means, so that view is never recorded here.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = null;
        Activity activity = this.activityRef.get();
        if (activity instanceof AppCompatActivity) {
            //当使用AppcompatActivity时，调用Delegate中的createView创建代理View
            view = ((AppCompatActivity)activity).getDelegate().
                    createView(parent, name, context, attrs);
        }

        try {
            if (view == null) {
                // A tag without a dot is a platform widget named by its simple class name; it is
                // resolved through the cached prefix or by trying classPrefixes in order.
                if (-1 == name.indexOf('.')) {
                    if (prefixCache.containsKey(name)) {
                        view = inflater.createView(name, prefixCache.get(name), attrs);
                    } else {
                        for (String classPrefix : classPrefixes) {
                            try {
                                // ClassNotFoundException means this package does not hold the
                                // class, so the next prefix is tried; if none loads, view stays
                                // null and nothing is cached.
                                view = inflater.createView(name, classPrefix, attrs);
                            } catch (ClassNotFoundException e) {
                                continue;
                            }
                            if (null != view) {
                                // Only a prefix that produced a view is cached, so later tags with
                                // this name need a single createView call.
                                prefixCache.put(name, classPrefix);
                                break;
                            }
                        }
                    }
                } else {
                    // Before Android Q there is no createView overload that takes a Context, so
                    // the context LayoutInflater passes in, which may carry a view-specific theme,
                    // can only reach the constructor through the reflective swap.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        view = createViewWithContext(name, context, attrs);
                    } else {
                        // The overload is probed once and the result is kept in the two static
                        // flags for all later dotted tags.
                        if (!createViewChecked) {
                            // Probe whether LayoutInflater.createView(Context, String, String, AttributeSet) is available
                            try {
                                LayoutInflater.class.getDeclaredMethod("createView", Context.class, String.class, String.class, AttributeSet.class);
                            } catch (Exception e) {
                                useCreateView = false;
                            }
                            createViewChecked = true;
                        }
                        if (useCreateView) {
                            // Passing context here gives the view the inflation context directly,
                            // the same effect createViewWithContext achieves by reflection.
                            view = inflater.createView(context, name, null, attrs);
                        } else {
                            view = createViewWithContext(name, context, attrs);
                        }
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            // Failures are logged and view stays null, so the attribute recording below is
            // skipped.
            LogUtils.logTagged(Log.ERROR, "SkinFactory",
                    "onCreateView ClassNotFoundException:" + e.getMessage());
        } catch (Exception e) {
            LogUtils.logTagged(Log.ERROR, "SkinFactory",
                    "onCreateView Exception:" + e);
        }

        if (view != null) {
            // Reads the Skinable attributes from the same AttributeSet, resolved against the given
            // context; the array is recycled in finally whatever happens inside.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Skinable);
            try {
                // isSupport defaults to true, so every created view is recorded unless its layout
                // sets isSupport to false; the font weight is applied either way.
                boolean isSupport = typedArray.getBoolean(R.styleable.Skinable_isSupport, true);
                int customTextFontWeight = typedArray.getInt(R.styleable.Skinable_customTextFontWeight, 0);
                applyFontWeight(view, customTextFontWeight);
                if (isSupport) {
                    HashMap<String, String> attrsMap = new HashMap<>();
                    // Both flags are stored as the string "true" only when set. apply reads either
                    // one as a switch from reloading compound or src drawables to tinting the
                    // drawables the view currently holds.
                    boolean isHasSelectedDrawable = typedArray.getBoolean(R.styleable.Skinable_isHasSelectedDrawable, false);
                    if (isHasSelectedDrawable) {
                        attrsMap.put("isHasSelectedDrawable", "true");
                    }
                    boolean isTintDrawable = typedArray.getBoolean(R.styleable.Skinable_isTintDrawable, false);
                    if (isTintDrawable) {
                        attrsMap.put("isTintDrawable", "true");
                    }
                    // Each reference found goes into the map under a fixed key that
                    // SkinViewEntry.apply looks up; an attribute missing from the layout leaves no
                    // key.
                    collectResourceRef(typedArray, R.styleable.Skinable_android_textColor, "textColor", attrsMap);
                    collectResourceRef(typedArray, R.styleable.Skinable_android_background, "background", attrsMap);
                    collectResourceRef(typedArray, R.styleable.Skinable_android_textColorHint, "textColorHint", attrsMap);
                    collectResourceRef(typedArray, R.styleable.Skinable_android_src, "src", attrsMap);
                    collectResourceRef(typedArray, R.styleable.Skinable_android_drawableTop, "drawableTop", attrsMap);
                    collectResourceRef(typedArray, R.styleable.Skinable_android_drawableBottom, "drawableBottom", attrsMap);
                    collectResourceRef(typedArray, R.styleable.Skinable_android_drawableLeft, "drawableLeft", attrsMap);
                    collectResourceRef(typedArray, R.styleable.Skinable_android_drawableRight, "drawableRight", attrsMap);
                    collectResourceRef(typedArray, R.styleable.Skinable_android_drawableStart, "drawableStart", attrsMap);
                    collectResourceRef(typedArray, R.styleable.Skinable_android_drawableEnd, "drawableEnd", attrsMap);

                    // These keys are read back only by the matching type branches in apply:
                    // RoundedImageView border, ProgressBar progress drawable, CheckBox or
                    // RadioButton button, and TabLayout text colors.
                    collectResourceRef(typedArray, R.styleable.Skinable_riv_border_color, "riv_border_color", attrsMap);
                    collectResourceRef(typedArray, R.styleable.Skinable_android_progressDrawable, "progressDrawable", attrsMap);

                    collectResourceRef(typedArray, R.styleable.Skinable_android_button, "button", attrsMap);
                    collectResourceRef(typedArray, R.styleable.Skinable_tabTextColor, "tabTextColor", attrsMap);

                    // Only a weak reference to the view is kept, so recording does not keep a
                    // discarded layout alive; the entry itself stays in the list until clearViews.
                    SkinViewEntry entry = new SkinViewEntry();
                    entry.view = new WeakReference<>(view);
                    entry.attrs = attrsMap;
                    viewRegistry.register(entry);
                }

            } catch (Exception e) {
                LogUtils.logTagged(Log.ERROR, "SkinFactory", "collectSkinView exception:" + e.getMessage());
            } finally {
                typedArray.recycle();
            }
        }
        return view;
    }

    /**
     * Holds SkinViewEntry objects behind a read-write lock: register and clear take the write
     * lock, refresh takes the read lock. Exceptions inside each operation are swallowed, and the
     * lock is released in finally.
     */
    public static class ViewRegistry {
        public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        public final List<SkinViewEntry> views = new ArrayList<>();

        public void register(SkinViewEntry entry) {
            try {
                lock.writeLock().lock();
                views.add(entry);
            } catch (Exception e) {
            } finally {
                lock.writeLock().unlock();
            }
        }

        /**
         * Calls apply on each non-null entry in insertion order; entries whose view has been
         * collected return immediately. The catch sits outside the loop, so an exception escaping
         * one apply ends the walk for all later entries.
         */
        public void refresh() {
            try {
                lock.readLock().lock();
                for (SkinViewEntry i : views) {
                    if (i != null) {
                        i.apply();
                    }
                }
            } catch (Exception e) {
            } finally {
                lock.readLock().unlock();
            }
        }

        public void clear() {
            try {
                lock.writeLock().lock();
                views.clear();
            } catch (Exception e) {
            } finally {
                lock.writeLock().unlock();
            }
        }
    }

    /**
     * One recorded view and its attribute map. The map's values have the form "@<decimal id>",
     * except the two flag keys, which hold "true".
     */
    public static class SkinViewEntry {
        public WeakReference<View> view;
        public HashMap<String, String> attrs;

        /**
         * Reapplies resources in a fixed order: background for any view, then TextView text color
         * and compound drawables, then EditText colors, then ImageView source, and last at most
         * one branch of the RoundedImageView to RadioButton chain. Because EditText, CheckBox and
         * RadioButton are also TextViews, several branches can run for one view, and later ones
         * override settings made earlier.
         */
        public void apply() {
            View view = this.view == null ? null : this.view.get();
            if (view == null) {
                return;
            }
            if (attrs == null) {
                return;
            }
            Context context = view.getContext();
            try {
                String background = attrs.get("background");
                if (background != null && background.startsWith("@")) {
                    // Example: "@2131034150" parses to 2131034150. The resource's type name then
                    // chooses between a drawable and a flat color; any other type is ignored.
                    int drawableId = Integer.parseInt(background.substring(1));
                    if (drawableId != 0) {
                        String typeName = view.getResources().getResourceTypeName(drawableId);
                        if (TextUtils.equals(typeName, "drawable")) {
                            // setBackground adopts the padding of a drawable that defines one,
                            // such as a nine-patch, so the current padding is captured first and
                            // restored afterwards.
                            int paddingBottom = view.getPaddingBottom();
                            int paddingLeft = view.getPaddingLeft();
                            int paddingRight = view.getPaddingRight();
                            int paddingTop = view.getPaddingTop();
                            view.setBackground(getDrawable(context, drawableId));
                            view.setPadding(paddingLeft,paddingTop,paddingRight,paddingBottom);
                        } else if (TextUtils.equals(typeName, "color")) {
                            view.setBackgroundColor(getColor(context, drawableId));
                        }
                    }
                }
            } catch (NumberFormatException e) {
                LogUtils.logTagged(Log.ERROR, "SkinFactory",
                        "background NumberFormatException e :" + e.getMessage());
            } catch (Resources.NotFoundException e) {
                LogUtils.logTagged(Log.ERROR, "SkinFactory",
                        "background Resources.NotFoundException e :" + e.getMessage());
            } catch (Exception e) {
                LogUtils.logTagged(Log.ERROR, "SkinFactory",
                        "background Exception e :" + e);
            }
            if (view instanceof TextView) {
                String textcolor = attrs.get("textColor");
                TextView textview = (TextView) view;
                try {
                    if (textcolor != null && textcolor.startsWith("@")) {
                        int textColorId = Integer.parseInt(textcolor.substring(1));
                        if (textColorId != 0) {
                            String typeName = view.getResources().getResourceTypeName(textColorId);
                            // Both branches load a ColorStateList, so state-dependent text colors
                            // keep their pressed and disabled variants.
                            if (TextUtils.equals(typeName, "drawable")) {
                                textview.setTextColor(AppCompatResources.getColorStateList(context, textColorId));
                            } else if (TextUtils.equals(typeName, "color")) {
                                textview.setTextColor(AppCompatResources.getColorStateList(context, textColorId));
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    LogUtils.logTagged(Log.ERROR, "SkinFactory",
                            "textview NumberFormatException e :" + e.getMessage());
                } catch (Resources.NotFoundException e) {
                    LogUtils.logTagged(Log.ERROR, "SkinFactory",
                            "textview Resources.NotFoundException e :" + e.getMessage());
                } catch (Exception e) {
                    LogUtils.logTagged(Log.ERROR, "SkinFactory",
                            "textview Exception e :" + e);
                }

                // With either flag set, the compound drawables are not reloaded; the TextView's
                // current drawables are tinted with R.color.Secondary_info as resolved now.
                if (TextUtils.equals(attrs.get("isHasSelectedDrawable"), "true") ||
                        TextUtils.equals(attrs.get("isTintDrawable"), "true")) {
                    for (Drawable drawable : textview.getCompoundDrawables()) {
                        if (drawable != null) {
                            drawable.setTint(SkinFactory.getColor(context, R.color.Secondary_info));
                        }
                    }
                } else {
                    String drawableTop = attrs.get("drawableTop");
                    String drawableBottom = attrs.get("drawableBottom");
                    String drawableLeft = attrs.get("drawableLeft");
                    String drawableRight = attrs.get("drawableRight");
                    String drawableStart = attrs.get("drawableStart");
                    String drawableEnd = attrs.get("drawableEnd");

                    // Absolute sides first (codes 1 to 4), then relative start and end (codes 5
                    // and 6); each call keeps the drawables already set at the other positions.
                    applyDrawable(context, textview, 1, drawableLeft);
                    applyDrawable(context, textview, 2, drawableTop);
                    applyDrawable(context, textview, 3, drawableRight);
                    applyDrawable(context, textview, 4, drawableBottom);
                    applyDrawable(context, textview, 5, drawableStart);
                    applyDrawable(context, textview, 6, drawableEnd);
                }
            }

            // The TextView block above already set this text color from a ColorStateList. Here it
            // is set again as a single color from getColor, which replaces any per-state colors.
            // The hint color is applied the same way.
            if (view instanceof EditText) {
                EditText edittext = (EditText) view;
                String textcolor = attrs.get("textColor");
                try {
                    if (textcolor != null && textcolor.startsWith("@")) {
                        int textColorId = Integer.parseInt(textcolor.substring(1));
                        if (textColorId != 0) {
                            int textViewColor = getColor(context, textColorId);
                            edittext.setTextColor(textViewColor);
                        }
                    }
                    textcolor = attrs.get("textColorHint");
                    if (textcolor != null && textcolor.startsWith("@")) {
                        int textColorId = Integer.parseInt(textcolor.substring(1));
                        if (textColorId != 0) {
                            int textViewColor = getColor(context, textColorId);
                            edittext.setHintTextColor(textViewColor);
                        }
                    }
                } catch (NumberFormatException e) {
                    LogUtils.logTagged(Log.ERROR, "SkinFactory",
                            "EditText NumberFormatException e :" + e.getMessage());
                } catch (Resources.NotFoundException e) {
                    LogUtils.logTagged(Log.ERROR, "SkinFactory",
                            "EditText Resources.NotFoundException e :" + e.getMessage());
                } catch (Exception e) {
                    LogUtils.logTagged(Log.ERROR, "SkinFactory",
                            "EditText Exception e :" + e);
                }
            }

            if (view instanceof ImageView) {
                ImageView src = (ImageView) view;
                // With a tint flag, the existing image is tinted rather than reloaded; a view
                // without a drawable is skipped.
                if (TextUtils.equals(attrs.get("isHasSelectedDrawable"), "true") ||
                        TextUtils.equals(attrs.get("isTintDrawable"), "true")) {
                    if (src.getDrawable() != null) {
                        src.getDrawable().setTint(SkinFactory.getColor(context, R.color.Secondary_info));
                    }
                } else {
                    if (!TextUtils.isEmpty(attrs.get("src"))) {
                        try {
                            String source = attrs.get("src");
                            if (source != null && source.startsWith("@")) {
                                int srcColorId = Integer.parseInt(source.substring(1));
                                if (srcColorId != 0) {
                                    // A "drawable" id replaces the image. A "color" id is applied
                                    // as the view's background color and leaves the image
                                    // unchanged.
                                    String typeName = view.getResources().getResourceTypeName(srcColorId);
                                    if (TextUtils.equals(typeName, "drawable")) {
                                        src.setImageDrawable(getDrawable(context, srcColorId));
                                    } else if (TextUtils.equals(typeName, "color")) {
                                        src.setBackgroundColor(getColor(context, srcColorId));
                                    }
                                }
                            }
                        } catch (NumberFormatException e) {
                            LogUtils.logTagged(Log.ERROR, "SkinFactory",
                                    "ImageView NumberFormatException e :" + e.getMessage());
                        } catch (Resources.NotFoundException e) {
                            LogUtils.logTagged(Log.ERROR, "SkinFactory",
                                    "ImageView Resources.NotFoundException e :" + e.getMessage());
                        } catch (Exception e) {
                            LogUtils.logTagged(Log.ERROR, "SkinFactory",
                                    "ImageView Exception e :" + e);
                        }
                    }
                }
            }

            // A RoundedImageView is also an ImageView, so its source was already handled above;
            // here only its border color is refreshed. This is an else-if chain, so a view matches
            // only the first of these six types.
            if (view instanceof RoundedImageView) {
                String color = attrs.get("riv_border_color");
                if (!TextUtils.isEmpty(color)) {
                    RoundedImageView roundedImageView = (RoundedImageView) view;
                    try {
                        String borderColor = attrs.get("riv_border_color");
                        if (borderColor != null && borderColor.startsWith("@")) {
                            int borderColorId = Integer.parseInt(borderColor.substring(1));
                            int color1 = getColor(context, borderColorId);
                            roundedImageView.setBorderColor(color1);
                        }
                    } catch (NumberFormatException e) {
                        LogUtils.logTagged(Log.ERROR, "SkinFactory",
                                "RoundedImageView NumberFormatException e :" + e.getMessage());
                    } catch (Resources.NotFoundException e) {
                        LogUtils.logTagged(Log.ERROR, "SkinFactory",
                                "RoundedImageView Resources.NotFoundException e :" + e.getMessage());
                    } catch (Exception e) {
                        LogUtils.logTagged(Log.ERROR, "SkinFactory",
                                "RoundedImageView Exception e :" + e);
                    }
                }
            } else if (view instanceof ProgressBar) {
                ProgressBar progressBar = (ProgressBar) view;
                try {
                    String progressDrawable = attrs.get("progressDrawable");
                    if (progressDrawable != null && progressDrawable.startsWith("@")) {
                        int drawableId = Integer.parseInt(progressDrawable.substring(1));
                        progressBar.setProgressDrawable(getDrawable(context, drawableId));
                    }
                } catch (NumberFormatException e) {
                    LogUtils.logTagged(Log.ERROR, "SkinFactory",
                            "ProgressBar NumberFormatException e :" + e.getMessage());
                } catch (Resources.NotFoundException e) {
                    LogUtils.logTagged(Log.ERROR, "SkinFactory",
                            "ProgressBar Resources.NotFoundException e :" + e.getMessage());
                } catch (Exception e) {
                    LogUtils.logTagged(Log.ERROR, "SkinFactory",
                            "ProgressBar Exception e :" + e);
                }
            } else if (view instanceof TabLayout) {
                TabLayout tabLayout = (TabLayout) view;
                try {
                    String tabTextColor = attrs.get("tabTextColor");
                    if (tabTextColor != null && tabTextColor.startsWith("@")) {
                        int drawableId = Integer.parseInt(tabTextColor.substring(1));
                        // Replaces the tab text colors with the full ColorStateList, so both
                        // selected and unselected tab colors come from the resource.
                        tabLayout.setTabTextColors(AppCompatResources.getColorStateList(context, drawableId));
                    }
                } catch (NumberFormatException e) {
                    LogUtils.logTagged(Log.ERROR, "SkinFactory",
                            "tabLayout NumberFormatException e :" + e.getMessage());
                } catch (Resources.NotFoundException e) {
                    LogUtils.logTagged(Log.ERROR, "SkinFactory",
                            "tabLayout Resources.NotFoundException e :" + e.getMessage());
                } catch (Exception e) {
                    LogUtils.logTagged(Log.ERROR, "SkinFactory",
                            "tabLayout Exception e :" + e);
                }
            } else if (view instanceof TextButton) {
                TextButton textButton = (TextButton) view;
                // A TextButton ignores its recorded attributes and always gets
                // R.color.Secondary_info as its text color.
                textButton.setTextColor(getColor(context, R.color.Secondary_info));
            } else if (view instanceof CheckBox) {
                // CheckBox and RadioButton reload their button drawable only when the referenced
                // id is of type "drawable"; other types are ignored.
                String button = attrs.get("button");
                try {
                    if (button != null && button.startsWith("@")) {
                        int drawableId = Integer.parseInt(button.substring(1));
                        if (drawableId != 0) {
                            String typeName = view.getResources().getResourceTypeName(drawableId);
                            if (TextUtils.equals(typeName, "drawable")) {
                                CheckBox box = (CheckBox) view;
                                box.setButtonDrawable(SkinFactory.getDrawable(view.getContext(), drawableId));
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    LogUtils.logTagged(Log.ERROR, "SkinFactory",
                            "CheckBox NumberFormatException e :" + e.getMessage());
                } catch (Resources.NotFoundException e) {
                    LogUtils.logTagged(Log.ERROR, "SkinFactory",
                            "CheckBox Resources.NotFoundException e :" + e.getMessage());
                } catch (Exception e) {
                    LogUtils.logTagged(Log.ERROR, "SkinFactory",
                            "CheckBox Exception e :" + e);
                }
            } else if (view instanceof RadioButton) {
                String button = attrs.get("button");
                try {
                    if (button != null && button.startsWith("@")) {
                        int drawableId = Integer.parseInt(button.substring(1));
                        if (drawableId != 0) {
                            String typeName = view.getResources().getResourceTypeName(drawableId);
                            if (TextUtils.equals(typeName, "drawable")) {
                                RadioButton box = (RadioButton) view;
                                box.setButtonDrawable(SkinFactory.getDrawable(view.getContext(), drawableId));
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    LogUtils.logTagged(Log.ERROR, "SkinFactory",
                            "RadioButton NumberFormatException e :" + e.getMessage());
                } catch (Resources.NotFoundException e) {
                    LogUtils.logTagged(Log.ERROR, "SkinFactory",
                            "RadioButton Resources.NotFoundException e :" + e.getMessage());
                } catch (Exception e) {
                    LogUtils.logTagged(Log.ERROR, "SkinFactory",
                            "RadioButton Exception e :" + e);
                }
            }
        }

        /**
         * Loads one compound drawable by type code: 1 left, 2 top, 3 right and 4 bottom use the
         * absolute setter, 5 start and 6 end the relative one; any other code loads the drawable
         * but sets nothing. A null or empty value returns with no change, and other values are
         * read as "@<id>".
         */
        public final void applyDrawable(Context context, TextView attr, int type, String drawable) {
            if (context == null) {
                return;
            }
            if (!TextUtils.isEmpty(drawable)) {
                try {
                    int drawableId = Integer.parseInt(drawable.substring(1));
                    if (drawableId != 0) {
                        String typeName = attr.getResources().getResourceTypeName(drawableId);
                        if (TextUtils.equals(typeName, "drawable")) {
                            Drawable drawableVal = getDrawable(context, drawableId);
                            if (drawableVal != null) {
                                // setCompoundDrawables uses only the bounds already on the
                                // drawable, so the bounds are set to its minimum size here; for
                                // example, a 24x24 icon gets bounds 0, 0, 24, 24.
                                drawableVal.setBounds(0, 0, drawableVal.getMinimumWidth(), drawableVal.getMinimumHeight());
                            }
                            // The current drawables are read so that only the target slot changes.
                            // The relative array is ordered start, top, end, bottom, which is why
                            // the end drawable goes at index 2.
                            Drawable[] cur = attr.getCompoundDrawables();
                            Drawable[] rel = attr.getCompoundDrawablesRelative();
                            if (type == 1) {
                                attr.setCompoundDrawables(drawableVal, cur[1], cur[2], cur[3]);
                            } else if (type == 2) {
                                attr.setCompoundDrawables(cur[0], drawableVal, cur[2], cur[3]);
                            } else if (type == 3) {
                                attr.setCompoundDrawables(cur[0], cur[1], drawableVal, cur[3]);
                            } else if (type == 4) {
                                attr.setCompoundDrawables(cur[0], cur[1], cur[2], drawableVal);
                            } else if (type == 5) {
                                attr.setCompoundDrawablesRelative(drawableVal, rel[1], rel[2], rel[3]);
                            } else if (type == 6) {
                                attr.setCompoundDrawablesRelative(rel[0], rel[1], drawableVal, rel[3]);
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    LogUtils.logTagged(Log.ERROR, "SkinFactory",
                            "textview NumberFormatException e :" + e.getMessage());
                } catch (Resources.NotFoundException e) {
                    LogUtils.logTagged(Log.ERROR, "SkinFactory",
                            "textview Resources.NotFoundException e :" + e.getMessage());
                } catch (Exception e) {
                    LogUtils.logTagged(Log.ERROR, "SkinFactory",
                            "textview Exception e :" + e);
                }
            }
        }
    }
}
