/*
 * Merges beans and orders received from another device into the local database. checkBeanStatus
 * compares an incoming bean with the stored row of the same id and classifies it as ok, older or
 * bad, checking in turn active flags, status transitions, finished flags and finally updatedAt.
 * verifyBean acts on that verdict inside a transaction: it persists the whole bean or writes only
 * selected columns onto it. canApplyOrder applies a similar transition table to orders, and
 * verifyOrder uses it to persist the order and broadcast an intent, or to patch a few columns of
 * the stored row. Both verify methods begin a transaction through PBLDbUtils and end it in a
 * finally block.
 */
package com.galmelor.poslib.sync;

import android.content.Intent;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.db.beans.AbstractBean;
import com.galmelor.poslib.db.beans.AppliedDiscount;
import com.galmelor.poslib.db.beans.CashReport;
import com.galmelor.poslib.db.beans.CashReportEntries;
import com.galmelor.poslib.db.beans.KitchenAlert;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.OrderItemIngredient;
import com.galmelor.poslib.db.beans.OrderTaxTotalizer;
import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.db.beans.WorkTime;
import com.galmelor.poslib.enums.PushType;
import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.enums.Target;
import com.galmelor.poslib.interfaces.CheckBeanInterface;
import com.galmelor.poslib.utils.PBLCommunicationUtils;
import com.galmelor.poslib.utils.PBLDbUtils;

import io.sentry.Sentry;
import io.sentry.SentryEvent;
import io.sentry.SentryLevel;
import io.sentry.protocol.Message;

import java.util.UUID;

import org.welroria.WelroRiaInterface;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.OrderTableWelroRia;
import org.welroria.generated.TableUtils;
import org.welroria.generated.UserTableWelroRia;

/**
 * All members are static; implementing Constants lets the class use that interface's constants
 * without qualification.
 */
public class SyncServiceUtils implements Constants {

    /**
     * ok lets the incoming bean overwrite the stored row, older means the stored row was updated
     * at the same time or later, and bad means a transition the rules forbid; verifyBean handles
     * older and bad the same way.
     */
    public enum CheckBeanStatus {
        ok, older, bad;
    }

