/*
 * A LinearLayout for one translation result that binds its child views after inflation and returns
 * the translated text from a SingleTranslationResult. Callers must set translationResult before
 * reading text from it, and they register the callback and copy listener through setters.
 */
package com.dorrador.bigbang.ocr.file.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrador.bigbang.ocr.common.base.bean.SingleTranslationResult;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideTextResultItem;

/**
 * 翻译结果View
 */
public class TextTranslationLayout extends LinearLayout {

    public TextView srcText;
    public TextView translationText;
    public TextView switchLeftText;
    public TextView switchRightText;
    public ImageView switchIcon;
    public SingleTranslationResult translationResult;

    public LanguageMode languageMode;
    public Context context;

    public TranslationCallBack translationCallBack;
    public SlideTextResultItem.TextResultListener copyButtonListener;

    /**
     * The two translation directions a caller can record in languageMode.
     */
    public enum LanguageMode {
        CHS_TO_EN, EN_TO_CHS
    }

    /**
     * Declares no methods; it only types the stored callback.
     */
    public interface TranslationCallBack {

    }

    public TextTranslationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Returns "" instead of null or empty, but throws if translationResult was never set.
     */
    public String getSelectText() {
        String translation = translationResult.getTranslation();
        return TextUtils.isEmpty(translation) ? "" : translation;
    }

    /**
     * Unlike getSelectText, this returns the raw value, which may be null.
     */
    public String getTranslationText() {
        return translationResult.getTranslation();
    }

    /**
     * The child views stay null until inflation finishes and they are looked up by id here.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        srcText = findViewById(R.id.tv_src_content);
        translationText = findViewById(R.id.tv_translation_content);

        switchLeftText = findViewById(R.id.tv_lan_switch_left);
        switchRightText = findViewById(R.id.tv_lan_switch_right);
        switchIcon = findViewById(R.id.iv_switch);
    }

    public void setTranslationCallBack(TranslationCallBack callBack) {
        this.translationCallBack = callBack;
    }

    /**
     * Only stores the listener; nothing in this class calls it.
     */
    public void setUpdateCopyButtonListener(SlideTextResultItem.TextResultListener listener) {
        this.copyButtonListener = listener;
    }
}
