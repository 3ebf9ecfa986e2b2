package b.c.a;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

/**
 * Implementations may return null from a, so callers must check it.
 */
public interface b_2 {
    @Nullable
    Bitmap a(m_2 asset);
}
