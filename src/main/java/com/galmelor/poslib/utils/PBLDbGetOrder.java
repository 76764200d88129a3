/*
 * Static helpers that load an order's related rows from SQLite through the generated table classes
 * and link them to the in-memory Order and OrderItem objects. getOrderItems called with a null map
 * returns the top-level items. Called with a map of items keyed by id, it returns the child items,
 * attaches each one to its parent in that map and then adds it to the map. getAppliedDiscount and
 * getOrderItemIngriedent use that same map to place discounts and ingredients on their items, so
 * they must run after getOrderItems, which resets each item's discount and ingredient lists to
 * empty. Where clauses are built by string concatenation, with ids inside double or single quotes.
 */
package com.galmelor.poslib.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.AppliedDiscount;
import com.galmelor.poslib.db.beans.GroupedIngredientsItem;
import com.galmelor.poslib.db.beans.Ingredient;
import com.galmelor.poslib.db.beans.IngredientGroupsItem;
import com.galmelor.poslib.db.beans.ItemsToIngredients;
import com.galmelor.poslib.db.beans.KitchenAlert;
import com.galmelor.poslib.db.beans.MealSize;
import com.galmelor.poslib.db.beans.Note;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.OrderItemIngredient;
import com.galmelor.poslib.db.beans.OrderTaxTotalizer;
import com.galmelor.poslib.db.beans.Tax;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.welroria.WelroRiaDatabaseHelper;
import org.welroria.generated.AppliedDiscountTableWelroRia;
import org.welroria.generated.GroupedIngredientsItemTableWelroRia;
import org.welroria.generated.IngredientGroupsItemTableWelroRia;
import org.welroria.generated.IngredientTableWelroRia;
import org.welroria.generated.ItemsToIngredientsTableWelroRia;
import org.welroria.generated.KitchenAlertTableWelroRia;
import org.welroria.generated.MealSizeTableWelroRia;
import org.welroria.generated.MealSizeTypeTableWelroRia;
import org.welroria.generated.NoteTableWelroRia;
import org.welroria.generated.OrderItemIngredientTableWelroRia;
import org.welroria.generated.OrderItemTableWelroRia;
import org.welroria.generated.OrderTableWelroRia;
import org.welroria.generated.OrderTaxTotalizerTableWelroRia;
import org.welroria.generated.TaxTableWelroRia;

public class PBLDbGetOrder {

    /**
     * Get applied discount
     * 
     * @param result Order
     * @param orderItems Order Items
     */
    public static void getAppliedDiscount(Order result, HashMap<UUID, OrderItem> orderItems) {
        // Loads every discount row for the order. An item-level discount goes onto its item only
        // when that item is in the map; otherwise it is kept on the order, so a discount for an
        // item that was not loaded is never dropped.
        List<AppliedDiscount> appliedDiscounts = AppliedDiscountTableWelroRia.get("order_id = \"" + result.getId() + "\"", null, 0, 0);
        OrderItem orderItem;
        for (AppliedDiscount appliedDiscount : appliedDiscounts) {
            // The assignment inside the condition runs only when the discount has an order item,
            // because the || stops early when getOrderItem() is null.
            if (appliedDiscount.getOrderItem() == null || (orderItem = orderItems.get(appliedDiscount.getOrderItem().getId())) == null) {
                result.addAppliedDiscount(appliedDiscount);
            } else {
                orderItem.addAppliedDiscount(appliedDiscount);
                // Replaces the discount's item reference with the item object already held in the
                // map, so both sides point at the same instance.
                appliedDiscount.setOrderItem(orderItem);
            }
            // Runs for both branches, so every loaded discount refers back to the order.
            appliedDiscount.setOrder(result);
        }
    }

    /**
     * Get grouped ingredient
     * 
     * @param whereClause Condition to get data
     * @return List<GroupedIngredientsItem>
     */
    public static List<GroupedIngredientsItem> getGroupedIngredientsItem(String whereClause) {
        // The caller's where clause is passed through unchanged, and rows come back sorted by
        // position, lowest first.
        return GroupedIngredientsItemTableWelroRia.get(whereClause, "position ASC ");
    }

