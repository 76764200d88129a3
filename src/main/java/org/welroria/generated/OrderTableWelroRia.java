/*
 * Maps Order beans to and from rows of the SQLite table orders, and to and from JSON. Read methods
 * build a SQLiteQueryBuilder over orders, run it on the connection from
 * WelroRiaDatabaseHelper.getDB, turn each cursor row into an Order and close the cursor in
 * finally; createBean handles the full select projection, while the narrow readers decode their
 * own shorter projections by hand. Writes go the other way: getInsertOrder fills a
 * WelroRiaInsertBuilder with escaped SQL literals, persist joins its output into INSERT OR REPLACE
 * statements, and update wraps a WelroRiaUpdateBuilder. The JSON half pairs attribute-name arrays
 * with getPushableRow, getJSONObject and parseBean, whose keys and positions must stay aligned
 * with those arrays.
 */
package org.welroria.generated;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.db.beans.Delivery;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.PaymentMethod;
import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.db.beans.Reservation;
import com.galmelor.poslib.db.beans.Room;
import com.galmelor.poslib.db.beans.Table;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.PredictionType;
import com.galmelor.poslib.enums.ProgressStatus;
import com.galmelor.poslib.enums.PushType;
import com.galmelor.poslib.enums.ReceiptStatus;
import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.enums.Target;

import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDatabaseHelper;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaInsertBuilder;
import org.welroria.WelroRiaInterface;
import org.welroria.WelroRiaUpdateBuilder;

/**
 * Every member is static, and the only state shared between calls is the database returned by
 * WelroRiaDatabaseHelper.getDB. Read failures are caught and logged under the tag TableWelroRia,
 * so callers receive an empty or partial list, zero or null instead of an exception. The persist
 * and update methods do not catch, so a failure from execSQL propagates to the caller as Android's
 * unchecked SQLException.
 */
public class OrderTableWelroRia {

	/**
	 * Projection used by getEmpty, so that createEmpty can rely on the id being column 0 of every
	 * row it reads.
	 */
	public static String[ ] selectID = {
		"id"
	};


	/**
	 * Column order here is a contract with createBean, which reads every value by position: index
	 * 0 is prediction_type, 69 is receipt_status, 70 is id and 79 is source. Inserting, removing
	 * or reordering an entry shifts every later index, so createBean would read the wrong columns
	 * or throw on a failed conversion; any change must be mirrored there. The block from id onward
	 * holds row bookkeeping (ids, timestamps, sync and state flags) rather than order data.
	 */
	public static String[] select = {

			
			"prediction_type",

			
			"status",

			
			"push_type",

			
			"order_no",

			
			"secondary_order_no",

			
			"terminal_short_id",

			
			"tax_item",

			
			"tax_total",

			
			"gross_price",

			
			"gross_price_total",

			
			"net_price",

			
			"net_price_total",

			
			"discount_global",

			
			"discount_item",

			
			"discount_total",

			
			"discount_increase_total",

			
			"discount_decrease_total",

			
			"non_loyalty_card_fraction",

			
			"printed_receipt_fraction",

			
			"active_order_items_count",

			
			"table_no",

			
			"pager_no",

			
			"pager_details",

			
			"table_id",

			
			"table_name",

			
			"currency",

			
			"guests_count",

			
			"duration",

			
			"kitchen_duration",

			
			"predicted_duration",

			
			"driver_id",

			
			"completed_at",

			
			"predicted_at",

			
			"kitchen_started_at",

			
			"kitchen_last_stopped_at",

			
			"kitchen_notified_at",

			
			"requested_at",

			
			"reject_reason",

			
			"last_snapshot_hash",

			
			"barcode",

			
			"code",

			
			"max_price",

			
			"deposit",

			
			"is_deposit",

			
			"deposit_to_settle",

			
			"driver_took_at",

			
			"driver_delivered_at",

			
			"deleted_by_user_id",

			
			"user_id",

			
			"cashier_id",

			
			"creator_user_id",

			
			"room_id",

			
			"requested_payment_method_id",

			
			"changed_payment_type_by_user_id",

			
			"changed_payment_type_at",

			
			"order_reservation_id",

			
			"room_code",

			
			"room_name",

			
			"delivery_id",

			
			"collective",

			
			"paid_at",

			
			"is_history",

			
			"is_table_remind",

			
			"is_invoice_copy",

			
			"is_deposit_copy",

			
			"current_order",

			
			"kind",

			
			"progress_status",

			
			"target",

			
			"receipt_status",

			"id",
			"_id",
			"created_at",
			"updated_at",
			"sync_record_last_update",
			"sync_order_column",
			"active",
			"is_synced",
			"is_read_only",
			"source"
	};


	/**
	 * Fills an Order from the current cursor row, which must come from a query using the select
	 * projection, since each value is fetched by its index. When full is true each foreign key is
	 * resolved through the matching lookup class (getTable, getUser, getRoom and so on); when
	 * false only a stub carrying the UUID is attached. A malformed UUID or an enum name the
	 * current code does not know throws, and the callers catch it, log it and return what they had
	 * collected up to that row.
	 */
	public static Order createBean(Cursor cursor, Order rowBean, boolean full) {

		Order bean;
		// When a bean is passed in it is overwritten in place and returned, which lets refresh
		// update the caller's own instance. Every setter below runs, so a field whose column is
		// NULL is reset to null rather than keeping its old value.
		if (rowBean != null) {
			bean = rowBean;
		} else {
			bean = new Order();
		}

		// Enum columns hold the constant name as text, so valueOf turns a stored name back into
		// its constant; the null check is needed because valueOf throws on a null name, and it
		// keeps a NULL column as a null field.
		bean.setPredictionType(cursor.getString(0) != null ? PredictionType.valueOf(cursor.getString(0)) : null);

		bean.setStatus(cursor.getString(1) != null ? Status.valueOf(cursor.getString(1)) : null);

		bean.setPushType(cursor.getString(2) != null ? PushType.valueOf(cursor.getString(2)) : null);

		// Numeric columns are guarded with isNull because getInt, getLong and getDouble cannot
		// report SQL NULL; the guard keeps an absent value as Java null instead of letting a
		// number stand in for it.
		bean.setOrderNo(!cursor.isNull(3) ? cursor.getInt(3) : null);

		bean.setSecondaryOrderNo(!cursor.isNull(4) ? cursor.getInt(4) : null);

		bean.setTerminalShortId(cursor.getString(5));

		bean.setTaxItem(!cursor.isNull(6) ? cursor.getDouble(6) : null);

		bean.setTaxTotal(!cursor.isNull(7) ? cursor.getDouble(7) : null);

		bean.setGrossPrice(!cursor.isNull(8) ? cursor.getDouble(8) : null);

		bean.setGrossPriceTotal(!cursor.isNull(9) ? cursor.getDouble(9) : null);

		bean.setNetPrice(!cursor.isNull(10) ? cursor.getDouble(10) : null);

		bean.setNetPriceTotal(!cursor.isNull(11) ? cursor.getDouble(11) : null);

		bean.setDiscountGlobal(!cursor.isNull(12) ? cursor.getDouble(12) : null);

		bean.setDiscountItem(!cursor.isNull(13) ? cursor.getDouble(13) : null);

		bean.setDiscountTotal(!cursor.isNull(14) ? cursor.getDouble(14) : null);

		bean.setDiscountIncreaseTotal(!cursor.isNull(15) ? cursor.getDouble(15) : null);

		bean.setDiscountDecreaseTotal(!cursor.isNull(16) ? cursor.getDouble(16) : null);

		bean.setNonLoyaltyCardFraction(!cursor.isNull(17) ? cursor.getDouble(17) : null);

		bean.setPrinterReceiptFraction(!cursor.isNull(18) ? cursor.getDouble(18) : null);

		// active_order_items_count is stored through setOrderItemsCount, and
		// printed_receipt_fraction just above through setPrinterReceiptFraction; column and setter
		// names differ in several places, so trace a value by its column index rather than by
		// name.
		bean.setOrderItemsCount(!cursor.isNull(19) ? cursor.getInt(19) : null);

		bean.setTableNo(!cursor.isNull(20) ? cursor.getInt(20) : null);

		bean.setPagerNo(!cursor.isNull(21) ? cursor.getInt(21) : null);

		bean.setPagerDetails(cursor.getString(22));

		// Foreign keys are stored as UUID text. With full true a table_id is looked up through
		// TableTableWelroRia.getTable and the bean receives whatever that lookup returns; with
		// full false a new Table holding only the UUID is attached. A NULL column clears the
		// reference in both modes, and text that is not a UUID makes UUID.fromString throw.
		if (cursor.getString(23) != null) {
			if (full) {
				bean.setTable(TableTableWelroRia.getTable(UUID.fromString(cursor.getString(23))));
			} else {
				bean.setTable(new Table(UUID.fromString(cursor.getString(23))));
			}
		} else {
			bean.setTable(null);
		}

		bean.setTableName(cursor.getString(24));

		bean.setCurrency(cursor.getString(25));

		// guests_count feeds setGuestsNumber; the three duration columns that follow are read with
		// getLong, so values beyond the int range survive.
		bean.setGuestsNumber(!cursor.isNull(26) ? cursor.getInt(26) : null);

		bean.setDuration(!cursor.isNull(27) ? cursor.getLong(27) : null);

		bean.setDurationKitchen(!cursor.isNull(28) ? cursor.getLong(28) : null);

		bean.setPredictedDuration(!cursor.isNull(29) ? cursor.getLong(29) : null);

		// driver_id follows the same full-or-stub rule as table_id, resolving through
		// UserTableWelroRia.getUser; the deleted-by, user, cashier, creator and
		// changed-payment-type-by columns below reuse that same lookup for their User references.
		if (cursor.getString(30) != null) {
			if (full) {
				bean.setDriver(UserTableWelroRia.getUser(UUID.fromString(cursor.getString(30))));
			} else {
				bean.setDriver(new User(UUID.fromString(cursor.getString(30))));
			}
		} else {
			bean.setDriver(null);
		}

		// Timestamps are stored as epoch milliseconds, the value getInsertOrder writes with
		// Date.getTime, so new Date(long) restores the same instant; a stored 1000, for example,
		// becomes one second after the epoch, while NULL stays null.
		bean.setCompletedAt(!cursor.isNull(31) ? new Date(cursor.getLong(31)) : null);

		bean.setPredictedAt(!cursor.isNull(32) ? new Date(cursor.getLong(32)) : null);

		bean.setKitchenStartedAt(!cursor.isNull(33) ? new Date(cursor.getLong(33)) : null);

		bean.setKitchenLastStoppedAt(!cursor.isNull(34) ? new Date(cursor.getLong(34)) : null);

		bean.setKitchenNotifiedAt(!cursor.isNull(35) ? new Date(cursor.getLong(35)) : null);

		bean.setRequestedAt(!cursor.isNull(36) ? new Date(cursor.getLong(36)) : null);

		bean.setRejectReason(cursor.getString(37));

		bean.setLastSnapshotHash(cursor.getString(38));

		bean.setBarcode(cursor.getString(39));

		bean.setCode(cursor.getString(40));

		bean.setMaxPrice(!cursor.isNull(41) ? cursor.getDouble(41) : null);

		// Booleans are stored as integers and read as value greater than 0: 1 gives true, 0 gives
		// false, and a negative number also gives false; NULL stays null, so the three states of
		// the boxed flag survive a round trip.
		bean.setDeposit(!cursor.isNull(42) ? cursor.getInt(42) > 0 : null);

		// is_deposit is a separate column from deposit above: is_deposit feeds setAddedDeposit
		// while deposit feeds setDeposit, and getInsertOrder writes them back to the same two
		// columns.
		bean.setAddedDeposit(!cursor.isNull(43) ? (cursor.getInt(43) > 0) : null);

		// deposit_to_settle is kept as text and is not parsed as a number here; it reaches the
		// bean exactly as getString returns it.
		bean.setDepositToSettle(cursor.getString(44));

		bean.setDriverTookAt(!cursor.isNull(45) ? new Date(cursor.getLong(45)) : null);

		bean.setDriverDeliveredAt(!cursor.isNull(46) ? new Date(cursor.getLong(46)) : null);

		if (cursor.getString(47) != null) {
			if (full) {
				bean.setDeletedByUser(UserTableWelroRia.getUser(UUID.fromString(cursor.getString(47))));
			} else {
				bean.setDeletedByUser(new User(UUID.fromString(cursor.getString(47))));
			}
		} else {
			bean.setDeletedByUser(null);
		}

		if (cursor.getString(48) != null) {
			if (full) {
				bean.setUser(UserTableWelroRia.getUser(UUID.fromString(cursor.getString(48))));
			} else {
				bean.setUser(new User(UUID.fromString(cursor.getString(48))));
			}
		} else {
			bean.setUser(null);
		}

		if (cursor.getString(49) != null) {
			if (full) {
				bean.setCashier(UserTableWelroRia.getUser(UUID.fromString(cursor.getString(49))));
			} else {
				bean.setCashier(new User(UUID.fromString(cursor.getString(49))));
			}
		} else {
			bean.setCashier(null);
		}

		if (cursor.getString(50) != null) {
			if (full) {
				bean.setCreatorUser(UserTableWelroRia.getUser(UUID.fromString(cursor.getString(50))));
			} else {
				bean.setCreatorUser(new User(UUID.fromString(cursor.getString(50))));
			}
		} else {
			bean.setCreatorUser(null);
		}

		// room_id resolves through RoomTableWelroRia.getRoom in full mode;
		// requested_payment_method_id below uses PaymentMethodTableWelroRia and
		// order_reservation_id uses ReservationTableWelroRia, each under the same null and stub
		// rules.
		if (cursor.getString(51) != null) {
			if (full) {
				bean.setRoom(RoomTableWelroRia.getRoom(UUID.fromString(cursor.getString(51))));
			} else {
				bean.setRoom(new Room(UUID.fromString(cursor.getString(51))));
			}
		} else {
			bean.setRoom(null);
		}

		if (cursor.getString(52) != null) {
			if (full) {
				bean.setRequestedPaymentMethod(PaymentMethodTableWelroRia.getPaymentMethod(UUID.fromString(cursor.getString(52))));
			} else {
				bean.setRequestedPaymentMethod(new PaymentMethod(UUID.fromString(cursor.getString(52))));
			}
		} else {
			bean.setRequestedPaymentMethod(null);
		}

		if (cursor.getString(53) != null) {
			if (full) {
				bean.setChangedPaymentTypeByUser(UserTableWelroRia.getUser(UUID.fromString(cursor.getString(53))));
			} else {
				bean.setChangedPaymentTypeByUser(new User(UUID.fromString(cursor.getString(53))));
			}
		} else {
			bean.setChangedPaymentTypeByUser(null);
		}

		bean.setChangedPaymentTypeAt(!cursor.isNull(54) ? new Date(cursor.getLong(54)) : null);

		if (cursor.getString(55) != null) {
			if (full) {
				bean.setReservation(ReservationTableWelroRia.getReservation(UUID.fromString(cursor.getString(55))));
			} else {
				bean.setReservation(new Reservation(UUID.fromString(cursor.getString(55))));
			}
		} else {
			bean.setReservation(null);
		}

		bean.setRoomCode(cursor.getString(56));

		bean.setRoomName(cursor.getString(57));

		// delivery_id is the last foreign key and resolves through
		// DeliveryTableWelroRia.getDelivery; with full true, a row with all eleven keys set
		// triggers eleven related lookups before this method returns.
		if (cursor.getString(58) != null) {
			if (full) {
				bean.setDelivery(DeliveryTableWelroRia.getDelivery(UUID.fromString(cursor.getString(58))));
			} else {
				bean.setDelivery(new Delivery(UUID.fromString(cursor.getString(58))));
			}
		} else {
			bean.setDelivery(null);
		}

		bean.setCollective(!cursor.isNull(59) ? (cursor.getInt(59) > 0) : null);

		bean.setPaidAt(!cursor.isNull(60) ? new Date(cursor.getLong(60)) : null);

		bean.setHistory(!cursor.isNull(61) ? (cursor.getInt(61) > 0) : null);

		// is_table_remind is read into setTargetReminded; like the other flags in this block it
		// follows the greater-than-zero rule, with NULL kept as null.
		bean.setTargetReminded(!cursor.isNull(62) ? (cursor.getInt(62) > 0) : null);

		bean.setInvoiceCopy(!cursor.isNull(63) ? (cursor.getInt(63) > 0) : null);

		bean.setDepositCopy(!cursor.isNull(64) ? (cursor.getInt(64) > 0) : null);

		bean.setCurrentOrder(!cursor.isNull(65) ? (cursor.getInt(65) > 0) : null);

		// kind holds the name of an Order.OrderKind constant and is restored with that nested
		// enum's valueOf.
		bean.setOrderKind(cursor.getString(66) != null ? Order.OrderKind.valueOf(cursor.getString(66)) : null);

		bean.setProgressStatus(cursor.getString(67) != null ? ProgressStatus.valueOf(cursor.getString(67)) : null);

		bean.setTarget(cursor.getString(68) != null ? Target.valueOf(cursor.getString(68)) : null);

		// receipt_status feeds setReceiptStatusFromWeb; parseBean fills the same field from JSON,
		// while neither getPushableRow nor getJSONObject sends it back out.
		bean.setReceiptStatusFromWeb(cursor.getString(69) != null ? ReceiptStatus.valueOf(cursor.getString(69)) : null);

		// From here the reads cover the bookkeeping block: id is the order's UUID in text form,
		// and _id at the next index is a separate numeric key kept on the bean as InternalID.
		bean.setId(cursor.getString(70) != null ? UUID.fromString(cursor.getString(70)) : null);

		bean.setInternalID(!cursor.isNull(71) ? cursor.getLong(71) : null);

		bean.setCreatedAt(!cursor.isNull(72) ? new Date(cursor.getLong(72)) : null);

		bean.setUpdatedAt(!cursor.isNull(73) ? new Date(cursor.getLong(73)) : null);

		// sync_record_last_update becomes LastSyncAt and sync_order_column becomes SyncOrder; the
		// narrow sync readers further down read sync_order_column the same way.
		bean.setLastSyncAt(!cursor.isNull(74) ? new Date(cursor.getLong(74)) : null);

		bean.setSyncOrder(!cursor.isNull(75) ? cursor.getLong(75) : null);

		bean.setActive(!cursor.isNull(76) ? cursor.getInt(76) > 0 : null);

		bean.setSynced(!cursor.isNull(77) ? cursor.getInt(77) > 0 : null);

		bean.setReadOnly(!cursor.isNull(78) ? cursor.getInt(78) > 0 : null);

		// source stores the name of a PushableAbstractBean.Source constant and is restored with
		// its valueOf.
		bean.setSource(cursor.getString(79) != null ? PushableAbstractBean.Source.valueOf(cursor.getString(79)) : null);

		return bean;
	}

