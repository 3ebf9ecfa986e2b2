package app.edit.recognize;

import android.view.View;

import app.fileops.VCodeTracker;

import com.dorrador.bigbang.ocr.file.ui.adapter.ScrollMenuAdapter;

/**
 * Maps color menu positions to filter codes and reports each choice with a card or doc sub-mode.
 */
public final class ColorMenuClickListener implements ScrollMenuAdapter.MenuListener {
    public final ColorEditPanel owner;

    public ColorMenuClickListener(ColorEditPanel colorEditPanel) {
        this.owner = colorEditPanel;
    }

    @Override // com.dorrador.bigbang.ocr.file.ui.adapter.ScrollMenuAdapter.MenuListener
    public final void onMenuItemClick(View view, int i) {
        ColorEditPanel colorEditPanel = this.owner;
        colorEditPanel.gridSpanX = i;
        // Clicking the already selected position does nothing beyond recording it.
        if (i != colorEditPanel.gridSpanY) {
            colorEditPanel.setSelectedColor(i);
            // Position to code: 0→0, 1→2, 2→4, 3→1, 4→5, 5→3. Positions above 5 only update the
            // selection.
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            if (i != 4) {
                                if (i == 5) {
                                    colorEditPanel.onColorChanged(3);
                                    VCodeTracker vCodeTracker = VCodeTracker.INSTANCE;
                                    // Reports "card" when selected is set, and "doc" otherwise.
                                    String str = colorEditPanel.selected ? "card" : "doc";
                                    vCodeTracker.reportSubModeExtras("color_gray", str, colorEditPanel.buildParams());
                                }
                            } else {
                                colorEditPanel.onColorChanged(5);
                                VCodeTracker vCodeTracker2 = VCodeTracker.INSTANCE;
                                String str2 = colorEditPanel.selected ? "card" : "doc";
                                vCodeTracker2.reportSubModeExtras("color_bw", str2, colorEditPanel.buildParams());
                            }
                        } else {
                            colorEditPanel.onColorChanged(1);
                            VCodeTracker vCodeTracker3 = VCodeTracker.INSTANCE;
                            String str3 = colorEditPanel.selected ? "card" : "doc";
                            vCodeTracker3.reportSubModeExtras("color_light", str3, colorEditPanel.buildParams());
                        }
                    } else {
                        colorEditPanel.onColorChanged(4);
                        VCodeTracker vCodeTracker4 = VCodeTracker.INSTANCE;
                        String str4 = colorEditPanel.selected ? "card" : "doc";
                        vCodeTracker4.reportSubModeExtras("color_soft", str4, colorEditPanel.buildParams());
                    }
                } else {
                    colorEditPanel.onColorChanged(2);
                    VCodeTracker vCodeTracker5 = VCodeTracker.INSTANCE;
                    String str5 = colorEditPanel.selected ? "card" : "doc";
                    vCodeTracker5.reportSubModeExtras("color_heighten", str5, colorEditPanel.buildParams());
                }
            } else {
                colorEditPanel.onColorChanged(0);
                VCodeTracker vCodeTracker6 = VCodeTracker.INSTANCE;
                String str6 = colorEditPanel.selected ? "card" : "doc";
                vCodeTracker6.reportSubModeExtras("color_original", str6, colorEditPanel.buildParams());
            }
        }
        // Stores the clicked position so the next click can be compared with it.
        colorEditPanel.gridSpanY = colorEditPanel.gridSpanX;
    }
}
