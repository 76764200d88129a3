package unnamed;

import androidx.annotation.AttrRes;
import androidx.annotation.BoolRes;
import androidx.annotation.ColorRes;

// Resource identifier constants: color, bool and attr resource IDs, each grouped in its own nested class.
public final class R2 {

    /**
     * Attribute IDs run from 91 to 180 with no gaps, which makes 90 entries (180 - 91 + 1). They
     * are numbered in ascending order of the field names compared by character code. Every field
     * is a static final int with a literal value, so it is a compile-time constant: the compiler
     * copies the number into each class that reads it. Changing a value here does not reach those
     * classes until they are recompiled.
     */
    public static final class attr {
        
        /**
         * SharedValue comes before action because the ordering compares character codes, and
         * uppercase 'S' (83) is lower than lowercase 'a' (97). Adding a field by hand while
         * keeping ascending order would mean renumbering every field after it.
         */
        @AttrRes
        public static final int SharedValue = 91;
        
        /**
         * SharedValueId gets 92 and follows SharedValue at 91 because a name that is a prefix of
         * another sorts first.
         */
        @AttrRes
        public static final int SharedValueId = 92;
        
        @AttrRes
        public static final int action = 93;
        
        @AttrRes
        public static final int actionBarDivider = 94;
        
        @AttrRes
        public static final int actionBarItemBackground = 95;
        
        @AttrRes
        public static final int actionBarPopupTheme = 96;
        
        @AttrRes
        public static final int actionBarSize = 97;
        
        @AttrRes
        public static final int actionBarSplitStyle = 98;
        
        @AttrRes
        public static final int actionBarStyle = 99;
        
        @AttrRes
        public static final int actionBarTabBarStyle = 100;
        
        @AttrRes
        public static final int actionBarTabStyle = 101;
        
        @AttrRes
        public static final int actionBarTabTextStyle = 102;
        
        @AttrRes
        public static final int actionBarTheme = 103;
        
        @AttrRes
        public static final int actionBarWidgetTheme = 104;
        
        @AttrRes
        public static final int actionButtonStyle = 105;
        
        @AttrRes
        public static final int actionDropDownStyle = 106;
        
        @AttrRes
        public static final int actionLayout = 107;
        
        @AttrRes
        public static final int actionMenuTextAppearance = 108;
        
        @AttrRes
        public static final int actionMenuTextColor = 109;
        
        @AttrRes
        public static final int actionModeBackground = 110;
        
        @AttrRes
        public static final int actionModeCloseButtonStyle = 111;
        
        @AttrRes
        public static final int actionModeCloseContentDescription = 112;
        
        @AttrRes
        public static final int actionModeCloseDrawable = 113;
        
        @AttrRes
        public static final int actionModeCopyDrawable = 114;
        
        @AttrRes
        public static final int actionModeCutDrawable = 115;
        
        @AttrRes
        public static final int actionModeFindDrawable = 116;
        
        @AttrRes
        public static final int actionModePasteDrawable = 117;
        
        @AttrRes
        public static final int actionModePopupWindowStyle = 118;
        
        @AttrRes
        public static final int actionModeSelectAllDrawable = 119;
        
        @AttrRes
        public static final int actionModeShareDrawable = 120;
        
        @AttrRes
        public static final int actionModeSplitBackground = 121;
        
        @AttrRes
        public static final int actionModeStyle = 122;
        
        @AttrRes
        public static final int actionModeTheme = 123;
        
        @AttrRes
        public static final int actionModeWebSearchDrawable = 124;
        
        @AttrRes
        public static final int actionOverflowButtonStyle = 125;
        
        @AttrRes
        public static final int actionOverflowMenuStyle = 126;
        
        @AttrRes
        public static final int actionProviderClass = 127;
        
        @AttrRes
        public static final int actionTextColorAlpha = 128;
        
        @AttrRes
        public static final int actionViewClass = 129;
        
        /**
         * Field names and values are separate sequences that only look alike here:
         * activeIndicatorLabelPadding happens to hold 130. Matching a name to its number by
         * position or by eye is not reliable.
         */
        @AttrRes
        public static final int activeIndicatorLabelPadding = 130;
        
        @AttrRes
        public static final int activityAction = 131;
        
