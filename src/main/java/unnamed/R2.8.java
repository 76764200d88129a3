package unnamed;

/**
 * Resource id holders, which map resource names to their numeric ids.
 */
public final class R2 {
  /**
   * Style ids here run from 11009 to 11113, 105 numbers for 105 fields, each used once. A new
   * style that reuses one of these numbers could not be told apart from the existing name by id
   * alone.
   */
  public static final class style {
    /**
     * Every field is a static final int with a constant initializer, so javac copies the number
     * into each caller's bytecode. Changing a value here has no effect on already compiled callers
     * until they are rebuilt. The same rule lets these fields serve as switch case labels.
     */
    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 11009;

    /**
     * The StyleRes annotation lets Android lint flag an int from another resource class, such as a
     * StringRes value, passed where a style id is expected, and the other way round.
     */
    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_Button_TextButton = 11010;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 11011;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 11012;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 11013;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_Button_TextButton_Icon = 11014;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_Button_TextButton_Snackbar = 11015;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_Button_UnelevatedButton = 11016;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 11017;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_CardView = 11018;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_CheckedTextView = 11019;

    /**
     * Listing order is not numeric order. ChipGroup holds 11024 but is listed ahead of Chip_Action
     * through Chip_Filter, which hold 11020 to 11023. In the numbering every Chip_ variant comes
     * before ChipGroup, while the listing puts the underscore after the capital G. Do not infer an
     * id from its neighbour in the listing.
     */
    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_ChipGroup = 11024;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_Chip_Action = 11020;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_Chip_Choice = 11021;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_Chip_Entry = 11022;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_Chip_Filter = 11023;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_CircularProgressIndicator = 11025;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall = 11026;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_CircularProgressIndicator_Medium = 11027;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_CircularProgressIndicator_Small = 11028;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_CollapsingToolbar = 11029;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 11030;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 11031;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_CompoundButton_Switch = 11032;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton = 11033;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 11034;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_FloatingActionButton = 11035;

    /**
     * Light_ActionBar_Solid at 11036 sits between FloatingActionButton at 11035 and
     * LinearProgressIndicator at 11037 because the full names are compared, and Light falls
     * between those two.
     */
    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 11036;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_LinearProgressIndicator = 11037;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 11038;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar = 11039;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_Day = 11040;

    /**
     * This is the same split as with Chip. DayOfWeekLabel is 11044 and DayTextView is 11045, both
     * after the three Day_ variants at 11041 to 11043, even though they are listed before them.
     */
    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_DayOfWeekLabel = 11044;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView = 11045;

    /**
     * Day_Invalid, Day_Selected and Day_Today take 11041, 11042 and 11043, directly after Day at
     * 11040.
     */
    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 11041;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 11042;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today = 11043;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 11046;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderCancelButton = 11047;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 11048;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 11049;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 11050;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout_Fullscreen = 11051;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 11052;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 11053;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 11054;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 11055;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_Item = 11056;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_MonthNavigationButton = 11057;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_MonthTextView = 11058;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_Year = 11059;

    /**
     * YearNavigationButton is 11062, one past Year_Today at 11061. Year_Selected and Year_Today
     * follow Year at 11059 as 11060 and 11061, although they are listed after this field.
     */
    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_YearNavigationButton = 11062;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 11060;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today = 11061;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_MaterialDivider = 11063;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_NavigationRailView = 11064;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_NavigationRailView_Colored = 11065;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_NavigationRailView_Colored_Compact = 11066;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_NavigationRailView_Compact = 11067;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_NavigationRailView_PrimarySurface = 11068;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_NavigationView = 11069;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_PopupMenu = 11070;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_PopupMenu_ContextMenu = 11071;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 11072;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_PopupMenu_Overflow = 11073;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_ProgressIndicator = 11074;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_ShapeableImageView = 11075;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_Slider = 11076;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_Snackbar = 11077;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_Snackbar_FullWidth = 11078;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_Snackbar_TextView = 11079;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_TabLayout = 11080;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_TabLayout_Colored = 11081;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_TabLayout_PrimarySurface = 11082;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 11083;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 11084;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 11085;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 11086;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 11087;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 11088;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 11089;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 11090;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 11091;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 11092;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 11093;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 11094;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_TextView = 11095;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_TimePicker = 11096;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_TimePicker_Button = 11097;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_TimePicker_Clock = 11098;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_TimePicker_Display = 11099;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_TimePicker_Display_Divider = 11100;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_TimePicker_Display_HelperText = 11101;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_TimePicker_Display_TextInputEditText = 11102;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_TimePicker_Display_TextInputLayout = 11103;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_TimePicker_ImageButton = 11104;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_TimePicker_ImageButton_ShapeAppearance = 11105;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_Toolbar = 11106;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_Toolbar_Primary = 11107;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 11108;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_Toolbar_Surface = 11109;

