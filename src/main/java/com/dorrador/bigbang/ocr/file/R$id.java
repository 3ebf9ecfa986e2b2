/*
 * Holds named int id constants that other code uses in place of the raw numbers; the class has no
 * methods and no state besides these fields. The values run from 2131296257 to 2131297620 and rise
 * with the ASCII order of the field names, so the uppercase names come first, then _divider, then
 * the lowercase names. Many numbers in that range are skipped, so no id can be worked out from a
 * neighbour by adding a fixed offset. Each field is a static final int set from a literal, which
 * makes it a constant expression: it can serve as a switch case label, and its value is copied
 * into calling classes when they are compiled.
 */
package com.dorrador.bigbang.ocr.file;

/**
 * The class is final, and its only constructor, at the bottom, is private, so it can be neither
 * subclassed nor instantiated; fields are read through the class name. Since the compiler folds
 * these constants into the classes that reference them, a class compiled against an earlier value
 * keeps that old number until it is compiled again.
 */
public final class R$id {
  /**
   * BOTTOM_END and BOTTOM_START hold 2131296257 and 2131296258, the two smallest values here.
   * Capital letters sort below lowercase ones in ASCII, which is why this uppercase group opens
   * the listing, ahead of _divider and the lowercase names.
   */
  public static final int BOTTOM_END = 2131296257;
  
  public static final int BOTTOM_START = 2131296258;
  
  /**
   * FixedBehind jumps from 2131296258 to 2131296261, so 2131296259 and 2131296260 belong to no
   * field of this class. Gaps like this recur throughout, so code must name the field it wants
   * rather than step from a known id.
   */
  public static final int FixedBehind = 2131296261;
  
  public static final int FixedFront = 2131296262;
  
  public static final int MatchLayout = 2131296264;
  
  /**
   * NO_DEBUG is 2131296265 and SHOW_ALL is 2131296267, with 2131296266 skipped; SHOW_ALL,
   * SHOW_PATH and SHOW_PROGRESS then run without a gap up to 2131296269. They are independent int
   * values, not bit flags: SHOW_ALL is not the OR of the other two, and a switch over them needs a
   * case for each.
   */
  public static final int NO_DEBUG = 2131296265;
  
  public static final int SHOW_ALL = 2131296267;
  
  public static final int SHOW_PATH = 2131296268;
  
  public static final int SHOW_PROGRESS = 2131296269;
  
  /**
   * Scale (2131296271) and lowercase scale further down (2131297166) are separate constants. Java
   * names are case-sensitive, so using one for the other still compiles but yields an id 895 away.
   * Translate (2131296274) and translate (2131297389) differ in the same way, by 1115.
   */
  public static final int Scale = 2131296271;
  
  public static final int TOP_END = 2131296272;
  
  public static final int TOP_START = 2131296273;
  
  public static final int Translate = 2131296274;
  
  /**
   * _divider sits between the uppercase and lowercase names because the underscore's ASCII code,
   * 95, lies above every capital letter and below every lowercase letter. Its value, 2131296275,
   * is one more than Translate and one less than accelerate.
   */
  public static final int _divider = 2131296275;
  
  public static final int accelerate = 2131296276;
  
  public static final int accessibility_action_clickable_span = 2131296277;
  
  /**
   * The 32 accessibility_custom_action_ ids fill 2131296278 to 2131296309 with no gap, but in
   * string order of their suffixes, not numeric order: after _1 come _10 to _19, then _2. So _2 is
   * 2131296290, which is _0 plus 12 rather than plus 2, and _9 is 2131296309, _0 plus 31. To get
   * the id for action n, map n to the named fields instead of adding n to the first value.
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
   * action0 (2131296310) comes right after accessibility_custom_action_9 only because "act" sorts
   * after "acc"; it is not part of the numbered accessibility run and has no index relation to it.
   */
  public static final int action0 = 2131296310;
  
  /**
   * The action_ names run without a break from action_bar (2131296311) to action_mode_close_button
   * and action_text (2131296327), and actions closes the run at 2131296328 because 's' sorts above
   * '_'. Names that nest, such as action_bar and action_bar_root, are still unrelated numbers, so
   * a test against one never matches the other.
   */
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
  
  public static final int actions = 2131296328;
  
  public static final int activity_chooser_view_content = 2131296329;
  
  /**
   * activity_main is 2131296330 and the next field, add, is 2131296334, so 2131296331 to
   * 2131296333 are not used here. A value in that band, compared with this class's constants,
   * matches none of them.
   */
  public static final int activity_main = 2131296330;
  
  public static final int add = 2131296334;
  
  public static final int add_layout = 2131296335;
  
  public static final int add_tv = 2131296336;
  
  public static final int agree_btn = 2131296337;
  
  public static final int alertTitle = 2131296338;
  
  public static final int aligned = 2131296339;
  
  /**
   * all_select_tv (2131296341) is far from its look-alikes cancel_all_select_tv (2131296405) and
   * cancel_select_tv (2131296408) because values follow spelling, not meaning. Code that tells
   * these apart must compare with each named field on its own.
   */
  public static final int all_select_tv = 2131296341;
  
  public static final int all_user_agreement_fragment = 2131296342;
  
  /**
   * alpha_label, alpha_seeker and alpha_value are consecutive (2131296343 to 2131296345), as are
   * the blue_, green_ and red_ triples, since _label, _seeker and _value sort in that order. The
   * prefixes themselves are far apart: blue_label is 2131296372, green_label is 2131296673 and
   * red_label is 2131297102. A step of one reaches a sibling only inside one triple.
   */
  public static final int alpha_label = 2131296343;
  
  public static final int alpha_seeker = 2131296344;
  
  public static final int alpha_value = 2131296345;
  
  public static final int always = 2131296346;
  
  public static final int animView = 2131296347;
  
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
  
  /**
   * back (2131296361), backToTop (2131296362) and back_iv (2131296364) are three different ids, as
   * are btn_back (2131296390) and iv_back (2131296748). A check meant for one of them must use
   * that exact field, because an equality test against a look-alike name simply never matches.
   */
  public static final int back = 2131296361;
  
  public static final int backToTop = 2131296362;
  
  public static final int backToTopContainer = 2131296363;
  
  public static final int back_iv = 2131296364;
  
  /**
   * From back_iv at 2131296364 the run skips 2131296365 before baseline, 2131296367 before
   * beginning and 2131296370 before blocking. Names that are close in the alphabet can therefore
   * be two apart as well as one.
   */
  public static final int baseline = 2131296366;
  
  public static final int beginning = 2131296368;
  
  public static final int bg = 2131296369;
  
  public static final int blocking = 2131296371;
  
  public static final int blue_label = 2131296372;
  
  public static final int blue_seeker = 2131296373;
  
  public static final int blue_value = 2131296374;
  
  public static final int bottom = 2131296375;
  
  public static final int bottom_bar_container = 2131296376;
  
  public static final int bottom_bar_second_line = 2131296377;
  
  public static final int bottom_btn = 2131296378;
  
  public static final int bottom_layout = 2131296380;
  
  public static final int bottom_right_part = 2131296381;
  
  public static final int bottom_view_bar = 2131296384;
  
  public static final int bounce = 2131296385;
  
  public static final int bt_normal_select = 2131296388;
  
