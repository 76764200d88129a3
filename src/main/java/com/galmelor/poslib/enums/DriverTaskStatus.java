/*
 * Enumerates the outcomes and events a driver task can record, each with a fixed integer code, and
 * maps every status to a display label and to one icon in each of four icon sets (gray, white,
 * blue, canceled). The mappings are plain switch statements with no shared state, so a caller
 * picks the icon set that suits its background and calls the matching getter. Every getter returns
 * an Android resource id, not a ready value; toString(Context) shows how the label id is resolved
 * against a Context.
 */
package com.galmelor.poslib.enums;

import android.content.Context;

import com.galmelor.poslib.R;

public enum DriverTaskStatus {
    visited_without_sale(0),
    visited_absent(1),
    not_visited(2),
    suspended(3),
    sale(4),
    other(5),
    resignation(6),
    not_delivered(7),
    added_to_delivery(8),
    selected_driver(9),
    delivered(10),
    removed_driver(11),
    message_sent(12),
    email_sent(13),
    marked_on_the_way(14),
    payment_method_changed(15);

    /**
     * Integer code for the status; here it equals the declaration position, from 0 for
     * visited_without_sale to 15 for payment_method_changed. No lookup from an int is shown, so
     * anything that decodes a stored code must match on this field; reordering the constants
     * changes ordinal() but not this value.
     */
    public final int index;

    DriverTaskStatus(int index) {
        this.index = index;
    }

    /**
     * Builds a new array on each call, in the same order as the declarations, so a caller may sort
     * or change it without affecting other callers.
     */
    public static DriverTaskStatus[] getAllStatuses() {
        return new DriverTaskStatus[]{
                visited_without_sale, visited_absent, not_visited, suspended, sale, other, resignation, not_delivered,
                added_to_delivery, selected_driver, delivered, removed_driver, message_sent, email_sent,
                marked_on_the_way, payment_method_changed
        };
    }

    /**
     * Gray icon set. Several statuses share an icon: not_delivered uses the not_visited icon,
     * delivered uses the sale icon, removed_driver uses the resignation icon, and the other
     * delivery-flow events use the other icon. The resignation icons stay red in this set.
     */
    public int getDrawable() {
        switch (this) {
            case visited_without_sale:
                return R.drawable.driver_task_visited_without_sale_gray;
            case visited_absent:
                return R.drawable.driver_task_visited_absent_gray;
            case not_visited:
                return R.drawable.driver_task_not_visited_gray;
            case suspended:
                return R.drawable.driver_task_suspended_gray;
            case sale:
                return R.drawable.driver_task_sale_gray;
            case other:
                return R.drawable.driver_task_other_gray;
            case resignation:
                return R.drawable.driver_task_resignation_red;
            case not_delivered:
                return R.drawable.driver_task_not_visited_gray;
            case added_to_delivery:
                return R.drawable.driver_task_other_gray;
            case selected_driver:
                return R.drawable.driver_task_other_gray;
            case delivered:
                return R.drawable.driver_task_sale_gray;
            case removed_driver:
                return R.drawable.driver_task_resignation_red;
            case email_sent:
                return R.drawable.driver_task_other_gray;
            case marked_on_the_way:
                return R.drawable.driver_task_other_gray;
            case message_sent:
                return R.drawable.driver_task_other_gray;
            case payment_method_changed:
                return R.drawable.driver_task_other_gray;
            // Every constant has its own case, so this branch runs only if a constant is added
            // without one; it then falls back to the not_visited icon.
            default:
                return R.drawable.driver_task_not_visited_gray;
        }
    }
    /**
     * White icon set with the same sharing as the gray set, except that resignation and
     * removed_driver get a white resignation icon instead of the red one.
     */
    public int getDrawableWhite() {
        switch (this) {
            case visited_without_sale:
                return R.drawable.driver_task_visited_without_sale_white;
            case visited_absent:
                return R.drawable.driver_task_visited_absent_white;
            case not_visited:
                return R.drawable.driver_task_not_visited_white;
            case suspended:
                return R.drawable.driver_task_suspended_white;
            case sale:
                return R.drawable.driver_task_sale_white;
            case other:
                return R.drawable.driver_task_other_white;
            case resignation:
                return R.drawable.driver_task_resignation_white;
            case not_delivered:
                return R.drawable.driver_task_not_visited_white;
            case added_to_delivery:
                return R.drawable.driver_task_other_white;
            case selected_driver:
                return R.drawable.driver_task_other_white;
            case delivered:
                return R.drawable.driver_task_sale_white;
            case removed_driver:
                return R.drawable.driver_task_resignation_white;
            case email_sent:
                return R.drawable.driver_task_other_white;
            case marked_on_the_way:
                return R.drawable.driver_task_other_white;
            case message_sent:
                return R.drawable.driver_task_other_white;
            case payment_method_changed:
                return R.drawable.driver_task_other_white;
            default:
                return R.drawable.driver_task_not_visited_white;
        }
    }

