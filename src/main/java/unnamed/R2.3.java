package unnamed;

import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;

/*
 * Generated resource ID constants for styleable attributes and styles.
 */
public final class R2 {
  /**
   * Style constants. The 25 values fill 0x2654 to 0x266c with no gaps and no repeats, so a new
   * style needs a value outside that range. Each field is static final with a constant
   * initializer. That makes it a compile-time constant, usable in annotation arguments and switch
   * case labels. The compiler copies its number into every class that reads it, so changing a
   * value here leaves already compiled readers holding the old number until they are rebuilt.
   */
  public static final class style {
    @StyleRes
    public static final int AOSP_DialogWindowTitle=0x2654;

    @StyleRes
    public static final int AlertDialog_AppCompat=0x2655;

    @StyleRes
    public static final int AlertDialog_AppCompat_Light=0x2656;

    /**
     * Fields are declared in case-sensitive character order, so "BaseThemeHelper" precedes
     * "BaseTheme_" ('H' sorts before '_'). Values follow a different grouping: BaseTheme_* takes
     * 0x2657 to 0x265b, BaseThemeHelper_* takes 0x265c to 0x2660, and Theme_* takes 0x2661 to
     * 0x2665. A neighbouring declaration therefore does not give the next value.
     */
    @StyleRes
    public static final int Alp_42447968_BaseTheme_Dark=0x2657;

    @StyleRes
    public static final int Alp_42447968_BaseThemeHelper_Dark=0x265c;

    @StyleRes
    public static final int Alp_42447968_BaseThemeHelper_Dialog_Dark=0x265d;

    @StyleRes
    public static final int Alp_42447968_BaseThemeHelper_Dialog_Light=0x265e;

    @StyleRes
    public static final int Alp_42447968_BaseThemeHelper_Light=0x265f;

    @StyleRes
    public static final int Alp_42447968_BaseThemeHelper_Light_DarkActionBar=0x2660;

    /**
     * Declared after every BaseThemeHelper_* field, yet its value 0x2658 sits right after
     * Alp_42447968_BaseTheme_Dark (0x2657).
     */
    @StyleRes
    public static final int Alp_42447968_BaseTheme_Dialog_Dark=0x2658;

    @StyleRes
    public static final int Alp_42447968_BaseTheme_Dialog_Light=0x2659;

    @StyleRes
    public static final int Alp_42447968_BaseTheme_Light=0x265a;

    @StyleRes
    public static final int Alp_42447968_BaseTheme_Light_DarkActionBar=0x265b;

    /**
     * The Theme_* values continue directly from the last BaseThemeHelper_* value, 0x2660, so
     * inserting one here would shift or collide with the Animation_* values.
     */
    @StyleRes
    public static final int Alp_42447968_Theme_Dark=0x2661;

    @StyleRes
    public static final int Alp_42447968_Theme_Dialog_Dark=0x2662;

    @StyleRes
    public static final int Alp_42447968_Theme_Dialog_Light=0x2663;

    @StyleRes
    public static final int Alp_42447968_Theme_Light=0x2664;

    @StyleRes
    public static final int Alp_42447968_Theme_Light_DarkActionBar=0x2665;

    @StyleRes
    public static final int Animation_AppCompat_Dialog=0x2666;

    @StyleRes
    public static final int Animation_AppCompat_DropDownUp=0x2667;

    @StyleRes
    public static final int Animation_AppCompat_Tooltip=0x2668;

    @StyleRes
    public static final int Animation_Design_BottomSheetDialog=0x2669;

    @StyleRes
    public static final int Animation_Material3_BottomSheetDialog=0x266a;

    @StyleRes
    public static final int Animation_Material3_SideSheetDialog=0x266b;

    @StyleRes
    public static final int Animation_Material3_SideSheetDialog_Left=0x266c;
  }

  /**
   * Styleable constants. The values run without gaps from 0x326a to 0x3362, 249 in all, each used
   * once. They share the compile-time-constant behaviour described for the style class. Within
   * each group, the fields whose attribute part starts with android_ take the lowest values of
   * that group's run, ahead of the group's own attributes. Among themselves they are not in name
   * order.
   */
  public static final class styleable {
    @StyleableRes
    public static final int SumUpText_sumupTextColorInverse=0x326a;

