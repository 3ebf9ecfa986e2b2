/*
 * A view contract for showing scan results. The view receives a success flag and message together
 * with lists of files, point arrays and integers. It is also asked to move to a folder, refresh,
 * finish, handle page changes and expose its Activity.
 */
package ocr.file.contract;

import android.app.Activity;
import android.graphics.Point;

import app.mvp.view.LoadingView;

import com.dorrador.bigbang.ocr.core.db.entity.Folder;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.ArrayList;

public interface ScanResultView extends LoadingView {
    void onScanFileSelected(ScanFile scanFile);

    void finishView();

    void moveToFolder(Folder folder);

    void refreshList();

    void showScanResult(boolean isSuccess, String str, ArrayList<ScanFile> arrayList, ArrayList<Point[]> arrayList2, ArrayList<Integer> arrayList3);

    void onPageChanged(int position);

    void hideLoading();

    void dismissProgress();

    Activity getActivity();
}
