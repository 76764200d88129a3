/*
 * Reshapes an order's items around service charges, refundable deposits and loyalty-card point
 * payments, at two moments: while an order is being edited and when it is paid. processOrder turns
 * items that include service into service sets (the original item plus a main item and a service
 * item) for open seated orders, and folds such sets back into one item for other orders.
 * processOrderOnPayment optionally compensates items, moves refundable deposits into a new order,
 * turns loyalty-point discounts into payments, then breaks service sets and mixed-tax pizzas into
 * standalone items. The helpers change the Order and its items in place, marking changed beans
 * unsynced with a fresh updatedAt, and call Calc.calculateOrder after structural changes.
 */
package com.galmelor.poslib.calc;

import android.util.Log;
import android.util.SparseIntArray;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.AppliedDiscount;
import com.galmelor.poslib.db.beans.BarcodeInfo;
import com.galmelor.poslib.db.beans.Discount;
import com.galmelor.poslib.db.beans.ItemSet;
import com.galmelor.poslib.db.beans.LoyaltyCard;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.OrderItemIngredient;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.PaymentMethod;
import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.db.beans.Tax;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.enums.PlaceType;
import com.galmelor.poslib.enums.ReceiptStatus;
import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.enums.Target;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLDbUtils;
import com.galmelor.poslib.utils.PBLPreferencesUtils;
import com.galmelor.poslib.utils.PBLUtils;
import com.galmelor.poslib.utils.PaymentSettings;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.welroria.generated.TaxTableWelroRia;

public class ServiceChargeHelper {
    public static final String TAG = ServiceChargeHelper.class.getSimpleName();

    /**
     * Builds a loyalty-card Payment whose id is the given transaction id, so each card/transaction
     * container gets exactly one payment, and appends it to the order's payment list so callers
     * must not add it again.
     */
    public static Payment createLoyaltyPayment(UUID paymentId, Order order, LoyaltyCard loyaltyCard, double amount, POSlibApp app, PaymentMethod pm) {
        PaymentSettings ps = createPaymentSettings(order, amount, pm);
        Date d = PBLDateUtils.getDate();

        Payment payment = new Payment();
        payment.setCreatedAt(d);
        payment.setId(paymentId);
        PaymentMethod paymentMethod = ps.getPaymentMethod();
        payment.setPaymentType(paymentMethod.getType());
        payment.setCurrencyFactor(paymentMethod.getCurrencyFactor());
        payment.setReceiptType(PaymentType.loyalty_card);
        payment.setMethod(paymentMethod);
        payment.setMethodName(paymentMethod.getName());
        payment.setDepletionType(paymentMethod.getDepletionType());
        payment.setOrder(order);
        payment.setCashier(order.getCashier());
        payment.setTerminalShortId(app.getTerminalShortId());

        // Amount and change are rounded half-up to two decimals here, so 12.345 is stored as
        // 12.35.
        payment.setAmount(ps.getAmount().setScale(2, RoundingMode.HALF_UP).doubleValue());
        payment.setChange(ps.getChange().setScale(2, RoundingMode.HALF_UP).doubleValue());
        payment.setStatus(ps.isDeposit() ? Status.deposit : Status.paid);
        payment.setTipAmount(ps.getTip());

        // The subtraction runs on BigDecimal in DECIMAL64 before rounding, so the subtotal does
        // not pick up binary double drift; an amount of 10.00 with zero change gives 10.00.
        payment.setSubtotalAmount(ps.getAmount().subtract(ps.getChange(), MathContext.DECIMAL64)
                .setScale(2, RoundingMode.HALF_UP).doubleValue());
        payment.setLoyaltyCard(loyaltyCard);
        
        order.getPayments().add(payment);
        return payment;
    }

    /**
     * Wraps a paid amount and payment method into PaymentSettings with a fresh random id, trial
     * off and a zero tip.
     */
    public static PaymentSettings createPaymentSettings(Order order, double paid, PaymentMethod pm) {
        // new BigDecimal(double) keeps the exact binary value of the double (0.1 becomes
        // 0.1000000000000000055...), so setScale with HALF_UP is what brings it back to 0.10.
        BigDecimal bdPaid = new BigDecimal(paid).setScale(2, RoundingMode.HALF_UP);
        PaymentSettings ps = new PaymentSettings(UUID.randomUUID(), order, false, bdPaid, BigDecimal.ZERO, pm);
        ps.setTrial(false).setTip(new BigDecimal(0D));
        return ps;
    }

