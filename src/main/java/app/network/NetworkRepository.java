/*
 * Wraps the Retrofit ApiService in a lazily created singleton and runs each request synchronously
 * on the calling thread. executeCall is the shared path. It records a CallTrace under the caller
 * key with a start time and type tag, and attaches the Call so cancelCall can reach it. It then
 * executes the request, reports success and elapsed time through VCodeTracker, unwraps the RspMsg
 * envelope and finally drops the trace. The endpoint methods build multipart or form bodies with
 * the helpers and hand the Call to executeCall, getting the envelope's result back or null on
 * failure. Traces are keyed only by caller, so a second request with the same caller replaces the
 * first one's trace.
 */
package app.network;

import android.text.TextUtils;
import android.util.Log;

import app.network.api.ApiService;

import com.google.gson.Gson;

import com.dorrador.bigbang.ocr.core.net.bean.GeneratePPTResult;
import com.dorrador.bigbang.ocr.core.net.bean.RspMsg;
import com.dorrador.bigbang.ocr.common.base.bean.SingleTranslationResult;
import com.dorrador.bigbang.ocr.core.net.bean.TableRecognizeResult;
import com.dorrador.bigbang.ocr.core.net.bean.UploadImageRecognizeResult;
import com.dorrador.bigbang.ocr.core.net.bean.UploadWordOfPdfResult;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;

import app.fileops.VCodeTracker;

import app.util.AppUtils;

import app.alvalio.FfpmEventFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 统一网络请求仓库：单例持有 Retrofit 接口，提供各 API 的同步调用，
 * 并按 key 跟踪每个 Call，以支持取消和结果/耗时上报。
 */
public final class NetworkRepository {

    /**
     * Double-checked singleton; volatile makes the fully built repository visible to other threads
     * once it is assigned.
     */
    public static volatile NetworkRepository instance;

    public static final MediaType IMAGE_MEDIA_TYPE = MediaType.parse("application/octet-stream");

    /**
     * Retrofit proxy for ApiService, created once from the shared RetrofitClient's retrofit.
     */
    public final ApiService api;
    /**
     * Serializes the min-size list that generatePpt sends.
     */
    public Gson jsonCodec;

    /**
     * Live traces keyed by caller, wrapped as a synchronized map so cancelCall on another thread
     * can look up a trace while executeCall blocks in execute(). An entry exists only from
     * registerCall until the finally block of executeCall.
     */
    public final Map<String, CallTrace> callTraces = Collections.synchronizedMap(new HashMap<>());

    public NetworkRepository() {
        // Makes sure the shared RetrofitClient exists before the API proxy is created, with the
        // same double-checked lock on RetrofitClient.class.
        if (RetrofitClient.instance == null) {
            synchronized (RetrofitClient.class) {
                if (RetrofitClient.instance == null) {
                    RetrofitClient.instance = new RetrofitClient();
                }
            }
        }
        this.api = RetrofitClient.instance.retrofit.create(ApiService.class);
        this.jsonCodec = new Gson();
    }

    public static NetworkRepository getInstance() {
        if (instance == null) {
            synchronized (NetworkRepository.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // building two repositories.
                if (instance == null) {
                    instance = new NetworkRepository();
                }
            }
        }
        return instance;
    }

    // ======================== Call 生命周期管理 ========================


    public final void registerCall(String key, String tag) {
        // Timing starts here. put replaces any trace already stored under the same key, and that
        // trace's Call can then no longer be cancelled by key.
        CallTrace trace = new CallTrace();
        trace.startTime = System.currentTimeMillis();
        trace.tag = tag;
        callTraces.put(key, trace);
    }

    /**
     * Cancels the in-flight Call recorded for key. If no trace exists (never registered or already
     * finished) or the Call is not attached yet, it only logs. A cancelled synchronous execute
     * throws IOException, which executeCall reports as a failure and turns into null.
     */
    public void cancelCall(String key) {

            CallTrace trace = callTraces.get(key);
            if (trace != null) {
                // Between registerCall and the assignment in executeCall the trace has no Call
                // yet.
                if (trace.call != null) {
                    LogUtils.logTagged(Log.DEBUG, "NetworkRepository", "cancel Call<" + key + ">");
                    trace.call.cancel();
                } else {
                    LogUtils.logTagged(Log.DEBUG, "NetworkRepository", "need cancel Call <" + key + "> but can not call");
                }
            } else {
                LogUtils.logTagged(Log.DEBUG, "NetworkRepository", "need cancel Call <" + key + "> but can not find trace");
            }

    }

