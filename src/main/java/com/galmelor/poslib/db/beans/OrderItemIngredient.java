/*
 * An ingredient line on an order item: it holds the ingredient's price, tax and quantity figures
 * and links to its order, order item, ingredient and ingredient group. Storing, refreshing,
 * updating, JSON export and parsing are all handed to the generated
 * OrderItemIngredientTableWelroRia class. Prices flow as follows: newInstance seeds
 * grossPriceSingle from the ingredient's price, updateGrossPriceSingle can reload it from the
 * group or the ingredient, applyFreeCount scales it down for free units, and refund flips the sign
 * of the quantity and of the price, discount and tax totals. The per-item quantity is worked out
 * lazily from quantity and the order item's quantity, then cached. A copy constructor clones a
 * loaded row under a fresh id for a given order item and order, marked unsynced.
 */
package com.galmelor.poslib.db.beans;

import android.content.Context;
import android.util.Log;

import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.interfaces.CheckBeanInterface;
import com.galmelor.poslib.interfaces.OnSendingOrderListener;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLDbUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.sql.SQLException;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaField;
import org.welroria.WelroRiaLazyMethod;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.OrderItemIngredientTableWelroRia;

/**
 * The entity class to persist an ingredient of an order item.
 */
@WelroRiaTable(superClass = "PushableAbstractBean", tableName = "order_item_ingredients")
public class OrderItemIngredient extends PushableAbstractBean implements CheckBeanInterface, OnSendingOrderListener {

    /**
     * Per-unit gross price. applyFreeCount both reads and overwrites it, so each call scales the
     * current value rather than the ingredient's list price.
     */
    public double grossPriceSingle;
    public double grossPrice;
    public double grossPriceTotal;
    public double netPriceTotal;
    public double netPrice;
    public double netPriceSingle;
    /**
     * Raw quantity for the whole line. getQuantity returns it rounded, and refund negates it.
     */
    public double quantity;
    public double taxPercent;
    public String ingredientName;
    public String taxName;
    public String taxCode;
    public double grossPriceTotalWithGlobalDiscount;
    public double netPriceTotalWithGlobalDiscount;
    public double taxTotal;
    public double lineDiscountsTotal;

    /**
     * Set by applyFreeCount to whether any free units were requested, and forced false when
     * ingredientQuantity is zero.
     */
    public boolean free;

    /**
     * Mapped explicitly to the "returned" column through the annotation.
     */
    @WelroRiaField(columnName = "returned")
    protected boolean returned;

    @WelroRiaField(columnName = "show_on_terminal")
    protected boolean showOnTerminal;
    /**
     * Quantity per single order item. Null means not computed yet; getIngredientQuantity fills and
     * caches it on first read.
     */
    public Double ingredientQuantity;

    /**
     * Null means ungrouped. getIngredientsGroup(Context) substitutes a fallback group, and
     * updateGrossPriceSingle then uses the ingredient's own price.
     */
    public IngredientGroupsItem ingredientsGroup;
    public GroupedIngredientsItem groupedIngredientsItem;

    public OrderItem.StockEffect stockEffect;

    public boolean included;
    public boolean changesPrice;
    @WelroRiaField(columnName = "paid_at")
    protected Date paidAt;
    public Status status;
    public boolean deposit;
    /**
     * Boxed so that setFreeCount can store null; getFreeCount maps null back to 0.
     */
    public Integer freeCount = 0;
    public Tax tax;
    public Order order;
    public OrderItem orderItem;
    public Ingredient ingredient;

    public OrderItemIngredient() {
    }

    /**
     * @return the freeCount
     */
    public int getFreeCount() {
        // Guards against a null stored through setFreeCount, so callers always get a plain int.
        return freeCount != null ? freeCount : 0;
    }

    /**
     * @return the grossPrice
     */
    public double getGrossPrice() {
        return grossPrice;
    }

    /**
     * @return the grossPriceSingle
     */
    public double getGrossPriceSingle() {
        return grossPriceSingle;
    }

    /**
     * @return the grossPriceTotal
     */
    public double getGrossPriceTotal() {
        return grossPriceTotal;
    }

