/*
 * Turns UI actions into analytics events. Each report method fills a HashMap from its arguments
 * and from shared context (DensityUtils' page id, sub mode and last clicked button, plus
 * FileOpUtils.fileOpId), then passes the map and an event id to sendEvent. sendEvent drops the
 * event while firstEntry is true or the id is empty. Otherwise it queues a background task that
 * adds common device and app fields and hands everything to Tracker.onTraceEvent. The popupType
 * field links calls: reportRenameAction and reportExposure write it, and the three-argument
 * reportClick, reportClickWithExtras, reportPopupEvent and reportShareEvent attach it, so its
 * value depends on which writer ran last. Many methods also call DensityUtils.setLastClickBtn or
 * setPageId, which changes the context later events read.
 */
package app.fileops;

import android.os.Build;
import android.text.TextUtils;

import app.common.ui.DensityUtils;
import app.deviceid.PhoneIdManager;
import app.storage.MmkvStore;
import app.util.StringUtils;
import app.util.AppUtils;

import com.vivo.vcode.Tracker;
import com.vivo.vcode.bean.TraceEvent;
import com.dorrador.bigbang.ocr.common.utils.ThreadUtils;
import com.dorrador.bigbang.ocr.lib.core.R;

import java.util.HashMap;
import java.util.UUID;

/**
 * Builds analytics parameter maps and hands them to sendEvent. Page, button, sub mode and file
 * operation context come from DensityUtils and FileOpUtils. cardIds and popupType are plain
 * fields with no synchronisation.
 */
public final class VCodeTracker {
    /**
     * Created when the class loads, so the constructor's store read and channel lookup happen at
     * that moment.
     */
    public static VCodeTracker INSTANCE = new VCodeTracker();
    /**
     * Sent as "type" with every event; it is set to 1 in the constructor and not changed anywhere
     * in this class.
     */
    public int type;
    /**
     * Read once in the constructor from the store key "is_first_entry_app", default true. While it
     * is true, sendEvent returns false and sends nothing. A later change to the stored flag does
     * not reach an instance already built.
     */
    public boolean firstEntry;
    /**
     * Captured in the constructor; sendEvent asks AppUtils again only when this is empty or null.
     */
    public String channel;
    /**
     * Starts empty. Written by reportRenameAction and reportExposure, including with empty or null
     * values, which clears it for later readers.
     */
    public String popupType;
    /**
     * Created lazily by reportCardOnce. Remembers which card ids have already been reported on this instance.
     */
    public HashMap<String, String> cardIds;

    public VCodeTracker() {
        type = 1;
        popupType = "";
        channel = AppUtils.getChannelName();
        firstEntry = MmkvStore.instance.getBoolean("is_first_entry_app", true);
    }

    /**
     * Marks bannerId as the last clicked button, then sends only banner_id and, when non-empty,
     * btn. No page id or file operation id is added.
     */
    public boolean reportBanner(String bannerId, String title) {
        DensityUtils.setLastClickBtn(bannerId);
        HashMap<String, String> params = new HashMap<>();
        params.put("banner_id", bannerId);
        if (!TextUtils.isEmpty(title)) {
            params.put("btn", title);
        }
        return sendEvent("A553|1|2|10", params);
    }

    /** A button event of the given page (the share-the-app dialog reports its targets so). */
    public boolean trackEvent(String pageId, String btn) {
        // Unlike reportFileOp, this neither sets the last clicked button nor adds file_op_id, and
        // null page or button values are stored as given.
        HashMap<String, String> params = new HashMap<>();
        params.put("page_id", pageId);
        params.put("btn", btn);
        return sendEvent("A553|2|2|10", params);
    }

    /** A button event of a page, with the kind of button and where the page was opened from. */
    public boolean onClickEvent(String pageId, String btn, String btnType, String pageSource) {
        // All four keys are put even when null or empty, since there are no emptiness checks.
        HashMap<String, String> params = new HashMap<>();
        params.put("page_id", pageId);
        params.put("btn", btn);
        params.put("btn_type", btnType);
        params.put("source", pageSource);
        return sendEvent("A553|2|2|10", params);
    }

    /**
     * Empty strings and -1 make reportFileOp skip every optional key, so the event carries
     * page_id, btn and, when set, file_op_id.
     */
    public boolean reportClick(String eventKey) {
        return reportFileOp(eventKey, "", "", "", -1, "", "");
    }

    /**
     * Same call as reportClick(String), so the sent event is identical.
     */
    public boolean reportSimpleClick(String eventKey) {
        return reportFileOp(eventKey, "", "", "", -1, "", "");
    }