    public static Tax findActiveServiceTax() {
        return TaxTableWelroRia.getFirst("active=1 AND rate=8.00", null);     // service tax is looked up by a hardcoded rate
    }

    /**
     * Dissolves a set into standalone entries: each active member loses its parent and set type
     * and becomes an entry. The result lists the active members followed by the deactivated set,
     * so the caller re-adds every part to the order.
     */
    public static List ungroupServiceSet(OrderItem itemSet) {
        Date d = PBLDateUtils.getDate();
        List<OrderItem> orderItemResults = itemSet.getActiveSetMembers();

        for (OrderItem setMember : itemSet.getActiveSetMembers()) {
            setMember.setOrderItemParent(null);
            setMember.setItemSetType(null);
            setMember.setEntry(true);
            setMember.setUpdatedAt(d);
            setMember.setSynced(false);
        }
        // Must run before the member list is cleared below, because distributeAppliedDiscount
        // reads the set's active members; after the clear it would find none to give the discount
        // to.
        distributeAppliedDiscount(itemSet.getOrder(), itemSet);
        itemSet.getSetMembers().clear();
        itemSet.setActive(false);
        itemSet.setTransformed(true);
        itemSet.setItemSetType(null);
        itemSet.setUpdatedAt(d);
        itemSet.setSynced(false);
        orderItemResults.add(itemSet);

        return orderItemResults;
    }

    /**
     * Breaks a two-member service set into its first member as the main item and its second as the
     * service child, sharing the set's discounts between them. Returns parent, child and the
     * deactivated set, in that order.
     */
    public static List splitServiceSet(OrderItem itemSet) throws Exception {
        List<OrderItem> setMembers = itemSet.getActiveSetMembers();
        // Any other member count throws; processOrderOnPayment catches this, shows a toast and
        // keeps the set unchanged in the order.
        if (setMembers.size() != 2) {
            throw new Exception("service set size should be 2, is " + itemSet.getSetMembers().size());
        }

        OrderItem parent = PBLUtils.getObjectFromCollection(setMembers, 0);
        OrderItem child = PBLUtils.getObjectFromCollection(setMembers, 1);
        parent.setOrderItemParent(null);
        child.setOrderItemParent(null);
        child.setTransformed(true);
        // The main item keeps a link to its service child after both leave the set.
        parent.setOrderItemService(child);
        child.setMealSize(null);
        child.setService(true);
        parent.setItemSetType(null);
        child.setItemSetType(null);

        // set discounts
        for (AppliedDiscount ad : itemSet.getActiveDiscounts()) {
            ad.setOrderItem(child);
            child.addAppliedDiscount(ad);
            AppliedDiscount parentDiscount = new AppliedDiscount(ad, parent, ad.getOrder(),
                    ad.getAuthorizedByUser());
            parent.addAppliedDiscount(parentDiscount);
            // The parent's share follows its price ratio, rounded before use. With a parent pure
            // price of 9.00 in a 10.00 set the ratio is 0.9, so a 2.00 discount gives the parent
            // 1.80. If the set's pure price is zero, the double division gives NaN or infinity.
            double ratio = parent.getGrossPricePure() / itemSet.getGrossPricePure();
            double ratioR = PBLUtils.round(ratio);
            double parentDiscountAmount = PBLUtils.round(ratioR * ad.getAmount());
            // The child gets what is left of the parent copy's starting amount after the parent
            // share, so with a starting amount of 2.00 the child keeps 0.20 and the two shares add
            // back up to the discount.
            double childDiscountAmount = PBLUtils.round(parentDiscount.getAmount() - parentDiscountAmount);
            ad.setAmount(childDiscountAmount);
            parentDiscount.setAmount(parentDiscountAmount);
            parentDiscount.setOrder(ad.getOrder());
            parentDiscount.setCalculationsBase(ad.getCalculationsBase());
            parentDiscount.setStatus(ad.getStatus());
            parentDiscount.setSynced(false);
            parentDiscount.setLoyaltyCard(ad.getLoyaltyCard());
            ad.setSynced(false);
        }
        // The set's discounts now live on its members, so the set's own list is emptied.
        itemSet.getAppliedDiscounts().clear();
        itemSet.getSetMembers().clear();
        itemSet.setActive(false);
        itemSet.setTransformed(true);
        Date d = PBLDateUtils.getDate();
        parent.setUpdatedAt(d);
        child.setUpdatedAt(d);
        itemSet.setUpdatedAt(d);
        parent.setSynced(false);
        child.setSynced(false);
        itemSet.setSynced(false);

        List newItems = new ArrayList(3);
        newItems.add(parent);
        newItems.add(child);
        newItems.add(itemSet);

        return newItems;
    }

