/*
 * Message kinds, each carrying a fixed integer index from 0 to 23 that equals its declaration
 * position.
 */
package com.galmelor.poslib.enums;

public enum BroadcastMessageType {
    userOrderUpdate(0),
    hello(1),
    reponse(2),
    handShake(3),
    confirmHandShake(4),
    orderData(5),
    printData(6),
    confirmPrint(7),
    failurePrint(8),
    userUpdate(9),
    orderPrintEvent(10),
    printIntent(11),
    responseUnknown(12),
    transactionInQueue(13),
    progressStatusUpdate(14),
    userNotification(15),
    hello_caller(16),
    new_call(17),
    stop_call(18),
    cfd(19),
    kitchen_alert(20),
    hello_fiscal(21),
    new_order(22),
    new_menu(23),;

    /**
     * The index is passed explicitly rather than taken from ordinal(), so a number stays stable
     * only while its constructor argument is left unchanged. Nothing prevents two constants from
     * sharing an index.
     */
    public final int index;

    BroadcastMessageType(int index) {
        this.index = index;
    }

    /**
     * Every constant is listed here by hand, so a new constant must be added to this list too or
     * it will be missing from the returned array.
     */
    public static BroadcastMessageType[] getAll() {
        return new BroadcastMessageType[]{
                userOrderUpdate,
                hello,
                reponse,
                handShake,
                confirmHandShake,
                orderData,
                printData,
                confirmPrint,
                failurePrint,
                userUpdate,
                orderPrintEvent,
                printIntent,
                responseUnknown,
                transactionInQueue,
                progressStatusUpdate,
                userNotification,
                hello_caller,
                new_call,
                stop_call,
                cfd,
                kitchen_alert,
                hello_fiscal,
                new_order,
                new_menu,
        };
    }

    public int getIndex() {
        return index;
    }
}