    @StyleableRes
    public static final int SumUpText_sumupTextColorSecondary=0x326b;

    /**
     * textOff is declared before textOn but has the higher value: textOn is 0x326c and textOff is
     * 0x326d.
     */
    @StyleableRes
    public static final int SwitchCompat_android_textOff=0x326d;

    @StyleableRes
    public static final int SwitchCompat_android_textOn=0x326c;

    /**
     * android_thumb (0x326e) is the last android_ entry here, so SwitchCompat_showText is the
     * first non-android_ attribute and starts at 0x326f.
     */
    @StyleableRes
    public static final int SwitchCompat_android_thumb=0x326e;

    @StyleableRes
    public static final int SwitchCompat_showText=0x326f;

    @StyleableRes
    public static final int SwitchCompat_splitTrack=0x3270;

    @StyleableRes
    public static final int SwitchCompat_switchMinWidth=0x3271;

    @StyleableRes
    public static final int SwitchCompat_switchPadding=0x3272;

    @StyleableRes
    public static final int SwitchCompat_switchTextAppearance=0x3273;

    @StyleableRes
    public static final int SwitchCompat_thumbTextPadding=0x3274;

    @StyleableRes
    public static final int SwitchCompat_thumbTint=0x3275;

    @StyleableRes
    public static final int SwitchCompat_thumbTintMode=0x3276;

    @StyleableRes
    public static final int SwitchCompat_track=0x3277;

    @StyleableRes
    public static final int SwitchCompat_trackTint=0x3278;

    @StyleableRes
    public static final int SwitchCompat_trackTintMode=0x3279;

    @StyleableRes
    public static final int SwitchMaterial_useMaterialThemeColors=0x327a;

    @StyleableRes
    public static final int TabItem_android_icon=0x327b;

    @StyleableRes
    public static final int TabItem_android_layout=0x327c;

    @StyleableRes
    public static final int TabItem_android_text=0x327d;

    @StyleableRes
    public static final int TabLayout_tabBackground=0x327e;

    @StyleableRes
    public static final int TabLayout_tabContentStart=0x327f;

    @StyleableRes
    public static final int TabLayout_tabGravity=0x3280;

    @StyleableRes
    public static final int TabLayout_tabIconTint=0x3281;

    @StyleableRes
    public static final int TabLayout_tabIconTintMode=0x3282;

    @StyleableRes
    public static final int TabLayout_tabIndicator=0x3283;

    @StyleableRes
    public static final int TabLayout_tabIndicatorAnimationDuration=0x3284;

    @StyleableRes
    public static final int TabLayout_tabIndicatorAnimationMode=0x3285;

    @StyleableRes
    public static final int TabLayout_tabIndicatorColor=0x3286;

    @StyleableRes
    public static final int TabLayout_tabIndicatorFullWidth=0x3287;

    @StyleableRes
    public static final int TabLayout_tabIndicatorGravity=0x3288;

    @StyleableRes
    public static final int TabLayout_tabIndicatorHeight=0x3289;

    @StyleableRes
    public static final int TabLayout_tabInlineLabel=0x328a;

    @StyleableRes
    public static final int TabLayout_tabMaxWidth=0x328b;

    @StyleableRes
    public static final int TabLayout_tabMinWidth=0x328c;

    @StyleableRes
    public static final int TabLayout_tabMode=0x328d;

    @StyleableRes
    public static final int TabLayout_tabPadding=0x328e;

    @StyleableRes
    public static final int TabLayout_tabPaddingBottom=0x328f;

    @StyleableRes
    public static final int TabLayout_tabPaddingEnd=0x3290;

    @StyleableRes
    public static final int TabLayout_tabPaddingStart=0x3291;

    @StyleableRes
    public static final int TabLayout_tabPaddingTop=0x3292;

    @StyleableRes
    public static final int TabLayout_tabRippleColor=0x3293;

