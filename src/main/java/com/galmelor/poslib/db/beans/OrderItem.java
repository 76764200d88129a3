/*
 * Models one line of an order as a stored, pushable row. The line can be a plain item, a set
 * parent whose members are child OrderItems, or a mixed pizza split into member slices, and each
 * line carries its own ingredients and applied discounts. Factory methods copy names, sizes, tax
 * and prices from the catalog beans when a line is created, and the copy constructor and
 * cloneOrderItem copy or move a line with its active children between orders. Changes that must
 * reach the whole tree walk set members, ingredients and discounts: the propagate methods,
 * setActive(false), setServingOrder, setGuestNo and setPushType. Price changes re-run
 * Calc.calculateOrder on the owning order, and kitchen state is kept as OrderPrintEvent rows
 * written here and queried through PBLOrderPrintEventUtils.
 */
package com.galmelor.poslib.db.beans;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.calc.Calc;
import com.galmelor.poslib.enums.KitchenStatus;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderItemIngredientPriceType;
import com.galmelor.poslib.enums.OrderPrintCreator;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PlaceType;
import com.galmelor.poslib.enums.PriceType;
import com.galmelor.poslib.enums.ProgressStatus;
import com.galmelor.poslib.enums.PushType;
import com.galmelor.poslib.enums.ReceiptStatus;
import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.interfaces.BistroActivityInterface;
import com.galmelor.poslib.interfaces.CheckBeanInterface;
import com.galmelor.poslib.interfaces.ItemDetailsInterface;
import com.galmelor.poslib.interfaces.OnSendingOrderListener;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLDbUtils;
import com.galmelor.poslib.utils.PBLLog;
import com.galmelor.poslib.utils.PBLOrderPrintEventUtils;
import com.galmelor.poslib.utils.PBLOrderUtils;
import com.galmelor.poslib.utils.PBLSyncUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaLazyMethod;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.ItemTableWelroRia;
import org.welroria.generated.KitchenAlertTableWelroRia;
import org.welroria.generated.NoteTableWelroRia;
import org.welroria.generated.OrderItemIngredientTableWelroRia;
import org.welroria.generated.OrderItemTableWelroRia;
import org.welroria.generated.OrderPrintEventTableWelroRia;

/**
 * Maps to the order_items table. Members point to their parent through orderItemParent, and the
 * parent holds them in setMembers. Natural ordering is by guest number, then serving order.
 */
@WelroRiaTable(tableName="order_items", superClass="PushableAbstractBean")
public class OrderItem extends PushableAbstractBean implements Comparable<OrderItem>, CheckBeanInterface, OnSendingOrderListener {

    public User createdByUser;
    public Item item;
    public MealSize mealSize;
    public ItemSet itemSet;
    public ItemSetGroup itemSetGroup;
    public Menu menu;
    /**
     * Non-null only on set and pizza members. isSet and isMixedPizza both require it to be null,
     * so only top-level lines count as sets or mixed pizzas.
     */
    public OrderItem orderItemParent;
    public OrderItem orderItemService;
    public KitchenAlert alert;
    public Order order;
    public Category category;
    public Payment payment;
    public OrderItem startOrderItem;
    public OrderItem refundedToOrderItem;
    /**
     * Id of the copy that cloneOrderItem made when moving this line; it is set on the original,
     * not on the copy.
     */
    public UUID movedToOrderItem;
    public User deletedByUser;
    public User refundedByUser;
    public Tax tax;
    public List<OrderItemIngredient> orderItemIngredients;
    /**
     * Stays null until getSetMembers, setSetMembers or loadSetMembers fills it. loadSetMembers
     * queries only while it is null or empty.
     */
    public Collection<OrderItem> setMembers;
    public Collection<AppliedDiscount> appliedDiscounts;
    /**
     * On a top-level line, decides isSet (any type except pizza) versus isMixedPizza (pizza).
     * Members keep the type but never count as sets.
     */
    public ItemSet.Type itemSetType;
    public Status status;
    public PlaceType previousPlace;
    public PlaceType placeType;
    public int servingOrder;
    public Date startedAt;
    public Date stoppedAt;
    public Date tempStoppedAt;
    public Boolean timeItem;
    public Boolean settleTime;
    public Date completedAt;
    public Date kitchenNotifiedAt;
    public Date progressStatusUpdatedAt;
    /**
     * Stored raw. getQuantity rounds on every read, with a weight rounding for weighable and
     * late-weighted lines.
     */
    public double quantity;
    public Double previousQuantity;
    public double previousValue;
    public PriceType priceType;
    public double minPrice;
    public double maxPrice;
    public String itemName;
    public String itemTypeName;
    public UUID itemTypeId;
    public String itemSizeName;
    public String categoryName;
    public boolean service;
    public boolean includeService;
    public double singleServicePrice;
    public boolean pizza;
    public boolean delivery;
    public boolean deposit;
    public boolean weighable;
    public boolean lateWeighted;
    public String type;
    public String mainType;
    public String subType;
    public Date paidAt;
    public Date refundedAt;

    public double grossPrice;
    public double grossPriceTotal;
    /**
     * setGrossPriceSingle never stores a negative value. setGrossPriceSingleRefunded writes the
     * value unchanged.
     */
    public double grossPriceSingle;
    public double grossPriceIngredients;
    public double grossPriceIngredientsTotal;
    public double discountIngredients;
    public double grossPricePure;
    public double grossPriceTotalPure;
    public double discountItem;
    public double discountTotal;

    public double netPrice;
    public double netPriceIngredients;
    public double netPriceTotal;
    public double netPriceSingle;
    public double netPriceIngredientsTotal;
    public double netPricePure;
    public double netPriceTotalPure;
    public double globalDiscountPortion;

    public double taxRate;
    public double taxItem;
    public double taxIngredients;
    public double taxTotalPure;
    public double taxTotal;
    public String taxName;
    public String taxCode;

    public double grossPriceTotalWithGlobalDiscount;
    public double netPriceTotalWithGlobalDiscount;
    public double taxTotalWithGlobalDiscount;
    public double grossPriceWithGlobalDiscount;
    public double netPriceWithGlobalDiscount;

    public StockEffect stockEffect;

    public String quantityType;
    public ProgressStatus progressStatus;
    /**
     * Merged rather than overwritten by adjustPushType, and passed on to every member by
     * setPushType.
     */
    public PushType pushType;

    /**
     * The factories set 8 for pizza items and 1 otherwise. updateMixedPizzaQuantities uses it as
     * the weight of a member's share.
     */
    public int pizzaSlices;
    public int platesCount;
    /**
     * Boxed so that a missing value can be stored. getGuestNo reads null as guest 1.
     */
    public Integer guestNo;
    public Boolean singleSize;
    public double priceChange;
    public String gtu;
    public String assignedCode;
    public Boolean paidWithLoyaltyCard;
    public UUID transactionId;

    /**
     * isEntry recomputes this on every read, so a value set through setEntry lasts only until the
     * next isEntry call.
     */
    public boolean entry;
    /**
     * Set on lines absorbed by mergeFrom or moved away by cloneOrderItem. isCompensable excludes
     * such lines.
     */
    public boolean transformed;
    public boolean smartSchankReleased;
    public Boolean disableVirtualDebt;
    public Boolean removableIncludedIngredients;

    /**
     * Starts with empty linked lists so a new line can take ingredients and discounts at once.
     * setMembers stays null until first use.
     */
    public OrderItem() {
        orderItemIngredients = new LinkedList<OrderItemIngredient>();
        appliedDiscounts = new LinkedList<AppliedDiscount>();
    }

    /**
     * Static comparator wrappers around the compare methods below, for sorting members and kitchen
     * views without writing lambdas at each call site.
     */
    public static final Comparator<OrderItem> itemSetGroupPositionComparator = (item1, item2) -> {
        return compareBySetGroupPosition(item1, item2);
    };

    public static final Comparator<OrderItem> itemKitchenComparator = (item1, item2) -> {
        return compareByKitchenOrder(item1, item2);
    };

    public static final Comparator<OrderItem> itemKitchenNotifiedComparator = (item1, item2) -> {
        return compareByKitchenNotifiedOrder(item1, item2);
    };

    public static final Comparator<OrderItem> itemKitchenGuestComparator = (item1, item2) -> {
        return compareByKitchenGuestOrder(item1, item2);
    };

    public static final Comparator<OrderItem> itemKitchenNotifiedGuestComparator = (item1, item2) -> {
        return compareByKitchenNotifiedGuestOrder(item1, item2);
    };

    /**
     * A member without a group sorts as position 0. For example, a member in group position 2
     * against one without a group compares as 2 against 0, so the ungrouped one comes first.
     */
    public static int compareBySetGroupPosition(OrderItem item1, OrderItem item2) {
        Integer itemSetGroupPosition = 0;
        Integer anotherItemSetGroupPosition = 0;
        if(item1.getItemSetGroup() != null) {
            itemSetGroupPosition = item1.getItemSetGroup().getPosition();
        }
        if(item2.getItemSetGroup() != null) {
            anotherItemSetGroupPosition = item2.getItemSetGroup().getPosition();
        }
        return itemSetGroupPosition.compareTo(anotherItemSetGroupPosition);
    }

    /**
     * Unlike compareBySetGroupPosition, a missing group on either side makes the pair equal
     * instead of counting as position 0. getActiveSetMembers sorts with this method.
     */
    public static int compareByItemSetGroupPosition(OrderItem item1, OrderItem item2) {
        if(item1.getItemSetGroup() == null || item2.getItemSetGroup() == null){
            return 0;
        }

        return Integer.compare(item1.getItemSetGroup().getPosition(),item2.getItemSetGroup().getPosition());
    }

    /**
     * Lower serving order comes first, and ties fall back to creation time. A null createdAt makes
     * Date.compareTo throw.
     */
    public static int compareByKitchenOrder(OrderItem item1, OrderItem item2) {
        if(item1.getServingOrder() != item2.getServingOrder()) {
            return Integer.compare(item1.getServingOrder(), item2.getServingOrder());
        } else {
            return item1.getCreatedAt().compareTo(item2.getCreatedAt());
        }
    }

    /**
     * Kitchen notification time decides only when both lines have one and the times differ.
     * Otherwise serving order decides, then creation time. For example, two lines notified at the
     * same instant with serving orders 2 and 1 put the second line first.
     */
    public static int compareByKitchenNotifiedOrder(OrderItem item1, OrderItem item2) {
        if (item1.getKitchenNotifiedAt() != null && item2.getKitchenNotifiedAt() != null &&
                !item1.getKitchenNotifiedAt().equals(item2.getKitchenNotifiedAt())) {
            return item1.getKitchenNotifiedAt().compareTo(item2.getKitchenNotifiedAt());
        } else if(item1.getServingOrder() != item2.getServingOrder()) {
            return Integer.compare(item1.getServingOrder(), item2.getServingOrder());
        } else {
            return item1.getCreatedAt().compareTo(item2.getCreatedAt());
        }
    }

    /**
     * Serving order first, then guest number (a null guest counts as 1 through getGuestNo), then
     * creation time.
     */
    public static int compareByKitchenGuestOrder(OrderItem item1, OrderItem item2) {
        if(item1.getServingOrder() != item2.getServingOrder()) {
            return Integer.compare(item1.getServingOrder(), item2.getServingOrder());
        } else if(item1.getGuestNo() != item2.getGuestNo()) {
            return Integer.compare(item1.getGuestNo(), item2.getGuestNo());
        } else {
            return item1.getCreatedAt().compareTo(item2.getCreatedAt());
        }
    }

    /**
     * Same as compareByKitchenNotifiedOrder, with guest number checked between serving order and
     * creation time.
     */
    public static int compareByKitchenNotifiedGuestOrder(OrderItem item1, OrderItem item2) {
        if (item1.getKitchenNotifiedAt() != null && item2.getKitchenNotifiedAt() != null &&
                !item1.getKitchenNotifiedAt().equals(item2.getKitchenNotifiedAt())) {
            return item1.getKitchenNotifiedAt().compareTo(item2.getKitchenNotifiedAt());
        } else if(item1.getServingOrder() != item2.getServingOrder()) {
            return Integer.compare(item1.getServingOrder(), item2.getServingOrder());
        } else if(item1.getGuestNo() != item2.getGuestNo()) {
            return Integer.compare(item1.getGuestNo(), item2.getGuestNo());
        } else {
            return item1.getCreatedAt().compareTo(item2.getCreatedAt());
        }
    }

    /**
     * Enforces a group's per-ingredient limit. It returns false as soon as any active added (not
     * included) ingredient of this group has a quantity above the group's maximum. A null or
     * non-positive maximum means no limit. For example, with a maximum of 2, an added ingredient
     * at quantity 3 gives false, while quantity 2 passes because only strictly greater fails.
     */
    public boolean checkNumberOfAddedSingleIngredients(IngredientGroupsItem ingredient, Context context) {

        if (ingredient.getMaxSingleIngredientsCount() != null && ingredient.getMaxSingleIngredientsCount() > 0) {
            for (OrderItemIngredient added : getOrderItemIngredients()) {
                if (added.isActive() && !added.isIncluded()) {
                    if (added.getIngredientsGroup(context).equals(ingredient)) {
                        if (added.getIngredientQuantity() > ingredient.getMaxSingleIngredientsCount()) {
                            return false;
                        }
                    }

                }
            }
        }
        return true;
    }

    /**
     * Plain line with quantity 1 and status open.
     */
    public static OrderItem newInstance(Order order, Item item1, MealSize mealSize, int servingOrder, int guest) {
        return newInstance(order, item1, mealSize, servingOrder, guest, 1, Status.open);
    }

    /**
     * Refreshes the meal size, the item, its tax and its category first, so the copied names,
     * prices and tax data come from the current rows. Tax and category are dereferenced before any
     * null check. The single gross price comes from the meal size, slices default to 8 and plates
     * to 1. Only setOrder links the line to the order; it is not added to the order's collections
     * here.
     */
    public static OrderItem newInstance(Order order, Item item1, MealSize mealSize, int servingOrder, int guest, double quantity, Status status) {
        mealSize.refresh();
        item1.refresh();
        item1.getTax().refresh();
        item1.getCategory().refresh();

        OrderItem orderItem = new OrderItem();
        orderItem.setId(UUID.randomUUID());
        orderItem.setItem(item1);
        orderItem.setGTU(item1.getGTU());
        orderItem.setMenu(item1.getMenu());
        orderItem.setProgressStatus(ProgressStatus.created);
        orderItem.setMealSize(mealSize);
        orderItem.setCategory(item1.getCategory());
        orderItem.setItemName(item1.getName());
        orderItem.setItemSizeName(mealSize.getSize());
        orderItem.setCategoryName(item1.getCategory() != null ? item1.getCategory().getName() : null);
        orderItem.setQuantityType(item1.getQuantityType());
        orderItem.setItemTypeName(item1.getItemTypeName());
        orderItem.setItemTypeId(item1.getItemTypeID());
        orderItem.setTaxName(item1.getTax().getName());
        orderItem.setTaxCode(item1.getTax().getCode());
        orderItem.setIncludeService(item1.isIncludeService());
        orderItem.setSingleServicePrice(mealSize.getServicePrice());
        orderItem.setGrossPriceSingle(mealSize.getPrice());

        orderItem.setQuantity(quantity);
        orderItem.setPizzaSlices(8);
        orderItem.setPlatesCount(1);
        // setGuestNo and setServingOrder also push the value to active set members. A fresh line
        // has none, so only this line changes.
        orderItem.setGuestNo(guest);
        orderItem.setServingOrder(servingOrder);
        orderItem.setTaxRate(item1.getTax().getRate());
        orderItem.setTax(item1.getTax());
        orderItem.setStatus(status);
        orderItem.setOrderItemIngredients(new LinkedList<OrderItemIngredient>());
        orderItem.setPlaceType(item1.getPlace());
        orderItem.setOrder(order);
        orderItem.setPriceType(item1.getPriceType());
        orderItem.setPizza(item1.isPizza());
        orderItem.setDelivery(item1.isDelivery());
        orderItem.setQuantityType(item1.getQuantityType());
        orderItem.setMaxPrice(mealSize.getMaxPrice());
        orderItem.setMinPrice(mealSize.getMinPrice());
        orderItem.setWeighable(item1.isWeighable());
        orderItem.setLateWeighted(item1.isLateWeighted());
        orderItem.setMainType(item1.getMainType());
        orderItem.setSubType(item1.getSubType());
        orderItem.setType(item1.getType());
        orderItem.setRemovableIncludedIngredients(item1.isRemovableIncludedIngredients());
        orderItem.setDisableVirtualDebt(item1.isDisableVirtualDebt());

        return orderItem;
    }