    /**
     * Loads the stored row by id and runs the checks in a fixed order, where the first rule that
     * decides wins: active flags, then the status table, then finished flags, then updatedAt. It
     * also mutates the incoming bean, copying pending local state onto it. For example, stored
     * paid and incoming rejected gives bad whatever the timestamps are.
     */
    public static CheckBeanStatus checkBeanStatus(CheckBeanInterface checkBeanInterface) {
        // The id is wrapped in double quotes in the filter; a null result means there is no local
        // row, so every check is skipped and the method returns ok.
        AbstractBean checkBean = checkBeanInterface.getOldAbstractBean("id=\"" + checkBeanInterface.getId() + "\"");
        AbstractBean bean = (AbstractBean)checkBeanInterface;
        // When the stored OrderItem has local changes not yet pushed, its push type is copied onto
        // the incoming bean so that persisting it keeps the pending push; for progress-status push
        // types the local progress status and quantity are kept as well, and the bean stays
        // unsynced.
        if(checkBeanInterface instanceof OrderItem && checkBean != null && !((OrderItem)checkBean).isSynced()) {
            PushType type = ((OrderItem)checkBean).getPushType();
            ((OrderItem) checkBeanInterface).setPushType(type);
            if (type == PushType.progress_status || type == PushType.full_with_progress_status) {
                ((OrderItem) checkBeanInterface).setSynced(false);
                ((OrderItem) checkBeanInterface).setProgressStatus(((OrderItem)checkBean).getProgressStatus());
                ((OrderItem) checkBeanInterface).setQuantity(((OrderItem)checkBean).getQuantity());
            }
        }
        // When both items carry a kitchen-notified time and the incoming one is earlier, the
        // incoming item takes the stored item's order.
        if(checkBeanInterface instanceof OrderItem && checkBean != null && ((OrderItem)checkBean).getKitchenNotifiedAt() != null && ((OrderItem) checkBeanInterface).getKitchenNotifiedAt() != null && ((OrderItem) checkBeanInterface).getKitchenNotifiedAt().before(((OrderItem)checkBean).getKitchenNotifiedAt())) {
            ((OrderItem) checkBeanInterface).setOrder(((OrderItem) checkBean).getOrder());
            ((OrderItem) checkBeanInterface).setKitchenNotifiedAt(((OrderItem) checkBeanInterface).getKitchenNotifiedAt());
        }
        if(checkBean != null) {
            // OrderTaxTotalizer skips the active-flag rule. For other types, a stored inactive row
            // rejects an active incoming bean (bad), and an active stored row accepts an inactive
            // incoming bean at once (ok), before any status or timestamp check.
            if(!(bean instanceof OrderTaxTotalizer)){
                if(!checkBean.isActive() && bean.isActive()) {
                    return CheckBeanStatus.bad;
                } else if(checkBean.isActive() && !bean.isActive()) {
                    return CheckBeanStatus.ok;
                }
            }
            // Only AppliedDiscount, OrderItemIngredient, OrderTaxTotalizer and OrderItem fill the
            // status pair, and only CashReport and WorkTime fill the finished pair; for every
            // other type both stay null and only the timestamp rule applies.
            Status newStatus = null;
            Status oldStatus = null;
            Boolean newFinished = null;
            Boolean oldFinished = null;
            if(bean instanceof AppliedDiscount && checkBean instanceof AppliedDiscount) {
                newStatus = ((AppliedDiscount)bean).getStatus();
                oldStatus = ((AppliedDiscount)checkBean).getStatus();
            } else if(bean instanceof OrderItemIngredient && checkBean instanceof OrderItemIngredient) {
                newStatus = ((OrderItemIngredient)bean).getStatus();
                oldStatus = ((OrderItemIngredient)checkBean).getStatus();
            } else if(bean instanceof OrderTaxTotalizer && checkBean instanceof OrderTaxTotalizer) {
                newStatus = ((OrderTaxTotalizer)bean).getStatus();
                oldStatus = ((OrderTaxTotalizer)checkBean).getStatus();
            } else if(bean instanceof OrderItem && checkBean instanceof OrderItem) {
                newStatus = ((OrderItem)bean).getStatus();
                oldStatus = ((OrderItem)checkBean).getStatus();
            } else if(bean instanceof CashReport && checkBean instanceof CashReport) {
                newFinished = ((CashReport)bean).isFinished();
                oldFinished = ((CashReport)checkBean).isFinished();
                // A stored CashReport with unpushed changes makes the incoming one unsynced too,
                // so the pending push survives the overwrite.
                if(!((CashReport)checkBean).isSynced()) {
                    ((CashReport)bean).setSynced(((CashReport)checkBean).isSynced());
                }
            } else if(bean instanceof WorkTime && checkBean instanceof WorkTime) {
                newFinished = ((WorkTime)bean).getEndsAt() != null;
                oldFinished = ((WorkTime)checkBean).getEndsAt() != null;
                ((WorkTime)bean).setSynced(((WorkTime)checkBean).isSynced());
            }
            // Transition table keyed by the stored status. Equal statuses and pairs not listed
            // break out to the timestamp rule. Example: stored rejected and incoming paid returns
            // ok even if the incoming bean has the older updatedAt.
            if(newStatus != null & oldStatus != null) {
                switch (oldStatus) {
                    case open:
                        if (newStatus.equals(Status.paid) || newStatus.equals(Status.rejected) || newStatus.equals(Status.refunded)) {
                            Log.i("GalmeLor", "Updated checkBean status open");
                            return CheckBeanStatus.ok;
                        }
                        break;
                    case paid:
                        if (newStatus.equals(Status.refunded)) {
                            return CheckBeanStatus.ok;
                        } else if (newStatus.equals(Status.rejected) || newStatus.equals(Status.open)) {
                            Log.i("GalmeLor", "Updated checkBean status paid");
                            return CheckBeanStatus.bad;
                        }
                        break;
                    case refunded:
                        if (newStatus.equals(Status.open) || newStatus.equals(Status.paid) || newStatus.equals(Status.rejected)) {
                            Log.i("GalmeLor", "Updated checkBean status refunded");
                            return CheckBeanStatus.bad;
                        }
                        break;
                    case rejected:
                        if (newStatus.equals(Status.open)) {
                            Log.i("GalmeLor", "Updated checkBean status rejected");
                            return CheckBeanStatus.bad;
                        } else if (newStatus.equals(Status.paid) || newStatus.equals(Status.refunded)) {
                            return CheckBeanStatus.ok;
                        }
                        break;
                }
            }
            // newFinished is the incoming bean's finished flag and oldFinished the stored one: a
            // CashReport counts as finished by isFinished, a WorkTime by having an end time. A
            // finished row never reverts to unfinished.
            if(newFinished != null & oldFinished != null) {
                if(oldFinished && !newFinished) {
                    Log.i("GalmeLor", "Updated checkBean finished");
                    return CheckBeanStatus.bad;
                } else if(newFinished && !oldFinished) {
                    return CheckBeanStatus.ok;
                }
            }
            // Final rule: a stored updatedAt equal to or later than the incoming one means older.
            // With stored 1000 ms and incoming 1000 ms the result is older; with incoming 1001 ms
            // it falls through to ok. Both timestamps must be non-null here.
            if(checkBean.getUpdatedAt().after(bean.getUpdatedAt()) || checkBean.getUpdatedAt().equals(bean.getUpdatedAt())) {
                Log.e("GalmeLor", "Updated checkBean status updated, old: " + checkBean.getUpdatedAt() + ", new: " + bean.getUpdatedAt() + " old sync: " + checkBean.getSyncOrder() + ", new sync: " + bean.getSyncOrder() + " isSynced: " + ((PushableAbstractBean)checkBean).isSynced());
                return CheckBeanStatus.older;
            }
        }
        // Reached when there is no stored row or when no rule above decided and the incoming bean
        // is newer.
        return CheckBeanStatus.ok;
    }

