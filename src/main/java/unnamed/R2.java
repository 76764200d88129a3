package unnamed;
import androidx.annotation.StyleableRes;

/**
 * Holds only compile-time int constants, grouped in the nested class styleable. Each field is
 * static final with a constant initializer, so Java copies its value into every class that reads
 * it. Changing a number here does not reach callers compiled earlier until they are rebuilt as
 * well.
 */
public final class R2 {
  
  /**
   * Field names follow Owner_attribute, for example Badge_badgeRadius or
   * BarcodeScannerView_laserColor. The part after the owner prefix keeps its own spelling,
   * including underscores as in civ_border_color and carousel_touchUp_dampeningFactor. Every value
   * in this class is distinct. Keep them distinct: a switch over these fields would not compile
   * with duplicate case labels, and a lookup by value could not tell two attributes apart.
   */
  public static final class styleable {
    
    /**
     * From Badge_badgeRadius at 11365 up to CompoundButton_buttonTintMode at 11593, the values
     * form one unbroken run. Each group starts one past the last value of the group before it; for
     * example, Badge ends at 11387 and BarcodeScannerView starts at 11388. Inserting a field in
     * the middle without renumbering everything after it would duplicate a value.
     */
    @StyleableRes
    public static final int Badge_badgeRadius = 11365;
    
    @StyleableRes
    public static final int Badge_badgeShapeAppearance = 11366;
    
    @StyleableRes
    public static final int Badge_badgeShapeAppearanceOverlay = 11367;
    
    @StyleableRes
    public static final int Badge_badgeText = 11368;
    
    @StyleableRes
    public static final int Badge_badgeTextAppearance = 11369;
    
    @StyleableRes
    public static final int Badge_badgeTextColor = 11370;
    
    @StyleableRes
    public static final int Badge_badgeVerticalPadding = 11371;
    
    @StyleableRes
    public static final int Badge_badgeWidePadding = 11372;
    
    @StyleableRes
    public static final int Badge_badgeWidth = 11373;
    
    @StyleableRes
    public static final int Badge_badgeWithTextHeight = 11374;
    
    @StyleableRes
    public static final int Badge_badgeWithTextRadius = 11375;
    
    @StyleableRes
    public static final int Badge_badgeWithTextShapeAppearance = 11376;
    
    @StyleableRes
    public static final int Badge_badgeWithTextShapeAppearanceOverlay = 11377;
    
    @StyleableRes
    public static final int Badge_badgeWithTextWidth = 11378;
    
    @StyleableRes
    public static final int Badge_horizontalOffset = 11379;
    
    @StyleableRes
    public static final int Badge_horizontalOffsetWithText = 11380;
    
    @StyleableRes
    public static final int Badge_largeFontVerticalOffsetAdjustment = 11381;
    
    @StyleableRes
    public static final int Badge_maxCharacterCount = 11382;
    
    @StyleableRes
    public static final int Badge_maxNumber = 11383;
    
    @StyleableRes
    public static final int Badge_number = 11384;
    
    @StyleableRes
    public static final int Badge_offsetAlignmentMode = 11385;
    
    @StyleableRes
    public static final int Badge_verticalOffset = 11386;
    
    @StyleableRes
    public static final int Badge_verticalOffsetWithText = 11387;
    
    @StyleableRes
    public static final int BarcodeScannerView_borderAlpha = 11388;
    
    @StyleableRes
    public static final int BarcodeScannerView_borderColor = 11389;
    
    @StyleableRes
    public static final int BarcodeScannerView_borderLength = 11390;
    
    @StyleableRes
    public static final int BarcodeScannerView_borderWidth = 11391;
    
    @StyleableRes
    public static final int BarcodeScannerView_cornerRadius = 11392;
    
    @StyleableRes
    public static final int BarcodeScannerView_finderOffset = 11393;
    
    @StyleableRes
    public static final int BarcodeScannerView_laserColor = 11394;
    
    @StyleableRes
    public static final int BarcodeScannerView_laserEnabled = 11395;
    
    @StyleableRes
    public static final int BarcodeScannerView_maskColor = 11396;
    
    @StyleableRes
    public static final int BarcodeScannerView_roundedCorner = 11397;
    
    @StyleableRes
    public static final int BarcodeScannerView_shouldScaleToFill = 11398;
    
    @StyleableRes
    public static final int BarcodeScannerView_squaredFinder = 11399;
    