    /**
     * Get Ingredient Groups Item
     * 
     * @param whereClause Condition to get data
     * @return List<IngredientGroupsItem>
     */
    public static List<IngredientGroupsItem> getIngredientGroupsItem(String whereClause) {
        return IngredientGroupsItemTableWelroRia.get(whereClause, "position ASC ");
    }

    public static Ingredient getIngriedentWithWhereClause(String whereClause) {
        // No ordering is given, so when several rows match, the database decides which one is
        // returned first.
        return IngredientTableWelroRia.getFirst(whereClause, null);
    }

    /**
     * Get items to ingredient
     * 
     * @param whereClause Condition to get data
     * @return List<ItemsToIngredients>
     */
    public static List<ItemsToIngredients> getItemsToIngredients(String whereClause) {
        return ItemsToIngredientsTableWelroRia.get(whereClause, "position ASC ");
    }

    /**
     * Get list alert which not notified
     * 
     * @param order Order
     * @param context Context
     * @return List<KitchenAlert>
     */
    public static List<KitchenAlert> getKitchenAlertToNofified(Order order, Context context) {
        // Selects the order's active alerts of the unnotified type, with no sort order.
        return KitchenAlertTableWelroRia.get("order_id = \"" + order.getId() + "\" and " + "type = \"" + KitchenAlert.KitchenAlertType.kitchen_unnotified.name() + "\" " + "and active = 1", null);
    }

    /**
     * Get alert
     * 
     * @param order Order
     * @param context Context
     * @return List<KitchenAlert>
     */
    public static List<KitchenAlert> getKitchenAlertWithKitchenAlert(Order order, Context context) {
        // Selects the order's active alerts of the alert type, most recently updated first.
        return KitchenAlertTableWelroRia.get("order_id = \"" + order.getId() + "\" and " + "type = \"" + KitchenAlert.KitchenAlertType.kitchen_alert.name() + "\" " + "and active = 1 ", "updated_at DESC", 0, 0);
    }

    /**
     * Get List Meal Size
     * 
     * @param whereConditions Condition to get data
     * @return List<MealSize>
     */
    public static List<MealSize> getMealSizes(String whereConditions) {
        return MealSizeTableWelroRia.get(whereConditions, null, 0, 0);
    }

    /**
     * Get Note by order
     * 
     * @param order Order
     * @return List<Note>
     */
    public static List<Note> getNotes(Order order) {
        // Each returned note has its order set to the object passed in, not to a freshly loaded
        // copy.
        List<Note> notes = NoteTableWelroRia.get("order_id = \"" + order.getId() + "\"", null);
        for (Note note : notes) {
            note.setOrder(order);
        }
        return notes;
    }

