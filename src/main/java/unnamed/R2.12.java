package unnamed;

/**
 * Holds integer constants grouped by resource kind in nested classes. Every field is a static
 * final int set from a literal, so it is a compile-time constant. The compiler copies its value
 * into each class that reads it, which lets these fields serve as switch case labels and
 * annotation arguments. The catch is that changing a number here has no effect on already-compiled
 * callers until they are recompiled too.
 */
public final class R2 {

  /**
   * Attribute ids, one per name. They run in ascending order of name with no gaps, from 534 for
   * drawableBottomCompat to 869 for listPopupWindowStyle. That is 869 - 534 + 1 = 336 entries, and
   * no two share a value. Because lookups can switch on these values, a duplicate would make two
   * case labels clash at compile time.
   */
  public static final class attr {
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
  }
}