  public static final int btnViewFile = 2131296389;
  
  public static final int btn_back = 2131296390;
  
  public static final int btn_character_mode = 2131296391;
  
  public static final int btn_crop = 2131296392;
  
  public static final int btn_edit_list_back = 2131296393;
  
  public static final int btn_edit_scan_back = 2131296394;
  
  public static final int btn_full_text_mode = 2131296395;
  
  public static final int btn_positive = 2131296396;
  
  public static final int btn_print = 2131296397;
  
  public static final int btn_toggle_side = 2131296398;
  
  public static final int buttonPanel = 2131296399;
  
  public static final int button_close = 2131296400;
  
  /**
   * cancel (2131296403), cancel_action (2131296404), cancel_button (2131296406), cancel_tv
   * (2131296409), tvCancel (2131297393) and tv_cancel (2131297439) are six separate ids. They
   * share only a word in their names; an equality test against one of them never matches another.
   */
  public static final int cancel = 2131296403;
  
  public static final int cancel_action = 2131296404;
  
  public static final int cancel_all_select_tv = 2131296405;
  
  public static final int cancel_button = 2131296406;
  
  public static final int cancel_search = 2131296407;
  
  public static final int cancel_select_tv = 2131296408;
  
  public static final int cancel_tv = 2131296409;
  
  /**
   * cbSortByNameAsc to cbSortByTimeDesc take 2131296411 to 2131296414 in the order NameAsc,
   * NameDesc, TimeAsc, TimeDesc. The groupSortBy, ivSortBy and tvSortBy families keep that order
   * from 2131296676, 2131296740 and 2131297420. In each of these four families TimeAsc is the
   * first value plus 2, for example 2131296411 + 2 = 2131296413, yet the families never share a
   * value.
   */
  public static final int cbSortByNameAsc = 2131296411;
  
  public static final int cbSortByNameDesc = 2131296412;
  
  public static final int cbSortByTimeAsc = 2131296413;
  
  public static final int cbSortByTimeDesc = 2131296414;
  
  /**
   * center (2131296415) and centre (2131296420) are distinct constants five apart, and 2131296416
   * to 2131296419 are unused between them. The two spellings stand for different ids and can't be
   * swapped.
   */
  public static final int center = 2131296415;
  
  public static final int centre = 2131296420;
  
  public static final int chain = 2131296421;
  
  public static final int check_area = 2131296423;
  
  public static final int checkbox = 2131296424;
  
  public static final int checkbox_iv = 2131296425;
  
  public static final int checkbox_layout = 2131296426;
  
  public static final int checkbox_tv = 2131296427;
  
  public static final int checked = 2131296428;
  
  public static final int chip = 2131296429;
  
  public static final int chip_group = 2131296430;
  
  public static final int chronometer = 2131296431;
  
  public static final int ck_recognize_batch = 2131296432;
  
  public static final int ck_text_batch = 2131296433;
  
  public static final int clamp = 2131296434;
  
  public static final int clear_search_history = 2131296435;
  
  public static final int clear_text = 2131296436;
  
  public static final int close = 2131296439;
  
  public static final int close_button = 2131296440;
  
  public static final int close_icon = 2131296441;
  
  public static final int close_to_cancel = 2131296442;
  
  public static final int collapseActionView = 2131296443;
  
  public static final int colorArgbPage = 2131296444;
  
  public static final int colorChooserPager = 2131296445;
  
  public static final int colorChooserPagerDots = 2131296446;
  
  public static final int colorPresetGrid = 2131296449;
  
  public static final int colorRv = 2131296450;
  
  public static final int color_apply_all = 2131296451;
  
  public static final int color_panel = 2131296453;
  
  public static final int color_view = 2131296454;
  
  public static final int column = 2131296455;
  
  public static final int column_reverse = 2131296456;
  
  public static final int compatible = 2131296457;
  
  public static final int compress = 2131296458;
  
  public static final int confirm_button = 2131296459;
  
  public static final int confirm_tv = 2131296460;
  
  public static final int conner_icon = 2131296461;
  
  public static final int conner_icon_2 = 2131296462;
  
  /**
   * container (2131296463), container_content (2131296464), content (2131296466),
   * content_container (2131296469) and content_layout (2131296470) are unrelated numbers despite
   * the shared words. Word order changes the sort position, which is why container_content and
   * content_container are five apart.
   */
  public static final int container = 2131296463;
  
  public static final int container_content = 2131296464;
  
  public static final int content = 2131296466;
  
  public static final int contentPanel = 2131296467;
  
  public static final int content_area = 2131296468;
  
  public static final int content_container = 2131296469;
  
  public static final int content_layout = 2131296470;
  
  public static final int content_mask = 2131296471;
  
  public static final int content_tip_tv = 2131296472;
  
  public static final int content_tv1 = 2131296473;
  
  public static final int content_tv2 = 2131296474;
  
  public static final int content_tv3 = 2131296475;
  
  public static final int coordinator = 2131296476;
  
  public static final int cos = 2131296477;
  
  public static final int crop_pager_recycler_view = 2131296483;
  
  /**
   * current_date, current_month and current_year are 2131296484, 2131296485 and 2131296486; here
   * ASCII order happens to give a one-step run. The matching day_list, month_list and year_list
   * are 2131296499, 2131296960 and 2131297619, so no offset links a current_ id to its list.
   */
  public static final int current_date = 2131296484;
  
  public static final int current_month = 2131296485;
  
  public static final int current_year = 2131296486;
  
  public static final int custom = 2131296487;
  
  public static final int customPanel = 2131296488;
  
  public static final int cut = 2131296489;
  
  public static final int dataBinding = 2131296490;
  
  public static final int dataFilter = 2131296491;
  
  public static final int dataSort = 2131296492;
  
  public static final int dataStyle = 2131296493;
  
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
  
  public static final int delete = 2131296505;
  
  public static final int delete_dialog_cancel = 2131296506;
  
  public static final int delete_dialog_conform = 2131296507;
  
  public static final int delete_dialog_msg = 2131296508;
  
  public static final int delete_icon = 2131296509;
  
  public static final int delete_tv = 2131296510;
  
  public static final int deltaRelative = 2131296511;
  
  public static final int design_bottom_sheet = 2131296513;
  
  public static final int design_menu_item_action_area = 2131296514;
  
  public static final int design_menu_item_action_area_stub = 2131296515;
  
  public static final int design_menu_item_text = 2131296516;
  
  public static final int design_navigation_view = 2131296517;
  
  public static final int dialog_button = 2131296518;
  
  public static final int dialog_loading_view = 2131296521;
  
  public static final int dialog_message = 2131296522;
  
  public static final int dialog_title = 2131296523;
  
  public static final int disableHome = 2131296526;
  
  public static final int disagree_btn = 2131296529;
  
  /**
   * _divider (2131296275), divider (2131296530), divider_line (2131296531), group_divider
   * (2131296680), view_divider (2131297573) and year_month_list_divider (2131297620) are six
   * separate ids. Only divider and divider_line are adjacent.
   */
  public static final int divider = 2131296530;
  
  public static final int divider_line = 2131296531;
  
  public static final int division_line_1 = 2131296532;
  
  public static final int division_line_2 = 2131296533;
  
  public static final int doc_add_iv = 2131296534;
  
