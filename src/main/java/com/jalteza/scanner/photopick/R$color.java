/*
 * Maps each color name to a fixed int, one public static final int per name, and has no methods;
 * the only constructor is private, so the class serves purely as a namespace read through static
 * field access. The values run from 2131099648 for Brand_disable_function up to 2131100132 for
 * white_easy_photos and rise strictly in declaration order, so no two names share a number. The
 * declarations are sorted by the character codes of their names, which puts every
 * uppercase-initial name before every lowercase-initial one. Because each field is a constant
 * variable, code that reads one has the number folded in when that code is compiled, and nothing
 * here holds state at run time.
 */
package com.jalteza.scanner.photopick;

/**
 * Being final, this class cannot be subclassed, and with only static constants there is nothing to
 * share between instances. Every value is a constant variable, so it can appear in a switch case
 * label. A class compiled against an earlier number for a name keeps that old number until it is
 * itself recompiled. Because the values strictly increase, each name has its own number; for
 * example colorPrimary is 2131099783 and colorPrimaryDark is 2131099784.
 */
public final class R$color {
  /**
   * The first and smallest value in the class; every later constant is larger.
   */
  public static final int Brand_disable_function = 2131099648;
  
  /**
   * The opening run climbs in steps of one: 2131099648, 2131099649, 2131099650 and so on. There
   * are 96 constants from Brand_disable_function through
   * androidx_core_secondary_text_default_material_light, and they cover exactly 2131099648 to
   * 2131099743, which is 96 consecutive values.
   */
  public static final int Brand_flash_function = 2131099649;
  
  public static final int Brand_function = 2131099650;
  
  public static final int Brand_function_txt = 2131099651;
  
  public static final int Brand_selected_function = 2131099652;
  
  public static final int Brand_transparency_function = 2131099653;
  
  public static final int Card_background = 2131099654;
  
  public static final int D9D9D9 = 2131099655;
  
  public static final int Error_function = 2131099656;
  
  public static final int Fifth_White = 2131099657;
  
  public static final int Fifth_background = 2131099658;
  
  public static final int Fifth_gray = 2131099659;
  
  public static final int Fifth_info = 2131099660;
  
  public static final int Label_blue = 2131099661;
  
  public static final int Label_green = 2131099662;
  
  public static final int Label_orange = 2131099663;
  
  public static final int Label_red = 2131099664;
  
  public static final int Label_yellow = 2131099665;
  
  public static final int Primary_Border = 2131099666;
  
  public static final int Primary_Divider = 2131099667;
  
  public static final int Primary_Shadow = 2131099668;
  
  public static final int Primary_Toast_background = 2131099669;
  
  /**
   * Primary_White sorts before Primary_background because 'W' (code 87) comes before 'b' (code
   * 98), and its value, 2131099670, is one less than Primary_background's 2131099671.
   */
  public static final int Primary_White = 2131099670;
  
  public static final int Primary_background = 2131099671;
  
  public static final int Primary_background_trans = 2131099672;
  
  public static final int Primary_background_trans_40 = 2131099673;
  
  public static final int Primary_concave_Shadow = 2131099674;
  
  public static final int Primary_concave_Shadow_Deep = 2131099675;
  
  public static final int Primary_concave_background = 2131099676;
  
  public static final int Primary_concave_highlight = 2131099677;
  
  public static final int Primary_gray = 2131099678;
  
  public static final int Primary_info = 2131099679;
  
  public static final int Primary_raised_Shadow = 2131099680;
  
  public static final int Primary_raised_background = 2131099681;
  
  public static final int Primary_raised_highlight = 2131099682;
  
  public static final int Primary_raised_highlight_background = 2131099683;
  
  public static final int Quaternary_White = 2131099684;
  
  public static final int Quaternary_background = 2131099685;
  
  public static final int Quaternary_gray = 2131099686;
  
  public static final int Quaternary_info = 2131099687;
  
  public static final int Secondary_Border = 2131099688;
  
  public static final int Secondary_Shadow = 2131099689;
  
  public static final int Secondary_Toast_background = 2131099690;
  
  public static final int Secondary_White = 2131099691;
  
  public static final int Secondary_background = 2131099692;
  