    /**
     * In every group shown that has android_ attributes, those attributes take the group's lowest
     * values, ahead of the group's own attributes. Examples are BaseProgressIndicator here,
     * BottomNavigationView, CheckedTextView, Chip and CompoundButton.
     */
    @StyleableRes
    public static final int BaseProgressIndicator_android_indeterminate = 11400;
    
    @StyleableRes
    public static final int BaseProgressIndicator_hideAnimationBehavior = 11401;
    
    @StyleableRes
    public static final int BaseProgressIndicator_indicatorColor = 11402;
    
    @StyleableRes
    public static final int BaseProgressIndicator_minHideDelay = 11403;
    
    @StyleableRes
    public static final int BaseProgressIndicator_showAnimationBehavior = 11404;
    
    @StyleableRes
    public static final int BaseProgressIndicator_showDelay = 11405;
    
    @StyleableRes
    public static final int BaseProgressIndicator_trackColor = 11406;
    
    @StyleableRes
    public static final int BaseProgressIndicator_trackCornerRadius = 11407;
    
    @StyleableRes
    public static final int BaseProgressIndicator_trackThickness = 11408;
    
    @StyleableRes
    public static final int BottomAppBar_addElevationShadow = 11409;
    
    @StyleableRes
    public static final int BottomAppBar_backgroundTint = 11410;
    
    @StyleableRes
    public static final int BottomAppBar_elevation = 11411;
    
    @StyleableRes
    public static final int BottomAppBar_fabAlignmentMode = 11412;
    
    @StyleableRes
    public static final int BottomAppBar_fabAlignmentModeEndMargin = 11413;
    
    @StyleableRes
    public static final int BottomAppBar_fabAnchorMode = 11414;
    
    @StyleableRes
    public static final int BottomAppBar_fabAnimationMode = 11415;
    
    @StyleableRes
    public static final int BottomAppBar_fabCradleMargin = 11416;
    
    @StyleableRes
    public static final int BottomAppBar_fabCradleRoundedCornerRadius = 11417;
    
    @StyleableRes
    public static final int BottomAppBar_fabCradleVerticalOffset = 11418;
    
    @StyleableRes
    public static final int BottomAppBar_hideOnScroll = 11419;
    
    @StyleableRes
    public static final int BottomAppBar_menuAlignmentMode = 11420;
    
    @StyleableRes
    public static final int BottomAppBar_navigationIconTint = 11421;
    
    @StyleableRes
    public static final int BottomAppBar_paddingBottomSystemWindowInsets = 11422;
    
    @StyleableRes
    public static final int BottomAppBar_paddingLeftSystemWindowInsets = 11423;
    
    @StyleableRes
    public static final int BottomAppBar_paddingRightSystemWindowInsets = 11424;
    
    @StyleableRes
    public static final int BottomAppBar_removeEmbeddedFabElevation = 11425;
    
    @StyleableRes
    public static final int BottomNavigationView_android_minHeight = 11426;
    
    @StyleableRes
    public static final int BottomNavigationView_compatShadowEnabled = 11427;
    
    @StyleableRes
    public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 11428;
    
    @StyleableRes
    public static final int BottomNavigationView_shapeAppearance = 11429;
    
    @StyleableRes
    public static final int BottomNavigationView_shapeAppearanceOverlay = 11430;
    
    /**
     * The three android_ attributes of this group run backward: elevation is 11433, maxHeight
     * 11432 and maxWidth 11431, and the group's own attributes resume at 11434. Code that assumes
     * declaration order matches numeric order, or that steps from one field to the next by adding
     * 1, reads the wrong attribute here.
     */
    @StyleableRes
    public static final int BottomSheetBehavior_Layout_android_elevation = 11433;
    
    @StyleableRes
    public static final int BottomSheetBehavior_Layout_android_maxHeight = 11432;
    
    @StyleableRes
    public static final int BottomSheetBehavior_Layout_android_maxWidth = 11431;
    
    @StyleableRes
    public static final int BottomSheetBehavior_Layout_backgroundTint = 11434;
    
    @StyleableRes
    public static final int BottomSheetBehavior_Layout_behavior_draggable = 11435;
    
    @StyleableRes
    public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 11436;
    
    @StyleableRes
    public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 11437;
    
    @StyleableRes
    public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 11438;
    
    @StyleableRes
    public static final int BottomSheetBehavior_Layout_behavior_hideable = 11439;
    
    @StyleableRes
    public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 11440;
    
