/*
 * A recognition-result bottom toolbar whose child views are bound after inflation. initialize
 * attaches one shared click listener to every function button and stores the source activity path
 * and the unfold flag. Three methods switch visibility presets. showDefaultButtons shows the full
 * two-row layout. updateForSourcePath picks buttons from the stored path, the given source and
 * currentFilesSize. updateForResultMode folds everything into one row. The setters only store
 * values, so currentFilesSize and fromActivityPath must be set before the update method that reads
 * them. Every view access is null-checked, so calls made before inflation simply do nothing to the
 * views.
 */
package com.dorrador.bigbang.ocr.file.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrador.bigbang.ocr.common.ui.widget.LinearBackground;
import com.dorrador.bigbang.ocr.file.R;

public class RecognizeBottomBar extends LinearBackground {

    public TextView againButton;
    public TextView copyButton;
    public TextView exportButton;
    public TextView moreButton;
    public TextView translateButton;
    public View divisionLine1;

    public LinearLayout bottomBarSecondLine;
    public TextView retakeButton;
    public TextView addButton;
    public TextView deleteButton;
    public LinearLayout bottomRightPart;
    public View downArrow;
    public View divisionLine2;
    public TextView completeButton;
    public TextView deleteFirstFloorButton;
    /**
     * Starts at 0, so the delete buttons that depend on it stay hidden until it is set above 1.
     */
    public int currentFilesSize = 0;
    /**
     * The default counts as the main activity in updateForSourcePath.
     */
    public String fromActivityPath = "scan/main";
    /**
     * Stored by initialize and setUnfold, while updateForResultMode uses its own parameter rather
     * than this field.
     */
    public boolean unfold;
    /**
     * Includes completeButton and deleteFirstFloorButton, but not the dividers or the container
     * layouts.
     */
    private View[] getFunctionButtonList(){
        return new View[]{
                againButton,
                copyButton,
                exportButton,
                moreButton,
                translateButton,
                retakeButton,
                addButton,
                deleteButton,
                downArrow,
                completeButton,
                deleteFirstFloorButton
                };
    }

    public RecognizeBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the second row, both dividers, the right part and the arrow, and hides more and the
     * first-row delete. Copy, export, add, delete and complete are left unchanged.
     */
    public final void showDefaultButtons() {
        if (moreButton != null) {
            moreButton.setVisibility(GONE);
        }
        if (translateButton != null) {
            translateButton.setVisibility(VISIBLE);
        }
        if (retakeButton != null) {
            retakeButton.setVisibility(VISIBLE);
        }
        if (bottomBarSecondLine != null) {
            bottomBarSecondLine.setVisibility(VISIBLE);
        }
        if (divisionLine1 != null) {
            divisionLine1.setVisibility(VISIBLE);
        }
        if (againButton != null) {
            againButton.setVisibility(VISIBLE);
        }
        if (bottomRightPart != null) {
            bottomRightPart.setVisibility(VISIBLE);
        }
        if (downArrow != null) {
            downArrow.setVisibility(VISIBLE);
        }
        if (divisionLine2 != null) {
            divisionLine2.setVisibility(VISIBLE);
        }
        if (deleteFirstFloorButton != null) {
            deleteFirstFloorButton.setVisibility(GONE);
        }
    }

    /**
     * Only wires listeners and stores state. Visibility is not refreshed, so the caller has to run
     * one of the update methods afterwards.
     */
    public void initialize(OnClickListener listener, String fromActivityPath, boolean unfold) {
        View[] buttons = getFunctionButtonList();
        for (View btn : buttons) {
            if (btn != null) {
                btn.setOnClickListener(listener);
            }
        }
        setFromActivityPath(fromActivityPath);
        setUnfold(unfold);
    }

