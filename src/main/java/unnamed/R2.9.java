package unnamed;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

/**
 * Holds only constant int fields, and every initializer is a literal, so each is a compile-time
 * constant. Java copies such values into the classes that use them, so a changed number here
 * reaches a caller only when that caller is compiled again. Because they are constants, these
 * fields can also appear in annotation attributes and switch case labels, which a non-final or
 * computed field could not.
 */
public final class R2 {

	/**
	 * View ids. The values run from 5635 to 5997 with no gaps and no repeats, and each is distinct
	 * from every other field in this nested class. They rise in the character-code order of the
	 * names, not in the order the fields are listed here. Any entry added or renamed must keep
	 * that rule, or two names may share a value.
	 */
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
}