    @androidx.annotation.StyleRes
    public static final int Widget_MaterialComponents_Tooltip = 11110;

    /**
     * Widget_Support_CoordinatorLayout at 11111 comes after every Widget_MaterialComponents_
     * entry, the last of which is Tooltip at 11110, since Support sorts after MaterialComponents.
     */
    @androidx.annotation.StyleRes
    public static final int Widget_Support_CoordinatorLayout = 11111;

    /**
     * The two lowercase names take the last ids, 11112 and 11113, after every capitalised Widget_
     * name.
     */
    @androidx.annotation.StyleRes
    public static final int fabsStyle = 11112;

    @androidx.annotation.StyleRes
    public static final int transparentActionBarTheme = 11113;

  }

  /**
   * String ids run from 6417 to 6589, 173 numbers for 173 fields, each used once. None reaches the
   * style run that starts at 11009, so a string id and a style id never coincide in this class.
   */
  public static final class string {
    /**
     * The numbering puts capitalised names first. Cashier, In_the_meantime, LOREM_IPSUM, Promos
     * and Recommendations hold 6417 to 6421, and the lowercase names only begin at 6422.
     */
    @androidx.annotation.StringRes
    public static final int Cashier = 6417;

    @androidx.annotation.StringRes
    public static final int In_the_meantime = 6418;

    @androidx.annotation.StringRes
    public static final int LOREM_IPSUM = 6419;

    @androidx.annotation.StringRes
    public static final int Promos = 6420;

    @androidx.annotation.StringRes
    public static final int Recommendations = 6421;

    /**
     * abbreviation_number, at 6422, is the first lowercase name and sits just below the abc_
     * block.
     */
    @androidx.annotation.StringRes
    public static final int abbreviation_number = 6422;

    /**
     * The abc_ entries fill 6423 through 6449 without a gap, 27 ids, and accept_card_error follows
     * at 6450.
     */
    @androidx.annotation.StringRes
    public static final int abc_action_bar_home_description = 6423;

    @androidx.annotation.StringRes
    public static final int abc_action_bar_up_description = 6424;

    @androidx.annotation.StringRes
    public static final int abc_action_menu_overflow_description = 6425;

    @androidx.annotation.StringRes
    public static final int abc_action_mode_done = 6426;

    @androidx.annotation.StringRes
    public static final int abc_activity_chooser_view_see_all = 6427;

    @androidx.annotation.StringRes
    public static final int abc_activitychooserview_choose_application = 6428;

    @androidx.annotation.StringRes
    public static final int abc_capital_off = 6429;

    @androidx.annotation.StringRes
    public static final int abc_capital_on = 6430;

    @androidx.annotation.StringRes
    public static final int abc_menu_alt_shortcut_label = 6431;

    @androidx.annotation.StringRes
    public static final int abc_menu_ctrl_shortcut_label = 6432;

    @androidx.annotation.StringRes
    public static final int abc_menu_delete_shortcut_label = 6433;

    @androidx.annotation.StringRes
    public static final int abc_menu_enter_shortcut_label = 6434;

    @androidx.annotation.StringRes
    public static final int abc_menu_function_shortcut_label = 6435;

    @androidx.annotation.StringRes
    public static final int abc_menu_meta_shortcut_label = 6436;

    @androidx.annotation.StringRes
    public static final int abc_menu_shift_shortcut_label = 6437;

    @androidx.annotation.StringRes
    public static final int abc_menu_space_shortcut_label = 6438;

    @androidx.annotation.StringRes
    public static final int abc_menu_sym_shortcut_label = 6439;

    @androidx.annotation.StringRes
    public static final int abc_prepend_shortcut_label = 6440;

    @androidx.annotation.StringRes
    public static final int abc_search_hint = 6441;

    @androidx.annotation.StringRes
    public static final int abc_searchview_description_clear = 6442;

    @androidx.annotation.StringRes
    public static final int abc_searchview_description_query = 6443;

