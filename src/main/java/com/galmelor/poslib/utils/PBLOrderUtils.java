/*
 * Helpers for editing order items. The first builds an ingredient line for an item and takes its
 * flags and price from the ingredient group link when a real group is given. The second validates
 * a discount against the item's price limits and then applies it or removes it, and after a change
 * it recalculates the order and broadcasts an order update.
 */
package com.galmelor.poslib.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.calc.Calc;
import com.galmelor.poslib.calc.CalcHelper;
import com.galmelor.poslib.db.beans.AppliedDiscount;
import com.galmelor.poslib.db.beans.Discount;
import com.galmelor.poslib.db.beans.GroupedIngredientsItem;
import com.galmelor.poslib.db.beans.Ingredient;
import com.galmelor.poslib.db.beans.IngredientGroupsIngredient;
import com.galmelor.poslib.db.beans.IngredientGroupsItem;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.OrderItemIngredient;
import com.galmelor.poslib.db.beans.User;

import org.welroria.generated.GroupedIngredientsItemTableWelroRia;

public class PBLOrderUtils {
    /**
     * The ungrouped unpushable group is treated as no group at all. Only a real group leads to a
     * GroupedIngredientsItem lookup and a group price.
     */
    public static OrderItemIngredient addIngredientToOrderItem(Context context, Order order, OrderItem orderItem,
                                                               Ingredient ingredient, IngredientGroupsItem ingredientGroupsItem) {
        OrderItemIngredient orderItemIngredient;
        if (ingredientGroupsItem != null) {
            if (ingredientGroupsItem.equals(IngredientGroupsItem.getUngroupedUnpushableGroup(context))) {
                ingredientGroupsItem = null;
            }
        }
        if (ingredientGroupsItem != null) {
            GroupedIngredientsItem grItem = GroupedIngredientsItemTableWelroRia.getFirst("ingredient_id" + "='" + ingredient.getId() + "' AND "
                    + "ingredient_groups_item_id" + "='" + ingredientGroupsItem.getId() + "'", null);
            // When the link row exists, its changes-price and show-on-terminal flags are passed
            // through; when it is missing, both flags default to true.
            if (grItem != null) {
                orderItemIngredient = OrderItemIngredient.newInstance(ingredient, order, orderItem, false, grItem.isChangesPrice(),
                        grItem.isShowOnTerminal(), ingredientGroupsItem);
            } else {
                orderItemIngredient = OrderItemIngredient.newInstance(ingredient, order, orderItem, false, true, true,
                        ingredientGroupsItem.equals(IngredientGroupsItem.getUngroupedUnpushableGroup(context)) ? null : ingredientGroupsItem);
            }
        } else {
            orderItemIngredient = OrderItemIngredient.newInstance(ingredient, order, orderItem, false, true, true, null);
        }

        // The group price overrides the item's gross single price. If the group ingredient row is
        // missing, an error is logged and the price set by newInstance is left unchanged.
        if (ingredientGroupsItem != null) {
            IngredientGroupsIngredient ingredientGroupsIngredient = PBLDbUtils.getIngredientGroupIngredient(ingredientGroupsItem, ingredient);
            if (ingredientGroupsIngredient != null) {
                orderItemIngredient.setGrossPriceSingle(ingredientGroupsIngredient.getPrice());
            } else {
                Log.e(PBLOrderUtils.class.getSimpleName(), "problem with retrieving ingredient group ingredient");
            }
        }

        return orderItemIngredient;
    }

    /**
     * When the given discount is the one already held by appliedDiscount, the call removes it
     * instead of adding it. Every rejection returns before the item is changed and shows a toast
     * unless skipErrorMessages is set.
     */
    public static void onChangeSetPrice( POSlibApp app, Discount discount, Order order, OrderItem orderItem,
                                         AppliedDiscount appliedDiscount, boolean skipErrorMessages, User user) {
        if (discount != null && discount.equals(appliedDiscount.getDiscount())) {
            orderItem.removeAppliedDiscountIfPossible(discount);
            Calc.calculateOrder(order);
            app.sendBroadcast(new Intent("action_update_order"));
            return;
        }
        // Items with a closed price take no discount.
        if(orderItem.isClosedPrice(false)) {
            if(!skipErrorMessages) {
                app.showToast(app.getString(R.string.bistro_toast_closed_price), 2);
            }
            return;
        }


        // Runs before the limit checks, all of which read appliedDiscount.getValue().
        CalcHelper.calcLocalDiscount(appliedDiscount,orderItem);

        // The base price used for the checks is the pure price plus ingredients, with no
        // discounts.
        double grossPrice = orderItem.getGrossPricePure() + orderItem.getGrossPriceIngredients();
        // Rejects a discount larger than the item total after the global discount with the item
        // discount added back.
        if(orderItem.getGrossPriceTotalWithGlobalDiscount() + orderItem.getDiscountItem() <  appliedDiscount.getValue()){
            if(!skipErrorMessages) {
                app.showToast(app.getString(R.string.error_orderitem_discount_to_big), 2);
            }
            return;
        }else if(grossPrice < appliedDiscount.getValue()) {
            if(!skipErrorMessages) {
                app.showToast(app.getString(R.string.error_orderitem_discount_to_big), 2);
            }
            return;
        } else if (PBLUtils.round(grossPrice - appliedDiscount.getValue()) < PBLUtils.round(orderItem.getMinPrice() * orderItem.getQuantity())
                || (PBLUtils.round(grossPrice - appliedDiscount.getValue()) > PBLUtils.round(Math.max(orderItem.getMaxPrice() * orderItem.getQuantity(), orderItem.getGrossPriceTotal())))) {
            // Reached when the discounted price, compared after rounding, falls outside the range
            // from minPrice × quantity up to the larger of maxPrice × quantity and the gross
            // total. For example, gross 10, discount 9, min price 2 and quantity 1 give 1 < 2, so
            // the discount is rejected.
            if(!skipErrorMessages) {
                app.showToast(app.getString(R.string.bistro_toast_open_price_exceeded), 2);
            }
            return;
        }
        // The given discount is removed if possible before the new applied discount is added;
        // discount may be null at this point.
        orderItem.removeAppliedDiscountIfPossible(discount);

        orderItem.addAppliedDiscount(appliedDiscount);
        // Recalculates the order first so that listeners of action_update_order see the updated
        // totals.
        Calc.calculateOrder(order);
        app.sendBroadcast(new Intent("action_update_order"));
    }
}
