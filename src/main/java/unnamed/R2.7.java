package unnamed;
import androidx.annotation.StyleRes;

// Style resource identifiers for widget and component themes.
public final class R2 {
/**
 * Every field here is static final with a literal initializer, so each is a compile-time constant.
 * It can appear in switch case labels and annotation arguments, and javac copies the value into
 * every class that reads it. A class compiled against one value keeps that value until it is
 * recompiled, so changing a number here without rebuilding the code that uses it leaves the two
 * out of step.
 */
public static final class style {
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
}
}
