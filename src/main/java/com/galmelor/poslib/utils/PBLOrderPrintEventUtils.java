/*
 * Answers questions about an order's kitchen and receipt state by querying stored order print
 * events, and retires pending kitchen statuses once they have been handled. Each query builds a
 * WHERE string from the order, item, event type, receipt status and, when given, the printer id,
 * then reads the matching rows, mostly newest first by created_at. Kitchen status events whose
 * receipt status is not_printed act as pending flags. The getters report them, and the two remove
 * methods mark them inactive and printed, persist them with the current date and broadcast them to
 * all devices. The order's receipt status is derived from its receipt, invoice and refundable
 * deposit events, with fiscal prints taking priority.
 */
package com.galmelor.poslib.utils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.OrderPrintEvent;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.KitchenStatus;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintCreator;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ReceiptStatus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.welroria.generated.OrderPrintEventTableWelroRia;

public class PBLOrderPrintEventUtils {

    /**
     * Returns the bundle of the newest pending kitchen status event for the order whose bundle
     * equals the given status, or null when there is none. Because the bundle is part of the
     * filter, a non-null result carries the same text as status.toString(). A null printer drops
     * the printer filter, so events for any printer match.
     */
    public static String getKitchenStatusForOrder(KitchenStatus status,
                                                  Order order, Printer printer) {
        StringBuilder where = new StringBuilder();
        where.append("order_id");
        where.append("=").append("'").append(order.getId()).append("'");
        where.append(" AND ");
        where.append("type");
        where.append("=").append("'").append(OrderPrintType.kitchen_status).append("'");
        where.append(" AND ");
        where.append("receipt_status");
        where.append("=").append("'").append(ReceiptStatus.not_printed).append("'");
        where.append(" AND ");
        where.append("bundle");
        where.append("=").append("'").append(status.toString()).append("'");
        if (printer != null) {
            where.append(" AND ");
            where.append("printer_id");
            where.append(" =").append("'").append(printer.getId()).append("'");
        }

        // Sorting by created_at DESC puts the latest matching event at index 0.
        List<OrderPrintEvent> orderPrintEvents = OrderPrintEventTableWelroRia.get(where.toString(), "created_at DESC");
        if (orderPrintEvents.isEmpty()) {
            return null;
        }
        return orderPrintEvents.get(0).getBundle();
    }

    /**
     * Collects the bundles of pending kitchen status events for one order item, leaving out order
     * notes. A null printer matches events for every printer. Repeated events with the same bundle
     * collapse to one entry, and the result is an empty set when nothing is pending.
     */
    public static Set<String> getKitchenStatusForOrderItem(Order order, OrderItem
            orderItem, Printer printer) {
        StringBuilder where = new StringBuilder();
        where.append("order_id");
        where.append("=").append("'").append(order.getId()).append("'");
        where.append(" AND ");
        where.append("order_item_id");
        where.append("=").append("'").append(orderItem.getId()).append("'");
        where.append(" AND ");
        where.append("type");
        where.append("=").append("'").append(OrderPrintType.kitchen_status).append("'");
        where.append(" AND ");
        where.append("receipt_status");
        where.append("=").append("'").append(ReceiptStatus.not_printed).append("'");
        where.append(" AND ");
        where.append("bundle");
        where.append("!=").append("'").append(KitchenStatus.order_note).append("'");
        if (printer != null) {
            where.append(" AND ");
            where.append("printer_id");
            where.append(" =").append("'").append(printer.getId()).append("'");
        }
        List<String> resultSet = new ArrayList<>();

        List<OrderPrintEvent> orderPrintEvents = OrderPrintEventTableWelroRia.get(where.toString(), "created_at DESC");
        for (OrderPrintEvent orderPrintEvent : orderPrintEvents) {
            // skip the quantity status when the item's quantity did not actually change
            if (KitchenStatus.quantity.name().equals(orderPrintEvent.getBundle())
                    && (orderItem.getPreviousQuantity() == null || orderItem.getQuantity() - orderItem.getPreviousQuantity() == 0.0)) {
                // A null previous quantity counts as unchanged. For example, quantity 3 with
                // previous quantity 2 gives 1.0 and keeps the event, while previous quantity 3
                // gives 0.0 and skips it.
                continue;
            }
            // Food alerts are dropped only when a printer is given and it supports call-order
            // mode. With a null printer every food alert is kept.
            if (printer != null &&
                    KitchenStatus.food_alert.name().equals(orderPrintEvent.getBundle()) &&
                    printer.supportsMode(Mode.CALL_ORDER)) {
                continue;
            }
            resultSet.add(orderPrintEvent.getBundle());
        }
        // The HashSet drops the newest-first order of the query, so callers get the bundles in no
        // particular order.
        return new HashSet<>(resultSet);
    }