  public static final int doc_add_tv = 2131296535;
  
  public static final int doc_bottom_layout = 2131296536;
  
  public static final int doc_bottom_view = 2131296537;
  
  public static final int doc_detail_cover = 2131296538;
  
  public static final int doc_detail_item = 2131296539;
  
  public static final int dot_linear = 2131296540;
  
  public static final int down_arrow = 2131296541;
  
  /**
   * The six drag ids go from dragDown at 2131296542 to dragUp at 2131296547 in the order Down,
   * End, Left, Right, Start, Up, which is alphabetical and not a pairing of opposites. dragLeft
   * minus dragDown is 2 only because of spelling, so map directions to ids through the named
   * fields.
   */
  public static final int dragDown = 2131296542;
  
  public static final int dragEnd = 2131296543;
  
  public static final int dragLeft = 2131296544;
  
  public static final int dragRight = 2131296545;
  
  public static final int dragStart = 2131296546;
  
  public static final int dragUp = 2131296547;
  
  public static final int dropdown_menu = 2131296549;
  
  /**
   * easeIn, easeInOut and easeOut hold 2131296550 to 2131296552. easeInOut sits between the other
   * two because a name sorts before its longer extensions and "In" sorts before "Out".
   */
  public static final int easeIn = 2131296550;
  
  public static final int easeInOut = 2131296551;
  
  public static final int easeOut = 2131296552;
  
  public static final int edit = 2131296553;
  
  public static final int edit_dialog_cancel = 2131296554;
  
  public static final int edit_dialog_conform = 2131296555;
  
  public static final int edit_layout = 2131296556;
  
  public static final int edit_query = 2131296557;
  
  public static final int edit_rename = 2131296558;
  
  public static final int edt_search = 2131296559;
  
  /**
   * emptyView (2131296560), empty_view (2131296562), view_empty (2131297574), tvEmptyView
   * (2131297408) and tv_empty (2131297457) are five different ids. The camel-case emptyView is two
   * below empty_view because 'V' sorts before '_', with empty_container in between at 2131296561.
   */
  public static final int emptyView = 2131296560;
  
  public static final int empty_container = 2131296561;
  
  public static final int empty_view = 2131296562;
  
  public static final int empty_view_layout = 2131296563;
  
  public static final int end = 2131296564;
  
  public static final int end_padder = 2131296565;
  
  public static final int error_layout = 2131296568;
  
  public static final int et_result = 2131296572;
  
  public static final int excel_bottom_button_layout = 2131296573;
  
  public static final int expand_activities_button = 2131296575;
  
  public static final int expand_content_tv = 2131296576;
  
  public static final int expand_helper_tv = 2131296577;
  
  public static final int expand_ll = 2131296578;
  
  public static final int expand_root_fl = 2131296579;
  
  public static final int expand_tv = 2131296580;
  
  public static final int expanded_menu = 2131296581;
  
  public static final int fade = 2131296584;
  
  public static final int failed_layout_close = 2131296585;
  
  /**
   * fileFolderFragment, fileHomeFragment and fileSearchFragment are consecutive at 2131296587 to
   * 2131296589. file_list_recycler follows at 2131296591, skipping 2131296590, and the camel-case
   * names come first because capitals sort before the underscore.
   */
  public static final int fileFolderFragment = 2131296587;
  
  public static final int fileHomeFragment = 2131296588;
  
  public static final int fileSearchFragment = 2131296589;
  
  public static final int file_list_recycler = 2131296591;
  
  public static final int file_name_recyclerView = 2131296592;
  
  public static final int file_name_tv = 2131296593;
  
  public static final int file_navigation = 2131296594;
  
  /**
   * fill (2131296595), fillCenter, fillEnd and fillStart run without a gap to 2131296598.
   * fill_parent is 2131296600 and filled is 2131296602, each after one skipped number, so even the
   * fill family can't be walked by adding one.
   */
  public static final int fill = 2131296595;
  
  public static final int fillCenter = 2131296596;
  
  public static final int fillEnd = 2131296597;
  
  public static final int fillStart = 2131296598;
  
  public static final int fill_parent = 2131296600;
  
  public static final int filled = 2131296602;
  
  public static final int filter_chip = 2131296603;
  
  public static final int filter_original = 2131296604;
  
  public static final int filter_original_btn = 2131296605;
  
  public static final int first_btn = 2131296606;
  
  public static final int fitCenter = 2131296607;
  
  public static final int fitEnd = 2131296608;
  
  public static final int fitStart = 2131296609;
  
  public static final int fixed = 2131296612;
  
  public static final int fl_continue_add = 2131296614;
  
  public static final int fl_force_show_sign_border = 2131296615;
  
  public static final int fl_right_arrow = 2131296617;
  
  public static final int fl_text_identify_pictures = 2131296618;
  
  public static final int fl_text_recognize_selector_pic = 2131296619;
  
  public static final int fl_text_recognize_selector_table = 2131296620;
  
  public static final int fl_text_recognize_selector_word = 2131296621;
  
  public static final int flex_end = 2131296623;
  
  public static final int flex_start = 2131296624;
  
  public static final int flip = 2131296625;
  
  public static final int folder_count = 2131296628;
  
  public static final int folder_cover = 2131296629;
  
  public static final int folder_date = 2131296630;
  
  public static final int folder_info = 2131296631;
  
  public static final int folder_item = 2131296632;
  
  public static final int folder_item_layout = 2131296633;
  
  public static final int folder_list_recycler = 2131296634;
  
  public static final int folder_name = 2131296635;
  
  public static final int folder_name_tv = 2131296636;
  
  public static final int folder_path = 2131296637;
  
  public static final int folder_root = 2131296638;
  
  public static final int folder_type = 2131296639;
  
  public static final int folder_type_card_btn = 2131296640;
  
  public static final int folder_type_select_layout = 2131296641;
  
  public static final int folder_type_study_btn = 2131296642;
  
  public static final int folder_type_work_btn = 2131296643;
  
  public static final int follow_main_side = 2131296644;
  
  public static final int follow_no = 2131296645;
  
  public static final int follow_supply_side = 2131296646;
  
  public static final int forever = 2131296647;
  
  /**
   * fragment_container (2131296648) and fragment_container_view_tag (2131296649) are adjacent, but
   * the next field, frame_layout, is 2131296661. The eleven numbers from 2131296650 to 2131296660
   * have no field here.
   */
  public static final int fragment_container = 2131296648;
  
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
  
  public static final int groupSortByNameAsc = 2131296676;
  
  public static final int groupSortByNameDesc = 2131296677;
  
  public static final int groupSortByTimeAsc = 2131296678;
  
  public static final int groupSortByTimeDesc = 2131296679;
  
  public static final int group_divider = 2131296680;
  
  /**
   * hardware is 2131296688, while the field before it, group_divider, is 2131296680; 2131296681 to
   * 2131296687 are unused in this class. The groupSortBy four just above end at 2131296679.
   */
  public static final int hardware = 2131296688;
  
  public static final int hexPrefixView = 2131296689;
  
  public static final int hexValueView = 2131296690;
  
  public static final int highlight = 2131296692;
  
  public static final int home = 2131296694;
  
  public static final int homeAsUp = 2131296695;
  
  public static final int honorRequest = 2131296697;
  
