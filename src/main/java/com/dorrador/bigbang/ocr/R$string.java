/*
 * Holds a flat table of named int constants whose values climb by exactly one from 0x7f100000 to
 * 0x7f1002cc, in the same alphabetical order as the names, in the format Android uses for resource
 * identifiers. Nothing here reads or changes them. Other code refers to a constant by its name.
 * Every field is a static final int set from a literal, so it is a compile-time constant: the
 * compiler copies the number into each class that uses it. The class holds no other state and
 * cannot be instantiated, so callers need no setup or call order.
 */
package com.dorrador.bigbang.ocr;

/**
 * The class is final and has only a private constructor, so it acts purely as a namespace for its
 * constants. The dollar sign is an ordinary identifier character in Java, so code must spell the
 * name R$string exactly to reach these fields.
 */
public final class R$string {
  /**
   * This is the lowest value in the table, 0x7f100000 or 2131755008 in decimal. Every later
   * constant equals this base plus its zero-based position in the alphabetical list of names. Even
   * the highest value, 0x7f1002cc, is well below Integer.MAX_VALUE (0x7fffffff), so every constant
   * is a positive int and no sign or overflow case arises.
   */
  public static final int a4_card_scan_tips=0x7f100000;

  /**
   * Worked step: a4_paper sorts straight after a4_card_scan_tips and so takes 0x7f100000 + 1 =
   * 0x7f100001. A new name inserted between the two would, under this pattern, take that value and
   * push a4_paper and every later constant up by one.
   */
  public static final int a4_paper=0x7f100001;

  public static final int abandon=0x7f100002;

  public static final int abandon_pic_tips=0x7f100003;

  /**
   * The names beginning abc_ sit together only because they sort together. Their values run from
   * 0x7f100004 to 0x7f10001e, which is 27 entries. They continue the same single count as the
   * names around them, with no gap kept for the group.
   */
  public static final int abc_action_bar_home_description=0x7f100004;

  public static final int abc_action_bar_up_description=0x7f100005;

  public static final int abc_action_menu_overflow_description=0x7f100006;

  public static final int abc_action_mode_done=0x7f100007;

  public static final int abc_activity_chooser_view_see_all=0x7f100008;

  public static final int abc_activitychooserview_choose_application=0x7f100009;

  public static final int abc_capital_off=0x7f10000a;

  public static final int abc_capital_on=0x7f10000b;

  public static final int abc_menu_alt_shortcut_label=0x7f10000c;

  public static final int abc_menu_ctrl_shortcut_label=0x7f10000d;

  public static final int abc_menu_delete_shortcut_label=0x7f10000e;

  public static final int abc_menu_enter_shortcut_label=0x7f10000f;

  public static final int abc_menu_function_shortcut_label=0x7f100010;

  public static final int abc_menu_meta_shortcut_label=0x7f100011;

  public static final int abc_menu_shift_shortcut_label=0x7f100012;

  public static final int abc_menu_space_shortcut_label=0x7f100013;

  public static final int abc_menu_sym_shortcut_label=0x7f100014;

  public static final int abc_prepend_shortcut_label=0x7f100015;

  /**
   * The values are compile-time constants, so they can be used as case labels in a switch over an
   * int. This only works while every value stays distinct, because two equal labels in one switch
   * will not compile.
   */
  public static final int abc_search_hint=0x7f100016;

  public static final int abc_searchview_description_clear=0x7f100017;

  public static final int abc_searchview_description_query=0x7f100018;

  public static final int abc_searchview_description_search=0x7f100019;

  public static final int abc_searchview_description_submit=0x7f10001a;

  public static final int abc_searchview_description_voice=0x7f10001b;

  public static final int abc_shareactionprovider_share_with=0x7f10001c;

  public static final int abc_shareactionprovider_share_with_application=0x7f10001d;

  public static final int abc_toolbar_collapse_description=0x7f10001e;

  /**
   * Here the count moves past the abc_ group without a break. abc_toolbar_collapse_description
   * took 0x7f10001e, and this name takes 0x7f10001f, the next number.
   */
  public static final int accurately_extract_text_in_drawing=0x7f10001f;

  public static final int add_photo=0x7f100020;

  public static final int add_signature_guide=0x7f100021;

  public static final int adjust_picture=0x7f100022;

  public static final int adjust_tips=0x7f100023;

  public static final int agree=0x7f100024;

  public static final int all_office_transform_documents=0x7f100025;

  public static final int all_pages=0x7f100026;

  public static final int all_select=0x7f100027;

  public static final int am_hello=0x7f100028;

  public static final int androidx_camera_default_config_provider=0x7f100029;

  public static final int app_function_introduction=0x7f10002a;

  /**
   * app_name sits at offset 0x2b, which is 43, from the base. Its position in the table is
   * therefore the 44th, counting the first constant as one. Whatever the name suggests, its number
   * is set only by alphabetical position.
   */
  public static final int app_name=0x7f10002b;

  public static final int appbar_scrolling_view_behavior=0x7f10002c;

  public static final int apply_color_to_all_max_num=0x7f10002d;

  public static final int apply_to_all=0x7f10002e;

  public static final int auto_crop=0x7f10002f;

  public static final int auto_flashlight=0x7f100030;

  /**
   * Because callers get a copy of each literal when they compile, changing a value here has no
   * effect on classes already compiled against the old number. Those classes keep the old int
   * until they are compiled again.
   */
  public static final int back_again_exit_app=0x7f100031;

  public static final int bank_card=0x7f100032;

  public static final int bottom_sheet_behavior=0x7f100033;

  public static final int camera_exception=0x7f100034;

  public static final int camera_pixel_high=0x7f100035;

  public static final int camera_request_failed=0x7f100036;

  public static final int camera_temp_file_error_easy_photos=0x7f100037;

  /**
   * Worked value: cancel is 0x7f100038. Taking away the base leaves 0x38, which is 56, so it is
   * the 57th name. In decimal the constant is 2131755008 + 56 = 2131755064.
   */
  public static final int cancel=0x7f100038;

  public static final int cancel_all_select=0x7f100039;

  public static final int cancel_easy_photos=0x7f10003a;

  public static final int card_name_default=0x7f10003b;

  public static final int card_scan=0x7f10003c;

  public static final int card_scan_a4=0x7f10003d;

  public static final int card_scan_bg_title_on_banner_single=0x7f10003e;

  public static final int card_type_crop_card=0x7f10003f;

  public static final int card_type_crop_household=0x7f100040;

  public static final int card_type_crop_idcard=0x7f100041;