        @AttrRes
        public static final int activityChooserViewStyle = 132;
        
        @AttrRes
        public static final int activityName = 133;
        
        @AttrRes
        public static final int addElevationShadow = 134;
        
        @AttrRes
        public static final int alertDialogButtonGroupStyle = 135;
        
        @AttrRes
        public static final int alertDialogCenterButtons = 136;
        
        @AttrRes
        public static final int alertDialogStyle = 137;
        
        @AttrRes
        public static final int alertDialogTheme = 138;
        
        @AttrRes
        public static final int allowStacking = 139;
        
        /**
         * The alp_42447968_ names sort between allowStacking and alpha. In "allowStacking" the
         * third character 'l' (108) is lower than 'p' (112). In "alp_" the underscore (95) is
         * lower than the 'h' (104) of "alpha".
         */
        @AttrRes
        public static final int alp_42447968_button_bar_button_style = 140;
        
        @AttrRes
        public static final int alp_42447968_button_bar_style = 141;
        
        @AttrRes
        public static final int alp_42447968_color_pattern_path = 142;
        
        @AttrRes
        public static final int alp_42447968_drawable_btn_code_lock_default_holo = 143;
        
        @AttrRes
        public static final int alp_42447968_drawable_btn_code_lock_touched_holo = 144;
        
        @AttrRes
        public static final int alp_42447968_drawable_indicator_code_lock_point_area_default_holo = 145;
        
        @AttrRes
        public static final int alp_42447968_ic_action_lockpattern = 146;
        
        @AttrRes
        public static final int alp_42447968_theme_dialog = 147;
        
        /**
         * alpha (148) is an attribute ID, not an opacity. It is an ordinary int, so nothing stops
         * it from being passed to a method that expects an alpha value, and no error would show.
         */
        @AttrRes
        public static final int alpha = 148;
        
        @AttrRes
        public static final int alphabeticModifiers = 149;
        
        @AttrRes
        public static final int altSrc = 150;
        
        @AttrRes
        public static final int alwaysExpand = 151;
        
        @AttrRes
        public static final int animateCircleAngleTo = 152;
        
        @AttrRes
        public static final int animateMenuItems = 153;
        
        @AttrRes
        public static final int animateNavigationIcon = 154;
        
        @AttrRes
        public static final int animateRelativeTo = 155;
        
        @AttrRes
        public static final int animationMode = 156;
        
        /**
         * aosp_drawable_indicator_code_lock_point_area_normal follows animationMode because 'n'
         * (110) is lower than 'o' (111) at the second character.
         */
        @AttrRes
        public static final int aosp_drawable_indicator_code_lock_point_area_normal = 157;
        
        @AttrRes
        public static final int appBarLayoutStyle = 158;
        
        @AttrRes
        public static final int applyMotionScene = 159;
        
        @AttrRes
        public static final int arcMode = 160;
        
        @AttrRes
        public static final int argType = 161;
        
        @AttrRes
        public static final int arrowHeadLength = 162;
        
        @AttrRes
        public static final int arrowShaftLength = 163;
        
        @AttrRes
        public static final int attributeName = 164;
        
        @AttrRes
        public static final int autoAdjustToWithinGrandparentBounds = 165;
        
        @AttrRes
        public static final int autoCompleteMode = 166;
        
        @AttrRes
        public static final int autoCompleteTextViewStyle = 167;
        
        @AttrRes
        public static final int autoShowKeyboard = 168;
        
        @AttrRes
        public static final int autoSizeMaxTextSize = 169;
        
        @AttrRes
        public static final int autoSizeMinTextSize = 170;
        
        @AttrRes
        public static final int autoSizePresetSizes = 171;
        
        @AttrRes
        public static final int autoSizeStepGranularity = 172;
        
        @AttrRes
        public static final int autoSizeTextType = 173;
        
        @AttrRes
        public static final int autoTransition = 174;
        
        @AttrRes
        public static final int backHandlingEnabled = 175;
        
        /**
         * background (176) is a field of this table and has its own number. It is a different
         * field from android.R.attr.background, so one cannot stand in for the other.
         */
        @AttrRes
        public static final int background = 176;
        
        @AttrRes
        public static final int backgroundColor = 177;
        
