/*
 * Holds 695 named int constants and nothing else. It is a final class that cannot be instantiated,
 * laid out like an Android R.id table, and it maps each identifier name to one fixed number. There
 * is no logic, no shared state and no call order: other code simply reads a value as R$id.name.
 * The names are listed in ASCII order, and the values rise strictly from top to bottom, from
 * 2131296257 to 2131297620. As a result, no two names share a value, and a name's place in the
 * list matches its value's place in the numeric order.
 */
package com.dorrador.bigbang.ocr.scan;

/**
 * The dollar sign is a legal character in a Java identifier, so R$id is an ordinary top-level
 * class name here, and callers must spell it that way, as in R$id.title. Marking the class final
 * blocks subclassing. Together with the private constructor at the bottom, that leaves the class
 * as a holder of static constants only, with no instance state to manage.
 */
public final class R$id {
    /**
     * Names that start with an uppercase letter come first because uppercase letters sort before
     * lowercase ones in ASCII. That is why BOTTOM_END holds the smallest value, 2131296257, while
     * accelerate further down gets 2131296276. Each field is static, final and set from a literal,
     * which makes it a compile-time constant. Referencing classes take in the number when they are
     * compiled, so a changed value here reaches a caller only after that caller is recompiled.
     */
    public static final int BOTTOM_END = 2131296257;
    public static final int BOTTOM_START = 2131296258;
    /**
     * Because these are compile-time constants, they can serve as case labels in a switch over an
     * int id. Every value in the table is distinct, so any mix of these constants can appear as
     * labels in one switch without a duplicate-label error. Lookups that compare ids with == are
     * exact for the same reason.
     */
    public static final int FixedBehind = 2131296261;
    public static final int FixedFront = 2131296262;
    public static final int MatchLayout = 2131296264;
    public static final int NO_DEBUG = 2131296265;
    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS hold 2131296267, 2131296268 and 2131296269, adjacent
     * values only because their names sort next to each other. The numbers are not bit flags:
     * OR-ing two of them produces an int that matches neither name, so callers must test each
     * constant separately with ==.
     */
    public static final int SHOW_ALL = 2131296267;
    public static final int SHOW_PATH = 2131296268;
    public static final int SHOW_PROGRESS = 2131296269;
    /**
     * Java names are case-sensitive, so Scale here (2131296271) and scale further down
     * (2131297166) are separate fields with unrelated values. Picking the wrong capitalisation
     * still compiles but refers to a different id.
     */
    public static final int Scale = 2131296271;
    public static final int TOP_END = 2131296272;
    public static final int TOP_START = 2131296273;
    /**
     * Translate (2131296274) and the lowercase translate near the end (2131297389) are separate
     * constants, just like Scale and scale. Treat each capitalisation as its own id when matching
     * values.
     */
    public static final int Translate = 2131296274;
    public static final int accelerate = 2131296276;
    /**
     * accessibility_action_clickable_span sorts ahead of the accessibility_custom_action_ names
     * because 'a' comes before 'c'. That ordering is what puts its value, 2131296277, one below
     * the first custom action.
     */
    public static final int accessibility_action_clickable_span = 2131296277;
    /**
     * The 32 custom action names, suffixes 0 through 31, take the 32 consecutive values 2131296278
     * to 2131296309. Those values follow the string order of the names, not the numeric order of
     * the suffixes, so _1 is followed directly by _10 through _19 before _2 appears.
     */
    public static final int accessibility_custom_action_0 = 2131296278;
    public static final int accessibility_custom_action_1 = 2131296279;
    public static final int accessibility_custom_action_10 = 2131296280;
    public static final int accessibility_custom_action_11 = 2131296281;
    public static final int accessibility_custom_action_12 = 2131296282;
    public static final int accessibility_custom_action_13 = 2131296283;
    public static final int accessibility_custom_action_14 = 2131296284;
    public static final int accessibility_custom_action_15 = 2131296285;
    public static final int accessibility_custom_action_16 = 2131296286;
    public static final int accessibility_custom_action_17 = 2131296287;
    public static final int accessibility_custom_action_18 = 2131296288;
    public static final int accessibility_custom_action_19 = 2131296289;
    /**
     * Worked example: _2 holds 2131296290, whereas _0 plus 2 gives 2131296280, which is the value
     * of _10. Code that needs the id for a numeric index must map each suffix to its named
     * constant explicitly instead of adding the index to _0's value.
     */
    public static final int accessibility_custom_action_2 = 2131296290;
    public static final int accessibility_custom_action_20 = 2131296291;
    public static final int accessibility_custom_action_21 = 2131296292;
    public static final int accessibility_custom_action_22 = 2131296293;
    public static final int accessibility_custom_action_23 = 2131296294;
    public static final int accessibility_custom_action_24 = 2131296295;
    public static final int accessibility_custom_action_25 = 2131296296;
    public static final int accessibility_custom_action_26 = 2131296297;
    public static final int accessibility_custom_action_27 = 2131296298;
    public static final int accessibility_custom_action_28 = 2131296299;
    public static final int accessibility_custom_action_29 = 2131296300;
    /**
     * _3 holds 2131296301, one more than _29 (2131296300), because "3" sorts after "29" as text.
     * This is the same string-order effect shown for _2.
     */
    public static final int accessibility_custom_action_3 = 2131296301;
    public static final int accessibility_custom_action_30 = 2131296302;
    public static final int accessibility_custom_action_31 = 2131296303;
    public static final int accessibility_custom_action_4 = 2131296304;
    public static final int accessibility_custom_action_5 = 2131296305;
    public static final int accessibility_custom_action_6 = 2131296306;
    public static final int accessibility_custom_action_7 = 2131296307;
    public static final int accessibility_custom_action_8 = 2131296308;
    public static final int accessibility_custom_action_9 = 2131296309;
    /**
     * action0 comes before action_bar because the digit '0' (48) sorts before the underscore (95).
     * The two are unrelated constants whose values, 2131296310 and 2131296311, happen to be
     * neighbours.
     */
    public static final int action0 = 2131296310;
    public static final int action_bar = 2131296311;
    public static final int action_bar_activity_content = 2131296312;
    public static final int action_bar_container = 2131296313;
    public static final int action_bar_root = 2131296314;
    public static final int action_bar_spinner = 2131296315;
    public static final int action_bar_subtitle = 2131296316;
    public static final int action_bar_title = 2131296317;
    public static final int action_container = 2131296318;
    public static final int action_context_bar = 2131296319;
    public static final int action_divider = 2131296320;
    public static final int action_image = 2131296321;
    public static final int action_menu_divider = 2131296322;
    public static final int action_menu_presenter = 2131296323;
    public static final int action_mode_bar = 2131296324;
    public static final int action_mode_bar_stub = 2131296325;
    public static final int action_mode_close_button = 2131296326;
    public static final int action_text = 2131296327;
    /**
     * actions comes after every action_ name because the underscore (95) sorts before 's' (115).
     * Its value, 2131296328, is therefore higher than action_text's 2131296327, even though
     * "actions" is the shorter name.
     */
    public static final int actions = 2131296328;
    public static final int activity_chooser_view_content = 2131296329;
    public static final int activity_main = 2131296330;
    public static final int add = 2131296334;
    public static final int agree_btn = 2131296337;
    public static final int alertTitle = 2131296338;
    public static final int aligned = 2131296339;
    public static final int all_select_tv = 2131296341;
    public static final int all_user_agreement_fragment = 2131296342;
    public static final int alpha_label = 2131296343;
    public static final int alpha_seeker = 2131296344;
    public static final int alpha_value = 2131296345;
    public static final int always = 2131296346;
    public static final int animateToEnd = 2131296348;
    public static final int animateToStart = 2131296349;
    public static final int animation_view = 2131296350;
    public static final int argbView = 2131296353;
    public static final int asConfigured = 2131296354;
    public static final int async = 2131296355;
    public static final int auto = 2131296356;
    public static final int autoComplete = 2131296357;
    public static final int autoCompleteToEnd = 2131296358;
    public static final int autoCompleteToStart = 2131296359;
    public static final int automatic = 2131296360;
    public static final int back = 2131296361;
    public static final int baseline = 2131296366;
    public static final int beginning = 2131296368;
    public static final int blocking = 2131296371;
    public static final int blue_label = 2131296372;
    public static final int blue_seeker = 2131296373;
    public static final int blue_value = 2131296374;
    /**
     * bottom (2131296375) is unrelated to BOTTOM_END (2131296257) and BOTTOM_START (2131296258).
     * The uppercase names sit at the top of the table and get lower numbers, and a lowercase
     * lookup never matches them.
     */
    public static final int bottom = 2131296375;
    public static final int bottom_shoot_view = 2131296382;
    public static final int bottom_view_bar = 2131296384;
    public static final int bounce = 2131296385;
    public static final int btn_positive = 2131296396;
    public static final int btn_toggle_side = 2131296398;
    public static final int buttonPanel = 2131296399;
    public static final int button_close = 2131296400;
    public static final int camera_layout = 2131296402;
    public static final int cancel_action = 2131296404;
    public static final int cancel_all_select_tv = 2131296405;
    public static final int cancel_button = 2131296406;
    public static final int cancel_select_tv = 2131296408;
    public static final int card_tips_view_group = 2131296410;
    /**
     * center (2131296415) and centre a few lines below (2131296420) are two distinct ids. Matching
     * one never matches the other, so code handling both must list both.
     */
    public static final int center = 2131296415;
    public static final int centre = 2131296420;
    public static final int chain = 2131296421;
    public static final int checkbox = 2131296424;
    public static final int checkbox_iv = 2131296425;
    public static final int checkbox_layout = 2131296426;
    public static final int checkbox_tv = 2131296427;
    public static final int checked = 2131296428;
    public static final int chip = 2131296429;
    public static final int chip_group = 2131296430;
    public static final int chronometer = 2131296431;
    public static final int clamp = 2131296434;
    public static final int clear_text = 2131296436;
    public static final int close_to_cancel = 2131296442;
    public static final int collapseActionView = 2131296443;
    public static final int colorArgbPage = 2131296444;
    public static final int colorChooserPager = 2131296445;
    public static final int colorChooserPagerDots = 2131296446;
    public static final int colorPresetGrid = 2131296449;
    public static final int color_view = 2131296454;
    public static final int column = 2131296455;
    public static final int column_reverse = 2131296456;
    public static final int compatible = 2131296457;
    public static final int compress = 2131296458;
    public static final int confirm_button = 2131296459;
    public static final int container = 2131296463;
    public static final int container_content = 2131296464;
    /**
     * conten_layout (2131296465) and content_layout (2131296470) are separate constants that
     * differ by one letter in the name. Code that uses one of them cannot reach the value of the
     * other.
     */
    public static final int conten_layout = 2131296465;
    /**
     * content (2131296466) is followed by contentPanel and then content_area. The capital 'P' (80)
     * sorts before '_' (95), which in turn sorts before lowercase letters, so camelCase names and
     * underscore names sharing a prefix are interleaved by character code rather than grouped by
     * style.
     */
    public static final int content = 2131296466;
    public static final int contentPanel = 2131296467;
    public static final int content_area = 2131296468;
    public static final int content_container = 2131296469;
    public static final int content_layout = 2131296470;
    public static final int content_mask = 2131296471;
    public static final int content_tip_tv = 2131296472;
    public static final int coordinator = 2131296476;
    public static final int cos = 2131296477;
    public static final int crop_origin_photo_view = 2131296480;
    public static final int crop_origin_picture_button_layout = 2131296481;
    public static final int crop_origin_picture_root_layout = 2131296482;
    public static final int current_date = 2131296484;
    public static final int current_month = 2131296485;
    public static final int current_year = 2131296486;
    public static final int custom = 2131296487;
    public static final int customPanel = 2131296488;
    public static final int cut = 2131296489;
    public static final int dataBinding = 2131296490;
    public static final int dateTimePickerPager = 2131296494;
    public static final int date_picker_actions = 2131296495;
    public static final int datetimeDatePicker = 2131296496;
    public static final int datetimePickerPagerDots = 2131296497;
    public static final int datetimeTimePicker = 2131296498;
    public static final int day_list = 2131296499;
    public static final int decelerate = 2131296500;
    public static final int decelerateAndComplete = 2131296501;
    public static final int decor_content_parent = 2131296502;
    public static final int default_activity_button = 2131296503;
    public static final int deltaRelative = 2131296511;
    public static final int design_bottom_sheet = 2131296513;
    public static final int design_menu_item_action_area = 2131296514;
    public static final int design_menu_item_action_area_stub = 2131296515;
    public static final int design_menu_item_text = 2131296516;
    public static final int design_navigation_view = 2131296517;
    public static final int dialog_button = 2131296518;
    public static final int dialog_loading_view = 2131296521;
    public static final int disableHome = 2131296526;
    public static final int disagree_btn = 2131296529;
    public static final int divider = 2131296530;
    public static final int dot_linear = 2131296540;
    public static final int dragDown = 2131296542;
    public static final int dragEnd = 2131296543;
    public static final int dragLeft = 2131296544;
    public static final int dragRight = 2131296545;
    public static final int dragStart = 2131296546;
    public static final int dragUp = 2131296547;
    public static final int driving_licence = 2131296548;
    public static final int dropdown_menu = 2131296549;
    public static final int easeIn = 2131296550;
    public static final int easeInOut = 2131296551;
    public static final int easeOut = 2131296552;
    public static final int edit = 2131296553;
    public static final int edit_query = 2131296557;
    public static final int edt_search = 2131296559;
    public static final int empty_container = 2131296561;
    /**
     * end (2131296564) has no numeric link to TOP_END, BOTTOM_END or the other names that contain
     * "end". Each is a separate constant, and none can be derived from another.
     */
    public static final int end = 2131296564;
    public static final int end_padder = 2131296565;
    public static final int expand_activities_button = 2131296575;
    public static final int expand_content_tv = 2131296576;
    public static final int expand_helper_tv = 2131296577;
    public static final int expand_ll = 2131296578;
    public static final int expand_root_fl = 2131296579;
    public static final int expand_tv = 2131296580;
    public static final int expanded_menu = 2131296581;
    public static final int fade = 2131296584;
    /**
     * The fill names appear as fill, fillCenter, fillEnd, fillStart, fill_parent, filled,
     * following the character codes 'C' 67, 'E' 69, 'S' 83, '_' 95 and 'e' 101. Their values run
     * 2131296595 to 2131296602 in that same order.
     */
    public static final int fill = 2131296595;
    public static final int fillCenter = 2131296596;
    public static final int fillEnd = 2131296597;
    public static final int fillStart = 2131296598;
    /**
     * fill_parent (2131296600) and match_parent (2131296929) hold different values, so code
     * comparing an id against one of them does not also match the other.
     */
    public static final int fill_parent = 2131296600;
    public static final int filled = 2131296602;
    public static final int filter_chip = 2131296603;
    public static final int first_btn = 2131296606;
    public static final int fitCenter = 2131296607;
    public static final int fitEnd = 2131296608;
    public static final int fitStart = 2131296609;
    public static final int fixed = 2131296612;
    public static final int flex_end = 2131296623;
    public static final int flex_start = 2131296624;
    public static final int flip = 2131296625;
    public static final int follow_main_side = 2131296644;
    public static final int follow_no = 2131296645;
    public static final int follow_supply_side = 2131296646;
    public static final int forever = 2131296647;
    public static final int fragment_container_view_tag = 2131296649;
    public static final int frame_layout = 2131296661;
    public static final int front = 2131296662;
    public static final int full = 2131296663;
    public static final int ghost_view = 2131296666;
    public static final int ghost_view_holder = 2131296667;
    public static final int glide_custom_view_target_tag = 2131296668;
    public static final int glide_tag_id = 2131296669;
    public static final int gone = 2131296670;
    public static final int green_label = 2131296673;
    public static final int green_seeker = 2131296674;
    public static final int green_value = 2131296675;
    public static final int group_divider = 2131296680;
    public static final int hardware = 2131296688;
    public static final int hexPrefixView = 2131296689;
    public static final int hexValueView = 2131296690;
    public static final int highlight = 2131296692;
    public static final int hollow_card_view = 2131296693;
    public static final int home = 2131296694;
    public static final int homeAsUp = 2131296695;
    public static final int honorRequest = 2131296697;
    public static final int horizontal = 2131296698;
    public static final int horizontal_refresh = 2131296699;
    public static final int host_fragment = 2131296700;
    public static final int household_register = 2131296701;
    public static final int household_register_joint = 2131296702;
    public static final int i_know_layout = 2131296703;
    public static final int icon = 2131296704;
    public static final int icon_group = 2131296705;
    public static final int ifRoom = 2131296706;
    public static final int ignore = 2131296707;
    public static final int ignoreRequest = 2131296708;
    public static final int image = 2131296709;
    public static final int info = 2131296713;
    public static final int init_top_bar_layout = 2131296714;
    /**
     * Despite the name, invisible holds 2131296715. Likewise gone holds 2131296670 and visible
     * holds 2131297582. These are large identifiers of the same kind as every other entry, not
     * small state numbers, so pass them only where an id is expected.
     */
    public static final int invisible = 2131296715;
    public static final int italic = 2131296716;
    public static final int item = 2131296717;
    public static final int item_img = 2131296718;
    public static final int item_text = 2131296727;
    public static final int item_touch_helper_previous_elevation = 2131296728;
    public static final int iv_album = 2131296745;
    public static final int iv_back = 2131296748;
    public static final int iv_bottom_back = 2131296751;
    public static final int iv_card_cover = 2131296752;
    public static final int iv_card_guide = 2131296753;
    public static final int iv_close = 2131296755;
    public static final int iv_crop_back = 2131296761;
    public static final int iv_file_detection = 2131296772;
    public static final int iv_flashlight = 2131296775;
    public static final int iv_grid_line = 2131296780;
    public static final int iv_hd = 2131296781;
    public static final int iv_next_page = 2131296788;
    public static final int iv_pic = 2131296796;
    public static final int iv_preview = 2131296798;
    public static final int iv_preview_white = 2131296799;
    public static final int iv_search = 2131296808;
    public static final int iv_selected = 2131296810;
    public static final int iv_share_app_cancle = 2131296812;
    public static final int iv_share_friend_bg = 2131296814;
    public static final int iv_share_friend_qr_code = 2131296815;
    public static final int iv_share_icon = 2131296816;
    public static final int iv_share_qr_code = 2131296817;
    public static final int iv_share_type_friend_cancle = 2131296819;
    public static final int iv_share_type_msg_cancle = 2131296820;
    public static final int iv_shoot = 2131296821;
    public static final int iv_slide_block = 2131296823;
    public static final int iv_thumbnail = 2131296828;
    public static final int iv_toobar_back = 2131296830;
    public static final int iv_toolbar_add_folder = 2131296831;
    public static final int iv_toolbar_choose_file = 2131296833;
    public static final int iv_toolbar_search = 2131296834;
    public static final int jumpToEnd = 2131296838;
    public static final int jumpToStart = 2131296839;
    public static final int know_icon = 2131296840;
    public static final int labeled = 2131296842;
    public static final int largeLabel = 2131296843;
    public static final int layout = 2131296844;
    public static final int left = 2131296847;
    public static final int left_chevron = 2131296848;
    public static final int left_view_bar = 2131296851;
    /**
     * line1 (2131296853), line3 (2131296854), line_1 (2131296855), line_2 (2131296856) and line_3
     * (2131296857) are five separate ids. line3 and line_3 do not share a value, and digits sort
     * before the underscore, which is why the two bare-digit names come first.
     */
    public static final int line1 = 2131296853;
    public static final int line3 = 2131296854;
    public static final int line_1 = 2131296855;
    public static final int line_2 = 2131296856;
    public static final int line_3 = 2131296857;
    public static final int linear = 2131296858;
    public static final int listMode = 2131296861;
    public static final int list_item = 2131296863;
    public static final int literal = 2131296864;
    public static final int ll_back = 2131296865;
    public static final int ll_bg_friend_view = 2131296866;
    public static final int ll_bg_select = 2131296867;
    public static final int ll_bottom_menu = 2131296869;
    public static final int ll_file_detection = 2131296874;
    public static final int ll_flashlight = 2131296877;
    public static final int ll_grid_line = 2131296878;
    public static final int ll_hd = 2131296879;
    public static final int ll_photo_mode_select = 2131296883;
    public static final int ll_scan_album = 2131296886;
    public static final int ll_search = 2131296887;
    public static final int ll_share_friend = 2131296888;
    public static final int loading_progress = 2131296894;
    public static final int lottie_layer_name = 2131296899;
    public static final int ltb_negative = 2131296901;
    public static final int ltb_positive = 2131296902;
    public static final int ly_btn = 2131296903;
    public static final int main_container = 2131296919;
    public static final int main_layout = 2131296920;
    public static final int main_layout_mask = 2131296921;
    public static final int main_mask = 2131296922;
    public static final int main_side = 2131296924;
    public static final int main_side_container = 2131296925;
    public static final int main_side_line = 2131296926;
    public static final int masked = 2131296928;
    /**
     * match_parent holds 2131296929. The neighbouring wrap (2131297616) and wrap_content
     * (2131297617) are unrelated to it numerically; each name must be compared on its own.
     */
    public static final int match_parent = 2131296929;
    public static final int md_button_layout = 2131296930;
    public static final int md_button_negative = 2131296931;
    public static final int md_button_neutral = 2131296932;
    public static final int md_button_positive = 2131296933;
    public static final int md_checkbox_prompt = 2131296934;
    public static final int md_content_layout = 2131296935;
    public static final int md_control = 2131296936;
    public static final int md_grid_icon = 2131296937;
    public static final int md_grid_title = 2131296938;
    public static final int md_icon_title = 2131296939;
    public static final int md_recyclerview_content = 2131296940;
    public static final int md_root = 2131296941;
    public static final int md_root_bottom_sheet = 2131296942;
    public static final int md_scrollview_content = 2131296943;
    public static final int md_scrollview_frame_content = 2131296944;
    public static final int md_text_message = 2131296945;
    public static final int md_text_title = 2131296946;
    public static final int md_title = 2131296947;
    public static final int md_title_layout = 2131296948;
    public static final int media_actions = 2131296949;
    public static final int menu = 2131296950;
    public static final int message = 2131296953;
    public static final int middle = 2131296954;
    public static final int mini = 2131296955;
    public static final int mirror = 2131296956;
    public static final int mixed = 2131296957;
    public static final int modal = 2131296958;
    public static final int month_grid = 2131296959;
    public static final int month_list = 2131296960;
    public static final int month_navigation_bar = 2131296961;
    public static final int month_navigation_fragment_toggle = 2131296962;
    public static final int month_navigation_next = 2131296963;
    public static final int month_navigation_previous = 2131296964;
    public static final int month_title = 2131296965;
    public static final int motion_base = 2131296968;
    /**
     * The names with this prefix take the unbroken run 2131296969 to 2131296988, but only because
     * they sort together by name. Arithmetic across the run, such as first value plus offset,
     * holds only while the surrounding names stay exactly as they are.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131296969;
    public static final int mtrl_calendar_days_of_week = 2131296970;
    public static final int mtrl_calendar_frame = 2131296971;
    public static final int mtrl_calendar_main_pane = 2131296972;
    public static final int mtrl_calendar_months = 2131296973;
    public static final int mtrl_calendar_selection_frame = 2131296974;
    public static final int mtrl_calendar_text_input_frame = 2131296975;
    public static final int mtrl_calendar_year_selector_frame = 2131296976;
    public static final int mtrl_card_checked_layer_id = 2131296977;
    public static final int mtrl_child_content_container = 2131296978;
    public static final int mtrl_internal_children_alpha_tag = 2131296979;
    public static final int mtrl_picker_fullscreen = 2131296980;
    public static final int mtrl_picker_header = 2131296981;
    public static final int mtrl_picker_header_selection_text = 2131296982;
    public static final int mtrl_picker_header_title_and_selection = 2131296983;
    public static final int mtrl_picker_header_toggle = 2131296984;
    public static final int mtrl_picker_text_input_date = 2131296985;
    public static final int mtrl_picker_text_input_range_end = 2131296986;
    public static final int mtrl_picker_text_input_range_start = 2131296987;
    public static final int mtrl_picker_title_text = 2131296988;
    public static final int multi_card = 2131296989;
    public static final int multi_photo = 2131296990;
    public static final int multiply = 2131296991;
    public static final int my_expand_text = 2131296992;
    public static final int nav_controller_view_tag = 2131296996;
    public static final int nav_host_fragment_container = 2131296998;
    public static final int navigation_header_container = 2131297000;
    public static final int navigation_list = 2131297001;
    public static final int navigation_llayout = 2131297002;
    public static final int negative = 2131297003;
    public static final int never = 2131297008;
    public static final int none = 2131297014;
    public static final int normal = 2131297016;
    public static final int notification_background = 2131297018;
    public static final int notification_main_column = 2131297019;
    public static final int notification_main_column_container = 2131297020;
    public static final int nowrap = 2131297021;
    public static final int off = 2131297022;
    /**
     * on holds 2131297024 and off holds 2131297022. Neither is 0 or 1, so they cannot stand in for
     * a boolean flag or be added to one; they are ids like all the rest.
     */
    public static final int on = 2131297024;
    public static final int onAttachStateChangeListener = 2131297025;
    public static final int onDateChanged = 2131297026;
    public static final int only_card = 2131297027;
    public static final int only_card_a4 = 2131297028;
    public static final int open = 2131297029;
    public static final int other = 2131297037;
    public static final int outline = 2131297038;
    public static final int packed = 2131297039;
    public static final int parallax = 2131297042;
    public static final int parent = 2131297043;
    public static final int parentPanel = 2131297044;
    public static final int parentRelative = 2131297045;
    public static final int parent_matrix = 2131297046;
    public static final int partial = 2131297047;
    public static final int passport = 2131297048;
    public static final int password_toggle = 2131297049;
    public static final int path = 2131297050;
    public static final int pathRelative = 2131297051;
    public static final int percent = 2131297054;
    public static final int performance = 2131297055;
    public static final int phone = 2131297058;
    public static final int pin = 2131297065;
    public static final int pop_reverse_triangle = 2131297066;
    public static final int pop_tips = 2131297067;
    public static final int pop_triangle = 2131297068;
    public static final int pop_triangle_dark = 2131297069;
    /**
     * Short common names such as position, text, title, left, top and end are public static
     * fields. If code uses a static import of R$id.*, then any local variable, parameter or field
     * with the same name in that code takes precedence over the import, and the bare name no
     * longer refers to the constant.
     */
    public static final int position = 2131297075;
    public static final int positive = 2131297076;
    public static final int postLayout = 2131297077;
    public static final int preview_frame = 2131297080;
    public static final int progress_circular = 2131297086;
    public static final int progress_horizontal = 2131297088;
    public static final int radio = 2131297091;
    public static final int rb_debug = 2131297093;
    public static final int rb_release = 2131297094;
    public static final int rect = 2131297096;
    public static final int rectangles = 2131297097;
    /**
     * recycleView (2131297098) and recyclerView (2131297099) differ by one letter in the name and
     * by one in value. Using one where the other was meant still compiles and silently refers to a
     * different id.
     */
    public static final int recycleView = 2131297098;
    public static final int recyclerView = 2131297099;
    public static final int red_label = 2131297102;
    public static final int red_seeker = 2131297103;
    public static final int red_value = 2131297104;
    public static final int repeat = 2131297107;
    public static final int reset = 2131297109;
    public static final int restart = 2131297110;
    public static final int reverse = 2131297113;
    public static final int reverseSawtooth = 2131297114;
    public static final int rg = 2131297115;
    /**
     * right (2131297116) is distinct from right_chevron, right_content, right_icon,
     * right_shoot_view and right_side, which follow it at 2131297117 to 2131297122. The bare name
     * sorts first because it is a prefix of the others.
     */
    public static final int right = 2131297116;
    public static final int right_chevron = 2131297117;
    public static final int right_content = 2131297118;
    public static final int right_icon = 2131297120;
    public static final int right_shoot_view = 2131297121;
    public static final int right_side = 2131297122;
    public static final int rl_card_tips = 2131297126;
    public static final int rl_completed_pic = 2131297127;
    public static final int rl_process_text = 2131297132;
    public static final int rl_scan_thumbnail = 2131297133;
    public static final int rl_search = 2131297134;
    public static final int rl_share_app_top_view = 2131297135;
    public static final int rl_share_view = 2131297136;
    public static final int rl_thumbnail_next = 2131297137;
    public static final int rl_title_view = 2131297138;
    public static final int root_view = 2131297142;
    public static final int round = 2131297145;
    public static final int rounded = 2131297146;
    public static final int row = 2131297147;
    public static final int row_reverse = 2131297148;
    public static final int rv_card_menu = 2131297152;
    public static final int rv_share_target = 2131297161;
    public static final int save_non_transition_alpha = 2131297162;
    public static final int save_overlay_view = 2131297163;
    public static final int sawtooth = 2131297164;
    public static final int scale = 2131297166;
    public static final int screen = 2131297177;
    public static final int scrollIndicatorDown = 2131297179;
    public static final int scrollIndicatorUp = 2131297180;
    public static final int scrollView = 2131297181;
    public static final int scrollable = 2131297183;
    public static final int search_badge = 2131297184;
    public static final int search_bar = 2131297185;
    public static final int search_button = 2131297187;
    public static final int search_close_btn = 2131297188;
    public static final int search_edit_frame = 2131297191;
    public static final int search_go_btn = 2131297193;
    public static final int search_mag_icon = 2131297198;
    public static final int search_plate = 2131297200;
    public static final int search_src_text = 2131297202;
    public static final int search_voice_btn = 2131297203;
    public static final int second_btn = 2131297204;
    public static final int sector_progress = 2131297205;
    public static final int select_dialog_listview = 2131297207;
    public static final int select_icon = 2131297209;
    public static final int select_title = 2131297211;
    /**
     * select_view_0 through select_view_4 hold the consecutive values 2131297212 to 2131297216.
     * Here the suffix order and the string order agree, so select_view_0 plus 3 equals
     * select_view_3 (2131297215). That only holds for single-digit suffixes; the accessibility
     * group near the top shows where such arithmetic fails.
     */
    public static final int select_view_0 = 2131297212;
    public static final int select_view_1 = 2131297213;
    public static final int select_view_2 = 2131297214;
    public static final int select_view_3 = 2131297215;
    public static final int select_view_4 = 2131297216;
    public static final int selected = 2131297217;
    public static final int selected_num_tv = 2131297218;
    public static final int selected_top_bar_layout = 2131297219;
    public static final int share_type_friend_click_view = 2131297234;
    public static final int share_type_msg_click_view = 2131297235;
    public static final int shortcut = 2131297237;
    public static final int showCustom = 2131297238;
    public static final int showHome = 2131297239;
    public static final int showTitle = 2131297240;
    public static final int sin = 2131297242;
    public static final int single_photo = 2131297243;
    public static final int slide = 2131297245;
    public static final int small = 2131297246;
    public static final int smallLabel = 2131297247;
    public static final int snackbar_action = 2131297249;
    public static final int snackbar_text = 2131297250;
    public static final int software = 2131297253;
    public static final int space_around = 2131297254;
    public static final int space_between = 2131297255;
    public static final int space_evenly = 2131297256;
    public static final int spacer = 2131297257;
    public static final int spline = 2131297258;
    public static final int split_action_bar = 2131297259;
    public static final int split_line = 2131297260;
    public static final int spread = 2131297263;
    public static final int spread_inside = 2131297264;
    public static final int square = 2131297265;
    public static final int src_atop = 2131297266;
    public static final int src_in = 2131297267;
    public static final int src_over = 2131297268;
    public static final int srl_classics_arrow = 2131297269;
    public static final int srl_classics_progress = 2131297270;
    public static final int srl_classics_title = 2131297271;
    public static final int srl_tag = 2131297272;
    public static final int standard = 2131297273;
    /**
     * start (2131297274) precedes startHorizontal (2131297275) and startVertical (2131297276)
     * because it is their shared prefix. It is unrelated to TOP_START (2131296273) and
     * BOTTOM_START (2131296258) near the top of the table.
     */
    public static final int start = 2131297274;
    public static final int startHorizontal = 2131297275;
    public static final int startVertical = 2131297276;
    public static final int staticLayout = 2131297287;
    public static final int staticPostLayout = 2131297288;
    public static final int status_bar_latest_event_content = 2131297289;
    public static final int stb_tab_name = 2131297290;
    public static final int stop = 2131297291;
    public static final int stretch = 2131297292;
    public static final int style_and_folder_button_layout = 2131297293;
    public static final int submenuarrow = 2131297294;
    public static final int submit_area = 2131297295;
    public static final int supply_side = 2131297296;
    public static final int supply_side_container = 2131297297;
    public static final int supply_side_line = 2131297298;
    public static final int surfaceview = 2131297300;
    public static final int tabMode = 2131297302;
    public static final int tag_accessibility_actions = 2131297305;
    public static final int tag_accessibility_clickable_spans = 2131297306;
    public static final int tag_accessibility_heading = 2131297307;
    public static final int tag_accessibility_pane_title = 2131297308;
    public static final int tag_responsive_status = 2131297309;
    public static final int tag_rxui_fragment_mask_view = 2131297310;
    public static final int tag_rxui_response_attrs = 2131297311;
    public static final int tag_rxui_transitionPosition = 2131297312;
    public static final int tag_screen_reader_focusable = 2131297313;
    public static final int tag_transition_group = 2131297314;
    public static final int tag_unhandled_key_event_manager = 2131297315;
    public static final int tag_unhandled_key_listeners = 2131297316;
    public static final int test_checkbox_android_button_tint = 2131297318;
    public static final int test_checkbox_app_button_tint = 2131297319;
    /**
     * text (2131297320), text2 (2131297321) and textView (2131297326) are three separate ids. A
     * check against text does not also match text2 or textView, so each one has to be listed if
     * all should be handled.
     */
    public static final int text = 2131297320;
    public static final int text2 = 2131297321;
    public static final int textSpacerNoButtons = 2131297323;
    public static final int textSpacerNoTitle = 2131297324;
    public static final int textView = 2131297326;
    public static final int textWatcher = 2131297327;
    public static final int text_input_end_icon = 2131297330;
    public static final int text_input_start_icon = 2131297331;
    public static final int textinput_counter = 2131297355;
    public static final int textinput_error = 2131297356;
    public static final int textinput_helper_text = 2131297357;
    public static final int third_btn = 2131297358;
    public static final int time = 2131297359;
    public static final int time_to_close = 2131297360;
    public static final int tipTextView = 2131297361;
    public static final int tips_area = 2131297362;
    /**
     * title holds 2131297363. The other title-like names, such as title_tv (2131297368), md_title
     * (2131296947) and tv_title (2131297545), each carry their own value, so comparing against
     * title matches none of them.
     */
    public static final int title = 2131297363;
    public static final int titleDividerNoCustom = 2131297364;
    public static final int title_template = 2131297367;
    public static final int title_tv = 2131297368;
    public static final int toast_message = 2131297370;
    /**
     * top (2131297373) is separate from TOP_END (2131296272) and TOP_START (2131296273). The
     * uppercase pair sorts to the head of the table, while the lowercase name lands among the t
     * entries.
     */
    public static final int top = 2131297373;
    public static final int topPanel = 2131297374;
    public static final int top_bar_layout = 2131297377;
    public static final int touch_outside = 2131297381;
    public static final int transition_current_scene = 2131297384;
    public static final int transition_layout_save = 2131297385;
    public static final int transition_position = 2131297386;
    public static final int transition_scene_layoutid_cache = 2131297387;
    public static final int transition_transform = 2131297388;
    public static final int translate = 2131297389;
    public static final int triangle = 2131297391;
    public static final int tv_address = 2131297426;
    public static final int tv_album = 2131297428;
    public static final int tv_app_name = 2131297434;
    public static final int tv_bank_card = 2131297437;
    public static final int tv_confirm = 2131297445;
    public static final int tv_content = 2131297446;
    public static final int tv_crop_select = 2131297449;
    public static final int tv_describe = 2131297453;
    public static final int tv_folder_path = 2131297470;
    public static final int tv_i_know = 2131297475;
    public static final int tv_id_card = 2131297476;
    public static final int tv_move_crop_point_notice = 2131297487;
    public static final int tv_negative = 2131297488;
    public static final int tv_next_thumbnail = 2131297489;
    public static final int tv_other_card = 2131297493;
    public static final int tv_pic_count = 2131297496;
    public static final int tv_positive = 2131297501;
    public static final int tv_progress = 2131297503;
    public static final int tv_progress_count = 2131297504;
    public static final int tv_rotate_photo = 2131297522;
    public static final int tv_scan_tips = 2131297526;
    public static final int tv_share_app_name = 2131297530;
    public static final int tv_share_des = 2131297531;
    public static final int tv_share_friend_change = 2131297532;
    public static final int tv_share_scan_qr = 2131297533;
    public static final int tv_share_type_msg_copy = 2131297535;
    public static final int tv_share_type_msg_link = 2131297536;
    public static final int tv_step = 2131297539;
    public static final int tv_tips_text = 2131297544;
    public static final int tv_title = 2131297545;
    public static final int tv_toolbar_title_name = 2131297547;
    /**
     * unchecked holds 2131297557, and checked near the top holds 2131296428. The numbers are
     * unrelated, so neither state can be computed from the other by negation or an offset.
     */
    public static final int unchecked = 2131297557;
    public static final int uniform = 2131297558;
    public static final int unlabeled = 2131297559;
    public static final int up = 2131297560;
    public static final int upper = 2131297561;
    public static final int useLogo = 2131297562;
    public static final int user_agreement_fragment = 2131297563;
    public static final int user_feedback_fragment = 2131297564;
    public static final int user_settings_fragment = 2131297565;
    public static final int user_tips = 2131297566;
    public static final int vehicle_license = 2131297568;
    public static final int version_size_layout = 2131297569;
    public static final int vertical = 2131297570;
    public static final int video = 2131297571;
    public static final int viewGradient = 2131297572;
    public static final int view_finder = 2131297575;
    public static final int view_month = 2131297577;
    public static final int view_offset_helper = 2131297578;
    public static final int view_portrait_mask = 2131297579;
    public static final int view_share_app_place_holder = 2131297580;
    public static final int viewpager = 2131297581;
    public static final int visible = 2131297582;
    public static final int visible_removing_fragment_view_tag = 2131297583;
    /**
     * The 25 names sharing this prefix take the unbroken run 2131297584 to 2131297608. Their order
     * is again the string order of the full names, which places names with a capital after the
     * prefix, such as vivo_upgrade_cancelBtnLayout, before their underscore neighbours.
     */
    public static final int vivo_protocol_message = 2131297584;
    public static final int vivo_protocol_url = 2131297585;
    public static final int vivo_upgrade_app_size_name = 2131297586;
    public static final int vivo_upgrade_appsize = 2131297587;
    public static final int vivo_upgrade_cancel = 2131297588;
    public static final int vivo_upgrade_cancelBtnLayout = 2131297589;
    public static final int vivo_upgrade_desc_message = 2131297590;
    public static final int vivo_upgrade_desc_title = 2131297591;
    public static final int vivo_upgrade_download_progress_layout = 2131297592;
    public static final int vivo_upgrade_errormsg = 2131297593;
    public static final int vivo_upgrade_install_message = 2131297594;
    public static final int vivo_upgrade_message_more = 2131297595;
    public static final int vivo_upgrade_no_more_warning = 2131297596;
    public static final int vivo_upgrade_ok = 2131297597;
    public static final int vivo_upgrade_okBtnLayout = 2131297598;
    public static final int vivo_upgrade_patchsize = 2131297599;
    public static final int vivo_upgrade_progress_text = 2131297600;
    public static final int vivo_upgrade_protocol_warning = 2131297601;
    public static final int vivo_upgrade_singleBtnLayout = 2131297602;
    public static final int vivo_upgrade_singlebtn = 2131297603;
    public static final int vivo_upgrade_title = 2131297604;
    public static final int vivo_upgrade_traffic_upgrade = 2131297605;
    public static final int vivo_upgrade_update_dialog_download_progress_bar = 2131297606;
    public static final int vivo_upgrade_v_fun_guide = 2131297607;
    public static final int vivo_upgrade_version = 2131297608;
    public static final int withText = 2131297614;
    public static final int wrap = 2131297616;
    public static final int wrap_content = 2131297617;
    public static final int wrap_reverse = 2131297618;
    public static final int year_list = 2131297619;
    /**
     * year_month_list_divider, at 2131297620, is the last and largest value. Every value in the
     * table is positive and below the int maximum of 2147483647, so ordering ids as signed ints
     * gives the same sequence as ordering their names.
     */
    public static final int year_month_list_divider = 2131297620;

    /**
     * This private constructor is the only constructor, so no code outside the class can create an
     * instance. Every member is reached through the class name alone.
     */
    private R$id() {
    }
}
