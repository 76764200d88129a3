/*
 * Loads one page of carts with the given status from the server on its own thread, then hands the
 * list to the listener through the supplied handler. `subscribe` stores the listener, marks the
 * task active and starts the thread. The static `parse` builds each cart with its items,
 * ingredients, addresses, direct user, table, room and discounts. On the handler thread, the
 * pending tab's first page is prefixed with locally stored waiting carts. Since `subscribe` calls
 * `Thread.start`, one instance can be subscribed only once.
 */
package com.galmelor.poslib.tasks;

import android.os.Handler;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.AbstractBean;
import com.galmelor.poslib.db.beans.Cart;
import com.galmelor.poslib.db.beans.CartDiscount;
import com.galmelor.poslib.db.beans.CartItem;
import com.galmelor.poslib.db.beans.CartItemIngredient;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.CartStatus;
import com.galmelor.poslib.interfaces.OnLoadCartListener;
import com.galmelor.poslib.interfaces.Subscriber;
import com.galmelor.poslib.sync.requests.CartGetRequest;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.welroria.generated.CartClientTableWelroRia;
import org.welroria.generated.CartDiscountTableWelroRia;
import org.welroria.generated.CartItemIngredientTableWelroRia;
import org.welroria.generated.CartItemTableWelroRia;
import org.welroria.generated.CartTableWelroRia;
import org.welroria.generated.UserTableWelroRia;

public class CartGetTask extends Thread implements Subscriber<OnLoadCartListener> {
    public final int limit;
    public final int offset;
    public final String status;
    public final POSlibApp app;
    public final Handler handler;
    public final boolean refreshed;
    /**
     * Starts false, is set by `subscribe` and cleared by `unsubscribe`. It is checked only at
     * delivery time, after the request has finished.
     */
    public final AtomicBoolean active = new AtomicBoolean();
    public OnLoadCartListener listener;
    /**
     * Stays null when `parse` fails. In that case the listener gets no callback at all, not even
     * an error.
     */
    public List cartList;

    public CartGetTask(int offset, int limit, String status, POSlibApp app, Handler handler, boolean refreshed) {
        this.offset = offset;
        this.limit = limit;
        this.status = status;
        this.app = app;
        this.handler = handler;
        this.refreshed = refreshed;
    }

    private void notifyCartLoaded() {
        if(active.get() && cartList != null) {
            // For the pending tab, local waiting carts are placed before the first server page.
            // This happens on the handler thread, and only for offset 0, so later pages do not
            // repeat them.
            if (offset == 0 && CartStatus.pending.name().equals(status)) {
                // The local carts are read with `active=1` and status waiting, and each is
                // refreshed before being inserted.
                List<Cart> waiting = CartTableWelroRia.get("active=1 AND status='" + CartStatus.waiting.name() + "'", null);
                for (Cart cart : waiting) {
                    cart.refresh();
                }
                cartList.addAll(0, waiting);
            }
            // `refreshed` is passed through unchanged from the constructor.
            listener.onCartLoaded(cartList, refreshed);
        }
    }

    @Override
    public void run() {
        super.run();
        // This UTC formatter with no zone in its pattern parses addresses, the direct user and
        // discounts. The cart, its items and ingredients use `AbstractBean.getDateFormat()`
        // instead. A new instance per run avoids sharing `SimpleDateFormat`, which is not
        // thread-safe.
        SimpleDateFormat welroRiaFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        welroRiaFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        // No order-number date is passed for list loading.
        cartList = parse(offset, limit, status, app, null, welroRiaFormatter);
        handler.post(this::notifyCartLoaded);
    }

