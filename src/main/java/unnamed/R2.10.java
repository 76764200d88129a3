package unnamed;

/**
 * Every value here is a compile-time constant, so the compiler copies it into each class that
 * reads it. A changed number reaches those callers only when they are recompiled as well. Being
 * constant expressions, these fields can also serve as switch case labels and annotation
 * arguments. Each nested class groups one resource type, and within each the values rise by one in
 * name order, without gaps or repeats.
 */
public final class R2 {  public static final class dimen {      
      @androidx.annotation.DimenRes()
      public static final int payment_settings_icon_size = 3317;
      
      @androidx.annotation.DimenRes()
      public static final int payment_settings_qr_container_height = 3318;
      
      @androidx.annotation.DimenRes()
      public static final int payment_settings_reader_image_height = 3319;
      
      @androidx.annotation.DimenRes()
      public static final int payment_settings_reader_image_width = 3320;
      
      @androidx.annotation.DimenRes()
      public static final int product_image_height = 3321;
      
      @androidx.annotation.DimenRes()
      public static final int product_width = 3322;
      
      @androidx.annotation.DimenRes()
      public static final int progress_bar_height = 3323;
      
      @androidx.annotation.DimenRes()
      public static final int row_height = 3324;
      
      @androidx.annotation.DimenRes()
      public static final int setup_instruction_image_size = 3325;
      
      @androidx.annotation.DimenRes()
      public static final int setup_instruction_margin_top = 3326;
      
      @androidx.annotation.DimenRes()
      public static final int setup_instruction_text_line_spacing = 3327;
      
      @androidx.annotation.DimenRes()
      public static final int setup_instruction_text_size = 3328;
      
      @androidx.annotation.DimenRes()
      public static final int setup_margin_top = 3329;
      
      @androidx.annotation.DimenRes()
      public static final int share_option_app_icon_size = 3330;
      
      @androidx.annotation.DimenRes()
      public static final int simple_text = 3331;
      
      @androidx.annotation.DimenRes()
      public static final int size_method_height = 3332;
      
      @androidx.annotation.DimenRes()
      public static final int size_method_width = 3333;
      
      @androidx.annotation.DimenRes()
      public static final int sliding_pane_detail_pane_width = 3334;
      
      @androidx.annotation.DimenRes()
      public static final int spinner_txt_size = 3335;
      
      @androidx.annotation.DimenRes()
      public static final int stroke_size = 3336;
      
      @androidx.annotation.DimenRes()
      public static final int stroke_size_large = 3337;
      
      @androidx.annotation.DimenRes()
      public static final int stroke_size_small = 3338;
      
      @androidx.annotation.DimenRes()
      public static final int subtitle_corner_radius = 3339;
      
      @androidx.annotation.DimenRes()
      public static final int subtitle_outline_width = 3340;
      
      @androidx.annotation.DimenRes()
      public static final int subtitle_shadow_offset = 3341;
      
      @androidx.annotation.DimenRes()
      public static final int subtitle_shadow_radius = 3342;
      
      @androidx.annotation.DimenRes()
      public static final int subtract_add_button_size = 3343;
      
      @androidx.annotation.DimenRes()
      public static final int sumup_numeric_key_gap = 3344;
      
      @androidx.annotation.DimenRes()
      public static final int sumup_numeric_key_height = 3345;
      
      @androidx.annotation.DimenRes()
      public static final int sumup_numeric_key_horizontal_gap = 3346;
      
      @androidx.annotation.DimenRes()
      public static final int sumup_numeric_key_text_size = 3347;
      
      @androidx.annotation.DimenRes()
      public static final int sumup_numeric_key_vertical_gap = 3348;
      
      @androidx.annotation.DimenRes()
      public static final int support_icon_height = 3349;
      
      @androidx.annotation.DimenRes()
      public static final int support_preference_list_horizontal_padding = 3350;
      
      @androidx.annotation.DimenRes()
      public static final int tab_height = 3351;
      
      @androidx.annotation.DimenRes()
      public static final int terminal_description_margin = 3352;
      
