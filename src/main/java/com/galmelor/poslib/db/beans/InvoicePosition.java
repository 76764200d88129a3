/*
 * Represents one line of an invoice, a row of invoice_positions, and builds such lines from an
 * order. createInvoicePositions picks one of two layouts: one summary line for each active tax
 * totalizer, or one line for each priced order item. In the second layout, set members get their
 * own lines when the set prints its items individually, and each per-item line comes from
 * createInvoicePosition. Both paths give every line a fresh random id and a 1-based ordinal number
 * and link it to the order, but leave invoice and invoiceOrder for the caller to set. Storage and
 * JSON go through the generated InvoicePositionTableWelroRia class, and write failures are only
 * logged.
 */
package com.galmelor.poslib.db.beans;

import android.content.Context;
import android.util.Log;

import com.galmelor.poslib.calc.ServiceChargeHelper;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.QuantityType;
import com.galmelor.poslib.interfaces.CheckBeanOrderDependencyInterface;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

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
import org.welroria.generated.InvoicePositionTableWelroRia;

@WelroRiaTable(tableName = "invoice_positions", superClass = "PushableAbstractBean")
public class InvoicePosition extends PushableAbstractBean implements CheckBeanOrderDependencyInterface {

    public int ordinalNumber;

    public String name;

    public String pkwiu;

    public String quantityUnit;

    public double grossPrice;

    public double grossPriceTotal;

    public double netPrice;

    public double netPriceTotal;

    public double taxRate;

    public double taxTotal;

    public double quantity;

    public Order order;

    public OrderItem orderItem;

    public Invoice invoice;

    public InvoiceOrder invoiceOrder;

    public Tax tax;

    public String gtu;

    // order item kept temporarily while the invoice is being created
    public OrderItem tempOrderItem;

    /**
     * Builds a line from one order item, using its totals after the global discount. The totals
     * are copied as they are, while the unit net and gross prices are those totals divided by the
     * quantity and then passed through PBLUtils.round. For a net total of 10.00 and a quantity of
     * 3, the unit price starts as 3.333..., so unit price times quantity need not equal the stored
     * total. The ordinal number is not set here.
     */
    public static InvoicePosition createInvoicePosition(OrderItem orderItem, Order order, Context context) {
        InvoicePosition position = new InvoicePosition();

        // Each call makes a new random id, so building positions twice from the same item gives
        // two distinct beans.
        position.setId(UUID.randomUUID());
        // The printable item text is built for the invoice print type with normal quantity and
        // then passed through PBLStringUtils.shorten with a limit of 255.
        String orderItemName = PBLStringUtils.shorten(
                PBLPrinterUtils.getOrderItemString(orderItem, false, context, OrderPrintType.invoice, QuantityType.normal), 255);
        position.setName(orderItemName);
        position.setQuantityUnit(orderItem.getQuantityType());
        position.setQuantity(orderItem.getQuantity());
        double netPrice = PBLUtils.round(orderItem.getNetPriceTotalWithGlobalDiscount() / orderItem.getQuantity());
        position.setNetPrice(netPrice);
        position.setNetPriceTotal(orderItem.getNetPriceTotalWithGlobalDiscount());
        position.setTaxRate(orderItem.getTaxRate());
        position.setTaxTotal(orderItem.getTaxTotalWithGlobalDiscount());
        position.setGrossPrice(PBLUtils.round(orderItem.getGrossPriceTotalWithGlobalDiscount() / orderItem.getQuantity()));
        position.setGrossPriceTotal(orderItem.getGrossPriceTotalWithGlobalDiscount());
        position.setOrder(order);
        position.setOrderItem(orderItem);
        position.setTax(orderItem.getTax());
        position.setGTU(orderItem.getGTU());

        return position;
    }

    /**
     * Returns a new list on each call. The counter i is raised only when a position is added, so
     * ordinal numbers run 1, 2, 3 with no gaps even when entries are skipped. An order with
     * nothing that qualifies yields an empty list.
     */
    public static List<InvoicePosition> createInvoicePositions(boolean byTaxLevels, Order order, Context context) {
        List<InvoicePosition> invoicePositions = new LinkedList<InvoicePosition>();
        int i = 0;

        if (byTaxLevels) {
            for (OrderTaxTotalizer taxTotalizer : order.getTaxTotalizers()) {
                // Skips inactive totalizers and those whose total price is not above zero; because
                // the test is written as not-greater-than-zero, a NaN total is skipped too.
                if (!taxTotalizer.isActive() || !(taxTotalizer.getTotalPrice() > 0)) {
                    continue;
                }

                InvoicePosition position = new InvoicePosition();
                // Net is the totalizer's gross total minus its tax, e.g. 123.00 minus 23.00 gives
                // 100.00, and only that difference goes through PBLUtils.round.
                double netPrice = PBLUtils.round(taxTotalizer.getTotalPrice() - taxTotalizer.getTotalTax());
                position.setId(UUID.randomUUID());
                position.setName(PBLStringUtils.shorten(taxTotalizer.getServiceName(context), 255));
                // Each tax level becomes a single unit with quantity 1, so the unit and total
                // prices hold the same values, and no orderItem is linked to the line.
                position.setQuantityUnit("unit");
                position.setOrdinalNumber(++i);
                position.setQuantity(1);
                position.setNetPrice(netPrice);
                position.setNetPriceTotal(netPrice);
                position.setTaxRate(taxTotalizer.getTaxRate());
                position.setTaxTotal(taxTotalizer.getTotalTax());
                position.setGrossPrice(taxTotalizer.getTotalPrice());
                position.setGrossPriceTotal(taxTotalizer.getTotalPrice());
                position.setOrder(order);
                position.setTax(taxTotalizer.getTax());
                invoicePositions.add(position);
            }
        } else {
            // Computed once for the whole order before the loop, not once per item.
            boolean allArePlusItems = ServiceChargeHelper.isAllItemIsRefundableDeposit(order);
            List<OrderItem> orderItems = order.getOrderItems(true);

            for (OrderItem orderItem : orderItems) {
                if (orderItem.isRefundableDeposit() && !allArePlusItems) {
                    continue; // skip deposits unless every item is a deposit
                }

                // A set that prints its items individually is replaced by its active members, each
                // becoming its own line; the set item itself gets no line.
                if (orderItem.isSet() && orderItem.isPrintItemsIndividually()) {
                    List<OrderItem> setMembers = orderItem.getActiveSetMembers();

                    for (OrderItem setMember : setMembers) {
                        // Members whose discounted gross total is zero or negative get no line, so
                        // they never appear on the invoice and never take an ordinal number; the
                        // same rule applies to plain items below.
                        if (setMember.getGrossPriceTotalWithGlobalDiscount() > 0) {
                            InvoicePosition position = createInvoicePosition(setMember, order, context);
                            position.setOrdinalNumber(++i);
                            invoicePositions.add(position);
                        }
                    }
                } else {
                    if (orderItem.getGrossPriceTotalWithGlobalDiscount() > 0) {
                        InvoicePosition position = createInvoicePosition(orderItem, order, context);
                        position.setOrdinalNumber(++i);
                        invoicePositions.add(position);
                    }

                }
            }
        }

        return invoicePositions;
    }

