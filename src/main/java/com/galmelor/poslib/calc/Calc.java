/*
 * Computes all money values of an order as a chain of steps that share state on the Order and
 * OrderItem beans: item prices, checks of automatic discounts, per-item discounts, the loyalty
 * discount, global discounts and how they are spread over items, rounding corrections, tax
 * totalizers and tax, net price and receipt fractions. Each step reads fields that an earlier step
 * wrote, so the sequence in calculateOrder must be kept. For example, calcGlobalDiscounts needs
 * the gross price from calcItemDiscounts, and the tax totalizers need the prices with the global
 * discount applied. Every amount passes through roundMoney. calculateOrder and calcOrderForRefund
 * are static synchronized, so they never run at the same time.
 */
package com.galmelor.poslib.calc;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.AppliedDiscount;
import com.galmelor.poslib.db.beans.Item;
import com.galmelor.poslib.db.beans.ItemSet;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.OrderTaxTotalizer;
import com.galmelor.poslib.db.beans.Tax;
import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.exceptions.NegativeOrderItemValueException;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Calc {

    /*
     * pricet od itemite
     */
    public static void calcItemPrices(Order order) {
        // Each item is priced in one of three ways: as a set, as a mixed pizza, or on its own
        // through the helper.
        for (OrderItem item : order.getOrderItems(order.isActive())) {
            if (item.isSet()) {
                double sumIng = 0;
                double sumPricePure = 0;
                for (OrderItem setMember : item.getSetMembers(order.isActive())) {
                    CalcHelper.calcEffectiveIngredientsPrice(setMember);
                    CalcHelper.calcGrossPricePure(setMember);
                    sumIng = sumIng + setMember.getGrossPriceIngredients();
                    sumPricePure = sumPricePure + setMember.getGrossPricePure();
                }
                // A set's ingredient and pure prices are the sums of its members' freshly computed
                // values. The set's own price fields are not computed directly.
                item.setGrossPriceIngredients(roundMoney(sumIng));
                item.setGrossPricePure(roundMoney(sumPricePure));

                // The single price is the pure price divided by the quantity, for example 12.00 /
                // 2 = 6.00. A quantity of 0 gives 0 so there is no division by zero.
                if (item.getQuantity() == 0) {
                    item.setGrossPriceSingle(0);
                } else {
                    item.setGrossPriceSingle(roundMoney(item.getGrossPricePure() / item.getQuantity()));
                }
            } else if (item.isMixedPizza()) {
                double sumIng = 0;
                double sumPricePure = 0;

                for (OrderItem setMember : item.getSetMembers(order.isActive())) {
                    // Each member is given the parent's single price before its own prices are
                    // computed. The parent's single price is not changed here.
                    setMember.setGrossPriceSingle(roundMoney(item.getGrossPriceSingle()));
                    CalcHelper.calcEffectiveIngredientsPrice(setMember);
                    CalcHelper.calcGrossPricePure(setMember);

                    sumIng = sumIng + setMember.getGrossPriceIngredients();
                    sumPricePure = sumPricePure + setMember.getGrossPricePure();
                }

                item.setGrossPriceIngredients(roundMoney(sumIng));
                item.setGrossPricePure(roundMoney(sumPricePure));

            } else {
                CalcHelper.calcEffectiveIngredientsPrice(item);
                CalcHelper.calcGrossPricePure(item);
            }
        }
    }

    public static void calcGlobalDiscounts(Order order) {
        double totalDiscount = 0.0;
        for (AppliedDiscount d : order.getAllActiveDiscounts()) {
            if (d.getOrderItem() == null) {
                double discountValue = CalcHelper.getGlobalDiscountValue(order, d);
                if (totalDiscount + discountValue > 0) {
                    double baseOpenPrice = CalcHelper.getBaseOpenPrice(order, d.isDeposit());
                    if (totalDiscount + discountValue > baseOpenPrice && !d.isDeposit()) {
                        double correction = totalDiscount + discountValue - baseOpenPrice;
                        discountValue -= roundMoney(correction);
                    }
                    if (discountValue < 0) {
                        discountValue = 0;
                    }
                }
                totalDiscount += discountValue;
                d.setValue(roundMoney(discountValue));
            }
        }
        order.setDiscountGlobal(roundMoney(totalDiscount));
        order.setDiscountTotal(roundMoney(order.getDiscountGlobal() + order.getDiscountItem()));
        double totalDecreaseDiscount = roundMoney(order.getDiscountDecreaseTotal() + order.getDiscountGlobal());
        if (totalDecreaseDiscount < 0) {
            order.setDiscountIncreaseTotal(roundMoney(order.getDiscountIncreaseTotal() + order.getDiscountGlobal()));
        } else {
            order.setDiscountDecreaseTotal(roundMoney(totalDecreaseDiscount));
        }
        order.setGrossPriceTotal(roundMoney(order.getGrossPrice() - order.getDiscountGlobal()));
    }

    /*
     * Local discounts
     */
    public static void calcItemDiscounts(Order order) {
        // gross and discount sum the final item totals and the capped item discounts. Every
        // discount value is counted once more, by sign: positive values go into quantityDiscount
        // and negative ones (price increases) into totalNegativeDiscountValue.
        double gross = 0.0;
        double discount = 0.0;
        double quantityDiscount = 0.0;
        double totalNegativeDiscountValue = 0.0;
        for (OrderItem oi : order.getOrderItems(order.isActive())) {
            // In a service set the members are sorted into the service and the product. If there
            // are several of either kind, the last one found is used.
            if (oi.getItemSetType() == ItemSet.Type.service) {
                OrderItem service = null;
                OrderItem prod = null;
                for (OrderItem oiMember : oi.getSetMembers(order.isActive())) {
                    if (oiMember.isService()) {
                        service = oiMember;
                    } else {
                        prod = oiMember;
                    }
                }

                double sumDiscount = 0.0;
                for (AppliedDiscount disc : oi.getActiveDiscounts()) {
                    CalcHelper.calcLocalDiscount(disc, oi);
                    sumDiscount = sumDiscount + disc.getValue();

                    if (disc.getValue() < 0) {
                        totalNegativeDiscountValue += disc.getValue();
                    } else {
                        quantityDiscount += disc.getValue();
                    }
                }

                // discount is split between the product and the service by their share of the pure price
                if (sumDiscount != 0) {
                    // prodPart is the product's share of the set's pure price, rounded. For
                    // example, product 8 of set 10 gives 0.8; with a discount of 2.50 the product
                    // total becomes 8 - 2.00 = 6.00 and the service total 2 - 0.50 = 1.50.
                    double prodPart = roundMoney(prod.getGrossPricePure() / oi.getGrossPricePure());

                    prod.setGrossPriceTotal(roundMoney(prod.getGrossPricePure()
                            - roundMoney(prodPart * sumDiscount)));
                    service.setGrossPriceTotal(roundMoney(service.getGrossPricePure()
                            - roundMoney((1 - prodPart) * sumDiscount)));
                } else {
                    prod.setGrossPriceTotal(roundMoney(prod.getGrossPricePure()));
                    service.setGrossPriceTotal(roundMoney(service.getGrossPricePure()));
                }

                oi.setDiscountTotal(roundMoney(sumDiscount));
                // The set total includes the ingredients and subtracts the whole discount. Unlike
                // the other branches, the discount here is not capped.
                double grossPriceItem = oi.getGrossPricePure() + oi.getGrossPriceIngredients() - sumDiscount;
                oi.setGrossPriceTotal(roundMoney(grossPriceItem));
                gross += oi.getGrossPriceTotal();
                discount += oi.getDiscountTotal();
            } else if (oi.isSet() && oi.getItemSetType() == ItemSet.Type.custom
                    && (order.getStatus() == Status.paid || order.getStatus() == Status.deposit)) {
                // Only custom sets on paid or deposit orders take this branch. In other statuses a
                // custom set is handled by the general branch below.
                List<OrderItem> setItems = oi.getSetMembers(order.isActive());
                double setDiscountTotal = 0.0;
                for (int i = 0; i < setItems.size(); i++) {
                    OrderItem subItem = setItems.get(i);
                    double totalSubItemValue = subItem.getGrossPricePure() + subItem.getGrossPriceIngredients();
                    double sumDiscount = 0.0;
                    // discLeft counts down the member's discounts, so the last discount of the
                    // last member can be found.
                    int discLeft = subItem.getActiveDiscounts().size();
                    for (AppliedDiscount disc : subItem.getActiveDiscounts()) {
                        CalcHelper.calcLocalDiscount(disc, subItem);
                        sumDiscount += disc.getValue();
                        setDiscountTotal += disc.getValue();

                        // the last member takes the difference to the set's discount total
                        if (i == setItems.size() - 1 && --discLeft == 0) {
                            // The set's discountTotal is read as it is already stored, because
                            // this branch does not write it. For example, a stored 5.00 against
                            // members summing 4.99 adds 0.01 to the last discount.
                            double diff = oi.getDiscountTotal() - setDiscountTotal;
                            if (diff != 0) {
                                sumDiscount += diff;
                                disc.setValue(roundMoney(disc.getValue() + diff));
                            }
                        }

                        if (disc.getValue() < 0) {
                            totalNegativeDiscountValue += disc.getValue();
                        } else {
                            quantityDiscount += disc.getValue();
                        }
                    }

                    // The member discount is capped at the member's value, so its total never
                    // drops below 0. distributeDiscountTotal then runs on the final member totals.
                    if (sumDiscount > totalSubItemValue) {
                        sumDiscount = totalSubItemValue;
                    }
                    subItem.setDiscountTotal(roundMoney(sumDiscount));
                    subItem.setGrossPriceTotal(roundMoney(totalSubItemValue - sumDiscount));
                    gross += subItem.getGrossPriceTotal();
                    discount += subItem.getDiscountTotal();

                    CalcHelper.distributeDiscountTotal(subItem);
                }
            } else {
                double oiGross = oi.getGrossPricePure() + oi.getGrossPriceIngredients();
                double sumDiscount = 0.0;
                for (AppliedDiscount disc : oi.getActiveDiscounts()) {
                    CalcHelper.calcLocalDiscount(disc, oi);
                    sumDiscount = sumDiscount + disc.getValue();

                    if (disc.getValue() < 0) {
                        totalNegativeDiscountValue += disc.getValue();
                    } else {
                        quantityDiscount += disc.getValue();
                    }
                }

                // The discount is capped at the item's pure plus ingredient price, so the item
                // total is at least 0.
                if (sumDiscount > oiGross) {
                    sumDiscount = oiGross;
                }

                oi.setDiscountTotal(roundMoney(sumDiscount));
                oi.setGrossPriceTotal(roundMoney(oiGross - sumDiscount));
                gross += oi.getGrossPriceTotal();
                discount += oi.getDiscountTotal();

                CalcHelper.distributeDiscountTotal(oi);
            }
        }

        // gross price ot orderite
        order.setGrossPrice(roundMoney(gross));
        order.setDiscountItem(roundMoney(discount));

        // At this point discountTotal holds only the positive discount values. calcGlobalDiscounts
        // later overwrites it with the item discount plus the global discount.
        order.setDiscountTotal(roundMoney(quantityDiscount));
        order.setDiscountIncreaseTotal(roundMoney(totalNegativeDiscountValue));
        order.setDiscountDecreaseTotal(roundMoney(quantityDiscount));
    }

    /**
     * For a refund, only the tax totalizers and tax totals are rebuilt from the item totals
     * already stored. Prices and discounts are not recomputed.
     */
    public static synchronized void calcOrderForRefund(Order order) {
        buildTaxTotalizers(order);
        calcTaxTotals(order);
    }

    /**
     * The steps must run in this order: each one depends on fields written by the steps before it,
     * ending with taxes, net price, fractions and the update date.
     */
    public static synchronized void calculateOrder(Order order) throws NegativeOrderItemValueException {
        /*
         * item prices
         */
        calcItemPrices(order);

        /*
         * amount (quantity) discounts
         */
        verifyAmountDiscounts(order);

        /*
         * joined discounts
         */
        verifyJoinedDiscounts(order);

        /*
         * Local discounts
         */
        calcItemDiscounts(order);

        /*
         * loyalty card discount
         */
        refreshLoyaltyDiscount(order);

        /*
         * global discounts
         */
        calcGlobalDiscounts(order);

        /*
         * globalnite po orderite
         */
        distributeGlobalDiscount(order);

        /*
         * rounding corrections
         */
        calcItemTotals(order);

        /*
         * tax
         */
        buildTaxTotalizers(order);
        // This must follow buildTaxTotalizers, which resets and refills each totalizer's total
        // price.
        calcTaxTotals(order);

        /*
         * net
         */
        calcNetPrice(order);

        /*
         * receipt fraction
         */
        calcReceiptFractions(order);

        /*
         * update the order's updated_at date
         */
        Order.updateOrderUpdatedAtDate(order);
    }

    /**
     * The loyalty discount is refreshed only when the order has a client with a card.
     */
    public static void refreshLoyaltyDiscount(Order order) {
        if (order.getOrderClient() != null && order.getOrderClient().getCard() != null) {
            PBLLoyaltyCardCalc.refreshDiscount(order);
        }
    }

    /**
     * The order's net price is gross total minus tax total, so calcTaxTotals must run first. Each
     * item's net prices are computed by the helper.
     */
    public static void calcNetPrice(Order order) {
        order.setNetPriceTotal(PBLUtils.round(order.getGrossPriceTotal() - order.getTaxTotal()));
        for (OrderItem oi : order.getOrderItems(order.isActive())) {
            CalcHelper.calcNetPrices(oi);

        }

    }

    /**
     * Both fractions are raw ratios of the gross total and are not rounded. For example, a fiscal
     * payment of 30 on a total of 120 gives 0.25. A zero total gives 0 for both, which avoids
     * division by zero.
     */
    public static void calcReceiptFractions(Order order) {

        if (order.getGrossPriceTotal() != 0) {
            order.setPrinterReceiptFraction(order.getFiscalPaymentValue() / order.getGrossPriceTotal());
            order.setNonLoyaltyCardFraction(order.getNonLoyaltyPaymentValue() / order.getGrossPriceTotal());
        } else {
            order.setPrinterReceiptFraction(0d);
            order.setNonLoyaltyCardFraction(0d);
        }
    }

    /**
     * Rounding is corrected per member for sets printed individually and per item otherwise. This
     * matches the grouping used in buildTaxTotalizers.
     */
    public static void calcItemTotals(Order order) {

        for (OrderItem oi : order.getOrderItems(order.isActive())) {
            if (oi.isSet() && oi.isPrintItemsIndividually()) {
                for (OrderItem sub : oi.getSetMembers(order.isActive())) {
                    CalcHelper.correctRoundingDifference(sub, order);
                }
            } else {
                CalcHelper.correctRoundingDifference(oi, order);
            }
        }

        order.setGrossPriceTotal(roundMoney(order.getGrossPriceTotal()));
    }

    public static void calcTaxTotals(Order order) {
        double orderTax = 0.0;
        for (OrderTaxTotalizer ott : order.getTaxTotalizers()) {
            if (!ott.isActive()) {
                continue;
            }
            // Each totalizer's tax is rounded before it is summed, so the order's tax equals the
            // sum of the rounded totalizer lines. Inactive totalizers are skipped.
            double tax = roundMoney(CalcHelper.tax(ott.getTotalPrice(), ott.getTaxRate()));
            ott.setTotalTax(tax);
            orderTax += tax;
        }
        order.setTaxTotal(roundMoney(orderTax));
    }

    public static void buildTaxTotalizers(Order order) {
        // Existing totalizers are zeroed, deactivated and indexed by Tax; if two share a Tax, the
        // later one replaces the earlier in the map. Totalizers stay in the order's list and are
        // never removed.
        Map<Tax, OrderTaxTotalizer> currentTotalizers = new HashMap<Tax, OrderTaxTotalizer>();
        Date updatedAt = PBLDateUtils.getDate();
        for (OrderTaxTotalizer ott : order.getTaxTotalizers()) {
            ott.setTotalPrice(0);
            ott.setTotalTax(0);
            ott.setUpdatedAt(updatedAt);
            ott.setActive(false);
            currentTotalizers.put(ott.getTax(), ott);
        }

        // Refundable deposit items are skipped unless
        // ServiceChargeHelper.isAllItemIsRefundableDeposit returns true for the order.
        boolean isAllChangeOrdersRefundable = ServiceChargeHelper.isAllItemIsRefundableDeposit(order);

        for (OrderItem oi : order.getOrderItems(order.isActive())) {
            if (oi.isRefundableDeposit() && !isAllChangeOrdersRefundable) {
                continue;
            }

            // Amounts come from grossPriceTotalWithGlobalDiscount, so distributeGlobalDiscount
            // must have run first.
            if (oi.isSet() && oi.isPrintItemsIndividually()) {
                for (OrderItem sub : oi.getSetMembers(order.isActive())) {
                    Tax tax = sub.getTax();
                    if (tax != null) {
                        CalcHelper.addTaxTotal(currentTotalizers, tax, order, sub.getGrossPriceTotalWithGlobalDiscount());
                    }
                }
            } else {
                Tax tax = oi.getTax();
                if (tax != null) {
                    CalcHelper.addTaxTotal(currentTotalizers, tax, order, oi.getGrossPriceTotalWithGlobalDiscount());
                }
            }
        }

        // Totalizers created by the helper are added to the order. The contains check keeps
        // existing ones from being added twice.
        for (OrderTaxTotalizer v : currentTotalizers.values()) {
            if (!order.getTaxTotalizers().contains(v)) {
                order.getTaxTotalizers().add(v);
            }
        }

    }

    public static void distributeGlobalDiscount(Order order) {
        // Get the total discount value for the order
        double totalGlobalDiscountValue = order.getDiscountGlobal();

        // This list is used as the working set: closed-price items that are not sets are removed
        // from it through the iterator.
        List<OrderItem> orderItems = order.getOrderItems(order.isActive());
        if (orderItems.isEmpty()) {
            return;
        }
        boolean isDeposit = order.hasDepositDiscount();
        Iterator<OrderItem> iter = orderItems.iterator();
        while (iter.hasNext()) {
            OrderItem oi = iter.next();
            // Unless the order has a deposit discount, closed-price items get no share. Their
            // prices with global discount equal their own. Service-including active sets get
            // portion 0 and the helper's distribution, and they stay in the list.
            if (!isDeposit && oi.isClosedPrice(true)) {
                if (oi.isActive() && oi.isIncludeService() && oi.isSet()) {
                    oi.setGlobalDiscountPortion(0);
                    oi.setGrossPriceTotalWithGlobalDiscount(roundMoney(oi.getGrossPriceTotal()));
                    CalcHelper.distributeGlobalDiscount(oi);

                } else {
                    oi.setGrossPriceWithGlobalDiscount(roundMoney(oi.getGrossPrice()));
                    oi.setGrossPriceTotalWithGlobalDiscount(roundMoney(oi.getGrossPriceTotal()));
                }
                if (!oi.isSet()) {
                    iter.remove();
                }
            }
        }
        if (orderItems.isEmpty()) {
            return;
        }
        // baseOpenPrice is the base for positive discounts. maxGrossPrice is the headroom above
        // the order's gross price and is used to spread negative discounts.
        double baseOpenPrice = CalcHelper.getBaseOpenPrice(order, isDeposit);
        double maxGrossPrice = CalcHelper.getMaxGlobalPrice(order) - order.getGrossPrice();
        // The last item receives the remainder, so the portions add up exactly to the order's
        // global discount. For example, 10.00 over three equal items gives 3.33, 3.33 and 3.34.
        OrderItem last = orderItems.get(orderItems.size() - 1);
        double sumPortions = 0.0; // za korigirane na vsichki krai v orderItem-i
        for (OrderItem oi : orderItems) {
            double currentOrderItemPortion;
            if (oi != last) { // poslednata poluchava round(total-ostanalite)
                if (oi.getGrossPriceTotal() == 0 && order.getGrossPrice() == 0) {
                    currentOrderItemPortion = 0.0;
                } else {
                    if (totalGlobalDiscountValue < 0) { // negative discount: spread by room up to the max price
                        double diff = oi.getMaxGlobalPrice() - oi.getGrossPriceTotal();
                        if (maxGrossPrice > 0 && diff > 0) {
                            double percentGross = isDeposit || !oi.isClosedPrice(true) ? diff / maxGrossPrice : 0;
                            // The share is rounded per unit and then multiplied by the quantity,
                            // so it divides evenly. For example, half of 10.00 at quantity 3 gives
                            // 1.67 × 3 = 5.01.
                            currentOrderItemPortion = roundMoney(roundMoney(
                                    (percentGross * totalGlobalDiscountValue) / oi.getQuantity())
                                    * oi.getQuantity());
                        } else {
                            currentOrderItemPortion = 0.0;
                        }
                    } else {
                        // A positive discount is shared by the item's open global price relative
                        // to baseOpenPrice. Closed-price items get 0 unless there is a deposit.
                        double percentGross = isDeposit || !oi.isClosedPrice(true) ? oi.getOpenGlobalPrice(isDeposit)
                                / baseOpenPrice : 0;
                        currentOrderItemPortion = roundMoney(roundMoney((percentGross * totalGlobalDiscountValue)
                                / oi.getQuantity()) * oi.getQuantity());
                    }
                }
            } else {
                // discountGlobal is read fresh here because caps applied earlier in this loop may
                // have lowered it.
                currentOrderItemPortion = roundMoney(order.getDiscountGlobal() - sumPortions);

            }

            /*
             * Za zatvorenite setove globalen discount po definicia za poleta ni
             * trqbva da e 0 !
             */
            if (oi.isActive() && oi.isIncludeService() && oi.isSet() && !isDeposit && oi.isClosedPrice(true)) {
                currentOrderItemPortion = 0.0;
            }

            // portion exceeds the item's open price: cap it and move the excess back to the order
            if (oi.getOpenGlobalPrice(isDeposit) < currentOrderItemPortion) {
                // For example, a portion of 12 on an item with an open price of 10 and a gross
                // total of 10 gives an excess of 2. The portion becomes 10, the order total rises
                // by 2 and the global discount falls by 2.
                double correctedGlobal = roundMoney(currentOrderItemPortion - oi.getGrossPriceTotal());
                currentOrderItemPortion = oi.getGrossPriceTotal();
                order.setGrossPriceTotal(roundMoney(order.getGrossPriceTotal() + correctedGlobal));
                order.setDiscountGlobal(roundMoney(order.getDiscountGlobal() - correctedGlobal));
            }
            sumPortions += currentOrderItemPortion;
            oi.setGlobalDiscountPortion(roundMoney(currentOrderItemPortion));

            // The helper runs after the portion and the discounted total are set on the item.
            oi.setGrossPriceTotalWithGlobalDiscount(roundMoney(oi.getGrossPriceTotal() - currentOrderItemPortion));

            CalcHelper.distributeGlobalDiscount(oi);
        }
    }

    /*
     * pomoshtni
     */
    public static double roundMoney(double m) {
        // All money rounding in the calculation goes through PBLUtils.round.
        return PBLUtils.round(m);
    }

    /*
     * Avtomatichni discounti
     */
    public static void verifyAmountDiscounts(Order order) {
        // Every amount discount is switched off first, and only those that verify again are
        // reactivated, so earlier activations do not carry over.
        DiscountVerifier.disableAmountDiscounts(order);

        for (OrderItem oi : order.getOrderItems(order.isActive())) {
            AppliedDiscount appliedD = oi.getOnlyAmountTypeDiscount();
            if (appliedD != null) {
                // An item and a meal size are required because verifyAmountDiscount prices from
                // the meal size.
                if (oi.getItem() != null && oi.getMealSize() != null) {
                    appliedD.setActive(DiscountVerifier.verifyAmountDiscount(oi, order, appliedD));
                }
            }
        }
    }

    public static void verifyJoinedDiscounts(Order order) {
        for (OrderItem oi : order.getOrderItems(order.isActive())) {
            AppliedDiscount appliedD = oi.getOnlyJoinedTypeDiscount();
            // A joined discount is active only when another active item in the order matches the
            // discount's second item, and its second meal size if one is set. The discount is
            // refreshed when its type has not been loaded.
            if (appliedD != null && oi.getItem() != null && appliedD.getDiscount() != null) {
                if (appliedD.getDiscount().getType() == null) {
                    appliedD.getDiscount().refresh();
                }
                Item joined = appliedD.getDiscount().getSecondItem();
                UUID idJoined = null;
                if (joined != null) {
                    idJoined = appliedD.getDiscount().getSecondItem().getId();
                }
                UUID idJoinedMS = null;
                if (appliedD.getDiscount().getSecondMealSize() != null)
                    idJoinedMS = appliedD.getDiscount().getSecondMealSize().getId();
                appliedD.setActive(DiscountVerifier.verifyJoinedDiscount(order, oi, idJoined, idJoinedMS));
            }
        }
    }

    public static void removeGlobalDiscount(Order order, POSlibApp app) {
        // Active discounts are deactivated one by one. The loop returns at the first active one
        // where isFromRW is true, which leaves it and the rest untouched and shows no toast.
        for (AppliedDiscount ad : order.getActiveDiscounts()) {
            if (ad.isActive() && ad.isFromRW())
                return;
            ad.setActive(false);
            ad.setUpdatedAt(PBLDateUtils.getDate());
        }
        app.showToast(app.getString(R.string.bistro_toast_all_items_closed_price), 2);
    }

}
