/*
 * Copies the recognized tables of the pages at the given positions to the clipboard as tab- and
 * newline-separated text. Each page's stored table JSON is parsed, and its grid is walked row by
 * row into one shared buffer, with a blank line between pages. Pages that fail are logged and
 * skipped. A toast posted through the view model reports a full failure, an empty result or a
 * successful copy.
 */
package app.file.task;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;

import com.dorrador.bigbang.ocr.common.model.TableCell;
import com.dorrador.bigbang.ocr.common.model.TableRecg;
import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;
import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.R;
import com.dorrador.bigbang.ocr.file.viewmodel.SlideRecognitionResultViewModel;

import java.util.List;

public final class CopyTableTask implements Runnable {
    public final int[] positions;
    public final SlideRecognitionResultViewModel viewModel;

    @Override
    public final void run() {
        SlideRecognitionResultViewModel viewModel = this.viewModel;
        int[] positions = this.positions;

        StringBuilder builder = new StringBuilder();
        // fail records that at least one page could not be converted, and success that at least
        // one could; only fail without any success counts as a failed copy, so a mix still copies
        // the pages that worked.
        boolean fail = false;
        boolean success = false;

        for (int i = 0; i < positions.length; i++) {
            ScanFile scanFile = viewModel.getScanFile(positions[i]);
            if (scanFile == null) {
                fail = true;
                LogUtils.logTagged(Log.ERROR, "SlideRecognitionResultViewModel", "copyTable get null file");
            } else {
                String excelResult = scanFile.excelResult;
                if (TextUtils.isEmpty(excelResult)) {
                    fail = true;
                    LogUtils.logTagged(Log.ERROR, "SlideRecognitionResultViewModel", "copyTable failed, excel result is empty");
                } else {
                    TableRecg recg = TableRecg.parse(excelResult);
                    if (recg == null) {
                        LogUtils.logTagged(Log.ERROR, "SlideRecognitionResultViewModel", "copyTable failed, parse tableRecg null");
                        fail = true;
                    } else {
                        // The sizes of hBox and vBox are used as the row and column counts of the
                        // grid; if either is zero there is nothing to walk.
                        int row = recg.hBox.size();
                        int col = recg.vBox.size();
                        if (row == 0 || col == 0) {
                            LogUtils.logTagged(Log.ERROR, "SlideRecognitionResultViewModel", "copyTable failed, struct invalid");
                            fail = true;
                        } else {
                            //将一个表格转为一个字符串
                            StringBuilder sb =new  StringBuilder();
                            // temp marks grid slots that are already handled; a slot covered by an
                            // earlier merged cell is skipped entirely, including its tab, so
                            // merged text appears once.
                            final boolean[][] temp = new boolean[row][col];
                            // One Point is reused as the lookup key and set to (row, column)
                            // before each get; this works because the lookup compares coordinates
                            // and does not keep the key.
                            Point point = new Point();
                            for (int ixRow = 0; ixRow < row; ixRow++) {
                                for (int ixCol = 0; ixCol < col; ixCol++) {
                                    if (temp[ixRow][ixCol]) {
                                        continue;
                                    }
                                    point.set(ixRow, ixCol);
                                    final TableCell cell = recg.map.get(point);
                                    if (cell == null) {
                                        // A slot with no cell still gets its tab below, which
                                        // leaves an empty column in the copied text.
                                        temp[ixRow][ixCol] = true;
                                    } else {
                                        if (cell.word != null) {
                                            int wordCount =  cell.word.size();
                                            for (int ixWord = 0; ixWord < wordCount; ixWord++) {
                                                // Each word entry is a list whose fifth element
                                                // holds the text; entries with fewer than five
                                                // elements, or null entries, are skipped.
                                                List<Object> s = cell.word.get(ixWord);
                                                if (s != null && s.size() > 4) {
                                                    String word = s.get(4).toString();
                                                    if (ixWord == wordCount - 1 && word.endsWith("\n")) {// 去掉表格内多余的回车
                                                        word = word.substring(0, word.length() - 1);
                                                    }
                                                    sb.append(word);
                                                }
                                            }
                                        }
                                        if (cell.merge) {
                                            // rowCol is read as inclusive bounds [firstRow,
                                            // lastRow, firstCol, lastCol]; without exactly four
                                            // values only this slot is marked.
                                            if (cell.rowCol == null || cell.rowCol.size() != 4) {
                                                temp[ixRow][ixCol] = true;
                                            } else {
                                                int r1 = cell.rowCol.get(0);
                                                int r2 = cell.rowCol.get(1);
                                                int c1 = cell.rowCol.get(2);
                                                int c2 = cell.rowCol.get(3);
                                                // Bounds outside the grid are clipped by the check
                                                // below. Example: in a 2x2 grid, a cell at (0,0)
                                                // with rowCol [0,0,0,1] marks (0,0) and (0,1), so
                                                // row 0 yields its text, one tab and a newline,
                                                // while row 1 yields two tab-terminated cells.
                                                for (int ii = r1; ii <= r2; ii++) {
                                                    for (int jj = c1; jj <= c2; jj++) {
                                                        if (ii >= 0 && ii < row && jj >= 0 && jj < col) {
                                                            temp[ii][jj] = true;
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            temp[ixRow][ixCol] = true;
                                        }
                                    }
                                    // Every slot that was not skipped ends with a tab, including
                                    // the last one in a row, before the newline.
                                    sb.append("\t");
                                }
                                sb.append("\n");
                            }
                            success = true;
                            builder.append(sb.toString());
                            // Pages are separated by a blank line, and none is added after the
                            // last position.
                            if (i < positions.length - 1) {
                                builder.append("\n\n");
                            }
                        }
                    }
                }
            }
        }

        // 有失败，而且都没有成功
        if (fail && !success) {
            viewModel.toastData.postValue(viewModel.getString(R.string.clip_failed));
        } else {
            String s = builder.toString();
            LogUtils.logTagged(Log.DEBUG, "SlideRecognitionResultViewModel", "copy text:" + s);
            // With no positions, or only whitespace collected, nothing is copied and the
            // copy_not_empty message is posted instead.
            if (TextUtils.isEmpty(s.trim())) {
                viewModel.toastData.postValue(viewModel.getString(R.string.copy_not_empty));
            } else {
                try {
                    // If the clipboard service is null, no clip is set and no toast is posted; an
                    // exception while setting the clip is logged and reported as a failed copy.
                    ClipboardManager cmb = (ClipboardManager) viewModel.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cmb != null) {
                        cmb.setPrimaryClip(ClipData.newPlainText(null, s));
                        viewModel.toastData.postValue(viewModel.getString(R.string.copied));
                    }
                } catch (Exception e) {
                    LogUtils.logTagged(Log.ERROR, "SlideRecognitionResultViewModel", "copyTable serializeTableRecg exception:" + e.toString());
                    viewModel.toastData.postValue(viewModel.getString(R.string.clip_failed));
                }
            }
        }
    }

    public CopyTableTask(SlideRecognitionResultViewModel viewModel, int[] positions) {
        this.viewModel = viewModel;
        this.positions = positions;
    }
}
