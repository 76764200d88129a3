/*
 * Decides whether automatic discounts apply to an order item. Amount discounts are deactivated on
 * all items that have an item. verifyAmountDiscount then recomputes an applied discount's amount
 * from the matching quantities across the order's active items and reports whether it holds.
 * Joined discounts hold when another active item carries the discount's second item and meal size.
 * verifyPromos dispatches by discount type. The verify methods may write amounts onto both
 * AppliedDiscount and Discount.
 */
package com.galmelor.poslib.calc;

import com.galmelor.poslib.db.beans.AppliedDiscount;
import com.galmelor.poslib.db.beans.Discount;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.UUID;

public class DiscountVerifier {

    public static void disableAmountDiscounts(Order order) {

        for (OrderItem oi : order.getOrderItems(order.isActive())) {
            for (AppliedDiscount appliedDiscount : oi.getAppliedDiscountsToIterate()) {
                if (appliedDiscount != null) {
                    if (oi.getItem() != null
                            && appliedDiscount.getDiscountType() == com.galmelor.poslib.db.beans.Discount.Type.amount) {
                        appliedDiscount.setActive(false);
                    }
                }
            }

        }
    }

    public static boolean hasQuantity(Discount disc) {
        // This is true when the quantity is non-null and not 0.
        return (disc.getQuantity() != null ? disc.getQuantity() : 0) == 0 ? false : true;
    }

    public static boolean verifyAmountDiscount(OrderItem oi, Order order, AppliedDiscount appliedDiscount) {
        if (appliedDiscount.getDiscount().getType() == null) {
            appliedDiscount.getDiscount().refresh();
        }

        int quantity = 0;
        if (appliedDiscount.getDiscount().getQuantity() != null) {
            quantity = (appliedDiscount.getDiscount().getQuantity());
        }

        if (quantity == 0) {
            return false;
        }

        Discount disc = appliedDiscount.getDiscount();
        // A percent base is turned into a fixed amount from the meal size price, for example 10%
        // of 4.50 = 0.45. The amount is stored on both objects and the applied base switches to
        // amount.
        if (disc.getCalculationsBase() == Discount.CalcBase.percent) {
            double priceCalc = PBLUtils.round((disc.getPercent() * oi.getMealSize().getPrice() / 100));
            appliedDiscount.setAmount(priceCalc);
            disc.setAmount(priceCalc);
            appliedDiscount.setCalculationsBase(Discount.CalcBase.amount);
        } else if (disc.getCalculationsBase() == Discount.CalcBase.amount) {
            appliedDiscount.setAmount(disc.getAmount());
        }

        // With quantity 1 the discount is per unit: amount times whole units, for example 0.45 × 3
        // = 1.35. The quantity is cast to int, so 0.5 units gives false.
        if (quantity == 1) {
            if ((int) oi.getQuantity() > 0) {
                appliedDiscount.setAmount(disc.getAmount() * (int) oi.getQuantity());
                return true;
            } else {
                return false;
            }
        }

        // Units are counted over active items with the same meal size, or with the same item when
        // the discount has no meal size. Items where this discount is active as a non-amount type
        // are left out. Each item where it is active as an amount type uses up one discount
        // quantity.
        int itemQuantity = 0;
        int usedItemCombos = 0; // quantity already taken by items with this amount discount
        for (OrderItem oiTmp : order.getOrderItems(true)) {
            if (disc.getMealSize() != null && oiTmp.getMealSize() != null
                    && oiTmp.getMealSize().equals(oi.getMealSize())) {
                itemQuantity += (int) oiTmp.getQuantity();

                // this item already has the same discount active
                AppliedDiscount activeAppliedDiscount = oiTmp.getActiveDiscount();
                if (activeAppliedDiscount != null && disc.equals(activeAppliedDiscount.getDiscount())) {
                    if (activeAppliedDiscount.getDiscountType() != com.galmelor.poslib.db.beans.Discount.Type.amount) {
                        itemQuantity -= (int) oiTmp.getQuantity();
                    } else {
                        usedItemCombos += quantity;
                    }
                }
            } else if (disc.getMealSize() == null && disc.getItem() != null && oiTmp.getItem() != null
                    && oiTmp.getItem().equals(oi.getItem())) {
                itemQuantity += (int) oiTmp.getQuantity();

                // this item already has the same discount active
                AppliedDiscount activeAppliedDiscount = oiTmp.getActiveDiscount();
                if (activeAppliedDiscount != null && disc.equals(activeAppliedDiscount.getDiscount())) {
                    if (activeAppliedDiscount.getDiscountType() != com.galmelor.poslib.db.beans.Discount.Type.amount) {
                        itemQuantity -= (int) oiTmp.getQuantity();
                    } else {
                        usedItemCombos += quantity;
                    }
                }
            }
        }

        itemQuantity = itemQuantity - usedItemCombos;

        // the discount applies once per full discount quantity of free items
        if (itemQuantity >= disc.getQuantity()) {
            if ((itemQuantity / disc.getQuantity()) >= 1) {
                int currentItemNumCombos = itemQuantity / disc.getQuantity();
                int orderItemNumCombos = (int) (oi.getQuantity() / disc.getQuantity());
                if (Math.min(orderItemNumCombos, currentItemNumCombos) >= 1) {
                    appliedDiscount.setAmount(disc.getAmount() * Math.min(orderItemNumCombos, currentItemNumCombos));
                    return true;
                } else {
                    if (itemQuantity >= disc.getQuantity() && appliedDiscount.getAmount() > 0) {
                        return true;
                    }

                }
            }
        }

        return false;

    }

    public static boolean verifyJoinedDiscount(Order order, OrderItem oi, UUID itemId, UUID mealSizeId) {
        for (OrderItem orderItem : order.getOrderItems(true)) {
            // The item itself, items without an item, items with a different item id, and inactive
            // items are skipped.
            if (orderItem == oi || orderItem.getItem() == null || !orderItem.getItem().getId().equals(itemId)
                    || !orderItem.isActive()) {
                continue;
            }

            // A null meal size id matches any size of the item.
            if (mealSizeId == null) {
                return true;
            }

            if (orderItem.getMealSize() != null && mealSizeId.equals(orderItem.getMealSize().getId())) {
                return true;
            }
        }
        return false;

    }

    public static boolean verifyPromos(Order order, OrderItem oi, Discount.Type type, UUID itemId, UUID mealSizeId,
            Discount disc) {
        // Joined discounts are checked against the order, and amount discounts only on having a
        // quantity. Every other type passes.
        if (type == Discount.Type.joined) {
            return verifyJoinedDiscount(order, oi, itemId, mealSizeId);
        }
        if (type == Discount.Type.amount) {
            return hasQuantity(disc);
        }

        return true;
    }

}