    @StyleableRes
    public static final int TabLayout_tabSelectedTextAppearance=0x3294;

    @StyleableRes
    public static final int TabLayout_tabSelectedTextColor=0x3295;

    @StyleableRes
    public static final int TabLayout_tabTextAppearance=0x3296;

    @StyleableRes
    public static final int TabLayout_tabTextColor=0x3297;

    @StyleableRes
    public static final int TabLayout_tabUnboundedRipple=0x3298;

    /**
     * Example of android_ ordering: fontFamily is declared first at 0x32a3, while textSize,
     * declared eleventh, holds the group's lowest value, 0x3299. The android_ run ends at
     * textFontWeight (0x32a4), and the group's own attributes start at TextAppearance_fontFamily
     * (0x32a5).
     */
    @StyleableRes
    public static final int TextAppearance_android_fontFamily=0x32a3;

    @StyleableRes
    public static final int TextAppearance_android_shadowColor=0x329f;

    @StyleableRes
    public static final int TextAppearance_android_shadowDx=0x32a0;

    @StyleableRes
    public static final int TextAppearance_android_shadowDy=0x32a1;

    @StyleableRes
    public static final int TextAppearance_android_shadowRadius=0x32a2;

    @StyleableRes
    public static final int TextAppearance_android_textColor=0x329c;

    @StyleableRes
    public static final int TextAppearance_android_textColorHint=0x329d;

    @StyleableRes
    public static final int TextAppearance_android_textColorLink=0x329e;

    @StyleableRes
    public static final int TextAppearance_android_textFontWeight=0x32a4;

    @StyleableRes
    public static final int TextAppearance_android_textSize=0x3299;

    @StyleableRes
    public static final int TextAppearance_android_textStyle=0x329b;

    @StyleableRes
    public static final int TextAppearance_android_typeface=0x329a;

    /**
     * Two fields map fontFamily. TextAppearance_android_fontFamily (0x32a3) and this one (0x32a5)
     * are distinct constants and must not be swapped.
     */
    @StyleableRes
    public static final int TextAppearance_fontFamily=0x32a5;

    @StyleableRes
    public static final int TextAppearance_fontVariationSettings=0x32a6;

    @StyleableRes
    public static final int TextAppearance_textAllCaps=0x32a7;

    @StyleableRes
    public static final int TextAppearance_textLocale=0x32a8;

    /**
     * TextEffects repeats the TextAppearance pattern at 0x32a9 to 0x32b1: textSize lowest,
     * fontFamily highest of the android_ run. Its own attributes begin at borderRound, 0x32b2.
     */
    @StyleableRes
    public static final int TextEffects_android_fontFamily=0x32b1;

    @StyleableRes
    public static final int TextEffects_android_shadowColor=0x32ad;

    @StyleableRes
    public static final int TextEffects_android_shadowDx=0x32ae;

    @StyleableRes
    public static final int TextEffects_android_shadowDy=0x32af;

    @StyleableRes
    public static final int TextEffects_android_shadowRadius=0x32b0;

    @StyleableRes
    public static final int TextEffects_android_text=0x32ac;

    @StyleableRes
    public static final int TextEffects_android_textSize=0x32a9;

    @StyleableRes
    public static final int TextEffects_android_textStyle=0x32ab;

    @StyleableRes
    public static final int TextEffects_android_typeface=0x32aa;

    @StyleableRes
    public static final int TextEffects_borderRound=0x32b2;

    @StyleableRes
    public static final int TextEffects_borderRoundPercent=0x32b3;

    @StyleableRes
    public static final int TextEffects_textFillColor=0x32b4;

    @StyleableRes
    public static final int TextEffects_textOutlineColor=0x32b5;

    @StyleableRes
    public static final int TextEffects_textOutlineThickness=0x32b6;

    @StyleableRes
    public static final int TextInputEditText_textInputLayoutFocusedRectEnabled=0x32b7;

    /**
     * The android_ entries here take 0x32b8 to 0x32be in the order enabled, textColorHint,
     * maxWidth, minWidth, hint, maxEms, minEms. boxBackgroundColor opens the group's own run at
     * 0x32bf.
     */
    @StyleableRes
    public static final int TextInputLayout_android_enabled=0x32b8;