    /**
     * Blue icon set; as in the gray set, resignation and removed_driver keep the red resignation
     * icon.
     */
    public int getDrawableBlue() {
        switch (this) {
            case visited_without_sale:
                return R.drawable.driver_task_visited_without_sale_blue;
            case visited_absent:
                return R.drawable.driver_task_visited_absent_blue;
            case not_visited:
                return R.drawable.driver_task_not_visited_blue;
            case suspended:
                return R.drawable.driver_task_suspended_blue;
            case sale:
                return R.drawable.driver_task_sale_blue;
            case other:
                return R.drawable.driver_task_other_blue;
            case resignation:
                return R.drawable.driver_task_resignation_red;
            case not_delivered:
                return R.drawable.driver_task_not_visited_blue;
            case added_to_delivery:
                return R.drawable.driver_task_other_blue;
            case selected_driver:
                return R.drawable.driver_task_other_blue;
            case delivered:
                return R.drawable.driver_task_sale_blue;
            case removed_driver:
                return R.drawable.driver_task_resignation_red;
            case email_sent:
                return R.drawable.driver_task_other_blue;
            case marked_on_the_way:
                return R.drawable.driver_task_other_blue;
            case message_sent:
                return R.drawable.driver_task_other_blue;
            case payment_method_changed:
                return R.drawable.driver_task_other_blue;
            default:
                return R.drawable.driver_task_not_visited_blue;
        }
    }
    /**
     * Canceled icon set. sale and delivered return the gray sale icon, and resignation and
     * removed_driver return the red one; every other status gets its canceled variant.
     */
    public int getDrawableCanceled() {
        switch (this) {
            case visited_without_sale:
                return R.drawable.driver_task_visited_without_sale_canceled;
            case visited_absent:
                return R.drawable.driver_task_visited_absent_canceled;
            case not_visited:
                return R.drawable.driver_task_not_visited_canceled;
            case suspended:
                return R.drawable.driver_task_suspended_canceled;
            case sale:
                return R.drawable.driver_task_sale_gray;
            case other:
                return R.drawable.driver_task_other_canceled;
            case resignation:
                return R.drawable.driver_task_resignation_red;
            case not_delivered:
                return R.drawable.driver_task_not_visited_canceled;
            case added_to_delivery:
                return R.drawable.driver_task_other_canceled;
            case selected_driver:
                return R.drawable.driver_task_other_canceled;
            case delivered:
                return R.drawable.driver_task_sale_gray;
            case removed_driver:
                return R.drawable.driver_task_resignation_red;
            case email_sent:
                return R.drawable.driver_task_other_canceled;
            case marked_on_the_way:
                return R.drawable.driver_task_other_canceled;
            case message_sent:
                return R.drawable.driver_task_other_canceled;
            case payment_method_changed:
                return R.drawable.driver_task_other_canceled;
            default:
                return R.drawable.driver_task_not_visited_canceled;
        }
    }

    /**
     * Accessor that returns the same value as the public index field.
     */
    public int getIndex() {
        return index;
    }

    /**
     * Returns the string resource id of the label. Unlike the icons, each status has its own
     * string, and the default branch falls back to the not_visited label.
     */
    public int getString() {
        switch (this) {
            case visited_without_sale:
                return R.string.driver_status_visited_without_sale;
            case visited_absent:
                return R.string.driver_status_visited_absent;
            case not_visited:
                return R.string.driver_status_not_visited;
            case suspended:
                return R.string.driver_status_suspended;
            case sale:
                return R.string.driver_status_sale;
            case other:
                return R.string.driver_status_other;
            case resignation:
                return R.string.driver_status_resignation;
            case not_delivered:
                return R.string.driver_status_not_delivered;
            case added_to_delivery:
                return R.string.driver_status_added_to_delivery;
            case selected_driver:
                return R.string.driver_status_selected_driver;
            case delivered:
                return R.string.driver_status_delivered;
            case removed_driver:
                return R.string.driver_status_removed_driver;
            case email_sent:
                return R.string.driver_status_email_sent;
            case message_sent:
                return R.string.driver_status_message_sent;
            case marked_on_the_way:
                return R.string.driver_status_marked_on_the_way;
            case payment_method_changed:
                return R.string.driver_status_payment_method_changed;
            default:
                return R.string.driver_status_not_visited;
        }
    }

    /**
     * An overload, not an override of Object.toString(), so string concatenation and
     * String.valueOf still give the constant name, for example "sale". The context must not be
     * null, because it is used to resolve the label.
     */
    public String toString(Context context) {
        return context.getString(getString());
    }
}