    /**
     * Returns true when the incoming order may overwrite the stored one, or when there is no
     * stored order. Unlike checkBeanStatus it also covers the deposit and deposit_cancelled
     * statuses. Example: stored deposit and incoming paid gives true; stored deposit and incoming
     * open gives false.
     */
    public static boolean canApplyOrder(Order order, Order checkOrder) {
        if(checkOrder != null) {
            // This test comes before the stored-inactive test, so an inactive incoming order
            // applies even over a stored row that is already inactive.
            if(!order.isActive()) {
                return true;
            }
            if(!checkOrder.isActive()) {
                Log.e("GalmeLor", "checkOrder false");
                return false;
            }
            Status newStatus = order.getStatus();
            // Equal statuses and unlisted pairs break out of the switch, so the updatedAt
            // comparison below decides them.
            switch (checkOrder.getStatus()) {
                case open:
                    if(newStatus == Status.paid || newStatus == Status.rejected || newStatus == Status.refunded || newStatus == Status.deposit || newStatus == Status.deposit_cancelled) {
                        return true;
                    }
                    break;
                case paid:
                    if(newStatus == Status.refunded)
                        return true;
                    else if(newStatus == Status.rejected || newStatus == Status.open || newStatus == Status.deposit || newStatus == Status.deposit_cancelled){
                        Log.e("GalmeLor", "checkOrder paid");
                        return false;
                    }
                    break;
                case refunded:
                    if(newStatus == Status.open || newStatus == Status.paid || newStatus == Status.rejected || newStatus == Status.deposit || newStatus == Status.deposit_cancelled) {
                        Log.e("GalmeLor", "checkOrder refunded");
                        return false;
                    }
                    break;
                case rejected:
                    if(newStatus == Status.open) {
                        Log.e("GalmeLor", "checkOrder rejested");
                        return false;
                    } else if(newStatus == Status.paid || newStatus == Status.refunded || newStatus == Status.deposit || newStatus == Status.deposit_cancelled) {
                        return true;
                    }
                    break;
                case deposit:
                    if(newStatus == Status.open || newStatus == Status.rejected) {
                        Log.e("GalmeLor", "checkOrder deposit");
                        return false;
                    } else if(newStatus == Status.paid || newStatus == Status.refunded || newStatus == Status.deposit_cancelled) {
                        return true;
                    }
                    break;
                case deposit_cancelled:
                    if(newStatus == Status.open || newStatus == Status.rejected || newStatus == Status.deposit) {
                        Log.e("GalmeLor", "checkOrder deposit c");
                        return false;
                    } else if(newStatus == Status.paid || newStatus == Status.refunded) {
                        return true;
                    }
                    break;
            }
            // As in checkBeanStatus, equal timestamps count as not newer, so the incoming order is
            // refused.
            if(checkOrder.getUpdatedAt().after(order.getUpdatedAt()) || checkOrder.getUpdatedAt().equals(order.getUpdatedAt())) {
                Log.e("GalmeLor", "checkOrder older: " + order.getUpdatedAt().getTime() + ", " + checkOrder.getUpdatedAt().getTime() + " no: " + order.getOrderNo() + ", active: " + order.isActive());
                return false;
            }
        }
        return true;
    }

