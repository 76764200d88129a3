/*
 * Shows a configurable alert dialog whose title, message, button labels and click actions depend
 * on an AlertType read from the fragment arguments or from saved state. onCreate passes the
 * arguments bundle to initData, or the saved state when there are no arguments. onCreateView then
 * binds views through ButterKnife and adjusts button text and visibility per type. Each button
 * click goes to the BistroDialogListener when one is set, and otherwise runs a type-specific
 * action. closeDialog clears the app-level visibility flags tied to the type before dismissing,
 * and onSaveInstanceState writes most of the keys initData reads.
 */
package com.galmelor.emenu.fragments.dialogs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmelor.emenu.R;
import com.galmelor.emenu.eMenuApp;
import com.galmelor.emenu.utils.BistroDialogListener;
import com.galmelor.emenu.utils.OnRemoveOrderConfirmation;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.Room;
import com.galmelor.poslib.device.SmartSchankDevice;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.utils.PBLPreferencesUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.welroria.generated.OrderTableWelroRia;

public class BistroErrorDialog extends BistroDialogFragment {

    protected String title;

    protected String message;

    protected AlertType type;

    protected String action;

    protected Printer printer;

    protected BistroDialogListener onClickListener;

    protected eMenuApp app;

    /**
     * When true, a locationPaidAlert shows the retry button as an unlock option, and a retry click
     * without a listener opens UnlockConditionallyDialog.
     */
    protected boolean unlockConditionally = false;

    /**
     * When set, hides the cancel button whatever the type.
     */
    protected boolean diseableCancelButton;

    /**
     * A non-null link relabels the ok button, and an ok click without a listener opens the link in
     * a browser.
     */
    public String link;

    /**
     * Holds a drawable resource id as a string; onCreateView parses it with Integer.valueOf, so a
     * non-numeric value throws NumberFormatException.
     */
    public String imageId;

    /**
     * Defaults to true. initData reads it only for timeAlert, and when false it hides the cancel
     * button and also clears the running-time flag on close or ok.
     */
    public boolean checkTimeOffset = true;

    /**
     * Used together with the smartShank type: ok sends credits for this item and cancel releases
     * it on the resolved tap device.
     */
    protected OrderItem orderItem;

    /**
     * When true and no earlier ok branch matches, an ok click opens the system input method
     * picker.
     */
    public boolean showKeyboard = false;

    /**
     * Checked after the type-specific branches, so it approves on ok and disapproves on cancel
     * only when no earlier branch matched.
     */
    public OnRemoveOrderConfirmation removeListener;

    /**
     * Read only for paymentAlert, but onSaveInstanceState always writes it.
     */
    public double amount;

    /**
     * Printer UUID as a string; for printer-info and daily-report alerts it is used to look the
     * printer up through the app.
     */
    public String printerId;

    @BindView(R.id.title_label)
    protected TextView titleLabel;

    @Nullable
    @BindView(R.id.message_label)
    protected TextView messageLabel;

    @BindView(R.id.ok_button)
    protected Button buttonOk;

    @BindView(R.id.cancel_button)
    protected Button buttonCancel;

    @BindView(R.id.retry_button)
    protected Button buttonRetry;

    /**
     * Returns the listener typed as View.OnClickListener; each click handler passes it the Button
     * that was pressed.
     */
    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public Printer getPrinter() {
        return printer;
    }

    /**
     * The bundle must be non-null, since every read dereferences it. Common fields are always
     * read, while type-specific extras are read only for the matching type.
     */
    public void initData(Bundle savedInstanceState) {

        this.title = savedInstanceState.getString("dialog_title");

        this.message = savedInstanceState.getString("dialog_message");

        this.imageId = savedInstanceState.getString("dialog_image");

        this.link = savedInstanceState.getString("dialog_link");

        this.type = (AlertType) savedInstanceState.getSerializable("dialog_alert");

        this.diseableCancelButton = savedInstanceState.getBoolean("dialog_disable_cancel");

        // For types other than timeAlert, checkTimeOffset keeps its default of true, so the cancel
        // button is not hidden by this flag.
        if (type == AlertType.timeAlert) {
            this.checkTimeOffset = savedInstanceState.getBoolean("dialog_check_time_offset");
        } else if (type == AlertType.paymentAlert) {
            this.amount = savedInstanceState.getDouble("dialog_amount");
        } else if (type == AlertType.showAlertGetPrinterInfo || type == AlertType.printDailyReport) {
            printerId = savedInstanceState.getString("bundle_printer_id");
            // app must already be set, which onCreate does before calling initData.
            printer = app.getPrinter(UUID.fromString(printerId));
        }

        this.orderItem = (OrderItem) savedInstanceState.getSerializable("dialog_alert_order_item");

        this.showKeyboard = savedInstanceState.getBoolean("dialog_keyboard");

        this.action = savedInstanceState.getString("action_intent_action");

        // Falls back to false when the key is absent; onSaveInstanceState never writes this key,
        // so a restore from saved state alone yields false.
        this.unlockConditionally = savedInstanceState.getBoolean("unlock_conditionally", false);

    }

