/*
 * Holds one order's totals as recorded on an invoice, a row of the invoice_orders table, and hands
 * all storage and JSON work to the generated InvoiceOrderTableWelroRia class. Instances come
 * either from JSON through parseBeanCollection or from the constructors and setters. They are
 * written with persist, persistWithTime or update and reread with refresh. Every write method
 * catches SQLException and only logs it, so callers get no sign that a write failed.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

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
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.InvoiceOrderTableWelroRia;

@WelroRiaTable(tableName = "invoice_orders", superClass = "PushableAbstractBean")
public class InvoiceOrder extends PushableAbstractBean {

    public Invoice invoice;

    public Order order;

    public double grossPriceTotal;

    public double netPriceTotal;

    public double taxTotal;

    public int positionsCount;

    public int orderNo;

    public String terminalShortId;

    /**
     * Defaults to false for every new instance, whichever constructor built it, because the field
     * initializer runs in both.
     */
    public boolean email = false;
    
    public InvoiceOrder() {
        
    }

    /**
     * Parses the elements in array order with the shared AbstractBean date format. An empty array
     * gives an empty list. Any element that is not a JSON object, or that fails to parse, ends the
     * whole call with an exception, so no partial list is ever returned.
     */
    public static List<InvoiceOrder> parseBeanCollection(JSONArray array) throws Exception {
        List<InvoiceOrder> result = new LinkedList<InvoiceOrder>();
        for (int i = 0; i < array.length(); i++) {
            result.add(InvoiceOrderTableWelroRia.parseBean(array.getJSONObject(i),
                    AbstractBean.getDateFormat()));
        }
        return result;
    }

    /**
     * Sets only the id; every other field keeps its default of null, zero or false until a setter
     * assigns it.
     */
    public InvoiceOrder(UUID id) {
        this.id = id;
    }

    public double getGrossPriceTotal() {
        return grossPriceTotal;
    }

    public Invoice getInvoice() {
        return invoice;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface dateFormat) throws JSONException {
        return InvoiceOrderTableWelroRia.getJSONObject(this, dateFormat);
    }

    public double getNetPriceTotal() {
        return netPriceTotal;
    }

    public Order getOrder() {
        return order;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public int getPositionsCount() {
        return positionsCount;
    }

    @Override
    public JSONArray getPushableRelations() throws JSONException, NoSuchMethodException, IllegalArgumentException,
            IllegalAccessException, InvocationTargetException {
        // Always returns null, so this bean offers no relation array for pushing.
        return null;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface dateFormat) throws JSONException {
        return InvoiceOrderTableWelroRia.getPushableRow(this, dateFormat);
    }

    public double getTaxTotal() {
        return taxTotal;
    }

    public String getTerminalShortId() {
        return terminalShortId;
    }

    public boolean isEmail() {
        return email;
    }

    @Override
    public void persist() {
        // Any SQLException is logged under the class's simple name and swallowed, and the method
        // returns as if the write had succeeded.
        try {
            InvoiceOrderTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(InvoiceOrder.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void persistWithTime(Date date) {
        // setDataForPersist must run before persist, so that whatever it assigns from the date is
        // already on the bean when the row is written.
        setDataForPersist(date);
        persist();
    }

    @Override
    public void refresh() {
        // Unlike persist and update, nothing is caught here, so anything the generated refresh
        // throws reaches the caller.
        InvoiceOrderTableWelroRia.refresh(this);
    }

    public void setEmail(boolean email) {
        this.email = email;
    }

    public void setGrossPriceTotal(double grossPriceTotal) {
        this.grossPriceTotal = grossPriceTotal;
    }

    public void setInvoice(Invoice invoice) {
        this.invoice = invoice;
    }

    public void setNetPriceTotal(double netPriceTotal) {
        this.netPriceTotal = netPriceTotal;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public void setPositionsCount(int positionsCount) {
        this.positionsCount = positionsCount;
    }

    public void setTaxTotal(double taxTotal) {
        this.taxTotal = taxTotal;
    }

    public void setTerminalShortId(String terminalShortId) {
        this.terminalShortId = terminalShortId;
    }

    @Override
    public void update(WelroRiaUpdateBuilder updateBuilder) {
        try {
            // Applies the caller's builder to this bean; as in persist, a SQLException is only
            // logged.
            InvoiceOrderTableWelroRia.update(updateBuilder, this);
        } catch (SQLException e) {
            Log.e(InvoiceOrder.class.getSimpleName(), e.toString(), e);
        }
    }
}