    /**
     * Delegates to the UUID overload using the order's id.
     */
    public static ReceiptStatus getReceiptStatusForOrder(Order order) {
        return getReceiptStatusForOrder(order.getId());
    }

    /**
     * True if any kitchen_notified event for the item is printed, printed non-fiscally or in the
     * print queue. The order and printer filters are each optional and are left out when null, but
     * orderItem is dereferenced and must not be null.
     */
    public static boolean isKitchenNotifiedInOrderItem(Order order, OrderItem orderItem,
                                                       Printer printer) {
        StringBuilder where = new StringBuilder();
        if (order != null) {
            where.append("order_id");
            where.append("=").append("'").append(order.getId()).append("'");
            where.append(" AND ");
        }
        where.append("order_item_id");
        where.append("=").append("'").append(orderItem.getId()).append("'");
        where.append(" AND ");
        where.append("type");
        where.append("=").append("'").append(OrderPrintType.kitchen_notified).append("'");
        where.append(" AND (");
        where.append("receipt_status");
        where.append("=").append("'").append(ReceiptStatus.printed).append("'");
        where.append(" OR ");
        where.append("receipt_status");
        where.append("=").append("'").append(ReceiptStatus.printed_non_fiscal).append("'");
        where.append(" OR ");
        where.append("receipt_status");
        where.append("=").append("'").append(ReceiptStatus.in_queue).append("'").append(")");

        if (printer != null) {
            where.append(" AND ");
            where.append("printer_id");
            where.append(" =").append("'").append(printer.getId()).append("'");
        }

        List<OrderPrintEvent> orderPrintEvents = OrderPrintEventTableWelroRia.get(where.toString(), "created_at DESC");
        // Only emptiness is checked, so the sort order does not affect the result.
        return (!orderPrintEvents.isEmpty());
    }

    /**
     * True once a trial print of the order has reached printed or printed_non_fiscal; in_queue and
     * not_printed trial events do not count. No sort is requested because only existence matters.
     */
    public static boolean isTrialPrintedForOrder(Order order) {
        StringBuilder where = new StringBuilder();
        where.append("order_id");
        where.append("=").append("'").append(order.getId()).append("'");
        where.append(" AND ");
        where.append("type").append("=").append("'").append(OrderPrintType.trial).append("'");
        where.append(" AND (");
        where.append("receipt_status").append("=").append("'").append(ReceiptStatus.printed).append("'");
        where.append(" OR ");
        where.append("receipt_status").append("=").append("'").append(ReceiptStatus.printed_non_fiscal).append("'").append(") ");

        List<OrderPrintEvent> orderPrintEvents = OrderPrintEventTableWelroRia.get(where.toString(), null);

        return (!orderPrintEvents.isEmpty());
    }

    /**
     * Retires every pending kitchen status event of one bundle for the order on one printer.
     * Unlike the getters, this method requires a non-null printer because it reads the printer's
     * id directly. The list is sent to all devices even when it is empty.
     */
    public static void removeKitchenStatusForOrder(Order order, KitchenStatus bundle,
                                                   POSlibApp app, Printer printer) {
        List<OrderPrintEvent> events = OrderPrintEventTableWelroRia.get("order_id"
                + "='" + order.getId()
                + "' AND " + "type"
                + "='" + OrderPrintType.kitchen_status
                + "' AND " + "receipt_status"
                + "='" + ReceiptStatus.not_printed
                + "' AND printer_id ='" + printer.getId() + "'"
                + " AND bundle ='" + bundle.toString() + "'", "created_at DESC");
        // Setting the status to printed takes these rows out of the not_printed queries, so the
        // kitchen status getters stop reporting them.
        for (OrderPrintEvent event : events) {
            event.setActive(false);
            event.setReceiptStatus(ReceiptStatus.printed);
            event.persistWithTime(PBLDateUtils.getDate());
        }

        // Runs after the loop so every event is already persisted when it is sent.
        PBLSyncUtils.sendToAllDevices(app, events);
    }

