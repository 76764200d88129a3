/*
 * Models one cart line stored in the cart_items table. It holds the line's prices and quantity,
 * the item or item set and meal size it came from, its ingredients, and its sub-lines in members,
 * each of which points back through parentItem. Free-ingredient pricing starts in
 * refreshFreeIngredients, which takes the payable ingredients, asks getIngredientPriceType and
 * getFreeQuantity about each one against the size's free ingredient count, and passes the result
 * to CartItemIngredient.applyFreeCount. Storage, refresh and push rows go through the generated
 * CartItemTableWelroRia helper, and ingredients are sent as nested relations. The copy constructor
 * builds a deep copy with fresh ids, including members, ingredients and any cart discount tied to
 * the source line.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import androidx.annotation.NonNull;

import com.galmelor.poslib.enums.OrderItemIngredientPriceType;
import com.galmelor.poslib.enums.PriceType;
import com.galmelor.poslib.utils.PBLDbUtils;
import com.galmelor.poslib.utils.PBLEmenuUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.CartItemTableWelroRia;

@WelroRiaTable(superClass = "PushableAbstractBean", tableName = "cart_items")
public class CartItem extends PushableAbstractBean implements Comparable<CartItem> {
    /**
     * Totals cover the whole quantity, while the Single fields are per-unit values; this class
     * stores both as given and recomputes neither.
     */
    public double netPriceTotal;
    public double grossPriceTotal;
    public double taxTotal;

    public double netPriceSingle;
    public double grossPriceSingle;
    /**
     * Nullable override read by getGrossPrice; when it is null, grossPriceTotal is used instead.
     */
    public Double grossPrice;
    public double taxPercent;
    public String itemName;
    public String sizeName;
    public String itemSetType;
    public double quantity;

    public ItemSet itemSet;
    public Item item;
    public ItemSetGroup itemSetGroup;
    public MealSize size;
    public Cart cart;
    public ItemSetGroupItem itemSetGroupItem;
    public OrderItem orderItem;
    public String note;

    /**
     * Sub-lines such as set or pizza parts; setMembers may store null, so getMembers recreates an
     * empty list when needed.
     */
    public List<CartItem> members = new ArrayList();

    /**
     * The line this one was added as a recommendation for; non-null makes isAutoRecommendation()
     * true.
     */
    public CartItem recommendedFrom;

    /**
     * The owning line of a member; null marks a top-level line, as isParent reports.
     */
    public CartItem parentItem;

    public List<CartItemIngredient> ingredients;

    /**
     * Puts non-included ingredients first (Boolean.compare ranks false below true), then orders by
     * creation time; when the included flags match, both sides need a non-null createdAt.
     */
    public static int compareIngredients(CartItemIngredient left, CartItemIngredient right) {
        if (left.isIncluded() != right.isIncluded()) {
            return Boolean.compare(left.isIncluded(), right.isIncluded());
        } else {
            return left.getCreatedAt().compareTo(right.getCreatedAt());
        }
    }

    /**
     * Each group yields a new ingredient built for this line's item and flagged as included, so
     * getPayableIngredients skips it and it is never priced as free or paid; null input does
     * nothing.
     */
    public void addPredefinedIngredients(ArrayList<GroupedIngredientsItem> predefinedIngredientsGroups) {
        if (predefinedIngredientsGroups == null) return;

        for (GroupedIngredientsItem group: predefinedIngredientsGroups) {
            CartItemIngredient ci = PBLEmenuUtils.createIngredient(group.getIngredient(), group.getIngredientGroupsItem(), this.getItem());
            ci.setIncluded(true);
            PBLEmenuUtils.addIngredient(this, ci);
        }
    }

    /**
     * Splits this line's quantity evenly across the members and gives any rounding remainder to
     * the first member. Example: quantity 1 with 3 members gives 0.33 each and a sum of 0.99, so
     * the first member becomes 0.34.
     */
    public void distributePizzaMemberSize() {

        if (this.getMembers().size() == 0) return;

        int memberCount = this.getMembers().size();
        double sum = 0.0;
        for (CartItem ci : this.getMembers()) {
            ci.setQuantity(PBLUtils.roundDown(this.getQuantity() / memberCount, 2));
            sum += ci.getQuantity();
        }

        // The remainder is rounded before the check, so floating-point residue below one cent does
        // not trigger the top-up.
        if (PBLUtils.round(this.getQuantity() - sum) >= 0.01) {
            CartItem ci = this.getMembers().get(0);
            ci.setQuantity(PBLUtils.round(ci.getQuantity() + (this.getQuantity() - sum)));
        }
    }

    @Override
    public boolean equals(Object o) {
        // Identity is the UUID id alone, matching hashCode; the list removals in getFreeQuantity
        // and getIngredientPriceType rely on this.
        if (o instanceof CartItem)
            return this.id.equals(((CartItem) o).getId());
        return false;
    }

    public Cart getCart() {
        return cart;
    }

    public double getGrossPrice() {
        return grossPrice == null ? grossPriceTotal : grossPrice;
    }

    /**
     * Adds the totals of active ingredients on this line and, recursively, on every member;
     * inactive ingredients add nothing.
     */
    public double getGrossPriceIngredients() {
        double sum = 0.0;

        if (this.members != null) {
            for (CartItem cartItem: this.members) {
                sum += cartItem.getGrossPriceIngredients();
            }
        }
        if (this.ingredients != null) {
            for (CartItemIngredient cii: this.ingredients) {
                if (cii.isActive())
                    sum += cii.getGrossPriceTotal();
            }
        }

        return sum;
    }

    public double getGrossPriceSingle() {
        return grossPriceSingle;
    }

    public double getGrossPriceTotal() {
        return grossPriceTotal;
    }

    public double getGrossPriceTotalWithDiscount() {
        return this.grossPriceTotal;
    }

    /**
     * Sorts the stored list in place with compareIngredients on every call and returns that same
     * list, so changes made by callers land on this line.
     */
    public List<CartItemIngredient> getIngredients() {
        if (ingredients == null) ingredients = new ArrayList<>();
        Collections.sort(ingredients, (left, right) -> {
            return CartItem.compareIngredients(left, right);
        });
        return ingredients;
    }

    public Item getItem() {
        return item;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemNameWithSize() {
        // The && binds tighter than ||. The bare name is used when there is no size name, or when
        // the line has a single meal size that is also the normal size; otherwise the result reads
        // like "Pizza (Large)".
        if (this.getSizeName() == null || PBLDbUtils.isSingleMealSize(this) && PBLUtils.isNormalMealSize(this.getSizeName())) {
            return String.format(Locale.ENGLISH, "%s", this.getItemName());
        } else {
            return String.format(Locale.ENGLISH, "%s (%s)", this.getItemName(), this.getSizeName());
        }
    }

    public String getItemNameWithSizeAndQuantity() {
        // DecimalFormat "0.##" drops trailing zeros, so quantity 2.0 reads "2x Pizza (Large)" and
        // 2.5 reads "2.5x Pizza (Large)"; a quantity of exactly 1 omits the prefix.
        if (PBLDbUtils.isSingleMealSize(this) && PBLUtils.isNormalMealSize(this.getSizeName())) {
            return this.getQuantity() != 1.0 ?
                    String.format(Locale.ENGLISH, "%sx %s", new DecimalFormat("0.##").format(this.getQuantity()), this.getItemName()) :
                    String.format(Locale.ENGLISH, "%s", this.getItemName());
        } else {
            return this.getQuantity() != 1.0 ?
                    String.format(Locale.ENGLISH, "%sx %s (%s)", new DecimalFormat("0.##").format(this.getQuantity()), this.getItemName(), this.getSizeName()) :
                    String.format(Locale.ENGLISH, "%s (%s)", this.getItemName(), this.getSizeName());
        }
    }

    public ItemSet getItemSet() {
        return itemSet;
    }

    public ItemSetGroup getItemSetGroup() {
        return itemSetGroup;
    }

    public ItemSetGroupItem getItemSetGroupItem() {
        return itemSetGroupItem;
    }

    public String getItemSetType() {
        return itemSetType;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface dateInterface) throws JSONException {
        try {
            // The generated row JSON gets its id replaced with the UUID string and a
            // cart_item_ingredients array built from the stored list as it stands, unsorted; any
            // exception is logged and the method returns null.
            JSONObject jsonObject = CartItemTableWelroRia.getJSONObject(this, dateInterface);
            jsonObject.put("id", this.getId().toString());
            JSONArray cartItemIngredients = new JSONArray();
            if (this.ingredients != null) {
                for (CartItemIngredient cartItemIngredient : this.ingredients) {
                    cartItemIngredients.put(cartItemIngredient.toJSONObject());
                }
            }

            jsonObject.put("cart_item_ingredients", cartItemIngredients);

            return jsonObject;
        } catch (Exception e) {
            Log.e(CartItem.class.getName(), e.toString(), e);
        }
        return null;
    }

    public double getMaxGlobalPrice() {
        // With no size, or a max price of zero, the total stands. Otherwise the result is the
        // larger of quantity times max price plus active ingredient totals, and the stored total.
        // Example: quantity 2, max 6.00, ingredients 1.50 and total 10.00 give max(13.50, 10.00) =
        // 13.50.
        if (this.size == null || this.size.getMaxPrice() == 0.0) {
            return this.getGrossPriceTotal();
        } else {
            return Math.max(
                    PBLUtils.round(this.getQuantity() * this.size.getMaxPrice()) + this.getGrossPriceIngredients(),
                    this.getGrossPriceTotal());
        }
    }

    public List<CartItem> getMembers() {
        if (members == null) members = new ArrayList();
        return members;
    }

    /**
     * Picks the member whose size has the highest price, first loading a size from the database
     * when its createdAt is null. Ties keep the earlier member, and the result is null when there
     * are no members or no price is above zero.
     */
    public CartItem getMostExpensiveMember() {
        CartItem res = null;
        double max = 0.0;

        for (CartItem ci : this.getMembers()) {
            if (ci.getSize().getCreatedAt() == null)
                ci.getSize().refresh();
            if (ci.getSize().getPrice() > max) {
                max = ci.getSize().getPrice();
                res = ci;
            }
        }

        return res;
    }

    public double getNetPriceSingle() {
        return netPriceSingle;
    }

    public double getNetPriceTotal() {
        return netPriceTotal;
    }

    public String getNote() {
        return note;
    }

    // Part of the gross total above the size's minimum price, never below zero
    public double getOpenGlobalPrice() {
        if (this.size == null) {
            return this.getGrossPriceTotal();
        } else {
            // Example: quantity 2, min price 5.00 and gross total 14.00 give 14.00 − 10.00 = 4.00;
            // a total of 8.00 gives 0.
            return Math.max(
                    PBLUtils.round(this.getGrossPriceTotal() -
                            PBLUtils.round(this.getQuantity() * this.size.getMinPrice())), 0.0);
        }
    }

    public OrderItem getOrderItem() {
        return orderItem;
    }

    public CartItem getParent() {
        return parentItem;
    }

    @Override
    public JSONArray getPushableRelations() throws JSONException, NoSuchMethodException,
            IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        JSONArray pushableRelations = new JSONArray();
        // getIngredients creates an empty list when none is set, so the relation is added only
        // when at least one ingredient exists.
        Collection<CartItemIngredient> cis = this.getIngredients();
        if (cis.size() > 0) {
            pushableRelations.put(PushableAbstractBean.collectionToNestedJson("cart_items_ingredients", cis));
        }

        return pushableRelations;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface dateInterface) throws JSONException {
        return CartItemTableWelroRia.getPushableRow(this, dateInterface);
    }

    public double getQuantity() {
        return quantity;
    }

    public CartItem getRecommendedFromCartItem() {
        return recommendedFrom;
    }

    public MealSize getSize() {
        return size;
    }

    public String getSizeName() {
        return sizeName;
    }

    public double getTaxPercent() {
        return taxPercent;
    }

    public double getTaxTotal() {
        return taxTotal;
    }

    @Override
    public int hashCode() {
        return (id != null ? id.hashCode() : 0);
    }

    public boolean isAutoRecommendation(CartItem otherItem) {
        // True only when otherItem has the same id as the line this one was recommended from.
        return otherItem != null && otherItem.equals(this.recommendedFrom);
    }

    public boolean isAutoRecommendation() {
        return this.recommendedFrom != null;
    }

    public boolean isClosedPrice(boolean strict) {
        // The item's price type wins over the set's; with neither, the price counts as open.
        // Strict mode treats item_only as closed and lenient mode treats order_only as closed.
        // Both treat closed as closed, and discount_with_card too when the cart has no loyalty
        // card (&& binds before ||). That case reads cart, so cart must be set.
        PriceType priceType = null;
        if (this.item != null) priceType = this.item.getPriceType();
        else if (this.itemSet != null) priceType = this.itemSet.getPriceType();

        if (priceType != null) {
            if (strict) {
                return priceType == PriceType.closed || priceType == PriceType.item_only ||
                        priceType == PriceType.discount_with_card &&
                        !this.cart.isLoyaltyCard();
            } else {
                return priceType == PriceType.closed || priceType == PriceType.order_only ||
                        priceType == PriceType.discount_with_card &&
                        !this.cart.isLoyaltyCard();
            }
        } else return false;
    }

    public boolean isIngredientsReady() {
        // Sets skip the check. A plain item is ready once every ingredient has its Ingredient set,
        // and an empty or null list counts as ready.
        if (this.itemSet != null) return true;

        if (this.ingredients != null) {
            for (CartItemIngredient ci: this.ingredients) {
                if (!ci.isReady()) return false;
            }
        }
        return true;
    }

    public boolean isItemReady() {
        // Needs a size plus either an item or an item set.
        return this.size != null && (this.item != null || this.itemSet != null);
    }

    public boolean isParent() {
        return this.parentItem == null;
    }

    public boolean isReady() {
        return this.isItemReady() && this.isIngredientsReady();
    }

    public boolean isSet() {
        return this.members.size() > 0;
    }

    @Override
    public void persist() {
        try {
            CartItemTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(CartItem.class.getName(), e.toString(), e);
        }
    }

    @Override
    public void persistWithTime(Date currentDate) {
        // setDataForPersist runs with the given date before persist writes the row.
        this.setDataForPersist(currentDate);
        this.persist();
    }

    @Override
    public void refresh() {
        CartItemTableWelroRia.refresh(this);
    }

    /**
     * Ingredients are visited in getIngredients order, non-included first and then by creation
     * time. Each free quantity is computed from the free counts the other ingredients already
     * hold, so when counts start at zero, earlier ingredients claim free slots first.
     */
    public void refreshFreeIngredients() {
        List<CartItemIngredient> cis = this.getPayableIngredients();

        for (CartItemIngredient ci : cis) {
            if (this.getIngredientPriceType(ci) == OrderItemIngredientPriceType.free) {
                ci.applyFreeCount(this.getFreeQuantity(ci));
            } else {
                ci.applyFreeCount(0.0);
            }
        }
    }

    /**
     * Marks the first included, not yet returned ingredient whose Ingredient id string or SKU
     * equals searchedString: sets it as returned, zeroes its gross total and stores the rounded
     * quantity. Later matches are left alone.
     */
    public void returnPredefinedIngredient(String searchedString, double returnedQuantity) {
        for (CartItemIngredient ci : this.getIngredients()) {
            if (!ci.isIncluded() || ci.isReturned()) continue;
            if (ci.getIngredient().getId().toString().equals(searchedString) ||
                (ci.getIngredient().getSku() != null && ci.getIngredient().getSku().equals(searchedString))) {
                ci.setReturned(true);
                ci.setGrossPriceTotal(0.0);
                ci.setQuantity(PBLUtils.round(returnedQuantity));
                break;
            }
        }
    }

    public void setCart(Cart cart) {
        this.cart = cart;
    }

    public void setGrossPrice(Double grossPrice) {
        this.grossPrice = grossPrice;
    }

    public void setGrossPriceSingle(double grossPriceSingle) {
        this.grossPriceSingle = grossPriceSingle;
    }

    public void setGrossPriceTotal(double grossPriceTotal) {
        this.grossPriceTotal = grossPriceTotal;
    }

    public void setIngredients(List<CartItemIngredient> ingredients) {
        this.ingredients = ingredients;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemSet(ItemSet itemSet) {
        this.itemSet = itemSet;
    }

    public void setItemSetGroup(ItemSetGroup itemSetGroup) {
        this.itemSetGroup = itemSetGroup;
    }

    public void setItemSetGroupItem(ItemSetGroupItem itemSetGroupItem) {
        this.itemSetGroupItem = itemSetGroupItem;
    }

    public void setItemSetType(String itemSetType) {
        this.itemSetType = itemSetType;
    }

    public void setMembers(List<CartItem> members) {
        this.members = members;
    }

    public void setNetPriceSingle(double netPriceSingle) {
        this.netPriceSingle = netPriceSingle;
    }

    public void setNetPriceTotal(double netPriceTotal) {
        this.netPriceTotal = netPriceTotal;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOrderItem(OrderItem orderItem) {
        this.orderItem = orderItem;
    }

    public void setParent(CartItem parentItem) {
        this.parentItem = parentItem;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setRecommendedFromCartItem(CartItem recommendedFrom) {
        this.recommendedFrom = recommendedFrom;
    }

    public void setSize(MealSize size) {
        this.size = size;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public void setTaxPercent(double taxPercent) {
        this.taxPercent = taxPercent;
    }

    public void setTaxTotal(double taxTotal) {
        this.taxTotal = taxTotal;
    }

    @Override
    public void update(WelroRiaUpdateBuilder updateBuilder) {
        try {
            CartItemTableWelroRia.update(updateBuilder, this);
        } catch (SQLException e) {
            Log.e(CartItem.class.getSimpleName(), e.toString(), e);
        }
    }

    /**
     * The sum builds up in a double, so fractional quantities are kept as they are added.
     * Example: 1.5 + 1.5 gives 3.
     */
    public final double sumQuantities(List<CartItemIngredient> cartItemIngredients) {
        double free = 0;

        for (CartItemIngredient ci : cartItemIngredients) {
            free += ci.getQuantity();
        }
        return free;
    }

    /**
     * Only ingredients that are free and not returned add their freeCount.
     */
    public final double sumFreeCounts(List<CartItemIngredient> cartItemIngredients) {
        double free = 0;

        for (CartItemIngredient ci : cartItemIngredients) {
            if (!ci.isReturned() && ci.isFree()) free += ci.getFreeCount();
        }
        return free;
    }

    /**
     * Returns a new list of active ingredients that are neither included nor price-frozen by
     * makeNotChangesPrice, so removing entries from it leaves the line's own list intact.
     */
    public final List<CartItemIngredient> getPayableIngredients() {
        List<CartItemIngredient> payableCartItemIngredients = new ArrayList<>();

        for (CartItemIngredient ci : this.getIngredients()) {
            if (ci.isActive() && !ci.isIncluded() && !ci.isPriceNotChanged())
                payableCartItemIngredients.add(ci);
        }

        return payableCartItemIngredients;
    }

    public final int countReturned(List<CartItemIngredient> cartItemIngredients) {
        int count = 0;

        for (CartItemIngredient ci : cartItemIngredients) {
            if (ci.isReturned()) count++;
        }

        return count;
    }

    /**
     * Free slots left are the size's free ingredient count minus the free counts held by the other
     * payable ingredients, capped at ci's quantity. Example: 3 free, others holding 2 and ci
     * quantity 2 give min(2, 1) = 1; with no slots left the result is 0. Needs size to be set.
     */
    public final double getFreeQuantity(CartItemIngredient ci) {
        double res = 0.0;
        List<CartItemIngredient> cis = this.getPayableIngredients();
        cis.remove(ci);
        res = getSize().getFreeIngredientCountFor(this) - this.sumFreeCounts(cis);
        if (res > 0.0) {
            return ci.getQuantity() <= res ? ci.getQuantity() : res;
        } else {
            return 0.0;
        }
    }

    /**
     * Included and price-frozen ingredients are classified first. Otherwise ci is free when the
     * others' quantities minus their returned count stay under the free count, or when the free
     * counts they hold do. Example: free count 2 and others totaling quantity 1.0 with none
     * returned give 1.0 < 2, so ci is free.
     */
    public final OrderItemIngredientPriceType getIngredientPriceType(CartItemIngredient ci) {
        List<CartItemIngredient> cis = this.getPayableIngredients();

        cis.remove(ci);
        if (ci.isIncluded())
            return OrderItemIngredientPriceType.included;
        else if (ci.isPriceNotChanged()) {
            return OrderItemIngredientPriceType.paid;
        } else if (this.sumQuantities(cis) - this.countReturned(cis) < getSize().getFreeIngredientCountFor(this))
            return OrderItemIngredientPriceType.free;
        else if (this.sumFreeCounts(cis) < getSize().getFreeIngredientCountFor(this))
            return OrderItemIngredientPriceType.free;
        else
            return OrderItemIngredientPriceType.paid;
    }

    @Override
    public int compareTo(@NonNull CartItem otherItem) {
        // Lines without a creation time compare equal to anything, so the stable sort keeps their
        // existing order.
        if (this.createdAt != null && otherItem.getCreatedAt() != null)
            return this.createdAt.compareTo(otherItem.getCreatedAt());
        else
            return 0;
    }

    public CartItem() {}

    public CartItem(UUID id) {
        this.id = id;
    }

    /**
     * The copy shares references to item, set, size, cart, set group and order item with the
     * source. It gets a new random id and fresh ingredient and member copies that are re-parented
     * to it.
     */
    public CartItem(CartItem copyFrom) {
        this.id = UUID.randomUUID();

        this.source = copyFrom.getSource();

        this.netPriceTotal = copyFrom.getNetPriceTotal();
        this.grossPriceTotal = copyFrom.getGrossPriceTotal();
        this.taxTotal = copyFrom.getTaxTotal();

        this.netPriceSingle = copyFrom.getNetPriceSingle();
        this.grossPriceSingle = copyFrom.getGrossPriceSingle();
        this.grossPrice = copyFrom.grossPrice;
        this.taxPercent = copyFrom.getTaxPercent();
        this.itemName = copyFrom.getItemName();
        this.itemSet = copyFrom.getItemSet();
        this.item = copyFrom.getItem();
        this.sizeName = copyFrom.getSizeName();
        this.itemSetType = copyFrom.getItemSetType();
        this.size = copyFrom.getSize();
        this.quantity = copyFrom.getQuantity();
        this.cart = copyFrom.getCart();
        this.itemSetGroup = copyFrom.getItemSetGroup();
        this.orderItem = copyFrom.getOrderItem();
        this.note = copyFrom.getNote();

        this.ingredients = new ArrayList<CartItemIngredient>();

        for (CartItemIngredient ci : copyFrom.getIngredients())
            this.ingredients.add(new CartItemIngredient(ci, this));

        this.members = new ArrayList<CartItem>();

        for (CartItem ci: copyFrom.getMembers()) {
            CartItem newMember = new CartItem(ci);
            newMember.setParent(this);
            this.members.add(newMember);
        }

        // A discount tied to the source line is duplicated for the copy and appended to the cart's
        // discount list.
        if (this.getCart() != null) {
            CartDiscount discount = this.getCart().getCartItemDiscount(copyFrom);
            if (discount != null) {
                this.getCart().getCartDiscounts().add(new CartDiscount(discount, this));
            }
        }
    }
}