    /**
     * Adds the current sub mode, which reportFileOp skips when empty.
     */
    public boolean reportClickSubMode(String eventKey) {
        return reportFileOp(eventKey, "", "", "", -1, "", DensityUtils.getSubMode());
    }

    /**
     * Same call as reportClick(String).
     */
    public boolean reportSimpleTap(String eventKey) {
        return reportFileOp(eventKey, "", "", "", -1, "", "");
    }

    /**
     * Same effect as reportClickSubMode.
     */
    public boolean reportTapSubMode(String eventKey) {
        String subMode = DensityUtils.getSubMode();
        return reportFileOp(eventKey, "", "", "", -1, "", subMode);
    }

    /**
     * reportTapExtras, reportTapExtrasAlt and reportTapWithExtras send the same event. Because
     * args are merged last, they can overwrite page_id, btn or sub_mode.
     */
    public boolean reportTapExtras(final String eventKey, final HashMap<String, String> args) {
        // Empty strings and -1 suppress every optional key except sub_mode, which is skipped only
        // when the current sub mode is empty.
        return reportRecognize(eventKey, "", "", "", -1, "", DensityUtils.getSubMode(), "", "", args);
    }

    /**
     * tabIndex goes to photo_num and mode to rec_all_pic. page_id, btn and sub_mode are put even
     * when empty, whereas reportFileOp skips an empty sub mode.
     */
    public boolean reportPhotoAction(String eventKey, String tabIndex, String mode) {
        HashMap<String, String> params = new HashMap<>();
        DensityUtils.setLastClickBtn(eventKey);
        String fileOpId = FileOpUtils.fileOpId;
        if (!TextUtils.isEmpty(fileOpId)) {
            params.put("file_op_id", fileOpId);
        }
        params.put("btn", eventKey);
        params.put("page_id", DensityUtils.getPageId());
        params.put("sub_mode", DensityUtils.getSubMode());
        params.put("photo_num", tabIndex);
        params.put("rec_all_pic", mode);
        return sendEvent("A553|2|2|10", params);
    }

    /**
     * tabIndex goes to repair_res. args are merged last, so a key such as btn in args replaces the
     * value set here.
     */
    public boolean reportRepair(String eventKey, String tabIndex, HashMap<String, String> args) {
        HashMap<String, String> params = new HashMap<>();
        DensityUtils.setLastClickBtn(eventKey);
        String subMode = DensityUtils.getSubMode();
        String fileOpId = FileOpUtils.fileOpId;
        if (!TextUtils.isEmpty(fileOpId)) {
            params.put("file_op_id", fileOpId);
        }
        params.put("page_id", DensityUtils.getPageId());
        params.put("btn", eventKey);
        params.put("repair_res", tabIndex);
        params.put("sub_mode", subMode);
        if (args != null && args.size() > 0) {
            params.putAll(args);
        }
        return sendEvent("A553|2|2|10", params);
    }

    /**
     * Sends the same event as reportTapExtras.
     */
    public boolean reportTapExtrasAlt(final String eventKey, HashMap<String, String> args) {
        String fileType = DensityUtils.getSubMode();
        return reportRecognize(eventKey, "", "", "", -1, "", fileType, "", "", args);
    }

    public boolean reportTapWithExtras(final String eventKey, HashMap<String, String> params) {
        return this.reportRecognize(eventKey, "", "", "", -1, "", DensityUtils.getSubMode(), "", "", params);
    }