    @StyleableRes
    public static final int TextInputLayout_android_hint=0x32bc;

    @StyleableRes
    public static final int TextInputLayout_android_maxEms=0x32bd;

    @StyleableRes
    public static final int TextInputLayout_android_maxWidth=0x32ba;

    @StyleableRes
    public static final int TextInputLayout_android_minEms=0x32be;

    @StyleableRes
    public static final int TextInputLayout_android_minWidth=0x32bb;

    @StyleableRes
    public static final int TextInputLayout_android_textColorHint=0x32b9;

    @StyleableRes
    public static final int TextInputLayout_boxBackgroundColor=0x32bf;

    @StyleableRes
    public static final int TextInputLayout_boxBackgroundMode=0x32c0;

    @StyleableRes
    public static final int TextInputLayout_boxCollapsedPaddingTop=0x32c1;

    @StyleableRes
    public static final int TextInputLayout_boxCornerRadiusBottomEnd=0x32c2;

    @StyleableRes
    public static final int TextInputLayout_boxCornerRadiusBottomStart=0x32c3;

    @StyleableRes
    public static final int TextInputLayout_boxCornerRadiusTopEnd=0x32c4;

    @StyleableRes
    public static final int TextInputLayout_boxCornerRadiusTopStart=0x32c5;

    @StyleableRes
    public static final int TextInputLayout_boxStrokeColor=0x32c6;

    @StyleableRes
    public static final int TextInputLayout_boxStrokeErrorColor=0x32c7;

    @StyleableRes
    public static final int TextInputLayout_boxStrokeWidth=0x32c8;

    @StyleableRes
    public static final int TextInputLayout_boxStrokeWidthFocused=0x32c9;

    @StyleableRes
    public static final int TextInputLayout_counterEnabled=0x32ca;

    @StyleableRes
    public static final int TextInputLayout_counterMaxLength=0x32cb;

    @StyleableRes
    public static final int TextInputLayout_counterOverflowTextAppearance=0x32cc;

    @StyleableRes
    public static final int TextInputLayout_counterOverflowTextColor=0x32cd;

    @StyleableRes
    public static final int TextInputLayout_counterTextAppearance=0x32ce;

    @StyleableRes
    public static final int TextInputLayout_counterTextColor=0x32cf;

    @StyleableRes
    public static final int TextInputLayout_cursorColor=0x32d0;

    @StyleableRes
    public static final int TextInputLayout_cursorErrorColor=0x32d1;

    @StyleableRes
    public static final int TextInputLayout_endIconCheckable=0x32d2;

    @StyleableRes
    public static final int TextInputLayout_endIconContentDescription=0x32d3;

    @StyleableRes
    public static final int TextInputLayout_endIconDrawable=0x32d4;

    @StyleableRes
    public static final int TextInputLayout_endIconMinSize=0x32d5;

    @StyleableRes
    public static final int TextInputLayout_endIconMode=0x32d6;

    @StyleableRes
    public static final int TextInputLayout_endIconScaleType=0x32d7;

    @StyleableRes
    public static final int TextInputLayout_endIconTint=0x32d8;

    @StyleableRes
    public static final int TextInputLayout_endIconTintMode=0x32d9;

    @StyleableRes
    public static final int TextInputLayout_errorAccessibilityLiveRegion=0x32da;

    @StyleableRes
    public static final int TextInputLayout_errorContentDescription=0x32db;

    @StyleableRes
    public static final int TextInputLayout_errorEnabled=0x32dc;

    @StyleableRes
    public static final int TextInputLayout_errorIconDrawable=0x32dd;

    @StyleableRes
    public static final int TextInputLayout_errorIconTint=0x32de;

    @StyleableRes
    public static final int TextInputLayout_errorIconTintMode=0x32df;

    @StyleableRes
    public static final int TextInputLayout_errorTextAppearance=0x32e0;

    @StyleableRes
    public static final int TextInputLayout_errorTextColor=0x32e1;