  public static final int card_type_crop_road_worthiness=0x7f100042;

  public static final int cards=0x7f100043;

  public static final int certificate=0x7f100044;

  public static final int change_net_tip_test=0x7f100045;

  public static final int change_to_pdf=0x7f100046;

  /**
   * The three character_counter_ names sort in a row and take 0x7f100047, 0x7f100048 and
   * 0x7f100049. Shared prefixes group names only through sorting and never through a separate
   * range.
   */
  public static final int character_counter_content_description=0x7f100047;

  public static final int character_counter_overflowed_content_description=0x7f100048;

  public static final int character_counter_pattern=0x7f100049;

  public static final int check_policy=0x7f10004a;

  public static final int chip_text=0x7f10004b;

  public static final int chs_language=0x7f10004c;

  public static final int classify_file=0x7f10004d;

  public static final int clear_record=0x7f10004e;

  public static final int clear_search_history=0x7f10004f;

  public static final int clear_text_end_icon_content_description=0x7f100050;

  public static final int clear_watermark=0x7f100051;

  public static final int click_to_change_photo_mode=0x7f100052;

  public static final int clip_failed=0x7f100053;

  public static final int clip_success=0x7f100054;

  public static final int close_flashlight=0x7f100055;

  public static final int coincident_edges_tips=0x7f100056;

  public static final int color=0x7f100057;

  public static final int color_black_white=0x7f100058;

  public static final int color_delete_last_one_dialog_msg=0x7f100059;

  public static final int color_gray=0x7f10005a;

  public static final int color_heighten=0x7f10005b;

  public static final int color_original=0x7f10005c;

  public static final int color_rise_light=0x7f10005d;

  public static final int color_soft=0x7f10005e;

  public static final int complete_share_files=0x7f10005f;

  public static final int config_encrypt=0x7f100060;

  /**
   * Values are unique across the whole class, because each one is exactly one more than the one
   * before it. A lookup keyed on one of these ints therefore can never match two names at once.
   */
  public static final int confirm_apply_color_to_all_tips_pics=0x7f100061;

  public static final int confirm_test=0x7f100062;

  public static final int conform=0x7f100063;

  public static final int contacts_tips=0x7f100064;

  public static final int continue_photo_enable=0x7f100065;

  public static final int continue_to_add=0x7f100066;

  public static final int copied=0x7f100067;

  public static final int copied_all=0x7f100068;

  public static final int copy=0x7f100069;

  public static final int copy_not_empty=0x7f10006a;

  public static final int copy_translation=0x7f10006b;

  public static final int crop_confirm_dialog=0x7f10006c;

  public static final int current_page=0x7f10006d;

  public static final int daylight_hello=0x7f10006e;

  public static final int deep_night_hello=0x7f10006f;

  public static final int default_filedownloader_notification_content=0x7f100070;

  public static final int default_filedownloader_notification_title=0x7f100071;

  public static final int default_watermark_text=0x7f100072;

  public static final int define_roundedimageview=0x7f100073;

  public static final int delete=0x7f100074;

  public static final int delete_text=0x7f100075;

  public static final int dialog_btn_view=0x7f100076;

  /**
   * dialog_cancel and cancel are separate names with separate values, 0x7f100077 and 0x7f100038.
   * Two constants whose names look alike are never interchangeable, since code compares only the
   * numbers.
   */
  public static final int dialog_cancel=0x7f100077;

  public static final int dialog_classify_confirm=0x7f100078;

  public static final int dialog_content_ev_not_match_continue_do=0x7f100079;

  public static final int dialog_continue=0x7f10007a;

  public static final int dialog_copy_message=0x7f10007b;

  public static final int dialog_import_message=0x7f10007c;

  public static final int dialog_move_fail_for_current_folder=0x7f10007d;

  public static final int dialog_move_message=0x7f10007e;

  public static final int dialog_my_file=0x7f10007f;

  public static final int dialog_privacy_policy_content=0x7f100080;

  public static final int dialog_second_privacy_policy_content=0x7f100081;

  public static final int dialog_sync_tip_content=0x7f100082;

  public static final int diloag_enable_five_folder=0x7f100083;

  public static final int disable_change_mode_in_this_situation=0x7f100084;

  public static final int disagree=0x7f100085;

  public static final int doc_scan=0x7f100086;

  public static final int document_detection_close=0x7f100087;

  public static final int document_detection_open=0x7f100088;

  public static final int document_name=0x7f100089;

  public static final int document_scan_bg_new_title=0x7f10008a;

  public static final int document_scanning=0x7f10008b;

  public static final int done_easy_photos=0x7f10008c;

  public static final int early_morning_hello=0x7f10008d;

  public static final int edit=0x7f10008e;

  public static final int edit_abandon_all_dialog_msg=0x7f10008f;

  public static final int edit_back_dialog_msg=0x7f100090;

  public static final int edit_easy_photos=0x7f100091;

  public static final int edit_retake=0x7f100092;

  public static final int edit_rotate_left=0x7f100093;

  /**
   * Names ending in _easy_photos are spread through the table wherever they sort. This one takes
   * 0x7f100094, between edit_rotate_left and english_language, and is not gathered with the
   * others.
   */
  public static final int empty_easy_photos=0x7f100094;

  public static final int english_language=0x7f100095;

  public static final int entry_contacts=0x7f100096;

  public static final int error_icon_content_description=0x7f100097;

  public static final int evaluate_dialog_content=0x7f100098;

  public static final int evaluate_dialog_negative_btn=0x7f100099;

  public static final int evaluate_dialog_neutral_btn=0x7f10009a;

  public static final int evaluate_dialog_positive_btn=0x7f10009b;

  public static final int evaluate_dialog_title=0x7f10009c;

  public static final int excel_file=0x7f10009d;

  public static final int excel_in_one_shot=0x7f10009e;

  public static final int excel_recognize=0x7f10009f;

  /**
   * exit_app takes 0x7f1000a0. The earlier name back_again_exit_app, at 0x7f100031, is a different
   * constant. Similar wording in names carries no link between their values.
   */
  public static final int exit_app=0x7f1000a0;

  public static final int export_file=0x7f1000a1;

  public static final int export_not_empty=0x7f1000a2;

  public static final int exposed_dropdown_menu_content_description=0x7f1000a3;

  public static final int fab_transformation_scrim_behavior=0x7f1000a4;

  public static final int fab_transformation_sheet_behavior=0x7f1000a5;

  public static final int failed_shoot=0x7f1000a6;

