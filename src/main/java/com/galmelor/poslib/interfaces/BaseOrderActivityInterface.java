/*
 * Operations an order screen offers to shared order code: starting, holding and sending orders,
 * persisting a payment, refreshing after payment, and opening reports and dialog fragments. It
 * also says whether the device acts as a terminal or a kitchen, and gives access to the app, the
 * activity utilities and the current FragmentActivity.
 */
package com.galmelor.poslib.interfaces;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.SendOrderType;
import com.galmelor.poslib.tasks.RunnableHolder;
import com.galmelor.poslib.utils.PBLActivityUtils;
import com.galmelor.poslib.utils.PaymentSettings;

import java.util.Date;

public interface BaseOrderActivityInterface {
    PBLActivityUtils getActivityUtils();
    Order startNewOrder();
    POSlibApp getApp();
    void refreshAfterPayment(boolean shouldExit);
    /**
     * Receives the paid order and the current order as separate arguments.
     */
    void persistPayment(PaymentSettings paymentSettings, Order paidOrder, Order currentOrder);
    void startReports(long startReport, User currentCashier, POSlibApp app);
    boolean isTerminal();
    void holdCurrentOrder(boolean createHoldone, Order currentOrder);
    void showDialogFragment(final DialogFragment paymentDialog, final Bundle paymentBundle);
    /**
     * Takes the send type, a pickup time, a RunnableHolder and a check flag along with the order.
     */
    void sendOrderThread(final Order order, final SendOrderType sendOrderType, final Date toPickUpTime, final RunnableHolder totalPickOrder, final boolean check);
    void refreshOpenOrderSize();
    boolean isKitchen();
    FragmentActivity getCurrentFragmentActivity();
}