  public static final int Secondary_gray = 2131099693;
  
  public static final int Secondary_info = 2131099694;
  
  public static final int Secondary_raised_Shadow = 2131099695;
  
  /**
   * Secondary_raised_Shadow_brand comes directly after Secondary_raised_Shadow because a name that
   * is a prefix of another sorts first. It comes before Secondary_raised_background because 'S'
   * sorts before 'b'.
   */
  public static final int Secondary_raised_Shadow_brand = 2131099696;
  
  public static final int Secondary_raised_background = 2131099697;
  
  public static final int Secondary_raised_highlight = 2131099698;
  
  public static final int Seventh_background = 2131099699;
  
  public static final int Sixth_background = 2131099700;
  
  public static final int Sixth_gray = 2131099701;
  
  public static final int Success_function = 2131099702;
  
  public static final int Tertiary_White = 2131099703;
  
  public static final int Tertiary_background = 2131099704;
  
  public static final int Tertiary_gray = 2131099705;
  
  public static final int Tertiary_info = 2131099706;
  
  public static final int Tertiary_shadow = 2131099707;
  
  public static final int Tertiary_toast_background = 2131099708;
  
  public static final int Text_black = 2131099709;
  
  public static final int Warnning_function = 2131099710;
  
  /**
   * Warnning_function (2131099710) is the last uppercase-initial name. This lowercase-initial name
   * follows it at 2131099711, because uppercase letters have lower character codes than lowercase
   * ones.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 2131099711;
  
  public static final int abc_background_cache_hint_selector_material_light = 2131099712;
  
  public static final int abc_btn_colored_borderless_text_material = 2131099713;
  
  public static final int abc_btn_colored_text_material = 2131099714;
  
  public static final int abc_color_highlight_material = 2131099715;
  
  public static final int abc_decor_view_status_guard = 2131099716;
  
  public static final int abc_decor_view_status_guard_light = 2131099717;
  
  public static final int abc_hint_foreground_material_dark = 2131099718;
  
  public static final int abc_hint_foreground_material_light = 2131099719;
  
  public static final int abc_primary_text_disable_only_material_dark = 2131099720;
  
  public static final int abc_primary_text_disable_only_material_light = 2131099721;
  
  public static final int abc_primary_text_material_dark = 2131099722;
  
  public static final int abc_primary_text_material_light = 2131099723;
  
  public static final int abc_search_url_text = 2131099724;
  
  public static final int abc_search_url_text_normal = 2131099725;
  
  public static final int abc_search_url_text_pressed = 2131099726;
  
  public static final int abc_search_url_text_selected = 2131099727;
  
  public static final int abc_secondary_text_material_dark = 2131099728;
  
  public static final int abc_secondary_text_material_light = 2131099729;
  
  public static final int abc_tint_btn_checkable = 2131099730;
  
  public static final int abc_tint_default = 2131099731;
  
  public static final int abc_tint_edittext = 2131099732;
  
  public static final int abc_tint_seek_thumb = 2131099733;
  
  public static final int abc_tint_spinner = 2131099734;
  
  public static final int abc_tint_switch_track = 2131099735;
  
  public static final int accent_material_dark = 2131099736;
  
  public static final int accent_material_light = 2131099737;
  
  public static final int album_item_count_easy_photos = 2131099738;
  
  public static final int album_item_name_easy_photos = 2131099739;
  
  public static final int album_items_background_easy_photos = 2131099740;
  
  public static final int alpha_Secondary_info = 2131099741;
  
  public static final int androidx_core_ripple_material_light = 2131099742;
  
  public static final int androidx_core_secondary_text_default_material_light = 2131099743;
  
  /**
   * The value jumps from 2131099743 to 2131099747 here, a step of 4 rather than 1. Code must not
   * derive one constant by adding an offset to a neighbouring one; it has to refer to each by
   * name.
   */
  public static final int background_floating_material_dark = 2131099747;
  
  public static final int background_floating_material_light = 2131099748;
  
  public static final int background_material_dark = 2131099749;
  
  public static final int background_material_light = 2131099750;
  
  public static final int banner_background_home_page_fm_card = 2131099751;
  
  public static final int banner_background_home_page_fm_doc = 2131099752;
  