      @androidx.annotation.DimenRes()
      public static final int terminal_money_text_container_size = 3353;
      
      @androidx.annotation.DimenRes()
      public static final int terminal_money_text_size = 3354;
      
      @androidx.annotation.DimenRes()
      public static final int test_dimen = 3355;
      
      @androidx.annotation.DimenRes()
      public static final int text_body_giga = 3356;
      
      @androidx.annotation.DimenRes()
      public static final int text_body_hecto = 3357;
      
      @androidx.annotation.DimenRes()
      public static final int text_body_kilo = 3358;
      
      @androidx.annotation.DimenRes()
      public static final int text_body_mega = 3359;
      
      @androidx.annotation.DimenRes()
      public static final int text_body_tera = 3360;
      
      @androidx.annotation.DimenRes()
      public static final int text_cfd = 3361;
      
      @androidx.annotation.DimenRes()
      public static final int text_cfd_big = 3362;
      
      @androidx.annotation.DimenRes()
      public static final int text_heading_giga = 3363;
      
      @androidx.annotation.DimenRes()
      public static final int text_heading_kilo = 3364;
      
      @androidx.annotation.DimenRes()
      public static final int text_heading_peta = 3365;
      
      @androidx.annotation.DimenRes()
      public static final int text_large = 3366;
      
      @androidx.annotation.DimenRes()
      public static final int text_medium = 3367;
      
      @androidx.annotation.DimenRes()
      public static final int text_normal = 3368;
      
      @androidx.annotation.DimenRes()
      public static final int text_size_payment = 3369;
      
      /**
       * Ids follow name order, not size. text_small is 3370, text_smaller 3371 and text_smallest
       * 3372, while text_large is 3366. Comparing or sorting these constants says nothing about
       * the sizes they resolve to. The same holds for stroke_size_large (3337) and
       * stroke_size_small (3338).
       */
      @androidx.annotation.DimenRes()
      public static final int text_small = 3370;
      
      @androidx.annotation.DimenRes()
      public static final int text_smaller = 3371;
      
      @androidx.annotation.DimenRes()
      public static final int text_smallest = 3372;
      
      @androidx.annotation.DimenRes()
      public static final int text_tab = 3373;
      
      @androidx.annotation.DimenRes()
      public static final int text_warning_description = 3374;
      
      @androidx.annotation.DimenRes()
      public static final int text_xl = 3375;
      
      @androidx.annotation.DimenRes()
      public static final int text_xxl = 3376;
      
      @androidx.annotation.DimenRes()
      public static final int tipping_checkout_tip_button_height = 3377;
      
      @androidx.annotation.DimenRes()
      public static final int title_size = 3378;
      
      @androidx.annotation.DimenRes()
      public static final int tooltip_corner_radius = 3379;
      
      @androidx.annotation.DimenRes()
      public static final int tooltip_horizontal_padding = 3380;
      
      @androidx.annotation.DimenRes()
      public static final int tooltip_margin = 3381;
      
      @androidx.annotation.DimenRes()
      public static final int tooltip_precise_anchor_extra_offset = 3382;
      
      @androidx.annotation.DimenRes()
      public static final int tooltip_precise_anchor_threshold = 3383;
      
      @androidx.annotation.DimenRes()
      public static final int tooltip_vertical_padding = 3384;
      
      @androidx.annotation.DimenRes()
      public static final int tooltip_y_offset_non_touch = 3385;
      
      @androidx.annotation.DimenRes()
      public static final int tooltip_y_offset_touch = 3386;
      
      @androidx.annotation.DimenRes()
      public static final int tx_history_icon_size = 3387;
      
      @androidx.annotation.DimenRes()
      public static final int tx_history_refresh_layout_end = 3388;
      
      @androidx.annotation.DimenRes()
      public static final int tx_history_status_icon_size = 3389;
      
      @androidx.annotation.DimenRes()
      public static final int users_height = 3390;
      
      @androidx.annotation.DimenRes()
      public static final int users_width = 3391;
      
