/*
 * Computes the prices of point-of-sale orders: each item's base price (a plain unit price or time
 * billing), ingredient surcharges, item-level and order-wide discounts with their caps, the
 * spreading of those discounts onto set members and ingredients, cent corrections, the net/tax
 * split and the per-tax totals. Every method is static and writes its results back onto the Order,
 * OrderItem and OrderItemIngredient beans it is given. The calls have an order: pure and
 * ingredient prices first, because local discounts read their sum; then item totals, which the
 * order aggregates read; then discount distribution; then net prices, which read the distributed
 * totals.
 */
package com.galmelor.poslib.calc;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.AppliedDiscount;
import com.galmelor.poslib.db.beans.Discount;
import com.galmelor.poslib.db.beans.LoyaltyCardType;
import com.galmelor.poslib.db.beans.MealSize;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.OrderItemIngredient;
import com.galmelor.poslib.db.beans.OrderTaxTotalizer;
import com.galmelor.poslib.db.beans.Tax;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLDbUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Has no fields, so all state lives in the beans passed to the methods.
 */
public class CalcHelper {


    /**
     * Adds price to the totalizer kept for tax in the caller's map, creating and registering it on
     * first use. A new totalizer copies the tax's name, code and rate, so later edits to the Tax
     * do not change totalizers already built. Calling this twice with the same tax and 4.00 then
     * 2.50 adds 6.50 to the totalizer's running total.
     */
    public static void addTaxTotal(Map<Tax, OrderTaxTotalizer> totals, Tax tax, Order order, double price) {
        OrderTaxTotalizer taxTotal = totals.get(tax);
        if (taxTotal == null) {
            taxTotal = new OrderTaxTotalizer();
            taxTotal.setId(UUID.randomUUID());
            taxTotal.setTax(tax);
            taxTotal.setTaxName(tax.getName());
            taxTotal.setTaxCode(tax.getCode());
            taxTotal.setTaxRate(tax.getRate());
            taxTotal.setOrder(order);
            totals.put(tax, taxTotal);
        }
        // Runs for new and existing totalizers alike, so a reused totalizer is reactivated and
        // takes the order's current status.
        taxTotal.setActive(true);
        taxTotal.setStatus(order.getStatus());
        // Rounds after each addition, so the running total stays rounded between calls.
        taxTotal.setTotalPrice(roundPrice(taxTotal.getTotalPrice() + price));
    }

    public static double roundPrice(double price) {
        return PBLUtils.round(price);
    }

    /**
     * Returns true when the quantity went down. The two-argument overload is consulted only when
     * the new quantity is zero and the earlier quantity was not larger, for example when both are
     * zero. All other cases return true.
     */
    public static boolean canOrderItemBeDeleted(Order order, OrderItem orderItem, double quantityBeforeChange) {
        if (quantityBeforeChange > orderItem.getQuantity()) {
            return true;
        }
        if (orderItem.getQuantity() == 0) {
            return canOrderItemBeDeleted(order, orderItem);
        }
        return true;
    }

    /**
     * Czy można usunąć
     */
    public static boolean canOrderItemBeDeleted(Order order, OrderItem orderItem) {
        return true;
    }

    /**
     * Makes the item's loyalty-card discounts match the card type now on the order. Card discounts
     * whose card type differs are deactivated and replaced by the cashier's automatic loyalty-card
     * discount, if one exists and the resulting price stays in range. A replacement that would
     * exceed the item's base price ends the whole method, not just this discount.
     */
    public static void applyLoyaltyCardDiscounts(Order order, OrderItem orderItem, LoyaltyCardType orderLCT, POSlibApp app, User cashier) {
        for (AppliedDiscount appliedDiscount : orderItem.getActiveDiscounts()) {
            // Target-price discounts that came from a loyalty card are left alone, even when the
            // card type changed.
            if (appliedDiscount.getLoyaltyCard() != null && appliedDiscount.getDiscountSource() == AppliedDiscount.DiscountSource.loyalty_card && appliedDiscount.getCalculationsBase() == Discount.CalcBase.target) {
                continue;
            }
            if (appliedDiscount.getLoyaltyCard() == null) {
                continue;
            }
            // With no card type on the order, every remaining card discount is switched off and no
            // replacement is looked for.
            if (orderLCT == null) {
                appliedDiscount.setActive(false);
                continue;
            }
            // Reloads the card so the type comparison below does not see a missing type on a card
            // that has one.
            if (appliedDiscount.getLoyaltyCard().getCardType() == null) {
                appliedDiscount.getLoyaltyCard().refresh();
            }
            if (orderLCT.equals(appliedDiscount.getLoyaltyCard().getCardType())) {
                continue;
            }
            appliedDiscount.setActive(false);
            // The replacement comes from the automatic discounts the cashier may use for this
            // order item.
            Discount lcGD = PBLUtils.getAutomaticDiscountWithLoyaltyCard(PBLDbUtils.getCashierAvailableAutomaticDiscounts(app, order, orderItem, cashier));
            if (lcGD == null) {
                continue;
            }
            // The discount amount is per unit, so it is scaled by quantity. For example, 2.00 on
            // quantity 3 becomes 6.00. The Discount object returned above is changed in place.
            lcGD.setAmount(PBLUtils.round(orderItem.getQuantity() * lcGD.getAmount()));
            AppliedDiscount lcAD = PromoDiscountVerifier.createAppliedDiscount(lcGD, order, orderItem, cashier);
            calcLocalDiscount(lcAD, orderItem);
            double basePrice = orderItem.getGrossPricePure() + orderItem.getGrossPriceIngredients();
            // A discount worth more than pure plus ingredient price is dropped, and the method
            // returns at once.
            if (PBLUtils.round(basePrice) < PBLUtils.round(lcAD.getValue())) {
                return;
            }
            // The discounted price must lie between minPrice×quantity and the larger of
            // maxPrice×quantity and the current total. For example, base 30.00, value 6.00,
            // minPrice 9.00, quantity 3 gives 24.00 < 27.00, so the loop stops without adding the
            // discount.
            if (PBLUtils.round(basePrice - lcAD.getValue()) < PBLUtils.round(orderItem.getMinPrice() * orderItem.getQuantity())
                    || PBLUtils.round(basePrice - lcAD.getValue()) > PBLUtils.round(Math.max(orderItem.getMaxPrice() * orderItem.getQuantity(), orderItem.getGrossPriceTotal()))) {
                break;
            }
            orderItem.addAppliedDiscount(lcAD);
        }
    }