    @androidx.annotation.StringRes
    public static final int abc_searchview_description_search = 6444;

    @androidx.annotation.StringRes
    public static final int abc_searchview_description_submit = 6445;

    @androidx.annotation.StringRes
    public static final int abc_searchview_description_voice = 6446;

    @androidx.annotation.StringRes
    public static final int abc_shareactionprovider_share_with = 6447;

    @androidx.annotation.StringRes
    public static final int abc_shareactionprovider_share_with_application = 6448;

    @androidx.annotation.StringRes
    public static final int abc_toolbar_collapse_description = 6449;

    @androidx.annotation.StringRes
    public static final int accept_card_error = 6450;

    @androidx.annotation.StringRes
    public static final int access_to_admin = 6451;

    @androidx.annotation.StringRes
    public static final int acquiring_invoice_number = 6452;

    @androidx.annotation.StringRes
    public static final int active_devices_ip = 6453;

    @androidx.annotation.StringRes
    public static final int active_devices_name = 6454;

    @androidx.annotation.StringRes
    public static final int active_devices_name_ip = 6455;

    @androidx.annotation.StringRes
    public static final int active_devices_printer = 6456;

    @androidx.annotation.StringRes
    public static final int active_devices_time_connection = 6457;

    @androidx.annotation.StringRes
    public static final int add_beacon = 6458;

    @androidx.annotation.StringRes
    public static final int add_cfd = 6459;

    @androidx.annotation.StringRes
    public static final int add_driver_button_title = 6460;

    @androidx.annotation.StringRes
    public static final int add_item_price_title = 6461;

    @androidx.annotation.StringRes
    public static final int add_nip = 6462;

    @androidx.annotation.StringRes
    public static final int add_nip_editext = 6463;

    @androidx.annotation.StringRes
    public static final int add_printer_alert = 6464;

    @androidx.annotation.StringRes
    public static final int add_printer_manually = 6465;

    @androidx.annotation.StringRes
    public static final int add_product_ask = 6466;

    @androidx.annotation.StringRes
    public static final int add_product_cart = 6467;

    @androidx.annotation.StringRes
    public static final int add_reader_hint = 6468;

    @androidx.annotation.StringRes
    public static final int add_something = 6469;

    @androidx.annotation.StringRes
    public static final int add_something_to_order = 6470;

    @androidx.annotation.StringRes
    public static final int add_something_to_order_second = 6471;

    @androidx.annotation.StringRes
    public static final int add_terminal = 6472;

    @androidx.annotation.StringRes
    public static final int add_terminal_manually = 6473;

    @androidx.annotation.StringRes
    public static final int add_to_order = 6474;

    @androidx.annotation.StringRes
    public static final int addition = 6475;

    @androidx.annotation.StringRes
    public static final int admin = 6476;

    @androidx.annotation.StringRes
    public static final int admin_off = 6477;

    @androidx.annotation.StringRes
    public static final int admin_on = 6478;

    @androidx.annotation.StringRes
    public static final int again = 6479;

    @androidx.annotation.StringRes
    public static final int agree = 6480;

    @androidx.annotation.StringRes
    public static final int alert_item_weighted = 6481;

    @androidx.annotation.StringRes
    public static final int alert_memory = 6482;

    @androidx.annotation.StringRes
    public static final int alert_memory_title = 6483;

    @androidx.annotation.StringRes
    public static final int alerts_compensation = 6484;

    @androidx.annotation.StringRes
    public static final int alerts_compensation_exceeded = 6485;

    @androidx.annotation.StringRes
    public static final int alerts_kitchen_does_not_change_order = 6486;

    @androidx.annotation.StringRes
    public static final int alerts_places_unnotified = 6487;

    @androidx.annotation.StringRes
    public static final int all_rooms = 6488;

    @androidx.annotation.StringRes
    public static final int all_statuses = 6489;

    @androidx.annotation.StringRes
    public static final int all_table = 6490;

    @androidx.annotation.StringRes
    public static final int all_targets = 6491;

    @androidx.annotation.StringRes
    public static final int all_users = 6492;

    @androidx.annotation.StringRes
    public static final int all_without_cash = 6493;

    /**
     * The seven alp_42447968_pkey_ entries hold 6494 through 6500, between all_without_cash at
     * 6493 and androidx_startup at 6501.
     */
    @androidx.annotation.StringRes
    public static final int alp_42447968_pkey_display_captcha_wired_dots = 6494;