      @androidx.annotation.DimenRes()
      public static final int welcome_activity_margin_bottom = 3392;
      
      @androidx.annotation.DimenRes()
      public static final int welcome_combined_padding_sides = 3393;
      
      @androidx.annotation.DimenRes()
      public static final int welcome_combined_padding_top = 3394;
      
      @androidx.annotation.DimenRes()
      public static final int welcome_screenshot_title_padding_left = 3395;
      
      @androidx.annotation.DimenRes()
      public static final int welcome_screenshot_title_padding_top = 3396;
      
      @androidx.annotation.DimenRes()
      public static final int welcome_text_size = 3397;
      
      @androidx.annotation.DimenRes()
      public static final int welcome_title_size = 3398;
      
      /**
       * wrap_content is a dimension resource id, not the layout constant of the same name.
       * ViewGroup.LayoutParams.WRAP_CONTENT is -2, while this field is 3399. Handing it straight
       * to a layout width or height therefore asks for a fixed 3399 pixels instead of wrapping, so
       * resolve it through Resources first.
       */
      @androidx.annotation.DimenRes()
      public static final int wrap_content = 3399;
    }
    
    /**
     * The color ids run from 1462 to 1695 and the dimen ids from 3317 to 3399, so the two ranges
     * don't overlap and no color value here equals a dimen value. An entry added in the middle of
     * either list keeps the one-step pattern only if every later value moves up by one. Those
     * shifted values reach other classes only after they are recompiled.
     */
    public static final class color {
      
      @androidx.annotation.ColorRes()
      public static final int abc_background_cache_hint_selector_material_dark = 1462;
      
      @androidx.annotation.ColorRes()
      public static final int abc_background_cache_hint_selector_material_light = 1463;
      
      @androidx.annotation.ColorRes()
      public static final int abc_btn_colored_borderless_text_material = 1464;
      
      @androidx.annotation.ColorRes()
      public static final int abc_btn_colored_text_material = 1465;
      
      @androidx.annotation.ColorRes()
      public static final int abc_color_highlight_material = 1466;
      
      @androidx.annotation.ColorRes()
      public static final int abc_decor_view_status_guard = 1467;
      
      @androidx.annotation.ColorRes()
      public static final int abc_decor_view_status_guard_light = 1468;
      
      @androidx.annotation.ColorRes()
      public static final int abc_hint_foreground_material_dark = 1469;
      
      @androidx.annotation.ColorRes()
      public static final int abc_hint_foreground_material_light = 1470;
      
      @androidx.annotation.ColorRes()
      public static final int abc_primary_text_disable_only_material_dark = 1471;
      
      @androidx.annotation.ColorRes()
      public static final int abc_primary_text_disable_only_material_light = 1472;
      
      @androidx.annotation.ColorRes()
      public static final int abc_primary_text_material_dark = 1473;
      
      @androidx.annotation.ColorRes()
      public static final int abc_primary_text_material_light = 1474;
      
      @androidx.annotation.ColorRes()
      public static final int abc_search_url_text = 1475;
      
      @androidx.annotation.ColorRes()
      public static final int abc_search_url_text_normal = 1476;
      
      @androidx.annotation.ColorRes()
      public static final int abc_search_url_text_pressed = 1477;
      
      @androidx.annotation.ColorRes()
      public static final int abc_search_url_text_selected = 1478;
      
      @androidx.annotation.ColorRes()
      public static final int abc_secondary_text_material_dark = 1479;
      
      @androidx.annotation.ColorRes()
      public static final int abc_secondary_text_material_light = 1480;
      
      @androidx.annotation.ColorRes()
      public static final int abc_tint_btn_checkable = 1481;
      
      @androidx.annotation.ColorRes()
      public static final int abc_tint_default = 1482;
      
      @androidx.annotation.ColorRes()
      public static final int abc_tint_edittext = 1483;
      
      @androidx.annotation.ColorRes()
      public static final int abc_tint_seek_thumb = 1484;
      
      @androidx.annotation.ColorRes()
      public static final int abc_tint_spinner = 1485;
      
