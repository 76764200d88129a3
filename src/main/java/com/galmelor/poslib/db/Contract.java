/*
 * Constant names for one table and its columns, so hand-written SQL and queries outside the
 * generated classes share a single spelling of each.
 */
package com.galmelor.poslib.db;

/**
 * Names of the tables and columns that code outside the generated table classes refers to.
 */
public interface Contract {

	/** payment_terminal_transactions: one exchange with a payment terminal (name keeps its spelling). */
	interface PaymentTerminalTrasaction {
		String TABLE_NAME = "payment_terminal_transactions";
		String COLUMN_ID = "id";
		String COLUMN_PAYMENT_ID = "payment_id";
		String COLUMN_ORDER_ID = "order_id";
	}
}