    /**
     * With isSubMode, the map is built here with the stored take-photo mode (default "2") and the
     * sub mode. Otherwise reportRecognize sends photoNum as photo_num and photoType as album_num, with no photo
     * mode or sub mode.
     */
    public boolean reportPicView(String eventKey, boolean isSubMode, String photoNum, String photoType, String editState, HashMap<String, String> args) {
        String popupType = "";
        String fileNum = "";
        String shareApp = "";
        if (isSubMode) {
            String subMode = DensityUtils.getSubMode();
            // With no stored mode the default "2" is used, so photo_type is present in this branch
            // unless an empty string was stored.
            String photoMode = MmkvStore.instance.getString("_vcode_take_phone_mode", "2");
            DensityUtils.setLastClickBtn(eventKey);
            HashMap<String, String> params = new HashMap<>();
            String fileOpId = FileOpUtils.fileOpId;
            if (!TextUtils.isEmpty(fileOpId)) {
                params.put("file_op_id", fileOpId);
            }
            params.put("page_id", DensityUtils.getPageId());
            params.put("btn", eventKey);
            if (!TextUtils.isEmpty(photoMode)) {
                params.put("photo_type", photoMode);
            }
            if (!TextUtils.isEmpty(popupType)) {
                params.put("popup_type", popupType);
            }
            if (!TextUtils.isEmpty(fileNum)) {
                params.put("file_type", fileNum);
            }
            if (!TextUtils.isEmpty(shareApp)) {
                params.put("share_app", shareApp);
            }
            if (!TextUtils.isEmpty(subMode)) {
                params.put("sub_mode", subMode);
            }
            if (!TextUtils.isEmpty(photoNum)) {
                params.put("photo_num", photoNum);
            }
            if (!TextUtils.isEmpty(photoType)) {
                params.put("album_num", photoType);
            }
            if (!TextUtils.isEmpty(photoType)) {
                params.put("album_num", photoType);
            }
            if (!TextUtils.isEmpty(editState)) {
                params.put("sub_mode_type", editState);
            }
            // Merged last, so keys in args replace the ones built above.
            if (args != null && args.size() > 0) {
                params.putAll(args);
            }
            return sendEvent("A553|2|2|10", params);
        }
        // On this path sub mode and photo type are empty, so neither sub_mode nor photo_type is
        // sent.
        return reportRecognize(eventKey, "", "", "", -1, "", "", photoNum, photoType, args);
    }

    /**
     * With isSubMode, photo_type comes from the stored take-photo mode (default "2") and sub_mode
     * from DensityUtils; without it, both are empty and skipped. photoParam is always empty here,
     * so this method never sets photo_param.
     */
    public boolean reportPhotoWithSubMode(String eventKey, boolean isSubMode, HashMap<String, String> params) {
        if (isSubMode) {
            String subMode = DensityUtils.getSubMode();
            String takePhoneMode = MmkvStore.instance.getString("_vcode_take_phone_mode", "2");
            return reportPhoto(eventKey, takePhoneMode, "", "", -1, "", subMode, "", params);
        }
        return reportPhoto(eventKey, "", "", "", -1, "", "", "", params);
    }

    /**
     * Base builder for simple button events. Null or empty strings are skipped, and fileNum is
     * sent only when it is not negative: 0 sends "0" and -1 sends no file_num. page_id and btn are
     * always put, even if null.
     */
    public boolean reportFileOp(String eventKey, String photoType, String popupType, String fileType, int fileNum, String shareApp, String subMode) {
        // Runs before sendEvent, so the last clicked button is updated even when the event is then
        // dropped.
        DensityUtils.setLastClickBtn(eventKey);
        HashMap<String, String> params = new HashMap<>();
        params.put("page_id", DensityUtils.getPageId());
        params.put("btn", eventKey);
        String fileOpId = FileOpUtils.fileOpId;
        if (!TextUtils.isEmpty(fileOpId)) {
            params.put("file_op_id", fileOpId);
        }
        if (!TextUtils.isEmpty(photoType)) {
            params.put("photo_type", photoType);
        }
        if (!TextUtils.isEmpty(popupType)) {
            params.put("popup_type", popupType);
        }
        if (!TextUtils.isEmpty(fileType)) {
            params.put("file_type", fileType);
        }
        if (fileNum >= 0) {
            params.put("file_num", String.valueOf(fileNum));
        }
        if (!TextUtils.isEmpty(shareApp)) {
            params.put("share_app", shareApp);
        }
        if (!TextUtils.isEmpty(subMode)) {
            params.put("sub_mode", subMode);
        }
        return sendEvent("A553|2|2|10", params);
    }

    /**
     * Same as reportFileOp, plus subMode, photoNum and albumNum.
     * args are merged last and override any earlier key.
     */
    public boolean reportRecognize(String eventKey, String photoType, String popupType, String fileType, int fileNum, String shareApp, String subMode, String photoNum, String albumNum, HashMap<String, String> args) {
        DensityUtils.setLastClickBtn(eventKey);
        HashMap<String, String> params = new HashMap<>();
        params.put("page_id", DensityUtils.getPageId());
        params.put("btn", eventKey);
        String fileOpId = FileOpUtils.fileOpId;
        if (!TextUtils.isEmpty(fileOpId)) {
            params.put("file_op_id", fileOpId);
        }
        if (!TextUtils.isEmpty(photoType)) {
            params.put("photo_type", photoType);
        }
        if (!TextUtils.isEmpty(popupType)) {
            params.put("popup_type", popupType);
        }
        if (!TextUtils.isEmpty(fileType)) {
            params.put("file_type", fileType);
        }
        if (fileNum >= 0) {
            params.put("file_num", String.valueOf(fileNum));
        }
        if (!TextUtils.isEmpty(shareApp)) {
            params.put("share_app", shareApp);
        }
        if (!TextUtils.isEmpty(subMode)) {
            params.put("sub_mode", subMode);
        }
        if (!TextUtils.isEmpty(photoNum)) {
            params.put("photo_num", photoNum);
        }
        if (!TextUtils.isEmpty(albumNum)) {
            params.put("album_num", albumNum);
        }
        // For example, args {btn=x} makes btn "x" in the event, while the last clicked button
        // recorded above stays eventKey.
        if (args != null && args.size() > 0) {
            params.putAll(args);
        }
        return sendEvent("A553|2|2|10", params);
    }

