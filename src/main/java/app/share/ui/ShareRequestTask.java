/*
 * Fetches share data for the share dialog with a blocking network call and shows the returned QR
 * code. run builds a JSON body from the stored share user id and today's date, registers the call
 * under a fixed tag in the repository's call traces while it runs, and removes that trace once it
 * ends. On a successful reply with code 0 it stores the bean on the dialog, decodes the Base64 QR
 * image and posts QrBitmapTask to the UI thread; each failure path instead logs and reports an
 * event with its own sub-code. Because execute blocks, run belongs on a worker thread.
 */
package app.share.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import app.common.ui.DateUtils;
import app.common.ui.DensityUtils;
import app.common.ui.ToastUtils;
import app.network.NetworkRepository;
import app.alvalio.FfpmEventFactory;
import app.storage.MmkvStore;

import com.google.gson.JsonObject;

import com.dorrador.bigbang.ocr.common.lib.R;
import com.dorrador.bigbang.ocr.share.dialog.ShareAppDialog;
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils;
import com.dorrador.bigbang.ocr.core.net.bean.ShareAppBean;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import java.io.IOException;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class ShareRequestTask implements  Runnable{

    public final ShareAppDialog dialog;

    public ShareRequestTask(ShareAppDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void run() {
        JsonObject params = new JsonObject();
        Objects.requireNonNull(this.dialog);
        // Falls back to an empty id when nothing was stored under that key.
        params.addProperty("share_user_id", MmkvStore.instance.getString("msa_oaid_for_share", ""));
        params.addProperty("share_date", DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd"));
        NetworkRepository repository = NetworkRepository.getInstance();
        String jsonParams = params.toString();
        repository.registerCall("share_app_request_tag", "");
        Call<ShareAppBean> call = repository.api.shareApp(RequestBody.create(MediaType.parse("application/json;charset=UTF8"), jsonParams));
        // Attaching the live call to its trace lets code holding the tag reach it while it runs;
        // if no trace exists the call simply goes untracked.
        NetworkRepository.CallTrace callTrace = repository.callTraces.get("share_app_request_tag");
        if (callTrace != null) {
            callTrace.call = call;
        }
        Response<ShareAppBean> response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            LogUtils.logTagged(Log.ERROR, "NetworkRepository", "doshareapp IOException:" + e.getMessage());
        } catch (Exception e) {
            LogUtils.logTagged(Log.ERROR, "NetworkRepository", "doshareapp Exception:" + e.getMessage());
        } finally {
            // Runs on success and failure alike, so a finished call never stays registered.
            repository.callTraces.remove("share_app_request_tag");
        }
        if (response == null || !response.isSuccessful()) {
            LogUtils.logTagged(Log.ERROR, ShareAppDialog.TAG, "response error");
            FfpmEventFactory.buildEvent(3, 1, "10112_14", "10112_14_1").report();
            return;
        }
        if (response.body().getCode() == 0) {
            LogUtils.logTagged(Log.INFO, ShareAppDialog.TAG, "request share data success");
            // Stored before the QR is decoded, so ShareTargetClickListener sees loaded data even
            // when the bitmap cannot be decoded.
            this.dialog.shareBean = response.body();

            String result = this.dialog.shareBean.getResult().getQrCode();
            byte[] bitmapByte = Base64.decode(result,Base64.DEFAULT);
            //将byte数组转化为bitmap
            Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapByte,0,bitmapByte.length);
            // decodeByteArray returns null when the bytes are not a decodable image.
            if(bitmap != null){
                ThreadUtils.runOnUiThread(new QrBitmapTask(this,bitmap));

            }else {
                LogUtils.logTagged(Log.ERROR, ShareAppDialog.TAG, "share bitmap is null");
                FfpmEventFactory.buildEvent(3, 1, "10112_14", "10112_14_3").report();
            }
        } else {
            LogUtils.logTagged(Log.ERROR, ShareAppDialog.TAG, "get code error");
            FfpmEventFactory.buildEvent(3, 1, "10112_14", "10112_14_2").report();
            ToastUtils.show(DensityUtils.getString(R.string.network_error));
        }
    }
}
