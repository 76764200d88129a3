package unnamed;
import androidx.annotation.StyleRes;

/**
 * Every field here is a static final int set from a literal, so Java copies its value into each
 * class that reads it when that class is compiled. After a value here changes, each class that
 * uses it must be recompiled, or it keeps the old number.
 */
public final class R2 {
	// Style resource ids.
	public static final class style {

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
	}
}