    /**
     * @return the grossPriceTotalWithGlobalDiscount
     */
    public double getGrossPriceTotalWithGlobalDiscount() {
        return grossPriceTotalWithGlobalDiscount;
    }

    /**
     * @return the groupedIngredientsItem
     */
    public GroupedIngredientsItem getGroupedIngredientsItem() {
        return groupedIngredientsItem;
    }

    /**
     * @return the ingredient
     */
    public Ingredient getIngredient() {
        return ingredient;
    }

    /**
     * @return the ingredientName
     */
    public String getIngredientName() {
        return ingredientName;
    }

    /**
     * @return the ingredientQuantity
     */
    public double getIngredientQuantity() {

        // Computed once and cached. Example: quantity 6 on an order item of quantity 3 gives
        // round(6 / 3) = 2.0. With no order item, or an item quantity of 0 or less, the line's own
        // quantity is used. Later changes to quantity are not reflected unless the cache is reset
        // with setIngredientQuantity(null).
        if (ingredientQuantity == null) {
            if (getOrderItem() != null && getOrderItem().getQuantity() > 0) {
                ingredientQuantity = PBLUtils.round(quantity / getOrderItem().getQuantity());
            } else {
                ingredientQuantity = quantity;
            }
        }

        return ingredientQuantity;
    }

    /**
     * @return the ingredientsGroup
     */
    public IngredientGroupsItem getIngredientsGroup() {
        return ingredientsGroup;
    }

    /**
     * The body is empty; only the annotation's list of column names carries meaning for this
     * method.
     */
    @WelroRiaLazyMethod(values = {
            "id",
            "updated_at",
            "sync_order_column",
            "is_synced",
            "active",
            "status"
    })
    public void getOldBean() {

    }

    /**
     * Same column set as getOrderItemIngriedentLazy except that it ends with
     * gross_price_total_with_global_discount instead of ingredient_id.
     */
    @WelroRiaLazyMethod(values = {
            "id",
            "ingredient_name",
            "ingredient_quantity",
            "returned",
            "included",
            "gross_price_total_with_global_discount"
    })
    public void getOrderItemIngriedentForHistory() {

    }

    @WelroRiaLazyMethod(values = {
            "id",
            "ingredient_name",
            "ingredient_quantity",
            "returned",
            "included",
            "ingredient_id"
    })
    public void getOrderItemIngriedentLazy() {

    }

    /**
     * Unlike the no-argument overload, this never hands back the null field: an ungrouped
     * ingredient gets the group from IngredientGroupsItem.getUngroupedUnpushableGroup.
     */
    public IngredientGroupsItem getIngredientsGroup(Context context) {
        if (ingredientsGroup == null) {
            return IngredientGroupsItem.getUngroupedUnpushableGroup(context);
        } else {
            return ingredientsGroup;
        }
    }

    /**
     * @return the lineDiscountsTotal
     */
    public double getLineDiscountsTotal() {
        return lineDiscountsTotal;
    }

    /**
     * @return the netPrice
     */
    public double getNetPrice() {
        return netPrice;
    }

    /**
     * @return the netPriceSingle
     */
    public double getNetPriceSingle() {
        return netPriceSingle;
    }

    /**
     * @return the netPriceTotal
     */
    public double getNetPriceTotal() {
        return netPriceTotal;
    }

    /**
     * @return the netPriceTotalWithGlobalDiscount
     */
    public double getNetPriceTotalWithGlobalDiscount() {
        return netPriceTotalWithGlobalDiscount;
    }