    /**
     * Works like removeKitchenStatusForOrder but is scoped to one order item and covers every
     * bundle, including the order notes that getKitchenStatusForOrderItem leaves out.
     */
    public static void removeKitchenStatusForOrderItem(Order order, OrderItem orderItem,
                                                       POSlibApp app, Printer printer) {
        List<OrderPrintEvent> events = OrderPrintEventTableWelroRia.get("order_id"
                + "='" + order.getId()
                + "' AND " + "order_item_id"
                + "='" + orderItem.getId()
                + "' AND " + "type"
                + "='" + OrderPrintType.kitchen_status
                + "' AND " + "receipt_status"
                + "='" + ReceiptStatus.not_printed + "'" + " AND printer_id ='" + printer.getId() + "'", "created_at DESC");
        for (OrderPrintEvent event : events) {
            event.setActive(false);
            event.setReceiptStatus(ReceiptStatus.printed);
            event.persistWithTime(PBLDateUtils.getDate());
        }

        PBLSyncUtils.sendToAllDevices(app, events);
    }

    /**
     * Starts from not_printed and keeps it when the order has no receipt, invoice or refundable
     * deposit events. Values here are quoted with double quotes rather than single quotes.
     */
    public static ReceiptStatus getReceiptStatusForOrder(UUID orderId) {
        ReceiptStatus receiptStatus = ReceiptStatus.not_printed;
        StringBuilder where = new StringBuilder();

        where.append("order_id").append("=\"").append(orderId).append("\"");
        where.append(" AND (").append("type").append("=\"").append(OrderPrintType.receipt).append("\"");
        where.append(" OR ").append("type").append("=\"").append(OrderPrintType.invoice).append("\"");
        where.append(" OR ").append("type").append("=\"").append(OrderPrintType.refundable_deposit).append("\")");

        List<OrderPrintEvent> orderPrintEvents = OrderPrintEventTableWelroRia.get(where.toString(), "created_at DESC");

        if (!orderPrintEvents.isEmpty()) {
            OrderPrintEvent current = null;
            // The list is newest first, so the first event with creator user is the latest
            // user-initiated print.
            for (OrderPrintEvent ope : orderPrintEvents) {
                if (ope.getCreator() == OrderPrintCreator.user) {
                    current = ope;
                    break;
                }
            }
            if (current != null) {
                int userPrintIndex = orderPrintEvents.indexOf(current);
                boolean printedFiscalLast = false;
                // Scans only the events newer than that user print; a printed one among them
                // overrides the user event's status. For example, [auto printed, user
                // printed_non_fiscal] yields printed, while [auto in_queue, user
                // printed_non_fiscal] yields printed_non_fiscal.
                for (int i = 0; i < userPrintIndex; i++) {
                    ReceiptStatus tempReceiptStatus = orderPrintEvents.get(i).getReceiptStatus();
                    if (tempReceiptStatus == ReceiptStatus.printed) {
                        printedFiscalLast = true;
                        break;
                    }
                }
                if (printedFiscalLast) {
                    receiptStatus = ReceiptStatus.printed;
                } else {
                    receiptStatus = current.getReceiptStatus();
                }
            } else {
                // With no user event, the priority is printed anywhere in the list, then
                // printed_non_fiscal anywhere, then the status of the newest event.
                boolean printedFiscal = false;
                boolean printed = false;
                for (OrderPrintEvent event : orderPrintEvents) {
                    if (event.getReceiptStatus() == ReceiptStatus.printed) {
                        printedFiscal = true;
                        break;
                    }
                }
                if (printedFiscal) {
                    receiptStatus = ReceiptStatus.printed;
                } else {
                    for (OrderPrintEvent event : orderPrintEvents) {
                        if (event.getReceiptStatus() == ReceiptStatus.printed_non_fiscal) {
                            printed = true;
                            break;
                        }
                    }
                    if (printed) {
                        receiptStatus = ReceiptStatus.printed_non_fiscal;
                    } else {
                        // For example, if the newest event is in_queue and no event is printed or
                        // printed_non_fiscal, the result is in_queue.
                        receiptStatus = orderPrintEvents.get(0).getReceiptStatus();
                    }
                }
            }
        }

        return receiptStatus;
    }
}