    /**
     * Folds a service set back into one item: each member's ingredients move to the set, custom
     * notes are moved to it, and members are deactivated and marked transformed. If any member was
     * already kitchen-notified, the set is marked printed so that status is not lost.
     */
    public static void collapseServiceSet(POSlibApp app, Order order, OrderItem os) {
        boolean kitchenNotified = false;
        for (OrderItem oi : os.getSetMembers()) {
            for (OrderItemIngredient oii : oi.getOrderItemIngredients()) {
                oii.setOrderItem(os);
                os.getOrderItemIngredients().add(oii);
            }
            // if order item has a custom note, move
            if (order.getOrderItemNote(oi) != null) {
                order.moveOrderItemNoteToNewParent(oi, os);
            }
            // Emptied after the move so an ingredient is not held by both the member and the set.
            oi.getOrderItemIngredients().clear();
            oi.setActive(false);
            oi.setTransformed(true);
            if (oi.isKitchenNotified(null, null)) {
                kitchenNotified = true;
            }
        }
        // Passing null drops the service set type, so collapseServiceSets and
        // processOrderOnPayment no longer treat this item as a service set.
        os.propagateItemSetType(null);
        if (kitchenNotified) {
            os.setKitchenNotified(ReceiptStatus.printed, app, order.getUser(), PBLDateUtils.getDate());
        }
    }

    /**
     * Turns one item that includes service into a service set. The item itself becomes the set;
     * two copies of it become the main item, priced at the gross single price minus the service
     * price, and the service item, priced at the service price under the service tax. With 12.00
     * gross and 2.00 service, main is 10.00 and service 2.00. Returns the same item, so its
     * position in the order stays the same.
     */
    public static OrderItem splitServiceCharge(POSlibApp app, Order order, OrderItem os) {
        Tax tax = findActiveServiceTax();
        // A tax without a code is refreshed before its name, code and rate are copied onto the
        // service item.
        if (tax.getCode() == null) {
            tax.refresh();
        }
        OrderItem mainItem = new OrderItem(os, false);
        OrderItem serviceItem = new OrderItem(os, false);
        double servicePrice = os.getSingleServicePrice();
        double menuItemPrice = PBLUtils.round(os.getGrossPriceSingle() - servicePrice);
        mainItem.setGrossPriceSingle(menuItemPrice);
        mainItem.setGrossPrice(menuItemPrice);
        mainItem.setGrossPricePure(menuItemPrice);
        mainItem.setOrderItemParent(os);
        mainItem.setOrderItemService(serviceItem);
        mainItem.setOrder(order);
        for (OrderItemIngredient oii : os.getOrderItemIngredients()) {
            oii.setOrderItem(mainItem);
            mainItem.getOrderItemIngredients().add(oii);
        }
        os.getOrderItemIngredients().clear();
        // Existing members are cleared so the set ends up with exactly the two new members added
        // below.
        os.getSetMembers().clear();

        serviceItem.setTax(tax);
        serviceItem.setTaxName(tax.getName());
        serviceItem.setTaxCode(tax.getCode());
        serviceItem.setTaxRate(tax.getRate());

        // Requires a meal size; splitServiceChargeItems only calls this for items whose meal size
        // is not null.
        serviceItem.setItemName(os.getMealSize().getServiceName());
        serviceItem.setService(true);
        serviceItem.setWeighable(false);
        serviceItem.setLateWeighted(false);
        serviceItem.setGrossPriceSingle(servicePrice);
        serviceItem.setGrossPriceTotal(servicePrice);
        serviceItem.setGrossPrice(servicePrice);
        serviceItem.setGrossPricePure(servicePrice);
        serviceItem.setPlace(PlaceType.none);
        serviceItem.setGrossPriceWithGlobalDiscount(servicePrice);
        serviceItem.setOrderItemParent(os);
        serviceItem.setOrder(order);
        // if order item has a custom note, move
        if (order.getOrderItemNote(os) != null) {
            order.moveOrderItemNoteToNewParent(os, mainItem);
        }
        os.addSetMember(mainItem);
        os.addSetMember(serviceItem);

        // Marks the set as a service set, the type that collapseServiceSets and
        // processOrderOnPayment look for.
        os.propagateItemSetType(ItemSet.Type.service);
        // A set already sent to the kitchen passes its printed status to both new members.
        if (os.isKitchenNotified(null, null)) {
            mainItem.setKitchenNotified(ReceiptStatus.printed, app, order.getUser(), PBLDateUtils.getDate());
            serviceItem.setKitchenNotified(ReceiptStatus.printed, app, order.getUser(), PBLDateUtils.getDate());
        }
        return os;
    }


