/*
 * Centred text button whose background marks selection: when selected it shows the
 * bg_selected_text drawable, and otherwise it has no background at all. The constructor runs init,
 * which centres the text, keeps the context in a public field and applies the unselected state.
 */
package com.dorrador.bigbang.ocr.common.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

import com.dorrador.bigbang.ocr.common.lib.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

//Tag类selected默认实现
public class SelectableTextButton extends AppCompatButton {
    public Context context;
    public SelectableTextButton(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        init(context);
    }


    public final void init(@NotNull Context context){
        setGravity(Gravity.CENTER);
        this.context = context;
        Resources resources = context.getResources();
        // This goes through the override rather than only the flag, so a background given in XML
        // is cleared as soon as the button is created.
        setSelected(false);
    }


    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected){
            setBackgroundResource(R.drawable.bg_selected_text);
        }else {
            setBackgroundDrawable(null);
        }
    }
}