	/**
	 * Create bean holding only the id
	 */
	public static Order createEmpty(Cursor cursor) {

		// Builds an Order whose only field is the id, taken from column 0 of the selectID
		// projection. The cursor's reported storage type picks the setId overload, so the id is
		// passed on as float, int, text or blob as SQLite holds it; a NULL id matches no case and
		// the bean is returned without an id.
		Order bean;

		bean = new Order();

		switch (cursor.getType(0)) {
			case Cursor.FIELD_TYPE_FLOAT:
				bean.setId(cursor.getFloat(0));
				break;
			case Cursor.FIELD_TYPE_INTEGER:
				bean.setId(cursor.getInt(0));
				break;
			case Cursor.FIELD_TYPE_STRING:
				// The cast to Object makes the call bind to the setId overload taking Object, so
				// the text is kept as it is rather than parsed into a UUID; ids written by
				// getInsertOrder are quoted text and therefore take this branch.
				bean.setId((Object) cursor.getString(0));
				break;
			case Cursor.FIELD_TYPE_BLOB:
				bean.setId(cursor.getBlob(0));
				break;
		}

		return bean;
	}


	/////////////////////////
	// GET ALL WITHOUT RELATED BEANS
	/////////////////////////

	public static List<Order> getAll(String orderBy, int limit, int page) {

		// Returns every row of orders, optionally sorted and paged, with related entities as
		// id-only stubs. orderBy is passed into the SQL verbatim, for example created_at DESC;
		// null leaves the row order to SQLite.
		List<Order> list = new ArrayList<Order>();


		String order = null;
		if (orderBy != null) {
			order = orderBy;
		}

		String limitString = null;
		// Paging applies only when limit is positive and page is zero or more; otherwise
		// limitString stays null and the query has no LIMIT clause at all.
		if (limit > 0 && page > -1) {
			// SQLite reads the form a,b as offset a followed by count b, so page acts as a row
			// offset, not a page number: page 2 with limit 20 gives 2,20, which skips two rows and
			// returns up to twenty. To reach the third block of twenty a caller passes 40.
			limitString = String.valueOf(page) + "," + String.valueOf(limit);
		}


		Cursor cursor = null;
		try {
			// projection, selection, selectionArgs, groupBy, having, orderBy
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("orders");

			// The four nulls are selection, selectionArgs, groupBy and having; the select
			// projection fixes the column positions that createBean expects.
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, order, limitString);

			while (cursor.moveToNext()) {
				list.add(createBean(cursor, null, false));
			}
		} catch (Exception e) {
			// Any failure, including a bad UUID or enum name met while reading rows, ends the
			// loop; it is logged and the rows read before it are still returned, so the caller
			// cannot tell an interrupted list from a short one.
			Log.e("TableWelroRia", e.toString());
		} finally {
			// Closing in finally releases the cursor on success and on failure alike; cursor stays
			// null when query itself threw, which is why it is checked.
			if (cursor != null)
				cursor.close();
		}

