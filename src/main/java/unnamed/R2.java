package unnamed;
import androidx.annotation.StyleableRes;
import androidx.annotation.AnimRes;
import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;
import androidx.annotation.BoolRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StyleRes;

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

        /**
         * The androidx StyleableRes annotation only informs lint-style static checks that the int
         * is a styleable index. It does not change the value or any behaviour at runtime.
         */
        @StyleableRes
        public static final int ExtendedFloatingActionButton_extendStrategy = 12102;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_hideMotionSpec = 12103;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_showMotionSpec = 12104;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_shrinkMotionSpec = 12105;
        /**
         * This is a separate styleable with a single entry. Its value of 12125 follows the whole
         * FloatingActionButton run even though it is declared ahead of that run.
         */
        @StyleableRes
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 12125;
        /**
         * FloatingActionButton takes the 17 values from 12108 to 12124. The android-prefixed
         * enabled attribute holds the lowest of them, and the rest follow in name order.
         */
        @StyleableRes
        public static final int FloatingActionButton_android_enabled = 12108;
        @StyleableRes
        public static final int FloatingActionButton_backgroundTint = 12109;
        @StyleableRes
        public static final int FloatingActionButton_backgroundTintMode = 12110;
        @StyleableRes
        public static final int FloatingActionButton_borderWidth = 12111;
        @StyleableRes
        public static final int FloatingActionButton_elevation = 12112;
        @StyleableRes
        public static final int FloatingActionButton_ensureMinTouchTargetSize = 12113;
        @StyleableRes
        public static final int FloatingActionButton_fabCustomSize = 12114;
        @StyleableRes
        public static final int FloatingActionButton_fabSize = 12115;
        @StyleableRes
        public static final int FloatingActionButton_hideMotionSpec = 12116;
        @StyleableRes
        public static final int FloatingActionButton_hoveredFocusedTranslationZ = 12117;
        @StyleableRes
        public static final int FloatingActionButton_maxImageSize = 12118;
        @StyleableRes
        public static final int FloatingActionButton_pressedTranslationZ = 12119;
        @StyleableRes
        public static final int FloatingActionButton_rippleColor = 12120;
        @StyleableRes
        public static final int FloatingActionButton_shapeAppearance = 12121;
        @StyleableRes
        public static final int FloatingActionButton_shapeAppearanceOverlay = 12122;
        @StyleableRes
        public static final int FloatingActionButton_showMotionSpec = 12123;
        @StyleableRes
        public static final int FloatingActionButton_useCompatPadding = 12124;
        @StyleableRes
        public static final int FlowLayout_itemSpacing = 12126;
        @StyleableRes
        public static final int FlowLayout_lineSpacing = 12127;
        /**
         * Within FontFamilyFont the android attributes take 12135 to 12139 in this order: font,
         * fontWeight, fontStyle, ttcIndex, fontVariationSettings. The attributes without the
         * android prefix then take 12140 to 12144 in name order. Reading these fields top to
         * bottom does not visit the indexes in ascending order.
         */
        @StyleableRes
        public static final int FontFamilyFont_android_font = 12135;
        @StyleableRes
        public static final int FontFamilyFont_android_fontStyle = 12137;
        @StyleableRes
        public static final int FontFamilyFont_android_fontVariationSettings = 12139;
        @StyleableRes
        public static final int FontFamilyFont_android_fontWeight = 12136;
        @StyleableRes
        public static final int FontFamilyFont_android_ttcIndex = 12138;
        @StyleableRes
        public static final int FontFamilyFont_font = 12140;
        @StyleableRes
        public static final int FontFamilyFont_fontStyle = 12141;
        @StyleableRes
        public static final int FontFamilyFont_fontVariationSettings = 12142;
        @StyleableRes
        public static final int FontFamilyFont_fontWeight = 12143;
        @StyleableRes
        public static final int FontFamilyFont_ttcIndex = 12144;
        /**
         * The FontFamily entries run from 12128 to 12134, so they come before the FontFamilyFont
         * range of 12135 to 12144, yet they are declared after it. Sorting by name puts
         * "FontFamilyFont_" ahead of "FontFamily_" because 'F' (0x46) sorts below '_' (0x5F).
         * Declaration order here is name order, not index order.
         */
        @StyleableRes
        public static final int FontFamily_fontProviderAuthority = 12128;
        @StyleableRes
        public static final int FontFamily_fontProviderCerts = 12129;
        @StyleableRes
        public static final int FontFamily_fontProviderFetchStrategy = 12130;
        @StyleableRes
        public static final int FontFamily_fontProviderFetchTimeout = 12131;
        @StyleableRes
        public static final int FontFamily_fontProviderPackage = 12132;
        @StyleableRes
        public static final int FontFamily_fontProviderQuery = 12133;
        @StyleableRes
        public static final int FontFamily_fontProviderSystemFontFamily = 12134;
        @StyleableRes
        public static final int ForegroundLinearLayout_android_foreground = 12145;
        @StyleableRes
        public static final int ForegroundLinearLayout_android_foregroundGravity = 12146;
        @StyleableRes
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 12147;
        /**
         * Fragment numbers its attributes name 12148, id 12149, tag 12150, which does not match
         * the declared order of id, name, tag.
         */
        @StyleableRes
        public static final int Fragment_android_id = 12149;
        @StyleableRes
        public static final int Fragment_android_name = 12148;
        @StyleableRes
        public static final int Fragment_android_tag = 12150;
        /**
         * These FragmentContainerView entries are distinct from the Fragment ones even where the
         * attribute matches. For example, android_name is 12151 here but 12148 under Fragment.
         * Each index only fits the styleable named in its prefix.
         */
        @StyleableRes
        public static final int FragmentContainerView_android_name = 12151;
        @StyleableRes
        public static final int FragmentContainerView_android_tag = 12152;
        /**
         * FragmentNavigator has a single entry at 12153, the value just after the
         * FragmentContainerView run.
         */
        @StyleableRes
        public static final int FragmentNavigator_android_name = 12153;
        /**
         * GradientColorItem's 12166 and 12167 come after the whole GradientColor run yet are
         * declared before it, following the same name-order rule as FontFamilyFont.
         */
        @StyleableRes
        public static final int GradientColorItem_android_color = 12166;
        @StyleableRes
        public static final int GradientColorItem_android_offset = 12167;
        /**
         * GradientColor spans 12154 to 12165, and none of its entries lack the android prefix. In
         * index order they are startColor, endColor, type, centerX, centerY, gradientRadius,
         * tileMode, centerColor, startX, startY, endX, endY. That order is neither the declared
         * order nor alphabetical.
         */
        @StyleableRes
        public static final int GradientColor_android_centerColor = 12161;
        @StyleableRes
        public static final int GradientColor_android_centerX = 12157;
        @StyleableRes
        public static final int GradientColor_android_centerY = 12158;
        @StyleableRes
        public static final int GradientColor_android_endColor = 12155;
        @StyleableRes
        public static final int GradientColor_android_endX = 12164;
        @StyleableRes
        public static final int GradientColor_android_endY = 12165;
        @StyleableRes
        public static final int GradientColor_android_gradientRadius = 12159;
        @StyleableRes
        public static final int GradientColor_android_startColor = 12154;
        @StyleableRes
        public static final int GradientColor_android_startX = 12162;
        @StyleableRes
        public static final int GradientColor_android_startY = 12163;
        @StyleableRes
        public static final int GradientColor_android_tileMode = 12160;
        @StyleableRes
        public static final int GradientColor_android_type = 12156;
        /**
         * ImageFilterView takes 12168 to 12181, and here name order and index order match.
         */
        @StyleableRes
        public static final int ImageFilterView_altSrc = 12168;
        @StyleableRes
        public static final int ImageFilterView_blendSrc = 12169;
        @StyleableRes
        public static final int ImageFilterView_brightness = 12170;
        @StyleableRes
        public static final int ImageFilterView_contrast = 12171;
        @StyleableRes
        public static final int ImageFilterView_crossfade = 12172;
        @StyleableRes
        public static final int ImageFilterView_imagePanX = 12173;
        @StyleableRes
        public static final int ImageFilterView_imagePanY = 12174;
        @StyleableRes
        public static final int ImageFilterView_imageRotate = 12175;
        @StyleableRes
        public static final int ImageFilterView_imageZoom = 12176;
        @StyleableRes
        public static final int ImageFilterView_overlay = 12177;
        @StyleableRes
        public static final int ImageFilterView_round = 12178;
        @StyleableRes
        public static final int ImageFilterView_roundPercent = 12179;
        @StyleableRes
        public static final int ImageFilterView_saturation = 12180;
        @StyleableRes
        public static final int ImageFilterView_warmth = 12181;
        @StyleableRes
        public static final int IndeterminateCircularProgress_sumup_circularStrokeColor = 12182;
        @StyleableRes
        public static final int IndeterminateCircularProgress_sumup_circularStrokeWidth = 12183;
        /**
         * The eight Insets entries, 12184 to 12191, also run in name order.
         */
        @StyleableRes
        public static final int Insets_marginLeftSystemWindowInsets = 12184;
        @StyleableRes
        public static final int Insets_marginRightSystemWindowInsets = 12185;
        @StyleableRes
        public static final int Insets_marginTopSystemWindowInsets = 12186;
        @StyleableRes
        public static final int Insets_paddingBottomSystemWindowInsets = 12187;
        @StyleableRes
        public static final int Insets_paddingLeftSystemWindowInsets = 12188;
        @StyleableRes
        public static final int Insets_paddingRightSystemWindowInsets = 12189;
        @StyleableRes
        public static final int Insets_paddingStartSystemWindowInsets = 12190;
        @StyleableRes
        public static final int Insets_paddingTopSystemWindowInsets = 12191;
        /**
         * KeyAttribute's twelve android attributes hold 12192 to 12203, and the rest follow at
         * 12204 to 12210. Among the android attributes the numbers do not follow name order. For
         * example, alpha is 12192, transformPivotX is 12193 and elevation is the last at 12203.
         */
        @StyleableRes
        public static final int KeyAttribute_android_alpha = 12192;
        @StyleableRes
        public static final int KeyAttribute_android_elevation = 12203;
        @StyleableRes
        public static final int KeyAttribute_android_rotation = 12199;
        @StyleableRes
        public static final int KeyAttribute_android_rotationX = 12200;
        @StyleableRes
        public static final int KeyAttribute_android_rotationY = 12201;
        @StyleableRes
        public static final int KeyAttribute_android_scaleX = 12197;
        @StyleableRes
        public static final int KeyAttribute_android_scaleY = 12198;
        @StyleableRes
        public static final int KeyAttribute_android_transformPivotX = 12193;
        @StyleableRes
        public static final int KeyAttribute_android_transformPivotY = 12194;
        @StyleableRes
        public static final int KeyAttribute_android_translationX = 12195;
        @StyleableRes
        public static final int KeyAttribute_android_translationY = 12196;
        @StyleableRes
        public static final int KeyAttribute_android_translationZ = 12202;
        @StyleableRes
        public static final int KeyAttribute_curveFit = 12204;
        @StyleableRes
        public static final int KeyAttribute_framePosition = 12205;
        @StyleableRes
        public static final int KeyAttribute_motionProgress = 12206;
        @StyleableRes
        public static final int KeyAttribute_motionTarget = 12207;
        @StyleableRes
        public static final int KeyAttribute_transformPivotTarget = 12208;
        @StyleableRes
        public static final int KeyAttribute_transitionEasing = 12209;
        @StyleableRes
        public static final int KeyAttribute_transitionPathRotate = 12210;
        /**
         * KeyCycle and KeyTimeCycle give their ten android attributes the same offsets from the
         * alpha entry: translationX is alpha+1, scaleX is alpha+3 and elevation is alpha+9.
         * KeyAttribute does not share this layout, because its translationX is 12195, which is
         * alpha+3. An offset taken from one styleable cannot be reused to find the same attribute
         * in another.
         */
        @StyleableRes
        public static final int KeyCycle_android_alpha = 12211;
        @StyleableRes
        public static final int KeyCycle_android_elevation = 12220;
        @StyleableRes
        public static final int KeyCycle_android_rotation = 12216;
        @StyleableRes
        public static final int KeyCycle_android_rotationX = 12217;
        @StyleableRes
        public static final int KeyCycle_android_rotationY = 12218;
        @StyleableRes
        public static final int KeyCycle_android_scaleX = 12214;
        @StyleableRes
        public static final int KeyCycle_android_scaleY = 12215;
        @StyleableRes
        public static final int KeyCycle_android_translationX = 12212;
        @StyleableRes
        public static final int KeyCycle_android_translationY = 12213;
        @StyleableRes
        public static final int KeyCycle_android_translationZ = 12219;
        @StyleableRes
        public static final int KeyCycle_curveFit = 12221;
        @StyleableRes
        public static final int KeyCycle_framePosition = 12222;
        @StyleableRes
        public static final int KeyCycle_motionProgress = 12223;
        @StyleableRes
        public static final int KeyCycle_motionTarget = 12224;
        @StyleableRes
        public static final int KeyCycle_transitionEasing = 12225;
        @StyleableRes
        public static final int KeyCycle_transitionPathRotate = 12226;
        @StyleableRes
        public static final int KeyCycle_waveOffset = 12227;
        @StyleableRes
        public static final int KeyCycle_wavePeriod = 12228;
        @StyleableRes
        public static final int KeyCycle_wavePhase = 12229;
        @StyleableRes
        public static final int KeyCycle_waveShape = 12230;
        @StyleableRes
        public static final int KeyCycle_waveVariesBy = 12231;
        @StyleableRes
        public static final int KeyPosition_curveFit = 12232;
        @StyleableRes
        public static final int KeyPosition_drawPath = 12233;
        @StyleableRes
        public static final int KeyPosition_framePosition = 12234;
        @StyleableRes
        public static final int KeyPosition_keyPositionType = 12235;
        @StyleableRes
        public static final int KeyPosition_motionTarget = 12236;
        @StyleableRes
        public static final int KeyPosition_pathMotionArc = 12237;
        @StyleableRes
        public static final int KeyPosition_percentHeight = 12238;
        @StyleableRes
        public static final int KeyPosition_percentWidth = 12239;
        @StyleableRes
        public static final int KeyPosition_percentX = 12240;
        @StyleableRes
        public static final int KeyPosition_percentY = 12241;
        @StyleableRes
        public static final int KeyPosition_sizePercent = 12242;
        @StyleableRes
        public static final int KeyPosition_transitionEasing = 12243;
        /**
         * KeyTimeCycle spans 12244 to 12264. Its tail after the android attributes differs from
         * KeyCycle's: it has waveDecay at 12260 and no waveVariesBy. Past the shared android
         * block, matching entries do not sit at matching offsets.
         */
        @StyleableRes
        public static final int KeyTimeCycle_android_alpha = 12244;
        @StyleableRes
        public static final int KeyTimeCycle_android_elevation = 12253;
        @StyleableRes
        public static final int KeyTimeCycle_android_rotation = 12249;
        @StyleableRes
        public static final int KeyTimeCycle_android_rotationX = 12250;
        @StyleableRes
        public static final int KeyTimeCycle_android_rotationY = 12251;
        @StyleableRes
        public static final int KeyTimeCycle_android_scaleX = 12247;
        @StyleableRes
        public static final int KeyTimeCycle_android_scaleY = 12248;
        @StyleableRes
        public static final int KeyTimeCycle_android_translationX = 12245;
        @StyleableRes
        public static final int KeyTimeCycle_android_translationY = 12246;
        @StyleableRes
        public static final int KeyTimeCycle_android_translationZ = 12252;
        @StyleableRes
        public static final int KeyTimeCycle_curveFit = 12254;
        @StyleableRes
        public static final int KeyTimeCycle_framePosition = 12255;
        @StyleableRes
        public static final int KeyTimeCycle_motionProgress = 12256;
        @StyleableRes
        public static final int KeyTimeCycle_motionTarget = 12257;
        @StyleableRes
        public static final int KeyTimeCycle_transitionEasing = 12258;
        @StyleableRes
        public static final int KeyTimeCycle_transitionPathRotate = 12259;
        @StyleableRes
        public static final int KeyTimeCycle_waveDecay = 12260;
        @StyleableRes
        public static final int KeyTimeCycle_waveOffset = 12261;
        @StyleableRes
        public static final int KeyTimeCycle_wavePeriod = 12262;
        @StyleableRes
        public static final int KeyTimeCycle_wavePhase = 12263;
        @StyleableRes
        public static final int KeyTimeCycle_waveShape = 12264;
        /**
         * KeyTrigger spans 12265 to 12277 in name order. motionTarget sorts before
         * motion_postLayoutCollision because 'T' (0x54) is below '_' (0x5F).
         */
        @StyleableRes
        public static final int KeyTrigger_framePosition = 12265;
        @StyleableRes
        public static final int KeyTrigger_motionTarget = 12266;
        @StyleableRes
        public static final int KeyTrigger_motion_postLayoutCollision = 12267;
        @StyleableRes
        public static final int KeyTrigger_motion_triggerOnCollision = 12268;
        @StyleableRes
        public static final int KeyTrigger_onCross = 12269;
        @StyleableRes
        public static final int KeyTrigger_onNegativeCross = 12270;
        @StyleableRes
        public static final int KeyTrigger_onPositiveCross = 12271;
        @StyleableRes
        public static final int KeyTrigger_triggerId = 12272;
        @StyleableRes
        public static final int KeyTrigger_triggerReceiver = 12273;
        @StyleableRes
        public static final int KeyTrigger_triggerSlack = 12274;
        @StyleableRes
        public static final int KeyTrigger_viewTransitionOnCross = 12275;
        @StyleableRes
        public static final int KeyTrigger_viewTransitionOnNegativeCross = 12276;
        @StyleableRes
        public static final int KeyTrigger_viewTransitionOnPositiveCross = 12277;
        /**
         * Layout is the largest styleable here, with 76 entries from 12278 to 12353 (12353 - 12278
         * + 1 = 76). Its nine android attributes come first: orientation is 12278, width 12279,
         * height 12280, then the margins Left, Top, Right, Bottom, Start and End at 12281 to
         * 12286. Adding or removing an entry shifts every later value in the run.
         */
        @StyleableRes
        public static final int Layout_android_layout_height = 12280;
        @StyleableRes
        public static final int Layout_android_layout_marginBottom = 12284;
        @StyleableRes
        public static final int Layout_android_layout_marginEnd = 12286;
        @StyleableRes
        public static final int Layout_android_layout_marginLeft = 12281;
        @StyleableRes
        public static final int Layout_android_layout_marginRight = 12283;
        @StyleableRes
        public static final int Layout_android_layout_marginStart = 12285;
        @StyleableRes
        public static final int Layout_android_layout_marginTop = 12282;
        @StyleableRes
        public static final int Layout_android_layout_width = 12279;
        @StyleableRes
        public static final int Layout_android_orientation = 12278;
        @StyleableRes
        public static final int Layout_barrierAllowsGoneWidgets = 12287;
        @StyleableRes
        public static final int Layout_barrierDirection = 12288;
        @StyleableRes
        public static final int Layout_barrierMargin = 12289;
        @StyleableRes
        public static final int Layout_chainUseRtl = 12290;
        @StyleableRes
        public static final int Layout_constraint_referenced_ids = 12291;
        @StyleableRes
        public static final int Layout_constraint_referenced_tags = 12292;
        @StyleableRes
        public static final int Layout_guidelineUseRtl = 12293;
        @StyleableRes
        public static final int Layout_layout_constrainedHeight = 12294;
        @StyleableRes
        public static final int Layout_layout_constrainedWidth = 12295;
        @StyleableRes
        public static final int Layout_layout_constraintBaseline_creator = 12296;
        @StyleableRes
        public static final int Layout_layout_constraintBaseline_toBaselineOf = 12297;
        @StyleableRes
        public static final int Layout_layout_constraintBaseline_toBottomOf = 12298;
        @StyleableRes
        public static final int Layout_layout_constraintBaseline_toTopOf = 12299;
        @StyleableRes
        public static final int Layout_layout_constraintBottom_creator = 12300;
        @StyleableRes
        public static final int Layout_layout_constraintBottom_toBottomOf = 12301;
        @StyleableRes
        public static final int Layout_layout_constraintBottom_toTopOf = 12302;
        @StyleableRes
        public static final int Layout_layout_constraintCircle = 12303;
        @StyleableRes
        public static final int Layout_layout_constraintCircleAngle = 12304;
        @StyleableRes
        public static final int Layout_layout_constraintCircleRadius = 12305;
        @StyleableRes
        public static final int Layout_layout_constraintDimensionRatio = 12306;
        @StyleableRes
        public static final int Layout_layout_constraintEnd_toEndOf = 12307;
        @StyleableRes
        public static final int Layout_layout_constraintEnd_toStartOf = 12308;
        @StyleableRes
        public static final int Layout_layout_constraintGuide_begin = 12309;
        @StyleableRes
        public static final int Layout_layout_constraintGuide_end = 12310;
        @StyleableRes
        public static final int Layout_layout_constraintGuide_percent = 12311;
        @StyleableRes
        public static final int Layout_layout_constraintHeight = 12312;
        @StyleableRes
        public static final int Layout_layout_constraintHeight_default = 12313;
        @StyleableRes
        public static final int Layout_layout_constraintHeight_max = 12314;
        @StyleableRes
        public static final int Layout_layout_constraintHeight_min = 12315;
        @StyleableRes
        public static final int Layout_layout_constraintHeight_percent = 12316;
        @StyleableRes
        public static final int Layout_layout_constraintHorizontal_bias = 12317;
        @StyleableRes
        public static final int Layout_layout_constraintHorizontal_chainStyle = 12318;
        @StyleableRes
        public static final int Layout_layout_constraintHorizontal_weight = 12319;
        @StyleableRes
        public static final int Layout_layout_constraintLeft_creator = 12320;
        @StyleableRes
        public static final int Layout_layout_constraintLeft_toLeftOf = 12321;
        @StyleableRes
        public static final int Layout_layout_constraintLeft_toRightOf = 12322;
        @StyleableRes
        public static final int Layout_layout_constraintRight_creator = 12323;
        @StyleableRes
        public static final int Layout_layout_constraintRight_toLeftOf = 12324;
        @StyleableRes
        public static final int Layout_layout_constraintRight_toRightOf = 12325;
        @StyleableRes
        public static final int Layout_layout_constraintStart_toEndOf = 12326;
        @StyleableRes
        public static final int Layout_layout_constraintStart_toStartOf = 12327;
        @StyleableRes
        public static final int Layout_layout_constraintTop_creator = 12328;
        @StyleableRes
        public static final int Layout_layout_constraintTop_toBottomOf = 12329;
        @StyleableRes
        public static final int Layout_layout_constraintTop_toTopOf = 12330;
        @StyleableRes
        public static final int Layout_layout_constraintVertical_bias = 12331;
        @StyleableRes
        public static final int Layout_layout_constraintVertical_chainStyle = 12332;
        @StyleableRes
        public static final int Layout_layout_constraintVertical_weight = 12333;
        @StyleableRes
        public static final int Layout_layout_constraintWidth = 12334;
        @StyleableRes
        public static final int Layout_layout_constraintWidth_default = 12335;
        @StyleableRes
        public static final int Layout_layout_constraintWidth_max = 12336;
        @StyleableRes
        public static final int Layout_layout_constraintWidth_min = 12337;
        @StyleableRes
        public static final int Layout_layout_constraintWidth_percent = 12338;
        @StyleableRes
        public static final int Layout_layout_editor_absoluteX = 12339;
        @StyleableRes
        public static final int Layout_layout_editor_absoluteY = 12340;
        @StyleableRes
        public static final int Layout_layout_goneMarginBaseline = 12341;
        @StyleableRes
        public static final int Layout_layout_goneMarginBottom = 12342;
        @StyleableRes
        public static final int Layout_layout_goneMarginEnd = 12343;
        @StyleableRes
        public static final int Layout_layout_goneMarginLeft = 12344;
        @StyleableRes
        public static final int Layout_layout_goneMarginRight = 12345;
        @StyleableRes
        public static final int Layout_layout_goneMarginStart = 12346;
        @StyleableRes
        public static final int Layout_layout_goneMarginTop = 12347;
        @StyleableRes
        public static final int Layout_layout_marginBaseline = 12348;
        @StyleableRes
        public static final int Layout_layout_wrapBehaviorInParent = 12349;
        @StyleableRes
        public static final int Layout_maxHeight = 12350;
        @StyleableRes
        public static final int Layout_maxWidth = 12351;
        @StyleableRes
        public static final int Layout_minHeight = 12352;
        @StyleableRes
        public static final int Layout_minWidth = 12353;
        /**
         * The LinearLayoutCompat_Layout entries hold 12363 to 12366 in the order gravity, width,
         * height, weight. They are declared before LinearLayoutCompat, whose entries hold 12354 to
         * 12362. The reason is name order: after "LinearLayoutCompat_", 'L' (0x4C) sorts below 'a'
         * (0x61).
         */
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 12363;
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_height = 12365;
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 12366;
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_width = 12364;
        /**
         * In LinearLayoutCompat the five android attributes take 12354 to 12358 as gravity,
         * orientation, baselineAligned, baselineAlignedChildIndex, weightSum. The others follow at
         * 12359 to 12362.
         */
        @StyleableRes
        public static final int LinearLayoutCompat_android_baselineAligned = 12356;
        @StyleableRes
        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 12357;
        @StyleableRes
        public static final int LinearLayoutCompat_android_gravity = 12354;
        @StyleableRes
        public static final int LinearLayoutCompat_android_orientation = 12355;
        @StyleableRes
        public static final int LinearLayoutCompat_android_weightSum = 12358;
        @StyleableRes
        public static final int LinearLayoutCompat_divider = 12359;
        @StyleableRes
        public static final int LinearLayoutCompat_dividerPadding = 12360;
        @StyleableRes
        public static final int LinearLayoutCompat_measureWithLargestChild = 12361;
        @StyleableRes
        public static final int LinearLayoutCompat_showDividers = 12362;
        /**
         * These two entries, 12367 and 12368, sit directly after the LinearLayoutCompat_Layout
         * run.
         */
        @StyleableRes
        public static final int LinearProgressIndicator_indeterminateAnimationType = 12367;
        @StyleableRes
        public static final int LinearProgressIndicator_indicatorDirectionLinear = 12368;
        /**
         * The ListPopupWindow offsets, 12369 and 12370, continue the same numbering without a gap.
         */
        @StyleableRes
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 12369;
        @StyleableRes
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 12370;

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


    /**
     * Values run from 10061 here to 10300 on the last line. They rise by exactly one per line,
     * with no gaps or repeats: 10300 - 10061 + 1 = 240 entries, one per line. Each number
     * therefore maps back to a single name. Inserting a name mid-list would shift every later
     * value by one, so anything that stored a raw number would then point at a different style.
     */
    @StyleRes public static final int Base_Widget_AppCompat_ListView = 10061;
    @StyleRes public static final int Base_Widget_AppCompat_ListView_DropDown = 10062;
    @StyleRes public static final int Base_Widget_AppCompat_ListView_Menu = 10063;
    @StyleRes public static final int Base_Widget_AppCompat_PopupMenu = 10064;
    @StyleRes public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 10065;
    @StyleRes public static final int Base_Widget_AppCompat_PopupWindow = 10066;
    @StyleRes public static final int Base_Widget_AppCompat_ProgressBar = 10067;
    @StyleRes public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 10068;
    @StyleRes public static final int Base_Widget_AppCompat_RatingBar = 10069;
    @StyleRes public static final int Base_Widget_AppCompat_RatingBar_Indicator = 10070;
    @StyleRes public static final int Base_Widget_AppCompat_RatingBar_Small = 10071;
    @StyleRes public static final int Base_Widget_AppCompat_SearchView = 10072;
    @StyleRes public static final int Base_Widget_AppCompat_SearchView_ActionBar = 10073;
    @StyleRes public static final int Base_Widget_AppCompat_SeekBar = 10074;
    @StyleRes public static final int Base_Widget_AppCompat_SeekBar_Discrete = 10075;
    @StyleRes public static final int Base_Widget_AppCompat_Spinner = 10076;
    @StyleRes public static final int Base_Widget_AppCompat_Spinner_Underlined = 10077;
    @StyleRes public static final int Base_Widget_AppCompat_TextView = 10078;
    @StyleRes public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 10079;
    @StyleRes public static final int Base_Widget_AppCompat_Toolbar = 10080;
    @StyleRes public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 10081;
    @StyleRes public static final int Base_Widget_Design_TabLayout = 10082;
    @StyleRes public static final int Base_Widget_Material3_ActionBar_Solid = 10083;
    @StyleRes public static final int Base_Widget_Material3_ActionMode = 10084;
    @StyleRes public static final int Base_Widget_Material3_BottomNavigationView = 10085;
    @StyleRes public static final int Base_Widget_Material3_CardView = 10086;
    @StyleRes public static final int Base_Widget_Material3_Chip = 10087;
    @StyleRes public static final int Base_Widget_Material3_CollapsingToolbar = 10088;
    @StyleRes public static final int Base_Widget_Material3_CompoundButton_CheckBox = 10089;
    @StyleRes public static final int Base_Widget_Material3_CompoundButton_RadioButton = 10090;
    @StyleRes public static final int Base_Widget_Material3_CompoundButton_Switch = 10091;
    @StyleRes public static final int Base_Widget_Material3_ExtendedFloatingActionButton = 10092;
    @StyleRes public static final int Base_Widget_Material3_ExtendedFloatingActionButton_Icon = 10093;
    @StyleRes public static final int Base_Widget_Material3_FloatingActionButton = 10094;
    @StyleRes public static final int Base_Widget_Material3_FloatingActionButton_Large = 10095;
    @StyleRes public static final int Base_Widget_Material3_FloatingActionButton_Small = 10096;
    @StyleRes public static final int Base_Widget_Material3_Light_ActionBar_Solid = 10097;
    @StyleRes public static final int Base_Widget_Material3_MaterialCalendar_NavigationButton = 10098;
    @StyleRes public static final int Base_Widget_Material3_Snackbar = 10099;
    @StyleRes public static final int Base_Widget_Material3_TabLayout = 10100;
    @StyleRes public static final int Base_Widget_Material3_TabLayout_OnSurface = 10101;
    @StyleRes public static final int Base_Widget_Material3_TabLayout_Secondary = 10102;
    @StyleRes public static final int Base_Widget_MaterialComponents_AutoCompleteTextView = 10103;
    @StyleRes public static final int Base_Widget_MaterialComponents_CheckedTextView = 10104;
    @StyleRes public static final int Base_Widget_MaterialComponents_Chip = 10105;
    @StyleRes public static final int Base_Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 10106;
    @StyleRes public static final int Base_Widget_MaterialComponents_MaterialCalendar_NavigationButton = 10107;
    @StyleRes public static final int Base_Widget_MaterialComponents_PopupMenu = 10108;
    @StyleRes public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu = 10109;
    @StyleRes public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow = 10110;
    @StyleRes public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow = 10111;
    @StyleRes public static final int Base_Widget_MaterialComponents_Slider = 10112;
    @StyleRes public static final int Base_Widget_MaterialComponents_Snackbar = 10113;
    @StyleRes public static final int Base_Widget_MaterialComponents_TextInputEditText = 10114;
    @StyleRes public static final int Base_Widget_MaterialComponents_TextInputLayout = 10115;
    @StyleRes public static final int Base_Widget_MaterialComponents_TextView = 10116;
    /**
     * From here on, short names without the Base_, Platform_ or library prefixes are mixed in
     * among library-style names purely by sort position. The prefix, not the position, tells the
     * families apart. A neighbour in the list is not necessarily related.
     */
    @StyleRes public static final int BlueTMButtonBase = 10117;
    @StyleRes public static final int BlueTMButtonRectangle = 10118;
    @StyleRes public static final int ButtonPaymentLeft = 10119;
    @StyleRes public static final int ButtonPaymentRight = 10120;
    @StyleRes public static final int ButtonRed = 10121;
    @StyleRes public static final int ButtonShadows = 10122;
    /**
     * CardView, CardView_Dark and CardView_Light take consecutive values only because their names
     * sort next to each other. The numbers carry no parent-child link between a style and its
     * underscore-suffixed variants.
     */
    @StyleRes public static final int CardView = 10123;
    @StyleRes public static final int CardView_Dark = 10124;
    @StyleRes public static final int CardView_Light = 10125;
    @StyleRes public static final int ComposeOrderShadowBottom = 10126;
    @StyleRes public static final int ComposeOrderShadowTop = 10127;
    @StyleRes public static final int DefaultBlueButton = 10128;
    @StyleRes public static final int DefaultButton = 10129;
    @StyleRes public static final int DefaultFontLarge = 10130;
    @StyleRes public static final int DefaultFontSmaller = 10131;
    @StyleRes public static final int DefaultFontSmallest = 10132;
    @StyleRes public static final int EmenuShadowTop = 10133;
    @StyleRes public static final int FullScreen = 10134;
    @StyleRes public static final int LabelBlue2 = 10135;
    @StyleRes public static final int LoginActivityDivider = 10136;
    @StyleRes public static final int LoginButtonBase = 10137;
    @StyleRes public static final int LoginFont = 10138;
    @StyleRes public static final int LoginTextField = 10139;
    /**
     * MaterialAlertDialog_Material3 entries (10140 to 10149) come before
     * MaterialAlertDialog_MaterialComponents entries (10150 to 10159). '3' sorts before 'C', so
     * each Material3 name gets the lower number.
     */
    @StyleRes public static final int MaterialAlertDialog_Material3 = 10140;
    @StyleRes public static final int MaterialAlertDialog_Material3_Animation = 10141;
    @StyleRes public static final int MaterialAlertDialog_Material3_Body_Text = 10142;
    @StyleRes public static final int MaterialAlertDialog_Material3_Body_Text_CenterStacked = 10143;
    @StyleRes public static final int MaterialAlertDialog_Material3_Title_Icon = 10144;
    @StyleRes public static final int MaterialAlertDialog_Material3_Title_Icon_CenterStacked = 10145;
    @StyleRes public static final int MaterialAlertDialog_Material3_Title_Panel = 10146;
    @StyleRes public static final int MaterialAlertDialog_Material3_Title_Panel_CenterStacked = 10147;
    @StyleRes public static final int MaterialAlertDialog_Material3_Title_Text = 10148;
    @StyleRes public static final int MaterialAlertDialog_Material3_Title_Text_CenterStacked = 10149;
    @StyleRes public static final int MaterialAlertDialog_MaterialComponents = 10150;
    @StyleRes public static final int MaterialAlertDialog_MaterialComponents_Body_Text = 10151;
    @StyleRes public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar = 10152;
    @StyleRes public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner = 10153;
    @StyleRes public static final int MaterialAlertDialog_MaterialComponents_Title_Icon = 10154;
    @StyleRes public static final int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked = 10155;
    @StyleRes public static final int MaterialAlertDialog_MaterialComponents_Title_Panel = 10156;
    @StyleRes public static final int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked = 10157;
    @StyleRes public static final int MaterialAlertDialog_MaterialComponents_Title_Text = 10158;
    @StyleRes public static final int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked = 10159;
    @StyleRes public static final int MySpinnerLook = 10160;
    @StyleRes public static final int PaymentStatusDialogStyle = 10161;
    /**
     * Platform_ names close to each other differ only by a suffix segment. Each still gets its own
     * value, so a lookup must use the full name; the shared prefix does not map to a shared
     * number.
     */
    @StyleRes public static final int Platform_AppCompat = 10162;
    @StyleRes public static final int Platform_AppCompat_Light = 10163;
    @StyleRes public static final int Platform_MaterialComponents = 10164;
    @StyleRes public static final int Platform_MaterialComponents_Dialog = 10165;
    @StyleRes public static final int Platform_MaterialComponents_Light = 10166;
    @StyleRes public static final int Platform_MaterialComponents_Light_Dialog = 10167;
    @StyleRes public static final int Platform_ThemeOverlay_AppCompat = 10168;
    @StyleRes public static final int Platform_ThemeOverlay_AppCompat_Dark = 10169;
    @StyleRes public static final int Platform_ThemeOverlay_AppCompat_Light = 10170;
    @StyleRes public static final int Platform_V21_AppCompat = 10171;
    @StyleRes public static final int Platform_V21_AppCompat_Light = 10172;
    @StyleRes public static final int Platform_V25_AppCompat = 10173;
    @StyleRes public static final int Platform_V25_AppCompat_Light = 10174;
    @StyleRes public static final int Platform_Widget_AppCompat_Spinner = 10175;
    @StyleRes public static final int ProgressBarDialogHorizontal = 10176;
    @StyleRes public static final int RadioButton = 10177;
    /**
     * The RtlOverlay_ run ends at 10192 and RtlUnderlay_ continues at 10193. The two families
     * share numbering with everything around them rather than having a separate range. A range
     * check on the numbers alone cannot pick out one family.
     */
    @StyleRes public static final int RtlOverlay_DialogWindowTitle_AppCompat = 10178;
    @StyleRes public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 10179;
    @StyleRes public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 10180;
    @StyleRes public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 10181;
    @StyleRes public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 10182;
    @StyleRes public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 10183;
    @StyleRes public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 10184;
    @StyleRes public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 10185;
    @StyleRes public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 10186;
    /**
     * The same segment rule puts Search_DropDown and its children ahead of SearchView_MagIcon.
     * Character order would put them after it, since '_' (95) is greater than 'V' (86).
     */
    @StyleRes public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 10187;
    @StyleRes public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 10188;
    @StyleRes public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 10189;
    @StyleRes public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 10190;
    @StyleRes public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 10191;
    @StyleRes public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 10192;
    @StyleRes public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 10193;
    @StyleRes public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 10194;
    @StyleRes public static final int SelectableItemBackground = 10195;
    @StyleRes public static final int SelectableItemTheme = 10196;
    @StyleRes public static final int SettingsReturnTextView = 10197;
    /**
     * Every ShapeAppearance_ entry sits before the first ShapeAppearanceOverlay_ entry. Plain
     * character order would put "ShapeAppearanceO" first, since 'O' is 79 and '_' is 95. The list
     * instead treats an underscore as ending a name segment, and a shorter segment sorts first.
     * Later pairs follow the same rule: SumUpEditField_Inverse precedes SumUpEditFieldLegacy, and
     * SumUpNumericKey_Blank precedes SumUpNumericKeyLegacy. Re-sorting by code point would reorder
     * these lines and, through the one-per-line numbering, change their values.
     */
    @StyleRes public static final int ShapeAppearance_M3_Comp_Badge_Large_Shape = 10198;
    @StyleRes public static final int ShapeAppearance_M3_Comp_Badge_Shape = 10199;
    @StyleRes public static final int ShapeAppearance_M3_Comp_BottomAppBar_Container_Shape = 10200;
    @StyleRes public static final int ShapeAppearance_M3_Comp_DatePicker_Modal_Date_Container_Shape = 10201;
    @StyleRes public static final int ShapeAppearance_M3_Comp_FilledButton_Container_Shape = 10202;
    @StyleRes public static final int ShapeAppearance_M3_Comp_NavigationBar_ActiveIndicator_Shape = 10203;
    @StyleRes public static final int ShapeAppearance_M3_Comp_NavigationBar_Container_Shape = 10204;
    @StyleRes public static final int ShapeAppearance_M3_Comp_NavigationDrawer_ActiveIndicator_Shape = 10205;
    @StyleRes public static final int ShapeAppearance_M3_Comp_NavigationRail_ActiveIndicator_Shape = 10206;
    @StyleRes public static final int ShapeAppearance_M3_Comp_NavigationRail_Container_Shape = 10207;
    @StyleRes public static final int ShapeAppearance_M3_Comp_SearchBar_Avatar_Shape = 10208;
    @StyleRes public static final int ShapeAppearance_M3_Comp_SearchBar_Container_Shape = 10209;
    @StyleRes public static final int ShapeAppearance_M3_Comp_SearchView_FullScreen_Container_Shape = 10210;
    @StyleRes public static final int ShapeAppearance_M3_Comp_Sheet_Side_Docked_Container_Shape = 10211;
    @StyleRes public static final int ShapeAppearance_M3_Comp_Switch_Handle_Shape = 10212;
    @StyleRes public static final int ShapeAppearance_M3_Comp_Switch_StateLayer_Shape = 10213;
    @StyleRes public static final int ShapeAppearance_M3_Comp_Switch_Track_Shape = 10214;
    @StyleRes public static final int ShapeAppearance_M3_Comp_TextButton_Container_Shape = 10215;
    @StyleRes public static final int ShapeAppearance_M3_Sys_Shape_Corner_ExtraLarge = 10216;
    @StyleRes public static final int ShapeAppearance_M3_Sys_Shape_Corner_ExtraSmall = 10217;
    @StyleRes public static final int ShapeAppearance_M3_Sys_Shape_Corner_Full = 10218;
    @StyleRes public static final int ShapeAppearance_M3_Sys_Shape_Corner_Large = 10219;
    @StyleRes public static final int ShapeAppearance_M3_Sys_Shape_Corner_Medium = 10220;
    @StyleRes public static final int ShapeAppearance_M3_Sys_Shape_Corner_None = 10221;
    @StyleRes public static final int ShapeAppearance_M3_Sys_Shape_Corner_Small = 10222;
    @StyleRes public static final int ShapeAppearance_Material3_Corner_ExtraLarge = 10223;
    @StyleRes public static final int ShapeAppearance_Material3_Corner_ExtraSmall = 10224;
    @StyleRes public static final int ShapeAppearance_Material3_Corner_Full = 10225;
    @StyleRes public static final int ShapeAppearance_Material3_Corner_Large = 10226;
    @StyleRes public static final int ShapeAppearance_Material3_Corner_Medium = 10227;
    @StyleRes public static final int ShapeAppearance_Material3_Corner_None = 10228;
    @StyleRes public static final int ShapeAppearance_Material3_Corner_Small = 10229;
    @StyleRes public static final int ShapeAppearance_Material3_LargeComponent = 10230;
    @StyleRes public static final int ShapeAppearance_Material3_MediumComponent = 10231;
    @StyleRes public static final int ShapeAppearance_Material3_NavigationBarView_ActiveIndicator = 10232;
    @StyleRes public static final int ShapeAppearance_Material3_SmallComponent = 10233;
    @StyleRes public static final int ShapeAppearance_Material3_Tooltip = 10234;
    /**
     * ShapeAppearance_MaterialComponents with no suffix sorts, and is numbered, before its
     * suffixed variants such as _Badge and _LargeComponent. A bare segment always comes ahead of a
     * longer name that extends it.
     */
    @StyleRes public static final int ShapeAppearance_MaterialComponents = 10235;
    @StyleRes public static final int ShapeAppearance_MaterialComponents_Badge = 10236;
    @StyleRes public static final int ShapeAppearance_MaterialComponents_LargeComponent = 10237;
    @StyleRes public static final int ShapeAppearance_MaterialComponents_MediumComponent = 10238;
    @StyleRes public static final int ShapeAppearance_MaterialComponents_SmallComponent = 10239;
    @StyleRes public static final int ShapeAppearance_MaterialComponents_Tooltip = 10240;
    @StyleRes public static final int ShapeAppearanceOverlay_Material3_Button = 10241;
    @StyleRes public static final int ShapeAppearanceOverlay_Material3_Chip = 10242;
    @StyleRes public static final int ShapeAppearanceOverlay_Material3_Corner_Bottom = 10243;
    @StyleRes public static final int ShapeAppearanceOverlay_Material3_Corner_Left = 10244;
    @StyleRes public static final int ShapeAppearanceOverlay_Material3_Corner_Right = 10245;
    @StyleRes public static final int ShapeAppearanceOverlay_Material3_Corner_Top = 10246;
    @StyleRes public static final int ShapeAppearanceOverlay_Material3_FloatingActionButton = 10247;
    @StyleRes public static final int ShapeAppearanceOverlay_Material3_NavigationView_Item = 10248;
    @StyleRes public static final int ShapeAppearanceOverlay_Material3_SearchBar = 10249;
    @StyleRes public static final int ShapeAppearanceOverlay_Material3_SearchView = 10250;
    @StyleRes public static final int ShapeAppearanceOverlay_MaterialAlertDialog_Material3 = 10251;
    @StyleRes public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet = 10252;
    @StyleRes public static final int ShapeAppearanceOverlay_MaterialComponents_Chip = 10253;
    @StyleRes public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton = 10254;
    @StyleRes public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton = 10255;
    @StyleRes public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 10256;
    @StyleRes public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen = 10257;
    @StyleRes public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year = 10258;
    @StyleRes public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox = 10259;
    @StyleRes public static final int ShareOptionsTitle = 10260;
    @StyleRes public static final int Spinner = 10261;
    @StyleRes public static final int SpinnerDivider = 10262;
    @StyleRes public static final int SpinnerPrinterDetailsTM = 10263;
    @StyleRes public static final int SumUpActionBar = 10264;
    @StyleRes public static final int SumUpActionBarTheme = 10265;
    @StyleRes public static final int SumUpBottomNavigationMenuStyle = 10266;
    /**
     * The bare button name takes 10267, and its variants follow at 10268 to 10277 in segment
     * order. _Destructive comes before _Destructive_Tera, and all the underscore variants come
     * before SumUpEditField. Adding a variant shifts every value after it in the list, not just
     * the variants.
     */
    @StyleRes public static final int SumUpButton = 10267;
    @StyleRes public static final int SumUpButton_BottomBarLegacy = 10268;
    @StyleRes public static final int SumUpButton_Destructive = 10269;
    @StyleRes public static final int SumUpButton_Destructive_Tera = 10270;
    @StyleRes public static final int SumUpButton_Inverse = 10271;
    @StyleRes public static final int SumUpButton_Outlined = 10272;
    @StyleRes public static final int SumUpButton_Outlined_Kilo = 10273;
    @StyleRes public static final int SumUpButton_Secondary = 10274;
    @StyleRes public static final int SumUpButton_Secondary_Hecto = 10275;
    @StyleRes public static final int SumUpButton_Tera = 10276;
    @StyleRes public static final int SumUpButton_TertiaryLegacy = 10277;
    @StyleRes public static final int SumUpEditField = 10278;
    @StyleRes public static final int SumUpEditField_Inverse = 10279;
    @StyleRes public static final int SumUpEditFieldLegacy = 10280;
    @StyleRes public static final int SumUpEditFieldThemeOverlay = 10281;
    @StyleRes public static final int SumUpEditFieldThemeOverlay_Inverse = 10282;
    @StyleRes public static final int SumUpFormatAmount = 10283;
    @StyleRes public static final int SumUpFormatAmount_Terminal = 10284;
    @StyleRes public static final int SumUpGreyEditText = 10285;
    @StyleRes public static final int SumUpInputField = 10286;
    @StyleRes public static final int SumUpNumericKey = 10287;
    @StyleRes public static final int SumUpNumericKey_Blank = 10288;
    @StyleRes public static final int SumUpNumericKeyLegacy = 10289;
    @StyleRes public static final int SumUpPreferenceTheme = 10290;
    @StyleRes public static final int SumUpSignatureSignHere = 10291;
    /**
     * The SumUpText group starts here. Every following SumUpTextBody name extends this one, so by
     * the segment rule they sort after it, with values counting up to 10300 at the end of the
     * list.
     */
    @StyleRes public static final int SumUpText = 10292;
    @StyleRes public static final int SumUpTextBody = 10293;
    @StyleRes public static final int SumUpTextBody_Accent = 10294;
    @StyleRes public static final int SumUpTextBody_Accent_Bold = 10295;
    @StyleRes public static final int SumUpTextBody_Bold = 10296;
    @StyleRes public static final int SumUpTextBody_Dark = 10297;
    @StyleRes public static final int SumUpTextBody_Error = 10298;
    @StyleRes public static final int SumUpTextBody_Error_Giga = 10299;
    @StyleRes public static final int SumUpTextBody_Error_Giga_Bold = 10300;

        @androidx.annotation.StyleRes
        public static final int SumUpTextBody_Error_Tera = 10301;

        @androidx.annotation.StyleRes
        public static final int SumUpTextBody_Error_Tera_Bold = 10302;

        @androidx.annotation.StyleRes
        public static final int SumUpTextBody_Giga = 10303;

        @androidx.annotation.StyleRes
        public static final int SumUpTextBody_Giga_Bold = 10304;

        @androidx.annotation.StyleRes
        public static final int SumUpTextBody_Inverse = 10305;

        @androidx.annotation.StyleRes
        public static final int SumUpTextBody_Inverse_Bold = 10306;

        @androidx.annotation.StyleRes
        public static final int SumUpTextBody_Inverse_Tera = 10307;

        @androidx.annotation.StyleRes
        public static final int SumUpTextBody_Inverse_Tera_Bold = 10308;

        @androidx.annotation.StyleRes
        public static final int SumUpTextBody_Mega = 10309;

        @androidx.annotation.StyleRes
        public static final int SumUpTextBody_Mega_Bold = 10310;

        @androidx.annotation.StyleRes
        public static final int SumUpTextBody_Secondary = 10311;

        @androidx.annotation.StyleRes
        public static final int SumUpTextBody_Secondary_Bold = 10312;

        @androidx.annotation.StyleRes
        public static final int SumUpTextBody_Secondary_Mega = 10313;

        @androidx.annotation.StyleRes
        public static final int SumUpTextBody_Secondary_Tera = 10314;

        @androidx.annotation.StyleRes
        public static final int SumUpTextBody_Secondary_Tera_Bold = 10315;

        @androidx.annotation.StyleRes
        public static final int SumUpTextBody_Tera = 10316;

        @androidx.annotation.StyleRes
        public static final int SumUpTextBody_Tera_Bold = 10317;

        /**
         * All SumUpTextBody_ fields take consecutive values from 10301 to 10317. SumUpTextHeading
         * therefore starts at 10318, with its two children at 10319 and 10320.
         */
        @androidx.annotation.StyleRes
        public static final int SumUpTextHeading = 10318;

        @androidx.annotation.StyleRes
        public static final int SumUpTextHeading_Giga = 10319;

        @androidx.annotation.StyleRes
        public static final int SumUpTextHeading_Peta = 10320;

        /**
         * SumUpTheme is 10321, but the next declared field, SumUpThemeBase, is 10329 rather than
         * 10322. The numbers place each name's underscore children directly after it. The seven
         * SumUpTheme_ fields declared further down therefore take 10322 through 10328. Check both
         * orders before giving a new style a number here.
         */
        @androidx.annotation.StyleRes
        public static final int SumUpTheme = 10321;

        @androidx.annotation.StyleRes
        public static final int SumUpThemeBase = 10329;

        /**
         * SumUpThemeLegacy is 10330, and its five children take 10331 to 10335. No capital-letter
         * sibling sorts between them, so here the declaration order and the number order agree.
         */
        @androidx.annotation.StyleRes
        public static final int SumUpThemeLegacy = 10330;

        @androidx.annotation.StyleRes
        public static final int SumUpThemeLegacy_NoActionBar = 10331;

        @androidx.annotation.StyleRes
        public static final int SumUpThemeLegacy_Transparent = 10332;

        @androidx.annotation.StyleRes
        public static final int SumUpThemeLegacy_WhiteBar = 10333;

        @androidx.annotation.StyleRes
        public static final int SumUpThemeLegacy_WhiteBar_Login = 10334;

        @androidx.annotation.StyleRes
        public static final int SumUpThemeLegacy_WithTranslucentActionBar = 10335;

        /**
         * This block is declared after SumUpThemeLegacy_WithTranslucentActionBar (10335) but
         * numbered lower, 10322 to 10328. The declarations sort by character code, where capital
         * letters such as B and L come before the underscore. The numbers put the underscore
         * children straight after their parent instead.
         */
        @androidx.annotation.StyleRes
        public static final int SumUpTheme_ActionBarNoShadow = 10322;

        @androidx.annotation.StyleRes
        public static final int SumUpTheme_Debug = 10323;

        @androidx.annotation.StyleRes
        public static final int SumUpTheme_Debug_ActionBarNoShadow = 10324;

        @androidx.annotation.StyleRes
        public static final int SumUpTheme_Debug_NoActionBar = 10325;

        @androidx.annotation.StyleRes
        public static final int SumUpTheme_Debug_Transparent = 10326;

        @androidx.annotation.StyleRes
        public static final int SumUpTheme_NoActionBar = 10327;

        @androidx.annotation.StyleRes
        public static final int SumUpTheme_Transparent = 10328;

        @androidx.annotation.StyleRes
        public static final int SumUpToolbar = 10336;

        @androidx.annotation.StyleRes
        public static final int SumUpToolbar_Button = 10337;

        @androidx.annotation.StyleRes
        public static final int SumUpViewDivider = 10338;

        @androidx.annotation.StyleRes
        public static final int SumUpViewDivider_Transparent = 10339;

        /**
         * Sumup with a lowercase u sorts after every SumUp name, because 'U' has a lower character
         * code than 'u'. The numbering runs straight on across the change, from
         * SumUpViewDivider_Transparent at 10339 to SumupAlertDialog at 10340.
         */
        @androidx.annotation.StyleRes
        public static final int SumupAlertDialog = 10340;

        @androidx.annotation.StyleRes
        public static final int SumupAlertDialogLegacy = 10341;

        @androidx.annotation.StyleRes
        public static final int SumupIndeterminateCircularProgress = 10342;

        @androidx.annotation.StyleRes
        public static final int SumupIndeterminateCircularProgress_Large = 10343;

        @androidx.annotation.StyleRes
        public static final int SumupIndeterminateCircularProgress_Large_Thin = 10344;

        @androidx.annotation.StyleRes
        public static final int SumupIndeterminateCircularProgress_Medium = 10345;

        /**
         * SumupTextLegacy is 10346, and SumupTextLegacyLarge jumps to 10370. The 23
         * SumupTextLegacy_ children declared below take 10347 through 10369: Accent is 10347 and
         * Secondary_20 is 10369.
         */
        @androidx.annotation.StyleRes
        public static final int SumupTextLegacy = 10346;

        /**
         * SumupTextLegacyLarge, Medium and Small sort after the underscore children in the
         * numbering but before them in the declarations. Large's 10370 is therefore one past the
         * last SumupTextLegacy_ child, not one past SumupTextLegacy.
         */
        @androidx.annotation.StyleRes
        public static final int SumupTextLegacyLarge = 10370;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacyMedium = 10371;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacyMedium_Bold = 10372;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacyMedium_Enable = 10373;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacyMedium_Inverse = 10374;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacyMedium_ListItem = 10375;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacyMedium_ListItem_Bold = 10376;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacyMedium_Secondary = 10377;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacyMedium_Secondary_Bold = 10378;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacyMedium_Selectable = 10379;

        /**
         * SumupTextLegacySmall is 10380, one past SumupTextLegacyMedium_Selectable at 10379. Its
         * eight underscore children follow at 10381 through 10387, and declaration order matches
         * number order in this stretch.
         */
        @androidx.annotation.StyleRes
        public static final int SumupTextLegacySmall = 10380;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacySmall_Accent = 10381;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacySmall_Accent_Bold = 10382;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacySmall_Bold = 10383;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacySmall_Error = 10384;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacySmall_Inverse = 10385;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacySmall_Secondary = 10386;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacySmall_Signature = 10387;

        /**
         * The same split as the SumUpTheme_ block applies here. These SumupTextLegacy_ children
         * are declared after SumupTextLegacySmall_Signature (10387) but fill 10347 to 10369. No
         * value is shared: the run from 10301 to 10513 is used once each, with no repeats and no
         * holes.
         */
        @androidx.annotation.StyleRes
        public static final int SumupTextLegacy_Accent = 10347;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacy_Accent_15 = 10348;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacy_Edit = 10349;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacy_Primary = 10350;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacy_Primary_10 = 10351;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacy_Primary_13 = 10352;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacy_Primary_15 = 10353;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacy_Primary_15_Bold = 10354;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacy_Primary_15_Touchable = 10355;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacy_Primary_16 = 10356;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacy_Primary_17 = 10357;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacy_Primary_20 = 10358;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacy_Primary_20_Bold = 10359;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacy_Primary_24 = 10360;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacy_Primary_32 = 10361;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacy_Primary_32_Inverse = 10362;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacy_Primary_Bold = 10363;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacy_Secondary = 10364;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacy_Secondary_12 = 10365;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacy_Secondary_15 = 10366;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacy_Secondary_15_Bold = 10367;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacy_Secondary_15_ListItem = 10368;

        @androidx.annotation.StyleRes
        public static final int SumupTextLegacy_Secondary_20 = 10369;

        /**
         * TMButtonPaymentRight (10388) sits between the Sumup and TextAppearance runs because
         * capital 'M' sorts before lowercase 'e'. It ends the Sumup numbering at 10387 plus one.
         */
        @androidx.annotation.StyleRes
        public static final int TMButtonPaymentRight = 10388;

        /**
         * TextAppearance_AppCompat is 10389, and all of its underscore children follow in one run
         * up to Widget_TextView_SpinnerItem at 10436. TextAppearance_Compat_Notification then
         * starts at 10437.
         */
        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat = 10389;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Body1 = 10390;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Body2 = 10391;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Button = 10392;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Caption = 10393;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Display1 = 10394;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Display2 = 10395;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Display3 = 10396;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Display4 = 10397;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Headline = 10398;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Inverse = 10399;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Large = 10400;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Large_Inverse = 10401;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 10402;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 10403;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 10404;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 10405;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Medium = 10406;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Medium_Inverse = 10407;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Menu = 10408;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 10409;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_SearchResult_Title = 10410;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Small = 10411;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Small_Inverse = 10412;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Subhead = 10413;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Subhead_Inverse = 10414;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Title = 10415;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Title_Inverse = 10416;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Tooltip = 10417;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 10418;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 10419;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 10420;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 10421;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 10422;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 10423;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 10424;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 10425;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 10426;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_Button = 10427;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 10428;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_Button_Colored = 10429;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 10430;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_DropDownItem = 10431;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 10432;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 10433;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 10434;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_Switch = 10435;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 10436;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Compat_Notification = 10437;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Compat_Notification_Info = 10438;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Compat_Notification_Info_Media = 10439;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Compat_Notification_Line2 = 10440;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Compat_Notification_Line2_Media = 10441;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Compat_Notification_Media = 10442;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Compat_Notification_Time = 10443;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Compat_Notification_Time_Media = 10444;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Compat_Notification_Title = 10445;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Compat_Notification_Title_Media = 10446;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 10447;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Design_Counter = 10448;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Design_Counter_Overflow = 10449;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Design_Error = 10450;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Design_HelperText = 10451;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Design_Hint = 10452;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Design_Placeholder = 10453;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Design_Prefix = 10454;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Design_Snackbar_Message = 10455;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Design_Suffix = 10456;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Design_Tab = 10457;

        /**
         * The M3_Sys_Typescale names (10458 to 10472) and the Material3 names (10473 to 10493) are
         * separate prefixes. They are numbered as two back-to-back runs rather than merged,
         * because "M3" sorts before "Material3".
         */
        @androidx.annotation.StyleRes
        public static final int TextAppearance_M3_Sys_Typescale_BodyLarge = 10458;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_M3_Sys_Typescale_BodyMedium = 10459;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_M3_Sys_Typescale_BodySmall = 10460;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_M3_Sys_Typescale_DisplayLarge = 10461;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_M3_Sys_Typescale_DisplayMedium = 10462;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_M3_Sys_Typescale_DisplaySmall = 10463;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_M3_Sys_Typescale_HeadlineLarge = 10464;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_M3_Sys_Typescale_HeadlineMedium = 10465;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_M3_Sys_Typescale_HeadlineSmall = 10466;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_M3_Sys_Typescale_LabelLarge = 10467;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_M3_Sys_Typescale_LabelMedium = 10468;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_M3_Sys_Typescale_LabelSmall = 10469;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_M3_Sys_Typescale_TitleLarge = 10470;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_M3_Sys_Typescale_TitleMedium = 10471;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_M3_Sys_Typescale_TitleSmall = 10472;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Material3_ActionBar_Subtitle = 10473;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Material3_ActionBar_Title = 10474;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Material3_BodyLarge = 10475;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Material3_BodyMedium = 10476;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Material3_BodySmall = 10477;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Material3_DisplayLarge = 10478;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Material3_DisplayMedium = 10479;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Material3_DisplaySmall = 10480;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Material3_HeadlineLarge = 10481;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Material3_HeadlineMedium = 10482;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Material3_HeadlineSmall = 10483;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Material3_LabelLarge = 10484;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Material3_LabelMedium = 10485;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Material3_LabelSmall = 10486;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Material3_MaterialTimePicker_Title = 10487;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Material3_SearchBar = 10488;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Material3_SearchView = 10489;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Material3_SearchView_Prefix = 10490;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Material3_TitleLarge = 10491;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Material3_TitleMedium = 10492;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Material3_TitleSmall = 10493;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_MaterialComponents_Badge = 10494;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_MaterialComponents_Body1 = 10495;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_MaterialComponents_Body2 = 10496;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_MaterialComponents_Button = 10497;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_MaterialComponents_Caption = 10498;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_MaterialComponents_Chip = 10499;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_MaterialComponents_Headline1 = 10500;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_MaterialComponents_Headline2 = 10501;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_MaterialComponents_Headline3 = 10502;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_MaterialComponents_Headline4 = 10503;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_MaterialComponents_Headline5 = 10504;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_MaterialComponents_Headline6 = 10505;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_MaterialComponents_Overline = 10506;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_MaterialComponents_Subtitle1 = 10507;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_MaterialComponents_Subtitle2 = 10508;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_MaterialComponents_TimePicker_Title = 10509;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_MaterialComponents_Tooltip = 10510;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 10511;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 10512;

        @androidx.annotation.StyleRes
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 10513;

        /**
         * Values jump from 10513 to 10617 here. Nothing in this class uses 10514 through 10616, so
         * the ThemeOverlay run does not continue the TextAppearance numbering.
         */
        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_AppCompat = 10617;

        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_AppCompat_ActionBar = 10618;

        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_AppCompat_Dark = 10619;

        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 10620;

        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_AppCompat_DayNight = 10621;

        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 10622;

        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_AppCompat_Dialog = 10623;

        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_AppCompat_Dialog_Alert = 10624;

        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_AppCompat_Light = 10625;

        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_Design_TextInputEditText = 10626;

        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_Material3 = 10627;

        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_Material3_ActionBar = 10628;

        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_Material3_AutoCompleteTextView = 10629;

        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_Material3_AutoCompleteTextView_FilledBox = 10630;

        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_Material3_AutoCompleteTextView_FilledBox_Dense = 10631;

        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_Material3_AutoCompleteTextView_OutlinedBox = 10632;

        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_Material3_AutoCompleteTextView_OutlinedBox_Dense = 10633;

        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_Material3_BottomAppBar = 10634;

        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_Material3_BottomAppBar_Legacy = 10635;

        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_Material3_BottomNavigationView = 10636;

        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_Material3_BottomSheetDialog = 10637;

        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_Material3_Button = 10638;

        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_Material3_Button_ElevatedButton = 10639;

        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_Material3_Button_IconButton = 10640;

        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_Material3_Button_IconButton_Filled = 10641;

        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_Material3_Button_IconButton_Filled_Tonal = 10642;

        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_Material3_Button_TextButton = 10643;

        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_Material3_Button_TextButton_Snackbar = 10644;

        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_Material3_Button_TonalButton = 10645;

        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_Material3_Chip = 10646;

        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_Material3_Chip_Assist = 10647;

        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_Material3_Dark = 10648;

        /**
         * 10649 is the highest value in this class. A style added after it in name order would
         * take the next free number only if nothing outside this class already uses it.
         */
        @androidx.annotation.StyleRes
        public static final int ThemeOverlay_Material3_Dark_ActionBar = 10649;


		/**
		 * Fields are listed in name order, not id order. This ThemeOverlay block is declared
		 * before the Theme_ block but holds higher values. Never work out one id from another's
		 * position in the listing.
		 */
		@StyleRes public static final int ThemeOverlay_Material3_DayNight_BottomSheetDialog = 0x0000299a;
		@StyleRes public static final int ThemeOverlay_Material3_DayNight_SideSheetDialog = 0x0000299b;
		@StyleRes public static final int ThemeOverlay_Material3_Dialog = 0x0000299c;
		@StyleRes public static final int ThemeOverlay_Material3_Dialog_Alert = 0x0000299d;
		@StyleRes public static final int ThemeOverlay_Material3_Dialog_Alert_Framework = 0x0000299e;
		@StyleRes public static final int ThemeOverlay_Material3_DynamicColors_Dark = 0x0000299f;
		@StyleRes public static final int ThemeOverlay_Material3_DynamicColors_DayNight = 0x000029a0;
		@StyleRes public static final int ThemeOverlay_Material3_DynamicColors_Light = 0x000029a1;
		@StyleRes public static final int ThemeOverlay_Material3_ExtendedFloatingActionButton_Primary = 0x000029a2;
		@StyleRes public static final int ThemeOverlay_Material3_ExtendedFloatingActionButton_Secondary = 0x000029a3;
		@StyleRes public static final int ThemeOverlay_Material3_ExtendedFloatingActionButton_Surface = 0x000029a4;
		@StyleRes public static final int ThemeOverlay_Material3_ExtendedFloatingActionButton_Tertiary = 0x000029a5;
		@StyleRes public static final int ThemeOverlay_Material3_FloatingActionButton_Primary = 0x000029a6;
		@StyleRes public static final int ThemeOverlay_Material3_FloatingActionButton_Secondary = 0x000029a7;
		@StyleRes public static final int ThemeOverlay_Material3_FloatingActionButton_Surface = 0x000029a8;
		@StyleRes public static final int ThemeOverlay_Material3_FloatingActionButton_Tertiary = 0x000029a9;
		@StyleRes public static final int ThemeOverlay_Material3_HarmonizedColors = 0x000029aa;
		@StyleRes public static final int ThemeOverlay_Material3_HarmonizedColors_Empty = 0x000029ab;
		@StyleRes public static final int ThemeOverlay_Material3_Light = 0x000029ac;
		@StyleRes public static final int ThemeOverlay_Material3_Light_Dialog_Alert_Framework = 0x000029ad;
		@StyleRes public static final int ThemeOverlay_Material3_MaterialAlertDialog = 0x000029ae;
		@StyleRes public static final int ThemeOverlay_Material3_MaterialAlertDialog_Centered = 0x000029af;
		@StyleRes public static final int ThemeOverlay_Material3_MaterialCalendar = 0x000029b0;
		@StyleRes public static final int ThemeOverlay_Material3_MaterialCalendar_Fullscreen = 0x000029b1;
		@StyleRes public static final int ThemeOverlay_Material3_MaterialCalendar_HeaderCancelButton = 0x000029b2;
		@StyleRes public static final int ThemeOverlay_Material3_MaterialTimePicker = 0x000029b3;
		@StyleRes public static final int ThemeOverlay_Material3_MaterialTimePicker_Display_TextInputEditText = 0x000029b4;
		@StyleRes public static final int ThemeOverlay_Material3_NavigationRailView = 0x000029b5;
		@StyleRes public static final int ThemeOverlay_Material3_NavigationView = 0x000029b6;
		@StyleRes public static final int ThemeOverlay_Material3_PersonalizedColors = 0x000029b7;
		@StyleRes public static final int ThemeOverlay_Material3_Search = 0x000029b8;
		@StyleRes public static final int ThemeOverlay_Material3_SideSheetDialog = 0x000029b9;
		@StyleRes public static final int ThemeOverlay_Material3_Snackbar = 0x000029ba;
		@StyleRes public static final int ThemeOverlay_Material3_TabLayout = 0x000029bb;
		@StyleRes public static final int ThemeOverlay_Material3_TextInputEditText = 0x000029bc;
		@StyleRes public static final int ThemeOverlay_Material3_TextInputEditText_FilledBox = 0x000029bd;
		@StyleRes public static final int ThemeOverlay_Material3_TextInputEditText_FilledBox_Dense = 0x000029be;
		@StyleRes public static final int ThemeOverlay_Material3_TextInputEditText_OutlinedBox = 0x000029bf;
		@StyleRes public static final int ThemeOverlay_Material3_TextInputEditText_OutlinedBox_Dense = 0x000029c0;
		@StyleRes public static final int ThemeOverlay_Material3_Toolbar_Surface = 0x000029c1;
		@StyleRes public static final int ThemeOverlay_MaterialAlertDialog_Material3_Title_Icon = 0x000029c2;
		@StyleRes public static final int ThemeOverlay_MaterialComponents = 0x000029c3;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_ActionBar = 0x000029c4;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary = 0x000029c5;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface = 0x000029c6;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView = 0x000029c7;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox = 0x000029c8;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 0x000029c9;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox = 0x000029ca;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 0x000029cb;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary = 0x000029cc;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface = 0x000029cd;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_BottomSheetDialog = 0x000029ce;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_Dark = 0x000029cf;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 0x000029d0;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog = 0x000029d1;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_Dialog = 0x000029d2;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 0x000029d3;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 0x000029d4;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_Light = 0x000029d5;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 0x000029d6;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x000029d7;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered = 0x000029d8;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date = 0x000029d9;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar = 0x000029da;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text = 0x000029db;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day = 0x000029dc;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner = 0x000029dd;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_MaterialCalendar = 0x000029de;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen = 0x000029df;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 0x000029e0;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 0x000029e1;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 0x000029e2;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 0x000029e3;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 0x000029e4;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_TimePicker = 0x000029e5;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_TimePicker_Display = 0x000029e6;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_TimePicker_Display_TextInputEditText = 0x000029e7;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_Toolbar_Popup_Primary = 0x000029e8;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_Toolbar_Primary = 0x000029e9;
		@StyleRes public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface = 0x000029ea;
		/**
		 * The Theme_ block holds the lowest ids in the class, 0x2912 through 0x2978, even though
		 * it is listed second. That is 0x66 = 102 steps, or 103 consecutive values. This range
		 * never overlaps the 0x299a to 0x2a13 run.
		 */
		@StyleRes public static final int Theme_AppCompat = 0x00002912;
		@StyleRes public static final int Theme_AppCompat_CompactMenu = 0x00002913;
		@StyleRes public static final int Theme_AppCompat_DayNight = 0x00002914;
		@StyleRes public static final int Theme_AppCompat_DayNight_DarkActionBar = 0x00002915;
		@StyleRes public static final int Theme_AppCompat_DayNight_Dialog = 0x00002916;
		@StyleRes public static final int Theme_AppCompat_DayNight_Dialog_Alert = 0x00002917;
		@StyleRes public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 0x00002918;
		@StyleRes public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 0x00002919;
		@StyleRes public static final int Theme_AppCompat_DayNight_NoActionBar = 0x0000291a;
		@StyleRes public static final int Theme_AppCompat_Dialog = 0x0000291b;
		@StyleRes public static final int Theme_AppCompat_Dialog_Alert = 0x0000291c;
		@StyleRes public static final int Theme_AppCompat_Dialog_MinWidth = 0x0000291d;
		@StyleRes public static final int Theme_AppCompat_DialogWhenLarge = 0x0000291e;
		@StyleRes public static final int Theme_AppCompat_Empty = 0x0000291f;
		@StyleRes public static final int Theme_AppCompat_Light = 0x00002920;
		@StyleRes public static final int Theme_AppCompat_Light_DarkActionBar = 0x00002921;
		@StyleRes public static final int Theme_AppCompat_Light_Dialog = 0x00002922;
		@StyleRes public static final int Theme_AppCompat_Light_Dialog_Alert = 0x00002923;
		@StyleRes public static final int Theme_AppCompat_Light_Dialog_MinWidth = 0x00002924;
		@StyleRes public static final int Theme_AppCompat_Light_DialogWhenLarge = 0x00002925;
		@StyleRes public static final int Theme_AppCompat_Light_NoActionBar = 0x00002926;
		@StyleRes public static final int Theme_AppCompat_NoActionBar = 0x00002927;
		@StyleRes public static final int Theme_Design = 0x00002928;
		@StyleRes public static final int Theme_Design_BottomSheetDialog = 0x00002929;
		@StyleRes public static final int Theme_Design_Light = 0x0000292a;
		@StyleRes public static final int Theme_Design_Light_BottomSheetDialog = 0x0000292b;
		@StyleRes public static final int Theme_Design_Light_NoActionBar = 0x0000292c;
		@StyleRes public static final int Theme_Design_NoActionBar = 0x0000292d;
		@StyleRes public static final int Theme_EMenu = 0x0000292e;
		@StyleRes public static final int Theme_Material3_Dark = 0x0000292f;
		@StyleRes public static final int Theme_Material3_Dark_BottomSheetDialog = 0x00002930;
		@StyleRes public static final int Theme_Material3_Dark_Dialog = 0x00002931;
		@StyleRes public static final int Theme_Material3_Dark_Dialog_Alert = 0x00002932;
		@StyleRes public static final int Theme_Material3_Dark_Dialog_MinWidth = 0x00002933;
		@StyleRes public static final int Theme_Material3_Dark_DialogWhenLarge = 0x00002934;
		@StyleRes public static final int Theme_Material3_Dark_NoActionBar = 0x00002935;
		@StyleRes public static final int Theme_Material3_Dark_SideSheetDialog = 0x00002936;
		@StyleRes public static final int Theme_Material3_DayNight = 0x00002937;
		@StyleRes public static final int Theme_Material3_DayNight_BottomSheetDialog = 0x00002938;
		@StyleRes public static final int Theme_Material3_DayNight_Dialog = 0x00002939;
		@StyleRes public static final int Theme_Material3_DayNight_Dialog_Alert = 0x0000293a;
		@StyleRes public static final int Theme_Material3_DayNight_Dialog_MinWidth = 0x0000293b;
		@StyleRes public static final int Theme_Material3_DayNight_DialogWhenLarge = 0x0000293c;
		@StyleRes public static final int Theme_Material3_DayNight_NoActionBar = 0x0000293d;
		@StyleRes public static final int Theme_Material3_DayNight_SideSheetDialog = 0x0000293e;
		@StyleRes public static final int Theme_Material3_DynamicColors_Dark = 0x0000293f;
		@StyleRes public static final int Theme_Material3_DynamicColors_DayNight = 0x00002940;
		@StyleRes public static final int Theme_Material3_DynamicColors_Light = 0x00002941;
		@StyleRes public static final int Theme_Material3_Light = 0x00002942;
		@StyleRes public static final int Theme_Material3_Light_BottomSheetDialog = 0x00002943;
		@StyleRes public static final int Theme_Material3_Light_Dialog = 0x00002944;
		@StyleRes public static final int Theme_Material3_Light_Dialog_Alert = 0x00002945;
		@StyleRes public static final int Theme_Material3_Light_Dialog_MinWidth = 0x00002946;
		@StyleRes public static final int Theme_Material3_Light_DialogWhenLarge = 0x00002947;
		@StyleRes public static final int Theme_Material3_Light_NoActionBar = 0x00002948;
		@StyleRes public static final int Theme_Material3_Light_SideSheetDialog = 0x00002949;
		@StyleRes public static final int Theme_MaterialComponents = 0x0000294a;
		@StyleRes public static final int Theme_MaterialComponents_BottomSheetDialog = 0x0000294b;
		@StyleRes public static final int Theme_MaterialComponents_Bridge = 0x0000294c;
		@StyleRes public static final int Theme_MaterialComponents_CompactMenu = 0x0000294d;
		@StyleRes public static final int Theme_MaterialComponents_DayNight = 0x0000294e;
		@StyleRes public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog = 0x0000294f;
		@StyleRes public static final int Theme_MaterialComponents_DayNight_Bridge = 0x00002950;
		@StyleRes public static final int Theme_MaterialComponents_DayNight_DarkActionBar = 0x00002951;
		@StyleRes public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge = 0x00002952;
		@StyleRes public static final int Theme_MaterialComponents_DayNight_Dialog = 0x00002953;
		@StyleRes public static final int Theme_MaterialComponents_DayNight_Dialog_Alert = 0x00002954;
		@StyleRes public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge = 0x00002955;
		@StyleRes public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge = 0x00002956;
		@StyleRes public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize = 0x00002957;
		@StyleRes public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge = 0x00002958;
		@StyleRes public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth = 0x00002959;
		@StyleRes public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge = 0x0000295a;
		@StyleRes public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge = 0x0000295b;
		@StyleRes public static final int Theme_MaterialComponents_DayNight_NoActionBar = 0x0000295c;
		@StyleRes public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge = 0x0000295d;
		@StyleRes public static final int Theme_MaterialComponents_Dialog = 0x0000295e;
		@StyleRes public static final int Theme_MaterialComponents_Dialog_Alert = 0x0000295f;
		@StyleRes public static final int Theme_MaterialComponents_Dialog_Alert_Bridge = 0x00002960;
		@StyleRes public static final int Theme_MaterialComponents_Dialog_Bridge = 0x00002961;
		@StyleRes public static final int Theme_MaterialComponents_Dialog_FixedSize = 0x00002962;
		@StyleRes public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge = 0x00002963;
		@StyleRes public static final int Theme_MaterialComponents_Dialog_MinWidth = 0x00002964;
		@StyleRes public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge = 0x00002965;
		@StyleRes public static final int Theme_MaterialComponents_DialogWhenLarge = 0x00002966;
		@StyleRes public static final int Theme_MaterialComponents_Light = 0x00002967;
		@StyleRes public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 0x00002968;
		@StyleRes public static final int Theme_MaterialComponents_Light_Bridge = 0x00002969;
		@StyleRes public static final int Theme_MaterialComponents_Light_DarkActionBar = 0x0000296a;
		@StyleRes public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x0000296b;
		@StyleRes public static final int Theme_MaterialComponents_Light_Dialog = 0x0000296c;
		@StyleRes public static final int Theme_MaterialComponents_Light_Dialog_Alert = 0x0000296d;
		@StyleRes public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge = 0x0000296e;
		@StyleRes public static final int Theme_MaterialComponents_Light_Dialog_Bridge = 0x0000296f;
		@StyleRes public static final int Theme_MaterialComponents_Light_Dialog_FixedSize = 0x00002970;
		@StyleRes public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge = 0x00002971;
		@StyleRes public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 0x00002972;
		@StyleRes public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge = 0x00002973;
		@StyleRes public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 0x00002974;
		@StyleRes public static final int Theme_MaterialComponents_Light_NoActionBar = 0x00002975;
		@StyleRes public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 0x00002976;
		@StyleRes public static final int Theme_MaterialComponents_NoActionBar = 0x00002977;
		@StyleRes public static final int Theme_MaterialComponents_NoActionBar_Bridge = 0x00002978;
		/**
		 * The sequence continues here at 0x29eb, one past
		 * ThemeOverlay_MaterialComponents_Toolbar_Surface (0x29ea). So the ThemeOverlay block and
		 * the fields from here down form one unbroken run from 0x299a to 0x2a13, which is 0x79 =
		 * 121 steps, or 122 ids.
		 */
		@StyleRes public static final int TransparentActionBarStyle = 0x000029eb;
		@StyleRes public static final int VerticalDivider = 0x000029ec;
		@StyleRes public static final int WelcomeScreenshotHeader = 0x000029ed;
		@StyleRes public static final int WhiteTMButtonBase = 0x000029ee;
		@StyleRes public static final int Widget_AppCompat_ActionBar = 0x000029ef;
		@StyleRes public static final int Widget_AppCompat_ActionBar_Solid = 0x000029f0;
		@StyleRes public static final int Widget_AppCompat_ActionBar_TabBar = 0x000029f1;
		@StyleRes public static final int Widget_AppCompat_ActionBar_TabText = 0x000029f2;
		@StyleRes public static final int Widget_AppCompat_ActionBar_TabView = 0x000029f3;
		@StyleRes public static final int Widget_AppCompat_ActionButton = 0x000029f4;
		@StyleRes public static final int Widget_AppCompat_ActionButton_CloseMode = 0x000029f5;
		@StyleRes public static final int Widget_AppCompat_ActionButton_Overflow = 0x000029f6;
		@StyleRes public static final int Widget_AppCompat_ActionMode = 0x000029f7;
		@StyleRes public static final int Widget_AppCompat_ActivityChooserView = 0x000029f8;
		@StyleRes public static final int Widget_AppCompat_AutoCompleteTextView = 0x000029f9;
		@StyleRes public static final int Widget_AppCompat_Button = 0x000029fa;
		@StyleRes public static final int Widget_AppCompat_Button_Borderless = 0x000029fb;
		@StyleRes public static final int Widget_AppCompat_Button_Borderless_Colored = 0x000029fc;
		@StyleRes public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x000029fd;
		@StyleRes public static final int Widget_AppCompat_Button_Colored = 0x000029fe;
		@StyleRes public static final int Widget_AppCompat_Button_Small = 0x000029ff;
		/**
		 * The id rolls over from 0x29ff to 0x2a00 here, and the step is still one. Code that scans
		 * or compares these ids by their low byte alone would see a jump back to 0x00 at this
		 * line.
		 */
		@StyleRes public static final int Widget_AppCompat_ButtonBar = 0x00002a00;
		@StyleRes public static final int Widget_AppCompat_ButtonBar_AlertDialog = 0x00002a01;
		@StyleRes public static final int Widget_AppCompat_CompoundButton_CheckBox = 0x00002a02;
		@StyleRes public static final int Widget_AppCompat_CompoundButton_RadioButton = 0x00002a03;
		@StyleRes public static final int Widget_AppCompat_CompoundButton_Switch = 0x00002a04;
		@StyleRes public static final int Widget_AppCompat_DrawerArrowToggle = 0x00002a05;
		@StyleRes public static final int Widget_AppCompat_DropDownItem_Spinner = 0x00002a06;
		@StyleRes public static final int Widget_AppCompat_EditText = 0x00002a07;
		@StyleRes public static final int Widget_AppCompat_ImageButton = 0x00002a08;
		@StyleRes public static final int Widget_AppCompat_Light_ActionBar = 0x00002a09;
		@StyleRes public static final int Widget_AppCompat_Light_ActionBar_Solid = 0x00002a0a;
		@StyleRes public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x00002a0b;
		@StyleRes public static final int Widget_AppCompat_Light_ActionBar_TabBar = 0x00002a0c;
		@StyleRes public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x00002a0d;
		@StyleRes public static final int Widget_AppCompat_Light_ActionBar_TabText = 0x00002a0e;
		@StyleRes public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x00002a0f;
		@StyleRes public static final int Widget_AppCompat_Light_ActionBar_TabView = 0x00002a10;
		@StyleRes public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x00002a11;
		@StyleRes public static final int Widget_AppCompat_Light_ActionButton = 0x00002a12;
		@StyleRes public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 0x00002a13;

        @StyleRes
        public static final int Widget_AppCompat_Light_ActionButton_Overflow=0x00002a14;
        @StyleRes
        public static final int Widget_AppCompat_Light_ActionMode_Inverse=0x00002a15;
        @StyleRes
        public static final int Widget_AppCompat_Light_ActivityChooserView=0x00002a16;
        @StyleRes
        public static final int Widget_AppCompat_Light_AutoCompleteTextView=0x00002a17;
        @StyleRes
        public static final int Widget_AppCompat_Light_DropDownItem_Spinner=0x00002a18;
        @StyleRes
        public static final int Widget_AppCompat_Light_ListPopupWindow=0x00002a19;
        @StyleRes
        public static final int Widget_AppCompat_Light_ListView_DropDown=0x00002a1a;
        @StyleRes
        public static final int Widget_AppCompat_Light_PopupMenu=0x00002a1b;
        @StyleRes
        public static final int Widget_AppCompat_Light_PopupMenu_Overflow=0x00002a1c;
        @StyleRes
        public static final int Widget_AppCompat_Light_SearchView=0x00002a1d;
        @StyleRes
        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar=0x00002a1e;
        @StyleRes
        public static final int Widget_AppCompat_ListMenuView=0x00002a1f;
        @StyleRes
        public static final int Widget_AppCompat_ListPopupWindow=0x00002a20;
        @StyleRes
        public static final int Widget_AppCompat_ListView=0x00002a21;
        @StyleRes
        public static final int Widget_AppCompat_ListView_DropDown=0x00002a22;
        @StyleRes
        public static final int Widget_AppCompat_ListView_Menu=0x00002a23;
        @StyleRes
        public static final int Widget_AppCompat_PopupMenu=0x00002a24;
        @StyleRes
        public static final int Widget_AppCompat_PopupMenu_Overflow=0x00002a25;
        @StyleRes
        public static final int Widget_AppCompat_PopupWindow=0x00002a26;
        @StyleRes
        public static final int Widget_AppCompat_ProgressBar=0x00002a27;
        @StyleRes
        public static final int Widget_AppCompat_ProgressBar_Horizontal=0x00002a28;
        @StyleRes
        public static final int Widget_AppCompat_RatingBar=0x00002a29;
        @StyleRes
        public static final int Widget_AppCompat_RatingBar_Indicator=0x00002a2a;
        @StyleRes
        public static final int Widget_AppCompat_RatingBar_Small=0x00002a2b;
        @StyleRes
        public static final int Widget_AppCompat_SearchView=0x00002a2c;
        @StyleRes
        public static final int Widget_AppCompat_SearchView_ActionBar=0x00002a2d;
        @StyleRes
        public static final int Widget_AppCompat_SeekBar=0x00002a2e;
        @StyleRes
        public static final int Widget_AppCompat_SeekBar_Discrete=0x00002a2f;
        @StyleRes
        public static final int Widget_AppCompat_Spinner=0x00002a30;
        @StyleRes
        public static final int Widget_AppCompat_Spinner_DropDown=0x00002a31;
        @StyleRes
        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar=0x00002a32;
        @StyleRes
        public static final int Widget_AppCompat_Spinner_Underlined=0x00002a33;
        @StyleRes
        public static final int Widget_AppCompat_TextView=0x00002a34;
        @StyleRes
        public static final int Widget_AppCompat_TextView_SpinnerItem=0x00002a35;
        @StyleRes
        public static final int Widget_AppCompat_Toolbar=0x00002a36;
        @StyleRes
        public static final int Widget_AppCompat_Toolbar_Button_Navigation=0x00002a37;
        /**
         * The two Compat entries take 0x2a38 and 0x2a39, right after the 36 AppCompat ids
         * 0x2a14..0x2a37 (0x37 - 0x14 + 1 = 36).
         */
        @StyleRes
        public static final int Widget_Compat_NotificationActionContainer=0x00002a38;
        @StyleRes
        public static final int Widget_Compat_NotificationActionText=0x00002a39;
        /**
         * The Design entries run 0x2a3a..0x2a44, eleven ids, continuing the sequence without a
         * gap.
         */
        @StyleRes
        public static final int Widget_Design_AppBarLayout=0x00002a3a;
        @StyleRes
        public static final int Widget_Design_BottomNavigationView=0x00002a3b;
        @StyleRes
        public static final int Widget_Design_BottomSheet_Modal=0x00002a3c;
        @StyleRes
        public static final int Widget_Design_CollapsingToolbar=0x00002a3d;
        @StyleRes
        public static final int Widget_Design_FloatingActionButton=0x00002a3e;
        @StyleRes
        public static final int Widget_Design_NavigationView=0x00002a3f;
        @StyleRes
        public static final int Widget_Design_ScrimInsetsFrameLayout=0x00002a40;
        @StyleRes
        public static final int Widget_Design_Snackbar=0x00002a41;
        @StyleRes
        public static final int Widget_Design_TabLayout=0x00002a42;
        @StyleRes
        public static final int Widget_Design_TextInputEditText=0x00002a43;
        @StyleRes
        public static final int Widget_Design_TextInputLayout=0x00002a44;
        /**
         * The Material3 block runs 0x2a45..0x2ae8: 0xae8 - 0xa45 + 1 = 0xa4 = 164 ids, the largest
         * group in this class.
         */
        @StyleRes
        public static final int Widget_Material3_ActionBar_Solid=0x00002a45;
        @StyleRes
        public static final int Widget_Material3_ActionMode=0x00002a46;
        @StyleRes
        public static final int Widget_Material3_AppBarLayout=0x00002a47;
        @StyleRes
        public static final int Widget_Material3_AutoCompleteTextView_FilledBox=0x00002a48;
        @StyleRes
        public static final int Widget_Material3_AutoCompleteTextView_FilledBox_Dense=0x00002a49;
        @StyleRes
        public static final int Widget_Material3_AutoCompleteTextView_OutlinedBox=0x00002a4a;
        @StyleRes
        public static final int Widget_Material3_AutoCompleteTextView_OutlinedBox_Dense=0x00002a4b;
        @StyleRes
        public static final int Widget_Material3_Badge=0x00002a4c;
        @StyleRes
        public static final int Widget_Material3_Badge_AdjustToBounds=0x00002a4d;
        @StyleRes
        public static final int Widget_Material3_BottomAppBar=0x00002a4e;
        @StyleRes
        public static final int Widget_Material3_BottomAppBar_Button_Navigation=0x00002a4f;
        @StyleRes
        public static final int Widget_Material3_BottomAppBar_Legacy=0x00002a50;
        @StyleRes
        public static final int Widget_Material3_BottomNavigation_Badge=0x00002a51;
        @StyleRes
        public static final int Widget_Material3_BottomNavigationView=0x00002a52;
        @StyleRes
        public static final int Widget_Material3_BottomNavigationView_ActiveIndicator=0x00002a53;
        @StyleRes
        public static final int Widget_Material3_BottomSheet=0x00002a54;
        @StyleRes
        public static final int Widget_Material3_BottomSheet_DragHandle=0x00002a55;
        @StyleRes
        public static final int Widget_Material3_BottomSheet_Modal=0x00002a56;
        @StyleRes
        public static final int Widget_Material3_Button=0x00002a57;
        @StyleRes
        public static final int Widget_Material3_Button_ElevatedButton=0x00002a58;
        @StyleRes
        public static final int Widget_Material3_Button_ElevatedButton_Icon=0x00002a59;
        @StyleRes
        public static final int Widget_Material3_Button_Icon=0x00002a5a;
        @StyleRes
        public static final int Widget_Material3_Button_IconButton=0x00002a5b;
        @StyleRes
        public static final int Widget_Material3_Button_IconButton_Filled=0x00002a5c;
        @StyleRes
        public static final int Widget_Material3_Button_IconButton_Filled_Tonal=0x00002a5d;
        @StyleRes
        public static final int Widget_Material3_Button_IconButton_Outlined=0x00002a5e;
        @StyleRes
        public static final int Widget_Material3_Button_OutlinedButton=0x00002a5f;
        @StyleRes
        public static final int Widget_Material3_Button_OutlinedButton_Icon=0x00002a60;
        @StyleRes
        public static final int Widget_Material3_Button_TextButton=0x00002a61;
        @StyleRes
        public static final int Widget_Material3_Button_TextButton_Dialog=0x00002a62;
        @StyleRes
        public static final int Widget_Material3_Button_TextButton_Dialog_Flush=0x00002a63;
        @StyleRes
        public static final int Widget_Material3_Button_TextButton_Dialog_Icon=0x00002a64;
        @StyleRes
        public static final int Widget_Material3_Button_TextButton_Icon=0x00002a65;
        @StyleRes
        public static final int Widget_Material3_Button_TextButton_Snackbar=0x00002a66;
        @StyleRes
        public static final int Widget_Material3_Button_TonalButton=0x00002a67;
        @StyleRes
        public static final int Widget_Material3_Button_TonalButton_Icon=0x00002a68;
        @StyleRes
        public static final int Widget_Material3_Button_UnelevatedButton=0x00002a69;
        @StyleRes
        public static final int Widget_Material3_CardView_Elevated=0x00002a6a;
        @StyleRes
        public static final int Widget_Material3_CardView_Filled=0x00002a6b;
        @StyleRes
        public static final int Widget_Material3_CardView_Outlined=0x00002a6c;
        @StyleRes
        public static final int Widget_Material3_CheckedTextView=0x00002a6d;
        @StyleRes
        public static final int Widget_Material3_Chip_Assist=0x00002a6e;
        @StyleRes
        public static final int Widget_Material3_Chip_Assist_Elevated=0x00002a6f;
        @StyleRes
        public static final int Widget_Material3_Chip_Filter=0x00002a70;
        @StyleRes
        public static final int Widget_Material3_Chip_Filter_Elevated=0x00002a71;
        @StyleRes
        public static final int Widget_Material3_Chip_Input=0x00002a72;
        @StyleRes
        public static final int Widget_Material3_Chip_Input_Elevated=0x00002a73;
        @StyleRes
        public static final int Widget_Material3_Chip_Input_Icon=0x00002a74;
        @StyleRes
        public static final int Widget_Material3_Chip_Input_Icon_Elevated=0x00002a75;
        @StyleRes
        public static final int Widget_Material3_Chip_Suggestion=0x00002a76;
        @StyleRes
        public static final int Widget_Material3_Chip_Suggestion_Elevated=0x00002a77;
        @StyleRes
        public static final int Widget_Material3_ChipGroup=0x00002a78;
        @StyleRes
        public static final int Widget_Material3_CircularProgressIndicator=0x00002a79;
        @StyleRes
        public static final int Widget_Material3_CircularProgressIndicator_ExtraSmall=0x00002a7a;
        @StyleRes
        public static final int Widget_Material3_CircularProgressIndicator_Medium=0x00002a7b;
        @StyleRes
        public static final int Widget_Material3_CircularProgressIndicator_Small=0x00002a7c;
        @StyleRes
        public static final int Widget_Material3_CollapsingToolbar=0x00002a7d;
        @StyleRes
        public static final int Widget_Material3_CollapsingToolbar_Large=0x00002a7e;
        @StyleRes
        public static final int Widget_Material3_CollapsingToolbar_Medium=0x00002a7f;
        @StyleRes
        public static final int Widget_Material3_CompoundButton_CheckBox=0x00002a80;
        @StyleRes
        public static final int Widget_Material3_CompoundButton_MaterialSwitch=0x00002a81;
        @StyleRes
        public static final int Widget_Material3_CompoundButton_RadioButton=0x00002a82;
        @StyleRes
        public static final int Widget_Material3_CompoundButton_Switch=0x00002a83;
        @StyleRes
        public static final int Widget_Material3_DrawerLayout=0x00002a84;
        @StyleRes
        public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Primary=0x00002a85;
        @StyleRes
        public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Secondary=0x00002a86;
        @StyleRes
        public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Surface=0x00002a87;
        @StyleRes
        public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Tertiary=0x00002a88;
        @StyleRes
        public static final int Widget_Material3_ExtendedFloatingActionButton_Primary=0x00002a89;
        @StyleRes
        public static final int Widget_Material3_ExtendedFloatingActionButton_Secondary=0x00002a8a;
        @StyleRes
        public static final int Widget_Material3_ExtendedFloatingActionButton_Surface=0x00002a8b;
        @StyleRes
        public static final int Widget_Material3_ExtendedFloatingActionButton_Tertiary=0x00002a8c;
        @StyleRes
        public static final int Widget_Material3_FloatingActionButton_Large_Primary=0x00002a8d;
        @StyleRes
        public static final int Widget_Material3_FloatingActionButton_Large_Secondary=0x00002a8e;
        @StyleRes
        public static final int Widget_Material3_FloatingActionButton_Large_Surface=0x00002a8f;
        @StyleRes
        public static final int Widget_Material3_FloatingActionButton_Large_Tertiary=0x00002a90;
        @StyleRes
        public static final int Widget_Material3_FloatingActionButton_Primary=0x00002a91;
        @StyleRes
        public static final int Widget_Material3_FloatingActionButton_Secondary=0x00002a92;
        @StyleRes
        public static final int Widget_Material3_FloatingActionButton_Small_Primary=0x00002a93;
        @StyleRes
        public static final int Widget_Material3_FloatingActionButton_Small_Secondary=0x00002a94;
        @StyleRes
        public static final int Widget_Material3_FloatingActionButton_Small_Surface=0x00002a95;
        @StyleRes
        public static final int Widget_Material3_FloatingActionButton_Small_Tertiary=0x00002a96;
        @StyleRes
        public static final int Widget_Material3_FloatingActionButton_Surface=0x00002a97;
        @StyleRes
        public static final int Widget_Material3_FloatingActionButton_Tertiary=0x00002a98;
        @StyleRes
        public static final int Widget_Material3_Light_ActionBar_Solid=0x00002a99;
        @StyleRes
        public static final int Widget_Material3_LinearProgressIndicator=0x00002a9a;
        @StyleRes
        public static final int Widget_Material3_MaterialButtonToggleGroup=0x00002a9b;
        @StyleRes
        public static final int Widget_Material3_MaterialCalendar=0x00002a9c;
        @StyleRes
        public static final int Widget_Material3_MaterialCalendar_Day=0x00002a9d;
        @StyleRes
        public static final int Widget_Material3_MaterialCalendar_Day_Invalid=0x00002a9e;
        @StyleRes
        public static final int Widget_Material3_MaterialCalendar_Day_Selected=0x00002a9f;
        @StyleRes
        public static final int Widget_Material3_MaterialCalendar_Day_Today=0x00002aa0;
        @StyleRes
        public static final int Widget_Material3_MaterialCalendar_DayOfWeekLabel=0x00002aa1;
        @StyleRes
        public static final int Widget_Material3_MaterialCalendar_DayTextView=0x00002aa2;
        @StyleRes
        public static final int Widget_Material3_MaterialCalendar_Fullscreen=0x00002aa3;
        @StyleRes
        public static final int Widget_Material3_MaterialCalendar_HeaderCancelButton=0x00002aa4;
        @StyleRes
        public static final int Widget_Material3_MaterialCalendar_HeaderDivider=0x00002aa5;
        @StyleRes
        public static final int Widget_Material3_MaterialCalendar_HeaderLayout=0x00002aa6;
        @StyleRes
        public static final int Widget_Material3_MaterialCalendar_HeaderLayout_Fullscreen=0x00002aa7;
        @StyleRes
        public static final int Widget_Material3_MaterialCalendar_HeaderSelection=0x00002aa8;
        @StyleRes
        public static final int Widget_Material3_MaterialCalendar_HeaderSelection_Fullscreen=0x00002aa9;
        @StyleRes
        public static final int Widget_Material3_MaterialCalendar_HeaderTitle=0x00002aaa;
        @StyleRes
        public static final int Widget_Material3_MaterialCalendar_HeaderToggleButton=0x00002aab;
        @StyleRes
        public static final int Widget_Material3_MaterialCalendar_Item=0x00002aac;
        @StyleRes
        public static final int Widget_Material3_MaterialCalendar_MonthNavigationButton=0x00002aad;
        @StyleRes
        public static final int Widget_Material3_MaterialCalendar_MonthTextView=0x00002aae;
        @StyleRes
        public static final int Widget_Material3_MaterialCalendar_Year=0x00002aaf;
        @StyleRes
        public static final int Widget_Material3_MaterialCalendar_Year_Selected=0x00002ab0;
        @StyleRes
        public static final int Widget_Material3_MaterialCalendar_Year_Today=0x00002ab1;
        @StyleRes
        public static final int Widget_Material3_MaterialCalendar_YearNavigationButton=0x00002ab2;
        @StyleRes
        public static final int Widget_Material3_MaterialDivider=0x00002ab3;
        @StyleRes
        public static final int Widget_Material3_MaterialDivider_Heavy=0x00002ab4;
        @StyleRes
        public static final int Widget_Material3_MaterialTimePicker=0x00002ab5;
        @StyleRes
        public static final int Widget_Material3_MaterialTimePicker_Button=0x00002ab6;
        @StyleRes
        public static final int Widget_Material3_MaterialTimePicker_Clock=0x00002ab7;
        @StyleRes
        public static final int Widget_Material3_MaterialTimePicker_Display=0x00002ab8;
        @StyleRes
        public static final int Widget_Material3_MaterialTimePicker_Display_Divider=0x00002ab9;
        @StyleRes
        public static final int Widget_Material3_MaterialTimePicker_Display_HelperText=0x00002aba;
        @StyleRes
        public static final int Widget_Material3_MaterialTimePicker_Display_TextInputEditText=0x00002abb;
        @StyleRes
        public static final int Widget_Material3_MaterialTimePicker_Display_TextInputLayout=0x00002abc;
        @StyleRes
        public static final int Widget_Material3_MaterialTimePicker_ImageButton=0x00002abd;
        @StyleRes
        public static final int Widget_Material3_NavigationRailView=0x00002abe;
        @StyleRes
        public static final int Widget_Material3_NavigationRailView_ActiveIndicator=0x00002abf;
        @StyleRes
        public static final int Widget_Material3_NavigationRailView_Badge=0x00002ac0;
        @StyleRes
        public static final int Widget_Material3_NavigationView=0x00002ac1;
        @StyleRes
        public static final int Widget_Material3_PopupMenu=0x00002ac2;
        @StyleRes
        public static final int Widget_Material3_PopupMenu_ContextMenu=0x00002ac3;
        @StyleRes
        public static final int Widget_Material3_PopupMenu_ListPopupWindow=0x00002ac4;
        @StyleRes
        public static final int Widget_Material3_PopupMenu_Overflow=0x00002ac5;
        @StyleRes
        public static final int Widget_Material3_Search_ActionButton_Overflow=0x00002ac6;
        @StyleRes
        public static final int Widget_Material3_Search_Toolbar_Button_Navigation=0x00002ac7;
        @StyleRes
        public static final int Widget_Material3_SearchBar=0x00002ac8;
        @StyleRes
        public static final int Widget_Material3_SearchBar_Outlined=0x00002ac9;
        @StyleRes
        public static final int Widget_Material3_SearchView=0x00002aca;
        @StyleRes
        public static final int Widget_Material3_SearchView_Prefix=0x00002acb;
        @StyleRes
        public static final int Widget_Material3_SearchView_Toolbar=0x00002acc;
        @StyleRes
        public static final int Widget_Material3_SideSheet=0x00002acd;
        @StyleRes
        public static final int Widget_Material3_SideSheet_Detached=0x00002ace;
        @StyleRes
        public static final int Widget_Material3_SideSheet_Modal=0x00002acf;
        @StyleRes
        public static final int Widget_Material3_SideSheet_Modal_Detached=0x00002ad0;
        @StyleRes
        public static final int Widget_Material3_Slider=0x00002ad1;
        @StyleRes
        public static final int Widget_Material3_Slider_Label=0x00002ad2;
        @StyleRes
        public static final int Widget_Material3_Snackbar=0x00002ad3;
        @StyleRes
        public static final int Widget_Material3_Snackbar_FullWidth=0x00002ad4;
        @StyleRes
        public static final int Widget_Material3_Snackbar_TextView=0x00002ad5;
        @StyleRes
        public static final int Widget_Material3_TabLayout=0x00002ad6;
        @StyleRes
        public static final int Widget_Material3_TabLayout_OnSurface=0x00002ad7;
        @StyleRes
        public static final int Widget_Material3_TabLayout_Secondary=0x00002ad8;
        @StyleRes
        public static final int Widget_Material3_TextInputEditText_FilledBox=0x00002ad9;
        @StyleRes
        public static final int Widget_Material3_TextInputEditText_FilledBox_Dense=0x00002ada;
        @StyleRes
        public static final int Widget_Material3_TextInputEditText_OutlinedBox=0x00002adb;
        @StyleRes
        public static final int Widget_Material3_TextInputEditText_OutlinedBox_Dense=0x00002adc;
        @StyleRes
        public static final int Widget_Material3_TextInputLayout_FilledBox=0x00002add;
        @StyleRes
        public static final int Widget_Material3_TextInputLayout_FilledBox_Dense=0x00002ade;
        @StyleRes
        public static final int Widget_Material3_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu=0x00002adf;
        @StyleRes
        public static final int Widget_Material3_TextInputLayout_FilledBox_ExposedDropdownMenu=0x00002ae0;
        @StyleRes
        public static final int Widget_Material3_TextInputLayout_OutlinedBox=0x00002ae1;
        @StyleRes
        public static final int Widget_Material3_TextInputLayout_OutlinedBox_Dense=0x00002ae2;
        @StyleRes
        public static final int Widget_Material3_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu=0x00002ae3;
        @StyleRes
        public static final int Widget_Material3_TextInputLayout_OutlinedBox_ExposedDropdownMenu=0x00002ae4;
        @StyleRes
        public static final int Widget_Material3_Toolbar=0x00002ae5;
        @StyleRes
        public static final int Widget_Material3_Toolbar_OnSurface=0x00002ae6;
        @StyleRes
        public static final int Widget_Material3_Toolbar_Surface=0x00002ae7;
        @StyleRes
        public static final int Widget_Material3_Tooltip=0x00002ae8;
        /**
         * The MaterialComponents entries start at 0x2ae9, one past the last Material3 id, and end
         * at 0x2b00 below, which gives 24 ids.
         */
        @StyleRes
        public static final int Widget_MaterialComponents_ActionBar_Primary=0x00002ae9;
        @StyleRes
        public static final int Widget_MaterialComponents_ActionBar_PrimarySurface=0x00002aea;
        @StyleRes
        public static final int Widget_MaterialComponents_ActionBar_Solid=0x00002aeb;
        @StyleRes
        public static final int Widget_MaterialComponents_ActionBar_Surface=0x00002aec;
        @StyleRes
        public static final int Widget_MaterialComponents_ActionMode=0x00002aed;
        @StyleRes
        public static final int Widget_MaterialComponents_AppBarLayout_Primary=0x00002aee;
        @StyleRes
        public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface=0x00002aef;
        @StyleRes
        public static final int Widget_MaterialComponents_AppBarLayout_Surface=0x00002af0;
        @StyleRes
        public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox=0x00002af1;
        @StyleRes
        public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense=0x00002af2;
        @StyleRes
        public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox=0x00002af3;
        @StyleRes
        public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense=0x00002af4;
        @StyleRes
        public static final int Widget_MaterialComponents_Badge=0x00002af5;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomAppBar=0x00002af6;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomAppBar_Colored=0x00002af7;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface=0x00002af8;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomNavigationView=0x00002af9;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomNavigationView_Colored=0x00002afa;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface=0x00002afb;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomSheet=0x00002afc;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomSheet_Modal=0x00002afd;
        @StyleRes
        public static final int Widget_MaterialComponents_Button=0x00002afe;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_Icon=0x00002aff;
        /**
         * This is the last and highest id: 0x2b00 = 11008, so the whole class spans 11008 - 10772
         * + 1 = 237 values, one per field, with no gaps or repeats. If two fields shared a value,
         * code that compares ids could not tell them apart.
         */
        @StyleRes
        public static final int Widget_MaterialComponents_Button_OutlinedButton=0x00002b00;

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

  public static final class id {

		@IdRes
		public static final int signature_flipper = 5637;

		@IdRes
		public static final int signature_footer = 5638;

		@IdRes
		public static final int signature_header = 5639;

		@IdRes
		public static final int signature_layout_content = 5640;

		@IdRes
		public static final int signature_menu_cancel = 5641;

		@IdRes
		public static final int signature_root_layout = 5642;

		@IdRes
		public static final int signature_widget_view = 5643;

		/**
		 * This entry is listed after the signature_ entries but has a lower value: 5635 against
		 * 5637. The reason is that '_' has a lower character code than 'a', so "sign_here" sorts
		 * before "signature_flipper".
		 */
		@IdRes
		public static final int sign_here = 5635;

		/**
		 * This is 5636 for the same reason: "sign_" sorts ahead of every "signature_" name.
		 */
		@IdRes
		public static final int sign_up_text = 5636;

		@IdRes
		public static final int sin = 5644;

		@IdRes
		public static final int singleItemFragment = 5645;

		@IdRes
		public static final int skipCollapsed = 5646;

		@IdRes
		public static final int skipped = 5647;

		@IdRes
		public static final int slide = 5648;

		@IdRes
		public static final int sliding_pane_detail_container = 5649;

		@IdRes
		public static final int sliding_pane_layout = 5650;

		@IdRes
		public static final int sms_action_button = 5651;

		@IdRes
		public static final int sms_info = 5652;

		@IdRes
		public static final int sms_state_images = 5653;

		@IdRes
		public static final int snackbar_action = 5654;

		@IdRes
		public static final int snackbar_text = 5655;

		@IdRes
		public static final int snap = 5656;

		@IdRes
		public static final int snapMargins = 5657;

		@IdRes
		public static final int south = 5658;

		@IdRes
		public static final int spacer = 5659;

		@IdRes
		public static final int special_effects_controller_view_tag = 5660;

		@IdRes
		public static final int spinner_channel = 5661;

		@IdRes
		public static final int spinner_devices_type = 5662;

		@IdRes
		public static final int spinner_emenu = 5663;

		@IdRes
		public static final int spinner_holder_channel = 5664;

		@IdRes
		public static final int spinner_holder_menu = 5665;

		@IdRes
		public static final int spinner_holder_one = 5666;

		@IdRes
		public static final int spinner_holder_orientation = 5667;

		@IdRes
		public static final int spinner_holder_pizza_split = 5668;

		@IdRes
		public static final int spinner_holder_second = 5669;

		@IdRes
		public static final int spinner_holder_third = 5670;

		@IdRes
		public static final int spinner_holder_type = 5671;

		@IdRes
		public static final int spinner_open_orders_holder = 5672;

		@IdRes
		public static final int spinner_open_orders_settings_prefix = 5673;

		@IdRes
		public static final int spinner_open_orders_settings_prefix_holder = 5674;

		@IdRes
		public static final int spinner_orientation = 5675;

		@IdRes
		public static final int spinner_pizza_split = 5676;

		@IdRes
		public static final int spinner_printer_dev = 5677;

		@IdRes
		public static final int spinner_room = 5678;

		@IdRes
		public static final int spinner_setting_printer_protocol = 5679;

		@IdRes
		public static final int spinner_setting_printer_protocol_label = 5680;

		@IdRes
		public static final int spinner_setting_printer_reset_numbering = 5681;

		@IdRes
		public static final int spinner_setting_printer_reset_numbering_label = 5682;

		@IdRes
		public static final int spinner_setting_printer_reset_numbering_separator = 5683;

		@IdRes
		public static final int spinner_setting_printer_status = 5684;

		@IdRes
		public static final int spinner_table = 5685;

		@IdRes
		public static final int spinner_time = 5686;

		@IdRes
		public static final int spinner_type = 5687;

		@IdRes
		public static final int spline = 5688;

		@IdRes
		public static final int split_action_bar = 5689;

		@IdRes
		public static final int spread = 5690;

		@IdRes
		public static final int spread_inside = 5691;

		@IdRes
		public static final int spring = 5692;

		@IdRes
		public static final int square = 5693;

		@IdRes
		public static final int src_atop = 5694;

		@IdRes
		public static final int src_in = 5695;

		@IdRes
		public static final int src_over = 5696;

		@IdRes
		public static final int standard = 5697;

		/**
		 * "start" is 5698, and every "start" name with a suffix comes after it: startHorizontal is
		 * 5699 and startVertical is 5701. A name that is a prefix of another always sorts first.
		 */
		@IdRes
		public static final int start = 5698;

		@IdRes
		public static final int startHorizontal = 5699;

		@IdRes
		public static final int startToEnd = 5700;

		@IdRes
		public static final int startVertical = 5701;

		@IdRes
		public static final int staticLayout = 5702;

		@IdRes
		public static final int staticPostLayout = 5703;

		@IdRes
		public static final int status_bar_latest_event_content = 5704;

		@IdRes
		public static final int status_container = 5705;

		@IdRes
		public static final int status_printer_container = 5706;

		@IdRes
		public static final int status_text = 5707;

		@IdRes
		public static final int step_items = 5708;

		@IdRes
		public static final int stop = 5709;

		@IdRes
		public static final int stretch = 5710;

		@IdRes
		public static final int submenuarrow = 5711;

		@IdRes
		public static final int submit_area = 5712;

		@IdRes
		public static final int sumup_logo = 5713;

		@IdRes
		public static final int supportScrollUp = 5714;

		@IdRes
		public static final int support_text_layout = 5715;

		@IdRes
		public static final int sw_mode_changer = 5716;

		@IdRes
		public static final int switch_control = 5717;

		@IdRes
		public static final int switch_control_root = 5718;

		@IdRes
		public static final int switch_control_text = 5719;

		@IdRes
		public static final int switch_mode = 5720;

		@IdRes
		public static final int syncFragment = 5721;

		@IdRes
		public static final int sync_info = 5722;

		@IdRes
		public static final int sync_progress = 5723;

		@IdRes
		public static final int sync_progress_label = 5724;

		@IdRes
		public static final int tabMode = 5725;

		/**
		 * This is 5726, one above tabMode (5725). Uppercase 'M' has a lower character code than
		 * lowercase 'l', so "tabMode" sorts first even though 'l' comes before 'm' in the
		 * alphabet.
		 */
		@IdRes
		public static final int tableRow = 5726;

		@IdRes
		public static final int tableRow2 = 5727;

		@IdRes
		public static final int tag_accessibility_actions = 5728;

		@IdRes
		public static final int tag_accessibility_clickable_spans = 5729;

		@IdRes
		public static final int tag_accessibility_heading = 5730;

		@IdRes
		public static final int tag_accessibility_pane_title = 5731;

		@IdRes
		public static final int tag_on_apply_window_listener = 5732;

		@IdRes
		public static final int tag_on_receive_content_listener = 5733;

		@IdRes
		public static final int tag_on_receive_content_mime_types = 5734;

		@IdRes
		public static final int tag_screen_reader_focusable = 5735;

		@IdRes
		public static final int tag_state_description = 5736;

		@IdRes
		public static final int tag_transition_group = 5737;

		@IdRes
		public static final int tag_unhandled_key_event_manager = 5738;

		@IdRes
		public static final int tag_unhandled_key_listeners = 5739;

		@IdRes
		public static final int tag_window_insets_animation_callback = 5740;

		@IdRes
		public static final int takeaway = 5741;

		@IdRes
		public static final int targets_enable_checkbox = 5742;

		@IdRes
		public static final int targets_list_layout = 5743;

		@IdRes
		public static final int targets_title = 5744;

		@IdRes
		public static final int targets_title_layout = 5745;

		@IdRes
		public static final int targets_top_separator = 5746;

		@IdRes
		public static final int terminalFragment = 5747;

		@IdRes
		public static final int test_connection = 5748;

		@IdRes
		public static final int text = 5749;

		@IdRes
		public static final int text2 = 5750;

		@IdRes
		public static final int textEnd = 5751;

		@IdRes
		public static final int textSpacerNoButtons = 5752;

		@IdRes
		public static final int textSpacerNoTitle = 5753;

		@IdRes
		public static final int textStart = 5754;

		@IdRes
		public static final int textTop = 5755;

		@IdRes
		public static final int textView15 = 5756;

		@IdRes
		public static final int textView17 = 5757;

		/**
		 * The names are compared one character at a time, not as numbers. The '1' in "textView17"
		 * comes before the '2' here, so textView17 is 5757 and textView2 is 5758. The same rule
		 * puts view10, view102 and view103 (5953 to 5955) ahead of view2 (5956).
		 */
		@IdRes
		public static final int textView2 = 5758;

		@IdRes
		public static final int textView3 = 5759;

		@IdRes
		public static final int textWatcher = 5760;

		@IdRes
		public static final int text_confirm_order = 5761;

		@IdRes
		public static final int text_crouton = 5762;

		@IdRes
		public static final int text_forgot_password = 5763;

		@IdRes
		public static final int text_input_end_icon = 5764;

		@IdRes
		public static final int text_input_error_icon = 5765;

		@IdRes
		public static final int text_input_start_icon = 5766;

		@IdRes
		public static final int text_login_sync = 5767;

		@IdRes
		public static final int text_view_desc = 5768;

		@IdRes
		public static final int text_view_size = 5769;

		@IdRes
		public static final int text_volume = 5770;

		@IdRes
		public static final int textinput_counter = 5771;

		@IdRes
		public static final int textinput_error = 5772;

		@IdRes
		public static final int textinput_helper_text = 5773;

		@IdRes
		public static final int textinput_placeholder = 5774;

		@IdRes
		public static final int textinput_prefix_text = 5775;

		@IdRes
		public static final int textinput_suffix_text = 5776;

		@IdRes
		public static final int textview_add_printer_alert = 5777;

		@IdRes
		public static final int textview_add_printer_alert_time = 5778;

		@IdRes
		public static final int textview_protocol_port = 5779;

		@IdRes
		public static final int textview_protocol_port_label = 5780;

		@IdRes
		public static final int textview_refund_question = 5781;

		@IdRes
		public static final int textview_setting_subtitle_discovered = 5782;

		@IdRes
		public static final int textview_setting_subtitle_paired = 5783;

		@IdRes
		public static final int textview_setting_title = 5784;

		@IdRes
		public static final int textview_title = 5785;

		@IdRes
		public static final int third = 5786;

		@IdRes
		public static final int time = 5787;

		@IdRes
		public static final int tip_bar = 5788;

		@IdRes
		public static final int tip_label = 5789;

		@IdRes
		public static final int title = 5790;

		@IdRes
		public static final int titleDividerNoCustom = 5791;

		@IdRes
		public static final int title_label = 5792;

		@IdRes
		public static final int title_permission_explanation = 5793;

		@IdRes
		public static final int title_template = 5794;

		@IdRes
		public static final int tm_toolbar = 5795;

		@IdRes
		public static final int to = 5796;

		@IdRes
		public static final int to_image = 5797;

		@IdRes
		public static final int to_paid = 5798;

		@IdRes
		public static final int to_pay = 5799;

		@IdRes
		public static final int to_title = 5800;

		@IdRes
		public static final int toggle = 5801;

		@IdRes
		public static final int top = 5802;

		/**
		 * topPanel (5803) comes after top (5802) and before top_container (5804). Uppercase 'P'
		 * sorts below '_', and '_' sorts below the lowercase letters that follow.
		 */
		@IdRes
		public static final int topPanel = 5803;

		@IdRes
		public static final int top_container = 5804;

		@IdRes
		public static final int top_corners = 5805;

		@IdRes
		public static final int top_image = 5806;

		@IdRes
		public static final int top_layout = 5807;

		@IdRes
		public static final int touch_outside = 5808;

		@IdRes
		public static final int transaction_status = 5809;

		@IdRes
		public static final int transitionToEnd = 5810;

		@IdRes
		public static final int transitionToStart = 5811;

		@IdRes
		public static final int transition_current_scene = 5812;

		@IdRes
		public static final int transition_layout_save = 5813;

		@IdRes
		public static final int transition_position = 5814;

		@IdRes
		public static final int transition_scene_layoutid_cache = 5815;

		@IdRes
		public static final int transition_transform = 5816;

		@IdRes
		public static final int triangle = 5817;

		@IdRes
		public static final int tvNumberOfProduct = 5818;

		@IdRes
		public static final int tvReadMore = 5819;

		@IdRes
		public static final int tv_about = 5820;

		@IdRes
		public static final int tv_add_nip = 5821;

		@IdRes
		public static final int tv_add_product = 5822;

		@IdRes
		public static final int tv_all_discount0 = 5823;

		@IdRes
		public static final int tv_all_price = 5824;

		@IdRes
		public static final int tv_all_price0 = 5825;

		@IdRes
		public static final int tv_amount = 5826;

		@IdRes
		public static final int tv_at_loaction = 5827;

		@IdRes
		public static final int tv_at_place = 5828;

		@IdRes
		public static final int tv_auto_email = 5829;

		@IdRes
		public static final int tv_back = 5830;

		@IdRes
		public static final int tv_background = 5831;

		@IdRes
		public static final int tv_background_name = 5832;

		@IdRes
		public static final int tv_blik = 5833;

		@IdRes
		public static final int tv_blik_payment = 5834;

		@IdRes
		public static final int tv_button = 5835;

		@IdRes
		public static final int tv_call_waiter = 5836;

		@IdRes
		public static final int tv_city = 5837;

		@IdRes
		public static final int tv_color = 5838;

		@IdRes
		public static final int tv_confirm_in_app = 5839;

		@IdRes
		public static final int tv_contact_support = 5840;

		@IdRes
		public static final int tv_current_lang = 5841;

		@IdRes
		public static final int tv_current_position = 5842;

		@IdRes
		public static final int tv_current_table = 5843;

		@IdRes
		public static final int tv_default = 5844;

		@IdRes
		public static final int tv_desc = 5845;

		@IdRes
		public static final int tv_description = 5846;

		@IdRes
		public static final int tv_descriptions = 5847;

		@IdRes
		public static final int tv_eat = 5848;

		@IdRes
		public static final int tv_expand_menu = 5849;

		@IdRes
		public static final int tv_game = 5850;

		@IdRes
		public static final int tv_game_name = 5851;

		@IdRes
		public static final int tv_group = 5852;

		@IdRes
		public static final int tv_info = 5853;

		@IdRes
		public static final int tv_info_ingredients = 5854;

		@IdRes
		public static final int tv_ingredients = 5855;

		@IdRes
		public static final int tv_invoice = 5856;

		@IdRes
		public static final int tv_item_desc = 5857;

		@IdRes
		public static final int tv_item_discount = 5858;

		@IdRes
		public static final int tv_item_name = 5859;

		@IdRes
		public static final int tv_item_name2 = 5860;

		@IdRes
		public static final int tv_item_price = 5861;

		@IdRes
		public static final int tv_item_price_with_discount = 5862;

		@IdRes
		public static final int tv_language = 5863;

		@IdRes
		public static final int tv_loyalty_card = 5864;

		@IdRes
		public static final int tv_max = 5865;

		@IdRes
		public static final int tv_mealSize = 5866;

		@IdRes
		public static final int tv_meantime = 5867;

		@IdRes
		public static final int tv_menu = 5868;

		@IdRes
		public static final int tv_message = 5869;

		@IdRes
		public static final int tv_name = 5870;

		@IdRes
		public static final int tv_name_category = 5871;

		@IdRes
		public static final int tv_name_ingredient = 5872;

		@IdRes
		public static final int tv_name_item = 5873;

		@IdRes
		public static final int tv_name_product = 5874;

		@IdRes
		public static final int tv_name_title = 5875;

		@IdRes
		public static final int tv_name_variant = 5876;

		@IdRes
		public static final int tv_news = 5877;

		@IdRes
		public static final int tv_news_name = 5878;

		@IdRes
		public static final int tv_nip_add = 5879;

		@IdRes
		public static final int tv_nip_info = 5880;

		@IdRes
		public static final int tv_nip_insert = 5881;

		@IdRes
		public static final int tv_number = 5882;

		@IdRes
		public static final int tv_number_of_product = 5883;

		@IdRes
		public static final int tv_optional_support = 5884;

		@IdRes
		public static final int tv_order = 5885;

		@IdRes
		public static final int tv_orientation_label = 5886;

		@IdRes
		public static final int tv_overlay = 5887;

		@IdRes
		public static final int tv_personalize = 5888;

		@IdRes
		public static final int tv_pizza_split = 5889;

		@IdRes
		public static final int tv_pos_code = 5890;

		@IdRes
		public static final int tv_position_1 = 5891;

		@IdRes
		public static final int tv_position_2 = 5892;

		@IdRes
		public static final int tv_position_3 = 5893;

		@IdRes
		public static final int tv_position_4 = 5894;

		@IdRes
		public static final int tv_position_5 = 5895;

		@IdRes
		public static final int tv_position_6 = 5896;

		@IdRes
		public static final int tv_presentation = 5897;

		@IdRes
		public static final int tv_price = 5898;

		@IdRes
		public static final int tv_price_add = 5899;

		@IdRes
		public static final int tv_price_discount = 5900;

		@IdRes
		public static final int tv_price_ingredient = 5901;

		@IdRes
		public static final int tv_price_variant = 5902;

		@IdRes
		public static final int tv_printer = 5903;

		@IdRes
		public static final int tv_progress = 5904;

		@IdRes
		public static final int tv_question = 5905;

		@IdRes
		public static final int tv_reboot_phone = 5906;

		@IdRes
		public static final int tv_replace_batteries = 5907;

		@IdRes
		public static final int tv_reset_reader = 5908;

		@IdRes
		public static final int tv_room_number = 5909;

		@IdRes
		public static final int tv_save = 5910;

		@IdRes
		public static final int tv_search = 5911;

		@IdRes
		public static final int tv_seat = 5912;

		@IdRes
		public static final int tv_seat_number = 5913;

		@IdRes
		public static final int tv_service = 5914;

		@IdRes
		public static final int tv_settings = 5915;

		@IdRes
		public static final int tv_settings_other_open_orders = 5916;

		@IdRes
		public static final int tv_size_pizza = 5917;

		@IdRes
		public static final int tv_slice_1 = 5918;

		@IdRes
		public static final int tv_slice_2 = 5919;

		@IdRes
		public static final int tv_slice_4 = 5920;

		@IdRes
		public static final int tv_splitted = 5921;

		@IdRes
		public static final int tv_status = 5922;

		@IdRes
		public static final int tv_street = 5923;

		@IdRes
		public static final int tv_table_number = 5924;

		@IdRes
		public static final int tv_takeaway = 5925;

		@IdRes
		public static final int tv_target = 5926;

		@IdRes
		public static final int tv_thanks = 5927;

		@IdRes
		public static final int tv_title = 5928;

		@IdRes
		public static final int tv_title_nip = 5929;

		@IdRes
		public static final int tv_title_order = 5930;

		@IdRes
		public static final int tv_title_order_desc = 5931;

		@IdRes
		public static final int tv_together = 5932;

		@IdRes
		public static final int tv_together0 = 5933;

		@IdRes
		public static final int tv_value = 5934;

		@IdRes
		public static final int tv_warning = 5935;

		@IdRes
		public static final int tv_your_nip = 5936;

		@IdRes
		public static final int tv_your_order = 5937;

		@IdRes
		public static final int unchecked = 5938;

		@IdRes
		public static final int uniform = 5939;

		@IdRes
		public static final int unlabeled = 5940;

		@IdRes
		public static final int up = 5941;

		@IdRes
		public static final int usbdevice_id = 5942;

		@IdRes
		public static final int useLogo = 5943;

		@IdRes
		public static final int user_badge = 5944;

		@IdRes
		public static final int user_login = 5945;

		/**
		 * users_list (5946) follows user_login (5945). At the fifth character, '_' sorts below
		 * 's', so every "user_" name comes before every "users" name.
		 */
		@IdRes
		public static final int users_list = 5946;

		@IdRes
		public static final int users_list_layout = 5947;

		@IdRes
		public static final int variantFragment = 5948;

		@IdRes
		public static final int variant_items = 5949;

		@IdRes
		public static final int version = 5950;

		@IdRes
		public static final int vertical_only = 5951;

		@IdRes
		public static final int view = 5952;

		@IdRes
		public static final int view10 = 5953;

		@IdRes
		public static final int view102 = 5954;

		@IdRes
		public static final int view103 = 5955;

		@IdRes
		public static final int view2 = 5956;

		@IdRes
		public static final int view3 = 5957;

		@IdRes
		public static final int view4 = 5958;

		@IdRes
		public static final int view5 = 5959;

		@IdRes
		public static final int view6 = 5960;

		@IdRes
		public static final int view9 = 5961;

		@IdRes
		public static final int view_bottom = 5962;

		@IdRes
		public static final int view_flipper = 5963;

		@IdRes
		public static final int view_indeterminate_progress = 5964;

		@IdRes
		public static final int view_lock_pin = 5965;

		@IdRes
		public static final int view_offset_helper = 5966;

		@IdRes
		public static final int view_pager = 5967;

		@IdRes
		public static final int view_transition = 5968;

		@IdRes
		public static final int view_tree_lifecycle_owner = 5969;

		@IdRes
		public static final int view_tree_on_back_pressed_dispatcher_owner = 5970;

		@IdRes
		public static final int view_tree_saved_state_registry_owner = 5971;

		@IdRes
		public static final int view_tree_view_model_store_owner = 5972;

		@IdRes
		public static final int viewswitcher = 5973;

		@IdRes
		public static final int visa_payment_btn = 5974;

		@IdRes
		public static final int visible = 5975;

		@IdRes
		public static final int visible_removing_fragment_view_tag = 5976;

		@IdRes
		public static final int webViewFragment = 5977;

		@IdRes
		public static final int web_view = 5978;

		/**
		 * This is a different id from web_view: 5979 here against 5978. A view given one of them
		 * is not found by a lookup that uses the other.
		 */
		@IdRes
		public static final int webview = 5979;

		@IdRes
		public static final int webview_spinner = 5980;

		@IdRes
		public static final int welcomeScreenFragment = 5981;

		@IdRes
		public static final int west = 5982;

		@IdRes
		public static final int wide = 5983;

		@IdRes
		public static final int withText = 5984;

		@IdRes
		public static final int with_icon = 5985;

		/**
		 * withinBounds (5986) follows with_icon (5985), which follows withText (5984). In
		 * character-code order, uppercase letters come first, then '_', then lowercase letters.
		 */
		@IdRes
		public static final int withinBounds = 5986;

		@IdRes
		public static final int wrap = 5987;

		@IdRes
		public static final int wrap_content = 5988;

		@IdRes
		public static final int wrap_content_constrained = 5989;

		@IdRes
		public static final int wrapper_email = 5990;

		@IdRes
		public static final int wrapper_password = 5991;

		@IdRes
		public static final int x_left = 5992;

		@IdRes
		public static final int x_right = 5993;

		@IdRes
		public static final int yellow = 5994;

		@IdRes
		public static final int yes = 5995;

		@IdRes
		public static final int yes_button = 5996;

		@IdRes
		public static final int yes_layout = 5997;


  }

  public static final class drawable {

		@DrawableRes
		public static final int abc_ab_share_pack_mtrl_alpha = 3400;

		@DrawableRes
		public static final int abc_action_bar_item_background_material = 3401;

		@DrawableRes
		public static final int abc_btn_borderless_material = 3402;

		@DrawableRes
		public static final int abc_btn_check_material = 3403;

		/**
		 * This entry (3404) comes between abc_btn_check_material (3403) and the
		 * abc_btn_check_to_on entries (3405 and 3406). The order follows the same character-code
		 * rule as the id class: 'm' sorts before 't'.
		 */
		@DrawableRes
		public static final int abc_btn_check_material_anim = 3404;

		@DrawableRes
		public static final int abc_btn_check_to_on_mtrl_000 = 3405;

		@DrawableRes
		public static final int abc_btn_check_to_on_mtrl_015 = 3406;

		@DrawableRes
		public static final int abc_btn_colored_material = 3407;

		@DrawableRes
		public static final int abc_btn_default_mtrl_shape = 3408;

		@DrawableRes
		public static final int abc_btn_radio_material = 3409;

		@DrawableRes
		public static final int abc_btn_radio_material_anim = 3410;

		@DrawableRes
		public static final int abc_btn_radio_to_on_mtrl_000 = 3411;

		@DrawableRes
		public static final int abc_btn_radio_to_on_mtrl_015 = 3412;

		@DrawableRes
		public static final int abc_btn_switch_to_on_mtrl_00001 = 3413;

		@DrawableRes
		public static final int abc_btn_switch_to_on_mtrl_00012 = 3414;

  }

  public static final class dimen {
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

    @androidx.annotation.AttrRes
    public static final int drawableBottomCompat = 534;

    @androidx.annotation.AttrRes
    public static final int drawableEndCompat = 535;

    @androidx.annotation.AttrRes
    public static final int drawableLeftCompat = 536;

    @androidx.annotation.AttrRes
    public static final int drawableRightCompat = 537;

    @androidx.annotation.AttrRes
    public static final int drawableSize = 538;

    @androidx.annotation.AttrRes
    public static final int drawableStartCompat = 539;

    @androidx.annotation.AttrRes
    public static final int drawableTint = 540;

    @androidx.annotation.AttrRes
    public static final int drawableTintMode = 541;

    @androidx.annotation.AttrRes
    public static final int drawableTopCompat = 542;

    @androidx.annotation.AttrRes
    public static final int drawerArrowStyle = 543;

    @androidx.annotation.AttrRes
    public static final int drawerLayoutCornerSize = 544;

    @androidx.annotation.AttrRes
    public static final int drawerLayoutStyle = 545;

    /**
     * Names are ordered by raw character code, not case-insensitively. Uppercase letters sort
     * before lowercase, so dropDownBackgroundTint (546) and dropDownListViewStyle (547) come
     * before dropdownListPreferredItemHeight (548). An insertion made by case-insensitive
     * comparison would break the ascending run.
     */
    @androidx.annotation.AttrRes
    public static final int dropDownBackgroundTint = 546;

    @androidx.annotation.AttrRes
    public static final int dropDownListViewStyle = 547;

    /**
     * The lowercase "dropdown" follows both "dropDown" names for the reason given above. Its
     * number is one past theirs.
     */
    @androidx.annotation.AttrRes
    public static final int dropdownListPreferredItemHeight = 548;

    /**
     * Some names here are single common words such as duration, elevation, height, icon and
     * layout. They are still plain entries in the same sequence, with no special range of their
     * own.
     */
    @androidx.annotation.AttrRes
    public static final int duration = 549;

    @androidx.annotation.AttrRes
    public static final int dynamicColorThemeOverlay = 550;

    @androidx.annotation.AttrRes
    public static final int editTextBackground = 551;

    @androidx.annotation.AttrRes
    public static final int editTextColor = 552;

    @androidx.annotation.AttrRes
    public static final int editTextStyle = 553;

    @androidx.annotation.AttrRes
    public static final int elevation = 554;

    @androidx.annotation.AttrRes
    public static final int elevationOverlayAccentColor = 555;

    @androidx.annotation.AttrRes
    public static final int elevationOverlayColor = 556;

    @androidx.annotation.AttrRes
    public static final int elevationOverlayEnabled = 557;

    @androidx.annotation.AttrRes
    public static final int emojiCompatEnabled = 558;

    @androidx.annotation.AttrRes
    public static final int enableEdgeToEdge = 559;

    @androidx.annotation.AttrRes
    public static final int endIconCheckable = 560;

    @androidx.annotation.AttrRes
    public static final int endIconContentDescription = 561;

    @androidx.annotation.AttrRes
    public static final int endIconDrawable = 562;

    @androidx.annotation.AttrRes
    public static final int endIconMinSize = 563;

    @androidx.annotation.AttrRes
    public static final int endIconMode = 564;

    @androidx.annotation.AttrRes
    public static final int endIconScaleType = 565;

    @androidx.annotation.AttrRes
    public static final int endIconTint = 566;

    @androidx.annotation.AttrRes
    public static final int endIconTintMode = 567;

    @androidx.annotation.AttrRes
    public static final int enforceMaterialTheme = 568;

    @androidx.annotation.AttrRes
    public static final int enforceTextAppearance = 569;

    @androidx.annotation.AttrRes
    public static final int ensureMinTouchTargetSize = 570;

    @androidx.annotation.AttrRes
    public static final int enterAnim = 571;

    @androidx.annotation.AttrRes
    public static final int errorAccessibilityLabel = 572;

    @androidx.annotation.AttrRes
    public static final int errorAccessibilityLiveRegion = 573;

    @androidx.annotation.AttrRes
    public static final int errorContentDescription = 574;

    @androidx.annotation.AttrRes
    public static final int errorEnabled = 575;

    @androidx.annotation.AttrRes
    public static final int errorIconDrawable = 576;

    @androidx.annotation.AttrRes
    public static final int errorIconTint = 577;

    @androidx.annotation.AttrRes
    public static final int errorIconTintMode = 578;

    @androidx.annotation.AttrRes
    public static final int errorShown = 579;

    @androidx.annotation.AttrRes
    public static final int errorTextAppearance = 580;

    @androidx.annotation.AttrRes
    public static final int errorTextColor = 581;

    @androidx.annotation.AttrRes
    public static final int exitAnim = 582;

    @androidx.annotation.AttrRes
    public static final int expandActivityOverflowButtonDrawable = 583;

    @androidx.annotation.AttrRes
    public static final int expanded = 584;

    @androidx.annotation.AttrRes
    public static final int expandedHintEnabled = 585;

    @androidx.annotation.AttrRes
    public static final int expandedTitleGravity = 586;

    @androidx.annotation.AttrRes
    public static final int expandedTitleMargin = 587;

    @androidx.annotation.AttrRes
    public static final int expandedTitleMarginBottom = 588;

    @androidx.annotation.AttrRes
    public static final int expandedTitleMarginEnd = 589;

    @androidx.annotation.AttrRes
    public static final int expandedTitleMarginStart = 590;

    @androidx.annotation.AttrRes
    public static final int expandedTitleMarginTop = 591;

    @androidx.annotation.AttrRes
    public static final int expandedTitleTextAppearance = 592;

    @androidx.annotation.AttrRes
    public static final int expandedTitleTextColor = 593;

    @androidx.annotation.AttrRes
    public static final int extendMotionSpec = 594;

    @androidx.annotation.AttrRes
    public static final int extendStrategy = 595;

    @androidx.annotation.AttrRes
    public static final int extendedFloatingActionButtonPrimaryStyle = 596;

    @androidx.annotation.AttrRes
    public static final int extendedFloatingActionButtonSecondaryStyle = 597;

    @androidx.annotation.AttrRes
    public static final int extendedFloatingActionButtonStyle = 598;

    @androidx.annotation.AttrRes
    public static final int extendedFloatingActionButtonSurfaceStyle = 599;

    @androidx.annotation.AttrRes
    public static final int extendedFloatingActionButtonTertiaryStyle = 600;

    @androidx.annotation.AttrRes
    public static final int extraMultilineHeightEnabled = 601;

    @androidx.annotation.AttrRes
    public static final int fabAlignmentMode = 602;

    @androidx.annotation.AttrRes
    public static final int fabAlignmentModeEndMargin = 603;

    @androidx.annotation.AttrRes
    public static final int fabAnchorMode = 604;

    @androidx.annotation.AttrRes
    public static final int fabAnimationMode = 605;

    @androidx.annotation.AttrRes
    public static final int fabCradleMargin = 606;

    @androidx.annotation.AttrRes
    public static final int fabCradleRoundedCornerRadius = 607;

    @androidx.annotation.AttrRes
    public static final int fabCradleVerticalOffset = 608;

    @androidx.annotation.AttrRes
    public static final int fabCustomSize = 609;

    @androidx.annotation.AttrRes
    public static final int fabSize = 610;

    @androidx.annotation.AttrRes
    public static final int fastScrollEnabled = 611;

    @androidx.annotation.AttrRes
    public static final int fastScrollHorizontalThumbDrawable = 612;

    @androidx.annotation.AttrRes
    public static final int fastScrollHorizontalTrackDrawable = 613;

    @androidx.annotation.AttrRes
    public static final int fastScrollVerticalThumbDrawable = 614;

    @androidx.annotation.AttrRes
    public static final int fastScrollVerticalTrackDrawable = 615;

    @androidx.annotation.AttrRes
    public static final int finderOffset = 616;

    @androidx.annotation.AttrRes
    public static final int finishPrimaryWithSecondary = 617;

    @androidx.annotation.AttrRes
    public static final int finishSecondaryWithPrimary = 618;

    @androidx.annotation.AttrRes
    public static final int firstBaselineToTopHeight = 619;

    @androidx.annotation.AttrRes
    public static final int floatingActionButtonLargePrimaryStyle = 620;

    @androidx.annotation.AttrRes
    public static final int floatingActionButtonLargeSecondaryStyle = 621;

    @androidx.annotation.AttrRes
    public static final int floatingActionButtonLargeStyle = 622;

    @androidx.annotation.AttrRes
    public static final int floatingActionButtonLargeSurfaceStyle = 623;

    @androidx.annotation.AttrRes
    public static final int floatingActionButtonLargeTertiaryStyle = 624;

    @androidx.annotation.AttrRes
    public static final int floatingActionButtonPrimaryStyle = 625;

    @androidx.annotation.AttrRes
    public static final int floatingActionButtonSecondaryStyle = 626;

    @androidx.annotation.AttrRes
    public static final int floatingActionButtonSmallPrimaryStyle = 627;

    @androidx.annotation.AttrRes
    public static final int floatingActionButtonSmallSecondaryStyle = 628;

    @androidx.annotation.AttrRes
    public static final int floatingActionButtonSmallStyle = 629;

    @androidx.annotation.AttrRes
    public static final int floatingActionButtonSmallSurfaceStyle = 630;

    @androidx.annotation.AttrRes
    public static final int floatingActionButtonSmallTertiaryStyle = 631;

    @androidx.annotation.AttrRes
    public static final int floatingActionButtonStyle = 632;

    @androidx.annotation.AttrRes
    public static final int floatingActionButtonSurfaceStyle = 633;

    @androidx.annotation.AttrRes
    public static final int floatingActionButtonTertiaryStyle = 634;

    /**
     * The flow_ names follow floatingActionButtonTertiaryStyle because "floa" sorts before "flow".
     * The underscore only affects order once the "flow" prefix matches.
     */
    @androidx.annotation.AttrRes
    public static final int flow_firstHorizontalBias = 635;

    @androidx.annotation.AttrRes
    public static final int flow_firstHorizontalStyle = 636;

    @androidx.annotation.AttrRes
    public static final int flow_firstVerticalBias = 637;

    @androidx.annotation.AttrRes
    public static final int flow_firstVerticalStyle = 638;

    @androidx.annotation.AttrRes
    public static final int flow_horizontalAlign = 639;

    @androidx.annotation.AttrRes
    public static final int flow_horizontalBias = 640;

    @androidx.annotation.AttrRes
    public static final int flow_horizontalGap = 641;

    @androidx.annotation.AttrRes
    public static final int flow_horizontalStyle = 642;

    @androidx.annotation.AttrRes
    public static final int flow_lastHorizontalBias = 643;

    @androidx.annotation.AttrRes
    public static final int flow_lastHorizontalStyle = 644;

    @androidx.annotation.AttrRes
    public static final int flow_lastVerticalBias = 645;

    @androidx.annotation.AttrRes
    public static final int flow_lastVerticalStyle = 646;

    @androidx.annotation.AttrRes
    public static final int flow_maxElementsWrap = 647;

    @androidx.annotation.AttrRes
    public static final int flow_padding = 648;

    @androidx.annotation.AttrRes
    public static final int flow_verticalAlign = 649;

    @androidx.annotation.AttrRes
    public static final int flow_verticalBias = 650;

    @androidx.annotation.AttrRes
    public static final int flow_verticalGap = 651;

    @androidx.annotation.AttrRes
    public static final int flow_verticalStyle = 652;

    @androidx.annotation.AttrRes
    public static final int flow_wrapMode = 653;

    /**
     * font (654) precedes fontFamily (655) because a name that is a prefix of another sorts first.
     * The same rule puts layout (772) before layoutDescription (773).
     */
    @androidx.annotation.AttrRes
    public static final int font = 654;

    @androidx.annotation.AttrRes
    public static final int fontFamily = 655;

    @androidx.annotation.AttrRes
    public static final int fontProviderAuthority = 656;

    @androidx.annotation.AttrRes
    public static final int fontProviderCerts = 657;

    @androidx.annotation.AttrRes
    public static final int fontProviderFetchStrategy = 658;

    @androidx.annotation.AttrRes
    public static final int fontProviderFetchTimeout = 659;

    @androidx.annotation.AttrRes
    public static final int fontProviderPackage = 660;

    @androidx.annotation.AttrRes
    public static final int fontProviderQuery = 661;

    @androidx.annotation.AttrRes
    public static final int fontProviderSystemFontFamily = 662;

    @androidx.annotation.AttrRes
    public static final int fontStyle = 663;

    @androidx.annotation.AttrRes
    public static final int fontVariationSettings = 664;

    @androidx.annotation.AttrRes
    public static final int fontWeight = 665;

    /**
     * forPhoneNumber (666) sorts before forceApplySystemWindowInsetTop (667) because uppercase 'P'
     * has a lower code than lowercase 'c'.
     */
    @androidx.annotation.AttrRes
    public static final int forPhoneNumber = 666;

    @androidx.annotation.AttrRes
    public static final int forceApplySystemWindowInsetTop = 667;

    @androidx.annotation.AttrRes
    public static final int forceDefaultNavigationOnClickListener = 668;

    @androidx.annotation.AttrRes
    public static final int foregroundInsidePadding = 669;

    @androidx.annotation.AttrRes
    public static final int framePosition = 670;

    @androidx.annotation.AttrRes
    public static final int gapBetweenBars = 671;

    @androidx.annotation.AttrRes
    public static final int gestureInsetBottomIgnored = 672;

    @androidx.annotation.AttrRes
    public static final int goIcon = 673;

    @androidx.annotation.AttrRes
    public static final int graph = 674;

    @androidx.annotation.AttrRes
    public static final int guidelineUseRtl = 675;

    @androidx.annotation.AttrRes
    public static final int haloColor = 676;

    @androidx.annotation.AttrRes
    public static final int haloRadius = 677;

    @androidx.annotation.AttrRes
    public static final int headerLayout = 678;

    @androidx.annotation.AttrRes
    public static final int height = 679;

    @androidx.annotation.AttrRes
    public static final int helperText = 680;

    @androidx.annotation.AttrRes
    public static final int helperTextEnabled = 681;

    @androidx.annotation.AttrRes
    public static final int helperTextTextAppearance = 682;

    @androidx.annotation.AttrRes
    public static final int helperTextTextColor = 683;

    @androidx.annotation.AttrRes
    public static final int hideAnimationBehavior = 684;

    @androidx.annotation.AttrRes
    public static final int hideMotionSpec = 685;

    @androidx.annotation.AttrRes
    public static final int hideNavigationIcon = 686;

    @androidx.annotation.AttrRes
    public static final int hideOnContentScroll = 687;

    @androidx.annotation.AttrRes
    public static final int hideOnScroll = 688;

    @androidx.annotation.AttrRes
    public static final int hintAnimationEnabled = 689;

    @androidx.annotation.AttrRes
    public static final int hintEnabled = 690;

    @androidx.annotation.AttrRes
    public static final int hintTextAppearance = 691;

    @androidx.annotation.AttrRes
    public static final int hintTextColor = 692;

    @androidx.annotation.AttrRes
    public static final int homeAsUpIndicator = 693;

    @androidx.annotation.AttrRes
    public static final int homeLayout = 694;

    @androidx.annotation.AttrRes
    public static final int horizontalOffset = 695;

    @androidx.annotation.AttrRes
    public static final int horizontalOffsetWithText = 696;

    @androidx.annotation.AttrRes
    public static final int hoveredFocusedTranslationZ = 697;

    @androidx.annotation.AttrRes
    public static final int icon = 698;

    @androidx.annotation.AttrRes
    public static final int iconEndPadding = 699;

    @androidx.annotation.AttrRes
    public static final int iconGravity = 700;

    @androidx.annotation.AttrRes
    public static final int iconPadding = 701;

    @androidx.annotation.AttrRes
    public static final int iconSize = 702;

    @androidx.annotation.AttrRes
    public static final int iconStartPadding = 703;

    @androidx.annotation.AttrRes
    public static final int iconTint = 704;

    @androidx.annotation.AttrRes
    public static final int iconTintMode = 705;

    @androidx.annotation.AttrRes
    public static final int iconifiedByDefault = 706;

    @androidx.annotation.AttrRes
    public static final int ifTagNotSet = 707;

    @androidx.annotation.AttrRes
    public static final int ifTagSet = 708;

    @androidx.annotation.AttrRes
    public static final int imageAspectRatio = 709;

    @androidx.annotation.AttrRes
    public static final int imageAspectRatioAdjust = 710;

    @androidx.annotation.AttrRes
    public static final int imageButtonStyle = 711;

    @androidx.annotation.AttrRes
    public static final int imagePanX = 712;

    @androidx.annotation.AttrRes
    public static final int imagePanY = 713;

    @androidx.annotation.AttrRes
    public static final int imageRotate = 714;

    @androidx.annotation.AttrRes
    public static final int imageZoom = 715;

    @androidx.annotation.AttrRes
    public static final int indeterminateAnimationType = 716;

    @androidx.annotation.AttrRes
    public static final int indeterminateProgressStyle = 717;

    @androidx.annotation.AttrRes
    public static final int indicatorColor = 718;

    @androidx.annotation.AttrRes
    public static final int indicatorDirectionCircular = 719;

    @androidx.annotation.AttrRes
    public static final int indicatorDirectionLinear = 720;

    @androidx.annotation.AttrRes
    public static final int indicatorInset = 721;

    @androidx.annotation.AttrRes
    public static final int indicatorSize = 722;

    @androidx.annotation.AttrRes
    public static final int initialActivityCount = 723;

    @androidx.annotation.AttrRes
    public static final int insetForeground = 724;

    @androidx.annotation.AttrRes
    public static final int isLightTheme = 725;

    /**
     * Digits sort before letters. That puts isMaterial3DynamicColorApplied (726) and
     * isMaterial3Theme (727) ahead of isMaterialTheme (728).
     */
    @androidx.annotation.AttrRes
    public static final int isMaterial3DynamicColorApplied = 726;

    @androidx.annotation.AttrRes
    public static final int isMaterial3Theme = 727;

    @androidx.annotation.AttrRes
    public static final int isMaterialTheme = 728;

    @androidx.annotation.AttrRes
    public static final int itemActiveIndicatorStyle = 729;

    @androidx.annotation.AttrRes
    public static final int itemBackground = 730;

    @androidx.annotation.AttrRes
    public static final int itemFillColor = 731;

    @androidx.annotation.AttrRes
    public static final int itemHorizontalPadding = 732;

    @androidx.annotation.AttrRes
    public static final int itemHorizontalTranslationEnabled = 733;

    @androidx.annotation.AttrRes
    public static final int itemIconPadding = 734;

    @androidx.annotation.AttrRes
    public static final int itemIconSize = 735;

    @androidx.annotation.AttrRes
    public static final int itemIconTint = 736;

    @androidx.annotation.AttrRes
    public static final int itemMaxLines = 737;

    @androidx.annotation.AttrRes
    public static final int itemMinHeight = 738;

    @androidx.annotation.AttrRes
    public static final int itemPadding = 739;

    @androidx.annotation.AttrRes
    public static final int itemPaddingBottom = 740;

    @androidx.annotation.AttrRes
    public static final int itemPaddingTop = 741;

    @androidx.annotation.AttrRes
    public static final int itemRippleColor = 742;

    @androidx.annotation.AttrRes
    public static final int itemShapeAppearance = 743;

    @androidx.annotation.AttrRes
    public static final int itemShapeAppearanceOverlay = 744;

    @androidx.annotation.AttrRes
    public static final int itemShapeFillColor = 745;

    @androidx.annotation.AttrRes
    public static final int itemShapeInsetBottom = 746;

    @androidx.annotation.AttrRes
    public static final int itemShapeInsetEnd = 747;

    @androidx.annotation.AttrRes
    public static final int itemShapeInsetStart = 748;

    @androidx.annotation.AttrRes
    public static final int itemShapeInsetTop = 749;

    @androidx.annotation.AttrRes
    public static final int itemSpacing = 750;

    @androidx.annotation.AttrRes
    public static final int itemStrokeColor = 751;

    @androidx.annotation.AttrRes
    public static final int itemStrokeWidth = 752;

    @androidx.annotation.AttrRes
    public static final int itemTextAppearance = 753;

    @androidx.annotation.AttrRes
    public static final int itemTextAppearanceActive = 754;

    @androidx.annotation.AttrRes
    public static final int itemTextAppearanceActiveBoldEnabled = 755;

    @androidx.annotation.AttrRes
    public static final int itemTextAppearanceInactive = 756;

    @androidx.annotation.AttrRes
    public static final int itemTextColor = 757;

    @androidx.annotation.AttrRes
    public static final int itemVerticalPadding = 758;

    @androidx.annotation.AttrRes
    public static final int keyPositionType = 759;

    @androidx.annotation.AttrRes
    public static final int keyboardIcon = 760;

    @androidx.annotation.AttrRes
    public static final int keylines = 761;

    /**
     * lStar sits between keylines (761) and labelBehavior (763) because uppercase 'S' sorts before
     * lowercase 'a'. Its value of 762 keeps the run unbroken.
     */
    @androidx.annotation.AttrRes
    public static final int lStar = 762;

    @androidx.annotation.AttrRes
    public static final int labelBehavior = 763;

    @androidx.annotation.AttrRes
    public static final int labelStyle = 764;

    @androidx.annotation.AttrRes
    public static final int labelVisibilityMode = 765;

    @androidx.annotation.AttrRes
    public static final int largeFontVerticalOffsetAdjustment = 766;

    @androidx.annotation.AttrRes
    public static final int laserColor = 767;

    @androidx.annotation.AttrRes
    public static final int laserEnabled = 768;

    @androidx.annotation.AttrRes
    public static final int lastBaselineToBottomHeight = 769;

    @androidx.annotation.AttrRes
    public static final int lastItemDecorated = 770;

    @androidx.annotation.AttrRes
    public static final int launchSingleTop = 771;

    /**
     * layout, layoutDescription, layoutDuringTransition and layoutManager take 772 to 775. They
     * come before every layout_ name because 'D' and 'M' have lower codes than '_'. Moving them
     * would renumber the 78 layout_ entries that follow.
     */
    @androidx.annotation.AttrRes
    public static final int layout = 772;

    @androidx.annotation.AttrRes
    public static final int layoutDescription = 773;

    @androidx.annotation.AttrRes
    public static final int layoutDuringTransition = 774;

    @androidx.annotation.AttrRes
    public static final int layoutManager = 775;

    /**
     * layout_ entries run from 776 (layout_anchor) to 854 (layout_wrapBehaviorInParent). Within
     * them, the same character-code order decides placement. For example, layout_constraintHeight
     * (800) precedes layout_constraintHeight_default (801).
     */
    @androidx.annotation.AttrRes
    public static final int layout_anchor = 776;

    @androidx.annotation.AttrRes
    public static final int layout_anchorGravity = 777;

    @androidx.annotation.AttrRes
    public static final int layout_aspectRatio = 778;

    @androidx.annotation.AttrRes
    public static final int layout_behavior = 779;

    @androidx.annotation.AttrRes
    public static final int layout_collapseMode = 780;

    @androidx.annotation.AttrRes
    public static final int layout_collapseParallaxMultiplier = 781;

    @androidx.annotation.AttrRes
    public static final int layout_constrainedHeight = 782;

    @androidx.annotation.AttrRes
    public static final int layout_constrainedWidth = 783;

    /**
     * The constraint names form groups by edge: Baseline, Bottom, Circle, DimensionRatio, End,
     * Guide, and so on. Each group is ordered internally by the same rule, and the numbers
     * continue across groups without restarting.
     */
    @androidx.annotation.AttrRes
    public static final int layout_constraintBaseline_creator = 784;

    @androidx.annotation.AttrRes
    public static final int layout_constraintBaseline_toBaselineOf = 785;

    @androidx.annotation.AttrRes
    public static final int layout_constraintBaseline_toBottomOf = 786;

    @androidx.annotation.AttrRes
    public static final int layout_constraintBaseline_toTopOf = 787;

    @androidx.annotation.AttrRes
    public static final int layout_constraintBottom_creator = 788;

    @androidx.annotation.AttrRes
    public static final int layout_constraintBottom_toBottomOf = 789;

    @androidx.annotation.AttrRes
    public static final int layout_constraintBottom_toTopOf = 790;

    @androidx.annotation.AttrRes
    public static final int layout_constraintCircle = 791;

    @androidx.annotation.AttrRes
    public static final int layout_constraintCircleAngle = 792;

    @androidx.annotation.AttrRes
    public static final int layout_constraintCircleRadius = 793;

    @androidx.annotation.AttrRes
    public static final int layout_constraintDimensionRatio = 794;

    @androidx.annotation.AttrRes
    public static final int layout_constraintEnd_toEndOf = 795;

    @androidx.annotation.AttrRes
    public static final int layout_constraintEnd_toStartOf = 796;

    @androidx.annotation.AttrRes
    public static final int layout_constraintGuide_begin = 797;

    @androidx.annotation.AttrRes
    public static final int layout_constraintGuide_end = 798;

    @androidx.annotation.AttrRes
    public static final int layout_constraintGuide_percent = 799;

    @androidx.annotation.AttrRes
    public static final int layout_constraintHeight = 800;

    @androidx.annotation.AttrRes
    public static final int layout_constraintHeight_default = 801;

    @androidx.annotation.AttrRes
    public static final int layout_constraintHeight_max = 802;

    @androidx.annotation.AttrRes
    public static final int layout_constraintHeight_min = 803;

    @androidx.annotation.AttrRes
    public static final int layout_constraintHeight_percent = 804;

    @androidx.annotation.AttrRes
    public static final int layout_constraintHorizontal_bias = 805;

    @androidx.annotation.AttrRes
    public static final int layout_constraintHorizontal_chainStyle = 806;

    @androidx.annotation.AttrRes
    public static final int layout_constraintHorizontal_weight = 807;

    @androidx.annotation.AttrRes
    public static final int layout_constraintLeft_creator = 808;

    @androidx.annotation.AttrRes
    public static final int layout_constraintLeft_toLeftOf = 809;

    @androidx.annotation.AttrRes
    public static final int layout_constraintLeft_toRightOf = 810;

    @androidx.annotation.AttrRes
    public static final int layout_constraintRight_creator = 811;

    @androidx.annotation.AttrRes
    public static final int layout_constraintRight_toLeftOf = 812;

    @androidx.annotation.AttrRes
    public static final int layout_constraintRight_toRightOf = 813;

    @androidx.annotation.AttrRes
    public static final int layout_constraintStart_toEndOf = 814;

    @androidx.annotation.AttrRes
    public static final int layout_constraintStart_toStartOf = 815;

    @androidx.annotation.AttrRes
    public static final int layout_constraintTag = 816;

    @androidx.annotation.AttrRes
    public static final int layout_constraintTop_creator = 817;

    @androidx.annotation.AttrRes
    public static final int layout_constraintTop_toBottomOf = 818;

    @androidx.annotation.AttrRes
    public static final int layout_constraintTop_toTopOf = 819;

    @androidx.annotation.AttrRes
    public static final int layout_constraintVertical_bias = 820;

    @androidx.annotation.AttrRes
    public static final int layout_constraintVertical_chainStyle = 821;

    @androidx.annotation.AttrRes
    public static final int layout_constraintVertical_weight = 822;

    @androidx.annotation.AttrRes
    public static final int layout_constraintWidth = 823;

    @androidx.annotation.AttrRes
    public static final int layout_constraintWidth_default = 824;

    @androidx.annotation.AttrRes
    public static final int layout_constraintWidth_max = 825;

    @androidx.annotation.AttrRes
    public static final int layout_constraintWidth_min = 826;

    @androidx.annotation.AttrRes
    public static final int layout_constraintWidth_percent = 827;

    @androidx.annotation.AttrRes
    public static final int layout_dodgeInsetEdges = 828;

    @androidx.annotation.AttrRes
    public static final int layout_editor_absoluteX = 829;

    @androidx.annotation.AttrRes
    public static final int layout_editor_absoluteY = 830;

    @androidx.annotation.AttrRes
    public static final int layout_goneMarginBaseline = 831;

    @androidx.annotation.AttrRes
    public static final int layout_goneMarginBottom = 832;

    @androidx.annotation.AttrRes
    public static final int layout_goneMarginEnd = 833;

    @androidx.annotation.AttrRes
    public static final int layout_goneMarginLeft = 834;

    @androidx.annotation.AttrRes
    public static final int layout_goneMarginRight = 835;

    @androidx.annotation.AttrRes
    public static final int layout_goneMarginStart = 836;

    @androidx.annotation.AttrRes
    public static final int layout_goneMarginTop = 837;

    @androidx.annotation.AttrRes
    public static final int layout_heightPercent = 838;

    @androidx.annotation.AttrRes
    public static final int layout_insetEdge = 839;

    @androidx.annotation.AttrRes
    public static final int layout_keyline = 840;

    @androidx.annotation.AttrRes
    public static final int layout_marginBaseline = 841;

    @androidx.annotation.AttrRes
    public static final int layout_marginBottomPercent = 842;

    @androidx.annotation.AttrRes
    public static final int layout_marginEndPercent = 843;

    @androidx.annotation.AttrRes
    public static final int layout_marginLeftPercent = 844;

    @androidx.annotation.AttrRes
    public static final int layout_marginPercent = 845;

    @androidx.annotation.AttrRes
    public static final int layout_marginRightPercent = 846;

    @androidx.annotation.AttrRes
    public static final int layout_marginStartPercent = 847;

    @androidx.annotation.AttrRes
    public static final int layout_marginTopPercent = 848;

    @androidx.annotation.AttrRes
    public static final int layout_optimizationLevel = 849;

    @androidx.annotation.AttrRes
    public static final int layout_scrollEffect = 850;

    @androidx.annotation.AttrRes
    public static final int layout_scrollFlags = 851;

    @androidx.annotation.AttrRes
    public static final int layout_scrollInterpolator = 852;

    @androidx.annotation.AttrRes
    public static final int layout_widthPercent = 853;

    @androidx.annotation.AttrRes
    public static final int layout_wrapBehaviorInParent = 854;

    @androidx.annotation.AttrRes
    public static final int liftOnScroll = 855;

    @androidx.annotation.AttrRes
    public static final int liftOnScrollColor = 856;

    @androidx.annotation.AttrRes
    public static final int liftOnScrollTargetViewId = 857;

    @androidx.annotation.AttrRes
    public static final int limitBoundsTo = 858;

    @androidx.annotation.AttrRes
    public static final int lineHeight = 859;

    @androidx.annotation.AttrRes
    public static final int lineSpacing = 860;

    @androidx.annotation.AttrRes
    public static final int linearProgressIndicatorStyle = 861;

    @androidx.annotation.AttrRes
    public static final int listChoiceBackgroundIndicator = 862;

    @androidx.annotation.AttrRes
    public static final int listChoiceIndicatorMultipleAnimated = 863;

    @androidx.annotation.AttrRes
    public static final int listChoiceIndicatorSingleAnimated = 864;

    @androidx.annotation.AttrRes
    public static final int listDividerAlertDialog = 865;

    @androidx.annotation.AttrRes
    public static final int listItemLayout = 866;

    @androidx.annotation.AttrRes
    public static final int listLayout = 867;

    @androidx.annotation.AttrRes
    public static final int listMenuViewStyle = 868;

    /**
     * This is the highest value in the class. A new name that sorts after it can take 870 without
     * disturbing anything. A name that sorts earlier needs either a gap in the order or
     * renumbering of every later entry. Any renumbering also means recompiling each class that
     * read the old inlined values.
     */
    @androidx.annotation.AttrRes
    public static final int listPopupWindowStyle = 869;

    /**
     * Within attr the names are again in ascending order, and each next name gets the next number.
     * Keep any new entry in that order and renumber everything after it, or two names will share a
     * value or the sequence will skip.
     */
    @AttrRes
    public static final int subheaderInsetStart=1212;

    @AttrRes
    public static final int subheaderTextAppearance=1213;

    @AttrRes
    public static final int submitBackground=1214;

    @AttrRes
    public static final int subtitle=1215;

    @AttrRes
    public static final int subtitleCentered=1216;

    @AttrRes
    public static final int subtitleTextAppearance=1217;

    @AttrRes
    public static final int subtitleTextColor=1218;

    @AttrRes
    public static final int subtitleTextStyle=1219;

    @AttrRes
    public static final int suffixText=1220;

    @AttrRes
    public static final int suffixTextAppearance=1221;

    @AttrRes
    public static final int suffixTextColor=1222;

    @AttrRes
    public static final int suggestionRowLayout=1223;

    @AttrRes
    public static final int sumupColorDisabled=1224;

    @AttrRes
    public static final int sumupColorDisabledDark=1225;

    @AttrRes
    public static final int sumupColorError=1226;

    @AttrRes
    public static final int sumupColorHighlight=1227;

    @AttrRes
    public static final int sumupColorSuccess=1228;

    @AttrRes
    public static final int sumupColorWarning=1229;

    @AttrRes
    public static final int sumupTextColor=1230;

    @AttrRes
    public static final int sumupTextColorInverse=1231;

    @AttrRes
    public static final int sumupTextColorSecondary=1232;

    @AttrRes
    public static final int sumupWindowBackgroundColor=1233;

    /**
     * Sorting compares characters by their code, so '_' (0x5F) comes after every uppercase letter.
     * That is why sumup_circularStrokeColor gets 1234, after sumupWindowBackgroundColor at 1233,
     * rather than sitting next to the other sumup names.
     */
    @AttrRes
    public static final int sumup_circularStrokeColor=1234;

    @AttrRes
    public static final int sumup_circularStrokeWidth=1235;

    @AttrRes
    public static final int switchMinWidth=1236;

    @AttrRes
    public static final int switchPadding=1237;

    @AttrRes
    public static final int switchStyle=1238;

    @AttrRes
    public static final int switchTextAppearance=1239;

    @AttrRes
    public static final int tabBackground=1240;

    @AttrRes
    public static final int tabContentStart=1241;

    @AttrRes
    public static final int tabGravity=1242;

    @AttrRes
    public static final int tabIconTint=1243;

    @AttrRes
    public static final int tabIconTintMode=1244;

    @AttrRes
    public static final int tabIndicator=1245;

    @AttrRes
    public static final int tabIndicatorAnimationDuration=1246;

    @AttrRes
    public static final int tabIndicatorAnimationMode=1247;

    @AttrRes
    public static final int tabIndicatorColor=1248;

    @AttrRes
    public static final int tabIndicatorFullWidth=1249;

    @AttrRes
    public static final int tabIndicatorGravity=1250;

    @AttrRes
    public static final int tabIndicatorHeight=1251;

    @AttrRes
    public static final int tabInlineLabel=1252;

    @AttrRes
    public static final int tabMaxWidth=1253;

    @AttrRes
    public static final int tabMinWidth=1254;

    @AttrRes
    public static final int tabMode=1255;

    @AttrRes
    public static final int tabPadding=1256;

    @AttrRes
    public static final int tabPaddingBottom=1257;

    @AttrRes
    public static final int tabPaddingEnd=1258;

    @AttrRes
    public static final int tabPaddingStart=1259;

    @AttrRes
    public static final int tabPaddingTop=1260;

    @AttrRes
    public static final int tabRippleColor=1261;

    @AttrRes
    public static final int tabSecondaryStyle=1262;

    @AttrRes
    public static final int tabSelectedTextAppearance=1263;

    @AttrRes
    public static final int tabSelectedTextColor=1264;

    @AttrRes
    public static final int tabStyle=1265;

    @AttrRes
    public static final int tabTextAppearance=1266;

    @AttrRes
    public static final int tabTextColor=1267;

    @AttrRes
    public static final int tabUnboundedRipple=1268;

    @AttrRes
    public static final int targetId=1269;

    @AttrRes
    public static final int targetPackage=1270;

    @AttrRes
    public static final int telltales_tailColor=1271;

    @AttrRes
    public static final int telltales_tailScale=1272;

    @AttrRes
    public static final int telltales_velocityMode=1273;

    @AttrRes
    public static final int textAllCaps=1274;

    @AttrRes
    public static final int textAppearanceBody1=1275;

    @AttrRes
    public static final int textAppearanceBody2=1276;

    @AttrRes
    public static final int textAppearanceBodyLarge=1277;

    @AttrRes
    public static final int textAppearanceBodyMedium=1278;

    @AttrRes
    public static final int textAppearanceBodySmall=1279;

    @AttrRes
    public static final int textAppearanceButton=1280;

    @AttrRes
    public static final int textAppearanceCaption=1281;

    @AttrRes
    public static final int textAppearanceDisplayLarge=1282;

    @AttrRes
    public static final int textAppearanceDisplayMedium=1283;

    @AttrRes
    public static final int textAppearanceDisplaySmall=1284;

    @AttrRes
    public static final int textAppearanceHeadline1=1285;

    @AttrRes
    public static final int textAppearanceHeadline2=1286;

    @AttrRes
    public static final int textAppearanceHeadline3=1287;

    @AttrRes
    public static final int textAppearanceHeadline4=1288;

    @AttrRes
    public static final int textAppearanceHeadline5=1289;

    @AttrRes
    public static final int textAppearanceHeadline6=1290;

    @AttrRes
    public static final int textAppearanceHeadlineLarge=1291;

    @AttrRes
    public static final int textAppearanceHeadlineMedium=1292;

    @AttrRes
    public static final int textAppearanceHeadlineSmall=1293;

    @AttrRes
    public static final int textAppearanceLabelLarge=1294;

    @AttrRes
    public static final int textAppearanceLabelMedium=1295;

    @AttrRes
    public static final int textAppearanceLabelSmall=1296;

    @AttrRes
    public static final int textAppearanceLargePopupMenu=1297;

    @AttrRes
    public static final int textAppearanceLineHeightEnabled=1298;

    @AttrRes
    public static final int textAppearanceListItem=1299;

    @AttrRes
    public static final int textAppearanceListItemSecondary=1300;

    @AttrRes
    public static final int textAppearanceListItemSmall=1301;

    @AttrRes
    public static final int textAppearanceOverline=1302;

    @AttrRes
    public static final int textAppearancePopupMenuHeader=1303;

    @AttrRes
    public static final int textAppearanceSearchResultSubtitle=1304;

    @AttrRes
    public static final int textAppearanceSearchResultTitle=1305;

    @AttrRes
    public static final int textAppearanceSmallPopupMenu=1306;

    @AttrRes
    public static final int textAppearanceSubtitle1=1307;

    @AttrRes
    public static final int textAppearanceSubtitle2=1308;

    @AttrRes
    public static final int textAppearanceTitleLarge=1309;

    @AttrRes
    public static final int textAppearanceTitleMedium=1310;

    @AttrRes
    public static final int textAppearanceTitleSmall=1311;

    @AttrRes
    public static final int textBackground=1312;

    @AttrRes
    public static final int textBackgroundPanX=1313;

    @AttrRes
    public static final int textBackgroundPanY=1314;

    @AttrRes
    public static final int textBackgroundRotate=1315;

    @AttrRes
    public static final int textBackgroundZoom=1316;

    @AttrRes
    public static final int textColorAlertDialogListItem=1317;

    @AttrRes
    public static final int textColorSearchUrl=1318;

    @AttrRes
    public static final int textEndPadding=1319;

    @AttrRes
    public static final int textFillColor=1320;

    @AttrRes
    public static final int textInputFilledDenseStyle=1321;

    @AttrRes
    public static final int textInputFilledExposedDropdownMenuStyle=1322;

    @AttrRes
    public static final int textInputFilledStyle=1323;

    @AttrRes
    public static final int textInputLayoutFocusedRectEnabled=1324;

    @AttrRes
    public static final int textInputOutlinedDenseStyle=1325;

    @AttrRes
    public static final int textInputOutlinedExposedDropdownMenuStyle=1326;

    @AttrRes
    public static final int textInputOutlinedStyle=1327;

    @AttrRes
    public static final int textInputStyle=1328;

    @AttrRes
    public static final int textLocale=1329;

    @AttrRes
    public static final int textOutlineColor=1330;

    @AttrRes
    public static final int textOutlineThickness=1331;

    @AttrRes
    public static final int textPanX=1332;

    @AttrRes
    public static final int textPanY=1333;

    @AttrRes
    public static final int textStartPadding=1334;

    /**
     * Uppercase letters sort before lowercase ones, so textStartPadding ('S') gets 1334 and
     * textureBlurFactor ('u') follows at 1335. A case-insensitive sort would place these two the
     * other way round.
     */
    @AttrRes
    public static final int textureBlurFactor=1335;

    @AttrRes
    public static final int textureEffect=1336;

    @AttrRes
    public static final int textureHeight=1337;

    @AttrRes
    public static final int textureWidth=1338;

    @AttrRes
    public static final int theme=1339;

    @AttrRes
    public static final int thickness=1340;

    @AttrRes
    public static final int thumbColor=1341;

    @AttrRes
    public static final int thumbElevation=1342;

    @AttrRes
    public static final int thumbIcon=1343;

    @AttrRes
    public static final int thumbIconSize=1344;

    @AttrRes
    public static final int thumbIconTint=1345;

    @AttrRes
    public static final int thumbIconTintMode=1346;

    @AttrRes
    public static final int thumbRadius=1347;

    @AttrRes
    public static final int thumbStrokeColor=1348;

    @AttrRes
    public static final int thumbStrokeWidth=1349;

    @AttrRes
    public static final int thumbTextPadding=1350;

    @AttrRes
    public static final int thumbTint=1351;

    @AttrRes
    public static final int thumbTintMode=1352;

    @AttrRes
    public static final int tickColor=1353;

    @AttrRes
    public static final int tickColorActive=1354;

    @AttrRes
    public static final int tickColorInactive=1355;

    @AttrRes
    public static final int tickMark=1356;

    @AttrRes
    public static final int tickMarkTint=1357;

    @AttrRes
    public static final int tickMarkTintMode=1358;

    @AttrRes
    public static final int tickRadiusActive=1359;

    @AttrRes
    public static final int tickRadiusInactive=1360;

    @AttrRes
    public static final int tickVisible=1361;

    @AttrRes
    public static final int tint=1362;

    @AttrRes
    public static final int tintMode=1363;

    @AttrRes
    public static final int tintNavigationIcon=1364;

    @AttrRes
    public static final int title=1365;

    @AttrRes
    public static final int titleCentered=1366;

    @AttrRes
    public static final int titleCollapseMode=1367;

    @AttrRes
    public static final int titleEnabled=1368;

    @AttrRes
    public static final int titleMargin=1369;

    @AttrRes
    public static final int titleMarginBottom=1370;

    @AttrRes
    public static final int titleMarginEnd=1371;

    @AttrRes
    public static final int titleMarginStart=1372;

    @AttrRes
    public static final int titleMarginTop=1373;

    @AttrRes
    public static final int titleMargins=1374;

    @AttrRes
    public static final int titlePositionInterpolator=1375;

    @AttrRes
    public static final int titleTextAppearance=1376;

    @AttrRes
    public static final int titleTextColor=1377;

    @AttrRes
    public static final int titleTextEllipsize=1378;

    @AttrRes
    public static final int titleTextStyle=1379;

    @AttrRes
    public static final int toggleCheckedStateOnClick=1380;

    @AttrRes
    public static final int toolbarId=1381;

    @AttrRes
    public static final int toolbarNavigationButtonStyle=1382;

    @AttrRes
    public static final int toolbarStyle=1383;

    @AttrRes
    public static final int toolbarSurfaceStyle=1384;

    @AttrRes
    public static final int tooltipForegroundColor=1385;

    @AttrRes
    public static final int tooltipFrameBackground=1386;

    @AttrRes
    public static final int tooltipStyle=1387;

    @AttrRes
    public static final int tooltipText=1388;

    @AttrRes
    public static final int topInsetScrimEnabled=1389;

    @AttrRes
    public static final int touchAnchorId=1390;

    @AttrRes
    public static final int touchAnchorSide=1391;

    @AttrRes
    public static final int touchRegionId=1392;

    /**
     * A name that is a prefix of others sorts first. Track is 1393, and every trackXxx name
     * follows from 1394 to 1404.
     */
    @AttrRes
    public static final int track=1393;

    @AttrRes
    public static final int trackColor=1394;

    @AttrRes
    public static final int trackColorActive=1395;

    @AttrRes
    public static final int trackColorInactive=1396;

    @AttrRes
    public static final int trackCornerRadius=1397;

    @AttrRes
    public static final int trackDecoration=1398;

    @AttrRes
    public static final int trackDecorationTint=1399;

    @AttrRes
    public static final int trackDecorationTintMode=1400;

    @AttrRes
    public static final int trackHeight=1401;

    @AttrRes
    public static final int trackThickness=1402;

    @AttrRes
    public static final int trackTint=1403;

    @AttrRes
    public static final int trackTintMode=1404;

    @AttrRes
    public static final int transformPivotTarget=1405;

    @AttrRes
    public static final int transitionDisable=1406;

    @AttrRes
    public static final int transitionEasing=1407;

    @AttrRes
    public static final int transitionFlags=1408;

    @AttrRes
    public static final int transitionPathRotate=1409;

    @AttrRes
    public static final int transitionShapeAppearance=1410;

    @AttrRes
    public static final int triggerId=1411;

    @AttrRes
    public static final int triggerReceiver=1412;

    @AttrRes
    public static final int triggerSlack=1413;

    @AttrRes
    public static final int ttcIndex=1414;

    @AttrRes
    public static final int typeStyle=1415;

    @AttrRes
    public static final int upDuration=1416;

    @AttrRes
    public static final int uri=1417;

    @AttrRes
    public static final int useCompatPadding=1418;

    @AttrRes
    public static final int useDrawerArrowDrawable=1419;

    @AttrRes
    public static final int useMaterialThemeColors=1420;

    @AttrRes
    public static final int values=1421;

    @AttrRes
    public static final int verticalOffset=1422;

    @AttrRes
    public static final int verticalOffsetWithText=1423;

    @AttrRes
    public static final int viewInflaterClass=1424;

    @AttrRes
    public static final int viewTransitionMode=1425;

    @AttrRes
    public static final int viewTransitionOnCross=1426;

    @AttrRes
    public static final int viewTransitionOnNegativeCross=1427;

    @AttrRes
    public static final int viewTransitionOnPositiveCross=1428;

    @AttrRes
    public static final int visibilityMode=1429;

    @AttrRes
    public static final int voiceIcon=1430;

    @AttrRes
    public static final int warmth=1431;

    @AttrRes
    public static final int waveDecay=1432;

    @AttrRes
    public static final int waveOffset=1433;

    @AttrRes
    public static final int wavePeriod=1434;

    @AttrRes
    public static final int wavePhase=1435;

    @AttrRes
    public static final int waveShape=1436;

    @AttrRes
    public static final int waveVariesBy=1437;

    @AttrRes
    public static final int windowActionBar=1438;

    @AttrRes
    public static final int windowActionBarOverlay=1439;

    @AttrRes
    public static final int windowActionModeOverlay=1440;

    @AttrRes
    public static final int windowFixedHeightMajor=1441;

    @AttrRes
    public static final int windowFixedHeightMinor=1442;

    @AttrRes
    public static final int windowFixedWidthMajor=1443;

    @AttrRes
    public static final int windowFixedWidthMinor=1444;

    @AttrRes
    public static final int windowMinWidthMajor=1445;

    @AttrRes
    public static final int windowMinWidthMinor=1446;

    @AttrRes
    public static final int windowNoTitle=1447;

    @AttrRes
    public static final int yearSelectedStyle=1448;

    @AttrRes
    public static final int yearStyle=1449;

    /**
     * This is the highest attr value, at 1450. A name added after it in sort order takes 1451.
     */
    @AttrRes
    public static final int yearTodayStyle=1450;

  }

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

  public static final class anim {
    @AnimRes
    public static final int abc_fade_in=1;

    @AnimRes
    public static final int abc_fade_out=2;

    @AnimRes
    public static final int abc_grow_fade_in_from_bottom=3;

    @AnimRes
    public static final int abc_popup_enter=4;

    @AnimRes
    public static final int abc_popup_exit=5;

    @AnimRes
    public static final int abc_shrink_fade_out_from_bottom=6;

    @AnimRes
    public static final int abc_slide_in_bottom=7;

    @AnimRes
    public static final int abc_slide_in_top=8;

    @AnimRes
    public static final int abc_slide_out_bottom=9;

    @AnimRes
    public static final int abc_slide_out_top=10;

    @AnimRes
    public static final int abc_tooltip_enter=11;

    @AnimRes
    public static final int abc_tooltip_exit=12;

    /**
     * Numbering follows the sorted field names, not any grouping by prefix. Bounce gets 13 only
     * because it sorts right after the last abc_ name.
     */
    @AnimRes
    public static final int bounce=13;

    @AnimRes
    public static final int btn_checkbox_to_checked_box_inner_merged_animation=14;

    @AnimRes
    public static final int btn_checkbox_to_checked_box_outer_merged_animation=15;

    @AnimRes
    public static final int btn_checkbox_to_checked_icon_null_animation=16;

    @AnimRes
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation=17;

    @AnimRes
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation=18;

    @AnimRes
    public static final int btn_checkbox_to_unchecked_icon_null_animation=19;

    @AnimRes
    public static final int btn_radio_to_off_mtrl_dot_group_animation=20;

    @AnimRes
    public static final int btn_radio_to_off_mtrl_ring_outer_animation=21;

    @AnimRes
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation=22;

    @AnimRes
    public static final int btn_radio_to_on_mtrl_dot_group_animation=23;

    @AnimRes
    public static final int btn_radio_to_on_mtrl_ring_outer_animation=24;

    @AnimRes
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation=25;

    @AnimRes
    public static final int cycle_edit=26;

    @AnimRes
    public static final int design_bottom_sheet_slide_in=27;

    @AnimRes
    public static final int design_bottom_sheet_slide_out=28;

    @AnimRes
    public static final int design_snackbar_in=29;

    @AnimRes
    public static final int design_snackbar_out=30;

    /**
     * Adding a name in sorted position moves every later value up by one. For example, a new name
     * sorting just before fade_in would take 31, and fade_in through zoom_in would become 32
     * through 67. The array IDs would then shift as well, because they start right after the last
     * anim ID.
     */
    @AnimRes
    public static final int fade_in=31;

    @AnimRes
    public static final int fade_out=32;

    @AnimRes
    public static final int fragment_fast_out_extra_slow_in=33;

    @AnimRes
    public static final int linear_indeterminate_line1_head_interpolator=34;

    @AnimRes
    public static final int linear_indeterminate_line1_tail_interpolator=35;

    @AnimRes
    public static final int linear_indeterminate_line2_head_interpolator=36;

    @AnimRes
    public static final int linear_indeterminate_line2_tail_interpolator=37;

    @AnimRes
    public static final int m3_bottom_sheet_slide_in=38;

    @AnimRes
    public static final int m3_bottom_sheet_slide_out=39;

    @AnimRes
    public static final int m3_motion_fade_enter=40;

    @AnimRes
    public static final int m3_motion_fade_exit=41;

    @AnimRes
    public static final int m3_side_sheet_enter_from_left=42;

    @AnimRes
    public static final int m3_side_sheet_enter_from_right=43;

    @AnimRes
    public static final int m3_side_sheet_exit_to_left=44;

    @AnimRes
    public static final int m3_side_sheet_exit_to_right=45;

    @AnimRes
    public static final int mtrl_bottom_sheet_slide_in=46;

    @AnimRes
    public static final int mtrl_bottom_sheet_slide_out=47;

    @AnimRes
    public static final int mtrl_card_lowers_interpolator=48;

    @AnimRes
    public static final int nav_default_enter_anim=49;

    @AnimRes
    public static final int nav_default_exit_anim=50;

    @AnimRes
    public static final int nav_default_pop_enter_anim=51;

    @AnimRes
    public static final int nav_default_pop_exit_anim=52;

    @AnimRes
    public static final int shake=53;

    @AnimRes
    public static final int slide_down=54;

    @AnimRes
    public static final int slide_in_left=55;

    @AnimRes
    public static final int slide_in_right=56;

    @AnimRes
    public static final int slide_in_right_top_to_bottom_animation=57;

    @AnimRes
    public static final int slide_out_left=58;

    @AnimRes
    public static final int slide_out_right=59;

    @AnimRes
    public static final int slide_up=60;

    @AnimRes
    public static final int terminal_slide_in_bottom=61;

    @AnimRes
    public static final int terminal_slide_in_top=62;

    @AnimRes
    public static final int terminal_slide_out_bottom=63;

    @AnimRes
    public static final int terminal_slide_out_top=64;

    @AnimRes
    public static final int tween=65;

    @AnimRes
    public static final int zoom_in=66;

  }

  public static final class array {
    /**
     * Because these are compile-time constants, they are valid in switch case labels and
     * annotation arguments, where an int read at runtime would not compile.
     */
    @ArrayRes
    public static final int cash_report_type=67;

    @ArrayRes
    public static final int customize_order_item_place=68;

    @ArrayRes
    public static final int delivery_settlement_array=69;

    @ArrayRes
    public static final int dev_location_server=70;

    @ArrayRes
    public static final int devices_add=71;

    @ArrayRes
    public static final int environments=72;

    @ArrayRes
    public static final int fiscal_types_all=73;

    @ArrayRes
    public static final int local_features=74;

    @ArrayRes
    public static final int menu_mode_spinner_array=75;

    @ArrayRes
    public static final int order_item_common_sizes=76;

    @ArrayRes
    public static final int payment_types_all=77;

    @ArrayRes
    public static final int printer_target_all=78;

    @ArrayRes
    public static final int pythia_environments=79;

    @ArrayRes
    public static final int settings_printer_paper_width=80;

    @ArrayRes
    public static final int settings_printer_paper_width_inch=81;

    @ArrayRes
    public static final int settings_printer_reset_numbering_values=82;

    @ArrayRes
    public static final int settings_printer_status_array=83;

    @ArrayRes
    public static final int settings_printer_types=84;

    @ArrayRes
    public static final int settings_secondary_order_no_array=85;

    @ArrayRes
    public static final int settings_secondary_order_no_array_prefix=86;

    @ArrayRes
    public static final int spinner_reports_fiscal=87;

    @ArrayRes
    public static final int stone_environments=88;

    @ArrayRes
    public static final int users_change=89;

    @ArrayRes
    public static final int users_change_with_search=90;

  }
}