  public static final int failed_shoot_hint=0x7f1000a7;

  public static final int fhd_million_pixels=0x7f1000a8;

  public static final int file_action_edit_pictures=0x7f1000a9;

  public static final int file_action_file_slim=0x7f1000aa;

  public static final int file_action_image_to_ppt=0x7f1000ab;

  public static final int file_action_more=0x7f1000ac;

  public static final int file_action_move_or_copy=0x7f1000ad;

  public static final int file_action_print=0x7f1000ae;

  public static final int file_action_print_file=0x7f1000af;

  public static final int file_already_exist_in_folder=0x7f1000b0;

  public static final int file_attr_path=0x7f1000b1;

  public static final int file_complete=0x7f1000b2;

  public static final int file_delete_finish=0x7f1000b3;

  public static final int file_deleted_tip=0x7f1000b4;

  public static final int file_does_not_exist=0x7f1000b5;

  public static final int file_filter_tittle=0x7f1000b6;

  public static final int file_filtered=0x7f1000b7;

  public static final int file_fragment=0x7f1000b8;

  public static final int file_home=0x7f1000b9;

  public static final int file_list_group_file=0x7f1000ba;

  public static final int file_list_group_folder=0x7f1000bb;

  public static final int file_list_table_recognition_icon_tips=0x7f1000bc;

  public static final int file_list_text_recognition_icon_tips=0x7f1000bd;

  public static final int file_move_finish=0x7f1000be;

  public static final int file_name=0x7f1000bf;

  public static final int file_name_already_exists=0x7f1000c0;

  public static final int file_not_filtered=0x7f1000c1;

  /**
   * The file_ run continues the single count here. file_select_item is 0x7f1000c2, one past
   * file_not_filtered at 0x7f1000c1.
   */
  public static final int file_select_item=0x7f1000c2;

  public static final int file_show_all=0x7f1000c3;

  public static final int file_show_part=0x7f1000c4;

  public static final int file_sort_by_name_asc=0x7f1000c5;

  public static final int file_sort_by_name_asc_full=0x7f1000c6;

  public static final int file_sort_by_name_desc=0x7f1000c7;

  public static final int file_sort_by_name_desc_full=0x7f1000c8;

  public static final int file_sort_by_time_asc=0x7f1000c9;

  public static final int file_sort_by_time_asc_full=0x7f1000ca;

  public static final int file_sort_by_time_desc=0x7f1000cb;

  public static final int file_sort_by_time_desc_full=0x7f1000cc;

  public static final int file_sort_tittle=0x7f1000cd;

  public static final int file_tips_delete_current_picture=0x7f1000ce;

  public static final int file_tips_delete_file=0x7f1000cf;

  public static final int file_tips_delete_picture=0x7f1000d0;

  public static final int file_tips_empty_file_list=0x7f1000d1;

  public static final int file_tips_empty_filter_result=0x7f1000d2;

  public static final int file_tips_empty_folder=0x7f1000d3;

  public static final int file_tips_empty_name=0x7f1000d4;

  public static final int file_tips_empty_picture_list=0x7f1000d5;

  public static final int file_tips_none_file=0x7f1000d6;

  /**
   * Worked value: file_tips_print_multiple_error is 0x7f1000d7. Its offset is 0xd7, which is 215,
   * so 215 names sort before it.
   */
  public static final int file_tips_print_multiple_error=0x7f1000d7;

  public static final int file_tips_rename_multiple_error=0x7f1000d8;

  public static final int finish=0x7f1000d9;

  public static final int finish_picture_share=0x7f1000da;

  public static final int finish_save_to=0x7f1000db;

  public static final int finish_save_to_local=0x7f1000dc;

  public static final int finish_share_for_pdf=0x7f1000dd;

  public static final int finish_share_for_ppt=0x7f1000de;

  public static final int flashlight_close=0x7f1000df;

  public static final int flashlight_open=0x7f1000e0;

  public static final int folder1_name_already_exists=0x7f1000e1;

  public static final int folder_card_manage=0x7f1000e2;

  public static final int folder_name_already_exists=0x7f1000e3;

  public static final int folder_old_classify_1=0x7f1000e4;

  public static final int folder_old_classify_tips=0x7f1000e5;

  public static final int folder_rename_dialog_title=0x7f1000e6;

  public static final int folder_selected_num=0x7f1000e7;

  public static final int folder_shoot_tips=0x7f1000e8;

  public static final int folder_style_grid=0x7f1000e9;

  public static final int folder_style_list=0x7f1000ea;

  public static final int folder_transform=0x7f1000eb;

  public static final int generate_electronic_version_of_certificate=0x7f1000ec;

  public static final int generate_ppt=0x7f1000ed;

  public static final int generating_ppt=0x7f1000ee;

  public static final int generator_txt_fail=0x7f1000ef;

  public static final int gif_easy_photos=0x7f1000f0;

  public static final int gridlines_close=0x7f1000f1;

  public static final int gridlines_open=0x7f1000f2;

  public static final int have_a_look_as_well=0x7f1000f3;

  public static final int hd_million_pixels=0x7f1000f4;

  public static final int hide_bottom_view_on_scroll_behavior=0x7f1000f5;

  public static final int hint=0x7f1000f6;

  public static final int home_card=0x7f1000f7;

  /**
   * The class has no methods, so it never checks whether a value is valid. Any int a caller holds
   * that lies outside 0x7f100000 to 0x7f1002cc simply matches no field here.
   */
  public static final int home_fragment=0x7f1000f8;

  public static final int i_know=0x7f1000f9;

  public static final int icon_content_description=0x7f1000fa;

  public static final int id_card=0x7f1000fb;

  public static final int image_long_press_select_prompt=0x7f1000fc;

  /**
   * img is at 0x7f1000fd, offset 253. The next three steps carry the low byte past 0xff into
   * 0x100.
   */
  public static final int img=0x7f1000fd;

  public static final int import_file_all=0x7f1000fe;

  public static final int insufficient_memory_space=0x7f1000ff;

  /**
   * Carry example: insufficient_memory_space is 0x7f1000ff, and this name, one later, becomes
   * 0x7f100100. The count is plain hexadecimal, so the digit that changes moves left with no gap
   * and no wrap.
   */
  public static final int insufficient_memory_space_hint=0x7f100100;

  public static final int is_loading=0x7f100101;

  /**
   * A run of names sharing one long prefix starts here, at 0x7f100102, and ends at 0x7f10010a. It
   * is nine consecutive constants, placed only by alphabetical order.
   */
  public static final int library_roundedimageview_author=0x7f100102;