  public static final int horizontal = 2131296698;
  
  public static final int host_fragment = 2131296700;
  
  public static final int icon = 2131296704;
  
  public static final int icon_group = 2131296705;
  
  public static final int ifRoom = 2131296706;
  
  public static final int ignore = 2131296707;
  
  public static final int ignoreRequest = 2131296708;
  
  public static final int image = 2131296709;
  
  public static final int image_layout = 2131296710;
  
  public static final int img_watermark = 2131296711;
  
  public static final int include_text_index = 2131296712;
  
  public static final int info = 2131296713;
  
  public static final int init_top_bar_layout = 2131296714;
  
  /**
   * invisible (2131296715), gone (2131296670) and visible (2131297582) are ordinary id numbers
   * like their neighbours, not a ranked scale or a set of flags. Comparing two of them tells only
   * whether they are the same field.
   */
  public static final int invisible = 2131296715;
  
  public static final int italic = 2131296716;
  
  public static final int item = 2131296717;
  
  public static final int item_img = 2131296718;
  
  public static final int item_layout = 2131296719;
  
  public static final int item_name = 2131296722;
  
  public static final int item_search_delete = 2131296724;
  
  public static final int item_search_history = 2131296725;
  
  public static final int item_search_tv = 2131296726;
  
  public static final int item_text = 2131296727;
  
  public static final int item_touch_helper_previous_elevation = 2131296728;
  
  /**
   * The camel-case iv ids, from ivAddSignature (2131296730) to ivSubmit (2131296744), come before
   * the first iv_ id, iv_back (2131296748), because capitals sort before the underscore. ivClose
   * (2131296731) and iv_close (2131296755) are therefore different ids, 24 apart.
   */
  public static final int ivAddSignature = 2131296730;
  
  public static final int ivClose = 2131296731;
  
  public static final int ivColor = 2131296732;
  
  public static final int ivDelete = 2131296735;
  
  public static final int ivEdit = 2131296736;
  
  public static final int ivIcon = 2131296737;
  
  public static final int ivSignature = 2131296738;
  
  public static final int ivSignatureWrapper = 2131296739;
  
  public static final int ivSortByNameAsc = 2131296740;
  
  public static final int ivSortByNameDesc = 2131296741;
  
  public static final int ivSortByTimeAsc = 2131296742;
  
  public static final int ivSortByTimeDesc = 2131296743;
  
  public static final int ivSubmit = 2131296744;
  
  public static final int iv_back = 2131296748;
  
  public static final int iv_close = 2131296755;
  
  public static final int iv_color_notice = 2131296756;
  
  public static final int iv_color_sure = 2131296757;
  
  public static final int iv_content = 2131296758;
  
  public static final int iv_content_2 = 2131296759;
  
  public static final int iv_doc_content = 2131296764;
  
  public static final int iv_edit_close = 2131296765;
  
  public static final int iv_edit_color_close = 2131296766;
  
  public static final int iv_edit_crop_close = 2131296767;
  
  public static final int iv_edit_recognize_close = 2131296768;
  
  public static final int iv_edit_recognize_sure = 2131296769;
  
  public static final int iv_edit_sure = 2131296770;
  
  public static final int iv_edit_text_clear = 2131296771;
  
  public static final int iv_file_name_edit = 2131296773;
  
  public static final int iv_finish = 2131296774;
  
  public static final int iv_folder_logo = 2131296777;
  
  public static final int iv_left_arrow = 2131296783;
  
  public static final int iv_modify_name = 2131296787;
  
  public static final int iv_other_menu = 2131296790;
  
  public static final int iv_pdf = 2131296792;
  
  public static final int iv_photoview = 2131296795;
  
  public static final int iv_pic = 2131296796;
  
  public static final int iv_recent_scanner = 2131296801;
  
  public static final int iv_result_cover = 2131296804;
  
  public static final int iv_right_arrow = 2131296805;
  
  public static final int iv_scanning = 2131296807;
  
  public static final int iv_search = 2131296808;
  
  public static final int iv_selected = 2131296810;
  
  public static final int iv_share_app_cancle = 2131296812;
  
  public static final int iv_share_cancle = 2131296813;
  
  public static final int iv_share_friend_bg = 2131296814;
  
  public static final int iv_share_friend_qr_code = 2131296815;
  
  public static final int iv_share_icon = 2131296816;
  
  public static final int iv_share_qr_code = 2131296817;
  
  public static final int iv_share_type = 2131296818;
  
  public static final int iv_share_type_friend_cancle = 2131296819;
  
  public static final int iv_share_type_msg_cancle = 2131296820;
  
  public static final int iv_shrink = 2131296822;
  
  public static final int iv_switch = 2131296824;
  
  public static final int iv_text_recognize_selector_pic = 2131296825;
  
  public static final int iv_text_recognize_selector_table = 2131296826;
  
  public static final int iv_text_recognize_selector_word = 2131296827;
  
  /**
   * iv_toobar_back is spelled as shown and holds 2131296830, one below iv_toolbar_add_folder
   * (2131296831), because "toob" sorts before "tool". A reference must use this exact spelling; no
   * iv_toolbar_back field exists here.
   */
  public static final int iv_toobar_back = 2131296830;
  
  public static final int iv_toolbar_add_folder = 2131296831;
  
  public static final int iv_toolbar_change_style = 2131296832;
  
  public static final int iv_toolbar_choose_file = 2131296833;
  
  public static final int iv_toolbar_search = 2131296834;
  
  public static final int iv_water_mark = 2131296835;
  
  public static final int jumpToEnd = 2131296838;
  
  public static final int jumpToStart = 2131296839;
  
  public static final int know_icon = 2131296840;
  
  public static final int label_tv = 2131296841;
  
  public static final int labeled = 2131296842;
  
  public static final int largeLabel = 2131296843;
  
  public static final int layout = 2131296844;
  
  public static final int layout_photo_view_container = 2131296845;
  
  public static final int left = 2131296847;
  
  public static final int left_chevron = 2131296848;
  
  public static final int left_function_icon = 2131296849;
  
  public static final int left_view_bar = 2131296851;
  
  public static final int line = 2131296852;
  
  /**
   * line1 (2131296853) and line3 (2131296854) are adjacent, and there is no line2 field, so line3
   * is line1 plus 1, not plus 2. line_1, line_2 and line_3 are a separate run from 2131296855 to
   * 2131296857.
   */
  public static final int line1 = 2131296853;
  
  public static final int line3 = 2131296854;
  
  public static final int line_1 = 2131296855;
  
  public static final int line_2 = 2131296856;
  
  public static final int line_3 = 2131296857;
  
  public static final int linear = 2131296858;
  
  public static final int linearLayout = 2131296859;
  
  public static final int listItemLayout = 2131296860;
  
  public static final int listMode = 2131296861;
  
  public static final int list_data_layout = 2131296862;
  
  public static final int list_item = 2131296863;
  
  public static final int literal = 2131296864;
  
  public static final int ll_bg_friend_view = 2131296866;
  
  public static final int ll_crop = 2131296872;
  
  public static final int ll_file_name = 2131296875;
  
  public static final int ll_file_name_level_view = 2131296876;
  
  public static final int ll_index = 2131296881;
  
  public static final int ll_ppt_preview = 2131296884;
  