    /**
     * Recalculates the order, then, if any active item includes service, rebuilds the item list in
     * its existing order, replacing each eligible item with a service set. Eligible items are
     * active, include service, are not already sets or mixed pizzas, and have a meal size. A
     * failed split shows a toast, logs, and keeps the item unchanged.
     */
    public static void splitServiceChargeItems(Order order, POSlibApp app) {
        Calc.calculateOrder(order);
        boolean hasServiceCharge = false;
        List<OrderItem> activeOrderItems = order.getOrderItems(true);
        for (OrderItem item : activeOrderItems) {
            if (item.isIncludeService()) {
                hasServiceCharge = true;
                break;
            }
        }
        if (!hasServiceCharge) {
            return;
        }
        // Copying, clearing and re-adding through addOrderItem keeps every item's position while
        // letting a replacement take its slot.
        List<OrderItem> newOrderItems = new ArrayList(order.getOrderItems());
        order.getOrderItems().clear();
        for (OrderItem item : newOrderItems) {
            if (!item.isActive() || !item.isIncludeService() || item.isSet() || item.isMixedPizza() || item.getMealSize() == null) {
                order.addOrderItem(item);
                continue;
            }
            try {
                OrderItem newOrderItem = splitServiceCharge(app, order, item);
                order.addOrderItem(newOrderItem);
            } catch (Exception e) {
                app.showToast(R.string.bistro_error_split_service_charge, 2);
                Log.e(TAG, "error splitting OrderItem for service charge", e);
                order.addOrderItem(item);
            }
        }
    }

    /**
     * Scans for active service sets and, if any exist, re-adds every item in its existing order,
     * first folding each active service set. Inactive items and other items go back untouched.
     * Totals are not recalculated here.
     */
    public static void collapseServiceSets(Order order, POSlibApp app) {
        boolean hasServiceSets = false;
        List<OrderItem> activeOrderItems = order.getOrderItems(true);
        for (OrderItem item : activeOrderItems) {
            if (item.isSet() && item.getItemSetType() == ItemSet.Type.service) {
                hasServiceSets = true;
                break;
            }
        }
        if (!hasServiceSets) {
            return;
        }
        List<OrderItem> newOrderItems = new ArrayList(order.getOrderItems());
        order.getOrderItems().clear();
        for (OrderItem item : newOrderItems) {
            if (item.isActive()) {
                if (item.isSet() && item.getItemSetType() == ItemSet.Type.service) {
                    collapseServiceSet(app, order, item);
                }
            }
            order.addOrderItem(item);
        }
    }


    /**
     * True when every active item is a refundable deposit, and also true for an order with no
     * active items; the loop checks every item without stopping early.
     */
    public static boolean isAllItemIsRefundableDeposit(Order order) {
        List<OrderItem> activeOrderItems = order.getOrderItems(true);
        boolean allItemsAreRefundable = true;
        for (OrderItem item : activeOrderItems) {
            if (!item.isRefundableDeposit()) {
                allItemsAreRefundable = false;
            }
        }
        return allItemsAreRefundable;
    }

    /**
     * Gives the same answer as isAllItemIsRefundableDeposit but stops at the first item that is
     * not a refundable deposit.
     */
    public static boolean isAllOrderItemsRefundableDeposit(Order order) {
        boolean hasSomethingNotRefundable = false;
        List<OrderItem> activeOrderItems = order.getOrderItems(true);
        for (OrderItem item : activeOrderItems) {
            if (!item.isRefundableDeposit()) {
                hasSomethingNotRefundable = true;
                break;
            }
        }
        return !hasSomethingNotRefundable;
    }

