/*
 * Runs a background loop that moves orders and reservations between the local database and the
 * server, and imports new orders and reservations from an external ordering service into local
 * carts. Each pass fetches and imports the external orders, pushes unsynced carts and
 * reservations, then polls the server for accepted, rejected or pending carts depending on the
 * configured mode. Imported orders are rebuilt as carts: items and add-ons are matched to local
 * meal sizes and ingredients, and fees, delivery, packaging and discounts are added so the cart
 * total matches the external total. The running flag, the single instance reference and the
 * ready/eventPending flags are shared with callers, who wake the loop through checkCart or
 * checkCartFromEvent. Timestamps kept in preferences (last cart update, last external fetch) bound
 * what each pass asks for and what gets purged.
 */
package com.galmelor.poslib.sync;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.calc.CalcHelper;
import com.galmelor.poslib.db.beans.AppliedDiscount;
import com.galmelor.poslib.db.beans.Cart;
import com.galmelor.poslib.db.beans.GroupedIngredientsItem;
import com.galmelor.poslib.db.beans.CartClient;
import com.galmelor.poslib.db.beans.CartDiscount;
import com.galmelor.poslib.db.beans.CartItem;
import com.galmelor.poslib.db.beans.CartItemIngredient;
import com.galmelor.poslib.db.beans.Category;
import com.galmelor.poslib.db.beans.DirectReservation;
import com.galmelor.poslib.db.beans.Discount;
import com.galmelor.poslib.db.beans.Ingredient;
import com.galmelor.poslib.db.beans.IngredientGroupsIngredient;
import com.galmelor.poslib.db.beans.IngredientGroupsItem;
import com.galmelor.poslib.db.beans.Item;
import com.galmelor.poslib.db.beans.MealSize;
import com.galmelor.poslib.db.beans.Menu;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Preferences;
import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.db.beans.Room;
import com.galmelor.poslib.db.beans.Table;
import com.galmelor.poslib.db.beans.Tax;
import com.galmelor.poslib.db.beans.UpMenuSettings;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.CartStatus;
import com.galmelor.poslib.enums.LogLevel;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.enums.SendOrderType;
import com.galmelor.poslib.enums.Target;
import com.galmelor.poslib.helpers.external.UpMenuCart;
import com.galmelor.poslib.helpers.external.UpMenuCartItem;
import com.galmelor.poslib.interfaces.BaseOrderActivityInterface;
import com.galmelor.poslib.sync.requests.CartConfirmRequest;
import com.galmelor.poslib.sync.requests.CartCreateRequest;
import com.galmelor.poslib.sync.requests.CartSubmitRequest;
import com.galmelor.poslib.sync.requests.ReservationCreateRequest;
import com.galmelor.poslib.sync.requests.UpMenuCartRequest;
import com.galmelor.poslib.tasks.CartGetTask;
import com.galmelor.poslib.tasks.LogsTask;
import com.galmelor.poslib.tasks.RunnableHolder;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLDbGetOrder;
import com.galmelor.poslib.utils.PBLDbUtils;
import com.galmelor.poslib.utils.PBLEmenuUtils;
import com.galmelor.poslib.utils.PBLPreferencesUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.io.IOException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.welroria.WelroRiaDatabaseHelper;
import org.welroria.generated.CartTableWelroRia;
import org.welroria.generated.DirectReservationTableWelroRia;
import org.welroria.generated.IngredientGroupsIngredientTableWelroRia;
import org.welroria.generated.IngredientGroupsItemTableWelroRia;
import org.welroria.generated.IngredientTableWelroRia;
import org.welroria.generated.ItemTableWelroRia;
import org.welroria.generated.ItemsToIngredientsTableWelroRia;
import org.welroria.generated.MealSizeTableWelroRia;
import org.welroria.generated.TableTableWelroRia;
import org.welroria.generated.UpMenuCartItemTableWelroRia;
import org.welroria.generated.UpMenuCartTableWelroRia;
import org.welroria.generated.UpMenuInvoiceAddressTableWelroRia;
import org.welroria.generated.UserTableWelroRia;

/**
 * A single thread that loops until the static running flag is cleared, doing one sync pass per
 * wake-up and then blocking in wait().
 */
public class SyncCartThread extends Thread {
    /**
     * Static and volatile so stopThread and isRunning, called from other threads, see the current
     * value; run sets it true on entry and checks it before each pass.
     */
    public static volatile boolean running = false;
    public static final String TAG = SyncCartThread.class.getName();

    /**
     * Wall-clock time of the last pass that polled the server for carts; run compares it with the
     * sync interval to skip passes woken too soon.
     */
    public long lastSyncAt = 0;