      @androidx.annotation.ColorRes()
      public static final int abc_tint_switch_track = 1486;
      
      @androidx.annotation.ColorRes()
      public static final int accent_material_dark = 1487;
      
      @androidx.annotation.ColorRes()
      public static final int accent_material_light = 1488;
      
      @androidx.annotation.ColorRes()
      public static final int alp_42447968_pattern_path_dark = 1489;
      
      @androidx.annotation.ColorRes()
      public static final int alp_42447968_pattern_path_light = 1490;
      
      @androidx.annotation.ColorRes()
      public static final int androidx_core_ripple_material_light = 1491;
      
      @androidx.annotation.ColorRes()
      public static final int androidx_core_secondary_text_default_material_light = 1492;
      
      @androidx.annotation.ColorRes()
      public static final int background_floating_material_dark = 1493;
      
      @androidx.annotation.ColorRes()
      public static final int background_floating_material_light = 1494;
      
      @androidx.annotation.ColorRes()
      public static final int background_material_dark = 1495;
      
      @androidx.annotation.ColorRes()
      public static final int background_material_light = 1496;
      
      @androidx.annotation.ColorRes()
      public static final int bistro_main_blue = 1497;
      
      /**
       * black holds an id, not a color. Read as ARGB, 1498 is 0x000005DA, whose alpha byte is 0,
       * so painting with the raw value draws nothing visible. Resolve it through
       * ContextCompat.getColor or Resources before use.
       */
      @androidx.annotation.ColorRes()
      public static final int black = 1498;
      
      @androidx.annotation.ColorRes()
      public static final int black_emenu = 1499;
      
      @androidx.annotation.ColorRes()
      public static final int blue_emenu = 1500;
      
      @androidx.annotation.ColorRes()
      public static final int blue_emenu_shadow = 1501;
      
      @androidx.annotation.ColorRes()
      public static final int blue_emenu_transparent = 1502;
      
      @androidx.annotation.ColorRes()
      public static final int bright_foreground_disabled_material_dark = 1503;
      
      @androidx.annotation.ColorRes()
      public static final int bright_foreground_disabled_material_light = 1504;
      
      @androidx.annotation.ColorRes()
      public static final int bright_foreground_inverse_material_dark = 1505;
      
      @androidx.annotation.ColorRes()
      public static final int bright_foreground_inverse_material_light = 1506;
      
      @androidx.annotation.ColorRes()
      public static final int bright_foreground_material_dark = 1507;
      
      @androidx.annotation.ColorRes()
      public static final int bright_foreground_material_light = 1508;
      
      @androidx.annotation.ColorRes()
      public static final int button_material_dark = 1509;
      
      @androidx.annotation.ColorRes()
      public static final int button_material_light = 1510;
      
      @androidx.annotation.ColorRes()
      public static final int call_notification_answer_color = 1511;
      
      @androidx.annotation.ColorRes()
      public static final int call_notification_decline_color = 1512;
      
      @androidx.annotation.ColorRes()
      public static final int cardview_dark_background = 1513;
      
      @androidx.annotation.ColorRes()
      public static final int cardview_light_background = 1514;
      
      @androidx.annotation.ColorRes()
      public static final int cardview_shadow_end_color = 1515;
      
      @androidx.annotation.ColorRes()
      public static final int cardview_shadow_start_color = 1516;
      
      @androidx.annotation.ColorRes()
      public static final int category_text_off = 1517;
      
      @androidx.annotation.ColorRes()
      public static final int category_text_on = 1518;
      
      @androidx.annotation.ColorRes()
      public static final int color_ingredient = 1519;
      
      @androidx.annotation.ColorRes()
      public static final int color_ingredients_background = 1520;
      
      @androidx.annotation.ColorRes()
      public static final int colors_btn_segmented_text = 1521;
      
      @androidx.annotation.ColorRes()
      public static final int colors_secondary_text = 1522;
      
      @androidx.annotation.ColorRes()
      public static final int colors_sumup_numeric_key_erase_icon = 1523;
      
