/*
 * Four terminal transaction kinds; getAll builds a fresh array of them in declaration order.
 */
package com.galmelor.poslib.utils;

public enum PaymentTerminalTransactionType {
	SALE, REFUND, VOID, CANCEL;

	public static PaymentTerminalTransactionType[] getAll() {
		return new PaymentTerminalTransactionType[]{SALE, REFUND, VOID, CANCEL};
	}

}
