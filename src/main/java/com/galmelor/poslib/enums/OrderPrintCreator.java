/*
 * Records who created an order printout.
 */
package com.galmelor.poslib.enums;

public enum OrderPrintCreator {
    user, printer_service;

    public static OrderPrintCreator[] getAllCreators() {
        return new OrderPrintCreator[]{user, printer_service};
    }
}