  public static final int library_roundedimageview_authorWebsite=0x7f100103;

  public static final int library_roundedimageview_isOpenSource=0x7f100104;

  public static final int library_roundedimageview_libraryDescription=0x7f100105;

  public static final int library_roundedimageview_libraryName=0x7f100106;

  public static final int library_roundedimageview_libraryVersion=0x7f100107;

  public static final int library_roundedimageview_libraryWebsite=0x7f100108;

  public static final int library_roundedimageview_licenseId=0x7f100109;

  public static final int library_roundedimageview_repositoryLink=0x7f10010a;

  public static final int loading=0x7f10010b;

  public static final int long_images_not_supported=0x7f10010c;

  public static final int lossless_removal_of_screen_ripple=0x7f10010d;

  public static final int menu_card=0x7f10010e;

  public static final int menu_excel=0x7f10010f;

  public static final int menu_file=0x7f100110;

  public static final int menu_text_recognition=0x7f100111;

  public static final int menu_word=0x7f100112;

  public static final int mid_hello=0x7f100113;

  public static final int mobile_data_tip_content=0x7f100114;

  public static final int mobile_data_tip_tittle=0x7f100115;

  public static final int module_id=0x7f100116;

  public static final int move_photo_to_adjust=0x7f100117;

  public static final int move_text=0x7f100118;

  public static final int msg_no_camera_easy_photos=0x7f100119;

  /**
   * The mtrl_ names run from 0x7f10011a to 0x7f10013b, which is 34 constants with nothing else
   * between them. That count holds only while no other name sorts inside the prefix.
   */
  public static final int mtrl_badge_numberless_content_description=0x7f10011a;

  public static final int mtrl_chip_close_icon_content_description=0x7f10011b;

  public static final int mtrl_exceed_max_badge_number_suffix=0x7f10011c;

  public static final int mtrl_picker_a11y_next_month=0x7f10011d;

  public static final int mtrl_picker_a11y_prev_month=0x7f10011e;

  public static final int mtrl_picker_announce_current_selection=0x7f10011f;

  public static final int mtrl_picker_cancel=0x7f100120;

  public static final int mtrl_picker_confirm=0x7f100121;

  public static final int mtrl_picker_date_header_selected=0x7f100122;

  public static final int mtrl_picker_date_header_title=0x7f100123;

  public static final int mtrl_picker_date_header_unselected=0x7f100124;

  public static final int mtrl_picker_day_of_week_column_header=0x7f100125;

  public static final int mtrl_picker_invalid_format=0x7f100126;

  public static final int mtrl_picker_invalid_format_example=0x7f100127;

  public static final int mtrl_picker_invalid_format_use=0x7f100128;

  public static final int mtrl_picker_invalid_range=0x7f100129;

  public static final int mtrl_picker_navigate_to_year_description=0x7f10012a;

  public static final int mtrl_picker_out_of_range=0x7f10012b;

  public static final int mtrl_picker_range_header_only_end_selected=0x7f10012c;

  public static final int mtrl_picker_range_header_only_start_selected=0x7f10012d;

  public static final int mtrl_picker_range_header_selected=0x7f10012e;

  public static final int mtrl_picker_range_header_title=0x7f10012f;

  public static final int mtrl_picker_range_header_unselected=0x7f100130;

  public static final int mtrl_picker_save=0x7f100131;

  public static final int mtrl_picker_text_input_date_hint=0x7f100132;

  public static final int mtrl_picker_text_input_date_range_end_hint=0x7f100133;

  public static final int mtrl_picker_text_input_date_range_start_hint=0x7f100134;

  public static final int mtrl_picker_text_input_day_abbr=0x7f100135;

  public static final int mtrl_picker_text_input_month_abbr=0x7f100136;

  public static final int mtrl_picker_text_input_year_abbr=0x7f100137;

  public static final int mtrl_picker_toggle_to_calendar_input_mode=0x7f100138;

  public static final int mtrl_picker_toggle_to_day_selection=0x7f100139;

  public static final int mtrl_picker_toggle_to_text_input_mode=0x7f10013a;

  public static final int mtrl_picker_toggle_to_year_selection=0x7f10013b;

  /**
   * multi_photo follows the mtrl_ run at 0x7f10013c. The value only counts on; it says nothing
   * about how the named entry is used.
   */
  public static final int multi_photo=0x7f10013c;

  public static final int name=0x7f10013d;

  public static final int nav_app_bar_navigate_up_description=0x7f10013e;

  public static final int nav_app_bar_open_drawer_description=0x7f10013f;

  /**
   * net_disconnected at 0x7f100140 and network_error at 0x7f100141 are neighbours only because of
   * sorting. Code telling one case from the other compares the two distinct ints.
   */
  public static final int net_disconnected=0x7f100140;

  public static final int network_error=0x7f100141;

  public static final int network_state_content=0x7f100142;

  public static final int new_folder=0x7f100143;

  public static final int next=0x7f100144;

  public static final int next_month=0x7f100145;

  public static final int night_hello=0x7f100146;

  public static final int no_delete_folder=0x7f100147;

  public static final int no_file=0x7f100148;

  public static final int no_file_selected=0x7f100149;

  public static final int no_intent_select=0x7f10014a;

  public static final int no_more_reminders=0x7f10014b;

  public static final int no_photos_easy_photos=0x7f10014c;

  public static final int no_picture_selected=0x7f10014d;

  public static final int no_remind=0x7f10014e;

  public static final int no_support_print=0x7f10014f;

  public static final int no_table_notice=0x7f100150;

  public static final int no_text_notice=0x7f100151;

  public static final int not_cleaned_up=0x7f100152;

  public static final int not_find_your_share_pic=0x7f100153;

  public static final int one_photo=0x7f100154;

  public static final int online_env=0x7f100155;

  public static final int open_flashlight=0x7f100156;

  public static final int open_ppt=0x7f100157;

  public static final int original_easy_photos=0x7f100158;

  public static final int other_card=0x7f100159;

  public static final int password_toggle_content_description=0x7f10015a;

  /**
   * The path_password_ names hold values like every other field, from 0x7f10015b up. Their wording
   * gives no different type or range.
   */
  public static final int path_password_eye=0x7f10015b;

  public static final int path_password_eye_mask_strike_through=0x7f10015c;

  public static final int path_password_eye_mask_visible=0x7f10015d;

  public static final int path_password_strike_through=0x7f10015e;

