/*
 * Matches skin-view entries whose view reference now yields null; INSTANCE is a shared, stateless
 * copy of the predicate.
 */
package app.skin.cache;

import java.util.function.Predicate;

public final class ClearedReferenceFilter implements Predicate<SkinFactory.SkinViewEntry> {
    public static final ClearedReferenceFilter INSTANCE = new ClearedReferenceFilter();

    @Override // java.util.function.Predicate
    public final boolean test(SkinFactory.SkinViewEntry se) {
        return se.view.get() == null;
    }
}