    // creates one loyalty card payment per card and transaction for items paid with loyalty points
    public static void createLoyaltyCardPayments(Order order, POSlibApp app) {
        // Totals and item lists are keyed by card plus transaction id. Two items for the same card
        // with no transaction id share one fresh id, so discounts of 3.00 and 2.50 become one 5.50
        // payment.
        HashMap<LoyaltyTransactionContainer, Double> amounts = new HashMap<>();
        // The payment method is looked up by the name of the loyalty_card payment type.
        PaymentMethod pm = PaymentMethod.getPaymentMethodForPaymentType(PaymentType.loyalty_card.name());
        HashMap<LoyaltyTransactionContainer, List<OrderItem>> itemsByContainer = new HashMap<>();
        // Maps a card id to the fresh transaction id given to that card's items, so they land in
        // one container.
        Map<UUID, UUID> newTransactionIds = new HashMap<>();
        for (OrderItem item : order.getOrderItems(true)) {
            // Items with no transaction id get a new id shared per card. Without this, the
            // container's equals and hashCode would throw on a null transactionId.
            if (item.hasLoyaltyCardPointsDiscount() && item.getTransactionId() == null) {
                UUID cardId = item.getLoyaltyCardFromPointsDiscount().getId();
                if (!newTransactionIds.containsKey(cardId)) {
                    newTransactionIds.put(cardId, UUID.randomUUID());
                }
                item.setTransactionId(newTransactionIds.get(cardId));
            }
        }
        for (OrderItem item : order.getOrderItems(true)) {
            if (item.hasLoyaltyCardPointsDiscount()) {
                LoyaltyCard loyaltyCard = item.getLoyaltyCardFromPointsDiscount();
                // Read before the points discount may be removed below, so the removed discount
                // still counts toward the payment.
                double discountTotal = item.getDiscountTotal();
                LoyaltyTransactionContainer container = new LoyaltyTransactionContainer(loyaltyCard,
                        item.getTransactionId());
                if (amounts.containsKey(container)) {
                    amounts.put(container, discountTotal + amounts.get(container));
                } else {
                    amounts.put(container, discountTotal);
                }
                if (itemsByContainer.containsKey(container)) {
                    List<OrderItem> items = itemsByContainer.get(container);
                    items.add(item);
                    itemsByContainer.put(container, items);
                } else {
                    List<OrderItem> items = new ArrayList<>();
                    items.add(item);
                    itemsByContainer.put(container, items);
                }
                // Unless the method is a free sale, the points discount leaves the item and the
                // loyalty payment covers that value instead. Under a free sale the discount stays
                // and the payment amount is 0.0.
                if (!pm.isFreeSale()) {
                    item.removeLoyaltyCardPointsDiscount();
                }
            }
        }
        for (Map.Entry<LoyaltyTransactionContainer, Double> entry : amounts.entrySet()) {
            LoyaltyTransactionContainer container = entry.getKey();
            double amount = pm.isFreeSale() ? 0.0 : PBLUtils.round(entry.getValue());
            Payment payment = createLoyaltyPayment(container.getTransactionId(), order, container.getLoyaltyCard(),
                    amount, app, pm);
            // Items and their active set members are linked to the payment created for their
            // container.
            for (OrderItem item : itemsByContainer.get(container)) {
                item.setPaidWithLoyaltyCard(Boolean.TRUE);
                item.setPayment(payment);
                for (OrderItem setMember : item.getActiveSetMembers()) {
                    setMember.setPaidWithLoyaltyCard(Boolean.TRUE);
                    setMember.setPayment(payment);
                }
            }
        }
        // Totals are recalculated only when at least one loyalty payment was created.
        if (!amounts.isEmpty()) {
            Calc.calculateOrder(order);
        }
    }

    /**
     * Acts only when refundable deposits sit in an order that also has other items; an order with
     * only deposits, or none, returns null untouched. Otherwise the deposit items move to a new
     * paid_refundable_deposit order, and both orders are recalculated.
     */
    public static Order moveRefundableDepositsToNewOrder(Order order, POSlibApp app) {
        Order newOrder = null;
        boolean moveIt = true;
        List<OrderItem> refundableDepositItems = new ArrayList();

        List<OrderItem> activeOrderItems = order.getOrderItems(true);

        for (OrderItem item : activeOrderItems) {
            if (item.isRefundableDeposit()) {
                refundableDepositItems.add(item);
            } else {
                moveIt = false;
            }
        }

        // moveIt stays true only if every active item is a deposit; an empty deposit list means
        // there is nothing to move.
        if (moveIt || refundableDepositItems.isEmpty()) {
            return newOrder;
        }


        // remove items from receipt
        // calculate difference if global discount is a target
        order.getOrderItems().removeAll(refundableDepositItems);
        // A target-based global discount shrinks by the deposits' discounted totals, floored at
        // zero: 5.00 less 2.00 of deposits leaves 3.00, while 6.00 of deposits leaves 0.
        if (order.getActiveGlobalDiscount() != null && order.getActiveGlobalDiscount().isTarget()) {
            AppliedDiscount ad = order.getActiveGlobalDiscount();
            double diff = 0;
            for (OrderItem item : refundableDepositItems) {
                diff += item.getGrossPriceTotalWithGlobalDiscount();
            }

            ad.setAmount(PBLUtils.round(ad.getAmount() - diff));
            if (ad.getAmount() < 0) {
                ad.setAmount(0);
            }
        }
        Calc.calculateOrder(order);

        // The new order is started with the source order passed as its last argument and the
        // source order's user.
        newOrder = Order.startNewOrder(app, Status.paid_refundable_deposit, PBLDateUtils.getDate(), order.getUser(), order);
        newOrder.getOrderItems().addAll(refundableDepositItems);
        for (OrderItem item : refundableDepositItems) {
            // Each moved item is pointed at the new order so it is not still tied to the old one.
            item.setOrder(newOrder);
        }

        Calc.calculateOrder(newOrder);

        return newOrder;
    }