  public static final int banner_background_home_page_fm_text = 2131099753;
  
  public static final int banner_text_color_home_page_fm_card = 2131099754;
  
  public static final int banner_text_color_home_page_fm_doc = 2131099755;
  
  public static final int banner_text_color_home_page_fm_text = 2131099756;
  
  public static final int black = 2131099757;
  
  public static final int black_40 = 2131099758;
  
  /**
   * The step from black_40 (2131099758) to this value is 2, so even names that share a prefix are
   * not always one apart.
   */
  public static final int black_transparent = 2131099760;
  
  /**
   * Another uneven step, from 2131099760 to 2131099764, a rise of 4.
   */
  public static final int bright_foreground_disabled_material_dark = 2131099764;
  
  public static final int bright_foreground_disabled_material_light = 2131099765;
  
  public static final int bright_foreground_inverse_material_dark = 2131099766;
  
  public static final int bright_foreground_inverse_material_light = 2131099767;
  
  public static final int bright_foreground_material_dark = 2131099768;
  
  public static final int bright_foreground_material_light = 2131099769;
  
  public static final int btn_enable = 2131099770;
  
  public static final int btn_unenable = 2131099771;
  
  public static final int button_material_dark = 2131099772;
  
  public static final int button_material_light = 2131099773;
  
  public static final int cardview_dark_background = 2131099774;
  
  public static final int cardview_light_background = 2131099775;
  
  public static final int cardview_shadow_end_color = 2131099776;
  
  public static final int cardview_shadow_start_color = 2131099777;
  
  public static final int check_box_border = 2131099778;
  
  public static final int check_box_list_border = 2131099779;
  
  public static final int checkbox_themeable_attribute_color = 2131099780;
  
  /**
   * colorAccent sorts after checkbox_themeable_attribute_color because "co" follows "ch". Its
   * value is 2 above 2131099780.
   */
  public static final int colorAccent = 2131099782;
  
  public static final int colorPrimary = 2131099783;
  
  public static final int colorPrimaryDark = 2131099784;
  
  /**
   * color_777777 follows colorPrimaryDark because '_' (code 95) sorts after 'P' (code 80). The
   * value rises by 2, from 2131099784 to 2131099786.
   */
  public static final int color_777777 = 2131099786;
  
  public static final int color_808080 = 2131099787;
  
  /**
   * Digits sort before uppercase letters, so color_E6E6EC follows color_808080. Its value is 3
   * higher, 2131099790 against 2131099787.
   */
  public static final int color_E6E6EC = 2131099790;
  
  /**
   * The step here is 7, from 2131099790 to 2131099797, which is the widest single rise among these
   * first names.
   */
  public static final int default_fragment_mask = 2131099797;
  
  public static final int default_side_mask = 2131099798;
  
  public static final int design_bottom_navigation_shadow_color = 2131099799;
  
  public static final int design_box_stroke_color = 2131099800;
  
  public static final int design_dark_default_color_background = 2131099801;
  
  public static final int design_dark_default_color_error = 2131099802;
  
  public static final int design_dark_default_color_on_background = 2131099803;
  
  public static final int design_dark_default_color_on_error = 2131099804;
  
  public static final int design_dark_default_color_on_primary = 2131099805;
  
  public static final int design_dark_default_color_on_secondary = 2131099806;
  
  public static final int design_dark_default_color_on_surface = 2131099807;
  
  public static final int design_dark_default_color_primary = 2131099808;
  
  public static final int design_dark_default_color_primary_dark = 2131099809;
  
  public static final int design_dark_default_color_primary_variant = 2131099810;
  
  public static final int design_dark_default_color_secondary = 2131099811;
  
  public static final int design_dark_default_color_secondary_variant = 2131099812;
  
  public static final int design_dark_default_color_surface = 2131099813;
  
  /**
   * design_default_color_background follows the whole design_dark_default group because "dar"
   * sorts before "def". The rise from design_dark_default_color_surface (2131099813) is one.
   */
  public static final int design_default_color_background = 2131099814;
  
  public static final int design_default_color_error = 2131099815;
  
  public static final int design_default_color_on_background = 2131099816;
  