    /**
     * Get Order Item Ingredient by order to order item
     * 
     * @param result Order
     * @param orderItems Order items by id
     */
    public static void getOrderItemIngriedent(Order result, HashMap<UUID, OrderItem> orderItems) {

        // The cursor is closed in finally. Any exception is logged and swallowed, so the items
        // keep whatever ingredients were attached before the failure.
        Cursor c = null;
        OrderItemIngredient orderItemIngredient;
        Tax tax;
        OrderItem orderItem;
        HashMap<UUID, Tax> taxList;
        try {
            final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            // The tax cache lasts for this call only. For example, three ingredients that share
            // one tax id cause a single TaxTableWelroRia.getTax lookup, and all three receive the
            // same Tax instance.
            taxList = new HashMap<UUID, Tax>();
            qb.setTables("order_item_ingredients");
            qb.appendWhere("order_id = \"" + result.getId() + "\" ");
            // Rows come back in creation order, so each item's ingredient list ends up in the
            // order the ingredients were added.
            c = qb.query(WelroRiaDatabaseHelper.getDB(), OrderItemIngredientTableWelroRia.select, null, null, null, null, "created_at ASC");
            while (c.moveToNext()) {
                orderItemIngredient = OrderItemIngredientTableWelroRia.createBean(c, null, false);
                if (orderItemIngredient.getTax() != null && orderItemIngredient.getTax().getId() != null) {
                    tax = taxList.get(orderItemIngredient.getTax().getId());
                    if (tax == null) {
                        tax = TaxTableWelroRia.getTax(orderItemIngredient.getTax().getId());
                        taxList.put(orderItemIngredient.getTax().getId(), tax);
                    }
                    orderItemIngredient.setTax(tax);
                }
                // An ingredient whose item is not in the map is not added to any list, though it
                // still gets the order reference below.
                orderItem = orderItems.get(orderItemIngredient.getOrderItem().getId());
                if (orderItem != null) {
                    orderItem.getOrderItemIngredients().add(orderItemIngredient);
                    orderItemIngredient.setOrderItem(orderItem);
                    orderItemIngredient.setOrder(result);
                }
                orderItemIngredient.setOrder(result);
            }

        } catch (Exception e) {
            Log.e(PBLDbGetOrder.class.getName(), e.toString(), e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Get Order Item
     * 
     * @param result Order
     * @param orderItems Order items by id
     * @param excludeOrderItem String[]
     * @return ArrayList<OrderItem>
     */
    public static ArrayList<OrderItem> getOrderItems(Order result, HashMap<UUID, OrderItem> orderItems, String[] excludeOrderItem) {

        ArrayList<OrderItem> tempOrderItems = new ArrayList<OrderItem>();
        Cursor c = null;
        OrderItem orderItem;
        HashMap<UUID, Tax> taxList;
        Tax tax;
        MealSize mealSize;
        try {
            final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            taxList = new HashMap<UUID, Tax>();
            qb.setTables("order_items");
            // if orderItems isn't null get order items that have a parent
            // else get order items whose parent is null
            if (orderItems != null) {
                qb.appendWhere("order_id = \"" + result.getId() + "\" and order_item_parent_id is not null");
            } else {
                qb.appendWhere("order_id = \"" + result.getId() + "\" and order_item_parent_id is null");
            }

            // Sorting by created_at keeps each parent's set members in the order they were
            // created.
            c = qb.query(WelroRiaDatabaseHelper.getDB(), OrderItemTableWelroRia.select, null, null, null, null, "created_at ASC");

            while (c.moveToNext()) {
                orderItem = OrderItemTableWelroRia.createBean(c, null, false);
                // The item takes priority over the item set, so only one of the two is refreshed.
                if (orderItem.getItem() != null) {
                    orderItem.getItem().refresh();
                } else if (orderItem.getItemSet() != null) {
                    orderItem.getItemSet().refresh();
                }
                // The tax stored on the row wins. Its full record is fetched by id, and the cache
                // avoids repeat lookups within this call.
                if (orderItem.getTax() != null && orderItem.getTax().getId() != null) {
                    tax = taxList.get(orderItem.getTax().getId());
                    if (tax == null) {
                        tax = TaxTableWelroRia.getTax(orderItem.getTax().getId());
                        taxList.put(orderItem.getTax().getId(), tax);
                    }
                    orderItem.setTax(tax);
                } else {
                    // With no tax on the row, the item's tax is used, then the item set's tax, and
                    // otherwise null. A tax found this way is cached under its own id for later
                    // rows.
                    if (orderItem.getItem() != null && orderItem.getItem().getTax() != null) {
                        // Like the item set branch, this one runs only when the item has a tax.
                        tax = TaxTableWelroRia.getTax(orderItem.getItem().getTax().getId());
                        if (tax != null) {
                            taxList.put(tax.getId(), tax);
                        }
                    } else if (orderItem.getItemSet() != null && orderItem.getItemSet().getTax() != null) {
                        tax = TaxTableWelroRia.getTax(orderItem.getItemSet().getTax().getId());
                        if (tax != null) {
                            taxList.put(tax.getId(), tax);
                        }
                    } else {
                        tax = null;
                    }
                    orderItem.setTax(tax);
                }

                // The meal size is replaced only when a full record is found. Its size type is
                // then loaded by id the same way, so a missing size leaves the row's original
                // reference in place.
                if (orderItem.getMealSize() != null && orderItem.getMealSize().getId() != null) {
                    mealSize = MealSizeTableWelroRia.getMealSize(orderItem.getMealSize().getId());
                    if (mealSize != null) {
                        orderItem.setMealSize(mealSize);
                        if (orderItem.getMealSize() != null && orderItem.getMealSize().getMealSizeType() != null && orderItem.getMealSize().getMealSizeType().getId() != null) {
                            orderItem.getMealSize().setMealSizeType(MealSizeTypeTableWelroRia.getMealSizeType(orderItem.getMealSize().getMealSizeType().getId()));
                        }
                    }
                }

                if (orderItem.getRefundNote() != null && orderItem.getRefundNote().getId() != null) {
                    // The refund note is replaced by the record loaded through its id.
                    orderItem.setRefundNote(NoteTableWelroRia.getNote(orderItem.getRefundNote().getId()));
                }

                // The lists start empty here. getAppliedDiscount and getOrderItemIngriedent fill
                // them afterwards, and anything they added before this call would be lost.
                orderItem.setAppliedDiscounts(new ArrayList<AppliedDiscount>());
                orderItem.setOrderItemIngredients(new ArrayList<OrderItemIngredient>());

                tempOrderItems.add(orderItem);
                if (orderItems != null) {
                    // The parent is looked up only among the entries that were in the map when the
                    // call began, because this call's items are added after the loop. A child
                    // whose parent is loaded in the same call is therefore not linked.
                    OrderItem orderItemParent = orderItems.get(orderItem.getOrderItemParent().getId());
                    if (orderItemParent != null) {
                        orderItemParent.getSetMembers().add(orderItem);
                        orderItem.setOrderItemParent(orderItemParent);
                    }
                }

                /**
                 * Set sizes and start order item for time items if necessary
                 */
                if (orderItem.isTimeItem() && orderItem.getItem() != null) {
                    // Time items get the active sizes that are not hidden from the menu for their
                    // item.
                    orderItem.getItem().setSizes(getMealSizes("active=1 AND hide_on_menu=0 AND item_id = '" + orderItem.getItem().getId() + "'"));

                    // For a settle-time item, the start item is refreshed and its order is
                    // reloaded through the payment wrapper query, taking the first result. When
                    // both the start item's meal size and its item are set, the meal size and the
                    // item's size list are reloaded through the time-item size query.
                    if (orderItem.isSettleTime() && orderItem.getStartOrderItem() != null) {
                        orderItem.getStartOrderItem().refresh();
                        if (orderItem.getStartOrderItem().getOrder() != null) {
                            orderItem.getStartOrderItem().setOrder(OrderTableWelroRia.getOrderForPaymentWrapper("id='" + orderItem.getStartOrderItem().getOrder().getId() + "'", null, 0, 0).get(0));
                        }
                        if (orderItem.getStartOrderItem().getMealSize() != null && orderItem.getStartOrderItem().getItem() != null) {
                            orderItem.getStartOrderItem().setMealSize(MealSizeTableWelroRia.getSizeForTimeItem("id='" + orderItem.getStartOrderItem().getMealSize().getId() + "'", null, 0, 0).get(0));
                            orderItem.getStartOrderItem().getItem().setSizes(MealSizeTableWelroRia.getSizeForTimeItem("active=1 AND hide_on_menu=0 AND item_id = '" + orderItem.getItem().getId() + "'", null, 0, 0));
                        }
                    }
                }
            }

            // Adding the new children makes the map cover both top-level and child items for the
            // discount and ingredient loaders that follow.
            if (orderItems != null) {
                for (OrderItem oi : tempOrderItems) {
                    orderItems.put(oi.getId(), oi);
                }
            }

            return tempOrderItems;

        } catch (Exception e) {
            Log.e(PBLDbGetOrder.class.getName(), e.toString(), e);
            // After a failure the caller still receives the items built so far, but the map is not
            // extended with them.
            return tempOrderItems;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Get OrderTaxTotalizer
     * 
     * @param result Order
     * @return List<OrderTaxTotalizer>
     */
    public static List<OrderTaxTotalizer> getOrderTaxTotalizer(Order result) {
        // Returns the order's tax totalizer rows with no sort order and does not link them back to
        // the order.
        return OrderTaxTotalizerTableWelroRia.get("order_id = \"" + result.getId() + "\"", null);
    }

}