        @AttrRes
        public static final int backgroundInsetBottom = 178;
        
        @AttrRes
        public static final int backgroundInsetEnd = 179;
        
        @AttrRes
        public static final int backgroundInsetStart = 180;
    }
    /**
     * Bool IDs run from 1451 to 1461, which makes 11 entries. The attr range (91-180), this range
     * and the color range (2233-2443) do not overlap. So among these three groups, a value alone
     * tells which group it came from.
     */
    public static final class bool {
        
        @BoolRes
        public static final int abc_action_bar_embed_tabs = 1451;
        
        @BoolRes
        public static final int abc_config_actionMenuItemAllCaps = 1452;
        
        /**
         * Like every entry in this group, this holds the ID of a boolean resource, not the boolean
         * itself. To get true or false, the ID has to be resolved through the resources, for
         * example with Resources.getBoolean.
         */
        @BoolRes
        public static final int alp_42447968_pkey_display_stealth_mode_default = 1453;
        
        @BoolRes
        public static final int alp_42447968_pkey_sys_auto_save_pattern_default = 1454;
        
        /**
         * isTablet, isTallDevice and isVeryShortDevice hold fixed IDs. Any answer that depends on
         * the device comes only from resolving the ID at run time.
         */
        @BoolRes
        public static final int isTablet = 1455;
        
        @BoolRes
        public static final int isTallDevice = 1456;
        
        @BoolRes
        public static final int isVeryShortDevice = 1457;
        
        @BoolRes
        public static final int mtrl_btn_textappearance_all_caps = 1458;
        
        /**
         * The value 1459 is an identifier, not a setting. Testing the constant directly (for
         * example, comparing it to zero) always gives the same answer, whatever the resource
         * holds.
         */
        @BoolRes
        public static final int production_grpc_connection_secure = 1459;
        
        @BoolRes
        public static final int show_total_bar_in_cash_checkout = 1460;
        
        @BoolRes
        public static final int show_welcome_slides = 1461;
    }
    /**
     * Color IDs run from 2233 to 2443 with no gaps, which makes 211 entries (2443 - 2233 + 1).
     * They follow the same character-code name order as the other groups.
     */
    public static final class color {
        
        @ColorRes
        public static final int material_slider_halo_color = 2233;
        
        @ColorRes
        public static final int material_slider_inactive_tick_marks_color = 2234;
        
        @ColorRes
        public static final int material_slider_inactive_track_color = 2235;
        
        @ColorRes
        public static final int material_slider_thumb_color = 2236;
        
        @ColorRes
        public static final int material_timepicker_button_background = 2237;
        
        @ColorRes
        public static final int material_timepicker_button_stroke = 2238;
        
        @ColorRes
        public static final int material_timepicker_clock_text_color = 2239;
        
        @ColorRes
        public static final int material_timepicker_clockface = 2240;
        
        @ColorRes
        public static final int material_timepicker_modebutton_tint = 2241;
        
        /**
         * The names ending in _selector are still single int IDs here. Which value a name resolves
         * to is decided only when the ID is looked up, not by anything in this table.
         */
        @ColorRes
        public static final int mtrl_btn_bg_color_selector = 2242;
        
        @ColorRes
        public static final int mtrl_btn_ripple_color = 2243;
        
        @ColorRes
        public static final int mtrl_btn_stroke_color_selector = 2244;
        
        @ColorRes
        public static final int mtrl_btn_text_btn_bg_color_selector = 2245;
        
        @ColorRes
        public static final int mtrl_btn_text_btn_ripple_color = 2246;
        
        @ColorRes
        public static final int mtrl_btn_text_color_disabled = 2247;
        
        @ColorRes
        public static final int mtrl_btn_text_color_selector = 2248;
        
        @ColorRes
        public static final int mtrl_btn_transparent_bg_color = 2249;
        
        @ColorRes
        public static final int mtrl_calendar_item_stroke_color = 2250;
        
        @ColorRes
        public static final int mtrl_calendar_selected_range = 2251;
        
        @ColorRes
        public static final int mtrl_card_view_foreground = 2252;
        
        @ColorRes
        public static final int mtrl_card_view_ripple = 2253;
        
        @ColorRes
        public static final int mtrl_chip_background_color = 2254;
        