    /**
     * The pass key joins a fixed prefix with the intent action, so the action must be set before
     * this call; every caller in verifyOrder sets it first.
     */
    public static void broadcastOrder(Intent intent, Order order, POSlibApp app) {
        app.prepareBeanToPass(
                intent,
                order,
                "order_from_other_device" + intent.getAction(),
                PBLCommunicationUtils.getPassOrderSync(order.getId())
        );
        app.sendBroadcast(intent);
    }

    /**
     * Returns the id of an order whose items changed in a way that needs a refresh, or null. An ok
     * verdict persists the whole bean. Older and bad verdicts update only sync_order_column plus a
     * few columns chosen below. checkBeanStatus runs inside the transaction, and the state it
     * copies onto the bean is what gets persisted.
     */
    public static UUID verifyBean(CheckBeanInterface checkBeanInterface) throws Exception{
        UUID orderId = null;
        try {
            PBLDbUtils.beginTransaction();
            WelroRiaUpdateBuilder builder;
            CheckBeanStatus beanStatus;
            if((beanStatus = checkBeanStatus(checkBeanInterface)) != CheckBeanStatus.older && beanStatus != CheckBeanStatus.bad) {
                // Only a KitchenAlert of type food_alert that has an order reports that order's
                // id.
                if(checkBeanInterface instanceof KitchenAlert && ((KitchenAlert) checkBeanInterface).getType() == KitchenAlert.KitchenAlertType.food_alert && checkBeanInterface.getOrder() != null) {
                    orderId = checkBeanInterface.getOrder().getId();
                }
                TableUtils.persist((WelroRiaInterface)checkBeanInterface);
            } else {
                builder = new WelroRiaUpdateBuilder();
                if(checkBeanInterface instanceof OrderItem) {
                    // The stored OrderItem is loaded again here because checkBeanStatus does not
                    // return the row it read.
                    OrderItem storedOrderItem = (OrderItem)checkBeanInterface.getOldAbstractBean("id=\"" + checkBeanInterface.getId() + "\"");
                    // A later incoming kitchen-notified time replaces the stored one together with
                    // the order reference. If the stored item has no time, only the time is taken.
                    // Example: stored 10:00 and incoming 10:05 writes 10:05.
                    if(storedOrderItem != null && storedOrderItem.getKitchenNotifiedAt() != null && ((OrderItem) checkBeanInterface).getKitchenNotifiedAt() != null && ((OrderItem) checkBeanInterface).getKitchenNotifiedAt().after(storedOrderItem.getKitchenNotifiedAt())) {
                        builder.put("order_id", checkBeanInterface.getOrder());
                        builder.put("kitchen_notified_at", ((OrderItem) checkBeanInterface).getKitchenNotifiedAt());
                        orderId = ((OrderItem) checkBeanInterface).getOrderId();
                    } else if(storedOrderItem!=null && storedOrderItem.getKitchenNotifiedAt() == null && ((OrderItem) checkBeanInterface).getKitchenNotifiedAt() != null) {
                        builder.put("kitchen_notified_at", ((OrderItem) checkBeanInterface).getKitchenNotifiedAt());
                        orderId = ((OrderItem) checkBeanInterface).getOrderId();
                    }
                    // Progress status, its timestamp and quantity travel together, taken when the
                    // incoming timestamp is later than the stored one or the stored item has none.
                    if(((OrderItem) checkBeanInterface).getProgressStatusUpdatedAt() != null && storedOrderItem != null && storedOrderItem.getProgressStatusUpdatedAt() != null && ((OrderItem) checkBeanInterface).getProgressStatusUpdatedAt().after(storedOrderItem.getProgressStatusUpdatedAt())) {
                        builder.put("progress_status", ((OrderItem) checkBeanInterface).getProgressStatus());
                        builder.put("progress_status_updated_at", ((OrderItem) checkBeanInterface).getProgressStatusUpdatedAt());
                        builder.put("quantity", ((OrderItem) checkBeanInterface).getQuantity());
                        orderId = ((OrderItem) checkBeanInterface).getOrderId();
                    } else if(((OrderItem) checkBeanInterface).getProgressStatusUpdatedAt() != null && storedOrderItem!=null && storedOrderItem.getProgressStatusUpdatedAt() == null) {
                        builder.put("progress_status", ((OrderItem) checkBeanInterface).getProgressStatus());
                        builder.put("progress_status_updated_at", ((OrderItem) checkBeanInterface).getProgressStatusUpdatedAt());
                        builder.put("quantity", ((OrderItem) checkBeanInterface).getQuantity());
                        orderId = ((OrderItem) checkBeanInterface).getOrderId();
                    }
                    // completed_at is only ever filled in, never replaced once the stored item has
                    // a value.
                    if(((OrderItem) checkBeanInterface).getCompletedAt() != null && storedOrderItem != null && storedOrderItem.getCompletedAt() == null) {
                        builder.put("completed_at", ((OrderItem) checkBeanInterface).getCompletedAt());
                        orderId = ((OrderItem) checkBeanInterface).getOrderId();
                    }
                } else if(checkBeanInterface instanceof CashReportEntries) {
                    builder.put("number", ((CashReportEntries) checkBeanInterface).getNumber());
                    builder.put("row_number", ((CashReportEntries) checkBeanInterface).getRowNumber());
                }
                Log.e(SyncServiceUtils.class.getName(), "Old orderSyncOrder: " + ((AbstractBean)checkBeanInterface).getSyncOrder() + " class" + checkBeanInterface.getClass().getSimpleName());
                // Written on every refused bean, so the stored row records the incoming sync order
                // even though its data is kept.
                builder.put("sync_order_column", ((AbstractBean)checkBeanInterface).getSyncOrder());
                ((WelroRiaInterface)checkBeanInterface).update(builder);
            }
        } catch (Exception e) {
            // The exception propagates to the caller after the finally block has ended the
            // transaction.
            throw e;
        } finally {
            // Runs on both the success and failure paths, pairing the beginTransaction call above.
            PBLDbUtils.endTransaction();
        }
        return orderId;
    }

