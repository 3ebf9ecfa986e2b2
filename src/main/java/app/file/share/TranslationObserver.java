/*
 * Applies a translation result to the fragment's translation layout. It switches the fragment
 * status, updates the folder time, fills in source and translated text, resets select-all, sets
 * the language direction and its labels, and rewires the switch icon. An empty translation marks
 * the translation as failed.
 */
package app.file.share;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.dorrador.bigbang.ocr.common.base.bean.SingleTranslationResult;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideRecognitionResultFragment;
import com.dorrador.bigbang.ocr.file.ui.fragment.SlideTextResultItem;
import com.dorrador.bigbang.ocr.file.ui.view.TextTranslationLayout;

import app.picture.ui.LanguageSwitchListener;

public final class TranslationObserver implements Observer {

    public final SlideRecognitionResultFragment fragment;

    public TranslationObserver(SlideRecognitionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        // The value must be a SingleTranslationResult; a null would fail at result.getOrigin
        // below.
        SingleTranslationResult result = (SingleTranslationResult) obj;
        fragment.switchStatus(4, false);
        fragment.viewModel.updateFolderTime(fragment.folder);
        TextTranslationLayout translationLayout = fragment.mTextTranslationLayout;
        translationLayout.translationResult = result;
        String origin = result.getOrigin();
        // This is read back from the field just set, so it is the same result.
        SingleTranslationResult current = translationLayout.translationResult;
        String translation = current != null ? current.getTranslation() : "";
        translationLayout.translationText.setText(translation);
        // New content resets selection: when the copy listener is set, it must be the fragment,
        // and it gets select-all false and an updated bottom bar.
        SlideTextResultItem.TextResultListener listener = translationLayout.copyButtonListener;
        if (listener != null) {
            SlideRecognitionResultFragment target = (SlideRecognitionResultFragment) listener;
            target.selectAll = false;
            target.updateBottomBarButtons(false);
        }
        // A null or empty origin is shown as empty text.
        translationLayout.srcText.setText(!TextUtils.isEmpty(origin) ? origin : "");
        String from = result.getFrom();
        String to = result.getTo();
        TextTranslationLayout.LanguageMode mode;
        // Only the exact pair en to zh-CHS gives EN_TO_CHS. Nulls and every other pair, for
        // example ja to en, fall back to CHS_TO_EN.
        if (from != null && to != null) {
            if ("zh-CHS".equals(from) && "en".equals(to)) {
                mode = TextTranslationLayout.LanguageMode.CHS_TO_EN;
            } else if ("en".equals(from) && "zh-CHS".equals(to)) {
                mode = TextTranslationLayout.LanguageMode.EN_TO_CHS;
            } else {
                mode = TextTranslationLayout.LanguageMode.CHS_TO_EN;
            }
        } else {
            mode = TextTranslationLayout.LanguageMode.CHS_TO_EN;
        }
        translationLayout.languageMode = mode;
        // The labels follow the mode: the left label names the source language and the right label
        // names the target.
        if (mode == TextTranslationLayout.LanguageMode.CHS_TO_EN) {
            translationLayout.switchLeftText.setText(translationLayout.context.getString(R.string.chs_language));
            translationLayout.switchRightText.setText(translationLayout.context.getString(R.string.english_language));
        } else if (mode == TextTranslationLayout.LanguageMode.EN_TO_CHS) {
            translationLayout.switchLeftText.setText(translationLayout.context.getString(R.string.english_language));
            translationLayout.switchRightText.setText(translationLayout.context.getString(R.string.chs_language));
        }
        // A new listener is set for each result and holds this result's origin.
        translationLayout.switchIcon.setOnClickListener(new LanguageSwitchListener(translationLayout, origin));
        // Failure means the displayed translation is exactly empty. The tip is only shown when the
        // bottom bar container exists.
        fragment.translateFailed = fragment.mTextTranslationLayout.getTranslationText().equals("");
        if (fragment.translateFailed && fragment.bottomBarContainerLayout != null) {
            fragment.showTip(fragment.getString(R.string.translate_fail));
        }
    }
}