		return list;
	}

	/////////////////////////
	// GET WITHOUT RELATED BEANS
	/////////////////////////

	public static List<Order> get(String where, String orderBy, int limit, int page) {

		// Same as getAll but restricted by a raw WHERE fragment, with the same paging and stub
		// rules.
		List<Order> list = new ArrayList<Order>();

		String order = null;
		if (orderBy != null) {
			order = orderBy;
		}

		String limitString = null;
		if (limit > 0 && page > -1) {
			limitString = String.valueOf(page) + "," + String.valueOf(limit);
		}


		Cursor cursor = null;
		try {
			// projection, selection, selectionArgs, groupBy, having, orderBy
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("orders");
			// appendWhere inserts the text unescaped into the WHERE clause, so where must be a
			// complete SQL condition with its values already quoted.
			builder.appendWhere(where);

			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, order, limitString);

			while (cursor.moveToNext()) {
				list.add(createBean(cursor, null, false));
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return list;
	}

	/////////////////////////
	// COUNT
	/////////////////////////

	public static long countOf(String where) {

		// Counts the rows of orders matching where. count(id) skips rows whose id is NULL, so the
		// result can be lower than the number of matching rows.
		String[] count = {
				"count(id) "
		};

		Cursor cursor = null;
		long size = 0;
		try {
			// projection, selection, selectionArgs, groupBy, having, orderBy
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("orders");
			builder.appendWhere(where);

			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), count, null, null, null, null, null, null);

			// The aggregate yields a single row, so the loop sets size once; if the query fails,
			// size stays 0, the same value an empty match gives.
			while (cursor.moveToNext()) {
				size = cursor.getLong(0);
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return size;
	}


	/////////////////////////
	// GET EMPTY (id only)
	/////////////////////////

	public static List<WelroRiaInterface> getEmpty(String where, String orderBy, int limit, int page) {

		// Lists matching rows as id-only beans through createEmpty, typed as WelroRiaInterface,
		// with the usual orderBy and paging parameters; no column other than id is read.
		List<WelroRiaInterface> list = new ArrayList<>();

		String order = null;
		if (orderBy != null) {
			order = orderBy;
		}

		String limitString = null;
		if (limit > 0 && page > -1) {
			limitString = String.valueOf(page) + "," + String.valueOf(limit);
		}

		Cursor cursor = null;
		try {
			// projection, selection, selectionArgs, groupBy, having, orderBy
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("orders");
			builder.appendWhere(where);

			// selectID keeps the projection to the single id column, which is what createEmpty
			// reads at index 0.
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), selectID, null, null, null, null, order, limitString);

			while (cursor.moveToNext()) {
				list.add(createEmpty(cursor));
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return list;
	}


	/////////////////////////
	// GET FIRST WITHOUT RELATED BEANS
	/////////////////////////

	public static Order getFirst(String where, String orderBy, int limit, int page) {

		// Fetches the whole requested page and keeps its first element, or null when the page is
		// empty or the read failed; passing limit 1 avoids building the rest of the page.
		List<Order> list = get(where, orderBy, limit, page);
		if (list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * Like get, but createBean is called with full true, so every non-null foreign key costs a
	 * further lookup per row; a page of 50 rows with three keys set on each means 150 related
	 * lookups.
	 */
	public static List<Order> getFull(String where, String orderBy, int limit, int page) {

		List<Order> list = new ArrayList<Order>();

		String order = null;
		if (orderBy != null) {
			order = orderBy;
		}

		String limitString = null;
		if (limit > 0 && page > -1) {
			limitString = String.valueOf(page) + "," + String.valueOf(limit);
		}


		Cursor cursor = null;
		try {
			// projection, selection, selectionArgs, groupBy, having, orderBy
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("orders");
			builder.appendWhere(where);

			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, order, limitString);

			while (cursor.moveToNext()) {
				list.add(createBean(cursor, null, true));
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return list;
	}

	/////////////////////////
	// GET FIRST FULL
	/////////////////////////

	public static Order getFirstFull(String where, String orderBy, int limit, int page) {

		// Returns the first order of getFull's page, or null when the page is empty or reading
		// failed.
		List<Order> list = getFull(where, orderBy, limit, page);
		if (list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	public static Order getFirst(String where, String orderBy) {

		// Without a limit, get reads every matching row and builds a bean for each before only the
		// first is kept.
		List<Order> list = get(where, orderBy);
		if (list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	public static Order getFirstFull(String where, String orderBy) {

		// Same as the method above but through getFull, so the rows after the first also pay for
		// their related lookups.
		List<Order> list = getFull(where, orderBy);
		if (list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * Loads one order by UUID with related entities resolved. A null id throws inside the try and
	 * is logged, so it yields null, as a missing row or a read failure does.
	 */
	public static Order getFull(UUID id) {

		Cursor cursor = null;
		try {
			// projection, selection, selectionArgs, groupBy, having, orderBy
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("orders");
			// The UUID is placed in double quotes; SQLite treats a double-quoted token that names
			// no column as a string literal, so this compares the id column with the UUID text.
			builder.appendWhere("id = \"" + id.toString() + "\"");

			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);

			// Only the first row is used; should more than one row share the id, the others are
			// ignored.
			if (cursor.moveToFirst()) { //assume 1 row && only get first
				return createBean(cursor, null, true);
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return null;
	}

	/**
	 * Unpaged variant of get: every row matching where, in orderBy order, with related entities as
	 * stubs.
	 */
	public static List<Order> get(String where, String orderBy) {

		List<Order> list = new ArrayList<Order>();

		String order = null;
		if (orderBy != null) {
			order = orderBy;
		}


		Cursor cursor = null;
		try {
			// projection, selection, selectionArgs, groupBy, having, orderBy
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("orders");
			builder.appendWhere(where);

			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, order, null);

			while (cursor.moveToNext()) {
				list.add(createBean(cursor, null, false));
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return list;
	}

	/**
	 * Unpaged variant of getFull: every matching row with each foreign key resolved, so the cost
	 * grows with both the row count and the number of keys set.
	 */
	public static List<Order> getFull(String where, String orderBy) {

		List<Order> list = new ArrayList<Order>();

		String order = null;
		if (orderBy != null) {
			order = orderBy;
		}


		Cursor cursor = null;
		try {
			// projection, selection, selectionArgs, groupBy, having, orderBy
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("orders");
			builder.appendWhere(where);

			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, order, null);

			while (cursor.moveToNext()) {
				list.add(createBean(cursor, null, true));
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return list;
	}

	/**
	 * Loads one order by UUID like getFull(UUID) but with id-only stubs for related entities; null
	 * is returned when the id is null, the row is missing or reading fails.
	 */
	public static Order getOrder(UUID id) {

		Cursor cursor = null;
		try {
			// projection, selection, selectionArgs, groupBy, having, orderBy
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("orders");
			builder.appendWhere("id = \"" + id.toString() + "\"");

			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);

			if (cursor.moveToFirst()) { //assume 1 row && only get first
				return createBean(cursor, null, false);
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return null;
	}

	/////////////////////////
	// GET FULL ALL
	/////////////////////////

	public static List<Order> getFullAll(String orderBy, int limit, int page) {

		// Every row of orders with related entities resolved, optionally sorted and paged; without
		// paging this reads the whole table and runs the related lookups for each row.
		List<Order> list = new ArrayList<Order>();


		String order = null;
		if (orderBy != null) {
			order = orderBy;
		}

		String limitString = null;
		if (limit > 0 && page > -1) {
			limitString = String.valueOf(page) + "," + String.valueOf(limit);
		}


		Cursor cursor = null;
		try {
			// projection, selection, selectionArgs, groupBy, having, orderBy
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("orders");


			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, order, limitString);

			while (cursor.moveToNext()) {
				list.add(createBean(cursor, null, true));
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return list;
	}

	/////////////////////////
	// PERSIST BEAN
	/////////////////////////

	public static void persist(List<Order> beans) throws SQLException {

		// Writes the beans as upserts. An empty list returns at once and a null list throws
		// NullPointerException. All statements are built before any runs, so a failure while
		// building writes nothing, while a failure from execSQL leaves earlier statements applied
		// unless the caller wraps the call in a transaction.
		if (!beans.isEmpty()) {
			long s = System.currentTimeMillis();

			SQLiteDatabase mDB = WelroRiaDatabaseHelper.getDB();

			// getInsertOrder escapes and collects the values of every bean up front; this method
			// only joins its output into SQL text.
			WelroRiaInsertBuilder welroRiaInsertBuilder = getInsertOrder(beans);

			List<String> requests = new ArrayList<>();

			// Each pass asks the builder for its next group of value tuples, requested with 20;
			// the do-while guarantees at least one statement, and the loop repeats while isNext
			// reports more.
			do {
				// INSERT OR REPLACE deletes any existing row that conflicts on a unique or primary
				// key and inserts the new values, so a stored row is replaced as a whole rather
				// than merged with the bean.
				requests.add("INSERT OR REPLACE INTO " + "orders" + " " + welroRiaInsertBuilder.getColumns() + " VALUES " + welroRiaInsertBuilder.getNumberOfValues(20) + ";");
			} while (welroRiaInsertBuilder.isNext());

			for (String s1 : requests) {
				mDB.execSQL(s1);
			}

			// The elapsed time in milliseconds is logged at info level under TableWelroRia once
			// per call, covering both building and executing the statements.
			long d = System.currentTimeMillis() - s;
			Log.i("TableWelroRia", "Persist bean: " + d);
		}
	}

	public static void persist(Order bean) throws SQLException {

		// Single-bean form of persist: a null bean is ignored; otherwise one INSERT OR REPLACE
		// with a single value tuple is built and executed.
		if (bean != null) {
			long s = System.currentTimeMillis();

			SQLiteDatabase mDB = WelroRiaDatabaseHelper.getDB();

			WelroRiaInsertBuilder welroRiaInsertBuilder = getInsertOrder(bean);

			String request = "INSERT OR REPLACE INTO " + "orders" + " " + welroRiaInsertBuilder.getColumns() + " VALUES " + welroRiaInsertBuilder.getNumberOfValues(1) + ";";

			mDB.execSQL(request);

			long d = System.currentTimeMillis() - s;
			Log.i("TableWelroRia", "Persist bean: " + d);
		}
	}

	/////////////////////////
	// UPDATE
	/////////////////////////

	/**
	 * Updates the row whose id matches the bean's id
	 */
	public static void update(WelroRiaUpdateBuilder welroRiaUpdateBuilder, Order bean) throws SQLException {

		// Applies the SET clause from welroRiaUpdateBuilder to the row whose id equals the bean's
		// id. A null bean is ignored, and failures from execSQL propagate to the caller.
		if (bean != null) {
			long s = System.currentTimeMillis();

			SQLiteDatabase mDB = WelroRiaDatabaseHelper.getDB();

			// The id is placed between single quotes by string concatenation, so the comparison
			// uses the UUID's toString form, the same text getInsertOrder stores; a null id
			// becomes the text null and matches no stored UUID.
			String request = "UPDATE " + "orders" + " SET " + welroRiaUpdateBuilder.build() + " WHERE " + "id" + "='" + bean.getId() + "'" + ";";

			mDB.execSQL(request);

			long d = System.currentTimeMillis() - s;
			Log.i("TableWelroRia", "Update bean: " + d);
		}
	}

	/**
	 * WARNING : be sure to set the first '=' yourself: example: id = 'xxxxxxxx-xxxxxxxxx'
	 *
	 * @param where raw WHERE clause
	 */
	public static void update(WelroRiaUpdateBuilder welroRiaUpdateBuilder, String where) throws SQLException {

		// A null where makes the call do nothing; otherwise where is appended verbatim after
		// WHERE, so it must be a full condition such as id = 'some-uuid' carrying its own quoting.
		if (where != null) {
			long s = System.currentTimeMillis();

			SQLiteDatabase mDB = WelroRiaDatabaseHelper.getDB();

			String request = "UPDATE " + "orders" + " SET " + welroRiaUpdateBuilder.build() + " WHERE " + where + ";";

			// The statement runs directly, so any number of rows may change, and the number
			// changed is not reported back.
			mDB.execSQL(request);

			long d = System.currentTimeMillis() - s;
			Log.i("TableWelroRia", "Update bean: " + d);
		}
	}

	/////////////////////////
	// REFRESH BEAN
	/////////////////////////

	public static Order refresh(Order bean) {

		// Reloads the given bean from its row and returns that same instance overwritten, or null
		// when bean is null, its row is gone or reading fails. A bean whose id is null throws
		// inside the try and so also yields null.
		Cursor cursor = null;
		Order returnBean = null;

		try {
			if (bean != null) {

				SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
				builder.setTables("orders");
				builder.appendWhere("id = \"" + bean.getId().toString() + "\"");

				cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);

				if (cursor.moveToFirst()) { //assume 1 row && only get first
					// Passing bean as rowBean makes createBean write into the caller's object, so
					// the caller sees the new values even without using the return value; related
					// entities are reset to id-only stubs.
					return createBean(cursor, bean, false);
				}
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}

		// Reached only when no row was read or an error was caught, and then returns null.
		return returnBean;
	}

	public static Order refreshFull(Order bean) {

		// Reloads the given bean in place from its row; a null bean, a missing row or a read
		// failure gives null, as in refresh.
		Cursor cursor = null;
		Order returnBean = null;

		try {
			if (bean != null) {

				SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
				builder.setTables("orders");
				builder.appendWhere("id = \"" + bean.getId().toString() + "\"");

				cursor = builder.query(WelroRiaDatabaseHelper.getDB(), select, null, null, null, null, null);

				if (cursor.moveToFirst()) { //assume 1 row && only get first
					return createBean(cursor, bean, false);
				}
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return returnBean;
	}

	/////////////////////////
	// GET bean
	/////////////////////////


	public static List<Order> getOldBean(String where, String orderBy, int limit, int page) {

		// Reads a narrow projection of ten status and bookkeeping columns per matching row into
		// fresh beans; fields outside the projection stay at the Order defaults. Read indices
		// follow the projection array below, not select.
		List<Order> list = new ArrayList<Order>();

		String order = null;
		if (orderBy != null) {
			order = orderBy;
		}

		String limitString = null;
		if (limit > 0 && page > -1) {
			limitString = String.valueOf(page) + "," + String.valueOf(limit);
		}


		Cursor cursor = null;
		try {
			// projection, selection, selectionArgs, groupBy, having, orderBy
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("orders");
			builder.appendWhere(where);

			// Each index used in the loop is the position in this array: 0 is id, 4 is
			// sync_order_column and 9 is is_table_remind, so editing the array means renumbering
			// the reads.
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), new String[]{"id", "updated_at", "status", "progress_status", "sync_order_column", "target", "active", "is_synced", "push_type", "is_table_remind"}, null, null, null, null, order, limitString);

			while (cursor.moveToNext()) {
				Order bean = new Order();

				bean.setId(cursor.getString(0) != null ? UUID.fromString(cursor.getString(0)) : null);

				bean.setUpdatedAt(!cursor.isNull(1) ? new Date(cursor.getLong(1)) : null);

				bean.setStatus(cursor.getString(2) != null ? Status.valueOf(cursor.getString(2)) : null);

				bean.setProgressStatus(cursor.getString(3) != null ? ProgressStatus.valueOf(cursor.getString(3)) : null);

				bean.setSyncOrder(!cursor.isNull(4) ? cursor.getLong(4) : null);

				bean.setTarget(cursor.getString(5) != null ? Target.valueOf(cursor.getString(5)) : null);

				bean.setActive(!cursor.isNull(6) ? cursor.getInt(6) > 0 : null);

				bean.setSynced(!cursor.isNull(7) ? cursor.getInt(7) > 0 : null);

				bean.setPushType(cursor.getString(8) != null ? PushType.valueOf(cursor.getString(8)) : null);

				bean.setTargetReminded(!cursor.isNull(9) ? (cursor.getInt(9) > 0) : null);

				list.add(bean);
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return list;
	}


	public static List<Order> getBeansToFix(String where, String orderBy, int limit, int page) {

		// Returns beans carrying only id and sync order for the matching rows, with the usual
		// paging; every other field is left unset.
		List<Order> list = new ArrayList<Order>();

		String order = null;
		if (orderBy != null) {
			order = orderBy;
		}

		String limitString = null;
		if (limit > 0 && page > -1) {
			limitString = String.valueOf(page) + "," + String.valueOf(limit);
		}


		Cursor cursor = null;
		try {
			// projection, selection, selectionArgs, groupBy, having, orderBy
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("orders");
			builder.appendWhere(where);

			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), new String[]{"id", "sync_order_column"}, null, null, null, null, order, limitString);

			while (cursor.moveToNext()) {
				Order bean = new Order();

				bean.setId(cursor.getString(0) != null ? UUID.fromString(cursor.getString(0)) : null);

				bean.setSyncOrder(!cursor.isNull(1) ? cursor.getLong(1) : null);

				list.add(bean);
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return list;
	}

	/////////////////////////
	// GET PARTIAL beans
	/////////////////////////

	public static List<Order> getOrderForOpenOrders(String where, String orderBy, int limit, int page) {

		// Loads the columns needed to list open orders: identity, status, staff, table, room,
		// kitchen timing and driver fields. Related entities are always id-only stubs here, and
		// index i in the loop reads element i of the projection below.
		List<Order> list = new ArrayList<Order>();

		String order = null;
		if (orderBy != null) {
			order = orderBy;
		}

		String limitString = null;
		if (limit > 0 && page > -1) {
			limitString = String.valueOf(page) + "," + String.valueOf(limit);
		}


		Cursor cursor = null;
		try {
			// projection, selection, selectionArgs, groupBy, having, orderBy
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("orders");
			builder.appendWhere(where);

			// Thirty columns are selected, and each read must match its position here, for example
			// index 18 is table_id and index 29 is driver_delivered_at.
			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), new String[]{"id", "status", "progress_status", "room_id", "user_id", "cashier_id", "creator_user_id", "target", "gross_price_total", "terminal_short_id", "order_no", "created_at", "predicted_at", "prediction_type", "kitchen_started_at", "kitchen_last_stopped_at", "kitchen_duration", "kitchen_notified_at", "table_id", "table_no", "table_name", "paid_at", "secondary_order_no", "source", "room_code", "room_name", "collective", "pager_no", "driver_id", "driver_delivered_at"}, null, null, null, null, order, limitString);

			while (cursor.moveToNext()) {
				Order bean = new Order();

				bean.setId(cursor.getString(0) != null ? UUID.fromString(cursor.getString(0)) : null);

				bean.setStatus(cursor.getString(1) != null ? Status.valueOf(cursor.getString(1)) : null);

				bean.setProgressStatus(cursor.getString(2) != null ? ProgressStatus.valueOf(cursor.getString(2)) : null);

				// room_id at index 3 becomes a stub Room; the user, cashier and creator ids at
				// indices 4 to 6 become stub Users in the same way.
				bean.setRoom(cursor.getString(3) != null ? new Room(UUID.fromString(cursor.getString(3))) : null);

				bean.setUser(cursor.getString(4) != null ? new User(UUID.fromString(cursor.getString(4))) : null);

				bean.setCashier(cursor.getString(5) != null ? new User(UUID.fromString(cursor.getString(5))) : null);

				bean.setCreatorUser(cursor.getString(6) != null ? new User(UUID.fromString(cursor.getString(6))) : null);

				bean.setTarget(cursor.getString(7) != null ? Target.valueOf(cursor.getString(7)) : null);

				bean.setGrossPriceTotal(!cursor.isNull(8) ? cursor.getDouble(8) : null);

				bean.setTerminalShortId(cursor.getString(9));

				bean.setOrderNo(!cursor.isNull(10) ? cursor.getInt(10) : null);

				bean.setCreatedAt(!cursor.isNull(11) ? new Date(cursor.getLong(11)) : null);

				bean.setPredictedAt(!cursor.isNull(12) ? new Date(cursor.getLong(12)) : null);

				bean.setPredictionType(cursor.getString(13) != null ? PredictionType.valueOf(cursor.getString(13)) : null);

				bean.setKitchenStartedAt(!cursor.isNull(14) ? new Date(cursor.getLong(14)) : null);

				bean.setKitchenLastStoppedAt(!cursor.isNull(15) ? new Date(cursor.getLong(15)) : null);

				bean.setDurationKitchen(!cursor.isNull(16) ? cursor.getLong(16) : null);

				bean.setKitchenNotifiedAt(!cursor.isNull(17) ? new Date(cursor.getLong(17)) : null);

				bean.setTable(cursor.getString(18) != null ? new Table(UUID.fromString(cursor.getString(18))) : null);

				bean.setTableNo(!cursor.isNull(19) ? cursor.getInt(19) : null);

				bean.setTableName(cursor.getString(20));

				bean.setPaidAt(!cursor.isNull(21) ? new Date(cursor.getLong(21)) : null);

				bean.setSecondaryOrderNo(!cursor.isNull(22) ? cursor.getInt(22) : null);

				bean.setSource(cursor.getString(23) != null ? PushableAbstractBean.Source.valueOf(cursor.getString(23)) : null);

				bean.setRoomCode(cursor.getString(24));

				bean.setRoomName(cursor.getString(25));

				bean.setCollective(!cursor.isNull(26) ? (cursor.getInt(26) > 0) : null);

				bean.setPagerNo(!cursor.isNull(27) ? cursor.getInt(27) : null);

				bean.setDriver(cursor.getString(28) != null ? new User(UUID.fromString(cursor.getString(28))) : null);

				bean.setDriverDeliveredAt(!cursor.isNull(29) ? new Date(cursor.getLong(29)) : null);

				list.add(bean);
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return list;
	}

	/**
	 * Used for push status comparison
	 */
	public static List<Order> getOrderPushStatus(String where, String orderBy, int limit, int page) {

		// Reads id, is_synced, is_read_only and sync_order_column for each matching row, enough to
		// compare push state without loading the order body.
		List<Order> list = new ArrayList<Order>();

		String order = null;
		if (orderBy != null) {
			order = orderBy;
		}

		String limitString = null;
		if (limit > 0 && page > -1) {
			limitString = String.valueOf(page) + "," + String.valueOf(limit);
		}


		Cursor cursor = null;
		try {
			// projection, selection, selectionArgs, groupBy, having, orderBy
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("orders");
			builder.appendWhere(where);

			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), new String[]{"id", "is_synced", "is_read_only", "sync_order_column"}, null, null, null, null, order, limitString);

			while (cursor.moveToNext()) {
				Order bean = new Order();

				bean.setId(cursor.getString(0) != null ? UUID.fromString(cursor.getString(0)) : null);

				bean.setSynced(!cursor.isNull(1) ? cursor.getInt(1) > 0 : null);

				bean.setReadOnly(!cursor.isNull(2) ? cursor.getInt(2) > 0 : null);

				bean.setSyncOrder(!cursor.isNull(3) ? cursor.getLong(3) : null);

				list.add(bean);
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return list;
	}

	public static List<Order> getOrderForOpenOrdersClose(String where, String orderBy, int limit, int page) {

		// Reads id, status, progress status, kitchen timing columns and push_type per matching row
		// into fresh beans, leaving the rest unset.
		List<Order> list = new ArrayList<Order>();

		String order = null;
		if (orderBy != null) {
			order = orderBy;
		}

		String limitString = null;
		if (limit > 0 && page > -1) {
			limitString = String.valueOf(page) + "," + String.valueOf(limit);
		}


		Cursor cursor = null;
		try {
			// projection, selection, selectionArgs, groupBy, having, orderBy
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("orders");
			builder.appendWhere(where);

			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), new String[]{"id", "status", "progress_status", "predicted_at", "prediction_type", "kitchen_started_at", "kitchen_last_stopped_at", "kitchen_duration", "kitchen_notified_at", "push_type"}, null, null, null, null, order, limitString);

			while (cursor.moveToNext()) {
				Order bean = new Order();

				bean.setId(cursor.getString(0) != null ? UUID.fromString(cursor.getString(0)) : null);

				bean.setStatus(cursor.getString(1) != null ? Status.valueOf(cursor.getString(1)) : null);

				bean.setProgressStatus(cursor.getString(2) != null ? ProgressStatus.valueOf(cursor.getString(2)) : null);

				bean.setPredictedAt(!cursor.isNull(3) ? new Date(cursor.getLong(3)) : null);

				bean.setPredictionType(cursor.getString(4) != null ? PredictionType.valueOf(cursor.getString(4)) : null);

				bean.setKitchenStartedAt(!cursor.isNull(5) ? new Date(cursor.getLong(5)) : null);

				bean.setKitchenLastStoppedAt(!cursor.isNull(6) ? new Date(cursor.getLong(6)) : null);

				bean.setDurationKitchen(!cursor.isNull(7) ? cursor.getLong(7) : null);

				bean.setKitchenNotifiedAt(!cursor.isNull(8) ? new Date(cursor.getLong(8)) : null);

				bean.setPushType(cursor.getString(9) != null ? PushType.valueOf(cursor.getString(9)) : null);

				list.add(bean);
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return list;
	}

	public static List<Order> getOrdersForReservation(String where, String orderBy, int limit, int page) {

		// Returns id, terminal short id, order number and gross total per matching row; every
		// other field stays unset.
		List<Order> list = new ArrayList<Order>();

		String order = null;
		if (orderBy != null) {
			order = orderBy;
		}

		String limitString = null;
		if (limit > 0 && page > -1) {
			limitString = String.valueOf(page) + "," + String.valueOf(limit);
		}


		Cursor cursor = null;
		try {
			// projection, selection, selectionArgs, groupBy, having, orderBy
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("orders");
			builder.appendWhere(where);

			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), new String[]{"id", "terminal_short_id", "order_no", "gross_price_total"}, null, null, null, null, order, limitString);

			while (cursor.moveToNext()) {
				Order bean = new Order();

				bean.setId(cursor.getString(0) != null ? UUID.fromString(cursor.getString(0)) : null);

				bean.setTerminalShortId(cursor.getString(1));

				bean.setOrderNo(!cursor.isNull(2) ? cursor.getInt(2) : null);

				bean.setGrossPriceTotal(!cursor.isNull(3) ? cursor.getDouble(3) : null);

				list.add(bean);
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return list;
	}

	public static List<Order> getOrdersForDeliverySettlement(String where, String orderBy, int limit, int page) {

		// Reads thirteen columns per matching row; driver, requested payment method and delivery
		// become id-only stubs, so resolving them needs a separate lookup.
		List<Order> list = new ArrayList<Order>();

		String order = null;
		if (orderBy != null) {
			order = orderBy;
		}

		String limitString = null;
		if (limit > 0 && page > -1) {
			limitString = String.valueOf(page) + "," + String.valueOf(limit);
		}


		Cursor cursor = null;
		try {
			// projection, selection, selectionArgs, groupBy, having, orderBy
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("orders");
			builder.appendWhere(where);

			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), new String[]{"id", "updated_at", "terminal_short_id", "order_no", "status", "progress_status", "target", "gross_price_total", "driver_id", "active_order_items_count", "requested_payment_method_id", "push_type", "delivery_id"}, null, null, null, null, order, limitString);

			while (cursor.moveToNext()) {
				Order bean = new Order();

				bean.setId(cursor.getString(0) != null ? UUID.fromString(cursor.getString(0)) : null);

				bean.setUpdatedAt(!cursor.isNull(1) ? new Date(cursor.getLong(1)) : null);

				bean.setTerminalShortId(cursor.getString(2));

				bean.setOrderNo(!cursor.isNull(3) ? cursor.getInt(3) : null);

				bean.setStatus(cursor.getString(4) != null ? Status.valueOf(cursor.getString(4)) : null);

				bean.setProgressStatus(cursor.getString(5) != null ? ProgressStatus.valueOf(cursor.getString(5)) : null);

				bean.setTarget(cursor.getString(6) != null ? Target.valueOf(cursor.getString(6)) : null);

				bean.setGrossPriceTotal(!cursor.isNull(7) ? cursor.getDouble(7) : null);

				bean.setDriver(cursor.getString(8) != null ? new User(UUID.fromString(cursor.getString(8))) : null);

				bean.setOrderItemsCount(!cursor.isNull(9) ? cursor.getInt(9) : null);

				bean.setRequestedPaymentMethod(cursor.getString(10) != null ? new PaymentMethod(UUID.fromString(cursor.getString(10))) : null);

				bean.setPushType(cursor.getString(11) != null ? PushType.valueOf(cursor.getString(11)) : null);

				bean.setDelivery(cursor.getString(12) != null ? new Delivery(UUID.fromString(cursor.getString(12))) : null);

				list.add(bean);
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return list;
	}

	public static List<Order> getOrderQuickAction(String where, String orderBy, int limit, int page) {

		// Reads id, order number, creation time and gross total for each matching row.
		List<Order> list = new ArrayList<Order>();

		String order = null;
		if (orderBy != null) {
			order = orderBy;
		}

		String limitString = null;
		if (limit > 0 && page > -1) {
			limitString = String.valueOf(page) + "," + String.valueOf(limit);
		}


		Cursor cursor = null;
		try {
			// projection, selection, selectionArgs, groupBy, having, orderBy
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("orders");
			builder.appendWhere(where);

			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), new String[]{"id", "order_no", "created_at", "gross_price_total"}, null, null, null, null, order, limitString);

			while (cursor.moveToNext()) {
				Order bean = new Order();

				bean.setId(cursor.getString(0) != null ? UUID.fromString(cursor.getString(0)) : null);

				bean.setOrderNo(!cursor.isNull(1) ? cursor.getInt(1) : null);

				bean.setCreatedAt(!cursor.isNull(2) ? new Date(cursor.getLong(2)) : null);

				bean.setGrossPriceTotal(!cursor.isNull(3) ? cursor.getDouble(3) : null);

				list.add(bean);
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return list;
	}

	public static List<Order> getOrderForPaymentWrapper(String where, String orderBy, int limit, int page) {

		// Reads only id, terminal short id and order number for each matching row.
		List<Order> list = new ArrayList<Order>();

		String order = null;
		if (orderBy != null) {
			order = orderBy;
		}

		String limitString = null;
		if (limit > 0 && page > -1) {
			limitString = String.valueOf(page) + "," + String.valueOf(limit);
		}


		Cursor cursor = null;
		try {
			// projection, selection, selectionArgs, groupBy, having, orderBy
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("orders");
			builder.appendWhere(where);

			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), new String[]{"id", "terminal_short_id", "order_no"}, null, null, null, null, order, limitString);

			while (cursor.moveToNext()) {
				Order bean = new Order();

				bean.setId(cursor.getString(0) != null ? UUID.fromString(cursor.getString(0)) : null);

				bean.setTerminalShortId(cursor.getString(1));

				bean.setOrderNo(!cursor.isNull(2) ? cursor.getInt(2) : null);

				list.add(bean);
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return list;
	}

	public static List<Order> getOrderForKitchenInterface(String where, String orderBy, int limit, int page) {

		// Unlike the other readers, progress_status comes first in this projection, so index 0 is
		// the progress status and the id is read from index 1; the user becomes an id-only stub.
		List<Order> list = new ArrayList<Order>();

		String order = null;
		if (orderBy != null) {
			order = orderBy;
		}

		String limitString = null;
		if (limit > 0 && page > -1) {
			limitString = String.valueOf(page) + "," + String.valueOf(limit);
		}


		Cursor cursor = null;
		try {
			// projection, selection, selectionArgs, groupBy, having, orderBy
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("orders");
			builder.appendWhere(where);

			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), new String[]{"progress_status", "id", "user_id"}, null, null, null, null, order, limitString);

			while (cursor.moveToNext()) {
				Order bean = new Order();

				bean.setProgressStatus(cursor.getString(0) != null ? ProgressStatus.valueOf(cursor.getString(0)) : null);

				bean.setId(cursor.getString(1) != null ? UUID.fromString(cursor.getString(1)) : null);

				bean.setUser(cursor.getString(2) != null ? new User(UUID.fromString(cursor.getString(2))) : null);

				list.add(bean);
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return list;
	}

	public static List<Order> getOrderForKitchen(String where, String orderBy, int limit, int page) {

		// Loads the twenty-four columns a kitchen view reads, covering timing, table, room and
		// pager details; room and user become stubs, and each read index follows the projection
		// array below.
		List<Order> list = new ArrayList<Order>();

		String order = null;
		if (orderBy != null) {
			order = orderBy;
		}

		String limitString = null;
		if (limit > 0 && page > -1) {
			limitString = String.valueOf(page) + "," + String.valueOf(limit);
		}


		Cursor cursor = null;
		try {
			// projection, selection, selectionArgs, groupBy, having, orderBy
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("orders");
			builder.appendWhere(where);

			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), new String[]{"id", "created_at", "progress_status", "user_id", "target", "terminal_short_id", "order_no", "kitchen_started_at", "predicted_at", "kitchen_notified_at", "table_no", "prediction_type", "currency", "room_id", "secondary_order_no", "table_name", "room_name", "room_code", "kitchen_duration", "push_type", "status", "current_order", "pager_no", "requested_at"}, null, null, null, null, order, limitString);

			while (cursor.moveToNext()) {
				Order bean = new Order();

				bean.setId(cursor.getString(0) != null ? UUID.fromString(cursor.getString(0)) : null);

				bean.setCreatedAt(!cursor.isNull(1) ? new Date(cursor.getLong(1)) : null);

				bean.setProgressStatus(cursor.getString(2) != null ? ProgressStatus.valueOf(cursor.getString(2)) : null);

				bean.setUser(cursor.getString(3) != null ? new User(UUID.fromString(cursor.getString(3))) : null);

				bean.setTarget(cursor.getString(4) != null ? Target.valueOf(cursor.getString(4)) : null);

				bean.setTerminalShortId(cursor.getString(5));

				bean.setOrderNo(!cursor.isNull(6) ? cursor.getInt(6) : null);

				bean.setKitchenStartedAt(!cursor.isNull(7) ? new Date(cursor.getLong(7)) : null);

				bean.setPredictedAt(!cursor.isNull(8) ? new Date(cursor.getLong(8)) : null);

				bean.setKitchenNotifiedAt(!cursor.isNull(9) ? new Date(cursor.getLong(9)) : null);

				bean.setTableNo(!cursor.isNull(10) ? cursor.getInt(10) : null);

				bean.setPredictionType(cursor.getString(11) != null ? PredictionType.valueOf(cursor.getString(11)) : null);

				bean.setCurrency(cursor.getString(12));

				bean.setRoom(cursor.getString(13) != null ? new Room(UUID.fromString(cursor.getString(13))) : null);

				bean.setSecondaryOrderNo(!cursor.isNull(14) ? cursor.getInt(14) : null);

				bean.setTableName(cursor.getString(15));

				bean.setRoomName(cursor.getString(16));

				bean.setRoomCode(cursor.getString(17));

				bean.setDurationKitchen(!cursor.isNull(18) ? cursor.getLong(18) : null);

				bean.setPushType(cursor.getString(19) != null ? PushType.valueOf(cursor.getString(19)) : null);

				bean.setStatus(cursor.getString(20) != null ? Status.valueOf(cursor.getString(20)) : null);

				// current_order follows the greater-than-zero rule: a positive value is true and
				// NULL stays null.
				bean.setCurrentOrder(!cursor.isNull(21) ? (cursor.getInt(21) > 0) : null);

				bean.setPagerNo(!cursor.isNull(22) ? cursor.getInt(22) : null);

				bean.setRequestedAt(!cursor.isNull(23) ? new Date(cursor.getLong(23)) : null);

				list.add(bean);
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return list;
	}

	public static List<Order> getOrderCollective(String where, String orderBy, int limit, int page) {

		// Returns id and the collective flag for each matching row.
		List<Order> list = new ArrayList<Order>();

		String order = null;
		if (orderBy != null) {
			order = orderBy;
		}

		String limitString = null;
		if (limit > 0 && page > -1) {
			limitString = String.valueOf(page) + "," + String.valueOf(limit);
		}


		Cursor cursor = null;
		try {
			// projection, selection, selectionArgs, groupBy, having, orderBy
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("orders");
			builder.appendWhere(where);

			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), new String[]{"id", "collective"}, null, null, null, null, order, limitString);

			while (cursor.moveToNext()) {
				Order bean = new Order();

				bean.setId(cursor.getString(0) != null ? UUID.fromString(cursor.getString(0)) : null);

				bean.setCollective(!cursor.isNull(1) ? (cursor.getInt(1) > 0) : null);

				list.add(bean);
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return list;
	}

	public static List<Order> getOrderIds(String where, String orderBy, int limit, int page) {

		// Returns beans that carry only the id; unlike getEmpty, the id is parsed with
		// UUID.fromString, so a value that is not a UUID ends the read.
		List<Order> list = new ArrayList<Order>();

		String order = null;
		if (orderBy != null) {
			order = orderBy;
		}

		String limitString = null;
		if (limit > 0 && page > -1) {
			limitString = String.valueOf(page) + "," + String.valueOf(limit);
		}


		Cursor cursor = null;
		try {
			// projection, selection, selectionArgs, groupBy, having, orderBy
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("orders");
			builder.appendWhere(where);

			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), new String[]{"id"}, null, null, null, null, order, limitString);

			while (cursor.moveToNext()) {
				Order bean = new Order();

				bean.setId(cursor.getString(0) != null ? UUID.fromString(cursor.getString(0)) : null);

				list.add(bean);
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return list;
	}

	public static List<Order> getOrderDriverIds(String where, String orderBy, int limit, int page) {

		// Returns id plus the driver as an id-only User stub for each matching row; a NULL
		// driver_id gives a null driver.
		List<Order> list = new ArrayList<Order>();

		String order = null;
		if (orderBy != null) {
			order = orderBy;
		}

		String limitString = null;
		if (limit > 0 && page > -1) {
			limitString = String.valueOf(page) + "," + String.valueOf(limit);
		}


		Cursor cursor = null;
		try {
			// projection, selection, selectionArgs, groupBy, having, orderBy
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("orders");
			builder.appendWhere(where);

			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), new String[]{"id", "driver_id"}, null, null, null, null, order, limitString);

			while (cursor.moveToNext()) {
				Order bean = new Order();

				bean.setId(cursor.getString(0) != null ? UUID.fromString(cursor.getString(0)) : null);

				bean.setDriver(cursor.getString(1) != null ? new User(UUID.fromString(cursor.getString(1))) : null);

				list.add(bean);
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return list;
	}

	/**
	 * Used in the tables activity
	 */
	public static List<Order> getOrderForTablesActivity(String where, String orderBy, int limit, int page) {

		// Reads fifteen columns per row, including table, room, guests count and cashier, with
		// related entities as stubs; read indices follow the projection array.
		List<Order> list = new ArrayList<Order>();

		String order = null;
		if (orderBy != null) {
			order = orderBy;
		}

		String limitString = null;
		if (limit > 0 && page > -1) {
			limitString = String.valueOf(page) + "," + String.valueOf(limit);
		}


		Cursor cursor = null;
		try {
			// projection, selection, selectionArgs, groupBy, having, orderBy
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("orders");
			builder.appendWhere(where);

			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), new String[]{"id", "created_at", "status", "room_id", "target", "terminal_short_id", "order_no", "table_id", "progress_status", "table_name", "table_no", "guests_count", "cashier_id", "gross_price_total", "secondary_order_no"}, null, null, null, null, order, limitString);

			while (cursor.moveToNext()) {
				Order bean = new Order();

				bean.setId(cursor.getString(0) != null ? UUID.fromString(cursor.getString(0)) : null);

				bean.setCreatedAt(!cursor.isNull(1) ? new Date(cursor.getLong(1)) : null);

				bean.setStatus(cursor.getString(2) != null ? Status.valueOf(cursor.getString(2)) : null);

				bean.setRoom(cursor.getString(3) != null ? new Room(UUID.fromString(cursor.getString(3))) : null);

				bean.setTarget(cursor.getString(4) != null ? Target.valueOf(cursor.getString(4)) : null);

				bean.setTerminalShortId(cursor.getString(5));

				bean.setOrderNo(!cursor.isNull(6) ? cursor.getInt(6) : null);

				bean.setTable(cursor.getString(7) != null ? new Table(UUID.fromString(cursor.getString(7))) : null);

				bean.setProgressStatus(cursor.getString(8) != null ? ProgressStatus.valueOf(cursor.getString(8)) : null);

				bean.setTableName(cursor.getString(9));

				bean.setTableNo(!cursor.isNull(10) ? cursor.getInt(10) : null);

				bean.setGuestsNumber(!cursor.isNull(11) ? cursor.getInt(11) : null);

				bean.setCashier(cursor.getString(12) != null ? new User(UUID.fromString(cursor.getString(12))) : null);

				bean.setGrossPriceTotal(!cursor.isNull(13) ? cursor.getDouble(13) : null);

				bean.setSecondaryOrderNo(!cursor.isNull(14) ? cursor.getInt(14) : null);

				list.add(bean);
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return list;
	}

	/**
	 * Used in the user activity
	 */
	public static List<Order> getOrderForUserActivity(String where, String orderBy, int limit, int page) {

		// Reads eighteen columns per row; compared with the tables reader it adds user, creator,
		// kitchen notification, updated and predicted times, and it leaves guests count unset.
		List<Order> list = new ArrayList<Order>();

		String order = null;
		if (orderBy != null) {
			order = orderBy;
		}

		String limitString = null;
		if (limit > 0 && page > -1) {
			limitString = String.valueOf(page) + "," + String.valueOf(limit);
		}


		Cursor cursor = null;
		try {
			// projection, selection, selectionArgs, groupBy, having, orderBy
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("orders");
			builder.appendWhere(where);

			cursor = builder.query(WelroRiaDatabaseHelper.getDB(), new String[]{"id", "room_id", "user_id", "kitchen_notified_at", "created_at", "updated_at", "predicted_at", "cashier_id", "creator_user_id", "target", "progress_status", "gross_price_total", "terminal_short_id", "order_no", "table_id", "secondary_order_no", "table_no", "table_name"}, null, null, null, null, order, limitString);

			while (cursor.moveToNext()) {
				Order bean = new Order();

				bean.setId(cursor.getString(0) != null ? UUID.fromString(cursor.getString(0)) : null);

				bean.setRoom(cursor.getString(1) != null ? new Room(UUID.fromString(cursor.getString(1))) : null);

				bean.setUser(cursor.getString(2) != null ? new User(UUID.fromString(cursor.getString(2))) : null);

				bean.setKitchenNotifiedAt(!cursor.isNull(3) ? new Date(cursor.getLong(3)) : null);

				bean.setCreatedAt(!cursor.isNull(4) ? new Date(cursor.getLong(4)) : null);

				bean.setUpdatedAt(!cursor.isNull(5) ? new Date(cursor.getLong(5)) : null);

				bean.setPredictedAt(!cursor.isNull(6) ? new Date(cursor.getLong(6)) : null);

				bean.setCashier(cursor.getString(7) != null ? new User(UUID.fromString(cursor.getString(7))) : null);

				bean.setCreatorUser(cursor.getString(8) != null ? new User(UUID.fromString(cursor.getString(8))) : null);

				bean.setTarget(cursor.getString(9) != null ? Target.valueOf(cursor.getString(9)) : null);

				bean.setProgressStatus(cursor.getString(10) != null ? ProgressStatus.valueOf(cursor.getString(10)) : null);

				bean.setGrossPriceTotal(!cursor.isNull(11) ? cursor.getDouble(11) : null);

				bean.setTerminalShortId(cursor.getString(12));

				bean.setOrderNo(!cursor.isNull(13) ? cursor.getInt(13) : null);

				bean.setTable(cursor.getString(14) != null ? new Table(UUID.fromString(cursor.getString(14))) : null);

				bean.setSecondaryOrderNo(!cursor.isNull(15) ? cursor.getInt(15) : null);

				bean.setTableNo(!cursor.isNull(16) ? cursor.getInt(16) : null);

				bean.setTableName(cursor.getString(17));

				list.add(bean);
			}
		} catch (Exception e) {
			Log.e("TableWelroRia", e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return list;
	}

	/////////////
	// BUILD JSON
	/////////////

	public static JSONArray getPullableAttributes() throws JSONException {
		// Lists the attribute names read from incoming JSON; parseBean reads exactly these keys,
		// so adding a name here needs a matching read there. Unlike the pushable list it includes
		// receipt_status, id, sync_record_last_update and sync_order_column.
		JSONArray array = new JSONArray();

		array.put("prediction_type");

		array.put("status");

		array.put("order_no");

		array.put("secondary_order_no");

		array.put("terminal_short_id");

		array.put("tax_item");

		array.put("tax_total");

		array.put("gross_price");

		array.put("gross_price_total");

		array.put("net_price");

		array.put("net_price_total");

		array.put("discount_global");

		array.put("discount_item");

		array.put("discount_total");

		array.put("discount_increase_total");

		array.put("discount_decrease_total");

		array.put("non_loyalty_card_fraction");

		array.put("printed_receipt_fraction");

		array.put("active_order_items_count");

		array.put("table_no");

		array.put("pager_no");

		array.put("pager_details");

		array.put("table_id");

		array.put("table_name");

		array.put("currency");

		array.put("guests_count");

		array.put("duration");

		array.put("kitchen_duration");

		array.put("predicted_duration");

		array.put("driver_id");

		array.put("completed_at");

		array.put("predicted_at");

		array.put("kitchen_started_at");

		array.put("kitchen_last_stopped_at");

		array.put("kitchen_notified_at");

		array.put("requested_at");

		array.put("reject_reason");

		array.put("last_snapshot_hash");

		array.put("barcode");

		array.put("code");

		array.put("max_price");

		array.put("deposit");

		array.put("driver_took_at");

		array.put("driver_delivered_at");

		array.put("deleted_by_user_id");

		array.put("user_id");

		array.put("cashier_id");

		array.put("creator_user_id");

		array.put("room_id");

		array.put("requested_payment_method_id");

		array.put("changed_payment_type_by_user_id");

		array.put("changed_payment_type_at");

		array.put("order_reservation_id");

		array.put("room_code");

		array.put("room_name");

		array.put("delivery_id");

		array.put("collective");

		array.put("paid_at");

		array.put("current_order");

		array.put("kind");

		array.put("progress_status");

		array.put("target");

		array.put("receipt_status");

		// id is pulled but not pushed: getPushableAttributes, getPushableRow and getJSONObject all
		// leave it out.
		array.put("id");

		array.put("created_at");

		array.put("updated_at");

		array.put("sync_record_last_update");

		array.put("sync_order_column");

		array.put("active");

		array.put("source");

		return array;
	}

	/**
	 * Names the values sent outward; getPushableRow emits its values in this same order, so
	 * position i of a row belongs to name i here and the two must change together.
	 */
	public static JSONArray getPushableAttributes() throws JSONException {
		JSONArray array = new JSONArray();

		array.put("prediction_type");

		array.put("status");

		array.put("order_no");

		array.put("secondary_order_no");

		array.put("terminal_short_id");

		array.put("tax_item");

		array.put("tax_total");

		array.put("gross_price");

		array.put("gross_price_total");

		array.put("net_price");

		array.put("net_price_total");

		array.put("discount_global");

		array.put("discount_item");

		array.put("discount_total");

		array.put("discount_increase_total");

		array.put("discount_decrease_total");

		array.put("non_loyalty_card_fraction");

		array.put("printed_receipt_fraction");

		array.put("active_order_items_count");

		array.put("table_no");

		array.put("pager_no");

		array.put("pager_details");

		array.put("table_id");

		array.put("table_name");

		array.put("currency");

		array.put("guests_count");

		array.put("duration");

		array.put("kitchen_duration");

		array.put("predicted_duration");

		array.put("driver_id");

		array.put("completed_at");

		array.put("predicted_at");

		array.put("kitchen_started_at");

		array.put("kitchen_last_stopped_at");

		array.put("kitchen_notified_at");

		array.put("requested_at");

		array.put("reject_reason");

		array.put("last_snapshot_hash");

		array.put("barcode");

		array.put("code");

		array.put("max_price");

		array.put("deposit");

		array.put("driver_took_at");

		array.put("driver_delivered_at");

		array.put("deleted_by_user_id");

		array.put("user_id");

		array.put("cashier_id");

		array.put("creator_user_id");

		array.put("room_id");

		array.put("requested_payment_method_id");

		array.put("changed_payment_type_by_user_id");

		array.put("changed_payment_type_at");

		array.put("order_reservation_id");

		array.put("room_code");

		array.put("room_name");

		array.put("delivery_id");

		array.put("collective");

		array.put("paid_at");

		array.put("current_order");

		array.put("kind");

		array.put("progress_status");

		array.put("target");

		array.put("created_at");

		array.put("updated_at");

		array.put("active");

		array.put("source");

		return array;
	}

	/**
	 * Serialises one bean into a JSON array positioned to match getPushableAttributes. A missing
	 * value takes its slot as a JSON null, so later positions never shift, and related entities
	 * are sent as their UUID text.
	 */
	public static JSONArray getPushableRow(Order bean, WelroRiaDateInferface welroRiaDateInferface) throws JSONException {
		JSONArray array = new JSONArray();

		array.put(bean.getPredictionType() != null ? bean.getPredictionType().toString() : null);

		array.put(bean.getStatus() != null ? bean.getStatus().toString() : null);

		// Number getters go into the array as returned, so a null number still occupies its slot.
		array.put(bean.getOrderNo());

		array.put(bean.getSecondaryOrderNo());

		array.put(bean.getTerminalShortId() != null ? bean.getTerminalShortId() : null);

		array.put(bean.getTaxItem());

		array.put(bean.getTaxTotal());

		array.put(bean.getGrossPrice());

		array.put(bean.getGrossPriceTotal());

		array.put(bean.getNetPrice());

		array.put(bean.getNetPriceTotal());

		array.put(bean.getDiscountGlobal());

		array.put(bean.getDiscountItem());

		array.put(bean.getDiscountTotal());

		array.put(bean.getDiscountIncreaseTotal());

		array.put(bean.getDiscountDecreaseTotal());

		array.put(bean.getNonLoyaltyCardFraction());

		array.put(bean.getPrinterReceiptFraction());

		array.put(bean.getOrderItemsCount());

		array.put(bean.getTableNo());

		array.put(bean.getPagerNo());

		array.put(bean.getPagerDetails() != null ? bean.getPagerDetails() : null);

		// A related bean that is present must carry an id, since getId is called on it without a
		// check; an absent relation simply gives null.
		array.put(bean.getTable() != null ? bean.getTable().getId().toString() : null);

		array.put(bean.getTableName() != null ? bean.getTableName() : null);

		array.put(bean.getCurrency() != null ? bean.getCurrency() : null);

		array.put(bean.getGuestsNumber());

		array.put(bean.getDuration());

		array.put(bean.getDurationKitchen());

		array.put(bean.getPredictedDuration());

		array.put(bean.getDriver() != null ? bean.getDriver().getId().toString() : null);

		// Each non-null date is converted with welroRiaDateInferface.parse into the value placed
		// in the array; null dates skip the conversion and stay null.
		array.put(bean.getCompletedAt() != null ? welroRiaDateInferface.parse(bean.getCompletedAt()) : null);

		array.put(bean.getPredictedAt() != null ? welroRiaDateInferface.parse(bean.getPredictedAt()) : null);

		array.put(bean.getKitchenStartedAt() != null ? welroRiaDateInferface.parse(bean.getKitchenStartedAt()) : null);

		array.put(bean.getKitchenLastStoppedAt() != null ? welroRiaDateInferface.parse(bean.getKitchenLastStoppedAt()) : null);

		array.put(bean.getKitchenNotifiedAt() != null ? welroRiaDateInferface.parse(bean.getKitchenNotifiedAt()) : null);

		array.put(bean.getRequestedAt() != null ? welroRiaDateInferface.parse(bean.getRequestedAt()) : null);

		array.put(bean.getRejectReason() != null ? bean.getRejectReason() : null);

		array.put(bean.getLastSnapshotHash() != null ? bean.getLastSnapshotHash() : null);

		array.put(bean.getBarcode() != null ? bean.getBarcode() : null);

		array.put(bean.getCode() != null ? bean.getCode() : null);

		array.put(bean.getMaxPrice());

		// isDeposit here, and isCollective, isCurrentOrder and isActive below, are put as
		// returned, with no conversion.
		array.put(bean.isDeposit());

		array.put(bean.getDriverTookAt() != null ? welroRiaDateInferface.parse(bean.getDriverTookAt()) : null);

		array.put(bean.getDriverDeliveredAt() != null ? welroRiaDateInferface.parse(bean.getDriverDeliveredAt()) : null);

		array.put(bean.getDeletedByUser() != null ? bean.getDeletedByUser().getId().toString() : null);

		array.put(bean.getUser() != null ? bean.getUser().getId().toString() : null);

		array.put(bean.getCashier() != null ? bean.getCashier().getId().toString() : null);

		array.put(bean.getCreatorUser() != null ? bean.getCreatorUser().getId().toString() : null);

		array.put(bean.getRoom() != null ? bean.getRoom().getId().toString() : null);

		array.put(bean.getRequestedPaymentMethod() != null ? bean.getRequestedPaymentMethod().getId().toString() : null);

		array.put(bean.getChangedPaymentTypeByUser() != null ? bean.getChangedPaymentTypeByUser().getId().toString() : null);

		array.put(bean.getChangedPaymentTypeAt() != null ? welroRiaDateInferface.parse(bean.getChangedPaymentTypeAt()) : null);

		array.put(bean.getReservation() != null ? bean.getReservation().getId().toString() : null);

		array.put(bean.getRoomCode() != null ? bean.getRoomCode() : null);

		array.put(bean.getRoomName() != null ? bean.getRoomName() : null);

		array.put(bean.getDelivery() != null ? bean.getDelivery().getId().toString() : null);

		array.put(bean.isCollective());

		array.put(bean.getPaidAt() != null ? welroRiaDateInferface.parse(bean.getPaidAt()) : null);

		array.put(bean.isCurrentOrder());

		array.put(bean.getOrderKind() != null ? bean.getOrderKind().toString() : null);

		array.put(bean.getProgressStatus() != null ? bean.getProgressStatus().toString() : null);

		array.put(bean.getTarget() != null ? bean.getTarget().toString() : null);

		array.put(bean.getCreatedAt() != null ? welroRiaDateInferface.parse(bean.getCreatedAt()) : null);

		array.put(bean.getUpdatedAt() != null ? welroRiaDateInferface.parse(bean.getUpdatedAt()) : null);

		array.put(bean.isActive());

		array.put(bean.getSource() != null ? bean.getSource().toString() : null);

		return array;
	}

	/**
	 * Builds the keyed form of the same data as getPushableRow, under the same names. With
	 * org.json, putting a null value removes the key, so absent fields are missing from the object
	 * rather than present as null.
	 */
	public static JSONObject getJSONObject(Order bean, WelroRiaDateInferface welroRiaDateInferface) throws JSONException {
		JSONObject json = new JSONObject();

		json.put("prediction_type", bean.getPredictionType() != null ? bean.getPredictionType().toString() : null);

		json.put("status", bean.getStatus() != null ? bean.getStatus().toString() : null);

		json.put("order_no", bean.getOrderNo());

		json.put("secondary_order_no", bean.getSecondaryOrderNo());

		json.put("terminal_short_id", bean.getTerminalShortId() != null ? bean.getTerminalShortId() : null);

		json.put("tax_item", bean.getTaxItem());

		json.put("tax_total", bean.getTaxTotal());

		json.put("gross_price", bean.getGrossPrice());

		json.put("gross_price_total", bean.getGrossPriceTotal());

		json.put("net_price", bean.getNetPrice());

		json.put("net_price_total", bean.getNetPriceTotal());

		json.put("discount_global", bean.getDiscountGlobal());

		json.put("discount_item", bean.getDiscountItem());

		json.put("discount_total", bean.getDiscountTotal());

		json.put("discount_increase_total", bean.getDiscountIncreaseTotal());

		json.put("discount_decrease_total", bean.getDiscountDecreaseTotal());

		json.put("non_loyalty_card_fraction", bean.getNonLoyaltyCardFraction());

		json.put("printed_receipt_fraction", bean.getPrinterReceiptFraction());

		json.put("active_order_items_count", bean.getOrderItemsCount());

		json.put("table_no", bean.getTableNo());

		json.put("pager_no", bean.getPagerNo());

		json.put("pager_details", bean.getPagerDetails() != null ? bean.getPagerDetails() : null);

		// Related beans are sent as their id text under the foreign-key column name, here
		// table_id.
		json.put("table_id", bean.getTable() != null ? bean.getTable().getId().toString() : null);

		json.put("table_name", bean.getTableName() != null ? bean.getTableName() : null);

		json.put("currency", bean.getCurrency() != null ? bean.getCurrency() : null);

		json.put("guests_count", bean.getGuestsNumber());

		json.put("duration", bean.getDuration());

		json.put("kitchen_duration", bean.getDurationKitchen());

		json.put("predicted_duration", bean.getPredictedDuration());

		json.put("driver_id", bean.getDriver() != null ? bean.getDriver().getId().toString() : null);

		json.put("completed_at", bean.getCompletedAt() != null ? welroRiaDateInferface.parse(bean.getCompletedAt()) : null);

		json.put("predicted_at", bean.getPredictedAt() != null ? welroRiaDateInferface.parse(bean.getPredictedAt()) : null);

		json.put("kitchen_started_at", bean.getKitchenStartedAt() != null ? welroRiaDateInferface.parse(bean.getKitchenStartedAt()) : null);

		json.put("kitchen_last_stopped_at", bean.getKitchenLastStoppedAt() != null ? welroRiaDateInferface.parse(bean.getKitchenLastStoppedAt()) : null);

		json.put("kitchen_notified_at", bean.getKitchenNotifiedAt() != null ? welroRiaDateInferface.parse(bean.getKitchenNotifiedAt()) : null);

		json.put("requested_at", bean.getRequestedAt() != null ? welroRiaDateInferface.parse(bean.getRequestedAt()) : null);

		json.put("reject_reason", bean.getRejectReason() != null ? bean.getRejectReason() : null);

		json.put("last_snapshot_hash", bean.getLastSnapshotHash() != null ? bean.getLastSnapshotHash() : null);

		json.put("barcode", bean.getBarcode() != null ? bean.getBarcode() : null);

		json.put("code", bean.getCode() != null ? bean.getCode() : null);

		json.put("max_price", bean.getMaxPrice());

		json.put("deposit", bean.isDeposit());

		json.put("driver_took_at", bean.getDriverTookAt() != null ? welroRiaDateInferface.parse(bean.getDriverTookAt()) : null);

		json.put("driver_delivered_at", bean.getDriverDeliveredAt() != null ? welroRiaDateInferface.parse(bean.getDriverDeliveredAt()) : null);

		json.put("deleted_by_user_id", bean.getDeletedByUser() != null ? bean.getDeletedByUser().getId().toString() : null);

		json.put("user_id", bean.getUser() != null ? bean.getUser().getId().toString() : null);

		json.put("cashier_id", bean.getCashier() != null ? bean.getCashier().getId().toString() : null);

		json.put("creator_user_id", bean.getCreatorUser() != null ? bean.getCreatorUser().getId().toString() : null);

		json.put("room_id", bean.getRoom() != null ? bean.getRoom().getId().toString() : null);

		json.put("requested_payment_method_id", bean.getRequestedPaymentMethod() != null ? bean.getRequestedPaymentMethod().getId().toString() : null);

		json.put("changed_payment_type_by_user_id", bean.getChangedPaymentTypeByUser() != null ? bean.getChangedPaymentTypeByUser().getId().toString() : null);

		json.put("changed_payment_type_at", bean.getChangedPaymentTypeAt() != null ? welroRiaDateInferface.parse(bean.getChangedPaymentTypeAt()) : null);

		json.put("order_reservation_id", bean.getReservation() != null ? bean.getReservation().getId().toString() : null);

		json.put("room_code", bean.getRoomCode() != null ? bean.getRoomCode() : null);

		json.put("room_name", bean.getRoomName() != null ? bean.getRoomName() : null);

		json.put("delivery_id", bean.getDelivery() != null ? bean.getDelivery().getId().toString() : null);

		json.put("collective", bean.isCollective());

		json.put("paid_at", bean.getPaidAt() != null ? welroRiaDateInferface.parse(bean.getPaidAt()) : null);

		json.put("current_order", bean.isCurrentOrder());

		json.put("kind", bean.getOrderKind() != null ? bean.getOrderKind().toString() : null);

		json.put("progress_status", bean.getProgressStatus() != null ? bean.getProgressStatus().toString() : null);

		json.put("target", bean.getTarget() != null ? bean.getTarget().toString() : null);

		json.put("created_at", bean.getCreatedAt() != null ? welroRiaDateInferface.parse(bean.getCreatedAt()) : null);

		json.put("updated_at", bean.getUpdatedAt() != null ? welroRiaDateInferface.parse(bean.getUpdatedAt()) : null);

		json.put("active", bean.isActive());

		json.put("source", bean.getSource() != null ? bean.getSource().toString() : null);

		return json;
	}

	/////////////
	// PARSE JSON
	/////////////

	public static Order parseBean(JSONObject jsonObject, DateFormat dateFormat) throws Exception {
		// Builds a new Order from a pulled JSON object, reading the keys getPullableAttributes
		// lists. Related entities become id-only stubs, dates are parsed with the given
		// DateFormat, and an unparsable date, UUID or enum name throws out of the method. Columns
		// outside the pullable list, such as push_type, is_synced and is_read_only, are not set
		// here.
		Order bean = new Order();

		bean.setPredictionType(!jsonObject.isNull("prediction_type") ? PredictionType.valueOf(jsonObject.getString("prediction_type")) : null);

		bean.setStatus(!jsonObject.isNull("status") ? Status.valueOf(jsonObject.getString("status")) : null);

		// order_no has no isNull guard, so the key must be present with a numeric value; a missing
		// or null value throws JSONException. The tax, price and discount values read just below
		// follow the same rule.
		bean.setOrderNo(jsonObject.getInt("order_no"));

		bean.setSecondaryOrderNo(!jsonObject.isNull("secondary_order_no") ? jsonObject.getInt("secondary_order_no") : null);

		bean.setTerminalShortId(!jsonObject.isNull("terminal_short_id") ? jsonObject.getString("terminal_short_id") : null);

		bean.setTaxItem(jsonObject.getDouble("tax_item"));

		bean.setTaxTotal(jsonObject.getDouble("tax_total"));

		bean.setGrossPrice(jsonObject.getDouble("gross_price"));

		bean.setGrossPriceTotal(jsonObject.getDouble("gross_price_total"));

		bean.setNetPrice(jsonObject.getDouble("net_price"));

		bean.setNetPriceTotal(jsonObject.getDouble("net_price_total"));

		bean.setDiscountGlobal(jsonObject.getDouble("discount_global"));

		bean.setDiscountItem(jsonObject.getDouble("discount_item"));

		bean.setDiscountTotal(jsonObject.getDouble("discount_total"));

		bean.setDiscountIncreaseTotal(jsonObject.getDouble("discount_increase_total"));

		bean.setDiscountDecreaseTotal(jsonObject.getDouble("discount_decrease_total"));

		bean.setNonLoyaltyCardFraction(!jsonObject.isNull("non_loyalty_card_fraction") ? jsonObject.getDouble("non_loyalty_card_fraction") : null);

		bean.setPrinterReceiptFraction(!jsonObject.isNull("printed_receipt_fraction") ? jsonObject.getDouble("printed_receipt_fraction") : null);

		bean.setOrderItemsCount(!jsonObject.isNull("active_order_items_count") ? jsonObject.getInt("active_order_items_count") : null);

		bean.setTableNo(!jsonObject.isNull("table_no") ? jsonObject.getInt("table_no") : null);

		bean.setPagerNo(!jsonObject.isNull("pager_no") ? jsonObject.getInt("pager_no") : null);

		bean.setPagerDetails(!jsonObject.isNull("pager_details") ? jsonObject.getString("pager_details") : null);

		bean.setTable(!jsonObject.isNull("table_id") ? new Table(UUID.fromString(jsonObject.getString("table_id"))) : null);

		bean.setTableName(!jsonObject.isNull("table_name") ? jsonObject.getString("table_name") : null);

		bean.setCurrency(!jsonObject.isNull("currency") ? jsonObject.getString("currency") : null);

		bean.setGuestsNumber(!jsonObject.isNull("guests_count") ? jsonObject.getInt("guests_count") : null);

		bean.setDuration(!jsonObject.isNull("duration") ? jsonObject.getLong("duration") : null);

		bean.setDurationKitchen(!jsonObject.isNull("kitchen_duration") ? jsonObject.getLong("kitchen_duration") : null);

		bean.setPredictedDuration(!jsonObject.isNull("predicted_duration") ? jsonObject.getLong("predicted_duration") : null);

		bean.setDriver(!jsonObject.isNull("driver_id") ? new User(UUID.fromString(jsonObject.getString("driver_id"))) : null);

		// Each present date string is parsed with dateFormat; a string it cannot parse throws
		// ParseException, which the throws Exception clause passes on.
		bean.setCompletedAt(!jsonObject.isNull("completed_at") ? dateFormat.parse(jsonObject.getString("completed_at")) : null);

		bean.setPredictedAt(!jsonObject.isNull("predicted_at") ? dateFormat.parse(jsonObject.getString("predicted_at")) : null);

		bean.setKitchenStartedAt(!jsonObject.isNull("kitchen_started_at") ? dateFormat.parse(jsonObject.getString("kitchen_started_at")) : null);

		bean.setKitchenLastStoppedAt(!jsonObject.isNull("kitchen_last_stopped_at") ? dateFormat.parse(jsonObject.getString("kitchen_last_stopped_at")) : null);

		bean.setKitchenNotifiedAt(!jsonObject.isNull("kitchen_notified_at") ? dateFormat.parse(jsonObject.getString("kitchen_notified_at")) : null);

		bean.setRequestedAt(!jsonObject.isNull("requested_at") ? dateFormat.parse(jsonObject.getString("requested_at")) : null);

		bean.setRejectReason(!jsonObject.isNull("reject_reason") ? jsonObject.getString("reject_reason") : null);

		bean.setLastSnapshotHash(!jsonObject.isNull("last_snapshot_hash") ? jsonObject.getString("last_snapshot_hash") : null);

		bean.setBarcode(!jsonObject.isNull("barcode") ? jsonObject.getString("barcode") : null);

		bean.setCode(!jsonObject.isNull("code") ? jsonObject.getString("code") : null);

		bean.setMaxPrice(!jsonObject.isNull("max_price") ? jsonObject.getDouble("max_price") : null);

		// deposit, like collective and active further down, is read with getBoolean and no guard,
		// so it is required and a missing or null value throws JSONException.
		bean.setDeposit(jsonObject.getBoolean("deposit"));

		bean.setDriverTookAt(!jsonObject.isNull("driver_took_at") ? dateFormat.parse(jsonObject.getString("driver_took_at")) : null);

		bean.setDriverDeliveredAt(!jsonObject.isNull("driver_delivered_at") ? dateFormat.parse(jsonObject.getString("driver_delivered_at")) : null);

		bean.setDeletedByUser(!jsonObject.isNull("deleted_by_user_id") ? new User(UUID.fromString(jsonObject.getString("deleted_by_user_id"))) : null);

		bean.setUser(!jsonObject.isNull("user_id") ? new User(UUID.fromString(jsonObject.getString("user_id"))) : null);

		bean.setCashier(!jsonObject.isNull("cashier_id") ? new User(UUID.fromString(jsonObject.getString("cashier_id"))) : null);

		bean.setCreatorUser(!jsonObject.isNull("creator_user_id") ? new User(UUID.fromString(jsonObject.getString("creator_user_id"))) : null);

		bean.setRoom(!jsonObject.isNull("room_id") ? new Room(UUID.fromString(jsonObject.getString("room_id"))) : null);

		bean.setRequestedPaymentMethod(!jsonObject.isNull("requested_payment_method_id") ? new PaymentMethod(UUID.fromString(jsonObject.getString("requested_payment_method_id"))) : null);

		bean.setChangedPaymentTypeByUser(!jsonObject.isNull("changed_payment_type_by_user_id") ? new User(UUID.fromString(jsonObject.getString("changed_payment_type_by_user_id"))) : null);

		bean.setChangedPaymentTypeAt(!jsonObject.isNull("changed_payment_type_at") ? dateFormat.parse(jsonObject.getString("changed_payment_type_at")) : null);

		bean.setReservation(!jsonObject.isNull("order_reservation_id") ? new Reservation(UUID.fromString(jsonObject.getString("order_reservation_id"))) : null);

		bean.setRoomCode(!jsonObject.isNull("room_code") ? jsonObject.getString("room_code") : null);

		bean.setRoomName(!jsonObject.isNull("room_name") ? jsonObject.getString("room_name") : null);

		bean.setDelivery(!jsonObject.isNull("delivery_id") ? new Delivery(UUID.fromString(jsonObject.getString("delivery_id"))) : null);

		bean.setCollective(jsonObject.getBoolean("collective"));

		bean.setPaidAt(!jsonObject.isNull("paid_at") ? dateFormat.parse(jsonObject.getString("paid_at")) : null);

		// current_order is guarded, so a JSON null leaves the field null rather than false.
		bean.setCurrentOrder(!jsonObject.isNull("current_order") ? jsonObject.getBoolean("current_order") : null);

		bean.setOrderKind(!jsonObject.isNull("kind") ? Order.OrderKind.valueOf(jsonObject.getString("kind")) : null);

		bean.setProgressStatus(!jsonObject.isNull("progress_status") ? ProgressStatus.valueOf(jsonObject.getString("progress_status")) : null);

		bean.setTarget(!jsonObject.isNull("target") ? Target.valueOf(jsonObject.getString("target")) : null);

		// receipt_status is accepted from JSON here but is neither pushed nor written by
		// getJSONObject.
		bean.setReceiptStatusFromWeb(!jsonObject.isNull("receipt_status") ? ReceiptStatus.valueOf(jsonObject.getString("receipt_status")) : null);

		bean.setId(!jsonObject.isNull("id") ? UUID.fromString(jsonObject.getString("id")) : null);

		bean.setCreatedAt(!jsonObject.isNull("created_at") ? dateFormat.parse(jsonObject.getString("created_at")) : null);

		bean.setUpdatedAt(!jsonObject.isNull("updated_at") ? dateFormat.parse(jsonObject.getString("updated_at")) : null);

		bean.setLastSyncAt(!jsonObject.isNull("sync_record_last_update") ? dateFormat.parse(jsonObject.getString("sync_record_last_update")) : null);

		bean.setSyncOrder(!jsonObject.isNull("sync_order_column") ? jsonObject.getLong("sync_order_column") : null);

		// A missing active key throws, so a pulled object without it fails the whole parse.
		bean.setActive(jsonObject.getBoolean("active"));

		bean.setSource(!jsonObject.isNull("source") ? PushableAbstractBean.Source.valueOf(jsonObject.getString("source")) : null);

		return bean;
	}

	/////////////
	// CONTENT VALUES
	/////////////

	public static WelroRiaInsertBuilder getInsertOrder(List<Order> beans) {
		// Collects one row of values per bean for a multi-row insert. Text values are wrapped with
		// DatabaseUtils.sqlEscapeString, which adds surrounding single quotes and doubles any
		// inner quote so they can be spliced into SQL; numbers, flags and timestamps are passed
		// unquoted. A null list throws, and an empty list leaves the builder without rows.
		WelroRiaInsertBuilder builder = new WelroRiaInsertBuilder();

		for (Order bean : beans) {
			// Enum values are stored by their toString, which createBean reads back with valueOf;
			// the round trip holds only while toString returns the constant name.
			builder.put("prediction_type", bean.getPredictionType() != null ? DatabaseUtils.sqlEscapeString(bean.getPredictionType().toString()) : null);

			builder.put("status", bean.getStatus() != null ? DatabaseUtils.sqlEscapeString(bean.getStatus().toString()) : null);

			builder.put("push_type", bean.getPushType() != null ? DatabaseUtils.sqlEscapeString(bean.getPushType().toString()) : null);

			// Numeric values are handed to the builder as returned, without quoting; a null is
			// passed on as null for the builder to render.
			builder.put("order_no", bean.getOrderNo());

			builder.put("secondary_order_no", bean.getSecondaryOrderNo());

			builder.put("terminal_short_id", bean.getTerminalShortId() != null ? DatabaseUtils.sqlEscapeString(bean.getTerminalShortId()) : null);

			builder.put("tax_item", bean.getTaxItem());

			builder.put("tax_total", bean.getTaxTotal());

			builder.put("gross_price", bean.getGrossPrice());

			builder.put("gross_price_total", bean.getGrossPriceTotal());

			builder.put("net_price", bean.getNetPrice());

			builder.put("net_price_total", bean.getNetPriceTotal());

			builder.put("discount_global", bean.getDiscountGlobal());

			builder.put("discount_item", bean.getDiscountItem());

			builder.put("discount_total", bean.getDiscountTotal());

			builder.put("discount_increase_total", bean.getDiscountIncreaseTotal());

			builder.put("discount_decrease_total", bean.getDiscountDecreaseTotal());

			builder.put("non_loyalty_card_fraction", bean.getNonLoyaltyCardFraction());

			builder.put("printed_receipt_fraction", bean.getPrinterReceiptFraction());

			builder.put("active_order_items_count", bean.getOrderItemsCount());

			builder.put("table_no", bean.getTableNo());

			builder.put("pager_no", bean.getPagerNo());

			builder.put("pager_details", bean.getPagerDetails() != null ? DatabaseUtils.sqlEscapeString(bean.getPagerDetails()) : null);

			// Foreign keys are written as the quoted UUID text of the related bean's id, the form
			// createBean parses with UUID.fromString.
			builder.put("table_id", bean.getTable() != null ? DatabaseUtils.sqlEscapeString(bean.getTable().getId().toString()) : null);

			builder.put("table_name", bean.getTableName() != null ? DatabaseUtils.sqlEscapeString(bean.getTableName()) : null);

			builder.put("currency", bean.getCurrency() != null ? DatabaseUtils.sqlEscapeString(bean.getCurrency()) : null);

			builder.put("guests_count", bean.getGuestsNumber());

			builder.put("duration", bean.getDuration());

			builder.put("kitchen_duration", bean.getDurationKitchen());

			builder.put("predicted_duration", bean.getPredictedDuration());

			builder.put("driver_id", bean.getDriver() != null ? DatabaseUtils.sqlEscapeString(bean.getDriver().getId().toString()) : null);

			// Timestamps become epoch milliseconds from getTime; a date one second after the epoch
			// is written as 1000, which createBean turns back into the same Date.
			builder.put("completed_at", bean.getCompletedAt() != null ? bean.getCompletedAt().getTime() : null);

			builder.put("predicted_at", bean.getPredictedAt() != null ? bean.getPredictedAt().getTime() : null);

			builder.put("kitchen_started_at", bean.getKitchenStartedAt() != null ? bean.getKitchenStartedAt().getTime() : null);

			builder.put("kitchen_last_stopped_at", bean.getKitchenLastStoppedAt() != null ? bean.getKitchenLastStoppedAt().getTime() : null);

			builder.put("kitchen_notified_at", bean.getKitchenNotifiedAt() != null ? bean.getKitchenNotifiedAt().getTime() : null);

			builder.put("requested_at", bean.getRequestedAt() != null ? bean.getRequestedAt().getTime() : null);

			builder.put("reject_reason", bean.getRejectReason() != null ? DatabaseUtils.sqlEscapeString(bean.getRejectReason()) : null);

			builder.put("last_snapshot_hash", bean.getLastSnapshotHash() != null ? DatabaseUtils.sqlEscapeString(bean.getLastSnapshotHash()) : null);

			builder.put("barcode", bean.getBarcode() != null ? DatabaseUtils.sqlEscapeString(bean.getBarcode()) : null);

			builder.put("code", bean.getCode() != null ? DatabaseUtils.sqlEscapeString(bean.getCode()) : null);

			builder.put("max_price", bean.getMaxPrice());

			// Flags are passed as the bean returns them; createBean reads any positive integer as
			// true, so the value stored for true must be positive to read back as true.
			builder.put("deposit", bean.isDeposit());

			builder.put("is_deposit", bean.isAddedDeposit());

			builder.put("deposit_to_settle", bean.getDepositToSettle() != null ? DatabaseUtils.sqlEscapeString(bean.getDepositToSettle()) : null);

			builder.put("driver_took_at", bean.getDriverTookAt() != null ? bean.getDriverTookAt().getTime() : null);

			builder.put("driver_delivered_at", bean.getDriverDeliveredAt() != null ? bean.getDriverDeliveredAt().getTime() : null);

			builder.put("deleted_by_user_id", bean.getDeletedByUser() != null ? DatabaseUtils.sqlEscapeString(bean.getDeletedByUser().getId().toString()) : null);

			builder.put("user_id", bean.getUser() != null ? DatabaseUtils.sqlEscapeString(bean.getUser().getId().toString()) : null);

			builder.put("cashier_id", bean.getCashier() != null ? DatabaseUtils.sqlEscapeString(bean.getCashier().getId().toString()) : null);

			builder.put("creator_user_id", bean.getCreatorUser() != null ? DatabaseUtils.sqlEscapeString(bean.getCreatorUser().getId().toString()) : null);

			builder.put("room_id", bean.getRoom() != null ? DatabaseUtils.sqlEscapeString(bean.getRoom().getId().toString()) : null);

			builder.put("requested_payment_method_id", bean.getRequestedPaymentMethod() != null ? DatabaseUtils.sqlEscapeString(bean.getRequestedPaymentMethod().getId().toString()) : null);

			builder.put("changed_payment_type_by_user_id", bean.getChangedPaymentTypeByUser() != null ? DatabaseUtils.sqlEscapeString(bean.getChangedPaymentTypeByUser().getId().toString()) : null);

			builder.put("changed_payment_type_at", bean.getChangedPaymentTypeAt() != null ? bean.getChangedPaymentTypeAt().getTime() : null);

			builder.put("order_reservation_id", bean.getReservation() != null ? DatabaseUtils.sqlEscapeString(bean.getReservation().getId().toString()) : null);

			builder.put("room_code", bean.getRoomCode() != null ? DatabaseUtils.sqlEscapeString(bean.getRoomCode()) : null);

			builder.put("room_name", bean.getRoomName() != null ? DatabaseUtils.sqlEscapeString(bean.getRoomName()) : null);

			builder.put("delivery_id", bean.getDelivery() != null ? DatabaseUtils.sqlEscapeString(bean.getDelivery().getId().toString()) : null);

			builder.put("collective", bean.isCollective());

			builder.put("paid_at", bean.getPaidAt() != null ? bean.getPaidAt().getTime() : null);

			builder.put("is_history", bean.isHistory());

			builder.put("is_table_remind", bean.isTargetReminded());

			builder.put("is_invoice_copy", bean.isInvoiceCopy());

			builder.put("is_deposit_copy", bean.isDepositCopy());

			builder.put("current_order", bean.isCurrentOrder());

			builder.put("kind", bean.getOrderKind() != null ? DatabaseUtils.sqlEscapeString(bean.getOrderKind().toString()) : null);

			builder.put("progress_status", bean.getProgressStatus() != null ? DatabaseUtils.sqlEscapeString(bean.getProgressStatus().toString()) : null);

			builder.put("target", bean.getTarget() != null ? DatabaseUtils.sqlEscapeString(bean.getTarget().toString()) : null);

			builder.put("receipt_status", bean.getReceiptStatusFromWeb() != null ? DatabaseUtils.sqlEscapeString(bean.getReceiptStatusFromWeb().toString()) : null);

			// id is written as quoted UUID text, which is what the id comparisons in
			// getFull(UUID), getOrder, refresh and update match against.
			builder.put("id", bean.getId() != null ? DatabaseUtils.sqlEscapeString(bean.getId().toString()) : null);

			// _id is written from InternalID as a number, and createBean reads it back at index 71
			// with getLong.
			builder.put("_id", bean.getInternalID());

			builder.put("created_at", bean.getCreatedAt() != null ? bean.getCreatedAt().getTime() : null);

			builder.put("updated_at", bean.getUpdatedAt() != null ? bean.getUpdatedAt().getTime() : null);

			builder.put("sync_record_last_update", bean.getLastSyncAt() != null ? bean.getLastSyncAt().getTime() : null);

			builder.put("sync_order_column", bean.getSyncOrder());

			builder.put("active", bean.isActive());

			builder.put("is_synced", bean.isSynced());

			builder.put("is_read_only", bean.isReadOnly());

			builder.put("source", bean.getSource() != null ? DatabaseUtils.sqlEscapeString(bean.getSource().toString()) : null);

			// endBean closes the current bean's values; every bean puts the same columns in the
			// same order before it, so each collected row has the same shape.
			builder.endBean();
		}

		return builder;
	}

	public static WelroRiaInsertBuilder getInsertOrder(Order bean) {
		// Single-bean counterpart of the list version, with the same column order and escaping; a
		// null bean throws NullPointerException, which persist avoids by checking first.
		WelroRiaInsertBuilder builder = new WelroRiaInsertBuilder();

		builder.put("prediction_type", bean.getPredictionType() != null ? DatabaseUtils.sqlEscapeString(bean.getPredictionType().toString()) : null);

		builder.put("status", bean.getStatus() != null ? DatabaseUtils.sqlEscapeString(bean.getStatus().toString()) : null);

		builder.put("push_type", bean.getPushType() != null ? DatabaseUtils.sqlEscapeString(bean.getPushType().toString()) : null);

		builder.put("order_no", bean.getOrderNo());

		builder.put("secondary_order_no", bean.getSecondaryOrderNo());

		builder.put("terminal_short_id", bean.getTerminalShortId() != null ? DatabaseUtils.sqlEscapeString(bean.getTerminalShortId()) : null);

		builder.put("tax_item", bean.getTaxItem());

		builder.put("tax_total", bean.getTaxTotal());

		builder.put("gross_price", bean.getGrossPrice());

		builder.put("gross_price_total", bean.getGrossPriceTotal());

		builder.put("net_price", bean.getNetPrice());

		builder.put("net_price_total", bean.getNetPriceTotal());

		builder.put("discount_global", bean.getDiscountGlobal());

		builder.put("discount_item", bean.getDiscountItem());

		builder.put("discount_total", bean.getDiscountTotal());

		builder.put("discount_increase_total", bean.getDiscountIncreaseTotal());

		builder.put("discount_decrease_total", bean.getDiscountDecreaseTotal());

		builder.put("non_loyalty_card_fraction", bean.getNonLoyaltyCardFraction());

		builder.put("printed_receipt_fraction", bean.getPrinterReceiptFraction());

		builder.put("active_order_items_count", bean.getOrderItemsCount());

		builder.put("table_no", bean.getTableNo());

		builder.put("pager_no", bean.getPagerNo());

		builder.put("pager_details", bean.getPagerDetails() != null ? DatabaseUtils.sqlEscapeString(bean.getPagerDetails()) : null);

		builder.put("table_id", bean.getTable() != null ? DatabaseUtils.sqlEscapeString(bean.getTable().getId().toString()) : null);

		builder.put("table_name", bean.getTableName() != null ? DatabaseUtils.sqlEscapeString(bean.getTableName()) : null);

		builder.put("currency", bean.getCurrency() != null ? DatabaseUtils.sqlEscapeString(bean.getCurrency()) : null);

		builder.put("guests_count", bean.getGuestsNumber());

		builder.put("duration", bean.getDuration());

		builder.put("kitchen_duration", bean.getDurationKitchen());

		builder.put("predicted_duration", bean.getPredictedDuration());

		builder.put("driver_id", bean.getDriver() != null ? DatabaseUtils.sqlEscapeString(bean.getDriver().getId().toString()) : null);

		builder.put("completed_at", bean.getCompletedAt() != null ? bean.getCompletedAt().getTime() : null);

		builder.put("predicted_at", bean.getPredictedAt() != null ? bean.getPredictedAt().getTime() : null);

		builder.put("kitchen_started_at", bean.getKitchenStartedAt() != null ? bean.getKitchenStartedAt().getTime() : null);

		builder.put("kitchen_last_stopped_at", bean.getKitchenLastStoppedAt() != null ? bean.getKitchenLastStoppedAt().getTime() : null);

		builder.put("kitchen_notified_at", bean.getKitchenNotifiedAt() != null ? bean.getKitchenNotifiedAt().getTime() : null);

		builder.put("requested_at", bean.getRequestedAt() != null ? bean.getRequestedAt().getTime() : null);

		builder.put("reject_reason", bean.getRejectReason() != null ? DatabaseUtils.sqlEscapeString(bean.getRejectReason()) : null);

		builder.put("last_snapshot_hash", bean.getLastSnapshotHash() != null ? DatabaseUtils.sqlEscapeString(bean.getLastSnapshotHash()) : null);

		builder.put("barcode", bean.getBarcode() != null ? DatabaseUtils.sqlEscapeString(bean.getBarcode()) : null);

		builder.put("code", bean.getCode() != null ? DatabaseUtils.sqlEscapeString(bean.getCode()) : null);

		builder.put("max_price", bean.getMaxPrice());

		builder.put("deposit", bean.isDeposit());

		builder.put("is_deposit", bean.isAddedDeposit());

		builder.put("deposit_to_settle", bean.getDepositToSettle() != null ? DatabaseUtils.sqlEscapeString(bean.getDepositToSettle()) : null);

		builder.put("driver_took_at", bean.getDriverTookAt() != null ? bean.getDriverTookAt().getTime() : null);

		builder.put("driver_delivered_at", bean.getDriverDeliveredAt() != null ? bean.getDriverDeliveredAt().getTime() : null);

		builder.put("deleted_by_user_id", bean.getDeletedByUser() != null ? DatabaseUtils.sqlEscapeString(bean.getDeletedByUser().getId().toString()) : null);

		builder.put("user_id", bean.getUser() != null ? DatabaseUtils.sqlEscapeString(bean.getUser().getId().toString()) : null);

		builder.put("cashier_id", bean.getCashier() != null ? DatabaseUtils.sqlEscapeString(bean.getCashier().getId().toString()) : null);

		builder.put("creator_user_id", bean.getCreatorUser() != null ? DatabaseUtils.sqlEscapeString(bean.getCreatorUser().getId().toString()) : null);

		builder.put("room_id", bean.getRoom() != null ? DatabaseUtils.sqlEscapeString(bean.getRoom().getId().toString()) : null);

		builder.put("requested_payment_method_id", bean.getRequestedPaymentMethod() != null ? DatabaseUtils.sqlEscapeString(bean.getRequestedPaymentMethod().getId().toString()) : null);

		builder.put("changed_payment_type_by_user_id", bean.getChangedPaymentTypeByUser() != null ? DatabaseUtils.sqlEscapeString(bean.getChangedPaymentTypeByUser().getId().toString()) : null);

		builder.put("changed_payment_type_at", bean.getChangedPaymentTypeAt() != null ? bean.getChangedPaymentTypeAt().getTime() : null);

		builder.put("order_reservation_id", bean.getReservation() != null ? DatabaseUtils.sqlEscapeString(bean.getReservation().getId().toString()) : null);

		builder.put("room_code", bean.getRoomCode() != null ? DatabaseUtils.sqlEscapeString(bean.getRoomCode()) : null);

		builder.put("room_name", bean.getRoomName() != null ? DatabaseUtils.sqlEscapeString(bean.getRoomName()) : null);

		builder.put("delivery_id", bean.getDelivery() != null ? DatabaseUtils.sqlEscapeString(bean.getDelivery().getId().toString()) : null);

		builder.put("collective", bean.isCollective());

		builder.put("paid_at", bean.getPaidAt() != null ? bean.getPaidAt().getTime() : null);

		builder.put("is_history", bean.isHistory());

		builder.put("is_table_remind", bean.isTargetReminded());

		builder.put("is_invoice_copy", bean.isInvoiceCopy());

		builder.put("is_deposit_copy", bean.isDepositCopy());

		builder.put("current_order", bean.isCurrentOrder());

		builder.put("kind", bean.getOrderKind() != null ? DatabaseUtils.sqlEscapeString(bean.getOrderKind().toString()) : null);

		builder.put("progress_status", bean.getProgressStatus() != null ? DatabaseUtils.sqlEscapeString(bean.getProgressStatus().toString()) : null);

		builder.put("target", bean.getTarget() != null ? DatabaseUtils.sqlEscapeString(bean.getTarget().toString()) : null);

		builder.put("receipt_status", bean.getReceiptStatusFromWeb() != null ? DatabaseUtils.sqlEscapeString(bean.getReceiptStatusFromWeb().toString()) : null);

		builder.put("id", bean.getId() != null ? DatabaseUtils.sqlEscapeString(bean.getId().toString()) : null);

		builder.put("_id", bean.getInternalID());

		builder.put("created_at", bean.getCreatedAt() != null ? bean.getCreatedAt().getTime() : null);

		builder.put("updated_at", bean.getUpdatedAt() != null ? bean.getUpdatedAt().getTime() : null);

		builder.put("sync_record_last_update", bean.getLastSyncAt() != null ? bean.getLastSyncAt().getTime() : null);

		builder.put("sync_order_column", bean.getSyncOrder());

		builder.put("active", bean.isActive());

		builder.put("is_synced", bean.isSynced());

		builder.put("is_read_only", bean.isReadOnly());

		builder.put("source", bean.getSource() != null ? DatabaseUtils.sqlEscapeString(bean.getSource().toString()) : null);

		// One endBean call closes the only row, matching the single value tuple that persist
		// requests.
		builder.endBean();

		return builder;
	}
}