    /**
     * Creates the parent of a set or of a mixed pizza, depending on the item set's type, from a
     * meal size that belongs to an item set. The set's tax is refreshed only when the set is not
     * printed individually, but its name, code and rate are copied whenever a tax is present.
     * propagateItemSetType is what makes isSet or isMixedPizza true for the new line. The line
     * starts without members.
     */
    public static OrderItem newSetParentInstance(Order order, MealSize mealSize, int servingOrder, double quantity, int guest, Status status) throws Exception{
        mealSize.refresh();
        mealSize.getItemSet().refresh();
        mealSize.getItemSet().getCategory().refresh();
        if (!mealSize.getItemSet().isPrintItemSetIndividually()) {
            mealSize.getItemSet().getTax().refresh();
        }

        OrderItem setOrderItem = new OrderItem();
        setOrderItem.setId(UUID.randomUUID());
        setOrderItem.setMenu(mealSize.getMenu());
        if (mealSize.getItemSet() != null) {
            setOrderItem.setItemSet(mealSize.getItemSet());
            setOrderItem.setGTU(mealSize.getItemSet().getGTU());
            setOrderItem.setItemTypeId(mealSize.getItemSet().getItemTypeID());
        }
        setOrderItem.setMealSize(mealSize);
        setOrderItem.setCategory(mealSize.getItemSet().getCategory());
        setOrderItem.setCategoryName(mealSize.getItemSet().getCategory().getName());
        setOrderItem.setItemName(mealSize.getItemSet().getName());
        setOrderItem.setQuantityType(mealSize.getItemSet().getQuantityType());
        setOrderItem.setItemSizeName(mealSize.getSize());
        Tax tax = mealSize.getItemSet().getTax();
        if (tax != null) {
            setOrderItem.setTaxName(tax.getName());
            setOrderItem.setTaxCode(tax.getCode());
            setOrderItem.setTaxRate(tax.getRate());
        }
        setOrderItem.setProgressStatus(ProgressStatus.created);
        setOrderItem.setGrossPriceSingle(mealSize.getPrice());
        setOrderItem.setQuantity(quantity);
        setOrderItem.setServingOrder(servingOrder);
        setOrderItem.setTax(mealSize.getItemSet().getTax());
        setOrderItem.setStatus(status);
        setOrderItem.setOrderItemIngredients(new LinkedList<OrderItemIngredient>());
        setOrderItem.propagateItemSetType(mealSize.getItemSet().getType());

        setOrderItem.setQuantityType(setOrderItem.getItemSet().getQuantityType());
        setOrderItem.setOrder(order);
        setOrderItem.setMaxPrice(mealSize.getMaxPrice());
        setOrderItem.setMinPrice(mealSize.getMinPrice());
        setOrderItem.setPriceType(mealSize.getItemSet().getPriceType());
        // The parent counts as one slice. Pizza members created by newSetMemberInstance carry
        // their own slice counts.
        setOrderItem.setPizzaSlices(1);
        setOrderItem.setPlatesCount(1);
        setOrderItem.setGuestNo(guest);

        return setOrderItem;
    }

    /**
     * Creates one member of an existing set parent. Order and quantity come from the parent, the
     * unit price from the chosen set group instead of the meal size, and the category from the
     * parent unless the set prints its items individually. The group is used only for its price
     * and is not stored on the member. The member points to the parent but is not added to the
     * parent's setMembers; addSetMember does both.
     */
    public static OrderItem newSetMemberInstance(OrderItem setOrderItem, MealSize mealSize, int servingOrder, int guest, Status status, PlaceType place, ItemSetGroup itemSetGroup) {

        mealSize.getItem().refresh();
        mealSize.getItem().getTax().refresh();
        mealSize.getItem().getCategory().refresh();

        OrderItem orderItem = new OrderItem();
        orderItem.setId(UUID.randomUUID());
        orderItem.setOrder(setOrderItem.getOrder());
        orderItem.setItem(mealSize.getItem());
        orderItem.setMenu(mealSize.getMenu());
        orderItem.setMealSize(mealSize);
        orderItem.setGTU(mealSize.getItem().getGTU());
        orderItem.setLateWeighted(mealSize.getItem().isLateWeighted());
        orderItem.setWeighable(mealSize.getItem().isWeighable());
        orderItem.setItemName(mealSize.getItem().getName());
        orderItem.setItemSizeName(mealSize.getSize());
        orderItem.setItemTypeName(mealSize.getItem().getItemTypeName());
        orderItem.setItemTypeId(mealSize.getItem().getItemTypeID());
        orderItem.setType(mealSize.getItem().getType());

        if (!setOrderItem.getItemSet().isPrintItemSetIndividually()) {
            orderItem.setCategory(setOrderItem.getCategory());
            orderItem.setCategoryName(setOrderItem.getCategoryName());
        } else {
            orderItem.setCategory(mealSize.getItem().getCategory());
            orderItem.setCategoryName(mealSize.getItem().getCategory().getName());
        }
        orderItem.setTaxName(mealSize.getItem().getTax().getName());
        orderItem.setTaxCode(mealSize.getItem().getTax().getCode());
        orderItem.setTaxRate(mealSize.getItem().getTax().getRate());
        orderItem.setGrossPriceSingle(itemSetGroup.getPrice());
        orderItem.setQuantity(setOrderItem.getQuantity());
        orderItem.setServingOrder(servingOrder);
        orderItem.setProgressStatus(ProgressStatus.created);
        orderItem.setTax(mealSize.getItem().getTax());
        orderItem.setStatus(status);
        orderItem.setOrderItemIngredients(new LinkedList<OrderItemIngredient>());
        orderItem.setPlace(place);
        orderItem.setQuantityType(orderItem.getItem().getQuantityType());
        orderItem.setOrderItemParent(setOrderItem);
        orderItem.setMaxPrice(mealSize.getMaxPrice());
        orderItem.setMinPrice(mealSize.getMinPrice());
        // Pizza items get 8 slices, so they weigh 8 against 1 when updateMixedPizzaQuantities
        // shares the parent quantity.
        if(mealSize.getItem().isPizza()) {
            orderItem.setPizzaSlices(8);
        } else {
            orderItem.setPizzaSlices(1);
        }
        orderItem.setPlatesCount(1);
        orderItem.setPizza(mealSize.getItem().isPizza());
        orderItem.setDelivery(mealSize.getItem().isDelivery());
        orderItem.setGuestNo(guest);
        orderItem.setMainType(mealSize.getItem().getMainType());
        orderItem.setSubType(mealSize.getItem().getSubType());
        orderItem.setRemovableIncludedIngredients(mealSize.getItem().isRemovableIncludedIngredients());
        orderItem.setDisableVirtualDebt(mealSize.getItem().isDisableVirtualDebt());

        return orderItem;
    }


    /**
     * Leaves ingredients and discounts null; their getters create empty lists on first use.
     */
    public OrderItem(UUID id) {
        this.id = id;
    }

    /**
     * Copies the scalar state, catalog links, prices, taxes, timer dates and parent and service
     * links of source. Ingredients, discounts, set members, order, payment and kitchen
     * notification time are not copied, so callers set them afterwards. createdAt and updatedAt
     * become now, synced becomes false, smartSchankReleased false and deletedByUser null.
     */
    public OrderItem(OrderItem source, boolean keepId) {
        // With keepId the copy takes over source's id and source gets a fresh random id. The copy
        // then stands for the existing row id while source becomes a new row; cloneOrderItem
        // relies on this when moving items.
        if (keepId) {
            setId(source.getId());
            source.setId(UUID.randomUUID());
        } else {
            setId(UUID.randomUUID());
        }
        setActive(true);
        setCategory(source.getCategory());
        setCategoryName(source.getCategoryName());
        setCreatedAt(PBLDateUtils.getDate());
        setDeletedByUser(null);
        setDelivery(source.isDelivery());
        setDeposit(source.isDeposit());
        setDiscountIngredients(source.getDiscountIngredients());
        setDiscountItem(source.getDiscountItem());
        setDiscountTotal(source.getDiscountTotal());
        setEntry(source.isEntry());
        setGlobalDiscountPortion(source.getGlobalDiscountPortion());
        setGrossPrice(source.getGrossPrice());
        setGrossPriceIngredients(source.getGrossPriceIngredients());
        setGrossPriceIngredientsTotal(source.getGrossPriceIngredientsTotal());
        setGrossPricePure(source.getGrossPricePure());
        setGrossPriceSingle(source.getGrossPriceSingle());
        setGrossPriceTotal(source.getGrossPriceTotal());
        setGrossPriceTotalWithGlobalDiscount(source.getGrossPriceTotalWithGlobalDiscount());
        setGrossPriceWithGlobalDiscount(source.getGrossPriceWithGlobalDiscount());
        setGrossPriceTotalPure(source.getGrossPriceTotalPure());
        setStartedAt(source.getStartedAt());
        setStoppedAt(source.getStoppedAt());
        setTempStoppedAt(source.getStoppedAt());
        setSettleTime(source.isSettleTime());
        setCompletedAt(source.getCompletedAt());
        setStartOrderItem(source.getStartOrderItem());
        setAssignedCode(source.getAssignedCode());
        setIncludeService(source.isIncludeService());
        setItem(source.getItem());
        setGTU(source.getGTU());
        setItemName(source.getItemName());
        setItemSet(source.getItemSet());
        setItemSetGroup(source.getItemSetGroup());
        setItemSetType(source.getItemSetType());
        setItemSizeName(source.getItemSizeName());
        setItemTypeName(source.getItemTypeName());
        setItemTypeId(source.getItemTypeId());
        setMealSize(source.getMealSize());
        setMenu(source.getMenu());
        setMinPrice(source.getMinPrice());
        setMaxPrice(source.getMaxPrice());
        setTimeItem(source.isTimeItem());
        setSettleTime(source.isSettleTime());
        setNetPrice(source.getNetPrice());
        setNetPriceIngredients(source.getNetPriceIngredients());
        setNetPriceIngredientsTotal(source.getNetPriceIngredientsTotal());
        setNetPricePure(source.getNetPricePure());
        setNetPriceSingle(source.getNetPriceSingle());
        setNetPriceTotal(source.getNetPriceTotal());
        setNetPriceTotalPure(source.getNetPriceTotalPure());
        setNetPriceTotalWithGlobalDiscount(source.getNetPriceTotalWithGlobalDiscount());
        setNetPriceWithGlobalDiscount(source.getNetPriceWithGlobalDiscount());
        setOrderItemParent(source.getOrderItemParent());
        setOrderItemService(source.getOrderItemService());
        setType(source.getType());
        setPaidAt(source.getPaidAt());
        setPizza(source.isPizza());
        setPizzaSlices(source.getPizzaSlices());
        setPlace(source.getPlace());
        setPlaceType(source.getPlaceType());
        setPlatesCount(source.getPlatesCount());
        setGuestNo(source.getGuestNo());
        setPriceChange(source.getPriceChange());
        setPriceType(source.getPriceType());
        setPreviousPlace(source.getPreviousPlace());
        setProgressStatus(source.getProgressStatus());
        setProgressStatusUpdatedAt(source.getProgressStatusUpdatedAt());
        setQuantity(source.getQuantity());
        setQuantityType(source.getQuantityType());
        setService(source.isService());
        setServingOrder(source.getServingOrder());
        setSingleServicePrice(source.getSingleServicePrice());
        setSmartSchankReleased(false);
        setSource(source.getSource());
        setStatus(source.getStatus());
        setSynced(false);
        setTax(source.getTax());
        setTaxCode(source.getTaxCode());
        setTaxIngredients(source.getTaxIngredients());
        setTaxItem(source.getTaxItem());
        setTaxName(source.getTaxName());
        setTaxRate(source.getTaxRate());
        setTaxTotal(source.getTaxTotal());
        setTaxTotalPure(source.getTaxTotalPure());
        setTaxTotalWithGlobalDiscount(source.getTaxTotalWithGlobalDiscount());
        setTransformed(source.isTransformed());
        setUpdatedAt(PBLDateUtils.getDate());
        setWeighable(source.isWeighable());
        setLateWeighted(source.isLateWeighted());
        setCreatedByUser(source.getCreatedByUser());
        setMainType(source.getMainType());
        setSubType(source.getSubType());
        setPaidWithLoyaltyCard(source.isPaidWithLoyaltyCard());
        setDisableVirtualDebt(source.isDisableVirtualDebt());
        setRemovableIncludedIngredients(source.isRemovableIncludedIngredients());
    }


    /**
     * Parses each JSON object with the generated parser and the bean date format. A failing entry
     * throws, and no partial list is returned.
     */
    public static List<OrderItem> parseBeanCollection(JSONArray beans) throws Exception {
        List<OrderItem> orderItems = new LinkedList<>();
        for (int i = 0; i < beans.length(); i++) {
            JSONObject parsedOrderItem = beans.getJSONObject(i);
            OrderItem orderItem = OrderItemTableWelroRia.parseBean(parsedOrderItem, getDateFormat());
            orderItems.add(orderItem);
        }
        return orderItems;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface dateFormat) throws JSONException {
        return OrderItemTableWelroRia.getJSONObject(this, dateFormat);
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface dateFormat) throws JSONException {
        return OrderItemTableWelroRia.getPushableRow(this, dateFormat);
    }

    /**
     * Nests ingredients, applied discounts and set members under their table names, each only when
     * non-empty, so a line without children pushes an empty array. Discounts are read through a
     * copied list.
     */
    @Override
    public JSONArray getPushableRelations() throws JSONException, NoSuchMethodException, IllegalArgumentException,
            IllegalAccessException, InvocationTargetException {
        JSONArray relations = new JSONArray();
        Collection<OrderItemIngredient> ingredients = getOrderItemIngredients();
        Collection<AppliedDiscount> discounts = getAppliedDiscountsToIterate();
        Collection<OrderItem> members = getSetMembers();
        if (ingredients.size() > 0) {
            relations.put(PushableAbstractBean.collectionToNestedJson("order_item_ingredients", ingredients));
        }
        if (discounts.size() > 0) {
            relations.put(PushableAbstractBean.collectionToNestedJson("applied_discounts", discounts));
        }
        if (members.size() > 0) {
            relations.put(PushableAbstractBean.collectionToNestedJson("order_items", members));
        }
        return relations;
    }

    /**
     * Reads the stored version matching the where clause, limited to one row, and returns null
     * when none exists.
     */
    @Override
    public AbstractBean getOldAbstractBean(String where) {
        List<OrderItem> oldBean = OrderItemTableWelroRia.getOldBean(where, null, 1, 0);
        if (oldBean.isEmpty()) {
            return null;
        }
        return oldBean.get(0);
    }

    /**
     * Records a kitchen_notified event created by the printer service for this line and stores it
     * with printDate. The transaction id and printer name are filled only when given, and the
     * kitchen messages become the event bundle only when the set is non-empty. For a mixed pizza
     * each active member gets its own event through this same method. The returned list holds the
     * member events first and this line's event last.
     */
    public List<OrderPrintEvent> setKitchenNotified(ReceiptStatus receiptStatus, POSlibApp app, Printer printer, Date printDate, Transaction transaction, Set<String> kitchenMessages) {
        List<OrderPrintEvent> orderPrintEvents = new ArrayList<>();
        OrderPrintEvent orderPrintEvent = new OrderPrintEvent(UUID.randomUUID());
        orderPrintEvent.setReceiptStatus(receiptStatus);
        orderPrintEvent.setOrder(getOrder());
        orderPrintEvent.setCreatedAt(printDate);
        orderPrintEvent.setOrderItem(this);
        orderPrintEvent.setPrinter(printer);
        if (transaction != null) {
            orderPrintEvent.setTransactionID(transaction.getId());
        }
        if (printer != null) {
            orderPrintEvent.setPrinterName(printer.getPrinterName());
        }
        if (kitchenMessages != null && kitchenMessages.isEmpty() == false) {
            orderPrintEvent.setBundle(KitchenStatus.getDescription(app, this, kitchenMessages));
        }
        orderPrintEvent.setCreator(OrderPrintCreator.printer_service);
        orderPrintEvent.setTerminalShortId(app.getTerminalShortId());
        orderPrintEvent.setType(OrderPrintType.kitchen_notified);
        orderPrintEvent.persistWithTime(printDate);

        if(isMixedPizza()) {
            List<OrderItem> activeSetMembers = getActiveSetMembers();
            for(OrderItem setMember : activeSetMembers) {
                List<OrderPrintEvent> setMemberOrderPrintEvents = setMember.setKitchenNotified(receiptStatus, app, printer, printDate, transaction, kitchenMessages);
                orderPrintEvents.addAll(setMemberOrderPrintEvents);
            }
        }

        orderPrintEvents.add(orderPrintEvent);

        return orderPrintEvents;
    }

    /**
     * Never null: the kitchen status strings currently recorded for this line on the given
     * printer.
     */
    @NonNull
    public Set<String> getKitchenStatus(Printer printer) {
        return PBLOrderPrintEventUtils.getKitchenStatusForOrderItem(getOrder(), this , printer);
    }

    /**
     * User-made variant of the printer-service method. It writes the same event with the user as
     * creator and no printer, transaction or bundle. Mixed pizza members again come first in the
     * result.
     */
    public List<OrderPrintEvent> setKitchenNotified(ReceiptStatus receiptStatus, POSlibApp app, User user, Date printDate) {
        List<OrderPrintEvent> orderPrintEvents = new ArrayList<>();
        OrderPrintEvent orderPrintEvent = new OrderPrintEvent(UUID.randomUUID());
        orderPrintEvent.setReceiptStatus(receiptStatus);
        orderPrintEvent.setOrder(getOrder());
        orderPrintEvent.setCreatedAt(printDate);
        orderPrintEvent.setOrderItem(this);
        orderPrintEvent.setUser(user);
        orderPrintEvent.setCreator(OrderPrintCreator.user);
        orderPrintEvent.setTerminalShortId(app.getTerminalShortId());
        orderPrintEvent.setType(OrderPrintType.kitchen_notified);
        orderPrintEvent.persistWithTime(printDate);

        if(isMixedPizza()) {
            List<OrderItem> activeSetMembers = getActiveSetMembers();
            for(OrderItem setMember : activeSetMembers) {
                List<OrderPrintEvent> setMemberOrderPrintEvents = setMember.setKitchenNotified(receiptStatus, app, user, printDate);
                orderPrintEvents.addAll(setMemberOrderPrintEvents);
            }
        }

        orderPrintEvents.add(orderPrintEvent);

        return orderPrintEvents;
    }

    /**
     * Two lines match when their rounded gross totals with global discount are equal and either
     * neither has an active discount or each has exactly one active, non-custom discount pointing
     * to the same Discount. A custom discount on either side gives false, as does a discount on
     * one side only or more than one active discount on a side. For example, two lines at 9.00
     * with the same catalog discount match; a line with a manual custom price does not.
     */
    public final boolean hasSameDiscountsAndPrice(OrderItem bistroItem) {
        List<AppliedDiscount> ownActiveDiscounts = getActiveDiscounts();
        List<AppliedDiscount> otherActiveDiscounts = bistroItem.getActiveDiscounts();

        if(PBLUtils.round(this.grossPriceTotalWithGlobalDiscount) != PBLUtils.round(bistroItem.getGrossPriceTotalWithGlobalDiscount())) {
            return false;
        }

        if (ownActiveDiscounts.isEmpty() && otherActiveDiscounts.isEmpty()) {
            return true;
        } else if (!ownActiveDiscounts.isEmpty() && !otherActiveDiscounts.isEmpty()
                && ownActiveDiscounts.size() <= 1 && otherActiveDiscounts.size() <= 1) {
            for (AppliedDiscount appliedDiscount : otherActiveDiscounts) {
                if (!appliedDiscount.isNotCustom()) {
                    return false;
                }
            }

            for (AppliedDiscount appliedDiscount : ownActiveDiscounts) {
                if (!appliedDiscount.isNotCustom()) {
                    return false;
                }
            }

            return ownActiveDiscounts.get(0).getDiscount().equals(otherActiveDiscounts.get(0).getDiscount());
        }

        return false;
    }