    @StyleableRes
    public static final int TextInputLayout_expandedHintEnabled=0x32e2;

    @StyleableRes
    public static final int TextInputLayout_helperText=0x32e3;

    @StyleableRes
    public static final int TextInputLayout_helperTextEnabled=0x32e4;

    @StyleableRes
    public static final int TextInputLayout_helperTextTextAppearance=0x32e5;

    @StyleableRes
    public static final int TextInputLayout_helperTextTextColor=0x32e6;

    @StyleableRes
    public static final int TextInputLayout_hintAnimationEnabled=0x32e7;

    @StyleableRes
    public static final int TextInputLayout_hintEnabled=0x32e8;

    @StyleableRes
    public static final int TextInputLayout_hintTextAppearance=0x32e9;

    @StyleableRes
    public static final int TextInputLayout_hintTextColor=0x32ea;

    @StyleableRes
    public static final int TextInputLayout_passwordToggleContentDescription=0x32eb;

    @StyleableRes
    public static final int TextInputLayout_passwordToggleDrawable=0x32ec;

    @StyleableRes
    public static final int TextInputLayout_passwordToggleEnabled=0x32ed;

    @StyleableRes
    public static final int TextInputLayout_passwordToggleTint=0x32ee;

    @StyleableRes
    public static final int TextInputLayout_passwordToggleTintMode=0x32ef;

    @StyleableRes
    public static final int TextInputLayout_placeholderText=0x32f0;

    @StyleableRes
    public static final int TextInputLayout_placeholderTextAppearance=0x32f1;

    @StyleableRes
    public static final int TextInputLayout_placeholderTextColor=0x32f2;

    @StyleableRes
    public static final int TextInputLayout_prefixText=0x32f3;

    @StyleableRes
    public static final int TextInputLayout_prefixTextAppearance=0x32f4;

    @StyleableRes
    public static final int TextInputLayout_prefixTextColor=0x32f5;

    @StyleableRes
    public static final int TextInputLayout_shapeAppearance=0x32f6;

    @StyleableRes
    public static final int TextInputLayout_shapeAppearanceOverlay=0x32f7;

    @StyleableRes
    public static final int TextInputLayout_startIconCheckable=0x32f8;

    @StyleableRes
    public static final int TextInputLayout_startIconContentDescription=0x32f9;

    @StyleableRes
    public static final int TextInputLayout_startIconDrawable=0x32fa;

    @StyleableRes
    public static final int TextInputLayout_startIconMinSize=0x32fb;

    @StyleableRes
    public static final int TextInputLayout_startIconScaleType=0x32fc;

    @StyleableRes
    public static final int TextInputLayout_startIconTint=0x32fd;

    @StyleableRes
    public static final int TextInputLayout_startIconTintMode=0x32fe;

    @StyleableRes
    public static final int TextInputLayout_suffixText=0x32ff;

    @StyleableRes
    public static final int TextInputLayout_suffixTextAppearance=0x3300;

    @StyleableRes
    public static final int TextInputLayout_suffixTextColor=0x3301;

    @StyleableRes
    public static final int ThemeEnforcement_android_textAppearance=0x3302;

    @StyleableRes
    public static final int ThemeEnforcement_enforceMaterialTheme=0x3303;

    @StyleableRes
    public static final int ThemeEnforcement_enforceTextAppearance=0x3304;

    @StyleableRes
    public static final int Toolbar_android_gravity=0x3305;

    @StyleableRes
    public static final int Toolbar_android_minHeight=0x3306;

    @StyleableRes
    public static final int Toolbar_buttonGravity=0x3307;

    @StyleableRes
    public static final int Toolbar_collapseContentDescription=0x3308;

    @StyleableRes
    public static final int Toolbar_collapseIcon=0x3309;

    @StyleableRes
    public static final int Toolbar_contentInsetEnd=0x330a;

    @StyleableRes
    public static final int Toolbar_contentInsetEndWithActions=0x330b;

    @StyleableRes
    public static final int Toolbar_contentInsetLeft=0x330c;