  public static final int ll_recognize = 2131296885;
  
  public static final int ll_search = 2131296887;
  
  public static final int ll_share_friend = 2131296888;
  
  public static final int ll_src_part = 2131296889;
  
  public static final int ll_translation_part = 2131296891;
  
  public static final int loading_layout = 2131296893;
  
  public static final int loading_progress = 2131296894;
  
  public static final int loading_view = 2131296895;
  
  public static final int logo = 2131296897;
  
  public static final int logo_iv = 2131296898;
  
  public static final int lottie_layer_name = 2131296899;
  
  public static final int lt_buttom_function = 2131296900;
  
  public static final int ltb_negative = 2131296901;
  
  public static final int ltb_positive = 2131296902;
  
  public static final int ly_btn = 2131296903;
  
  /**
   * main_container is 2131296919, while ly_btn just before it is 2131296903, so fifteen numbers,
   * 2131296904 to 2131296918, have no field here. That is one of the widest gaps in the class.
   */
  public static final int main_container = 2131296919;
  
  public static final int main_layout = 2131296920;
  
  public static final int main_layout_mask = 2131296921;
  
  public static final int main_mask = 2131296922;
  
  public static final int main_side = 2131296924;
  
  public static final int main_side_container = 2131296925;
  
  public static final int main_side_line = 2131296926;
  
  public static final int masked = 2131296928;
  
  /**
   * Despite its name, match_parent is an ordinary id number, 2131296929, like fill_parent
   * (2131296600) and wrap_content (2131297617). Nothing in this class gives these three any value
   * other than their id.
   */
  public static final int match_parent = 2131296929;
  
  /**
   * The nineteen md_ ids form one unbroken run from md_button_layout (2131296930) to
   * md_title_layout (2131296948). md_button_negative, md_button_neutral and md_button_positive are
   * 2131296931 to 2131296933 in alphabetical order, so their numeric order says nothing about
   * their roles.
   */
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
  
  public static final int merge_tv = 2131296952;
  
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
  
  public static final int more = 2131296966;
  
  public static final int more_tv = 2131296967;
  
  public static final int motion_base = 2131296968;
  
  /**
   * The twenty mtrl_ ids fill 2131296969 to 2131296988 with no gap. Within them
   * mtrl_picker_text_input_range_end (2131296986) comes before range_start (2131296987) only
   * because "end" sorts before "start".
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
  
  public static final int multiply = 2131296991;
  
  public static final int my_expand_text = 2131296992;
  
  public static final int name_layout = 2131296993;
  
  public static final int name_tv = 2131296994;
  
  public static final int nav_controller_view_tag = 2131296996;
  
  public static final int nav_host_fragment = 2131296997;
  
  public static final int nav_host_fragment_container = 2131296998;
  
  public static final int navigation_header_container = 2131297000;
  
  public static final int navigation_list = 2131297001;
  
  public static final int navigation_llayout = 2131297002;
  
  /**
   * negative (2131297003) and positive (2131297076) are far apart and unrelated to btn_positive
   * (2131296396), tv_negative (2131297488), tv_positive (2131297501), ltb_negative (2131296901),
   * ltb_positive (2131296902) and the md_button_ pair. Each spelling is a distinct id.
   */
  public static final int negative = 2131297003;
  
  public static final int nested_scrollView_pic = 2131297004;
  
  public static final int nested_scrollView_src_text = 2131297005;
  
  public static final int nested_scrollView_translation_text = 2131297006;
  
  public static final int never = 2131297008;
  
  public static final int new_folder_tv = 2131297009;
  
  public static final int no_file = 2131297011;
  
  public static final int no_remind_iv = 2131297012;
  
  public static final int no_remind_layout = 2131297013;
  
  public static final int none = 2131297014;
  
  public static final int none_function_icon = 2131297015;
  
  public static final int normal = 2131297016;
  
  public static final int normal_folder_cover = 2131297017;
  
  public static final int notification_background = 2131297018;
  
  public static final int notification_main_column = 2131297019;
  
  public static final int notification_main_column_container = 2131297020;
  
  public static final int nowrap = 2131297021;
  
  /**
   * off is 2131297022 and on is 2131297024, with oldClassifyTipsLayout between them. Being plain
   * ids, they can't be obtained from a boolean by adding 0 or 1 to either one.
   */
  public static final int off = 2131297022;
  
  public static final int oldClassifyTipsLayout = 2131297023;
  
  public static final int on = 2131297024;
  
  public static final int onAttachStateChangeListener = 2131297025;
  
  public static final int onDateChanged = 2131297026;
  
  public static final int open = 2131297029;
  
  public static final int openlayout_head_hint = 2131297030;
  
  public static final int original_pic = 2131297031;
  
  public static final int other = 2131297037;
  
  public static final int outline = 2131297038;
  
  public static final int packed = 2131297039;
  
  public static final int page = 2131297040;
  
  public static final int pager_recycler_view = 2131297041;
  
  public static final int parallax = 2131297042;
  
  public static final int parent = 2131297043;
  
  public static final int parentPanel = 2131297044;
  
  public static final int parentRelative = 2131297045;
  
  public static final int parent_matrix = 2131297046;
  
  public static final int partial = 2131297047;
  
  public static final int password_toggle = 2131297049;
  
  public static final int path = 2131297050;
  
  public static final int pathRelative = 2131297051;
  
  public static final int pb_generate_ppt = 2131297052;
  
  public static final int percent = 2131297054;
  
  public static final int performance = 2131297055;
  
  public static final int phone = 2131297058;
  
  public static final int photoContainer = 2131297059;
  
  public static final int pigeonhole_tv = 2131297061;
  
  public static final int pin = 2131297065;
  
  public static final int pop_reverse_triangle = 2131297066;
  
  public static final int pop_tips = 2131297067;
  
  public static final int pop_triangle = 2131297068;
  
  public static final int popup_item = 2131297070;
  
  public static final int popup_item_icon = 2131297071;
  
  public static final int popup_item_mark = 2131297072;
  
  public static final int popup_item_name = 2131297073;
  
  public static final int popup_rv = 2131297074;
  
  public static final int position = 2131297075;
  
  public static final int positive = 2131297076;
  
  public static final int postLayout = 2131297077;
  
  public static final int preview = 2131297078;
  
  public static final int preview_failed_retry_tip = 2131297079;
  
  public static final int preview_frame = 2131297080;
  
  public static final int preview_layout = 2131297081;
  
  public static final int preview_recycler = 2131297082;
  
  public static final int preview_rv = 2131297083;
  
  public static final int print_tv = 2131297084;
  
  public static final int progress_circular = 2131297086;
  
  public static final int progress_horizontal = 2131297088;
  
  public static final int radio = 2131297091;
  
  public static final int rb_debug = 2131297093;
  
  public static final int rb_release = 2131297094;
  
  public static final int rect = 2131297096;
  
  public static final int rectangles = 2131297097;
  
  /**
   * recognize_result_content appears after rectangles but holds 2131297095, which lies between
   * rb_release (2131297094) and rect (2131297096). Its value follows name order ('o' before 't'),
   * so a field's position in this listing is not a reliable guide to its numeric order.
   */
  public static final int recognize_result_content = 2131297095;
  
