/*
 * Lists twelve assignment kinds. getAll returns them in a new array in declaration order, and
 * because the list is written by hand, any new constant must be added there too.
 */
package com.galmelor.poslib.enums;

public enum CodeAssignType {
    user_role,
    relation_assigned,
    order_assign,
    open_order_assign,
    order,
    client,
    item,
    item_assign,
    client_loyalty_card,
    table,
    table_assign,
    time_item_assign,;

    public static CodeAssignType[] getAll() {
        return new CodeAssignType[]{
                user_role,
                relation_assigned,
                order_assign,
                open_order_assign,
                order,
                client,
                item,
                item_assign,
                client_loyalty_card,
                table,
                table_assign,
                time_item_assign
        };
    }
}
