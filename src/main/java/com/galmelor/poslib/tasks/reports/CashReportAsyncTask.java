/*
 * Builds a point-of-sale cash report on a worker thread and hands it back on the main thread. A
 * caller subscribes with a CashReport, which starts the thread. run() refreshes any sub-reports of
 * a shift or driver shift first, then refreshes the report itself. Each refresh zeroes the
 * accumulated entries, then refills them either from the remote API response or from aggregate
 * SQLite queries built from the many filter and column helpers. Every entry is merged by name,
 * type and deposit flag through upsertEntry. The shared active flag lets unsubscribe() cut the
 * work short and suppress the listener callback.
 */
package com.galmelor.poslib.tasks.reports;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.CashReport;
import com.galmelor.poslib.db.beans.CashReportEntries;
import com.galmelor.poslib.db.beans.DisabledModule;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.enums.ProgressStatus;
import com.galmelor.poslib.enums.ReceiptStatus;
import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.enums.Target;
import com.galmelor.poslib.interfaces.Subscriber;
import com.galmelor.poslib.interfaces.reports.OnCashReportRefreshed;
import com.galmelor.poslib.sync.requests.reports.CashReportRefreshRequest;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLDbUtils;
import com.galmelor.poslib.utils.PBLNetworkUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.welroria.WelroRiaDatabaseHelper;
import org.welroria.generated.CashReportEntriesTableWelroRia;

/**
 * A one-shot worker: it is both the Thread that computes the report and the Subscriber that starts
 * it, so subscribe() can succeed only once per instance because Thread.start cannot be called
 * twice.
 */
public class CashReportAsyncTask extends Thread implements Subscriber<CashReport>
{
	/**
	 * Receives the finished report, its online/offline state, any sub-reports and the forced flag,
	 * always on the main thread.
	 */
	public final OnCashReportRefreshed listener;
	/**
	 * Never read by the computation; it is only passed back to the listener unchanged.
	 */
	public final boolean forced;
	public final POSlibApp app;
	/**
	 * Captured once at construction; run() does nothing when it is null, and every filter that
	 * checks isCashierIncludesDriver reads it.
	 */
	public final Location location;
	/**
	 * Starts as offline. fetchRemoteReport sets it to online or old after a successful response,
	 * and loadLocal resets it to offline whenever data comes from the local database.
	 */
	public CashReportState state = CashReportState.offline;
	public CashReport cashReport;

	/**
	 * Holds the CashReport sub-reports of a shift or driver shift. It stays null for every other
	 * report type and is passed to the listener as is.
	 */
	public List reports = null;

	/**
	 * Read on the worker thread and written by subscribe/unsubscribe on the caller's thread, so it
	 * is atomic. Each stage checks it, which lets unsubscribing skip the remaining work and the
	 * callback.
	 */
	public final AtomicBoolean active = new AtomicBoolean();
	/**
	 * Bound to the main looper so that notifyCompleted runs on the UI thread, not on this worker
	 * thread.
	 */
	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Same as the three-argument constructor with forced set to false.
	 */
	public CashReportAsyncTask(OnCashReportRefreshed iListener, POSlibApp iApp)
	{
		listener = iListener;
		app = iApp;
		forced = false;
		location = app.getCurrentLocation();
	}

	/**
	 * The location is read from the app here, not in run(), so the report is scoped to the
	 * location that was current when the task was created.
	 */
	public CashReportAsyncTask(OnCashReportRefreshed iListener, POSlibApp iApp, boolean iForced)
	{
		listener = iListener;
		app = iApp;
		forced = iForced;
		location = app.getCurrentLocation();
	}

	/**
	 * Runs on the main thread through mainHandler. It checks active again because unsubscribe()
	 * may have run after the post was queued, and a stale result must not reach the listener.
	 */
	private void notifyCompleted(CashReport cashReport)
	{
		// Without this check, a listener that already unsubscribed would still receive the report.
		if (active.get())
		{
			listener.onRefreshCompleted(cashReport, state, reports, forced);
		}
	}


	/**
	 * Derives the report totals from its active entries and persists every entry, including
	 * inactive ones. Example: initial 100, paid in 20, paid out -5, a cash payment of 50, a card
	 * payment of 30 and a cash refund of -10 give final value 155, income 80 and final value total
	 * 185. Refund sums are added, so they lower the totals only when stored as negative values.
	 * The returned container carries the four cash and non-cash sums.
	 */
	public static CashReportContainer doCalc(CashReport cashReport)
	{
		int cashPaymentCount = 0;
		int creditCartCount = 0;
		int deliveryCount = 0;
		double cashSum = 0, refundCashSum = 0, otherSum = 0, refundOtherSum = 0;
		double creditCardSum = 0;
		double deliverySum = 0;
		// Entries that are not active are skipped in the sums but still reach persist() at the end
		// of each iteration.
		for (CashReportEntries cre : cashReport.getEntriesToIterate())
		{
			// The branches match exactly one entry type each. Discount, tip, printout,
			// deposit_method and paid-in/out entry types fall through without affecting the sums.
			if (cre.isActive())
			{
				if (cre.getType() == CashReportEntries.EntriesType.payment_method)
				{
					// The payment count adds up every payment-method entry, whatever its receipt
					// type, so card and other payments are counted here too, not only cash.
					cashPaymentCount += cre.getPaymentCount();
					if (cre.getReceiptType() == PaymentType.cash)
					{
						cashSum += cre.getValue();
					}
					else if (cre.getReceiptType() != PaymentType.none)
					{
						otherSum += cre.getValue();
					}
					// The credit-card check is separate from the cash/other split, so a card
					// payment lands both in otherSum and in creditCardSum.
					if (cre.getReceiptType() == PaymentType.credit_card)
					{
						creditCartCount += cre.getPaymentCount();
						creditCardSum += cre.getValue();
					}
				}
				else if (cre.getType() == CashReportEntries.EntriesType.refund_method)
				{
					if (cre.getReceiptType() == PaymentType.cash)
					{
						refundCashSum += cre.getValue();
					}
					else if (cre.getReceiptType() != PaymentType.none)
					{
						refundOtherSum += cre.getValue();
					}
					if (cre.getReceiptType() == PaymentType.credit_card)
					{
						creditCartCount += cre.getPaymentCount();
						creditCardSum += cre.getValue();
					}
				}
				else if (cre.getType() == CashReportEntries.EntriesType.paid_refundable_deposits_payment)
				{
					cashPaymentCount += cre.getPaymentCount();
					if (cre.getReceiptType() == PaymentType.cash)
					{
						cashSum += cre.getValue();
					}
					else if (cre.getReceiptType() != PaymentType.none)
					{
						otherSum += cre.getValue();
					}
					if (cre.getReceiptType() == PaymentType.credit_card)
					{
						creditCardSum += cre.getValue();
					}
				}
				else if (cre.getType() == CashReportEntries.EntriesType.refunded_refundable_deposits_payment)
				{
					if (cre.getReceiptType() == PaymentType.cash)
					{
						refundCashSum += cre.getValue();
					}
					else if (cre.getReceiptType() != PaymentType.none)
					{
						refundOtherSum += cre.getValue();
					}
					if (cre.getReceiptType() == PaymentType.credit_card)
					{
						creditCardSum += cre.getValue();
					}
				}
				else if (cre.getType() == CashReportEntries.EntriesType.driver)
				{
					deliverySum += cre.getValue();
					deliveryCount += cre.getPaymentCount();
				}
			}
			// Persisting inside the loop writes every entry, whether or not it was active or
			// matched a branch.
			cre.persist();
		}
		// Cash in the drawer: the initial float plus paid in/out plus cash payments and cash
		// refunds. Non-cash amounts are left out here and appear only in the final value total.
		cashReport.setFinalValue(
				cashReport.getInitialValue() + cashReport.getPaidIn() + cashReport.getPaidOut() + cashSum + refundCashSum);
		// Income counts payments only. Refunds and paid in/out are excluded, so the averages below
		// are based on gross takings.
		cashReport.setIncome(cashSum + otherSum);
		// Same terms as the final value plus the non-cash payment and refund sums. Example from
		// above: 20 - 5 + 100 + 50 + 30 - 10 = 185.
		cashReport.setFinalValueTotal(
				cashReport.getPaidIn() + cashReport.getPaidOut() + cashReport.getInitialValue() + cashSum + otherSum + refundCashSum
						+ refundOtherSum);
		cashReport.setPaymentsCount(cashPaymentCount);
		cashReport.setCreditCardCount(creditCartCount);
		cashReport.setCreditCardValue(creditCardSum);
		cashReport.setDeliveryCount(deliveryCount);
		cashReport.setDeliverySum(deliverySum);

		// Guards both divisions against a zero order count. Example: income 80 over 4 orders gives
		// an average of 20.
		if (cashReport.getOrdersCount() > 0)
		{
			cashReport.setAveragePrice(cashReport.getIncome() / cashReport.getOrdersCount());
			// With orders but zero guests, the per-guest average is left at whatever value the
			// report already held. Example: income 80 with 5 guests gives 16 after rounding.
			if(cashReport.getGuestsCounts()  > 0)
			{
				cashReport.setAveragePricePerGuest(PBLUtils.round((cashReport.getIncome() / cashReport.getGuestsCounts())));
			}
		}
		else
		{
			// With no orders, both averages are reset to zero, not left stale.
			cashReport.setAveragePrice(0);
			cashReport.setAveragePricePerGuest(0);
		}
		CashReportContainer container = new CashReportContainer();
		// The container receives the raw sums computed above, so callers can split profit into
		// cash and non-cash parts without reading the entries again.
		container.setCashProfit(cashSum).setNonCashProfit(otherSum).setRefundCashProfit(refundCashSum).setRefundNonCashProfit(refundOtherSum);
		return container;
	}

	/**
	 * Called on the worker thread at the end of run(). It hops to the main thread only while still
	 * active; notifyCompleted then checks the flag once more.
	 */
	public void onPostExecute(CashReport cashReport)
	{
		if (active.get())
		{
			mainHandler.post(() -> notifyCompleted(cashReport));
		}
	}

	/**
	 * Tables whose unsynced rows do not count against a remote result. fetchRemoteReport reports
	 * the old state only when some other table still holds unsynced rows.
	 */
	public static List<String> getTablesToIgnore()
	{
		return Arrays.asList("order_print_events", "kitchen_alerts", "printers", "cash_reports", "module_changes",
				"user_notifications", "user_notification_timestamps");
	}



