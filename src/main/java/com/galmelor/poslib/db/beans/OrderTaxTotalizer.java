/*
 * Carries one tax group's code, name, rate, total price, total tax, deposit flag, status and
 * paid-at time for an order, and links to the Order and the Tax it came from. getOrderId reads the
 * order's id through that link and yields null when no order is set. getServiceName turns the rate
 * into a printable label, and translateTaxToNumber maps the letter code onto a small number. Save
 * and update failures are logged by the bean rather than thrown to the caller.
 */
package com.galmelor.poslib.db.beans;

import android.content.Context;
import android.util.Log;

import com.galmelor.poslib.R;
import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.interfaces.CheckBeanInterface;
import com.galmelor.poslib.interfaces.OnSendingOrderListener;
import com.galmelor.poslib.utils.PBLPreferencesUtils;

import java.sql.SQLException;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaField;
import org.welroria.WelroRiaLazyMethod;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.OrderTaxTotalizerTableWelroRia;

/**
 * Bean stored in order_tax_totalizers, holding one tax group's totals for an order. Persistence
 * goes through the generated OrderTaxTotalizerTableWelroRia helper.
 */
@WelroRiaTable(superClass = "PushableAbstractBean", tableName = "order_tax_totalizers")
public class OrderTaxTotalizer extends PushableAbstractBean implements CheckBeanInterface, OnSendingOrderListener {

    public String taxCode;

    public String taxName;

    public Order order;

    public double taxRate;

    public double totalPrice;

    public double totalTax;

    public boolean deposit;

    public Tax tax;

    @WelroRiaField(columnName = "paid_at")
    protected Date paidAt;

    public Status status;

    public boolean isDeposit() {
        return deposit;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface inferface) throws JSONException {
        return OrderTaxTotalizerTableWelroRia.getJSONObject(this, inferface);
    }

    // Marker for the generated query that loads only these columns.
    @WelroRiaLazyMethod(values = {"id", "updated_at", "sync_order_column", "is_synced", "active", "status"})
    public void getOldBean() {
    }

    @Override
    public AbstractBean getOldAbstractBean(String tokenId) {
        // Runs the generated getOldBean query for tokenId and returns its first bean, or null when
        // none is found; the lazy column list above also loads status, unlike the print-event
        // bean.
        List<OrderTaxTotalizer> beans = OrderTaxTotalizerTableWelroRia.getOldBean(tokenId, null, 1, 0);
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
    public UUID getOrderId() {
        // Returns null rather than throwing when no order is linked, so callers must check the
        // result before using it as a key.
        if (order != null) {
            return order.getId();
        }
        return null;
    }

    public Date getPaidAt() {
        return paidAt;
    }

    @Override
    public JSONArray getPushableRelations() throws JSONException {
        return null;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface inferface) throws JSONException {
        return OrderTaxTotalizerTableWelroRia.getPushableRow(this, inferface);
    }

    public String getServiceName(Context context) {
        // Formats with Locale.ENGLISH, so the rate always uses a dot and two decimals followed by
        // a percent sign. For example, a rate of 8 with a looked-up name of Service gives "Service
        // 8.00%". The name comes from PBLPreferencesUtils, which receives the rate and the
        // localized invoice_position_service string.
        return String.format(Locale.ENGLISH, "%s %.2f%%", PBLPreferencesUtils.getInvoiceServiceName(taxRate, context.getString(R.string.invoice_position_service)), getTaxRate());
    }

    public Status getStatus() {
        return status;
    }

    public Tax getTax() {
        return tax;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public String getTaxName() {
        return taxName;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getTotalTax() {
        return totalTax;
    }

    @Override
    public void persist() {
        try {
            // Only SQLException is caught and logged here; any other exception from the helper
            // propagates to the caller.
            OrderTaxTotalizerTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(OrderTaxTotalizer.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void persistWithTime(Date updatedAt) {
        // setDataForPersist must run first so the values it derives from updatedAt go out in the
        // same save.
        setDataForPersist(updatedAt);
        persist();
    }

    @Override
    public void refresh() {
        OrderTaxTotalizerTableWelroRia.refresh(this);
    }

    public void setDeposit(boolean deposit) {
        this.deposit = deposit;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public void setPaidAt(Date paidAt) {
        this.paidAt = paidAt;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setTax(Tax tax) {
        this.tax = tax;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTotalTax(double totalTax) {
        this.totalTax = totalTax;
    }

    public int translateTaxToNumber() {
        // Maps the codes "A" to "G" onto 0 to 6 in letter order. Matching is exact and
        // case-sensitive, so "c" gives -1, and a null taxCode also gives -1 because each check
        // calls equals on the literal.
        if ("A".equals(taxCode)) {
            return 0;
        } else if ("B".equals(taxCode)) {
            return 1;
        } else if ("C".equals(taxCode)) {
            return 2;
        } else if ("D".equals(taxCode)) {
            return 3;
        } else if ("E".equals(taxCode)) {
            return 4;
        } else if ("F".equals(taxCode)) {
            return 5;
        } else if ("G".equals(taxCode)) {
            return 6;
        } else {
            return -1;
        }
    }

    @Override
    public void update(WelroRiaUpdateBuilder update) {
        try {
            // An SQLException from the update is logged and swallowed, so the caller cannot tell
            // whether the row changed.
            OrderTaxTotalizerTableWelroRia.update(update, this);
        } catch (SQLException e) {
            Log.e(OrderTaxTotalizer.class.getSimpleName(), e.toString(), e);
        }
    }

    public static List<OrderTaxTotalizer> parseBeanCollection(JSONArray jsonArray) throws Exception {
        // Keeps the array's order, one bean per JSON object; an empty array yields an empty list,
        // and a malformed element throws out of the whole call.
        List<OrderTaxTotalizer> beans = new LinkedList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            beans.add(OrderTaxTotalizerTableWelroRia.parseBean(jsonArray.getJSONObject(i), getDateFormat()));
        }
        return beans;
    }
}
