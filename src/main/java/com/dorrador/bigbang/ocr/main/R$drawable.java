/*
 * Holds compile-time int constants that name drawable resources, one public static final field per
 * drawable, with a private constructor so the class works only as a namespace. Callers read a
 * field and pass its value wherever the Android framework expects a drawable resource id. Nothing
 * here loads, caches or changes state. Down the list the values rise in the same order as the
 * names sort, so no two fields share a value. The step between neighbours varies rather than being
 * fixed at one.
 */
package com.dorrador.bigbang.ocr.main;

/**
 * Declared final and holding only static members, so it is never subclassed and no code depends on
 * an instance. Each field is a static final int set from a literal, so Java treats it as a
 * compile-time constant and copies its value into any class that reads it. Editing a number here
 * changes nothing for already-compiled callers until they are rebuilt. Because the values are
 * distinct constants, they may also serve as case labels in a switch statement.
 */
public final class R$drawable {
    /**
     * Lowest value in the class is 2131230758, and the highest, on the last field, is 2131231452.
     * That span covers 2131231452 - 2131230758 + 1 = 695 possible values, yet only 402 fields are
     * declared. The set is therefore sparse, and a field's id cannot be found by counting
     * positions from this first one.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230758;
    public static final int abc_action_bar_item_background_material = 2131230759;
    public static final int abc_btn_borderless_material = 2131230760;
    public static final int abc_btn_check_material = 2131230761;
    public static final int abc_btn_check_material_anim = 2131230762;
    /**
     * The name suffixes 000 and 015 do not track the values. This field and the next differ by 15
     * in the suffix but by exactly 1 in value (2131230763 and 2131230764). Building an id from a
     * suffix number would land on the wrong drawable, or on a value no field holds.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230763;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230764;
    public static final int abc_btn_colored_material = 2131230765;
    public static final int abc_btn_default_mtrl_shape = 2131230766;
    public static final int abc_btn_radio_material = 2131230767;
    public static final int abc_btn_radio_material_anim = 2131230768;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230769;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230770;
    /**
     * The same holds for five-digit suffixes: 00001 and 00012 sit on 2131230771 and 2131230772.
     * Treat each field as an opaque handle and reference it by name.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230771;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230772;
    public static final int abc_cab_background_internal_bg = 2131230773;
    public static final int abc_cab_background_top_material = 2131230774;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230775;
    public static final int abc_control_background_material = 2131230776;
    public static final int abc_dialog_material_background = 2131230777;
    public static final int abc_edit_text_material = 2131230778;
    public static final int abc_ic_ab_back_material = 2131230779;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230780;
    public static final int abc_ic_clear_material = 2131230781;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230782;
    public static final int abc_ic_go_search_api_material = 2131230783;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230784;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230785;
    public static final int abc_ic_menu_overflow_material = 2131230786;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230787;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230788;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230789;
    public static final int abc_ic_search_api_material = 2131230790;
    public static final int abc_ic_star_black_16dp = 2131230791;
    public static final int abc_ic_star_black_36dp = 2131230792;
    public static final int abc_ic_star_black_48dp = 2131230793;
    public static final int abc_ic_star_half_black_16dp = 2131230794;
    public static final int abc_ic_star_half_black_36dp = 2131230795;
    public static final int abc_ic_star_half_black_48dp = 2131230796;
    public static final int abc_ic_voice_search_api_material = 2131230797;
    public static final int abc_item_background_holo_dark = 2131230798;
    public static final int abc_item_background_holo_light = 2131230799;
    public static final int abc_list_divider_material = 2131230800;
    public static final int abc_list_divider_mtrl_alpha = 2131230801;
    public static final int abc_list_focused_holo = 2131230802;
    public static final int abc_list_longpressed_holo = 2131230803;
    public static final int abc_list_pressed_holo_dark = 2131230804;
    public static final int abc_list_pressed_holo_light = 2131230805;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230806;
    public static final int abc_list_selector_background_transition_holo_light = 2131230807;
    public static final int abc_list_selector_disabled_holo_dark = 2131230808;
    public static final int abc_list_selector_disabled_holo_light = 2131230809;
    public static final int abc_list_selector_holo_dark = 2131230810;
    public static final int abc_list_selector_holo_light = 2131230811;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230812;
    public static final int abc_popup_background_mtrl_mult = 2131230813;
    public static final int abc_ratingbar_indicator_material = 2131230814;
    public static final int abc_ratingbar_material = 2131230815;
    public static final int abc_ratingbar_small_material = 2131230816;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230817;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230818;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230819;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230820;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230821;
    public static final int abc_seekbar_thumb_material = 2131230822;
    public static final int abc_seekbar_tick_mark_material = 2131230823;
    public static final int abc_seekbar_track_material = 2131230824;
    public static final int abc_spinner_mtrl_am_alpha = 2131230825;
    public static final int abc_spinner_textfield_background_material = 2131230826;
    public static final int abc_switch_thumb_material = 2131230827;
    public static final int abc_switch_track_mtrl_alpha = 2131230828;
    public static final int abc_tab_indicator_material = 2131230829;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230830;
    public static final int abc_text_cursor_material = 2131230831;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230832;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230833;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230834;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230835;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230836;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230837;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230838;
    public static final int abc_textfield_default_mtrl_alpha = 2131230839;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230840;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230841;
    public static final int abc_textfield_search_material = 2131230842;
    public static final int abc_vector_test = 2131230843;
    /**
     * The prefix changes here, but the numbering simply continues from 2131230843 on the previous
     * field to 2131230844. A new prefix does not start a new numeric range.
     */
    public static final int ai_home_photo = 2131230844;
    public static final int avd_hide_password = 2131230845;
    public static final int avd_show_password = 2131230846;
    /**
     * The value jumps from 2131230846 on the previous field to 2131230850, a step of 4 rather than
     * 1. Stepping an int upward from one field to reach the next would pass through values that no
     * field in this class holds.
     */
    public static final int bg_bottom_bar = 2131230850;
    public static final int bg_button_negative = 2131230854;
    public static final int bg_button_positive = 2131230855;
    public static final int bg_camera_pixel_select_popup = 2131230856;
    /**
     * Another uneven step: 2131230856 to 2131230862 is 6. The values keep only their relative
     * order with the names, and the distance between two neighbours says nothing about the
     * drawables themselves.
     */
    public static final int bg_common_button_affirm = 2131230862;
    public static final int bg_common_button_gray = 2131230863;
    public static final int bg_common_dialog = 2131230864;
    public static final int bg_edit_bottom_bar_finish = 2131230866;
    public static final int bg_edit_text = 2131230867;
    public static final int bg_home_banner_item = 2131230878;
    public static final int bg_home_main_item = 2131230879;
    public static final int bg_list_folder_icon_bg = 2131230885;
    public static final int bg_loading_black = 2131230886;
    public static final int bg_loading_progress_whit = 2131230887;
    public static final int bg_main_folder_file_title = 2131230889;
    public static final int bg_old_classify_tips_folded = 2131230892;
    public static final int bg_old_classify_tips_unfold = 2131230893;
    public static final int bg_search_default = 2131230897;
    public static final int bg_selected_text = 2131230905;
    /**
     * Step of 12 from the previous field (2131230905 to 2131230917). Because the values stay
     * strictly increasing despite such gaps, a sorted array of these ids can be binary-searched,
     * and a map from id back to field name has no collisions.
     */
    public static final int bg_switch_is_selected = 2131230917;
    public static final int bg_switch_shoot_mode = 2131230918;
    public static final int bg_water_mark = 2131230928;
    public static final int bg_water_mark_round = 2131230929;
    public static final int black_dot = 2131230932;
    /**
     * Four checkbox drawables run without a gap, 2131230935 to 2131230938. Static and animated
     * entries interleave because the order follows the names, not any sequence of states.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230935;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230936;
    public static final int btn_checkbox_unchecked_mtrl = 2131230937;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230938;
    public static final int btn_enable_shape = 2131230939;
    public static final int btn_radio_off_mtrl = 2131230940;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230941;
    public static final int btn_radio_on_mtrl = 2131230942;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230943;
    public static final int btn_state_selector = 2131230944;
    public static final int btn_unenable_shape = 2131230945;
    public static final int circle_progress_bar = 2131230951;
    public static final int close_to_cancle = 2131230952;
    public static final int custom_progress = 2131230961;
    public static final int custom_toast_bg = 2131230962;
    public static final int design_bottom_navigation_item_background = 2131230963;
    public static final int design_fab_background = 2131230964;
    public static final int design_ic_visibility = 2131230965;
    public static final int design_ic_visibility_off = 2131230966;
    public static final int design_password_eye = 2131230967;
    public static final int design_snackbar_background = 2131230968;
    public static final int dialog_share_app_place_holder_shape = 2131230969;
    public static final int dialog_share_app_share_target_shape = 2131230970;
    public static final int dialog_share_app_top_view_shape = 2131230971;
    public static final int dialog_share_friend_place_holder_shape = 2131230972;
    public static final int dialog_share_type_msg_link_shape = 2131230973;
    public static final int dialog_share_type_msg_shape = 2131230974;
    public static final int dialog_tip_shape = 2131230975;
    public static final int file_name_level_bg = 2131230978;
    public static final int folder_edit_dialog_cancel = 2131230980;
    public static final int folder_edit_dialog_comfirm = 2131230981;
    public static final int home_banner = 2131230986;
    public static final int home_take_photo = 2131230989;
    public static final int ic_account = 2131230992;
    public static final int ic_back_to_top = 2131230999;
    public static final int ic_calendar_black_24dp = 2131231003;
    public static final int ic_card_scant = 2131231005;
    public static final int ic_chevron_left = 2131231006;
    public static final int ic_chevron_right = 2131231007;
    public static final int ic_clear_black_24dp = 2131231008;
    public static final int ic_color_checked = 2131231011;
    public static final int ic_color_disabled = 2131231012;
    public static final int ic_color_not_checked = 2131231015;
    public static final int ic_doc_scan_home = 2131231022;
    public static final int ic_doc_scan_home_unfold = 2131231023;
    public static final int ic_edit_black_24dp = 2131231025;
    public static final int ic_empty_filtered = 2131231028;
    public static final int ic_file_choice_tab = 2131231032;
    public static final int ic_file_gird_color_not_checked = 2131231034;
    public static final int ic_file_list_color_not_checked = 2131231035;
    public static final int ic_file_rename = 2131231039;
    public static final int ic_file_rename_share = 2131231040;
    /**
     * ic_filter_0 and ic_filter_1 happen to be adjacent (2131231043 and 2131231044). Choosing
     * between them by adding 0 or 1 to the first id relies on an adjacency that nothing in this
     * class enforces. An explicit choice between the two fields keeps working if the values are
     * reassigned.
     */
    public static final int ic_filter_0 = 2131231043;
    public static final int ic_filter_1 = 2131231044;
    public static final int ic_fingerprint = 2131231045;
    public static final int ic_flymode = 2131231050;
    public static final int ic_home_page_fm_card = 2131231061;
    public static final int ic_home_page_fm_doc = 2131231062;
    public static final int ic_home_page_fm_text = 2131231063;
    public static final int ic_import_new = 2131231068;
    public static final int ic_keyboard_arrow_left_black_24dp = 2131231069;
    public static final int ic_keyboard_arrow_right_black_24dp = 2131231070;
    public static final int ic_launcher_background = 2131231071;
    public static final int ic_menu = 2131231076;
    public static final int ic_menu_arrow_down_black_24dp = 2131231077;
    public static final int ic_menu_arrow_up_black_24dp = 2131231078;
    public static final int ic_more_scan_complete = 2131231079;
    public static final int ic_mtrl_checked_circle = 2131231080;
    public static final int ic_mtrl_chip_checked_black = 2131231081;
    public static final int ic_mtrl_chip_checked_circle = 2131231082;
    public static final int ic_mtrl_chip_close_circle = 2131231083;
    public static final int ic_nav_menu_check_apk = 2131231085;
    public static final int ic_nav_menu_scan_setting = 2131231086;
    public static final int ic_nav_menu_user_agreement = 2131231087;
    public static final int ic_nav_menu_user_feedback = 2131231088;
    public static final int ic_network = 2131231089;
    public static final int ic_photograph_no_select = 2131231096;
    public static final int ic_photograph_select = 2131231097;
    public static final int ic_ppt_scant = 2131231099;
    public static final int ic_ppt_scant_fold = 2131231100;
    public static final int ic_share_file = 2131231112;
    /**
     * Eight share icons hold consecutive values 2131231113 to 2131231120. The run starts one above
     * ic_share_file and ends where the next field skips to 2131231123.
     */
    public static final int ic_share_item_album = 2131231113;
    public static final int ic_share_item_email = 2131231114;
    public static final int ic_share_item_friend = 2131231115;
    public static final int ic_share_item_link = 2131231116;
    public static final int ic_share_item_more = 2131231117;
    public static final int ic_share_item_qq = 2131231118;
    public static final int ic_share_item_sms = 2131231119;
    public static final int ic_share_item_wechat = 2131231120;
    public static final int ic_share_type_friend_chage = 2131231123;
    public static final int ic_share_type_msg_copyed = 2131231124;
    public static final int ic_side_switch = 2131231125;
    public static final int ic_signature_drag = 2131231126;
    public static final int ic_signature_remove = 2131231127;
    /**
     * Eight sort icons run without gaps from 2131231128 to 2131231135, covering name and time,
     * ascending and descending, each with a _0 and a _1 form. Within the block, asc precedes desc
     * and name precedes time purely because of text order.
     */
    public static final int ic_sort_by_name_asc_0 = 2131231128;
    public static final int ic_sort_by_name_asc_1 = 2131231129;
    public static final int ic_sort_by_name_desc_0 = 2131231130;
    public static final int ic_sort_by_name_desc_1 = 2131231131;
    public static final int ic_sort_by_time_asc_0 = 2131231132;
    public static final int ic_sort_by_time_asc_1 = 2131231133;
    public static final int ic_sort_by_time_desc_0 = 2131231134;
    public static final int ic_sort_by_time_desc_1 = 2131231135;
    public static final int ic_sound = 2131231136;
    public static final int ic_style_grid = 2131231137;
    public static final int ic_style_list = 2131231138;
    public static final int ic_system = 2131231139;
    public static final int ic_table_scant = 2131231140;
    public static final int ic_text_scan_home = 2131231145;
    public static final int ic_text_scan_home_unfold = 2131231146;
    public static final int ic_tube_end = 2131231149;
    public static final int ic_tube_middle = 2131231150;
    public static final int ic_tube_start = 2131231151;
    public static final int ic_weixin_scan_complete = 2131231156;
    public static final int ic_wifi = 2131231158;
    /**
     * Three black and white pairs fill 2131231160 to 2131231165. Each black entry is one below its
     * white partner because black sorts first, not because of any link between the two drawables.
     */
    public static final int icon_back_black = 2131231160;
    public static final int icon_back_white = 2131231161;
    public static final int icon_checkmark_black = 2131231162;
    public static final int icon_checkmark_white = 2131231163;
    public static final int icon_custom_black = 2131231164;
    public static final int icon_custom_white = 2131231165;
    public static final int icon_enter = 2131231166;
    public static final int item_share_bg = 2131231168;
    public static final int logo_alpha = 2131231172;
    public static final int main_color_23_round_rect_shape = 2131231176;
    /**
     * Ten md_ drawables fill 2131231177 to 2131231186 with no gaps. Each _dark form sits one above
     * its base name, since a name sorts before any longer name it begins.
     */
    public static final int md_btn_selected = 2131231177;
    public static final int md_btn_selected_dark = 2131231178;
    public static final int md_btn_selector = 2131231179;
    public static final int md_btn_selector_dark = 2131231180;
    public static final int md_btn_shape = 2131231181;
    public static final int md_item_selected = 2131231182;
    public static final int md_item_selected_dark = 2131231183;
    public static final int md_item_selector = 2131231184;
    public static final int md_item_selector_dark = 2131231185;
    public static final int md_item_shape = 2131231186;
    public static final int md_nav_back = 2131231187;
    public static final int md_transparent = 2131231188;
    public static final int mtrl_dialog_background = 2131231190;
    public static final int mtrl_dropdown_arrow = 2131231191;
    public static final int mtrl_ic_arrow_drop_down = 2131231192;
    public static final int mtrl_ic_arrow_drop_up = 2131231193;
    public static final int mtrl_ic_cancel = 2131231194;
    public static final int mtrl_ic_error = 2131231195;
    public static final int mtrl_popupmenu_background = 2131231196;
    public static final int mtrl_popupmenu_background_dark = 2131231197;
    public static final int mtrl_tabs_default_indicator = 2131231198;
    public static final int navigation_empty_icon = 2131231199;
    /**
     * Twelve notification-related fields hold twelve consecutive values, 2131231200 through
     * 2131231211. Within this block, position and value move together one for one.
     */
    public static final int notification_action_background = 2131231200;
    public static final int notification_bg = 2131231201;
    public static final int notification_bg_low = 2131231202;
    public static final int notification_bg_low_normal = 2131231203;
    public static final int notification_bg_low_pressed = 2131231204;
    public static final int notification_bg_normal = 2131231205;
    public static final int notification_bg_normal_pressed = 2131231206;
    public static final int notification_icon_background = 2131231207;
    public static final int notification_template_icon_bg = 2131231208;
    public static final int notification_template_icon_low_bg = 2131231209;
    public static final int notification_tile_bg = 2131231210;
    public static final int notify_panel_notification_icon_bg = 2131231211;
    public static final int person_sign_in_dialog_shape = 2131231212;
    public static final int pop_tips_text_background = 2131231214;
    public static final int privacy_policy_tips_dialog = 2131231217;
    public static final int red_dot = 2131231218;
    public static final int reset_edit_input = 2131231219;
    public static final int scroll_picker_item_bg = 2131231224;
    /**
     * Java code must use this field with exactly this spelling; the same goes for close_to_cancle,
     * folder_edit_dialog_comfirm and bg_loading_progress_whit. A corrected spelling would name a
     * different field and would not compile against this class.
     */
    public static final int serch = 2131231226;
    public static final int share_type_close_btn = 2131231234;
    public static final int share_type_friend_change_shape_bg = 2131231235;
    /**
     * The svg_ fields start here with 2131231236 and 2131231237, then 2131231239. Even fields that
     * share a prefix are not guaranteed to be contiguous.
     */
    public static final int svg_add_folder = 2131231236;
    public static final int svg_add_picture = 2131231237;
    public static final int svg_back_bold = 2131231239;
    public static final int svg_color_filter_setting_selected = 2131231249;
    public static final int svg_edit_crop_auto = 2131231260;
    public static final int svg_edit_rename = 2131231262;
    public static final int svg_edit_select_all = 2131231264;
    public static final int svg_file_take_shoot_notice_tips_bg = 2131231272;
    public static final int svg_grid_sort = 2131231281;
    public static final int svg_ic_reverse_triangle = 2131231284;
    public static final int svg_icon_red_remove = 2131231285;
    public static final int svg_icon_remove = 2131231286;
    public static final int svg_icon_search = 2131231287;
    public static final int svg_left_angle_90 = 2131231289;
    public static final int svg_no_file = 2131231303;
    public static final int svg_pop_triangle = 2131231305;
    public static final int svg_rename = 2131231308;
    public static final int svg_repair_tips_bg = 2131231311;
    public static final int svg_repair_tips_bg_left_bottom_corner = 2131231312;
    /**
     * The jump from 2131231312 on the previous field to 2131231328 is 16. The values are dense in
     * some runs and sparse in others, so any gap size is possible between neighbours.
     */
    public static final int svg_search_delete_single = 2131231328;
    public static final int svg_select_handle = 2131231329;
    public static final int svg_select_handle_left = 2131231330;
    public static final int svg_select_handle_right = 2131231331;
    public static final int svg_take_photo = 2131231337;
    public static final int svg_toolbar_icon_search = 2131231339;
    /**
     * switch_thum and its _off and _on forms occupy 2131231344 to 2131231346, and the track
     * entries resume at 2131231348. switch_thum comes before switch_thum_off because a string that
     * is a prefix of another sorts first.
     */
    public static final int switch_thum = 2131231344;
    public static final int switch_thum_off = 2131231345;
    public static final int switch_thum_on = 2131231346;
    public static final int switch_track_color = 2131231348;
    public static final int switch_track_color_filter = 2131231349;
    public static final int sync_remind_select = 2131231350;
    public static final int sync_remind_select_no = 2131231351;
    public static final int test_custom_background = 2131231352;
    public static final int text_cursor_shape = 2131231353;
    public static final int tip_dialog = 2131231358;
    public static final int tooltip_frame_dark = 2131231359;
    public static final int tooltip_frame_light = 2131231360;
    /**
     * transparent_rect_repeat (2131231363) sorts before transparentgrid (2131231364) because the
     * underscore character orders below lowercase letters. That rule explains the order of these
     * three neighbours.
     */
    public static final int transparent_rect = 2131231362;
    public static final int transparent_rect_repeat = 2131231363;
    public static final int transparentgrid = 2131231364;
    public static final int txt_more = 2131231365;
    public static final int user_agreement_net_error = 2131231372;
    /**
     * From here to the end, 80 fields hold the 80 consecutive values 2131231373 through
     * 2131231452, with no step larger than 1. Five color frames numbered 0 to 4 take 2131231373 to
     * 2131231377, and five white frames follow at 2131231378 to 2131231382.
     */
    public static final int vivo_noti_download_anim_color_0_rom3 = 2131231373;
    public static final int vivo_noti_download_anim_color_1_rom3 = 2131231374;
    public static final int vivo_noti_download_anim_color_2_rom3 = 2131231375;
    public static final int vivo_noti_download_anim_color_3_rom3 = 2131231376;
    public static final int vivo_noti_download_anim_color_4_rom3 = 2131231377;
    public static final int vivo_noti_download_anim_white_0_rom3 = 2131231378;
    public static final int vivo_noti_download_anim_white_1_rom3 = 2131231379;
    public static final int vivo_noti_download_anim_white_2_rom3 = 2131231380;
    public static final int vivo_noti_download_anim_white_3_rom3 = 2131231381;
    public static final int vivo_noti_download_anim_white_4_rom3 = 2131231382;
    public static final int vivo_upgrade_checkbox_bg = 2131231383;
    public static final int vivo_upgrade_checkbox_checked = 2131231384;
    public static final int vivo_upgrade_checkbox_checked_pad = 2131231385;
    public static final int vivo_upgrade_checkbox_normal = 2131231386;
    public static final int vivo_upgrade_checkbox_os20 = 2131231387;
    public static final int vivo_upgrade_checkbox_pad_os20 = 2131231388;
    public static final int vivo_upgrade_checkbox_press = 2131231389;
    public static final int vivo_upgrade_checkbox_select = 2131231390;
    public static final int vivo_upgrade_checkbox_select_gdpr = 2131231391;
    public static final int vivo_upgrade_checkbox_select_pad = 2131231392;
    public static final int vivo_upgrade_checkbox_select_vos = 2131231393;
    public static final int vivo_upgrade_checkbox_unchecked = 2131231394;
    public static final int vivo_upgrade_checkbox_unchecked_pad = 2131231395;
    public static final int vivo_upgrade_checked = 2131231396;
    public static final int vivo_upgrade_custom_btn_bg_gdpr = 2131231397;
    public static final int vivo_upgrade_custom_btn_dark_gdpr = 2131231398;
    public static final int vivo_upgrade_dialog_bg = 2131231399;
    public static final int vivo_upgrade_dialog_bg_gdpr = 2131231400;
    public static final int vivo_upgrade_dialog_bg_os20 = 2131231401;
    public static final int vivo_upgrade_dialog_bg_vos20 = 2131231402;
    public static final int vivo_upgrade_dialog_cancel_bg = 2131231403;
    public static final int vivo_upgrade_dialog_cancel_normal = 2131231404;
    public static final int vivo_upgrade_dialog_cancel_press = 2131231405;
    public static final int vivo_upgrade_dialog_ok_bg = 2131231406;
    public static final int vivo_upgrade_dialog_ok_normal = 2131231407;
    public static final int vivo_upgrade_dialog_ok_press = 2131231408;
    public static final int vivo_upgrade_dialog_os11_btnemphasize = 2131231409;
    public static final int vivo_upgrade_dialog_os11_btnnoemphasize = 2131231410;
    public static final int vivo_upgrade_dialog_os20_btnemphasize = 2131231411;
    public static final int vivo_upgrade_dialog_pad_bg = 2131231412;
    public static final int vivo_upgrade_dialog_pad_os20_btnemphasize = 2131231413;
    public static final int vivo_upgrade_download_notification_icon = 2131231414;
    public static final int vivo_upgrade_download_notification_icon_android8 = 2131231415;
    public static final int vivo_upgrade_download_notification_icon_black = 2131231416;
    public static final int vivo_upgrade_download_notification_icon_image = 2131231417;
    public static final int vivo_upgrade_download_notification_icon_rom3 = 2131231418;
    public static final int vivo_upgrade_download_notification_icon_white = 2131231419;
    public static final int vivo_upgrade_downloadfailed_notification_icon = 2131231420;
    public static final int vivo_upgrade_downloadfailed_notification_icon_rom3 = 2131231421;
    public static final int vivo_upgrade_jar_stat2_sys_download_rom3 = 2131231422;
    public static final int vivo_upgrade_jar_stat3_sys_download_anim_b_rom3 = 2131231423;
    public static final int vivo_upgrade_jar_stat3_sys_download_anim_w_rom3 = 2131231424;
    /**
     * This second set of color frames numbered 0 to 4 sits on 2131231425 to 2131231429. It has no
     * link to the earlier 0 to 4 set except shared wording in the names.
     */
    public static final int vivo_upgrade_noti_download_anim_color_0_rom4 = 2131231425;
    public static final int vivo_upgrade_noti_download_anim_color_1_rom4 = 2131231426;
    public static final int vivo_upgrade_noti_download_anim_color_2_rom4 = 2131231427;
    public static final int vivo_upgrade_noti_download_anim_color_3_rom4 = 2131231428;
    public static final int vivo_upgrade_noti_download_anim_color_4_rom4 = 2131231429;
    public static final int vivo_upgrade_notify_downloadfailed_black = 2131231430;
    public static final int vivo_upgrade_notify_downloadfailed_black_rom8 = 2131231431;
    public static final int vivo_upgrade_notify_downloadfailed_red = 2131231432;
    public static final int vivo_upgrade_notify_downloadfailed_white = 2131231433;
    public static final int vivo_upgrade_notify_downloadfailed_white_rom8 = 2131231434;
    public static final int vivo_upgrade_os20_checkbox_checked = 2131231435;
    public static final int vivo_upgrade_os20_checkbox_unchecked = 2131231436;
    public static final int vivo_upgrade_pad_os20_checkbox_checked = 2131231437;
    public static final int vivo_upgrade_pad_os20_checkbox_unchecked = 2131231438;
    /**
     * Six variants share the progress_horizontal stem, 2131231393 excluded, from 2131231439 to
     * 2131231444. The suffixes are sorted as text, so _os11 precedes _os20 and _os20 precedes
     * _os9, even though 9 is the smaller number.
     */
    public static final int vivo_upgrade_progress_horizontal = 2131231439;
    public static final int vivo_upgrade_progress_horizontal_gdpr = 2131231440;
    public static final int vivo_upgrade_progress_horizontal_os11 = 2131231441;
    public static final int vivo_upgrade_progress_horizontal_os20 = 2131231442;
    public static final int vivo_upgrade_progress_horizontal_os9 = 2131231443;
    public static final int vivo_upgrade_progress_horizontal_vos = 2131231444;
    public static final int vivo_upgrade_progress_indeterminate_horizontal = 2131231445;
    public static final int vivo_upgrade_progressbar_indeterminate1 = 2131231446;
    public static final int vivo_upgrade_progressbar_indeterminate2 = 2131231447;
    public static final int vivo_upgrade_progressbar_indeterminate3 = 2131231448;
    public static final int vivo_upgrade_stat_sys_download_android8 = 2131231449;
    public static final int vivo_upgrade_unchecked = 2131231450;
    public static final int vivo_upgrade_vos_checkbox_checked = 2131231451;
    /**
     * This is the highest value in the class. Every field holds a positive int and none is zero. A
     * variable storing one of these ids can therefore use 0 to mean no drawable without clashing
     * with any field.
     */
    public static final int vivo_upgrade_vos_checkbox_unchecked = 2131231452;

    /**
     * Private and empty so the class cannot be instantiated from outside. All access goes through
     * the static fields, which need no instance.
     */
    private R$drawable() {
    }
}