  /**
   * pdf is 0x7f10015f, offset 351. The longer names beginning pdf_ sort after it and take
   * 0x7f100160 to 0x7f100163. A shorter name that is a prefix of others always sorts, and so
   * numbers, first.
   */
  public static final int pdf=0x7f10015f;

  public static final int pdf_file=0x7f100160;

  public static final int pdf_file_share_one=0x7f100161;

  public static final int pdf_save_dialog_msg=0x7f100162;

  public static final int pdf_save_path=0x7f100163;

  public static final int permission_cancel=0x7f100164;

  public static final int permission_content_all=0x7f100165;

  public static final int permission_go_open=0x7f100166;

  public static final int permission_setting=0x7f100167;

  public static final int permission_title=0x7f100168;

  public static final int permissions_again_easy_photos=0x7f100169;

  public static final int permissions_die_easy_photos=0x7f10016a;

  public static final int person_all_user_agreement_title=0x7f10016b;

  public static final int person_app_current_new_version=0x7f10016c;

  public static final int person_app_current_version=0x7f10016d;

  public static final int person_app_new_version=0x7f10016e;

  public static final int person_feedback_commit=0x7f10016f;

  public static final int person_feedback_edit_hint=0x7f100170;

  public static final int person_feedback_loading=0x7f100171;

  public static final int person_feedback_picture_tip=0x7f100172;

  public static final int person_feedback_success=0x7f100173;

  public static final int person_feedback_word_count=0x7f100174;

  public static final int person_policy_agreement=0x7f100175;

  public static final int person_user_feedback_title=0x7f100176;

  public static final int person_user_permission=0x7f100177;

  public static final int person_user_service_agreement=0x7f100178;

  public static final int photo_and_recognize=0x7f100179;

  public static final int photo_multi_apply=0x7f10017a;

  public static final int photo_permission_to_get_picture=0x7f10017b;

  public static final int photo_single_apply=0x7f10017c;

  public static final int photo_transfer_ppt_max_number_tips=0x7f10017d;

  public static final int photo_transfer_table_max_number_tips=0x7f10017e;

  public static final int photo_transfer_text_max_number_tips=0x7f10017f;

  public static final int photos_input_loading_num=0x7f100180;

  public static final int picture_is_up_to_limit_2=0x7f100181;

  /**
   * The fields have no per-field comments, so the name is the only guide to what each value is
   * for. The number shows position alone.
   */
  public static final int pigeonhole=0x7f100182;

  public static final int pixels=0x7f100183;

  public static final int please_choose_copy_text=0x7f100184;

  public static final int please_choose_export_text=0x7f100185;

  public static final int please_choose_translate_text=0x7f100186;

  public static final int please_fit_your_id_card=0x7f100187;

  public static final int please_fit_your_id_card_personage=0x7f100188;

  public static final int please_fit_your_id_card_protagonist=0x7f100189;

  public static final int please_modify_file_name=0x7f10018a;

  public static final int pm_hello=0x7f10018b;

  public static final int policy_agreement=0x7f10018c;

  public static final int ppt_file_generating=0x7f10018d;

  public static final int ppt_file_generating_wait=0x7f10018e;

  public static final int ppt_generate_failed=0x7f10018f;

  public static final int ppt_generate_failed_keep_out=0x7f100190;

  public static final int ppt_generate_first=0x7f100191;

  public static final int ppt_generate_no_finish_keep_out=0x7f100192;

  public static final int ppt_generate_preview=0x7f100193;

  public static final int ppt_generate_preview_failed=0x7f100194;

  public static final int ppt_preview_fail_dialog_retry=0x7f100195;

  public static final int ppt_scan=0x7f100196;

  public static final int ppt_share_and_save=0x7f100197;

  public static final int ppt_share_and_save_to_target=0x7f100198;

  public static final int ppt_share_more=0x7f100199;

  public static final int ppt_toast_open_ppt_fail=0x7f10019a;

  public static final int precise_trimming_intelligent_correction=0x7f10019b;

  public static final int preview_current_number_easy_photos=0x7f10019c;

  public static final int preview_failed_retry_tip_template=0x7f10019d;

  public static final int preview_ppt=0x7f10019e;

  public static final int previous_month=0x7f10019f;

  public static final int print_fail=0x7f1001a0;

  public static final int proceed_clean_up=0x7f1001a1;

  public static final int processing=0x7f1001a2;

  public static final int pure_text=0x7f1001a3;

  public static final int puzzle_easy_photos=0x7f1001a4;

  public static final int quit_login=0x7f1001a5;

  public static final int quit_shoot=0x7f1001a6;

  /**
   * rationale_ask and rationale_ask_again sit side by side at 0x7f1001a7 and 0x7f1001a8. A name
   * that extends another with a suffix takes the next value, unless other names sort between the
   * two.
   */
  public static final int rationale_ask=0x7f1001a7;

  public static final int rationale_ask_again=0x7f1001a8;

  public static final int recognition=0x7f1001a9;

  public static final int recognition_adjust_tips=0x7f1001aa;

  public static final int recognize=0x7f1001ab;

  public static final int recognize_all=0x7f1001ac;

  public static final int recognize_all_pics=0x7f1001ad;

  public static final int recognize_fail_again=0x7f1001ae;

  public static final int recognize_range=0x7f1001af;

  public static final int recognize_result=0x7f1001b0;

  public static final int recognizing=0x7f1001b1;

  public static final int recon_error_do_again=0x7f1001b2;

  public static final int refresh=0x7f1001b3;

  public static final int rename_content_length=0x7f1001b4;

  public static final int rename_document=0x7f1001b5;

  public static final int rename_text=0x7f1001b6;

  public static final int repair=0x7f1001b7;

  public static final int repair_icon_demoire=0x7f1001b8;

  public static final int repair_icon_denone=0x7f1001b9;

  public static final int repair_icon_deshadow=0x7f1001ba;

  public static final int retake_err_msg=0x7f1001bb;

  public static final int retake_select_first_page=0x7f1001bc;

  public static final int retake_select_second_page=0x7f1001bd;

  public static final int retry_all=0x7f1001be;

  public static final int save=0x7f1001bf;

  public static final int save_album=0x7f1001c0;

  public static final int save_bitmap_to_gallery_progress=0x7f1001c1;

  public static final int save_notice_dialog_msg=0x7f1001c2;

  public static final int save_or_share=0x7f1001c3;

  public static final int save_picture=0x7f1001c4;

  public static final int save_picture_to_phone=0x7f1001c5;

  public static final int save_to_album=0x7f1001c6;

  public static final int save_to_file=0x7f1001c7;

