/*
 * Stores a notification in the user_notifications table with a type, a sender, an optional
 * receiver, a plain message and a JSON payload string. Most behaviour reparses that payload on
 * each call. The generate methods build a fresh JSONObject from it and return HTML-tagged display
 * text made from Android string resources. rewriteFromPayload copies ids out of the payload into
 * receiverUserId and contentId. Storage, refresh and push serialization go through the generated
 * UserNotificationTableWelroRia helper. deleteNotification edits the payload and then saves
 * through persistWithTime.
 */
package com.galmelor.poslib.db.beans;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import com.galmelor.poslib.R;
import com.galmelor.poslib.enums.CallWaiterType;
import com.galmelor.poslib.enums.ReservationStatus;
import com.galmelor.poslib.enums.Target;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.UserNotificationTableWelroRia;

@WelroRiaTable(tableName = "user_notifications", superClass = "PushableAbstractBean")
public class UserNotification extends PushableAbstractBean {

    /**
     * Only rewriteFromPayload switches on this type, and only waiter, authorization and public_api
     * change any field there; chat, kitchen, printer and reservation leave the bean untouched.
     */
    public enum UserAlertType {
        waiter, chat, kitchen, printer, public_api, reservation, authorization;
    }

    /**
     * DATE_FORMAT and TIME_FORMAT keep the device's default time zone, because the static block
     * gives only ISO_FORMAT a UTC zone. All three are static, so every notification shares the
     * same formatter instances.
     */
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);
    public static final DateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
    /**
     * The Z is a quoted literal, so it is matched as plain text rather than read as an offset; the
     * UTC setting below is what makes parsed instants UTC.
     */
    public static final DateFormat ISO_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
    static {
        ISO_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public String channel;

    public UserAlertType type;

    /**
     * Must be non-null before generateAuthorizationMessage is called, because that method
     * refreshes it and reads its name.
     */
    public User senderUser;

    //receiver user is optional can be NULL!
    public UUID receiverUserId;

    /**
     * For waiter notifications, rewriteFromPayload replaces this with the payload's room_id.
     */
    public UUID contentId;

    /**
     * When set, this text replaces the "action - subject" part of the authorization message.
     */
    public String message;

    //payload is used to extract user_id and room_id when waiter accepted
    public String payload;

    public boolean displayed;

    /**
     * Each bean built this way gets a new random UUID as its id.
     */
    public UserNotification() {
        super();
        this.id = UUID.randomUUID();
    }

    /**
     * Keeps the given id as is and does not generate one.
     */
    public UserNotification(UUID id) {
        super();
        this.id = id;
    }

    /**
     * Marks the notification deleted without removing the row. It adds deleted_by_user_id and
     * deleted_at to the existing payload, or to a new object if there is none. It then replaces
     * the payload, clears active and persists with deletedAt as the persist time. It returns false
     * only when the stored payload cannot be parsed as a JSON object; that exception comes before
     * setPayload, so nothing changes. deletedByUser must be non-null because its id is read.
     */
    public boolean deleteNotification(User deletedByUser, Date deletedAt) {
        try {
            JSONObject payloadObj;
            if (payload != null) {
                payloadObj = new JSONObject(payload);
            } else {
                payloadObj = new JSONObject();
            }
            payloadObj.put("deleted_by_user_id", deletedByUser.getId().toString());
            // deleted_at uses the bean's getDateFormat, the same format generatePublicApiMessage
            // uses to parse requested_at.
            payloadObj.put("deleted_at", getDateFormat().format(deletedAt));
            setPayload(payloadObj.toString());
            // Cleared before the save so the stored row is written as inactive.
            active = false;
            persistWithTime(deletedAt);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Starts with the label and the bold sender name. If there is a payload it adds a separator:
     * <br> when addBreakLines is set, ", " otherwise. This happens before the action and subject
     * keys are checked. When both keys exist, it adds an optional cashier line, then the message
     * or "action - subject". Example: payload {"action":"A","subject":"S"}, no message,
     * addBreakLines false gives "<label> <b>Name</b>, A - S". On a JSONException the text built so
     * far is returned.
     */
    public String generateAuthorizationMessage(Context context, boolean addBreakLines) {
        // Reloads the sender from storage so the displayed name is current.
        senderUser.refresh();
        StringBuilder result = new StringBuilder(context.getString(R.string.authorizing_by));
        result.append(" ").append("<b>").append(senderUser.getFullNameOrEmail()).append("</b>");
        try {
            if (payload != null) {
                if (addBreakLines) {
                    result.append("<br>");
                } else {
                    result.append(", ");
                }
                JSONObject payloadObj = new JSONObject(payload);
                if (payloadObj.has("action") && payloadObj.has("subject")) {
                    String action = (String) payloadObj.get("action");
                    String subject = (String) payloadObj.get("subject");
                    if (payloadObj.has("cashier_name")) {
                        result.append(context.getString(R.string.report_cash_general_cashier_label)).append(" ").append("<b>").append((String) payloadObj.get("cashier_name")).append("</b>");
                        if (addBreakLines) {
                            result.append("<br>");
                        } else {
                            result.append(" - ");
                        }
                    }
                    if (this.message != null) {
                        result.append(this.message);
                    } else {
                        result.append(action).append(" - ").append(subject);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Picks the table label when table_number is present and the room label otherwise, then adds
     * the bold room_name. Example: {"room_name":"Hall","table_number":4} gives "<table label>
     * <b>Hall #4</b>". Without a table, terminal_short_id adds a device-number part. A missing
     * room_name is logged, and only the label is returned.
     */
    public String generateCallWaiterMessageForChat(Context context) {
        if (payload == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        try {
            JSONObject payloadObj = new JSONObject(payload);
            if (payloadObj.has("table_number")) {
                result.append(context.getString(R.string.booking_new_table));
            } else {
                result.append(context.getString(R.string.emenu_assign_table_room));
            }
            result.append(" <b>").append(payloadObj.getString("room_name"));
            if (payloadObj.has("table_number")) {
                result.append(" #").append(payloadObj.getInt("table_number")).append("</b>");
            } else if (payloadObj.has("terminal_short_id")) {
                result.append("</b>").append(", ").append(context.getString(R.string.general_info_device_number)).append(" ").append(" <b>").append(payloadObj.get("terminal_short_id")).append("</b>");
            }
        } catch (JSONException e) {
            Log.e(UserNotification.class.getName(), e.toString(), e);
        }
        return result.toString();
    }

    /**
     * Same room and table layout as the chat text, but always starts with the upper-case
     * call-waiter label.
     */
    public String generateCallWaiterMessageForSnackbar(Context context) {
        if (payload == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        try {
            JSONObject payloadObj = new JSONObject(payload);
            result.append(context.getString(R.string.chat_user_alert_call_waiter_upper)).append(" <b>").append(payloadObj.getString("room_name"));
            if (payloadObj.has("table_number")) {
                result.append(" #").append(payloadObj.getInt("table_number")).append("</b>");
            } else if (payloadObj.has("terminal_short_id")) {
                result.append("</b>").append(", ").append(context.getString(R.string.general_info_device_number)).append(" ").append(" <b>").append(payloadObj.get("terminal_short_id")).append("</b>");
            }
        } catch (JSONException e) {
            Log.e(UserNotification.class.getName(), e.toString(), e);
        }
        return result.toString();
    }

    /**
     * Produces "#<transaction_id>: <b>item_name</b>" and appends the table part only when both
     * room_name and table_number exist. Any exception, including a non-numeric table_number, is
     * logged, and the partial text is returned.
     */
    public String generateKitchenMessage(Context context) {
        if (payload == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        try {
            JSONObject payloadObj = new JSONObject(payload);
            result.append("#").append(payloadObj.getString("transaction_id")).append(": <b>")
                    .append(payloadObj.getString("item_name")).append("</b>");

            //check if it has room and table
            if (payloadObj.has("room_name") && payloadObj.has("table_number")) {
                result.append(", ").append(context.getString(R.string.booking_new_table)).append(" ")
                        .append("<b>").append(payloadObj.getString("room_name")).append(" #")
                        .append(payloadObj.getInt("table_number")).append("</b>");
            }
        } catch (Exception e) {
            Log.e(UserNotification.class.getName(), e.toString(), e);
        }
        return result.toString();
    }

    /**
     * Parses requested_at with the bean date format. A request from today shows only the time
     * (TIME_FORMAT); any other day shows the full DATE_FORMAT. Next comes the client name chosen
     * by resolveClientName from getSource(). An upmenu event adds a coloured warning. Any failure,
     * including a missing user_name rethrown by resolveClientName, is logged and returns the text
     * built so far.
     */
    public String generatePublicApiMessage(Context context) {
        if (payload == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        try {
            JSONObject payloadObj = new JSONObject(payload);
            Date reqAt = getDateFormat().parse(payloadObj.getString("requested_at"));
            // isToday compares against the current day in the device's time zone.
            if (DateUtils.isToday(reqAt.getTime())) {
                result.append(context.getString(R.string.chat_target_on_time_hour)).append(" ").append("<b>").append(TIME_FORMAT.format(reqAt)).append("</b>");
            } else {
                result.append(context.getString(R.string.chat_target_on_time_day)).append(" ").append("<b>").append(DATE_FORMAT.format(reqAt)).append("</b>");
            }

            result.append(", ").append(context.getString(R.string.customizable_button_client)).append(": ").append("<b>")
                    .append(resolveClientName(context, getSource(), payloadObj)).append("</b>");
            if (payloadObj.has("event") && CallWaiterType.upmenu.name().equals(payloadObj.get("event"))) {
                result.append(", ").append("<font color=\"#c79202\">").append(context.getString(R.string.upmenu_error_map)).append("</font>");
            }
        } catch (Exception e) {
            Log.e(UserNotification.class.getName(), e.toString(), e);
        }
        return result.toString();
    }

    /**
     * Client name followed by room and table. Both room_name and table_number are required; if
     * either is missing, the text stops after the client part.
     */
    public String generatePublicApiMessageForInRestaurant(Context context) {
        if (payload == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        try {
            JSONObject payloadObj = new JSONObject(payload);
            result.append(context.getString(R.string.customizable_button_client)).append(": ").append("<b>")
                    .append(resolveClientName(context, getSource(), payloadObj)).append("</b> ")
                    .append(context.getString(R.string.booking_new_table)).append(" ").append("<b>").append(payloadObj.getString("room_name")).append(" #")
                    .append(payloadObj.getInt("table_number")).append("</b>");

        } catch (Exception e) {
            Log.e(UserNotification.class.getName(), e.toString(), e);
        }
        return result.toString();
    }

    /**
     * Same as the in-restaurant text, prefixed with "#<order_no>: ". A missing order_no leaves the
     * result empty.
     */
    public String generatePublicApiMessageWithOrder(Context context) {
        if (payload == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        try {
            JSONObject payloadObj = new JSONObject(payload);
            result.append("#").append(payloadObj.getString("order_no")).append(": ");
            result.append(context.getString(R.string.customizable_button_client)).append(": ").append("<b>")
                    .append(resolveClientName(context, getSource(), payloadObj)).append("</b> ")
                    .append(context.getString(R.string.booking_new_table)).append(" ").append("<b>").append(payloadObj.getString("room_name")).append(" #")
                    .append(payloadObj.getInt("table_number")).append("</b>");

        } catch (Exception e) {
            Log.e(UserNotification.class.getName(), e.toString(), e);
        }
        return result.toString();
    }

    /**
     * The emenu, poskiosk and postable sources all return the same emenu label and never read the
     * payload.
     */
    public final String resolveClientName(Context context, PushableAbstractBean.Source source, JSONObject payloadObj) {
        switch (source) {
            case emenu:
                return context.getString(R.string.emenu);
            case poskiosk:
                return context.getString(R.string.emenu);
            case postable:
                return context.getString(R.string.emenu);
        }
        // Reached for every other source. A missing user_name raises a JSONException that all the
        // generate callers catch as Exception.
        try {
            return payloadObj.getString("user_name");
        } catch (JSONException e) {
            // rethrown unchanged so callers see the original JSONException
            throw sneakyThrow(e);
        }
    }

    /**
     * The cast to T is erased, so the original throwable is thrown unchanged. At the call site T
     * is inferred as RuntimeException, which lets a checked JSONException leave resolveClientName
     * without a throws clause. The return type exists only so the caller can write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Produces "<public label>, <target in lower case>:". Target.valueOf throws
     * IllegalArgumentException for an unknown target name. That exception is caught after the
     * label and ", " are already appended, so only those remain.
     */
    public String generatePublicApiTypeText(Context context) {
        if (payload == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        try {
            JSONObject payloadObj = new JSONObject(payload);
            builder.append(context.getString(R.string.chat_type_public)).append(", ").append(PBLStringUtils.getOrderTargetString(context, Target.valueOf(payloadObj.getString("target")), 0).toLowerCase()).append(":");
        } catch (Exception e) {
            Log.e(UserNotification.class.getName(), e.toString(), e);
        }
        return builder.toString();
    }

    /**
     * Same layout as generatePublicApiTypeText, with the "new" public label.
     */
    public String generatePublicApiTypeTextNew(Context context) {
        if (payload == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        try {
            JSONObject payloadObj = new JSONObject(payload);
            builder.append(context.getString(R.string.chat_type_public_new)).append(", ").append(PBLStringUtils.getOrderTargetString(context, Target.valueOf(payloadObj.getString("target")), 0).toLowerCase()).append(":");
        } catch (Exception e) {
            Log.e(UserNotification.class.getName(), e.toString(), e);
        }
        return builder.toString();
    }

    /**
     * Same layout as generatePublicApiTypeText, with the update label before the public label.
     */
    public String generatePublicApiTypeTextWithOrder(Context context) {
        if (payload == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        try {
            JSONObject payloadObj = new JSONObject(payload);
            builder.append(context.getString(R.string.chat_type_update)).append(" ").append(context.getString(R.string.chat_type_public)).append(", ").append(PBLStringUtils.getOrderTargetString(context, Target.valueOf(payloadObj.getString("target")), 0).toLowerCase()).append(":");
        } catch (Exception e) {
            Log.e(UserNotification.class.getName(), e.toString(), e);
        }
        return builder.toString();
    }

    /**
     * Builds one line for a reservation: start and optional end time, client, guest count with its
     * plural word, room and table, then optional status and comment. The parts are joined by " -
     * ". guests_count, starts_at and client_name are required. A failure at any step is logged,
     * and the text built up to that point is returned.
     */
    public String generateReservationMessage(Context context) {
        if (payload == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        try {
            JSONObject payloadObj = new JSONObject(payload);
            int guestsCount = payloadObj.getInt("guests_count");
            String personResult;
            // Three plural forms: 1 takes the "one" word, every value below 5 takes "few" (for
            // example 3, but also 0), and 5 or more takes "more".
            if (guestsCount == 1) {
                personResult = context.getString(R.string.order_history_people_one);
            } else if (guestsCount < 5) {
                personResult = context.getString(R.string.order_history_people_few);
            } else {
                personResult = context.getString(R.string.order_history_people_more);
            }
            // starts_at is read as UTC in ISO form and shown with DATE_FORMAT in the device's
            // zone.
            builder.append(context.getString(R.string.target_reservation)).append(" ").append(DATE_FORMAT.format(ISO_FORMAT.parse(payloadObj.getString("starts_at"))));
            // isNull is true both for a missing key and for JSON null, so ends_at is optional.
            if (!payloadObj.isNull("ends_at")) {
                String endAt = payloadObj.getString("ends_at");
                if (endAt != null) {
                    builder.append(" - ").append(DATE_FORMAT.format(ISO_FORMAT.parse(endAt)));
                }
            }
            builder.append(" - ").append(payloadObj.getString("client_name")).append(" - ").append(guestsCount).append(" ").append(personResult).append(" - ");
            // A non-empty room_code takes precedence over room_name. An empty room_code falls back
            // to room_name, and an absent or empty room_name shows the no-room label.
            if (payloadObj.isNull("room_code") || TextUtils.isEmpty(payloadObj.getString("room_code"))) {
                if (payloadObj.isNull("room_name")) {
                    builder.append(context.getString(R.string.dialog_fragment_no_room));
                } else {
                    String roomName = payloadObj.getString("room_name");
                    if (!roomName.isEmpty()) {
                        builder.append(context.getString(R.string.booking_room_header)).append(": ").append(roomName);
                        // table_name takes precedence; table_number is shown only when it is
                        // greater than zero.
                        if (!payloadObj.isNull("table_name")) {
                            builder.append(" ").append(context.getString(R.string.booking_new_table))
                                    .append(" ").append(payloadObj.getString("table_name"));
                        } else if (!payloadObj.isNull("table_number") && payloadObj.getInt("table_number") > 0) {
                            builder.append(" ").append(context.getString(R.string.booking_new_table))
                                    .append(" ").append(payloadObj.getInt("table_number"));
                        }
                    } else {
                        builder.append(context.getString(R.string.dialog_fragment_no_room));
                    }
                }
            } else {
                builder.append(context.getString(R.string.booking_room_header)).append(": ").append(payloadObj.getString("room_code"));
                if (!payloadObj.isNull("table_name")) {
                    builder.append(" ").append(context.getString(R.string.booking_new_table))
                            .append(" ").append(payloadObj.getString("table_name"));
                } else if (!payloadObj.isNull("table_number") && payloadObj.getInt("table_number") > 0) {
                    builder.append(" ").append(context.getString(R.string.booking_new_table))
                            .append(" ").append(payloadObj.getInt("table_number"));
                }
            }
            // status must match a ReservationStatus constant name; otherwise valueOf throws, and
            // the comment part is never added.
            if (!payloadObj.isNull("status")) {
                builder.append(" - ").append(context.getString(R.string.booking_new_status)).append(" ").append(ReservationStatus.valueOf(payloadObj.getString("status")).getLocalizedName(context));
            }
            // The comment is added only when present and non-empty.
            if (!payloadObj.isNull("comment")) {
                String comment = payloadObj.getString("comment");
                if (!TextUtils.isEmpty(comment)) {
                    builder.append(" - ").append(context.getString(R.string.booking_reservation_comments)).append(" ").append(comment);
                }
            }
        } catch (Exception e) {
            Log.e(UserNotification.class.getName(), e.toString(), e);
        }
        return builder.toString();
    }

    public String getChannel() {
        return channel;
    }

    public UUID getContentId() {
        return contentId;
    }

    /**
     * Serialization is done entirely by the generated table helper.
     */
    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface welroRiaDateInferface)
            throws JSONException {
        return UserNotificationTableWelroRia.getJSONObject(this,
                welroRiaDateInferface);
    }

    public String getMessage() {
        return message;
    }

    public String getPayload() {
        return payload;
    }

    /**
     * Returns null when there is no payload, when the payload is invalid, when target is missing,
     * or when target is not a Target constant name.
     */
    public Target getPublicApiTarget() {
        if (payload == null) {
            return null;
        }
        try {
            JSONObject payloadObj = new JSONObject(payload);
            return Target.valueOf(payloadObj.getString("target"));
        } catch (Exception e) {
            Log.e(UserNotification.class.getName(), e.toString(), e);
            return null;
        }
    }

    /**
     * Returns null rather than an array of related rows.
     */
    @Override
    public JSONArray getPushableRelations() throws JSONException,
            NoSuchMethodException, IllegalArgumentException,
            IllegalAccessException, InvocationTargetException {
        return null;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface welroRiaDateInferface)
            throws JSONException {
        return UserNotificationTableWelroRia.getPushableRow(this,
                welroRiaDateInferface);
    }

    public UUID getReceiverUserId() {
        return receiverUserId;
    }

    public User getSenderUser() {
        return senderUser;
    }

    public UserAlertType getType() {
        return type;
    }

    /**
     * Returns null when there is no payload, when the payload is invalid, or when there is no type
     * key.
     */
    public String getTypeFromPayload() {
        if (payload == null) {
            return null;
        }
        try {
            JSONObject payloadObj = new JSONObject(payload);
            if (payloadObj.has("type")) {
                return payloadObj.getString("type");
            }
        } catch (JSONException e) {
            Log.e(UserNotification.class.getName(), e.toString(), e);
        }
        return null;
    }

    public boolean isDisplayed() {
        return displayed;
    }

    /**
     * true only when event is present and equals the payment constant's name. A non-string event
     * never matches, because equals compares it against a String.
     */
    public boolean isWaiterPayment() {
        if (payload == null) {
            return false;
        }
        try {
            JSONObject payloadObj = new JSONObject(payload);
            if (payloadObj.has("event")) {
                return CallWaiterType.payment.name().equals(payloadObj.get("event"));
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e(UserNotification.class.getName(), e.toString(), e);
            return false;
        }
    }

    /**
     * A SQLException is logged and swallowed, so callers cannot tell whether the save failed.
     */
    @Override
    public void persist() {
        try {
            UserNotificationTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(UserNotification.class.getSimpleName(), e.toString(), e);
        }
    }

    /**
     * setDataForPersist runs first so whatever it sets on the bean is part of the same save.
     */
    @Override
    public void persistWithTime(Date intime) {
        setDataForPersist(intime);
        persist();
    }

    @Override
    public void refresh() {
        UserNotificationTableWelroRia.refresh(this);
    }

    /**
     * type must be set before calling, because the switch reads it. For waiter,
     * accepted_by_user_id becomes receiverUserId and room_id becomes contentId. For authorization
     * and public_api, cashier_id becomes receiverUserId. Absent keys leave fields unchanged. A
     * value that is not a valid UUID throws IllegalArgumentException, which reaches the caller;
     * only JSONException is caught here.
     */
    public void rewriteFromPayload() {
        try {
            switch (type) {
                case waiter:
                    if (payload != null) {
                        JSONObject payloadObj = new JSONObject(payload);
                        if (payloadObj.has("accepted_by_user_id")) {
                            receiverUserId = UUID.fromString((String) payloadObj.get("accepted_by_user_id"));
                        }
                        if (payloadObj.has("room_id")) {
                            contentId = UUID.fromString((String) payloadObj.get("room_id"));
                        }
                    }
                    break;
                // authorization shares the public_api branch by falling through.
                case authorization:
                case public_api:
                    if (payload != null) {
                        JSONObject payloadObj = new JSONObject(payload);
                        if (payloadObj.has("cashier_id")) {
                            receiverUserId = UUID.fromString((String) payloadObj.get("cashier_id"));
                        }
                    }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setContentId(UUID contentId) {
        this.contentId = contentId;
    }

    public void setDisplayed(boolean displayed) {
        this.displayed = displayed;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setReceiverUserId(UUID receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

    public void setSenderUser(User senderUser) {
        this.senderUser = senderUser;
    }

    public void setType(UserAlertType type) {
        this.type = type;
    }

    /**
     * As in persist, a SQLException is logged and not passed on.
     */
    @Override
    public void update(WelroRiaUpdateBuilder welroRiaUpdateBuilder) {
        try {
            UserNotificationTableWelroRia.update(welroRiaUpdateBuilder, this);
        } catch (SQLException e) {
            Log.e(UserNotification.class.getSimpleName(), e.toString(), e);
        }
    }
}
