/*
 * Holds one print record that links an order, and optionally one of its items, to the printer,
 * user, print type, receipt status, bundle and transaction id involved, together with the terminal
 * short id. Callers fill it through the setters, then save it with persist, persistWithTime or
 * update. refresh reloads it, and getJSONObject, getPushableRow and parseBeanCollection convert it
 * to and from JSON. Each of these storage and conversion calls passes the bean to a static method
 * of the generated helper, so the bean keeps no state beyond its public fields and the inherited
 * ones.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import com.galmelor.poslib.enums.OrderPrintCreator;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ReceiptStatus;
import com.galmelor.poslib.interfaces.CheckBeanInterface;
import com.galmelor.poslib.interfaces.CheckBeanOrderItemDependencyInterface;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaLazyMethod;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.OrderPrintEventTableWelroRia;

/**
 * Bean stored in the order_print_events table. Persistence, JSON export and parsing go through the
 * generated OrderPrintEventTableWelroRia helper, so a field added here also has to exist in that
 * mapping.
 */
@WelroRiaTable(superClass = "PushableAbstractBean", tableName = "order_print_events")
public class OrderPrintEvent extends PushableAbstractBean implements CheckBeanOrderItemDependencyInterface, CheckBeanInterface {

    public OrderPrintCreator creator;

    public String bundle;

    public Order order;

    public OrderItem orderItem;

    public OrderPrintType type;

    public User user;

    /**
     * The Printer relation and the printerName string are independent fields; setPrinter and
     * setPrinterName each touch only their own, so the two can disagree or one can be null while
     * the other is set.
     */
    public Printer printer;

    public String printerName;

    public ReceiptStatus receiptStatus;

    public UUID transactionID;
    public String terminalShortId;

    public String getBundle() {
        return bundle;
    }

    public OrderPrintCreator getCreator() {
        return creator;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface inferface) throws JSONException {
        return OrderPrintEventTableWelroRia.getJSONObject(this, inferface);
    }

    // Marker for the generated query that loads only these columns.
    @WelroRiaLazyMethod(values = {"id", "updated_at", "sync_order_column", "is_synced", "active"})
    public void getOldBean() {
    }

    /**
     * Runs the generated getOldBean query for tokenId and returns the first bean it yields, or
     * null when the list is empty; the column list annotated on getOldBean above decides which
     * fields that bean has filled.
     */
    @Override
    public AbstractBean getOldAbstractBean(String tokenId) {
        List<OrderPrintEvent> beans = OrderPrintEventTableWelroRia.getOldBean(tokenId, null, 1, 0);
        if (beans.isEmpty()) {
            return null;
        } else {
            return beans.get(0);
        }
    }

    @Override
    public Order getOrder() {
        return order;
    }

    @Override
    public OrderItem getOrderItem() {
        return orderItem;
    }

    public Printer getPrinter() {
        return printer;
    }

    public String getPrinterName() {
        return printerName;
    }

    @Override
    public JSONArray getPushableRelations() throws JSONException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Returns null, so this bean offers no related rows of its own when it is pushed; callers
        // of getPushableRelations have to accept a null array.
        return null;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface inferface) throws JSONException {
        return OrderPrintEventTableWelroRia.getPushableRow(this, inferface);
    }

    public ReceiptStatus getReceiptStatus() {
        return receiptStatus;
    }

    public String getTerminalShortId() {
        return terminalShortId;
    }

    public UUID getTransactionID() {
        return transactionID;
    }

    public OrderPrintType getType() {
        return type;
    }

    public User getUser() {
        return user;
    }

    @Override
    public void persist() {
        // Any exception thrown while saving, not only SQLException, is logged under the class's
        // simple name and swallowed, so the caller gets no signal that the save failed.
        try {
            OrderPrintEventTableWelroRia.persist(this);
        } catch (Exception e) {
            Log.e(OrderPrintEvent.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void persistWithTime(Date updatedAt) {
        // setDataForPersist runs before persist so whatever it sets from updatedAt is written in
        // the same save; reversing the two calls would save the old values.
        setDataForPersist(updatedAt);
        persist();
    }

    @Override
    public void refresh() {
        OrderPrintEventTableWelroRia.refresh(this);
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public void setCreator(OrderPrintCreator creator) {
        this.creator = creator;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public void setOrderItem(OrderItem orderItem) {
        this.orderItem = orderItem;
    }

    public void setPrinter(Printer printer) {
        this.printer = printer;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    public void setReceiptStatus(ReceiptStatus receiptStatus) {
        this.receiptStatus = receiptStatus;
    }

    public void setTerminalShortId(String terminalShortId) {
        this.terminalShortId = terminalShortId;
    }

    public void setTransactionID(UUID transactionID) {
        this.transactionID = transactionID;
    }

    public void setType(OrderPrintType type) {
        this.type = type;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public void update(WelroRiaUpdateBuilder update) {
        // An SQLException from the update is logged and not rethrown; other exceptions still reach
        // the caller.
        try {
            OrderPrintEventTableWelroRia.update(update, this);
        } catch (SQLException e) {
            Log.e(OrderPrintEvent.class.getSimpleName(), e.toString(), e);
        }
    }

    public static List<OrderPrintEvent> parseBeanCollection(JSONArray jsonArray) throws Exception {
        // Parses the array in order into a LinkedList, one bean per element, reading dates with
        // the inherited getDateFormat. An empty array gives an empty list, and an element that is
        // not a JSON object makes getJSONObject throw, which aborts the whole call with no partial
        // result.
        List<OrderPrintEvent> beans = new LinkedList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            beans.add(OrderPrintEventTableWelroRia.parseBean(jsonArray.getJSONObject(i), getDateFormat()));
        }
        return beans;
    }

    /**
     * Sets only the id; every other field keeps its default until a setter or refresh fills it.
     */
    public OrderPrintEvent(UUID id) {
        this.id = id;
    }

    public OrderPrintEvent() {
    }

    public enum OrderPrintEventStatus {
        unknown_terminal,
        unknown,
        multi_terminal,
        multi,
        printed;

        public static OrderPrintEventStatus[] allStatuses() {
            // Builds a new array on each call with the five constants in declared order, so a
            // caller may change the returned array without affecting later calls.
            return new OrderPrintEventStatus[]{unknown_terminal, unknown, multi_terminal, multi, printed};
        }
    }
}