  public static final int save_to_gallery_success=0x7f1001c8;

  public static final int saving=0x7f1001c9;

  public static final int scan_album_import=0x7f1001ca;

  public static final int scan_file=0x7f1001cb;

  public static final int scan_setting=0x7f1001cc;

  public static final int scan_setting_default_card_color_filter=0x7f1001cd;

  public static final int scan_setting_default_color_filter=0x7f1001ce;

  public static final int scan_setting_default_doc=0x7f1001cf;

  public static final int scan_setting_shoot_anim=0x7f1001d0;

  public static final int scan_setting_shoot_flash=0x7f1001d1;

  public static final int scan_thumbnail_next=0x7f1001d2;

  /**
   * sd_million_pixels at 0x7f1001d3 sorts apart from hd_million_pixels at 0x7f1000f4 and
   * fhd_million_pixels at 0x7f1000a8. Related names are scattered by their first letters, so their
   * values cannot be derived from one another.
   */
  public static final int sd_million_pixels=0x7f1001d3;

  public static final int sdk_name=0x7f1001d4;

  public static final int search_empty_tips=0x7f1001d5;

  public static final int search_hint=0x7f1001d6;

  public static final int search_history=0x7f1001d7;

  public static final int search_menu_title=0x7f1001d8;

  public static final int search_no_result=0x7f1001d9;

  public static final int search_on_hint=0x7f1001da;

  public static final int security_and_privacy=0x7f1001db;

  public static final int select_all=0x7f1001dc;

  public static final int select_auto=0x7f1001dd;

  public static final int select_card_model=0x7f1001de;

  public static final int select_character=0x7f1001df;

  public static final int select_puzzle_photos=0x7f1001e0;

  public static final int selected_picture_numbers=0x7f1001e1;

  public static final int selector_action_done_easy_photos=0x7f1001e2;

  public static final int selector_easy_photos=0x7f1001e3;

  public static final int selector_folder_all_easy_photos=0x7f1001e4;

  public static final int selector_folder_all_video_photo_easy_photos=0x7f1001e5;

  public static final int selector_folder_video_easy_photos=0x7f1001e6;

  public static final int selector_preview_easy_photos=0x7f1001e7;

  public static final int selector_reach_max_image_hint_easy_photos=0x7f1001e8;

  /**
   * share is 0x7f1001e9, offset 489. Every name that begins with share_ follows it in a continuous
   * block up to share_translation at 0x7f100211.
   */
  public static final int share=0x7f1001e9;

  public static final int share_app_copy_success=0x7f1001ea;

  public static final int share_app_dialog_sub_title=0x7f1001eb;

  public static final int share_app_email_title=0x7f1001ec;

  public static final int share_app_fuction_desc=0x7f1001ed;

  public static final int share_app_image_desc=0x7f1001ee;

  public static final int share_app_msg_not_install_qq=0x7f1001ef;

  public static final int share_app_msg_not_install_wechat=0x7f1001f0;

  public static final int share_app_msg_not_install_wechat_on_utils=0x7f1001f1;

  public static final int share_app_msg_share_error=0x7f1001f2;

  public static final int share_app_name=0x7f1001f3;

  public static final int share_app_phone_qr_down_load=0x7f1001f4;

  public static final int share_app_save_album_fail=0x7f1001f5;

  public static final int share_app_save_album_success=0x7f1001f6;

  public static final int share_app_share_content=0x7f1001f7;

  public static final int share_app_target_album=0x7f1001f8;

  public static final int share_app_target_email=0x7f1001f9;

  public static final int share_app_target_friends=0x7f1001fa;

  public static final int share_app_target_link=0x7f1001fb;

  public static final int share_app_target_more=0x7f1001fc;

  public static final int share_app_target_qq=0x7f1001fd;

  public static final int share_app_target_sms=0x7f1001fe;

  /**
   * Carry example: this constant is 0x7f1001ff, and the next name takes 0x7f100200. It is the same
   * one-step increase across a hexadecimal digit boundary.
   */
  public static final int share_app_target_wechat=0x7f1001ff;

  public static final int share_app_type_friend_change=0x7f100200;

  public static final int share_app_type_friend_down_load=0x7f100201;

  public static final int share_app_type_friend_qr_desc=0x7f100202;

  public static final int share_app_type_friend_save_to_send=0x7f100203;

  public static final int share_app_type_link_copyed=0x7f100204;

  public static final int share_app_type_msg_to_more=0x7f100205;

  public static final int share_app_type_msg_to_qq=0x7f100206;

  public static final int share_app_type_msg_to_wechat=0x7f100207;

  public static final int share_app_type_to_friend=0x7f100208;

  public static final int share_fail_and_unknown_error=0x7f100209;

  public static final int share_file_mode=0x7f10020a;

  public static final int share_form=0x7f10020b;

  public static final int share_more=0x7f10020c;

  public static final int share_on=0x7f10020d;

  public static final int share_save_on_road_no_click=0x7f10020e;

  public static final int share_start_on_road_no_click=0x7f10020f;

  public static final int share_to=0x7f100210;

  public static final int share_translation=0x7f100211;

  public static final int show_sign_border=0x7f100212;

  public static final int side_control_name=0x7f100213;

  public static final int sign_add=0x7f100214;

  public static final int sign_scan_from_album=0x7f100215;

  public static final int sign_scan_hand_write=0x7f100216;

  public static final int signature=0x7f100217;

  public static final int signature_deleted=0x7f100218;

  public static final int signature_style=0x7f100219;

  public static final int special_char=0x7f10021a;

  /**
   * The srl_ names take nine consecutive values, 0x7f10021b to 0x7f100223, with the srl_footer_
   * entries ordered by their final word.
   */
  public static final int srl_component_falsify=0x7f10021b;

  public static final int srl_content_empty=0x7f10021c;

  public static final int srl_footer_failed=0x7f10021d;

  public static final int srl_footer_finish=0x7f10021e;

  public static final int srl_footer_loading=0x7f10021f;

  public static final int srl_footer_nothing=0x7f100220;

  public static final int srl_footer_pulling=0x7f100221;

  public static final int srl_footer_refreshing=0x7f100222;

  public static final int srl_footer_release=0x7f100223;

  public static final int status_bar_notification_info_overflow=0x7f100224;

  public static final int study=0x7f100225;

  public static final int study_data=0x7f100226;

  public static final int super_clear_pixels=0x7f100227;

  public static final int support_max_picture_on_text_recognize=0x7f100228;