  /**
   * recycleView, recyclerView and recycler_view are three consecutive but distinct ids, 2131297098
   * to 2131297100. Using the wrong spelling still compiles and yields a neighbouring number, one
   * or two away.
   */
  public static final int recycleView = 2131297098;
  
  public static final int recyclerView = 2131297099;
  
  public static final int recycler_view = 2131297100;
  
  public static final int red_label = 2131297102;
  
  public static final int red_seeker = 2131297103;
  
  public static final int red_value = 2131297104;
  
  public static final int rename = 2131297105;
  
  public static final int rename_file_tv = 2131297106;
  
  public static final int repeat = 2131297107;
  
  public static final int request_failed_layout = 2131297108;
  
  public static final int reset = 2131297109;
  
  public static final int restart = 2131297110;
  
  public static final int retry = 2131297111;
  
  public static final int retry_all = 2131297112;
  
  public static final int reverse = 2131297113;
  
  public static final int reverseSawtooth = 2131297114;
  
  public static final int rg = 2131297115;
  
  public static final int right = 2131297116;
  
  public static final int right_chevron = 2131297117;
  
  public static final int right_content = 2131297118;
  
  public static final int right_function_icon = 2131297119;
  
  public static final int right_icon = 2131297120;
  
  public static final int right_side = 2131297122;
  
  public static final int rlSectionView = 2131297124;
  
  public static final int rl_card_background = 2131297125;
  
  public static final int rl_edit_view = 2131297128;
  
  public static final int rl_generate_ppt = 2131297129;
  
  public static final int rl_item_root = 2131297130;
  
  public static final int rl_process_text = 2131297132;
  
  public static final int rl_search = 2131297134;
  
  public static final int rl_share_app_top_view = 2131297135;
  
  public static final int rl_share_view = 2131297136;
  
  public static final int rl_title_view = 2131297138;
  
  public static final int rl_top_img = 2131297139;
  
  public static final int rootView = 2131297140;
  
  public static final int root_layout = 2131297141;
  
  public static final int root_view_signature = 2131297144;
  
  public static final int round = 2131297145;
  
  public static final int rounded = 2131297146;
  
  public static final int row = 2131297147;
  
  public static final int row_reverse = 2131297148;
  
  /**
   * rv (2131297149) and rvSignatureInfo (2131297150) are adjacent. After them rv_color is
   * 2131297153, skipping two numbers, and rv_share_target is 2131297161, five above rv_pdf
   * (2131297155).
   */
  public static final int rv = 2131297149;
  
  public static final int rvSignatureInfo = 2131297150;
  
  public static final int rv_color = 2131297153;
  
  public static final int rv_file_name_level_view = 2131297154;
  
  public static final int rv_pdf = 2131297155;
  
  public static final int rv_share_target = 2131297161;
  
  public static final int save_non_transition_alpha = 2131297162;
  
  public static final int save_overlay_view = 2131297163;
  
  public static final int sawtooth = 2131297164;
  
  public static final int sc_compress = 2131297165;
  
  public static final int scale = 2131297166;
  
  public static final int scan_complete_more_layout = 2131297170;
  
  public static final int scan_complete_photo_layout = 2131297171;
  
  public static final int scan_complete_picture_layout = 2131297172;
  
  public static final int scan_complete_picture_text = 2131297173;
  
  public static final int scan_complete_weinxin_layout = 2131297174;
  
  public static final int scan_file_hint = 2131297175;
  
  public static final int screen = 2131297177;
  
  public static final int scrollIndicatorDown = 2131297179;
  
  public static final int scrollIndicatorUp = 2131297180;
  
  public static final int scrollView = 2131297181;
  
  public static final int scrollable = 2131297183;
  
  public static final int search_badge = 2131297184;
  
  public static final int search_bar = 2131297185;
  
  public static final int search_btn = 2131297186;
  
  public static final int search_button = 2131297187;
  
  public static final int search_close_btn = 2131297188;
  
  public static final int search_count = 2131297189;
  
  public static final int search_edit = 2131297190;
  
  public static final int search_edit_frame = 2131297191;
  
  public static final int search_et_input = 2131297192;
  
  public static final int search_go_btn = 2131297193;
  
  public static final int search_history_rv = 2131297194;
  
  public static final int search_history_view = 2131297195;
  
  public static final int search_iv_delete = 2131297196;
  
  public static final int search_lv_tips = 2131297197;
  
  public static final int search_mag_icon = 2131297198;
  
  public static final int search_no_result = 2131297199;
  
  public static final int search_plate = 2131297200;
  
  public static final int search_result_rv = 2131297201;
  
  public static final int search_src_text = 2131297202;
  
  public static final int search_voice_btn = 2131297203;
  
  public static final int second_btn = 2131297204;
  
  public static final int sector_progress = 2131297205;
  
  public static final int select_checkbox = 2131297206;
  
  public static final int select_dialog_listview = 2131297207;
  
  public static final int select_folder = 2131297208;
  
  public static final int select_icon = 2131297209;
  
  public static final int select_layout = 2131297210;
  
  public static final int select_title = 2131297211;
  
  /**
   * select_view_0 to select_view_4 hold 2131297212 to 2131297216, so for n from 0 to 4
   * select_view_n equals 2131297212 + n; select_view_3, for example, is 2131297215. This works
   * only because the five suffixes are single digits. With accessibility_custom_action_ the same
   * formula fails from _2 onward.
   */
  public static final int select_view_0 = 2131297212;
  
  public static final int select_view_1 = 2131297213;
  
  public static final int select_view_2 = 2131297214;
  
  public static final int select_view_3 = 2131297215;
  
  public static final int select_view_4 = 2131297216;
  
  public static final int selected = 2131297217;
  
  public static final int selected_num_tv = 2131297218;
  
  public static final int selected_top_bar_layout = 2131297219;
  
  public static final int shadow = 2131297220;
  
  /**
   * share_card to share_type_recyclerview fill 2131297221 to 2131297236 without a gap, 16 ids. The
   * four share_select_ ids, for img, pdf, text and word, are 2131297227 to 2131297230 in that
   * alphabetical order.
   */
  public static final int share_card = 2131297221;
  
  public static final int share_excel_preview_content = 2131297222;
  
  public static final int share_excel_preview_layout = 2131297223;
  
  public static final int share_img_cover = 2131297224;
  
  public static final int share_preview_item_image = 2131297225;
  
  public static final int share_preview_item_text = 2131297226;
  
  public static final int share_select_img = 2131297227;
  
  public static final int share_select_pdf = 2131297228;
  
  public static final int share_select_text = 2131297229;
  
  public static final int share_select_word = 2131297230;
  
  public static final int share_table_card = 2131297231;
  
  public static final int share_tv = 2131297232;
  
  public static final int share_tv_share_to = 2131297233;
  
  public static final int share_type_friend_click_view = 2131297234;
  
  public static final int share_type_msg_click_view = 2131297235;
  
  public static final int share_type_recyclerview = 2131297236;
  
  public static final int shortcut = 2131297237;
  
  public static final int showCustom = 2131297238;
  
  public static final int showHome = 2131297239;
  
  public static final int showTitle = 2131297240;
  
  public static final int sign_info_root = 2131297241;
  
  public static final int sin = 2131297242;
  
  public static final int slide = 2131297245;
  
  public static final int small = 2131297246;
  