    /**
     * Acts only when the set has exactly one active discount; with zero or several it does
     * nothing. Each active member gets a copy: its own discount total if nonzero, else a share by
     * gross total rounded down to two decimals. With members of 6.00 and 4.00 in a 10.00 set and a
     * 3.00 value, shares are 0.60 and 0.40, giving 1.80 and 1.20.
     */
    public static void distributeAppliedDiscount(Order order, OrderItem os) {
        // Initialize and distribute discount amounts
        List<AppliedDiscount> activeAppliedDiscounts = os.getActiveDiscounts();
        if (activeAppliedDiscounts.size() == 1) {
            AppliedDiscount discount = activeAppliedDiscounts.get(0);
            // This total is the divisor for the share; a zero set total makes the double division
            // NaN or infinity.
            double totalItemTotalAmount = os.getGrossPriceTotal();
            List<OrderItem> setMembers = os.getActiveSetMembers();
            double discountSum = 0;
            for (int j = 0; j < setMembers.size(); j++) {
                OrderItem setMember = setMembers.get(j);
                AppliedDiscount disc = new AppliedDiscount(discount, setMember, order, discount.getAuthorizedByUser());
                double setMemeberDiscountValue = 0;
                if (setMember.getDiscountTotal() != 0) {
                    setMemeberDiscountValue = setMember.getDiscountTotal();
                } else {
                    double setMemberAmmountPercentage = PBLUtils.roundDown(setMember.getGrossPriceTotal()
                            / totalItemTotalAmount, 2);
                    setMemeberDiscountValue = PBLUtils.roundDown(disc.getValue() * setMemberAmmountPercentage, 2);

                }
                disc.setValue(PBLUtils.round(setMemeberDiscountValue));
                // Target discounts take the member's absolute discount total as their amount, and
                // others take the computed share. In both cases a negative member discount total
                // marks the copy as an amount increase.
                if (disc.getCalculationsBase() == Discount.CalcBase.target) {
                    if (setMember.getDiscountTotal() < 0) {
                        disc.setCalculationsBase(Discount.CalcBase.amount_increase);
                    } else {
                        disc.setCalculationsBase(Discount.CalcBase.amount);
                    }
                    disc.setAmount(Math.abs(setMember.getDiscountTotal()));
                } else {
                    if (setMember.getDiscountTotal() < 0) {
                        disc.setCalculationsBase(Discount.CalcBase.amount_increase);
                    } else {
                        disc.setCalculationsBase(Discount.CalcBase.amount);
                    }
                    disc.setAmount(PBLUtils.round(setMemeberDiscountValue));

                }
                disc.setLoyaltyCard(discount.getLoyaltyCard());
                discountSum += PBLUtils.round(setMemeberDiscountValue);
                setMember.addAppliedDiscount(disc);

                // The last member absorbs the rounding gap in its value only: three members of
                // 3.33, 3.33 and 3.34 with a 1.00 value give 0.33 each, so the last value becomes
                // 0.34.
                if (j == setMembers.size() - 1) { // last setMember
                    double diff = discount.getValue() - discountSum;
                    if (diff != 0) {
                        disc.setValue(PBLUtils.round(setMemeberDiscountValue + diff));
                    }
                }
            }
            // The original is deactivated so the discount is not counted on both the set and its
            // members.
            discount.setActive(false);
        }
    }