        @ColorRes
        public static final int mtrl_chip_close_icon_tint = 2255;
        
        @ColorRes
        public static final int mtrl_chip_surface_color = 2256;
        
        @ColorRes
        public static final int mtrl_chip_text_color = 2257;
        
        @ColorRes
        public static final int mtrl_choice_chip_background_color = 2258;
        
        @ColorRes
        public static final int mtrl_choice_chip_ripple_color = 2259;
        
        @ColorRes
        public static final int mtrl_choice_chip_text_color = 2260;
        
        @ColorRes
        public static final int mtrl_error = 2261;
        
        @ColorRes
        public static final int mtrl_fab_bg_color_selector = 2262;
        
        @ColorRes
        public static final int mtrl_fab_icon_text_color_selector = 2263;
        
        @ColorRes
        public static final int mtrl_fab_ripple_color = 2264;
        
        @ColorRes
        public static final int mtrl_filled_background_color = 2265;
        
        @ColorRes
        public static final int mtrl_filled_icon_tint = 2266;
        
        @ColorRes
        public static final int mtrl_filled_stroke_color = 2267;
        
        @ColorRes
        public static final int mtrl_indicator_text_color = 2268;
        
        @ColorRes
        public static final int mtrl_navigation_bar_colored_item_tint = 2269;
        
        @ColorRes
        public static final int mtrl_navigation_bar_colored_ripple_color = 2270;
        
        @ColorRes
        public static final int mtrl_navigation_bar_item_tint = 2271;
        
        @ColorRes
        public static final int mtrl_navigation_bar_ripple_color = 2272;
        
        @ColorRes
        public static final int mtrl_navigation_item_background_color = 2273;
        
        @ColorRes
        public static final int mtrl_navigation_item_icon_tint = 2274;
        
        @ColorRes
        public static final int mtrl_navigation_item_text_color = 2275;
        
        @ColorRes
        public static final int mtrl_on_primary_text_btn_text_color_selector = 2276;
        
        @ColorRes
        public static final int mtrl_on_surface_ripple_color = 2277;
        
        @ColorRes
        public static final int mtrl_outlined_icon_tint = 2278;
        
        @ColorRes
        public static final int mtrl_outlined_stroke_color = 2279;
        
        @ColorRes
        public static final int mtrl_popupmenu_overlay_color = 2280;
        
        @ColorRes
        public static final int mtrl_scrim_color = 2281;
        
        @ColorRes
        public static final int mtrl_switch_thumb_icon_tint = 2282;
        
        @ColorRes
        public static final int mtrl_switch_thumb_tint = 2283;
        
        @ColorRes
        public static final int mtrl_switch_track_decoration_tint = 2284;
        
        @ColorRes
        public static final int mtrl_switch_track_tint = 2285;
        
        @ColorRes
        public static final int mtrl_tabs_colored_ripple_color = 2286;
        
        @ColorRes
        public static final int mtrl_tabs_icon_color_selector = 2287;
        
        @ColorRes
        public static final int mtrl_tabs_icon_color_selector_colored = 2288;
        
        @ColorRes
        public static final int mtrl_tabs_legacy_text_color_selector = 2289;
        
        @ColorRes
        public static final int mtrl_tabs_ripple_color = 2290;
        
        @ColorRes
        public static final int mtrl_text_btn_text_color_selector = 2291;
        
        @ColorRes
        public static final int mtrl_textinput_default_box_stroke_color = 2292;
        
        @ColorRes
        public static final int mtrl_textinput_disabled_color = 2293;
        
        @ColorRes
        public static final int mtrl_textinput_filled_box_default_background_color = 2294;
        
        @ColorRes
        public static final int mtrl_textinput_focused_box_stroke_color = 2295;
        
        @ColorRes
        public static final int mtrl_textinput_hovered_box_stroke_color = 2296;
        
        @ColorRes
        public static final int notification_action_color_filter = 2297;
        
        @ColorRes
        public static final int notification_icon_bg_color = 2298;
        
        @ColorRes
        public static final int notification_material_background_media_default_color = 2299;
        
        @ColorRes
        public static final int order_history_label_blue = 2300;
        
        @ColorRes
        public static final int order_history_label_grey = 2301;
        
