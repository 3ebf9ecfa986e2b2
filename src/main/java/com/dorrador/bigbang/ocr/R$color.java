/*
 * Maps each color resource name to an integer id that Android resource calls accept in place of
 * the name. Every value shares the top bytes 0x7f and 0x06, so only the low 16 bits vary; they
 * count up from 0 in the byte-wise order of the names. The class holds no state and no logic.
 * Callers read a constant and pass it to calls such as Context.getColor or
 * Resources.getColorStateList, which look up the color for the current configuration, so no call
 * order matters.
 */
package com.dorrador.bigbang.ocr;

/**
 * Final with a private constructor, so nothing outside can create or extend it; its 489 public
 * static final int fields are its whole interface. Each field is a constant variable set from a
 * literal, so javac copies the number into any class that reads it. Such a class keeps the old
 * value until it is compiled again against a changed copy. The same property lets these fields
 * serve as case labels in a Java switch.
 */
public final class R$color {
    /**
     * An id splits as 0xPPTTEEEE: id >>> 24 gives the package byte 0x7f, (id >>> 16) & 0xff gives
     * the type byte 0x06, and id & 0xffff gives the entry index. For 0x7f060000 that yields
     * package 0x7f, type 0x06, entry 0. The int is a lookup key, not an ARGB color. A setter that
     * expects a color value would read the key's bits as a color instead of loading the resource.
     */
    public static final int Brand_disable_function = 0x7f060000;
    /**
     * The entry index rises by one from each line to the next. Brand_disable_function is entry 0,
     * this one is entry 1, and the next is 2. A line's index equals its distance from the first
     * constant, which gives a quick check when an id turns up in a log or a debugger.
     */
    public static final int Brand_flash_function = 0x7f060001;
    public static final int Brand_function = 0x7f060002;
    public static final int Brand_function_txt = 0x7f060003;
    public static final int Brand_selected_function = 0x7f060004;
    public static final int Brand_transparency_function = 0x7f060005;
    /**
     * Card_background holds 0x7f060006, which is entry 6. The Brand_ names fill entries 0 through
     * 5, and 'C' sorts after 'B', so this name takes the next slot.
     */
    public static final int Card_background = 0x7f060006;
    /**
     * Sorts after Card_background and before Error_function because its first character, 'D',
     * falls between 'C' and 'E'. Code must reference it exactly as spelled.
     */
    public static final int D9D9D9 = 0x7f060007;
    public static final int Error_function = 0x7f060008;
    /**
     * Name order here is byte-wise and case-sensitive, not alphabetical with case ignored.
     * Fifth_White takes entry 9 and Fifth_background entry 10 because 'W' (0x57) is below 'b'
     * (0x62). The same rule puts Primary_White ahead of Primary_background further down.
     */
    public static final int Fifth_White = 0x7f060009;
    public static final int Fifth_background = 0x7f06000a;
    public static final int Fifth_gray = 0x7f06000b;
    public static final int Fifth_info = 0x7f06000c;
    public static final int Label_blue = 0x7f06000d;
    public static final int Label_green = 0x7f06000e;
    public static final int Label_orange = 0x7f06000f;
    public static final int Label_red = 0x7f060010;
    public static final int Label_yellow = 0x7f060011;
    public static final int Primary_Border = 0x7f060012;
    public static final int Primary_Divider = 0x7f060013;
    public static final int Primary_Shadow = 0x7f060014;
    public static final int Primary_Toast_background = 0x7f060015;
    public static final int Primary_White = 0x7f060016;
    /**
     * When one name is a prefix of another, the shorter one comes first. Primary_background is
     * 0x17 (23), Primary_background_trans is 0x18 (24) and Primary_background_trans_40 is 0x19
     * (25).
     */
    public static final int Primary_background = 0x7f060017;
    public static final int Primary_background_trans = 0x7f060018;
    public static final int Primary_background_trans_40 = 0x7f060019;
    public static final int Primary_concave_Shadow = 0x7f06001a;
    public static final int Primary_concave_Shadow_Deep = 0x7f06001b;
    public static final int Primary_concave_background = 0x7f06001c;
    public static final int Primary_concave_highlight = 0x7f06001d;
    public static final int Primary_gray = 0x7f06001e;
    public static final int Primary_info = 0x7f06001f;
    public static final int Primary_raised_Shadow = 0x7f060020;
    public static final int Primary_raised_background = 0x7f060021;
    public static final int Primary_raised_highlight = 0x7f060022;
    public static final int Primary_raised_highlight_background = 0x7f060023;
    /**
     * Under this layout an id carries no meaning beyond its position. A color name added anywhere
     * above this line would push Quaternary_White from 0x24 to 0x25 and shift each later id by
     * one. An id saved to storage or sent to another process would then point at a different
     * color, so names, not these numbers, are what stay valid across builds.
     */
    public static final int Quaternary_White = 0x7f060024;
    public static final int Quaternary_background = 0x7f060025;
    public static final int Quaternary_gray = 0x7f060026;
    public static final int Quaternary_info = 0x7f060027;
    public static final int Secondary_Border = 0x7f060028;
    public static final int Secondary_Shadow = 0x7f060029;
    public static final int Secondary_Toast_background = 0x7f06002a;
    public static final int Secondary_White = 0x7f06002b;
    public static final int Secondary_background = 0x7f06002c;
    public static final int Secondary_gray = 0x7f06002d;
    public static final int Secondary_info = 0x7f06002e;
    public static final int Secondary_raised_Shadow = 0x7f06002f;
    public static final int Secondary_raised_Shadow_brand = 0x7f060030;
    public static final int Secondary_raised_background = 0x7f060031;
    public static final int Secondary_raised_highlight = 0x7f060032;
    public static final int Seventh_background = 0x7f060033;
    public static final int Sixth_background = 0x7f060034;
    public static final int Sixth_gray = 0x7f060035;
    public static final int Success_function = 0x7f060036;
    public static final int Tertiary_White = 0x7f060037;
    public static final int Tertiary_background = 0x7f060038;
    public static final int Tertiary_gray = 0x7f060039;
    public static final int Tertiary_info = 0x7f06003a;
    public static final int Tertiary_shadow = 0x7f06003b;
    public static final int Tertiary_toast_background = 0x7f06003c;
    public static final int Text_black = 0x7f06003d;
    /**
     * Warnning_function is the last entry whose name starts with an uppercase letter, at 0x3e
     * (62). Entries 0 through 62, 63 in all, form the uppercase block. References must match this
     * spelling exactly, because an identifier that differs by one letter is a different field and
     * fails to compile.
     */
    public static final int Warnning_function = 0x7f06003e;
    /**
     * Lowercase names start here at 0x3f (63). Lowercase 'a' (0x61) sorts above every uppercase
     * letter, so this name follows Warnning_function instead of opening the list.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f06003f;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f060040;
    public static final int abc_btn_colored_borderless_text_material = 0x7f060041;
    public static final int abc_btn_colored_text_material = 0x7f060042;
    public static final int abc_color_highlight_material = 0x7f060043;
    public static final int abc_decor_view_status_guard = 0x7f060044;
    public static final int abc_decor_view_status_guard_light = 0x7f060045;
    public static final int abc_hint_foreground_material_dark = 0x7f060046;
    public static final int abc_hint_foreground_material_light = 0x7f060047;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f060048;
    public static final int abc_primary_text_disable_only_material_light = 0x7f060049;
    public static final int abc_primary_text_material_dark = 0x7f06004a;
    public static final int abc_primary_text_material_light = 0x7f06004b;
    public static final int abc_search_url_text = 0x7f06004c;
    public static final int abc_search_url_text_normal = 0x7f06004d;
    public static final int abc_search_url_text_pressed = 0x7f06004e;
    public static final int abc_search_url_text_selected = 0x7f06004f;
    public static final int abc_secondary_text_material_dark = 0x7f060050;
    public static final int abc_secondary_text_material_light = 0x7f060051;
    public static final int abc_tint_btn_checkable = 0x7f060052;
    public static final int abc_tint_default = 0x7f060053;
    public static final int abc_tint_edittext = 0x7f060054;
    public static final int abc_tint_seek_thumb = 0x7f060055;
    public static final int abc_tint_spinner = 0x7f060056;
    public static final int abc_tint_switch_track = 0x7f060057;
    public static final int accent_material_dark = 0x7f060058;
    public static final int accent_material_light = 0x7f060059;
    /**
     * Sits at 0x5a (90), right after accent_material_light at 0x59, because 'l' precedes 'l'+
     * nothing earlier differs until the second character, where 'c' is below 'l'. Inside the
     * album_item_ pair, "count" sorts before "name".
     */
    public static final int album_item_count_easy_photos = 0x7f06005a;
    public static final int album_item_name_easy_photos = 0x7f06005b;
    public static final int album_items_background_easy_photos = 0x7f06005c;
    public static final int alpha_Secondary_info = 0x7f06005d;
    /**
     * Follows alpha_Secondary_info because 'n' comes after 'l' at the second character. The
     * uppercase 'S' later in alpha_Secondary_info has no effect, since comparison stops at the
     * first byte that differs.
     */
    public static final int androidx_core_ripple_material_light = 0x7f06005e;
    public static final int androidx_core_secondary_text_default_material_light = 0x7f06005f;
    /**
     * arc23 (0x60) sorts ahead of arc_bg (0x61) because the digit '2' (0x32) is below '_' (0x5f).
     * Digits compare as characters here, not as numbers.
     */
    public static final int arc23 = 0x7f060060;
    public static final int arc_bg = 0x7f060061;
    public static final int arc_temp = 0x7f060062;
    public static final int background_floating_material_dark = 0x7f060063;
    public static final int background_floating_material_light = 0x7f060064;
    public static final int background_material_dark = 0x7f060065;
    public static final int background_material_light = 0x7f060066;
    public static final int banner_background_home_page_fm_card = 0x7f060067;
    public static final int banner_background_home_page_fm_doc = 0x7f060068;
    public static final int banner_background_home_page_fm_text = 0x7f060069;
    public static final int banner_text_color_home_page_fm_card = 0x7f06006a;
    public static final int banner_text_color_home_page_fm_doc = 0x7f06006b;
    public static final int banner_text_color_home_page_fm_text = 0x7f06006c;
    /**
     * black holds 0x7f06006d. Masking with 0xffff gives 0x6d, or 109, which is the number of names
     * that sort before it. A debugger showing 2131099757 for this field shows the same id in
     * decimal: 0x7f060000 is 2131099648, plus 109.
     */
    public static final int black = 0x7f06006d;
    public static final int black_40 = 0x7f06006e;
    public static final int black_FF08080D = 0x7f06006f;
    public static final int black_transparent = 0x7f060070;
    public static final int black_transparent_40 = 0x7f060071;
    public static final int blue_FFF = 0x7f060072;
    public static final int bottom_dialog_title = 0x7f060073;
    public static final int bright_foreground_disabled_material_dark = 0x7f060074;
    public static final int bright_foreground_disabled_material_light = 0x7f060075;
    public static final int bright_foreground_inverse_material_dark = 0x7f060076;
    public static final int bright_foreground_inverse_material_light = 0x7f060077;
    public static final int bright_foreground_material_dark = 0x7f060078;
    public static final int bright_foreground_material_light = 0x7f060079;
    /**
     * An id can name a single color or a color state list. Resources.getColor on a state-list
     * resource returns only the list's default color, so where pressed, checked or disabled states
     * matter the id belongs in getColorStateList. Nothing in this class records which kind a given
     * id names.
     */
    public static final int btn_enable = 0x7f06007a;
    public static final int btn_unenable = 0x7f06007b;
    public static final int button_material_dark = 0x7f06007c;
    public static final int button_material_light = 0x7f06007d;
    public static final int cardview_dark_background = 0x7f06007e;
    public static final int cardview_light_background = 0x7f06007f;
    public static final int cardview_shadow_end_color = 0x7f060080;
    public static final int cardview_shadow_start_color = 0x7f060081;
    public static final int check_box_border = 0x7f060082;
    public static final int check_box_list_border = 0x7f060083;
    public static final int checkbox_themeable_attribute_color = 0x7f060084;
    public static final int cocor_AEB0BF = 0x7f060085;
    /**
     * colorAccent (0x86) comes before color_000fff (0x89) even though both begin with "color". At
     * the sixth character 'A' (0x41) and 'P' (0x50) are below '_' (0x5f), so colorAccent,
     * colorPrimary and colorPrimaryDark all land first. cocor_AEB0BF sits just before them at 0x85
     * because 'c' is below 'l' at the third character.
     */
    public static final int colorAccent = 0x7f060086;
    public static final int colorPrimary = 0x7f060087;
    public static final int colorPrimaryDark = 0x7f060088;
    public static final int color_000fff = 0x7f060089;
    public static final int color_777777 = 0x7f06008a;
    public static final int color_808080 = 0x7f06008b;
    public static final int color_CECFD9 = 0x7f06008c;
    public static final int color_DEF0E8 = 0x7f06008d;
    public static final int color_E6E6EC = 0x7f06008e;
    public static final int color_FEFEFF = 0x7f06008f;
    public static final int color_FF456FFF = 0x7f060090;
    public static final int color_adjust_finish = 0x7f060091;
    public static final int color_filter_bg = 0x7f060092;
    public static final int column_bg = 0x7f060093;
    public static final int date_text_FF999999 = 0x7f060094;
    public static final int default_fragment_mask = 0x7f060095;
    public static final int default_side_mask = 0x7f060096;
    /**
     * The design_ run spans 0x97 through 0xbc, 38 ids. Dark and plain variants are not paired side
     * by side. Every design_dark_default_ name sorts before every design_default_ name because 'a'
     * precedes 'e' at the eighth character.
     */
    public static final int design_bottom_navigation_shadow_color = 0x7f060097;
    public static final int design_box_stroke_color = 0x7f060098;
    public static final int design_dark_default_color_background = 0x7f060099;
    public static final int design_dark_default_color_error = 0x7f06009a;
    public static final int design_dark_default_color_on_background = 0x7f06009b;
    public static final int design_dark_default_color_on_error = 0x7f06009c;
    public static final int design_dark_default_color_on_primary = 0x7f06009d;
    public static final int design_dark_default_color_on_secondary = 0x7f06009e;
    public static final int design_dark_default_color_on_surface = 0x7f06009f;
    public static final int design_dark_default_color_primary = 0x7f0600a0;
    public static final int design_dark_default_color_primary_dark = 0x7f0600a1;
    public static final int design_dark_default_color_primary_variant = 0x7f0600a2;
    public static final int design_dark_default_color_secondary = 0x7f0600a3;
    public static final int design_dark_default_color_secondary_variant = 0x7f0600a4;
    public static final int design_dark_default_color_surface = 0x7f0600a5;
    public static final int design_default_color_background = 0x7f0600a6;
    public static final int design_default_color_error = 0x7f0600a7;
    public static final int design_default_color_on_background = 0x7f0600a8;
    public static final int design_default_color_on_error = 0x7f0600a9;
    public static final int design_default_color_on_primary = 0x7f0600aa;
    public static final int design_default_color_on_secondary = 0x7f0600ab;
    public static final int design_default_color_on_surface = 0x7f0600ac;
    public static final int design_default_color_primary = 0x7f0600ad;
    public static final int design_default_color_primary_dark = 0x7f0600ae;
    public static final int design_default_color_primary_variant = 0x7f0600af;
    public static final int design_default_color_secondary = 0x7f0600b0;
    public static final int design_default_color_secondary_variant = 0x7f0600b1;
    public static final int design_default_color_surface = 0x7f0600b2;
    public static final int design_error = 0x7f0600b3;
    public static final int design_fab_shadow_end_color = 0x7f0600b4;
    public static final int design_fab_shadow_mid_color = 0x7f0600b5;
    public static final int design_fab_shadow_start_color = 0x7f0600b6;
    public static final int design_fab_stroke_end_inner_color = 0x7f0600b7;
    public static final int design_fab_stroke_end_outer_color = 0x7f0600b8;
    public static final int design_fab_stroke_top_inner_color = 0x7f0600b9;
    public static final int design_fab_stroke_top_outer_color = 0x7f0600ba;
    public static final int design_icon_tint = 0x7f0600bb;
    public static final int design_snackbar_background_color = 0x7f0600bc;
    /**
     * Follows design_snackbar_background_color at 0xbd because "det" sorts after "des" at the
     * third character. This closes the design_ run.
     */
    public static final int detail_title = 0x7f0600bd;
    public static final int dialog_background = 0x7f0600be;
    public static final int dialog_content_color = 0x7f0600bf;
    public static final int dialog_divider_color = 0x7f0600c0;
    public static final int dialog_pdf_cancel_confirm_color = 0x7f0600c1;
    public static final int dialog_pdf_cancel_soild_color = 0x7f0600c2;
    public static final int dialog_pdf_content_color = 0x7f0600c3;
    public static final int dialog_positive_color = 0x7f0600c4;
    public static final int dim_foreground_disabled_material_dark = 0x7f0600c5;
    public static final int dim_foreground_disabled_material_light = 0x7f0600c6;
    public static final int dim_foreground_material_dark = 0x7f0600c7;
    public static final int dim_foreground_material_light = 0x7f0600c8;
    public static final int divider = 0x7f0600c9;
    /**
     * The easy_photos_ names sit together at 0xca through 0xd1. Other names carrying that text as
     * a suffix, such as album_item_count_easy_photos and white_easy_photos, are scattered, because
     * only leading characters decide position. Searching for the suffix finds them, while scanning
     * this block alone does not.
     */
    public static final int easy_photos_bar_primary = 0x7f0600ca;
    public static final int easy_photos_bar_primary_dark = 0x7f0600cb;
    public static final int easy_photos_bar_primary_translation = 0x7f0600cc;
    public static final int easy_photos_bg_primary = 0x7f0600cd;
    public static final int easy_photos_fg_accent = 0x7f0600ce;
    public static final int easy_photos_fg_primary = 0x7f0600cf;
    public static final int easy_photos_fg_primary_dark = 0x7f0600d0;
    public static final int easy_photos_status_bar = 0x7f0600d1;
    public static final int edit_dialog_bord = 0x7f0600d2;
    public static final int edit_dialog_conform = 0x7f0600d3;
    public static final int edit_dialog_divider = 0x7f0600d4;
    public static final int edit_dialog_hint = 0x7f0600d5;
    public static final int error_color_material_dark = 0x7f0600d6;
    public static final int error_color_material_light = 0x7f0600d7;
    public static final int excel_bg = 0x7f0600d8;
    public static final int excle_tab_selected_bg = 0x7f0600d9;
    public static final int filename_gradient_end = 0x7f0600da;
    public static final int filename_gradient_start = 0x7f0600db;
    public static final int filter_color_text_color_selector = 0x7f0600dc;
    public static final int first_count_txt = 0x7f0600dd;
    public static final int first_date_txt = 0x7f0600de;
    public static final int first_search_hint = 0x7f0600df;
    public static final int first_title_txt = 0x7f0600e0;
    public static final int folder_type_unselect_btn_bound_color = 0x7f0600e1;
    public static final int folder_type_unselect_btn_color = 0x7f0600e2;
    public static final int foreground_material_dark = 0x7f0600e3;
    public static final int foreground_material_light = 0x7f0600e4;
    public static final int get_gray_code = 0x7f0600e5;
    public static final int gray_35F = 0x7f0600e6;
    public static final int gray_A2 = 0x7f0600e7;
    public static final int gray_A8 = 0x7f0600e8;
    public static final int green_annular = 0x7f0600e9;
    public static final int headers_text_color = 0x7f0600ea;
    public static final int highlighted_text_material_dark = 0x7f0600eb;
    public static final int highlighted_text_material_light = 0x7f0600ec;
    public static final int home_F0F1F5 = 0x7f0600ed;
    public static final int home_file_tab_color_selector = 0x7f0600ee;
    public static final int home_page_banner_seleter = 0x7f0600ef;
    public static final int home_page_banner_unseleter = 0x7f0600f0;
    public static final int home_page_doc_bg = 0x7f0600f1;
    public static final int home_page_text_bg = 0x7f0600f2;
    public static final int home_page_text_title_white = 0x7f0600f3;
    public static final int home_page_text_white = 0x7f0600f4;
    public static final int horizontal_line_divider = 0x7f0600f5;
    public static final int item_color_edit_bg = 0x7f0600f6;
    public static final int item_foldr_image_bg = 0x7f0600f7;
    public static final int loading_dialog_cancle = 0x7f0600f8;
    public static final int main_about_color_version_has_new_false = 0x7f0600f9;
    public static final int main_about_color_version_has_new_true = 0x7f0600fa;
    public static final int main_color_about_us_version = 0x7f0600fb;
    public static final int main_color_app_bg = 0x7f0600fc;
    public static final int main_color_line_dfe0e8 = 0x7f0600fd;
    public static final int main_line_color = 0x7f0600fe;
    public static final int main_meet_item_btn_color = 0x7f0600ff;
    public static final int main_meet_item_line_color = 0x7f060100;
    public static final int main_meet_item_time_color = 0x7f060101;
    public static final int main_meet_item_wait_start_color = 0x7f060102;
    public static final int main_meet_type_intro_color = 0x7f060103;
    public static final int main_meet_user_number_color = 0x7f060104;
    public static final int main_menu_item_word_color = 0x7f060105;
    public static final int main_red_color = 0x7f060106;
    public static final int main_tran_color = 0x7f060107;
    public static final int main_user_name_color = 0x7f060108;
    public static final int main_username_color = 0x7f060109;
    public static final int main_white_color = 0x7f06010a;
    public static final int mask = 0x7f06010b;
    public static final int material_blue_grey_800 = 0x7f06010c;
    public static final int material_blue_grey_900 = 0x7f06010d;
    public static final int material_blue_grey_950 = 0x7f06010e;
    public static final int material_deep_teal_200 = 0x7f06010f;
    public static final int material_deep_teal_500 = 0x7f060110;
    /**
     * The material_grey_ suffixes sort as text, not as numbers: 100 (0x111), 300 (0x112), 50
     * (0x113), 600 (0x114), then 800, 850 and 900. Code that walked these ids expecting numeric
     * shade order would put 50 in the wrong place.
     */
    public static final int material_grey_100 = 0x7f060111;
    public static final int material_grey_300 = 0x7f060112;
    public static final int material_grey_50 = 0x7f060113;
    public static final int material_grey_600 = 0x7f060114;
    public static final int material_grey_800 = 0x7f060115;
    public static final int material_grey_850 = 0x7f060116;
    public static final int material_grey_900 = 0x7f060117;
    public static final int material_on_background_disabled = 0x7f060118;
    public static final int material_on_background_emphasis_high_type = 0x7f060119;
    public static final int material_on_background_emphasis_medium = 0x7f06011a;
    public static final int material_on_primary_disabled = 0x7f06011b;
    public static final int material_on_primary_emphasis_high_type = 0x7f06011c;
    public static final int material_on_primary_emphasis_medium = 0x7f06011d;
    public static final int material_on_surface_disabled = 0x7f06011e;
    public static final int material_on_surface_emphasis_high_type = 0x7f06011f;
    public static final int material_on_surface_emphasis_medium = 0x7f060120;
    public static final int md_btn_selected = 0x7f060121;
    public static final int md_btn_selected_dark = 0x7f060122;
    public static final int md_disabled_text_dark_theme = 0x7f060123;
    public static final int md_disabled_text_light_theme = 0x7f060124;
    public static final int md_divider_dark_theme = 0x7f060125;
    public static final int md_divider_light_theme = 0x7f060126;
    public static final int md_list_item_textcolor = 0x7f060127;
    public static final int menu_bg = 0x7f060128;
    public static final int menu_text_easy_photos = 0x7f060129;
    /**
     * The mtrl_ run fills 0x12a through 0x15d, 52 ids. Families such as bottom_nav, btn, chip,
     * tabs and textinput stay contiguous only because each shares a leading prefix. Adding an
     * unrelated name between them would split no family, but it would shift every id after it.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = 0x7f06012a;
    public static final int mtrl_bottom_nav_colored_ripple_color = 0x7f06012b;
    public static final int mtrl_bottom_nav_item_tint = 0x7f06012c;
    public static final int mtrl_bottom_nav_ripple_color = 0x7f06012d;
    public static final int mtrl_btn_bg_color_selector = 0x7f06012e;
    public static final int mtrl_btn_ripple_color = 0x7f06012f;
    public static final int mtrl_btn_stroke_color_selector = 0x7f060130;
    public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f060131;
    public static final int mtrl_btn_text_btn_ripple_color = 0x7f060132;
    public static final int mtrl_btn_text_color_disabled = 0x7f060133;
    public static final int mtrl_btn_text_color_selector = 0x7f060134;
    public static final int mtrl_btn_transparent_bg_color = 0x7f060135;
    public static final int mtrl_calendar_item_stroke_color = 0x7f060136;
    public static final int mtrl_calendar_selected_range = 0x7f060137;
    public static final int mtrl_card_view_foreground = 0x7f060138;
    public static final int mtrl_card_view_ripple = 0x7f060139;
    public static final int mtrl_chip_background_color = 0x7f06013a;
    public static final int mtrl_chip_close_icon_tint = 0x7f06013b;
    public static final int mtrl_chip_ripple_color = 0x7f06013c;
    public static final int mtrl_chip_surface_color = 0x7f06013d;
    public static final int mtrl_chip_text_color = 0x7f06013e;
    public static final int mtrl_choice_chip_background_color = 0x7f06013f;
    public static final int mtrl_choice_chip_ripple_color = 0x7f060140;
    public static final int mtrl_choice_chip_text_color = 0x7f060141;
    public static final int mtrl_error = 0x7f060142;
    public static final int mtrl_extended_fab_bg_color_selector = 0x7f060143;
    public static final int mtrl_extended_fab_ripple_color = 0x7f060144;
    public static final int mtrl_extended_fab_text_color_selector = 0x7f060145;
    public static final int mtrl_fab_ripple_color = 0x7f060146;
    public static final int mtrl_filled_background_color = 0x7f060147;
    public static final int mtrl_filled_icon_tint = 0x7f060148;
    public static final int mtrl_filled_stroke_color = 0x7f060149;
    public static final int mtrl_indicator_text_color = 0x7f06014a;
    public static final int mtrl_navigation_item_background_color = 0x7f06014b;
    public static final int mtrl_navigation_item_icon_tint = 0x7f06014c;
    public static final int mtrl_navigation_item_text_color = 0x7f06014d;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f06014e;
    public static final int mtrl_outlined_icon_tint = 0x7f06014f;
    public static final int mtrl_outlined_stroke_color = 0x7f060150;
    public static final int mtrl_popupmenu_overlay_color = 0x7f060151;
    public static final int mtrl_scrim_color = 0x7f060152;
    public static final int mtrl_tabs_colored_ripple_color = 0x7f060153;
    public static final int mtrl_tabs_icon_color_selector = 0x7f060154;
    public static final int mtrl_tabs_icon_color_selector_colored = 0x7f060155;
    public static final int mtrl_tabs_legacy_text_color_selector = 0x7f060156;
    public static final int mtrl_tabs_ripple_color = 0x7f060157;
    public static final int mtrl_text_btn_text_color_selector = 0x7f060158;
    public static final int mtrl_textinput_default_box_stroke_color = 0x7f060159;
    public static final int mtrl_textinput_disabled_color = 0x7f06015a;
    public static final int mtrl_textinput_filled_box_default_background_color = 0x7f06015b;
    public static final int mtrl_textinput_focused_box_stroke_color = 0x7f06015c;
    public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f06015d;
    public static final int notification_action_color_filter = 0x7f06015e;
    public static final int notification_icon_bg_color = 0x7f06015f;
    public static final int notification_material_background_media_default_color = 0x7f060160;
    public static final int num_bg = 0x7f060161;
    public static final int paper_text = 0x7f060162;
    public static final int paper_white = 0x7f060163;
    public static final int person_red_dot = 0x7f060164;
    public static final int pop_notice_layout_background_color = 0x7f060165;
    /**
     * The six preview_ ids run from 0x166 to 0x16b in name order: excel, pdf, picture, ppt, text,
     * word. Code that maps a file kind to one of them should choose the field directly. Adding an
     * offset to preview_excel_background breaks as soon as another preview_ name slots in by
     * spelling.
     */
    public static final int preview_excel_background = 0x7f060166;
    public static final int preview_pdf_background = 0x7f060167;
    public static final int preview_picture_background = 0x7f060168;
    public static final int preview_ppt_background = 0x7f060169;
    public static final int preview_text_background = 0x7f06016a;
    public static final int preview_word_background = 0x7f06016b;
    public static final int primary_dark_material_dark = 0x7f06016c;
    public static final int primary_dark_material_light = 0x7f06016d;
    public static final int primary_material_dark = 0x7f06016e;
    public static final int primary_material_light = 0x7f06016f;
    public static final int primary_text_default_material_dark = 0x7f060170;
    public static final int primary_text_default_material_light = 0x7f060171;
    public static final int primary_text_disabled_material_dark = 0x7f060172;
    public static final int primary_text_disabled_material_light = 0x7f060173;
    public static final int recognize_edit_text_color = 0x7f060174;
    public static final int red_F4202E = 0x7f060175;
    public static final int ripple_material_dark = 0x7f060176;
    public static final int ripple_material_light = 0x7f060177;
    public static final int scanner_blue_FF = 0x7f060178;
    public static final int scanner_circle_txt_bg = 0x7f060179;
    public static final int scanner_circle_txt_bg_alpha = 0x7f06017a;
    public static final int search_history_txt = 0x7f06017b;
    public static final int search_sharp = 0x7f06017c;
    public static final int secondary_text_default_material_dark = 0x7f06017d;
    public static final int secondary_text_default_material_light = 0x7f06017e;
    public static final int secondary_text_disabled_material_dark = 0x7f06017f;
    public static final int secondary_text_disabled_material_light = 0x7f060180;
    public static final int select_color = 0x7f060181;
    public static final int shadow = 0x7f060182;
    /**
     * share_PDF (0x183) and share_Text (0x184) come before share_app_title_color and the lowercase
     * share_ names because uppercase letters sort below lowercase. The share_ ids therefore follow
     * spelling, not any list order on screen.
     */
    public static final int share_PDF = 0x7f060183;
    public static final int share_Text = 0x7f060184;
    public static final int share_app_title_color = 0x7f060185;
    public static final int share_excel = 0x7f060186;
    public static final int share_image = 0x7f060187;
    public static final int share_ppt = 0x7f060188;
    public static final int share_word = 0x7f060189;
    public static final int splash_agree = 0x7f06018a;
    public static final int splash_disagree = 0x7f06018b;
    public static final int splash_information = 0x7f06018c;
    public static final int splash_link = 0x7f06018d;
    public static final int splash_subtitle = 0x7f06018e;
    public static final int splash_title = 0x7f06018f;
    public static final int switch_thumb_disabled_material_dark = 0x7f060190;
    public static final int switch_thumb_disabled_material_light = 0x7f060191;
    public static final int switch_thumb_material_dark = 0x7f060192;
    public static final int switch_thumb_material_light = 0x7f060193;
    public static final int switch_thumb_normal_material_dark = 0x7f060194;
    public static final int switch_thumb_normal_material_light = 0x7f060195;
    public static final int tab_selected_background = 0x7f060196;
    public static final int tab_text_color_selector = 0x7f060197;
    public static final int tertiary_gray = 0x7f060198;
    public static final int test_mtrl_calendar_day = 0x7f060199;
    public static final int test_mtrl_calendar_day_selected = 0x7f06019a;
    public static final int text_sticker_black_easy_photos = 0x7f06019b;
    public static final int text_sticker_blue_easy_photos = 0x7f06019c;
    public static final int text_sticker_cyan_easy_photos = 0x7f06019d;
    public static final int text_sticker_editor_fragment_bar_easy_photos = 0x7f06019e;
    public static final int text_sticker_editor_fragment_bg_easy_photos = 0x7f06019f;
    public static final int text_sticker_gray_easy_photos = 0x7f0601a0;
    public static final int text_sticker_green_easy_photos = 0x7f0601a1;
    public static final int text_sticker_orange_easy_photos = 0x7f0601a2;
    public static final int text_sticker_purple_easy_photos = 0x7f0601a3;
    public static final int text_sticker_red_easy_photos = 0x7f0601a4;
    public static final int text_sticker_white_easy_photos = 0x7f0601a5;
    public static final int text_sticker_yellow_easy_photos = 0x7f0601a6;
    public static final int text_white = 0x7f0601a7;
    public static final int tips_background = 0x7f0601a8;
    public static final int title_divider_color = 0x7f0601a9;
    public static final int title_text_color = 0x7f0601aa;
    public static final int toast_text_color = 0x7f0601ab;
    public static final int tooltip_background_dark = 0x7f0601ac;
    public static final int tooltip_background_light = 0x7f0601ad;
    public static final int translucence = 0x7f0601ae;
    /**
     * transparent is entry 0x1af (431), and transparent_easy_photos is 0x1b0. They are separate
     * resources with separate ids even if both resolve to the same color. Comparing ids says
     * nothing about whether two colors match; resolving both through Resources does.
     */
    public static final int transparent = 0x7f0601af;
    public static final int transparent_easy_photos = 0x7f0601b0;
    public static final int upgrade_line_color_os20 = 0x7f0601b1;
    public static final int upgrade_line_color_vos = 0x7f0601b2;
    /**
     * The run from 0x1b3 to 0x1df, 45 ids, shares one long prefix. Names tagged os9, os11, os20,
     * vos or gdpr interleave by spelling and are not grouped by tag. The two upgrade_line_color_
     * entries just above share only the shorter "upgrade_" text, so they sort under 'u' and sit
     * outside this run.
     */
    public static final int vivo_upgrade_activity_titlebar_color = 0x7f0601b3;
    public static final int vivo_upgrade_app_size_text_color = 0x7f0601b4;
    public static final int vivo_upgrade_appsize_text_color = 0x7f0601b5;
    public static final int vivo_upgrade_blue = 0x7f0601b6;
    public static final int vivo_upgrade_blue_monsterui = 0x7f0601b7;
    public static final int vivo_upgrade_checkbok_textview_color = 0x7f0601b8;
    public static final int vivo_upgrade_checkbox_textview_color = 0x7f0601b9;
    public static final int vivo_upgrade_color_gray999 = 0x7f0601ba;
    public static final int vivo_upgrade_color_os9 = 0x7f0601bb;
    public static final int vivo_upgrade_color_os9_progress2 = 0x7f0601bc;
    public static final int vivo_upgrade_desc_title_tv_color = 0x7f0601bd;
    public static final int vivo_upgrade_desc_tv_color = 0x7f0601be;
    public static final int vivo_upgrade_description_color = 0x7f0601bf;
    public static final int vivo_upgrade_description_content_color = 0x7f0601c0;
    public static final int vivo_upgrade_dialog_bg_vos20 = 0x7f0601c1;
    public static final int vivo_upgrade_dialog_neterror_color = 0x7f0601c2;
    public static final int vivo_upgrade_dialog_neterror_color_vos = 0x7f0601c3;
    public static final int vivo_upgrade_dialog_progress_background_color_vos = 0x7f0601c4;
    public static final int vivo_upgrade_dialog_progress_color_vos = 0x7f0601c5;
    public static final int vivo_upgrade_dialog_title_text_color = 0x7f0601c6;
    public static final int vivo_upgrade_dialog_vos20_gray = 0x7f0601c7;
    public static final int vivo_upgrade_gray = 0x7f0601c8;
    public static final int vivo_upgrade_hot_app_title_color = 0x7f0601c9;
    public static final int vivo_upgrade_hot_apps_size_text_color = 0x7f0601ca;
    public static final int vivo_upgrade_install_textcolor = 0x7f0601cb;
    public static final int vivo_upgrade_line_color_gdpr = 0x7f0601cc;
    public static final int vivo_upgrade_manage_update_line_color = 0x7f0601cd;
    public static final int vivo_upgrade_message_test_color = 0x7f0601ce;
    public static final int vivo_upgrade_okbtn_color_gdpr = 0x7f0601cf;
    public static final int vivo_upgrade_os11_emphasizebtn_bgcolor = 0x7f0601d0;
    public static final int vivo_upgrade_os11_emphasizebtn_tvcolor = 0x7f0601d1;
    public static final int vivo_upgrade_os11_noemphasizebtn_bgcolor = 0x7f0601d2;
    public static final int vivo_upgrade_os11_noemphasizebtn_tvcolor = 0x7f0601d3;
    public static final int vivo_upgrade_os11_onebtn_color = 0x7f0601d4;
    public static final int vivo_upgrade_os20_btn_textcolor = 0x7f0601d5;
    public static final int vivo_upgrade_os20_cancle_btn_textcolor = 0x7f0601d6;
    public static final int vivo_upgrade_os20_onebtn_color = 0x7f0601d7;
    public static final int vivo_upgrade_progress_textcolor = 0x7f0601d8;
    public static final int vivo_upgrade_slash1_color = 0x7f0601d9;
    public static final int vivo_upgrade_text_content_color_gdpr = 0x7f0601da;
    public static final int vivo_upgrade_text_title_color_gdpr = 0x7f0601db;
    public static final int vivo_upgrade_theme_color_gdpr = 0x7f0601dc;
    public static final int vivo_upgrade_title_text_color = 0x7f0601dd;
    public static final int vivo_upgrade_update_dialog_progress_text_color = 0x7f0601de;
    public static final int vivo_upgrade_white = 0x7f0601df;
    /**
     * webview_bg_light (0x1e0) sorts before webview_bg_night (0x1e1) by spelling. These are two
     * distinct names, so the resource system does not switch from one to the other by itself. The
     * caller chooses which id to pass.
     */
    public static final int webview_bg_light = 0x7f0601e0;
    public static final int webview_bg_night = 0x7f0601e1;
    /**
     * white is entry 0x1e2 (482), five places before the end. That matches its distance of 482
     * lines from Brand_disable_function.
     */
    public static final int white = 0x7f0601e2;
    /**
     * white_9F9 follows white because the shorter name goes first. It precedes white_easy_photos
     * because '9' (0x39) sorts below 'e' (0x65).
     */
    public static final int white_9F9 = 0x7f0601e3;
    public static final int white_easy_photos = 0x7f0601e4;
    public static final int word_img_detail_bottom = 0x7f0601e5;
    public static final int word_img_detail_bottom_bg = 0x7f0601e6;
    public static final int word_img_detail_content_bg = 0x7f0601e7;
    /**
     * Holds the highest id, 0x7f0601e8. Entry 0x1e8 is 488, so the class spans 489 entries
     * numbered 0 to 488 with no gaps. Under the same scheme, a new color whose name sorts after
     * this one would take 0x1e9. One that sorts earlier would instead renumber every entry from
     * its slot onward.
     */
    public static final int word_recognize = 0x7f0601e8;

    /**
     * The empty private constructor stops other classes from creating instances. The constants are
     * read statically as R$color.name without any object.
     */
    private R$color() {
    }
}
