/*
 * Completion listener that starts PPT generation. It shows the "generating PPT" title when a view
 * is attached, then wraps a GeneratePptTask for the given files, folder name and share type in a
 * TimedTask named "generatePPT". That task is stored as the presenter's shareTask and posted to
 * the heavy-work thread.
 */
package app.file.scan;

import app.mvp.view.LoadingView;
import app.thread.HeavyworkThreadHelper;
import app.thread.TimedTask;

import com.dorrador.bigbang.ocr.file.R;
import ocr.file.contract.ScanCompleteView;
import com.dorrador.bigbang.ocr.file.ui.presenter.ScanCompletePresenter;

import java.util.List;

/** 生成PPT */
public class PptGenerateAction implements ScanCompletePresenter.OnCompleteListener {
    public final ScanCompletePresenter presenter;
    public final List scanFiles;
    public final String folderName;
    public final ScanCompletePresenter.ShareType shareType;

    public PptGenerateAction(ScanCompletePresenter presenter, List scanFiles, String folderName,
        ScanCompletePresenter.ShareType shareType){
        this.presenter=presenter;
        this.scanFiles=scanFiles;
        this.folderName=folderName;
        this.shareType=shareType;
    }

    @Override
    public void onComplete() {
        final ScanCompletePresenter Pt=presenter;
        final List SF=scanFiles;
        final String FN=folderName;
        final ScanCompletePresenter.ShareType ST=shareType;

        // The view may be null once detached; the title is then skipped, but generation still
        // starts. The cast requires the attached view to be a ScanCompleteView.
        LoadingView localView = Pt.view;
        if(localView != null) {
            ((ScanCompleteView)localView).showTitle(Pt.context.getString(R.string.generating_ppt));
        }
        TimedTask timedTask=new TimedTask("generatePPT",new GeneratePptTask(Pt, SF, FN, ST));
        // Replaces any previous shareTask, so the presenter keeps a reference only to the latest
        // generation job.
        Pt.shareTask =timedTask;
        HeavyworkThreadHelper.postJob(timedTask);

    }
}
