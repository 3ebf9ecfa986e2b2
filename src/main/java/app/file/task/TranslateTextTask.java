/*
 * Sends one text to the translation API and delivers the first result to the view model. The
 * request body is a JSON object with device and app fields, read from system properties and
 * package info, plus a data array with one text/from/to entry. NetworkRepository runs the call
 * under the "translation_calling" key. A non-empty result is posted with its origin set to the
 * input text. Otherwise the outcome is logged as a user cancel when the cancel marker is present,
 * or shown as a sync error toast.
 */
package app.file.task;

import android.os.Build;
import android.util.Log;

import com.dorrador.bigbang.ocr.core.ModuleApplication;
import com.dorrador.bigbang.ocr.common.base.bean.SingleTranslationResult;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.viewmodel.SlideRecognitionResultViewModel;

import app.network.NetworkRepository;
import app.network.api.ApiService;
import app.storage.MmkvStore;
import app.sysinfo.DeviceIdHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class TranslateTextTask implements Runnable {
    public final SlideRecognitionResultViewModel viewModel;
    public final String text;
    public final String fromLanguage;
    public final String toLanguage;

    @Override
    public final void run() { // java.lang.Runnable
        SlideRecognitionResultViewModel viewModel = this.viewModel;
        String text = this.text;
        String from = this.fromLanguage;
        String to = this.toLanguage;
        // The marker is cleared before the call, so finding it in pendingActionSet afterwards
        // means it was added while the request ran, which the failure branch treats as a user
        // cancel.
        viewModel.pendingAction = "translation_calling";
        viewModel.pendingActionSet.remove("translation_calling");
        NetworkRepository networkRepository = NetworkRepository.getInstance();
        // The singleton list feeds the per-text loop below, so the data array gets exactly one
        // entry.
        List mList = Collections.singletonList(text);

        JsonObject singleTranslationParmas;
        if (mList != null && mList.size() >= 1) {
            singleTranslationParmas = new JsonObject();
            // For the model name, each system property is tried in order and the first non-null,
            // non-empty value wins; "" is used if all are empty.
            String k = DeviceIdHelper.getSystemProperty("ro.vivo.market.name");
            if (k == null || k.equals("")) {
                k = DeviceIdHelper.getSystemProperty("ro.vivo.coop.model");
                if (k == null || k.equals("")) {
                    k = DeviceIdHelper.getSystemProperty("ro.vivo.product.release.name");
                    if (k == null || k.equals("")) {
                        k = DeviceIdHelper.getSystemProperty("ro.vivo.product.release.model");
                        if (k == null || k.equals("")) {
                            k = DeviceIdHelper.getSystemProperty("ro.product.model");
                            if (k == null || k.equals("")) k = "";
                        }
                    }
                }
            }
            String model = k;
            // The system version is chosen the same way from its own property chain, reusing k.
            k = DeviceIdHelper.getSystemProperty("ro.build.version.bbk");
            if (k == null || k.equals("")) {
                k = DeviceIdHelper.getSystemProperty("ro.vivo.product.version");
                if (k == null || k.equals("")) {
                    k = DeviceIdHelper.getSystemProperty("ro.build.netaccess.version");
                    if (k == null || k.equals("")) {
                        k = DeviceIdHelper.getSystemProperty("ro.build.software.version");
                        if (k == null || k.equals("")) k = "";
                    }
                }
            }
            String sysVer = k;
            DeviceIdHelper.init(ModuleApplication.getApplication());
            // The product name is again the first non-empty property in order.
            k = DeviceIdHelper.getSystemProperty("ro.product.model.bbk");
            if (k == null || k.equals("")) {
                k = DeviceIdHelper.getSystemProperty("ro.product.device");
                if (k == null || k.equals("")) {
                    k = DeviceIdHelper.getSystemProperty("ro.product.name");
                    if (k == null || k.equals("")) {
                        k = DeviceIdHelper.getSystemProperty("ro.vivo.product.model");
                        if (k == null || k.equals("")) k = "";
                    }
                }
            }
            String product = k;
            String.valueOf(Build.VERSION.PREVIEW_SDK_INT);
            ModuleApplication.getApplication().getPackageName();
            // The app version is the package versionCode as a string, held in k until it is added
            // below.
            k = String.valueOf(DeviceIdHelper.getPackageInfo(ModuleApplication.getApplication()).versionCode);
            singleTranslationParmas.addProperty("sysVer", sysVer);
            singleTranslationParmas.addProperty("model", model);
            singleTranslationParmas.addProperty("product", product);
            singleTranslationParmas.addProperty("appVer", k);
            // The stored identifier is read from MMKV under identifier_vaid, with a fixed default
            // when it is absent.
            singleTranslationParmas.addProperty("vaid", MmkvStore.instance.getString("identifier_vaid", "123456789"));
            JsonArray data = new JsonArray();
            Iterator iterator = mList.iterator();

            while (iterator.hasNext()) {
                String v = (String) iterator.next();
                JsonObject params = new JsonObject();

                params.addProperty("text", v);
                params.addProperty("from", from);
                params.addProperty("to", to);
                data.add(params);
            }

            singleTranslationParmas.add("data", data);
        } else {
            singleTranslationParmas = null;
        }

        ApiService apiService = networkRepository.api;
        // String.valueOf renders the JsonObject as its JSON text for the request body.
        String requestJson = String.valueOf(singleTranslationParmas);
        MediaType mediaType = MediaType.parse("application/json;charset=UTF8");
        // The call is tagged "translation_calling", the same key used for the cancel marker; its
        // untyped result is read below as a List of SingleTranslationResult, and only index 0 is
        // used.
        Object results = networkRepository.executeCall("translation_calling", apiService.translate(RequestBody.create(mediaType, requestJson)), "translate", "textTranslate", 0);
        if (results != null && !((List) results).isEmpty()) {
            SingleTranslationResult singleTranslationResult = ((List<SingleTranslationResult>) results).get(0);
            singleTranslationResult.setOrigin(text); //set origin text
            viewModel.translationData.postValue(singleTranslationResult);
        } else if (viewModel.pendingActionSet.contains("translation_calling")) {
            LogUtils.logTagged(Log.ERROR, "SlideRecognitionResultViewModel", "translation fail because user cancel");
        } else {
            viewModel.toastData.postValue(viewModel.appContext.getString(R.string.sync_error_tip));
            LogUtils.logTagged(Log.ERROR, "SlideRecognitionResultViewModel", "translation fail onFailure and errorMsg ");
        }
    }

    public TranslateTextTask(final SlideRecognitionResultViewModel viewModel,
                             final String text,
                             final String fromLanguage,
                             final String toLanguage) {
        this.viewModel = viewModel;
        this.text = text;
        this.fromLanguage = fromLanguage;
        this.toLanguage = toLanguage;
    }
}