	/**
	 * Picks the display name for a driver. Name and surname joined by a space when both are set,
	 * else the surname alone, else the name alone, else the email. Example: an empty name and the
	 * surname "Lee" give "Lee".
	 */
	public final String driverName(String name, String surname, String email)
	{
		// TextUtils.isEmpty treats null and "" alike, so a null column from the users join is
		// handled like a blank one.
		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(surname))
		{
			name = name + " " + surname;
		}
		else if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(surname))
		{
			name = surname;
		}
		else if (!TextUtils.isEmpty(name))
		{
			name = name;
		}
		else
		{
			// When both name parts are empty the email is returned, which may itself be null.
			name = email;
		}
		return name;
	}

	/**
	 * Worker-thread entry point started by subscribe(). It needs cashReport to be set first and
	 * does nothing unless active is set and a location exists.
	 */
	@Override
	public void run()
	{
		if (active.get())
		{
			// With no current location the thread ends without calling back, so the listener is
			// never notified.
			if (location != null)
			{
				cashReport.getCashReportEntries();

				// shift and driver shift reports aggregate the initial values of their sub reports
				if (cashReport.getType() == CashReport.CashReportType.shift)
				{
					// Sub-reports are stored in the field because updatePaidInOut reads them when
					// the shift report itself is refreshed below.
					reports = PBLDbUtils.getCashierReports(cashReport);
					double initialValues = 0;
					for (Object object : reports)
					{
						// Checking per sub-report lets an unsubscribe stop the loop early. The
						// partial sum is still stored, but the later refresh and callback are then
						// skipped.
						if (active.get())
						{
							// Each sub-report is refreshed and calculated before its initial value
							// is read, so the parent total uses their current state.
							refresh((CashReport) object);
							doCalc((CashReport) object);
							initialValues = initialValues + ((CashReport) object).getInitialValue();
						}
					}
					// The parent's initial value is replaced, not added to, by the sum of its
					// sub-reports. Example: sub-reports with 50 and 70 give 120.
					cashReport.setInitialValue(initialValues);
				}
				else if (cashReport.getType() == CashReport.CashReportType.driver_shift)
				{
					// Same aggregation as for a shift, but over the open driver reports.
					reports = CashReport.getOpenDriverReports();
					double initialValues = 0;
					for (Object object : reports)
					{
						if (active.get())
						{
							refresh((CashReport) object);
							doCalc((CashReport) object);
							initialValues = initialValues + ((CashReport) object).getInitialValue();
						}
					}
					cashReport.setInitialValue(initialValues);
				}
				// The parent is refreshed only after its sub-reports, since the shift branch of
				// updatePaidInOut totals paid in/out from the sub-report entries.
				refresh(cashReport);
				// Hands the report to the main thread; notifyCompleted delivers it only while the
				// task is still active.
				onPostExecute(cashReport);
			}
		}

	}

	/**
	 * WHERE clause for discounts that lower the price (increase = 0), restricted to active
	 * payments and discounts inside the report window. The window ends at endsAt only for a
	 * finished report with an end time, otherwise at the current time. Example: an open report
	 * started at 1000 yields created_at>=1000 AND created_at<= now in milliseconds.
	 */
	public final String buildDiscountDecreaseFilter(CashReport cashReport)
	{
		// Clauses are joined with AND in a fixed order. Every appended condition must start with "
		// AND " to keep the SQL valid.
		StringBuilder where = new StringBuilder();
		where.append("payments").append(".").append("created_at")
				.append(">=")
				.append(cashReport.getStartsAt().getTime())
				.append(" AND ").append("payments").append(".").append("created_at").append("<=")
				.append(cashReport.isFinished() && cashReport.getEndsAt() != null ?
						cashReport.getEndsAt().getTime() : PBLDateUtils.getDate().getTime())
				.append(" AND ").append("payments").append(".").append("active").append("= 1")
				.append(" AND ").append("applied_discounts").append(".").append("active")
				.append("= 1")
				.append(" AND ").append("applied_discounts").append(".").append("increase")
				.append("= 0");
		// This refers to orders.*, so the FROM clause has to join orders. The discount queries
		// join orders alongside applied_discounts and payments.
		if (!location.isCashierIncludesDriver())
		{
			where.append(" AND NOT(")
					.append("orders.target").append("=").append("'").append(Target.delivery).append("' AND ")
					.append("orders.driver_id").append(" IS NOT NULL)");
		}

		return where.toString();
	}

	/**
	 * Mirror of the decrease filter with increase = 1; used by loadDiscountIncreases on the same
	 * three-table join.
	 */
	public final String buildDiscountIncreaseFilter(CashReport cashReport)
	{
		StringBuilder where = new StringBuilder();
		where.append("payments").append(".").append("created_at").append(">=")
				.append(cashReport.getStartsAt().getTime())
				.append(" AND ").append("payments").append(".").append("created_at").append("<=")
				.append(cashReport.isFinished() && cashReport.getEndsAt() != null ?
						cashReport.getEndsAt().getTime() : PBLDateUtils.getDate().getTime())
				.append(" AND ").append("payments").append(".").append("active").append("= 1")
				.append(" AND ").append("applied_discounts").append(".").append("active")
				.append("= 1")
				.append(" AND ").append("applied_discounts").append(".").append("increase")
				.append("= 1");
		// Drops delivery orders that have a driver when cashier reports exclude drivers. This
		// references orders.*, so the caller must join orders.
		if (!location.isCashierIncludesDriver())
		{
			where.append(" AND NOT(")
					.append("orders.target").append("=").append("'").append(Target.delivery).append("' AND ")
					.append("orders.driver_id").append(" IS NOT NULL)");
		}

		return where.toString();
	}

	/**
	 * Selects payments whose status is deposit inside the window, scoped to the cashier or the
	 * terminal by report type.
	 */
	public final String buildDepositFilter(CashReport cashReport)
	{
		StringBuilder where = new StringBuilder();
		where.append("payments").append(".").append("created_at").append(">=")
				.append(cashReport.getStartsAt().getTime())
				.append(" AND ").append("payments").append(".").append("created_at").append("<=")
				.append(cashReport.isFinished() && cashReport.getEndsAt() != null ?
						cashReport.getEndsAt().getTime() : PBLDateUtils.getDate().getTime())
				.append(" AND ").append("payments").append(".").append("status").append("=")
				.append("'").append(Status.deposit).append("'");

		// Cashier ids are compared as double-quoted strings, while terminal ids are appended
		// unquoted. Other report types get no scope and cover all payments.
		if (cashReport.getType() == CashReport.CashReportType.cashier)
		{
			where.append(" AND ").append("payments").append(".").append("cashier_id").append("=")
					.append("\"").append(cashReport.getCashier().getId()).append("\"");
		}
		else if (cashReport.getType() == CashReport.CashReportType.tablet)
		{
			where.append(" AND ").append("payments").append(".").append("terminal_short_id").append("=")
					.append(cashReport.getTerminalId());
		}
		// References orders.*; loadLocal runs this filter over the orders-payments join.
		if (!location.isCashierIncludesDriver())
		{
			where.append(" AND NOT(")
					.append("orders.target").append("=").append("'").append(Target.delivery).append("' AND ")
					.append("orders.driver_id").append(" IS NOT NULL)");
		}

		return where.toString();
	}

	/**
	 * WHERE clause on the orders table alone, with unqualified columns, for paid orders whose
	 * paid_at falls inside the window. Used only for the guest count.
	 */
	public final String paidOrdersFilter(CashReport cashReport)
	{

		StringBuilder where = new StringBuilder();
		where.append("paid_at").append(">=").append(cashReport.getStartsAt().getTime())
				.append(" AND ").append("paid_at").append("<=")
				.append(cashReport.isFinished() && cashReport.getEndsAt() != null ?
						cashReport.getEndsAt().getTime() : PBLDateUtils.getDate().getTime())
				.append(" AND ").append("status").append("=")
				.append("\"").append(Status.paid).append("\"");

		// Same scoping as the other filters: double-quoted cashier id, unquoted terminal id, and
		// nothing for other report types.
		if (cashReport.getType() == CashReport.CashReportType.cashier)
		{
			where.append(" AND ").append("cashier_id").append("=")
					.append("\"").append(cashReport.getCashier().getId()).append("\"");
		}
		else if (cashReport.getType() == CashReport.CashReportType.tablet)
		{
			where.append(" AND ").append("terminal_short_id").append("=")
					.append(cashReport.getTerminalId());
		}
		if (!location.isCashierIncludesDriver())
		{
			where.append(" AND NOT(")
					.append("orders.target").append("=").append("'").append(Target.delivery).append("' AND ")
					.append("orders.driver_id").append(" IS NOT NULL)");
		}

		return where.toString();
	}

	/**
	 * Open orders are active, created inside the window, have the open status and are not
	 * rejected. Rejected orders are excluded so they do not inflate the open-orders count and
	 * price.
	 */
	public final String buildOpenOrdersFilter(CashReport cashReport)
	{
		StringBuilder where = new StringBuilder();
		where.append("active").append("=1")
				.append(" AND ").append("created_at").append(">=")
				.append(cashReport.getStartsAt().getTime())
				.append(" AND ").append("created_at").append("<=")
				.append(cashReport.isFinished() && cashReport.getEndsAt() != null ?
						cashReport.getEndsAt().getTime() : PBLDateUtils.getDate().getTime())
				.append(" AND ").append("status").append("=")
				.append("\"").append(Status.open).append("\"")
				.append(" AND ").append("progress_status").append("!=")
				.append("\"").append(ProgressStatus.rejected).append("\"");

		if (cashReport.getType() == CashReport.CashReportType.cashier)
		{
			where.append(" AND ").append("cashier_id").append("=")
					.append("\"").append(cashReport.getCashier().getId()).append("\"");
		}
		else if (cashReport.getType() == CashReport.CashReportType.tablet)
		{
			where.append(" AND ").append("terminal_short_id").append("=")
					.append(cashReport.getTerminalId());
		}
		if (!location.isCashierIncludesDriver())
		{
			where.append(" AND NOT(")
					.append("orders.target").append("=").append("'").append(Target.delivery).append("' AND ")
					.append("orders.driver_id").append(" IS NOT NULL)");
		}

		return where.toString();
	}

	/**
	 * Settled deposits: payments flagged deposit=1 whose status is neither deposit nor
	 * deposit_cancelled. loadLocal loads them as payment_method entries.
	 */
	public final String buildDepositPaymentsFilter(CashReport cashReport)
	{
		StringBuilder where = new StringBuilder();
		where.append("payments").append(".").append("created_at")
				.append(">=")
				.append(cashReport.getStartsAt().getTime())
				.append(" AND ").append("payments").append(".").append("created_at")
				.append("<=")
				.append(cashReport.isFinished() && cashReport.getEndsAt() != null ?
						cashReport.getEndsAt().getTime() : PBLDateUtils.getDate().getTime())
				.append(" AND ").append("payments").append(".").append("status")
				.append("!='").append(Status.deposit).append("' AND ")
				.append("payments").append(".").append("status")
				.append("!='").append(Status.deposit_cancelled).append("'")
				.append(" AND ").append("payments").append(".")
				.append("deposit").append("=1");


		// Qualified with payments. because this filter runs against the orders-payments join,
		// where both tables have these column names.
		if (cashReport.getType() == CashReport.CashReportType.cashier)
		{
			where.append(" AND ").append("payments").append(".").append("cashier_id")
					.append("=")
					.append("\"").append(cashReport.getCashier().getId()).append("\"");
		}
		else if (cashReport.getType() == CashReport.CashReportType.tablet)
		{
			where.append(" AND ").append("payments").append(".").append("terminal_short_id")
					.append("=")
					.append(cashReport.getTerminalId());
		}
		if (!location.isCashierIncludesDriver())
		{
			where.append(" AND NOT(")
					.append("orders.target").append("=").append("'").append(Target.delivery).append("' AND ")
					.append("orders.driver_id").append(" IS NOT NULL)");
		}

		return where.toString();
	}

	/**
	 * Refunded refundable-deposit payments (deposit=0) inside the window. Unlike most filters, the
	 * driver exclusion is added only for cashier, tablet and shift reports.
	 */
	public final String buildRefundedDepositsFilter(CashReport cashReport)
	{
		StringBuilder where = new StringBuilder();
		where.append("payments").append(".").append("created_at")
				.append(">=")
				.append(cashReport.getStartsAt().getTime())
				.append(" AND ").append("payments").append(".").append("created_at")
				.append("<=")
				.append(cashReport.isFinished() && cashReport.getEndsAt() != null ?
						cashReport.getEndsAt().getTime() : PBLDateUtils.getDate().getTime())
				.append(" AND ").append("payments").append(".").append("status")
				.append("='").append(Status.refunded_refundable_deposit).append("'")
				.append(" AND ").append("payments").append(".").append("deposit")
				.append("=0");

		// Each branch adds its own copy of the driver exclusion. Driver and driver-shift reports
		// get neither a scope nor the exclusion.
		if (cashReport.getType() == CashReport.CashReportType.cashier)
		{
			where.append(" AND ").append("payments").append(".").append("cashier_id")
					.append("=")
					.append("\"").append(cashReport.getCashier().getId()).append("\"");
			if (!location.isCashierIncludesDriver())
			{
				where.append(" AND NOT(")
						.append("orders.target").append("=").append("'").append(Target.delivery).append("' AND ")
						.append("orders.driver_id").append(" IS NOT NULL)");
			}
		}
		else if (cashReport.getType() == CashReport.CashReportType.tablet)
		{
			where.append(" AND ").append("payments").append(".").append("terminal_short_id")
					.append("=")
					.append(cashReport.getTerminalId());
			if (!location.isCashierIncludesDriver())
			{
				where.append(" AND NOT(")
						.append("orders.target").append("=").append("'").append(Target.delivery).append("' AND ")
						.append("orders.driver_id").append(" IS NOT NULL)");
			}
		}

		else if (cashReport.getType() == CashReport.CashReportType.shift)
		{
			// A shift covers all cashiers, so it adds no id scope and only the driver exclusion.
			if (!location.isCashierIncludesDriver())
			{
				where.append(" AND NOT(")
						.append("orders.target").append("=").append("'").append(Target.delivery).append("' AND ")
						.append("orders.driver_id").append(" IS NOT NULL)");
			}
		}

		return where.toString();

	}

	/**
	 * Refunded normal payments (status refunded, deposit=0) inside the window. The driver
	 * exclusion is applied per report type, as in the refunded-deposit filter.
	 */
	public final String buildRefundedPaymentsFilter(CashReport cashReport)
	{
		StringBuilder where = new StringBuilder();
		where.append("payments").append(".").append("created_at")
				.append(">=")
				.append(cashReport.getStartsAt().getTime())
				.append(" AND ").append("payments").append(".").append("created_at")
				.append("<=")
				.append(cashReport.isFinished() && cashReport.getEndsAt() != null ?
						cashReport.getEndsAt().getTime() : PBLDateUtils.getDate().getTime())
				.append(" AND ").append("payments").append(".").append("status")
				.append("='").append(Status.refunded).append("'")
				.append(" AND ").append("payments").append(".").append("deposit")
				.append("=0");

		// For driver reports no scope is added here; loadLocal restricts them through the join's
		// ON clause instead.
		if (cashReport.getType() == CashReport.CashReportType.cashier)
		{
			where.append(" AND ").append("payments").append(".").append("cashier_id")
					.append("=")
					.append("\"").append(cashReport.getCashier().getId()).append("\"");
			if (!location.isCashierIncludesDriver())
			{
				where.append(" AND NOT(")
						.append("orders.target").append("=").append("'").append(Target.delivery).append("' AND ")
						.append("orders.driver_id").append(" IS NOT NULL)");
			}
		}
		else if (cashReport.getType() == CashReport.CashReportType.tablet)
		{
			where.append(" AND ").append("payments").append(".").append("terminal_short_id")
					.append("=")
					.append(cashReport.getTerminalId());
			if (!location.isCashierIncludesDriver())
			{
				where.append(" AND NOT(")
						.append("orders.target").append("=").append("'").append(Target.delivery).append("' AND ")
						.append("orders.driver_id").append(" IS NOT NULL)");
			}
		}

		else if (cashReport.getType() == CashReport.CashReportType.shift)
		{
			if (!location.isCashierIncludesDriver())
			{
				where.append(" AND NOT(")
						.append("orders.target").append("=").append("'").append(Target.delivery).append("' AND ")
						.append("orders.driver_id").append(" IS NOT NULL)");
			}
		}

		return where.toString();

	}

	/**
	 * Works on order_items, not payments: paid refundable-deposit items from active orders, with
	 * the window applied to the item's paid_at. No driver exclusion is applied.
	 */
	public final String buildPaidRefundableDepositItemsFilter(CashReport cashReport)
	{
		StringBuilder where = new StringBuilder();
		where.append("orders").append(".").append("active")
				.append("=1")
				.append(" AND ").append("order_items").append(".").append("status")
				.append("=").append("'").append(Status.paid_refundable_deposit.name()).append("'")
				.append(" AND ").append("order_items").append(".").append("type")
				.append("=").append("'").append("refundable_deposit").append("'")
				.append(" AND ").append("order_items").append(".")
				.append("paid_at").append(">=").append(cashReport.getStartsAt().getTime())
				.append(" AND ").append("order_items").append(".").append("paid_at")
				.append("<=")
				.append(cashReport.isFinished() && cashReport.getEndsAt() != null ?
						cashReport.getEndsAt().getTime() : PBLDateUtils.getDate().getTime());


		// Scopes through the orders table, so the query must join orders with order_items, as
		// loadItemEntries does.
		if (cashReport.getType() == CashReport.CashReportType.cashier)
		{
			where.append(" AND ").append("orders").append(".").append("cashier_id")
					.append("=")
					.append("\"").append(cashReport.getCashier().getId()).append("\"");
		}
		else if (cashReport.getType() == CashReport.CashReportType.tablet)
		{
			where.append(" AND ").append("orders").append(".").append("terminal_short_id")
					.append("=")
					.append(cashReport.getTerminalId());
		}
		return where.toString();
	}

	/**
	 * Same as the paid-item filter but for items whose status is refunded_refundable_deposit.
	 */
	public final String buildRefundedRefundableDepositItemsFilter(CashReport cashReport)
	{
		StringBuilder where = new StringBuilder();
		where.append("orders").append(".").append("active")
				.append("=1")
				.append(" AND ").append("order_items").append(".").append("status")
				.append("=").append("'").append(Status.refunded_refundable_deposit.name()).append("'")
				.append(" AND ").append("order_items").append(".").append("type")
				.append("=").append("'").append("refundable_deposit").append("'")
				.append(" AND ").append("order_items").append(".")
				.append("paid_at").append(">=").append(cashReport.getStartsAt().getTime())
				.append(" AND ").append("order_items").append(".").append("paid_at")
				.append("<=")
				.append(cashReport.isFinished() && cashReport.getEndsAt() != null ?
						cashReport.getEndsAt().getTime() : PBLDateUtils.getDate().getTime());


		if (cashReport.getType() == CashReport.CashReportType.cashier)
		{
			where.append(" AND ").append("orders").append(".").append("cashier_id")
					.append("=")
					.append("\"").append(cashReport.getCashier().getId()).append("\"");
		}
		else if (cashReport.getType() == CashReport.CashReportType.tablet)
		{
			where.append(" AND ").append("orders").append(".").append("terminal_short_id")
					.append("=")
					.append(cashReport.getTerminalId());
		}
		return where.toString();
	}

	/**
	 * Payments that paid a refundable deposit (deposit=0), with the driver exclusion applied per
	 * report type. Used through loadDepositPayments, which joins orders.
	 */
	public final String buildPaidRefundableDepositPaymentsFilter(CashReport cashReport)
	{
		StringBuilder where = new StringBuilder();
		where.append("payments").append(".").append("created_at")
				.append(">=")
				.append(cashReport.getStartsAt().getTime())
				.append(" AND ").append("payments").append(".").append("created_at")
				.append("<=")
				.append(cashReport.isFinished() && cashReport.getEndsAt() != null ?
						cashReport.getEndsAt().getTime() : PBLDateUtils.getDate().getTime())
				.append(" AND ").append("payments").append(".").append("status")
				.append("='").append(Status.paid_refundable_deposit).append("'")
				.append(" AND ").append("payments").append(".").append("deposit")
				.append("=0");

		if (cashReport.getType() == CashReport.CashReportType.cashier)
		{
			where.append(" AND ").append("payments").append(".").append("cashier_id")
					.append("=")
					.append("\"").append(cashReport.getCashier().getId()).append("\"");
			if (!location.isCashierIncludesDriver())
			{
				where.append(" AND NOT(")
						.append("orders.target").append("=").append("'").append(Target.delivery).append("' AND ")
						.append("orders.driver_id").append(" IS NOT NULL)");
			}
		}
		else if (cashReport.getType() == CashReport.CashReportType.tablet)
		{
			where.append(" AND ").append("payments").append(".").append("terminal_short_id")
					.append("=")
					.append(cashReport.getTerminalId());
			if (!location.isCashierIncludesDriver())
			{
				where.append(" AND NOT(")
						.append("orders.target").append("=").append("'").append(Target.delivery).append("' AND ")
						.append("orders.driver_id").append(" IS NOT NULL)");
			}
		}
		else if (cashReport.getType() == CashReport.CashReportType.shift)
		{
			if (!location.isCashierIncludesDriver())
			{
				where.append(" AND NOT(")
						.append("orders.target").append("=").append("'").append(Target.delivery).append("' AND ")
						.append("orders.driver_id").append(" IS NOT NULL)");
			}
		}

		return where.toString();
	}

	/**
	 * Paid, non-deposit payments, used for both the payment-method sums and the order count. For
	 * driver and driver-shift reports the created_at window is left out here, because
	 * loadPaymentMethods restricts those by driver_took_at inside the join instead.
	 */
	public final String buildPaymentsFilter(CashReport cashReport)
	{

		StringBuilder where = new StringBuilder();
		// driver reports are limited by the time the driver took the order instead
		if (cashReport.getType() != CashReport.CashReportType.driver && cashReport.getType() != CashReport.CashReportType.driver_shift)
		{
			where.append("payments").append(".").append("created_at")
					.append(">=")
					.append(cashReport.getStartsAt().getTime())
					.append(" AND ").append("payments").append(".").append("created_at")
					.append("<=")
					.append(cashReport.isFinished() && cashReport.getEndsAt() != null ?
							cashReport.getEndsAt().getTime() : PBLDateUtils.getDate().getTime())
					.append(" AND ");
		}
		where.append("payments").append(".").append("status").append("=")
				.append("'").append(Status.paid).append("'")
				.append(" AND ").append("payments").append(".")
				.append("deposit")
				.append("=0");

		// Only cashier, tablet and shift reports get the driver exclusion. Excluding driver orders
		// from a driver report would empty it.
		if (cashReport.getType() == CashReport.CashReportType.cashier)
		{
			where.append(" AND ").append("payments").append(".").append("cashier_id")
					.append("=")
					.append("\"").append(cashReport.getCashier().getId()).append("\"");
			if (!location.isCashierIncludesDriver())
			{
				where.append(" AND NOT(")
						.append("orders.target").append("=").append("'").append(Target.delivery).append("' AND ")
						.append("orders.driver_id").append(" IS NOT NULL)");
			}
		}
		else if (cashReport.getType() == CashReport.CashReportType.tablet)
		{
			where.append(" AND ").append("payments").append(".").append("terminal_short_id")
					.append("=")
					.append(cashReport.getTerminalId());
			if (!location.isCashierIncludesDriver())
			{
				where.append(" AND NOT(")
						.append("orders.target").append("=").append("'").append(Target.delivery).append("' AND ")
						.append("orders.driver_id").append(" IS NOT NULL)");
			}
		}
		else if (cashReport.getType() == CashReport.CashReportType.shift)
		{
			if (!location.isCashierIncludesDriver())
			{
				where.append(" AND NOT(")
						.append("orders.target").append("=").append("'").append(Target.delivery).append("' AND ")
						.append("orders.driver_id").append(" IS NOT NULL)");
			}
		}

		return where.toString();
	}

	/**
	 * Paid payments that carry a tip. There is no deposit check, so any paid payment with a
	 * positive tip_amount is included.
	 */
	public final String buildTipsFilter(CashReport cashReport)
	{
		StringBuilder where = new StringBuilder();
		where.append("payments").append(".").append("created_at")
				.append(">=")
				.append(cashReport.getStartsAt().getTime())
				.append(" AND ").append("payments").append(".").append("created_at")
				.append("<=")
				.append(cashReport.isFinished() && cashReport.getEndsAt() != null ?
						cashReport.getEndsAt().getTime() : PBLDateUtils.getDate().getTime())
				.append(" AND ").append("payments").append(".").append("status")
				.append("='").append(Status.paid).append("'")
				.append(" AND ").append("payments").append(".").append("tip_amount")
				.append(">0");

		if (cashReport.getType() == CashReport.CashReportType.cashier)
		{
			where.append(" AND ").append("payments").append(".").append("cashier_id")
					.append("=")
					.append("\"").append(cashReport.getCashier().getId()).append("\"");
		}
		else if (cashReport.getType() == CashReport.CashReportType.tablet)
		{
			where.append(" AND ").append("payments").append(".").append("terminal_short_id")
					.append("=")
					.append(cashReport.getTerminalId());
		}
		if (!location.isCashierIncludesDriver())
		{
			where.append(" AND NOT(")
					.append("orders.target").append("=").append("'").append(Target.delivery).append("' AND ")
					.append("orders.driver_id").append(" IS NOT NULL)");
		}

		return where.toString();
	}

	/**
	 * DISTINCT makes an order paid with several payments count once. Example: one order split into
	 * two payments counts as 1.
	 */
	public final String[] countColumns()
	{
		return new String[] {"COUNT (DISTINCT payments.order_id)"};
	}

	/**
	 * Column order must stay name, sum, count, receipt type, because loadPaymentEntries reads
	 * columns 0 to 3 by position.
	 */
	public final String[] tipColumns()
	{
		return new String[] {
				"payments.payment_method_name",
				"sum(payments.tip_amount) AS PAYMENT_SUM",
				"count(payments.id) AS PAYMENT_COUNT",
				"payments.receipt_type"
		};
	}

	/**
	 * Same positional layout as the tip columns but summing subtotal_amount. It is shared by every
	 * loader that goes through the payment or deposit-payment readers.
	 */
	public final String[] paymentColumns()
	{
		return new String[] {
				"payments.payment_method_name",
				"sum(payments.subtotal_amount) AS PAYMENT_SUM",
				"count(payments.id) AS PAYMENT_COUNT",
				"payments.receipt_type"
		};
	}

	/**
	 * Each discount value is weighted by the payment's total_price_fraction before summing. The
	 * discount id is counted distinct because the payment join repeats each discount row once per
	 * payment.
	 */
	public final String[] discountColumns()
	{
		return new String[] {
				"applied_discounts.name",
				"sum( payments.total_price_fraction * applied_discounts.value) AS DISCOUNT_TOTAL_SUM",
				"count( DISTINCT applied_discounts.id) AS DISCOUNT_COUNT"};
	}

	/**
	 * COALESCE makes the sum 0 instead of NULL when no order matches.
	 */
	public final String[] guestColumns()
	{
		return new String[] {"COALESCE(SUM(guests_count),0) AS guests_count "};
	}

	/**
	 * Aggregate without grouping, so the query returns one row holding the count and the total
	 * gross price.
	 */
	public final String[] openOrderColumns()
	{
		return new String[] {
				"count(DISTINCT id) AS OPEN_ORDERS_COUNT",
				"sum(gross_price_total) AS OPEN_ORDERS_PRICE"};
	}

	/**
	 * Grouped by receipt_status in loadPrintouts; column 0 must hold a ReceiptStatus name for
	 * valueOf to succeed.
	 */
	public final String[] printoutColumns()
	{
		return new String[] {
				"orders.receipt_status",
				"sum(orders.gross_price_total) AS SUM",
				"count(orders.id) AS COUNT"};
	}

	/**
	 * Column 3 holds the meal-size name that loadItemEntries appends in parentheses to the item
	 * name.
	 */
	public final String[] itemColumns()
	{
		return new String[] {
				"order_items.item_name",
				"sum(order_items.gross_price_total_with_global_discount) AS PAYMENT_SUM",
				"sum(order_items.quantity) AS PAYMENT_COUNT",
				"order_items.meal_size_name"
		};
	}

	/**
	 * Fills the report from the API response. Each array becomes entries through addEntry or
	 * upsertEntry, which add to values already on the report, so refresh() zeroes the entries
	 * first. A false status falls back to the local database. Any exception, including a missing
	 * key or an unknown enum name, zeroes the entries again, reloads them locally and deactivates
	 * the empty ones.
	 */
	public final void fetchRemoteReport(CashReport cashReport)
	{
		try
		{
			// Used only for the elapsed-time log at the end of a successful response.
			long startTime = System.nanoTime();
			CashReportRefreshRequest request = new CashReportRefreshRequest(app, cashReport);

			JSONObject response = request.getResponseObject();

			// payments is read with getJSONArray, not guarded by has(), so a response without it
			// throws and the report is loaded locally instead.
			if (response.getBoolean("status"))
			{
				JSONObject data = response.getJSONObject("data");

				JSONArray payments = data.getJSONArray("payments");
				for (int i = 0, size = payments.length(); i < size; i++)
				{
					JSONObject payment = payments.getJSONObject(i);
					addEntry(cashReport, payment.getString("payment_method_name"),
							payment.getDouble("payment_sum"), payment.getInt("payment_count"),
							payment.getString("receipt_type"), CashReportEntries.EntriesType.payment_method);
					// A tip entry is added only for methods that actually have tips, so methods
					// without tips get no zero-valued tip entry.
					int tipCount = payment.getInt("tip_count");
					if (tipCount > 0)
					{
						addEntry(cashReport, payment.getString("payment_method_name"),
								payment.getDouble("tip_sum"), tipCount,
								payment.getString("receipt_type"), CashReportEntries.EntriesType.tip_method);
					}

				}
				if (data.has("refunded_payments"))
				{

					JSONArray refunds = data.getJSONArray("refunded_payments");
					for (int i = 0, size = refunds.length(); i < size; i++)
					{
						JSONObject payment = refunds.getJSONObject(i);
						addEntry(cashReport, payment.getString("payment_method_name"),
								payment.getDouble("payment_sum"), payment.getInt("payment_count"),
								payment.getString("receipt_type"), CashReportEntries.EntriesType.refund_method);
					}

				}

				if (data.has("discounts"))
				{
					JSONArray discounts = data.getJSONArray("discounts");
					for (int i = 0, size = discounts.length(); i < size; i++)
					{
						JSONObject discount = discounts.getJSONObject(i);
						addEntry(cashReport, discount.getString("name"),
								discount.getDouble("value_sum"), discount.getInt("discount_count"),
								PaymentType.none.name(), CashReportEntries.EntriesType.discount_type);
					}

				}

				if (data.has("driver_orders"))
				{
					JSONArray drivers = data.getJSONArray("driver_orders");
					for (int i = 0, size = drivers.length(); i < size; i++)
					{
						JSONObject driver = drivers.getJSONObject(i);
						addEntry(cashReport, driver.getString("driver_name"),
								driver.getDouble("order_sum"), driver.getInt("order_count"),
								PaymentType.none.name(), CashReportEntries.EntriesType.driver);
					}

				}

				if (data.has("no_driver_delivery_orders"))
				{
					JSONArray ordersWithoutDrivers = data.getJSONArray("no_driver_delivery_orders");
					for (int i = 0, size = ordersWithoutDrivers.length(); i < size; i++)
					{
						JSONObject order = ordersWithoutDrivers.getJSONObject(i);
						addEntry(cashReport, app.getString(R.string.bistro_toast_no_driver),
								order.getDouble("order_sum"), order.getInt("order_count"),
								PaymentType.none.name(), CashReportEntries.EntriesType.driver);
					}

				}

				// Scalar fields are set only when present, so missing keys leave the values the
				// report already had.
				if (data.has("order_count"))
				{
					cashReport.setOrdersCount(data.getInt("order_count"));
				}

				if (data.has("discount_increase_total_sum"))
				{
					cashReport.setDiscountIncreaseTotal(data.getDouble("discount_increase_total_sum"));
				}

				if (data.has("discount_increase_count"))
				{
					cashReport.setDiscountIncreaseCount(data.getInt("discount_increase_count"));
				}

				if (data.has("paid_in"))
				{
					cashReport.setPaidIn(data.getDouble("paid_in"));
				}

				if (data.has("paid_out"))
				{
					cashReport.setPaidOut(data.getDouble("paid_out"));
				}

				if (data.has("paid_in_count"))
				{
					cashReport.setPaidInCount(data.getInt("paid_in_count"));
				}

				if (data.has("paid_out_count"))
				{
					cashReport.setPaidOutCount(data.getInt("paid_out_count"));
				}

				if (data.has("open_orders_count"))
				{
					cashReport.setOpenOrdersCount(data.getInt("open_orders_count"));
				}

				// isNull guards these two keys because a JSON null would make getDouble or getInt
				// throw and force the local fallback.
				if (data.has("open_orders_price") && !data.isNull("open_orders_price"))
				{
					cashReport.setOpenOrderPrice(data.getDouble("open_orders_price"));
				}

				if (data.has("guests_count") && !data.isNull("guests_count"))
				{
					cashReport.setGuestsCounts(data.getInt("guests_count"));
				}

				if (data.has("deposits"))
				{
					JSONArray deposits = data.getJSONArray("deposits");
					for (int i = 0, size = deposits.length(); i < size; i++)
					{
						JSONObject deposit = deposits.getJSONObject(i);
						addEntry(cashReport, deposit.getString("payment_method_name"),
								deposit.getDouble("payment_sum"), deposit.getInt("payment_count"),
								deposit.getString("receipt_type"), CashReportEntries.EntriesType.deposit_method);
					}

				}

				// Settled deposits are upserted with isDeposit true, so findEntry keeps them apart
				// from normal payment entries of the same method name.
				if (data.has("settled_deposits"))
				{
					JSONArray settledDeposits = data.getJSONArray("settled_deposits");
					for (int i = 0, size = settledDeposits.length(); i < size; i++)
					{
						JSONObject settledDeposit = settledDeposits.getJSONObject(i);
						upsertEntry(cashReport, settledDeposit.getString("payment_method_name"),
								settledDeposit.getDouble("payment_sum"), settledDeposit.getInt("payment_count"),
								settledDeposit.getString("receipt_type"), CashReportEntries.EntriesType.payment_method, true);
					}

				}

				// Refundable-deposit items are upserted by item name under their own entry type,
				// so they never merge with payment entries.
				if (data.has("paid_refundable_deposits"))
				{
					JSONArray paidRefundableDeposits = data.getJSONArray("paid_refundable_deposits");
					for (int i = 0, size = paidRefundableDeposits.length(); i < size; i++)
					{
						JSONObject paidRefundableDeposit = paidRefundableDeposits.getJSONObject(i);
						upsertEntry(cashReport, paidRefundableDeposit.getString("name"),
								paidRefundableDeposit.getDouble("value_sum"), paidRefundableDeposit.getInt("items_count"),
								PaymentType.none.name(), CashReportEntries.EntriesType.paid_refundable_deposit, false);
					}
				}

				// The server value is negated before storing. Example: a value_sum of 5 is stored
				// as -5.
				if (data.has("refunded_refundable_deposits"))
				{
					JSONArray refundedRefundableDeposits = data.getJSONArray("refunded_refundable_deposits");
					for (int i = 0, size = refundedRefundableDeposits.length(); i < size; i++)
					{
						JSONObject refundedRefundableDeposit = refundedRefundableDeposits.getJSONObject(i);
						upsertEntry(cashReport, refundedRefundableDeposit.getString("name"),
								refundedRefundableDeposit.getDouble("value_sum") * -1,
								refundedRefundableDeposit.getInt("items_count"), PaymentType.none.name(),
								CashReportEntries.EntriesType.refunded_refundable_deposit, false);
					}
				}

				// The entry type comes from the row's status string through valueOf, so it must
				// name an EntriesType constant. The name gets the same prefix that
				// loadDepositPayments uses locally, so both sources produce matching entry names.
				if (data.has("refundable_deposits_payments"))
				{
					JSONArray refundableDepositsPayments = data.getJSONArray("refundable_deposits_payments");
					for (int i = 0, size = refundableDepositsPayments.length(); i < size; i++)
					{
						JSONObject refundableDepositsPayment = refundableDepositsPayments.getJSONObject(i);
						addEntry(cashReport,
								app.getString(R.string.refundable_deposit) + " \u2013 " + refundableDepositsPayment.getString("payment_method_name"),
								refundableDepositsPayment.getDouble("payment_sum"), refundableDepositsPayment.getInt("payment_count"),
								refundableDepositsPayment.getString("receipt_type"),
								CashReportEntries.EntriesType.valueOf(refundableDepositsPayment.getString("status")));
					}

				}

				// Entry names are localized receipt-status labels, so the printout rows match the
				// names loadPrintouts produces.
				if (data.has("receipt_status_orders"))
				{
					JSONArray orderStatuses = data.getJSONArray("receipt_status_orders");

					for (int i = 0, size = orderStatuses.length(); i < size; i++)
					{
						JSONObject orderStatus = orderStatuses.getJSONObject(i);
						upsertEntry(cashReport,
								PBLStringUtils.getReceiptStatusString(app, ReceiptStatus.valueOf(orderStatus.getString("receipt_status"))),
								orderStatus.getDouble("payment_sum"),
								orderStatus.getInt("orders_count"),
								PaymentType.none.name(),
								CashReportEntries.EntriesType.printout, false);
					}
				}

				// A single object, not an array, upserted under its own localized label as a
				// printout entry.
				if (data.has("orders_printed_more_than_once"))
				{
					JSONObject fiscalValue = data.getJSONObject("orders_printed_more_than_once");
					upsertEntry(cashReport, app.getString(R.string.fiscal_status_multi),
							fiscalValue.getDouble("payment_sum"),
							fiscalValue.getInt("orders_count"),
							PaymentType.none.name(),
							CashReportEntries.EntriesType.printout, false);
				}

				// online only when no table outside the ignore list holds unsynced rows. Otherwise
				// the server may not have all local data yet, so the result is marked old.
				state = PBLDbUtils.getUnsyncedBeansCount(getTablesToIgnore()) > 0 ? CashReportState.old :
						CashReportState.online;

				// nanoTime difference divided by 1,000,000 gives milliseconds. Example:
				// 250,000,000 ns logs 250.
				Log.e(CashReportAsyncTask.class.getName(), "Time: " + (System.nanoTime() - startTime) / 1000000);
			}
			else
			{
				// A response with status false is handled like an offline device, without
				// resetting entries again, because refresh() has just reset them.
				loadLocal(cashReport);
			}

		}
		catch (Exception e)
		{
			Log.e(CashReportAsyncTask.class.getName(), e.toString(), e);
			// Clears whatever the partial response already added, so loadLocal does not stack its
			// values on top of them.
			resetEntryValues(cashReport);
			loadLocal(cashReport);
			// refresh() also removes empty entries afterwards; doing it here covers direct callers
			// of this method.
			removeEmptyEntries(cashReport);
		}
	}

	/**
	 * Recomputes paid in/out from active entries of type entry. A positive value counts as paid
	 * in; zero or negative counts as paid out, so a zero entry raises the paid-out count. This
	 * overwrites any paid_in/paid_out values taken from the API.
	 */
	public final void updatePaidInOut(CashReport cashReport)
	{

		double paidIn = 0;
		double paidOut = 0;
		int paidInCount = 0;
		int paidOutCount = 0;
		// For a shift, the totals come from the sub-report entries in reports, so run() must fill
		// that field before a shift report is refreshed.
		if (cashReport.getType() == CashReport.CashReportType.shift)
		{
			for (Object object : reports)
			{
				for (CashReportEntries cre : ((CashReport) object).getEntriesToIterate())
				{
					if (cre.isActive() && cre.getType() == CashReportEntries.EntriesType.entry)
					{
						// Paid-out values stay negative, so doCalc can add them directly. Example:
						// entries of 20 and -5 give paidIn 20 (count 1) and paidOut -5 (count 1).
						if (cre.getValue() > 0)
						{
							paidIn += cre.getValue();
							paidInCount++;
						}
						else
						{
							paidOut += cre.getValue();
							paidOutCount++;
						}
					}
				}
			}
		}
		else
		{
			for (CashReportEntries cre : cashReport.getEntriesToIterate())
			{
				if (cre.isActive() && cre.getType() == CashReportEntries.EntriesType.entry)
				{
					if (cre.getValue() > 0)
					{
						paidIn += cre.getValue();
						paidInCount++;
					}
					else
					{
						paidOut += cre.getValue();
						paidOutCount++;
					}
				}
			}
		}
		// The four values are always overwritten, so a report with no entry rows ends with zeros.
		cashReport.setPaidIn(paidIn);
		cashReport.setPaidOut(paidOut);
		cashReport.setPaidInCount(paidInCount);
		cashReport.setPaidOutCount(paidOutCount);
	}

	/**
	 * Linear scan that returns the first entry matching type, name and deposit flag, or null.
	 * Inactive entries also match, so upsertEntry revives them instead of creating duplicates.
	 */
	public final CashReportEntries findEntry(CashReport cashReport, String name, CashReportEntries.EntriesType entriesType, boolean isDeposit)
	{
		for (CashReportEntries cre : cashReport.getEntriesToIterate())
		{
			// Calls equals on the requested name, so the entry's stored name may be null but the
			// lookup name must not be.
			if (entriesType == cre.getType() && name.equals(cre.getName()) && isDeposit == cre.isDeposit())
			{
				return cre;
			}
		}
		return null;
	}

	/**
	 * Merge point for every loader: it finds or creates the entry for (name, type, deposit flag),
	 * adds value and count to it, and marks it active and unsynced. Example: rows "Cash" 10/1 and
	 * 5/2 give one entry of 15 with count 3. Because values accumulate, callers depend on
	 * resetEntryValues having zeroed the entries first.
	 */
	public final void upsertEntry(CashReport cashReport, String name, double value, int count, String type,
			CashReportEntries.EntriesType entriesType, boolean isDeposit)
	{
		Date date = PBLDateUtils.getDate();
		// Matching includes the deposit flag, so the same name can exist once as a deposit entry
		// and once as a normal entry.
		CashReportEntries cre = findEntry(cashReport, name, entriesType, isDeposit);
		// Fields that identify the entry are set only on creation, so an existing entry keeps its
		// id, creation time, cashier and terminal.
		if (cre == null)
		{
			cre = new CashReportEntries(UUID.randomUUID());
			cre.setCreatedAt(date);
			cre.setCashier(cashReport.getCashier());
			cre.setCashierName(cashReport.getCashierName());
			cre.setTerminalId(app.getTerminalShortId());
		}
		// Adds to the current value rather than replacing it; this is what lets several grouped
		// rows with the same name sum into one entry.
		cre.setValue(cre.getValue() + value);
		cre.setPaymentCount(cre.getPaymentCount() + count);
		// type must be a PaymentType constant name, otherwise valueOf throws and the caller's
		// catch handles it.
		cre.setReceiptType(PaymentType.valueOf(type));
		cre.setActive(true);
		cre.setSynced(false);
		cre.setUpdatedAt(date);
		cre.setType(entriesType);
		cre.setName(name);
		cre.setCashReport(cashReport);
		cre.setDeposit(isDeposit);
		// Keeps a revived or updated entry from being added to the report's list twice.
		if (!cashReport.getEntries().contains(cre))
		{
			cashReport.getEntries().add(cre);
		}
	}

	/**
	 * Shortcut for upsertEntry with isDeposit false.
	 */
	public final void addEntry(CashReport cashReport, String name, double value, int count, String type,
			CashReportEntries.EntriesType entriesType)
	{
		upsertEntry(cashReport, name, value, count, type, entriesType, false);
	}

	/**
	 * Deactivates non-manual entries that ended a refresh with zero value and zero count, marking
	 * them unsynced so the change is saved. entry and initial_state rows are kept even at zero.
	 */
	public final void removeEmptyEntries(CashReport cashReport)
	{
		for (CashReportEntries cre : cashReport.getEntriesToIterate())
		{
			// Both value and count must be zero. An entry whose amounts cancel out to 0 but still
			// has a count stays active.
			if (cre.isActive() && cre.getValue() == 0 && cre.getPaymentCount() == 0 &&
					cre.getType() != CashReportEntries.EntriesType.entry && cre.getType() != CashReportEntries.EntriesType.initial_state)
			{
				cre.setActive(false);
				cre.setSynced(false);
			}
		}
	}

	/**
	 * Zeroes value and count of active computed entries so the next load accumulates from scratch.
	 * Without this, each refresh would add its totals onto the previous ones. Manual entry and
	 * initial_state rows keep their values.
	 */
	public final void resetEntryValues(CashReport cashReport)
	{
		for (CashReportEntries cre : cashReport.getEntriesToIterate())
		{
			if (cre.isActive() && cre.getType() != CashReportEntries.EntriesType.entry &&
					cre.getType() != CashReportEntries.EntriesType.initial_state)
			{
				cre.setValue(0);
				cre.setPaymentCount(0);
			}
		}
	}

	/**
	 * Runs a grouped aggregate over the given tables and filter, and upserts one entry per payment
	 * method. The columns must follow the name, sum, count, receipt-type layout. Errors are logged
	 * and swallowed, so a failed query leaves the entries as they were and the other loaders still
	 * run.
	 */
	public final void loadPaymentEntries(CashReport cashReport, String table, String where, String[] columns,
			CashReportEntries.EntriesType type)
	{

		Cursor cursor = null;
		try
		{
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(table);
			builder.appendWhere(where);
			// Grouped by payment method name, so each method yields one row and the upsert key
			// matches the row.
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), columns, null, null,
					"payments.payment_method_name", null, null);
			while (cursor.moveToNext())
			{
				upsertEntry(cashReport, cursor.getString(0), cursor.getDouble(1),
						cursor.getInt(2), cursor.getString(3), type, false);
			}
			// Persists every entry on the report, not only those changed by this query.
			CashReportEntriesTableWelroRia.persist(cashReport.getEntriesToIterate());
		}
		catch (Exception e)
		{
			Log.e(CashReportAsyncTask.class.getName(), e.toString(), e);
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

	}

	/**
	 * Aggregates refundable-deposit order items per meal size over the orders-items join and names
	 * each entry "item (size)".
	 */
	public final void loadItemEntries(CashReport cashReport, String where, String[] columns,
			CashReportEntries.EntriesType type)
	{

		Cursor cursor = null;
		try
		{
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("orders JOIN order_items ON orders.id = order_items.order_id");
			builder.appendWhere(where);

			// Grouping by meal size id means two sizes of one item produce separate entries.
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), columns, null, null,
					"order_items.meal_size_id", null, null);
			while (cursor.moveToNext())
			{
				// The quantity is passed through Math.abs so a negative quantity sum becomes a
				// positive count, while the value keeps its sign.
				upsertEntry(cashReport, cursor.getString(0) +
								" (" + cursor.getString(3) + ")", cursor.getDouble(1),
						Math.abs(cursor.getInt(2)), PaymentType.none.name(), type, false);
			}
			CashReportEntriesTableWelroRia.persist(cashReport.getEntriesToIterate());
		}
		catch (Exception e)
		{
			Log.e(CashReportAsyncTask.class.getName(), e.toString(), e);
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

	}

	/**
	 * Like loadPaymentEntries, but on a fixed orders-payments join and with the localized
	 * refundable-deposit prefix. The prefix and en dash match the names built from the remote
	 * response.
	 */
	public final void loadDepositPayments(CashReport cashReport, String where, String[] columns,
			CashReportEntries.EntriesType type)
	{

		Cursor cursor = null;
		try
		{
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("orders JOIN payments ON orders.id = payments.order_id");
			builder.appendWhere(where);

			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), columns, null, null,
					"payments.payment_method_name", null, null);
			while (cursor.moveToNext())
			{
				upsertEntry(cashReport, app.getString(R.string.refundable_deposit) + " \u2013 " + cursor.getString(0),
						cursor.getDouble(1),
						cursor.getInt(2), cursor.getString(3), type, false);
			}
			CashReportEntriesTableWelroRia.persist(cashReport.getEntriesToIterate());
		}
		catch (Exception e)
		{
			Log.e(CashReportAsyncTask.class.getName(), e.toString(), e);
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

	}

	/**
	 * Loads price-lowering discounts as discount_type entries and stores their total and count on
	 * the report.
	 */
	public final void loadDiscounts(CashReport cashReport)
	{

		Cursor cursor = null;
		try
		{
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			// Despite its name this builds the FROM clause. The scope condition is appended after
			// the last JOIN, so it becomes part of the orders join's ON clause.
			StringBuilder where = new StringBuilder();
			where.append("applied_discounts").append(" JOIN ")
					.append("payments")
					.append(" ON ")
					.append("payments").append(".").append("order_id").append(" = ")
					.append("applied_discounts").append(".").append("order_id")
					.append(" JOIN orders ON orders.id = applied_discounts.order_id");
			// Cashier ids are double-quoted strings and terminal ids unquoted, as in the WHERE
			// filters.
			if (cashReport.getType() == CashReport.CashReportType.cashier)
			{
				where.append(" AND ").append("payments").append(".").append("cashier_id")
						.append(" = \"").append(cashReport.getCashier().getId()).append("\"");
			}
			else if (cashReport.getType() == CashReport.CashReportType.tablet)
			{
				where.append(" AND ").append("payments").append(".").append("terminal_short_id")
						.append(" = ").append(cashReport.getTerminalId());
			}
			builder.setTables(where.toString());

			// The filter references orders.* when drivers are excluded, so orders is joined
			// above.
			builder.appendWhere(buildDiscountDecreaseFilter(cashReport));

			// One row per discount_id; the sum column already weights each value by the payment's
			// fraction.
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), discountColumns(), null, null,
					"discount_id", null, null);

			double discountSum = 0;
			int discountCount = 0;

			while (cursor.moveToNext())
			{
				// Decrease values are stored as absolute amounts. Example: a sum of -12.5 becomes
				// an entry of 12.5 and adds 12.5 to the total.
				addEntry(cashReport, cursor.getString(0), Math.abs(cursor.getDouble(1)),
						cursor.getInt(2), PaymentType.none.name(), CashReportEntries.EntriesType.discount_type);
				discountSum = discountSum + Math.abs(cursor.getDouble(1));
				discountCount = discountCount + cursor.getInt(2);
			}
			cashReport.setDiscountCount(discountCount);
			cashReport.setDiscountTotal(discountSum);
			CashReportEntriesTableWelroRia.persist(cashReport.getEntriesToIterate());
		}
		catch (Exception e)
		{
			Log.e(CashReportAsyncTask.class.getName(), e.toString(), e);
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

	}

	/**
	 * Computes the open-orders count and price from the orders table and overwrites both fields on
	 * the report. Errors are logged without the stack trace.
	 */
	public final void loadOpenOrders(CashReport cashReport)
	{

		Cursor cursor = null;
		try
		{
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("orders");
			builder.appendWhere(buildOpenOrdersFilter(cashReport));

			// No grouping, so the cursor returns a single aggregate row; the loop simply adds it
			// to zero.
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), openOrderColumns(), null, null, null, null, null);

			int openOrdersCount = 0;
			double openOrdersValue = 0;

			while (cursor.moveToNext())
			{
				openOrdersCount += cursor.getInt(0);
				openOrdersValue += cursor.getDouble(1);
			}
			cashReport.setOpenOrdersCount(openOrdersCount);
			cashReport.setOpenOrderPrice(openOrdersValue);
		}
		catch (Exception e)
		{
			Log.e(CashReportAsyncTask.class.getName(), e.toString());
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

	}

	/**
	 * Local per-driver settlement: paid delivery orders with a driver, grouped by driver and
	 * payment method and named "driver - method". The window uses driver_took_at rather than the
	 * payment time.
	 */
	public final void loadDriverOrders(CashReport cashReport)
	{
		Cursor cursor = null;
		try
		{
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			// FROM clause: the users join supplies the driver's name, and the delivery and driver
			// conditions sit in the payments join's ON clause.
			StringBuilder where = new StringBuilder();
			where.append("orders o")
					.append(" JOIN ")
					.append("users u ON o.driver_id = u.id")
					.append(" JOIN ")
					.append("payments p ON p.order_id = o.id")
					.append(" AND o.target='").append(Target.delivery).append("' AND o.driver_id IS NOT NULL");

			builder.setTables(where.toString());


			where = new StringBuilder();

			where.append("o.active").append(" = 1").append(" AND ").append("p.active").append("=1")
					.append(" AND ").append("o.driver_took_at").append(" BETWEEN ").append(cashReport.getStartsAt().getTime())
					.append(" AND ").append(cashReport.isFinished() && cashReport.getEndsAt() != null ?
							cashReport.getEndsAt().getTime() : PBLDateUtils.getDate().getTime()).append(" AND ")
					.append("o").append(".").append("status").append("=").append("'")
					.append(Status.paid).append("'");

			// Here the cashier id is single-quoted and the terminal id is quoted too, unlike the
			// filters built above.
			if (cashReport.getType() == CashReport.CashReportType.cashier)
			{
				where.append(" AND o.cashier_id='").append(cashReport.getCashier().getId()).append("'");
			}
			else if (cashReport.getType() == CashReport.CashReportType.tablet)
			{
				where.append(" AND o.terminal_short_id='").append(cashReport.getTerminalId()).append("'");
			}

			builder.appendWhere(where.toString());

			// Rows are sorted by driver name parts and then method, so entries appear grouped per
			// driver in that order.
			StringBuilder orderBy = new StringBuilder();
			orderBy.append("u").append(".").append("name").append(",")
					.append("u").append(".").append("surname").append(",")
					.append("u").append(".").append("email").append(",")
					.append("p").append(".").append("payment_method_name");

			// Grouping by driver id, not by name, keeps two drivers with identical names in
			// separate rows, although both would upsert into one entry if the built names match.
			StringBuilder groupBy = new StringBuilder();
			groupBy.append("o.driver_id, ")
					.append("p").append(".").append("payment_method_name");


			cursor = builder.query(WelroRiaDatabaseHelper.getDB(),
					new String[] {
							"u.name",
							"u.surname",
							"u.email",
							"sum(p.subtotal_amount) AS order_sum", "COUNT(*) AS order_count",
							"p.payment_method_name"
					},
					null, null,
					groupBy.toString(),
					null, orderBy.toString());

			while (cursor.moveToNext())
			{
				// Columns 0 to 2 are name, surname and email, positions fixed by the projection
				// above.
				String driverName = driverName(cursor.getString(0), cursor.getString(1), cursor.getString(2));

				addEntry(cashReport, new StringBuilder().append(driverName).append(" - ")
						.append(cursor.getString(5)).toString(),
						cursor.getDouble(3), cursor.getInt(4),
						PaymentType.none.name(), CashReportEntries.EntriesType.driver);
			}
			CashReportEntriesTableWelroRia.persist(cashReport.getEntriesToIterate());
		}
		catch (Exception e)
		{
			Log.e(CashReportAsyncTask.class.getName(), e.toString(), e);
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

	}


	/**
	 * The time window uses the payments' created_at, as these orders have no driver.
	 */
	public final void loadUnassignedDeliveryOrders(CashReport cashReport)
	{
		// Delivery orders without a driver are grouped by payment method and named "no driver -
		// method" with the localized label, using the entry type driver, so doCalc counts them in
		// the delivery totals.
		Cursor cursor = null;
		try
		{
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			StringBuilder where = new StringBuilder();
			where.append("orders o").append(" JOIN ")
					.append("payments p ON p.order_id = o.id").append(" AND o.target='")
					.append(Target.delivery).append("' AND o.driver_id IS NULL");

			builder.setTables(where.toString());


			where = new StringBuilder();

			where.append("o.active").append(" = 1").append(" AND ").append("p.active").append("=1")
					.append(" AND ").append("p.created_at").append(" BETWEEN ").append(cashReport.getStartsAt().getTime())
					.append(" AND ").append(cashReport.isFinished() && cashReport.getEndsAt() != null ?
							cashReport.getEndsAt().getTime() : PBLDateUtils.getDate().getTime()).append(" AND ")
					.append("o").append(".").append("status").append("=").append("'")
					.append(Status.paid).append("'");

			if (cashReport.getType() == CashReport.CashReportType.cashier)
			{
				where.append(" AND o.cashier_id='").append(cashReport.getCashier().getId()).append("'");
			}
			else if (cashReport.getType() == CashReport.CashReportType.tablet)
			{
				where.append(" AND o.terminal_short_id='").append(cashReport.getTerminalId()).append("'");
			}

			builder.appendWhere(where.toString());

			// Group and sort by payment method; column 2 holds the method name used in the entry
			// name.
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(),
					new String[] {
							"sum(p.subtotal_amount) AS order_sum", "COUNT(*) AS order_count",
							"p.payment_method_name"
					},
					null, null,
					" p.payment_method_name", null,
					"p.payment_method_name");

			while (cursor.moveToNext())
			{
				addEntry(cashReport, new StringBuilder().append(app.getString(R.string.bistro_toast_no_driver)).append(" - ")
						.append(cursor.getString(2)).toString(),
						cursor.getDouble(0), cursor.getInt(1),
						PaymentType.none.name(), CashReportEntries.EntriesType.driver);
			}
			CashReportEntriesTableWelroRia.persist(cashReport.getEntriesToIterate());
		}
		catch (Exception e)
		{
			Log.e(CashReportAsyncTask.class.getName(), e.toString(), e);
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

	}


	/**
	 * Sets the guest count from paid orders in the window. COALESCE and the moveToFirst fallback
	 * both yield 0 when nothing matches, so doCalc's per-guest average is then skipped.
	 */
	public final void loadGuestsCount(CashReport cashReport)
	{
		Cursor cursor = null;
		try
		{
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("orders");
			builder.appendWhere(paidOrdersFilter(cashReport));
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), guestColumns(), null, null, null, null, null);

			int guestsCount;
			// An aggregate query normally returns one row, but the fallback keeps the count
			// defined if it returns none.
			if (cursor.moveToFirst())
			{
				guestsCount = cursor.getInt(0);
			}
			else
			{
				guestsCount = 0;
			}
			cashReport.setGuestsCounts(guestsCount);
		}
		catch (Exception e)
		{
			Log.e(CashReportAsyncTask.class.getName(), e.toString());
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}

	/**
	 * Same joins and grouping as loadDiscounts but for price increases. Values are stored as
	 * returned, without Math.abs, and the totals go into the increase fields. Increase and
	 * decrease entries share the discount_type type, so a surcharge and a discount with the same
	 * name merge into one entry.
	 */
	public final void loadDiscountIncreases(CashReport cashReport)
	{

		Cursor cursor = null;
		try
		{
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			StringBuilder where = new StringBuilder();
			where.append("applied_discounts").append(" JOIN ")
					.append("payments")
					.append(" ON ")
					.append("payments").append(".").append("order_id").append(" = ")
					.append("applied_discounts").append(".").append("order_id")
					.append(" JOIN orders ON orders.id = applied_discounts.order_id");
			if (cashReport.getType() == CashReport.CashReportType.cashier)
			{
				where.append(" AND ").append("payments").append(".").append("cashier_id")
						.append(" = \"").append(cashReport.getCashier().getId()).append("\"");
			}
			else if (cashReport.getType() == CashReport.CashReportType.tablet)
			{
				where.append(" AND ").append("payments").append(".").append("terminal_short_id")
						.append(" = ").append(cashReport.getTerminalId());
			}
			builder.setTables(where.toString());

			builder.appendWhere(buildDiscountIncreaseFilter(cashReport));

			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), discountColumns(), null, null,
					"discount_id", null, null);

			double discountSum = 0;
			int orderCount = 0;

			while (cursor.moveToNext())
			{
				addEntry(cashReport, cursor.getString(0), cursor.getDouble(1),
						cursor.getInt(2), PaymentType.none.name(), CashReportEntries.EntriesType.discount_type);
				discountSum = discountSum + cursor.getDouble(1);
				orderCount = orderCount + cursor.getInt(2);
			}
			cashReport.setDiscountIncreaseCount(orderCount);
			cashReport.setDiscountIncreaseTotal(discountSum);
			CashReportEntriesTableWelroRia.persist(cashReport.getEntriesToIterate());
		}
		catch (Exception e)
		{
			Log.e(CashReportAsyncTask.class.getName(), e.toString(), e);
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

	}

	/**
	 * Groups paid orders by receipt status and adds a printout entry per status under its
	 * localized label. An unknown status string throws in valueOf and is only logged.
	 */
	public final void loadPrintouts(CashReport cashReport)
	{
		Cursor cursor = null;
		try
		{
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("orders");
			builder.appendWhere(printoutFilter(cashReport));
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), printoutColumns(), null, null,
					"receipt_status", null, null);

			while (cursor.moveToNext())
			{
				addEntry(cashReport, PBLStringUtils.getReceiptStatusString(app, ReceiptStatus.valueOf(cursor.getString(0))),
						cursor.getDouble(1), cursor.getInt(2), PaymentType.none.name(),
						CashReportEntries.EntriesType.printout);
			}
			CashReportEntriesTableWelroRia.persist(cashReport.getEntriesToIterate());
		}
		catch (Exception e)
		{
			Log.e(CashReportAsyncTask.class.getName(), e.toString());
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

	}

	/**
	 * Same shape as paidOrdersFilter, with unqualified columns against the orders table alone. The
	 * driver exclusion is still written as orders.*, which resolves because orders is the only
	 * table.
	 */
	public final String printoutFilter(CashReport cashReport)
	{
		StringBuilder where = new StringBuilder();

		where.append("paid_at").append(">=").append(cashReport.getStartsAt().getTime())
				.append(" AND ").append("paid_at").append("<=")
				.append(cashReport.isFinished() && cashReport.getEndsAt() != null ?
						cashReport.getEndsAt().getTime() : PBLDateUtils.getDate().getTime())
				.append(" AND ").append("status").append("=")
				.append("\"").append(Status.paid).append("\"");

		if (cashReport.getType() == CashReport.CashReportType.cashier)
		{
			where.append(" AND ").append("cashier_id").append("=")
					.append("\"").append(cashReport.getCashier().getId()).append("\"");
		}
		else if (cashReport.getType() == CashReport.CashReportType.tablet)
		{
			where.append(" AND ").append("terminal_short_id").append("=")
					.append(cashReport.getTerminalId());
		}
		if (!location.isCashierIncludesDriver())
		{
			where.append(" AND NOT(")
					.append("orders.target").append("=").append("'").append(Target.delivery).append("' AND ")
					.append("orders.driver_id").append(" IS NOT NULL)");
		}

		return where.toString();
	}

	/**
	 * Loads paid payment-method totals and then the distinct paid-order count using the same joins
	 * and filter. For driver reports the time window and driver restriction sit in the join's ON
	 * clause, because buildPaymentsFilter leaves created_at out for driver types.
	 */
	public final void loadPaymentMethods(CashReport cashReport)
	{
		Cursor cursor = null;
		try
		{
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			StringBuilder tables = new StringBuilder();
			// A driver report is tied to the report's cashier id, treated as the driver id, and
			// windowed by driver_took_at.
			if (cashReport.getType() == CashReport.CashReportType.driver)
			{
				tables.append("orders").append(" JOIN ").append("payments").append(" ON ")
						.append("orders").append(".").append("id").append(" = ")
						.append("payments").append(".").append("order_id")
						.append(" AND ").append("orders").append(".").append("target").append("='")
						.append(Target.delivery).append("'")
						.append(" AND orders").append(".").append("driver_id").append(" = \"")
						.append(cashReport.getCashier().getId())
						.append("\" AND ").append("orders").append(".").append("driver_took_at").append(">=")
						.append(cashReport.getStartsAt().getTime())
						.append(" AND ").append("orders").append(".").append("driver_took_at").append("<=")
						.append(cashReport.isFinished() && cashReport.getEndsAt() != null ?
								cashReport.getEndsAt().getTime() : PBLDateUtils.getDate().getTime());
			}
			else if (cashReport.getType() == CashReport.CashReportType.driver_shift)
			{
				// A driver shift takes every delivery order with any driver in the window.
				tables.append("orders").append(" JOIN ").append("payments").append(" ON ")
						.append("orders").append(".").append("id").append(" = ")
						.append("payments").append(".").append("order_id")
						.append(" AND ").append("orders").append(".").append("target").append("='")
						.append(Target.delivery).append("'")
						.append(" AND orders").append(".").append("driver_id").append(" IS NOT NULL AND ")
						.append("orders").append(".").append("driver_took_at").append(">=")
						.append(cashReport.getStartsAt().getTime())
						.append(" AND ").append("orders").append(".").append("driver_took_at").append("<=")
						.append(cashReport.isFinished() && cashReport.getEndsAt() != null ?
								cashReport.getEndsAt().getTime() : PBLDateUtils.getDate().getTime());
			}
			else
			{
				// All other types use a plain join; buildPaymentsFilter supplies their window and
				// scope.
				tables.append("orders JOIN payments ON orders.id = payments.order_id");
			}
			builder.setTables(tables.toString());
			// The builder keeps these tables and this WHERE clause, so the count query below
			// reuses both unchanged.
			builder.appendWhere(buildPaymentsFilter(cashReport));
			SQLiteDatabase db = WelroRiaDatabaseHelper.getDB();
			cursor = builder.query(db, paymentColumns(), null, null, "payments.payment_method_name", null, null);
			while (cursor.moveToNext())
			{
				upsertEntry(cashReport, cursor.getString(0), cursor.getDouble(1), cursor.getInt(2),
						cursor.getString(3), CashReportEntries.EntriesType.payment_method, false);
			}
			// Closed before the variable is reassigned; the finally block only closes the second
			// cursor.
			cursor.close();

			// same joins and filter, now counting the distinct paid orders
			cursor = builder.query(db, countColumns(), null, null, null, null, null);
			// An empty result gives 0 orders, which makes doCalc zero both averages.
			cashReport.setOrdersCount(cursor.moveToFirst() ? cursor.getInt(0) : 0);
			CashReportEntriesTableWelroRia.persist(cashReport.getEntriesToIterate());
		}
		catch (Exception e)
		{
			Log.e(CashReportAsyncTask.class.getName(), e.toString(), e);
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}

	/**
	 * Offline path: shows a connection-error toast, sets the state to offline and runs the local
	 * loaders chosen by report type. Every loader adds into entries through upsertEntry, so the
	 * entries must have been zeroed first. It ends by recomputing paid in/out from the entries.
	 */
	public final void loadLocal(CashReport cashReport)
	{
		// Runs on the worker thread; the toast itself is shown by the app's method.
		app.showToast(R.string.error_connection_api_title, 2);
		state = CashReportState.offline;
		loadPaymentMethods(cashReport);
		// Driver reports load only payments and refunds, each limited to that driver's delivery
		// orders inside the driver_took_at window.
		if (cashReport.getType() == CashReport.CashReportType.driver)
		{
			loadPaymentEntries(cashReport,
					new StringBuilder().append("orders JOIN payments ON orders.id = payments.order_id AND orders.target='")
							.append(Target.delivery)
							.append("' AND ")
							.append("orders").append(".")
							.append("driver_id").append(" = \"")
							.append(cashReport.getCashier().getId())
							.append("\" AND ")
							.append("orders").append(".").append("driver_took_at")
							.append(">=")
							.append(cashReport.getStartsAt().getTime())
							.append(" AND ").append("orders").append(".")
							.append("driver_took_at").append("<=")
							.append(cashReport.isFinished() && cashReport.getEndsAt() != null ?
									cashReport.getEndsAt().getTime() : PBLDateUtils.getDate().getTime())
							.toString(),
					buildRefundedPaymentsFilter(cashReport), paymentColumns(), CashReportEntries.EntriesType.refund_method);
		}
		else if (cashReport.getType() == CashReport.CashReportType.driver_shift)
		{
			loadPaymentEntries(cashReport,
					new StringBuilder().append("orders JOIN payments ON orders.id = payments.order_id AND orders.target='")
							.append(Target.delivery)
							.append("' AND ")
							.append("orders").append(".")
							.append("driver_id").append(" IS NOT NULL AND ")
							.append("orders").append(".").append("driver_took_at")
							.append(">=")
							.append(cashReport.getStartsAt().getTime())
							.append(" AND ").append("orders").append(".")
							.append("driver_took_at").append("<=")
							.append(cashReport.isFinished() && cashReport.getEndsAt() != null ?
									cashReport.getEndsAt().getTime() : PBLDateUtils.getDate().getTime())
							.toString(),
					buildRefundedPaymentsFilter(cashReport), paymentColumns(), CashReportEntries.EntriesType.refund_method);

			// Per-driver settlement rows are added for a driver shift only when the delivery
			// settlement module is enabled for the location.
			if (PBLUtils.isModuleEnabled(DisabledModule.ModuleType.delivery_settlement, location))
			{
				loadDriverOrders(cashReport);
				loadUnassignedDeliveryOrders(cashReport);
			}
		}
		else
		{
			// Non-driver reports load refunds, deposits, discounts, settled deposits, open orders,
			// tips, guests, refundable-deposit items and payments, and printouts, in this order.
			// Each loader catches its own errors, so one failing query does not stop the rest.
			loadPaymentEntries(cashReport,
					"orders JOIN payments ON orders.id = payments.order_id", buildRefundedPaymentsFilter(cashReport),
					paymentColumns(), CashReportEntries.EntriesType.refund_method);

			loadPaymentEntries(cashReport,
					"orders JOIN payments ON orders.id = payments.order_id", buildDepositFilter(cashReport),
					paymentColumns(), CashReportEntries.EntriesType.deposit_method);

			loadDiscounts(cashReport);

			loadDiscountIncreases(cashReport);

			// Settled deposits land in payment_method entries, so a method with both normal and
			// settled payments merges into one entry here.
			loadPaymentEntries(cashReport,
					"orders JOIN payments ON orders.id = payments.order_id", buildDepositPaymentsFilter(cashReport),
					paymentColumns(), CashReportEntries.EntriesType.payment_method);
			loadOpenOrders(cashReport);
			loadPaymentEntries(cashReport,
				"orders JOIN payments ON orders.id = payments.order_id", buildTipsFilter(cashReport),
				tipColumns(), CashReportEntries.EntriesType.tip_method);
			loadGuestsCount(cashReport);

			// Paid and refunded refundable-deposit items use separate entry types, so the same
			// item name produces two distinct entries.
			loadItemEntries(cashReport, buildPaidRefundableDepositItemsFilter(cashReport),
					itemColumns(), CashReportEntries.EntriesType.paid_refundable_deposit);
			loadItemEntries(cashReport, buildRefundedRefundableDepositItemsFilter(cashReport),
					itemColumns(), CashReportEntries.EntriesType.refunded_refundable_deposit);

			loadDepositPayments(cashReport, buildPaidRefundableDepositPaymentsFilter(cashReport),
					paymentColumns(), CashReportEntries.EntriesType.paid_refundable_deposits_payment);
			loadDepositPayments(cashReport, buildRefundedDepositsFilter(cashReport),
					paymentColumns(), CashReportEntries.EntriesType.refunded_refundable_deposits_payment);

			loadPrintouts(cashReport);
			// Cashier-side reports show driver settlement only when the location counts drivers
			// under cashiers and the module is enabled, matching the filters that otherwise
			// exclude driver orders.
			if (location.isCashierIncludesDriver() && PBLUtils.isModuleEnabled(DisabledModule.ModuleType.delivery_settlement, location))
			{
				loadDriverOrders(cashReport);
				loadUnassignedDeliveryOrders(cashReport);
			}
		}

		// refresh() calls this again afterwards, so the paid in/out values are the same either
		// way.
		updatePaidInOut(cashReport);
	}

	/**
	 * Rebuilds one report's entries: zero them, fill them from the API or the local database,
	 * recompute paid in/out, then deactivate empty ones. Does nothing once the task is inactive.
	 * It does not compute totals; run() calls doCalc separately for sub-reports.
	 */
	public final void refresh(CashReport cashReport)
	{
		if (active.get())
		{
			// Must come first, because both loading paths add to the existing entry values.
			resetEntryValues(cashReport);
			// The API is used only when the device is connected and the API is reachable;
			// otherwise the local data is used and the state becomes offline.
			if (PBLNetworkUtils.isDeviceConnected(app) && PBLNetworkUtils.isAPIReachable(app))
			{
				fetchRemoteReport(cashReport);
			}
			else
			{
				loadLocal(cashReport);
			}
			// Paid in/out always comes from the local entry rows, overriding any paid_in or
			// paid_out value from the response.
			updatePaidInOut(cashReport);
			// Runs last, so entries that received nothing in this refresh are deactivated rather
			// than shown as zero rows.
			removeEmptyEntries(cashReport);
		}
	}

	/**
	 * Starts the task: marks it active, stores the report for run(), requests an on-demand sync by
	 * broadcast, then starts the thread. The report is set before start() so run() sees it.
	 */
	@Override
	public void subscribe(CashReport cashReport)
	{
		active.set(true);
		this.cashReport = cashReport;
		// The broadcast is sent before computing, so the unsynced-row check in fetchRemoteReport
		// depends on how far that sync has progressed.
		app.sendBroadcast(new Intent("sync_on_demand"));
		// Thread.start may be called only once, so a second subscribe on the same instance throws.
		start();
	}

	/**
	 * Clears the flag only; the thread is not interrupted. It stops at its next active check, and
	 * any queued callback is then dropped by notifyCompleted.
	 */
	@Override
	public void unsubscribe()
	{
		active.set(false);
	}
}