    /**
     * Slot check used when grouping lines. When serving order is ignored, only place and the
     * absence of a start item on both lines count. Otherwise serving order, guest, plates, slices
     * and place must also be equal. A line with a startOrderItem never shares a slot.
     */
    public final boolean isSameSlot(OrderItem other, boolean ignoreServingOrder) {
        if(ignoreServingOrder) {
            return getPlaceType() == other.getPlaceType()
                    && getStartOrderItem() == null && other.getStartOrderItem() == null;
        } else {
            return other.getServingOrder() == servingOrder && other.getGuestNo() == getGuestNo()
                    && platesCount == other.getPlatesCount() && pizzaSlices == other.getPizzaSlices()
                    && getPlaceType() == other.getPlaceType() && getStartOrderItem() == null && other.getStartOrderItem() == null;
        }
    }

    /**
     * The hasSame checks treat two nulls as equal and otherwise call equals on this line's value.
     */
    public final boolean hasSamePayment(OrderItem other) {
        return (getPayment() == null && other.getPayment() == null) || (getPayment() != null && getPayment().equals(other.getPayment()));
    }

    public final boolean hasSameAssignedCode(OrderItem other) {
        return (getAssignedCode() == null && other.getAssignedCode() == null) || (getAssignedCode() != null && getAssignedCode().equals(other.getAssignedCode()));
    }

    public final boolean hasSameStartedAt(OrderItem other) {
        return (getStartedAt() == null && other.getStartedAt() == null) || (getStartedAt() != null && getStartedAt().equals(other.getStartedAt()));
    }

    public final boolean hasSameStoppedAt(OrderItem other) {
        return (getStoppedAt() == null && other.getStoppedAt() == null) || (getStoppedAt() != null && getStoppedAt().equals(other.getStoppedAt()));
    }

    /**
     * Decides whether two distinct lines are the same product for grouping. A line never matches
     * itself, because the same id gives false. Discounts and price, assigned code, payment and
     * both timer dates must agree; then either the items or the item sets must be equal, together
     * with equal meal sizes. A line with neither item nor set, or without a meal size, never
     * matches.
     */
    public final boolean isSameItemAs(OrderItem other) {
        if (getId().equals(other.getId())) {
            return false;
        }
        if (!hasSameDiscountsAndPrice(other)) {
            return false;
        }
        if (!hasSameAssignedCode(other)) {
            return false;
        }

        if (!hasSamePayment(other)) {
            return false;
        }

        if (!hasSameStartedAt(other)) {
            return false;
        }

        if (!hasSameStoppedAt(other)) {
            return false;
        }

        if(item != null && other.getItem() != null &&  item.equals(other.getItem()) && mealSize != null && mealSize.equals(other.getMealSize())) {
            return true;
        }

        if(itemSet != null && other.getItemSet() != null &&  itemSet.equals(other.getItemSet())&& mealSize != null && mealSize.equals(other.getMealSize())) {
            return true;
        }

        return false;
    }

    /**
     * Both lines must be active, the same item and in the same slot. Then every active member of
     * this line needs some member of the other line that is the same item in the same slot. Only
     * this side's members are walked, so members present only on the other side do not change the
     * result.
     */
    public boolean isSameSetAs(OrderItem other, boolean ignoreServingOrder) {
        if (!other.isActive() || !isActive() || !isSameItemAs(other) || !isSameSlot(other, ignoreServingOrder)) {
            return false;
        }
        Collection<OrderItem> otherSetMembers = other.getSetMembers();
        for (OrderItem member : getSetMembers()) {
            boolean presenceInOtherSet = false;

            if (!member.isActive()) {
                continue;
            }

            for (OrderItem orderItem : otherSetMembers) {
                if (member.isSameItemAs(orderItem)) {
                    if (member.isSameSlot(orderItem, ignoreServingOrder)) {
                        presenceInOtherSet = true;
                    }
                }
            }
            if (!presenceInOtherSet) {
                return false;
            }
        }
        return true;
    }

    // True for a new, unmodified item (or any unmodified item when ignoreState is set).
    public final boolean isSimpleItem(boolean ignoreState) {
        // Without ignoreState, a line counts only while it is still created, at quantity exactly
        // 1.0, and not yet stored in order_items. In both modes it must be active, without
        // modified ingredients or an active note, and not weight-based.
        if (!ignoreState && (progressStatus != ProgressStatus.created || quantity != 1.0
                || PBLDbUtils.isBeanPersisted("order_items", this))) {
            return false;
        }
        return active && !hasModifiedIngredients() && !hasNote() && !weighable && !lateWeighted;
    }

    /**
     * A set is simple only when each active member is simple under the same rule and the parent is
     * simple too.
     */
    public boolean isSimpleItemWithSetMembers(boolean ignoreState) {
        for (OrderItem setMember : getSetMembers()) {
            if (setMember.isActive() && !setMember.isSimpleItem(ignoreState)) {
                return false;
            }
        }
        return isSimpleItem(ignoreState);
    }