    // ======================== 表单构建助手 ========================

    /**
     * 创建图片二进制请求体。
     */
    public final RequestBody createImageBody(byte[] imageData) {
        // The raw bytes form the entire part body, with a generic binary media type.
        return RequestBody.create(MediaType.parse("application/octet-stream"), imageData);
    }

    /**
     * 构建多图 multipart 字段列表。
     *
     * @param partName     多图字段名，如 "img"
     * @param filenamePrefix 多图文件名前缀，如 "result"
     * @param images       二进制图片数据列表
     */
    public final List<MultipartBody.Part> buildImageParts(String partName,
                                                     String filenamePrefix,
                                                     List<byte[]> images) {
        // Each image becomes a file part under partName whose filename is the prefix plus its
        // index. For example, prefix result and three images give result0, result1, result2.
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            RequestBody body = createImageBody(images.get(i));
            parts.add(MultipartBody.Part.createFormData(partName, filenamePrefix + i, body));
        }
        return parts;
    }

    /**
     * 通用表单构建：将普通字段参数与多文件 multipart 字段合并为列表。
     *
     * @param formData       普通文本字段
     * @param imagePaths     文件名列表（与 images 一一对应）
     * @param images         图片二进制数据列表
     * @param partName       文件字段名
     */
    public final List<MultipartBody.Part> buildFormParts(HashMap<String, String> formData,
                                                    ArrayList<String> imagePaths,
                                                    List<byte[]> images,
                                                    String partName) {
        List<MultipartBody.Part> parts = new ArrayList<>();

        // 普通字段
        if (formData != null) {
            // Text fields come first, in HashMap iteration order, which is unspecified.
            for (String key : formData.keySet()) {
                parts.add(MultipartBody.Part.createFormData(key, formData.get(key)));
            }
        }

        // 文件字段，仅在文件名与数据数量一致时添加
        if (images != null && imagePaths != null && imagePaths.size() == images.size()) {
            // Files are skipped entirely when either list is null or the sizes differ. For
            // example, two names with three images sends only the text fields.
            for (int i = 0; i < images.size(); i++) {
                RequestBody body = createImageBody(images.get(i));
                parts.add(MultipartBody.Part.createFormData(partName, imagePaths.get(i), body));
            }
        }

        return parts;
    }

    // ======================== 接口调用 ========================

    public UploadWordOfPdfResult.ResultBean generateDoc(String caller, HashMap<String, String> params) {
        // Form-encoded request. The empty type becomes the reported tag and the image count is 0.
        Call<RspMsg<UploadWordOfPdfResult.ResultBean>> call = api.generateDoc(params);
        return this.executeCall(caller, call, "", "generateDoc", 0);
    }

    // ---------- OCR 识别 ----------

    public List<TableRecognizeResult.TableResult> recognizeTable(String caller, HashMap<String, String> formData,
                                                                   ArrayList<String> imagePaths,
                                                                   List<byte[]> imageDataList,
                                                                   String tag) {
        // tag is used as the multipart field name for the images, while the type "table" is what
        // registerCall stores and reportResult reports.
        List<MultipartBody.Part> parts = buildFormParts(formData, imagePaths, imageDataList, tag);
        Call<RspMsg<List<TableRecognizeResult.TableResult>>> call = api.recognizeTable(parts);
        // imageDataList must be non-null here: buildFormParts tolerates null, but size() is called
        // on it directly.
        return this.executeCall(caller, call, "table", "recognitionImage", imageDataList.size());
    }

    public List<UploadImageRecognizeResult.ResultBean> recognizeText(String caller, HashMap<String, String> formData,
                                                                      ArrayList<String> imagePaths,
                                                                      List<byte[]> imageDataList,
                                                                      String tag) {
        // Same endpoint and form shape as recognizeTable; only the parsed result type and the
        // reported type "text" differ.
        List<MultipartBody.Part> parts = buildFormParts(formData, imagePaths, imageDataList, tag);
        Call<RspMsg<List<UploadImageRecognizeResult.ResultBean>>> call = api.recognizeText(parts);
        return this.executeCall(caller, call, "text", "recognitionImage", imageDataList.size());
    }



    public GeneratePPTResult generatePpt(String caller, List<byte[]> imageDataList, List<Integer> minSizes) {
        // Images go under field img as result0, result1, and so on.
        List<MultipartBody.Part> imageParts = buildImageParts("img", "result", imageDataList);
        // minSizes is sent as a JSON array part with no media type, for example [120,80].
        RequestBody minSizeList = RequestBody.create(null, jsonCodec.toJson(minSizes));
        Call<RspMsg<GeneratePPTResult>> call = api.generatePpt(imageParts, minSizeList);
        return this.executeCall(caller, call, "ppt_generate", "ppt_generate", imageDataList.size());
    }

    /**
     * Returns the body only for a non-null 2xx response that has one; every other case logs and
     * yields null. The caller owns the returned ResponseBody and has to close it.
     */
    public final ResponseBody extractBody(Response<ResponseBody> response) {
        if (response == null) {
            LogUtils.logTagged(Log.ERROR, "NetworkRepository",
                            "downloadFile failed get a null response");
            return null;
        }
        if (!response.isSuccessful()) {
            LogUtils.logTagged(Log.ERROR, "NetworkRepository",
                            "downloadFile failed response is not success");
            return null;
        }
        ResponseBody body = response.body();
        if (body == null) {
            LogUtils.logTagged(Log.ERROR, "NetworkRepository", "downloadFile failed, get a null body");
            return null;
        }
        return body;
    }

    // ======================== 内部执行方法 ========================

    /**
     * 统一同步调用方法。
     *
     * 流程：
     *   1. 以 caller 为 key 登记 Call，以支持取消
     *   2. execute() 同步请求
     *   3. 翻译请求特殊处理：校验 body 首项的 translation/err
     *   4. 上报结果与耗时
     *   5. 提取结果
     *   6. 注销 Call
     */
    public final <T> T executeCall(String caller, Call<RspMsg<T>> call, String type, String tag, int imageCount) {
        // Registering before the Call is attached leaves a short window in which cancelCall finds
        // the trace but no Call.
        this.registerCall(caller, type);

        // 关联 Call 以支持取消
        CallTrace trace = callTraces.get(caller);
        // Null only if another thread removed this key between the put and this get.
        if (trace != null) {
            trace.call = call;
        }
        // For example, tag ppt_generate and caller doc1 give ppt_generate<doc1>.
        String logMsgName = tag + "<" + caller + ">";
        try {
            LogUtils.logTagged(Log.DEBUG, "NetworkRepository", "start " + logMsgName);
            Response<RspMsg<T>> response = call.execute();
            // For translate calls, a 2xx response whose first result has an error but no
            // translation is reported as a failure, though its result is still extracted and
            // returned.
            if (TextUtils.equals(type, "translate")) {
                boolean valid = isTranslationValid(response);
                this.reportResult(caller, valid, response.message(), imageCount);
            } else {
                // Other types report HTTP success only, so a 2xx with a nonzero envelope code is
                // reported as success while extractTResult returns null.
                this.reportResult(caller, response.isSuccessful(), response.message(), imageCount);
            }

            // The return value is computed before finally runs, so the trace still exists during
            // reportResult above and is removed right after.
            return extractTResult(response,  logMsgName);

        } catch (IOException e) {
            // Only IOException is caught (network errors, timeouts, cancellation). Any other
            // exception propagates to the caller after finally has removed the trace.
            this.reportResult(caller, false, e.toString(), imageCount);
            LogUtils.logTagged(Log.ERROR,  "NetworkRepository", logMsgName + " exception: " + e);
        } finally {
            // Runs on every exit path, whether the call succeeded, failed or threw.
            callTraces.remove(caller);
        }
        return null;
    }

    /**
     * 提取响应体中的结果数据，失败时记录日志并返回 null。
     */
    public final <T> T extractTResult(Response<RspMsg<T>> response,  String logMsgName) {
        // Checks run in order: missing body (for example any non-2xx response, where Retrofit's
        // body() is null), then nonzero code, then null result. Only code 0 with a non-null result
        // returns it.
        RspMsg<T> rspMsg = response.body();

        if (rspMsg == null) {
            LogUtils.logTagged(Log.ERROR,  "NetworkRepository", logMsgName + " failed: get a empty response");
            return null;
        } else if (rspMsg.code != 0) {
            LogUtils.logTagged(Log.ERROR,  "NetworkRepository",
                            logMsgName + " failed: " + rspMsg.code + ", " + rspMsg.msg);
            return null;
        } else if (rspMsg.result != null) {
            return rspMsg.result;
        } else {
            LogUtils.logTagged(Log.ERROR,  "NetworkRepository", logMsgName + " failed: get a empty results");
            return null;
        }
    }

    /**
     * Same checks as extractTResult, but an empty list also counts as failure. Each failure emits
     * an analytics event with its own sub-id and calls reportResult, which reports only while a
     * trace for key still exists.
     */
    public final <T> List<T> getListResult(String key, Response<RspMsg<List<T>>> response, String logMsgName) {
        RspMsg<List<T>> rspMsg = response.body();

        if (rspMsg == null) {
            LogUtils.logTagged(Log.ERROR,  "NetworkRepository", logMsgName + " failed: get a empty response");
            ffpm.model.EventPayload event1 = FfpmEventFactory.buildEvent(3, 1, "10112_13", "10112_13_1");
            event1.addParam(1,
                    "get a empty response and logPrefix=" + logMsgName);
            event1.report();
            this.reportResult(key, false, "failed: get a empty response", 1);
            return null;
        } else if (rspMsg.code != 0) {
            LogUtils.logTagged(Log.ERROR,  "NetworkRepository",
                            logMsgName + " failed: " + rspMsg.code + ", " + rspMsg.msg);
            ffpm.model.EventPayload event = FfpmEventFactory.buildEvent(3, 1, "10112_13", "10112_13_2");
            event.addParam(1,
                    "get code not equal 0 and code:" + rspMsg.code + ", " + rspMsg.msg);
            event.report();
            this.reportResult(key, false, rspMsg.msg, 1);
            return null;
        } else if (rspMsg.result != null && rspMsg.result.size() != 0) {
            return rspMsg.result;
        } else {
            LogUtils.logTagged(Log.ERROR, "NetworkRepository", logMsgName + " failed: get a empty results");
            ffpm.model.EventPayload event = FfpmEventFactory.buildEvent(3, 1, "10112_13", "10112_13_3");
            event.addParam(1,
                    "get a empty results and logPrefix:" + logMsgName);
            event.report();
            this.reportResult(key, false, "get a empty results", 1);
            return null;
        }
    }

    public final <T> boolean isTranslationValid(Response<RspMsg<T>> response) {
        // Null or non-2xx responses are invalid.
        if (response != null && response.isSuccessful()) {
            if (response.body() == null) {
                return false;
            }

            T result = response.body().result;
            // Only the first element is inspected; a result that is not a List is valid.
            if (result instanceof List) {
                Object first = AppUtils.getOrNull(0, (List) result, null);
                if (first instanceof SingleTranslationResult) {
                    String translation = ((SingleTranslationResult) first).getTranslation();
                    String err = ((SingleTranslationResult) first).getErr();
                    // Fails only when translation is empty and err is set; a filled translation,
                    // or both empty, passes.
                    if (TextUtils.isEmpty(translation) && !TextUtils.isEmpty(err)) {
                        LogUtils.logTagged(Log.INFO, "NetworkRepository", "response body Translate text  is fail");
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    public final void reportResult(String key, boolean isSuccess, String errorMsg, int totalCount) {
        // Does nothing if no trace exists for key, for example after executeCall's finally removed
        // it.
        CallTrace trace = callTraces.get(key);
        if (trace != null) {
            // Wall-clock milliseconds since registerCall. For example, a start of 1000 and now
            // 1350 report "350".
            long duration = System.currentTimeMillis() - trace.startTime;
            // The count and duration are passed as strings; the tag is the type given at
            // registration.
            VCodeTracker.INSTANCE.reportSumResult(isSuccess, errorMsg, trace.tag, String.valueOf(totalCount), String.valueOf(duration));
        }
    }

    // ======================== 内部类型 ========================

    /** 调用追踪信息。 */
    public static class CallTrace {
        /**
         * Set by executeCall after registration; null until then.
         */
        public Call<?> call;
        /**
         * System.currentTimeMillis() at registration, used by reportResult for the duration.
         */
        public long startTime;
        /**
         * The request type, reported as the tracker tag.
         */
        public String tag;
    }
}