    /**
     * Open orders for a table, delivery, reservation or with a car count as seated; any other
     * status returns false.
     */
    public static boolean isOpenSeatedOrder(Order order) {
        return (order.getTarget() == Target.table || order.getTarget() == Target.delivery || order.getTarget() == Target.reservation || order.hasOrderCar()) &&
                order.getStatus() == Status.open;
    }

    /**
     * Sums kekemeke points per card id over active items, makes sure the order has a barcode, then
     * persists one unused BarcodeInfo per card id with those points. Nothing happens when the
     * non-loyalty-card fraction is zero. Points are the meal size's points times the item
     * quantity, so 5 points at quantity 3 give 15; a fractional product is truncated by the int
     * cast.
     */
    public static void processBarcodeInfo(Order order, POSlibApp app) {
        if (order.getNonLoyaltyCardFraction().doubleValue() == 0) {
            return;
        }
        // SparseIntArray.get with a default of 0 lets the first hit for a card id start from zero.
        SparseIntArray sia = new SparseIntArray();   // kekemekeCardId, points
        for (OrderItem oi : order.getOrderItems(true)) {
            if (oi.isSet()) {
                if (oi.getItemSet() != null && oi.getItemSet().isAddKekemekePoints()) {
                    // A set flagged for a points value uses the set's own meal size; otherwise
                    // each qualifying active member adds its points times the set's quantity.
                    if (oi.getItemSet().isKekemekePointsValue() && oi.getMealSize().getKekemekeCardId() != null &&
                            oi.getMealSize().getKekemekeCardPoints() > 0) {
                        int points = sia.get(oi.getMealSize().getKekemekeCardId(), 0);
                        points += (int) (oi.getMealSize().getKekemekeCardPoints() * oi.getQuantity());
                        sia.put(oi.getMealSize().getKekemekeCardId(), points);
                    } else {
                        for (OrderItem setMember : oi.getActiveSetMembers()) {
                            if (setMember.getItem() != null && setMember.getItem().isAddKekemekePoints() &&
                                    setMember.getMealSize() != null &&
                                    setMember.getMealSize().getKekemekeCardId() != null &&
                                    setMember.getMealSize().getKekemekeCardPoints() > 0) {
                                int points = sia.get(setMember.getMealSize().getKekemekeCardId(), 0);
                                points += (int) (setMember.getMealSize().getKekemekeCardPoints() * oi.getQuantity());
                                sia.put(setMember.getMealSize().getKekemekeCardId(), points);
                            }
                        }
                    }
                }
            } else if (oi.getItem() != null && oi.getItem().isAddKekemekePoints() &&
                    oi.getMealSize() != null &&
                    oi.getMealSize().getKekemekeCardId() != null &&
                    oi.getMealSize().getKekemekeCardPoints() > 0) {

                int points = sia.get(oi.getMealSize().getKekemekeCardId(), 0);
                points += (int) (oi.getMealSize().getKekemekeCardPoints() * oi.getQuantity());
                sia.put(oi.getMealSize().getKekemekeCardId(), points);

            }
        }
        // A barcode is made whenever none exists, even if no points were found; an order number of
        // -1 first gets a number and a creation date taken from its first item.
        if (order.getBarcode() == null) {
            if (order.getOrderNo() == -1) {
                order.setOrderNo(PBLDbUtils.getOrderNo());
                Date createdAt = order.getFirstOrderItemDate(PBLDateUtils.getDate());
                order.setCreatedAt(createdAt);
            }
            order.generateOrderBarcode(app);
        }

        // One BarcodeInfo is stored per card id, all sharing the order's barcode.
        for (int i = 0; i < sia.size(); i++) {
            int kekemekeCardId = sia.keyAt(i);
            int points = sia.get(kekemekeCardId);
            BarcodeInfo barcodeInfo = new BarcodeInfo();
            barcodeInfo.setId(UUID.randomUUID());
            barcodeInfo.setBarcode(order.getBarcode());
            barcodeInfo.setKekemekeCardId(kekemekeCardId);
            barcodeInfo.setUsed(false);
            barcodeInfo.setSource(PushableAbstractBean.Source.terminal);
            barcodeInfo.setPoints(points);
            barcodeInfo.persistWithTime(PBLDateUtils.getDate());
        }
    }

    /**
     * Open seated orders get service sets; all other orders have their service sets folded back.
     */
    public static void processOrder(Order order, POSlibApp app) {
        if (isOpenSeatedOrder(order)) {
            splitServiceChargeItems(order, app);
        } else {
            collapseServiceSets(order, app);
        }
    }