  public static final int design_default_color_on_error = 2131099817;
  
  public static final int design_default_color_on_primary = 2131099818;
  
  public static final int design_default_color_on_secondary = 2131099819;
  
  public static final int design_default_color_on_surface = 2131099820;
  
  public static final int design_default_color_primary = 2131099821;
  
  public static final int design_default_color_primary_dark = 2131099822;
  
  public static final int design_default_color_primary_variant = 2131099823;
  
  public static final int design_default_color_secondary = 2131099824;
  
  public static final int design_default_color_secondary_variant = 2131099825;
  
  public static final int design_default_color_surface = 2131099826;
  
  public static final int design_error = 2131099827;
  
  public static final int design_fab_shadow_end_color = 2131099828;
  
  public static final int design_fab_shadow_mid_color = 2131099829;
  
  public static final int design_fab_shadow_start_color = 2131099830;
  
  public static final int design_fab_stroke_end_inner_color = 2131099831;
  
  public static final int design_fab_stroke_end_outer_color = 2131099832;
  
  public static final int design_fab_stroke_top_inner_color = 2131099833;
  
  public static final int design_fab_stroke_top_outer_color = 2131099834;
  
  public static final int design_icon_tint = 2131099835;
  
  public static final int design_snackbar_background_color = 2131099836;
  
  public static final int dialog_background = 2131099838;
  
  public static final int dialog_content_color = 2131099839;
  
  public static final int dialog_divider_color = 2131099840;
  
  public static final int dialog_pdf_cancel_confirm_color = 2131099841;
  
  public static final int dialog_pdf_cancel_soild_color = 2131099842;
  
  public static final int dialog_pdf_content_color = 2131099843;
  
  public static final int dialog_positive_color = 2131099844;
  
  public static final int dim_foreground_disabled_material_dark = 2131099845;
  
  public static final int dim_foreground_disabled_material_light = 2131099846;
  
  public static final int dim_foreground_material_dark = 2131099847;
  
  public static final int dim_foreground_material_light = 2131099848;
  
  public static final int easy_photos_bar_primary = 2131099850;
  
  public static final int easy_photos_bar_primary_dark = 2131099851;
  
  public static final int easy_photos_bar_primary_translation = 2131099852;
  
  public static final int easy_photos_bg_primary = 2131099853;
  
  public static final int easy_photos_fg_accent = 2131099854;
  
  public static final int easy_photos_fg_primary = 2131099855;
  
  public static final int easy_photos_fg_primary_dark = 2131099856;
  
  public static final int easy_photos_status_bar = 2131099857;
  
  /**
   * The value rises by 5, from 2131099857 for easy_photos_status_bar to 2131099862.
   */
  public static final int error_color_material_dark = 2131099862;
  
  public static final int error_color_material_light = 2131099863;
  
  public static final int excle_tab_selected_bg = 2131099865;
  
  public static final int filename_gradient_end = 2131099866;
  
  public static final int filename_gradient_start = 2131099867;
  
  public static final int filter_color_text_color_selector = 2131099868;
  
  /**
   * The step from filter_color_text_color_selector (2131099868) is 4.
   */
  public static final int first_title_txt = 2131099872;
  
  public static final int folder_type_unselect_btn_bound_color = 2131099873;
  
  public static final int folder_type_unselect_btn_color = 2131099874;
  
  public static final int foreground_material_dark = 2131099875;
  
  public static final int foreground_material_light = 2131099876;
  
  public static final int get_gray_code = 2131099877;
  
  /**
   * The step from get_gray_code (2131099877) is 5.
   */
  public static final int headers_text_color = 2131099882;
  
  public static final int highlighted_text_material_dark = 2131099883;
  
  public static final int highlighted_text_material_light = 2131099884;
  
  public static final int home_file_tab_color_selector = 2131099886;
  
  public static final int home_page_banner_seleter = 2131099887;
  
  public static final int home_page_banner_unseleter = 2131099888;
  
  public static final int home_page_doc_bg = 2131099889;
  
  public static final int home_page_text_bg = 2131099890;
  
  public static final int home_page_text_title_white = 2131099891;
  
  public static final int home_page_text_white = 2131099892;
  
  public static final int horizontal_line_divider = 2131099893;
  
