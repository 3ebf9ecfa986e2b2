/*
 * Maps each listed name to a fixed int identifier for a string entry, held as static final fields
 * on a class that cannot be instantiated. Most fields are initialized in their declarations, which
 * makes them compile-time constants that the compiler copies into any class that reads them. The
 * other 26 are blank finals given their values by the static block at the end, so each read of one
 * goes through this class at run time and first triggers its initialization. Nothing here writes a
 * field after initialization, and no method reads or combines them, so the values act only as
 * opaque keys that callers pass along.
 */
package com.jalteza.scanner.photopick;

/**
 * Final, with a private constructor and only static fields, so it serves purely as a namespace of
 * int constants. The ids rise with the names sorted character by character, not with the order the
 * fields are declared in. The abc_ group comes first in the listing, yet four names that sort
 * ahead of it hold lower ids, so a field's position in the listing does not tell you its value.
 */
public final class R$string {
    /**
     * Starts a group of 27 abc_ names running from 2131755012 to 2131755038, one id per name in
     * sorted order. home_description gets 2131755012 and up_description gets 2131755013 because
     * 'h' sorts before 'u'. The group picks up directly after abandon_pic_tips (2131755011) and is
     * followed by accurately_extract_text_in_drawing (2131755039), which confirms the ids follow
     * name order and not declaration order.
     */
    public static final int abc_action_bar_home_description = 2131755012;
    public static final int abc_action_bar_up_description = 2131755013;
    public static final int abc_action_menu_overflow_description = 2131755014;
    public static final int abc_action_mode_done = 2131755015;
    public static final int abc_activity_chooser_view_see_all = 2131755016;
    public static final int abc_activitychooserview_choose_application = 2131755017;
    public static final int abc_capital_off = 2131755018;
    public static final int abc_capital_on = 2131755019;
    public static final int abc_menu_alt_shortcut_label = 2131755020;
    public static final int abc_menu_ctrl_shortcut_label = 2131755021;
    public static final int abc_menu_delete_shortcut_label = 2131755022;
    public static final int abc_menu_enter_shortcut_label = 2131755023;
    public static final int abc_menu_function_shortcut_label = 2131755024;
    public static final int abc_menu_meta_shortcut_label = 2131755025;
    public static final int abc_menu_shift_shortcut_label = 2131755026;
    public static final int abc_menu_space_shortcut_label = 2131755027;
    public static final int abc_menu_sym_shortcut_label = 2131755028;
    public static final int abc_prepend_shortcut_label = 2131755029;
    public static final int abc_search_hint = 2131755030;
    public static final int abc_searchview_description_clear = 2131755031;
    public static final int abc_searchview_description_query = 2131755032;
    public static final int abc_searchview_description_search = 2131755033;
    public static final int abc_searchview_description_submit = 2131755034;
    public static final int abc_searchview_description_voice = 2131755035;
    public static final int abc_shareactionprovider_share_with = 2131755036;
    public static final int abc_shareactionprovider_share_with_application = 2131755037;
    public static final int abc_toolbar_collapse_description = 2131755038;
    /**
     * Holds the lowest value in the class, 2131755008, although it is declared after the abc_
     * group. In character order 'a4' sorts before 'ab' because the digit '4' comes before the
     * letter 'b'. That puts a4_card_scan_tips and then a4_paper (2131755009) at the very start of
     * the id sequence.
     */
    public static final int a4_card_scan_tips = 2131755008;
    public static final int a4_paper = 2131755009;
    /**
     * abandon (2131755010) and abandon_pic_tips (2131755011) come before the abc_ group because
     * 'aba' sorts before 'abc'. abandon gets the lower id because, when one name is a prefix of
     * another, the shorter name sorts first. The same prefix rule explains pairs such as color and
     * color_black_white further on.
     */
    public static final int abandon = 2131755010;
    public static final int abandon_pic_tips = 2131755011;
    /**
     * Resumes the sequence at 2131755039, one past abc_toolbar_collapse_description (2131755038),
     * because 'acc' sorts after every name that starts with 'abc'. From here on, declaration order
     * and id order agree.
     */
    public static final int accurately_extract_text_in_drawing = 2131755039;
    public static final int add_photo = 2131755040;
    public static final int add_signature_guide = 2131755041;
    public static final int adjust_picture = 2131755042;
    public static final int adjust_tips = 2131755043;
    public static final int agree = 2131755044;
    public static final int all_office_transform_documents = 2131755045;
    public static final int all_pages = 2131755046;
    public static final int all_select = 2131755047;
    public static final int am_hello = 2131755048;
    public static final int androidx_camera_default_config_provider = 2131755049;
    public static final int app_function_introduction = 2131755050;
    /**
     * Blank final, so it has no initializer and the compiler requires the static block to assign
     * it exactly once. Its value there, 2131755051, fills the gap between
     * app_function_introduction (2131755050) and appbar_scrolling_view_behavior (2131755052).
     * Because it is not a constant expression, naming it as a switch case label does not compile,
     * whereas an inline field such as agree (2131755044) can be used that way.
     */
    public static final int app_name;
    /**
     * Sorts after app_name because the two names first differ at '_' versus 'b', and '_' comes
     * before lowercase letters in character order. That places it at 2131755052, one above
     * app_name's value assigned in the static block.
     */
    public static final int appbar_scrolling_view_behavior = 2131755052;
    public static final int apply_color_to_all_max_num = 2131755053;
    public static final int apply_to_all = 2131755054;
    public static final int auto_crop = 2131755055;
    public static final int auto_flashlight = 2131755056;
    public static final int back_again_exit_app = 2131755057;
    public static final int bank_card = 2131755058;
    public static final int bottom_sheet_behavior = 2131755059;
    /**
     * Blank final whose value, 2131755060, is assigned in the static block and sits between
     * bottom_sheet_behavior (2131755059) and camera_pixel_high (2131755061). When another class
     * reads this field, the JVM first runs this class's static initializer if it has not run yet.
     * Reading an inline constant such as camera_pixel_high does not trigger that, because the
     * value was already copied into the reading class when it was compiled.
     */
    public static final int camera_exception;
    public static final int camera_pixel_high = 2131755061;
    public static final int camera_request_failed = 2131755062;
    /**
     * Blank final assigned 2131755063 in the static block, between camera_request_failed
     * (2131755062) and cancel (2131755064). Blank finals are mixed with inline constants
     * throughout the listing, so callers cannot tell the two kinds apart by name. The difference
     * shows only in where a constant expression is required and in when this class gets
     * initialized.
     */
    public static final int camera_temp_file_error_easy_photos;
    /**
     * Inline constant. Any class that reads cancel holds its own compiled copy of 2131755064, so
     * changing this value here has no effect on those classes until they are recompiled. Blank
     * finals do not have this problem, since they are read from this class each time.
     */
    public static final int cancel = 2131755064;
    public static final int cancel_all_select = 2131755065;
    public static final int cancel_easy_photos = 2131755066;
    public static final int card_name_default = 2131755067;
    public static final int card_scan = 2131755068;
    public static final int card_scan_a4 = 2131755069;
    public static final int card_scan_bg_title_on_banner_single = 2131755070;
    public static final int card_type_crop_card = 2131755071;
    public static final int card_type_crop_household = 2131755072;
    public static final int card_type_crop_idcard = 2131755073;
    public static final int card_type_crop_road_worthiness = 2131755074;
    public static final int cards = 2131755075;
    public static final int certificate = 2131755076;
    public static final int change_net_tip_test = 2131755077;
    public static final int change_to_pdf = 2131755078;
    public static final int character_counter_content_description = 2131755079;
    public static final int character_counter_overflowed_content_description = 2131755080;
    public static final int character_counter_pattern = 2131755081;
    public static final int check_policy = 2131755082;
    public static final int chip_text = 2131755083;
    public static final int chs_language = 2131755084;
    public static final int classify_file = 2131755085;
    public static final int clear_record = 2131755086;
    public static final int clear_search_history = 2131755087;
    public static final int clear_text_end_icon_content_description = 2131755088;
    public static final int clear_watermark = 2131755089;
    public static final int click_to_change_photo_mode = 2131755090;
    public static final int clip_failed = 2131755091;
    public static final int clip_success = 2131755092;
    public static final int close_flashlight = 2131755093;
    public static final int coincident_edges_tips = 2131755094;
    public static final int color = 2131755095;
    /**
     * color and the six color_ names take 2131755095 to 2131755102 in sorted order. Each color_
     * name follows the bare color because a name that is a prefix of another sorts first. After
     * those, color_black_white, color_delete_last_one_dialog_msg and color_gray are ordered by
     * their next letters 'b', 'd' and 'g'.
     */
    public static final int color_black_white = 2131755096;
    public static final int color_delete_last_one_dialog_msg = 2131755097;
    public static final int color_gray = 2131755098;
    public static final int color_heighten = 2131755099;
    public static final int color_original = 2131755100;
    public static final int color_rise_light = 2131755101;
    public static final int color_soft = 2131755102;
    public static final int complete_share_files = 2131755103;
    public static final int config_encrypt = 2131755104;
    public static final int confirm_apply_color_to_all_tips_pics = 2131755105;
    public static final int confirm_test = 2131755106;
    public static final int conform = 2131755107;
    public static final int contacts_tips = 2131755108;
    public static final int continue_photo_enable = 2131755109;
    public static final int continue_to_add = 2131755110;
    public static final int copied = 2131755111;
    public static final int copied_all = 2131755112;
    public static final int copy = 2131755113;
    public static final int copy_not_empty = 2131755114;
    public static final int copy_translation = 2131755115;
    public static final int crop_confirm_dialog = 2131755116;
    public static final int current_page = 2131755117;
    public static final int daylight_hello = 2131755118;
    public static final int deep_night_hello = 2131755119;
    public static final int default_filedownloader_notification_content = 2131755120;
    public static final int default_filedownloader_notification_title = 2131755121;
    public static final int default_watermark_text = 2131755122;
    public static final int define_roundedimageview = 2131755123;
    public static final int delete = 2131755124;
    public static final int delete_text = 2131755125;
    public static final int dialog_btn_view = 2131755126;
    public static final int dialog_cancel = 2131755127;
    public static final int dialog_classify_confirm = 2131755128;
    public static final int dialog_content_ev_not_match_continue_do = 2131755129;
    public static final int dialog_continue = 2131755130;
    public static final int dialog_copy_message = 2131755131;
    public static final int dialog_import_message = 2131755132;
    public static final int dialog_move_fail_for_current_folder = 2131755133;
    public static final int dialog_move_message = 2131755134;
    public static final int dialog_my_file = 2131755135;
    public static final int dialog_privacy_policy_content = 2131755136;
    public static final int dialog_second_privacy_policy_content = 2131755137;
    public static final int dialog_sync_tip_content = 2131755138;
    /**
     * The name is used exactly as written. It sorts between dialog_sync_tip_content (2131755138)
     * and disable_change_mode_in_this_situation (2131755140) because 'dil' follows 'dia' and
     * precedes 'dis'. Correcting the spelling would move the name in sorted order and break every
     * caller that refers to it by this spelling.
     */
    public static final int diloag_enable_five_folder = 2131755139;
    public static final int disable_change_mode_in_this_situation = 2131755140;
    public static final int disagree = 2131755141;
    public static final int doc_scan = 2131755142;
    public static final int document_detection_close = 2131755143;
    public static final int document_detection_open = 2131755144;
    public static final int document_name = 2131755145;
    public static final int document_scan_bg_new_title = 2131755146;
    public static final int document_scanning = 2131755147;
    public static final int done_easy_photos = 2131755148;
    public static final int early_morning_hello = 2131755149;
    public static final int edit = 2131755150;
    public static final int edit_abandon_all_dialog_msg = 2131755151;
    public static final int edit_back_dialog_msg = 2131755152;
    public static final int edit_easy_photos = 2131755153;
    public static final int edit_retake = 2131755154;
    public static final int edit_rotate_left = 2131755155;
    public static final int empty_easy_photos = 2131755156;
    public static final int english_language = 2131755157;
    public static final int entry_contacts = 2131755158;
    public static final int error_icon_content_description = 2131755159;
    public static final int evaluate_dialog_content = 2131755160;
    public static final int evaluate_dialog_negative_btn = 2131755161;
    public static final int evaluate_dialog_neutral_btn = 2131755162;
    public static final int evaluate_dialog_positive_btn = 2131755163;
    public static final int evaluate_dialog_title = 2131755164;
    public static final int excel_file = 2131755165;
    public static final int excel_in_one_shot = 2131755166;
    public static final int excel_recognize = 2131755167;
    public static final int exit_app = 2131755168;
    public static final int export_file = 2131755169;
    public static final int export_not_empty = 2131755170;
    public static final int exposed_dropdown_menu_content_description = 2131755171;
    public static final int fab_transformation_scrim_behavior = 2131755172;
    public static final int fab_transformation_sheet_behavior = 2131755173;
    public static final int failed_shoot = 2131755174;
    public static final int failed_shoot_hint = 2131755175;
    /**
     * An inline constant at 2131755176. The related names hd_million_pixels, sd_million_pixels,
     * super_clear_pixels and pixels are blank finals set in the static block. Callers can treat
     * all of them as plain ints, but only this one can appear where Java requires a constant
     * expression, such as a case label or an annotation element.
     */
    public static final int fhd_million_pixels = 2131755176;
    public static final int file_action_edit_pictures = 2131755177;
    public static final int file_action_file_slim = 2131755178;
    public static final int file_action_image_to_ppt = 2131755179;
    public static final int file_action_more = 2131755180;
    public static final int file_action_move_or_copy = 2131755181;
    public static final int file_action_print = 2131755182;
    public static final int file_action_print_file = 2131755183;
    public static final int file_already_exist_in_folder = 2131755184;
    public static final int file_attr_path = 2131755185;
    public static final int file_complete = 2131755186;
    public static final int file_delete_finish = 2131755187;
    public static final int file_deleted_tip = 2131755188;
    public static final int file_does_not_exist = 2131755189;
    public static final int file_filter_tittle = 2131755190;
    public static final int file_filtered = 2131755191;
    public static final int file_fragment = 2131755192;
    public static final int file_home = 2131755193;
    public static final int file_list_group_file = 2131755194;
    public static final int file_list_group_folder = 2131755195;
    public static final int file_list_table_recognition_icon_tips = 2131755196;
    public static final int file_list_text_recognition_icon_tips = 2131755197;
    public static final int file_move_finish = 2131755198;
    public static final int file_name = 2131755199;
    public static final int file_name_already_exists = 2131755200;
    public static final int file_not_filtered = 2131755201;
    public static final int file_select_item = 2131755202;
    public static final int file_show_all = 2131755203;
    public static final int file_show_part = 2131755204;
    /**
     * The eight file_sort_ names take 2131755205 to 2131755212, and each _full name directly
     * follows its shorter base name. For example, file_sort_by_name_asc is 2131755205 and
     * file_sort_by_name_asc_full is 2131755206, because a prefix sorts before any longer name that
     * extends it.
     */
    public static final int file_sort_by_name_asc = 2131755205;
    public static final int file_sort_by_name_asc_full = 2131755206;
    public static final int file_sort_by_name_desc = 2131755207;
    public static final int file_sort_by_name_desc_full = 2131755208;
    public static final int file_sort_by_time_asc = 2131755209;
    public static final int file_sort_by_time_asc_full = 2131755210;
    public static final int file_sort_by_time_desc = 2131755211;
    public static final int file_sort_by_time_desc_full = 2131755212;
    public static final int file_sort_tittle = 2131755213;
    public static final int file_tips_delete_current_picture = 2131755214;
    public static final int file_tips_delete_file = 2131755215;
    public static final int file_tips_delete_picture = 2131755216;
    public static final int file_tips_empty_file_list = 2131755217;
    public static final int file_tips_empty_filter_result = 2131755218;
    public static final int file_tips_empty_folder = 2131755219;
    public static final int file_tips_empty_name = 2131755220;
    public static final int file_tips_empty_picture_list = 2131755221;
    public static final int file_tips_none_file = 2131755222;
    public static final int file_tips_print_multiple_error = 2131755223;
    public static final int file_tips_rename_multiple_error = 2131755224;
    public static final int finish = 2131755225;
    public static final int finish_picture_share = 2131755226;
    public static final int finish_save_to = 2131755227;
    public static final int finish_save_to_local = 2131755228;
    public static final int finish_share_for_pdf = 2131755229;
    public static final int finish_share_for_ppt = 2131755230;
    public static final int flashlight_close = 2131755231;
    public static final int flashlight_open = 2131755232;
    /**
     * Gets 2131755233, ahead of folder_card_manage (2131755234), because the names first differ at
     * '1' versus '_', and the digit sorts before the underscore. Names that differ only by a digit
     * or an underscore can therefore end up apart in the listing even though they look alike.
     */
    public static final int folder1_name_already_exists = 2131755233;
    public static final int folder_card_manage = 2131755234;
    public static final int folder_name_already_exists = 2131755235;
    public static final int folder_old_classify_1 = 2131755236;
    public static final int folder_old_classify_tips = 2131755237;
    public static final int folder_rename_dialog_title = 2131755238;
    public static final int folder_selected_num = 2131755239;
    public static final int folder_shoot_tips = 2131755240;
    public static final int folder_style_grid = 2131755241;
    public static final int folder_style_list = 2131755242;
    public static final int folder_transform = 2131755243;
    public static final int generate_electronic_version_of_certificate = 2131755244;
    public static final int generate_ppt = 2131755245;
    public static final int generating_ppt = 2131755246;
    public static final int generator_txt_fail = 2131755247;
    /**
     * Blank final assigned 2131755248 in the static block, between generator_txt_fail (2131755247)
     * and gridlines_close (2131755249). Like the other blank finals, it keeps its default of 0
     * only until the static block runs. No code outside this class can read that 0, because any
     * outside read waits for initialization to finish.
     */
    public static final int gif_easy_photos;
    public static final int gridlines_close = 2131755249;
    public static final int gridlines_open = 2131755250;
    public static final int have_a_look_as_well = 2131755251;
    /**
     * Blank final assigned 2131755252 in the static block, between have_a_look_as_well
     * (2131755251) and hide_bottom_view_on_scroll_behavior (2131755253). 'hd' sorts before 'hi'
     * because 'd' comes before 'i'.
     */
    public static final int hd_million_pixels;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755253;
    public static final int hint = 2131755254;
    public static final int home_card = 2131755255;
    public static final int home_fragment = 2131755256;
    public static final int i_know = 2131755257;
    public static final int icon_content_description = 2131755258;
    public static final int id_card = 2131755259;
    public static final int image_long_press_select_prompt = 2131755260;
    public static final int img = 2131755261;
    public static final int import_file_all = 2131755262;
    public static final int insufficient_memory_space = 2131755263;
    public static final int insufficient_memory_space_hint = 2131755264;
    public static final int is_loading = 2131755265;
    /**
     * Nine library_roundedimageview_ names take 2131755266 to 2131755274. Uppercase letters sort
     * before lowercase ones, which decides the order inside this group. author (2131755266) is
     * followed by authorWebsite (2131755267) through the prefix rule, and libraryDescription,
     * libraryName, libraryVersion and libraryWebsite follow one another by their capitals D, N, V
     * and W.
     */
    public static final int library_roundedimageview_author = 2131755266;
    public static final int library_roundedimageview_authorWebsite = 2131755267;
    public static final int library_roundedimageview_isOpenSource = 2131755268;
    public static final int library_roundedimageview_libraryDescription = 2131755269;
    public static final int library_roundedimageview_libraryName = 2131755270;
    public static final int library_roundedimageview_libraryVersion = 2131755271;
    public static final int library_roundedimageview_libraryWebsite = 2131755272;
    public static final int library_roundedimageview_licenseId = 2131755273;
    public static final int library_roundedimageview_repositoryLink = 2131755274;
    public static final int loading = 2131755275;
    /**
     * Blank final assigned 2131755276 in the static block, between loading (2131755275) and
     * lossless_removal_of_screen_ripple (2131755277). 'lon' sorts before 'los' because 'n' comes
     * before 's'.
     */
    public static final int long_images_not_supported;
    public static final int lossless_removal_of_screen_ripple = 2131755277;
    public static final int menu_card = 2131755278;
    public static final int menu_excel = 2131755279;
    public static final int menu_file = 2131755280;
    public static final int menu_text_recognition = 2131755281;
    public static final int menu_word = 2131755282;
    public static final int mid_hello = 2131755283;
    public static final int mobile_data_tip_content = 2131755284;
    public static final int mobile_data_tip_tittle = 2131755285;
    public static final int module_id = 2131755286;
    public static final int move_photo_to_adjust = 2131755287;
    public static final int move_text = 2131755288;
    /**
     * Blank final assigned 2131755289 in the static block, between move_text (2131755288) and
     * mtrl_badge_numberless_content_description (2131755290). The names mobile, module, move, msg
     * and mtrl are ordered by their second letters 'o', 'o', 'o', 's' and 't', and by their later
     * letters where those tie.
     */
    public static final int msg_no_camera_easy_photos;
    public static final int mtrl_badge_numberless_content_description = 2131755290;
    public static final int mtrl_chip_close_icon_content_description = 2131755291;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131755292;
    /**
     * Starts a group of 31 mtrl_picker_ names running from 2131755293 to 2131755323. Inside it,
     * a11y_next_month (2131755293) comes before a11y_prev_month (2131755294) and before
     * announce_current_selection (2131755295), because the digit '1' sorts before the letter 'n'.
     */
    public static final int mtrl_picker_a11y_next_month = 2131755293;
    public static final int mtrl_picker_a11y_prev_month = 2131755294;
    public static final int mtrl_picker_announce_current_selection = 2131755295;
    public static final int mtrl_picker_cancel = 2131755296;
    public static final int mtrl_picker_confirm = 2131755297;
    public static final int mtrl_picker_date_header_selected = 2131755298;
    public static final int mtrl_picker_date_header_title = 2131755299;
    public static final int mtrl_picker_date_header_unselected = 2131755300;
    public static final int mtrl_picker_day_of_week_column_header = 2131755301;
    public static final int mtrl_picker_invalid_format = 2131755302;
    public static final int mtrl_picker_invalid_format_example = 2131755303;
    public static final int mtrl_picker_invalid_format_use = 2131755304;
    public static final int mtrl_picker_invalid_range = 2131755305;
    public static final int mtrl_picker_navigate_to_year_description = 2131755306;
    public static final int mtrl_picker_out_of_range = 2131755307;
    public static final int mtrl_picker_range_header_only_end_selected = 2131755308;
    public static final int mtrl_picker_range_header_only_start_selected = 2131755309;
    public static final int mtrl_picker_range_header_selected = 2131755310;
    public static final int mtrl_picker_range_header_title = 2131755311;
    public static final int mtrl_picker_range_header_unselected = 2131755312;
    public static final int mtrl_picker_save = 2131755313;
    public static final int mtrl_picker_text_input_date_hint = 2131755314;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131755315;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131755316;
    public static final int mtrl_picker_text_input_day_abbr = 2131755317;
    public static final int mtrl_picker_text_input_month_abbr = 2131755318;
    public static final int mtrl_picker_text_input_year_abbr = 2131755319;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131755320;
    public static final int mtrl_picker_toggle_to_day_selection = 2131755321;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131755322;
    public static final int mtrl_picker_toggle_to_year_selection = 2131755323;
    public static final int multi_photo = 2131755324;
    public static final int name = 2131755325;
    public static final int nav_app_bar_navigate_up_description = 2131755326;
    public static final int nav_app_bar_open_drawer_description = 2131755327;
    public static final int net_disconnected = 2131755328;
    public static final int network_error = 2131755329;
    public static final int network_state_content = 2131755330;
    public static final int new_folder = 2131755331;
    public static final int next = 2131755332;
    public static final int next_month = 2131755333;
    public static final int night_hello = 2131755334;
    public static final int no_delete_folder = 2131755335;
    public static final int no_file = 2131755336;
    public static final int no_file_selected = 2131755337;
    public static final int no_intent_select = 2131755338;
    public static final int no_more_reminders = 2131755339;
    /**
     * Blank final assigned 2131755340 in the static block, between no_more_reminders (2131755339)
     * and no_picture_selected (2131755341). 'no_ph' sorts before 'no_pi' because 'h' comes before
     * 'i'.
     */
    public static final int no_photos_easy_photos;
    public static final int no_picture_selected = 2131755341;
    public static final int no_remind = 2131755342;
    public static final int no_support_print = 2131755343;
    public static final int no_table_notice = 2131755344;
    public static final int no_text_notice = 2131755345;
    public static final int not_cleaned_up = 2131755346;
    public static final int not_find_your_share_pic = 2131755347;
    public static final int one_photo = 2131755348;
    public static final int online_env = 2131755349;
    public static final int open_flashlight = 2131755350;
    public static final int open_ppt = 2131755351;
    public static final int original_easy_photos = 2131755352;
    public static final int other_card = 2131755353;
    public static final int password_toggle_content_description = 2131755354;
    public static final int path_password_eye = 2131755355;
    public static final int path_password_eye_mask_strike_through = 2131755356;
    public static final int path_password_eye_mask_visible = 2131755357;
    public static final int path_password_strike_through = 2131755358;
    public static final int pdf = 2131755359;
    public static final int pdf_file = 2131755360;
    public static final int pdf_file_share_one = 2131755361;
    public static final int pdf_save_dialog_msg = 2131755362;
    public static final int pdf_save_path = 2131755363;
    public static final int permission_cancel = 2131755364;
    public static final int permission_content_all = 2131755365;
    public static final int permission_go_open = 2131755366;
    public static final int permission_setting = 2131755367;
    /**
     * Together with the next two fields, this blank final takes three consecutive ids from the
     * static block: 2131755368, 2131755369 and 2131755370. They follow permission_setting
     * (2131755367) and come before person_all_user_agreement_title (2131755371). permission_title
     * comes before the two permissions_ names because '_' sorts before 's'.
     */
    public static final int permission_title;
    public static final int permissions_again_easy_photos;
    public static final int permissions_die_easy_photos;
    public static final int person_all_user_agreement_title = 2131755371;
    public static final int person_app_current_new_version = 2131755372;
    public static final int person_app_current_version = 2131755373;
    public static final int person_app_new_version = 2131755374;
    public static final int person_feedback_commit = 2131755375;
    public static final int person_feedback_edit_hint = 2131755376;
    public static final int person_feedback_loading = 2131755377;
    public static final int person_feedback_picture_tip = 2131755378;
    public static final int person_feedback_success = 2131755379;
    public static final int person_feedback_word_count = 2131755380;
    public static final int person_policy_agreement = 2131755381;
    public static final int person_user_feedback_title = 2131755382;
    public static final int person_user_permission = 2131755383;
    public static final int person_user_service_agreement = 2131755384;
    public static final int photo_and_recognize = 2131755385;
    public static final int photo_multi_apply = 2131755386;
    public static final int photo_permission_to_get_picture = 2131755387;
    public static final int photo_single_apply = 2131755388;
    public static final int photo_transfer_ppt_max_number_tips = 2131755389;
    public static final int photo_transfer_table_max_number_tips = 2131755390;
    public static final int photo_transfer_text_max_number_tips = 2131755391;
    public static final int photos_input_loading_num = 2131755392;
    public static final int picture_is_up_to_limit_2 = 2131755393;
    public static final int pigeonhole = 2131755394;
    /**
     * Blank final assigned 2131755395 in the static block, between pigeonhole (2131755394) and
     * please_choose_copy_text (2131755396). 'pi' sorts before 'pl' because 'i' comes before 'l'.
     */
    public static final int pixels;
    public static final int please_choose_copy_text = 2131755396;
    public static final int please_choose_export_text = 2131755397;
    public static final int please_choose_translate_text = 2131755398;
    public static final int please_fit_your_id_card = 2131755399;
    public static final int please_fit_your_id_card_personage = 2131755400;
    public static final int please_fit_your_id_card_protagonist = 2131755401;
    public static final int please_modify_file_name = 2131755402;
    public static final int pm_hello = 2131755403;
    public static final int policy_agreement = 2131755404;
    public static final int ppt_file_generating = 2131755405;
    public static final int ppt_file_generating_wait = 2131755406;
    public static final int ppt_generate_failed = 2131755407;
    public static final int ppt_generate_failed_keep_out = 2131755408;
    public static final int ppt_generate_first = 2131755409;
    public static final int ppt_generate_no_finish_keep_out = 2131755410;
    public static final int ppt_generate_preview = 2131755411;
    public static final int ppt_generate_preview_failed = 2131755412;
    public static final int ppt_preview_fail_dialog_retry = 2131755413;
    public static final int ppt_scan = 2131755414;
    public static final int ppt_share_and_save = 2131755415;
    public static final int ppt_share_and_save_to_target = 2131755416;
    public static final int ppt_share_more = 2131755417;
    public static final int ppt_toast_open_ppt_fail = 2131755418;
    public static final int precise_trimming_intelligent_correction = 2131755419;
    /**
     * Blank final assigned 2131755420 in the static block, between
     * precise_trimming_intelligent_correction (2131755419) and preview_failed_retry_tip_template
     * (2131755421). Within the preview_ names, 'c' sorts before 'f'.
     */
    public static final int preview_current_number_easy_photos;
    public static final int preview_failed_retry_tip_template = 2131755421;
    public static final int preview_ppt = 2131755422;
    public static final int previous_month = 2131755423;
    public static final int print_fail = 2131755424;
    public static final int proceed_clean_up = 2131755425;
    public static final int processing = 2131755426;
    public static final int pure_text = 2131755427;
    public static final int puzzle_easy_photos = 2131755428;
    public static final int quit_login = 2131755429;
    public static final int quit_shoot = 2131755430;
    public static final int rationale_ask = 2131755431;
    public static final int rationale_ask_again = 2131755432;
    public static final int recognition = 2131755433;
    public static final int recognition_adjust_tips = 2131755434;
    public static final int recognize = 2131755435;
    public static final int recognize_all = 2131755436;
    public static final int recognize_all_pics = 2131755437;
    public static final int recognize_fail_again = 2131755438;
    public static final int recognize_range = 2131755439;
    public static final int recognize_result = 2131755440;
    public static final int recognizing = 2131755441;
    public static final int recon_error_do_again = 2131755442;
    public static final int refresh = 2131755443;
    public static final int rename_content_length = 2131755444;
    public static final int rename_document = 2131755445;
    public static final int rename_text = 2131755446;
    public static final int repair = 2131755447;
    public static final int repair_icon_demoire = 2131755448;
    public static final int repair_icon_denone = 2131755449;
    public static final int repair_icon_deshadow = 2131755450;
    public static final int retake_err_msg = 2131755451;
    public static final int retake_select_first_page = 2131755452;
    public static final int retake_select_second_page = 2131755453;
    public static final int retry_all = 2131755454;
    public static final int save = 2131755455;
    public static final int save_album = 2131755456;
    public static final int save_bitmap_to_gallery_progress = 2131755457;
    public static final int save_notice_dialog_msg = 2131755458;
    public static final int save_or_share = 2131755459;
    public static final int save_picture = 2131755460;
    public static final int save_picture_to_phone = 2131755461;
    public static final int save_to_album = 2131755462;
    public static final int save_to_file = 2131755463;
    public static final int save_to_gallery_success = 2131755464;
    public static final int saving = 2131755465;
    public static final int scan_album_import = 2131755466;
    public static final int scan_file = 2131755467;
    public static final int scan_setting = 2131755468;
    public static final int scan_setting_default_card_color_filter = 2131755469;
    public static final int scan_setting_default_color_filter = 2131755470;
    public static final int scan_setting_default_doc = 2131755471;
    public static final int scan_setting_shoot_anim = 2131755472;
    public static final int scan_setting_shoot_flash = 2131755473;
    public static final int scan_thumbnail_next = 2131755474;
    /**
     * Blank final assigned 2131755475 in the static block. It sits between scan_thumbnail_next
     * (2131755474) and the inline sdk_name (2131755476), and it sorts first of the two because it
     * is a prefix of the longer name.
     */
    public static final int sd_million_pixels;
    public static final int sdk_name = 2131755476;
    public static final int search_empty_tips = 2131755477;
    public static final int search_hint = 2131755478;
    public static final int search_history = 2131755479;
    public static final int search_menu_title = 2131755480;
    public static final int search_no_result = 2131755481;
    public static final int search_on_hint = 2131755482;
    public static final int security_and_privacy = 2131755483;
    public static final int select_all = 2131755484;
    public static final int select_auto = 2131755485;
    public static final int select_card_model = 2131755486;
    public static final int select_character = 2131755487;
    public static final int select_puzzle_photos = 2131755488;
    public static final int selected_picture_numbers = 2131755489;
    /**
     * This is the first of five selector_ blank finals that are interleaved with the inline
     * selector_easy_photos (2131755491) and selector_preview_easy_photos (2131755495).
     * selector_action_done_easy_photos gets 2131755490, and the three selector_folder_ names get
     * 2131755492 to 2131755494. Editing one of them means changing its assignment in the static
     * block, not its declaration.
     */
    public static final int selector_action_done_easy_photos;
    public static final int selector_easy_photos = 2131755491;
    public static final int selector_folder_all_easy_photos;
    public static final int selector_folder_all_video_photo_easy_photos;
    public static final int selector_folder_video_easy_photos;
    public static final int selector_preview_easy_photos = 2131755495;
    public static final int selector_reach_max_image_hint_easy_photos;
    public static final int share = 2131755497;
    /**
     * Starts a group of 31 share_app_ names running from 2131755498 to 2131755528.
     * share_app_target_ and share_app_type_ are ordered by their sixth character, 'r' versus 'y',
     * so the eight target names come before the nine type names.
     */
    public static final int share_app_copy_success = 2131755498;
    public static final int share_app_dialog_sub_title = 2131755499;
    public static final int share_app_email_title = 2131755500;
    public static final int share_app_fuction_desc = 2131755501;
    public static final int share_app_image_desc = 2131755502;
    public static final int share_app_msg_not_install_qq = 2131755503;
    public static final int share_app_msg_not_install_wechat = 2131755504;
    public static final int share_app_msg_not_install_wechat_on_utils = 2131755505;
    public static final int share_app_msg_share_error = 2131755506;
    public static final int share_app_name = 2131755507;
    public static final int share_app_phone_qr_down_load = 2131755508;
    public static final int share_app_save_album_fail = 2131755509;
    public static final int share_app_save_album_success = 2131755510;
    public static final int share_app_share_content = 2131755511;
    public static final int share_app_target_album = 2131755512;
    public static final int share_app_target_email = 2131755513;
    public static final int share_app_target_friends = 2131755514;
    public static final int share_app_target_link = 2131755515;
    public static final int share_app_target_more = 2131755516;
    public static final int share_app_target_qq = 2131755517;
    public static final int share_app_target_sms = 2131755518;
    public static final int share_app_target_wechat = 2131755519;
    public static final int share_app_type_friend_change = 2131755520;
    public static final int share_app_type_friend_down_load = 2131755521;
    public static final int share_app_type_friend_qr_desc = 2131755522;
    public static final int share_app_type_friend_save_to_send = 2131755523;
    public static final int share_app_type_link_copyed = 2131755524;
    public static final int share_app_type_msg_to_more = 2131755525;
    public static final int share_app_type_msg_to_qq = 2131755526;
    public static final int share_app_type_msg_to_wechat = 2131755527;
    public static final int share_app_type_to_friend = 2131755528;
    public static final int share_fail_and_unknown_error = 2131755529;
    public static final int share_file_mode = 2131755530;
    public static final int share_form = 2131755531;
    public static final int share_more = 2131755532;
    public static final int share_on = 2131755533;
    public static final int share_save_on_road_no_click = 2131755534;
    public static final int share_start_on_road_no_click = 2131755535;
    public static final int share_to = 2131755536;
    public static final int share_translation = 2131755537;
    public static final int show_sign_border = 2131755538;
    public static final int side_control_name = 2131755539;
    public static final int sign_add = 2131755540;
    public static final int sign_scan_from_album = 2131755541;
    public static final int sign_scan_hand_write = 2131755542;
    public static final int signature = 2131755543;
    public static final int signature_deleted = 2131755544;
    public static final int signature_style = 2131755545;
    public static final int special_char = 2131755546;
    /**
     * Nine srl_ names take 2131755547 to 2131755555. srl_component_falsify and srl_content_empty
     * come before the seven srl_footer_ names because 'c' sorts before 'f'.
     */
    public static final int srl_component_falsify = 2131755547;
    public static final int srl_content_empty = 2131755548;
    public static final int srl_footer_failed = 2131755549;
    public static final int srl_footer_finish = 2131755550;
    public static final int srl_footer_loading = 2131755551;
    public static final int srl_footer_nothing = 2131755552;
    public static final int srl_footer_pulling = 2131755553;
    public static final int srl_footer_refreshing = 2131755554;
    public static final int srl_footer_release = 2131755555;
    public static final int status_bar_notification_info_overflow = 2131755556;
    public static final int study = 2131755557;
    public static final int study_data = 2131755558;
    /**
     * Blank final assigned 2131755559 in the static block, between study_data (2131755558) and
     * support_max_picture_on_text_recognize (2131755560). 'sup' sorts after 'stu' because 'u'
     * comes after 't'.
     */
    public static final int super_clear_pixels;
    public static final int support_max_picture_on_text_recognize = 2131755560;
    public static final int sure = 2131755561;
    public static final int switch_excel = 2131755562;
    public static final int switch_single_dialog_msg = 2131755563;
    public static final int switch_word = 2131755564;
    public static final int switch_word_btn = 2131755565;
    public static final int sync_error_tip = 2131755566;
    public static final int sync_no_net_tip = 2131755567;
    public static final int table_recognition = 2131755568;
    public static final int table_recognize = 2131755569;
    public static final int take_pic_close_tips = 2131755570;
    public static final int take_recognize = 2131755571;
    public static final int template_easy_photos = 2131755572;
    public static final int test_env = 2131755573;
    public static final int text_extraction = 2131755574;
    public static final int text_recognition = 2131755575;
    public static final int text_scan_bg_title_on_banner_single = 2131755576;
    /**
     * Of the four text_sticker_ names, three are blank finals assigned in the static block: date
     * at 2131755577, hint at 2131755579 and hint_name at 2131755580. The inline
     * text_sticker_easy_photos (2131755578) sits between them. Only that inline one can serve as a
     * constant expression.
     */
    public static final int text_sticker_date_easy_photos;
    public static final int text_sticker_easy_photos = 2131755578;
    public static final int text_sticker_hint_easy_photos;
    public static final int text_sticker_hint_name_easy_photos;
    public static final int this_photo_no_text = 2131755581;
    public static final int this_pic_is_not_exist = 2131755582;
    public static final int time_to_close = 2131755583;
    public static final int tips_back_and_will_lose_pics = 2131755584;
    public static final int tips_back_will_clear_content = 2131755585;
    public static final int tips_close_and_will_lose_pics = 2131755586;
    public static final int tips_confirm_delete_folder_and_its_files = 2131755587;
    public static final int tips_delete_signature = 2131755588;
    public static final int tips_demoire_failed = 2131755589;
    public static final int tips_deshadow_failed = 2131755590;
    public static final int tips_retake_will_delete_cur_pics = 2131755591;
    public static final int tips_rollback_repair_failed = 2131755592;
    public static final int tips_signature_lose = 2131755593;
    public static final int title_settings_dialog = 2131755594;
    public static final int toast_create_excel_fail = 2131755595;
    public static final int toast_create_pdf_fail = 2131755596;
    public static final int toast_create_ppt_fail = 2131755597;
    public static final int toast_create_word_fail = 2131755598;
    public static final int translate = 2131755599;
    public static final int translate_fail = 2131755600;
    public static final int translate_not_empty = 2131755601;
    public static final int translate_result = 2131755602;
    public static final int translating = 2131755603;
    public static final int txt_file = 2131755604;
    public static final int txt_name = 2131755605;
    public static final int type = 2131755606;
    public static final int user_dervice_agreement = 2131755607;
    public static final int user_feedback = 2131755608;
    public static final int user_privacy_guide = 2131755609;
    public static final int user_service_guide = 2131755610;
    public static final int value_two = 2131755611;
    /**
     * Blank final assigned 2131755612 in the static block. It opens a group of 34 vcode_page_
     * names running from 2131755612 to 2131755645, in which vcode_page_recpro is the only other
     * blank final. vcode_page_fcan_fview_edit (2131755620) comes after the farch names because
     * 'fc' sorts after 'fa'.
     */
    public static final int vcode_page_easy_crop;
    public static final int vcode_page_farch = 2131755613;
    public static final int vcode_page_farch_fd = 2131755614;
    public static final int vcode_page_farch_fimp = 2131755615;
    public static final int vcode_page_farch_fview = 2131755616;
    public static final int vcode_page_farch_fview_pic = 2131755617;
    public static final int vcode_page_farch_fview_tablerec = 2131755618;
    public static final int vcode_page_farch_fview_textrec = 2131755619;
    public static final int vcode_page_fcan_fview_edit = 2131755620;
    public static final int vcode_page_file_manage = 2131755621;
    public static final int vcode_page_file_manage_detail = 2131755622;
    public static final int vcode_page_fscan = 2131755623;
    public static final int vcode_page_fscan_fview = 2131755624;
    public static final int vcode_page_fscan_fview_pic = 2131755625;
    public static final int vcode_page_fscan_fview_tablerec = 2131755626;
    public static final int vcode_page_fscan_fview_textrec = 2131755627;
    public static final int vcode_page_hp = 2131755628;
    public static final int vcode_page_login = 2131755629;
    public static final int vcode_page_login_phnum = 2131755630;
    public static final int vcode_page_me = 2131755631;
    public static final int vcode_page_pic = 2131755632;
    public static final int vcode_page_pic_chopic = 2131755633;
    public static final int vcode_page_prepro = 2131755634;
    public static final int vcode_page_recpro;
    public static final int vcode_page_recpro_tablerec = 2131755636;
    public static final int vcode_page_recpro_textrec = 2131755637;
    public static final int vcode_page_scanres = 2131755638;
    public static final int vcode_page_scanres_pic = 2131755639;
    public static final int vcode_page_scanres_tablerec = 2131755640;
    public static final int vcode_page_scanres_textrec = 2131755641;
    public static final int vcode_page_set = 2131755642;
    public static final int vcode_page_sfinish = 2131755643;
    public static final int vcode_page_share = 2131755644;
    public static final int vcode_page_view_ppt = 2131755645;
    /**
     * Blank final assigned 2131755646 in the static block, between vcode_page_view_ppt
     * (2131755645) and view_file (2131755647). 'vid' sorts before 'vie' because 'd' comes before
     * 'e'.
     */
    public static final int video_selection_easy_photos;
    public static final int view_file = 2131755647;
    /**
     * Starts a group of 67 names sharing this prefix, running from 2131755648 to 2131755714. Plain
     * ASCII order applies inside it: the agree name comes before apk_deleted_before_install, and
     * the _os11 variants follow their base names through the prefix rule.
     */
    public static final int vivo_upgrade_agree = 2131755648;
    public static final int vivo_upgrade_apk_deleted_before_install = 2131755649;
    public static final int vivo_upgrade_apk_deleted_before_install_os11 = 2131755650;
    public static final int vivo_upgrade_app_down_complete = 2131755651;
    public static final int vivo_upgrade_app_down_complete_os11 = 2131755652;
    public static final int vivo_upgrade_app_down_lastest_package = 2131755653;
    public static final int vivo_upgrade_app_local_new_version = 2131755654;
    public static final int vivo_upgrade_app_new_version = 2131755655;
    public static final int vivo_upgrade_cancel = 2131755656;
    public static final int vivo_upgrade_cancel_download = 2131755657;
    public static final int vivo_upgrade_click_install = 2131755658;
    public static final int vivo_upgrade_doenloadcomplate_exitandinstall = 2131755659;
    /**
     * The double underscore is part of the name. After the shared prefix up to download_, this
     * name continues with '_' and download_background continues with 'b'. Because '_' sorts before
     * lowercase letters, this name gets 2131755660 and download_background gets 2131755661.
     */
    public static final int vivo_upgrade_download__disk_not_enough = 2131755660;
    public static final int vivo_upgrade_download_background = 2131755661;
    public static final int vivo_upgrade_download_file_check_error = 2131755662;
    public static final int vivo_upgrade_download_file_check_error_message = 2131755663;
    public static final int vivo_upgrade_download_file_error_disk_not_enough = 2131755664;
    public static final int vivo_upgrade_download_file_error_impossible = 2131755665;
    public static final int vivo_upgrade_download_file_exception_text = 2131755666;
    public static final int vivo_upgrade_download_install = 2131755667;
    public static final int vivo_upgrade_download_notification_check_failed_text = 2131755668;
    public static final int vivo_upgrade_download_notification_download_failed_os11 = 2131755669;
    public static final int vivo_upgrade_download_notification_download_failed_text = 2131755670;
    public static final int vivo_upgrade_download_notification_sdcard_failed_text = 2131755671;
    public static final int vivo_upgrade_exit_app = 2131755672;
    public static final int vivo_upgrade_ignore_version = 2131755673;
    public static final int vivo_upgrade_install_app = 2131755674;
    public static final int vivo_upgrade_install_later = 2131755675;
    public static final int vivo_upgrade_install_now = 2131755676;
    public static final int vivo_upgrade_installcomplate_exitapp = 2131755677;
    public static final int vivo_upgrade_is_updating = 2131755678;
    public static final int vivo_upgrade_msg_latest_version = 2131755679;
    public static final int vivo_upgrade_msg_latest_version_os11 = 2131755680;
    public static final int vivo_upgrade_network_error = 2131755681;
    public static final int vivo_upgrade_network_unconnected = 2131755682;
    public static final int vivo_upgrade_new_features = 2131755683;
    public static final int vivo_upgrade_next_time = 2131755684;
    public static final int vivo_upgrade_no_notice_in_seven = 2131755685;
    public static final int vivo_upgrade_not_agree = 2131755686;
    public static final int vivo_upgrade_notification_channel_category = 2131755687;
    public static final int vivo_upgrade_notification_channel_name = 2131755688;
    public static final int vivo_upgrade_ok = 2131755689;
    public static final int vivo_upgrade_package_force_update = 2131755690;
    public static final int vivo_upgrade_package_update = 2131755691;
    public static final int vivo_upgrade_patch_failed = 2131755692;
    public static final int vivo_upgrade_query_failed = 2131755693;
    public static final int vivo_upgrade_query_failed_os11 = 2131755694;
    public static final int vivo_upgrade_query_protected = 2131755695;
    public static final int vivo_upgrade_redownload = 2131755696;
    public static final int vivo_upgrade_retry_download = 2131755697;
    public static final int vivo_upgrade_server_exception = 2131755698;
    public static final int vivo_upgrade_system_cancel = 2131755699;
    public static final int vivo_upgrade_system_install = 2131755700;
    public static final int vivo_upgrade_system_new_version = 2131755701;
    public static final int vivo_upgrade_traffic_upgrade_guide = 2131755702;
    public static final int vivo_upgrade_update_dialog_version_size = 2131755703;
    public static final int vivo_upgrade_update_dialog_version_text = 2131755704;
    public static final int vivo_upgrade_update_ignore = 2131755705;
    public static final int vivo_upgrade_update_now = 2131755706;
    public static final int vivo_upgrade_upgrade_info = 2131755707;
    public static final int vivo_upgrade_v_fun_card_url = 2131755708;
    public static final int vivo_upgrade_v_fun_download = 2131755709;
    public static final int vivo_upgrade_wlanguide_desc = 2131755710;
    public static final int vivo_upgrade_wlanguide_no_notice = 2131755711;
    public static final int vivo_upgrade_wlanguide_open = 2131755712;
    public static final int vivo_upgrade_wlanguide_openappstore_failed = 2131755713;
    public static final int vivo_upgrade_wlanguide_openwlan_failed = 2131755714;
    public static final int warm_prompt = 2131755715;
    public static final int watermark = 2131755716;
    public static final int watermark_dialog_message = 2131755717;
    public static final int watermark_dialog_title = 2131755718;
    public static final int word = 2131755719;
    public static final int word_file = 2131755720;
    public static final int work = 2131755721;
    public static final int working_data = 2131755722;
    /**
     * zero_percent (2131755723) and zero_zero (2131755724) end the sequence. Counting from
     * a4_card_scan_tips at 2131755008 up to 2131755724 gives 717 values, which matches the 717
     * fields declared in this class.
     */
    public static final int zero_percent = 2131755723;
    public static final int zero_zero = 2131755724;