    /**
     * Runs the payment-time steps in a fixed order and returns the refundable-deposit order, or
     * null. Compensation comes first, then deposits are moved out so they get no loyalty payment,
     * then loyalty payments are created before service sets are split.
     */
    public static Order processOrderOnPayment(Order order, POSlibApp app) {
        Order refundableDepositOrder = null;
        List<OrderItem> activeOrderItems = order.getOrderItems(true);
        boolean serviceCharges = false;
        // check we need to process service or not
        for (OrderItem oi : activeOrderItems) {
            // && binds tighter than ||, so this matches an active service set or a mixed pizza
            // with different taxes.
            if (oi.isSet() && oi.getItemSetType() == ItemSet.Type.service ||
                    oi.isDifferentTaxesMixedPizza()) {
                serviceCharges = true;
                break;
            }
        }
        if (PBLPreferencesUtils.getCompensateOrderItems(true)) {
            // first compensate items if it is enabled
            if (order.compensateOrderItems(app, false)) {
                Calc.calculateOrder(order);
            }
        }
        // move refundable deposits to a separate order
        refundableDepositOrder = ServiceChargeHelper.moveRefundableDepositsToNewOrder(order, app);

        // Runs after the deposits have left, so only the remaining items can be paid with loyalty
        // points.
        createLoyaltyCardPayments(order, app);
        // process service charge
        if (serviceCharges) {
            order.setUpdatedAt(new Date());
            List<OrderItem> newOrderItems = new ArrayList(order.getOrderItems());
            order.getOrderItems().clear();
            for (OrderItem item : newOrderItems) {
                // Service sets are split into parent, child and set; a failed split leaves the set
                // in place after a toast.
                if (item.isActive() && item.isSet() && item.getItemSetType() == ItemSet.Type.service) {
                    try {
                        List<OrderItem> itemSetParts = splitServiceSet(item);
                        for (OrderItem itemPart : itemSetParts) {
                            order.addOrderItem(itemPart);
                        }
                    } catch (Exception e) {
                        app.showToast(R.string.bistro_error_split_service_charge, 2);
                        Log.e(TAG, "error splitting service set into separate items", e);
                        order.addOrderItem(item);
                    }
                } else if (item.isActive() && item.isDifferentTaxesMixedPizza()) {
                    // Mixed pizzas with different taxes are ungrouped into members plus the
                    // inactive set; this path throws no checked exception.
                    List<OrderItem> itemSetParts = ungroupServiceSet(item);
                    for (OrderItem itemPart : itemSetParts) {
                        order.addOrderItem(itemPart);
                    }
                } else {
                    order.addOrderItem(item);
                }
            }
            // One recalculation covers all splits and ungroupings.
            Calc.calculateOrder(order);
        }
        return refundableDepositOrder;
    }

    /**
     * Gives each active custom set's single discount to its members.
     */
    public static void propagateAppliedDiscountOnCustomSet(Order order) {
        for (OrderItem item : order.getOrderItems(true)) {
            if (item.getItemSetType() == ItemSet.Type.custom) {
                distributeAppliedDiscount(order, item);
            }
        }
    }

    /**
     * help class to group items with same loyalty card points and to create payments by container
     */
    public static class LoyaltyTransactionContainer {

        /**
         * Both fields must be non-null, since equals and hashCode dereference them.
         */
        public final UUID transactionId;
        public final LoyaltyCard loyaltyCard;

        public LoyaltyTransactionContainer(LoyaltyCard loyaltyCard, UUID transactionId) {
            this.transactionId = transactionId;
            this.loyaltyCard = loyaltyCard;
        }

        public LoyaltyCard getLoyaltyCard() {
            return loyaltyCard;
        }

        public UUID getTransactionId() {
            return transactionId;
        }

        /**
         * Two containers are equal when their transaction ids and cards are equal.
         */
        @Override
        public boolean equals(Object object) {
            boolean result = false;
            if (object instanceof LoyaltyTransactionContainer) {
                result = transactionId.equals(((LoyaltyTransactionContainer)object).getTransactionId()) &&
                        loyaltyCard.equals(((LoyaltyTransactionContainer)object).getLoyaltyCard());
            }
            return result;
        }

        /**
         * Hashes the card id string joined to the transaction id string.
         */
        @Override
        public int hashCode() {
            return (loyaltyCard.getId().toString() + transactionId.toString()).hashCode();
        }
    }
}
