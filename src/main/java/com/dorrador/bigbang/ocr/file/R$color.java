/*
 * Holds integer keys for named colors, one public static final int per name, in a final class that
 * cannot be instantiated. Names run in ASCII order, with uppercase before lowercase, and values
 * rise strictly with them, so no two fields share a value. Callers pass a field to a color lookup
 * instead of using it as a color. Each field is a compile-time constant, so its value is copied
 * into referring classes when they compile, and a changed value only reaches code that is
 * recompiled.
 */
package com.dorrador.bigbang.ocr.file;

public final class R$color {
    /**
     * Each value is an opaque key, not a packed color. Read as a color int, 2131099648 would give
     * an arbitrary pixel, so code must resolve it through a lookup that takes a key before drawing
     * with it. The Brand_ entries start the list, which is why this field holds the lowest value
     * in the class.
     */
    public static final int Brand_disable_function = 2131099648;
    public static final int Brand_flash_function = 2131099649;
    public static final int Brand_function = 2131099650;
    public static final int Brand_function_txt = 2131099651;
    public static final int Brand_selected_function = 2131099652;
    public static final int Brand_transparency_function = 2131099653;
    /**
     * Card_background sits between the Brand_ entries and D9D9D9 both by name and by value, since
     * 2131099654 falls between 2131099653 and 2131099655. That pairing is what lets the whole list
     * be read as sorted.
     */
    public static final int Card_background = 2131099654;
    /**
     * The hex-looking name is only a label. The field's value, 2131099655, has no arithmetic link
     * to the characters in the name, so nothing should parse a name like this to recover a color.
     */
    public static final int D9D9D9 = 2131099655;
    public static final int Error_function = 2131099656;
    /**
     * Prefixes such as Fifth_, Primary_, Quaternary_, Secondary_, Sixth_, Seventh_ and Tertiary_
     * are placed by spelling, not by the order their words imply. As a result the Fifth_ values
     * here are lower than the Primary_ ones.
     */
    public static final int Fifth_White = 2131099657;
    public static final int Fifth_background = 2131099658;
    public static final int Fifth_gray = 2131099659;
    public static final int Fifth_info = 2131099660;
    /**
     * The five Label_ keys take consecutive values from 2131099661 through 2131099665, one per
     * suffix. A lookup by any one of them needs its own field, because none is derived from
     * another.
     */
    public static final int Label_blue = 2131099661;
    public static final int Label_green = 2131099662;
    public static final int Label_orange = 2131099663;
    public static final int Label_red = 2131099664;
    public static final int Label_yellow = 2131099665;
    /**
     * Primary_ is the largest capitalised group, eighteen fields from 2131099666 to 2131099683. A
     * longer name that extends a shorter one, as Primary_concave_Shadow_Deep extends
     * Primary_concave_Shadow, sorts right after it and so takes the next value.
     */
    public static final int Primary_Border = 2131099666;
    public static final int Primary_Divider = 2131099667;
    public static final int Primary_Shadow = 2131099668;
    public static final int Primary_Toast_background = 2131099669;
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
    /**
     * Quaternary_ comes before Secondary_ only because 'Q' precedes 'S'. Its values, 2131099684 to
     * 2131099687, follow on from the Primary_ block without a break.
     */
    public static final int Quaternary_White = 2131099684;
    public static final int Quaternary_background = 2131099685;
    public static final int Quaternary_gray = 2131099686;
    public static final int Quaternary_info = 2131099687;
    /**
     * Within Secondary_, names whose next word starts in uppercase sort before lowercase ones. So
     * Secondary_White (2131099691) precedes Secondary_background (2131099692), even though 'b'
     * comes before 'W' when case is ignored.
     */
    public static final int Secondary_Border = 2131099688;
    public static final int Secondary_Shadow = 2131099689;
    public static final int Secondary_Toast_background = 2131099690;
    public static final int Secondary_White = 2131099691;
    public static final int Secondary_background = 2131099692;
    public static final int Secondary_gray = 2131099693;
    public static final int Secondary_info = 2131099694;
    public static final int Secondary_raised_Shadow = 2131099695;
    public static final int Secondary_raised_Shadow_brand = 2131099696;
    public static final int Secondary_raised_background = 2131099697;
    public static final int Secondary_raised_highlight = 2131099698;
    /**
     * Seventh_background is placed before the Sixth_ fields because "Se" orders before "Si". This
     * gives it 2131099699, one below Sixth_background.
     */
    public static final int Seventh_background = 2131099699;
    public static final int Sixth_background = 2131099700;
    public static final int Sixth_gray = 2131099701;
    /**
     * Status-like keys such as Success_function, Error_function and Warnning_function are separate
     * constants with unrelated values. Switching between them means choosing a different field,
     * never applying an offset.
     */
    public static final int Success_function = 2131099702;
    public static final int Tertiary_White = 2131099703;
    public static final int Tertiary_background = 2131099704;
    public static final int Tertiary_gray = 2131099705;
    public static final int Tertiary_info = 2131099706;
    public static final int Tertiary_shadow = 2131099707;
    public static final int Tertiary_toast_background = 2131099708;
    /**
     * Text_black and Warnning_function close the uppercase names. Every lowercase name follows
     * them under ASCII ordering, which is why the abc_ keys start at 2131099711.
     */
    public static final int Text_black = 2131099709;
    public static final int Warnning_function = 2131099710;
    /**
     * The abc_ group runs without a gap from 2131099711 to 2131099735. Several entries differ only
     * by a _dark or _light suffix, and each suffix gives a distinct key, so a caller picking a
     * variant must choose the field itself.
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
    /**
     * Values are not consecutive across the class: after accent_material_light at 2131099737 the
     * next key is 2131099741, so 2131099737 + 1 = 2131099738 matches no field here. Code must
     * never compute one key by adding an offset to another; it must name the field. Similar jumps
     * recur further down.
     */
    public static final int alpha_Secondary_info = 2131099741;
    public static final int androidx_core_ripple_material_light = 2131099742;
    public static final int androidx_core_secondary_text_default_material_light = 2131099743;
    /**
     * arc23 sorts before arc_bg and arc_temp because the digit '2' precedes '_' in ASCII. That
     * gives arc23 the lowest of the three values, 2131099744.
     */
    public static final int arc23 = 2131099744;
    public static final int arc_bg = 2131099745;
    public static final int arc_temp = 2131099746;
    public static final int background_floating_material_dark = 2131099747;
    public static final int background_floating_material_light = 2131099748;
    public static final int background_material_dark = 2131099749;
    public static final int background_material_light = 2131099750;
    /**
     * The banner_ keys pair a background with a text color for each of card, doc and text. The
     * members of a pair are three values apart, not adjacent, because all backgrounds sort before
     * all text colors: card is 2131099751 against 2131099754.
     */
    public static final int banner_background_home_page_fm_card = 2131099751;
    public static final int banner_background_home_page_fm_doc = 2131099752;
    public static final int banner_background_home_page_fm_text = 2131099753;
    public static final int banner_text_color_home_page_fm_card = 2131099754;
    public static final int banner_text_color_home_page_fm_doc = 2131099755;
    public static final int banner_text_color_home_page_fm_text = 2131099756;
    /**
     * black, black_40, black_FF08080D and black_transparent sort shortest first, because a name
     * that is a prefix of another always precedes it.
     */
    public static final int black = 2131099757;
    public static final int black_40 = 2131099758;
    public static final int black_FF08080D = 2131099759;
    public static final int black_transparent = 2131099760;
    /**
     * Another jump occurs here: black_transparent is 2131099760 and bottom_dialog_title is
     * 2131099763.
     */
    public static final int bottom_dialog_title = 2131099763;
    public static final int bright_foreground_disabled_material_dark = 2131099764;
    public static final int bright_foreground_disabled_material_light = 2131099765;
    public static final int bright_foreground_inverse_material_dark = 2131099766;
    public static final int bright_foreground_inverse_material_light = 2131099767;
    public static final int bright_foreground_material_dark = 2131099768;
    public static final int bright_foreground_material_light = 2131099769;
    /**
     * btn_enable and btn_unenable are adjacent keys, 2131099770 and 2131099771. A caller toggling
     * state swaps whole fields rather than adding one to a value.
     */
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
     * cocor_AEB0BF precedes colorAccent because "coc" orders before "col". As with the other
     * hex-style names, its value does not encode the characters in its name.
     */
    public static final int cocor_AEB0BF = 2131099781;
    /**
     * colorAccent, colorPrimary and colorPrimaryDark come before color_777777 because the
     * uppercase 'A' and 'P' precede '_' in ASCII. The values also skip from 2131099784 to
     * 2131099786 here.
     */
    public static final int colorAccent = 2131099782;
    public static final int colorPrimary = 2131099783;
    public static final int colorPrimaryDark = 2131099784;
    public static final int color_777777 = 2131099786;
    public static final int color_808080 = 2131099787;
    public static final int color_CECFD9 = 2131099788;
    public static final int color_DEF0E8 = 2131099789;
    public static final int color_E6E6EC = 2131099790;
    public static final int color_FEFEFF = 2131099791;
    public static final int color_FF456FFF = 2131099792;
    public static final int color_adjust_finish = 2131099793;
    public static final int color_filter_bg = 2131099794;
    public static final int column_bg = 2131099795;
    public static final int date_text_FF999999 = 2131099796;
    public static final int default_fragment_mask = 2131099797;
    public static final int default_side_mask = 2131099798;
    /**
     * The design_ block spans 2131099799 to 2131099836 without a gap. Each of the thirteen
     * design_dark_default_ names has a matching design_default_ name thirteen values later, for
     * example 2131099801 against 2131099814 for background. That spacing follows only from the
     * current field list and must not be relied on.
     */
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
    public static final int detail_title = 2131099837;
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
    /**
     * divider is 2131099849, and the next field, edit_dialog_bord, is 2131099858, a jump of nine.
     * Gaps like this carry no meaning a caller can use.
     */
    public static final int divider = 2131099849;
    public static final int edit_dialog_bord = 2131099858;
    public static final int edit_dialog_conform = 2131099859;
    public static final int edit_dialog_divider = 2131099860;
    public static final int edit_dialog_hint = 2131099861;
    public static final int error_color_material_dark = 2131099862;
    public static final int error_color_material_light = 2131099863;
    /**
     * excel_bg and excle_tab_selected_bg are distinct names with adjacent values. A lookup must
     * use the exact spelling of the field, since any other spelling does not compile.
     */
    public static final int excel_bg = 2131099864;
    public static final int excle_tab_selected_bg = 2131099865;
    public static final int filename_gradient_end = 2131099866;
    public static final int filename_gradient_start = 2131099867;
    public static final int filter_color_text_color_selector = 2131099868;
    public static final int first_count_txt = 2131099869;
    public static final int first_date_txt = 2131099870;
    public static final int first_search_hint = 2131099871;
    public static final int first_title_txt = 2131099872;
    public static final int folder_type_unselect_btn_bound_color = 2131099873;
    public static final int folder_type_unselect_btn_color = 2131099874;
    public static final int foreground_material_dark = 2131099875;
    public static final int foreground_material_light = 2131099876;
    public static final int get_gray_code = 2131099877;
    public static final int gray_35F = 2131099878;
    /**
     * There are two more jumps here: gray_35F is 2131099878 against 2131099882 for
     * headers_text_color, and highlighted_text_material_light at 2131099884 is followed by
     * 2131099886.
     */
    public static final int headers_text_color = 2131099882;
    public static final int highlighted_text_material_dark = 2131099883;
    public static final int highlighted_text_material_light = 2131099884;
    /**
     * Names ending in selector or seleter are plain int fields like the rest. Nothing in this
     * class records what kind of value any key resolves to.
     */
    public static final int home_file_tab_color_selector = 2131099886;
    public static final int home_page_banner_seleter = 2131099887;
    public static final int home_page_banner_unseleter = 2131099888;
    public static final int home_page_doc_bg = 2131099889;
    public static final int home_page_text_bg = 2131099890;
    public static final int home_page_text_title_white = 2131099891;
    public static final int home_page_text_white = 2131099892;
    public static final int horizontal_line_divider = 2131099893;
    public static final int item_color_edit_bg = 2131099894;
    public static final int item_foldr_image_bg = 2131099895;
    public static final int loading_dialog_cancle = 2131099896;
    /**
     * main_about_color_version_has_new_false and main_about_color_version_has_new_true are
     * adjacent keys, 2131099897 and 2131099898. Choosing by a boolean means picking one field or
     * the other, not adding the flag to the lower value.
     */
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
    /**
     * Names with numeric suffixes sort by character, not by number. material_grey_50 (2131099923)
     * comes after material_grey_300 (2131099922) because '5' follows '3', so value order is not
     * numeric suffix order.
     */
    public static final int material_blue_grey_800 = 2131099916;
    public static final int material_blue_grey_900 = 2131099917;
    public static final int material_blue_grey_950 = 2131099918;
    public static final int material_deep_teal_200 = 2131099919;
    public static final int material_deep_teal_500 = 2131099920;
    public static final int material_grey_100 = 2131099921;
    public static final int material_grey_300 = 2131099922;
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
    /**
     * The md_ entries end at 2131099943 and the mtrl_ entries begin at 2131099946, so the two
     * groups are not adjacent.
     */
    public static final int md_btn_selected = 2131099937;
    public static final int md_btn_selected_dark = 2131099938;
    public static final int md_disabled_text_dark_theme = 2131099939;
    public static final int md_disabled_text_light_theme = 2131099940;
    public static final int md_divider_dark_theme = 2131099941;
    public static final int md_divider_light_theme = 2131099942;
    public static final int md_list_item_textcolor = 2131099943;
    /**
     * The mtrl_ block runs without a gap from 2131099946 to 2131099997, fifty-two keys in name
     * order. Pairs such as mtrl_tabs_icon_color_selector and mtrl_tabs_icon_color_selector_colored
     * are separate keys one apart.
     */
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
    /**
     * notification_icon_bg_color and notification_material_background_media_default_color are
     * adjacent, 2131099999 and 2131100000. The change in the trailing digits is an ordinary
     * increment, not a boundary between groups.
     */
    public static final int notification_action_color_filter = 2131099998;
    public static final int notification_icon_bg_color = 2131099999;
    public static final int notification_material_background_media_default_color = 2131100000;
    public static final int num_bg = 2131100001;
    public static final int paper_text = 2131100002;
    public static final int paper_white = 2131100003;
    public static final int person_red_dot = 2131100004;
    public static final int pop_notice_layout_background_color = 2131100005;
    /**
     * The six preview_ keys are consecutive, from 2131100006 to 2131100011, one per kind named in
     * the suffix.
     */
    public static final int preview_excel_background = 2131100006;
    public static final int preview_pdf_background = 2131100007;
    public static final int preview_picture_background = 2131100008;
    public static final int preview_ppt_background = 2131100009;
    public static final int preview_text_background = 2131100010;
    public static final int preview_word_background = 2131100011;
    /**
     * Each _dark and _light pair here sits side by side with dark first, because 'd' precedes 'l'.
     */
    public static final int primary_dark_material_dark = 2131100012;
    public static final int primary_dark_material_light = 2131100013;
    public static final int primary_material_dark = 2131100014;
    public static final int primary_material_light = 2131100015;
    public static final int primary_text_default_material_dark = 2131100016;
    public static final int primary_text_default_material_light = 2131100017;
    public static final int primary_text_disabled_material_dark = 2131100018;
    public static final int primary_text_disabled_material_light = 2131100019;
    public static final int recognize_edit_text_color = 2131100020;
    public static final int red_F4202E = 2131100021;
    public static final int ripple_material_dark = 2131100022;
    public static final int ripple_material_light = 2131100023;
    public static final int scanner_blue_FF = 2131100024;
    /**
     * The values jump again: scanner_blue_FF is 2131100024 and search_history_txt is 2131100027.
     */
    public static final int search_history_txt = 2131100027;
    public static final int search_sharp = 2131100028;
    public static final int secondary_text_default_material_dark = 2131100029;
    public static final int secondary_text_default_material_light = 2131100030;
    public static final int secondary_text_disabled_material_dark = 2131100031;
    public static final int secondary_text_disabled_material_light = 2131100032;
    public static final int select_color = 2131100033;
    public static final int shadow = 2131100034;
    /**
     * share_PDF and share_Text sort before share_app_title_color because uppercase letters precede
     * lowercase. The share_ keys are therefore not in case-insensitive order.
     */
    public static final int share_PDF = 2131100035;
    public static final int share_Text = 2131100036;
    public static final int share_app_title_color = 2131100037;
    public static final int share_excel = 2131100038;
    public static final int share_image = 2131100039;
    public static final int share_ppt = 2131100040;
    public static final int share_word = 2131100041;
    /**
     * The six splash_ keys are consecutive, from 2131100042 to 2131100047.
     */
    public static final int splash_agree = 2131100042;
    public static final int splash_disagree = 2131100043;
    public static final int splash_information = 2131100044;
    public static final int splash_link = 2131100045;
    public static final int splash_subtitle = 2131100046;
    public static final int splash_title = 2131100047;
    /**
     * The six switch_thumb_ keys form three dark and light pairs, each with dark first and one
     * value below light.
     */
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
     * These are ordinary public fields like the others. They are followed by the widest jump in
     * the class: test_mtrl_calendar_day_selected is 2131100058 and text_white is 2131100071.
     */
    public static final int test_mtrl_calendar_day = 2131100057;
    public static final int test_mtrl_calendar_day_selected = 2131100058;
    public static final int text_white = 2131100071;
    public static final int tips_background = 2131100072;
    public static final int title_divider_color = 2131100073;
    public static final int title_text_color = 2131100074;
    public static final int toast_text_color = 2131100075;
    public static final int tooltip_background_dark = 2131100076;
    public static final int tooltip_background_light = 2131100077;
    /**
     * transparent, at 2131100079, is two above tooltip_background_light and two below
     * upgrade_line_color_os20, with no field between.
     */
    public static final int transparent = 2131100079;
    /**
     * upgrade_line_color_os20 and upgrade_line_color_vos are adjacent keys, 2131100081 and
     * 2131100082.
     */
    public static final int upgrade_line_color_os20 = 2131100081;
    public static final int upgrade_line_color_vos = 2131100082;
    /**
     * The forty-five fields from here to 2131100127 share one name prefix and run without a gap.
     * Near-identical names such as the checkbok and checkbox pair (2131100088 and 2131100089), or
     * app_size_text_color and appsize_text_color, are distinct keys, so callers must name the
     * exact field.
     */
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
    /**
     * webview_bg_light and webview_bg_night are adjacent keys. Selecting by mode means choosing
     * the field.
     */
    public static final int webview_bg_light = 2131100128;
    public static final int webview_bg_night = 2131100129;
    /**
     * white is 2131100130 and the next field is 2131100133, another gap that no code should bridge
     * by arithmetic.
     */
    public static final int white = 2131100130;
    /**
     * The word_ keys close the list, and word_recognize holds the highest value in the class,
     * 2131100136.
     */
    public static final int word_img_detail_bottom = 2131100133;
    public static final int word_img_detail_bottom_bg = 2131100134;
    public static final int word_img_detail_content_bg = 2131100135;
    public static final int word_recognize = 2131100136;

    /**
     * The private constructor stops instances being made from outside. With the class final and
     * every field static, it is used only by naming its constants, as in R$color.white.
     */
    private R$color() {
    }
}