    @StyleableRes
    public static final int Toolbar_contentInsetRight=0x330d;

    @StyleableRes
    public static final int Toolbar_contentInsetStart=0x330e;

    @StyleableRes
    public static final int Toolbar_contentInsetStartWithNavigation=0x330f;

    @StyleableRes
    public static final int Toolbar_logo=0x3310;

    @StyleableRes
    public static final int Toolbar_logoDescription=0x3311;

    @StyleableRes
    public static final int Toolbar_maxButtonHeight=0x3312;

    @StyleableRes
    public static final int Toolbar_menu=0x3313;

    @StyleableRes
    public static final int Toolbar_navigationContentDescription=0x3314;

    @StyleableRes
    public static final int Toolbar_navigationIcon=0x3315;

    @StyleableRes
    public static final int Toolbar_popupTheme=0x3316;

    @StyleableRes
    public static final int Toolbar_subtitle=0x3317;

    @StyleableRes
    public static final int Toolbar_subtitleTextAppearance=0x3318;

    @StyleableRes
    public static final int Toolbar_subtitleTextColor=0x3319;

    @StyleableRes
    public static final int Toolbar_title=0x331a;

    @StyleableRes
    public static final int Toolbar_titleMargin=0x331b;

    @StyleableRes
    public static final int Toolbar_titleMarginBottom=0x331c;

    @StyleableRes
    public static final int Toolbar_titleMarginEnd=0x331d;

    @StyleableRes
    public static final int Toolbar_titleMarginStart=0x331e;

    @StyleableRes
    public static final int Toolbar_titleMarginTop=0x331f;

    @StyleableRes
    public static final int Toolbar_titleMargins=0x3320;

    @StyleableRes
    public static final int Toolbar_titleTextAppearance=0x3321;

    @StyleableRes
    public static final int Toolbar_titleTextColor=0x3322;

    /**
     * The Tooltip android_ run is 0x3323 to 0x3329, starting at textAppearance and ending at text.
     * backgroundTint follows at 0x332a.
     */
    @StyleableRes
    public static final int Tooltip_android_layout_margin=0x3326;

    @StyleableRes
    public static final int Tooltip_android_minHeight=0x3328;

    @StyleableRes
    public static final int Tooltip_android_minWidth=0x3327;

    @StyleableRes
    public static final int Tooltip_android_padding=0x3325;

    @StyleableRes
    public static final int Tooltip_android_text=0x3329;

    @StyleableRes
    public static final int Tooltip_android_textAppearance=0x3323;

    @StyleableRes
    public static final int Tooltip_android_textColor=0x3324;

    @StyleableRes
    public static final int Tooltip_backgroundTint=0x332a;

    /**
     * elevation is declared first but is the last android_ value, 0x3335. transformPivotX holds
     * the group's lowest, 0x332b, and transformPivotTarget follows at 0x3336.
     */
    @StyleableRes
    public static final int Transform_android_elevation=0x3335;

    @StyleableRes
    public static final int Transform_android_rotation=0x3331;

    @StyleableRes
    public static final int Transform_android_rotationX=0x3332;

    @StyleableRes
    public static final int Transform_android_rotationY=0x3333;

    @StyleableRes
    public static final int Transform_android_scaleX=0x332f;

    @StyleableRes
    public static final int Transform_android_scaleY=0x3330;

    @StyleableRes
    public static final int Transform_android_transformPivotX=0x332b;

    @StyleableRes
    public static final int Transform_android_transformPivotY=0x332c;

    @StyleableRes
    public static final int Transform_android_translationX=0x332d;

    @StyleableRes
    public static final int Transform_android_translationY=0x332e;

    @StyleableRes
    public static final int Transform_android_translationZ=0x3334;

    @StyleableRes
    public static final int Transform_transformPivotTarget=0x3336;

    @StyleableRes
    public static final int Transition_android_id=0x3337;

    @StyleableRes
    public static final int Transition_autoTransition=0x3338;

    @StyleableRes
    public static final int Transition_constraintSetEnd=0x3339;

    @StyleableRes
    public static final int Transition_constraintSetStart=0x333a;

