/*
 * Completion listener that asks the server to build a PDF from recognized paragraphs. The
 * paragraphs string is sent with the label "save_pdf" through NetworkRepository.generateDoc. The
 * result, with the file name and share type, is handed to a PdfShareTask posted on the presenter's
 * main handler.
 */
package app.file.scan;

import app.network.NetworkRepository;

import com.dorrador.bigbang.ocr.core.net.bean.UploadWordOfPdfResult;
import com.dorrador.bigbang.ocr.file.ui.presenter.ScanCompletePresenter;

import java.util.HashMap;
import java.util.Objects;

/** 生成PDF */
public class SaveAsPdfAction implements ScanCompletePresenter.OnCompleteListener {
    public final ScanCompletePresenter presenter;
    /**
     * Sent unchanged as the "paragraphs_list" request parameter.
     */
    public final String paragraphs;
    public final String fileName;
    public final ScanCompletePresenter.ShareType shareType;

    public SaveAsPdfAction(ScanCompletePresenter presenter, String paragraphs, String fileName, ScanCompletePresenter.ShareType shareType) {
        this.presenter = presenter;
        this.paragraphs = paragraphs;
        this.fileName = fileName;
        this.shareType = shareType;
    }

    @Override
    public void onComplete() {

        final ScanCompletePresenter P=presenter;
        final String PG=paragraphs;
        final String FN=fileName;
        final ScanCompletePresenter.ShareType ST=shareType;
        // Throws before any request is made if presenter is null.
        Objects.requireNonNull(P);
        HashMap<String, String> params = new HashMap<>();
        params.put("label", "save_pdf");
        params.put("paragraphs_list", PG);


        String action = "save_pdf";

        NetworkRepository apiInstance = NetworkRepository.getInstance();
        // Called directly inside onComplete, so the request runs on whichever thread calls
        // onComplete and blocks it until a result returns.
        UploadWordOfPdfResult.ResultBean resultBean = apiInstance.generateDoc(action, params);

        // The result bean is forwarded as returned, with no check here.
        P.mainHandler.post(new PdfShareTask(P, resultBean, FN, ST));


    }
}
