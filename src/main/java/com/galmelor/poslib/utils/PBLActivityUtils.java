/*
 * Builds order lines and blank orders for the point-of-sale screens. addItemToOrder copies item,
 * meal-size and tax data into a new OrderItem and attaches it to the order. When the order is
 * already persisted, it also writes the order's update time to the database, and it adds
 * predefined ingredients. updateOrder recomputes the service charge and totals. startNewOrder and
 * startNewOrderWithoutRefresh build identical open orders from app defaults and a stored target
 * preference, and the first also hands the order to the subclass's refreshMainOrderView.
 */
package com.galmelor.poslib.utils;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.calc.Calc;
import com.galmelor.poslib.calc.ServiceChargeHelper;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.db.beans.GroupedIngredientsItem;
import com.galmelor.poslib.db.beans.Item;
import com.galmelor.poslib.db.beans.MealSize;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.enums.ProgressStatus;
import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.enums.Target;
import com.galmelor.poslib.exceptions.NegativeOrderItemValueException;
import com.galmelor.poslib.interfaces.BaseOrderActivityInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.UUID;

import org.welroria.WelroRiaUpdateBuilder;

public abstract class PBLActivityUtils implements Constants{

    /**
     * Logs and returns null when item or mealSize is null. The order and the item's tax must be
     * non-null, because both are dereferenced without checks.
     */
    public static OrderItem addItemToOrder(Item item, MealSize mealSize, double quantity, int servingOrder, int guestNo, Order order) {
        if( item != null && mealSize != null ) {

            // Refreshing first means the tax name, code and rate and the category name copied
            // below are read after refresh rather than from the objects as passed in.
            item.getTax().refresh();

            if( item.getCategory() != null ) {
                item.getCategory().refresh();
            }

            Date currentDate = PBLDateUtils.getDate();

            OrderItem orderItem = new OrderItem();

            orderItem.setId(UUID.randomUUID());
            orderItem.setCreatedAt(currentDate);
            orderItem.setUpdatedAt(currentDate);
            orderItem.setItem(item);
            
            orderItem.setGTU(item.getGTU());
            orderItem.setMenu(item.getMenu());

            orderItem.setMealSize(mealSize);
            orderItem.setCategory(item.getCategory());
            orderItem.setType(item.getType());

            // Names and tax figures are stored on the line as plain values in addition to the
            // references set above.
            orderItem.setItemName(item.getName());
            orderItem.setItemSizeName(mealSize.getSize());
            orderItem.setCategoryName(item.getCategory() != null ? item.getCategory().getName() : null);
            orderItem.setQuantityType(item.getQuantityType());
            orderItem.setItemTypeName(item.getItemTypeName());
            orderItem.setItemTypeId(item.getItemTypeID());
            orderItem.setTaxName(item.getTax().getName());
            
            orderItem.setTaxCode(item.getTax().getCode());
            orderItem.setGrossPriceSingle(mealSize.getPrice());

            // A quantity of exactly 1 is taken as the default request and replaced by the meal
            // size's default quantity. For example, 1 with a default of 0.5 gives 0.5, while 2
            // stays 2.
            if( quantity == 1 ) {
                orderItem.changeQuantity(mealSize.getDefaultQuantity());
            } else {
                orderItem.changeQuantity(quantity);
            }

            orderItem.setQuantityType(item.getQuantityType());
            orderItem.setIncludeService(item.isIncludeService());
            orderItem.setSingleServicePrice(mealSize.getServicePrice());
            orderItem.setTaxRate(item.getTax().getRate());
            orderItem.setOrder(order);
            orderItem.setWeighable(item.isWeighable());
            orderItem.setLateWeighted(item.isLateWeighted());
            orderItem.setTax(item.getTax());
            // The new line takes the order's current status.
            orderItem.setStatus(order.getStatus());
            orderItem.setPlaceType(item.getPlace());
            orderItem.setSettleTime(item.isSettleTime());
            orderItem.setTimeItem(item.isTimeItem());
            orderItem.setServingOrder(servingOrder);
            orderItem.setProgressStatus(ProgressStatus.created);
            // Pizzas start split into 8 slices; every other item starts with 1.
            if( item.isPizza() ) {
                orderItem.setPizzaSlices(8);
            } else {
                orderItem.setPizzaSlices(1);
            }
            orderItem.setPlatesCount(1);
            orderItem.setGuestNo(guestNo);
            orderItem.setPriceType(item.getPriceType());
            orderItem.setMinPrice(mealSize.getMinPrice());
            orderItem.setMaxPrice(mealSize.getMaxPrice());
            orderItem.setMainType(item.getMainType());
            orderItem.setSubType(item.getSubType());
            orderItem.setPizza(item.isPizza());
            orderItem.setDelivery(item.isDelivery());
            orderItem.setRemovableIncludedIngredients(item.isRemovableIncludedIngredients());
            orderItem.setDisableVirtualDebt(item.isDisableVirtualDebt());

            // The line is added before the persistence check. Only an order already stored in the
            // orders table gets updated_at written, through a single-column update. A failure
            // there is logged, and the new line is still returned.
            order.addOrderItem(orderItem);
            if (PBLDbUtils.isBeanPersisted("orders", order)) {
                order.setUpdatedAt(currentDate);
                try {
                    WelroRiaUpdateBuilder bld = new WelroRiaUpdateBuilder();
                    bld.put("updated_at", order.getUpdatedAt());
                    order.update(bld);
                } catch (Exception e) {
                    Log.e(PBLActivityUtils.class.getSimpleName(), e.toString(), e);
                }
            }

            // Fetches the meal size's grouped ingredients with the Boolean.TRUE argument; an empty
            // list adds nothing.
            ArrayList<GroupedIngredientsItem> list = PBLDbUtils.getGroupedIngredients(mealSize, Boolean.TRUE, null, null);

            if( list.size() > 0 ) {
                orderItem.addPredefinedIngredients(list);
            }

            return orderItem;
        } else {
            Log.e(PBLActivityUtils.class.getSimpleName(), "can't add NULL item or meal size to current order");

            return null;
        }
    }

