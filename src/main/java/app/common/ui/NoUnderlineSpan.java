/*
 * A clickable span whose click does nothing and whose text is drawn transparent with no underline,
 * so the text keeps its place in layout but cannot be seen.
 */
package app.common.ui;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class NoUnderlineSpan extends ClickableSpan {
    @Override  // android.text.style.ClickableSpan
    public void onClick(@NonNull View view) {
    }

    @Override  // android.text.style.ClickableSpan
    public void updateDrawState(@NonNull TextPaint paint) {
        paint.setColor(Color.TRANSPARENT);
        paint.setUnderlineText(false);
    }
}
