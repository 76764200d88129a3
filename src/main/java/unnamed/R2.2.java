package unnamed;

import androidx.annotation.StyleableRes;

/**
 * Every value here is a static final int set from a literal, so each is a compile-time constant.
 * Java copies such constants into every class that reads them. If a value changes here, callers
 * compiled earlier keep the old number until they are rebuilt. Being constants also lets these
 * fields serve as annotation arguments and as case labels.
 */
public final class R2 {
    /**
     * No two fields in this class share a value, so any set of them can be case labels in one
     * switch. A duplicated value would make such a switch fail to compile. Fields are named
     * Styleable_attribute. Within each styleable, one contiguous run of numbers is used.
     */
    public static final class styleable {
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
    }
}