      @androidx.annotation.ColorRes()
      public static final int colors_sumup_numeric_key_font = 1524;
      
      @androidx.annotation.ColorRes()
      public static final int colors_text = 1525;
      
      @androidx.annotation.ColorRes()
      public static final int common_google_signin_btn_text_dark = 1526;
      
      @androidx.annotation.ColorRes()
      public static final int common_google_signin_btn_text_dark_default = 1527;
      
      @androidx.annotation.ColorRes()
      public static final int common_google_signin_btn_text_dark_disabled = 1528;
      
      @androidx.annotation.ColorRes()
      public static final int common_google_signin_btn_text_dark_focused = 1529;
      
      @androidx.annotation.ColorRes()
      public static final int common_google_signin_btn_text_dark_pressed = 1530;
      
      @androidx.annotation.ColorRes()
      public static final int common_google_signin_btn_text_light = 1531;
      
      @androidx.annotation.ColorRes()
      public static final int common_google_signin_btn_text_light_default = 1532;
      
      @androidx.annotation.ColorRes()
      public static final int common_google_signin_btn_text_light_disabled = 1533;
      
      @androidx.annotation.ColorRes()
      public static final int common_google_signin_btn_text_light_focused = 1534;
      
      @androidx.annotation.ColorRes()
      public static final int common_google_signin_btn_text_light_pressed = 1535;
      
      @androidx.annotation.ColorRes()
      public static final int common_google_signin_btn_tint = 1536;
      
      @androidx.annotation.ColorRes()
      public static final int dark_blue_login_version = 1537;
      
      @androidx.annotation.ColorRes()
      public static final int default_font_selector = 1538;
      
      @androidx.annotation.ColorRes()
      public static final int default_shadow_color = 1539;
      
      @androidx.annotation.ColorRes()
      public static final int design_bottom_navigation_shadow_color = 1540;
      
      @androidx.annotation.ColorRes()
      public static final int design_box_stroke_color = 1541;
      
      @androidx.annotation.ColorRes()
      public static final int design_dark_default_color_background = 1542;
      
      @androidx.annotation.ColorRes()
      public static final int design_dark_default_color_error = 1543;
      
      @androidx.annotation.ColorRes()
      public static final int design_dark_default_color_on_background = 1544;
      
      @androidx.annotation.ColorRes()
      public static final int design_dark_default_color_on_error = 1545;
      
      @androidx.annotation.ColorRes()
      public static final int design_dark_default_color_on_primary = 1546;
      
      @androidx.annotation.ColorRes()
      public static final int design_dark_default_color_on_secondary = 1547;
      
      @androidx.annotation.ColorRes()
      public static final int design_dark_default_color_on_surface = 1548;
      
      @androidx.annotation.ColorRes()
      public static final int design_dark_default_color_primary = 1549;
      
      @androidx.annotation.ColorRes()
      public static final int design_dark_default_color_primary_dark = 1550;
      
      @androidx.annotation.ColorRes()
      public static final int design_dark_default_color_primary_variant = 1551;
      
      @androidx.annotation.ColorRes()
      public static final int design_dark_default_color_secondary = 1552;
      
      @androidx.annotation.ColorRes()
      public static final int design_dark_default_color_secondary_variant = 1553;
      
      @androidx.annotation.ColorRes()
      public static final int design_dark_default_color_surface = 1554;
      
      @androidx.annotation.ColorRes()
      public static final int design_default_color_background = 1555;
      
      @androidx.annotation.ColorRes()
      public static final int design_default_color_error = 1556;
      
      @androidx.annotation.ColorRes()
      public static final int design_default_color_on_background = 1557;
      
      @androidx.annotation.ColorRes()
      public static final int design_default_color_on_error = 1558;
      
      @androidx.annotation.ColorRes()
      public static final int design_default_color_on_primary = 1559;
      
      @androidx.annotation.ColorRes()
      public static final int design_default_color_on_secondary = 1560;
      
      @androidx.annotation.ColorRes()
      public static final int design_default_color_on_surface = 1561;
      