        @ColorRes
        public static final int order_history_read_refunded_order = 2302;
        
        @ColorRes
        public static final int pattern_user_selected = 2303;
        
        @ColorRes
        public static final int popup_background = 2304;
        
        @ColorRes
        public static final int primary_dark_material_dark = 2305;
        
        @ColorRes
        public static final int primary_dark_material_light = 2306;
        
        @ColorRes
        public static final int primary_material_dark = 2307;
        
        @ColorRes
        public static final int primary_material_light = 2308;
        
        @ColorRes
        public static final int primary_text = 2309;
        
        @ColorRes
        public static final int primary_text_default_material_dark = 2310;
        
        @ColorRes
        public static final int primary_text_default_material_light = 2311;
        
        @ColorRes
        public static final int primary_text_disabled_material_dark = 2312;
        
        @ColorRes
        public static final int primary_text_disabled_material_light = 2313;
        
        /**
         * purple_200, purple_500 and purple_700 are numbered in string order. Here that matches
         * numeric order only because all three suffixes have the same length.
         */
        @ColorRes
        public static final int purple_200 = 2314;
        
        @ColorRes
        public static final int purple_500 = 2315;
        
        @ColorRes
        public static final int purple_700 = 2316;
        
        @ColorRes
        public static final int red = 2317;
        
        @ColorRes
        public static final int red_incorrect = 2318;
        
        @ColorRes
        public static final int ripple_material_dark = 2319;
        
        @ColorRes
        public static final int ripple_material_light = 2320;
        
        @ColorRes
        public static final int secondary_text_default_material_dark = 2321;
        
        @ColorRes
        public static final int secondary_text_default_material_light = 2322;
        
        @ColorRes
        public static final int secondary_text_disabled_material_dark = 2323;
        
        @ColorRes
        public static final int secondary_text_disabled_material_light = 2324;
        
        @ColorRes
        public static final int selector_payment_item_color = 2325;
        
        @ColorRes
        public static final int signature_color_selector = 2326;
        
        @ColorRes
        public static final int sumup_black_transparent = 2327;
        
        @ColorRes
        public static final int sumup_blue_300 = 2328;
        
        @ColorRes
        public static final int sumup_blue_500 = 2329;
        
        @ColorRes
        public static final int sumup_blue_500_alpha_50 = 2330;
        
        @ColorRes
        public static final int sumup_blue_700 = 2331;
        
        @ColorRes
        public static final int sumup_blue_900 = 2332;
        
        @ColorRes
        public static final int sumup_btn_primary_text_disabled_legacy = 2333;
        
        @ColorRes
        public static final int sumup_btn_secondary_bg_disabled_legacy = 2334;
        
        @ColorRes
        public static final int sumup_btn_secondary_bg_pressed_legacy = 2335;
        
        @ColorRes
        public static final int sumup_btn_secondary_text_disabled_legacy = 2336;
        
        @ColorRes
        public static final int sumup_button_background_disabled = 2337;
        
        @ColorRes
        public static final int sumup_button_background_enabled = 2338;
        
        @ColorRes
        public static final int sumup_button_background_pressed = 2339;
        
        @ColorRes
        public static final int sumup_button_destructive_background_disabled = 2340;
        
        @ColorRes
        public static final int sumup_button_destructive_background_enabled = 2341;
        
        @ColorRes
        public static final int sumup_button_destructive_background_pressed = 2342;
        
        @ColorRes
        public static final int sumup_button_destructive_text_disabled = 2343;
        
        @ColorRes
        public static final int sumup_button_destructive_text_enabled = 2344;
        
        @ColorRes
        public static final int sumup_button_destructive_text_pressed = 2345;
        
        @ColorRes
        public static final int sumup_button_outlined_background_disabled = 2346;
        
        @ColorRes
        public static final int sumup_button_outlined_background_enabled = 2347;
        
        @ColorRes
        public static final int sumup_button_outlined_background_pressed = 2348;
        
        @ColorRes
        public static final int sumup_button_outlined_text_disabled = 2349;
        
        @ColorRes
        public static final int sumup_button_outlined_text_enabled = 2350;
        
        @ColorRes
        public static final int sumup_button_outlined_text_pressed = 2351;
        