    @androidx.annotation.StringRes
    public static final int alp_42447968_pkey_display_max_retries = 6495;

    @androidx.annotation.StringRes
    public static final int alp_42447968_pkey_display_min_wired_dots = 6496;

    @androidx.annotation.StringRes
    public static final int alp_42447968_pkey_display_stealth_mode = 6497;

    @androidx.annotation.StringRes
    public static final int alp_42447968_pkey_sys_auto_save_pattern = 6498;

    @androidx.annotation.StringRes
    public static final int alp_42447968_pkey_sys_encrypter_class = 6499;

    @androidx.annotation.StringRes
    public static final int alp_42447968_pkey_sys_pattern = 6500;

    @androidx.annotation.StringRes
    public static final int androidx_startup = 6501;

    @androidx.annotation.StringRes
    public static final int app_categories = 6502;

    @androidx.annotation.StringRes
    public static final int app_name = 6503;

    @androidx.annotation.StringRes
    public static final int app_name_dev = 6504;

    @androidx.annotation.StringRes
    public static final int app_update = 6505;

    @androidx.annotation.StringRes
    public static final int app_update_correct = 6506;

    @androidx.annotation.StringRes
    public static final int appbar_scrolling_view_behavior = 6507;

    @androidx.annotation.StringRes
    public static final int apply = 6508;

    @androidx.annotation.StringRes
    public static final int are_you_sure = 6509;

    @androidx.annotation.StringRes
    public static final int are_you_want_pay = 6510;

    @androidx.annotation.StringRes
    public static final int are_you_want_pay_yourself = 6511;

    @androidx.annotation.StringRes
    public static final int ask_kitchen_send_text = 6512;

    @androidx.annotation.StringRes
    public static final int aspa_x_report = 6513;

    @androidx.annotation.StringRes
    public static final int aspa_z_report = 6514;

    @androidx.annotation.StringRes
    public static final int assign_time_item_auto = 6515;

    @androidx.annotation.StringRes
    public static final int at_location = 6516;

    @androidx.annotation.StringRes
    public static final int authorization_item_name = 6517;

    @androidx.annotation.StringRes
    public static final int authorizing_by = 6518;

    @androidx.annotation.StringRes
    public static final int autologout_disable = 6519;

    @androidx.annotation.StringRes
    public static final int autologout_without_delay = 6520;

    @androidx.annotation.StringRes
    public static final int automatic_discounts = 6521;

    @androidx.annotation.StringRes
    public static final int autoself = 6522;

    @androidx.annotation.StringRes
    public static final int baby_mode = 6523;

    @androidx.annotation.StringRes
    public static final int back = 6524;

    @androidx.annotation.StringRes
    public static final int back_to_menu = 6525;

    @androidx.annotation.StringRes
    public static final int background_changer = 6526;

    @androidx.annotation.StringRes
    public static final int barcode = 6527;

    @androidx.annotation.StringRes
    public static final int barcode_not_found = 6528;

    @androidx.annotation.StringRes
    public static final int barcode_scanner_found_item = 6529;

    @androidx.annotation.StringRes
    public static final int barcode_scanner_found_item_weight = 6530;

    @androidx.annotation.StringRes
    public static final int beacon = 6531;

    @androidx.annotation.StringRes
    public static final int bill = 6532;

    @androidx.annotation.StringRes
    public static final int bill_was_opened = 6533;

    @androidx.annotation.StringRes
    public static final int bistro_dialog_error_wifi_alert_connect = 6534;

    @androidx.annotation.StringRes
    public static final int bistro_dialog_error_wifi_alert_info_gate = 6535;

    @androidx.annotation.StringRes
    public static final int bistro_dialog_error_wifi_alert_info_name = 6536;

    @androidx.annotation.StringRes
    public static final int bistro_dialog_error_wifi_alert_info_name_and_gate = 6537;

    @androidx.annotation.StringRes
    public static final int bistro_dialog_error_wifi_alert_message = 6538;

    @androidx.annotation.StringRes
    public static final int bistro_dialog_error_wifi_alert_title = 6539;

    @androidx.annotation.StringRes
    public static final int bistro_error_connection = 6540;

    @androidx.annotation.StringRes
    public static final int bistro_error_empty_fields = 6541;

    @androidx.annotation.StringRes
    public static final int bistro_error_login_fail = 6542;

    @androidx.annotation.StringRes
    public static final int bistro_error_mail = 6543;