  public static final int item_color_edit_bg = 2131099894;
  
  public static final int loading_dialog_cancle = 2131099896;
  
  public static final int main_about_color_version_has_new_false = 2131099897;
  
  public static final int main_about_color_version_has_new_true = 2131099898;
  
  public static final int main_color_about_us_version = 2131099899;
  
  public static final int main_color_app_bg = 2131099900;
  
  public static final int main_color_line_dfe0e8 = 2131099901;
  
  public static final int main_line_color = 2131099902;
  
  public static final int main_meet_item_btn_color = 2131099903;
  
  public static final int main_meet_item_line_color = 2131099904;
  
  public static final int main_meet_item_time_color = 2131099905;
  
  public static final int main_meet_item_wait_start_color = 2131099906;
  
  public static final int main_meet_type_intro_color = 2131099907;
  
  public static final int main_meet_user_number_color = 2131099908;
  
  public static final int main_red_color = 2131099910;
  
  public static final int main_tran_color = 2131099911;
  
  public static final int main_user_name_color = 2131099912;
  
  public static final int main_username_color = 2131099913;
  
  public static final int main_white_color = 2131099914;
  
  public static final int mask = 2131099915;
  
  public static final int material_blue_grey_800 = 2131099916;
  
  public static final int material_blue_grey_900 = 2131099917;
  
  public static final int material_blue_grey_950 = 2131099918;
  
  public static final int material_deep_teal_200 = 2131099919;
  
  public static final int material_deep_teal_500 = 2131099920;
  
  public static final int material_grey_100 = 2131099921;
  
  public static final int material_grey_300 = 2131099922;
  
  /**
   * material_grey_50 sits between material_grey_300 and material_grey_600 because names are
   * compared character by character, so '5' follows '3'. This order is not the numeric order of
   * the suffix; the values still rise, 2131099922, 2131099923, 2131099924.
   */
  public static final int material_grey_50 = 2131099923;
  
  public static final int material_grey_600 = 2131099924;
  
  public static final int material_grey_800 = 2131099925;
  
  public static final int material_grey_850 = 2131099926;
  
  public static final int material_grey_900 = 2131099927;
  
  public static final int material_on_background_disabled = 2131099928;
  
  public static final int material_on_background_emphasis_high_type = 2131099929;
  
  public static final int material_on_background_emphasis_medium = 2131099930;
  
  public static final int material_on_primary_disabled = 2131099931;
  
  public static final int material_on_primary_emphasis_high_type = 2131099932;
  
  public static final int material_on_primary_emphasis_medium = 2131099933;
  
  public static final int material_on_surface_disabled = 2131099934;
  
  public static final int material_on_surface_emphasis_high_type = 2131099935;
  
  public static final int material_on_surface_emphasis_medium = 2131099936;
  
  public static final int md_btn_selected = 2131099937;
  
  public static final int md_btn_selected_dark = 2131099938;
  
  public static final int md_disabled_text_dark_theme = 2131099939;
  
  public static final int md_disabled_text_light_theme = 2131099940;
  
  public static final int md_divider_dark_theme = 2131099941;
  
  public static final int md_divider_light_theme = 2131099942;
  
  public static final int md_list_item_textcolor = 2131099943;
  
  /**
   * The step from md_list_item_textcolor (2131099943) is 2.
   */
  public static final int menu_text_easy_photos = 2131099945;
  
  public static final int mtrl_bottom_nav_colored_item_tint = 2131099946;
  
  public static final int mtrl_bottom_nav_colored_ripple_color = 2131099947;
  
  public static final int mtrl_bottom_nav_item_tint = 2131099948;
  
  public static final int mtrl_bottom_nav_ripple_color = 2131099949;
  
  public static final int mtrl_btn_bg_color_selector = 2131099950;
  
  public static final int mtrl_btn_ripple_color = 2131099951;
  
  public static final int mtrl_btn_stroke_color_selector = 2131099952;
  
  public static final int mtrl_btn_text_btn_bg_color_selector = 2131099953;
  
  public static final int mtrl_btn_text_btn_ripple_color = 2131099954;
  
  public static final int mtrl_btn_text_color_disabled = 2131099955;
  