    /**
     * Keeps the server's order and returns null when "status" is false. Any exception, such as one
     * malformed cart, also discards the whole page and returns null.
     */
    public static List<Cart> parse(int offset, int limit, String status, POSlibApp app, Date orderNoDate, DateFormat welroRiaFormatter) {
        try {
            long now = System.currentTimeMillis();
            CartGetRequest request = new CartGetRequest(offset, limit, app, status, orderNoDate);
            JSONObject response = request.getResponseObject();
            // Logs the request round-trip time in milliseconds at error level.
            Log.e(CartGetTask.class.getName(), "Czas: " + (System.currentTimeMillis() - now));
            if(response.getBoolean("status")) {
                List<Cart> cartList = new ArrayList<>();
                JSONArray dataArray = response.getJSONArray("data");
                for(int n = 0; n < dataArray.length(); n++) {
                    JSONObject dataObject = dataArray.getJSONObject(n);
                    Cart cart = CartTableWelroRia.parseBean(dataObject, AbstractBean.getDateFormat());
                    List<CartItem> cartItemList = new ArrayList<>();
                    if(!dataObject.isNull("cart_items")) {
                        JSONArray itemsArray = dataObject.getJSONArray("cart_items");
                        for(int k = 0; k < itemsArray.length(); k++) {
                            JSONObject cartItemObject = itemsArray.getJSONObject(k);
                            // Items without an id are skipped along with their ingredients.
                            if(!cartItemObject.isNull("id")) {
                                CartItem cartItem = CartItemTableWelroRia.parseBean(cartItemObject, AbstractBean.getDateFormat());
                                cartItemList.add(cartItem);
                                List<CartItemIngredient> cartItemIngredientList = new ArrayList<>();
                                if(!cartItemObject.isNull("cart_item_ingredients")) {
                                    JSONArray ingredientArray = cartItemObject.getJSONArray("cart_item_ingredients");
                                    for(int s = 0; s < ingredientArray.length(); s++) {
                                        JSONObject ingredientObject = ingredientArray.getJSONObject(s);
                                        CartItemIngredient cartItemIngredient = CartItemIngredientTableWelroRia.parseBean(ingredientObject, AbstractBean.getDateFormat());
                                        cartItemIngredientList.add(cartItemIngredient);
                                    }
                                }
                                // Every kept item gets an ingredient list, empty when the array is
                                // null. It is sorted by `CartItemIngredient`'s natural order.
                                cartItem.setIngredients(cartItemIngredientList);
                                Collections.sort(cartItem.getIngredients());
                            }
                        }
                    }
                    if(!dataObject.isNull("delivery_address")) {
                        cart.setDeliveryAddress(CartClientTableWelroRia.parseBean(dataObject.getJSONObject("delivery_address"), welroRiaFormatter));
                    }
                    if(!dataObject.isNull("invoice_address")) {
                        cart.setInvoiceClient(CartClientTableWelroRia.parseBean(dataObject.getJSONObject("invoice_address"), welroRiaFormatter));
                    }
                    if(!dataObject.isNull("direct_user")) {
                        User driver = UserTableWelroRia.parseBean(dataObject.getJSONObject("direct_user"), welroRiaFormatter);
                        cart.setDirectUser(driver);
                    }
                    if(!dataObject.isNull("short_address")) {
                        cart.setShortAddress(CartClientTableWelroRia.parseBean(dataObject.getJSONObject("short_address"), welroRiaFormatter));
                    }
                    cart.setCartItems(cartItemList);
                    // The table and room are refreshed, and the room is linked to the table, only
                    // when both are present.
                    if(cart.getTable() != null && cart.getRoom() != null) {
                        //noinspection ConstantConditions
                        cart.getTable().refresh();
                        cart.getRoom().refresh();
                        cart.getTable().setRoom(cart.getRoom());
                    }
                    List<CartDiscount> cartDiscountList = new ArrayList<>();
                    if(!dataObject.isNull("cart_discounts")) {
                        JSONArray cartDiscountArray = dataObject.getJSONArray("cart_discounts");
                        for(int s = 0; s < cartDiscountArray.length(); s++) {
                            JSONObject cartDiscountObject = cartDiscountArray.getJSONObject(s);
                            // Discounts without an id are dropped.
                            if(!cartDiscountObject.isNull("id")) {
                                CartDiscount cartDiscount  = CartDiscountTableWelroRia.parseBean(cartDiscountObject, welroRiaFormatter);
                                cartDiscountList.add(cartDiscount);
                            }
                        }
                    }
                    // Item and discount lists are always set, possibly empty, so callers never see
                    // them null from this method.
                    cart.setCartDiscounts(cartDiscountList);
                    cartList.add(cart);
                }
                return cartList;
            }
        } catch (Exception e) {
            Log.e(CartGetTask.class.getName(), e.toString(), e);
        }
        return null;
    }

    @Override
    public void unsubscribe() {
        active.set(false);
    }

    @Override
    public void subscribe(OnLoadCartListener observer) {
        listener = observer;
        active.set(true);
        // A second `subscribe` on the same instance throws `IllegalThreadStateException`.
        start();
    }
}