    /**
     * Same as reportRecognize, except photoParam goes to photo_param and there is no photo_num or album_num.
     */
    public boolean reportPhoto(String eventKey, String photoType, String popupType, String fileType, int fileNum, String shareApp, String subMode, String photoParam, HashMap<String, String> args) {
        DensityUtils.setLastClickBtn(eventKey);
        HashMap<String, String> params = new HashMap<>();
        params.put("page_id", DensityUtils.getPageId());
        params.put("btn", eventKey);
        String fileOpId = FileOpUtils.fileOpId;
        if (!TextUtils.isEmpty(fileOpId)) {
            params.put("file_op_id", fileOpId);
        }
        if (!TextUtils.isEmpty(photoType)) {
            params.put("photo_type", photoType);
        }
        if (!TextUtils.isEmpty(popupType)) {
            params.put("popup_type", popupType);
        }
        if (!TextUtils.isEmpty(fileType)) {
            params.put("file_type", fileType);
        }
        if (fileNum >= 0) {
            params.put("file_num", String.valueOf(fileNum));
        }
        if (!TextUtils.isEmpty(shareApp)) {
            params.put("share_app", shareApp);
        }
        if (!TextUtils.isEmpty(subMode)) {
            params.put("sub_mode", subMode);
        }
        if (!TextUtils.isEmpty(photoParam)) {
            params.put("photo_param", photoParam);
        }
        if (args != null && args.size() > 0) {
            params.putAll(args);
        }
        return sendEvent("A553|2|2|10", params);
    }

    /**
     * args must not be null. A non-empty args is written into directly and handed to the
     * background task, so the caller's map changes. Here sub_mode, page_id, btn and file_op_id
     * override the caller's values, the reverse of reportRecognize.
     */
    public boolean reportClickWithSubMode(String eventKey, boolean isSubMode, HashMap<String, String> args) {
        HashMap<String, String> map;
        if (args.isEmpty()) {
            map = new HashMap<>();
        } else {
            map = args;
        }
        if (isSubMode) {
            String subMode = DensityUtils.getSubMode();
            // Put even when empty, unlike the builders that skip an empty sub mode.
            map.put("sub_mode", subMode);
        }
        map.put("page_id", DensityUtils.getPageId());
        map.put("btn", eventKey);
        String fileOpId = FileOpUtils.fileOpId;
        if (!TextUtils.isEmpty(fileOpId)) {
            map.put("file_op_id", fileOpId);
        }
        return sendEvent("A553|2|2|10", map);
    }

    /**
     * Card click. It is sent every time, unlike reportCardOnce.
     */
    public boolean reportCardShown(String identifier) {
        HashMap<String, String> params = new HashMap<>();
        params.put("card_id", identifier);
        return sendEvent("A553|1|3|10", params);
    }

    public boolean reportCardOnce(String identifier) {
        if (cardIds == null) {
            cardIds = new HashMap<>();
        }
        // A repeated id returns true without sending anything. Ids are never removed, so each is
        // sent at most once per instance.
        if (cardIds.containsKey(identifier)) {
            return true;
        }
        // Recorded before sendEvent, so if the send is dropped on first entry, the id still counts
        // as reported and is not retried.
        cardIds.put(identifier, identifier);
        HashMap<String, String> params = new HashMap<>();
        params.put("card_id", identifier);
        return sendEvent("A553|1|3|7", params);
    }

    /**
     * tabId is used as sub_mode in place of the current sub mode from DensityUtils.
     */
    public boolean reportSubModeExtras(String eventKey, String tabId, HashMap<String, String> params) {
        return reportRecognize(eventKey, "", "", "", -1, "", tabId, "", "", params);
    }