        @ColorRes
        public static final int sumup_button_primary_inverse_background_disabled = 2352;
        
        @ColorRes
        public static final int sumup_button_primary_inverse_background_enabled = 2353;
        
        @ColorRes
        public static final int sumup_button_primary_inverse_background_pressed = 2354;
        
        @ColorRes
        public static final int sumup_button_primary_inverse_text_disabled = 2355;
        
        @ColorRes
        public static final int sumup_button_primary_inverse_text_enabled = 2356;
        
        @ColorRes
        public static final int sumup_button_primary_inverse_text_pressed = 2357;
        
        @ColorRes
        public static final int sumup_button_secondary_background_disabled = 2358;
        
        @ColorRes
        public static final int sumup_button_secondary_background_enabled = 2359;
        
        @ColorRes
        public static final int sumup_button_secondary_background_pressed = 2360;
        
        @ColorRes
        public static final int sumup_button_secondary_text_disabled = 2361;
        
        @ColorRes
        public static final int sumup_button_secondary_text_enabled = 2362;
        
        @ColorRes
        public static final int sumup_button_secondary_text_pressed = 2363;
        
        @ColorRes
        public static final int sumup_button_text_disabled = 2364;
        
        @ColorRes
        public static final int sumup_button_text_enabled = 2365;
        
        @ColorRes
        public static final int sumup_button_text_pressed = 2366;
        
        @ColorRes
        public static final int sumup_dark_blue = 2367;
        
        @ColorRes
        public static final int sumup_dark_green = 2368;
        
        @ColorRes
        public static final int sumup_dark_grey = 2369;
        
        @ColorRes
        public static final int sumup_darker_grey = 2370;
        
        @ColorRes
        public static final int sumup_error = 2371;
        
        @ColorRes
        public static final int sumup_green_700 = 2372;
        
        @ColorRes
        public static final int sumup_green_800 = 2373;
        
        @ColorRes
        public static final int sumup_highlight = 2374;
        
        @ColorRes
        public static final int sumup_highlight_btn_disabled_legacy = 2375;
        
        @ColorRes
        public static final int sumup_highlight_btn_pressed_legacy = 2376;
        
        @ColorRes
        public static final int sumup_light_grey = 2377;
        
        @ColorRes
        public static final int sumup_medium_grey = 2378;
        
        @ColorRes
        public static final int sumup_neutral_100 = 2379;
        
        @ColorRes
        public static final int sumup_neutral_200 = 2380;
        
        @ColorRes
        public static final int sumup_neutral_300 = 2381;
        
        @ColorRes
        public static final int sumup_neutral_500 = 2382;
        
        @ColorRes
        public static final int sumup_neutral_700 = 2383;
        
        @ColorRes
        public static final int sumup_neutral_900 = 2384;
        
        @ColorRes
        public static final int sumup_off_white = 2385;
        
        @ColorRes
        public static final int sumup_off_white_transparent = 2386;
        
        /**
         * The numbered entries from here on are ordered as strings, not as numbers. Suffix _1 gets
         * 2387, _10 gets 2388, _11 gets 2389 and _12 gets 2390. Only after those does _2 get 2391.
         * Code that works out an ID as a base plus an offset would therefore pick the wrong entry.
         */
        @ColorRes
        public static final int sumup_product_1 = 2387;
        
        @ColorRes
        public static final int sumup_product_10 = 2388;
        
        @ColorRes
        public static final int sumup_product_11 = 2389;
        
        @ColorRes
        public static final int sumup_product_12 = 2390;
        
        @ColorRes
        public static final int sumup_product_2 = 2391;
        
        @ColorRes
        public static final int sumup_product_3 = 2392;
        
        @ColorRes
        public static final int sumup_product_4 = 2393;
        
        @ColorRes
        public static final int sumup_product_5 = 2394;
        
        @ColorRes
        public static final int sumup_product_6 = 2395;
        
        @ColorRes
        public static final int sumup_product_7 = 2396;
        
        @ColorRes
        public static final int sumup_product_8 = 2397;
        
        @ColorRes
        public static final int sumup_product_9 = 2398;
        