    @Override
    public AbstractBean getOldAbstractBean(String whereClause) {
        // Returns the first row matching the where clause, or null when nothing matches.
        List<OrderItemIngredient> list =
                OrderItemIngredientTableWelroRia.getOldBean(whereClause, null, 1, 0);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public Order getOrder() {
        return order;
    }

    /**
     * @return the orderId
     */
    @Override
    public UUID getOrderId() {
        // Null when no order is attached, rather than throwing.
        return order != null ? order.getId() : null;
    }

    /**
     * @return the orderItem
     */
    public OrderItem getOrderItem() {
        return orderItem;
    }

    /**
     * @return the paidAt
     */
    public Date getPaidAt() {
        return paidAt;
    }

    /**
     * @return the quantity
     */
    public double getQuantity() {
        // Returns a rounded value while the field keeps the raw one. The copy constructor copies
        // through this getter, so a copy holds the rounded quantity.
        return PBLUtils.round(this.quantity);
    }

    /**
     * @return the status
     */
    public Status getStatus() {
        return status;
    }

    /**
     * @return the stockEffect
     */
    public OrderItem.StockEffect getStockEffect() {
        return stockEffect;
    }

    /**
     * @return the tax
     */
    public Tax getTax() {
        return tax;
    }

    /**
     * @return the tax code
     */
    public String getTaxCode() {
        return taxCode;
    }

    /**
     * @return the tax name
     */
    public String getTaxName() {
        return taxName;
    }

    /**
     * @return the tax percentage
     */
    public double getTaxPercent() {
        return taxPercent;
    }

    /**
     * @return the taxTotal
     */
    public double getTaxTotal() {
        return taxTotal;
    }

    /**
     * This method is to decide the number of free quantity and applies the count to the price.
     *
     * @param freeCount the number of free count
     */
    public void applyFreeCount(double freeCount) {
        // Precondition: ingredientQuantity must already be set, because it is unboxed directly
        // here. Example: ingredientQuantity 3, freeCount 1 and grossPriceSingle 6 give
        // this.freeCount = 1 and grossPriceSingle = round((3 - 1) / 3 * 6) = 4. A freeCount of 5
        // is clamped to 3, which makes the price 0. A freeCount of 1.7 is truncated to 1 but still
        // sets free to true.
        free = freeCount > 0;
        // A zero quantity would divide by zero in the price formula. Instead the method leaves
        // price and freeCount untouched and only clears free.
        if (ingredientQuantity == 0) {
            free = false;
            return;
        }

        double actualPriceSingle = grossPriceSingle;
        this.freeCount = (int) (freeCount > ingredientQuantity ? ingredientQuantity : freeCount);

        this.grossPriceSingle = PBLUtils.round((ingredientQuantity - this.freeCount) / ingredientQuantity
                * actualPriceSingle);
    }

    /**
     * Replaces grossPriceSingle from current stored data. It first refreshes the group and its
     * parent group, then prefers the group-specific price from the IngredientGroupsIngredient
     * link. If there is no group or no link, it falls back to the refreshed ingredient's price.
     * ingredient must be non-null on every path that reaches it.
     */
    public void updateGrossPriceSingle() {
        double price;
        if (ingredientsGroup != null) {
            ingredientsGroup.refresh();

            if (ingredientsGroup.getIngredientGroup() != null) {
                ingredientsGroup.getIngredientGroup().refresh();
            }

            IngredientGroupsIngredient groupsIngredient = PBLDbUtils.getIngredientGroupIngredient(ingredientsGroup, ingredient);
            if (groupsIngredient != null) {
                price = groupsIngredient.getPrice();
            } else {
                ingredient.refresh();
                price = ingredient.getPrice();
            }
        } else {
            ingredient.refresh();
            price = ingredient.getPrice();
        }
        grossPriceSingle = price;
    }

    /**
     * @return the changesPrice
     */
    public boolean isChangesPrice() {
        return changesPrice;
    }

    /**
     * @return the deposit
     */
    public boolean isDeposit() {
        return deposit;
    }

    /**
     * @return the free
     */
    public boolean isFree() {
        return free;
    }

    /**
     * @return the included
     */
    public boolean isIncluded() {
        return included;
    }

    /**
     * @return the returned
     */
    public boolean isReturned() {
        return returned;
    }

    /**
     * @return the showOnTerminal
     */
    public boolean isShowOnTerminal() {
        return showOnTerminal;
    }

    /**
     * A SQLException is logged and swallowed, so callers get no signal that the row was not
     * written.
     */
    @Override
    public void persist() {

        try {

            OrderItemIngredientTableWelroRia.persist(this);

        } catch (SQLException e) {
            Log.e(OrderItemIngredient.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void refresh() {
        OrderItemIngredientTableWelroRia.refresh(this);
    }

    /**
     * Negates quantity and every net, gross, discount and tax amount so the line counts against
     * totals. taxPercent, freeCount and ingredientQuantity keep their sign. A second call restores
     * the signs but leaves status as refunded.
     */
    public void refund() {
        quantity = -quantity;
        netPrice = -netPrice;
        netPriceSingle = -netPriceSingle;
        netPriceTotal = -netPriceTotal;
        grossPriceSingle = -grossPriceSingle;
        grossPrice = -grossPrice;
        grossPriceTotal = -grossPriceTotal;
        grossPriceTotalWithGlobalDiscount = -grossPriceTotalWithGlobalDiscount;
        netPriceTotalWithGlobalDiscount = -netPriceTotalWithGlobalDiscount;
        lineDiscountsTotal = -lineDiscountsTotal;
        taxTotal = -taxTotal;
        status = Status.refunded;
    }

    /**
     * @param changesPrice the changesPrice to set
     */
    public void setChangesPrice(boolean changesPrice) {
        this.changesPrice = changesPrice;
    }

    /**
     * @param deposit the deposit to set
     */
    public void setDeposit(boolean deposit) {
        this.deposit = deposit;
    }

    /**
     * @param free the free to set
     */
    public void setFree(boolean free) {
        this.free = free;
    }

    /**
     * @param freeCount the freeCount to set
     */
    public void setFreeCount(Integer freeCount) {
        this.freeCount = freeCount;
    }

    /**
     * @param grossPrice the grossPrice to set
     */
    public void setGrossPrice(double grossPrice) {
        this.grossPrice = grossPrice;
    }

    /**
     * @param grossPriceSingle the grossPriceSingle to set
     */
    public void setGrossPriceSingle(double grossPriceSingle) {
        this.grossPriceSingle = grossPriceSingle;
    }

    /**
     * @param grossPriceTotal the grossPriceTotal to set
     */
    public void setGrossPriceTotal(double grossPriceTotal) {
        this.grossPriceTotal = grossPriceTotal;
    }

    /**
     * @param grossPriceTotalWithGlobalDiscount the
     *                                          grossPriceTotalWithGlobalDiscount to set
     */
    public void setGrossPriceTotalWithGlobalDiscount(
            double grossPriceTotalWithGlobalDiscount) {
        this.grossPriceTotalWithGlobalDiscount = grossPriceTotalWithGlobalDiscount;
    }

    /**
     * @param groupedIngredientsItem the groupedIngredientsItem to set
     */
    public void setGroupedIngredientsItem(
            GroupedIngredientsItem groupedIngredientsItem) {
        this.groupedIngredientsItem = groupedIngredientsItem;
    }

    /**
     * @param included the included to set
     */
    public void setIncluded(boolean included) {
        this.included = included;
    }

    /**
     * @param ingredient the ingredient to set
     */
    public void setIngredient(Ingredient ingredient) {
        this.ingredient = ingredient;
    }

    /**
     * @param ingredientName the ingredientName to set
     */
    public void setIngredientName(String ingredientName) {
        this.ingredientName = ingredientName;
    }

    /**
     * @param ingredientQuantity the ingredientQuantity to set
     */
    public void setIngredientQuantity(Double ingredientQuantity) {
        this.ingredientQuantity = ingredientQuantity;
    }

    /**
     * @param ingredientsGroup the ingredientsGroup to set
     */
    public void setIngredientsGroup(IngredientGroupsItem ingredientsGroup) {
        this.ingredientsGroup = ingredientsGroup;
    }

    /**
     * @param lineDiscountsTotal the lineDiscountsTotal to set
     */
    public void setLineDiscountsTotal(double lineDiscountsTotal) {
        this.lineDiscountsTotal = lineDiscountsTotal;
    }

    /**
     * @param netPrice the netPrice to set
     */
    public void setNetPrice(double netPrice) {
        this.netPrice = netPrice;
    }

    /**
     * @param netPriceSingle the netPriceSingle to set
     */
    public void setNetPriceSingle(double netPriceSingle) {
        this.netPriceSingle = netPriceSingle;
    }

    /**
     * @param netPriceTotal the netPriceTotal to set
     */
    public void setNetPriceTotal(double netPriceTotal) {
        this.netPriceTotal = netPriceTotal;
    }

    /**
     * @param netPriceTotalWithGlobalDiscount the
     *                                        netPriceTotalWithGlobalDiscount to set
     */
    public void setNetPriceTotalWithGlobalDiscount(
            double netPriceTotalWithGlobalDiscount) {
        this.netPriceTotalWithGlobalDiscount = netPriceTotalWithGlobalDiscount;
    }

    /**
     * @param order the order to set
     */
    public void setOrder(Order order) {
        this.order = order;
    }

    /**
     * @param orderItem the orderItem to set
     */
    public void setOrderItem(OrderItem orderItem) {
        this.orderItem = orderItem;
    }

    /**
     * @param paidAt the paidAt to set
     */
    public void setPaidAt(Date paidAt) {
        this.paidAt = paidAt;
    }

    /**
     * @param quantity the quantity to set
     */
    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    /**
     * @param returned the returned to set
     */
    public void setReturned(boolean returned) {
        this.returned = returned;
    }

    /**
     * @param showOnTerminal the showOnTerminal to set
     */
    public void setShowOnTerminal(boolean showOnTerminal) {
        this.showOnTerminal = showOnTerminal;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * @param stockEffect the stockEffect to set
     */
    public void setStockEffect(OrderItem.StockEffect stockEffect) {
        this.stockEffect = stockEffect;
    }

    /**
     * @param tax the tax to set
     */
    public void setTax(Tax tax) {
        this.tax = tax;
    }

    /**
     * @param taxCode the {@link #taxCode} to set
     */
    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    /**
     * @param taxName the {@link #taxName} to set
     */
    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }

    /**
     * @param taxPercent the taxPercent to set
     */
    public void setTaxPercent(double taxPercent) {
        this.taxPercent = taxPercent;
    }

    /**
     * @param taxTotal the taxTotal to set
     */
    public void setTaxTotal(double taxTotal) {
        this.taxTotal = taxTotal;
    }

    /**
     * As with persist, a SQLException is only logged.
     */
    @Override
    public void update(WelroRiaUpdateBuilder queryBuilder) {
        try {

            OrderItemIngredientTableWelroRia.update(queryBuilder, this);

        } catch (SQLException e) {
            Log.e(OrderItemIngredient.class.getSimpleName(), e.toString(), e);
        }
    }

    /**
     * Only the id is set; all prices, links and flags keep their defaults.
     */
    public OrderItemIngredient(UUID assignedId) {
        this.id = assignedId;
    }

    /**
     * Builds a fresh line for one unit: quantity and ingredientQuantity are both 1, and the gross
     * single price comes from the ingredient. Tax code, name and rate are copied from the order
     * item's tax, not the ingredient's, and status is copied from the order item. orderItem and
     * its tax must be non-null. Totals, discounts and net prices stay at 0 until set elsewhere.
     */
    public static OrderItemIngredient newInstance(Ingredient ingredient, Order order,
                                                  OrderItem orderItem, boolean included,
                                                  boolean changesPrice, boolean showOnTerminal,
                                                  IngredientGroupsItem ingredientsGroup) {

        OrderItemIngredient orderItemIngredient = new OrderItemIngredient();
        orderItemIngredient.setId(UUID.randomUUID());
        orderItemIngredient.setQuantity(1);
        orderItemIngredient.setIngredientQuantity(1D);
        orderItemIngredient.setOrder(order);
        orderItemIngredient.setOrderItem(orderItem);
        orderItemIngredient.setIngredient(ingredient);
        orderItemIngredient.setTax(orderItem.getTax());
        orderItemIngredient.setTaxCode(orderItemIngredient.getTax().getCode());
        orderItemIngredient.setTaxName(orderItemIngredient.getTax().getName());
        orderItemIngredient.setTaxPercent(orderItemIngredient.getTax().getRate());
        orderItemIngredient.setIngredientName(ingredient.getName());
        orderItemIngredient.setGrossPriceSingle(ingredient.getPrice());
        orderItemIngredient.setIncluded(included);
        orderItemIngredient.setChangesPrice(changesPrice);
        orderItemIngredient.setShowOnTerminal(showOnTerminal);
        orderItemIngredient.setIngredientsGroup(ingredientsGroup);
        orderItemIngredient.setStatus(orderItem.getStatus());

        return orderItemIngredient;
    }

    /**
     * Clones a stored line under a new random id and attaches it to the given order item and
     * order. createdAt and updatedAt are set to the current date, and synced is set to false.
     * ingredientQuantity goes through the getter, so if the source has none cached it is first
     * derived from the source's own order item.
     */
    public OrderItemIngredient(OrderItemIngredient beanFromSql, OrderItem orderItem, Order order) {
        this.setId(UUID.randomUUID());
        this.setActive(beanFromSql.isActive());
        this.setChangesPrice(beanFromSql.isChangesPrice());
        this.setCreatedAt(PBLDateUtils.getDate());
        this.setDeposit(beanFromSql.isDeposit());
        this.setFree(beanFromSql.isFree());
        this.setFreeCount(beanFromSql.getFreeCount());
        this.setGrossPrice(beanFromSql.getGrossPrice());
        this.setGrossPriceSingle(beanFromSql.getGrossPriceSingle());
        this.setGrossPriceTotal(beanFromSql.getGrossPriceTotal());
        this.setGrossPriceTotalWithGlobalDiscount(beanFromSql.getGrossPriceTotalWithGlobalDiscount());
        this.setIncluded(beanFromSql.isIncluded());
        this.setIngredient(beanFromSql.getIngredient());
        this.setIngredientName(beanFromSql.getIngredientName());
        this.setIngredientQuantity(beanFromSql.getIngredientQuantity());
        this.setIngredientsGroup(beanFromSql.getIngredientsGroup());
        this.setLineDiscountsTotal(beanFromSql.getLineDiscountsTotal());
        this.setNetPrice(beanFromSql.getNetPrice());
        this.setNetPriceSingle(beanFromSql.getNetPriceSingle());
        this.setNetPriceTotal(beanFromSql.getNetPriceTotal());
        this.setNetPriceTotalWithGlobalDiscount(beanFromSql.getNetPriceTotalWithGlobalDiscount());
        this.setOrder(order);
        this.setOrderItem(orderItem);
        this.setPaidAt(beanFromSql.getPaidAt());
        this.setQuantity(beanFromSql.getQuantity());
        this.setReturned(beanFromSql.isReturned());
        this.setShowOnTerminal(beanFromSql.isShowOnTerminal());
        this.setSource(beanFromSql.getSource());
        this.setStatus(beanFromSql.getStatus());
        this.setSynced(false);
        this.setTax(beanFromSql.getTax());
        this.setTaxCode(beanFromSql.getTaxCode());
        this.setTaxName(beanFromSql.getTaxName());
        this.setTaxPercent(beanFromSql.getTaxPercent());
        this.setTaxTotal(beanFromSql.getTaxTotal());
        this.setUpdatedAt(PBLDateUtils.getDate());
    }

    /**
     * Keeps the array order. Any element that fails to parse throws, and no partial list is
     * returned.
     */
    public static List<OrderItemIngredient> parseBeanCollection(JSONArray jsonArray)
            throws Exception {
        List<OrderItemIngredient> results = new LinkedList<>();
        for (int i = 0; i < jsonArray.length(); ++i) {
            results.add(OrderItemIngredientTableWelroRia.parseBean(jsonArray.getJSONObject(i), AbstractBean.getDateFormat()));
        }

        return results;
    }

    /**
     * An ingredient line pushes no related rows of its own.
     */
    @Override
    public JSONArray getPushableRelations() throws JSONException {
        return null;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface welroRiaDateInferface) throws JSONException {
        return OrderItemIngredientTableWelroRia.getPushableRow(this, welroRiaDateInferface);
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface welroRiaDateInferface) throws JSONException {
        return org.welroria.generated.OrderItemIngredientTableWelroRia.getJSONObject(this, welroRiaDateInferface);
    }

    /**
     * Stamps the persist data with the given date before writing.
     */
    @Override
    public void persistWithTime(Date date) {
        setDataForPersist(date);
        persist();
    }
}