    @StyleableRes
    public static final int BottomSheetBehavior_Layout_behavior_saveFlags = 11441;
    
    @StyleableRes
    public static final int BottomSheetBehavior_Layout_behavior_significantVelocityThreshold = 11442;
    
    @StyleableRes
    public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 11443;
    
    @StyleableRes
    public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 11444;
    
    @StyleableRes
    public static final int BottomSheetBehavior_Layout_marginLeftSystemWindowInsets = 11445;
    
    @StyleableRes
    public static final int BottomSheetBehavior_Layout_marginRightSystemWindowInsets = 11446;
    
    @StyleableRes
    public static final int BottomSheetBehavior_Layout_marginTopSystemWindowInsets = 11447;
    
    @StyleableRes
    public static final int BottomSheetBehavior_Layout_paddingBottomSystemWindowInsets = 11448;
    
    @StyleableRes
    public static final int BottomSheetBehavior_Layout_paddingLeftSystemWindowInsets = 11449;
    
    @StyleableRes
    public static final int BottomSheetBehavior_Layout_paddingRightSystemWindowInsets = 11450;
    
    @StyleableRes
    public static final int BottomSheetBehavior_Layout_paddingTopSystemWindowInsets = 11451;
    
    @StyleableRes
    public static final int BottomSheetBehavior_Layout_shapeAppearance = 11452;
    
    @StyleableRes
    public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 11453;
    
    @StyleableRes
    public static final int BottomSheetBehavior_Layout_shouldRemoveExpandedCorners = 11454;
    
    @StyleableRes
    public static final int ButtonBarLayout_allowStacking = 11455;
    
    @StyleableRes
    public static final int Capability_queryPatterns = 11456;
    
    @StyleableRes
    public static final int Capability_shortcutMatchRequired = 11457;
    
    /**
     * Same reversal as in BottomSheetBehavior_Layout: minHeight (11459) is declared before
     * minWidth (11458). The CardView block as a whole still covers 11458 through 11470, 13 values
     * with no hole.
     */
    @StyleableRes
    public static final int CardView_android_minHeight = 11459;
    
    @StyleableRes
    public static final int CardView_android_minWidth = 11458;
    
    @StyleableRes
    public static final int CardView_cardBackgroundColor = 11460;
    
    @StyleableRes
    public static final int CardView_cardCornerRadius = 11461;
    
    @StyleableRes
    public static final int CardView_cardElevation = 11462;
    
    @StyleableRes
    public static final int CardView_cardMaxElevation = 11463;
    
    @StyleableRes
    public static final int CardView_cardPreventCornerOverlap = 11464;
    
    @StyleableRes
    public static final int CardView_cardUseCompatPadding = 11465;
    
    @StyleableRes
    public static final int CardView_contentPadding = 11466;
    
    @StyleableRes
    public static final int CardView_contentPaddingBottom = 11467;
    
    @StyleableRes
    public static final int CardView_contentPaddingLeft = 11468;
    
    @StyleableRes
    public static final int CardView_contentPaddingRight = 11469;
    
    @StyleableRes
    public static final int CardView_contentPaddingTop = 11470;
    
    @StyleableRes
    public static final int Carousel_carousel_alignment = 11471;
    
    @StyleableRes
    public static final int Carousel_carousel_backwardTransition = 11472;
    
    @StyleableRes
    public static final int Carousel_carousel_emptyViewsBehavior = 11473;
    
    @StyleableRes
    public static final int Carousel_carousel_firstView = 11474;
    
    @StyleableRes
    public static final int Carousel_carousel_forwardTransition = 11475;
    
    @StyleableRes
    public static final int Carousel_carousel_infinite = 11476;
    
    @StyleableRes
    public static final int Carousel_carousel_nextState = 11477;
    
    @StyleableRes
    public static final int Carousel_carousel_previousState = 11478;
    
    @StyleableRes
    public static final int Carousel_carousel_touchUpMode = 11479;
    
    @StyleableRes
    public static final int Carousel_carousel_touchUp_dampeningFactor = 11480;
    
    @StyleableRes
    public static final int Carousel_carousel_touchUp_velocityThreshold = 11481;
    
    @StyleableRes
    public static final int CheckedTextView_android_checkMark = 11482;
    
    @StyleableRes
    public static final int CheckedTextView_checkMarkCompat = 11483;
    
    @StyleableRes
    public static final int CheckedTextView_checkMarkTint = 11484;
    