  /**
   * sure is 0x7f100229, a separate constant from agree at 0x7f100024 and conform at 0x7f100063.
   * Callers must choose the exact name, because these ints are never compared by meaning.
   */
  public static final int sure=0x7f100229;

  public static final int switch_excel=0x7f10022a;

  public static final int switch_single_dialog_msg=0x7f10022b;

  public static final int switch_word=0x7f10022c;

  public static final int switch_word_btn=0x7f10022d;

  public static final int sync_error_tip=0x7f10022e;

  public static final int sync_no_net_tip=0x7f10022f;

  public static final int table_recognition=0x7f100230;

  public static final int table_recognize=0x7f100231;

  public static final int take_pic_close_tips=0x7f100232;

  public static final int take_recognize=0x7f100233;

  public static final int template_easy_photos=0x7f100234;

  /**
   * test_env is 0x7f100235, offset 565, and online_env earlier is 0x7f100155. The two are ordinary
   * neighbours of unrelated names, and nothing here picks between them.
   */
  public static final int test_env=0x7f100235;

  public static final int text_extraction=0x7f100236;

  public static final int text_recognition=0x7f100237;

  public static final int text_scan_bg_title_on_banner_single=0x7f100238;

  public static final int text_sticker_date_easy_photos=0x7f100239;

  public static final int text_sticker_easy_photos=0x7f10023a;

  public static final int text_sticker_hint_easy_photos=0x7f10023b;

  public static final int text_sticker_hint_name_easy_photos=0x7f10023c;

  public static final int this_photo_no_text=0x7f10023d;

  public static final int this_pic_is_not_exist=0x7f10023e;

  public static final int time_to_close=0x7f10023f;

  public static final int tips_back_and_will_lose_pics=0x7f100240;

  public static final int tips_back_will_clear_content=0x7f100241;

  public static final int tips_close_and_will_lose_pics=0x7f100242;

  public static final int tips_confirm_delete_folder_and_its_files=0x7f100243;

  public static final int tips_delete_signature=0x7f100244;

  public static final int tips_demoire_failed=0x7f100245;

  public static final int tips_deshadow_failed=0x7f100246;

  public static final int tips_retake_will_delete_cur_pics=0x7f100247;

  public static final int tips_rollback_repair_failed=0x7f100248;

  public static final int tips_signature_lose=0x7f100249;

  public static final int title_settings_dialog=0x7f10024a;

  public static final int toast_create_excel_fail=0x7f10024b;

  public static final int toast_create_pdf_fail=0x7f10024c;

  public static final int toast_create_ppt_fail=0x7f10024d;

  public static final int toast_create_word_fail=0x7f10024e;

  /**
   * translate is 0x7f10024f. The following translate_ names take 0x7f100250 to 0x7f100252, and
   * translating follows at 0x7f100253 because an underscore sorts before a lowercase letter.
   */
  public static final int translate=0x7f10024f;

  public static final int translate_fail=0x7f100250;

  public static final int translate_not_empty=0x7f100251;

  public static final int translate_result=0x7f100252;

  public static final int translating=0x7f100253;

  public static final int txt_file=0x7f100254;

  public static final int txt_name=0x7f100255;

  public static final int type=0x7f100256;

  public static final int user_dervice_agreement=0x7f100257;

  public static final int user_feedback=0x7f100258;

  public static final int user_privacy_guide=0x7f100259;

  public static final int user_service_guide=0x7f10025a;

  /**
   * value_two holds 0x7f10025b, offset 603. The number comes from sorting alone and has no link to
   * the word two in the name.
   */
  public static final int value_two=0x7f10025b;

  /**
   * The vcode_page_ names fill 0x7f10025c to 0x7f10027d, which is 34 consecutive constants. Each
   * is an independent int key, even though the names look layered by their underscores.
   */
  public static final int vcode_page_easy_crop=0x7f10025c;

  public static final int vcode_page_farch=0x7f10025d;

  public static final int vcode_page_farch_fd=0x7f10025e;

  public static final int vcode_page_farch_fimp=0x7f10025f;

  public static final int vcode_page_farch_fview=0x7f100260;

  public static final int vcode_page_farch_fview_pic=0x7f100261;

  public static final int vcode_page_farch_fview_tablerec=0x7f100262;

  public static final int vcode_page_farch_fview_textrec=0x7f100263;

  public static final int vcode_page_fcan_fview_edit=0x7f100264;

  public static final int vcode_page_file_manage=0x7f100265;

  public static final int vcode_page_file_manage_detail=0x7f100266;

  public static final int vcode_page_fscan=0x7f100267;

  public static final int vcode_page_fscan_fview=0x7f100268;

  public static final int vcode_page_fscan_fview_pic=0x7f100269;

  public static final int vcode_page_fscan_fview_tablerec=0x7f10026a;

  public static final int vcode_page_fscan_fview_textrec=0x7f10026b;

  public static final int vcode_page_hp=0x7f10026c;

  public static final int vcode_page_login=0x7f10026d;

  public static final int vcode_page_login_phnum=0x7f10026e;

  public static final int vcode_page_me=0x7f10026f;

  public static final int vcode_page_pic=0x7f100270;

  public static final int vcode_page_pic_chopic=0x7f100271;

  public static final int vcode_page_prepro=0x7f100272;

  public static final int vcode_page_recpro=0x7f100273;

  public static final int vcode_page_recpro_tablerec=0x7f100274;

  public static final int vcode_page_recpro_textrec=0x7f100275;

  public static final int vcode_page_scanres=0x7f100276;

  public static final int vcode_page_scanres_pic=0x7f100277;

  public static final int vcode_page_scanres_tablerec=0x7f100278;

  public static final int vcode_page_scanres_textrec=0x7f100279;

  public static final int vcode_page_set=0x7f10027a;

  public static final int vcode_page_sfinish=0x7f10027b;

  public static final int vcode_page_share=0x7f10027c;

  public static final int vcode_page_view_ppt=0x7f10027d;

  public static final int video_selection_easy_photos=0x7f10027e;

  public static final int view_file=0x7f10027f;

  /**
   * A run of 67 names sharing one upgrade-related prefix starts here at 0x7f100280 and reaches
   * 0x7f1002c2. It is the largest group with a common prefix in the table, yet it uses no range of
   * its own.
   */
  public static final int vivo_upgrade_agree=0x7f100280;

  public static final int vivo_upgrade_apk_deleted_before_install=0x7f100281;