    @StyleableRes
    public static final int Transition_duration=0x333b;

    @StyleableRes
    public static final int Transition_layoutDuringTransition=0x333c;

    @StyleableRes
    public static final int Transition_motionInterpolator=0x333d;

    @StyleableRes
    public static final int Transition_pathMotionArc=0x333e;

    @StyleableRes
    public static final int Transition_staggered=0x333f;

    @StyleableRes
    public static final int Transition_transitionDisable=0x3340;

    @StyleableRes
    public static final int Transition_transitionFlags=0x3341;

    @StyleableRes
    public static final int Variant_constraints=0x3342;

    @StyleableRes
    public static final int Variant_region_heightLessThan=0x3343;

    @StyleableRes
    public static final int Variant_region_heightMoreThan=0x3344;

    @StyleableRes
    public static final int Variant_region_widthLessThan=0x3345;

    @StyleableRes
    public static final int Variant_region_widthMoreThan=0x3346;

    /**
     * focusable is 0x3348 while theme, declared after it, is 0x3347. Both precede paddingEnd at
     * 0x3349.
     */
    @StyleableRes
    public static final int View_android_focusable=0x3348;

    @StyleableRes
    public static final int View_android_theme=0x3347;

    @StyleableRes
    public static final int View_paddingEnd=0x3349;

    @StyleableRes
    public static final int View_paddingStart=0x334a;

    /**
     * View_theme and View_android_theme are separate constants, 0x334b and 0x3347.
     */
    @StyleableRes
    public static final int View_theme=0x334b;

    @StyleableRes
    public static final int ViewBackgroundHelper_android_background=0x334c;

    @StyleableRes
    public static final int ViewBackgroundHelper_backgroundTint=0x334d;

    @StyleableRes
    public static final int ViewBackgroundHelper_backgroundTintMode=0x334e;

    @StyleableRes
    public static final int ViewPager2_android_orientation=0x334f;

    @StyleableRes
    public static final int ViewStubCompat_android_id=0x3350;

    /**
     * inflatedId is declared before layout but is higher: layout is 0x3351 and inflatedId is
     * 0x3352.
     */
    @StyleableRes
    public static final int ViewStubCompat_android_inflatedId=0x3352;

    @StyleableRes
    public static final int ViewStubCompat_android_layout=0x3351;

    /**
     * Uppercase letters sort before lowercase in the declaration order, so SharedValue is declared
     * ahead of android_id. By value, android_id (0x3353) still comes first.
     */
    @StyleableRes
    public static final int ViewTransition_SharedValue=0x3354;

    @StyleableRes
    public static final int ViewTransition_SharedValueId=0x3355;

    @StyleableRes
    public static final int ViewTransition_android_id=0x3353;

    @StyleableRes
    public static final int ViewTransition_clearsTag=0x3356;

    @StyleableRes
    public static final int ViewTransition_duration=0x3357;

    @StyleableRes
    public static final int ViewTransition_ifTagNotSet=0x3358;

    @StyleableRes
    public static final int ViewTransition_ifTagSet=0x3359;

    @StyleableRes
    public static final int ViewTransition_motionInterpolator=0x335a;

    @StyleableRes
    public static final int ViewTransition_motionTarget=0x335b;

    @StyleableRes
    public static final int ViewTransition_onStateTransition=0x335c;

    @StyleableRes
    public static final int ViewTransition_pathMotionArc=0x335d;

    @StyleableRes
    public static final int ViewTransition_setsTag=0x335e;

    @StyleableRes
    public static final int ViewTransition_transitionDisable=0x335f;

    @StyleableRes
    public static final int ViewTransition_upDuration=0x3360;

    @StyleableRes
    public static final int ViewTransition_viewTransitionMode=0x3361;

    /**
     * A group name starting with a lowercase letter sorts after all capitalised ones, so this
     * field is declared last. Its value, 0x3362, is the top of the styleable range, and a new
     * styleable constant needs a value beyond it.
     */
    @StyleableRes
    public static final int include_constraintSet=0x3362;
  }
}