    /**
     * Takes the card type from the order's client card, or null when the client, card or type is
     * missing, and applies it to each item and to each set member.
     */
    public static void checkAutomaticLoyaltyDiscounts(Order order, POSlibApp app, User cashier) {
        LoyaltyCardType lct = null;
        if (order.getOrderClient() != null && order.getOrderClient().getCard() != null && order.getOrderClient().getCard().getCardType() != null) {
            lct = order.getOrderClient().getCard().getCardType();
        }
        for (OrderItem orderItem : order.getOrderItems(order.isActive())) {
            applyLoyaltyCardDiscounts(order, orderItem, lct, app, cashier);
            for (OrderItem si : orderItem.getSetMembers(order.isActive())) {
                applyLoyaltyCardDiscounts(order, si, lct, app, cashier);
            }
        }
    }

    /**
     * An order without items counts as all closed-price and returns true.
     */
    public static boolean checkIfAllOrderItemsAreClosedPrice(Order order) {
        for (OrderItem orderItem : order.getOrderItems(order.isActive())) {
            if (!orderItem.isClosedPrice(true)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Recomputes each active ingredient's quantity and gross price, then sums their price effects
     * into the item's ingredient price. A negative sum is floored at zero.
     */
    public static void calcEffectiveIngredientsPrice(OrderItem orderItem) {
        double effectiveGrossPrice = 0;

        for (OrderItemIngredient orderItemIngredient : orderItem.getActiveOrderItemIngredients()) {
            // Ingredient quantity follows the item quantity, except for weighable or late-weighted
            // items, where the factor is 1. For example, ingredient quantity 1 on an item of
            // quantity 2 gives 2, and at 1.50 each its gross price is 3.00.
            orderItemIngredient.setQuantity(PBLUtils.round(orderItemIngredient.getIngredientQuantity() * ((!orderItem.isLateWeighted() && !orderItem.isWeighable()) ? orderItem.getQuantity() : 1)));
            orderItemIngredient.setGrossPrice(PBLUtils.round(orderItemIngredient.getGrossPriceSingle() * orderItemIngredient.getQuantity()));
            effectiveGrossPrice += getIngredientPriceChange(orderItemIngredient, orderItem);
        }

        // The floor at zero stops returned ingredients from pushing the item's ingredient price
        // below zero.
        orderItem.setGrossPriceIngredients(PBLUtils.round(effectiveGrossPrice < 0 ? 0 : effectiveGrossPrice));
    }

    /**
     * Gives the ingredient's signed effect on the item price. Ingredients that do not change the
     * price add nothing, and neither do included ones. Extras add their gross price. Returned
     * ingredients subtract it, unless the item disables virtual debt, in which case they add
     * nothing.
     */
    public static double getIngredientPriceChange(OrderItemIngredient ingredient, OrderItem orderItem) {
        if (!ingredient.isChangesPrice()) {
            return 0D;
        }
        if (ingredient.isReturned()) {
            if (orderItem.isDisableVirtualDebt()) {
                return 0D;
            }
            return -ingredient.getGrossPrice();
        }
        return ingredient.isIncluded() ? 0D : ingredient.getGrossPrice();
    }

    /**
     * Time items take their pure price from elapsed time. Other items use quantity × unit price;
     * for example, 3 × 2.49 = 7.47.
     */
    public static void calcGrossPricePure(OrderItem orderItem) {
        if (orderItem.getItem() != null && orderItem.isTimeItem()) {
            calcTimeItemPrice(orderItem);
        } else {
            orderItem.setGrossPricePure(roundPrice(orderItem.getQuantity() * orderItem.getGrossPriceSingle()));
        }
    }

    /**
     * Przelicza wartosc dla static discount
     */
    public static void calcLocalDiscount(AppliedDiscount appliedDiscount, OrderItem orderItem) {
        // Sets the discount's value from pure plus ingredient price. A positive value lowers the
        // price, and the increase types give negative values. For a target discount the value is
        // base minus amount, so the price ends at the target: base 20.00 with target 15.00 gives a
        // value of 5.00.
        double basePrice = orderItem.getGrossPricePure() + orderItem.getGrossPriceIngredients();
        double discountValue = 0;
        switch (appliedDiscount.getCalculationsBase()) {
            case target:
                discountValue = basePrice - appliedDiscount.getAmount();
                break;
            case percent:
                // Przy ilosci wiekszej niz 1 najpierw zaokraglamy udzial procentowy, a potem mnozymy przez quantity
                if (orderItem.getQuantity() > 1) {
                    // Rounding the unit price and the per-unit discount before multiplying gives a
                    // value that divides evenly by quantity. For example, base 10.00, quantity 3
                    // and 10% give 3.33, then 0.33, then 0.99, where the direct product would give
                    // 1.00.
                    double price = roundPrice(basePrice / orderItem.getQuantity());
                    discountValue = roundPrice(appliedDiscount.getPercent() / 100.0 * price) * orderItem.getQuantity();
                } else {
                    discountValue = basePrice * (appliedDiscount.getPercent() / 100.0);
                }
                break;
            case amount:
                // Amount discounts are capped at the base price, so the price cannot drop below
                // zero. The increase types below have no cap here.
                if (appliedDiscount.getAmount() > basePrice) {
                    discountValue = basePrice;
                } else {
                    discountValue = appliedDiscount.getAmount();
                }
                break;
            case percent_increase:
                if (orderItem.getQuantity() > 1) {
                    double price = roundPrice(basePrice / orderItem.getQuantity());
                    discountValue = roundPrice(-appliedDiscount.getPercent() / 100.0 * price) * orderItem.getQuantity();
                } else {
                    discountValue = basePrice * (-appliedDiscount.getPercent() / 100.0);
                }
                break;
            case amount_increase:
                // Fixed increases become a negative value of the same size.
                discountValue = -appliedDiscount.getAmount();
                break;
        }
        appliedDiscount.setValue(roundPrice(discountValue));
    }

    /**
     * Returns the order-wide value of a discount. Reductions are capped by the open base price,
     * which getDepositBaseOpenPrice computes. Increases are limited so the order total does not go
     * above getMaxGlobalPrice. A null discount gives 0.
     */
    public static double getGlobalDiscountValue(Order order, Discount discount) {
        if (discount == null) {
            return 0.0;
        }
        double result = 0.0;
        Discount.CalcBase calculationsBase = discount.getCalculationsBase();
        double maxPriceForDiscount = getDepositBaseOpenPrice(order);
        double maxGlobalPrice = getMaxGlobalPrice(order);
        if (Discount.CalcBase.amount == calculationsBase) {
            if (discount.getAmount() > maxPriceForDiscount) {
                result = maxPriceForDiscount;
            } else {
                result = discount.getAmount();
            }
        } else if (Discount.CalcBase.percent == calculationsBase) {
            // Percent discounts use either the open-price items only or the whole gross price,
            // depending on the discount.
            double val = discount.getPercent() / 100 * (discount.isSkipClosedPriceItems() ? getOpenPrice(order) : order.getGrossPrice());
            if (val > maxPriceForDiscount) {
                result = maxPriceForDiscount;
            } else {
                result = val;
            }
        } else if (Discount.CalcBase.target == calculationsBase) {
            // For a target discount, newPrice is the value, gross minus target, and not the new
            // order price.
            double newPrice = order.getGrossPrice() - discount.getAmount();
            if (newPrice < 0) {
                // A target above the gross price is an increase. It is limited to maxGlobal −
                // gross when the target itself exceeds maxGlobal. For example, gross 50, target 60
                // and maxGlobal 55 give −5, so the order ends at 55. With maxGlobal 70 the value
                // is −10.
                double val = -roundPrice(maxGlobalPrice - order.getGrossPrice());
                if (order.getGrossPrice() - newPrice > maxGlobalPrice) {
                    result = val;
                } else {
                    result = newPrice;
                }
                if (result > 0) {
                    result = 0;
                }
            } else if (newPrice > maxPriceForDiscount) {
                result = maxPriceForDiscount;
            } else {
                result = newPrice;
            }
        } else if (Discount.CalcBase.amount_increase == calculationsBase) {
            double val = -discount.getAmount();
            // val is negative here, so gross − val is the raised total. For example, gross 50,
            // increase 10 and maxGlobal 55 give −5.
            if (order.getGrossPrice() - val > maxGlobalPrice) {
                result = -roundPrice(maxGlobalPrice - order.getGrossPrice());
            } else {
                result = val;
            }
            // If the order already exceeds maxGlobal, the limit would turn positive. The value is
            // then clamped to 0, so nothing is added and nothing is taken off.
            if (result > 0.0) {
                result = 0.0;
            }
        } else if (Discount.CalcBase.percent_increase == calculationsBase) {
            double val = -(discount.getPercent() / 100) * (discount.isSkipClosedPriceItems() ? getOpenPrice(order) : order.getGrossPrice());
            if (order.getGrossPrice() - val > maxGlobalPrice) {
                result = -roundPrice(maxGlobalPrice - order.getGrossPrice());
            } else {
                result = val;
            }
            if (result > 0.0) {
                result = 0.0;
            }
        }
        return PBLUtils.round(result);
    }

    /**
     * Does the same as the Discount overload for an applied discount. Its reduction cap comes from
     * getBaseOpenPrice with the applied discount's own deposit flag, not the order's. A null
     * argument is not checked for here.
     */
    public static double getGlobalDiscountValue(Order order, AppliedDiscount appliedDiscount) {
        double result = 0.0;
        Discount.CalcBase calculationsBase = appliedDiscount.getCalculationsBase();
        double maxPriceForDiscount = getBaseOpenPrice(order, appliedDiscount.isDeposit());
        double maxGlobalPrice = getMaxGlobalPrice(order);
        if (Discount.CalcBase.amount == calculationsBase) {
            if (appliedDiscount.getAmount() > maxPriceForDiscount) {
                result = maxPriceForDiscount;
            } else {
                result = appliedDiscount.getAmount();
            }
        } else if (Discount.CalcBase.percent == calculationsBase) {
            double val = appliedDiscount.getPercent() / 100 * (appliedDiscount.isSkipClosedPriceItems() ? getOpenPrice(order) : order.getGrossPrice());
            if (val > maxPriceForDiscount) {
                result = maxPriceForDiscount;
            } else {
                result = val;
            }
        } else if (Discount.CalcBase.target == calculationsBase) {
            double newPrice = order.getGrossPrice() - appliedDiscount.getAmount();
            if (newPrice < 0) {
                double val = -roundPrice(maxGlobalPrice - order.getGrossPrice());
                if (order.getGrossPrice() - newPrice > maxGlobalPrice) {
                    result = val;
                } else {
                    result = newPrice;
                }
                if (result > 0) {
                    result = 0;
                }
            } else if (newPrice > maxPriceForDiscount) {
                result = maxPriceForDiscount;
            } else {
                result = newPrice;
            }
        } else if (Discount.CalcBase.amount_increase == calculationsBase) {
            double val = -appliedDiscount.getAmount();
            if (order.getGrossPrice() - val > maxGlobalPrice) {
                result = -roundPrice(maxGlobalPrice - order.getGrossPrice());
            } else {
                result = val;
            }
            if (result > 0.0) {
                result = 0.0;
            }
        } else if (Discount.CalcBase.percent_increase == calculationsBase) {
            double val = -(appliedDiscount.getPercent() / 100) * (appliedDiscount.isSkipClosedPriceItems() ? getOpenPrice(order) : order.getGrossPrice());
            if (order.getGrossPrice() - val > maxGlobalPrice) {
                result = -roundPrice(maxGlobalPrice - order.getGrossPrice());
            } else {
                result = val;
            }
            if (result > 0.0) {
                result = 0.0;
            }
        }
        return roundPrice(result);
    }

    /**
     * Sets a time item's pure price from the whole units of time between start and stop. The unit
     * is hours, days or, for any other quantity type, minutes. An item that has not started is
     * priced for 0 units.
     */
    public static void calcTimeItemPrice(OrderItem orderItem) {
        if (orderItem.getStartedAt() != null) {
            Calendar now = Calendar.getInstance();
            // The current time is cut to whole minutes, so seconds cannot push a unit over.
            now.setTime(PBLDateUtils.getDate());//set time
            now.set(Calendar.SECOND, 0);//reset seconds
            now.set(Calendar.MILLISECOND, 0);//reset millis
            // Without a temporary stop, one is taken from the real stop or from now. When a
            // temporary stop already exists, it is replaced only by a differing real stop, so a
            // running item keeps its earlier temporary stop.
            if (orderItem.getTempStoppedAt() == null) {
                if (orderItem.getStoppedAt() == null) {
                    orderItem.setTempStoppedAt(now.getTime());
                } else {
                    orderItem.setTempStoppedAt(orderItem.getStoppedAt());
                }
            } else {
                if (orderItem.getStoppedAt() != null && orderItem.getTempStoppedAt() != null && !orderItem.getStoppedAt().equals(orderItem.getTempStoppedAt())) {
                    orderItem.setTempStoppedAt(orderItem.getStoppedAt());
                }
            }
            // A start after the stop time gives a pure price of zero and no billing.
            if (orderItem.getStartedAt().after(orderItem.getTempStoppedAt())) {
                orderItem.setGrossPricePure(0.0);
            } else {
                long units = 0;
                // The conversions truncate, so 95 minutes counts as 1 hour, or 0 days.
                if ("hour".equals(orderItem.getItem().getQuantityType())) {
                    units = TimeUnit.MILLISECONDS.toHours(orderItem.getTempStoppedAt().getTime() - orderItem.getStartedAt().getTime());
                    orderItem.setGrossPricePure(calcTimeItemGrossPrice(orderItem, units));
                } else {
                    if ("day".equals(orderItem.getItem().getQuantityType())) {
                        units = TimeUnit.MILLISECONDS.toDays(orderItem.getTempStoppedAt().getTime() - orderItem.getStartedAt().getTime());
                        orderItem.setGrossPricePure(calcTimeItemGrossPrice(orderItem, units));
                    } else {
                        units = TimeUnit.MILLISECONDS.toMinutes(orderItem.getTempStoppedAt().getTime() - orderItem.getStartedAt().getTime());
                        orderItem.setGrossPricePure(calcTimeItemGrossPrice(orderItem, units));
                    }
                }

            }
        } else {
            orderItem.setGrossPricePure(calcTimeItemGrossPrice(orderItem, 0));
        }
    }

    /**
     * Ma rozliczac z uwzglednieniem rozliczen czasowych.
     */
    public static double calcTimeItemGrossPrice(OrderItem orderItem, long millis) {
        // The long parameter takes elapsed units (minutes, hours or days) as passed by
        // calcTimeItemPrice. Sizes are walked in sorted order, and each size's start marks where
        // its tier begins. Tiers paid in advance add their flat price once. The other tiers charge
        // per unit for their span. The last tier reached becomes the item's meal size.
        List<MealSize> sizes = orderItem.getItem().getSizes(true);
        int sizesCount = sizes.size();
        // The loop relies on this order, because tier spans are the gaps between consecutive
        // starts.
        Collections.sort(sizes, MealSize.sortTimeItemSizes);
        for (MealSize s : sizes) {
            s.setItem(orderItem.getItem());
        }

        double totalPrice = 0;
        long sumMinutes = 0;
        for (int i = 0; i < sizesCount; i++) {
            MealSize size = sizes.get(i);
            // Later tiers are skipped once one starts after the elapsed time.
            if (size.getStartForTimeItems() > millis) {
                break;
            }
            // A flat tier also counts its whole span as already covered, so the next tier charges
            // only beyond it.
            if (size.isPaidInAdvance()) {
                totalPrice += size.getPrice();
                if (i < sizesCount - 1) {
                    MealSize nextSize = sizes.get(i + 1);
                    sumMinutes += (nextSize.getStartForTimeItems() - size.getStartForTimeItems());
                }
            } else {
                // The final tier charges every unit not yet covered, plus one. For example, flat
                // 5.00 for starts 0–60, then 0.10 per unit, at 90 units gives 5.00 + 31 × 0.10 =
                // 8.10.
                if (i == sizesCount - 1) {
                    long hoursDifference = millis - sumMinutes;
                    hoursDifference = hoursDifference + 1;
                    if (hoursDifference > 0) {
                        totalPrice += (hoursDifference * size.getPrice());
                    }
                } else {
                    // A middle tier charges its span, cut short at the elapsed time. A zero or
                    // negative span charges nothing.
                    MealSize nextSize = sizes.get(i + 1);
                    long hoursDifference = (nextSize.getStartForTimeItems() - size.getStartForTimeItems());
                    if (hoursDifference + sumMinutes > millis) {
                        hoursDifference = millis - sumMinutes;
                    }
                    if (hoursDifference > 0) {
                        sumMinutes += hoursDifference;
                        totalPrice += (hoursDifference * size.getPrice());
                    }
                }
            }
            orderItem.setMealSize(size);
            orderItem.setItemSizeName(size.getSize());
        }
        // When settling time, the pure price already billed on the start item is taken off the
        // total. The unit price becomes that difference divided by quantity.
        if (orderItem.isSettleTime()) {
            if (orderItem.getQuantity() > 0) {
                OrderItem settledOI = orderItem.getStartOrderItem();
                if (settledOI != null) {
                    orderItem.setGrossPriceSingle(PBLUtils.round((totalPrice * orderItem.getQuantity() - settledOI.getGrossPricePure()) / orderItem.getQuantity()));
                    return PBLUtils.round(totalPrice * orderItem.getQuantity() - settledOI.getGrossPricePure());
                }
            }
        }
        // The unit price is the tier total, and the pure price is that total × quantity.
        orderItem.setGrossPriceSingle(PBLUtils.round(totalPrice));
        return PBLUtils.round(totalPrice * orderItem.getQuantity());
    }

    /**
     * Gives the open base price less the order's active deposit discount, using the order's own
     * deposit flag.
     */
    public static double getBaseOpenPriceWithDeposit(Order order) {
        double baseOpenPrice = getBaseOpenPrice(order, order.hasDepositDiscount());
        return PBLUtils.round(baseOpenPrice - order.getActiveDepositDiscountValue());
    }

    /**
     * When the flag is true, no item is filtered out here, and the flag is passed on to each
     * item's getOpenGlobalPrice. When it is false, closed-price items are left out.
     */
    public static double getBaseOpenPrice(Order order, boolean skipClosedPriceItems) {
        double priceBase = 0;
        for (OrderItem orderItem : order.getOrderItems(order.isActive())) {
            if (skipClosedPriceItems || !orderItem.isClosedPrice(true)) {
                priceBase = priceBase + orderItem.getOpenGlobalPrice(skipClosedPriceItems);
            }
        }
        priceBase = PBLUtils.round(priceBase);
        return priceBase;
    }

    /**
     * Gives the base used to cap order-wide reductions in the Discount overload of
     * getGlobalDiscountValue.
     */
    public static double getDepositBaseOpenPrice(Order order) {
        return getBaseOpenPrice(order, order.hasDepositDiscount());
    }

    /**
     * Sums the current totals of the items that are not closed-price. Percent global discounts
     * that skip closed-price items use this base.
     */
    public static double getOpenPrice(Order order) {
        double priceBase = 0;
        for (OrderItem orderItem : order.getOrderItems(order.isActive())) {
            if (!orderItem.isClosedPrice(true)) {
                priceBase += orderItem.getGrossPriceTotal();
            }
        }
        priceBase = PBLUtils.round(priceBase);
        return priceBase;
    }

    /**
     * Gives the highest total the order may reach. Open items count at their maximum global price,
     * and closed-price items at their current total, since they cannot rise.
     */
    public static double getMaxGlobalPrice(Order order) {
        double priceBase = 0;
        for (OrderItem orderItem : order.getOrderItems(order.isActive())) {
            if (!orderItem.isClosedPrice(true)) {
                priceBase += orderItem.getMaxGlobalPrice();
            } else {
                priceBase += orderItem.getGrossPriceTotal();
            }
        }
        priceBase = PBLUtils.round(priceBase);
        return priceBase;
    }

    /**
     * Sums maxPrice × quantity over open items only. Closed-price items are not counted.
     */
    public static double getMaxOpenPrice(Order order) {
        double priceBase = 0;
        for (OrderItem orderItem : order.getOrderItems(order.isActive())) {
            if (!orderItem.isClosedPrice(true)) {
                priceBase += orderItem.getQuantity() * orderItem.getMaxPrice();
            }
        }
        priceBase = PBLUtils.round(priceBase);
        return priceBase;
    }


    /**
     * Adjusts the discounted item total so that it equals quantity × the rounded unit price. The
     * order's gross totals are shifted by the same amount, but only when the order total is
     * nonzero. Items with zero or negative quantity are not touched.
     */
    public static void correctRoundingDifference(OrderItem oi, Order order) {
        if (oi.getQuantity() > 0) {
            BigDecimal decimal = BigDecimal.valueOf(oi.getGrossPriceTotalWithGlobalDiscount()).setScale(2, RoundingMode.HALF_UP);
            BigDecimal quantity = BigDecimal.valueOf(oi.getQuantity()).setScale(3, RoundingMode.HALF_UP);
            // For example, a total of 10.00 over quantity 3 gives a unit price of 3.33, and 3 ×
            // 3.33 = 9.99, so the difference is −0.01 and the item total becomes 9.99.
            decimal = quantity.multiply(decimal.divide(quantity, 2, BigDecimal.ROUND_HALF_UP)).setScale(2, BigDecimal.ROUND_HALF_UP).subtract(decimal).setScale(2, BigDecimal.ROUND_HALF_UP);
            double decimalValue = decimal.doubleValue();
            if (decimalValue != 0) {
                oi.setGrossPriceTotalWithGlobalDiscount(roundPrice(oi.getGrossPriceTotalWithGlobalDiscount() + decimalValue));
                if (order.getGrossPriceTotal() != 0) {
                    order.setGrossPrice(roundPrice(order.getGrossPrice() + decimalValue));
                    order.setGrossPriceTotal(roundPrice(order.getGrossPriceTotal() + decimalValue));
                }
            }
        }
    }

    /**
     * Pushes the item's global discount portion down the item tree. Sets and mixed pizzas split it
     * among their members, and each member then recurses. Plain items split it among their
     * ingredients, and the item's own price takes the rest. A set without members is left
     * unchanged.
     */
    public static void distributeGlobalDiscount(OrderItem oi) {
        double priceToDistribute = oi.getGlobalDiscountPortion();
        double basePrice = oi.getGrossPriceTotal();
        if (oi.isSet() || oi.isMixedPizza()) {
            List<OrderItem> setMembers = oi.getSetMembers(oi.getOrder().isActive());
            if (setMembers.isEmpty()) {
                return;
            }
            // The last member gets what remains, so the members' portions add up exactly to the
            // parent's portion, despite per-unit rounding.
            OrderItem lastSetMember = setMembers.get(setMembers.size() - 1);
            double sumGlobalDiscounts = 0.0;
            for (OrderItem orderItem : setMembers) {
                // Members take the parent's price type before their own totals are read and
                // distributed.
                orderItem.setPriceType(oi.getPriceType());
                double orderItemGrossPrice = orderItem.getGrossPriceTotal();
                if (orderItem == lastSetMember) {
                    double setMemberGlobalDiscountPortion = roundPrice(priceToDistribute - sumGlobalDiscounts);
                    orderItem.setGlobalDiscountPortion(setMemberGlobalDiscountPortion);
                    orderItem.setGrossPriceTotalWithGlobalDiscount(roundPrice(orderItemGrossPrice - setMemberGlobalDiscountPortion));
                } else {
                    // Each share is proportional to the member's part of the parent total, rounded
                    // per unit and then multiplied by quantity. For example, 10.00 over a 30.00
                    // parent gives 3.33 to a 10.00 member, and 6.67 goes to the last, 20.00
                    // member.
                    double ros = roundPrice((basePrice == 0 ? 0 : orderItemGrossPrice / basePrice) * priceToDistribute / orderItem.getQuantity());
                    double setMemberGlobalDiscountPortion = roundPrice(orderItem.getQuantity() * ros);
                    orderItem.setGlobalDiscountPortion(setMemberGlobalDiscountPortion);
                    orderItem.setGrossPriceTotalWithGlobalDiscount(roundPrice(orderItemGrossPrice - setMemberGlobalDiscountPortion));
                    sumGlobalDiscounts += setMemberGlobalDiscountPortion;
                }
                distributeGlobalDiscount(orderItem);
            }
        } else {
            // Ingredient shares follow each ingredient's part of the item total, rounded per unit.
            // If adding a share would take the sum past the discount in absolute value, the share
            // is cut to the remainder. Each ingredient's net prices are refreshed right after its
            // discounted total is set.
            double sumGlobalDiscountEffect = 0;
            for (OrderItemIngredient oii : oi.getActiveOrderItemIngredients()) {
                double globalDiscount = 0.0;
                if (basePrice != 0.0) {
                    double ratio = oii.getGrossPriceTotal() / basePrice;
                    double ros = ratio * priceToDistribute; //ros - ryczalt od sztuki
                    ros = roundPrice(ros / oii.getQuantity());
                    globalDiscount = roundPrice(ros * oii.getQuantity());
                }
                if (Math.abs(sumGlobalDiscountEffect + globalDiscount) > Math.abs(priceToDistribute)) {
                    globalDiscount = priceToDistribute - sumGlobalDiscountEffect;
                }
                oii.setGrossPriceTotalWithGlobalDiscount(roundPrice(oii.getGrossPriceTotal() - globalDiscount));
                sumGlobalDiscountEffect += globalDiscount;
                calcIngredientNetPrices(oii);
            }
            // What the ingredients did not absorb is taken off the item's own gross price.
            double itemEffectToDistributedDifference = priceToDistribute - sumGlobalDiscountEffect;
            oi.setGrossPriceWithGlobalDiscount(roundPrice(oi.getGrossPrice() - itemEffectToDistributedDifference));
        }
    }

    /**
     * Splits the item-level discount total in the same way as distributeGlobalDiscount, using pure
     * plus ingredient price as the base. A set's members get proportional shares, and the last
     * member gets the remainder. For a plain item, the ingredients that raise the price get
     * proportional shares, and the item's own price takes the rest.
     */
    public static void distributeDiscountTotal(OrderItem oi) {
        double discountTotal = oi.getDiscountTotal();
        double basePrice = oi.getGrossPricePure() + oi.getGrossPriceIngredients();
        if (oi.isSet() || oi.isMixedPizza()) {
            List<OrderItem> setMembers = oi.getSetMembers(oi.getOrder().isActive());
            if (setMembers.isEmpty()) {
                return;
            }
            OrderItem lastSetMember = setMembers.get(setMembers.size() - 1);
            double sumItemDiscounts = 0.0;
            for (OrderItem orderItem : setMembers) {
                double orderItemBasePrice = orderItem.getGrossPricePure() + orderItem.getGrossPriceIngredients();
                if (orderItem == lastSetMember) {
                    double setItemDiscount = roundPrice(discountTotal - sumItemDiscounts);
                    orderItem.setDiscountTotal(setItemDiscount);
                    orderItem.setGrossPriceTotal(roundPrice(orderItemBasePrice - setItemDiscount));
                } else {
                    double ros = roundPrice((basePrice == 0 ? 0 : orderItemBasePrice / basePrice) * discountTotal / orderItem.getQuantity());
                    double setItemDiscount = roundPrice(orderItem.getQuantity() * ros);
                    orderItem.setDiscountTotal(roundPrice(setItemDiscount));
                    orderItem.setGrossPriceTotal(roundPrice(orderItemBasePrice - setItemDiscount));
                    sumItemDiscounts += setItemDiscount;
                }
                distributeDiscountTotal(orderItem);
            }
            // The set's own discount is split again in proportion to its pure price, and its
            // ingredients take the remainder.
            if (basePrice != 0.0) {
                oi.setDiscountItem(roundPrice(oi.getGrossPricePure() * discountTotal / basePrice));
            } else {
                oi.setDiscountItem(0.0);
            }
            oi.setDiscountIngredients(roundPrice(discountTotal - oi.getDiscountItem()));
            oi.setGrossPrice(roundPrice(oi.getGrossPricePure() - oi.getDiscountItem()));
        } else {
            double sumItemDiscounts = 0;
            for (OrderItemIngredient oii : oi.getActiveOrderItemIngredients()) {
                // Included ingredients and those that do not change the price add nothing to the
                // base, so they get no discount.
                if (oii.isIncluded() || !oii.isChangesPrice()) {
                    continue;
                }
                double ratio = basePrice != 0.0 ? oii.getGrossPrice() / basePrice : 0;
                double ingredientDiscount = ratio * discountTotal;
                // The running sum adds unrounded shares. A share that would take it past the
                // total, in absolute value, is cut to the remainder.
                if (Math.abs(sumItemDiscounts + ingredientDiscount) > Math.abs(discountTotal)) {
                    ingredientDiscount = discountTotal - sumItemDiscounts;
                }
                oii.setLineDiscountsTotal(roundPrice(ingredientDiscount));
                oii.setGrossPriceTotal(roundPrice(oii.getGrossPrice() - ingredientDiscount));
                sumItemDiscounts += ingredientDiscount;
            }
            oi.setDiscountIngredients(roundPrice(sumItemDiscounts));
            // For example, pure 10.00, ingredients 2.00 and a discount of 3.00 give the ingredient
            // 0.50 and the item 2.50, so the item's gross price becomes 7.50.
            oi.setDiscountItem(roundPrice(discountTotal - sumItemDiscounts));
            oi.setGrossPrice(roundPrice(oi.getGrossPricePure() - oi.getDiscountItem()));
        }
    }

    /**
     * Removes the tax from a gross amount: gross / (1 + rate/100). For example, 12.30 at 23 gives
     * 10.00.
     */
    public static double net(double gross, double taxRate) {
        return roundPrice(gross / ((taxRate / 100.0) + 1));
    }

    /**
     * Gives the tax part of a gross amount: value × rate / (rate + 100). For example, 12.30 at 23
     * gives 2.30.
     */
    public static double tax(double value, double taxRate) {
        return roundPrice(value * (1 - (100.0 / (taxRate + 100))));
    }

    /**
     * Converts each gross figure of the item to net at the item's tax rate, then repeats this for
     * the set members. It needs the discount totals to be distributed first.
     */
    public static void calcNetPrices(OrderItem oi) {
        double taxRate = oi.getTaxRate();
        double net;
        net = net(oi.getGrossPrice(), taxRate);
        oi.setNetPrice(net);
        net = net(oi.getGrossPriceTotal(), taxRate);
        oi.setNetPriceTotal(net);

        net = net(oi.getGrossPriceSingle(), taxRate);
        oi.setNetPriceSingle(net);

        net = net(oi.getGrossPriceWithGlobalDiscount(), taxRate);
        oi.setNetPriceWithGlobalDiscount(net);

        net = net(oi.getGrossPriceTotalWithGlobalDiscount(), taxRate);
        oi.setNetPriceTotalWithGlobalDiscount(net);

        // Tax is taken as gross minus the rounded net, not through tax(), so net plus tax adds up
        // to gross exactly.
        oi.setTaxTotal(roundPrice(oi.getGrossPriceTotal() - oi.getNetPriceTotal()));
        oi.setTaxTotalWithGlobalDiscount(roundPrice(oi.getGrossPriceTotalWithGlobalDiscount() - oi.getNetPriceTotalWithGlobalDiscount()));

        // The pure total must be stored before its net value is computed below.
        oi.setGrossPriceTotalPure(roundPrice(oi.getGrossPriceIngredients() + oi.getGrossPricePure()));

        net = net(oi.getGrossPricePure(), taxRate);
        oi.setNetPricePure(net);

        net = net(oi.getGrossPriceTotalPure(), taxRate);
        oi.setNetPriceTotalPure(net);

        oi.setTaxTotalPure(roundPrice(oi.getGrossPriceTotalPure() - oi.getNetPriceTotalPure()));

        // Set members use their own tax rates, so each one is converted separately.
        for (OrderItem orderItem : oi.getSetMembers(oi.getOrder().isActive())) {
            calcNetPrices(orderItem);
        }
    }

    /**
     * Converts an ingredient's gross total and discounted gross total to net at the ingredient's
     * own tax percentage.
     */
    public static void calcIngredientNetPrices(OrderItemIngredient oii) {
        double taxRate = oii.getTaxPercent();
        double total;

        total = net(oii.getGrossPriceTotal(), taxRate);
        oii.setNetPriceTotal(total);

        total = net(oii.getGrossPriceTotalWithGlobalDiscount(), taxRate);
        oii.setNetPriceTotalWithGlobalDiscount(total);

        // Only the undiscounted total's tax is stored. The discounted total has no tax figure
        // here.
        oii.setTaxTotal(roundPrice(oii.getGrossPriceTotal() - oii.getNetPriceTotal()));
    }
}