    /**
     * Returns true when the order is or was a delivery order. Exceptions inside are sent to Sentry
     * and logged instead of propagating, so on failure the method still calls orderChanged and
     * returns the flag as computed so far.
     */
    public static boolean verifyOrder(Order beanOrderSingle, POSlibApp app, boolean runSync) throws Exception {
        boolean refreshNeeded = false;
        Intent intent = new Intent();
        // The incoming status picks the switch branch and the intent action below, and the
        // incoming target decides the refresh flag.
        Status statusInProgress = beanOrderSingle.getStatus();
        Target targetInProgress = beanOrderSingle.getTarget();
        try {
            PBLDbUtils.beginTransaction();
            Order orderDB = (Order) beanOrderSingle.getOldAbstractBean("id=\"" + beanOrderSingle.getId() + "\"");

            // Moving an order away from the delivery target also needs a refresh, because the
            // applied path below only checks the incoming target.
            if(orderDB != null && !beanOrderSingle.getTarget().equals(orderDB.getTarget()) && orderDB.getTarget().equals(Target.delivery))
                refreshNeeded = true;
            // Pending local changes are kept as with OrderItem: the push type is copied and the
            // order marked unsynced, and for progress, delivery and kitchen push types the local
            // progress status is kept too.
            if(orderDB != null && !orderDB.isSynced()) {
                PushType type = orderDB.getPushType();
                beanOrderSingle.setPushType(type);
                beanOrderSingle.setSynced(false);
                if (type == PushType.progress_status || type == PushType.full_with_progress_status || type == PushType.delivery || type == PushType.full_with_delivery
                        || type == PushType.kitchen || type == PushType.full_with_kitchen) {
                    beanOrderSingle.setProgressStatus(orderDB.getProgressStatus());
                }
            }
            if (canApplyOrder(beanOrderSingle, orderDB)) {
                if(targetInProgress.equals(Target.delivery)) {
                    refreshNeeded = true;
                }
                switch (statusInProgress) {
                    // An active open order is sent as a held order and an inactive one as a
                    // removal. For an existing row, the synced flag is read back from the first
                    // result of getOrderPushStatus, and the local targetReminded value is kept.
                    case open:
                        if(beanOrderSingle.isActive()) {
                            intent.setAction("action_sync_service_new_held_order");
                        } else {
                            intent.setAction("action_sync_service_remove_order");
                        }
                        if (orderDB != null) {
                            beanOrderSingle.setSynced(OrderTableWelroRia.getOrderPushStatus("id = \"" + beanOrderSingle.getId() + "\"", null, 1, 0).get(0).isSynced());
                            beanOrderSingle.setTargetReminded(orderDB.isTargetReminded());
                        }
                        // With runSync the order is persisted through PBLDbUtils.persistOrder with
                        // its own updatedAt; otherwise the bean persists itself.
                        if (runSync) PBLDbUtils.persistOrder(beanOrderSingle, beanOrderSingle.getUpdatedAt());
                        else beanOrderSingle.persist();
                        // After persisting, the user is reloaded from the local user table by id,
                        // so the broadcast carries the local user row.
                        if (beanOrderSingle.getUser() != null) {
                            beanOrderSingle.setUser(UserTableWelroRia.getUser(beanOrderSingle.getUser().getId()));
                        }
                        broadcastOrder(intent, beanOrderSingle, app);
                        break;
                    // A paid order is broadcast with the same held-order action as an active open
                    // one.
                    case paid:
                        if (orderDB != null)
                            beanOrderSingle.setSynced(OrderTableWelroRia.getOrderPushStatus("id = \"" + beanOrderSingle.getId() + "\"", null, 1, 0).get(0).isSynced());
                        if (runSync) PBLDbUtils.persistOrder(beanOrderSingle, beanOrderSingle.getUpdatedAt());
                        else beanOrderSingle.persist();
                        if (beanOrderSingle.getUser() != null) {
                            beanOrderSingle.setUser(UserTableWelroRia.getUser(beanOrderSingle.getUser().getId()));
                        }
                        intent.setAction("action_sync_service_new_held_order");
                        broadcastOrder(intent, beanOrderSingle, app);
                        break;
                    case refunded:
                    case rejected:
                        intent.setAction("action_sync_service_remove_order");
                        if (runSync) PBLDbUtils.persistOrder(beanOrderSingle, beanOrderSingle.getUpdatedAt());
                        else beanOrderSingle.persist();
                        broadcastOrder(intent, beanOrderSingle, app);
                        break;
                    // Because of the fall-through, a deposit order is persisted and broadcast here
                    // and then once more below, both times with the remove action.
                    case deposit:
                        intent.setAction("action_sync_service_remove_order");
                        if (runSync) PBLDbUtils.persistOrder(beanOrderSingle, beanOrderSingle.getUpdatedAt());
                        else beanOrderSingle.persist();
                        broadcastOrder(intent, beanOrderSingle, app);
                        // falls through to the deposit_cancelled handling
                    case deposit_cancelled:
                        intent.setAction("action_sync_service_remove_order");
                        if (runSync) PBLDbUtils.persistOrder(beanOrderSingle, beanOrderSingle.getUpdatedAt());
                        else beanOrderSingle.persist();
                        broadcastOrder(intent, beanOrderSingle, app);
                        break;
                }

            } else {
                // Refused path: the stored row is kept but patched. is_read_only is cleared. A
                // larger incoming sync order brings its sync order and web receipt status. If the
                // stored row is synced, the incoming progress status is taken.
                WelroRiaUpdateBuilder builder = new WelroRiaUpdateBuilder();
                builder.put("is_read_only", false);
                boolean syncOrderNewer = false;
                if(orderDB.getSyncOrder() < beanOrderSingle.getSyncOrder()) {
                    builder.put("sync_order_column", beanOrderSingle.getSyncOrder()).put("receipt_status", beanOrderSingle.getReceiptStatusFromWeb());
                    syncOrderNewer = true;
                }
                if(orderDB.isSynced()) {
                    builder.put("progress_status", beanOrderSingle.getProgressStatus());
                }
                boolean updateNeeded = true;
                // When both updatedAt values match, push_type is cleared and the update always
                // runs; otherwise it runs only when the sync order is newer. Example: stored sync
                // order 5, incoming 7, different timestamps writes 7 and the receipt status.
                if(PBLDbUtils.equalsUpdatedAt(orderDB, beanOrderSingle)) {
                    builder.putNull("push_type");
                } else {
                    updateNeeded = syncOrderNewer;
                }
                if(updateNeeded) {
                    // Matching on the stored updated_at in milliseconds makes the update skip a
                    // row that changed after it was read.
                    OrderTableWelroRia.update(builder, "id='" + orderDB.getId() + "' AND updated_at=" + orderDB.getUpdatedAt().getTime());
                }
            }
        } catch (Exception e) {
            // Failures are reported to Sentry at FATAL level with the exception message, then
            // logged.
            SentryEvent sentryEvent = new SentryEvent(e);
            sentryEvent.setLevel(SentryLevel.FATAL);
            Message sentryMessage = new Message();
            sentryMessage.setMessage(e.getMessage());
            sentryEvent.setMessage(sentryMessage);
            Sentry.captureEvent(sentryEvent);
            Log.e(SyncServiceUtils.class.getName(), e.toString(), e);
        } finally {
            PBLDbUtils.endTransaction();
        }
        // Runs after the transaction ends on every path, including failures caught above.
        app.orderChanged(beanOrderSingle.getId(), null);
        return refreshNeeded;
    }
}