  public static final int smallLabel = 2131297247;
  
  public static final int snack_bar_container = 2131297248;
  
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
  
  public static final int split_sentence_recyclerView = 2131297261;
  
  public static final int split_word_recyclerView = 2131297262;
  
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
   * start (2131297274) and end (2131296564) are unrelated to TOP_START (2131296273) and BOTTOM_END
   * (2131296257). Uppercase and lowercase names stay separate constants even when they share a
   * word, and left (2131296847) and right (2131297116) have no numeric link either.
   */
  public static final int start = 2131297274;
  
  public static final int startHorizontal = 2131297275;
  
  public static final int startVertical = 2131297276;
  
  /**
   * staticLayout is 2131297287 and startVertical, just before it, is 2131297276, leaving ten
   * numbers, 2131297277 to 2131297286, unused here. "stat" sorts after "star", which puts
   * staticLayout above startVertical.
   */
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
  
  public static final int sure_icon = 2131297299;
  
  public static final int switch_force_show_sign_border = 2131297301;
  
  public static final int tabMode = 2131297302;
  
  public static final int tab_layout = 2131297303;
  
  /**
   * The thirteen tag_ ids run from tag_accessibility_actions (2131297305) to tag_water_mark_added
   * (2131297317) without a gap. 2131297304, between tab_layout (2131297303) and this run, has no
   * field.
   */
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
  
  public static final int tag_water_mark_added = 2131297317;
  
  public static final int test_checkbox_android_button_tint = 2131297318;
  
  public static final int test_checkbox_app_button_tint = 2131297319;
  
  public static final int text = 2131297320;
  
  public static final int text2 = 2131297321;
  
  public static final int text_identify_mode = 2131297328;
  
  public static final int text_index_layout = 2131297329;
  
  /**
   * textinput_counter, textinput_error and textinput_helper_text appear before textSpacerNoButtons
   * but hold 2131297355 to 2131297357, above text_translation_layout (2131297354). "textinput"
   * sorts after every "text_" and "textS" name, and the values put them in that place.
   */
  public static final int textinput_counter = 2131297355;
  
  public static final int textinput_error = 2131297356;
  
  public static final int textinput_helper_text = 2131297357;
  
  /**
   * textSpacerNoButtons (2131297323) and textSpacerNoTitle (2131297324) are smaller than
   * text_identify_mode (2131297328) because 'S' sorts before '_'. 2131297322 and 2131297325 are
   * skipped around them.
   */
  public static final int textSpacerNoButtons = 2131297323;
  
  public static final int textSpacerNoTitle = 2131297324;
  
  public static final int textView = 2131297326;
  
  public static final int textWatcher = 2131297327;
  
  public static final int text_input_end_icon = 2131297330;
  
  public static final int text_input_start_icon = 2131297331;
  
  public static final int text_normal_mode = 2131297332;
  
  public static final int text_or_table_result_layout = 2131297333;
  
  public static final int text_recognition_top_selector = 2131297334;
  
  public static final int text_result = 2131297335;
  
  public static final int text_result_edit_bottom = 2131297336;
  
  public static final int text_result_edit_text = 2131297337;
  
  public static final int text_result_image_rv = 2131297338;
  
  public static final int text_result_layout = 2131297339;
  
  public static final int text_result_line = 2131297340;
  
  public static final int text_result_slide_fragment = 2131297341;
  
  public static final int text_result_slide_layout = 2131297342;
  
  public static final int text_result_textslideup_layout = 2131297343;
  
  public static final int text_result_top_bar = 2131297344;
  
  public static final int text_result_top_layout = 2131297345;
  
  public static final int text_result_vp = 2131297346;
  
  public static final int text_scroller = 2131297347;
  
  public static final int text_select_button_group = 2131297348;
  
  public static final int text_slideUplayout_index = 2131297349;
  
  public static final int text_slideUplayout_index_item = 2131297350;
  
  public static final int text_slide_edit_layout = 2131297351;
  
  public static final int text_slide_edit_left = 2131297352;
  
  public static final int text_slide_edit_right = 2131297353;
  
  public static final int text_translation_layout = 2131297354;
  
  public static final int third_btn = 2131297358;
  
  public static final int time = 2131297359;
  
  public static final int tipTextView = 2131297361;
  
  public static final int tips_area = 2131297362;
  
  public static final int title = 2131297363;
  
  public static final int titleDividerNoCustom = 2131297364;
  
  public static final int title_template = 2131297367;
  
  public static final int title_tv = 2131297368;
  
  public static final int tittleArea = 2131297369;
  
  public static final int toast_message = 2131297370;
  
  public static final int tool_bar_title_view = 2131297372;
  
  public static final int top = 2131297373;
  
  public static final int topPanel = 2131297374;
  
  public static final int topSettingLayout = 2131297375;
  
  public static final int top_bar = 2131297376;
  
  public static final int top_button_area = 2131297378;
  
  public static final int top_layout = 2131297379;
  
  public static final int top_linear_layout = 2131297380;
  
  public static final int touch_outside = 2131297381;
  
  public static final int transition_current_scene = 2131297384;
  
  public static final int transition_layout_save = 2131297385;
  
  public static final int transition_position = 2131297386;
  
  public static final int transition_scene_layoutid_cache = 2131297387;
  
  public static final int transition_transform = 2131297388;
  
  public static final int translate = 2131297389;
  
  public static final int translation_switch_linearLayout = 2131297390;
  
  public static final int triangle = 2131297391;
  
  public static final int tvAll = 2131297392;
  
  public static final int tvCancel = 2131297393;
  
  public static final int tvContent = 2131297396;
  
  public static final int tvDataFilter = 2131297398;
  
  public static final int tvDataFilterImage = 2131297399;
  
  public static final int tvDataSort = 2131297400;
  
  public static final int tvDataSortImage = 2131297401;
  
  public static final int tvDataStyle = 2131297402;
  
  public static final int tvDataStyleImage = 2131297403;
  
  public static final int tvDelete = 2131297404;
  
  public static final int tvDeletedTips = 2131297405;
  
  public static final int tvEmptySignatures = 2131297407;
  
  public static final int tvEmptyView = 2131297408;
  
  public static final int tvExport = 2131297409;
  
  public static final int tvHomeFragment = 2131297410;
  
  public static final int tvKnows = 2131297411;
  
  public static final int tvMoveCopy = 2131297412;
  
  public static final int tvName = 2131297413;
  
  public static final int tvPrint = 2131297415;
  
  public static final int tvRename = 2131297416;
  
  public static final int tvSortByNameAsc = 2131297420;
  
  public static final int tvSortByNameDesc = 2131297421;
  
  public static final int tvSortByTimeAsc = 2131297422;
  
  public static final int tvSortByTimeDesc = 2131297423;
  
  public static final int tvText = 2131297424;
  
  /**
   * tvTittle (2131297425), tv_title (2131297545) and tv_tittle (2131297546) are three separate
   * ids, spelled as shown. tv_title and tv_tittle are adjacent, so a one-letter slip in a
   * reference lands on the neighbouring number without a compile error.
   */
  public static final int tvTittle = 2131297425;
  
  public static final int tv_address = 2131297426;
  
  public static final int tv_adjust = 2131297427;
  
  public static final int tv_all_pages = 2131297432;
  
