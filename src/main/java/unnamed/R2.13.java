package unnamed;

import androidx.annotation.AnimRes;
import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;

// Nested resource-ID classes for attributes, arrays and animations,
// each constant annotated with its resource type.
public final class R2 {
  /**
   * Each field is a static final int with a constant initializer, so javac copies the number into
   * every class that reads it. If a value here changes, classes already compiled against the old
   * value keep using it until they are recompiled too. This class holds 66 IDs, numbered 1 to 66
   * in name order: abc_fade_in is 1 and zoom_in is 66.
   */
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

  /**
   * Array IDs continue the anim sequence: 67 follows 66 and the run ends at 90, giving 24 entries
   * (90 - 67 + 1). No array ID equals an anim ID, so a number between 1 and 90 maps to exactly one
   * field across these two classes.
   */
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

  /**
   * Attr IDs start at 1212 and run without gaps to 1450, giving 239 entries (1450 - 1212 + 1).
   * They never collide with the values 1 to 90 used by anim and array.
   */
  public static final class attr {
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
}
