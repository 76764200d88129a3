/*
 * Holds one row of the kitchen_alerts table: a typed alert with text content, raised by a User for
 * an Order and optionally for a single OrderItem, tagged with a terminal short id. Static
 * factories check user and order, then fix the type, and each new alert receives a random UUID at
 * construction. The two prepared-string methods turn content into Android spannables, striking
 * through text between control markers. Persisting, JSON, pushable rows and the lookup of the old
 * stored copy are delegated to KitchenAlertTableWelroRia.
 */
package com.galmelor.poslib.db.beans;

import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.util.Log;

import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.interfaces.CheckBeanInterface;
import com.galmelor.poslib.interfaces.CheckBeanOrderItemDependencyInterface;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaLazyMethod;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.KitchenAlertTableWelroRia;

@WelroRiaTable(superClass = "PushableAbstractBean", tableName = "kitchen_alerts")
public class KitchenAlert extends PushableAbstractBean implements Constants, CheckBeanInterface, CheckBeanOrderItemDependencyInterface {
    /**
     * The factories below produce kitchen_unnotified, kitchen_alert and food_alert;
     * kitchen_notified can only be set through setType.
     */
    public enum KitchenAlertType {
        kitchen_unnotified, kitchen_notified, kitchen_alert, food_alert;

        public static KitchenAlertType[] getAll() {
            return new KitchenAlertType[]{kitchen_unnotified, kitchen_notified, kitchen_alert, food_alert};
        }
    }

    public String content;
    public User user;
    public Order order;
    public OrderItem orderItem;

    public KitchenAlertType type;

    public String terminalShortId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    // Text between the control characters 31 and 25 is struck through
    public SpannableStringBuilder getPreparedString() {
        // content must be non-null, or the builder and indexOf calls fail. Each marker 31 opens a
        // span that runs up to but not including the next 25 after it, and the 31 itself lies
        // inside the span. For example, with a, b, 31, c, d, 25, e the markers are at 2 and 5, so
        // indexes 2 to 4 are struck through.
        SpannableStringBuilder content = new SpannableStringBuilder(this.content);
        int startPosition = -1;
        do {
            // Each search restarts one past the previous opener, so the loop stops once no further
            // 31 exists. Two 31 markers before a single 25 give two spans that end at that same
            // 25.
            startPosition = this.content.indexOf(31, startPosition + 1);
            if (startPosition != -1) {
                // When a 31 has no later 25, indexOf returns -1 and no span is added for that
                // opener.
                int endPosition = this.content.indexOf(25, startPosition);
                if (endPosition > -1 && endPosition > startPosition && startPosition > -1) {
                    content.setSpan(new StrikethroughSpan(), startPosition, endPosition, 0);
                }
            }
        } while (startPosition != -1);

        return content;
    }

    /**
     * Same marker scan as getPreparedString(), but bullets are first replaced by tab-indented
     * dashes for table display. Marker positions are searched in the replaced content.
     */
    public SpannableStringBuilder getTablePreparedString() {
        // Each bullet grows from one character to four, so every later index shifts by three per
        // earlier bullet. A 31 at index 3 in content, after one bullet, sits at index 6 in text.
        String text = this.content.replaceAll("\u2022", "\t\t\t-");
        SpannableStringBuilder content = new SpannableStringBuilder(text);
        int startPosition = -1;
        do {
            startPosition = text.indexOf(31, startPosition + 1);
            if (startPosition != -1) {
                int endPosition = text.indexOf(25, startPosition);
                if (endPosition > -1 && endPosition > startPosition && startPosition > -1) {
                    content.setSpan(new StrikethroughSpan(), startPosition, endPosition, 0);
                }
            }
        } while (startPosition != -1);

        return content;
    }

    @Override
    public OrderItem getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(OrderItem orderItem) {
        this.orderItem = orderItem;
    }

    public KitchenAlertType getType() {
        return type;
    }

    public void setType(KitchenAlertType type) {
        this.type = type;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public String getTerminalShortId() {
        return terminalShortId;
    }

    public void setTerminalShortId(String terminalShortId) {
        this.terminalShortId = terminalShortId;
    }

    public KitchenAlert() {
        super();
        // Every new alert receives a random UUID, so it has an id before persist and the factories
        // need not assign one.
        this.id = UUID.randomUUID();
    }

    public static KitchenAlert createAlert(KitchenAlertType type, User user, Order order, String terminalShortId) {
        // A missing user, a user id of null or a missing order throws NullPointerException. type
        // and terminalShortId are stored unchecked and may be null. orderItem is left null; only
        // the four-argument newFoodAlertInstance sets it.
        if (user == null || user.getId() == null) {
            throw new NullPointerException("User cannot be null");
        }

        if (order == null) {
            throw new NullPointerException("Order cannot be null");
        }

        KitchenAlert alert = new KitchenAlert();
        alert.setUser(user);
        alert.setType(type);
        alert.setOrder(order);
        alert.setTerminalShortId(terminalShortId);

        return alert;
    }

    public static KitchenAlert newKitchenAlertUnnotifiedInstance(User user, Order order, String terminalShortId) {
        return createAlert(KitchenAlertType.kitchen_unnotified, user, order, terminalShortId);
    }

    public static KitchenAlert newKitchenAlertAlertInstance(User user, Order order, String terminalShortId) {
        return createAlert(KitchenAlertType.kitchen_alert, user, order, terminalShortId);
    }

    public static KitchenAlert newFoodAlertInstance(User user, Order order, String terminalShortId) {
        return createAlert(KitchenAlertType.food_alert, user, order, terminalShortId);
    }

    public static KitchenAlert newFoodAlertInstance(User user, Order order, OrderItem orderItem, String terminalShortId) {
        KitchenAlert alert = createAlert(KitchenAlertType.food_alert, user, order, terminalShortId);
        alert.setOrderItem(orderItem);

        return alert;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface dateInterface) throws JSONException {
        return KitchenAlertTableWelroRia.getJSONObject(this, dateInterface);
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface dateInterface) throws JSONException {
        return KitchenAlertTableWelroRia.getPushableRow(this, dateInterface);
    }

    @Override
    public void persist() {
        try {
            // A SQLException is logged and not rethrown, so callers see no failure.
            KitchenAlertTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(KitchenAlert.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void persistWithTime(Date date) {
        // setDataForPersist receives the date before the write, so whatever it sets is part of the
        // stored row.
        setDataForPersist(date);
        persist();
    }

    @Override
    public void update(WelroRiaUpdateBuilder updateQueryBuilder) {
        try {
            // Failures are logged and swallowed, the same as in persist().
            KitchenAlertTableWelroRia.update(updateQueryBuilder, this);
        } catch (SQLException e) {
            Log.e(KitchenAlert.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void refresh() {
        KitchenAlertTableWelroRia.refresh(this);
    }

    /**
     * The body is empty; the method carries only the annotation's column list: id, updated_at,
     * sync_order_column, is_synced and active.
     */
    @WelroRiaLazyMethod(values = {"id", "updated_at", "sync_order_column", "is_synced", "active"})
    public void getOldBean() {
    }

    @Override
    public JSONArray getPushableRelations() {
        // No related rows accompany an alert; callers get null rather than an empty array.
        return null;
    }

    @Override
    public AbstractBean getOldAbstractBean(String toJson) {
        // Only the first element of the returned list is used, and an empty list gives null.
        List<KitchenAlert> list = KitchenAlertTableWelroRia.getOldBean(toJson, null, 1, 0);
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }
}
