/*
 * Handles a tap on the translation layout's language control. It asks the layout's translation
 * callback to translate the stored text, using a pair of language codes picked from the layout's
 * current language mode.
 */
package app.picture.ui;

import android.util.Log;
import android.view.View;

import app.file.share.TranslationCallback;
import app.fileops.VCodeTracker;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.ui.view.TextTranslationLayout;

public class LanguageSwitchListener implements View.OnClickListener {
    public final TextTranslationLayout layout;
    public final String text;

    public LanguageSwitchListener(TextTranslationLayout layout, String inputText) {
        this.layout = layout;
        this.text = inputText;
    }

    @Override
    public void onClick(View view) {
        TextTranslationLayout.LanguageMode currentLanguageMode = layout.languageMode;
        LogUtils.logTagged(Log.DEBUG, "TextTranslationLayout", "onclick currentLanguageMode=" + currentLanguageMode);
        // In CHS_TO_EN mode the codes are passed as "en" then "zh-CHS". Every other mode passes
        // them the other way round and also reports the en_chn tap. Nothing is translated when no
        // callback is set.
        if (currentLanguageMode == TextTranslationLayout.LanguageMode.CHS_TO_EN) {
            if (layout.translationCallBack != null) {
                ((TranslationCallback) layout.translationCallBack).translate(text, "en", "zh-CHS");
            }
        } else {
            if (layout.translationCallBack != null) {
                ((TranslationCallback) layout.translationCallBack).translate(text, "zh-CHS", "en");
                // ONEVENT_ATTR, 英译中
                VCodeTracker.INSTANCE.reportTapSubMode("en_chn");
            }
        }
    }
}