    /**
     * sourcePath controls only againButton, and fromActivityPath controls retake, add, complete
     * and delete. For any other path, retake, add and complete are hidden, and delete appears only
     * when currentFilesSize is above 1. With three files it shows, and with one it is hidden.
     */
    public final void updateForSourcePath(String sourcePath){
        boolean isMainActivity = "scan/main".equals(fromActivityPath);
        if ("recognize_from_edit".equals(sourcePath)) {
            if (againButton != null) {
                againButton.setVisibility(GONE);
            }
        } else {
            if (againButton != null) {
                againButton.setVisibility(VISIBLE);
            }
        }
        if (translateButton != null) {
            translateButton.setVisibility(VISIBLE);
        }

        int mainActVisible = isMainActivity ? View.VISIBLE : View.GONE;
        if (retakeButton != null) {
            retakeButton.setVisibility(mainActVisible);
        }
        if (addButton != null) {
            addButton.setVisibility(mainActVisible);
        }
        if (completeButton != null) {
            completeButton.setVisibility(mainActVisible);
        }
        // From the main activity, delete always shows. From edit, it is always hidden.
        if (isMainActivity) {
            if (deleteButton != null) {
                deleteButton.setVisibility(VISIBLE);
            }
        } else if ("recognize_from_edit".equals(fromActivityPath)) {
            if (deleteButton != null) {
                deleteButton.setVisibility(GONE);
            }
        } else {
            if (currentFilesSize > 1) {
                if (deleteButton != null) {
                    deleteButton.setVisibility(VISIBLE);
                }
            } else {
                if (deleteButton != null) {
                    deleteButton.setVisibility(GONE);
                }
            }
        }
    }
    /**
     * Hides the second row, the dividers, the right part, the arrow, retake and more, leaving a
     * single row. When not unfolded, againButton shows, and the first-row delete shows only with
     * more than one file. With unfold false and two files, both show.
     */
    public final void updateForResultMode(boolean unfold){
        if (moreButton != null) {
            moreButton.setVisibility(GONE);
        }
        if (translateButton != null) {
            translateButton.setVisibility(VISIBLE);
        }
        if (retakeButton != null) {
            retakeButton.setVisibility(GONE);
        }
        if (bottomBarSecondLine != null) {
            bottomBarSecondLine.setVisibility(GONE);
        }
        if (divisionLine1 != null) {
            divisionLine1.setVisibility(GONE);
        }
        if (againButton != null) {
            againButton.setVisibility(unfold ? GONE : VISIBLE);
        }
        if (bottomRightPart != null) {
            bottomRightPart.setVisibility(GONE);
        }
        if (downArrow != null) {
            downArrow.setVisibility(GONE);
        }
        if (divisionLine2 != null) {
            divisionLine2.setVisibility(GONE);
        }
        if (unfold) {
            if (deleteFirstFloorButton != null) {
                deleteFirstFloorButton.setVisibility(GONE);
            }
        } else {
            if (currentFilesSize > 1) {
                if (deleteFirstFloorButton != null) {
                    deleteFirstFloorButton.setVisibility(VISIBLE);
                }
            } else {
                if (deleteFirstFloorButton != null) {
                    deleteFirstFloorButton.setVisibility(GONE);
                }
            }
        }

    }
    /**
     * For this bar, againButton acts as the crop button.
     */
    public View getCropButton() {
        return againButton;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        againButton = findViewById(R.id.tv_recognize_multi_again);
        copyButton = findViewById(R.id.tv_recognize_multi_copy);
        exportButton = findViewById(R.id.tv_recognize_multi_export);
        moreButton = findViewById(R.id.tv_recognize_multi_more);
        translateButton = findViewById(R.id.tv_recognize_multi_translate);
        divisionLine1 = findViewById(R.id.division_line_1);

        bottomBarSecondLine = findViewById(R.id.bottom_bar_second_line);
        retakeButton = findViewById(R.id.tv_recognize_multi_retake);
        addButton = findViewById(R.id.tv_recognize_multi_add);
        deleteButton = findViewById(R.id.tv_recognize_multi_delete);
        bottomRightPart = findViewById(R.id.bottom_right_part);
        downArrow = findViewById(R.id.down_arrow);
        divisionLine2 = findViewById(R.id.division_line_2);
        completeButton = findViewById(R.id.tv_recognize_multi_complete);

        deleteFirstFloorButton=findViewById(R.id.tv_delete_first_floor);
    }

    /**
     * True gives full opacity and false dims the button to 0.25. The click listener is unchanged,
     * so a dimmed button still receives clicks.
     */
    public void setCopyButtonAlpha(boolean alpha) {
        if (copyButton != null) {
            copyButton.setAlpha(alpha ? 1.0f : 0.25f);
        }
    }

    public void setCopyButtonText(String text) {
        if (copyButton != null) {
            copyButton.setText(text);
        }
    }

    /**
     * Read by the next update call only. Nothing is refreshed here.
     */
    public void setCurrentFilesSize(int currentFilesSize) {
        this.currentFilesSize = currentFilesSize;
    }

    public void setExportButtonAlpha(boolean alpha) {
        if (exportButton != null) {
            exportButton.setAlpha(alpha ? 1.0f : 0.25f);
        }
    }

    public void setExportButtonText(String text) {
        if (exportButton != null) {
            exportButton.setText(text);
        }
    }

    /**
     * Takes effect on the next updateForSourcePath call.
     */
    public void setFromActivityPath(String fromActivityPath) {
        this.fromActivityPath = fromActivityPath;
    }

    public void setTranslateButtonAlpha(boolean alpha) {
        if (translateButton != null) {
            translateButton.setAlpha(alpha ? 1.0f : 0.25f);
        }
    }

    public void setTranslateButtonText(String text) {
        if (translateButton != null) {
            translateButton.setText(text);
        }
    }

    public void setUnfold(boolean unfold) {
        this.unfold = unfold;
    }
}
