/*
 * Operations a bistro screen offers to shared code: reloading content for an order, updating and
 * scrolling the order view, toasts, broadcasts, starting and sending orders, adding items and
 * removing orders from the open list. It also checks permissions and builds the runnable that
 * notifies the kitchen.
 */
package com.galmelor.poslib.interfaces;

import android.content.Intent;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Item;
import com.galmelor.poslib.db.beans.MealSize;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.enums.SendOrderType;
import com.galmelor.poslib.tasks.RunnableHolder;

import java.util.Date;

public interface BistroActivityInterface {

    POSlibApp getApp();
    void reloadContent(String content, Order order);
    void updateOrder(boolean scrollNewItem);
    void showToast(String text, int toastDuration);
    void showToast(int id, int toastDuration, Object... formatArgs);
    Order startNewOrder();
    void sendBroadcast(Intent intent);
    void sendOrderThread(final Order order, final SendOrderType sendOrderType, final Date toPickUpTime, final RunnableHolder totalPickOrder, final boolean check);
    /**
     * Same as the five-argument send with an added showOptionNotFullyPaid flag.
     */
    void sendOrderThread(final Order currentOrder, final SendOrderType sendOrderType, final Date toPickUpTime, final RunnableHolder totalPickOrder, final boolean check, final boolean showOptionNotFullyPaid);
    boolean shouldAskForPermission(final String permission, final String permName, final String extra);
    /**
     * Adds an item with a meal size and a quantity to the order and returns the OrderItem; parser
     * and quantityParser are passed as they stand.
     */
    OrderItem addItemToOrder(Item item, MealSize mealSize, double quantity, int parser, int quantityParser);
    Order getCurrentOrder();
    Runnable getNotifyKitchenRunnable(Order currentOrder, boolean removeOrder);
    void removeOrderFromOpenOrders(Order currentOrder, boolean isNewOrder);
}