    @androidx.annotation.StringRes
    public static final int bistro_error_menu_outdated = 6544;

    @androidx.annotation.StringRes
    public static final int bistro_error_negative_order6 = 6545;

    @androidx.annotation.StringRes
    public static final int bistro_error_order_payment_incomplete = 6546;

    @androidx.annotation.StringRes
    public static final int bistro_error_order_split_payment = 6547;

    @androidx.annotation.StringRes
    public static final int bistro_error_order_takeover_payment = 6548;

    @androidx.annotation.StringRes
    public static final int bistro_error_order_value_discount = 6549;

    @androidx.annotation.StringRes
    public static final int bistro_error_order_value_item = 6550;

    @androidx.annotation.StringRes
    public static final int bistro_error_payment_methods = 6551;

    @androidx.annotation.StringRes
    public static final int bistro_error_printer_dialog_wifi = 6552;

    @androidx.annotation.StringRes
    public static final int bistro_error_printer_dialog_wifi_off = 6553;

    @androidx.annotation.StringRes
    public static final int bistro_error_printer_dialog_wifi_on = 6554;

    @androidx.annotation.StringRes
    public static final int bistro_error_push = 6555;

    @androidx.annotation.StringRes
    public static final int bistro_error_split_order_invoice = 6556;

    @androidx.annotation.StringRes
    public static final int bistro_error_split_order_item = 6557;

    @androidx.annotation.StringRes
    public static final int bistro_error_split_service_charge = 6558;

    @androidx.annotation.StringRes
    public static final int bistro_error_sync_failed = 6559;

    @androidx.annotation.StringRes
    public static final int bistro_error_validate_mail = 6560;

    @androidx.annotation.StringRes
    public static final int bistro_error_wrong_nip = 6561;

    @androidx.annotation.StringRes
    public static final int bistro_information_printing = 6562;

    @androidx.annotation.StringRes
    public static final int bistro_toast_all_items_closed_price = 6563;

    @androidx.annotation.StringRes
    public static final int bistro_toast_cashier_login_reminder = 6564;

    @androidx.annotation.StringRes
    public static final int bistro_toast_clients_edit_input = 6565;

    @androidx.annotation.StringRes
    public static final int bistro_toast_closed_price = 6566;

    @androidx.annotation.StringRes
    public static final int bistro_toast_empty_menu = 6567;

    @androidx.annotation.StringRes
    public static final int bistro_toast_no_cashier = 6568;

    @androidx.annotation.StringRes
    public static final int bistro_toast_no_driver = 6569;

    @androidx.annotation.StringRes
    public static final int bistro_toast_no_orders = 6570;

    @androidx.annotation.StringRes
    public static final int bistro_toast_open_price_exceeded = 6571;

    @androidx.annotation.StringRes
    public static final int bistro_toast_order_clear = 6572;

    @androidx.annotation.StringRes
    public static final int bistro_toast_order_empty = 6573;

    @androidx.annotation.StringRes
    public static final int bistro_toast_order_not_empty = 6574;

    @androidx.annotation.StringRes
    public static final int bistro_toast_order_not_empty_exit = 6575;

    @androidx.annotation.StringRes
    public static final int bistro_toast_order_not_empty_transfer = 6576;

    @androidx.annotation.StringRes
    public static final int bistro_toast_quantity_zero = 6577;

    @androidx.annotation.StringRes
    public static final int bistro_toast_scale_zero = 6578;

    @androidx.annotation.StringRes
    public static final int blik_failure = 6579;

    @androidx.annotation.StringRes
    public static final int blik_failure_code = 6580;

    @androidx.annotation.StringRes
    public static final int blik_label = 6581;

    @androidx.annotation.StringRes
    public static final int blik_not_supported = 6582;

    @androidx.annotation.StringRes
    public static final int blik_payment = 6583;

    @androidx.annotation.StringRes
    public static final int blik_unknown = 6584;

    @androidx.annotation.StringRes
    public static final int blik_unknown_message = 6585;

    @androidx.annotation.StringRes
    public static final int blik_unknown_title = 6586;

    @androidx.annotation.StringRes
    public static final int block_client = 6587;

    @androidx.annotation.StringRes
    public static final int booking = 6588;

    /**
     * booking_client_header holds 6589, the highest string id, and no string here uses 6590.
     */
    @androidx.annotation.StringRes
    public static final int booking_client_header = 6589;

  }

}
