/*
 * Builds the pixel frame of a page and places one card rectangle per scan file on it. The
 * constructor fixes the paper size, fits a frame with that paper's aspect ratio inside the given
 * size, picks a CardLayout from the template number, and lets that layout fill the bounds, which
 * callers then look up by file id.
 */
package app.cardlayout;

import android.util.Size;
import android.util.SizeF;

import app.paper.PaperSizes;
import app.util.StringUtils;

import com.dorrador.bigbang.ocr.core.db.entity.ScanFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardPage {
    /**
     * Filled by the constructor; maps each scan file id to the rectangle its layout computed.
     */
    public Map<String, CardBounds> boundsByFileId = new HashMap<>();

    public SizeF pageSize;
    public int width;
    public int height;
    public CardLayout layout;

    /**
     * @param pageType       纸张类型
     * @param originalSize   页面框尺寸
     * @param pageTemplate   模板类型
     * @param scanFileList   扫描文件列表
     */
    public CardPage(String pageType, Size originalSize, int pageTemplate,
            List<ScanFile> scanFileList) {
        pageSize = null;
        // Only "A4" is accepted; any other type leaves pageSize null and throws below, and a null
        // pageType throws from equals.
        if (pageType.equals("A4")) {
            pageSize = PaperSizes.A4;
        }
        if (pageSize == null) {
            throw new RuntimeException(StringUtils.concat("invalid page type: ", pageType));
        }

        // A null size, or one with both sides 0, fails; a single zero side is derived from the
        // other side and the paper ratio.
        if (originalSize != null
                && (originalSize.getWidth() != 0 || originalSize.getHeight() != 0)) {

            int frameWidth = originalSize.getWidth();
            int frameHeight = originalSize.getHeight();

            // With a ratio of 1.5 and a 1000 by 2000 frame, 2.0 exceeds 1.5, so width stays 1000
            // and height becomes 1500, which fits inside the frame.
            float pageRatio = pageSize.getHeight() / pageSize.getWidth();

            if (frameHeight == 0) {
                // 宽度不变，根据宽度和比例计算高度
                width = frameWidth;
                height = (int) (frameWidth * pageRatio);

            } else if (frameWidth == 0) {
                // 高度不变，根据高高度和比例计算宽度
                height = frameHeight;
                width = (int) (frameHeight / pageRatio);

            } else if (((float) frameHeight / (float) frameWidth) > pageRatio) {
                // 高 和 宽 都不为0，并且大于指定的纸张比例，那么宽度不变，高度变小
                width = frameWidth;
                height = (int) (frameWidth * pageRatio);

            } else {
                // 高度不变，宽度变小
                height = frameHeight;
                width = (int) (frameHeight / pageRatio);
            }

        } else {
            throw new RuntimeException("pageFrame invalid");
        }

        // 根据卡片种类，获取布局
        switch (pageTemplate) {
            // Templates 2 and 9 share the two-card business-card layout; any number not listed
            // falls to the single business-card default.
            case 2:
            case 9:
                layout = new AbstractCardLayout.SecondaryCardLayout();
                break;
            case 3:
                layout = new SingleCardLayout.SingleCardVariantC();
                break;
            case 4:
                layout = new SingleCardLayout.SingleCardVariantB();
                break;
            case 5:
                layout = new DualCardLayout.DualCardVariant();
                break;
            case 6:
                layout = new SingleCardLayout.SingleCardVariantA();
                break;
            case 7:
                layout = new AbstractCardLayout.PrimaryCardLayout();
                break;
            default:
                layout = new SingleCardLayout.SingleCardVariantD();
                break;
        }

        // A null or empty list throws, since every layout reads the first card.
        if (scanFileList != null && !scanFileList.isEmpty()) {
            List<CardBounds> cards = new ArrayList<>();
            for (ScanFile file : scanFileList) {
                CardBounds card = new CardBounds();
                // A repeated fileId replaces the earlier map entry, though that card stays in the
                // list and is still laid out.
                boundsByFileId.put(file.fileId, card);
                cards.add(card);
            }

            // The paper size, not the frame, is passed as the canvas size, so layouts scale paper
            // units to the width and height in pixels.
            layout.layoutCards(pageSize, width, height, cards);
        } else {
            throw new RuntimeException("initCard, scanFiles is null");
        }
    }

    // 卡片绘制的矩形框
    public class CardBounds {
        public int left;
        public int top;
        public int width;
        public int height;
        /**
         * Every layout sets frameWidth and frameHeight equal to width and height.
         */
        public int frameWidth;
        public int frameHeight;
    }
}