        /**
         * The _fallback entry (2399) sorts after _9 (2398) because 'f' (102) is higher than '9'
         * (57). It also marks the end of the numbered run.
         */
        @ColorRes
        public static final int sumup_product_fallback = 2399;
        
        /**
         * The red entries 300, 500, 600 and 900 do not use consecutive suffixes, but their IDs
         * (2400-2403) are still consecutive. A gap in the suffixes does not mean a gap in the
         * numbers.
         */
        @ColorRes
        public static final int sumup_red_300 = 2400;
        
        @ColorRes
        public static final int sumup_red_500 = 2401;
        
        @ColorRes
        public static final int sumup_red_600 = 2402;
        
        @ColorRes
        public static final int sumup_red_900 = 2403;
        
        @ColorRes
        public static final int sumup_refund_btn_disabled = 2404;
        
        @ColorRes
        public static final int sumup_success = 2405;
        
        @ColorRes
        public static final int sumup_text_disabled = 2406;
        
        @ColorRes
        public static final int sumup_text_enabled = 2407;
        
        @ColorRes
        public static final int sumup_text_secondary_disabled = 2408;
        
        @ColorRes
        public static final int sumup_text_secondary_enabled = 2409;
        
        /**
         * transparent is the ID 2410, not a transparent color value. Used directly as a color it
         * would give 0x0000096A, which happens to have alpha 0, but only by accident of the number
         * being small.
         */
        @ColorRes
        public static final int sumup_transparent = 2410;
        
        @ColorRes
        public static final int sumup_unfinished = 2411;
        
        @ColorRes
        public static final int sumup_warning = 2412;
        
        @ColorRes
        public static final int sumup_white = 2413;
        
        @ColorRes
        public static final int sumup_yellow_300 = 2414;
        
        @ColorRes
        public static final int sumup_yellow_500 = 2415;
        
        @ColorRes
        public static final int switch_thumb_disabled_material_dark = 2416;
        
        @ColorRes
        public static final int switch_thumb_disabled_material_light = 2417;
        
        @ColorRes
        public static final int switch_thumb_material_dark = 2418;
        
        @ColorRes
        public static final int switch_thumb_material_light = 2419;
        
        @ColorRes
        public static final int switch_thumb_normal_material_dark = 2420;
        
        @ColorRes
        public static final int switch_thumb_normal_material_light = 2421;
        
        @ColorRes
        public static final int teal_200 = 2422;
        
        @ColorRes
        public static final int teal_700 = 2423;
        
        @ColorRes
        public static final int terminal_keyboard_color = 2424;
        
        @ColorRes
        public static final int textview_color = 2425;
        
        @ColorRes
        public static final int textview_color_transparent = 2426;
        
        @ColorRes
        public static final int textview_greyed_out_color = 2427;
        
        @ColorRes
        public static final int textview_user_selector_color = 2428;
        
        @ColorRes
        public static final int tm_background_divider = 2429;
        
        @ColorRes
        public static final int tm_bottom_navigation_background = 2430;
        
        @ColorRes
        public static final int tm_edit_text_active = 2431;
        
        @ColorRes
        public static final int tm_item_details_list_select = 2432;
        
        @ColorRes
        public static final int tm_settings_top_background = 2433;
        
        @ColorRes
        public static final int tm_silver = 2434;
        
        @ColorRes
        public static final int tooltip_background_dark = 2435;
        
        @ColorRes
        public static final int tooltip_background_light = 2436;
        
        /**
         * translucent (2437) is likewise an ID. Any alpha it stands for comes only from the
         * resource it resolves to.
         */
        @ColorRes
        public static final int translucent = 2437;
        
        @ColorRes
        public static final int validate_ingredient = 2438;
        
        @ColorRes
        public static final int viewfinder_border = 2439;
        
        @ColorRes
        public static final int viewfinder_laser = 2440;
        
        @ColorRes
        public static final int viewfinder_mask = 2441;
        
        /**
         * white (2442) is an ID, not 0xFFFFFFFF. Used as a color, its alpha byte would be 0.
         */
        @ColorRes
        public static final int white = 2442;
        
        /**
         * This is the last entry in the table. Its value, 2443, is the top of the color range and
         * the largest value shown.
         */
        @ColorRes
        public static final int white_shadow_color = 2443;
    }
}