      @androidx.annotation.ColorRes()
      public static final int design_default_color_primary = 1562;
      
      @androidx.annotation.ColorRes()
      public static final int design_default_color_primary_dark = 1563;
      
      @androidx.annotation.ColorRes()
      public static final int design_default_color_primary_variant = 1564;
      
      @androidx.annotation.ColorRes()
      public static final int design_default_color_secondary = 1565;
      
      @androidx.annotation.ColorRes()
      public static final int design_default_color_secondary_variant = 1566;
      
      @androidx.annotation.ColorRes()
      public static final int design_default_color_surface = 1567;
      
      @androidx.annotation.ColorRes()
      public static final int design_error = 1568;
      
      @androidx.annotation.ColorRes()
      public static final int design_fab_shadow_end_color = 1569;
      
      @androidx.annotation.ColorRes()
      public static final int design_fab_shadow_mid_color = 1570;
      
      @androidx.annotation.ColorRes()
      public static final int design_fab_shadow_start_color = 1571;
      
      @androidx.annotation.ColorRes()
      public static final int design_fab_stroke_end_inner_color = 1572;
      
      @androidx.annotation.ColorRes()
      public static final int design_fab_stroke_end_outer_color = 1573;
      
      @androidx.annotation.ColorRes()
      public static final int design_fab_stroke_top_inner_color = 1574;
      
      @androidx.annotation.ColorRes()
      public static final int design_fab_stroke_top_outer_color = 1575;
      
      @androidx.annotation.ColorRes()
      public static final int design_icon_tint = 1576;
      
      @androidx.annotation.ColorRes()
      public static final int design_snackbar_background_color = 1577;
      
      @androidx.annotation.ColorRes()
      public static final int dialog_edit_text = 1578;
      
      @androidx.annotation.ColorRes()
      public static final int dim_foreground_disabled_material_dark = 1579;
      
      @androidx.annotation.ColorRes()
      public static final int dim_foreground_disabled_material_light = 1580;
      
      @androidx.annotation.ColorRes()
      public static final int dim_foreground_material_dark = 1581;
      
      @androidx.annotation.ColorRes()
      public static final int dim_foreground_material_light = 1582;
      
      @androidx.annotation.ColorRes()
      public static final int divider_listview = 1583;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_blue = 1584;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_button_blue = 1585;
      
      /**
       * Each emenu_button_* color sits directly before its *_selected partner, for example 1585
       * and 1586 for blue. Finding the selected id by adding one holds only while the names sort
       * this way and nothing lands between a pair.
       */
      @androidx.annotation.ColorRes()
      public static final int emenu_button_blue_selected = 1586;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_button_green = 1587;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_button_green_selected = 1588;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_button_pink = 1589;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_button_pink_selected = 1590;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_button_red = 1591;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_button_red_selected = 1592;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_button_yellow = 1593;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_button_yellow_selected = 1594;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_cyan = 1595;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_cyan1 = 1596;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_cyan2 = 1597;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_cyan3 = 1598;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_cyan_down = 1599;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_gray = 1600;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_gray_alpha = 1601;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_gray_button = 1602;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_gray_light = 1603;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_gray_very_light = 1604;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_main_buttons_gray = 1605;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_opacity_dialog = 1606;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_opacity_dialog_more = 1607;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_record_selected = 1608;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_selector_blue = 1609;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_selector_gray = 1610;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_selector_green = 1611;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_selector_pink = 1612;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_selector_red = 1613;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_selector_yellow = 1614;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_text_black = 1615;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_text_black_light = 1616;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_text_gray = 1617;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_text_green = 1618;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_text_red = 1619;
      
      @androidx.annotation.ColorRes()
      public static final int emenu_yellow_chat = 1620;
      
      @androidx.annotation.ColorRes()
      public static final int enabled_color_selector = 1621;
      
      @androidx.annotation.ColorRes()
      public static final int error_color_material_dark = 1622;
      
      @androidx.annotation.ColorRes()
      public static final int error_color_material_light = 1623;
      