  public static final int mtrl_btn_text_color_selector = 2131099956;
  
  public static final int mtrl_btn_transparent_bg_color = 2131099957;
  
  public static final int mtrl_calendar_item_stroke_color = 2131099958;
  
  public static final int mtrl_calendar_selected_range = 2131099959;
  
  public static final int mtrl_card_view_foreground = 2131099960;
  
  public static final int mtrl_card_view_ripple = 2131099961;
  
  public static final int mtrl_chip_background_color = 2131099962;
  
  public static final int mtrl_chip_close_icon_tint = 2131099963;
  
  public static final int mtrl_chip_ripple_color = 2131099964;
  
  public static final int mtrl_chip_surface_color = 2131099965;
  
  public static final int mtrl_chip_text_color = 2131099966;
  
  public static final int mtrl_choice_chip_background_color = 2131099967;
  
  public static final int mtrl_choice_chip_ripple_color = 2131099968;
  
  public static final int mtrl_choice_chip_text_color = 2131099969;
  
  public static final int mtrl_error = 2131099970;
  
  public static final int mtrl_extended_fab_bg_color_selector = 2131099971;
  
  public static final int mtrl_extended_fab_ripple_color = 2131099972;
  
  public static final int mtrl_extended_fab_text_color_selector = 2131099973;
  
  public static final int mtrl_fab_ripple_color = 2131099974;
  
  public static final int mtrl_filled_background_color = 2131099975;
  
  public static final int mtrl_filled_icon_tint = 2131099976;
  
  public static final int mtrl_filled_stroke_color = 2131099977;
  
  public static final int mtrl_indicator_text_color = 2131099978;
  
  public static final int mtrl_navigation_item_background_color = 2131099979;
  
  public static final int mtrl_navigation_item_icon_tint = 2131099980;
  
  public static final int mtrl_navigation_item_text_color = 2131099981;
  
  public static final int mtrl_on_primary_text_btn_text_color_selector = 2131099982;
  
  public static final int mtrl_outlined_icon_tint = 2131099983;
  
  public static final int mtrl_outlined_stroke_color = 2131099984;
  
  public static final int mtrl_popupmenu_overlay_color = 2131099985;
  
  public static final int mtrl_scrim_color = 2131099986;
  
  public static final int mtrl_tabs_colored_ripple_color = 2131099987;
  
  public static final int mtrl_tabs_icon_color_selector = 2131099988;
  
  public static final int mtrl_tabs_icon_color_selector_colored = 2131099989;
  
  public static final int mtrl_tabs_legacy_text_color_selector = 2131099990;
  
  public static final int mtrl_tabs_ripple_color = 2131099991;
  
  public static final int mtrl_text_btn_text_color_selector = 2131099992;
  
  public static final int mtrl_textinput_default_box_stroke_color = 2131099993;
  
  public static final int mtrl_textinput_disabled_color = 2131099994;
  
  public static final int mtrl_textinput_filled_box_default_background_color = 2131099995;
  
  public static final int mtrl_textinput_focused_box_stroke_color = 2131099996;
  
  public static final int mtrl_textinput_hovered_box_stroke_color = 2131099997;
  
  public static final int notification_action_color_filter = 2131099998;
  
  public static final int notification_icon_bg_color = 2131099999;
  
  public static final int notification_material_background_media_default_color = 2131100000;
  
  /**
   * The value rises by 2 from 2131100000 and stays well inside the int range, whose maximum is
   * 2147483647.
   */
  public static final int paper_text = 2131100002;
  
  public static final int paper_white = 2131100003;
  
  public static final int person_red_dot = 2131100004;
  
  public static final int pop_notice_layout_background_color = 2131100005;
  
  /**
   * The step here is 7, from pop_notice_layout_background_color (2131100005) to 2131100012.
   */
  public static final int primary_dark_material_dark = 2131100012;
  
  public static final int primary_dark_material_light = 2131100013;
  
  public static final int primary_material_dark = 2131100014;
  
  public static final int primary_material_light = 2131100015;
  
  public static final int primary_text_default_material_dark = 2131100016;
  
  public static final int primary_text_default_material_light = 2131100017;
  
