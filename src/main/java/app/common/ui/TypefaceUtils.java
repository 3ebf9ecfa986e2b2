/*
 * Builds variable-weight typefaces from one system font file, caches them by font path plus
 * variation setting, and applies them to TextViews.
 */
package app.common.ui;

import android.graphics.Typeface;
import android.util.ArrayMap;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class TypefaceUtils {
    public static final ArrayMap<String, Typeface> typefaceCache;

    static {
        typefaceCache = new ArrayMap<>();
    }

    @Nullable
    public static Typeface getTypefaceByWeight(int weight) {
        // The weight is scaled by ten into the variation axis, e.g. 50 gives "'wght' 500".
        String authrize = "'wght' " + weight * 10;
        String key = "system/fonts/DroidSansFallbackMonster.ttf" + authrize;
        if (TypefaceUtils.typefaceCache.containsKey(key)) {
            return TypefaceUtils.typefaceCache.get(key);
        }
        try {
            Typeface.Builder builder = new Typeface.Builder("system/fonts/DroidSansFallbackMonster.ttf");
            Typeface build = builder.setFontVariationSettings(authrize).build();
            TypefaceUtils.typefaceCache.put(key, build);
            return build;
        } catch (Exception e) {
            Log.e("TypefacesUtils", "getTypeface exception: " + e.getMessage());
            return null;
        }
    }

    public static void setTextWeight(TextView tv, int weight) {
        if (tv == null) {
            return;
        }
        Typeface typeface = getTypefaceByWeight(weight);
        // A null view or a failed build leaves the view's typeface as it was.
        if (typeface != null) {
            tv.setTypeface(typeface);
        }
    }
}