    /**
     * A null order is ignored, and the service charge is applied before totals are calculated. If
     * calculation throws NegativeOrderItemValueException, the global discount is removed and the
     * order recalculated once. A second exception of that kind propagates to the caller.
     */
    public static void updateOrder(Order order, POSlibApp app) {
        if (order != null) {
            ServiceChargeHelper.processOrder(order, app);

            try {
                Calc.calculateOrder(order);
            } catch (NegativeOrderItemValueException e) {
                Calc.removeGlobalDiscount(order, app);

                Calc.calculateOrder(order);
            }
        }
    }

    /**
     * Implemented by the concrete screen class; startNewOrder calls it only after the order is
     * fully built.
     */
    public abstract void refreshMainOrderView(BaseOrderActivityInterface app, Order order);

    /**
     * The order number is set to -1, and all four collections start as empty lists, so items,
     * payments, tax totalizers and discounts can be added without null checks.
     */
    public Order startNewOrder(BaseOrderActivityInterface app) {
        Order currentOrder = new Order();
        currentOrder.setId(UUID.randomUUID());
        currentOrder.setOrderNo(-1);
        currentOrder.setTerminalShortId(app.getApp().getTerminalShortId());

        currentOrder.setPayments(new LinkedList<>());
        currentOrder.setOrderItems(new LinkedList<>());
        currentOrder.setTaxTotalizers(new LinkedList<>());
        currentOrder.setAppliedDiscounts(new LinkedList<>());

        currentOrder.setGuestsNumber(1);
        currentOrder.assignTable(null);
        currentOrder.setSource(PushableAbstractBean.Source.terminal);
        currentOrder.assignRoom(app.getApp().getDefaultRoom());
        currentOrder.setCurrency(app.getApp().getLocationCurrency());
        // The stored target is used as an index into Target.values(); a value outside that range
        // throws ArrayIndexOutOfBoundsException.
        int targetInt = PBLPreferencesUtils.getHoldOrderTarget(0);
        Target chosenTarget = Target.values()[targetInt];

        // Delivery, table and catering never carry into a fresh order: a stored table target, for
        // example, yields without_table, while any other target is kept as is.
        if (chosenTarget == Target.delivery || chosenTarget == Target.table || chosenTarget == Target.catering) {
            currentOrder.setTarget(Target.without_table);
        } else {
            currentOrder.setTarget(chosenTarget);
        }

        currentOrder.setProgressStatus(ProgressStatus.created);
        currentOrder.setCreatedAt(PBLDateUtils.getDate());
        currentOrder.setStatus(Status.open);

        // The refresh runs last, so the view receives the finished open order.
        refreshMainOrderView(app, currentOrder);

        return currentOrder;
    }

    /**
     * Performs the same construction as startNewOrder but skips refreshMainOrderView; the two
     * methods must be kept in step whenever defaults change.
     */
    public Order startNewOrderWithoutRefresh(BaseOrderActivityInterface app) {
        Order currentOrder = new Order();
        currentOrder.setId(UUID.randomUUID());
        currentOrder.setOrderNo(-1);
        currentOrder.setTerminalShortId(app.getApp().getTerminalShortId());

        // set defaults
        currentOrder.setPayments(new LinkedList<>());
        currentOrder.setOrderItems(new LinkedList<>());
        currentOrder.setTaxTotalizers(new LinkedList<>());
        currentOrder.setAppliedDiscounts(new LinkedList<>());

        currentOrder.setGuestsNumber(1);
        currentOrder.assignTable(null);
        currentOrder.setSource(PushableAbstractBean.Source.terminal);
        currentOrder.assignRoom(app.getApp().getDefaultRoom());
        currentOrder.setCurrency(app.getApp().getLocationCurrency());
        int targetInt = PBLPreferencesUtils.getHoldOrderTarget(0);
        Target chosenTarget = Target.values()[targetInt];

        if (chosenTarget == Target.delivery || chosenTarget == Target.table || chosenTarget == Target.catering) {
            currentOrder.setTarget(Target.without_table);
        } else {
            currentOrder.setTarget(chosenTarget);
        }

        currentOrder.setProgressStatus(ProgressStatus.created);
        currentOrder.setCreatedAt(PBLDateUtils.getDate());
        currentOrder.setStatus(Status.open);

        return currentOrder;
    }

}
