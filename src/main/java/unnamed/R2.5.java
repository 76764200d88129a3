package unnamed;

/**
 * Every field in this class is a static final int with a literal initializer, which makes it a
 * constant variable. Java copies the number into each class that reads it at compile time.
 * Changing a value here reaches only callers that are compiled again, and stale callers keep the
 * old number without any error. Being constants, these fields can also be used as annotation
 * arguments and switch case labels.
 */
public final class R2 {
    /**
     * The field names follow the Android rule that turns each dot in a style name into an
     * underscore. For example, TextAppearance_AppCompat_Body1 stands for the style
     * TextAppearance.AppCompat.Body1. Because of this rule, a name followed by an underscore is
     * the parent of the names that extend it.
     */
    public static final class style {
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
    }
}
