/*
 * Retrofit interface whose methods map to endpoint paths relative to the client's base URL. Most
 * responses come wrapped in RspMsg, which NetworkRepository unwraps.
 */
package app.network.api;

import com.dorrador.bigbang.ocr.core.net.bean.DeMoireResult;
import com.dorrador.bigbang.ocr.core.net.bean.DeShadowResult;
import com.dorrador.bigbang.ocr.core.net.bean.GeneratePPTResult;
import com.dorrador.bigbang.ocr.core.net.bean.GetDeviceIdResult;
import com.dorrador.bigbang.ocr.core.net.bean.PPTPreviewResult;
import com.dorrador.bigbang.ocr.core.net.bean.RspMsg;
import com.dorrador.bigbang.ocr.core.net.bean.ShareAppBean;
import com.dorrador.bigbang.ocr.common.base.bean.SingleTranslationResult;
import com.dorrador.bigbang.ocr.core.net.bean.TableRecognizeResult;
import com.dorrador.bigbang.ocr.core.net.bean.UploadImageRecognizeResult;
import com.dorrador.bigbang.ocr.core.net.bean.UploadWordOfPdfResult;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/** 服务端接口定义：识别、翻译、文件上传/下载与导出。 */
public interface ApiService {
    /**
     * Text and table recognition post to the same path and differ only in how the result is
     * parsed.
     */
    @Multipart
    @POST("up_img_recg")
    Call<RspMsg<List<UploadImageRecognizeResult.ResultBean>>> recognizeText(@Part List<MultipartBody.Part> params);

    @Multipart
    @POST("up_img_recg")
    Call<RspMsg<List<TableRecognizeResult.TableResult>>> recognizeTable(@Part List<MultipartBody.Part> params);

    /**
     * Images are sent as file parts plus one part named min_size_original_list holding a JSON
     * array.
     */
    @Multipart
    @POST("ppt_generation")
    Call<RspMsg<GeneratePPTResult>> generatePpt(@Part List<MultipartBody.Part> images, @Part("min_size_original_list") RequestBody minSizeList);

    @Multipart
    @POST("ppt_review_v2")
    Call<RspMsg<PPTPreviewResult>> previewPpt(@Part List<MultipartBody.Part> params);

    /**
     * Fields are URL-encoded from the map's entries.
     */
    @FormUrlEncoded
    @POST("gen_doc")
    Call<RspMsg<UploadWordOfPdfResult.ResultBean>> generateDoc(@FieldMap Map<String, String> params);

    /**
     * The part name embeds quote characters, so the Content-Disposition header reads name img with
     * filename -result, making the plain RequestBody a file part.
     */
    @Multipart
    @POST("demoire")
    Call<RspMsg<List<DeMoireResult>>> deMoire(@Part("img\"; filename=\"-result") RequestBody imgBody);

    @Multipart
    @POST("deshadow")
    Call<RspMsg<List<DeShadowResult>>> deShadow(@Part("img\"; filename=\"-result") RequestBody imgBody);

    /**
     * The caller supplies the entire request body.
     */
    @POST("translation")
    Call<RspMsg<List<SingleTranslationResult>>> translate(@Body RequestBody body);

    /**
     * Raw RspMsg with no type argument, so no result type is declared for parsing.
     */
    @Multipart
    @POST("feedback")
    Call<RspMsg> sendFeedback(@Part List<MultipartBody.Part> params);

    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    @POST("get_device_id")
    Call<RspMsg<GetDeviceIdResult>> getDeviceId();

    /**
     * Returns its bean directly instead of through RspMsg.
     */
    @POST("download_page")
    Call<ShareAppBean> shareApp(@Body RequestBody requestBody);
}
