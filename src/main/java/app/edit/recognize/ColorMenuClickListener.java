/*
 * Handles taps in a scrolling colour menu on a ColorEditPanel. When the tapped item differs from
 * the selected one, it marks that item selected, applies a colour mode and reports an analytics
 * event whose sub-mode is card or doc. Menu positions map to mode codes as 0 original to 0, 1
 * heighten to 2, 2 soft to 4, 3 light to 1, 4 bw to 5 and 5 gray to 3. Because the menu order
 * differs from the mode numbering, a change to either one needs the other checked too.
 */
package app.edit.recognize;

import android.view.View;

import app.fileops.VCodeTracker;

import com.dorrador.bigbang.ocr.file.ui.adapter.ScrollMenuAdapter;

public final class ColorMenuClickListener implements ScrollMenuAdapter.MenuListener {
    public final ColorEditPanel owner;

    public ColorMenuClickListener(ColorEditPanel colorEditPanel) {
        this.owner = colorEditPanel;
    }

    @Override // com.dorrador.bigbang.ocr.file.ui.adapter.ScrollMenuAdapter.MenuListener
    public final void onMenuItemClick(View view, int position) {
        ColorEditPanel colorEditPanel = this.owner;
        // clickedPosition is set first and copied into selectedPosition at the end, so the
        // selected index follows every tap, including a tap on the item that is already selected.
        colorEditPanel.clickedPosition = position;
        // Tapping the item that is already selected changes no mode and reports no event.
        if (position != colorEditPanel.selectedPosition) {
            colorEditPanel.setSelectedColor(position);
            // A position outside 0 to 5 still reaches setSelectedColor, but it gets no
            // onColorChanged call and no event.
            if (position != 0) {
                if (position != 1) {
                    if (position != 2) {
                        if (position != 3) {
                            if (position != 4) {
                                if (position == 5) {
                                    colorEditPanel.onColorChanged(3);
                                    // The panel's selected flag chooses card over doc as the
                                    // event's sub-mode, and buildParams supplies the extra fields.
                                    String subMode = colorEditPanel.selected ? "card" : "doc";
                                    VCodeTracker.INSTANCE.reportSubModeExtras("color_gray", subMode, colorEditPanel.buildParams());
                                }
                            } else {
                                colorEditPanel.onColorChanged(5);
                                String subMode = colorEditPanel.selected ? "card" : "doc";
                                VCodeTracker.INSTANCE.reportSubModeExtras("color_bw", subMode, colorEditPanel.buildParams());
                            }
                        } else {
                            colorEditPanel.onColorChanged(1);
                            String subMode = colorEditPanel.selected ? "card" : "doc";
                            VCodeTracker.INSTANCE.reportSubModeExtras("color_light", subMode, colorEditPanel.buildParams());
                        }
                    } else {
                        colorEditPanel.onColorChanged(4);
                        String subMode = colorEditPanel.selected ? "card" : "doc";
                        VCodeTracker.INSTANCE.reportSubModeExtras("color_soft", subMode, colorEditPanel.buildParams());
                    }
                } else {
                    colorEditPanel.onColorChanged(2);
                    String subMode = colorEditPanel.selected ? "card" : "doc";
                    VCodeTracker.INSTANCE.reportSubModeExtras("color_heighten", subMode, colorEditPanel.buildParams());
                }
            } else {
                colorEditPanel.onColorChanged(0);
                String subMode = colorEditPanel.selected ? "card" : "doc";
                VCodeTracker.INSTANCE.reportSubModeExtras("color_original", subMode, colorEditPanel.buildParams());
            }
        }
        colorEditPanel.selectedPosition = colorEditPanel.clickedPosition;
    }
}