  public static final int primary_text_disabled_material_dark = 2131100018;
  
  public static final int primary_text_disabled_material_light = 2131100019;
  
  public static final int red_F4202E = 2131100021;
  
  public static final int ripple_material_dark = 2131100022;
  
  public static final int ripple_material_light = 2131100023;
  
  public static final int scanner_blue_FF = 2131100024;
  
  /**
   * The step from scanner_blue_FF (2131100024) is 5.
   */
  public static final int secondary_text_default_material_dark = 2131100029;
  
  public static final int secondary_text_default_material_light = 2131100030;
  
  public static final int secondary_text_disabled_material_dark = 2131100031;
  
  public static final int secondary_text_disabled_material_light = 2131100032;
  
  public static final int select_color = 2131100033;
  
  public static final int share_PDF = 2131100035;
  
  public static final int share_Text = 2131100036;
  
  /**
   * share_app_title_color follows share_PDF and share_Text because lowercase 'a' has a higher code
   * than 'P' and 'T'. The values run 2131100035, 2131100036, 2131100037.
   */
  public static final int share_app_title_color = 2131100037;
  
  public static final int share_excel = 2131100038;
  
  public static final int share_image = 2131100039;
  
  public static final int share_ppt = 2131100040;
  
  public static final int share_word = 2131100041;
  
  public static final int splash_agree = 2131100042;
  
  public static final int splash_disagree = 2131100043;
  
  public static final int splash_information = 2131100044;
  
  public static final int splash_link = 2131100045;
  
  public static final int splash_subtitle = 2131100046;
  
  public static final int splash_title = 2131100047;
  
  public static final int switch_thumb_disabled_material_dark = 2131100048;
  
  public static final int switch_thumb_disabled_material_light = 2131100049;
  
  public static final int switch_thumb_material_dark = 2131100050;
  
  public static final int switch_thumb_material_light = 2131100051;
  
  public static final int switch_thumb_normal_material_dark = 2131100052;
  
  public static final int switch_thumb_normal_material_light = 2131100053;
  
  public static final int tab_selected_background = 2131100054;
  
  public static final int tab_text_color_selector = 2131100055;
  
  public static final int tertiary_gray = 2131100056;
  
  /**
   * test_mtrl_calendar_day follows tertiary_gray because "ter" sorts before "tes".
   */
  public static final int test_mtrl_calendar_day = 2131100057;
  
  public static final int test_mtrl_calendar_day_selected = 2131100058;
  
  public static final int text_sticker_black_easy_photos = 2131100059;
  
  public static final int text_sticker_blue_easy_photos = 2131100060;
  
  public static final int text_sticker_cyan_easy_photos = 2131100061;
  
  public static final int text_sticker_editor_fragment_bar_easy_photos = 2131100062;
  
  public static final int text_sticker_editor_fragment_bg_easy_photos = 2131100063;
  
  public static final int text_sticker_gray_easy_photos = 2131100064;
  
  public static final int text_sticker_green_easy_photos = 2131100065;
  
  public static final int text_sticker_orange_easy_photos = 2131100066;
  
  public static final int text_sticker_purple_easy_photos = 2131100067;
  
  public static final int text_sticker_red_easy_photos = 2131100068;
  
  public static final int text_sticker_white_easy_photos = 2131100069;
  
  public static final int text_sticker_yellow_easy_photos = 2131100070;
  
  public static final int text_white = 2131100071;
  
  public static final int tips_background = 2131100072;
  
  public static final int title_divider_color = 2131100073;
  
  public static final int title_text_color = 2131100074;
  
  public static final int toast_text_color = 2131100075;
  
  public static final int tooltip_background_dark = 2131100076;
  
  public static final int tooltip_background_light = 2131100077;
  
  public static final int transparent = 2131100079;
  
  /**
   * transparent_easy_photos comes right after transparent because a prefix sorts first. The values
   * are 2131100079 and 2131100080.
   */
  public static final int transparent_easy_photos = 2131100080;
  
  public static final int upgrade_line_color_os20 = 2131100081;
  
  public static final int upgrade_line_color_vos = 2131100082;
  
  public static final int vivo_upgrade_activity_titlebar_color = 2131100083;
  