  /**
   * Names that differ only by an _os11 suffix take adjacent values, as here with 0x7f100281 and
   * 0x7f100282. Code wanting one variant over the other must name it outright, since nothing here
   * chooses.
   */
  public static final int vivo_upgrade_apk_deleted_before_install_os11=0x7f100282;

  public static final int vivo_upgrade_app_down_complete=0x7f100283;

  public static final int vivo_upgrade_app_down_complete_os11=0x7f100284;

  public static final int vivo_upgrade_app_down_lastest_package=0x7f100285;

  public static final int vivo_upgrade_app_local_new_version=0x7f100286;

  public static final int vivo_upgrade_app_new_version=0x7f100287;

  public static final int vivo_upgrade_cancel=0x7f100288;

  public static final int vivo_upgrade_cancel_download=0x7f100289;

  public static final int vivo_upgrade_click_install=0x7f10028a;

  public static final int vivo_upgrade_doenloadcomplate_exitandinstall=0x7f10028b;

  /**
   * A double underscore in this name sorts before the single-underscore names that follow. That is
   * why it lands at 0x7f10028c ahead of download_background at 0x7f10028d.
   */
  public static final int vivo_upgrade_download__disk_not_enough=0x7f10028c;

  public static final int vivo_upgrade_download_background=0x7f10028d;

  public static final int vivo_upgrade_download_file_check_error=0x7f10028e;

  public static final int vivo_upgrade_download_file_check_error_message=0x7f10028f;

  public static final int vivo_upgrade_download_file_error_disk_not_enough=0x7f100290;

  public static final int vivo_upgrade_download_file_error_impossible=0x7f100291;

  public static final int vivo_upgrade_download_file_exception_text=0x7f100292;

  public static final int vivo_upgrade_download_install=0x7f100293;

  public static final int vivo_upgrade_download_notification_check_failed_text=0x7f100294;

  public static final int vivo_upgrade_download_notification_download_failed_os11=0x7f100295;

  public static final int vivo_upgrade_download_notification_download_failed_text=0x7f100296;

  public static final int vivo_upgrade_download_notification_sdcard_failed_text=0x7f100297;

  public static final int vivo_upgrade_exit_app=0x7f100298;

  public static final int vivo_upgrade_ignore_version=0x7f100299;

  public static final int vivo_upgrade_install_app=0x7f10029a;

  public static final int vivo_upgrade_install_later=0x7f10029b;

  public static final int vivo_upgrade_install_now=0x7f10029c;

  public static final int vivo_upgrade_installcomplate_exitapp=0x7f10029d;

  public static final int vivo_upgrade_is_updating=0x7f10029e;

  public static final int vivo_upgrade_msg_latest_version=0x7f10029f;

  public static final int vivo_upgrade_msg_latest_version_os11=0x7f1002a0;

  public static final int vivo_upgrade_network_error=0x7f1002a1;

  public static final int vivo_upgrade_network_unconnected=0x7f1002a2;

  public static final int vivo_upgrade_new_features=0x7f1002a3;

  public static final int vivo_upgrade_next_time=0x7f1002a4;

  public static final int vivo_upgrade_no_notice_in_seven=0x7f1002a5;

  public static final int vivo_upgrade_not_agree=0x7f1002a6;

  public static final int vivo_upgrade_notification_channel_category=0x7f1002a7;

  public static final int vivo_upgrade_notification_channel_name=0x7f1002a8;

  public static final int vivo_upgrade_ok=0x7f1002a9;

  public static final int vivo_upgrade_package_force_update=0x7f1002aa;

  public static final int vivo_upgrade_package_update=0x7f1002ab;

  public static final int vivo_upgrade_patch_failed=0x7f1002ac;

  public static final int vivo_upgrade_query_failed=0x7f1002ad;

  public static final int vivo_upgrade_query_failed_os11=0x7f1002ae;

  public static final int vivo_upgrade_query_protected=0x7f1002af;

  public static final int vivo_upgrade_redownload=0x7f1002b0;

  public static final int vivo_upgrade_retry_download=0x7f1002b1;

  public static final int vivo_upgrade_server_exception=0x7f1002b2;

  public static final int vivo_upgrade_system_cancel=0x7f1002b3;

  public static final int vivo_upgrade_system_install=0x7f1002b4;

  public static final int vivo_upgrade_system_new_version=0x7f1002b5;

  public static final int vivo_upgrade_traffic_upgrade_guide=0x7f1002b6;

  public static final int vivo_upgrade_update_dialog_version_size=0x7f1002b7;

  public static final int vivo_upgrade_update_dialog_version_text=0x7f1002b8;

  public static final int vivo_upgrade_update_ignore=0x7f1002b9;

  public static final int vivo_upgrade_update_now=0x7f1002ba;

  public static final int vivo_upgrade_upgrade_info=0x7f1002bb;

  public static final int vivo_upgrade_v_fun_card_url=0x7f1002bc;

  public static final int vivo_upgrade_v_fun_download=0x7f1002bd;

  public static final int vivo_upgrade_wlanguide_desc=0x7f1002be;

  public static final int vivo_upgrade_wlanguide_no_notice=0x7f1002bf;

  public static final int vivo_upgrade_wlanguide_open=0x7f1002c0;

  public static final int vivo_upgrade_wlanguide_openappstore_failed=0x7f1002c1;

  public static final int vivo_upgrade_wlanguide_openwlan_failed=0x7f1002c2;

  /**
   * warm_prompt, at 0x7f1002c3, ends the upgrade-prefixed run. The remaining names count on by one
   * to the top of the table.
   */
  public static final int warm_prompt=0x7f1002c3;

  public static final int watermark=0x7f1002c4;

  public static final int watermark_dialog_message=0x7f1002c5;

  public static final int watermark_dialog_title=0x7f1002c6;

  public static final int word=0x7f1002c7;

  public static final int word_file=0x7f1002c8;

  public static final int work=0x7f1002c9;

  public static final int working_data=0x7f1002ca;

  /**
   * zero_percent is 0x7f1002cb, offset 715. As with value_two, the number word in the name bears
   * no relation to the stored value.
   */
  public static final int zero_percent=0x7f1002cb;

  /**
   * This is the highest value, 0x7f1002cc or 2131755724 in decimal. With offsets 0 to 716 used
   * once each, the class holds 717 constants, and a caller's int can be range-checked against
   * 0x7f100000 and this value.
   */
  public static final int zero_zero=0x7f1002cc;

  /**
   * The private constructor blocks instantiation, including from subclasses, since the class is
   * also final. All access goes through the static fields, and no object of this type ever exists.
   */
  private R$string() {}
}