    // Assigned here rather than inline so these ids are not compile-time constants.
    static {
        // Each blank final declared above must be assigned exactly once in this block. Leaving one
        // out, or assigning one twice, is a compile error. Moving a value into its declaration
        // would make that field an inlined constant again.
        app_name = 2131755051;
        camera_exception = 2131755060;
        camera_temp_file_error_easy_photos = 2131755063;
        gif_easy_photos = 2131755248;
        hd_million_pixels = 2131755252;
        long_images_not_supported = 2131755276;
        msg_no_camera_easy_photos = 2131755289;
        no_photos_easy_photos = 2131755340;
        // The block only stores literals and refers to no other class, so running it cannot start
        // another class's initialization and cannot recurse back into this one. The assignments
        // run in the order they are written, and all of them finish before any outside reader sees
        // a value.
        permission_title = 2131755368;
        permissions_again_easy_photos = 2131755369;
        permissions_die_easy_photos = 2131755370;
        pixels = 2131755395;
        preview_current_number_easy_photos = 2131755420;
        // Ids assigned here are spread across the whole range rather than grouped together. For
        // example, sd_million_pixels (2131755475) lies between two inline constants, so the value
        // given here has to be the one that fits the name's sorted position.
        sd_million_pixels = 2131755475;
        selector_action_done_easy_photos = 2131755490;
        selector_folder_all_easy_photos = 2131755492;
        selector_folder_all_video_photo_easy_photos = 2131755493;
        selector_folder_video_easy_photos = 2131755494;
        selector_reach_max_image_hint_easy_photos = 2131755496;
        super_clear_pixels = 2131755559;
        text_sticker_date_easy_photos = 2131755577;
        text_sticker_hint_easy_photos = 2131755579;
        text_sticker_hint_name_easy_photos = 2131755580;
        // vcode_page_easy_crop (2131755612) and vcode_page_recpro (2131755635) are both inside the
        // vcode_page_ group and fill the slots next to vcode_page_farch (2131755613) and
        // vcode_page_recpro_tablerec (2131755636). Both precede their neighbours through the
        // sorting and prefix rules.
        vcode_page_easy_crop = 2131755612;
        vcode_page_recpro = 2131755635;
        video_selection_easy_photos = 2131755646;
    }

    /**
     * Private and empty, so no code outside this class can create an instance. Since all the
     * fields are static, an instance would hold no state of its own.
     */
    private R$string() {
    }
}
