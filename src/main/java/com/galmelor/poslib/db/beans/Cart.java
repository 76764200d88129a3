/*
 * Models a point-of-sale cart: its status, totals, target and payment data, its related user,
 * client addresses, table, room, loyalty card and order, and its cart items and cart discounts.
 * Cart items form parent/member groups. persist flattens these groups with their ingredients and
 * writes ingredients, items, discounts and then the cart through the generated helpers. refresh
 * reloads the cart and its active items, ingredients and discounts by cart id. Payment settings
 * live both as a transient object and as a JSON string, and the object is built lazily from the
 * string. The discounted total subtracts the first active cart-level global or loyalty-card
 * discount.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galmelor.poslib.enums.CartStatus;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.enums.Target;
import com.galmelor.poslib.interfaces.OnBaseOpenOrderViewListener;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLEmenuUtils;
import com.galmelor.poslib.utils.PaymentSettings;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.CartDiscountTableWelroRia;
import org.welroria.generated.CartItemIngredientTableWelroRia;
import org.welroria.generated.CartItemTableWelroRia;
import org.welroria.generated.CartTableWelroRia;
import org.welroria.generated.PaymentMethodTableWelroRia;

@WelroRiaTable(tableName = "carts", superClass = "PushableAbstractBean")
public class Cart extends PushableAbstractBean implements OnBaseOpenOrderViewListener {

    public CartStatus status;
    public Integer guestCount;
    public Date requestedAt;

    public Date checkoutedAt;
    public double netPriceTotal;
    public double taxTotal;
    public double grossPriceTotal;
    public PaymentType paymentType;
    public String note;
    public Target target;
    public String rejectNote;
    public Integer cartNo;
    /**
     * Nullable. getGrossPrice falls back to grossPriceTotal when this is null, and that fallback
     * decides whether getGrossPriceTotalWithDiscount subtracts the global discount.
     */
    public Double grossPrice;
    //REL
    public User directUser;

    public String url;

    public Order order;

    /**
     * Cache of the parsed payment settings, marked transient. paymentSettingsJson is the stored
     * form, and getPaymentSettings rebuilds this object from it on first access.
     */
    public transient PaymentSettings paymentSettings;
    public String paymentSettingsJson;

    //REL
    public List<CartItem> cartItems;
    /**
     * Holds both item-level discounts (getCartItem set) and cart-level discounts (getCartItem
     * null). The lookups below tell the two kinds apart by that field.
     */
    public List<CartDiscount> cartDiscounts;
    public LoyaltyCard loyaltyCard;
    public Client client;
    public CartClient invoiceClient;
    public CartClient deliveryAddress;
    public CartClient shortAddress;
    public Table table;
    public Room room;

    public Cart() {
        super();
    }

    public Cart(UUID id) {
        super();
        this.id = id;
    }

    /**
     * Maps in_restaurant to table and takeaway to takeout for printing. Any other target,
     * including null, is returned unchanged.
     */
    public Target getTargetToPrint() {
        if (target == Target.in_restaurant)
            return Target.table;
        else if (target == Target.takeaway)
            return Target.takeout;
        else
            return target;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    /**
     * Requires cartItems to be set. Items are split into parents and members, and each member is
     * appended to the member list of the parent that equals its getParent(). The contains check
     * stops repeated calls from adding the same member twice. This mutates the parents' member
     * lists in place. A member whose parent is not in cartItems is attached nowhere and is left
     * out of the result.
     */
    public List<CartItem> getCartItemParents() {
        List<CartItem> parents = new ArrayList<CartItem>();
        List<CartItem> members = new ArrayList<CartItem>();

        for (CartItem cartItem : cartItems) {
            if (cartItem.isParent())
                parents.add(cartItem);
            else
                members.add(cartItem);
        }

        for (CartItem member : members) {
            for (CartItem parent : parents) {
                if (parent.equals(member.getParent())) {
                    if (!parent.getMembers().contains(member))
                        parent.getMembers().add(member);
                }
            }
        }

        return parents;
    }

    public double getGrossPriceTotal() {
        return grossPriceTotal;
    }

    public void setGrossPriceTotal(double grossPriceTotal) {
        this.grossPriceTotal = grossPriceTotal;
    }

    public List<CartItem> getCartItems() {
        return cartItems;
    }

    /**
     * Requires a non-null list. The given list itself is sorted in place by CartItem's natural
     * order, after each item gets a back-reference to this cart.
     */
    public void setCartItems(List<CartItem> cartItems) {
        this.cartItems = cartItems;
        for (CartItem cartItem : this.cartItems) {
            cartItem.setCart(this);
        }
        java.util.Collections.sort(this.cartItems);
    }

    /**
     * Joins the names of parent items only, in list order. For example, parents "Pizza" and "Cola"
     * with a member "Extra cheese" give "Pizza, Cola". An empty cart gives "".
     */
    public String getHiglights() {
        StringBuilder highlights = new StringBuilder();
        for (CartItem cartItem : getCartItems()) {
            if (cartItem.isParent()) {
                if (highlights.length() > 0) {
                    highlights.append(", ");
                }
                highlights.append(cartItem.getItemName());
            }
        }
        return highlights.toString();
    }

    @Override
    public void persistWithTime(Date millis) {
        // Runs the inherited setDataForPersist with the given date first, so the values it sets
        // are included in the write that follows.
        setDataForPersist(millis);
        persist();
    }

    /**
     * Each top-level item is followed by its members, then the ingredients of all those items are
     * collected. Writes run in this order: ingredients, items, discounts, and finally the cart
     * row. A SQLException is logged and not rethrown, so writes done before the failing step stay
     * applied.
     */
    @Override
    public void persist() {
        try {
            List<CartItem> cartItems = new ArrayList<CartItem>();
            for (CartItem item : getCartItems()) {
                cartItems.add(item);
                cartItems.addAll(item.getMembers());
            }
            List<CartItemIngredient> cartItemIngredients = new ArrayList<CartItemIngredient>();
            for (CartItem item : cartItems) {
                cartItemIngredients.addAll(item.getIngredients());
            }

            CartItemIngredientTableWelroRia.persist(cartItemIngredients);
            CartItemTableWelroRia.persist(cartItems);
            CartDiscountTableWelroRia.persist(cartDiscounts);
            CartTableWelroRia.persist(Cart.this);
        } catch (SQLException e) {
            Log.e(Cart.class.getName(), e.toString(), e);
        }
    }

    @Override
    public void refresh() {
        // Reloads the cart's own columns first, because the item and discount queries below use
        // this.id.
        CartTableWelroRia.refresh(this);
        List<CartItem> cartItems = CartItemTableWelroRia.get(
                "active=1 AND " +
                        "cart_id='" + this.id.toString() + "'", null);
        // setCartItems re-links each loaded item to this cart and sorts the list. The ingredients
        // are loaded afterwards, one query per item.
        setCartItems(cartItems);
        for (CartItem item : getCartItems()) {
            List<CartItemIngredient> cartItemIngredients = CartItemIngredientTableWelroRia.get(
                    "active=1 AND " +
                            "cart_item_id='" + item.getId().toString() + "'", null);
            item.setIngredients(cartItemIngredients);
        }
        List<CartDiscount> cartDiscounts = CartDiscountTableWelroRia.get(
                "active=1 AND " +
                        "cart_id='" + this.id.toString() + "'", null);
        setCartDiscounts(cartDiscounts);
        // Related objects are refreshed only when present. table, room, loyaltyCard and order are
        // not reloaded here.
        if(getDirectUser() != null)
            getDirectUser().refresh();
        if(getClient() != null)
            getClient().refresh();
        if(getDeliveryAddress() != null)
            getDeliveryAddress().refresh();
        if(getInvoiceClient() != null)
            getInvoiceClient().refresh();
        if(getShortAddress() != null)
            getShortAddress().refresh();
    }

    public List<CartDiscount> getCartDiscounts() {
        return cartDiscounts;
    }

    public void setCartDiscounts(List<CartDiscount> cartDiscounts) {
        this.cartDiscounts = cartDiscounts;
    }

    public User getUser() {
        return getDirectUser();
    }

    public void setUser(User user) {
        setDirectUser(user);
    }

    public LoyaltyCard getLoyaltyCard() {
        return loyaltyCard;
    }

    public void setLoyaltyCard(LoyaltyCard card) {
        this.loyaltyCard = card;
    }

    public boolean isLoyaltyCard() {
        return this.loyaltyCard != null;
    }

    public Date getRequestedAt() {
        return requestedAt;
    }

    public void setRequestedAt(Date requestedAt) {
        this.requestedAt = requestedAt;
    }

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    /**
     * A null guest count is reported as 1. An explicit 0 is returned as 0.
     */
    public int getGuestCount() {
        if (guestCount == null)
            return 1;
        else
            return guestCount;
    }

    public void setGuestCount(Integer guestCount) {
        this.guestCount = guestCount;
    }

    /**
     * Picks the first non-null date in this order: requestedAt, checkoutedAt, createdAt, and
     * finally the current date from PBLDateUtils. The result is never null as long as
     * PBLDateUtils.getDate() returns a date.
     */
    public Date getSafePredictedDate() {
        Date date;

        if (getRequestedAt() != null)
            date = getRequestedAt();
        else date = getCheckoutedAt();

        if (date == null) {
            if (getCreatedAt() != null)
                date = getCreatedAt();
            else
                date = PBLDateUtils.getDate();
        }

        return date;
    }

    public void setRejectNote(String rejectNote) {
        this.rejectNote = rejectNote;
    }

    public String getRejectNote() {
        return this.rejectNote;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public CartStatus getStatus() {
        return status;
    }

    public void setStatus(CartStatus status) {
        this.status = status;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }

    public double getNetPriceTotal() {
        return netPriceTotal;
    }

    public void setNetPriceTotal(double netPriceTotal) {
        this.netPriceTotal = netPriceTotal;
    }

    public double getGrossPriceTotalWithDiscount() {
        // Take grossPriceTotal 50 with a global discount worth 5. If grossPrice is null,
        // getGrossPrice returns 50, which equals the total, so 45 is returned. If grossPrice is 0,
        // the total 50 > 0 also gives 45. If grossPrice is 40, the total 50 is returned unchanged.
        // The comparison uses exact double equality.
        if ((getGrossPrice() == 0 && getGrossPriceTotal() > 0) || getGrossPrice() == getGrossPriceTotal()) {
            return grossPriceTotal - computeGlobalDiscount();
        } else {
            return grossPriceTotal;
        }
    }

    public double getTaxTotal() {
        return taxTotal;
    }

    public void setTaxTotal(double taxTotal) {
        this.taxTotal = taxTotal;
    }

    public Date getCheckoutedAt() {
        return checkoutedAt;
    }

    public void setCheckoutedAt(Date checkoutedAt) {
        this.checkoutedAt = checkoutedAt;
    }

    public Table getTable() {
        return table;
    }

    public void setTable(Table table) {
        this.table = table;
    }

    /**
     * Returns true when at least one item is not synced. An empty list gives false.
     */
    public static boolean isCartItemsToSend(List<CartItem> items) {
        boolean send = false;
        for (CartItem i : items) {
            if (!i.isSynced()) {
                send = true;
            }
        }
        return send;
    }

    /**
     * Returns true when at least one item is synced, not only when all are. An empty cart gives
     * false.
     */
    public boolean isCartItemsSynced() {
        boolean synced = false;
        for (CartItem i : getCartItems()) {
            if (i.isSynced()) {
                synced = true;
            }
        }
        return synced;
    }

    /**
     * Stops at the first item that is not ready. An empty cart counts as ready.
     */
    public boolean isReady() {
        boolean ready = true;
        for (CartItem i : cartItems) {
            if (!i.isReady()) {
                ready = false;
                break;
            }
        }
        return ready;
    }

    @Override
    public Cart.Source getSource() {
        // source is an inherited field. computeGlobalDiscount reads it to decide whether any
        // global discount applies.
        return source;
    }

    @Override
    public void setSource(Cart.Source source) {
        this.source = source;
    }

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    @Override
    public void onOrderClicked(Order order, int position) {

    }

    public Integer getCartNo() {
        return cartNo;
    }

    public void setCartNo(Integer cartNo) {
        this.cartNo = cartNo;
    }

    public PaymentSettings getPaymentSettings() {
        // Parses only while the cache is null. With no JSON, every call parses again and returns
        // null, and malformed JSON throws the RuntimeException from parsePaymentSettings.
        if (paymentSettings == null) {
            paymentSettings = parsePaymentSettings();
        }
        return paymentSettings;
    }

    public void setPaymentSettings(PaymentSettings paymentSettings) {
        this.paymentSettings = paymentSettings;
        // Keeps the JSON copy in step with the object, with dates written in the given pattern.
        // setPaymentSettingsJson, by contrast, leaves an already cached object in place.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();
        this.paymentSettingsJson = paymentSettings == null ? null : gson.toJson(paymentSettings);
    }

    public String getPaymentSettingsJson() {
        return paymentSettingsJson;
    }

    public void setPaymentSettingsJson(String paymentSettingsJson) {
        this.paymentSettingsJson = paymentSettingsJson;
    }

    /**
     * Reads amount and change as doubles, the payment method by looking up paymentMethod.id in its
     * table, and the optional paymentTerminalInfo. Any failure, including a missing key or an
     * invalid UUID, is logged and rethrown as RuntimeException. The result is null only when no
     * JSON is stored.
     */
    public final PaymentSettings parsePaymentSettings() {
        PaymentSettings paymentSettings = null;
        if (paymentSettingsJson != null) {
            try {
                JSONObject json = new JSONObject(paymentSettingsJson);
                // BigDecimal.valueOf uses the double's canonical string form, so a stored 12.5
                // becomes exactly 12.5 rather than its binary expansion.
                BigDecimal amount = BigDecimal.valueOf(json.getDouble("amount"));
                BigDecimal change = BigDecimal.valueOf(json.getDouble("change"));
                JSONObject pmObject = json.getJSONObject("paymentMethod");
                PaymentMethod paymentMethod = PaymentMethodTableWelroRia.getPaymentMethod(
                        UUID.fromString(pmObject.getString("id")));
                PaymentTerminalInfo paymentTerminalInfo = null;
                if (json.has("paymentTerminalInfo")) {
                    paymentTerminalInfo = parsePaymentTerminalInfo(json.getJSONObject("paymentTerminalInfo"));
                }
                paymentSettings = new PaymentSettings(true, amount, change, paymentMethod, paymentTerminalInfo);
            } catch (Exception e) {
                Log.e(Cart.class.getSimpleName(), e.toString(), e);
                throw new RuntimeException(e);
            }
        }
        return paymentSettings;
    }

    /**
     * Copies only the keys that are present. Absent keys leave the setters uncalled, so those
     * properties keep whatever PaymentTerminalInfo's constructor gave them.
     */
    public final PaymentTerminalInfo parsePaymentTerminalInfo(JSONObject json) {
        try {
            PaymentTerminalInfo paymentTerminalInfo = new PaymentTerminalInfo();
            if (json.has("aid"))
                paymentTerminalInfo.setAid(json.getString("aid"));
            if (json.has("authCode"))
                paymentTerminalInfo.setAuthCode(json.getString("authCode"));
            if (json.has("currencyCode"))
                paymentTerminalInfo.setCurrencyCode(json.getString("currencyCode"));
            if (json.has("merchantName"))
                paymentTerminalInfo.setMerchantName(json.getString("merchantName"));
            if (json.has("mid"))
                paymentTerminalInfo.setMid(json.getString("mid"));
            if (json.has("pan"))
                paymentTerminalInfo.setPan(json.getString("pan"));
            if (json.has("posid"))
                paymentTerminalInfo.setPosid(json.getString("posid"));
            if (json.has("tip"))
                paymentTerminalInfo.setTip(json.getDouble("tip"));
            if (json.has("transactionAuthCode"))
                paymentTerminalInfo.setTransactionAuthCode(json.getString("transactionAuthCode"));
            if (json.has("transactionCode"))
                paymentTerminalInfo.setTransactionCode(json.getString("transactionCode"));
            if (json.has("transactionStatus"))
                paymentTerminalInfo.setTransactionStatus(json.getString("transactionStatus"));
            return paymentTerminalInfo;
        } catch (Throwable thrown) {
            // JSONException is checked, and sneakyThrow lets it leave this method undeclared and
            // unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Checks only that the stored JSON is non-empty. Unlike isCartReadyToPay, it never parses, so
     * it cannot throw on malformed JSON.
     */
    public boolean hasPayment() {
        return getPaymentSettingsJson() != null && !getPaymentSettingsJson().isEmpty();
    }

    public boolean isCartReadyToPay() {
        return getPaymentSettings() != null;
    }

    @Override
    public void update(WelroRiaUpdateBuilder updateBuilder) {
        try {
            CartTableWelroRia.update(updateBuilder, this);
        } catch (SQLException e) {
            Log.e(Cart.class.getSimpleName(), e.toString(), e);
        }
    }

    public boolean isEmpty() {
        return this.cartItems.isEmpty();
    }

    /**
     * Returns the whole minutes until requestedAt plus one, with toMinutes truncating toward zero.
     * For example, 10.5 minutes ahead gives 11, 30 seconds past gives 1, and 2.5 minutes past
     * gives -2 + 1 = -1. It returns null when no time was requested.
     */
    public Integer getUpMenuTime() {
        if (this.requestedAt != null) {
            return (int) (TimeUnit.MILLISECONDS.toMinutes(this.requestedAt.getTime() -
                    PBLDateUtils.getDate().getTime()) + 1L);
        } else {
            return null;
        }
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface welroRiaDateInterface) throws JSONException {
        // The generated JSON's id is overwritten with the UUID's string form. A JSONException from
        // this first step propagates, while any exception in the block below is only logged, so
        // the object may come back partly filled.
        JSONObject json = CartTableWelroRia.getJSONObject(this, welroRiaDateInterface);
        json.put("id", getId().toString());
        try {
            if (directUser != null) {
                // Four user keys are dropped before nesting, so they are absent from the exported
                // cart.
                JSONObject user = directUser.toJSONObject();
                user.remove("unlock_type");
                user.remove("unlock_pattern");
                user.remove("avatar_big_path");
                user.remove("avatar_medium_path");
                json.put("user", user);
            }
            if (invoiceClient != null) {
                json.put("invoice_address", invoiceClient.toJSONObject());
            }
            if (deliveryAddress != null) {
                json.put("delivery_address", deliveryAddress.toJSONObject());
            }
            if (shortAddress != null) {
                json.put("short_address", shortAddress.toJSONObject());
            }
            JSONArray cartItemsJson = new JSONArray();
            if (cartItems != null) {
                // Each top-level item is followed directly by its members, so the array is a flat
                // list in parent-then-members order.
                for (CartItem cItem : cartItems) {
                    cartItemsJson.put(cItem.getJSONObject(welroRiaDateInterface));
                    for (CartItem member : cItem.getMembers()) {
                        cartItemsJson.put(member.getJSONObject(welroRiaDateInterface));
                    }
                }
            }
            json.put("cart_items", cartItemsJson);
            JSONArray cartDiscountsJson = new JSONArray();
            if (cartDiscounts != null) {
                for (CartDiscount cDiscount : cartDiscounts) {
                    cartDiscountsJson.put(cDiscount.getJSONObject(welroRiaDateInterface));
                }
            }
            json.put("cart_discounts", cartDiscountsJson);
        } catch (Exception e) {
            Log.e(Cart.class.getName(), e.toString(), e);
        }
        return json;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface welroRiaDateInterface) throws JSONException{
        return CartTableWelroRia.getPushableRow(this, welroRiaDateInterface);
    }

    @Override
    public JSONArray getPushableRelations() throws JSONException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {

        // Requires both cartItems and cartDiscounts to be non-null. Unlike getJSONObject, only the
        // collection from getCartItems is nested here, without appending members, and the lists
        // are included only when non-empty.
        JSONArray json = new JSONArray();

        Collection<CartItem> items = getCartItems();
        Collection<CartDiscount> cartDiscounts = getCartDiscounts();

        if (getDirectUser() != null) {
            json.put(objectToNestedJson("user", getDirectUser()));
        }

        if (getInvoiceClient() != null) {
            json.put(objectToNestedJson("invoice_address", getInvoiceClient()));
        }

        if (getDeliveryAddress() != null) {
            json.put(objectToNestedJson("delivery_address", getDeliveryAddress()));
        }

        if (getShortAddress() != null) {
            json.put(objectToNestedJson("short_address", getShortAddress()));
        }

        if(items.size() > 0)
            json.put(collectionToNestedJson("cart_items", items));
        if(cartDiscounts.size() > 0)
            json.put(collectionToNestedJson("cart_discounts", cartDiscounts));
        return json;
    }

    /**
     * Replaces the active cart-level discount found by getCartDiscount with the given one. When
     * none exists, nothing matching is removed and the new discount is simply appended. An
     * inactive cart-level discount is left in the list.
     */
    public void addCartDiscountGlobal(CartDiscount discount) {
        CartDiscount oldDiscount = getCartDiscount();
        getCartDiscounts().remove(oldDiscount);
        getCartDiscounts().add(discount);
    }

    @Override
    public int hashCode() {
        int result;

        // Uses only id, matching equals, so carts loaded separately with the same id collide in
        // hash sets and maps. A null id hashes to 0.
        if (id != null) {
            result = id.hashCode();
        } else {
            result = 0;
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Cart && this.id.equals(((Cart) o).getId());

    }

    /**
     * Returns the first discount tied to this item, whether active or not, and null when there is
     * none or the list is unset.
     */
    public CartDiscount getCartItemDiscount(CartItem cartItem) {
        if (cartDiscounts != null) {
            for (CartDiscount cartDiscount : cartDiscounts) {
                if (cartItem.equals(cartDiscount.getCartItem())) {
                    return cartDiscount;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first active discount with no cart item, that is, a cart-level discount.
     * Inactive ones are skipped.
     */
    public CartDiscount getCartDiscount() {
        if (cartDiscounts != null) {
            for (CartDiscount cartDiscount : cartDiscounts) {
                if (cartDiscount.getCartItem() == null) {
                    if (cartDiscount.isActive()) {
                        return cartDiscount;
                    }
                }
            }
        }
        return null;
    }

    public final double computeGlobalDiscount() {
        // Carts whose source is delivery, restaumatic, ubereats, deployed, glovo or takeaway never
        // get a global discount, so the result is 0 for them.
        if (cartDiscounts != null &&
                source != Source.delivery &&
                source != Source.restaumatic &&
                source != Source.ubereats &&
                source != Source.deployed &&
                source != Source.glovo &&
                source != Source.takeaway) {
            for (CartDiscount cartDiscount : cartDiscounts) {
                // Only the first active cart-level discount whose source is global or loyalty_card
                // is counted. Its amount is computed by PBLEmenuUtils from this cart.
                if (cartDiscount.isActive() &&
                        (cartDiscount.getDiscountSource() == AppliedDiscount.DiscountSource.global ||
                                cartDiscount.getDiscountSource() == AppliedDiscount.DiscountSource.loyalty_card) &&
                        cartDiscount.getCartItem() == null) {
                    return PBLEmenuUtils.getGlobalDiscountValue(this, cartDiscount);
                }
            }
        }
        return 0;
    }

    public double getGrossPrice() {
        if (grossPrice == null)
            return grossPriceTotal;
        return grossPrice;
    }

    public void setGrossPrice(Double grossPrice) {
        this.grossPrice = grossPrice;
    }

    public CartClient getInvoiceClient() {
        return invoiceClient;
    }

    public void setInvoiceClient(CartClient invoiceClient) {
        this.invoiceClient = invoiceClient;
    }

    public CartClient getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(CartClient deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public CartClient getShortAddress() {
        return shortAddress;
    }

    public void setShortAddress(CartClient shortAddress) {
        this.shortAddress = shortAddress;
    }

    public User getDirectUser() {
        return directUser;
    }

    public void setDirectUser(User directUser) {
        this.directUser = directUser;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked because of type erasure, so the original throwable propagates
        // as is, checked or not. The RuntimeException return type lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