      @androidx.annotation.ColorRes()
      public static final int foreground_material_dark = 1624;
      
      @androidx.annotation.ColorRes()
      public static final int foreground_material_light = 1625;
      
      @androidx.annotation.ColorRes()
      public static final int gray_gray = 1626;
      
      @androidx.annotation.ColorRes()
      public static final int green = 1627;
      
      @androidx.annotation.ColorRes()
      public static final int green_ekiosk = 1628;
      
      @androidx.annotation.ColorRes()
      public static final int green_included = 1629;
      
      @androidx.annotation.ColorRes()
      public static final int highlighted_text_material_dark = 1630;
      
      @androidx.annotation.ColorRes()
      public static final int highlighted_text_material_light = 1631;
      
      @androidx.annotation.ColorRes()
      public static final int ic_ekiosk_background = 1632;
      
      @androidx.annotation.ColorRes()
      public static final int ic_postable_background = 1633;
      
      /**
       * item_sequence_color_1 to item_sequence_color_4 are consecutive, 1634 to 1637. Code that
       * derives one from another, such as 1634 + index, depends on that numbering. It picks the
       * wrong color, or a neighbouring unrelated one, as soon as a name sorting between them is
       * added. Naming all four constants explicitly does not depend on their order.
       */
      @androidx.annotation.ColorRes()
      public static final int item_sequence_color_1 = 1634;
      
      @androidx.annotation.ColorRes()
      public static final int item_sequence_color_2 = 1635;
      
      @androidx.annotation.ColorRes()
      public static final int item_sequence_color_3 = 1636;
      
      @androidx.annotation.ColorRes()
      public static final int item_sequence_color_4 = 1637;
      
      @androidx.annotation.ColorRes()
      public static final int list_item_font_color_name = 1638;
      
      @androidx.annotation.ColorRes()
      public static final int list_item_font_color_name_transparent = 1639;
      
      @androidx.annotation.ColorRes()
      public static final int list_item_font_color_selected = 1640;
      
      @androidx.annotation.ColorRes()
      public static final int list_text = 1641;
      
      @androidx.annotation.ColorRes()
      public static final int list_text_light = 1642;
      
      @androidx.annotation.ColorRes()
      public static final int login_textview_color = 1643;
      
      @androidx.annotation.ColorRes()
      public static final int m3_appbar_overlay_color = 1644;
      
      @androidx.annotation.ColorRes()
      public static final int m3_assist_chip_icon_tint_color = 1645;
      
      @androidx.annotation.ColorRes()
      public static final int m3_assist_chip_stroke_color = 1646;
      
      @androidx.annotation.ColorRes()
      public static final int m3_bottom_sheet_drag_handle_color = 1647;
      
      @androidx.annotation.ColorRes()
      public static final int m3_button_background_color_selector = 1648;
      
      @androidx.annotation.ColorRes()
      public static final int m3_button_foreground_color_selector = 1649;
      
      @androidx.annotation.ColorRes()
      public static final int m3_button_outline_color_selector = 1650;
      
      @androidx.annotation.ColorRes()
      public static final int m3_button_ripple_color = 1651;
      
      @androidx.annotation.ColorRes()
      public static final int m3_button_ripple_color_selector = 1652;
      
      @androidx.annotation.ColorRes()
      public static final int m3_calendar_item_disabled_text = 1653;
      
      @androidx.annotation.ColorRes()
      public static final int m3_calendar_item_stroke_color = 1654;
      
      @androidx.annotation.ColorRes()
      public static final int m3_card_foreground_color = 1655;
      
      @androidx.annotation.ColorRes()
      public static final int m3_card_ripple_color = 1656;
      
      @androidx.annotation.ColorRes()
      public static final int m3_card_stroke_color = 1657;
      
      @androidx.annotation.ColorRes()
      public static final int m3_checkbox_button_icon_tint = 1658;
      
      @androidx.annotation.ColorRes()
      public static final int m3_checkbox_button_tint = 1659;
      
