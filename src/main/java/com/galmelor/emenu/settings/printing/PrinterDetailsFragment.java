/*
 * Edits one stored printer's settings and sends it printer commands. onCreateView binds the views,
 * loads the Printer by the UUID in the arguments and fills every spinner and checkbox from it. It
 * then attaches listeners that write each change straight into that shared Printer object and set
 * hasChanges. onPause saves the printer and sends two broadcasts when hasChanges is true. Rooms,
 * targets and places each have an "all" checkbox that stands for an empty list on the printer, and
 * the listeners keep the box and the list in step. Command buttons send intents through
 * PBLPrinterUtils, and a discovery task reports back through onDiscoverPrinters, setMax and
 * publishProgress.
 */
package com.galmelor.emenu.settings.printing;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.btwiz.library.BTWiz;
import com.galmelor.emenu.R;
import com.galmelor.emenu.activities.SettingsActivity;
import com.galmelor.emenu.settings.printing.utils.AbstractSettingsFragment;
import com.galmelor.emenu.settings.printing.utils.DatePickerFragment;
import com.galmelor.emenu.settings.printing.utils.PBExtensionsUtils;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.PrinterCommands;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.Room;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.AppBuildType;
import com.galmelor.poslib.enums.DeviceConnectionType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.PlaceType;
import com.galmelor.poslib.enums.Target;
import com.galmelor.poslib.interfaces.OnDiscoverPrintersListener;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.connections.BluetoothWizPrinterConnection;
import com.galmelor.poslib.printer.factories.escpos.EPosSoundBuzzer;
import com.galmelor.poslib.tasks.DiscoverPrintersTask;
import com.galmelor.poslib.tasks.VerifyPrinterTask;
import com.galmelor.poslib.utils.DiscoverResult;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLDisplayUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Serves as its own date-picker callback and discovery listener. The printer field must be loaded
 * in onCreateView before any listener, command or lifecycle callback runs, because every one of
 * them dereferences it.
 */