    @StyleableRes
    public static final int CheckedTextView_checkMarkTintMode = 11485;
    
    /**
     * The seven android_ attributes of Chip are ordered by value (11486 to 11492), not by name:
     * textAppearance, textSize, textColor, ellipsize, maxWidth, text, checkable. From checkedIcon
     * at 11493 on, the Chip names are alphabetical. Sorting this block by name would break the
     * link between position and value.
     */
    @StyleableRes
    public static final int Chip_android_textAppearance = 11486;
    
    @StyleableRes
    public static final int Chip_android_textSize = 11487;
    
    @StyleableRes
    public static final int Chip_android_textColor = 11488;
    
    @StyleableRes
    public static final int Chip_android_ellipsize = 11489;
    
    @StyleableRes
    public static final int Chip_android_maxWidth = 11490;
    
    @StyleableRes
    public static final int Chip_android_text = 11491;
    
    @StyleableRes
    public static final int Chip_android_checkable = 11492;
    
    @StyleableRes
    public static final int Chip_checkedIcon = 11493;
    
    @StyleableRes
    public static final int Chip_checkedIconEnabled = 11494;
    
    @StyleableRes
    public static final int Chip_checkedIconTint = 11495;
    
    @StyleableRes
    public static final int Chip_checkedIconVisible = 11496;
    
    @StyleableRes
    public static final int Chip_chipBackgroundColor = 11497;
    
    @StyleableRes
    public static final int Chip_chipCornerRadius = 11498;
    
    @StyleableRes
    public static final int Chip_chipEndPadding = 11499;
    
    @StyleableRes
    public static final int Chip_chipIcon = 11500;
    
    @StyleableRes
    public static final int Chip_chipIconEnabled = 11501;
    
    @StyleableRes
    public static final int Chip_chipIconSize = 11502;
    
    @StyleableRes
    public static final int Chip_chipIconTint = 11503;
    
    @StyleableRes
    public static final int Chip_chipIconVisible = 11504;
    
    @StyleableRes
    public static final int Chip_chipMinHeight = 11505;
    
    @StyleableRes
    public static final int Chip_chipMinTouchTargetSize = 11506;
    
    @StyleableRes
    public static final int Chip_chipStartPadding = 11507;
    
    @StyleableRes
    public static final int Chip_chipStrokeColor = 11508;
    
    @StyleableRes
    public static final int Chip_chipStrokeWidth = 11509;
    
    @StyleableRes
    public static final int Chip_chipSurfaceColor = 11510;
    
    @StyleableRes
    public static final int Chip_closeIcon = 11511;
    
    @StyleableRes
    public static final int Chip_closeIconEnabled = 11512;
    
    @StyleableRes
    public static final int Chip_closeIconEndPadding = 11513;
    
    @StyleableRes
    public static final int Chip_closeIconSize = 11514;
    
    @StyleableRes
    public static final int Chip_closeIconStartPadding = 11515;
    
    @StyleableRes
    public static final int Chip_closeIconTint = 11516;
    
    @StyleableRes
    public static final int Chip_closeIconVisible = 11517;
    
    @StyleableRes
    public static final int Chip_ensureMinTouchTargetSize = 11518;
    
    @StyleableRes
    public static final int Chip_hideMotionSpec = 11519;
    
    @StyleableRes
    public static final int Chip_iconEndPadding = 11520;
    
    @StyleableRes
    public static final int Chip_iconStartPadding = 11521;
    
    @StyleableRes
    public static final int Chip_rippleColor = 11522;
    
    @StyleableRes
    public static final int Chip_shapeAppearance = 11523;
    
    @StyleableRes
    public static final int Chip_shapeAppearanceOverlay = 11524;
    
    @StyleableRes
    public static final int Chip_showMotionSpec = 11525;
    
    @StyleableRes
    public static final int Chip_textEndPadding = 11526;
    
    @StyleableRes
    public static final int Chip_textStartPadding = 11527;
    
    @StyleableRes
    public static final int ChipGroup_checkedChip = 11528;
    
    @StyleableRes
    public static final int ChipGroup_chipSpacing = 11529;
    
    @StyleableRes
    public static final int ChipGroup_chipSpacingHorizontal = 11530;
    
    @StyleableRes
    public static final int ChipGroup_chipSpacingVertical = 11531;
    
    @StyleableRes
    public static final int ChipGroup_selectionRequired = 11532;
    
    @StyleableRes
    public static final int ChipGroup_singleLine = 11533;
    
