package unnamed;

import androidx.annotation.StyleRes;

// Style resource IDs.
public final class R2 {

  /**
   * Each constant is a static final int set from a literal, so it is a compile-time constant.
   * javac copies the number into every class that reads it. If a value changes here, classes
   * compiled against the old number keep using it until they are recompiled. For the same reason
   * these fields can serve as switch case labels and annotation arguments.
   */
  public static final class style {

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
  }
}