    /**
     * A returned included ingredient counts as a modification, and so does any active added one.
     * An inactive added ingredient does not count.
     */
    public final boolean hasModifiedIngredients() {
        for (OrderItemIngredient ingredient : getOrderItemIngredients()) {
            if (ingredient.isIncluded() && ingredient.isReturned()) {
                return true;
            }
            if (ingredient.isActive() && !ingredient.isIncluded()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the source on this line, its discounts, its ingredients and its direct members. It does
     * not go down into the members' own discounts or ingredients.
     */
    public void propagateSource(PushableAbstractBean.Source source) {
        setSource(source);
        for (AppliedDiscount appliedDiscount : getAppliedDiscounts()) {
            appliedDiscount.setSource(source);
        }
        for (OrderItemIngredient ingredient : getOrderItemIngredients()) {
            ingredient.setSource(source);
        }
        for (OrderItem setMember : getSetMembers()) {
            setMember.setSource(source);
        }
    }

    /**
     * Copies into another order without moving. The copies get fresh ids, and the given user
     * becomes the authorizer of the cloned discount.
     */
    public OrderItem cloneOrderItem(POSlibApp app, Order originOrder, User user) {
        return cloneOrderItem(app, originOrder, false, null, user);
    }

    @NonNull
    public OrderItem cloneOrderItem(POSlibApp app, Order originOrder, boolean moveItems, Date printDate, User user) {
        return cloneOrderItem(app, originOrder, moveItems, printDate, user, false);
    }

    /**
     * Builds a copy of this line with its active set members and their active ingredients, its own
     * active ingredients and at most one discount, all bound to originOrder. With moveItems the
     * copies take over the original ids, and the originals are marked instead: movedToOrderItem
     * points to the copy, kitchenNotifiedAt becomes printDate, transformed is set and progress
     * becomes hold. Their ingredients and discounts are switched off as well. Notes and
     * kitchen-notified events are handled only when user is non-null.
     */
    @NonNull
    public OrderItem cloneOrderItem(POSlibApp app, Order originOrder, boolean moveItems, Date printDate, User user, boolean keepDiscountAuthorizer) {
        // Members may not be in memory yet; without this load a set would be copied without its
        // members.
        loadSetMembers();
        Date now = PBLDateUtils.getDate();

        OrderItem cloneOrderItem = new OrderItem(this, moveItems);

        cloneOrderItem.setOrder(originOrder);

        if (moveItems) {
            setMovedToOrderItem(cloneOrderItem.getId());
            setKitchenNotifiedAt(printDate);
            setTransformed(true);
            setProgressStatus(ProgressStatus.hold);
        }

        // Copied after the move marking, so when moving the copy carries printDate; otherwise it
        // carries the original's notification time.
        cloneOrderItem.setKitchenNotifiedAt(getKitchenNotifiedAt());

        Iterator<OrderItem> iterator = getSetMembers().iterator();
        List<OrderItem> setMembers = new ArrayList<>();
        while (iterator.hasNext()) {
            OrderItem setMemberOrderItem = iterator.next();
            if (!setMemberOrderItem.isActive()) {
                continue;
            }
            OrderItem cloneSetMemberOrderItem = new OrderItem(setMemberOrderItem, moveItems);
            cloneSetMemberOrderItem.setOrderItemParent(cloneOrderItem);
            cloneSetMemberOrderItem.setOrder(originOrder);
            if (moveItems) {
                setMemberOrderItem.setKitchenNotifiedAt(printDate);
                setMemberOrderItem.setMovedToOrderItem(cloneSetMemberOrderItem.getId());
                setMemberOrderItem.setTransformed(true);
                setMemberOrderItem.setProgressStatus(ProgressStatus.hold);
            }
            // Member copies always take printDate, which is null when called through the shorter
            // overloads.
            cloneSetMemberOrderItem.setKitchenNotifiedAt(printDate);

            Iterator<OrderItemIngredient> ingredientIterator = setMemberOrderItem.getOrderItemIngredients().iterator();
            List<OrderItemIngredient> setMemberIngredients = new ArrayList<>();
            while (ingredientIterator.hasNext()) {
                OrderItemIngredient ingredient = ingredientIterator.next();
                if (!ingredient.isActive()) {
                    continue;
                }
                // When moving, the old ingredient stays tied to the old member and is switched
                // off, so only the copy remains active.
                OrderItemIngredient cloneOrderItemIngredient = new OrderItemIngredient(ingredient, cloneSetMemberOrderItem, originOrder);
                if(moveItems){
                    ingredient.setOrderItem(setMemberOrderItem);
                    ingredient.setActive(false);
                }
                setMemberIngredients.add(cloneOrderItemIngredient);
            }

            cloneSetMemberOrderItem.setOrderItemIngredients(setMemberIngredients);
            // Member copies start without discounts; only the parent line's discount is cloned
            // below.
            cloneSetMemberOrderItem.setAppliedDiscounts(new ArrayList<>());
            setMembers.add(cloneSetMemberOrderItem);

            // The note is looked up on the copy first, which when moving holds the member's
            // previous id, and then on the original. The note found is rebound to the original
            // member and re-added to its order, and a new note with the same text is created for
            // the copy.
            if(user != null) {
                Note setMemberNote = getOrder().getOrderItemNote(cloneSetMemberOrderItem);
                if (setMemberNote == null) {
                    setMemberNote = getOrder().getOrderItemNote(setMemberOrderItem);
                }

                if(setMemberNote != null){
                    setMemberNote.setOrderItem(setMemberOrderItem);
                    setMemberNote.setOrder(setMemberOrderItem.getOrder());
                    setMemberOrderItem.getOrder().addNote(setMemberNote);
                    Note note = Note.newOrderItemNoteInstance(setMemberNote.getUser(), cloneSetMemberOrderItem, cloneSetMemberOrderItem.getOrder());
                    note.setText(setMemberNote.getText());
                    cloneSetMemberOrderItem.getOrder().addNote(note);
                }
                // The kitchen check runs on whichever line holds the id that existed before
                // cloning: the copy when moving, the original otherwise. A notified line gives its
                // copy a printed kitchen_notified event dated now.
                if (moveItems) {
                    if (cloneSetMemberOrderItem.isKitchenNotified(null, null)) {
                        cloneSetMemberOrderItem.setKitchenNotified(ReceiptStatus.printed, app, user, now);
                    }
                } else {
                    if (setMemberOrderItem.isKitchenNotified(null, null)) {
                        cloneSetMemberOrderItem.setKitchenNotified(ReceiptStatus.printed, app, user, now);
                    }
                }
            }
        }

        cloneOrderItem.setSetMembers(setMembers);

        Iterator<AppliedDiscount> discountIterator = getAppliedDiscounts().iterator();
        List<AppliedDiscount> discounts = new ArrayList<>();
        // Inactive discounts are skipped unless they are amount-type. The first discount that
        // passes is cloned and the loop stops, so at most one discount is copied. The authorizer
        // is kept or replaced by user according to keepDiscountAuthorizer, and a missing status
        // becomes open.
        while (discountIterator.hasNext()) {
            AppliedDiscount discount = discountIterator.next();
            if (!discount.isActive() && discount.getDiscountType() != Discount.Type.amount) {
                continue;
            }
            AppliedDiscount cloneDiscount = new AppliedDiscount(discount, cloneOrderItem, originOrder,
                    keepDiscountAuthorizer ? discount.getAuthorizedByUser() : user);
            discounts.add(cloneDiscount);
            if (cloneDiscount.getStatus() == null) {
                cloneDiscount.setStatus(Status.open);
            }
            // When moving, the original discount is switched off so that only the copy applies.
            if (moveItems) {
                discount.setOrderItem(this);
                discount.setActive(false);
            }
            break;
        }
        cloneOrderItem.setAppliedDiscounts(discounts);

        List<OrderItemIngredient> orderItemIngredients = new ArrayList<>();
        // The line's own active ingredients are copied the same way as the members' ingredients,
        // and the originals are switched off when moving.
        for (OrderItemIngredient orderItemIngredient : getOrderItemIngredients()) {
            if (orderItemIngredient.isActive()) {
                orderItemIngredients.add(new OrderItemIngredient(orderItemIngredient, cloneOrderItem, originOrder));
                if(moveItems){
                    orderItemIngredient.setOrderItem(this);
                    orderItemIngredient.setActive(false);
                }
            }
        }

        cloneOrderItem.setOrderItemIngredients(orderItemIngredients);

        // Same note and kitchen-notified handling as for the members, applied to the line itself.
        if (user != null) {
            Note orderNote = getOrder().getOrderItemNote(cloneOrderItem);
            if (orderNote == null) {
                orderNote = getOrder().getOrderItemNote(this);
            }

            if (orderNote != null) {
                orderNote.setOrderItem(this);
                orderNote.setOrder(getOrder());
                getOrder().addNote(orderNote);
                Note note = Note.newOrderItemNoteInstance(orderNote.getUser(), cloneOrderItem, cloneOrderItem.getOrder());
                note.setText(orderNote.getText());
                cloneOrderItem.getOrder().addNote(note);
            }

            if (moveItems) {
                if (cloneOrderItem.isKitchenNotified(null, null)) {
                    cloneOrderItem.setKitchenNotified(ReceiptStatus.printed, app, user, now);
                }
            } else {
                if (isKitchenNotified(null, null)) {
                    cloneOrderItem.setKitchenNotified(ReceiptStatus.printed, app, user, now);
                }
            }
        }

        return cloneOrderItem;
    }

    /**
     * Builds the refund counterpart of this line in the given order. It is a non-moving clone
     * whose quantity and every money, tax, discount, price-change and service field is negated,
     * with the given stock effect and the order's status. For example, quantity 2 at a gross total
     * of 10.00 becomes quantity -2 at -10.00. The single gross price goes through the unclamped
     * setter and keeps its sign. Discounts and ingredients negate themselves through their own
     * refund methods.
     */
    public OrderItem getRefundedOrderItem(POSlibApp app, Order order, User user, StockEffect effect) {
        OrderItem refundedItem = cloneOrderItem(app, order, user);
        refundedItem.setOrder(order);
        refundedItem.setQuantity(refundedItem.getQuantity() * -1.0);
        refundedItem.setStockEffect(effect);
        refundedItem.setStatus(order.getStatus());
        refundedItem.setNetPrice(refundedItem.getNetPrice() * -1.0);
        refundedItem.setNetPricePure(refundedItem.getNetPricePure() * -1.0);
        refundedItem.setNetPriceSingle(refundedItem.getNetPriceSingle() * -1.0);
        refundedItem.setNetPriceIngredients(refundedItem.getNetPriceIngredients() * -1.0);
        refundedItem.setNetPriceIngredientsTotal(refundedItem.getNetPriceIngredientsTotal() * -1.0);
        refundedItem.setNetPriceTotal(refundedItem.getNetPriceTotal() * -1.0);
        refundedItem.setGrossPrice(refundedItem.getGrossPrice() * -1.0);
        refundedItem.setGrossPricePure(refundedItem.getGrossPricePure() * -1.0);
        refundedItem.setGrossPriceTotal(refundedItem.getGrossPriceTotal() * -1.0);
        refundedItem.setGrossPriceSingleRefunded(refundedItem.getGrossPriceSingle());
        refundedItem.setGrossPriceIngredients(refundedItem.getGrossPriceIngredients() * -1.0);
        refundedItem.setGrossPriceIngredientsTotal(refundedItem.getGrossPriceIngredientsTotal() * -1.0);
        refundedItem.setDiscountItem(refundedItem.getDiscountItem() * -1.0);
        refundedItem.setDiscountIngredients(refundedItem.getDiscountIngredients() * -1.0);
        refundedItem.setDiscountTotal(refundedItem.getDiscountTotal() * -1.0);
        refundedItem.setGlobalDiscountPortion(refundedItem.getGlobalDiscountPortion() * -1.0);
        refundedItem.setTaxItem(refundedItem.getTaxItem() * -1.0);
        refundedItem.setTaxIngredients(refundedItem.getTaxIngredients() * -1.0);
        refundedItem.setTaxTotal(refundedItem.getTaxTotal() * -1.0);
        refundedItem.setGrossPriceTotalWithGlobalDiscount(refundedItem.getGrossPriceTotalWithGlobalDiscount() * -1.0);
        refundedItem.setNetPriceTotalWithGlobalDiscount(refundedItem.getNetPriceTotalWithGlobalDiscount() * -1.0);
        refundedItem.setTaxTotalWithGlobalDiscount(refundedItem.getTaxTotalWithGlobalDiscount() * -1.0);
        refundedItem.setGrossPriceWithGlobalDiscount(refundedItem.getGrossPriceWithGlobalDiscount() * -1.0);
        refundedItem.setNetPriceWithGlobalDiscount(refundedItem.getNetPriceWithGlobalDiscount() * -1.0);
        refundedItem.setSingleServicePrice(refundedItem.getSingleServicePrice() * -1.0);
        refundedItem.setPriceChange(refundedItem.getPriceChange() * -1.0);
        refundedItem.setGrossPriceTotalPure(refundedItem.getGrossPriceTotalPure() * -1.0);
        refundedItem.setNetPriceTotalPure(refundedItem.getNetPriceTotalPure() * -1.0);
        refundedItem.setTaxTotalPure(refundedItem.getTaxTotalPure() * -1.0);
        for (AppliedDiscount appliedDiscount : refundedItem.getAppliedDiscounts()) {
            appliedDiscount.refund(user);
        }
        for (OrderItemIngredient ingredient : refundedItem.getOrderItemIngredients()) {
            ingredient.refund();
        }
        return refundedItem;
    }

    /**
     * Copies the note that sourceOrder holds for sourceItem onto this line and stores it at once.
     * Nothing happens when there is no such note.
     */
    public void copyNoteForOrderItemFromOrder(Order sourceOrder, OrderItem sourceItem) {
        Note orderItemNote = sourceOrder.getOrderItemNote(sourceItem);
        if (orderItemNote != null) {
            Note note = Note.newOrderItemNoteInstance(orderItemNote.getUser(), this, getOrder());
            note.setText(orderItemNote.getText());
            note.persistWithTime(PBLDateUtils.getDate());
        }
    }


    public final void loadSetMembers() {
        // Only service lines, mixed pizzas and sets have members.
        if (!(isService() || isMixedPizza() || isSet())) {
            return;
        }
        // Members already loaded or built in memory are kept. An empty result leaves the
        // collection empty, so the next call queries again.
        if (setMembers != null && setMembers.size() != 0) {
            return;
        }
        try {
            String where =  "order_item_parent_id='" + getId() + "'";
            List<OrderItem> setMembersList = OrderItemTableWelroRia.get(where + " AND active=1", null);
            // Only active members are loaded. Each is linked back to this line and gets its meal
            // size and item refreshed.
            for (OrderItem setMember : setMembersList) {
                setMember.setOrderItemParent(this);

                if (setMember.getMealSize() != null) {
                    setMember.getMealSize().refresh();
                }
                if (setMember.getItem() != null ) {
                    setMember.getItem().refresh();
                }

                // The ingredient query filters on the member's own id.
                // Failures in the whole load are logged and swallowed, leaving the members as they
                // were.
                setMember.setOrderItemIngredients(OrderItemIngredientTableWelroRia.get("active =1 AND order_item_id ='" + setMember.getId() + "'", null));
            }
            setSetMembers(setMembersList);
        } catch (Exception e) {
            Log.e(OrderItem.class.getName(), e.toString(), e);
        }
    }

    /**
     * Sets the flag that isTrialAlreadyPrinted reads.
     */
    public void markTrialPrinted() {
        trialAlreadyPrinted = true;
    }

    /**
     * Mixed pizza: the parent's quantity is shared among its active members by their slices, e.g.
     * two halves of 4 slices each on a parent of quantity 2 get 1 each.
     */
    public void updateMixedPizzaQuantities() {
        // Slice counts below 1 count as 1, so the sum is positive whenever there is a member. With
        // no active members nothing changes. For example, slices 8 and 0 on quantity 1 give shares
        // of 8/9 and 1/9.
        List<OrderItem> members = getActiveSetMembers();
        int slices = 0;
        for (OrderItem member : members) {
            slices += Math.max(1, member.getPizzaSlices());
        }
        if (slices == 0) {
            return;
        }
        for (OrderItem member : members) {
            member.setQuantity(getQuantity() * Math.max(1, member.getPizzaSlices()) / slices);
        }
    }

    /**
     * An item can take part in compensation when it is an active, not yet transformed top-level
     * line with a quantity; on a save, lines already paid are left as they are.
     */
    public boolean isCompensable(boolean onSave) {
        // Members never qualify on their own; compensate scales them together with their parent.
        return isActive() && !isTransformed() && getOrderItemParent() == null && getQuantity() != 0
                && !(onSave && getPayment() != null);
    }

    /**
     * This line (a positive quantity) cancels the other (a negative quantity of the same product
     * and size at the same single price), e.g. a dish ordered and then taken back.
     */
    public boolean canCompensate(OrderItem other, boolean onSave) {
        // Null, the same object and the same id are rejected first, so a line can never cancel
        // itself.
        if (other == null || other == this || (getId() != null && getId().equals(other.getId()))) {
            return false;
        }
        if (!isCompensable(onSave) || !other.isCompensable(onSave)) {
            return false;
        }
        // Direction matters: this line must be positive and the other negative, so call the method
        // on the positive line.
        if (getQuantity() <= 0 || other.getQuantity() >= 0) {
            return false;
        }
        // For example, a large pizza at 8.50 with quantity 2 and a matching line at -1 gives true,
        // while a different size or a single price of 8.00 gives false. Single prices are compared
        // after PBLUtils.round.
        boolean sameProduct = (item != null && item.equals(other.getItem()))
                || (itemSet != null && itemSet.equals(other.getItemSet()));
        boolean sameSize = mealSize == null ? other.getMealSize() == null : mealSize.equals(other.getMealSize());
        return sameProduct && sameSize
                && PBLUtils.round(getGrossPriceSingle()) == PBLUtils.round(other.getGrossPriceSingle());
    }

    /** Takes the other (negative) line's quantity into this one; set members follow. */
    public void compensate(OrderItem other) {
        // Adds the negative quantity, for example 2 + (-1) = 1, and scales each active member by
        // the new over the old quantity, so a member at 2 ends at 1. At an old quantity of 0 the
        // members are left alone, which avoids dividing by zero. The other line is not changed
        // here.
        double oldQuantity = getQuantity();
        double newQuantity = oldQuantity + other.getQuantity();
        setQuantity(newQuantity);
        if (oldQuantity != 0) {
            for (OrderItem member : getActiveSetMembers()) {
                member.setQuantity(member.getQuantity() * newQuantity / oldQuantity);
            }
        }
    }

    public boolean trialAlreadyPrinted = false;

    /**
     * Never returns null. A missing collection is replaced by an empty LinkedList and kept, so
     * additions through the result reach this line.
     */
    public Collection<OrderItem> getSetMembers() {
        if (setMembers == null) {
            setMembers = new LinkedList<>();
        }
        return setMembers;
    }

    /**
     * Always returns a new list: either the active members sorted by group position or a copy of
     * all members.
     */
    public List<OrderItem> getSetMembers(boolean active) {
        if (active) {
            return getActiveSetMembers();
        }

        return new ArrayList<>(getSetMembers());
    }

    /**
     * Searches only this line's members. A null id gives null; a malformed string makes
     * UUID.fromString throw IllegalArgumentException.
     */
    public OrderItem getOrderItem(String setMemberId) {
        if (setMemberId == null) {
            return null;
        }
        return findSetMember(UUID.fromString(setMemberId));
    }

    /**
     * Linear search of the members by id; returns null when none matches.
     */
    public final OrderItem findSetMember(UUID setMemberId) {
        for (OrderItem setMember : getSetMembers()) {
            if (setMember.getId().equals(setMemberId)) {
                return setMember;
            }
        }
        return null;
    }

    /**
     * The body is empty; the annotation names the order_items columns that this reduced view of
     * the row uses. The annotated methods below follow the same pattern for other screens.
     */
    @WelroRiaLazyMethod(values = {"id", "created_at", "item_name", "order_id", "place", "order_item_parent_id", "pizza", "service", "item_set_type", "item_id", "item_set_id", "item_name", "serve_order", "quantity", "meal_size_name", "progress_status", "active", "transformed", "pizza_slices", "plates_count", "push_type", "kitchen_notified_at", "weighable", "completed_at", "late_weighted", "meal_size_id", "category_id", "guest_no"})
    public void getOrderItemForKitchenActivity() {
    }

    @WelroRiaLazyMethod(values = {"id", "progress_status", "serve_order", "item_name", "order_id", "place", "kitchen_notified_at", "created_by_user_id", "completed_at", "time_item"})
    public void getOrderItemForOpenOrders() {
    }

    @WelroRiaLazyMethod(values = {"id", "item_name", "quantity", "gross_price_total_with_global_discount", "guest_no"})
    public void getOrderItemForSplitActivity() {
    }

    @WelroRiaLazyMethod(values = {"id", "item_name", "quantity", "place", "gross_price_total_with_global_discount"})
    public void getOrderItemForUserActivity() {
    }

    @WelroRiaLazyMethod(values = {"id", "updated_at", "sync_order_column", "active", "status", "progress_status", "push_type", "is_synced", "progress_status_updated_at", "moved_to_order_item_id", "kitchen_notified_at", "completed_at", "order_id", "quantity"})
    public void getOldBean() {
    }

    @WelroRiaLazyMethod(values = {"id", "order_id", "place", "quantity", "late_weighted", "weighable", "item_name", "progress_status", "push_type", "item_set_type", "meal_size_name"})
    public void getOrderItemForKitchenInterface() {
    }

    @WelroRiaLazyMethod(values = {"id", "item_id"})
    public void getOrderItemWithItem() {
    }

    @WelroRiaLazyMethod(values = {"id", "is_synced", "is_read_only", "sync_order_column"})
    public void getOrderItemPushStatus() {
    }

    public OrderItem getOrderItemParent() {
        return orderItemParent;
    }

    public void setOrderItemParent(OrderItem orderItemParent) {
        this.orderItemParent = orderItemParent;
    }

    public int getPlatesCount() {
        return platesCount;
    }

    public void setPlatesCount(int platesCount) {
        this.platesCount = platesCount;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Creates and keeps an ArrayList when the field is null, so callers can add to the result.
     */
    public List<OrderItemIngredient> getOrderItemIngredients() {
        if (orderItemIngredients == null) {
            orderItemIngredients = new ArrayList<>();
        }
        return orderItemIngredients;
    }

    /**
     * Replaces the in-memory ingredient list with the active rows read from the database, oldest
     * first. Ingredients not yet stored drop out of this line.
     */
    public List<OrderItemIngredient> getActiveLazyIngredients() {
        orderItemIngredients = OrderItemIngredientTableWelroRia.getOrderItemIngriedentLazy("active =1 AND order_item_id ='" + getId() + "'", "created_at ASC", 0, 0);
        return orderItemIngredients;
    }

    /**
     * Returns the first active order_item note for this line found in the database, or null.
     */
    public Note getActiveLazyNote() {
        List<Note> lazyNotes = NoteTableWelroRia.getLazyNote("active =1 AND type='" + Note.NoteType.order_item
                + "' AND order_item_id ='" + getId() + "'", null, 0, 0);
        if (!lazyNotes.isEmpty()) {
            return lazyNotes.get(0);
        }
        return null;
    }

    /**
     * New list of the active ingredients, in the order of the line's list.
     */
    public List<OrderItemIngredient> getActiveOrderItemIngredients() {
        List<OrderItemIngredient> activeOrderItemIngredients = new ArrayList<OrderItemIngredient>();
        for (OrderItemIngredient orderItemIngredient : getOrderItemIngredients()) {
            if (orderItemIngredient.isActive()) {
                activeOrderItemIngredients.add(orderItemIngredient);
            }
        }

        return activeOrderItemIngredients;
    }

    /**
     * Returns a new list of active members sorted by compareByItemSetGroupPosition. A failure
     * while iterating is logged, and the members collected up to that point are returned.
     */
    public List<OrderItem> getActiveSetMembers() {
        List<OrderItem> activeSetMembers = new ArrayList<OrderItem>();
        try {
            for (OrderItem setItem : getSetMembers()) {
                if (setItem.isActive()) {
                    activeSetMembers.add(setItem);
                }
            }
        } catch (Exception e) {
            Log.w(OrderItem.class.getName(), "getActiveSetMembers() failed. Could not iterate throught lazy collection of set members");
        }

        Collections.sort(activeSetMembers, (item1, item2) -> {
            return compareByItemSetGroupPosition(item1, item2);
        });
        return activeSetMembers;
    }

    /**
     * Unsorted, unlike getActiveSetMembers(). Members without a group never match.
     */
    public List<OrderItem> getActiveSetMembers(ItemSetGroup itemSetGroup) {
        List<OrderItem> sets = new ArrayList<>();
        for (OrderItem orderItem : getSetMembers()) {
            if (orderItem.isActive() && orderItem.getItemSetGroup() != null && orderItem.getItemSetGroup().equals(itemSetGroup)) {
                sets.add(orderItem);
            }
        }

        return sets;
    }

    /**
     * Meal sizes of the active members chosen in a group, in collection order.
     */
    public List<MealSize> getActiveSetMembersAsSizes(ItemSetGroup itemSetGroup) {
        List<MealSize> mealSizes = new ArrayList<MealSize>();
        for (OrderItem orderItem : getSetMembers()) {
            if (orderItem.isActive()
                    && orderItem.getItemSetGroup() != null
                    && orderItem.getItemSetGroup().equals(itemSetGroup)) {

                mealSizes.add(orderItem.getMealSize());
            }
        }

        return mealSizes;
    }

    /**
     * Reads the field directly, so setMembers must already be non-null when this is called.
     */
    public int getNumberOfActiveSetMembers() {
        int activeSetMembers = 0;
        for (OrderItem orderItem : setMembers) {
            if (orderItem.isActive()) {
                activeSetMembers++;
            }
        }

        return activeSetMembers;
    }

    /**
     * Total quantity of active added ingredients in a group; included ingredients are ignored.
     */
    public int getNumberOfAddedIngredients(IngredientGroupsItem ingredientGroup, Context context) {
        int ingredientCount = 0;
        for (OrderItemIngredient added : getOrderItemIngredients()) {
            if (added.isActive() && !added.isIncluded()) {
                if (added.getIngredientsGroup(context).equals(ingredientGroup)) {
                    ingredientCount += added.getIngredientQuantity();
                }
            }
        }

        return ingredientCount;
    }

    /**
     * Counts one ingredient within a group: added entries always, included entries only while not
     * returned. For example, an included entry plus an added entry of quantity 2 give 3; once the
     * included one is returned, 2.
     */
    public int getNumberOfSameIngredients(Ingredient ingredient, IngredientGroupsItem group, Context context) {
        int numberOfSameIngredients = 0;

        for (OrderItemIngredient orderItemIngredient : getOrderItemIngredients()) {
            if (orderItemIngredient.isActive() && orderItemIngredient.getIngredient().equals(ingredient)) {
                if (orderItemIngredient.getIngredientsGroup(context).equals(group)) {
                    if (!orderItemIngredient.isIncluded()) {
                        numberOfSameIngredients += orderItemIngredient.getIngredientQuantity();
                    } else {
                        if (!orderItemIngredient.isReturned()) {
                            numberOfSameIngredients += orderItemIngredient.getIngredientQuantity();
                        }
                    }

                }
            }
        }

        return numberOfSameIngredients;
    }

    /**
     * Copy to iterate over while the real collection may change.
     */
    public List<OrderItem> getSetMembersToIterate() {
        if (setMembers == null) {
            setMembers = new LinkedList<>();
        }
        return new LinkedList<>(setMembers);
    }

    /**
     * Adds the member and links it back to this line. The category follows the set's print mode:
     * the item's category when printed individually, the set's category otherwise. The member must
     * have an item when the set prints individually.
     */
    public void addSetMember(OrderItem item) {
        getSetMembers().add(item);

        item.setOrderItemParent(this);
        if (getItemSet() != null) {
            if (getItemSet().isPrintItemSetIndividually()) {
                item.setCategory(item.getItem().getCategory());
            } else {
                item.setCategory(getItemSet().getCategory());
            }
        }
    }

    /**
     * Gives every active member this line's place, which is never null (see getPlaceType).
     */
    public void assignSameKitchenToSetMembers() {
        for (OrderItem setMember : getActiveSetMembers()) {
            setMember.setPlace(getPlaceType());
        }
    }

    /**
     * Creates an ingredient for each grouped entry that has one and inserts it at the front of the
     * list, so the entries end up in reverse input order ahead of the existing ones. The single
     * price comes from the group's ingredient link. When that link is missing, an error is logged
     * and the ingredient keeps the price it was created with.
     */
    public void addPredefinedIngredients(ArrayList<GroupedIngredientsItem> groupedIngredients) {
        if (groupedIngredients != null) {
            for (GroupedIngredientsItem groupedIngredient : groupedIngredients) {
                if (groupedIngredient.getIngredient() == null) {
                    continue;
                }
                OrderItemIngredient orderItemIngredient = OrderItemIngredient.newInstance(groupedIngredient.getIngredient(), order, this,
                        groupedIngredient.isIncluded(), groupedIngredient.isChangesPrice(), groupedIngredient.isShowOnTerminal(), null);
                orderItemIngredient.setIngredientsGroup(groupedIngredient.getIngredientGroupsItem());
                getOrderItemIngredients().add(0, orderItemIngredient);
                IngredientGroupsIngredient ingredientGroupIngredient = PBLDbUtils.getIngredientGroupIngredient(groupedIngredient.getIngredientGroupsItem(),
                        groupedIngredient.getIngredient());
                if (ingredientGroupIngredient != null) {
                    orderItemIngredient.setGrossPriceSingle(ingredientGroupIngredient.getPrice());
                    continue;
                }
                Log.e(OrderItem.class.getSimpleName(), "problem with retrieving ingredient group ingredient");
            }
        }
    }

    /**
     * Absorbs another line into this one. Its quantity is added to this line and, unscaled, to
     * each member. The other line and its members are switched off and marked transformed. The
     * first active amount, amount_increase or target discount of the other line is added to each
     * such discount here. For example, this line at 2 with a target discount of 1.00 and the other
     * at 1 with 0.50 give quantity 3 and 1.50. Push type becomes full_with_progress_status here
     * and on the members.
     */
    public void mergeFrom(OrderItem orderItem) {
        double quantity = orderItem.getQuantity();

        double orderItemAppliedDiscountAmount = 0.0d;
        for (AppliedDiscount appliedDiscount : orderItem.getAppliedDiscounts()) {
            if (appliedDiscount.isActive() && (
                    appliedDiscount.getCalculationsBase() == Discount.CalcBase.amount
                            || appliedDiscount.getCalculationsBase() == Discount.CalcBase.amount_increase
                            || appliedDiscount.getCalculationsBase() == Discount.CalcBase.target)) {
                orderItemAppliedDiscountAmount += appliedDiscount.getAmount();
                break;
            }
        }

        this.quantity += quantity;

        pushType = PushType.full_with_progress_status;
        for (OrderItem setMember : getSetMembers()) {
            setMember.setQuantity(setMember.getQuantity() + quantity);
            setMember.setPushType(PushType.full_with_progress_status);
        }

        orderItem.propagateActiveStatus(false);
        orderItem.setTransformed(true);

        for(OrderItem setMember : orderItem.getSetMembers())
        {
            setMember.setTransformed(true);
        }

        for (AppliedDiscount appliedDiscount : getAppliedDiscounts()) {
            if (appliedDiscount.isActive() && (
                    appliedDiscount.getCalculationsBase() == Discount.CalcBase.amount
                            || appliedDiscount.getCalculationsBase() == Discount.CalcBase.amount_increase
                            || appliedDiscount.getCalculationsBase() == Discount.CalcBase.target)) {
                appliedDiscount.setAmount(appliedDiscount.getAmount() + orderItemAppliedDiscountAmount);
            }
        }
    }

    /**
     * Splits the quantity evenly, for example 3 over two members gives 1.5 each. With no active
     * members the loop does not run.
     */
    public void distributeQuantityToSetMembers() {
        List<OrderItem> activeSetMembers = getActiveSetMembers();
        double count = activeSetMembers.size();
        for (OrderItem setMember : activeSetMembers) {
            setMember.setQuantity(quantity / count);
        }
    }

    /**
     * Switches off only the first active discount in collection order.
     */
    public void removeAppliedDiscount() {
        for (AppliedDiscount appliedDiscount : getAppliedDiscounts()) {
            if (appliedDiscount.isActive()) {
                appliedDiscount.setActive(false);
                break;
            }
        }
    }

    /**
     * Switches off the first active application of the given discount. An amount-type application
     * is turned into custom first, because cloneOrderItem still copies inactive amount discounts
     * and would otherwise bring it back.
     */
    public void removeAppliedDiscountIfPossible(Discount discount) {
        for (AppliedDiscount appliedDiscount : getAppliedDiscounts()) {
            if (!appliedDiscount.isActive() || !appliedDiscount.getDiscount().equals(discount)) {
                continue;
            }
            if (appliedDiscount.getDiscountType() == Discount.Type.amount) {
                appliedDiscount.setDiscountType(Discount.Type.custom);
            }
            appliedDiscount.setActive(false);
            break;
        }
    }

    /** The same for one applied discount of this item (null: nothing to remove). */
    public void removeAppliedDiscountIfPossible(AppliedDiscount discount) {
        // Discounts that this line does not hold, or that are already inactive, are left
        // untouched; the amount-to-custom rule above applies here as well.
        if (discount == null || !discount.isActive() || !getAppliedDiscounts().contains(discount)) {
            return;
        }
        if (discount.getDiscountType() == Discount.Type.amount) {
            discount.setDiscountType(Discount.Type.custom);
        }
        discount.setActive(false);
    }

    /**
     * First active discount in collection order. Adding an active discount through
     * addAppliedDiscount switches the others off.
     */
    public AppliedDiscount getActiveDiscount() {
        for (AppliedDiscount appliedDiscount : getAppliedDiscounts()) {
            if (appliedDiscount.isActive()) {
                return appliedDiscount;
            }
        }

        return null;
    }

    /**
     * New list of the active discounts, in collection order.
     */
    public List<AppliedDiscount> getActiveDiscounts() {
        List<AppliedDiscount> result = new ArrayList<>();
        Iterator<AppliedDiscount> iterator = getAppliedDiscounts().iterator();
        while (iterator.hasNext()) {
            AppliedDiscount appliedDiscount = iterator.next();
            if (appliedDiscount.isActive()) {
                result.add(appliedDiscount);
            }
        }
        return result;
    }

    /**
     * Checks the automatic flag of the linked Discount for each active application.
     */
    public boolean hasAutomaticDiscount() {
        for (AppliedDiscount appliedDiscount : appliedDiscounts) {
            if (appliedDiscount.isActive() && appliedDiscount.getDiscount().isAutomatic()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Switches off every discount, active or not, without touching the synced flags.
     */
    public void unapplyDiscounts() {
        Iterator<AppliedDiscount> iterator = getAppliedDiscounts().iterator();
        while(iterator.hasNext()) {
            AppliedDiscount appliedDiscount = iterator.next();
            appliedDiscount.setActive(false);
        }
    }

    /**
     * Refreshes the item first when its name is null, then reads its loyalty flag. A line without
     * an item, such as a set parent, gives false.
     */
    public boolean addLoyaltyPoints() {
        if (item != null) {
            if (item.getName() == null) {
                item.refresh();
            }

            return item.isAddLoyaltyPoints();
        }

        return false;
    }

    /**
     * Two paths. Items flagged for loyalty points earn quantity times the size's points, for
     * example 2 × 5 = 10. Other lines earn the discounted gross total divided by the card type's
     * threshold, for example 35.00 / 10 = 3.5 before rounding, when both values are non-zero and
     * the card type adds points. Otherwise the result is 0.
     */
    public double getAddedPoints(LoyaltyCardType cardType) {
        if (addLoyaltyPoints() && getMealSize() != null) {
            if (getMealSize().getSize() == null) {
                getMealSize().refresh();
            }
            return PBLUtils.round(getQuantity() * getMealSize().getLoyaltyCardPoints());
        } else if (getGrossPriceTotalWithGlobalDiscount() != 0
                && cardType.getPointsThreshold() != 0
                && cardType.isAddingPoints()) {
            return PBLUtils.round(getGrossPriceTotalWithGlobalDiscount() / cardType.getPointsThreshold());
        }
        return 0;
    }

    /**
     * Adding an active discount switches off all existing ones first; an inactive one is simply
     * appended. A null list is created, and then there is nothing to switch off.
     */
    public void addAppliedDiscount(AppliedDiscount appliedDiscount) {
        if (appliedDiscounts == null) {
            appliedDiscounts = new ArrayList<>();
        } else if (appliedDiscount.isActive()) {
            Iterator<AppliedDiscount> iterator = appliedDiscounts.iterator();
            while (iterator.hasNext()) {
                AppliedDiscount discount = iterator.next();
                discount.setActive(false);
            }
        }

        appliedDiscounts.add(appliedDiscount);
    }

    /**
     * Replaces the active discounts with a loyalty-card discount built on the custom Discount,
     * with a target base and zero amount. Its percent field stores the points charged per unit,
     * for example 100 points on quantity 2 gives 50, which getLoyaltyCardPointsDiscount multiplies
     * back by the current quantity. The old discounts are marked unsynced with a new update time.
     * If the custom Discount cannot be read, the old ones stay off and no new discount is added.
     */
    public void addLoyaltyCardDiscount(POSlibApp app, LoyaltyCard loyaltyCard, User user) {
        Date date = PBLDateUtils.getDate();

        for (AppliedDiscount discount : getAppliedDiscounts()) {
            if (discount.isActive()) {
                discount.setActive(false);
                discount.setSynced(false);
                discount.setUpdatedAt(date);
            }
        }

        try {
            AppliedDiscount appliedDiscount = new AppliedDiscount();
            appliedDiscount.setCreatedAt(date);
            Discount customDiscount = PBLDbUtils.getCustomDiscount();
            appliedDiscount.setId(UUID.randomUUID());
            appliedDiscount.setOrder(this.order);
            appliedDiscount.setStatus(Status.open);
            appliedDiscount.setOrderItem(this);
            appliedDiscount.setDiscount(customDiscount);
            appliedDiscount.setCalculationsBase(Discount.CalcBase.target);
            appliedDiscount.setName(app.getString(R.string.loyalty_card_title));
            appliedDiscount.setDiscountType(customDiscount.getType());
            appliedDiscount.setValue(0.0d);
            appliedDiscount.setLoyaltyCard(loyaltyCard);
            // Added while still inactive, so addAppliedDiscount switches nothing off. The loop
            // above already did that, and setActive(true) follows below.
            addAppliedDiscount(appliedDiscount);
            appliedDiscount.setAuthorizedByUser(user);
            if (user != null) {
                appliedDiscount.setAuthorizedBy(user.getFullNameOrEmail());
            }
            appliedDiscount.setDiscountSource(AppliedDiscount.DiscountSource.loyalty_card);
            appliedDiscount.setAmount(0.0d);
            appliedDiscount.setPercent(PBLUtils.round(getPoints() / getQuantity()));
            appliedDiscount.setUpdatedAt(date);
            appliedDiscount.setActive(true);
            appliedDiscount.setSkipClosedPriceItems(customDiscount.isSkipClosedPriceItems());
        } catch (SQLException e) {
            Log.e(OrderItem.class.getName(), "error retrieving custom discount", e);
        }
    }

    /**
     * Returns the card only when the active discount is a loyalty-card target discount, refreshing
     * the card from storage first.
     */
    public LoyaltyCard getLoyaltyCardFromPointsDiscount() {
        AppliedDiscount loyaltyPointsDiscount = getActiveDiscount();
        if (loyaltyPointsDiscount != null
                && loyaltyPointsDiscount.getLoyaltyCard() != null
                && loyaltyPointsDiscount.getDiscountSource() == AppliedDiscount.DiscountSource.loyalty_card
                && loyaltyPointsDiscount.getCalculationsBase() == Discount.CalcBase.target) {
            if (loyaltyPointsDiscount.getLoyaltyCard() != null) {
                loyaltyPointsDiscount.getLoyaltyCard().refresh();
            }
            return loyaltyPointsDiscount.getLoyaltyCard();
        } else {
            return null;
        }
    }

    /**
     * Points charged through the loyalty discount: the stored per-unit points times the current
     * quantity, for example 50 × 3 = 150.
     */
    public double getLoyaltyCardPointsDiscount() {
        AppliedDiscount loyaltyPointsDiscount = getActiveDiscount();
        if (loyaltyPointsDiscount != null
                && loyaltyPointsDiscount.getLoyaltyCard() != null
                && loyaltyPointsDiscount.getDiscountSource() == AppliedDiscount.DiscountSource.loyalty_card
                && loyaltyPointsDiscount.getCalculationsBase() == Discount.CalcBase.target) {
            return PBLUtils.round(loyaltyPointsDiscount.getPercent() * getQuantity());
        } else {
            return 0;
        }
    }

    /**
     * Like getLoyaltyCardPointsDiscount, but over all discounts, active or not, so it still finds
     * a discount that was switched off. The first loyalty-card target discount wins.
     */
    public double getRemovedLoyaltyCardPointsDiscount() {
        for (AppliedDiscount appliedDiscount : getAppliedDiscounts()) {
            if (appliedDiscount != null
                    && appliedDiscount.getLoyaltyCard() != null
                    && appliedDiscount.getDiscountSource() == AppliedDiscount.DiscountSource.loyalty_card
                    && appliedDiscount.getCalculationsBase() == Discount.CalcBase.target) {
                return PBLUtils.round(appliedDiscount.getPercent() * getQuantity());
            }
        }
        return 0;
    }

    /**
     * The first active discount is switched off and marked unsynced without checking its kind;
     * hasLoyaltyCardPointsDiscount is the check for that.
     */
    public void removeLoyaltyCardPointsDiscount() {
        AppliedDiscount loyaltyPointsDiscount = getActiveDiscount();
        if (loyaltyPointsDiscount != null) {
            loyaltyPointsDiscount.setActive(false);
            loyaltyPointsDiscount.setSynced(false);
            loyaltyPointsDiscount.setUpdatedAt(PBLDateUtils.getDate());
        }
    }

    /**
     * Only the first active discount is examined. It needs a card, a loyalty-card source and a
     * target base.
     */
    public boolean hasLoyaltyCardPointsDiscount() {
        AppliedDiscount loyaltyPointsDiscount = getActiveDiscount();
        if (loyaltyPointsDiscount == null) {
            return false;
        } else if (loyaltyPointsDiscount.getLoyaltyCard() != null
                && loyaltyPointsDiscount.getDiscountSource() == AppliedDiscount.DiscountSource.loyalty_card
                && loyaltyPointsDiscount.getCalculationsBase() == Discount.CalcBase.target) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Points the line costs: the loyalty discount's points when one is active, otherwise
     * getPoints.
     */
    public double getPointsCharged() {
        if (hasLoyaltyCardPointsDiscount()) {
            return getLoyaltyCardPointsDiscount();
        } else {
            return getPoints();
        }
    }

    /**
     * No card type means no points. An active loyalty discount yields its points; otherwise the
     * result is what getAddedPoints earns.
     */
    public double getPointsAdded(LoyaltyCardType cardType) {
        if (cardType == null) {
            return 0.0d;
        } else if (hasLoyaltyCardPointsDiscount()) {
            return getLoyaltyCardPointsDiscount();
        } else {
            return getAddedPoints(cardType);
        }
    }

    /**
     * Same choice as getPointsCharged, based on a loyalty discount that may already be switched
     * off.
     */
    public double getPointsChargedRemoved() {
        if (hasRemovedLoyaltyCardPointsDiscount()) {
            return getRemovedLoyaltyCardPointsDiscount();
        } else {
            return getPoints();
        }
    }

    /**
     * The points price applies only to a positive discounted total, when the set or item asks for
     * it and the size has a positive points price. Then the result is quantity times points price,
     * for example 2 × 40 = 80. Otherwise it is the discounted gross total itself, which may be
     * zero or negative.
     */
    public double getPoints() {
        if (grossPriceTotalWithGlobalDiscount > 0
                && ((itemSet != null && itemSet.isUsePointsPrice() != null && itemSet.isUsePointsPrice())
                || (item != null && item.isUsePointsPrice() != null && item.isUsePointsPrice()))
                && mealSize != null && mealSize.getPointsPrice() != null && mealSize.getPointsPrice() > 0) {
            return PBLUtils.round(getQuantity() * mealSize.getPointsPrice());
        } else {
            return grossPriceTotalWithGlobalDiscount;
        }
    }

    /**
     * Any loyalty-card target discount counts, whether active or not.
     */
    public boolean hasRemovedLoyaltyCardPointsDiscount() {
        for (AppliedDiscount appliedDiscount : getAppliedDiscounts()) {
            if (appliedDiscount != null
                    && appliedDiscount.getLoyaltyCard() != null
                    && appliedDiscount.getDiscountSource() == AppliedDiscount.DiscountSource.loyalty_card
                    && appliedDiscount.getCalculationsBase() == Discount.CalcBase.target) {
                return true;
            }
        }
        return false;
    }

    /**
     * An active amount-type discount is preferred. Only when no discount at all is active does it
     * fall back to the first amount-type one among all, including inactive ones.
     */
    public AppliedDiscount getOnlyAmountTypeDiscount() {
        List<AppliedDiscount> activeDiscounts = getActiveDiscounts();
        for (AppliedDiscount active : activeDiscounts) {
            if (active.getDiscountType() == Discount.Type.amount) {
                return active;
            }
        }

        if (activeDiscounts.isEmpty()) {
            for (AppliedDiscount applied : getAppliedDiscounts()) {
                if (applied.getDiscountType() == Discount.Type.amount) {
                    return applied;
                }
            }
        }

        return null;
    }

    /**
     * First active joined-type discount, or null.
     */
    public AppliedDiscount getOnlyJoinedTypeDiscount() {
        List<AppliedDiscount> activeLocalDiscounts = getActiveDiscounts();
        for (AppliedDiscount active : activeLocalDiscounts) {
            if (active.getDiscountType() == Discount.Type.joined) {
                return active;
            }
        }

        return null;
    }

    /**
     * First refreshes every chargeable ingredient's single price, then assigns free counts in list
     * order. Each ingredient's check reads the free counts the others hold at that moment, so
     * earlier ingredients claim free slots first.
     */
    public void refreshFreeIngredients() {
        for (OrderItemIngredient ingredient : getChargeableIngredients()) {
            ingredient.updateGrossPriceSingle();
        }

        for (OrderItemIngredient ingredient : getChargeableIngredients()) {
            if (getIngredientPriceType(ingredient) == OrderItemIngredientPriceType.free) {
                ingredient.applyFreeCount(calcFreeQuantity(ingredient));
            } else {
                ingredient.applyFreeCount(0D);
            }
        }
    }

    /**
     * Checks run in this order: included, then not price-changing (paid), then free while the
     * other chargeable ingredients' quantity minus their returned count stays below the size's
     * free count, then free while the others' free counts leave room. For example, a free count of
     * 2 with one other ingredient of quantity 1 gives 1 < 2, so free.
     */
    public final OrderItemIngredientPriceType getIngredientPriceType(OrderItemIngredient ingredient) {
        List<OrderItemIngredient> otherIngredients = getChargeableIngredients();
        // Works on a fresh list, so removing the ingredient leaves the line's own list untouched.
        otherIngredients.remove(ingredient);
        if (ingredient.isIncluded()) {
            return OrderItemIngredientPriceType.included;
        }
        if (!ingredient.isChangesPrice()) {
            return OrderItemIngredientPriceType.paid;
        }
        if (getMealSize() != null && !(sumIngredientQuantity(otherIngredients) - countReturnedIngredients(otherIngredients)
                >= getMealSize().getFreeIngredientCountFor(this))) {
            return OrderItemIngredientPriceType.free;
        }
        if (countFreeIngredients(otherIngredients) < getMealSize().getFreeIngredientCountFor(this)) {
            return OrderItemIngredientPriceType.free;
        }
        return OrderItemIngredientPriceType.paid;
    }

    /**
     * Free quantity left for this ingredient: the size's free count minus the free counts the
     * other ingredients already hold, capped by the ingredient's own quantity. For example, a free
     * count of 2 with 1.5 used elsewhere leaves 0.5, so an ingredient of quantity 1 gets 0.5. When
     * nothing is left the result is 0.
     */
    public final double calcFreeQuantity(OrderItemIngredient ingredient) {
        List<OrderItemIngredient> otherIngredients = getChargeableIngredients();
        otherIngredients.remove(ingredient);
        if (getMealSize() == null) {
            return 0.0;
        }
        double freeLeft = getMealSize().getFreeIngredientCountFor(this) - countFreeIngredients(otherIngredients);
        if (freeLeft > 0.0) {
            if (ingredient.getIngredientQuantity() <= freeLeft) {
                return ingredient.getIngredientQuantity();
            }
            return freeLeft;
        }
        return 0.0;
    }

    /**
     * Returned ingredients hold no free count.
     */
    public final double countFreeIngredients(List<OrderItemIngredient> ingredients) {
        double freeCount = 0.0;
        for (OrderItemIngredient ingredient : ingredients) {
            if (!ingredient.isReturned() && ingredient.isFree()) {
                freeCount += ingredient.getFreeCount();
            }
        }
        return freeCount;
    }

    /**
     * Sums into an int and truncates after each addition, for example quantities 1.5 and 1.5 give
     * 1, then 2; the result is returned as a double.
     */
    public final double sumIngredientQuantity(List<OrderItemIngredient> ingredients) {
        int quantitySum = 0;
        for (OrderItemIngredient ingredient : ingredients) {
            quantitySum = (int) (quantitySum + ingredient.getIngredientQuantity());
        }
        return quantitySum;
    }

    /**
     * Counts returned entries, not their quantities.
     */
    public final int countReturnedIngredients(List<OrderItemIngredient> ingredients) {
        int returnedCount = 0;
        for (OrderItemIngredient ingredient : ingredients) {
            if (ingredient.isReturned()) {
                returnedCount++;
            }
        }
        return returnedCount;
    }

    // Active added ingredients that change the price.
    public final List<OrderItemIngredient> getChargeableIngredients() {
        List<OrderItemIngredient> chargeableIngredients = new ArrayList<>();
        for (OrderItemIngredient ingredient : getOrderItemIngredients()) {
            if (ingredient.isActive() && !ingredient.isIncluded() && ingredient.isChangesPrice()) {
                chargeableIngredients.add(ingredient);
            }
        }
        return chargeableIngredients;
    }

    /**
     * Removes one unit of an ingredient from a group. An active added entry drops by one or, at
     * quantity 1 or less, is switched off, and that ends the search. With no added entry, the last
     * matching included entry not yet returned is marked returned. Returns false when nothing
     * matched.
     */
    public boolean removeAddedIngredientIfPossible(Ingredient ingredient, IngredientGroupsItem group, Context context) {
        OrderItemIngredient includedToReturn = null;
        for (OrderItemIngredient orderItemIngredient : getOrderItemIngredients()) {
            if (orderItemIngredient.isActive() && orderItemIngredient.getIngredient().equals(ingredient)
                    && group.equals(orderItemIngredient.getIngredientsGroup(context))) {
                if (!orderItemIngredient.isIncluded()) {
                    if (orderItemIngredient.getIngredientQuantity() > 1.0) {
                        orderItemIngredient.setIngredientQuantity(orderItemIngredient.getIngredientQuantity() - 1.0);
                    } else {
                        orderItemIngredient.setActive(false);
                    }
                    return true;
                }
                if (!orderItemIngredient.isReturned()) {
                    includedToReturn = orderItemIngredient;
                }
            }
        }
        if (includedToReturn != null) {
            includedToReturn.setReturned(true);
            return true;
        }
        return false;
    }

    /**
     * Merges an incoming push type with the current one. Progress, delivery and kitchen pushes
     * become progress_status, or full_with_progress_status when a full push is pending. Every
     * full_with variant becomes full_with_progress_status, and full stays full unless a progress
     * push is pending. For example, current full plus kitchen gives full_with_progress_status. Any
     * other type replaces the current one, and setPushType repeats the merge on every member.
     */
    public void adjustPushType(@NonNull PushType pushType) {
        if (pushType == PushType.progress_status || pushType == PushType.delivery
                || pushType == PushType.kitchen) {
            if (getPushType() == PushType.full
                    || getPushType() == PushType.full_with_progress_status) {
                setPushType(PushType.full_with_progress_status);
            } else {
                setPushType(PushType.progress_status);
            }
        } else if (pushType == PushType.full_with_progress_status
                || pushType == PushType.full_with_kitchen
                || pushType == PushType.full_with_delivery) {
            setPushType(PushType.full_with_progress_status);
        } else if (pushType == PushType.full) {
            if (getPushType() == PushType.progress_status
                    || getPushType() == PushType.full_with_progress_status) {
                setPushType(PushType.full_with_progress_status);
            } else {
                setPushType(PushType.full);
            }
        } else {
            setPushType(pushType);
        }
    }

    /**
     * Null counts as false.
     */
    public boolean isDisableVirtualDebt() {
        if (disableVirtualDebt == null) {
            return false;
        }

        return disableVirtualDebt;
    }

    public void setDisableVirtualDebt(Boolean disableVirtualDebt) {
        this.disableVirtualDebt = disableVirtualDebt;
    }

    /**
     * Sets get their new price through the set price path with item details; all other lines get
     * it through a custom discount.
     */
    public void changePrice(double newPrice, BistroActivityInterface activityInterface, User user, ItemDetailsInterface itemDetailsInterface) {
        if (isSet()) {
            changePriceWithItemDetails(newPrice, activityInterface, user, itemDetailsInterface);
        } else {
            changePriceWithDiscount(newPrice, activityInterface, user);
        }
    }

    /**
     * Sets a new price as a custom discount. Existing discounts are switched off and the order is
     * recalculated first, so the totals no longer include them. A non-negative price becomes a
     * target discount; a negative one becomes an amount_increase of its absolute value, for
     * example -3.00 becomes amount_increase 3.00. If the custom Discount cannot be read, the order
     * is recalculated without discounts. A failed calculation clears every discount of the line,
     * shows a toast and recalculates.
     */
    public final void changePriceWithDiscount(double newPrice, BistroActivityInterface activityInterface, User user) {
        if (appliedDiscounts.size() > 0) {
            unapplyDiscounts();
            Calc.calculateOrder(getOrder());
        }

        Discount customDiscount;
        try {
            customDiscount = PBLDbUtils.getCustomDiscount();
        } catch (SQLException e) {
            PBLLog.e(this, e, "unable to retrieve custom discount from database");
            Calc.calculateOrder(getOrder());
            return;
        }

        com.galmelor.poslib.db.beans.AppliedDiscount appliedDiscount = new AppliedDiscount();
        appliedDiscount.setId(UUID.randomUUID());
        appliedDiscount.setOrder(getOrder());
        appliedDiscount.setOrderItem(this);
        appliedDiscount.setDiscountSource(AppliedDiscount.DiscountSource.local);
        appliedDiscount.setDiscount(customDiscount);
        appliedDiscount.setCalculationsBase(newPrice >= 0 ? Discount.CalcBase.target : Discount.CalcBase.amount_increase);
        appliedDiscount.setName(activityInterface.getApp().getString(R.string.discount_custom_name));
        appliedDiscount.setAmount(Math.abs(newPrice));
        appliedDiscount.setPercent(0);
        appliedDiscount.setDiscountType(Discount.Type.custom);
        appliedDiscount.setSecondaryOrderItem(null);
        appliedDiscount.setAuthorizedByUser(user);
        appliedDiscount.setSkipClosedPriceItems(customDiscount.isSkipClosedPriceItems());
        if (user != null) {
            appliedDiscount.setAuthorizedBy(user.getFullNameOrEmail());
        }

        appliedDiscounts.add(appliedDiscount);
        try {
            Calc.calculateOrder(getOrder());
            PBLUtils.checkMaxPriceAndShowToast(getOrder(), activityInterface.getApp());
        } catch (Exception e) {
            PBLLog.e(this, e, "calc error, rolling back OrderItem discounts");
            activityInterface.showToast(R.string.bistro_error_order_value_discount, 2);
            appliedDiscounts.clear();
            Calc.calculateOrder(getOrder());
        }
    }

    /**
     * Builds the same discount as changePriceWithDiscount but does not add it to the list here.
     * PBLOrderUtils.onChangeSetPrice receives it, then the max price check runs and the details
     * view is told about the change. Rollback on failure is the same.
     */
    public final void changePriceWithItemDetails(double newPrice, BistroActivityInterface activityInterface, User user, ItemDetailsInterface itemDetailsInterface) {
        if (appliedDiscounts.size() > 0) {
            unapplyDiscounts();
            Calc.calculateOrder(getOrder());
        }

        Discount customDiscount;
        try {
            customDiscount = PBLDbUtils.getCustomDiscount();
        } catch (SQLException e) {
            PBLLog.e(this, e, "unable to retrieve custom discount from database");
            Calc.calculateOrder(getOrder());
            return;
        }

        com.galmelor.poslib.db.beans.AppliedDiscount appliedDiscount = new AppliedDiscount();
        appliedDiscount.setId(UUID.randomUUID());
        appliedDiscount.setOrder(getOrder());
        appliedDiscount.setOrderItem(this);
        appliedDiscount.setDiscountSource(AppliedDiscount.DiscountSource.local);
        appliedDiscount.setDiscount(customDiscount);
        appliedDiscount.setCalculationsBase(newPrice >= 0 ? Discount.CalcBase.target : Discount.CalcBase.amount_increase);
        appliedDiscount.setName(activityInterface.getApp().getString(R.string.discount_custom_name));
        appliedDiscount.setAmount(Math.abs(newPrice));
        appliedDiscount.setPercent(0);
        appliedDiscount.setDiscountType(Discount.Type.custom);
        appliedDiscount.setSecondaryOrderItem(null);
        appliedDiscount.setAuthorizedByUser(user);
        appliedDiscount.setSkipClosedPriceItems(customDiscount.isSkipClosedPriceItems());
        if (user != null) {
            appliedDiscount.setAuthorizedBy(user.getFullNameOrEmail());
        }

        try {
            PBLOrderUtils.onChangeSetPrice(activityInterface.getApp(), null, getOrder(), this, appliedDiscount, false, user);
            PBLUtils.checkMaxPriceAndShowToast(getOrder(), activityInterface.getApp());
            itemDetailsInterface.onChange(true);
        } catch (Exception e) {
            PBLLog.e(this, e, "calc error, rolling back OrderItem discounts");
            activityInterface.showToast(R.string.bistro_error_order_value_discount, 2);
            appliedDiscounts.clear();
            Calc.calculateOrder(getOrder());
        }
    }

    /**
     * Sets the quantity and keeps the members in step. Set members get the same quantity, and
     * mixed pizza members share it. For plain lines and for sets with a smart schank member item,
     * a quantity above 99 caps this line at 99 after a database lookup. Finally, each active
     * discount that is neither custom nor amount-type gets quantity times the Discount's amount,
     * for example 3 × 2.00 = 6.00.
     */
    public void changeQuantity(double quantity) {
        this.quantity = quantity;

        if (isSet()) {
            List<OrderItem> activeSetMembers = getActiveSetMembers();

            for (int i = 0; i < activeSetMembers.size(); i++) {
                OrderItem setMember = activeSetMembers.get(i);
                if(quantity > 99) {
                    if(setMember.getItem() != null ) {
                        List<Item> items = ItemTableWelroRia.getItemForSmartSchank("id=\"" + setMember.getItem().getId() + "\"", null, 1, 0);
                        if(items.isEmpty() == false) {
                            Item item =  items.get(0);
                            if(item.isSmartSchank()) {
                                this.quantity = 99;
                            }
                        }
                    }
                }
                setMember.setQuantity(quantity);
            }
        } else if(isMixedPizza() && getActiveSetMembers().size() > 0) {
            List<OrderItem> activeSetMembers = getActiveSetMembers();
            // Each share is rounded, and the last member takes the quantity minus the earlier
            // shares so the total stays the same. For example, 2 over 4 members gives 0.5 each.
            double singleQuantity = PBLUtils.round(quantity / activeSetMembers.size());
            double quantitySum = 0;
            for (int i = 0; i < activeSetMembers.size(); i++) {
                if(i == activeSetMembers.size() - 1) {
                    singleQuantity = PBLUtils.round(quantity - quantitySum);
                }
                OrderItem setMember = activeSetMembers.get(i);
                setMember.setQuantity(singleQuantity);
                setMember.adjustPushType(PushType.full_with_progress_status);
                quantitySum += singleQuantity;
            }
        }else {

            if(quantity > 99) {
                if(getItem() != null ) {
                    List<Item> items = ItemTableWelroRia.getItemForSmartSchank("id=\"" + getItem().getId() + "\"", null, 1, 0);
                    if(items.isEmpty() == false) {
                        Item item =  items.get(0);
                        if(item.isSmartSchank()) {
                            this.quantity = 99;
                        }
                    }
                }
            }
        }

        for (AppliedDiscount appliedDiscount : getActiveDiscounts()) {
            if (!appliedDiscount.isCustom() && appliedDiscount.getDiscountType() != Discount.Type.amount) {
                appliedDiscount.getDiscount().refresh();
                appliedDiscount.setAmount(PBLUtils.round(getQuantity() * appliedDiscount.getDiscount().getAmount()));
            }
        }
    }

    /**
     * Reads the order totals as they stand, so the order must already be recalculated with the new
     * quantity. When the order's max price is exceeded, the quantity is set back and the order
     * recalculated. A null max price means no limit.
     */
    public boolean isOrderMaxPriceExceededForChangeQuantity(double previousQuantity) {
        if (order.getMaxPrice() != null && order.getGrossPriceTotal() > order.getMaxPrice()) {
            changeQuantity(previousQuantity);
            Calc.calculateOrder(order);
            return true;
        }
        return false;
    }

    /**
     * Same check after adding an ingredient; it undoes one unit through
     * removeAddedIngredientIfPossible.
     */
    public boolean isOrderMaxPriceExceededForIngredients(Ingredient ingredient, IngredientGroupsItem group, Context context) {
        if (order.getMaxPrice() != null && order.getGrossPriceTotal() > order.getMaxPrice()) {
            removeAddedIngredientIfPossible(ingredient, group, context);
            Calc.calculateOrder(order);
            return true;
        }
        return false;
    }

    /**
     * Sets active on this line and everything under it and marks all of them unsynced. Switching
     * off also cascades through setActive, but switching on cascades only through this method.
     */
    public void propagateActiveStatus(boolean active) {

        setActive(active);
        setSynced(false);
        for (AppliedDiscount appliedDiscount : getAppliedDiscounts()) {
            appliedDiscount.setActive(active);
            appliedDiscount.setSynced(false);
        }

        for (OrderItemIngredient ingredient : getOrderItemIngredients()) {
            ingredient.setActive(active);
            ingredient.setSynced(false);
        }

        for (OrderItem item : getSetMembers()) {
            item.propagateActiveStatus(active);
        }
    }

    /**
     * Status goes to the discounts, the ingredients and, recursively, the members.
     */
    public void propagateStatus(Status status) {
        setStatus(status);
        for (AppliedDiscount appliedDiscount : getAppliedDiscounts()) {
            appliedDiscount.setStatus(status);
        }

        for (OrderItemIngredient ingredient : getOrderItemIngredients()) {
            ingredient.setStatus(status);
        }

        for (OrderItem item : getSetMembers()) {
            item.propagateStatus(status);
        }
    }

    /**
     * The deposit flag reaches the discounts, the ingredients and, recursively, the members.
     */
    public void propagateDeposit(boolean deposit) {
        setDeposit(deposit);

        for (AppliedDiscount appliedDiscount : getAppliedDiscounts()) {
            appliedDiscount.setDeposit(deposit);
        }

        for (OrderItemIngredient ingredient : getOrderItemIngredients()) {
            ingredient.setDeposit(deposit);
        }

        for (OrderItem item : getSetMembers()) {
            item.propagateDeposit(deposit);
        }
    }

    /**
     * The payment time reaches the discounts, the ingredients and, recursively, the members.
     */
    public void propagatePaidAt(Date paidAt) {
        setPaidAt(paidAt);

        for (AppliedDiscount appliedDiscount : getAppliedDiscounts()) {
            appliedDiscount.setPaidAt(paidAt);
        }

        for (OrderItemIngredient orderItemIngredient : getOrderItemIngredients()) {
            orderItemIngredient.setPaidAt(paidAt);
        }

        for (OrderItem setMember : getSetMembers()) {
            setMember.propagatePaidAt(paidAt);
        }
    }

    /**
     * Writes the field only: no member update and no previousQuantity, unlike setQuantity and
     * changeQuantity.
     */
    public void propagateQuantity(double quantity) {
        this.quantity = quantity;
    }

    /**
     * Only active members take the type. The null check keeps an empty collection from being
     * created.
     */
    public void propagateItemSetType(ItemSet.Type itemSetType) {
        this.itemSetType = itemSetType;
        if (setMembers != null) {
            for (OrderItem orderItem : setMembers) {
                if (orderItem.isActive()) {
                    orderItem.setItemSetType(itemSetType);
                }
            }
        }
    }

    @Override
    public void refresh() {
        OrderItemTableWelroRia.refresh(this);
    }

    /**
     * Switching off cascades to members, ingredients and discounts; switching on changes only this
     * line. An IllegalStateException while walking the children is logged, and the remaining
     * children keep their state.
     */
    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        if (!active) {
            try {
                for (OrderItem orderItem : getSetMembers()) {
                    orderItem.setActive(false);
                }

                for (OrderItemIngredient orderItemIngredient : getOrderItemIngredients()) {
                    orderItemIngredient.setActive(false);
                }

                for (AppliedDiscount appliedDiscount : getAppliedDiscounts()) {
                    appliedDiscount.setActive(false);
                }
            } catch (IllegalStateException e) {
                Log.w(OrderItem.class.getName(), "Could not remove set members of " + getItemName() + ": " + e.getMessage());
            }
        }
    }

    /**
     * Static mapping that ignores any current value. Progress-like types give progress_status,
     * full_with variants give full_with_progress_status, full stays full, and anything else
     * becomes progress_status.
     */
    public static PushType getPushType(@NonNull PushType pushType) {
        if (pushType == PushType.progress_status || pushType == PushType.delivery
                || pushType == PushType.kitchen) {
            pushType = PushType.progress_status;
        } else if (pushType == PushType.full_with_progress_status
                || pushType == PushType.full_with_kitchen
                || pushType == PushType.full_with_delivery) {
            pushType = PushType.full_with_progress_status;
        } else if (pushType == PushType.full) {
            pushType = PushType.full;
        } else {
            pushType = PushType.progress_status;
        }
        return pushType;
    }

    /**
     * Stores the row, then clears is_read_only on this line's print events, kitchen alerts and
     * notes. An SQL failure at any step is logged, and the steps after it are skipped.
     */
    @Override
    public void persist() {
        try {
            OrderItemTableWelroRia.persist(this);

            WelroRiaUpdateBuilder updateBuilder = new WelroRiaUpdateBuilder().put("is_read_only", false);
            String where = "order_item_id='" + getId() + "'";
            OrderPrintEventTableWelroRia.update(updateBuilder, where);
            KitchenAlertTableWelroRia.update(updateBuilder, where);
            NoteTableWelroRia.update(updateBuilder, where);
        } catch (SQLException e) {
            Log.e(OrderItem.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void persistWithTime(Date orderSetDate) {
        setDataForPersist(orderSetDate);
        persist();
    }

    @Override
    public void update(WelroRiaUpdateBuilder updateBuilder) {
        try {
            OrderItemTableWelroRia.update(updateBuilder, this);
        } catch (SQLException e) {
            Log.e(OrderItem.class.getSimpleName(), e.toString(), e);
        }
    }

    public boolean isService() {
        return service;
    }

    public void setService(boolean service) {
        this.service = service;
    }

    /**
     * Null counts as false.
     */
    public boolean isSettleTime() {
        if (settleTime == null) {
            return false;
        }

        return settleTime;
    }

    public void setSettleTime(Boolean settleTime) {
        this.settleTime = settleTime;
    }

    public OrderItem getOrderItemService() {
        return orderItemService;
    }

    public void setOrderItemService(OrderItem orderItemService) {
        this.orderItemService = orderItemService;
    }

    public static enum StockEffect {
        to_change, without_change, changed;
    }

    public void setSetMembers(Collection<OrderItem> setMembers) {
        this.setMembers = setMembers;
    }

    public Payment getPayment() {
        return payment;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public OrderItem getStartOrderItem() {
        return startOrderItem;
    }

    public void setStartOrderItem(OrderItem startOrderItem) {
        this.startOrderItem = startOrderItem;
    }

    public StockEffect getStockEffect() {
        return stockEffect;
    }

    public void setStockEffect(StockEffect stockEffect) {
        this.stockEffect = stockEffect;
    }

    public UUID getMovedToOrderItem() {
        return movedToOrderItem;
    }

    public void setMovedToOrderItem(UUID movedToOrderItem) {
        this.movedToOrderItem = movedToOrderItem;
    }

    /**
     * Creates and keeps an ArrayList when the field is null.
     */
    public Collection<AppliedDiscount> getAppliedDiscounts() {
        if (appliedDiscounts == null) {
            appliedDiscounts = new ArrayList<>();
        }
        return appliedDiscounts;
    }

    /**
     * Copy to iterate over while discounts may be added or removed.
     */
    public List<AppliedDiscount> getAppliedDiscountsToIterate() {
        return new ArrayList<>(getAppliedDiscounts());
    }

    public void setOrderItemIngredients(List<OrderItemIngredient> orderItemIngredients) {
        this.orderItemIngredients = orderItemIngredients;
    }

    public ItemSet.Type getItemSetType() {
        return itemSetType;
    }

    public void setItemSetType(ItemSet.Type itemSetType) {
        this.itemSetType = itemSetType;
    }

    public int getPizzaSlices() {
        return pizzaSlices;
    }

    public Date getStoppedAt() {
        return stoppedAt;
    }

    public void setStoppedAt(Date stoppedAt) {
        this.stoppedAt = stoppedAt;
    }

    public Date getCompletedAt() {
        return completedAt;
    }

    public void setCompletedAt(Date completedAt) {
        this.completedAt = completedAt;
    }

    public Date getStartedAt() {
        return startedAt;
    }

    public void setStartedAt(Date startedAt) {
        this.startedAt = startedAt;
    }

    /**
     * Weight-based lines round with roundWeight and all others with round, while the raw field
     * keeps full precision.
     */
    public double getQuantity() {

        if (weighable || lateWeighted) {
            return PBLUtils.roundWeight(quantity);
        }
        return PBLUtils.round(quantity);
    }

    /**
     * previousQuantity is taken from the first call only and left alone by later calls, so it
     * keeps the first quantity set.
     */
    public void setQuantity(double quantity) {
        this.quantity = quantity;
        if (previousQuantity == null) {
            previousQuantity = quantity;
        }
    }

    public Double getPreviousQuantity() {
        return previousQuantity;
    }

    public double getPriceChange() {
        return priceChange;
    }

    public void setPriceChange(double priceChange) {
        this.priceChange = priceChange;
    }

    public double getPreviousValue() {
        return previousValue;
    }

    public void setPreviousValue(double previousValue) {
        this.previousValue = previousValue;
    }

    public boolean isPizza() {
        return pizza;
    }

    public void setPizza(boolean pizza) {
        this.pizza = pizza;
    }

    public boolean isDelivery() {
        return delivery;
    }

    public void setDelivery(boolean delivery) {
        this.delivery = delivery;
    }

    public boolean isDeposit() {
        return deposit;
    }

    public void setDeposit(boolean deposit) {
        this.deposit = deposit;
    }

    public PriceType getPriceType() {
        return priceType;
    }

    public void setPriceType(PriceType priceType) {
        this.priceType = priceType;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    /**
     * Null reads as an empty string.
     */
    public String getGTU() {
        if (gtu == null) {
            return "";
        }
        return gtu;
    }

    public void setGTU(String GTU) {
        this.gtu = GTU;
    }

    public void setPaidWithLoyaltyCard(Boolean paidWithLoyaltyCard) {
        this.paidWithLoyaltyCard = paidWithLoyaltyCard;
    }

    public ItemSet getItemSet() {
        return itemSet;
    }

    /**
     * A set with a name overwrites itemName; a null set leaves the name as it is.
     */
    public void setItemSet(ItemSet itemSet) {
        this.itemSet = itemSet;
        if (itemSet != null && itemSet.getName() != null) {
            setItemName(itemSet.getName());
        }
    }

    public MealSize getMealSize() {
        return mealSize;
    }

    /**
     * The size name follows the meal size except on delivery lines, and the delivery flag is read
     * at call time.
     */
    public void setMealSize(MealSize mealSize) {
        this.mealSize = mealSize;
        if (mealSize != null && mealSize.getSize() != null && !isDelivery()) {
            setItemSizeName(mealSize.getSize());
        }
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    @Override
    public Order getOrder() {
        return order;
    }

    /**
     * Null when the line has no order.
     */
    @Override
    public UUID getOrderId() {
        if (order != null) {
            return order.getId();
        }
        return null;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public PlaceType getPlace() {
        return getPlaceType();
    }

    public void setPlace(PlaceType placeType) {
        this.placeType = placeType;
    }

    /**
     * A null value becomes none and is stored, so this never returns null.
     */
    public PlaceType getPlaceType() {
        if (placeType == null) {
            placeType = PlaceType.none;
        }
        return placeType;
    }

    public void setPlaceType(PlaceType placeType) {
        this.placeType = placeType;
    }

    public PlaceType getPreviousPlace() {
        return previousPlace;
    }

    public void setPreviousPlace(PlaceType previousPlace) {
        this.previousPlace = previousPlace;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public double getNetPrice() {
        return netPrice;
    }

    public void setNetPrice(double netPrice) {
        this.netPrice = netPrice;
    }

    public double getGrossPrice() {
        return grossPrice;
    }

    public void setGrossPrice(double grossPrice) {
        this.grossPrice = grossPrice;
    }

    /**
     * Negative prices are stored as 0. setGrossPriceSingleRefunded stores the value as given.
     */
    public void setGrossPriceSingle(double grossPriceSingle) {
        if(grossPriceSingle < 0) {
            this.grossPriceSingle = 0;
        } else {
            this.grossPriceSingle = grossPriceSingle;
        }
    }

    public double getGrossPriceSingle() {
        return grossPriceSingle;
    }

    public void setGrossPriceSingleRefunded(double grossPriceSingle) {
        this.grossPriceSingle = grossPriceSingle;
    }

    public double getNetPriceSingle() {
        return netPriceSingle;
    }

    public void setNetPriceSingle(double netPriceSingle) {
        this.netPriceSingle = netPriceSingle;
    }

    public String getTaxName() {
        return taxName;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public double getSingleServicePrice() {
        return singleServicePrice;
    }

    public void setSingleServicePrice(double singleServicePrice) {
        this.singleServicePrice = singleServicePrice;
    }

    public boolean isWeighable() {
        return weighable;
    }

    public void setWeighable(boolean weighable) {
        this.weighable = weighable;
    }

    public boolean isLateWeighted() {
        return lateWeighted;
    }

    public void setLateWeighted(boolean lateWeighted) {
        this.lateWeighted = lateWeighted;
    }

    public Tax getTax() {
        return tax;
    }

    public void setTax(Tax tax) {
        this.tax = tax;
    }

    public double getDiscountItem() {
        return discountItem;
    }

    public void setDiscountItem(double discountItem) {
        this.discountItem = discountItem;
    }

    public double getGrossPricePure() {
        return grossPricePure;
    }

    public void setGrossPricePure(double grossPricePure) {
        this.grossPricePure = grossPricePure;
    }

    public double getNetPricePure() {
        return netPricePure;
    }

    public void setNetPricePure(double netPricePure) {
        this.netPricePure = netPricePure;
    }

    public double getDiscountIngredients() {
        return discountIngredients;
    }

    public void setDiscountIngredients(double discountIngredients) {
        this.discountIngredients = discountIngredients;
    }

    public double getTaxIngredients() {
        return taxIngredients;
    }

    public void setTaxIngredients(double taxIngredients) {
        this.taxIngredients = taxIngredients;
    }

    public Menu getMenu() {
        return menu;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    /**
     * Returns the active size of the item with the given type, or null. The item must be non-null.
     */
    public MealSize getMealSize(MealSizeType mealSizeType) {
        List<MealSize> mealSizes = new ArrayList<>(getItem().getSizes());
        for (MealSize mealSize : mealSizes) {
            if (mealSize.getMealSizeType().equals(mealSizeType)
                    && mealSize.isActive()) {
                return mealSize;
            }
        }

        return null;
    }

    public Date getRefundedAt() {
        return refundedAt;
    }

    public void setRefundedAt(Date refundedAt) {
        this.refundedAt = refundedAt;
    }

    public User getRefundedByUser() {
        return refundedByUser;
    }

    public void setRefundedByUser(User refundedByUser) {
        this.refundedByUser = refundedByUser;
    }

    public User getCreatedByUser() {
        return createdByUser;
    }

    public void setCreatedByUser(User createdByUser) {
        this.createdByUser = createdByUser;
    }

    public User getDeletedByUser() {
        return deletedByUser;
    }

    public void setDeletedByUser(User deletedByUser) {
        this.deletedByUser = deletedByUser;
    }

    public int getServingOrder() {
        return servingOrder;
    }

    /**
     * Active members take the same serving order, recursively through their own setter.
     */
    public void setServingOrder(int servingOrder) {
        this.servingOrder = servingOrder;

        for (OrderItem setOrderItem : getActiveSetMembers()) {
            setOrderItem.setServingOrder(servingOrder);
        }
    }

    /**
     * Cycles through four colors: remainders 1, 2 and 3 map to colors 1 to 3, and multiples of 4
     * to color 4. A negative serving order has a negative remainder and falls to color 1. The
     * value returned is the resolved color from ContextCompat.
     */
    public int getServingOrderColorResId(Context context) {
        switch (getServingOrder() % 4) {
            case 0:
                return ContextCompat.getColor(context, R.color.item_sequence_color_4);
            case 1:
                return ContextCompat.getColor(context, R.color.item_sequence_color_1);
            case 2:
                return ContextCompat.getColor(context, R.color.item_sequence_color_2);
            case 3:
                return ContextCompat.getColor(context, R.color.item_sequence_color_3);
            default:
                return ContextCompat.getColor(context, R.color.item_sequence_color_1);
        }
    }

    /**
     * Null reads as guest 1.
     */
    public int getGuestNo() {
        if (guestNo == null) {
            return 1;
        }

        return guestNo;
    }

    /**
     * Passes the same value, null included, to the active members.
     */
    public void setGuestNo(Integer guestNo) {
        this.guestNo = guestNo;
        for (OrderItem setOrderItem : getActiveSetMembers()) {
            setOrderItem.setGuestNo(guestNo);
        }
    }

    /**
     * Only top-level lines count; a member keeps its type but is never a set.
     */
    public boolean isSet() {
        return itemSetType != null && itemSetType != ItemSet.Type.pizza && orderItemParent == null;
    }

    public boolean isMixedPizza() {
        return itemSetType == ItemSet.Type.pizza && orderItemParent == null;
    }

    /**
     * Custom and service sets print their members as separate lines.
     */
    public boolean isPrintItemsIndividually() {
        if (isSet()) {
            if (itemSetType == ItemSet.Type.custom || itemSetType == ItemSet.Type.service) {
                return true;
            }
        }
        return false;
    }

    /**
     * Refreshes the item set from storage on every call.
     */
    public boolean isNotFiscalPrintItemsIndividually() {
        if (itemSet != null) {
            itemSet.refresh();
            if (itemSet.getNotFiscalReceiptPrintAs() == ItemSet.NotFiscalReceiptPrintAs.custom) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for a mixed pizza with a member whose tax code differs from the parent's. A parent
     * without a tax code gives false.
     */
    public boolean isDifferentTaxesMixedPizza() {
        if (isMixedPizza() && taxCode != null) {
            for (OrderItem setMember : getActiveSetMembers()) {
                if (!taxCode.equals(setMember.getTaxCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isMultipleIngredientsItem() {
        return "multiple_ingredients_item".equals(getType());
    }

    /**
     * Operator precedence makes discount_with_card closed only when the order has no loyalty card.
     * Item level adds item_only and delivery lines, order level adds order_only, and refundable
     * deposits are closed at both levels. For example, an order_only item stays open for item
     * discounts but is closed for order discounts.
     */
    public boolean isClosedPrice(boolean itemLevel) {
        if (itemLevel) {
            return priceType == PriceType.closed || priceType == PriceType.item_only || delivery
                    || priceType == PriceType.discount_with_card && !order.isLoyaltyCard() || isRefundableDeposit();
        }
        return priceType == PriceType.closed || priceType == PriceType.order_only
                || priceType == PriceType.discount_with_card && !order.isLoyaltyCard() || isRefundableDeposit();
    }

    /**
     * Same as isClosedPrice without the deposit rule, except that discount_with_card also stays
     * closed when the order's card type differs from the discount's. When the order has a loyalty
     * card, its client, card and card type must be present.
     */
    public boolean isClosedPriceAndCheckDiscount(boolean itemLevel, Discount discount) {
        if (itemLevel) {
            return priceType == PriceType.closed || priceType == PriceType.item_only || delivery
                    || priceType == PriceType.discount_with_card && (!order.isLoyaltyCard()
                    || !order.getOrderClient().getCard().getCardType().equals(discount.getLoyaltyCardType()));
        }
        return priceType == PriceType.closed || priceType == PriceType.order_only
                || priceType == PriceType.discount_with_card && (!order.isLoyaltyCard()
                || !order.getOrderClient().getCard().getCardType().equals(discount.getLoyaltyCardType()));
    }

    public Date getPaidAt() {
        return paidAt;
    }

    public void setPaidAt(Date paidAt) {
        this.paidAt = paidAt;
    }

    /**
     * Saves a kitchen status event for each selected printer and sends the events to all devices.
     */
    public void setKitchenStatus(String bundle, ReceiptStatus receiptStatus, POSlibApp app, Date date) {

        // Nothing happens until the order row exists. Only selected, active printers that support
        // the mode of this line's place get an event. The batch is stored in one call and sent to
        // all devices even when storing failed and was logged.
        if (!PBLDbUtils.isBeanPersisted("orders", getOrder())) {
            return;
        }

        List<OrderPrintEvent> orderPrintEvents = new ArrayList<>();
        for (Printer printer : app.getPrinters()) {
            if (printer.isSelected() && printer.isActive() && printer.supportsMode(Mode.fromPlaceType(placeType))) {
                OrderPrintEvent orderPrintEvent = new OrderPrintEvent(UUID.randomUUID());
                orderPrintEvent.setReceiptStatus(receiptStatus);
                orderPrintEvent.setOrder(getOrder());
                orderPrintEvent.setSynced(false);
                orderPrintEvent.setCreatedAt(date);
                orderPrintEvent.setUpdatedAt(date);
                orderPrintEvent.setOrderItem(this);
                orderPrintEvent.setPrinter(printer);
                orderPrintEvent.setPrinterName(printer.getPrinterName());
                orderPrintEvent.setUser(getOrder().getUser());
                orderPrintEvent.setCreator(OrderPrintCreator.user);
                orderPrintEvent.setBundle(bundle);
                orderPrintEvent.setTerminalShortId(app.getTerminalShortId());
                orderPrintEvent.setType(OrderPrintType.kitchen_status);
                orderPrintEvents.add(orderPrintEvent);
            }
        }
        try {
            OrderPrintEventTableWelroRia.persist(orderPrintEvents);
        } catch (SQLException e) {
            Log.e(OrderItem.class.getSimpleName(), e.toString(), e);
        }

        PBLSyncUtils.sendToAllDevices(app, orderPrintEvents);
    }

    /**
     * Late-weighted item lines cannot take a quantity status. A remove status needs a
     * kitchen-notified line that is still enqueued or in progress, in an order not yet taken.
     * Accepted statuses go unprinted to this line and every active member, and true is returned.
     */
    public boolean setKitchenStatus(KitchenStatus kitchenStatus, POSlibApp app, Date date) {
        if (kitchenStatus == KitchenStatus.quantity && getItem() != null && isLateWeighted()) {
            return false;
        }
        if (kitchenStatus == KitchenStatus.remove) {
            if (!isKitchenNotified(order, null)) {
                return false;
            }
            if (progressStatus != ProgressStatus.enqueued && progressStatus != ProgressStatus.in_progress) {
                return false;
            }
            if (order != null && order.getProgressStatus() == ProgressStatus.taken) {
                return false;
            }
        }
        setKitchenStatus(kitchenStatus.toString(), ReceiptStatus.not_printed, app, date);
        if (setMembers != null) {
            for (OrderItem setMember : getActiveSetMembers()) {
                setMember.setKitchenStatus(kitchenStatus.toString(), ReceiptStatus.not_printed, app, date);
            }
        }
        return true;
    }

    public void removeKitchenStatus(POSlibApp app, Printer printer) {
        PBLOrderPrintEventUtils.removeKitchenStatusForOrderItem(getOrder(), this, app, printer);
    }

    public boolean isKitchenNotified(Order order, Printer printer) {
        return PBLOrderPrintEventUtils.isKitchenNotifiedInOrderItem(order, this, printer);
    }

    /**
     * True when any kitchen status is recorded for this line on the printer.
     */
    public boolean isKitchenStatusUpdated(Printer printer) {
        return !getKitchenStatus(printer).isEmpty();
    }

    public ProgressStatus getProgressStatus() {
        return progressStatus;
    }

    public void setProgressStatus(ProgressStatus progressStatus) {
        this.progressStatus = progressStatus;
    }

    public boolean isRefundableDeposit() {
        return "refundable_deposit".equals(getType());
    }

    public boolean isPackage() {
        return "package".equals(getType());
    }

    /**
     * Guest number first, then serving order. Creation time is not used, so lines in the same slot
     * compare as equal.
     */
    @Override
    public int compareTo(@NonNull OrderItem o) {
        int ret =  Integer.compare(getGuestNo(), o.getGuestNo());
        if(ret == 0) {
            return Integer.compare(getServingOrder(), o.getServingOrder());
        }

        return ret;
    }

    public ItemSetGroup getItemSetGroup() {
        return itemSetGroup;
    }

    public void setItemSetGroup(ItemSetGroup itemSetGroup) {
        this.itemSetGroup = itemSetGroup;
    }

    /**
     * True only for the kitchen-path statuses past creation: enqueued, in progress, completed, on
     * the way and taken.
     */
    public boolean isPossibleProgressStatus() {
        return progressStatus != null
                && (ProgressStatus.enqueued == progressStatus || ProgressStatus.in_progress == progressStatus
                || ProgressStatus.completed == progressStatus || ProgressStatus.on_the_way == progressStatus
                || ProgressStatus.taken == progressStatus);
    }

    /**
     * Searches the order's notes for an active refund note tied to this line by id.
     */
    public Note getRefundNote() {
        for (Note orderNote : order.getNotes()) {
            if (orderNote.isActive() && Note.NoteType.refund.equals(orderNote.getType()) && orderNote.getOrderItem() != null) {
                OrderItem orderItem = orderNote.getOrderItem();
                if (getId().equals(orderItem.getId())) {
                    return orderNote;
                }
            }
        }

        return null;
    }

    /**
     * A note is added to the order and tied to this line; null removes the existing refund note,
     * if there is one.
     */
    public void setRefundNote(Note refundNote) {
        if (refundNote != null) {
            order.addNote(refundNote);
            refundNote.setOrderItem(this);
        } else {
            Note existingRefundNote = getRefundNote();
            if (existingRefundNote != null) {
                order.removeNote(existingRefundNote);
            }
        }
    }

    public void setEntry(boolean entry) {
        this.entry = entry;
    }

    // Standalone items that are not custom/service sets, and members of custom/service sets, count as entries.
    public boolean isEntry() {
        entry = (ItemSet.Type.custom == itemSetType || ItemSet.Type.service == itemSetType) != (orderItemParent == null);
        return entry;
    }

    public double getGrossPriceTotal() {
        return grossPriceTotal;
    }

    public void setGrossPriceTotal(double grossPriceTotal) {
        this.grossPriceTotal = grossPriceTotal;
    }

    public double getGrossPriceIngredients() {
        return grossPriceIngredients;
    }

    public void setGrossPriceIngredients(double grossPriceIngredients) {
        this.grossPriceIngredients = grossPriceIngredients;
    }

    public double getGrossPriceIngredientsTotal() {
        return grossPriceIngredientsTotal;
    }

    public void setGrossPriceIngredientsTotal(double grossPriceIngredientsTotal) {
        this.grossPriceIngredientsTotal = grossPriceIngredientsTotal;
    }

    public double getDiscountTotal() {
        return discountTotal;
    }

    public void setDiscountTotal(double discountTotal) {
        this.discountTotal = discountTotal;
    }

    public double getNetPriceIngredients() {
        return netPriceIngredients;
    }

    public void setNetPriceIngredients(double netPriceIngredients) {
        this.netPriceIngredients = netPriceIngredients;
    }

    public double getNetPriceIngredientsTotal() {
        return netPriceIngredientsTotal;
    }

    public void setNetPriceIngredientsTotal(double netPriceIngredientsTotal) {
        this.netPriceIngredientsTotal = netPriceIngredientsTotal;
    }

    public double getNetPriceTotal() {
        return netPriceTotal;
    }

    public void setNetPriceTotal(double netPriceTotal) {
        this.netPriceTotal = netPriceTotal;
    }

    public OrderItem getRefundedToOrderItem() {
        return refundedToOrderItem;
    }

    public void setRefundedToOrderItem(OrderItem refundedToOrderItem) {
        this.refundedToOrderItem = refundedToOrderItem;
    }

    public UUID getItemTypeId() {
        return itemTypeId;
    }

    public void setItemTypeId(UUID itemTypeId) {
        this.itemTypeId = itemTypeId;
    }

    public void setAppliedDiscounts(Collection<AppliedDiscount> appliedDiscounts) {
        this.appliedDiscounts = appliedDiscounts;
    }

    public String getItemTypeName() {
        return itemTypeName;
    }

    public void setItemTypeName(String itemTypeName) {
        this.itemTypeName = itemTypeName;
    }

    /**
     * Latest progress update among the members and this line; null only when none has one. For
     * example, a member at 10:05 and the line at 10:10 give 10:10.
     */
    public Date getLastProgressStatusUpdatedAt() {
        Date maxDate = null;
        for (OrderItem setMember : getSetMembersToIterate()) {
            if (setMember.getProgressStatusUpdatedAt() != null) {
                if (maxDate == null) {
                    maxDate = setMember.getProgressStatusUpdatedAt();
                } else if (maxDate.before(setMember.getProgressStatusUpdatedAt())) {
                    maxDate = setMember.getProgressStatusUpdatedAt();
                }
            }
        }
        if (maxDate == null) {
            return progressStatusUpdatedAt;
        } else if (progressStatusUpdatedAt != null && maxDate.before(progressStatusUpdatedAt)) {
            return progressStatusUpdatedAt;
        }

        return maxDate;
    }

    public Date getProgressStatusUpdatedAt() {
        return progressStatusUpdatedAt;
    }

    public void setProgressStatusUpdatedAt(Date progressStatusUpdatedAt) {
        this.progressStatusUpdatedAt = progressStatusUpdatedAt;
    }

    public String getQuantityType() {
        return quantityType;
    }

    public void setQuantityType(String quantityType) {
        this.quantityType = quantityType;
    }

    public double getGlobalDiscountPortion() {
        return globalDiscountPortion;
    }

    public void setGlobalDiscountPortion(double globalDiscountPortion) {
        this.globalDiscountPortion = globalDiscountPortion;
    }

    public double getNetPriceWithGlobalDiscount() {
        return netPriceWithGlobalDiscount;
    }

    public void setNetPriceWithGlobalDiscount(double netPriceWithGlobalDiscount) {
        this.netPriceWithGlobalDiscount = netPriceWithGlobalDiscount;
    }

    public double getGrossPriceWithGlobalDiscount() {
        return grossPriceWithGlobalDiscount;
    }

    public void setGrossPriceWithGlobalDiscount(double grossPriceWithGlobalDiscount) {
        this.grossPriceWithGlobalDiscount = grossPriceWithGlobalDiscount;
    }

    /**
     * A set is complete when each active member is, so a set with no active members counts as
     * complete. A plain line is complete when it is completed, taken or on the way.
     */
    public boolean isCompleted() {
        if (isSet()) {
            for (OrderItem item : getActiveSetMembers()) {
                if (!item.isCompleted()) {
                    return false;
                }
            }

            return true;
        } else {
            return progressStatus == ProgressStatus.completed || progressStatus == ProgressStatus.taken || isOnTheWay();
        }
    }

    /**
     * A set is on the way only when each active member is; a plain line when it is on the way or
     * already taken.
     */
    public boolean isOnTheWay() {
        if (isSet()) {
            for (OrderItem item : getActiveSetMembers()) {
                if (!item.isOnTheWay()) {
                    return false;
                }
            }

            return true;
        } else {
            return progressStatus == ProgressStatus.taken || progressStatus == ProgressStatus.on_the_way;
        }
    }

    /**
     * A set is taken only when each active member is taken.
     */
    public boolean isTaken() {
        if (isSet()) {
            for (OrderItem item : getActiveSetMembers()) {
                if (!item.isTaken()) {
                    return false;
                }
            }

            return true;
        } else {
            return progressStatus == ProgressStatus.taken;
        }
    }

    public boolean isTimeItem() {
        if (timeItem == null) {
            return false;
        }

        return timeItem;
    }

    public void setTimeItem(Boolean timeItem) {
        this.timeItem = timeItem;
    }

    /**
     * A running timer uses tempStoppedAt until stoppedAt is set. Returns true only when that end
     * lies after the start.
     */
    public boolean isItemSizeTime() {
        Date time = (getStoppedAt() == null ? getTempStoppedAt() : getStoppedAt());
        if (time != null && getStartedAt() != null) {
            if (time.after(getStartedAt())) {
                return true;
            }
            return false;

        }

        return false;
    }

    /**
     * Elapsed whole minutes shown as hours and two-digit minutes. For example, a start at 10:00
     * and a stop at 11:05 give 65 minutes and 1:05. Without a valid range the result is 0:00.
     */
    public String getItemSizeTime() {
        Date time = (getStoppedAt() == null ? getTempStoppedAt() : getStoppedAt());
        if (time != null && getStartedAt() != null && time.after(getStartedAt())) {
            long totalMinutes = (time.getTime() - getStartedAt().getTime()) / 60000L;
            int hours = (int) (totalMinutes / 60L);
            int minutes = (int) (totalMinutes % 60L);
            return String.format(Locale.getDefault(), "%d:%s", Integer.valueOf(hours),
                    minutes < 10 ? "0" + String.valueOf(minutes) : String.valueOf(minutes));
        }
        return "0:00";
    }

    public double getNetPriceTotalPure() {
        return netPriceTotalPure;
    }

    public void setNetPriceTotalPure(double netPriceTotalPure) {
        this.netPriceTotalPure = netPriceTotalPure;
    }

    public double getGrossPriceTotalPure() {
        return grossPriceTotalPure;
    }

    public void setGrossPriceTotalPure(double grossPriceTotalPure) {
        this.grossPriceTotalPure = grossPriceTotalPure;
    }

    public Boolean getSingleSize() {
        return singleSize;
    }

    public void setSingleSize(Boolean singleSize) {
        this.singleSize = singleSize;
    }

    public Date getTempStoppedAt() {
        return tempStoppedAt;
    }

    public void setTempStoppedAt(Date tempStoppedAt) {
        this.tempStoppedAt = tempStoppedAt;
    }

    public String getItemSizeName() {
        return itemSizeName;
    }

    public void setItemSizeName(String itemSizeName) {
        this.itemSizeName = itemSizeName;
    }

    public KitchenAlert getAlert() {
        return alert;
    }

    public void setAlert(KitchenAlert alert) {
        this.alert = alert;
    }

    public boolean isAlert() {
        return alert != null;
    }

    public boolean isIncludeService() {
        return includeService;
    }

    public void setIncludeService(boolean includeService) {
        this.includeService = includeService;
    }

    public double getNetPriceTotalWithGlobalDiscount() {
        return netPriceTotalWithGlobalDiscount;
    }

    public void setNetPriceTotalWithGlobalDiscount(double netPriceTotalWithGlobalDiscount) {
        this.netPriceTotalWithGlobalDiscount = netPriceTotalWithGlobalDiscount;
    }

    /**
     * Amount the global discount took off: the pure gross total minus the total after it, for
     * example 20.00 - 18.00 = 2.00.
     */
    public double getDiscountGlobal() {
        return grossPriceTotalPure - grossPriceTotalWithGlobalDiscount;
    }

    public double getGrossPriceTotalWithGlobalDiscount() {
        return grossPriceTotalWithGlobalDiscount;
    }

    public void setGrossPriceTotalWithGlobalDiscount(double grossPriceTotalWithGlobalDiscount) {
        this.grossPriceTotalWithGlobalDiscount = grossPriceTotalWithGlobalDiscount;
    }

    public double getTaxItem() {
        return taxItem;
    }

    public void setTaxItem(double taxItem) {
        this.taxItem = taxItem;
    }

    public double getTaxTotal() {
        return taxTotal;
    }

    public void setTaxTotal(double taxTotal) {
        this.taxTotal = taxTotal;
    }

    public void setTaxTotalPure(double taxTotalPure) {
        this.taxTotalPure = taxTotalPure;
    }

    public double getTaxTotalPure() {
        return taxTotalPure;
    }

    public double getTaxTotalWithGlobalDiscount() {
        return taxTotalWithGlobalDiscount;
    }

    public void setTaxTotalWithGlobalDiscount(double taxTotalWithGlobalDiscount) {
        this.taxTotalWithGlobalDiscount = taxTotalWithGlobalDiscount;
    }

    /**
     * The per-part quantity after PBLUtils.roundDown must not be zero. Uses the raw quantity
     * field, not getQuantity.
     */
    public boolean canSplit(int splittedItemsCount) {
        return PBLUtils.roundDown(quantity / splittedItemsCount, 2) != 0;
    }

    /**
     * The same test for a percentage share of the raw quantity.
     */
    public boolean canSplitPercentage(double percentage) {
        return PBLUtils.roundDown(quantity * percentage, 2) != 0;
    }

    public void setAssignedCode(String assignedCode) {
        this.assignedCode = assignedCode;
    }

    public String getAssignedCode() {
        return assignedCode;
    }

    public boolean isRemovableIncludedIngredients() {
        if (removableIncludedIngredients == null) {
            return false;
        }

        return removableIncludedIngredients;
    }

    public void setRemovableIncludedIngredients(Boolean removableIncludedIngredients) {
        this.removableIncludedIngredients = removableIncludedIngredients;
    }

    public Date getKitchenNotifiedAt() {
        return kitchenNotifiedAt;
    }

    public void setKitchenNotifiedAt(Date kitchenNotifiedAt) {
        this.kitchenNotifiedAt = kitchenNotifiedAt;

    }

    public boolean isPaidWithLoyaltyCard() {
        return paidWithLoyaltyCard != null ? paidWithLoyaltyCard : false;
    }

    public String getMainType() {
        return mainType;
    }

    public void setMainType(String mainType) {
        this.mainType = mainType;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public PushType getPushType() {
        return pushType;
    }

    /**
     * Each member, active or not, merges the type through adjustPushType, which calls setPushType
     * on that member and so reaches deeper members too.
     */
    public void setPushType(PushType pushType) {
        this.pushType = pushType;

        for (OrderItem item : getSetMembers()) {
            item.adjustPushType(pushType);
        }
    }

    public boolean isTrialAlreadyPrinted() {
        return trialAlreadyPrinted;
    }

    public boolean isSmartSchankReleased() {
        return smartSchankReleased;
    }

    public void setSmartSchankReleased(boolean smartSchankReleased) {
        this.smartSchankReleased = smartSchankReleased;
    }

    public boolean isTransformed() {
        return transformed;
    }

    public void setTransformed(boolean transformed) {
        this.transformed = transformed;
    }

    public UUID getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(UUID transactionId) {
        this.transactionId = transactionId;
    }

    public void setPizzaSlices(int pizzaSlices) {
        this.pizzaSlices = pizzaSlices;
    }

    /**
     * Needs an order, and the note counts only while it is active.
     */
    public boolean hasNote() {
        AbstractBean orderNote = getOrder().getOrderItemNote(this);
        return orderNote != null && orderNote.isActive();
    }

    /**
     * A max price of 0 means uncapped, and the current gross total is returned. Otherwise the
     * result is the larger of quantity × max price plus the ingredient price and the current
     * total. For example, 2 × 5.00 + 1.00 = 11.00 against 8.00 gives 11.00.
     */
    public double getMaxGlobalPrice() {
        if (getMaxPrice() == 0) {
            return getGrossPriceTotal();
        } else {
            return Math.max(PBLUtils.round(getQuantity() * getMaxPrice()) + getGrossPriceIngredients(), getGrossPriceTotal());
        }
    }

    /**
     * With total, the whole gross total; otherwise the part above the minimum price, never
     * negative. For example, 12.00 - 2 × 4.00 = 4.00.
     */
    public double getOpenGlobalPrice(boolean total) {
        if (total) {
            return getGrossPriceTotal();
        } else {
            return Math.max(PBLUtils.round(getGrossPriceTotal() - PBLUtils.round(getQuantity() * getMinPrice())), 0);
        }
    }

    /**
     * Quantity times the minimum single price, rounded, for example 2 × 4.00 = 8.00.
     */
    public double getMinGlobalPrice() {
        return PBLUtils.round(getQuantity() * getMinPrice());
    }

}