    @StyleableRes
    public static final int ChipGroup_singleSelection = 11534;
    
    @StyleableRes
    public static final int CircleImageView_civ_border_color = 11535;
    
    @StyleableRes
    public static final int CircleImageView_civ_border_overlay = 11536;
    
    @StyleableRes
    public static final int CircleImageView_civ_border_width = 11537;
    
    @StyleableRes
    public static final int CircleImageView_civ_circle_background_color = 11538;
    
    @StyleableRes
    public static final int CircleProgress_circle_finished_color = 11539;
    
    @StyleableRes
    public static final int CircleProgress_circle_max = 11540;
    
    @StyleableRes
    public static final int CircleProgress_circle_prefix_text = 11541;
    
    @StyleableRes
    public static final int CircleProgress_circle_progress = 11542;
    
    @StyleableRes
    public static final int CircleProgress_circle_suffix_text = 11543;
    
    @StyleableRes
    public static final int CircleProgress_circle_text_color = 11544;
    
    @StyleableRes
    public static final int CircleProgress_circle_text_size = 11545;
    
    @StyleableRes
    public static final int CircleProgress_circle_unfinished_color = 11546;
    
    @StyleableRes
    public static final int CircularImageView_border = 11547;
    
    @StyleableRes
    public static final int CircularImageView_border_color = 11548;
    
    @StyleableRes
    public static final int CircularImageView_border_width = 11549;
    
    @StyleableRes
    public static final int CircularImageView_shadow = 11550;
    
    @StyleableRes
    public static final int CircularProgressIndicator_indicatorDirectionCircular = 11551;
    
    @StyleableRes
    public static final int CircularProgressIndicator_indicatorInset = 11552;
    
    @StyleableRes
    public static final int CircularProgressIndicator_indicatorSize = 11553;
    
    @StyleableRes
    public static final int ClockFaceView_clockFaceBackgroundColor = 11554;
    
    @StyleableRes
    public static final int ClockFaceView_clockNumberTextColor = 11555;
    
    @StyleableRes
    public static final int ClockHandView_clockHandColor = 11556;
    
    @StyleableRes
    public static final int ClockHandView_materialCircleRadius = 11557;
    
    @StyleableRes
    public static final int ClockHandView_selectorSize = 11558;
    
    @StyleableRes
    public static final int CollapsingToolbarLayout_collapsedTitleGravity = 11559;
    
    @StyleableRes
    public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 11560;
    
    @StyleableRes
    public static final int CollapsingToolbarLayout_collapsedTitleTextColor = 11561;
    
    @StyleableRes
    public static final int CollapsingToolbarLayout_contentScrim = 11562;
    
    @StyleableRes
    public static final int CollapsingToolbarLayout_expandedTitleGravity = 11563;
    
    @StyleableRes
    public static final int CollapsingToolbarLayout_expandedTitleMargin = 11564;
    
    @StyleableRes
    public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 11565;
    
    @StyleableRes
    public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 11566;
    
    @StyleableRes
    public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 11567;
    
    @StyleableRes
    public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 11568;
    
    @StyleableRes
    public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 11569;
    
    @StyleableRes
    public static final int CollapsingToolbarLayout_expandedTitleTextColor = 11570;
    
    @StyleableRes
    public static final int CollapsingToolbarLayout_extraMultilineHeightEnabled = 11571;
    
    @StyleableRes
    public static final int CollapsingToolbarLayout_forceApplySystemWindowInsetTop = 11572;
    
    @StyleableRes
    public static final int CollapsingToolbarLayout_maxLines = 11573;
    
    @StyleableRes
    public static final int CollapsingToolbarLayout_scrimAnimationDuration = 11574;
    
    @StyleableRes
    public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 11575;
    
    @StyleableRes
    public static final int CollapsingToolbarLayout_statusBarScrim = 11576;
    
    @StyleableRes
    public static final int CollapsingToolbarLayout_title = 11577;
    
    @StyleableRes
    public static final int CollapsingToolbarLayout_titleCollapseMode = 11578;
    
    @StyleableRes
    public static final int CollapsingToolbarLayout_titleEnabled = 11579;
    
    @StyleableRes
    public static final int CollapsingToolbarLayout_titlePositionInterpolator = 11580;
    
    @StyleableRes
    public static final int CollapsingToolbarLayout_titleTextEllipsize = 11581;
    
    @StyleableRes
    public static final int CollapsingToolbarLayout_toolbarId = 11582;
    
