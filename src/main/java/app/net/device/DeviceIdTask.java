/*
 * Fetches a device id on a background thread and saves it once the task succeeds. doInBackground
 * skips the request when a cached device id exists and returns an empty string when there is no
 * phone id. Otherwise it runs the get_device_id request synchronously, keeping the call on the
 * "MainViewModel" trace only while it runs, and onSuccess saves the phone id with any non-empty
 * result.
 */
package app.net.device;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.deviceid.PhoneIdManager;
import app.network.NetworkRepository;

import com.dorrador.bigbang.ocr.common.utils.ThreadUtils;
import com.dorrador.bigbang.ocr.core.net.bean.GetDeviceIdResult;
import com.dorrador.bigbang.ocr.core.net.bean.RspMsg;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.viewmodel.MainViewModel;

import java.io.IOException;

import retrofit2.Call;

public class DeviceIdTask extends ThreadUtils.Task {
    public final Context context;

    public DeviceIdTask(MainViewModel viewModel, Context context) {
        this.context = context;
    }

    @Override
    public Object doInBackground() throws Throwable {
        PhoneIdManager manager = PhoneIdManager.INSTANCE;
        String deviceId = null;
        // With a cached device id nothing runs and null is returned, which onSuccess treats like
        // an empty result.
        if (TextUtils.isEmpty(PhoneIdManager.cachedDeviceId)) {
            String phoneId = manager.getPhoneId();
            NetworkRepository repository = NetworkRepository.getInstance();
            if (TextUtils.isEmpty(phoneId)) {
                deviceId = "";
            } else {
                repository.registerCall("MainViewModel", "get_device_id");
                // The call is stored on the request holder registered just above, so registerCall
                // must come first.
                Call<RspMsg<GetDeviceIdResult>> call = repository.api.getDeviceId();
                // The holder may be absent, in which case the call runs without being recorded.
                NetworkRepository.CallTrace holder = repository.callTraces.get("MainViewModel");
                if (holder != null) {
                    holder.call = call;
                }
                try {
                    LogUtils.logTagged(Log.DEBUG, "NetworkRepository", "start getDeviceId <MainViewModel>");
                    // execute() blocks this background thread; a null body or any non-zero code
                    // leaves deviceId null.
                    RspMsg<GetDeviceIdResult> msg = call.execute().body();
                    if (msg != null && msg.code == 0) {
                        deviceId = msg.result.deviceId;
                    }
                } catch (IOException e) {
                    LogUtils.logTagged(Log.ERROR, "NetworkRepository", "MainViewModel getDeviceId exception: " + e.toString());
                } finally {
                    // The finally block also runs on IOException and on unchecked exceptions, so
                    // the trace entry is removed however the request ends.
                    repository.callTraces.remove("MainViewModel");
                }
            }
        }
        return deviceId;
    }

    @Override
    public void onSuccess(Object deviceId) {
        // Both null and "" fail this check, so nothing is saved; a missing cached phone id is
        // stored as "".
        if (!TextUtils.isEmpty((String) deviceId)) {
            //获取deviceId成功，保存
            PhoneIdManager.INSTANCE.saveIds(context, new String[]{PhoneIdManager.cachedPhoneId == null ? "" : PhoneIdManager.cachedPhoneId, (String) deviceId});

        }
    }


}