  public static final int vivo_upgrade_app_size_text_color = 2131100084;
  
  public static final int vivo_upgrade_appsize_text_color = 2131100085;
  
  public static final int vivo_upgrade_blue = 2131100086;
  
  public static final int vivo_upgrade_blue_monsterui = 2131100087;
  
  public static final int vivo_upgrade_checkbok_textview_color = 2131100088;
  
  public static final int vivo_upgrade_checkbox_textview_color = 2131100089;
  
  public static final int vivo_upgrade_color_gray999 = 2131100090;
  
  public static final int vivo_upgrade_color_os9 = 2131100091;
  
  public static final int vivo_upgrade_color_os9_progress2 = 2131100092;
  
  public static final int vivo_upgrade_desc_title_tv_color = 2131100093;
  
  public static final int vivo_upgrade_desc_tv_color = 2131100094;
  
  public static final int vivo_upgrade_description_color = 2131100095;
  
  public static final int vivo_upgrade_description_content_color = 2131100096;
  
  public static final int vivo_upgrade_dialog_bg_vos20 = 2131100097;
  
  public static final int vivo_upgrade_dialog_neterror_color = 2131100098;
  
  public static final int vivo_upgrade_dialog_neterror_color_vos = 2131100099;
  
  public static final int vivo_upgrade_dialog_progress_background_color_vos = 2131100100;
  
  public static final int vivo_upgrade_dialog_progress_color_vos = 2131100101;
  
  public static final int vivo_upgrade_dialog_title_text_color = 2131100102;
  
  public static final int vivo_upgrade_dialog_vos20_gray = 2131100103;
  
  public static final int vivo_upgrade_gray = 2131100104;
  
  public static final int vivo_upgrade_hot_app_title_color = 2131100105;
  
  public static final int vivo_upgrade_hot_apps_size_text_color = 2131100106;
  
  public static final int vivo_upgrade_install_textcolor = 2131100107;
  
  public static final int vivo_upgrade_line_color_gdpr = 2131100108;
  
  public static final int vivo_upgrade_manage_update_line_color = 2131100109;
  
  public static final int vivo_upgrade_message_test_color = 2131100110;
  
  public static final int vivo_upgrade_okbtn_color_gdpr = 2131100111;
  
  public static final int vivo_upgrade_os11_emphasizebtn_bgcolor = 2131100112;
  
  public static final int vivo_upgrade_os11_emphasizebtn_tvcolor = 2131100113;
  
  public static final int vivo_upgrade_os11_noemphasizebtn_bgcolor = 2131100114;
  
  public static final int vivo_upgrade_os11_noemphasizebtn_tvcolor = 2131100115;
  
  public static final int vivo_upgrade_os11_onebtn_color = 2131100116;
  
  public static final int vivo_upgrade_os20_btn_textcolor = 2131100117;
  
  public static final int vivo_upgrade_os20_cancle_btn_textcolor = 2131100118;
  
  public static final int vivo_upgrade_os20_onebtn_color = 2131100119;
  
  public static final int vivo_upgrade_progress_textcolor = 2131100120;
  
  public static final int vivo_upgrade_slash1_color = 2131100121;
  
  public static final int vivo_upgrade_text_content_color_gdpr = 2131100122;
  
  public static final int vivo_upgrade_text_title_color_gdpr = 2131100123;
  
  public static final int vivo_upgrade_theme_color_gdpr = 2131100124;
  
  public static final int vivo_upgrade_title_text_color = 2131100125;
  
  public static final int vivo_upgrade_update_dialog_progress_text_color = 2131100126;
  
  public static final int vivo_upgrade_white = 2131100127;
  
  public static final int webview_bg_light = 2131100128;
  
  public static final int webview_bg_night = 2131100129;
  
  public static final int white = 2131100130;
  
  /**
   * The last and largest value, 2 above white (2131100130). It is 484 above the first constant,
   * 2131099648, although the class declares fewer names than that because of the uneven steps.
   */
  public static final int white_easy_photos = 2131100132;
  
  /**
   * The sole constructor is private, so no instance can be created from outside this class.
   * Together with the final modifier, this leaves static field access as the only way to use the
   * class.
   */
  private R$color() {}
}