    /**
     * CollapsingToolbarLayout_Layout is a group of its own, separate from CollapsingToolbarLayout
     * even though the prefix is shared. Its two values continue directly after toolbarId at 11582.
     */
    @StyleableRes
    public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 11583;
    
    @StyleableRes
    public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 11584;
    
    /**
     * The android_alpha and android_lStar entries (11586, 11587) are different attributes from the
     * plain alpha and lStar entries (11588, 11589). Each has its own value, so one pair cannot
     * stand in for the other.
     */
    @StyleableRes
    public static final int ColorStateListItem_android_color = 11585;
    
    @StyleableRes
    public static final int ColorStateListItem_android_alpha = 11586;
    
    @StyleableRes
    public static final int ColorStateListItem_android_lStar = 11587;
    
    @StyleableRes
    public static final int ColorStateListItem_alpha = 11588;
    
    @StyleableRes
    public static final int ColorStateListItem_lStar = 11589;
    
    @StyleableRes
    public static final int CompoundButton_android_button = 11590;
    
    @StyleableRes
    public static final int CompoundButton_buttonCompat = 11591;
    
    @StyleableRes
    public static final int CompoundButton_buttonTint = 11592;
    
    @StyleableRes
    public static final int CompoundButton_buttonTintMode = 11593;
    
    /**
     * Numbering jumps here from 11593 (CompoundButton_buttonTintMode) to 11718, so 11594 through
     * 11717, 124 values, belong to no field in this class. Ranges are contiguous only within the
     * runs shown. No value should be derived from another group's value by an offset. In this
     * group the 25 android_ attributes take 11718 through 11742 and barrierAllowsGoneWidgets
     * follows at 11743.
     */
    @StyleableRes
    public static final int ConstraintLayout_Layout_android_orientation = 11718;
    
    @StyleableRes
    public static final int ConstraintLayout_Layout_android_padding = 11719;
    
    @StyleableRes
    public static final int ConstraintLayout_Layout_android_paddingLeft = 11720;
    
    @StyleableRes
    public static final int ConstraintLayout_Layout_android_paddingTop = 11721;
    
    @StyleableRes
    public static final int ConstraintLayout_Layout_android_paddingRight = 11722;
    
    @StyleableRes
    public static final int ConstraintLayout_Layout_android_paddingBottom = 11723;
    
    @StyleableRes
    public static final int ConstraintLayout_Layout_android_visibility = 11724;
    
    @StyleableRes
    public static final int ConstraintLayout_Layout_android_layout_width = 11725;
    
    @StyleableRes
    public static final int ConstraintLayout_Layout_android_layout_height = 11726;
    
    @StyleableRes
    public static final int ConstraintLayout_Layout_android_layout_margin = 11727;
    
    @StyleableRes
    public static final int ConstraintLayout_Layout_android_layout_marginLeft = 11728;
    
    @StyleableRes
    public static final int ConstraintLayout_Layout_android_layout_marginTop = 11729;
    
    @StyleableRes
    public static final int ConstraintLayout_Layout_android_layout_marginRight = 11730;
    
    @StyleableRes
    public static final int ConstraintLayout_Layout_android_layout_marginBottom = 11731;
    
    @StyleableRes
    public static final int ConstraintLayout_Layout_android_maxWidth = 11732;
    
    @StyleableRes
    public static final int ConstraintLayout_Layout_android_maxHeight = 11733;
    
    @StyleableRes
    public static final int ConstraintLayout_Layout_android_minWidth = 11734;
    
    @StyleableRes
    public static final int ConstraintLayout_Layout_android_minHeight = 11735;
    
    @StyleableRes
    public static final int ConstraintLayout_Layout_android_paddingStart = 11736;
    
    @StyleableRes
    public static final int ConstraintLayout_Layout_android_paddingEnd = 11737;
    
    @StyleableRes
    public static final int ConstraintLayout_Layout_android_layout_marginStart = 11738;
    
    @StyleableRes
    public static final int ConstraintLayout_Layout_android_layout_marginEnd = 11739;
    
    @StyleableRes
    public static final int ConstraintLayout_Layout_android_elevation = 11740;
    
    @StyleableRes
    public static final int ConstraintLayout_Layout_android_layout_marginHorizontal = 11741;
    
    @StyleableRes
    public static final int ConstraintLayout_Layout_android_layout_marginVertical = 11742;
    
    @StyleableRes
    public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 11743;
  }
}