public class PrinterDetailsFragment extends AbstractSettingsFragment implements Constants,
		DatePickerFragment.OnDatePickedListener, PrinterCommands, OnDiscoverPrintersListener {
	public static final String TAG = PrinterDetailsFragment.class.getName();
	/**
	 * Both date fields are written and parsed with this one year-month-day pattern, so
	 * showDatePicker, onDatePicked and the custom report command all read the same text form.
	 */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * onCreateView checks each id against printer.supportsMode, using the Mode that
	 * PBExtensionsUtils.fromCheckboxId returns for it, and the same mapping turns a click back
	 * into a Mode. applyProtocolVisibility clears any of these boxes that is checked but disabled.
	 * The three "all" boxes (always, all rooms, all targets) are in the list but never get the
	 * mode listener, and their state is set again later from the printer's lists.
	 */
	public static final int[] CHECKBOX_IDS = {
			R.id.checkbox_mode_fiscal,
			R.id.checkbox_mode_bar,
			R.id.checkbox_mode_hot_kitchen,
			R.id.checkbox_mode_cold_kitchen,
			R.id.checkbox_mode_confectionery,
			R.id.checkbox_mode_ice_cream_stand,
			R.id.checkbox_mode_delivery,
			R.id.checkbox_mode_invoice,
			R.id.checkbox_mode_trial,
			R.id.checkbox_mode_refund,
			R.id.checkbox_mode_drawer,
			R.id.checkbox_mode_paymax,
			R.id.checkbox_mode_short_receipt_no,
			R.id.checkbox_mode_receipt,
			R.id.checkbox_mode_large_font,
			R.id.checkbox_mode_kitchen2,
			R.id.checkbox_mode_bar2,
			R.id.checkbox_get_printer_info,
			R.id.checkbox_mode_sound,
			R.id.checkbox_print_modify_statuses,
			R.id.checkbox_get_printer_response,
			R.id.checkbox_print_deposit_confirmation,
			R.id.checkbox_print_reports,
			R.id.checkbox_print_logo,
			R.id.checkbox_discount_line,
			R.id.checkbox_print_deposit_confirmation,
			R.id.checkbox_print_non_fiscal_old_format,
			R.id.checkbox_kitchen_group_item,
			R.id.checkbox_unavailable_for_notifications,
			R.id.checkbox_mode_pizza,
			R.id.checkbox_mode_stock,
			R.id.checkbox_print_cash_report_entry,
			R.id.checkbox_barcode,
			R.id.checkbox_auto_delivery,
			R.id.checkbox_print_tax,
			R.id.checkbox_print_tip,
			R.id.checkbox_ingredient_new_line,
			R.id.checkbox_note_on_receipt,
			R.id.checkbox_print_points,
			R.id.checkbox_cashier_name,
			R.id.checkbox_hotel_receipt,
			R.id.checkbox_print_completed,
			R.id.checkbox_all_rooms,
			R.id.checkbox_always,
			R.id.checkbox_print_kekemeke,
			R.id.checkbox_print_directbistro,
			R.id.checkbox_food_alert,
			R.id.checkbox_printer_name,
			R.id.checkbox_line_between,
			R.id.checkbox_disable_tax_id,
			R.id.checkbox_all_targets,
	};
	/**
	 * Loaded in onCreateView from the app's printer list and changed in place by every listener.
	 * It is saved only in onPause or when a delete is confirmed.
	 */
	public Printer printer;
	/**
	 * May be missing from the inflated layout, so code that restores the delete row checks it for
	 * null first.
	 */
	@Nullable
	@BindView(R.id.button_printer_delete_layout)
	View deletePrinterLayout;
	@Nullable
	@BindView(R.id.button_printer_delete_separator)
	View deletePrinterLayoutSeparator;
	@BindView(R.id.button_printer_delete)
	View deletePrinter;

	/**
	 * Disabled while a discovery task runs and enabled again in onDiscoverPrinters.
	 */
	@BindView(R.id.button_printer_search)
	View buttonPrinterSearch;
	/**
	 * Indeterminate only for the STAR protocol; for the others, setMax and publishProgress from
	 * the discovery task drive it.
	 */
	@BindView(R.id.search_progress)
	ProgressBar progressBar;
	/**
	 * Collapsible mode section; the selected state of modeEnableCheckbox records whether it is
	 * open.
	 */
	@BindView(R.id.mode_block)
	View modeBlockLayout;
	@BindView(R.id.mode_enable_checkbox)
	@Nullable
	ImageView modeEnableCheckbox;
	/**
	 * This and the following optional block and icon pairs are toggled only when both views exist
	 * in the layout.
	 */
	@BindView(R.id.mode_item_places_block)
	@Nullable
	View modeItemPlacesBlockLayout;
	@BindView(R.id.mode_item_places_enable_checkbox)
	@Nullable
	ImageView modeItemPlacesEnableCheckbox;
	@BindView(R.id.mode_online_deliveries_block)
	@Nullable
	View modeOnlineDeliveriesBlockLayout;
	@BindView(R.id.mode_online_deliveries_enable_checkbox)
	@Nullable
	ImageView modeOnlineDeliveriesEnableCheckbox;
	@BindView(R.id.mode_printer_options_block)
	@Nullable
	View modePrinterOptionsBlockLayout;
	@BindView(R.id.mode_printer_options_enable_checkbox)
	@Nullable
	ImageView modePrinterOptionsEnableCheckbox;
	/**
	 * Its selected state mirrors whether roomsListLayout is shown; setupSectionToggles attaches
	 * the toggle only when this view exists.
	 */
	@BindView(R.id.rooms_enable_checkbox)
	@Nullable
	ImageView roomsEnableCheckbox;
	/**
	 * Receives one CheckBox per room, created in onCreateView.
	 */
	@BindView(R.id.rooms_list_layout)
	LinearLayout roomsListLayout;
	@BindView(R.id.targets_enable_checkbox)
	@Nullable
	ImageView targetsEnableCheckbox;
	/**
	 * Receives one CheckBox per selectable Target, created in onCreateView.
	 */
	@BindView(R.id.targets_list_layout)
	LinearLayout targetsListLayout;
	@BindView(R.id.place_enable_checkbox)
	@Nullable
	ImageView placeEnableCheckbox;
	/**
	 * Receives one CheckBox per PlaceType other than none.
	 */
	@BindView(R.id.places_list_layout)
	LinearLayout placesListLayout;

	/**
	 * Start of the custom report range, shown as text in DATE_FORMAT and parsed again when the
	 * report is sent.
	 */
	@BindView(R.id.from)
	TextView textViewFrom;
	@BindView(R.id.to)
	TextView textViewTo;
	/**
	 * Checked means the printer's supported place list is empty, which stands for every place.
	 */
	@BindView(R.id.checkbox_always)
	CheckBox allPlacesCheckBox;
	/**
	 * Checked means the printer's selected room list is empty; it is made non-clickable while
	 * checked so it is unchecked only by picking a single room.
	 */
	@BindView(R.id.checkbox_all_rooms)
	CheckBox allRoomsCheckBox;
	/**
	 * Checked means the printer's supported target list is empty, with the same click rule as the
	 * rooms box.
	 */
	@BindView(R.id.checkbox_all_targets)
	CheckBox allTargetsCheckBox;
	/**
	 * Delete confirmation block, shown by showDeleteConfirmBlock and hidden again by the cancel
	 * button.
	 */
	@BindView(R.id.confirm_block)
	View confirmBlock;

	@BindView(R.id.printer_status)
	TextView printerNameAndStatus;
	/**
	 * Child 0 is the main page and child 1 the advanced options page; the back and remove handlers
	 * switch between them.
	 */
	@BindView(R.id.view_flipper)
	ViewFlipper viewFlipper;
	@BindView(R.id.printer_details_scroll_view)
	ScrollView scrollView;
	@BindView(R.id.textview_setting_title)
	TextView titleTextView;
	@BindView(R.id.textview_title)
	TextView titleTMTextView;

	/**
	 * Set by every listener that edits the printer and read in onPause to decide whether to save
	 * and broadcast.
	 */
	public boolean hasChanges = false;
	/**
	 * Turns the clicked box's id back into a Mode and adds or removes it on the printer.
	 * onCreateView attaches it in a posted runnable, so the box states set during view creation
	 * are not treated as edits.
	 */
	public CompoundButton.OnCheckedChangeListener modeCheckedListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			final Mode mode = PBExtensionsUtils.fromCheckboxId(buttonView.getId());
			if (isChecked) {
				printer.addSupportedMode(mode);
			} else {
				printer.removeSupportedMode(mode);
			}
			hasChanges = true;
		}
	};
	/**
	 * One listener serves both date fields; showDatePicker passes the clicked view's id on, so
	 * onDatePicked writes the result back into the same field.
	 */
	public View.OnClickListener datePickerClickListener = this::showDatePicker;
	/**
	 * Filled as room boxes are created; the all-rooms listener and onCreateView walk it to uncheck
	 * every single room.
	 */
	public final List<CheckBox> roomCheckBoxes = new ArrayList<>();
	public final List<CheckBox> placeCheckBoxes = new ArrayList<>();
	public final List<CheckBox> targetCheckBoxes = new ArrayList<>();
	/**
	 * False while code unchecks room boxes in bulk, so onRoomChecked does not flip the all-rooms
	 * box in the middle of that work.
	 */
	public boolean roomsListenerActive = true;
	public boolean targetsListenerActive = true;
	/**
	 * Set from the status spinner position and read by the status command to choose the intent
	 * action.
	 */
	public STATUS_TYPE statusType = null;
	/**
	 * True while the delete confirmation is shown; onCreateView restores it from the arguments
	 * bundle, where a missing key reads as false.
	 */
	public boolean deletePrinterBlockShown = false;
	/**
	 * When checked, clears every single room box and the printer's room list, so an empty list
	 * means all rooms. Each uncheck runs onRoomChecked with isChecked false; it removes nothing
	 * because this box is already checked, and the cleared flag stops it from toggling this box.
	 * When unchecked, only hasChanges is set and the list is left as it is.
	 */
	public CompoundButton.OnCheckedChangeListener allRoomsCheckedListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			try {
				// Keep single room listeners from toggling the "all rooms" box while it clears them
				roomsListenerActive = false;
				if (isChecked) {
					for (final CheckBox checkBox : roomCheckBoxes) {
						if (checkBox.isChecked()) {
							checkBox.setChecked(false);
						}
					}
					// Locking the box means the user cannot uncheck it directly; it becomes
					// clickable again in onRoomChecked.
					allRoomsCheckBox.setClickable(false);
					printer.getSelectedRooms().clear();
				}
				roomsListenerActive = true;
				hasChanges = true;
			} catch (Exception e) {
				Log.e(TAG, e.toString(), e);
			}
		}
	};
	/**
	 * Same scheme as the rooms listener, applied to target boxes and
	 * printer.getSupportedTargets(): checking clears both, and an empty list means every target.
	 */
	public CompoundButton.OnCheckedChangeListener allTargetsCheckedListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			try {
				targetsListenerActive = false;
				if (isChecked) {
					for (final CheckBox checkBox : targetCheckBoxes) {
						if (checkBox.isChecked()) {
							checkBox.setChecked(false);
						}
					}
					allTargetsCheckBox.setClickable(false);
					printer.getSupportedTargets().clear();
				}
				targetsListenerActive = true;
				hasChanges = true;
			} catch (Exception e) {
				Log.e(TAG, e.toString(), e);
			}
		}
	};
	/**
	 * When checked, clears every place box and the supported place list. There is no listener flag
	 * here: each uncheck runs onPlaceChecked, which removes that place type. hasChanges is set
	 * only on the checked path.
	 */
	public CompoundButton.OnCheckedChangeListener allPlacesCheckedListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				try {
					for (final CheckBox checkBox : placeCheckBoxes) {
						if (checkBox.isChecked()) {
							checkBox.setChecked(false);
						}
					}
					allPlacesCheckBox.setClickable(false);
					printer.getSupportedPlaces().clear();
					hasChanges = true;
				} catch (Exception e) {
					Log.e(TAG, e.toString(), e);
				}
			}
		}
	};

	public void fixCheckboxMargins(CompoundButton checkbox, Context context) {
	}

	/**
	 * The icon's selected state is the single record of whether the block is open; a click flips
	 * both the icon and the block's visibility together. Nothing happens when either view is
	 * missing from the layout.
	 */
	private void toggleModeItemPlacesBlock(View view) {
		if (modeItemPlacesEnableCheckbox != null && modeItemPlacesBlockLayout != null) {
			boolean contentVisible = modeItemPlacesEnableCheckbox.isSelected();

			if (contentVisible) {
				modeItemPlacesEnableCheckbox.setSelected(false);
				modeItemPlacesBlockLayout.setVisibility(View.GONE);
			} else {
				modeItemPlacesEnableCheckbox.setSelected(true);
				modeItemPlacesBlockLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	private void toggleModeOnlineDeliveriesBlock(View view) {
		if (modeOnlineDeliveriesEnableCheckbox != null && modeOnlineDeliveriesBlockLayout != null) {
			boolean contentVisible = modeOnlineDeliveriesEnableCheckbox.isSelected();

			if (contentVisible) {
				modeOnlineDeliveriesEnableCheckbox.setSelected(false);
				modeOnlineDeliveriesBlockLayout.setVisibility(View.GONE);
			} else {
				modeOnlineDeliveriesEnableCheckbox.setSelected(true);
				modeOnlineDeliveriesBlockLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	private void toggleModePrinterOptionsBlock(View view) {
		if (modePrinterOptionsEnableCheckbox != null && modePrinterOptionsBlockLayout != null) {
			boolean contentVisible = modePrinterOptionsEnableCheckbox.isSelected();

			if (contentVisible) {
				modePrinterOptionsEnableCheckbox.setSelected(false);
				modePrinterOptionsBlockLayout.setVisibility(View.GONE);
			} else {
				modePrinterOptionsEnableCheckbox.setSelected(true);
				modePrinterOptionsBlockLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * No null check is needed here, because setupSectionToggles attaches this handler only when
	 * roomsEnableCheckbox exists; the same holds for the targets and places toggles below.
	 */
	private void toggleRoomsList(View view) {
		boolean contentVisible = roomsEnableCheckbox.isSelected();
		if (contentVisible) {
			roomsEnableCheckbox.setSelected(false);
			roomsListLayout.setVisibility(View.GONE);
		} else {
			roomsEnableCheckbox.setSelected(true);
			roomsListLayout.setVisibility(View.VISIBLE);
		}
	}

	private void toggleTargetsList(View view) {
		boolean contentVisible = targetsEnableCheckbox.isSelected();
		if (contentVisible) {
			targetsEnableCheckbox.setSelected(false);
			targetsListLayout.setVisibility(View.GONE);
		} else {
			targetsEnableCheckbox.setSelected(true);
			targetsListLayout.setVisibility(View.VISIBLE);
		}
	}

	private void togglePlacesList(View view) {
		boolean contentVisible = placeEnableCheckbox.isSelected();
		if (contentVisible) {
			placeEnableCheckbox.setSelected(false);
			placesListLayout.setVisibility(View.GONE);
		} else {
			placeEnableCheckbox.setSelected(true);
			placesListLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only the icon is null-checked; modeBlockLayout is a required binding.
	 */
	private void toggleModeBlock(View view) {
		if (modeEnableCheckbox != null) {
			boolean contentVisible = modeEnableCheckbox.isSelected();
			if (contentVisible) {
				modeEnableCheckbox.setSelected(false);
				modeBlockLayout.setVisibility(View.GONE);
			} else {
				modeEnableCheckbox.setSelected(true);
				modeBlockLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Opens the picker on the date already shown in the clicked field. An empty field, or text
	 * that does not parse, falls back to the current date, which new Date() supplies. The view id
	 * goes to the dialog so that onDatePicked can find the field again.
	 */
	private void showDatePicker(View view) {
		String dateString = ((TextView) view).getText().toString();
		Date date = new Date();
		try {
			if (!dateString.isEmpty()) {
				date = DATE_FORMAT.parse(dateString);
			}
		} catch (ParseException e) {
			Log.w(TAG, "unable to parse date " + dateString, e);
		}

		final DatePickerFragment dialog = DatePickerFragment.newInstance(
				date, this, view.getId());
		dialog.show(requireActivity().getSupportFragmentManager(), DatePickerFragment.class.getSimpleName());
	}

	/**
	 * Switches back to the main page before showing the confirmation block.
	 */
	private void showRemoveConfirmation(View view) {
		viewFlipper.setDisplayedChild(0);
		showDeleteConfirmBlock();
	}

	private void scrollToTop() {
		scrollView.fullScroll(ScrollView.FOCUS_UP);
	}

	/**
	 * The scroll is posted so that it runs after the newly shown child has been laid out;
	 * otherwise fullScroll would act on the old content height.
	 */
	private void showAdvancedOptions(View view) {
		viewFlipper.setDisplayedChild(1);
		scrollView.post(this::scrollToTop);
		titleTextView.setText(printer.getPrinterName());
		titleTMTextView.setText(getResources().getString(R.string.printer_advanced_options));
	}

	/**
	 * Acts as back navigation: from the advanced page it returns to the main page and restores its
	 * titles; from the main page it leaves the fragment through the activity.
	 */
	private void returnFromAdvancedOptions(View view) {
		if (viewFlipper.getDisplayedChild() == 1) {
			viewFlipper.setDisplayedChild(0);
			refreshTitles();
		} else {
			((SettingsActivity) requireActivity()).returnToPreviousFragment();
		}
	}

	private void attachModeListener(CheckBox checkBox) {
		checkBox.setOnCheckedChangeListener(modeCheckedListener);
	}

	/**
	 * Keeps the room list and the all-rooms box consistent; room ids are kept as UUID strings
	 * taken from the box tag. Example with 3 rooms: the list is empty and the all box is checked,
	 * and the user ticks A. The list counts as all, so it is cleared, and since 3 is not 0, A is
	 * added; size 1 with the all box checked then unchecks the all box.
	 */
	private void onRoomChecked(CompoundButton buttonView, boolean isChecked) {
		if (!allRoomsCheckBox.isClickable()) {
			allRoomsCheckBox.setClickable(true);
		}
		final UUID roomId = (UUID) buttonView.getTag();
		if (isChecked) {
			// An empty list or a full list both mean all rooms, so a specific choice starts again
			// from nothing.
			if (areAllRoomsSelected()) {
				printer.getSelectedRooms().clear();
			}
			// After the clearing above, the sizes match only if the app has no rooms.
			if (getApp().getRooms().size() == printer.getSelectedRooms().size()) {
				printer.getSelectedRooms().clear();
			} else {
				printer.getSelectedRooms().add(roomId.toString());
			}
		} else {
			// While the all box is checked, unchecks come from the bulk clearing, and the list is
			// already empty or about to be cleared.
			if (!allRoomsCheckBox.isChecked()) {
				printer.getSelectedRooms().remove(roomId.toString());
			}
		}
		hasChanges = true;
		// Example with 3 rooms: the list holds A and B, and the user ticks C, so the list reaches
		// 3. areAllRoomsSelected is now true, so the all box is checked, and its listener unchecks
		// A, B and C and empties the list. Unchecking the last single room empties the list the
		// same way and checks the all box.
		if (roomsListenerActive && printer.getSelectedRooms().size() > 0 && allRoomsCheckBox.isChecked()) {
			allRoomsCheckBox.setChecked(false);
		} else if (roomsListenerActive && areAllRoomsSelected() && !allRoomsCheckBox.isChecked()) {
			allRoomsCheckBox.setChecked(true);
		}
	}

	/**
	 * Same logic as onRoomChecked, but it stores the Target itself, which the lambda in
	 * onCreateView captures, and it compares against getSelectableTargets().size() instead of the
	 * room count.
	 */
	private void onTargetChecked(Target target, CompoundButton buttonView, boolean isChecked) {
		if (!allTargetsCheckBox.isClickable()) {
			allTargetsCheckBox.setClickable(true);
		}
		if (isChecked) {
			if (areAllTargetsSelected()) {
				printer.getSupportedTargets().clear();
			}
			if (getSelectableTargets().size() == printer.getSupportedTargets().size()) {
				printer.getSupportedTargets().clear();
			} else {
				printer.getSupportedTargets().add(target);
			}
		} else {
			if (!allTargetsCheckBox.isChecked()) {
				printer.getSupportedTargets().remove(target);
			}
		}
		hasChanges = true;
		if (targetsListenerActive && printer.getSupportedTargets().size() > 0 && allTargetsCheckBox.isChecked()) {
			allTargetsCheckBox.setChecked(false);
		} else if (targetsListenerActive && areAllTargetsSelected() && !allTargetsCheckBox.isChecked()) {
			allTargetsCheckBox.setChecked(true);
		}
	}

	/**
	 * Place types are kept as PlaceType values from the box tag. There is no per-list flag here;
	 * the all-places box is set directly from the list's state.
	 */
	private void onPlaceChecked(CompoundButton buttonView, boolean isChecked) {
		final PlaceType placeType = (PlaceType) buttonView.getTag();
		if (isChecked) {
			printer.addSupportedPlaceType(placeType);
			hasChanges = true;
			// The none type has no box, so one less than values().length means every offered place
			// is ticked. The list is then cleared before the boxes are unchecked, so the unchecks
			// that follow find it empty and keep the all box checked.
			if (PlaceType.values().length - 1 == printer.getSupportedPlaces().size()) {
				printer.getSupportedPlaces().clear();
				allPlacesCheckBox.setClickable(false);
				allPlacesCheckBox.setChecked(true);
				for (CheckBox checkBox : placeCheckBoxes) {
					if (checkBox.isChecked()) {
						checkBox.setChecked(false);
					}
				}
			} else {
				allPlacesCheckBox.setClickable(true);
				allPlacesCheckBox.setChecked(false);
			}
		} else {
			printer.removeSupportedPlaceType(placeType);
			// Removing the last specific place returns to "every place": the all box is checked
			// and locked.
			if (printer.getSupportedPlaces().isEmpty()) {
				allPlacesCheckBox.setClickable(false);
				allPlacesCheckBox.setChecked(true);
				for (final CheckBox checkBox : placeCheckBoxes) {
					if (checkBox.isChecked()) {
						checkBox.setChecked(false);
					}
				}
			}
			hasChanges = true;
		}
	}

	private void scrollToBottom() {
		scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}

	/**
	 * Only the printer's UUID string is put into the arguments; onCreateView fetches the live
	 * Printer from the app by that id.
	 */
	public static PrinterDetailsFragment newInstance(Printer printer) {
		final PrinterDetailsFragment fragment = new PrinterDetailsFragment();
		final Bundle args = new Bundle();
		args.putString("bundle_printer_details_id", printer.getId().toString());
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * For an app connection the status command and status spinner are disabled; for a pax_socket
	 * connection the protocol spinner and its label are hidden. Any other connection type changes
	 * nothing here.
	 */
	public final void applyConnectionTypeRestrictions(View fragment, Printer printer) {
		if (printer.getConnectionType().equals(DeviceConnectionType.app)) {
			fragment.findViewById(R.id.printer_command_status).setEnabled(false);
			fragment.findViewById(R.id.spinner_setting_printer_status).setEnabled(false);
		} else if (printer.getConnectionType().equals(DeviceConnectionType.pax_socket)) {
			fragment.findViewById(R.id.spinner_setting_printer_protocol).setVisibility(View.GONE);
			fragment.findViewById(R.id.spinner_setting_printer_protocol_label).setVisibility(View.GONE);
		}
	}

	/**
	 * Every Target except in_restaurant, takeaway and reservation. The size of this list is what
	 * "all targets" is measured against in areAllTargetsSelected and onTargetChecked.
	 */
	public final List<Target> getSelectableTargets() {
		List<Target> targets = new ArrayList<>(Arrays.asList(Target.values()));
		targets.remove(Target.in_restaurant);
		targets.remove(Target.takeaway);
		targets.remove(Target.reservation);
		return targets;
	}

	/**
	 * Mode sections start collapsed, with their icons unselected. The rooms, targets and places
	 * icons start selected, but only the icon state is set here; their lists keep whatever
	 * visibility the layout gives them.
	 */
	public final void setupSectionToggles(View view) {
		view.findViewById(R.id.mode_title_layout).setOnClickListener(v -> toggleModeBlock(v));
		if (modeEnableCheckbox != null) {
			modeEnableCheckbox.setSelected(false);
		}
		modeBlockLayout.setVisibility(View.GONE);
		view.findViewById(R.id.mode_item_places_title_layout).setOnClickListener(v -> toggleModeItemPlacesBlock(v));
		if (modeItemPlacesEnableCheckbox != null && modeItemPlacesBlockLayout != null) {
			modeItemPlacesEnableCheckbox.setSelected(false);
			modeItemPlacesBlockLayout.setVisibility(View.GONE);
		}
		view.findViewById(R.id.mode_online_deliveries_title_layout).setOnClickListener(v -> toggleModeOnlineDeliveriesBlock(v));
		if (modeOnlineDeliveriesEnableCheckbox != null && modeOnlineDeliveriesBlockLayout != null) {
			modeOnlineDeliveriesEnableCheckbox.setSelected(false);
			modeOnlineDeliveriesBlockLayout.setVisibility(View.GONE);
		}
		view.findViewById(R.id.mode_printer_options_title_layout).setOnClickListener(v -> toggleModePrinterOptionsBlock(v));
		if (modePrinterOptionsEnableCheckbox != null && modePrinterOptionsBlockLayout != null) {
			modePrinterOptionsEnableCheckbox.setSelected(false);
			modePrinterOptionsBlockLayout.setVisibility(View.GONE);
		}

		if (roomsEnableCheckbox != null) {
			roomsEnableCheckbox.setSelected(true);
			view.findViewById(R.id.rooms_title_layout).setOnClickListener(v -> toggleRoomsList(v));
		}
		if (targetsEnableCheckbox != null) {
			targetsEnableCheckbox.setSelected(true);
			view.findViewById(R.id.targets_title_layout).setOnClickListener(v -> toggleTargetsList(v));
		}
		if (placeEnableCheckbox != null) {
			placeEnableCheckbox.setSelected(true);
			view.findViewById(R.id.place_title_layout).setOnClickListener(v -> togglePlacesList(v));
		}
	}

	/**
	 * Both an empty list and one id per app room count as all. Example with 3 rooms: an empty list
	 * gives true, A, B and C give true, and only A gives false.
	 */
	public final boolean areAllRoomsSelected() {
		return printer.getSelectedRooms().isEmpty() || getApp().getRooms().size() == printer.getSelectedRooms().size();
	}

	/**
	 * Same test for targets, measured against getSelectableTargets(): an empty list or one entry
	 * per selectable target gives true.
	 */
	public final boolean areAllTargetsSelected() {
		return printer.getSupportedTargets().isEmpty() || getSelectableTargets().size() == printer.getSupportedTargets().size();
	}

	public Printer getPrinter()
	{
		return this.printer;
	}

	/**
	 * ButterKnife calls this for each listed id; the switch below picks the action for the clicked
	 * view.
	 */
	@OnClick({
			R.id.printer_command_report_daily_data,
			R.id.printer_command_test,
			R.id.printer_command_set_vat,
			R.id.printer_command_report_monthly,
			R.id.printer_command_report_daily,
			R.id.printer_command_report_custom,
			R.id.printer_command_set_header,
			R.id.printer_command_status,
			R.id.printer_command_cancel,
			R.id.button_printer_search,
			R.id.printer_login_cashier,
			R.id.printer_logout_cashier
	})
	public void handlePrinterButton(View view) {
		switch (view.getId()) {
			case R.id.printer_command_test:
				PBLPrinterUtils.sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_TEST", printer, getApp());
				break;
			// Sent only when the printer supports FISCAL mode and is not connected as an app; the
			// two -1 arguments are passed on unchanged.
			case R.id.printer_command_report_daily_data:
				if (printer.supportsMode(Mode.FISCAL)
						&& !printer.getConnectionType().equals(DeviceConnectionType.app)) {
					PBLPrinterUtils.sendGetPrinterInfoIntent(getApp(), printer, -1, -1);
				}
				break;
			case R.id.printer_command_report_daily:
				PBLPrinterUtils.sendPrintDailyReportIntent(getApp(), printer);
				break;
			case R.id.printer_command_report_monthly:
				PBLPrinterUtils.sendPrintMonthlyReportIntent(getApp(), printer);
				break;
			// Both dates come from the text fields in DATE_FORMAT; if either fails to parse, the
			// error is logged and no report is sent.
			case R.id.printer_command_report_custom:
				try {
					final Date from = DATE_FORMAT.parse(textViewFrom.getText().toString());
					final Date to = DATE_FORMAT.parse(textViewTo.getText().toString());
					PBLPrinterUtils.sendPrintCustomReportIntent(getApp(), from, to, printer);
				} catch (ParseException ex) {
					Log.e(TAG, "unable to parse set date", ex);
				}
				break;
			case R.id.printer_command_set_vat:
				PBLPrinterUtils.sendPrinterIntents("org.railwaymen.galmelor.printer.SET_VAT", printer, getApp());
				break;
			case R.id.printer_command_set_header:
				PBLPrinterUtils.sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_SET_HEADER", printer, getApp());
				break;
			// The action depends on the status spinner's current choice; nothing is sent for the
			// STAR protocol.
			case R.id.printer_command_status:
				String action = null;
				switch (statusType) {
					case GENERAL:
						action = "org.railwaymen.galmelor.printer.STATUS_GENERAL";
						break;
					case TOTALIZERS:
						action = "org.railwaymen.galmelor.printer.STATUS_TOTALIZERS";
						break;
				}
				if (!printer.getProtocol().equals(Printer.Protocol.STAR)) {
					PBLPrinterUtils.sendPrinterIntents(action, printer, getApp());
				}
				break;
			case R.id.printer_command_cancel:
				PBLPrinterUtils.sendPrinterIntents("org.railwaymen.galmelor.printer.CANCEL_TRANSACTION", printer, getApp());
				break;
			// Needs the user held by SettingsActivity; without one, a toast is shown and nothing
			// is sent.
			case R.id.printer_login_cashier: {
				final User cashier = ((SettingsActivity) requireActivity()).user;
				if (cashier != null) {
					PBLPrinterUtils.sendLoginCashierIntents(getApp(), cashier);
				} else {
					getApp().showToast(R.string.bistro_toast_no_cashier, 2);
				}
				break;
			}
			case R.id.printer_logout_cashier: {
				final User cashier = ((SettingsActivity) requireActivity()).user;
				if (cashier != null) {
					PBLPrinterUtils.sendLogoutCashierIntents(getApp(), cashier);
				} else {
					getApp().showToast(R.string.bistro_toast_no_cashier, 2);
				}
				break;
			}
			// The button stays disabled and the progress bar stays visible until
			// onDiscoverPrinters runs. The task reports back through this fragment's listener
			// methods.
			case R.id.button_printer_search:
				final DiscoverPrintersTask task = new DiscoverPrintersTask(getApp().getTerminalShortId(), printer.getProtocol());
				buttonPrinterSearch.setEnabled(false);
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setIndeterminate(printer.getProtocol().equals(Printer.Protocol.STAR));
				task.subscribe(this);
				break;
			default:
				break;
		}
	}

	/**
	 * Hides the delete row and its separator, then shows the confirmation block. The scroll to the
	 * bottom is posted so that it measures the layout after the block has become visible.
	 */
	public final void showDeleteConfirmBlock() {
		deletePrinterBlockShown = true;
		deletePrinterLayout.setVisibility(View.GONE);
		deletePrinterLayoutSeparator.setVisibility(View.GONE);
		confirmBlock.setVisibility(View.VISIBLE);
		scrollView.post(this::scrollToBottom);
	}

	/**
	 * Lets other code read the state that onCreateView restores from the arguments.
	 */
	public boolean isDetelePrinterBlockShown() {
		return deletePrinterBlockShown;
	}

	/**
	 * Handles the delete button, the confirm button and the cancel button of the confirmation
	 * block.
	 */
	public final View.OnClickListener deleteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.button_cancel_delete:
					deletePrinterBlockShown = false;
					confirmBlock.setVisibility(View.GONE);
					// When isTm() is false or either optional row view is missing, only the delete
					// button itself is shown again.
					if (!isTm() || deletePrinterLayout == null || deletePrinterLayoutSeparator == null) {
						deletePrinter.setVisibility(View.VISIBLE);
					} else {
						deletePrinterLayout.setVisibility(View.VISIBLE);
						deletePrinterLayoutSeparator.setVisibility(View.VISIBLE);
					}
					break;
				case R.id.button_confirm_delete:
					// The printer is not erased: it is deselected, made inactive and stamped with
					// the deletion time and the deleting user. That user is the activity's user if
					// it has one, and the current cashier otherwise.
					printer.setSelected(false);
					printer.setActive(false);
					printer.setDeletedAt(PBLDateUtils.getDate());
					printer.setDeletedBy((((SettingsActivity)requireActivity()).user != null)
							? ((SettingsActivity)requireActivity()).user : getApp().getCurrentCashier());
					// A Bluetooth socket is closed and removed before the printer is dropped from
					// the app, so no open connection is left for it.
					if (printer.getConnectionType() == DeviceConnectionType.bluetooth) {
						BTWiz.closeAndRemoveSocket(BluetoothWizPrinterConnection.getBTSocket(printer));
						BluetoothWizPrinterConnection.closeConnectionForPrinter(printer);
					}
					// Removed from the app's list, saved with its deletion fields, announced by
					// broadcasts and a remove intent, and then the screen moves to the devices
					// list.
					getApp().removePrinter(printer);
					printer.persistWithTime(PBLDateUtils.getDate());
					getBaseActivity().sendBroadcast(new Intent("sync_on_demand"));
					getBaseActivity().sendBroadcast(new Intent("action_printer_changes"));
					PBLPrinterUtils.sendRemovePrinterIntent(getApp(), printer, true);
					((SettingsActivity) requireActivity()).injectSettingsFragment(new MainDevicesFragment(), true);
					break;
				case R.id.button_printer_delete:
					showDeleteConfirmBlock();
					break;
			}
		}
	};

	/**
	 * Bluetooth printers always count as available. Every other connection type counts as
	 * available only if a USB device with the printer's vendor id and product id is currently
	 * attached.
	 */
	public final boolean isPrinterAvailable(Printer printer) {
		if (printer.getConnectionType() == DeviceConnectionType.bluetooth) {
			return true;
		} else {
			final List<UsbDevice> usbDevices = new ArrayList<>(((SettingsActivity)requireActivity()).getManager().getDeviceList().values());
			for (UsbDevice usbDevice : usbDevices) {
				if ((usbDevice.getVendorId() == printer.getVendorId()) && (usbDevice.getProductId() == printer.getProductId())) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Reuses the spinner for paper width. ESCPOS and STAR each load their own label array; any
	 * other protocol leaves the adapter null. Positions map to widths as 0 small, 1 medium and 2
	 * large, and any width other than medium or large opens on position 0.
	 */
	public final void setupPaperWidthSpinner(Spinner spinner) {
		ArrayAdapter<CharSequence> adapter = null;
		if (printer.getProtocol().equals(Printer.Protocol.ESCPOS)) {
			adapter = new ArrayAdapter<>(
					getBaseActivity(),
					R.layout.spinner_tm_printer_details_item,
					getResources().getStringArray(R.array.settings_printer_paper_width));
		} else if (printer.getProtocol().equals(Printer.Protocol.STAR)) {
			adapter = new ArrayAdapter<>(
					getBaseActivity(),
					R.layout.spinner_tm_printer_details_item,
					getResources().getStringArray(R.array.settings_printer_paper_width_inch));
		}
		spinner.setAdapter(adapter);
		if (adapter != null) {
			adapter.setDropDownViewResource(R.layout.spinner_tm_settings_dropdown_item);
		}

		int selected;
		if (printer.getWidth() == Printer.PaperWidth.medium) {
			selected = 1;
		} else if (printer.getWidth() == Printer.PaperWidth.large) {
			selected = 2;
		} else {
			selected = 0;
		}
		spinner.setSelection(selected);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				switch (position) {
					case 0:
						printer.setWidth(Printer.PaperWidth.small);
						break;
					case 1:
						printer.setWidth(Printer.PaperWidth.medium);
						break;
					case 2:
						printer.setWidth(Printer.PaperWidth.large);
						break;
				}
				hasChanges = true;
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
	}

	/**
	 * Positions map to reset values as 0 gives 0, 1 gives 1000, 2 gives 10000 and 3 gives 100000.
	 * For example, a stored 1000 opens on position 1. Any other stored value opens on position 0
	 * and becomes 0 when the listener next runs.
	 */
	public final void setupReceiptNumberResetSpinner(Spinner spinner) {
		final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(
				getBaseActivity(),
				R.layout.spinner_tm_printer_details_item,
				getResources().getStringArray(R.array.settings_printer_reset_numbering_values));
		spinner.setAdapter(adapter);
		adapter.setDropDownViewResource(R.layout.spinner_tm_settings_dropdown_item);

		int selected;
		if (printer.getReceiptNumberReset() == 1000) {
			selected = 1;
		} else if (printer.getReceiptNumberReset() == 10000) {
			selected = 2;
		} else if (printer.getReceiptNumberReset() == 100000) {
			selected = 3;
		} else {
			selected = 0;
		}
		spinner.setSelection(selected);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// The position restored from the printer is kept. The first onItemSelected call, which
			// the setSelection above triggers, then does not count as an edit.
			final int initialSelected = selected;

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				int receiptNumberReset;
				switch (position) {
					case 1:
						receiptNumberReset = 1000;
						break;
					case 2:
						receiptNumberReset = 10000;
						break;
					case 3:
						receiptNumberReset = 100000;
						break;
					default:
						receiptNumberReset = 0;
						break;
				}
				printer.setReceiptNumberReset(receiptNumberReset);
				// This ORs into hasChanges, so picking the initial position again keeps earlier
				// edits.
				hasChanges = hasChanges || initialSelected != position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
	}

	/**
	 * Titles for the main page; showAdvancedOptions sets the other pair.
	 */
	public final void refreshTitles() {
		titleTextView.setText(printer.getPrinterName());
		titleTMTextView.setText(getResources().getString(R.string.emenu_settings));
	}

	/**
	 * Shows or hides each option box and enables each command for the chosen protocol, both at
	 * view creation and whenever the protocol spinner changes. The most common rule, fiscal and
	 * not also non-fiscal capable, hides the kitchen, bar and similar boxes.
	 */
	public final void applyProtocolVisibility(Printer.Protocol selectedProtocol, View view, boolean isAppDeviceConnection) {
		final boolean isFiscal = selectedProtocol.isFiscal();
		final boolean isSupportedNotFiscal = selectedProtocol.isSupportedNotFiscal();
		view.findViewById(R.id.checkbox_mode_fiscal).setVisibility(isFiscal ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.checkbox_mode_bar).setVisibility(isFiscal && !isSupportedNotFiscal ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.checkbox_mode_hot_kitchen).setVisibility(isFiscal && !isSupportedNotFiscal ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.checkbox_mode_cold_kitchen).setVisibility(isFiscal && !isSupportedNotFiscal ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.checkbox_mode_confectionery).setVisibility(isFiscal && !isSupportedNotFiscal ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.checkbox_mode_ice_cream_stand).setVisibility(isFiscal && !isSupportedNotFiscal ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.checkbox_mode_kitchen2).setVisibility(isFiscal && !isSupportedNotFiscal ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.checkbox_mode_bar2).setVisibility(isFiscal && !isSupportedNotFiscal ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.checkbox_mode_pizza).setVisibility(isFiscal && !isSupportedNotFiscal ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.checkbox_mode_stock).setVisibility(isFiscal && !isSupportedNotFiscal ? View.GONE : View.VISIBLE);
		// Java evaluates && before ||, so this reads as (fiscal and not FLINK) or ESCPOS.
		view.findViewById(R.id.checkbox_mode_drawer).setVisibility(isFiscal && (selectedProtocol != Printer.Protocol.FLINK) || selectedProtocol == Printer.Protocol.ESCPOS ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.checkbox_mode_delivery).setVisibility(selectedProtocol == Printer.Protocol.FLINK || selectedProtocol == Printer.Protocol.PEGAS ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.checkbox_auto_delivery).setVisibility(selectedProtocol == Printer.Protocol.FLINK || selectedProtocol == Printer.Protocol.PEGAS ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.checkbox_mode_trial).setVisibility(!isFiscal || selectedProtocol == Printer.Protocol.POSNET || selectedProtocol == Printer.Protocol.POSNET_ONLINE || selectedProtocol == Printer.Protocol.EXORIGO || selectedProtocol == Printer.Protocol.THERMAL || selectedProtocol == Printer.Protocol.NOVITUS || selectedProtocol == Printer.Protocol.NOVITUS_ONLINE || selectedProtocol == Printer.Protocol.ASPA ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.checkbox_hotel_receipt).setVisibility(selectedProtocol == Printer.Protocol.FLINK || selectedProtocol == Printer.Protocol.PEGAS || selectedProtocol == Printer.Protocol.ASPA ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.checkbox_mode_large_font).setVisibility((isFiscal && selectedProtocol != Printer.Protocol.POSNET && selectedProtocol != Printer.Protocol.POSNET_ONLINE && selectedProtocol != Printer.Protocol.POSNET_P) ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.checkbox_mode_receipt).setVisibility(!isFiscal ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.checkbox_note_on_receipt).setVisibility((isFiscal && selectedProtocol != Printer.Protocol.POSNET && selectedProtocol != Printer.Protocol.POSNET_ONLINE && selectedProtocol != Printer.Protocol.EXORIGO)  ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.checkbox_get_printer_info).setVisibility(isFiscal
				&& !isAppDeviceConnection
				&& selectedProtocol != Printer.Protocol.EXORIGO ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.checkbox_mode_sound).setVisibility(!isFiscal && selectedProtocol != Printer.Protocol.POSNET_P ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.checkbox_print_deposit_confirmation).setVisibility((isFiscal && !isSupportedNotFiscal) || selectedProtocol == Printer.Protocol.FLINK ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.checkbox_print_non_fiscal_old_format).setVisibility(isSupportedNotFiscal && selectedProtocol != Printer.Protocol.FLINK && selectedProtocol != Printer.Protocol.EXORIGO ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.checkbox_print_reports).setVisibility(isFiscal && !isSupportedNotFiscal ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.checkbox_print_logo).setVisibility(!isFiscal && selectedProtocol != Printer.Protocol.POSNET_P ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.checkbox_print_cash_report_entry).setVisibility(isFiscal && (selectedProtocol != Printer.Protocol.FLINK && selectedProtocol != Printer.Protocol.ASPA && selectedProtocol != Printer.Protocol.POSNET && selectedProtocol != Printer.Protocol.POSNET_ONLINE && selectedProtocol != Printer.Protocol.EXORIGO && selectedProtocol != Printer.Protocol.NOVITUS && selectedProtocol != Printer.Protocol.NOVITUS_ONLINE && selectedProtocol != Printer.Protocol.THERMAL) ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.checkbox_kitchen_group_item).setVisibility(isFiscal && !isSupportedNotFiscal ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.checkbox_mode_short_receipt_no).setVisibility(selectedProtocol == Printer.Protocol.PEGAS || selectedProtocol == Printer.Protocol.FLINK ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.checkbox_print_modify_statuses).setVisibility(isFiscal && !isSupportedNotFiscal ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.checkbox_get_printer_response).setVisibility(selectedProtocol == Printer.Protocol.ESCPOS ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.checkbox_mode_refund).setVisibility(selectedProtocol != Printer.Protocol.EXORIGO ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.checkbox_unavailable_for_notifications).setVisibility((isFiscal && selectedProtocol != Printer.Protocol.FLINK && selectedProtocol != Printer.Protocol.ASPA && selectedProtocol != Printer.Protocol.POSNET && selectedProtocol != Printer.Protocol.POSNET_ONLINE && selectedProtocol != Printer.Protocol.EXORIGO && selectedProtocol != Printer.Protocol.THERMAL && selectedProtocol != Printer.Protocol.NOVITUS && selectedProtocol != Printer.Protocol.NOVITUS_ONLINE) ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.checkbox_barcode).setVisibility(selectedProtocol != Printer.Protocol.FLINK ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.checkbox_mode_paymax).setVisibility(selectedProtocol != Printer.Protocol.FLINK ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.checkbox_discount_line).setVisibility(selectedProtocol != Printer.Protocol.FLINK && selectedProtocol != Printer.Protocol.EXORIGO ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.checkbox_print_tip).setVisibility(!isFiscal ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.checkbox_print_tax).setVisibility(!isFiscal ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.checkbox_print_points).setVisibility(selectedProtocol != Printer.Protocol.FLINK && selectedProtocol != Printer.Protocol.PEGAS ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.checkbox_cashier_name).setVisibility(selectedProtocol != Printer.Protocol.FLINK && selectedProtocol != Printer.Protocol.PEGAS ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.checkbox_print_completed).setVisibility((isFiscal && !isSupportedNotFiscal) ? View.GONE : View.VISIBLE);

		// The report commands and the date fields work only for fiscal protocols; the commands
		// that talk to the device directly also need a connection type other than app.
		view.findViewById(R.id.printer_command_report_daily).setEnabled(isFiscal);
		view.findViewById(R.id.printer_command_report_daily_data).setEnabled(isFiscal);
		// The daily data command is hidden here every time this method runs.
		view.findViewById(R.id.printer_command_report_daily_data).setVisibility(View.GONE);
		view.findViewById(R.id.printer_command_report_monthly).setEnabled(isFiscal);
		view.findViewById(R.id.printer_command_report_custom).setEnabled(isFiscal);
		view.findViewById(R.id.printer_command_set_vat).setEnabled(isFiscal && !isAppDeviceConnection);
		view.findViewById(R.id.printer_command_set_header).setEnabled(isFiscal && !isAppDeviceConnection);
		view.findViewById(R.id.printer_command_status).setEnabled(isFiscal && !isAppDeviceConnection);
		view.findViewById(R.id.printer_command_cancel).setEnabled(isFiscal);

		// These two boxes also need an attached activity and a current location that reports the
		// matching feature; without either, they stay hidden.
		view.findViewById(R.id.checkbox_print_kekemeke).setVisibility(((isFiscal && !isSupportedNotFiscal) || getBaseActivity() == null || getApp().getCurrentLocation() == null || !getApp().getCurrentLocation().hasKekemeke()) ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.checkbox_print_directbistro).setVisibility(((isFiscal && !isSupportedNotFiscal) || getBaseActivity() == null || getApp().getCurrentLocation() == null || !getApp().getCurrentLocation().hasDirectBistro()) ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.checkbox_printer_name).setVisibility((isFiscal && !isSupportedNotFiscal) ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.checkbox_line_between).setVisibility((isFiscal && !isSupportedNotFiscal) ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.checkbox_food_alert).setVisibility((isFiscal && !isSupportedNotFiscal) ? View.GONE : View.VISIBLE);

		// The cashier login and logout rows, their separators and the tax-id box appear only for
		// these five protocols.
		if (selectedProtocol == Printer.Protocol.THERMAL
				|| selectedProtocol == Printer.Protocol.POSNET
				|| selectedProtocol == Printer.Protocol.POSNET_ONLINE
				|| selectedProtocol == Printer.Protocol.NOVITUS
				|| selectedProtocol == Printer.Protocol.NOVITUS_ONLINE) {
			view.findViewById(R.id.printer_login_cashier_layout).setVisibility(View.VISIBLE);
			view.findViewById(R.id.printer_logout_cashier_layout).setVisibility(View.VISIBLE);
			view.findViewById(R.id.printer_login_cashier_separator).setVisibility(View.VISIBLE);
			view.findViewById(R.id.printer_logout_cashier_separator).setVisibility(View.VISIBLE);
			view.findViewById(R.id.checkbox_disable_tax_id).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.printer_login_cashier_layout).setVisibility(View.GONE);
			view.findViewById(R.id.printer_logout_cashier_layout).setVisibility(View.GONE);
			view.findViewById(R.id.printer_login_cashier_separator).setVisibility(View.GONE);
			view.findViewById(R.id.printer_logout_cashier_separator).setVisibility(View.GONE);
			view.findViewById(R.id.checkbox_disable_tax_id).setVisibility(View.GONE);
		}

		// A single spinner is shared by two settings: fiscal protocols and POSNET_P get the
		// receipt number reset, and every other protocol gets paper width. Its label is switched
		// to match.
		if (isFiscal || selectedProtocol == Printer.Protocol.POSNET_P) {
			setupReceiptNumberResetSpinner((Spinner) view.findViewById(R.id.spinner_setting_printer_reset_numbering));
			((TextView) view.findViewById(R.id.spinner_setting_printer_reset_numbering_label)).setText(getBaseActivity().getString(R.string.printer_reset_numbering));
		} else {
			setupPaperWidthSpinner((Spinner) view.findViewById(R.id.spinner_setting_printer_reset_numbering));
			((TextView) view.findViewById(R.id.spinner_setting_printer_reset_numbering_label)).setText(getBaseActivity().getString(R.string.printer_paper_width));
		}

		textViewFrom.setEnabled(isFiscal);
		textViewTo.setEnabled(isFiscal);

		// Every listed box is looked up in the given view; a box that is checked but disabled is
		// unchecked. Once the mode listener is attached, that uncheck also removes the mode from
		// the printer.
		for (int checkBoxId : CHECKBOX_IDS) {
			final CheckBox checkBox = view.findViewById(checkBoxId);
			if (checkBox.isChecked() && !checkBox.isEnabled()) {
				checkBox.setChecked(false);
			}
		}
	}

    /**
     * The order matters: views are bound first, then the printer is loaded from the arguments, and
     * every later step reads that printer.
     */
    @Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View fragment = inflater.inflate(R.layout.fragment_settings_printer_details_tm,
				container, false);
		ButterKnife.bind(this, fragment);
		fragment.findViewById(R.id.remove).setOnClickListener(this::showRemoveConfirmation);

		setupSectionToggles(fragment);

		fragment.findViewById(R.id.more_options).setOnClickListener(this::showAdvancedOptions);
		fragment.findViewById(R.id.settings_return).setOnClickListener(this::returnFromAdvancedOptions);

		final Bundle args = getArguments();
		if (args != null) {
			// Restores an open delete confirmation when the arguments carry that flag.
			deletePrinterBlockShown = args.getBoolean("bundle_printer_delete_block_is_shown");
			if (deletePrinterBlockShown) {
				if (deletePrinterLayoutSeparator != null && deletePrinterLayout != null) {
					deletePrinterLayout.setVisibility(View.GONE);
					deletePrinterLayoutSeparator.setVisibility(View.GONE);
				}
				confirmBlock.setVisibility(View.VISIBLE);
			}
			final String printerUuid = args.getString("bundle_printer_details_id");
			printer = getApp().getPrinter(UUID.fromString(printerUuid));
			// Four lines of status: the connection type; availability and selection state,
			// separated by a comma; and then the device address.
			printerNameAndStatus.setText(String.format("%s\n%s, %s\n%s",
					printer.getConnectionType(),
					(isPrinterAvailable(printer))
							? getBaseActivity().getResources().getString(R.string.setting_printing_printer_status_available)
							: getBaseActivity().getResources().getString(R.string.setting_printing_printer_status_not_available),
					(printer.isSelected())
							? getBaseActivity().getResources().getString(R.string.setting_printing_printer_status_selected)
							: getBaseActivity().getResources().getString(R.string.setting_printing_printer_status_not_selected),
					printer.getDeviceAddress()));
			refreshTitles();
		}

		applyConnectionTypeRestrictions(fragment, printer);

		// Each spinner position indexes STATUS_TYPE.values(), so the string array must list its
		// entries in the enum's order.
		final Spinner statusSpinner = fragment.findViewById(R.id.spinner_setting_printer_status);
		final ArrayAdapter<CharSequence> statusAdapter = new ArrayAdapter<>(
				getBaseActivity(),
				R.layout.spinner_tm_printer_details_item,
				getResources().getStringArray(R.array.settings_printer_status_array));
		statusSpinner.setAdapter(statusAdapter);
		statusAdapter.setDropDownViewResource(R.layout.spinner_tm_settings_dropdown_item);
		statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				statusType = STATUS_TYPE.values()[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// The report range defaults to today back to 14 days earlier. Calendar is lenient by
		// default, so a day of year below 1 rolls into the previous year: for example, day 5 minus
		// 14 gives -9, which lands in the previous December.
		final Calendar cal = Calendar.getInstance();
		textViewTo.setText(DATE_FORMAT.format(cal.getTime()));
		cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR) - 14);
		textViewFrom.setText(DATE_FORMAT.format(cal.getTime()));
		textViewFrom.setOnClickListener(datePickerClickListener);
		textViewTo.setOnClickListener(datePickerClickListener);

		//Delete printer
		fragment.findViewById(R.id.button_confirm_delete).setOnClickListener(deleteClickListener);
		fragment.findViewById(R.id.button_cancel_delete).setOnClickListener(deleteClickListener);
		deletePrinter.setOnClickListener(deleteClickListener);

		// Makes the daily data command visible only in dev builds, for non-app connections on the
		// five listed protocols.
		if (POSlibApp.getBuildType().equals(AppBuildType.dev) && !printer.getConnectionType().equals(DeviceConnectionType.app) && (printer.getProtocol() == Printer.Protocol.NOVITUS || printer.getProtocol() == Printer.Protocol.NOVITUS_ONLINE || printer.getProtocol() == Printer.Protocol.POSNET || printer.getProtocol() == Printer.Protocol.POSNET_ONLINE || printer.getProtocol() == Printer.Protocol.THERMAL)) {
			fragment.findViewById(R.id.printer_command_report_daily_data).setVisibility(View.VISIBLE);
		} else {
			fragment.findViewById(R.id.printer_command_report_daily_data).setVisibility(View.GONE);
		}

		// The spinner position is used as the protocol's ordinal in both directions, so the names
		// list has to follow the enum's declaration order.
		final Spinner protocolSpinner = fragment.findViewById(R.id.spinner_setting_printer_protocol);
		final ArrayAdapter<String> protocolAdapter = new ArrayAdapter<>(
				getBaseActivity(),
				R.layout.spinner_tm_printer_details_item,
				PBLUtils.getEnumNames(Printer.Protocol.class));
		protocolSpinner.setAdapter(protocolAdapter);
		protocolSpinner.setSelection(printer.getProtocol().ordinal());
		protocolAdapter.setDropDownViewResource(R.layout.spinner_tm_settings_dropdown_item);
		protocolSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				final Printer.Protocol protocol = Printer.Protocol.values()[position];
				// Returning early when nothing changed means the callback that setSelection
				// triggers at startup neither marks a change nor rebuilds visibility.
				if (printer.getProtocol() == protocol) return;
				printer.setProtocol(protocol);
				hasChanges = true;
				final View root = getView();
				if (root != null) {
					applyProtocolVisibility(protocol, root, printer.getConnectionType() == DeviceConnectionType.app);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Each mode box is checked from the printer before any listener exists. Attaching the mode
		// listener in a posted runnable means later changes during onCreateView, including the
		// unchecking inside applyProtocolVisibility, do not reach the printer; only user changes
		// made after that do.
		for (int checkBoxId : CHECKBOX_IDS) {
			final CheckBox checkBox = fragment.findViewById(checkBoxId);
			checkBox.setChecked(printer.supportsMode(PBExtensionsUtils.fromCheckboxId(checkBoxId)));
			if (checkBoxId != R.id.checkbox_always && checkBoxId != R.id.checkbox_all_rooms && checkBoxId != R.id.checkbox_all_targets) {
				checkBox.post(() -> attachModeListener(checkBox));
			}
			fixCheckboxMargins(checkBox, ((SettingsActivity)requireActivity()).getApps());
		}

		applyProtocolVisibility(printer.getProtocol(), fragment, printer.getConnectionType() == DeviceConnectionType.app);

		// The box is checked before its listener is attached, so this initial state does not clear
		// any room.
		allRoomsCheckBox.setChecked(areAllRoomsSelected());
		allRoomsCheckBox.setOnCheckedChangeListener(allRoomsCheckedListener);

		// One box per app room, tagged with the room's UUID, which onRoomChecked reads back.
		for (Room room : getApp().getRooms()) {
			final CheckBox cb = new CheckBox(getBaseActivity());
			cb.setChecked(printer.getSelectedRooms().contains(room.getId().toString()));
			cb.setText(room.getName());
			cb.setButtonDrawable(R.drawable.checkbox_printer_tm);
			cb.setPadding(15, 0, 0, 0);
			cb.setTag(room.getId());
			cb.setOnCheckedChangeListener(this::onRoomChecked);
			roomCheckBoxes.add(cb);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin = (int) PBLDisplayUtils.convertPixelsToDp(30, getBaseActivity());
			params.bottomMargin = (int) PBLDisplayUtils.convertPixelsToDp(30, getBaseActivity());
			roomsListLayout.addView(cb, params);
		}

		// When the all box starts checked, every single room box is unchecked with the room flag
		// off and the all box is locked. Each uncheck still runs onRoomChecked, but removes
		// nothing while the all box is checked.
		if (allRoomsCheckBox.isChecked()) {
			roomsListenerActive = false;
			for (final CheckBox checkBox : roomCheckBoxes) {
				if (checkBox.isChecked()) {
					checkBox.setChecked(false);
				}
			}
			allRoomsCheckBox.setClickable(false);
			roomsListenerActive = true;
		} else if (!printer.getSelectedRooms().isEmpty()
				&& allRoomsCheckBox.isChecked()) {
			allRoomsCheckBox.setChecked(false);
			allRoomsCheckBox.setClickable(true);
		} else if (areAllRoomsSelected() && !allRoomsCheckBox.isChecked()) {
			allRoomsCheckBox.setChecked(true);
			allRoomsCheckBox.setClickable(false);
		}

		allTargetsCheckBox.setChecked(areAllTargetsSelected());
		allTargetsCheckBox.setOnCheckedChangeListener(allTargetsCheckedListener);

		// The listener captures the Target directly; the tag holds only its name.
		for (Target target : getSelectableTargets()) {
			final CheckBox cb = new CheckBox(getBaseActivity());
			cb.setChecked(printer.getSupportedTargets().contains(target));
			cb.setText(PBLStringUtils.getOrderTargetString(getBaseActivity(), target));
			cb.setButtonDrawable(R.drawable.checkbox_printer_tm);
			cb.setPadding(15, 0, 0, 0);
			cb.setTag(target.name());
			cb.setOnCheckedChangeListener((buttonView, isChecked) -> onTargetChecked(target, buttonView, isChecked));
			targetCheckBoxes.add(cb);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin = (int) PBLDisplayUtils.convertPixelsToDp(30, getBaseActivity());
			params.bottomMargin = (int) PBLDisplayUtils.convertPixelsToDp(30, getBaseActivity());
			targetsListLayout.addView(cb, params);
		}

		// Same startup reconciliation as for rooms, using the target flag and target boxes.
		if (allTargetsCheckBox.isChecked()) {
			targetsListenerActive = false;
			for (final CheckBox checkBox : targetCheckBoxes) {
				if (checkBox.isChecked()) {
					checkBox.setChecked(false);
				}
			}
			allTargetsCheckBox.setClickable(false);
			targetsListenerActive = true;
		} else if (!printer.getSupportedTargets().isEmpty()
				&& allTargetsCheckBox.isChecked()) {
			allTargetsCheckBox.setChecked(false);
			allTargetsCheckBox.setClickable(true);
		} else if (areAllTargetsSelected() && !allTargetsCheckBox.isChecked()) {
			allTargetsCheckBox.setChecked(true);
			allTargetsCheckBox.setClickable(false);
		}

		// An empty supported place list means every place, so the all box starts checked.
		allPlacesCheckBox.setChecked(printer.getSupportedPlaces().isEmpty());
		allPlacesCheckBox.setOnCheckedChangeListener(allPlacesCheckedListener);

		// PlaceType.none gets no box, which is why onPlaceChecked compares the list size against
		// values().length minus one.
		for (PlaceType place : PlaceType.values()) {
			if (place != PlaceType.none) {
				final CheckBox cb = new CheckBox(getBaseActivity());
				cb.setChecked(printer.getSupportedPlaces().contains(place));
				cb.setText(place.toStringId());
				cb.setButtonDrawable(R.drawable.checkbox_printer_tm);
				cb.setPadding(15, 0, 0, 0);
				cb.setTag(place);
				cb.setOnCheckedChangeListener(this::onPlaceChecked);
				placeCheckBoxes.add(cb);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.topMargin = (int) PBLDisplayUtils.convertPixelsToDp(30, getBaseActivity());
				params.bottomMargin = (int) PBLDisplayUtils.convertPixelsToDp(30, getBaseActivity());
				placesListLayout.addView(cb, params);
			}
		}
		// The search row appears only for network printers whose serial number and address are
		// both set and differ from each other.
		if (printer.getConnectionType() == DeviceConnectionType.net && printer.getDeviceAddress() != null && printer.getDeviceSerialNumber() != null && !printer.getDeviceSerialNumber().equals(printer.getDeviceAddress())) {
			fragment.findViewById(R.id.printer_search_layout).setVisibility(View.VISIBLE);
			fragment.findViewById(R.id.printer_search_separator).setVisibility(View.VISIBLE);
		}
		return fragment;
	}

	@Override
	public void onDatePicked(int dateViewId, int year, int month, int day) {
		final Calendar cal = Calendar.getInstance();
		cal.set(year, month, day);
		final View view = getView();
		if (view != null) {
			final TextView dateView = getView().findViewById(dateViewId);
			if (dateView != null) {
				dateView.setText(DATE_FORMAT.format(cal.getTime()));
			}
		}
	}

	@Override
	public void onDiscoverPrinters(DiscoverResult result) {
		if (isAdded() && getBaseActivity() != null && !requireActivity().isDestroyed()) {
			VerifyPrinterTask.checkDevices(getApp(), printer.getProtocol(), result);
			buttonPrinterSearch.setEnabled(true);
			progressBar.setVisibility(View.GONE);
			progressBar.setProgress(0);
		}
	}

	@Override
	public void onPause() {
		if (printer.isSelected() && !printer.hasModes()) {
			printer.setSelected(false);
			hasChanges = true;
		}
		if (hasChanges) {
			printer.persistWithTime(PBLDateUtils.getDate());
			requireActivity().sendBroadcast(new Intent("action_printer_changes"));
			requireActivity().sendBroadcast(new Intent("sync_on_demand"));
		}
		super.onPause();
	}

	@OnLongClick(R.id.printer_sound_button)
	public boolean playSound() {
		final List<AbstractCommand> commands = new LinkedList<>();
		commands.add(new EPosSoundBuzzer(printer));
		PBLPrinterUtils.printAppTransaction(new Transaction(commands), printer, getApp(), "org.railwaymen.galmelor.printer.PRINT_TEST");
		return true;
	}

	@Override
	public void publishProgress(int progress) {
		if (isAdded() && getBaseActivity() != null && !requireActivity().isDestroyed()) {
			progressBar.setProgress(progress);
		}
	}

	@Override
	public void setMax(int max) {
		if (isAdded() && getBaseActivity() != null && !requireActivity().isDestroyed()) {
			progressBar.setMax(max);
		}
	}

	/**
	 * Declared in the same order as the status spinner's entries, because positions are mapped
	 * straight onto values().
	 */
	public enum STATUS_TYPE {
		GENERAL,
		TOTALIZERS
	}

}