    /**
     * Records eventKey as the current page id for later button events. screenId is added as
     * sub_mode, pageName as exp_type and index as pic_num, each only when non-empty or not
     * negative. No file_op_id is added and the last clicked button is not set.
     */
    public boolean reportPageExposure(String eventKey, String screenId, int index, String pageName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page_id", eventKey);
        DensityUtils.setPageId(eventKey);
        if (!TextUtils.isEmpty(screenId)) {
            params.put("sub_mode", screenId);
        }
        if (!TextUtils.isEmpty(pageName)) {
            params.put("exp_type", pageName);
        }
        if (index >= 0) {
            params.put("pic_num", String.valueOf(index));
        }
        return sendEvent("A553|2|1|7", params);
    }

    /**
     * Arguments map by position: eventKey to page_id, btn to popup_type, fileFormat to rename_type
     * and dur to sub_mode, each only when non-empty. file_op_id is added when set.
     */
    public final boolean reportRenameAction(String eventKey, String btn, String fileFormat, String dur) {
        HashMap<String, String> map = new HashMap<>();
        String fileOpId = FileOpUtils.fileOpId;
        if (!TextUtils.isEmpty(fileOpId)) {
            map.put("file_op_id", fileOpId);
        }
        if (!TextUtils.isEmpty(eventKey)) {
            map.put("page_id", eventKey);
        }
        if (!TextUtils.isEmpty(fileFormat)) {
            map.put("rename_type", fileFormat);
        }
        if (!TextUtils.isEmpty(dur)) {
            map.put("sub_mode", dur);
        }
        // Stored before the emptiness check and before sending, so an empty btn clears the field,
        // and the value holds even when the event is dropped.
        this.popupType = btn;
        if (!TextUtils.isEmpty(btn)) {
            map.put("popup_type", btn);
        }
        return sendEvent("A553|3|1|7", map);
    }

    /**
     * Only page_id goes out, because the empty strings and -1 skip every optional key; the page id
     * is still recorded.
     */
    public boolean reportPageOnly(String eventKey) {
        return reportPageExposure(eventKey, "", -1, "");
    }