    /**
     * Shared parser for the external service's delivery dates and for its JSON beans; the pattern
     * expects a numeric zone offset such as +0000 after the seconds.
     */
    public static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);

    static {
        // Formatting in UTC means any date this formatter writes carries a +0000 offset, whatever
        // the device zone is; parsing still honours the offset given in the text.
        isoDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public final POSlibApp app;
    /**
     * Set by the constructor and cleared by stopThread; the static checkCart helpers reach the
     * running thread only through this reference.
     */
    public static SyncCartThread instance;

    /**
     * False while a pass is running and true once it has finished, so checkCart only calls notify
     * when the thread is idle or about to wait.
     */
    public volatile boolean ready = true;

    /**
     * Set by checkCartFromEvent so the next pass runs even if the sync interval has not passed;
     * run clears it at the start of that pass.
     */
    public volatile boolean eventPending = false;

    /**
     * Guards pushCarts only, so two callers cannot send and delete the same batch of carts at
     * once.
     */
    public static final Object lock = new Object();

    /**
     * Registering the new object as the static instance makes it the target of checkCart, so
     * constructing a second thread takes over notifications from the first.
     */
    public SyncCartThread(POSlibApp app) {
        this.app = app;
        SyncCartThread.instance = this;
        setName(TAG);
    }

    /**
     * Sends each active, unsynced, pending reservation to the server with its own request, removes
     * or marks it on success, then purges old synced reservations. Any exception, including a
     * response without a boolean status, is logged and stops the remaining reservations and the
     * purge for this call.
     */
    public static void pushReservations(POSlibApp app)
    {
        try {
            // The status name is taken from the enum, so renaming CartStatus.pending changes which
            // rows this query selects.
            List<DirectReservation> directReservations = DirectReservationTableWelroRia.get("active=1 AND is_synced=0 AND status='"+ CartStatus.pending.name()+"'",null);

            if(!directReservations.isEmpty())
            {
                for (DirectReservation reservation:directReservations)
                {
                    // Reloading the bean from the database before building the request means the
                    // data sent is the stored row, not an object another thread may have left
                    // stale.
                    reservation.refresh();
                    ReservationCreateRequest request = new ReservationCreateRequest(reservation, app);
                    JSONObject response = request.getResponseObject();
                    boolean res = response.getBoolean("status");
                    if(res)
                    {
                        SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
                        // Users created for externally imported reservations exist only to carry
                        // contact data, so they are deleted once the server has the reservation.
                        if(reservation.getDirectUser() != null && reservation.getDirectUser().getSource() == PushableAbstractBean.Source.upmenu)
                        {
                            database.delete("users", "id='"+reservation.getDirectUser().getId().toString()+"'", null);
                        }
                        // Locally made reservations are deleted after upload, while externally
                        // imported ones are kept and flagged synced, so isReservationPersisted
                        // still finds their id and the next fetch does not import them again.
                        if(reservation.getSource() != PushableAbstractBean.Source.upmenu) {
                            //delete
                            database.delete("public_reservations", "id='"+ reservation.getId().toString()+"'", null);
                        }
                        else
                        {
                            reservation.setSynced(true);
                            reservation.persist();
                        }

                    }
                }
            }
            // Runs after the upload loop so a reservation flagged synced in this call still
            // survives until it is older than the 15-minute window.
            deleteOldPublicReservations(WelroRiaDatabaseHelper.getDB());
        }
        catch (Exception e)
        {
            Log.e(SyncCartThread.class.getName(), e.toString(), e);
        }
    }

    /**
     * Purges external carts that are already synced and still pending once they are old enough;
     * nothing is deleted until an external fetch has stored a non-zero timestamp.
     */
    public static void deleteSyncedCarts(SQLiteDatabase database)
    {
        long lastUpMenuUpdatedAt = PBLPreferencesUtils.getLastUpMenuUpdatedAt(0);
        if(lastUpMenuUpdatedAt > 0) {
            // The stored value is already the fetch window start, six hours before the fetch, so
            // the cutoff is twelve hours before that fetch: a fetch at 18:00 stores 12:00 and
            // deletes carts created before 06:00.
            long dateFrom = lastUpMenuUpdatedAt - TimeUnit.MINUTES.toMillis(360);
            database.delete("carts", "is_synced =1 AND source='" + PushableAbstractBean.Source.upmenu.name() + "' AND status='" + CartStatus.pending.name()+"' AND created_at < "+dateFrom, null);
        }
    }

    /**
     * Removes synced, still-pending external reservations created more than 15 minutes ago; those
     * rows only served to block re-import while the fetch window could still return them.
     */
    public static void deleteOldPublicReservations(SQLiteDatabase database)
    {
        long dateFrom = PBLDateUtils.getDate().getTime() - TimeUnit.MINUTES.toMillis(15);
        database.delete("public_reservations", "is_synced =1 AND source='" + PushableAbstractBean.Source.upmenu.name() + "' AND status='" + CartStatus.pending.name()+"' AND created_at < "+dateFrom, null);
    }

    /**
     * Wakes the sync thread for a normal pass, which still obeys the interval check in run; the
     * call does nothing while a pass is in progress because ready is then false.
     */
    public static void checkCart() {
        if (instance != null && instance.ready) {
            synchronized (instance) {
                instance.notify();
            }
        }
    }

    /**
     * Like checkCart, but it sets eventPending first so the woken pass runs at once; when the
     * thread is busy neither the flag nor the notify is applied.
     */
    public static void checkCartFromEvent() {
        if (instance != null && instance.ready) {
            instance.setEvent(true);
            synchronized (instance) {
                instance.notify();
            }
        }
    }

    public void setEvent(boolean eventPending) {
        this.eventPending = eventPending;
    }

    public static boolean isRunning() {
        return running;
    }

    /**
     * Uploads every active, unsynced pending or rejected cart in one request and, on success,
     * deletes the local copies or marks external ones synced, then purges old synced external
     * carts. Returns false when the server reports failure or anything throws, and true otherwise,
     * including when there was nothing to send.
     */
    public static boolean pushCarts(POSlibApp app)
    {
        synchronized (lock) {
            try {
                // Carts that importUpMenuCarts stored as waiting are also flagged synced, so they
                // never match this query.
                List<Cart> carts = CartTableWelroRia.get("active=1 AND is_synced=0 AND ( status='" + CartStatus.pending.name() + "' OR status='" + CartStatus.rejected.name() + "')", null);

                SQLiteDatabase database = WelroRiaDatabaseHelper.getDB();
                if (!carts.isEmpty()) {
                    for (Cart cart : carts) {
                        // Each cart is reloaded so its items, ingredients, discounts and addresses
                        // are loaded from the database before the request serializes them.
                        cart.refresh();
                    }
                    // The whole list goes in one request, so a single false status leaves every
                    // cart in it unsynced and they are retried on a later pass.
                    CartCreateRequest request = new CartCreateRequest(carts, app);
                    JSONObject response = request.getResponseObject();
                    boolean ret = response.getBoolean("status");
                    if (ret) {
                        JSONObject data = null;
                        if(response.has("data"))
                        {
                            data = response.getJSONObject("data");
                        }
                        for (Cart cart : carts) {
                            if(data != null) {
                                // The response data maps each cart id to a number; optInt yields 0
                                // for a missing id, and only the last three digits are kept, so
                                // 12345 becomes 345 and a missing id becomes 0.
                                int cartNo = data.optInt(cart.getId().toString());
                                cartNo = cartNo % 1000;
                                    cart.setCartNo(cartNo);
                            }

                            // Only cash preorders from the table-side or kiosk sources that have
                            // no payment settings and received a positive number get a printed
                            // ticket with that number.
                            if(cart.getTarget() == Target.preorder && (cart.getSource() == PushableAbstractBean.Source.emenu || cart.getSource() == PushableAbstractBean.Source.postable || cart.getSource() == PushableAbstractBean.Source.poskiosk)
                                    && cart.getPaymentSettings() == null && PaymentType.cash == cart.getPaymentType() && cart.getCartNo() != null && cart.getCartNo()>0)
                            {
                                PBLPrinterUtils.sendPrintCartNo(app, cart);
                            }

                            // Child rows go by direct SQL deletes keyed on id, so each ingredient,
                            // item, address, external user and discount row belonging to the cart
                            // is removed before the cart row itself.
                            List<CartItem> cartItems = cart.getCartItems();
                            for (CartItem cartItem : cartItems) {
                                List<CartItemIngredient> ingredients = cartItem.getIngredients();
                                for (CartItemIngredient ingredient : ingredients) {
                                    database.delete("cart_items_ingredients", "id='" + ingredient.getId().toString() + "'", null);
                                }
                                database.delete("cart_items", "id='" + cartItem.getId().toString() + "'", null);
                            }
                            if (cart.getInvoiceClient() != null) {
                                database.delete("user_addresses", "id='" + cart.getInvoiceClient().getId().toString() + "'", null);
                            }
                            if (cart.getDeliveryAddress() != null) {
                                database.delete("user_addresses", "id='" + cart.getDeliveryAddress().getId().toString() + "'", null);
                            }
                            if (cart.getUser() != null && cart.getUser().getSource() == PushableAbstractBean.Source.upmenu) {
                                database.delete("users", "id='" + cart.getUser().getId().toString() + "'", null);
                            }
                            for (CartDiscount discount : cart.getCartDiscounts()) {
                                database.delete("cart_discounts", "id='" + discount.getId().toString() + "'", null);
                            }
                            // External carts stay in the table as synced so isCartPersisted keeps
                            // rejecting their ids while they are still inside the fetch window;
                            // deleteSyncedCarts purges them later.
                            if (cart.getSource() != PushableAbstractBean.Source.upmenu) {
                                //delete
                                database.delete("carts", "id='" + cart.getId().toString() + "'", null);
                            } else {
                                cart.setSynced(true);
                                cart.persist();
                            }
                        }


                    } else {
                        // Returns while still holding nothing locally changed; the purge at the
                        // end is skipped for a rejected batch.
                        return false;
                    }
                }
                // Runs after a successful upload or when there was nothing to send, never after a
                // failed one.
                deleteSyncedCarts(database);
                return true;
            } catch (Exception e) {
                Log.e(SyncCartThread.class.getName(), e.toString(), e);
                return false;
            }
        }
    }

    /**
     * Looks up an active table by its number. Returns null when no table matches.
     * An empty string also returns null. Very long digit strings overflow int.
     */
    public static Table findTable(String tableNumber) {
        // Only a non-empty string of digits is parsed; text such as "A1" or "12a" returns null
        // without querying.
        if (!TextUtils.isEmpty(tableNumber) && TextUtils.isDigitsOnly(tableNumber)) {
            int tableNumberVal = Integer.parseInt(tableNumber);
            List<Table> tables = TableTableWelroRia.get("active=1 AND number=" + tableNumberVal, null, 1, 0);
            return tables.isEmpty() ? null : tables.get(0);
        }
        return null;
    }

    public static void setRunning(boolean running) {
        SyncCartThread.running = running;
    }

    /**
     * Clearing running lets the loop exit after its next wake-up; this method does not notify the
     * thread. Resetting the stored update time to 0 makes the next started thread seed it to
     * fifteen minutes ago.
     */
    public static void stopThread() {
        SyncCartThread.running = false;
        SyncCartThread.instance = null;

        PBLPreferencesUtils.putLastCartUpdatedAt(0);
    }

    /**
     * Stores the latest updatedAt among the given carts as the next lower bound for polling; an
     * empty list leaves the stored value unchanged.
     */
    public final void saveLastCartUpdate(List<Cart> carts) {
        Date newDate = null;
        for (Cart cart : carts) {
            if (newDate == null || newDate.before(cart.getUpdatedAt())) {
                newDate = cart.getUpdatedAt();
            }
        }
        if (newDate != null) {
            PBLPreferencesUtils.putLastCartUpdatedAt(newDate.getTime());
        }
    }


    /**
     * Copies the external order's contact and address fields into a new client row, persists it
     * immediately and attaches it as the cart's delivery address.
     */
    public final void applyDeliveryAddress(UpMenuCart upMenuCart, Cart cart) {
        CartClient deliveryClient = new CartClient(UUID.randomUUID());
        deliveryClient.setSource(PushableAbstractBean.Source.upmenu);
        deliveryClient.setCity(upMenuCart.getCity());
        deliveryClient.setEmail(upMenuCart.getEmail());
        deliveryClient.setPhone(upMenuCart.getPhone());
        deliveryClient.setName(upMenuCart.getName());
        deliveryClient.setStreet(upMenuCart.getStreet());
        deliveryClient.setBuildingNumber(upMenuCart.getStreetNumber());
        deliveryClient.setFloorNumber(upMenuCart.getFloorNumber());
        deliveryClient.setApartmentNumber(upMenuCart.getApartmentNumber());
        deliveryClient.setLatitude(upMenuCart.getLatitude());
        deliveryClient.setLongitude(upMenuCart.getLongitude());
        // Delivery maps to recipient, takeaway to takeout and on-site to preorder; any other
        // delivery type leaves the client type unset.
        if (upMenuCart.getDeliveryType() == UpMenuCart.UpMenuDeliveryType.DELIVERY) {
            deliveryClient.setType(OrderClient.OrderClientType.recipient);
        } else if (upMenuCart.getDeliveryType() == UpMenuCart.UpMenuDeliveryType.TAKEAWAY) {
            deliveryClient.setType(OrderClient.OrderClientType.takeout);
        } else if (upMenuCart.getDeliveryType() == UpMenuCart.UpMenuDeliveryType.ONSITE) {
            deliveryClient.setType(OrderClient.OrderClientType.preorder);
        }
        deliveryClient.persist();
        cart.setDeliveryAddress(deliveryClient);
    }

    /**
     * Adds an invoice client only when the order asks for an invoice and carries a tax number;
     * otherwise the cart keeps no invoice client.
     */
    public final void applyInvoiceClient(UpMenuCart upMenuCart, Cart cart) {
        if (!upMenuCart.isInvoice() || TextUtils.isEmpty(upMenuCart.getInvoiceTax())) {
            return;
        }

        // A structured invoice address supplies street, numbers, postcode and city; without it the
        // free-text invoice address goes into the street field and postcode and city are empty
        // strings.
        if (upMenuCart.getUpMenuInvoiceAddress() != null) {
            CartClient invoiceData = new CartClient(UUID.randomUUID());
            invoiceData.setSource(PushableAbstractBean.Source.upmenu);
            invoiceData.setEmail(upMenuCart.getEmail());
            invoiceData.setPhone(upMenuCart.getPhone());
            invoiceData.setName(upMenuCart.getInvoiceName());
            invoiceData.setStreet(upMenuCart.getUpMenuInvoiceAddress().getStreet());
            invoiceData.setBuildingNumber(upMenuCart.getUpMenuInvoiceAddress().getStreetNumber());
            invoiceData.setApartmentNumber(upMenuCart.getUpMenuInvoiceAddress().getApartmentNumber());
            invoiceData.setNip(upMenuCart.getInvoiceTax());
            invoiceData.setLatitude(upMenuCart.getLatitude());
            invoiceData.setLongitude(upMenuCart.getLongitude());
            invoiceData.setPostCode(upMenuCart.getUpMenuInvoiceAddress().getPostalCode());
            // An empty country leaves the city alone; a country equal, ignoring case, to the
            // literal "polska" also leaves it alone; any other country is appended, so city Berlin
            // with country Germany gives "Berlin Germany".
            if(!TextUtils.isEmpty(upMenuCart.getUpMenuInvoiceAddress().getCountry()))
            {
                if(upMenuCart.getUpMenuInvoiceAddress().getCountry().equalsIgnoreCase("polska"))
                {
                    invoiceData.setCity(upMenuCart.getUpMenuInvoiceAddress().getCity());
                }
                else
                {
                    invoiceData.setCity(upMenuCart.getUpMenuInvoiceAddress().getCity()+" "+upMenuCart.getUpMenuInvoiceAddress().getCountry());
                }
            }
            else
            {
                invoiceData.setCity(upMenuCart.getUpMenuInvoiceAddress().getCity());
            }
            invoiceData.setType(OrderClient.OrderClientType.invoice);
            invoiceData.persist();
            cart.setInvoiceClient(invoiceData);
        } else {
            CartClient invoiceData = new CartClient(UUID.randomUUID());
            invoiceData.setSource(PushableAbstractBean.Source.upmenu);
            invoiceData.setEmail(upMenuCart.getEmail());
            invoiceData.setPhone(upMenuCart.getPhone());
            invoiceData.setName(upMenuCart.getInvoiceName());
            invoiceData.setStreet(upMenuCart.getInvoiceAddress());
            invoiceData.setNip(upMenuCart.getInvoiceTax());
            invoiceData.setLatitude(upMenuCart.getLatitude());
            invoiceData.setLongitude(upMenuCart.getLongitude());
            invoiceData.setPostCode("");
            invoiceData.setCity("");
            invoiceData.setType(OrderClient.OrderClientType.invoice);
            invoiceData.persist();
            cart.setInvoiceClient(invoiceData);
        }

    }

    /**
     * Links the cart item to the meal size and its item, then fills tax and net prices from the
     * already set gross prices using the item's tax rate, or zero tax when the item has none.
     */
    public final void applyTaxToItem(CartItem cartItem, MealSize mealSize) {
        // The meal size's item is reloaded so its tax relation is read from the database before
        // use.
        mealSize.getItem().refresh();
        cartItem.setItem(mealSize.getItem());
        cartItem.setSize(mealSize);
        cartItem.setSizeName(mealSize.getSize());
        Tax tax = mealSize.getItem().getTax();

        if (tax != null) {
            tax.refresh();
            cartItem.setTaxTotal(CalcHelper.tax(cartItem.getGrossPriceTotal(), tax.getRate()));
            cartItem.setTaxPercent(tax.getRate());
            // The net total is derived as gross total minus tax total, so the two always add back
            // exactly to the gross total, while the single net price is computed separately by
            // CalcHelper.net.
            cartItem.setNetPriceTotal(cartItem.getGrossPriceTotal() - cartItem.getTaxTotal());
            cartItem.setNetPriceSingle(CalcHelper.net(cartItem.getGrossPriceSingle(), tax.getRate()));
        } else {
            cartItem.setTaxTotal(0.0F);
            cartItem.setTaxPercent(0.0F);
            cartItem.setNetPriceTotal(cartItem.getGrossPriceTotal());
            cartItem.setNetPriceSingle(cartItem.getGrossPriceSingle());
        }
    }

    /**
     * Used for carts that could not be fully matched: sums the gross totals already on the cart,
     * adds processing fee, tip and any shortfall to the external total as extra items, then lets
     * applyGlobalDiscount cover any excess.
     */
    public final void addExtraCostItems(UpMenuCart upMenuCart, Cart cart, List<MealSize> mealSizes) {
        double extraFeesSum = 0;
        for (CartItem cartItem : cart.getCartItems()) {
            extraFeesSum += cartItem.getGrossPriceTotal();
        }
        // Extra items borrow the first delivery meal size and its item's tax; with no delivery
        // meal sizes no extra items are added and only the discount step runs.
        MealSize mealSize = mealSizes.size() > 0 ? mealSizes.get(0) : null;
        if (mealSize != null) {
            if (upMenuCart.getProcessingFee() > 0) {
                extraFeesSum += addExtraItem(cart, PBLUtils.round(upMenuCart.getProcessingFee()), app.getString(R.string.upmenu_processing_fee), mealSize, mealSize.getItem().getTax());
            }
            if (upMenuCart.getTipCost() > 0) {
                extraFeesSum += addExtraItem(cart, PBLUtils.round(upMenuCart.getTipCost()), app.getString(R.string.upmenu_tip), mealSize, mealSize.getItem().getTax());
            }
            // Example: items 40.00, fee 2.00 and tip 3.00 give 45.00; with an external total of
            // 50.00 a 5.00 extra-cost item brings the sum to 50.00. With items at 55.00 no extra
            // is added and the later discount is 5.00.
            if (extraFeesSum < upMenuCart.getCost()) {
                extraFeesSum += addExtraItem(cart, PBLUtils.round(upMenuCart.getCost() - extraFeesSum), app.getString(R.string.upmenu_extra_cost), mealSize, mealSize.getItem().getTax());
            }
        }

        // The running sum, rounded, is compared with the external total; only a sum above that
        // total produces a discount.
        applyGlobalDiscount(upMenuCart, PBLUtils.round(extraFeesSum), cart);
    }

    /**
     * Appends a one-unit cart item of the given cost using the meal size's item, returning the
     * cost so callers can keep a running total, or 0 when no meal size is given and nothing is
     * added.
     */
    public final double addExtraItem(Cart cart, double cost, String name, MealSize mealSize, Tax tax) {
        if (mealSize != null) {
            CartItem cartItem = new CartItem(UUID.randomUUID());
            cartItem.setSource(PushableAbstractBean.Source.upmenu);
            cartItem.setGrossPriceTotal(cost);
            cartItem.setGrossPrice(cost);
            cartItem.setCart(cart);
            if (tax != null) {
                // The tax code is appended to the visible name, so the line shows which tax
                // applies to the fee.
                cartItem.setItemName(name + " " + tax.getCode());
            } else {
                cartItem.setItemName(name);
            }
            cartItem.setGrossPriceSingle(cost);
            cartItem.setQuantity(1);
            cartItem.setItem(mealSize.getItem());
            cartItem.setSize(mealSize);
            cartItem.setSizeName("UpMenu");

            if (tax != null) {
                cartItem.setTaxTotal(CalcHelper.tax(cartItem.getGrossPriceTotal(), tax.getRate()));
                cartItem.setTaxPercent(tax.getRate());
                cartItem.setNetPriceTotal(cartItem.getGrossPriceTotal() - cartItem.getTaxTotal());
                cartItem.setNetPriceSingle(CalcHelper.net(cartItem.getGrossPriceSingle(), tax.getRate()));
            } else {
                cartItem.setTaxTotal(0.0F);
                cartItem.setTaxPercent(0.0F);
                cartItem.setNetPriceTotal(cartItem.getGrossPriceTotal());
                cartItem.setNetPriceSingle(cartItem.getGrossPriceSingle());
            }
            cart.getCartItems().add(cartItem);
            return cost;
        }
        return 0;
    }

    /**
     * Returns the later of the running date and the order's created date, ignoring orders without
     * one; a null running date is replaced by the order's date.
     */
    public final Date maxCreatedDate(Date currentLastDate, UpMenuCart cart) {
        Date lastDate = currentLastDate;
        if (cart.getCreatedDate() != null) {
            if (lastDate == null) {
                lastDate = cart.getCreatedDate();
            } else {
                if (cart.getCreatedDate().after(lastDate)) {
                    lastDate = cart.getCreatedDate();
                }
            }
        }
        return lastDate;
    }

    /**
     * The external order id is used as the cart id, so a row with that id means the order was
     * already imported.
     */
    public final boolean isCartPersisted(UUID cartId) {
        return PBLDbUtils.isBeanPersisted("carts", cartId);
    }

    public final boolean isReservationPersisted(UUID cartId) {
        return PBLDbUtils.isBeanPersisted("public_reservations", cartId);
    }

    /**
     * Builds an unsaved pending cart whose id, totals, note, guest count, payment type and target
     * come from the external order; the requested time and table or room depend on the target.
     */
    public final Cart createCart(UpMenuCart upMenuCart) throws ParseException {
        Cart cart = new Cart((UUID) upMenuCart.getId());
        cart.setGrossPriceTotal(upMenuCart.getCost());
        cart.setGrossPrice(upMenuCart.getCost());
        // A company name is placed ahead of the comment, behind a fixed label and on its own line,
        // so staff see it first.
        if (!TextUtils.isEmpty(upMenuCart.getCompanyName())) {
            if (TextUtils.isEmpty(upMenuCart.getComment())) {
                cart.setNote("Firma: " + upMenuCart.getCompanyName());
            } else {
                cart.setNote("Firma: " + upMenuCart.getCompanyName() + "\n" + upMenuCart.getComment());
            }
        } else {
            cart.setNote(upMenuCart.getComment());
        }
        cart.setGuestCount(upMenuCart.getPeople());
        cart.setPaymentType(upMenuCart.getPaymentType().getPaymentType());
        cart.setTarget(upMenuCart.getDeliveryType().getTarget());
        // In-restaurant orders are requested now and placed at the matching table and its room; an
        // unknown or missing table number falls back to the app's default room.
        if(cart.getTarget() == Target.in_restaurant)
        {
            Room room = app.getDefaultRoom();
            cart.setRequestedAt(PBLDateUtils.getDate());
            if(upMenuCart.getTableNumber() != null)
            {
                Table table = findTable(upMenuCart.getTableNumber());
                if(table != null)
                {
                    cart.setTable(table);
                    cart.setRoom(table.getRoom());
                }
                else
                {
                    cart.setRoom(room);
                }
            }
            else
            {
                cart.setRoom(room);
            }
        }
        else
        {
            // Other targets use the delivery date from the order; without one the requested time
            // is fifteen minutes from now. A malformed date throws ParseException to the caller.
            if(upMenuCart.getDeliveryDate()==null)
            {
                Calendar cal = Calendar.getInstance();
                cal.setTime(PBLDateUtils.getDate());
                cal.add(Calendar.MINUTE, 15);
                cart.setRequestedAt(cal.getTime());
            }
            else
            {
                cart.setRequestedAt(isoDateFormat.parse(upMenuCart.getDeliveryDate()));
            }
        }
        cart.setSource(PushableAbstractBean.Source.upmenu);
        cart.setStatus(CartStatus.pending);
        return cart;
    }

    /**
     * When the external total is lower than the given sum, adds a cart-wide discount for the
     * difference using the custom discount; an equal total, a higher total or a missing custom
     * discount adds nothing. Example: sum 52.50 and total 50.00 give a 2.50 amount discount.
     */
    public final void applyGlobalDiscount(UpMenuCart upMenuCart, double itemCostSum, Cart cart) {
        if (upMenuCart.getCost() != itemCostSum) {
            //fill the difference with custom discount
            Discount customDiscount = null;
            try {
                customDiscount = PBLDbUtils.getCustomDiscount();
            } catch (SQLException ex) {
                Log.e(TAG, "error retrieving custom discount", ex);
            }
            if (customDiscount != null) {
                CartDiscount cartDiscount = new CartDiscount();
                cartDiscount.setCart(cart);
                cartDiscount.setDiscount(customDiscount);
                cartDiscount.setDiscountType(Discount.Type.regular);
                cartDiscount.setSource(PushableAbstractBean.Source.upmenu);
                cartDiscount.setName(app.getString(R.string.dialog_tax_summ_discount));
                // The discount row reuses the cart's id, so a cart gets at most one such global
                // discount identity.
                cartDiscount.setId(cart.getId());
                cartDiscount.setDiscountSource(AppliedDiscount.DiscountSource.global);
                // The discount object is built before this check but only added to the cart when
                // the items cost more than the external total.
                if (upMenuCart.getCost() > itemCostSum) {
                    return;
                }
                cartDiscount.setCalcBase(Discount.CalcBase.amount);
                cartDiscount.setAmount(PBLUtils.round(itemCostSum - upMenuCart.getCost()));
                cartDiscount.setValue(PBLUtils.round(itemCostSum - upMenuCart.getCost()));
                cartDiscount.setPercent(0.0F);
                cart.getCartDiscounts().add(cartDiscount);
            }
        }
    }

    /**
     * The fetch window starts 360 minutes before now; fetchUpMenuCarts also stores this start as
     * the last fetch time.
     */
    public final Date getCartSyncStartDate()
    {
        Date cartSyncStartPoint = PBLDateUtils.getDate();
        Calendar cal = Calendar.getInstance();
        cal.setTime(cartSyncStartPoint);
        cal.add(Calendar.MINUTE, -360);
        return cal.getTime();
    }

    /**
     * Adds a delivery line for a positive delivery cost, attached to the delivery meal size whose
     * price is closest to that cost; without any delivery meal size no line is added.
     */
    public final void addDeliveryItem(UpMenuCart upMenuCart, Cart cart, List<MealSize> mealSizes) {
        if (upMenuCart.getDeliveryCost() > 0) {
            CartItem deliveryItem = new CartItem(cart.getId());
            deliveryItem.setSource(PushableAbstractBean.Source.upmenu);
            deliveryItem.setGrossPriceTotal(PBLUtils.round(upMenuCart.getDeliveryCost()));
            deliveryItem.setGrossPrice(PBLUtils.round(upMenuCart.getDeliveryCost()));
            deliveryItem.setCart(cart);
            MealSize mealSize = null;
            // On ties the earlier meal size is kept; for a cost of 7.00 and sizes priced 5.00,
            // 8.00 and 10.00 the distances are 2, 1 and 3, so the 8.00 size is chosen.
            for (MealSize ml : mealSizes) {
                if (mealSize == null) {
                    mealSize = ml;
                } else {
                    if (Math.abs(deliveryItem.getGrossPriceTotal() - ml.getPrice()) < Math.abs(deliveryItem.getGrossPriceTotal() - mealSize.getPrice())) {
                        mealSize = ml;
                    }
                }
            }
            if (mealSize != null) {
                deliveryItem.setQuantity(1);
                deliveryItem.setItemName(app.getString(R.string.delivery_settlement_delivery_label));
                deliveryItem.setGrossPriceSingle(deliveryItem.getGrossPriceTotal());
                Tax tax = mealSize.getItem().getTax();

                deliveryItem.setItem(mealSize.getItem());
                deliveryItem.setSize(mealSize);
                deliveryItem.setSizeName(mealSize.getSize());

                if (tax != null) {
                    deliveryItem.setTaxTotal(CalcHelper.tax(deliveryItem.getGrossPriceTotal(), tax.getRate()));
                    deliveryItem.setTaxPercent(tax.getRate());
                    deliveryItem.setNetPriceTotal(deliveryItem.getGrossPriceTotal() - deliveryItem.getTaxTotal());
                    deliveryItem.setNetPriceSingle(CalcHelper.net(deliveryItem.getGrossPriceSingle(), tax.getRate()));
                } else {
                    deliveryItem.setTaxTotal(0.0F);
                    deliveryItem.setTaxPercent(0.0F);
                    deliveryItem.setNetPriceTotal(deliveryItem.getGrossPriceTotal());
                    deliveryItem.setNetPriceSingle(deliveryItem.getGrossPriceSingle());
                }

                cart.getCartItems().add(deliveryItem);
            }

        }
    }

    /**
     * Adds a discount equal to the gap between the given list total and the charged total, either
     * on one cart item or, when cartItem is null, on the whole cart; nothing happens when no
     * custom discount exists.
     */
    public final void addItemDiscount(double total, Cart cart, CartItem cartItem, UpMenuCartItem cartItemUpMenu) {
        Discount customDiscount = null;
        try {
            customDiscount = PBLDbUtils.getCustomDiscount();
        } catch (SQLException ex) {
            Log.e(TAG, "error retrieving custom discount", ex);
        }
        if (customDiscount != null) {
            CartDiscount cartDiscount = new CartDiscount();
            cartDiscount.setCart(cart);
            cartDiscount.setCartItem(cartItem);
            cartDiscount.setDiscount(customDiscount);
            cartDiscount.setDiscountType(Discount.Type.regular);
            cartDiscount.setSource(PushableAbstractBean.Source.upmenu);
            if(cartItemUpMenu != null && !TextUtils.isEmpty(cartItemUpMenu.getPromotionName()))
            {
                cartDiscount.setName(cartItemUpMenu.getPromotionName());
            }
            else {
                cartDiscount.setName(app.getString(R.string.dialog_tax_summ_discount));
            }
            if (cartItem != null) {
                cartDiscount.setId(cartItem.getId());
                cartDiscount.setDiscountSource(AppliedDiscount.DiscountSource.local);
                // If the list total is below the charged total the gap becomes a price increase;
                // otherwise a plain amount discount. List 30.00 against charged 25.00 gives an
                // amount of 5.00; list 20.00 against charged 22.00 gives an increase of 2.00.
                if (total < cartItem.getGrossPriceTotal()) {
                    cartDiscount.setCalcBase(Discount.CalcBase.amount_increase);
                    cartDiscount.setAmount(PBLUtils.round(cartItem.getGrossPriceTotal() - total));
                    cartDiscount.setValue(PBLUtils.round(cartItem.getGrossPriceTotal() - total));
                    cartDiscount.setPercent(0.0F);
                }
                else {
                    cartDiscount.setCalcBase(Discount.CalcBase.amount);
                    cartDiscount.setAmount(PBLUtils.round(total - cartItem.getGrossPriceTotal()));
                    cartDiscount.setValue(PBLUtils.round(total - cartItem.getGrossPriceTotal()));
                    cartDiscount.setPercent(0.0F);
                }
            } else {
                // Cart-wide branch: a total below the cart's gross total adds nothing; otherwise
                // the excess becomes a discount and the cart's gross price is set to the given
                // total.
                cartDiscount.setId(cart.getId());

                cartDiscount.setDiscountSource(AppliedDiscount.DiscountSource.global);
                if (total < cart.getGrossPriceTotal()) {
                    return;
                } else {
                    cartDiscount.setCalcBase(Discount.CalcBase.amount);
                    cartDiscount.setAmount(PBLUtils.round(total - cart.getGrossPriceTotal()));
                    cartDiscount.setValue(PBLUtils.round(total - cart.getGrossPriceTotal()));
                    cartDiscount.setPercent(0.0F);
                    cart.setGrossPrice(total);
                }
            }

            cart.getCartDiscounts().add(cartDiscount);

        }
    }

    /**
     * Used for fully matched carts after calculateCart: adds processing fee and tip as items, then
     * tops up to the external total, recalculating after each addition so the next comparison sees
     * the current cart total.
     */
    public final void addExtraCharges(UpMenuCart upMenuCart, Cart cart, List<MealSize> mealSizes) {
        MealSize mealSize = mealSizes.size() > 0 ? mealSizes.get(0) : null;
        if (mealSize != null) {
            if (upMenuCart.getProcessingFee() > 0) {
                addExtraItem(cart, PBLUtils.round(upMenuCart.getProcessingFee()), app.getString(R.string.upmenu_processing_fee), mealSize, mealSize.getItem().getTax());
                PBLEmenuUtils.calculateCart(cart);
            }
            if (upMenuCart.getTipCost() > 0) {
                addExtraItem(cart, PBLUtils.round(upMenuCart.getTipCost()), app.getString(R.string.upmenu_tip), mealSize, mealSize.getItem().getTax());
                PBLEmenuUtils.calculateCart(cart);
            }
            // Only a shortfall becomes an extra item; a cart already above the external total is
            // left to applyGlobalDiscount.
            if (upMenuCart.getCost() > cart.getGrossPriceTotal()) {
                addExtraItem(cart, PBLUtils.round(upMenuCart.getCost() - cart.getGrossPriceTotal()), app.getString(R.string.upmenu_extra_cost), mealSize, mealSize.getItem().getTax());
                PBLEmenuUtils.calculateCart(cart);
            }
        }
    }

    /**
     * Rebuilds the external order's items as cart items with ingredients, item discounts and
     * package recommendations, replaces the cart's item list, adds a packaging remainder line if
     * needed, and returns whether the cart then counts as ready.
     */
    public final boolean importCartItems(UpMenuCart upMenuCart, Cart cart, List<MealSize> mealSizes) {
        List<CartItem> cartItems = new ArrayList<>();

        List<CartItem> packageCartItems = new ArrayList<>();

        for (UpMenuCartItem cartItemUpMenu : upMenuCart.getItems()) {
            // Lines with zero or negative quantity are skipped entirely, including their add-ons.
            if(cartItemUpMenu.getQuantity()>0) {
                CartItem cartItem = new CartItem((UUID) cartItemUpMenu.getId());
                cartItem.setSource(PushableAbstractBean.Source.upmenu);
                cartItem.setCart(cart);

                cartItem.setQuantity(PBLUtils.round(cartItemUpMenu.getQuantity()));
                cartItem.setItemName(cartItemUpMenu.getProductName());
                cartItem.setNote(cartItemUpMenu.getComment());
                // Example: quantity 2, price 12.50, add-ons 2.50 and old price 15.00 give a total
                // of 25.00, a single base price of 12.50 and a list price of 30.00, so a 5.00 item
                // discount follows.
                double itemSum = PBLUtils.round(cartItemUpMenu.getQuantity() * cartItemUpMenu.getPrice());
                cartItem.setGrossPriceTotal(itemSum);
                double gross = PBLUtils.round(cartItemUpMenu.getPrice() - cartItemUpMenu.getAddonsPrice());
                if (cartItemUpMenu.getOldPrice() != null) {
                    gross = PBLUtils.round(cartItemUpMenu.getOldPrice() - cartItemUpMenu.getAddonsPrice());
                    cartItem.setGrossPrice(PBLUtils.round(cartItemUpMenu.getQuantity() * cartItemUpMenu.getOldPrice()));
                } else {
                    cartItem.setGrossPrice(PBLUtils.round(cartItemUpMenu.getQuantity() * cartItemUpMenu.getPrice()));
                }
                cartItem.setGrossPriceSingle(gross);


                // The base price without add-ons is passed so a name-based match can compare it
                // with meal size prices.
                MealSize mealSize = findMealSize(cartItemUpMenu, gross);
                if (mealSize != null) {
                    if (mealSize.getItem() != null) {
                        if (mealSize.getItem() != null) {
                            applyTaxToItem(cartItem, mealSize);
                        }
                    }
                }
                List<CartItemIngredient> newIngredients = new ArrayList<>();

                // Ingredients are only built for plain items; the predefined ingredients of a
                // matched meal size are loaded first and tagged as external.
                if (cartItem.getItemSet() == null) {
                    if (mealSize != null) {
                        if (mealSize.getItem() != null) {
                            ArrayList<GroupedIngredientsItem> ingredientList = PBLDbUtils.getGroupedIngredients(mealSize, true, null, null);
                            cartItem.addPredefinedIngredients(ingredientList);
                            for (CartItemIngredient pi : cartItem.getIngredients()) {
                                pi.setSource(PushableAbstractBean.Source.upmenu);
                            }
                        }
                    }
                    for (UpMenuCartItem upMenuCartItem : cartItemUpMenu.getAddons()) {
                        // Add-ons with positive quantity become new ingredient rows; their tax and
                        // net prices are filled only when a matching ingredient is found for the
                        // meal size.
                        if(upMenuCartItem.getQuantity()>0.0f) {
                            CartItemIngredient cartItemIngredient = new CartItemIngredient(UUID.randomUUID());
                            cartItemIngredient.setSource(PushableAbstractBean.Source.upmenu);
                            cartItemIngredient.setCartItem(cartItem);
                            cartItemIngredient.setQuantity(PBLUtils.round(upMenuCartItem.getQuantity()));
                            cartItemIngredient.setName(upMenuCartItem.getProductName());
                            double ingredientSum = PBLUtils.round(upMenuCartItem.getQuantity() * upMenuCartItem.getPrice());
                            cartItemIngredient.setGrossPriceTotal(ingredientSum);
                            cartItemIngredient.setGrossPriceSingle(upMenuCartItem.getPrice());

                            if(mealSize != null) {
                                if (mealSize.getItem() != null) {
                                    Ingredient ingredient = findIngredient(cartItemIngredient, upMenuCartItem, mealSize, cartItemIngredient.getGrossPriceSingle());
                                    if (ingredient != null) {
                                        Tax tax = ingredient.getTax();
                                        if (tax != null) {
                                            tax.refresh();
                                            // Tax here is the rate applied straight to the gross
                                            // price: 8 percent on 10.00 gives 0.80 tax and 9.20
                                            // net.
                                            cartItemIngredient.setTaxTotal(PBLUtils.round(tax.getRate() * cartItemIngredient.getGrossPriceTotal() / 100));
                                            cartItemIngredient.setTaxPercent(tax.getRate());
                                            cartItemIngredient.setNetPriceTotal(cartItemIngredient.getGrossPriceTotal() - cartItemIngredient.getTaxTotal());
                                            cartItemIngredient.setNetPriceSingle(PBLUtils.round(cartItemIngredient.getGrossPriceSingle() - tax.getRate() * cartItemIngredient.getGrossPriceSingle() / 100));
                                        } else {
                                            cartItemIngredient.setTaxTotal(0.0F);
                                            cartItemIngredient.setTaxPercent(0.0F);
                                            cartItemIngredient.setNetPriceTotal(cartItemIngredient.getGrossPriceTotal());
                                            cartItemIngredient.setNetPriceSingle(cartItemIngredient.getGrossPriceSingle());
                                        }
                                    }
                                }
                            }
                            newIngredients.add(cartItemIngredient);
                        }
                        else
                        {
                            // An add-on with zero quantity but a code and a default quantity is
                            // passed to returnPredefinedIngredient with that code and default
                            // quantity.
                            if (!TextUtils.isEmpty(upMenuCartItem.getCode())) {
                                if (upMenuCartItem.getDefaultQuantity() != null)
                                {
                                    cartItem.returnPredefinedIngredient(upMenuCartItem.getCode().trim(), upMenuCartItem.getDefaultQuantity());
                                }
                            }
                        }
                    }

                }

                // New add-on ingredients come first, followed by the item's predefined
                // ingredients.
                newIngredients.addAll(cartItem.getIngredients());
                cartItem.setIngredients(newIngredients);
                // A gap between list price and charged total produces an item-level discount or
                // increase via addItemDiscount.
                if (cartItem.getGrossPriceTotal() != cartItem.getGrossPrice()) {
                    addItemDiscount(cartItem.getGrossPrice(), cart, cartItem, cartItemUpMenu);
                }
                cartItems.add(cartItem);

                // Package lines are appended right after the item they belong to and are also
                // collected separately for the packaging total below.
                List<CartItem> packageRecommendations = createPackageRecommendations(upMenuCart, cart, cartItem);
                packageCartItems.addAll(packageRecommendations);
                cartItems.addAll(packageRecommendations);
            }
        }
        cart.setCartItems(cartItems);

        // If the external packaging cost exceeds the sum of the recommended package lines, the
        // remainder is added as one packaging line; a lower packaging cost adds nothing.
        if (upMenuCart.getPackageCost() > 0 && mealSizes.size() > 0) {
            double extraFeesSum = 0;
            MealSize mealSize = mealSizes.get(0);
            for (CartItem cartItem : packageCartItems) {
                extraFeesSum += cartItem.getGrossPriceTotal();
            }

            if (upMenuCart.getPackageCost() - extraFeesSum > 0) {
                extraFeesSum += addExtraItem(cart, PBLUtils.round(upMenuCart.getPackageCost() - extraFeesSum), app.getString(R.string.upmenu_processing_packages), mealSize, mealSize.getItem().getTax());
            }
        }

        // The caller chooses the full import or the waiting-cart path based on this result.
        return cart.isReady();
    }

    /**
     * Returns the automatic package lines for one cart item, tagged as external and attached to
     * the cart; returns an empty list when packaging costs nothing or the item is not ready.
     */
    public final List<CartItem> createPackageRecommendations(UpMenuCart upMenuCart, Cart cart, CartItem cartItem) {
        List<CartItem> packageCartItems = new ArrayList<>();
        if (upMenuCart.getPackageCost() > 0 && cartItem.isItemReady()) {
            // The category comes from the item, or from the item set when no item is linked.
            Category cat = cartItem.getItem() != null ? cartItem.getItem().getCategory() : cartItem.getItemSet().getCategory();
            List<CartItem> packages = PBLDbUtils.getAutoPackageRecommendation(cartItem.getSize(), cat, cart.getTarget(), cartItem.getQuantity());
            for (CartItem pkg : packages) {
                pkg.setSource(PushableAbstractBean.Source.upmenu);
                pkg.setCart(cart);
                packageCartItems.add(pkg);
            }
        }
        return packageCartItems;
    }

    /**
     * Builds an unsaved pending reservation keyed by the external order id; without a delivery
     * date it is requested for now, and a malformed date throws ParseException.
     */
    public final DirectReservation createReservation(UpMenuCart upMenuCart) throws ParseException {
        DirectReservation reservation = new DirectReservation((UUID) upMenuCart.getId());
        reservation.setNote(upMenuCart.getComment());
        reservation.setGuestsCount(upMenuCart.getPeople());
        reservation.setRequestedAt(upMenuCart.getDeliveryDate()==null?PBLDateUtils.getDate():isoDateFormat.parse(upMenuCart.getDeliveryDate()));
        reservation.setSource(PushableAbstractBean.Source.upmenu);
        reservation.setStatus(CartStatus.pending);
        return reservation;
    }

    /**
     * Creates and persists a local user carrying the external order's contact data, used as the
     * cart's or reservation's user.
     */
    public final User createUpMenuUser(UpMenuCart upMenuCart) {
        User user = new User(UUID.randomUUID());
        user.setSource(PushableAbstractBean.Source.upmenu);
        user.setPhone(upMenuCart.getPhone());
        // Table orders have no customer identity, so the user gets an email built from the order
        // id at a reserved example domain, the table-number label as name and the table number as
        // surname.
        if(upMenuCart.getDeliveryType() != UpMenuCart.UpMenuDeliveryType.TABLE_ORDER)
        {
            user.setEmail(upMenuCart.getEmail().trim());
            user.setName(upMenuCart.getFirstName());
            user.setSurname(upMenuCart.getLastName());
        }
        else
        {
            user.setEmail(upMenuCart.getId().toString()+"@example.com");
            user.setName(app.getString(R.string.table_number));
            user.setSurname(upMenuCart.getTableNumber());
        }
        user.persist();
        return user;
    }

    /**
     * Finds the local ingredient for an add-on and links it to the cart ingredient; returns null
     * when nothing valid for this meal size matches.
     */
    public final Ingredient findIngredient(CartItemIngredient cartItemIngredient, UpMenuCartItem cartItemIngredientUpMenu, MealSize mealSize, double price) {
        String search = null;
        if (!TextUtils.isEmpty(cartItemIngredientUpMenu.getCode())) {
            search = cartItemIngredientUpMenu.getCode().trim();
        }
        if (search != null) {
            Ingredient ingredient;
            // A 36-character code is taken as an ingredient id, any other code as a SKU; single
            // quotes are doubled so the value stays inside the SQL string literal.
            if (search.length() == 36) {
                ingredient = IngredientTableWelroRia.getFirst("id='" + search.replace("'", "''") + "' AND active=1", null);

            } else {
                ingredient = IngredientTableWelroRia.getFirst("sku='" + search.replace("'", "''") + "' AND active=1", null);
            }
            if (ingredient != null)
            {
                // A direct link between the ingredient and the meal size wins; otherwise the
                // ingredient is accepted through any of its groups that is linked to the meal
                // size, and that group is recorded too.
                if (!ItemsToIngredientsTableWelroRia.get("active=1 AND ingredient_id='" + ingredient.getId() + "' AND meal_size_id='" + mealSize.getId() + "'", null).isEmpty())
                {
                    cartItemIngredient.setIngredient(ingredient);
                    return ingredient;
                }
                else
                {
                    List<IngredientGroupsIngredient> groupsIngredients = IngredientGroupsIngredientTableWelroRia.get("active=1 AND ingredient_id='" + ingredient.getId() + "'", null);
                    for(IngredientGroupsIngredient groupsIngredient : groupsIngredients)
                    {
                        if(groupsIngredient != null && groupsIngredient.getIngredientGroup() != null)
                        {
                            IngredientGroupsItem itemsTGroups = IngredientGroupsItemTableWelroRia.getFirst("active=1 AND ingredient_group_id='" + groupsIngredient.getIngredientGroup().getId() + "' AND meal_size_id='" + mealSize.getId() + "'", null);
                            if (itemsTGroups != null)
                            {
                                cartItemIngredient.setIngredient(ingredient);
                                cartItemIngredient.setIngredientGroup(itemsTGroups.getIngredientGroup());
                                return ingredient;
                            }
                        }
                    }
                }
            }
        } else {
            // Without a code, ingredients are matched by name, ignoring case, and must be linked
            // to the meal size.
            if(mealSize.getItem() != null) {
                List<Ingredient> ingredients = IngredientTableWelroRia.get("active =1 AND name='" + cartItemIngredientUpMenu.getProductName().replace("'", "''") + "' COLLATE NOCASE", null);
                for (Ingredient ingredient : ingredients) {
                    if (ItemsToIngredientsTableWelroRia.getFirst("ingredient_id='" + ingredient.getId() + "' AND meal_size_id='" + mealSize.getId() + "' AND active=1", null) != null) {
                        // Prices within 0.02 count as equal, so 1.49 matches 1.50 but 1.47 does
                        // not.
                        if (Math.abs(ingredient.getPrice() - price) < 0.02) {
                            cartItemIngredient.setIngredient(ingredient);
                            return ingredient;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Finds the local meal size for an external item, by id, by SKU or by name and price; returns
     * null when nothing matches.
     */
    public final MealSize findMealSize(UpMenuCartItem upMenuCartItem, double price) {
        String search = null;
        if (!TextUtils.isEmpty(upMenuCartItem.getCode())) {
            search = upMenuCartItem.getCode().trim();
        }
        if (search != null) {
            if (search.length() == 36) {
                return MealSizeTableWelroRia.getFirst("id='" + search.replace("'", "''") + "' AND active=1", null);
            } else {
                // Among meal sizes sharing the SKU, the first whose menu is active and public is
                // chosen; sizes without a menu are skipped.
                List<MealSize> mealSizes = MealSizeTableWelroRia.get("sku='" + search.replace("'", "''") + "' AND active=1", null);
                for (MealSize ms : mealSizes) {
                    if (ms.getMenu() != null) {
                        Menu menu = ms.getMenu();
                        menu.refresh();
                        if (menu.isActive() && menu.isPublicMenu())
                        {
                            return ms;
                        }
                    }
                }
            }
        } else {
            // Without a code, all active sizes of active items with the same name, ignoring case,
            // are collected, and the first whose price is within 0.02 of the given price wins:
            // 12.49 matches 12.50.
            List<Item> items = ItemTableWelroRia.get("active =1 AND name='" + upMenuCartItem.getProductName().replace("'", "''") + "' COLLATE NOCASE", null);
            List<MealSize> mealSizes = new ArrayList<>();
            for (Item item : items) {
                mealSizes.addAll(PBLDbGetOrder.getMealSizes("active=1 AND item_id = \"" + item.getId() + "\""));
            }
            if (!mealSizes.isEmpty()) {
                for(MealSize mealSize:mealSizes) {
                    if (Math.abs(mealSize.getPrice() - price) < 0.02) {
                        return mealSize;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Collects the meal sizes of active delivery items; their order decides which size the
     * extra-cost and packaging lines use, since those take the first one.
     */
    public final List<MealSize> loadDeliveryMealSizes() {
        final List<MealSize> deliveryMealSizes = new ArrayList<>();
        final List<Item> itemsList = ItemTableWelroRia.get("active=1 AND delivery=1", null);
        for (Item i : itemsList) {
            List<MealSize> mealSizes = PBLDbGetOrder.getMealSizes(
                    "active=1 AND item_id = '" + i.getId() + "'");
            if (i.getTax() != null) {
                i.getTax().refresh();
            }

            for (MealSize m : mealSizes) {
                // Each size is linked back to the already loaded item whose tax was refreshed, so
                // callers reading getItem().getTax() get that item and tax.
                m.setItem(i);
            }
            i.setSizes(mealSizes);
            deliveryMealSizes.addAll(mealSizes);
        }
        return deliveryMealSizes;
    }

    /**
     * Loops until running is cleared: each iteration may run one sync pass and then waits for a
     * notify. Exceptions are logged and the loop continues, so a failed pass still leads to the
     * next wait.
     */
    @Override
    public void run() {
        SyncCartThread.running = true;
        while (SyncCartThread.running) {
            try {

                // Marked busy first so checkCart calls arriving during the pass do not notify.
                ready = false;
                // A pass runs when an event is pending or more than half the long sync interval
                // minus five seconds has passed; with an interval of 60 000 ms the threshold is 25
                // 000 ms. Math.abs also lets a clock set backwards trigger a pass.
                if (eventPending || Math.abs(System.currentTimeMillis()-lastSyncAt) > POSlibApp.LONG_SYNC_INTERVAL/2-5000) {
                    eventPending = false;
                    // The external fetch runs before the push, so newly imported carts that are
                    // ready can be uploaded in the same pass.
                    fetchUpMenuIfEnabled();
                    pushCarts(app);
                    pushReservations(app);

                    // With no stored update time the pass only seeds it to fifteen minutes ago and
                    // skips polling; lastSyncAt stays unchanged, so the next wake-up runs a full
                    // pass.
                    long lastUpdatedAt = PBLPreferencesUtils.getLastCartUpdatedAt(0);
                    if (lastUpdatedAt == 0) {
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(PBLDateUtils.getDate());
                        cal.add(Calendar.MINUTE, -15);
                        PBLPreferencesUtils.putLastCartUpdatedAt(cal.getTime().getTime());
                    } else {
                        // A new formatter per pass, without a zone offset, for the polling
                        // requests, rendering dates in UTC.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                        format.setTimeZone(TimeZone.getTimeZone("UTC"));
                        Preferences p = Preferences.getPreferences();
                        boolean isEMenuMode = false;
                        if (p != null && p.getModule() == com.galmelor.poslib.enums.Module.emenu.getIndex()) {
                            isEMenuMode = true;
                        }
                        boolean isAutoDelivery = isAutoDeliveryPrinter();

                        // The e-menu module watches for accepted and rejected carts; otherwise
                        // pending carts are polled only if some feature that reacts to them is
                        // enabled.
                        if (isEMenuMode) {
                            checkAcceptedAndRejectedCarts(lastUpdatedAt, format);
                        } else if (isAutoDelivery || PBLPreferencesUtils.isShowCartInfo() || PBLPreferencesUtils.isShowCartInfoEMenu() || PBLPreferencesUtils.isAutoAcceptCarts() || PBLPreferencesUtils.isAutoAcceptEmenuCarts()) {
                            checkPendingCarts(lastUpdatedAt, format, isAutoDelivery);
                        }
                        // Only passes that reach the polling branch update lastSyncAt.
                        lastSyncAt = System.currentTimeMillis();
                    }
                }
                ready = true;

                // Waits on this thread object, the same monitor checkCart notifies; there is no
                // timeout, so only a notify ends the wait.
                synchronized (this) {
                    this.wait();
                }
            } catch (Exception e) {
                Log.e(SyncCartThread.TAG, e.toString(), e);
            }
        }
    }

    /**
     * Polls the server for carts accepted or rejected since the given time, broadcasts each to the
     * app, and stores the latest update time across both lists.
     */
    public final void checkAcceptedAndRejectedCarts(long lastUpdatedAt, DateFormat format) {
        List<Cart> carts = new ArrayList<>();
        Date date = new Date(lastUpdatedAt);
        List<Cart> cartsList = CartGetTask.parse(0, 10, CartStatus.accepted.name(), app, date, format);
        if (cartsList != null) {
            carts.addAll(cartsList);
            for (Cart cart : cartsList) {
                // Accepted carts are announced only once they have an order; the broadcast carries
                // the order id, cart id and all cart item ids.
                if (cart.getOrder() != null) {
                    Intent intent = new Intent("action_card_updated");
                    intent.putExtra("bundle_order_id", cart.getOrder().getId().toString());
                    intent.putExtra("bundle_cart_id", cart.getId().toString());
                    ArrayList<String> cartItemIds = new ArrayList<>();
                    for (CartItem item : cart.getCartItems()) {
                        cartItemIds.add(item.getId().toString());
                    }
                    intent.putStringArrayListExtra("bundle_cart_item_id", cartItemIds);

                    app.sendBroadcast(intent);


                }
            }
        }

        List<Cart> cartsListRejected = CartGetTask.parse(0, 10, CartStatus.rejected.name(), app, date, format);
        if (cartsListRejected != null) {
            carts.addAll(cartsListRejected);
            for (Cart cart : cartsListRejected) {
                Intent intent = new Intent("action_card_rejected");
                intent.putExtra("bundle_cart_id", cart.getId().toString());

                app.sendBroadcast(intent);
            }
        }

        // Both lists feed the stored update time, so the next poll starts after the newest cart
        // seen in either.
        saveLastCartUpdate(carts);
    }

    /**
     * Polls for pending carts since the given time, triggers auto-delivery printing, new-cart
     * broadcasts and optional auto-accept for each, stores the newest update time and plays one
     * notification sound if anything warranted it.
     */
    public final void checkPendingCarts(long lastUpdatedAt, DateFormat format, boolean isAutoDelivery) {
        boolean playSound = false;

        Date date = new Date(lastUpdatedAt);

        List<Cart> cartsList = CartGetTask.parse(0, 10, CartStatus.pending.name(), app, date, format);
        if (cartsList != null) {
            for (Cart cart : cartsList) {
                if (isAutoDelivery) {
                    playSound = true;
                    PBLPrinterUtils.sendAutoDeliveryIntents(app, cart);
                }
                // Table-side and kiosk carts announce only when their own preference is set; carts
                // from other sources use the general preference, so one cart triggers at most one
                // new-cart broadcast.
                if ((cart.getSource() == PushableAbstractBean.Source.emenu || cart.getSource() == PushableAbstractBean.Source.postable || cart.getSource() == PushableAbstractBean.Source.poskiosk) && PBLPreferencesUtils.isShowCartInfoEMenu()) {
                    playSound = true;
                    Intent intent = new Intent("action_new_cart");

                    app.sendBroadcast(intent);
                } else if (PBLPreferencesUtils.isShowCartInfo() && (cart.getSource() != PushableAbstractBean.Source.emenu && cart.getSource() != PushableAbstractBean.Source.postable && cart.getSource() != PushableAbstractBean.Source.poskiosk )) {

                    playSound = true;
                    Intent intent = new Intent("action_new_cart");
                    app.sendBroadcast(intent);
                }

                // Direct, web and delivery carts are auto-accepted only when the preference is
                // set, the cart is ready to pay and an order screen is available; the acting user
                // is the local user whose email matches the preferences.
                if ((cart.getSource() == PushableAbstractBean.Source.direct || cart.getSource() == PushableAbstractBean.Source.direct_web || cart.getSource() == PushableAbstractBean.Source.delivery) && PBLPreferencesUtils.isAutoAcceptCarts() && cart.isCartReadyToPay()) {
                    BaseOrderActivityInterface baseOrderActivity = app.getBaseOrderActivity();
                    if (baseOrderActivity != null) {
                        Preferences preferences = Preferences.getPreferences();
                        User user = UserTableWelroRia.getFirst("email='" + preferences.getEmail() + "'", null);
                        if (user != null) {

                            try {
                                // The cart is submitted as accepted and only a true status leads
                                // to the confirm request; only a confirmed cart is turned into an
                                // order by handleCartSubmitResponse.
                                CartSubmitRequest request = new CartSubmitRequest(user, cart, CartStatus.accepted, app, true);
                                JSONObject response = request.getResponseObject();
                                if (response.getBoolean("status")) {
                                    CartConfirmRequest requestCofirm = new CartConfirmRequest(cart, app);
                                    JSONObject responseConfirm = requestCofirm.getResponseObject();
                                    if (responseConfirm.getBoolean("status")) {
                                        app.handleCartSubmitResponse(response, cart, baseOrderActivity, user, 5);
                                    }
                                }
                                // Set after the requests return without throwing, whatever status
                                // they reported.
                                playSound = true;
                            } catch (Exception ex) {
                                Log.e(SyncCartThread.TAG, ex.toString(), ex);
                            }
                        }
                    }
                } else if ((cart.getSource() == PushableAbstractBean.Source.emenu || cart.getSource() == PushableAbstractBean.Source.postable || cart.getSource() == PushableAbstractBean.Source.poskiosk) && PBLPreferencesUtils.isAutoAcceptEmenuCarts()) {
                    // Table-side and kiosk carts follow the same submit and confirm steps when
                    // their auto-accept preference is set, and the resulting order is then
                    // completed and sent.
                    BaseOrderActivityInterface baseOrderActivity = app.getBaseOrderActivity();
                    if (baseOrderActivity != null) {
                        Preferences preferences = Preferences.getPreferences();
                        User user = UserTableWelroRia.getFirst("email='" + preferences.getEmail() + "'", null);
                        if (user != null) {

                            try {
                                CartSubmitRequest request = new CartSubmitRequest(user, cart, CartStatus.accepted, app, true);
                                JSONObject response = request.getResponseObject();
                                if (response.getBoolean("status")) {
                                    CartConfirmRequest requestCofirm = new CartConfirmRequest(cart, app);
                                    JSONObject responseConfirm = requestCofirm.getResponseObject();
                                    if (responseConfirm.getBoolean("status")) {
                                        // The order's creator is filled only when missing, while
                                        // user and cashier are always set to the acting user.
                                        Order order = app.handleCartSubmitResponse(response, cart, baseOrderActivity, user, 5);

                                        if(order.getCreatorUser() == null)
                                        {
                                            order.setCreatorUser(user);
                                        }

                                        order.setUser(user);
                                        order.setCashier(user);

                                        // Discounts without an authorizing user are attributed to
                                        // the acting user, by reference and by display name.
                                        List<AppliedDiscount> discounts = order.getActiveAppliedDiscountsForOrderAndOrderItems();
                                        for(AppliedDiscount discount: discounts)
                                        {
                                            if(discount.getAuthorizedByUser() == null)
                                            {
                                                discount.setAuthorizedByUser(user);
                                                discount.setAuthorizedBy(user.getFullNameOrEmail());
                                            }
                                        }

                                        List<OrderItem> orderItems = order.getOrderItems();
                                        for(OrderItem oItem : orderItems)
                                        {
                                            if(oItem.getCreatedByUser() == null)
                                            {
                                                oItem.setCreatedByUser(user);
                                            }
                                            // Set members are walked too, so each nested order
                                            // item without a creator also gets the acting user.
                                            List<OrderItem> membersToIterate = oItem.getSetMembersToIterate();
                                            for(OrderItem orderItemSet : membersToIterate)
                                            {
                                                if(orderItemSet.getCreatedByUser() == null)
                                                {
                                                    orderItemSet.setCreatedByUser(user);
                                                }
                                            }
                                        }

                                        // The kitchen notification runs before the order is sent;
                                        // its arguments come from the print-after-pay preference
                                        // and whether the short number is printed after hold.
                                        RunnableHolder runnableHolder = new RunnableHolder().addPreRunnables(PBLUtils.getNotifyKitchenRunnable(order, false, !PBLPreferencesUtils.isPrintDeliveryAfterPay(), PBLPrinterUtils.printShortNoAfterHold(order),baseOrderActivity.getApp()));
                                        // An order with items from getOrderItems(true) is sent as
                                        // held; an empty one is sent as removed.
                                        baseOrderActivity.sendOrderThread(order, order.getOrderItems(true).size() > 0 ? SendOrderType.HELD : SendOrderType.REMOVE, PBLDateUtils.getDate(), runnableHolder, true);
                                        playSound = true;
                                    }
                                }
                            } catch (Exception ex) {
                                Log.e(SyncCartThread.TAG, ex.toString(), ex);
                            }
                        }
                    }
                }
            }
            // Stored only when the server returned a list; a null result leaves the lower bound
            // unchanged.
            saveLastCartUpdate(cartsList);
        }
        // One sound for the whole batch, however many carts triggered it.
        if (playSound) {
            app.getSoundManager().playNotificationsSound();
        }
    }

    /**
     * Fetches external orders only when settings exist and the integration preference is enabled.
     */
    public final void fetchUpMenuIfEnabled() {
        UpMenuSettings upMenuSettings = PBLDbUtils.getUpMenuSettings();
        if(upMenuSettings!=null && PBLPreferencesUtils.isUpMenu())
        {
            fetchUpMenuCarts(upMenuSettings);
        }
    }

    public final boolean isAutoDeliveryPrinter() {
        return PBLPrinterUtils.isPrinterForAutoDelivery(app);
    }

    /**
     * Turns the fetched JSON array into external order beans, keeping only orders whose status is
     * exactly "NEW" and attaching their invoice address, items and each item's add-ons.
     */
    public final List<UpMenuCart> parseNewCarts(final JSONArray response) throws Exception {
        List<UpMenuCart> newCarts = new ArrayList<>();
        for (int i = 0; i < response.length(); i++) {
            final JSONObject upMenuCartJson = response.getJSONObject(i);
            UpMenuCart upMenuCart = UpMenuCartTableWelroRia.parseBean(upMenuCartJson, isoDateFormat);
            // Orders with any other status are dropped here, so importUpMenuCarts sees only new
            // ones.
            if ("NEW".equals(upMenuCart.getStatus())) {
                if (upMenuCartJson.has("invoiceAddressObject")) {
                    JSONObject upMenuInvoiceAddressJson = upMenuCartJson.getJSONObject("invoiceAddressObject");
                    upMenuCart.setUpMenuInvoiceAddress(UpMenuInvoiceAddressTableWelroRia.parseBean(upMenuInvoiceAddressJson, isoDateFormat));
                }

                List<UpMenuCartItem> upMenuCartItems = new ArrayList<>();
                if (upMenuCartJson.has("items")) {
                    JSONArray upMenuCartItemsJson = upMenuCartJson.getJSONArray("items");

                    for (int itemIndex = 0; itemIndex < upMenuCartItemsJson.length(); itemIndex++) {
                        JSONObject upMenuCartItemJson = upMenuCartItemsJson.getJSONObject(itemIndex);
                        UpMenuCartItem upMenuCartItem = UpMenuCartItemTableWelroRia.parseBean(upMenuCartItemJson, isoDateFormat);
                        // Every item gets a non-null add-on list, even with no add-ons in the
                        // JSON, so importCartItems can loop over it directly.
                        upMenuCartItem.setAddons(new ArrayList<UpMenuCartItem>());
                        if (upMenuCartItemJson.has("addons")) {
                            JSONArray upMenuCartItemAddonsJson = upMenuCartItemJson.getJSONArray("addons");
                            for (int addonIndex = 0; addonIndex < upMenuCartItemAddonsJson.length(); addonIndex++) {
                                JSONObject upMenuCartItemAddonJson = upMenuCartItemAddonsJson.getJSONObject(addonIndex);
                                UpMenuCartItem upMenuCartItemAddon = UpMenuCartItemTableWelroRia.parseBean(upMenuCartItemAddonJson, isoDateFormat);
                                upMenuCartItem.getAddons().add(upMenuCartItemAddon);
                            }
                        }
                        upMenuCartItems.add(upMenuCartItem);
                    }
                }
                upMenuCart.setItems(upMenuCartItems);
                newCarts.add(upMenuCart);
            }
            // Every fetched order, kept or dropped, is written to the error log as raw JSON.
            Log.e(SyncCartThread.TAG, upMenuCartJson.toString());
        }
        return newCarts;
    }

    /**
     * Requests orders from the external service since the window start, imports the new ones,
     * uploads a log of the response, and stores the window start when anything with a created date
     * came back. Any error is logged and the pass continues.
     */
    public final void fetchUpMenuCarts(final UpMenuSettings upMenuSettings) {
        try {
            Date date = getCartSyncStartDate();

            UpMenuCartRequest upMenuCartRequest = new UpMenuCartRequest(date, upMenuSettings.getApiKey(), app);
            Response response = upMenuCartRequest.execute();
            String url = upMenuCartRequest.getUrl();

            // A failed HTTP status is uploaded as an error log and then thrown as an IOException,
            // which the catch below logs.
            if (!response.isSuccessful()) {
                final JSONArray jsonArray = new JSONArray();
                JSONObject jsonLog = new JSONObject();
                jsonLog.put("response_code", response.code());
                jsonLog.put("response_message", response.message());
                jsonArray.put(jsonLog);
                new LogsTask(app, jsonArray, date, url, LogLevel.error, PushableAbstractBean.Source.upmenu).start();

                throw new IOException(String.format(Locale.ENGLISH, "invalid response code: %d (%s)", response.code(), response.message()));
            }
            if (response.body() != null) {
                final JSONArray jsonArray = new JSONArray(response.body().string());
                List<UpMenuCart> newCarts = parseNewCarts(jsonArray);

                // Import runs before the info log is uploaded, so an import failure skips that log
                // and the date update.
                Date lastDate = importUpMenuCarts(newCarts);

                //add log
                if(jsonArray.length()>0) {
                    new LogsTask(app, jsonArray, date, url, LogLevel.info, PushableAbstractBean.Source.upmenu).start();
                }
                //save date
                if(lastDate!=null)
                {
                    // The window start, not the newest created date, is stored; deleteSyncedCarts
                    // measures its cutoff from this value.
                    PBLPreferencesUtils.putLastUpMenuUpdatedAt(date.getTime());
                }

            }
            response.close();

        } catch (Exception e) {
            Log.e(SyncCartThread.class.getName(), e.toString(), e);
        }
    }

    /**
     * Imports each new external order as a reservation or a cart, skipping ids already stored,
     * notifies staff for unmatched carts and reservations, and returns the latest created date
     * seen, including skipped orders.
     */
    public final Date importUpMenuCarts(List<UpMenuCart> newCarts) throws ParseException {
        Date lastDate = null;
        for (UpMenuCart upMenuCart : newCarts) {

            // Counted before the duplicate check, so an all-duplicate batch still returns a date
            // and still moves the stored fetch time.
            lastDate = maxCreatedDate(lastDate, upMenuCart);

            if(upMenuCart.isResevation())
            {
                // The external id is the reservation id, so a stored row means it was already
                // imported.
                if(isReservationPersisted((UUID) upMenuCart.getId()))
                {
                    continue;
                }

                DirectReservation reservation = createReservation(upMenuCart);
                User user = createUpMenuUser(upMenuCart);

                reservation.setDirectUser(user);

                reservation.setUrl(upMenuCart.getUrl());

                // Saved with the current time, then a notification goes to the current cashier or,
                // failing that, to the active logged-in user found by email.
                reservation.persistWithTime(PBLDateUtils.getDate());


                if(app.getCurrentCashier()!=null)
                {
                    PBLUtils.generateReservationUpMenuNotification(app, app.getCurrentCashier(), reservation.getDirectUser(), reservation);
                }
                else if (Preferences.getPreferences() != null && Preferences.getPreferences().getLoggedUser() != null)
                {
                    User userToNotify = UserTableWelroRia.getFirst("active=1 AND email='"+Preferences.getPreferences().getLoggedUser()+"'",null);
                    if(userToNotify != null)
                    {
                        PBLUtils.generateReservationUpMenuNotification(app, userToNotify, reservation.getDirectUser(), reservation);
                    }
                }

            }
            else
            {
                // Already imported carts are skipped; external carts stay in the table as synced
                // after upload, so the check keeps working within the fetch window.
                if(isCartPersisted((UUID) upMenuCart.getId()))
                {
                    continue;
                }
                Cart cart = createCart(upMenuCart);
                List<CartDiscount> cartDiscounts = new ArrayList<>();
                cart.setCartDiscounts(cartDiscounts);

                // Only carts not eaten in the restaurant get a delivery address and possibly an
                // invoice client.
                if(cart.getTarget() != Target.in_restaurant) {
                    applyDeliveryAddress(upMenuCart, cart);
                    applyInvoiceClient(upMenuCart, cart);
                }
                User user = createUpMenuUser(upMenuCart);

                cart.setUser(user);
                cart.setUrl(upMenuCart.getUrl());

                // Reloaded for every cart, so each import sees the current delivery items and
                // their taxes.
                List<MealSize> deliveryMealSizes = loadDeliveryMealSizes();

                boolean isReady = importCartItems(upMenuCart, cart, deliveryMealSizes);
                // A fully matched cart gets delivery, fee and tip lines, a top-up or global
                // discount to match the external total, and two recalculations before it is saved
                // as pending and unsynced, ready for pushCarts.
                if (isReady) {
                    addDeliveryItem(upMenuCart, cart, deliveryMealSizes);
                    PBLEmenuUtils.calculateCart(cart);
                    addExtraCharges(upMenuCart, cart, deliveryMealSizes);
                    applyGlobalDiscount(upMenuCart, cart.getGrossPriceTotal(), cart);
                    PBLEmenuUtils.calculateCart(cart);
                    cart.persistWithTime(PBLDateUtils.getDate());
                } else {
                    // An unmatched cart gets delivery and extra-cost lines without recalculation,
                    // and is saved as waiting and flagged synced so pushCarts does not send it.
                    addDeliveryItem(upMenuCart, cart, deliveryMealSizes);
                    addExtraCostItems(upMenuCart, cart, deliveryMealSizes);
                    cart.setSynced(true);
                    cart.setStatus(CartStatus.waiting);
                    cart.persist();

                    // Unmatched carts are printed for auto-delivery, notified to the current
                    // cashier or logged-in user, and announced with sound when cart info is shown.
                    boolean isAutoDelivery = isAutoDeliveryPrinter();
                    if (isAutoDelivery) {
                        PBLPrinterUtils.sendAutoDeliveryIntents(app, cart);
                    }

                    if(app.getCurrentCashier()!=null)
                    {
                        PBLUtils.generateCartUpMenuNotification(app, app.getCurrentCashier(), cart.getUser(), cart);
                    }
                    else if (Preferences.getPreferences() != null && Preferences.getPreferences().getLoggedUser() != null)
                    {
                        User userToNotify = UserTableWelroRia.getFirst("active=1 AND email='"+Preferences.getPreferences().getLoggedUser()+"'",null);
                        if(userToNotify != null)
                        {
                            PBLUtils.generateCartUpMenuNotification(app, userToNotify, cart.getUser(), cart);
                        }
                    }

                    if (PBLPreferencesUtils.isShowCartInfo()) {
                        Intent intent = new Intent("action_new_cart");

                        app.sendBroadcast(intent);
                        app.getSoundManager().playNotificationsSound();
                    }

                }
            }
        }
        // Any non-empty batch, even one of duplicates, broadcasts a request for an on-demand sync
        // and refreshes the cashier's notification state.
        if(!newCarts.isEmpty())
        {
            app.sendBroadcast(new Intent("sync_on_demand_pusher"));

            if(app.getCurrentCashier()!=null)
            {
                PBLUtils.checkNotificationStateForUser(app, app.getCurrentCashier(), false);
            }
        }
        return lastDate;
    }

}