    public String getGTU() {
        // Never returns null: a missing GTU reads as an empty string, though the field itself may
        // still hold null.
        return gtu == null ? "" : gtu;
    }

    public double getGrossPrice() {
        return grossPrice;
    }

    public double getGrossPriceTotal() {
        return grossPriceTotal;
    }

    public Invoice getInvoice() {
        return invoice;
    }

    public InvoiceOrder getInvoiceOrder() {
        return invoiceOrder;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface dateFormat) throws JSONException {
        return InvoicePositionTableWelroRia.getJSONObject(this, dateFormat);
    }

    public String getName() {
        return name;
    }

    public double getNetPrice() {
        return netPrice;
    }

    public double getNetPriceTotal() {
        return netPriceTotal;
    }

    @Override
    public Order getOrder() {
        // Overridden accessor that returns the order set by the factory methods or by setOrder.
        return order;
    }

    public OrderItem getOrderItem() {
        return orderItem;
    }

    public int getOrdinalNumber() {
        return ordinalNumber;
    }

    public String getPkwiu() {
        return pkwiu;
    }

    @Override
    public JSONArray getPushableRelations() throws JSONException, NoSuchMethodException, IllegalArgumentException,
            IllegalAccessException, InvocationTargetException {
        // Always null, so no relation array is pushed with this bean.
        return null;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface dateFormat) throws JSONException {
        return InvoicePositionTableWelroRia.getPushableRow(this, dateFormat);
    }

    public double getQuantity() {
        return quantity;
    }

    public String getQuantityUnit() {
        return quantityUnit;
    }

    public Tax getTax() {
        return tax;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public double getTaxTotal() {
        return taxTotal;
    }

    public OrderItem getTempOrderItem() {
        return tempOrderItem;
    }

    @Override
    public void persist() {
        try {
            // A SQLException is logged and not rethrown.
            InvoicePositionTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(InvoicePosition.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void persistWithTime(Date date) {
        // setDataForPersist runs first, so its effects are on the bean before persist writes it.
        setDataForPersist(date);
        persist();
    }

    @Override
    public void refresh() {
        InvoicePositionTableWelroRia.refresh(this);
    }

    public void setGTU(String gtu) {
        this.gtu = gtu;
    }

    public void setGrossPrice(double grossPrice) {
        this.grossPrice = grossPrice;
    }

    public void setGrossPriceTotal(double grossPriceTotal) {
        this.grossPriceTotal = grossPriceTotal;
    }

    public void setInvoice(Invoice invoice) {
        this.invoice = invoice;
    }

    public void setInvoiceOrder(InvoiceOrder invoiceOrder) {
        this.invoiceOrder = invoiceOrder;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetPrice(double netPrice) {
        this.netPrice = netPrice;
    }

    public void setNetPriceTotal(double netPriceTotal) {
        this.netPriceTotal = netPriceTotal;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public void setOrderItem(OrderItem orderItem) {
        this.orderItem = orderItem;
    }

    public void setOrdinalNumber(int ordinalNumber) {
        this.ordinalNumber = ordinalNumber;
    }

    public void setPkwiu(String pkwiu) {
        this.pkwiu = pkwiu;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setQuantityUnit(String quantityUnit) {
        this.quantityUnit = quantityUnit;
    }

    public void setTax(Tax tax) {
        this.tax = tax;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public void setTaxTotal(double taxTotal) {
        this.taxTotal = taxTotal;
    }

    /**
     * Copies the current order item into the temporary field.
     */
    public void setTempOrderItem() {
        // Only the reference is copied. A later setOrderItem therefore leaves tempOrderItem
        // pointing at the old item, while changes made to that item object show through both
        // fields.
        this.tempOrderItem = this.orderItem;
    }

    @Override
    public void update(WelroRiaUpdateBuilder updateBuilder) {
        try {
            // Failures are logged under the class name, as in persist.
            InvoicePositionTableWelroRia.update(updateBuilder, this);
        } catch (SQLException e) {
            Log.e(InvoicePosition.class.getSimpleName(), e.toString(), e);
        }
    }
}
