/*
 * Builds, sends and decodes the JSON messages that drive a customer-facing display, with one enum
 * constant per kind of message. The show, hide, send and complete methods drop null inputs and
 * queue the matching publish method on the executor from
 * SyncDevicesContentThread.getExecutorForCfd(), so building and sending happen off the caller's
 * thread. Each publish method turns its arguments into a JSON object through getContent and passes
 * the text to PBLDeviceUtils.sendCFDMessage. getContent serializes orders, order items and
 * ingredients with orderToJson, orderItemToJson and ingredientToJson. Most publish methods also
 * post a sticky CFDInfoContainer on the default EventBus. On the receiving side, parseContent
 * reverses getContent and rebuilds an Order through parseOrder and parseOrderItem, so a key added
 * on one side must also be added on the other.
 */
package com.galmelor.poslib.helpers;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.AppliedDiscount;
import com.galmelor.poslib.db.beans.Discount;
import com.galmelor.poslib.db.beans.Ingredient;
import com.galmelor.poslib.db.beans.IngredientGroupsItem;
import com.galmelor.poslib.db.beans.Item;
import com.galmelor.poslib.db.beans.ItemSet;
import com.galmelor.poslib.db.beans.LoyaltyCard;
import com.galmelor.poslib.db.beans.LoyaltyCardType;
import com.galmelor.poslib.db.beans.MealSize;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.OrderItemIngredient;
import com.galmelor.poslib.sync.ClientDisplayBTServer;
import com.galmelor.poslib.sync.SyncDevicesContentThread;
import com.galmelor.poslib.utils.CFDInfoContainer;
import com.galmelor.poslib.utils.PBLDeviceUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public enum CFDEvent {
    /**
     * Each constant's name() is written as the "event" field and read back with valueOf in
     * parseContent. Renaming a constant therefore changes the wire format, and an unrecognised
     * name makes parseContent throw IllegalArgumentException.
     */
    order_show, item_show, order_completed, tip_show, tip_selected, tip_server_selected,
    discount_added, card_added, item_hide, item_added, blik_show, blik_wait, blik_finish,
    multiple_ingredients_show, multiple_ingredients_hide;

    /**
     * Sends tip_server_selected with the order and the tip, then posts the same data as a sticky
     * CFDInfoContainer, so EventBus subscribers that register later still receive the latest
     * value. If building or sending throws, the exception is logged under the class name and
     * swallowed, and the sticky post is skipped.
     */
    public static void publishServerTip(Order order, double tip, POSlibApp app) {
        try {
            CFDEvent event = CFDEvent.tip_server_selected;
            // A NaN or infinite tip makes JSONObject.put throw inside getContent. The catch below
            // logs it, and nothing is sent or posted.
            PBLDeviceUtils.sendCFDMessage(getContent(event, order, null, null, tip, null, 0.0, null, 0, -1).toString(), app);
            EventBus.getDefault().postSticky(new CFDInfoContainer(event, order, null, null, tip, null, 0.0, null, 0, -1));
        } catch (Exception e) {
            Log.e(CFDEvent.class.getName(), e.toString(), e);
        }
    }

    /**
     * Unlike most publish methods, this targets a single display and never posts on the EventBus.
     * It sends only when address is non-null, first through PBLDeviceUtils and then, if one is
     * given, through the Bluetooth server. Example: a tip of 5.5 yields the text
     * {"event":"tip_selected","tip":5.5}.
     */
    public static void publishTipSelected(double tip, String address, POSlibApp app, ClientDisplayBTServer clientDisplayBTServer) {
        try {
            String content = getContent(tip_selected, null, null, null, tip, null, 0.0, null, 0, -1).toString();
            if (address != null) {
                PBLDeviceUtils.sendCFDMessage(content, address, app);
                if (clientDisplayBTServer != null) {
                    clientDisplayBTServer.sendMessage(content, address);
                }
            }
        } catch (Exception e) {
            Log.e(CFDEvent.class.getName(), e.toString(), e);
        }
    }

    /**
     * Sends blik_show with the order and the amount. The blik slot stays null because only
     * blik_finish carries a code.
     */
    public static void publishBLIK(Order order, double amount, POSlibApp app) {
        try {
            CFDEvent event = CFDEvent.blik_show;
            PBLDeviceUtils.sendCFDMessage(getContent(event, order, null, null, 0.0, null, amount, null, 0, -1).toString(), app);
            EventBus.getDefault().postSticky(new CFDInfoContainer(event, order, null, null, 0.0, null, amount, null, 0, -1));
        } catch (Exception e) {
            Log.e(CFDEvent.class.getName(), e.toString(), e);
        }
    }

    /**
     * Sends card_added with the full order. The card details travel inside the order JSON, as the
     * "card" object that orderToJson writes when the order has a loyalty card.
     */
    public static void publishCard(Order order, POSlibApp app) {
        try {
            CFDEvent event = CFDEvent.card_added;
            PBLDeviceUtils.sendCFDMessage(getContent(event, order, null, null, 0.0, null, 0.0, null, 0, -1).toString(), app);
            EventBus.getDefault().postSticky(new CFDInfoContainer(event, order, null, null, 0.0, null, 0.0, null, 0, -1));
        } catch (Exception e) {
            Log.e(CFDEvent.class.getName(), e.toString(), e);
        }
    }

    /**
     * Sends discount_added with the full order. The order's active global discount travels inside
     * the order JSON as its "discount" object.
     */
    public static void publishDiscount(Order order, POSlibApp app) {
        try {
            CFDEvent event = CFDEvent.discount_added;
            PBLDeviceUtils.sendCFDMessage(getContent(event, order, null, null, 0.0, null, 0.0, null, 0, -1).toString(), app);
            EventBus.getDefault().postSticky(new CFDInfoContainer(event, order, null, null, 0.0, null, 0.0, null, 0, -1));
        } catch (Exception e) {
            Log.e(CFDEvent.class.getName(), e.toString(), e);
        }
    }

    /**
     * Sends item_show with the order and the item's id. getContent writes the item key only when
     * item is non-null, so a null item yields a message that carries just the order.
     */
    public static void publishItem(Order order, Item item, POSlibApp app) {
        try {
            CFDEvent event = CFDEvent.item_show;
            PBLDeviceUtils.sendCFDMessage(getContent(event, order, null, item, 0.0, null, 0.0, null, 0, -1).toString(), app);
            EventBus.getDefault().postSticky(new CFDInfoContainer(event, order, item, null, 0.0, null, 0.0, null, 0, -1));
        } catch (Exception e) {
            Log.e(CFDEvent.class.getName(), e.toString(), e);
        }
    }

    /**
     * Same as publishItem, but identifies an ItemSet, which is written under "item_set" instead of
     * "item".
     */
    public static void publishItemSet(Order order, ItemSet itemSet, POSlibApp app) {
        try {
            CFDEvent event = CFDEvent.item_show;
            PBLDeviceUtils.sendCFDMessage(getContent(event, order, itemSet, null, 0.0, null, 0.0, null, 0, -1).toString(), app);
            // getContent takes itemSet before item, while CFDInfoContainer takes item before
            // itemSet, so the set moves one slot between these two calls.
            EventBus.getDefault().postSticky(new CFDInfoContainer(event, order, null, itemSet, 0.0, null, 0.0, null, 0, -1));
        } catch (Exception e) {
            Log.e(CFDEvent.class.getName(), e.toString(), e);
        }
    }

    /**
     * Sends one order item with its two positions and no order. orderItemToJson includes the
     * item's active ingredients and its active set members.
     */
    public static void publishMultipleIngredients(OrderItem orderItem, int position, int ingredientPosition, POSlibApp app) {
        try {
            CFDEvent event = CFDEvent.multiple_ingredients_show;
            PBLDeviceUtils.sendCFDMessage(getContent(event, null, null, null, 0.0, null, 0.0, orderItem, position, ingredientPosition).toString(), app);
            EventBus.getDefault().postSticky(new CFDInfoContainer(event, null, null, null, 0.0, null, 0.0, orderItem, position, ingredientPosition));
        } catch (Exception e) {
            Log.e(CFDEvent.class.getName(), e.toString(), e);
        }
    }

    /**
     * Sends the full order for order_show. showOrder queues this only when the order has active
     * items; an empty order goes to completeOrder instead.
     */
    public static void publishOrder(Order order, POSlibApp app) {
        try {
            CFDEvent event = CFDEvent.order_show;
            PBLDeviceUtils.sendCFDMessage(getContent(event, order, null, null, 0.0, null, 0.0, null, 0, -1).toString(), app);
            EventBus.getDefault().postSticky(new CFDInfoContainer(event, order, null, null, 0.0, null, 0.0, null, 0, -1));
        } catch (Exception e) {
            Log.e(CFDEvent.class.getName(), e.toString(), e);
        }
    }

    /**
     * Sends tip_show with the full order. The tip value slot stays 0.0 because only the
     * selected-tip events carry a value.
     */
    public static void publishTipShow(Order order, POSlibApp app) {
        try {
            CFDEvent event = CFDEvent.tip_show;
            PBLDeviceUtils.sendCFDMessage(getContent(event, order, null, null, 0.0, null, 0.0, null, 0, -1).toString(), app);
            EventBus.getDefault().postSticky(new CFDInfoContainer(event, order, null, null, 0.0, null, 0.0, null, 0, -1));
        } catch (Exception e) {
            Log.e(CFDEvent.class.getName(), e.toString(), e);
        }
    }

    /**
     * Rebuilds an Order from the object that orderToJson writes. The id, both totals and
     * order_items are required, and each order item must have a members array, which
     * orderItemToJson always writes; discount and card are optional. Any JSONException, including
     * one for a missing required key, is rethrown unchecked through sneakyThrow.
     */
    public static Order parseOrder(JSONObject orderObject) {
        try {
            Order order = new Order();
            order.setId(orderObject.getString("id"));
            order.setGrossPriceTotal(orderObject.getDouble("gross_price_total"));
            order.setDiscountTotal(orderObject.getDouble("discount_total"));

            JSONArray orderItems = orderObject.getJSONArray("order_items");
            for (int i = 0; i < orderItems.length(); i++) {
                JSONObject orderItem = orderItems.getJSONObject(i);
                OrderItem parentOrderItem = parseOrderItem(orderItem);

                // Each member is parsed as its own OrderItem, linked back to its parent and added
                // to the parent's set members. parseOrderItem does not read "members", so members
                // nested inside a member are not rebuilt.
                JSONArray members = orderItem.getJSONArray("members");
                for (int j = 0; j < members.length(); j++) {
                    OrderItem memberOrderItem = parseOrderItem(members.getJSONObject(j));
                    memberOrderItem.setOrderItemParent(parentOrderItem);
                    parentOrderItem.addSetMember(memberOrderItem);
                }

                order.addOrderItem(parentOrderItem);
            }

            // Only one order-level discount is read, matching orderToJson, which writes only the
            // active global discount. An unknown calculations_base name makes
            // Discount.CalcBase.valueOf throw IllegalArgumentException, which propagates
            // unchanged.
            if (orderObject.has("discount")) {
                JSONObject discount = orderObject.getJSONObject("discount");
                AppliedDiscount appliedDiscount = new AppliedDiscount();
                appliedDiscount.setId(discount.getString("id"));
                appliedDiscount.setCalculationsBase(Discount.CalcBase.valueOf(discount.getString("calculations_base")));
                appliedDiscount.setName(discount.getString("name"));
                appliedDiscount.setAmount(discount.getDouble("amount"));
                appliedDiscount.setValue(discount.getDouble("value"));
                appliedDiscount.setPercent(discount.getDouble("percent"));
                appliedDiscount.setIncrease(discount.getBoolean("increase"));
                order.addAppliedDiscount(appliedDiscount);
            }

            // The client, card and card type are new objects on which only the ids and the number
            // are set here.
            if (orderObject.has("card")) {
                JSONObject orderClientObject = orderObject.getJSONObject("card");
                OrderClient orderClient = new OrderClient();
                orderClient.setId(orderClientObject.getString("id"));
                LoyaltyCard loyaltyCard = new LoyaltyCard();
                loyaltyCard.setId(orderClientObject.getString("loyalty_card_id"));
                // This receives what orderToJson wrote from getShortNumber, so the rebuilt card
                // holds the short form of the number.
                loyaltyCard.setNumber(orderClientObject.getString("number"));
                LoyaltyCardType loyaltyCardType = new LoyaltyCardType();
                loyaltyCardType.setId(orderClientObject.getString("loyalty_card_type_id"));
                loyaltyCard.setCardType(loyaltyCardType);
                orderClient.setCard(loyaltyCard);
                order.addOrderClientWithoutRemove(orderClient);
            }
            return order;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }


    /**
     * Serializes the order for the display. Items come from getOrderItems(true), and each is
     * written with its active ingredients and its active set members nested under "members". The
     * discount and card keys are added only when present, which is what lets parseOrder treat them
     * as optional. A null order or order id throws NullPointerException, which sneakyThrow passes
     * on unchanged.
     */
    public static JSONObject orderToJson(Order order) {
        try {
            JSONObject resultObject = new JSONObject();
            resultObject.put("id", order.getId().toString());
            resultObject.put("gross_price_total", order.getGrossPriceTotal());
            resultObject.put("discount_total", order.getDiscountTotal());

            JSONArray orderItems = new JSONArray();
            for (OrderItem item : order.getOrderItems(true)) {
                orderItems.put(orderItemToJson(item));
            }
            resultObject.put("order_items", orderItems);

            // The discount object is built up front but attached only when an active global
            // discount exists, so the key is absent, not empty, otherwise.
            JSONObject appliedDiscountObject = new JSONObject();
            AppliedDiscount appliedDiscount = order.getActiveGlobalDiscount();
            if (appliedDiscount != null) {
                appliedDiscountObject.put("id", appliedDiscount.getId());
                appliedDiscountObject.put("calculations_base", appliedDiscount.getCalculationsBase().name());
                appliedDiscountObject.put("value", appliedDiscount.getValue());
                appliedDiscountObject.put("amount", appliedDiscount.getAmount());
                appliedDiscountObject.put("name", appliedDiscount.getName());
                appliedDiscountObject.put("percent", appliedDiscount.getPercent());
                appliedDiscountObject.put("increase", appliedDiscount.isIncrease());
                resultObject.put("discount", appliedDiscountObject);
            }

            JSONObject orderClientObject = new JSONObject();
            // isLoyaltyCard guards this block, which then dereferences the order client, its card
            // and the card type with no further null checks.
            if (order.isLoyaltyCard()) {
                OrderClient orderClient = order.getOrderClient();
                LoyaltyCard loyaltyCard = orderClient.getCard();
                orderClientObject.put("id", orderClient.getId());
                orderClientObject.put("loyalty_card_id", loyaltyCard.getId());
                orderClientObject.put("number", loyaltyCard.getShortNumber());
                orderClientObject.put("loyalty_card_type_id", loyaltyCard.getCardType().getId().toString());
                resultObject.put("card", orderClientObject);
            }
            return resultObject;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Rebuilds one order item, without its set members, from the object that orderItemToJson
     * writes. The id, item_name, the discounted total, quantity, pizza, late_weighted, weighable
     * and order_item_ingredients are required; all other keys are read only when present. Item,
     * ItemSet, MealSize, Ingredient and IngredientGroupsItem are created here with only their id
     * set.
     */
    public static OrderItem parseOrderItem(JSONObject orderItemObject) {
        try {
            OrderItem orderItem = new OrderItem();
            orderItem.setId(orderItemObject.getString("id"));
            orderItem.setItemName(orderItemObject.getString("item_name"));
            // The key can be absent because orderItemToJson puts a name that may be null, and
            // Android's JSONObject.put removes the mapping for a null value.
            if (orderItemObject.has("meal_size_name")) {
                orderItem.setItemSizeName(orderItemObject.getString("meal_size_name"));
            }
            orderItem.setGrossPriceTotalWithGlobalDiscount(orderItemObject.getDouble("gross_price_total_with_global_discount"));
            orderItem.setQuantity(orderItemObject.getDouble("quantity"));

            // item_id takes precedence: when both keys are present, only the Item is set, even
            // though orderItemToJson writes both when the item has both.
            if (orderItemObject.has("item_id")) {
                Item item = new Item();
                item.setId(orderItemObject.getString("item_id"));
                orderItem.setItem(item);
            } else if (orderItemObject.has("item_set_id")) {
                ItemSet itemSet = new ItemSet();
                itemSet.setId(orderItemObject.getString("item_set_id"));
                orderItem.setItemSet(itemSet);
            }

            // The value must be the name of an ItemSet.Type constant; any other string makes
            // valueOf throw IllegalArgumentException.
            if (orderItemObject.has("item_set_type")) {
                orderItem.setItemSetType(ItemSet.Type.valueOf(orderItemObject.getString("item_set_type")));
            }

            if (orderItemObject.has("meal_size_id")) {
                MealSize mealSize = new MealSize();
                mealSize.setId(orderItemObject.getString("meal_size_id"));
                orderItem.setMealSize(mealSize);
            }

            orderItem.setPizza(orderItemObject.getBoolean("pizza"));
            orderItem.setLateWeighted(orderItemObject.getBoolean("late_weighted"));
            orderItem.setWeighable(orderItemObject.getBoolean("weighable"));

            JSONArray orderItemIngredients = orderItemObject.getJSONArray("order_item_ingredients");
            for (int j = 0; j < orderItemIngredients.length(); j++) {
                JSONObject orderItemIngredientObject = orderItemIngredients.getJSONObject(j);
                OrderItemIngredient orderItemIngredient = new OrderItemIngredient();
                orderItemIngredient.setId(orderItemIngredientObject.getString("id"));
                orderItemIngredient.setIngredientName(orderItemIngredientObject.getString("ingredient_name"));
                orderItemIngredient.setGrossPriceTotalWithGlobalDiscount(orderItemIngredientObject.getDouble("gross_price_total_with_global_discount"));
                orderItemIngredient.setQuantity(orderItemIngredientObject.getDouble("quantity"));
                orderItemIngredient.setIngredientQuantity(orderItemIngredientObject.getDouble("ingredient_quantity"));
                // Each ingredient gets a back-reference to the order item being built before it is
                // added to that item's ingredient list.
                orderItemIngredient.setOrderItem(orderItem);
                // When returned or included is absent, it is left unset here; ingredientToJson
                // always writes both keys.
                if (orderItemIngredientObject.has("returned")) {
                    orderItemIngredient.setReturned(orderItemIngredientObject.getBoolean("returned"));
                }

                if (orderItemIngredientObject.has("included")) {
                    orderItemIngredient.setIncluded(orderItemIngredientObject.getBoolean("included"));
                }

                if (orderItemIngredientObject.has("ingredient_id")) {
                    Ingredient ingredient = new Ingredient();
                    ingredient.setId(orderItemIngredientObject.getString("ingredient_id"));
                    orderItemIngredient.setIngredient(ingredient);
                }
                if (orderItemIngredientObject.has("ingredient_groups_item_id")) {
                    IngredientGroupsItem ingredientGroupsItem = new IngredientGroupsItem();
                    ingredientGroupsItem.setId(orderItemIngredientObject.getString("ingredient_groups_item_id"));
                    orderItemIngredient.setIngredientsGroup(ingredientGroupsItem);
                }
                // Ingredients are added directly to the list that getOrderItemIngredients returns,
                // so that list must accept additions.
                orderItem.getOrderItemIngredients().add(orderItemIngredient);
            }

            // The item-level discount has the same shape as the order-level one in parseOrder, and
            // an unknown calculations_base throws in the same way.
            if (orderItemObject.has("discount")) {
                JSONObject discount = orderItemObject.getJSONObject("discount");
                AppliedDiscount appliedDiscount = new AppliedDiscount();
                appliedDiscount.setId(discount.getString("id"));
                appliedDiscount.setCalculationsBase(Discount.CalcBase.valueOf(discount.getString("calculations_base")));
                appliedDiscount.setName(discount.getString("name"));
                appliedDiscount.setAmount(discount.getDouble("amount"));
                appliedDiscount.setValue(discount.getDouble("value"));
                appliedDiscount.setPercent(discount.getDouble("percent"));
                appliedDiscount.setIncrease(discount.getBoolean("increase"));
                orderItem.addAppliedDiscount(appliedDiscount);
            }

            // guest_no and serve_order are optional here, although orderItemToJson writes both for
            // every item.
            if (orderItemObject.has("guest_no")) {
                orderItem.setGuestNo(orderItemObject.getInt("guest_no"));
            }

            if (orderItemObject.has("serve_order")) {
                orderItem.setServingOrder(orderItemObject.getInt("serve_order"));
            }
            return orderItem;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Writes one order item and, recursively, its active set members under "members", which is
     * always present and may be empty. Only active ingredients and the active discount are
     * included. Example: a set with two active members yields a members array of two objects, each
     * with its own empty members array.
     */
    public static JSONObject orderItemToJson(OrderItem orderItem) {
        try {
            JSONObject orderItemObject = new JSONObject();
            // A null id throws NullPointerException here, and sneakyThrow passes it on unchanged.
            orderItemObject.put("id", orderItem.getId().toString());
            orderItemObject.put("item_name", orderItem.getItemName());
            // A null size name removes the key rather than storing a null, which is why
            // parseOrderItem checks for it with has.
            orderItemObject.put("meal_size_name", orderItem.getItemSizeName());
            orderItemObject.put("gross_price_total_with_global_discount", orderItem.getGrossPriceTotalWithGlobalDiscount());
            orderItemObject.put("quantity", orderItem.getQuantity());
            if (orderItem.getItem() != null) {
                orderItemObject.put("item_id", orderItem.getItem().getId());
            }

            if (orderItem.getItemSet() != null) {
                orderItemObject.put("item_set_id", orderItem.getItemSet().getId());
            }

            // The enum name() is written so that ItemSet.Type.valueOf in parseOrderItem can map it
            // back.
            if (orderItem.getItemSetType() != null) {
                orderItemObject.put("item_set_type", orderItem.getItemSetType().name());
            }

            if (orderItem.getMealSize() != null) {
                orderItemObject.put("meal_size_id", orderItem.getMealSize().getId());
            }
            orderItemObject.put("pizza", orderItem.isPizza());
            orderItemObject.put("weighable", orderItem.isWeighable());
            orderItemObject.put("late_weighted", orderItem.isLateWeighted());
            // guest_no and serve_order are written unconditionally, so the receiver always finds
            // them.
            orderItemObject.put("guest_no", orderItem.getGuestNo());
            orderItemObject.put("serve_order", orderItem.getServingOrder());

            JSONArray orderItemIngredients = new JSONArray();
            for (OrderItemIngredient ingredient : orderItem.getActiveOrderItemIngredients()) {
                orderItemIngredients.put(ingredientToJson(ingredient));
            }
            orderItemObject.put("order_item_ingredients", orderItemIngredients);

            // As in orderToJson, the object is attached only when an active discount exists.
            JSONObject appliedDiscountObject = new JSONObject();
            AppliedDiscount appliedDiscount = orderItem.getActiveDiscount();
            if (appliedDiscount != null) {
                appliedDiscountObject.put("id", appliedDiscount.getId());
                appliedDiscountObject.put("calculations_base", appliedDiscount.getCalculationsBase().name());
                appliedDiscountObject.put("value", appliedDiscount.getValue());
                appliedDiscountObject.put("amount", appliedDiscount.getAmount());
                appliedDiscountObject.put("name", appliedDiscount.getName());
                appliedDiscountObject.put("percent", appliedDiscount.getPercent());
                appliedDiscountObject.put("increase", appliedDiscount.isIncrease());
                orderItemObject.put("discount", appliedDiscountObject);
            }
            JSONArray members = new JSONArray();
            // Recursion follows getActiveSetMembers to any depth, but parseOrder reads back only
            // the first level of members.
            for (OrderItem member : orderItem.getActiveSetMembers()) {
                members.put(CFDEvent.orderItemToJson(member));
            }
            orderItemObject.put("members", members);
            return orderItemObject;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Queues publishOrderCompleted. The message carries no order, so this is how showOrder clears
     * the display when nothing is left to show.
     */
    public static void completeOrder(POSlibApp app) {
        SyncDevicesContentThread.getExecutorForCfd().execute(() -> publishOrderCompleted(app));
    }

    /**
     * Builds the message for one event: "event" holds the constant name, and each branch writes
     * only the arguments its event uses, ignoring the rest. Events that include an order pass it
     * through orderToJson, so a null order throws NullPointerException there. Example: item_show
     * with a non-null item writes {"event":"item_show","item":<item id>,"order":{...}}; with a
     * null item and a non-null itemSet, it writes item_set instead.
     */
    public static JSONObject getContent(CFDEvent cfdEvent, Order order, ItemSet itemSet, Item item, double tip, String blik, double amount, OrderItem orderItem, int position, int ingredientPosition) throws Exception {
        JSONObject resultObject = new JSONObject();
        resultObject.put("event", cfdEvent.name());
        // order_completed and blik_wait carry nothing beyond the event name.
        switch (cfdEvent) {

            case order_show:
            case discount_added:
            case card_added:
            case tip_show:
            case item_added:
            case item_hide:
            // These events all carry only the serialized order.
            case multiple_ingredients_hide: {
                resultObject.put("order", orderToJson(order));
                break;
            }
            case order_completed: {
                break;
            }
            // item takes precedence over itemSet. If both are null, the message still carries the
            // order.
            case item_show: {
                if (item != null) {
                    resultObject.put("item", item.getId().toString());
                } else if (itemSet != null) {
                    resultObject.put("item_set", itemSet.getId().toString());
                }
                resultObject.put("order", orderToJson(order));
                break;
            }
            case tip_selected: {
                resultObject.put("tip", tip);
                break;
            }
            case tip_server_selected: {
                resultObject.put("tip", tip);
                resultObject.put("order", orderToJson(order));
                break;
            }
            case blik_show: {
                resultObject.put("order", orderToJson(order));
                resultObject.put("amount", amount);
                break;
            }
            case blik_wait: {
                break;
            }
            case blik_finish: {
                // blik must be non-null for the receiver: a null value drops the key, and
                // getString("blik") in parseContent then throws.
                resultObject.put("blik", blik);
                resultObject.put("amount", amount);
                break;
            }
            // This is the one event that carries a single order item and positions instead of a
            // whole order.
            case multiple_ingredients_show: {
                resultObject.put("order_item", orderItemToJson(orderItem));
                resultObject.put("position", position);
                resultObject.put("ingredient_position", ingredientPosition);
                break;
            }
        }
        return resultObject;
    }

    /**
     * Null orders are dropped before queuing. publishItemHide does not check for null itself; a
     * null order there fails in orderToJson and is only logged.
     */
    public static void hideItem(Order order, POSlibApp app) {
        if (order != null) {
            SyncDevicesContentThread.getExecutorForCfd().submit(() -> publishItemHide(order, app));
        }
    }

    /**
     * Same null guard and queuing as hideItem, for the multiple-ingredients panel.
     */
    public static void hideMultipleIngredients(Order order, POSlibApp app) {
        if (order != null) {
            SyncDevicesContentThread.getExecutorForCfd().submit(() -> publishMultipleIngredientsHide(order, app));
        }
    }

    /**
     * Same null guard and queuing as hideItem, for the item_added event.
     */
    public static void itemAdded(Order order, POSlibApp app) {
        if (order != null) {
            SyncDevicesContentThread.getExecutorForCfd().submit(() -> publishItemAdded(order, app));
        }
    }


    /**
     * Decodes a received message and returns the same container that the publish methods post
     * locally. Fields the event does not carry keep the neutral values the publish methods pass:
     * null, 0, position 0 and ingredientPosition -1. Unlike the publish methods, it does not
     * catch: malformed JSON, an unknown event name or a missing required key propagates to the
     * caller.
     */
    public static CFDInfoContainer parseContent(String content) throws Exception {
        JSONObject jsonObject = new JSONObject(content);
        CFDEvent cfdEvent = CFDEvent.valueOf(jsonObject.getString("event"));
        Order order = null;
        Item item = null;
        double tip = 0;
        ItemSet itemSet = null;
        String blik = null;
        double amount = 0;
        OrderItem orderItem = null;
        int position = 0;
        int ingredientPosition = -1;

        // blik_wait has no case, so like order_completed it yields a container in which only the
        // event is set.
        switch (cfdEvent) {
            // There is no break here: after reading item or item_set, execution falls through to
            // the next group, so the order is parsed as well. This matches getContent, which
            // always writes the order for item_show.
            case item_show: {
                if (jsonObject.has("item")) {
                    item = new Item();
                    item.setId(jsonObject.getString("item"));
                } else if (jsonObject.has("item_set")) {
                    itemSet = new ItemSet();
                    itemSet.setId(jsonObject.getString("item_set"));
                }
            }
            case order_show:
            case discount_added:
            case card_added:
            case item_hide:
            case item_added:
            case multiple_ingredients_hide:
            case tip_show: {
                order = parseOrder(jsonObject.getJSONObject("order"));
                break;
            }
            case order_completed: {
                break;
            }
            // The order and the amount are both required here, as getContent always writes them
            // for blik_show.
            case blik_show: {
                order = parseOrder(jsonObject.getJSONObject("order"));
                amount = jsonObject.getDouble("amount");
                break;
            }
            case tip_server_selected: {
                order = parseOrder(jsonObject.getJSONObject("order"));
                tip = jsonObject.getDouble("tip");
                break;
            }
            case tip_selected: {
                tip = jsonObject.getDouble("tip");
                break;
            }
            case blik_finish: {
                blik = jsonObject.getString("blik");
                amount = jsonObject.getDouble("amount");
                break;
            }
            // All three keys are required, matching the multiple_ingredients_show branch of
            // getContent.
            case multiple_ingredients_show: {
                orderItem = parseOrderItem(jsonObject.getJSONObject("order_item"));
                position = jsonObject.getInt("position");
                ingredientPosition = jsonObject.getInt("ingredient_position");
                break;
            }
        }
        return new CFDInfoContainer(cfdEvent, order, item, itemSet, tip, blik, amount, orderItem, position, ingredientPosition);
    }

    /**
     * Returns a new array of all 15 constants in declaration order, which is the same content as
     * values(). A constant added to the enum must also be added here.
     */
    public static CFDEvent[] allEvents() {
        return new CFDEvent[]{order_show, item_show, order_completed, tip_show, tip_selected, tip_server_selected,
                discount_added, card_added, item_hide, item_added, blik_show, blik_wait, blik_finish,
                multiple_ingredients_show, multiple_ingredients_hide};
    }

    /**
     * There is no null check before queuing; when address is null, publishBLIKFinish sends
     * nothing.
     */
    public static void sendBLIKFinish(String blik, double amount, String address, ClientDisplayBTServer blueToothServer, POSlibApp app) {
        SyncDevicesContentThread.getExecutorForCfd().submit(() -> publishBLIKFinish(blik, amount, address, app, blueToothServer));
    }

    /**
     * Like sendBLIKFinish, this queues unconditionally and relies on the address check inside
     * publishBLIKWait.
     */
    public static void sendBLIKWait(String address, ClientDisplayBTServer blueToothServer, POSlibApp app) {
        SyncDevicesContentThread.getExecutorForCfd().submit(() -> publishBLIKWait(address, app, blueToothServer));
    }

    /**
     * A null order is dropped here before the tip is queued for publishing.
     */
    public static void sendServerTip(Order order, double tip, POSlibApp app) {
        if (order != null) {
            SyncDevicesContentThread.getExecutorForCfd().submit(() -> publishServerTip(order, tip, app));
        }
    }

    /**
     * This queues unconditionally; publishTipSelected sends nothing when address is null.
     */
    public static void sendTip(double tip, String address, ClientDisplayBTServer clientDisplayBTServer, POSlibApp app) {
        SyncDevicesContentThread.getExecutorForCfd().submit(() -> publishTipSelected(tip, address, app, clientDisplayBTServer));
    }

    /**
     * Null orders are dropped here; the amount is passed through unchanged.
     */
    public static void showBLIK(Order order, double amount, POSlibApp app) {
        if (order != null) {
            SyncDevicesContentThread.getExecutorForCfd().submit(() -> publishBLIK(order, amount, app));
        }
    }

    public static void showCard(Order order, POSlibApp app) {
        if (order != null) {
            SyncDevicesContentThread.getExecutorForCfd().submit(() -> publishCard(order, app));
        }
    }

    public static void showDiscount(Order order, POSlibApp app) {
        if (order != null) {
            SyncDevicesContentThread.getExecutorForCfd().submit(() -> publishDiscount(order, app));
        }
    }

    public static void showItem(Order order, Item item, POSlibApp app) {
        if (order != null) {
            SyncDevicesContentThread.getExecutorForCfd().submit(() -> publishItem(order, item, app));
        }
    }

    public static void showItemSet(Order order, ItemSet itemSet, POSlibApp app) {
        if (order != null) {
            SyncDevicesContentThread.getExecutorForCfd().submit(() -> publishItemSet(order, itemSet, app));
        }
    }

    /**
     * The guard is on the order item, because this event carries no order.
     */
    public static void showMultipleIngredients(OrderItem orderItem, int position, int ingredientPosition, POSlibApp app) {
        if (orderItem != null) {
            SyncDevicesContentThread.getExecutorForCfd().submit(() -> publishMultipleIngredients(orderItem, position, ingredientPosition, app));
        }
    }

    /**
     * An order with no active items is sent as order_completed instead of order_show, so the
     * display is cleared rather than shown an empty order.
     */
    public static void showOrder(Order order, POSlibApp app) {
        if (order != null) {
            if (order.hasActiveOrderItems()) {
                SyncDevicesContentThread.getExecutorForCfd().submit(() -> publishOrder(order, app));
            } else {
                completeOrder(app);
            }
        }
    }

    /**
     * Null orders are dropped here before tip_show is queued.
     */
    public static void showTip(Order order, POSlibApp app) {
        if (order != null) {
            SyncDevicesContentThread.getExecutorForCfd().submit(() -> publishTipShow(order, app));
        }
    }

    /**
     * Writes one ingredient in the shape that parseOrderItem reads. ingredient_id and
     * ingredient_groups_item_id are added only when the linked objects exist, while included and
     * returned are always written. A null id throws NullPointerException, which sneakyThrow passes
     * on unchanged.
     */
    public static JSONObject ingredientToJson(OrderItemIngredient ingredient) {
        try {
            JSONObject object = new JSONObject();
            object.put("id", ingredient.getId().toString());
            object.put("ingredient_name", ingredient.getIngredientName());
            object.put("gross_price_total_with_global_discount", ingredient.getGrossPriceTotalWithGlobalDiscount());
            object.put("quantity", ingredient.getQuantity());
            object.put("ingredient_quantity", ingredient.getIngredientQuantity());
            if (ingredient.getIngredient() != null) {
                object.put("ingredient_id", ingredient.getIngredient().getId());
            }
            if (ingredient.getIngredientsGroup() != null) {
                object.put("ingredient_groups_item_id", ingredient.getIngredientsGroup().getId());
            }
            object.put("included", ingredient.isIncluded());
            object.put("returned", ingredient.isReturned());
            return object;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The sticky post carries a null order, so subscribers that read the order from the latest
     * sticky container must handle null for this event.
     */
    public static void publishOrderCompleted(POSlibApp app) {
        try {
            CFDEvent event = CFDEvent.order_completed;
            PBLDeviceUtils.sendCFDMessage(getContent(event, null, null, null, 0.0, null, 0.0, null, 0, -1).toString(), app);
            EventBus.getDefault().postSticky(new CFDInfoContainer(event, null, null, null, 0.0, null, 0.0, null, 0, -1));
        } catch (Exception e) {
            Log.e(CFDEvent.class.getName(), e.toString(), e);
        }
    }

    /**
     * Sends item_hide with the full order, so the display can return from the single-item view to
     * the order.
     */
    public static void publishItemHide(Order order, POSlibApp app) {
        try {
            CFDEvent event = CFDEvent.item_hide;
            PBLDeviceUtils.sendCFDMessage(getContent(event, order, null, null, 0.0, null, 0.0, null, 0, -1).toString(), app);
            EventBus.getDefault().postSticky(new CFDInfoContainer(event, order, null, null, 0.0, null, 0.0, null, 0, -1));
        } catch (Exception e) {
            Log.e(CFDEvent.class.getName(), e.toString(), e);
        }
    }

    /**
     * Sends multiple_ingredients_hide with the full order, closing the panel that
     * multiple_ingredients_show opened.
     */
    public static void publishMultipleIngredientsHide(Order order, POSlibApp app) {
        try {
            CFDEvent event = CFDEvent.multiple_ingredients_hide;
            PBLDeviceUtils.sendCFDMessage(getContent(event, order, null, null, 0.0, null, 0.0, null, 0, -1).toString(), app);
            EventBus.getDefault().postSticky(new CFDInfoContainer(event, order, null, null, 0.0, null, 0.0, null, 0, -1));
        } catch (Exception e) {
            Log.e(CFDEvent.class.getName(), e.toString(), e);
        }
    }

    /**
     * Sends item_added with the full order, built from the order's state at the time the queued
     * task runs.
     */
    public static void publishItemAdded(Order order, POSlibApp app) {
        try {
            CFDEvent event = CFDEvent.item_added;
            PBLDeviceUtils.sendCFDMessage(getContent(event, order, null, null, 0.0, null, 0.0, null, 0, -1).toString(), app);
            EventBus.getDefault().postSticky(new CFDInfoContainer(event, order, null, null, 0.0, null, 0.0, null, 0, -1));
        } catch (Exception e) {
            Log.e(CFDEvent.class.getName(), e.toString(), e);
        }
    }

    /**
     * Targets one display, like publishTipSelected: nothing is sent when address is null, and
     * there is no EventBus post.
     */
    public static void publishBLIKFinish(String blik, double amount, String address, POSlibApp app, ClientDisplayBTServer clientDisplayBTServer) {
        try {
            String content = getContent(blik_finish, null, null, null, 0.0, blik, amount, null, 0, -1).toString();
            if (address != null) {
                PBLDeviceUtils.sendCFDMessage(content, address, app);
                if (clientDisplayBTServer != null) {
                    clientDisplayBTServer.sendMessage(content, address);
                }
            }
        } catch (Exception e) {
            Log.e(CFDEvent.class.getName(), e.toString(), e);
        }
    }

    /**
     * Same targeting as publishBLIKFinish; the message carries only the event name.
     */
    public static void publishBLIKWait(String address, POSlibApp app, ClientDisplayBTServer clientDisplayBTServer) {
        try {
            String content = getContent(blik_wait, null, null, null, 0.0, null, 0.0, null, 0, -1).toString();
            if (address != null) {
                PBLDeviceUtils.sendCFDMessage(content, address, app);
                if (clientDisplayBTServer != null) {
                    clientDisplayBTServer.sendMessage(content, address);
                }
            }
        } catch (Exception e) {
            Log.e(CFDEvent.class.getName(), e.toString(), e);
        }
    }

    // Rethrows checked JSON exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // The RuntimeException return type lets callers write throw sneakyThrow(e), so the
        // compiler sees that the branch ends there. The method never returns normally.
        throw (T) thrown;
    }
}
