/*
 * Holds a share option's name, icon, selected flag and colour.
 */
package app.share;

import android.graphics.drawable.Drawable;

import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.file.R;

/**
 * 分享选项
 */
public class ShareOption {
    public String name;
    public Drawable icon;
    /**
     * 是否选中
     */
    public boolean selected;

    /**
     * Both constructors set this to the black colour resource, read through the application.
     */
    public int color;

    public ShareOption() {
        this.color = ModuleApplication.getApplication().getColor(R.color.black);
    }

    public ShareOption(String name, Drawable icon) {
        this.name = name;
        this.icon = icon;
        this.color = ModuleApplication.getApplication().getColor(R.color.black);
    }
}