    /**
     * Records eventKey as the current page. args merged last can replace page_id in the event but
     * not the recorded page id.
     */
    public boolean reportPageWithExtras(String eventKey, HashMap<String, String> args) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page_id", eventKey);
        DensityUtils.setPageId(eventKey);
        if (args != null && args.size() > 0) {
            params.putAll(args);
        }
        return sendEvent("A553|2|1|7", params);
    }

    /**
     * rec_result is "1" on success. On failure it is "0" and fail_res is added: result false with
     * failReason "x" sends rec_result "0" and fail_res "x". The other values are put without
     * emptiness checks.
     */
    public boolean reportSumResult(boolean result, String failReason, String subMode, String chapterNum, String dur) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page_id", DensityUtils.getPageId());
        params.put("sub_mode", subMode);
        params.put("photo_num", chapterNum);
        params.put("sum_dur", dur);
        if (result) {
            params.put("rec_result", "1");
        } else {
            params.put("rec_result", "0");
            params.put("fail_res", failReason);
        }
        return sendEvent("A553|5|1|10", params);
    }


    /**
     * Only sign_stat is optional.
     */
    public boolean reportEditResult(String picNum, String exitType, String isValidFile, String duration, String recognizeStat, String trimStat, String watermarkStat, String rotateStat, String rephotoStat, String deleteStat, String isMixed, String recAllPic, String colorApplyAll, String readStat, String picType, String repairShadowStat, String repairMoire, String colorOriginal, String colorSoft, String colorHeighten, String colorLight, String colorGray, String colorBlwt, String textrecStat, String tablerecStat, String startPhotoType, String cropPicType, String signStat) {
        HashMap<String, String> params = StringUtils.mapOf("pic_num", picNum, "sub_mode", DensityUtils.getSubMode());
        params.put("exit_type", exitType);
        params.put("duration", duration);
        params.put("is_valid_file", isValidFile);
        params.put("recognize_stat", recognizeStat);
        params.put("trim_stat", trimStat);
        params.put("watermark_stat", watermarkStat);
        params.put("rotat_stat", rotateStat);
        params.put("rephoto_stat", rephotoStat);
        params.put("delete_stat", deleteStat);
        params.put("is_mixed", isMixed);
        params.put("rec_all_pic", recAllPic);
        params.put("color_apply_all", colorApplyAll);
        params.put("read_stat", readStat);
        params.put("pic_type", picType);
        params.put("repair_shadow_stat", repairShadowStat);
        params.put("repair_moire", repairMoire);
        params.put("color_original", colorOriginal);
        params.put("color_soft", colorSoft);
        params.put("color_heighten", colorHeighten);
        params.put("color_light", colorLight);
        params.put("color_gray", colorGray);
        params.put("color_blwt", colorBlwt);
        params.put("textrec_stat", textrecStat);
        params.put("tablerec_stat", tablerecStat);
        params.put("start_photo_type", startPhotoType);
        params.put("crop_pic_type", cropPicType);
        if (!TextUtils.isEmpty(signStat)) {
            params.put("sign_stat", signStat);
        }
        // Shares its event id with reportEditAll.
        return sendEvent("A553|8|1|14", params);
    }

    /**
     * Sends every value as given, with no emptiness checks, plus the current sub mode, under event
     * id A553|9|1|14.
     */
    public boolean reportFileAction(String fileId, String fileDir, String picNum, String duration, String exitType, String renameStat, String keepAddStat) {
        String subMode = DensityUtils.getSubMode();
        HashMap<String, String> params = StringUtils.mapOf("file_id", fileId, "file_dir", fileDir);
        params.put("sub_mode", subMode);
        params.put("duration", duration);
        params.put("pic_num", picNum);
        params.put("exit_type", exitType);
        params.put("rename_stat", renameStat);
        params.put("keep_add_stat", keepAddStat);
        return sendEvent("A553|9|1|14", params);
    }

    /**
     * Attaches the popupType field left by the last reportRenameAction or reportExposure call.
     */
    public boolean reportClick(String eventKey, String isRename, boolean isSubMode) {
        // Unlike reportFileOp, this does not set the last clicked button.
        HashMap<String, String> params = new HashMap<>();
        params.put("page_id", DensityUtils.getPageId());
        params.put("btn", eventKey);
        String fileOpId = FileOpUtils.fileOpId;
        if (!TextUtils.isEmpty(fileOpId)) {
            params.put("file_op_id", fileOpId);
        }
        if (isSubMode) {
            params.put("sub_mode", DensityUtils.getSubMode());
        }
        if (!TextUtils.isEmpty(popupType)) {
            params.put("popup_type", popupType);
        }
        if (!TextUtils.isEmpty(isRename)) {
            params.put("is_rename", isRename);
        }
        return sendEvent("A553|3|2|10", params);
    }


    /**
     * Like the three-argument reportClick but without sub_mode or is_rename. args are merged last
     * and override page_id, btn, file_op_id or popup_type.
     */
    public boolean reportClickWithExtras(String eventKey, HashMap<String, String> args) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page_id", DensityUtils.getPageId());
        params.put("btn", eventKey);
        String fileOpId = FileOpUtils.fileOpId;
        if (!TextUtils.isEmpty(fileOpId)) {
            params.put("file_op_id", fileOpId);
        }
        if (!TextUtils.isEmpty(popupType)) {
            params.put("popup_type", popupType);
        }
        if (args != null && args.size() > 0) {
            params.putAll(args);
        }
        return sendEvent("A553|3|2|10", params);
    }
    /**
     * Key order decides precedence: popup_type from the field, then sub_mode when isSubMode, then
     * args, which override both.
     */
    public boolean reportPopupEvent(String eventKey, boolean isSubMode, HashMap<String, String> args) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page_id", DensityUtils.getPageId());
        params.put("btn", eventKey);
        String fileOpId = FileOpUtils.fileOpId;
        if (!TextUtils.isEmpty(fileOpId)) {
            params.put("file_op_id", fileOpId);
        }
        if (!TextUtils.isEmpty(popupType)) {
            params.put("popup_type", popupType);
        }
        if (isSubMode) {
            String subMode = DensityUtils.getSubMode();
            params.put("sub_mode", subMode);
        }
        if (args != null && args.size() > 0) {
            params.putAll(args);
        }
        return sendEvent("A553|3|2|10", params);
    }

    /**
     * By position, popupType becomes reportRenameAction's btn, so it is sent as popup_type and
     * stored in the field. shareApp becomes rename_type, and the current sub mode, held in the
     * local pageId, becomes sub_mode.
     */
    public boolean reportRenamed(String popupType, String shareApp) {
        String pageId = DensityUtils.getSubMode();
        return reportRenameAction(DensityUtils.getPageId(), popupType, shareApp, pageId);
    }

    /**
     * Sends the current page with popupType, no rename_type, and sub_mode only when isSubMode.
     * Like reportRenamed, it overwrites the popupType field.
     */
    public boolean reportSubModeClick(String popupType, boolean isSubMode) {
        String eventKey = DensityUtils.getPageId();
        String path = "";
        if (isSubMode) {
            path = DensityUtils.getSubMode();
        }
        return reportRenameAction(eventKey, popupType, "", path);
    }


    /**
     * Same as reportRenameAction but merges args. It sets popupType itself and does not call
     * reportRenameAction.
     */
    public boolean reportExposure(String popupType, boolean isSubMode, HashMap<String, String> args) {
        String subMode = "";
        if (isSubMode) {
            subMode = DensityUtils.getSubMode();
        }
        // Assigned before any check, so an empty or null argument clears the field for later click
        // events.
        this.popupType = popupType;
        HashMap<String, String> params = new HashMap<>();
        String pageId = DensityUtils.getPageId();
        String fileOpId = FileOpUtils.fileOpId;
        if (!TextUtils.isEmpty(fileOpId)) {
            params.put("file_op_id", fileOpId);
        }
        // Skipped when empty, whereas the click builders put page_id unconditionally.
        if (!TextUtils.isEmpty(pageId)) {
            params.put("page_id", pageId);
        }
        if (!TextUtils.isEmpty(popupType)) {
            params.put("popup_type", popupType);
        }
        if (!TextUtils.isEmpty(subMode)) {
            params.put("sub_mode", subMode);
        }
        if (args != null && args.size() > 0) {
            params.putAll(args);
        }
        return sendEvent("A553|3|1|7", params);
    }

    /**
     * Order sets precedence. params are merged after page_id, btn, file_op_id, is_rename,
     * popup_type and sub_mode, so they can replace those. shot_mode, photo_num and file_format are
     * put afterwards and always win.
     */
    public boolean reportShareEvent(String eventKey, String isRename, String fileFormat, String photoNum, HashMap<String, String> params) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page_id", DensityUtils.getPageId());
        map.put("btn", eventKey);
        String fileOpId = FileOpUtils.fileOpId;
        if (!TextUtils.isEmpty(fileOpId)) {
            map.put("file_op_id", fileOpId);
        }
        if (!TextUtils.isEmpty(isRename)) {
            map.put("is_rename", isRename);
        }
        if (!TextUtils.isEmpty(popupType)) {
            map.put("popup_type", popupType);
        }
        // sub_mode is left out when eventKey is empty or starts with "dialog_share".
        if (!TextUtils.isEmpty(eventKey) && !eventKey.startsWith("dialog_share")) {
            String subMode = DensityUtils.getSubMode();
            map.put("sub_mode", subMode);
        }
        if (params != null && params.size() > 0) {
            map.putAll(params);
        }
        boolean photoMode = MmkvStore.instance.getBoolean("single_photo_select", true);
        // single_photo_select defaults to true, giving shot_mode "1"; a stored false gives "2".
        String shootType = photoMode ? "1" : "2";
        map.put("shot_mode", shootType);
        map.put("photo_num", photoNum);
        map.put("file_format", fileFormat);
        return sendEvent("A553|3|2|10", map);
    }

    /**
     * args must not be null. The combined map becomes reportPopupEvent's args, so it overrides
     * reportPopupEvent's own keys.
     */
    public boolean trackShare(String eventKey, boolean isSubMode, String fileFormat, String photoNum, HashMap<String, String> args) {
        HashMap<String, String> map = new HashMap<>();
        map.put("photo_num", photoNum);
        map.put("file_format", fileFormat);
        // A null args throws here. args are added after photo_num and file_format, so they replace
        // them.
        map.putAll(args);
        return reportPopupEvent(eventKey, isSubMode, map);
    }

    // Events are not reported while the app is still on its first entry.
    public final boolean sendEvent(String eventKey, HashMap<String, String> args) {
        if (this.firstEntry) {
            return false;
        }
        if (TextUtils.isEmpty(eventKey)) {
            return false;
        }
        // The caller's map itself is handed to the background task and gains the common keys
        // there, after this method has already returned true.
        final HashMap<String, String> params = args;
        ThreadUtils.execute(new ThreadUtils.Task<String>() {
            @Override
            public String doInBackground() {
                // Read on the background thread at send time, so file_id reflects the store at
                // that moment. It overrides any file_id the caller put.
                String fileId = MmkvStore.instance.getString("scan_file_id", "");
                if (!TextUtils.isEmpty(fileId)) {
                    params.put("file_id", fileId);
                }
                params.put("type", String.valueOf(type));
                params.put("uuid", UUID.randomUUID().toString());
                params.put("brand", Build.BRAND);
                // Falls back to a fresh channel lookup when the constructor got none.
                params.put("channel", TextUtils.isEmpty(channel) ? AppUtils.getChannelName() : channel);
                params.put("phone_id", PhoneIdManager.INSTANCE.getPhoneId());
                params.put("device_id", PhoneIdManager.cachedDeviceId);
                // The module id is read from a string resource, and the finished map goes to the
                // tracking library with the event id.
                Tracker.onTraceEvent(new TraceEvent(DensityUtils.getString(R.string.module_id), eventKey, params));
                return null;
            }

            @Override
            public void onSuccess(String result) {
            }

        });
        // true means queued, not delivered; the task's result is ignored.
        return true;
    }

    // legacy: the older document picture list's reports
    public boolean reportClickWithType(String eventKey, String popupType) {
        // Here popupType is only an argument for this one event; it does not change the popupType
        // field.
        return reportFileOp(eventKey, "", popupType, "", -1, "", "");
    }

    /**
     * file_num is sent even when fileNum is negative: 3 gives "3" and -1 gives "-1". file_type is
     * "doc".
     */
    public boolean reportDocPageShow(String pageId, int fileNum) {
        HashMap<String, String> params = new HashMap<>();
        params.put("file_type", "doc");
        params.put("file_num", String.valueOf(fileNum));
        return reportPageWithExtras(pageId, params);
    }

    /**
     * Same as reportDocPageShow with file_type "card".
     */
    public boolean reportCardPageShow(String pageId, int fileNum) {
        HashMap<String, String> params = new HashMap<>();
        params.put("file_type", "card");
        params.put("file_num", String.valueOf(fileNum));
        return reportPageWithExtras(pageId, params);
    }
    /**
     * Everything is put without emptiness checks; tabType and fileNum are sent as decimal strings.
     */
    public boolean trackImport(String eventKey, String fileTypes, int fileNum, int tabType, String source) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page_id", DensityUtils.getPageId());
        params.put("btn", eventKey);
        params.put("file_type", fileTypes);
        params.put("file_num", String.valueOf(fileNum));
        params.put("tab_type", String.valueOf(tabType));
        params.put("source", source);
        return sendEvent("A553|3|2|10", params);
    }
    // legacy: the older text recognition result page's summary on leaving
    public boolean trackRecognizeResult(String picCount, String resultType, String isCopy, String scanTime, String rerec,
                                        String copy, String check, String share, String translate, String retake,
                                        String sourceTag, String extra1, String extra2) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pic_num", picCount);
        params.put("result_type", resultType);
        params.put("is_copy", isCopy);
        params.put("scan_dur", scanTime);
        params.put("rerec", rerec);
        params.put("copy", copy);
        params.put("check", check);
        params.put("share", share);
        params.put("translate", translate);
        params.put("rephoto", retake);
        params.put("source", sourceTag);
        // Sent as a click with btn "recognize_result", so page_id, file_op_id and the stored popup
        // type are added as well.
        return reportClickWithExtras("recognize_result", params);
    }

    // colourA: the older colour adjust page's summary of its edits, reported on leaving it
    public boolean reportEditAll(String editNumber, String btnName, String cropChanged, String costTime, String fieldTotal,
                                 String cropSaveTotal, String colorTotal, String watermarkTotal, String rotateTotal,
                                 String photoTotal, String batchRecognize, String isCropEdited, String isCheckedRecognizeBatch,
                                 String isCheckedColorBatch, String pageStatus, String version, String stampRemove,
                                 String watermarkClear, String angleTotal, String colorMenuTotal, String recognizeTotal,
                                 String retakeTotal, String deletePicNum, String originPicNum, String picNumAfterEdit) {
        // Every value is put without emptiness checks, under the same event id as
        // reportEditResult.
        HashMap<String, String> params = StringUtils.mapOf("pic_num", editNumber, "sub_mode", DensityUtils.getSubMode());
        params.put("exit_type", btnName);
        params.put("crop_change", cropChanged);
        params.put("duration", costTime);
        params.put("field_edit", fieldTotal);
        params.put("crop_save", cropSaveTotal);
        params.put("color_change", colorTotal);
        params.put("watermark_change", watermarkTotal);
        params.put("rotate_change", rotateTotal);
        params.put("photo_num", photoTotal);
        params.put("batch_recognize", batchRecognize);
        params.put("crop_edited", isCropEdited);
        params.put("recognize_batch", isCheckedRecognizeBatch);
        params.put("color_batch", isCheckedColorBatch);
        params.put("page_status", pageStatus);
        params.put("version", version);
        params.put("stamp_remove", stampRemove);
        params.put("watermark_clear", watermarkClear);
        params.put("angle_change", angleTotal);
        params.put("color_menu_change", colorMenuTotal);
        params.put("recognize_change", recognizeTotal);
        params.put("retake_change", retakeTotal);
        params.put("delete_pic_num", deletePicNum);
        params.put("origin_pic_num", originPicNum);
        params.put("edit_pic_num", picNumAfterEdit);
        return sendEvent("A553|8|1|14", params);
    }
}