      @androidx.annotation.ColorRes()
      public static final int m3_chip_assist_text_color = 1660;
      
      @androidx.annotation.ColorRes()
      public static final int m3_chip_background_color = 1661;
      
      @androidx.annotation.ColorRes()
      public static final int m3_chip_ripple_color = 1662;
      
      @androidx.annotation.ColorRes()
      public static final int m3_chip_stroke_color = 1663;
      
      @androidx.annotation.ColorRes()
      public static final int m3_chip_text_color = 1664;
      
      @androidx.annotation.ColorRes()
      public static final int m3_dark_default_color_primary_text = 1665;
      
      @androidx.annotation.ColorRes()
      public static final int m3_dark_default_color_secondary_text = 1666;
      
      @androidx.annotation.ColorRes()
      public static final int m3_dark_highlighted_text = 1667;
      
      @androidx.annotation.ColorRes()
      public static final int m3_dark_hint_foreground = 1668;
      
      @androidx.annotation.ColorRes()
      public static final int m3_dark_primary_text_disable_only = 1669;
      
      @androidx.annotation.ColorRes()
      public static final int m3_default_color_primary_text = 1670;
      
      @androidx.annotation.ColorRes()
      public static final int m3_default_color_secondary_text = 1671;
      
      @androidx.annotation.ColorRes()
      public static final int m3_dynamic_dark_default_color_primary_text = 1672;
      
      @androidx.annotation.ColorRes()
      public static final int m3_dynamic_dark_default_color_secondary_text = 1673;
      
      @androidx.annotation.ColorRes()
      public static final int m3_dynamic_dark_highlighted_text = 1674;
      
      @androidx.annotation.ColorRes()
      public static final int m3_dynamic_dark_hint_foreground = 1675;
      
      @androidx.annotation.ColorRes()
      public static final int m3_dynamic_dark_primary_text_disable_only = 1676;
      
      @androidx.annotation.ColorRes()
      public static final int m3_dynamic_default_color_primary_text = 1677;
      
      @androidx.annotation.ColorRes()
      public static final int m3_dynamic_default_color_secondary_text = 1678;
      
      @androidx.annotation.ColorRes()
      public static final int m3_dynamic_highlighted_text = 1679;
      
      @androidx.annotation.ColorRes()
      public static final int m3_dynamic_hint_foreground = 1680;
      
      @androidx.annotation.ColorRes()
      public static final int m3_dynamic_primary_text_disable_only = 1681;
      
      @androidx.annotation.ColorRes()
      public static final int m3_efab_ripple_color_selector = 1682;
      
      @androidx.annotation.ColorRes()
      public static final int m3_elevated_chip_background_color = 1683;
      
      @androidx.annotation.ColorRes()
      public static final int m3_fab_efab_background_color_selector = 1684;
      
      @androidx.annotation.ColorRes()
      public static final int m3_fab_efab_foreground_color_selector = 1685;
      
      @androidx.annotation.ColorRes()
      public static final int m3_fab_ripple_color_selector = 1686;
      
      @androidx.annotation.ColorRes()
      public static final int m3_filled_icon_button_container_color_selector = 1687;
      
      @androidx.annotation.ColorRes()
      public static final int m3_highlighted_text = 1688;
      
      @androidx.annotation.ColorRes()
      public static final int m3_hint_foreground = 1689;
      
      @androidx.annotation.ColorRes()
      public static final int m3_icon_button_icon_color_selector = 1690;
      
      @androidx.annotation.ColorRes()
      public static final int m3_navigation_bar_item_with_indicator_icon_tint = 1691;
      
      @androidx.annotation.ColorRes()
      public static final int m3_navigation_bar_item_with_indicator_label_tint = 1692;
      
      @androidx.annotation.ColorRes()
      public static final int m3_navigation_bar_ripple_color_selector = 1693;
      
      @androidx.annotation.ColorRes()
      public static final int m3_navigation_item_background_color = 1694;
      
      @androidx.annotation.ColorRes()
      public static final int m3_navigation_item_icon_tint = 1695;
    }
}