    /**
     * Resets the app-level visible flags for this alert type, then dismisses. Types without a
     * case, and a null type, only dismiss.
     */
    public final void closeDialog() {
        if (type != null) {
            switch (type) {
                case versionAlert:
                    app.setVisibleVersionAlert(false);
                    break;
                case timeAlert:
                    app.setVisibleTimeAlert(false);
                    if (!this.checkTimeOffset) {
                        app.setRunningTimeAndVisibleTimeAlert(false);
                    }
                    break;
                case printerItemSaleBlocked:
                    app.setVisibleItemSaleBlockedAlert(false);
                    break;
                // A network alert clears the network, internet and API flags and resets the API
                // counter to 0.
                case networkAlert:
                    app.setVisibleNetworkAlert(false);
                    app.setVisibleInternetConnectionAlert(false);
                    app.setVisibleApiAlert(false);
                    app.setApiCounter(0);
                    break;
                // A memory alert also clears the user work time flag.
                case memoryAlert:
                    app.setVisibleMemoryAlert(false);
                    app.setVisibleUserWorkTimeAlert(false);
                    break;
                case userWorkTimesAlert:
                    app.setVisibleUserWorkTimeAlert(false);
                    break;
                case closeReportsAlert:
                    app.setVisibleReportsToCloseAlert(false);
                    break;
                case locationPaidAlert:
                    app.setVisibleLocationPaidAlertBlockedPayment(false);
                    app.setVisibleLocationPaidAlertNotification(false);
                    break;
            }
        }
        dismiss();
    }

    /**
     * With a listener set, the listener receives the cancel button and the dialog closes through
     * closeDialog. Otherwise the first matching branch below runs.
     */
    @OnClick(R.id.cancel_button)
    public void onCancelClicked() {
        if (onClickListener != null) {
            onClickListener.onClick(buttonCancel);
            closeDialog();
        } else {
            // A smartShank alert with an order item resolves the tap device the same way
            // onOkClicked does, but it releases the item instead of sending credits. It also
            // returns after dismiss without calling closeDialog.
            if ((type == AlertType.smartShank) && orderItem != null) {

                Order order = orderItem.getOrder();
                OrderTableWelroRia.refresh(order);

                SmartSchankDevice device = null;

                // A room-level device is used when the order has a room that is flagged for it and
                // has an IP and a positive port. Without a room, the current location's device is
                // used if that location is flagged.
                if (order.getRoom() != null) {

                    Room room = order.getRoom();
                    room.refresh();

                    if (room.isSmartSchank()) {

                        String smartSchankIP = room.getSmartSchankIP();
                        int smartSchankPort = room.getSmartSchankPort();

                        if (smartSchankIP != null && smartSchankPort > 0) {
                            device = app.getSmartSchankDeviceForRoom(smartSchankIP, smartSchankPort);
                        }
                    }

                } else {
                    if (app.getCurrentLocation() != null && app.getCurrentLocation().isSmartSchank()) {
                        device = app.getSmartSchankDevice();
                    }
                }

                if (device != null) {
                    device.setSmartSchankReleased(orderItem);
                }

                dismiss();
                return;
            }
            // The order of checks matters: a removeListener is only disapproved when the type is
            // neither timeAlert with the offset check off nor showAlertGetPrinterInfo.
            if (type == AlertType.timeAlert && !this.checkTimeOffset) {
                app.setRunningTimeAndVisibleTimeAlert(false);
            } else if (type == AlertType.showAlertGetPrinterInfo) {
                PBLPrinterUtils.cancelGetPrinterInfo(printer, app);
            } else if (removeListener != null) {
                removeListener.disapprove();
            } else if (type == AlertType.closeReportsAlert) {
                // Runs the closeReportsAlert runnable again after 5 minutes and dismisses
                // directly, so closeDialog does not clear the reports visible flag.
                app.getScheduleTaskExecutor().schedule(app.getAlertRunnable(AlertType.closeReportsAlert), 5, TimeUnit.MINUTES);
                dismiss();
                return;
            }

            closeDialog();
        }
    }