  public static final int tv_app_name = 2131297434;
  
  public static final int tv_bottom_bar_edit = 2131297438;
  
  public static final int tv_cancel = 2131297439;
  
  public static final int tv_cancel_on_slide_up_result_top = 2131297440;
  
  public static final int tv_card_type = 2131297441;
  
  public static final int tv_color = 2131297443;
  
  public static final int tv_color_name = 2131297444;
  
  public static final int tv_confirm = 2131297445;
  
  public static final int tv_content = 2131297446;
  
  public static final int tv_copy = 2131297447;
  
  public static final int tv_crop = 2131297448;
  
  public static final int tv_crop_select = 2131297449;
  
  public static final int tv_current_page = 2131297450;
  
  public static final int tv_delete = 2131297451;
  
  public static final int tv_delete_first_floor = 2131297452;
  
  public static final int tv_edit_picture = 2131297456;
  
  public static final int tv_empty = 2131297457;
  
  public static final int tv_excel_recognize = 2131297458;
  
  public static final int tv_export = 2131297459;
  
  public static final int tv_extract_excel = 2131297460;
  
  public static final int tv_extract_ppt = 2131297461;
  
  public static final int tv_extract_text = 2131297462;
  
  public static final int tv_file_count = 2131297464;
  
  public static final int tv_file_name = 2131297465;
  
  public static final int tv_file_path = 2131297466;
  
  public static final int tv_first_page = 2131297467;
  
  public static final int tv_folder_count = 2131297468;
  
  public static final int tv_folder_name = 2131297469;
  
  public static final int tv_folder_path = 2131297470;
  
  public static final int tv_folder_type = 2131297471;
  
  public static final int tv_folder_update_time = 2131297472;
  
  public static final int tv_generate_ppt = 2131297473;
  
  /**
   * tv_import_document appears before tv_identify_result but holds 2131297478, one above
   * tv_identify_result's 2131297477, since "id" sorts before "im". As elsewhere, the numbers
   * follow the names, not the order of the lines.
   */
  public static final int tv_import_document = 2131297478;
  
  public static final int tv_identify_result = 2131297477;
  
  public static final int tv_index = 2131297479;
  
  public static final int tv_lan_switch_left = 2131297481;
  
  public static final int tv_lan_switch_right = 2131297482;
  
  public static final int tv_left_title = 2131297483;
  
  public static final int tv_more = 2131297485;
  
  public static final int tv_move = 2131297486;
  
  public static final int tv_negative = 2131297488;
  
  public static final int tv_no_text_notice = 2131297490;
  
  public static final int tv_other_menu = 2131297494;
  
  public static final int tv_pic_num = 2131297497;
  
  public static final int tv_picture_edit_cancel = 2131297498;
  
  public static final int tv_picture_edit_finish = 2131297499;
  
  public static final int tv_picture_edit_list_name = 2131297500;
  
  public static final int tv_positive = 2131297501;
  
  public static final int tv_progress = 2131297503;
  
  public static final int tv_progress_count = 2131297504;
  
  public static final int tv_recognition = 2131297506;
  
  /**
   * tv_recognize_fail_again is 2131297507, and the nine tv_recognize_multi_ ids follow from
   * 2131297508 (add) to 2131297516 (translate) in alphabetical order. multi_again at 2131297509 is
   * a different id from fail_again.
   */
  public static final int tv_recognize_fail_again = 2131297507;
  
  public static final int tv_recognize_multi_add = 2131297508;
  
  public static final int tv_recognize_multi_again = 2131297509;
  
  public static final int tv_recognize_multi_complete = 2131297510;
  
  public static final int tv_recognize_multi_copy = 2131297511;
  
  public static final int tv_recognize_multi_delete = 2131297512;
  
  public static final int tv_recognize_multi_export = 2131297513;
  
  public static final int tv_recognize_multi_more = 2131297514;
  
  public static final int tv_recognize_multi_retake = 2131297515;
  
  public static final int tv_recognize_multi_translate = 2131297516;
  
  public static final int tv_rename = 2131297518;
  
  public static final int tv_repair = 2131297519;
  
  public static final int tv_retake = 2131297520;
  
  public static final int tv_rotate_left = 2131297521;
  
  public static final int tv_save_share = 2131297524;
  
  public static final int tv_save_to_gallery = 2131297525;
  
  public static final int tv_second_page = 2131297527;
  
  public static final int tv_share_app_name = 2131297530;
  
  public static final int tv_share_des = 2131297531;
  
  public static final int tv_share_friend_change = 2131297532;
  
  public static final int tv_share_scan_qr = 2131297533;
  
  public static final int tv_share_type = 2131297534;
  
  public static final int tv_share_type_msg_copy = 2131297535;
  
  public static final int tv_share_type_msg_link = 2131297536;
  
  public static final int tv_signature = 2131297537;
  
  public static final int tv_src_content = 2131297538;
  
  public static final int tv_text_recognize = 2131297541;
  
  public static final int tv_title = 2131297545;
  
  public static final int tv_tittle = 2131297546;
  
  public static final int tv_toolbar_title_name = 2131297547;
  
  public static final int tv_translation_content = 2131297548;
  
  public static final int tv_translation_result = 2131297549;
  
  public static final int tv_watermark = 2131297553;
  
  public static final int type_icon = 2131297554;
  
  public static final int type_name = 2131297555;
  
  public static final int type_size = 2131297556;
  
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
  
  public static final int version_size_layout = 2131297569;
  
  public static final int vertical = 2131297570;
  
  public static final int video = 2131297571;
  
  public static final int viewGradient = 2131297572;
  
  public static final int view_divider = 2131297573;
  
  public static final int view_empty = 2131297574;
  
  public static final int view_linear_layout = 2131297576;
  
  public static final int view_offset_helper = 2131297578;
  
  public static final int view_portrait_mask = 2131297579;
  
  public static final int view_share_app_place_holder = 2131297580;
  
  public static final int viewpager = 2131297581;
  
  public static final int visible = 2131297582;
  
  public static final int visible_removing_fragment_view_tag = 2131297583;
  
  /**
   * The 25 ids from 2131297584 to 2131297608 form an unbroken run with a shared name prefix.
   * singleBtnLayout (2131297602) comes just before singlebtn (2131297603) because 'B' sorts before
   * 'b'; despite the similar spellings they are two distinct ids.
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
  
  public static final int water_mark_delete = 2131297609;
  
  public static final int web_view = 2131297610;
  
  public static final int withText = 2131297614;
  
  public static final int word = 2131297615;
  
  public static final int wrap = 2131297616;
  
  public static final int wrap_content = 2131297617;
  
  public static final int wrap_reverse = 2131297618;
  
  /**
   * year_month_list_divider, next, holds 2131297620, the largest value in the class and 16186027
   * below Integer.MAX_VALUE (2147483647). Because the ids are this large, arithmetic on them
   * overflows: doubling even the smallest, 2131296257, gives 4262592514, which wraps to -32374782
   * as an int.
   */
  public static final int year_list = 2131297619;
  
  public static final int year_month_list_divider = 2131297620;
  
  /**
   * Declaring this private no-argument constructor stops the default public one from being
   * created. No code outside the class can make an instance, and with only static fields an
   * instance would have nothing to offer.
   */
  private R$id() {}
}
