/*
 * Holds four totals of a cash report, cash and non-cash takings and the refund of each, as plain
 * doubles that start at zero. Each setter returns the same instance, so all four values can be set
 * in one chained expression.
 */
package com.galmelor.poslib.tasks.reports;

/**
 * The sums a cash report's entries add up to (CashReportAsyncTask.doCalc): cash and non-cash
 * takings and their refunds.
 */
public class CashReportContainer {
	private double cashProfit;
	private double nonCashProfit;
	private double refundCashProfit;
	private double refundNonCashProfit;

	public CashReportContainer setCashProfit(final double cashProfit) {
		this.cashProfit = cashProfit;
		return this;
	}

	public CashReportContainer setNonCashProfit(final double nonCashProfit) {
		this.nonCashProfit = nonCashProfit;
		return this;
	}

	public CashReportContainer setRefundCashProfit(final double refundCashProfit) {
		this.refundCashProfit = refundCashProfit;
		return this;
	}

	public CashReportContainer setRefundNonCashProfit(final double refundNonCashProfit) {
		this.refundNonCashProfit = refundNonCashProfit;
		return this;
	}
}