    /**
     * app is assigned before initData because printer-related types look the printer up through
     * it. setRetainInstance keeps this instance and its listener fields across configuration
     * changes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        this.app = getApp();

        setRetainInstance(true);

        initData((bundle != null) ? bundle : savedInstanceState);
        // setContext is only called here, so a listener must be set before onCreate runs to
        // receive the dialog.
        if(onClickListener != null){
            onClickListener.setContext(this);
        }
    }

    /**
     * Applies the per-type adjustments in sequence, so a later block overrides an earlier one on
     * the same button. For example, with both an orderItem and a link set, the ok label ends as
     * the link label.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_tm_error, container, false);
        ButterKnife.bind(this, v);
        setCancelable(false);

        if (title != null) titleLabel.setText(title);

        if (message != null) {
            messageLabel.setText(message);
            // LinkMovementMethod makes links inside the message text respond to taps.
            messageLabel.setMovementMethod(LinkMovementMethod.getInstance());
            messageLabel.setClickable(true);
        }

        if (imageId != null) {
            Drawable img = getResources().getDrawable(Integer.valueOf(imageId));
            // The image is placed to the left of the message text.
            messageLabel.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
        }

        if (orderItem != null) buttonOk.setText(R.string.error_smart_schank_button);

        if (link != null) buttonOk.setText(R.string.error_version_link);

        // Only a timeAlert restored with checkTimeOffset set to false reaches this line with the
        // flag false.
        if (!checkTimeOffset) buttonCancel.setVisibility(View.GONE);

        if (type == AlertType.fiscalizationAlert) {
            buttonOk.setText(R.string.yes);
            buttonCancel.setText(R.string.no);
            buttonRetry.setVisibility(View.VISIBLE);
        }

        if (type == AlertType.nonFiscalizationAlert) {
            buttonOk.setVisibility(View.GONE);
            buttonRetry.setVisibility(View.VISIBLE);
        }

        if (type == AlertType.appPrinterAlert) {
            buttonOk.setText(R.string.yes);
            buttonCancel.setText(R.string.no);
        }

        if (type == AlertType.userWorkTimesAlert) {
            buttonCancel.setVisibility(View.GONE);
        }

        if (diseableCancelButton) {
            buttonCancel.setVisibility(View.GONE);
        }

        if (type == AlertType.printerStatusError) {

            buttonOk.setText(R.string.yes);
            buttonCancel.setText(R.string.no);
            buttonRetry.setVisibility(View.GONE);
        }

        // Cover and paper errors leave only the retry button, relabelled yes. Without a listener,
        // onRetryClicked acts for these types only when unlockConditionally is set.
        if (type == AlertType.printerCoverError || type == AlertType.printerPaperError) {
            buttonOk.setVisibility(View.GONE);
            buttonCancel.setVisibility(View.GONE);
            buttonRetry.setText(R.string.yes);

            buttonRetry.setVisibility(View.VISIBLE);
        }

        if (type == AlertType.networkAlert || type == AlertType.memoryAlert) {
            buttonCancel.setVisibility(View.GONE);
        }

        if (type == AlertType.showAlertGetPrinterInfo) {
            buttonOk.setText(R.string.retry);
            buttonCancel.setText(R.string.cancel);
            buttonRetry.setVisibility(View.GONE);
        }

        if (type == AlertType.closeReportsAlert) {
            // A defaultCashReportType of 0 selects the tablet details label, and any other
            // value selects the shift details label.
            int defaultCashReportType = PBLPreferencesUtils.getDefaultCashReportType(0);

            buttonOk.setText(defaultCashReportType == 0 ? R.string.reports_dialog_fragment_tablet_details : R.string.reports_dialog_fragment_shift_details);
            buttonCancel.setText(R.string.cancel);
            buttonRetry.setVisibility(View.GONE);

        }

        // This block reads getArguments directly, so the arguments must be non-null for this type.
        if (type == AlertType.locationPaidAlert) {
            buttonCancel.setVisibility(View.GONE);
            buttonRetry.setVisibility(View.GONE);

            Bundle arguments = getArguments();

            // A CharSequence argument replaces the plain message, which lets it carry styled spans
            // that a String would not.
            CharSequence messageCharSequence = arguments.getCharSequence("dialog_message_location_paid_alert");

            if (messageCharSequence != null) {
                messageLabel.setText(messageCharSequence);
            }

            // This re-shows the retry button hidden above, now as the unlock option.
            if (unlockConditionally) {
                buttonRetry.setVisibility(View.VISIBLE);
                buttonRetry.setText(R.string.unlock_conditionally);
            }
        }

        if (type == AlertType.clearOrderWarning) {

            buttonOk.setText(R.string.open_order_details_remove_order);
            buttonCancel.setText(R.string.remove_last_order_item_dialog_confirm);

            if (messageLabel != null) {
                messageLabel.setVisibility(View.GONE);
            }

            buttonRetry.setVisibility(View.GONE);
        }

        if (type == AlertType.deleteOrderWarning || type == AlertType.payCollectiveOrder) {

            buttonOk.setText(R.string.yes);
            buttonCancel.setText(R.string.no);

            buttonRetry.setVisibility(View.GONE);
        }

        if (type == AlertType.unsyncedBeanInfo) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getBaseActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Caps the message at half the screen height, for example 960 px on a display 1920 px
            // tall.
            messageLabel.setMaxHeight(displayMetrics.heightPixels / 2);
        }

        if (type == AlertType.wifiAlert) {
            buttonCancel.setVisibility(View.VISIBLE);
            buttonRetry.setVisibility(View.GONE);

            buttonOk.setText(R.string.bistro_dialog_error_wifi_alert_connect);
        }

        if (type == AlertType.printDailyReport) {
            // printer must be non-null here; initData sets it from printerId for this type. ASPA
            // printers get Z report on ok and X report on retry, and may be cancelled by the user.
            if (printer.getProtocol() == Printer.Protocol.ASPA) {
                buttonRetry.setVisibility(View.VISIBLE);
                buttonRetry.setText(R.string.aspa_x_report);
                buttonOk.setText(R.string.aspa_z_report);
                buttonCancel.setVisibility(View.GONE);
                setCancelable(true);
            }
        }

        // Removes the title area and makes the window background transparent, so only the layout's
        // own background shows.
        setStyle(STYLE_NO_TITLE, 0);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return v;
    }

    /**
     * With a retained instance, clearing the dismiss message stops the dialog from being dismissed
     * when its view is torn down during a configuration change.
     */
    @Override
    public void onDestroyView() {
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    /**
     * With a listener set, the listener handles the click. For fiscalizationAlert the listener is
     * dropped afterward, so any later click takes the type-specific path. Without a listener, the
     * first matching branch wins, with link checked before smartShank, showKeyboard and the type
     * checks.
     */
    @OnClick(R.id.ok_button)
    public void onOkClicked() {
        if (onClickListener != null) {
            onClickListener.onClick(buttonOk);

            if (type == AlertType.fiscalizationAlert) onClickListener = null;
            closeDialog();
        } else {
            if (link != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(link));

                // The browser is started only if some activity resolves the intent, which avoids
                // ActivityNotFoundException.
                if (intent.resolveActivity(getBaseActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }
            } else if (orderItem != null && type == AlertType.smartShank) {

                Order order = orderItem.getOrder();
                OrderTableWelroRia.refresh(order);

                SmartSchankDevice device = null;

                if (order.getRoom() != null) {

                    Room room = order.getRoom();
                    room.refresh();

                    if (room.isSmartSchank()) {

                        String smartSchankIP = room.getSmartSchankIP();
                        int smartSchankPort = room.getSmartSchankPort();

                        if (smartSchankIP != null && smartSchankPort > 0) {
                            device = app.getSmartSchankDeviceForRoom(smartSchankIP, smartSchankPort);
                        }
                    }

                } else {
                    if (app.getCurrentLocation() != null && app.getCurrentLocation().isSmartSchank()) {
                        device = app.getSmartSchankDevice();
                    }
                }

                if (device != null) {
                    // Sends credits for this single order item only.
                    device.sendCredits(Collections.singletonList(orderItem));
                }

            } else if (showKeyboard) {
                InputMethodManager inputMethodManager = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                inputMethodManager.showInputMethodPicker();

            } else if (type == AlertType.timeAlert) {
                // Opens the system date settings with a result handler that ignores the result. It
                // dismisses without closeDialog, so the time alert visible flag is left unchanged.
                openActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), null, intent -> handleResult(intent));
                if (!this.checkTimeOffset) {
                    app.setRunningTimeAndVisibleTimeAlert(false);
                }
                dismiss();
                return;
            } else if (type == AlertType.paymentAlert) {
                // Do nothing
            } else if (type == AlertType.showAlertGetPrinterInfo) {
                PBLPrinterUtils.sendGetPrinterInfoIntent(app, printer, -1, -1);
            } else if (type == AlertType.closeReportsAlert) {
                // Do nothing, the dialog is only closed
            } else if (removeListener != null) {
                // Reached only when the type matched none of the branches above.
                removeListener.approve();
            } else if (type == AlertType.payCollectiveOrder) {
                // Sends a broadcast with this action string; nothing in the dialog itself pays the
                // order.
                Intent intent = new Intent("action_pay_order_collective");
                app.sendBroadcast(intent);
            } else if (type == AlertType.printDailyReport) {
                PBLPrinterUtils.sendPrintDailyReportIntent(app, printer);
            } else if (type == AlertType.wifiAlert) {
                Intent showWifiSetting = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(showWifiSetting);
            }

            closeDialog();
        }
    }

    /**
     * Without a listener, only two cases act: an ASPA daily report and the unlock option. Both use
     * dismissAllowingStateLoss, so the close still works after state has been saved, and neither
     * calls closeDialog.
     */
    @OnClick(R.id.retry_button)
    public void onRetryClicked() {
        if (onClickListener != null) {
            onClickListener.onClick(buttonRetry);

            if (type == AlertType.fiscalizationAlert) onClickListener = null;
            closeDialog();
        } else {
            if (type == AlertType.printDailyReport && printer.getProtocol() == Printer.Protocol.ASPA) {
                PBLPrinterUtils.sendPrintXDailyReportIntent(app, printer);
                dismissAllowingStateLoss();
                return;
            }
            if (unlockConditionally) {
                UnlockConditionallyDialog dialog = new UnlockConditionallyDialog();

                // The unlock dialog is shown before this dialog is removed.
                getBaseActivity().showDialogFragment(dialog, null);

                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Writes the keys that initData reads back, except unlock_conditionally. printerId, orderItem
     * and action are written only when non-null, while amount is always written.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("dialog_title", title);
        outState.putString("dialog_message", message);
        outState.putString("dialog_image", imageId);
        outState.putString("dialog_link", link);
        outState.putSerializable("dialog_alert", type);
        outState.putBoolean("dialog_check_time_offset", checkTimeOffset);
        outState.putBoolean("dialog_keyboard", showKeyboard);
        outState.putBoolean("dialog_disable_cancel", diseableCancelButton);

        if (printerId != null)
            outState.putString("bundle_printer_id", printerId);

        outState.putDouble("dialog_amount", amount);

        if (orderItem != null)
            outState.putSerializable("dialog_alert_order_item", orderItem);

        if (action != null)
            outState.putString("action_intent_action", action);

    }

    /**
     * A listener set here takes over the clicks of all three buttons and replaces the
     * type-specific behavior.
     */
    public void setOnClickListener(BistroDialogListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setPrinter(Printer printer) {
        this.printer = printer;
    }

    public void setRemoveListener(OnRemoveOrderConfirmation removeListener) {
        this.removeListener = removeListener;
    }

    /**
     * Receives the date-settings result started from onOkClicked and ignores it.
     */
    public static void handleResult(Intent intent) {

    }
}
