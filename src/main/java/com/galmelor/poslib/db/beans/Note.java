/*
 * Defines a note row in the "notes" table that ties a piece of text to a user, an order and
 * optionally an order item, tagged with a NoteType. The static factories build new notes: each one
 * checks its required links, registers the note on its order through Order.addNote and then fills
 * in type-specific text. Reading, saving, refreshing, updating and JSON conversion are all
 * delegated to NoteTableWelroRia. The static get method runs raw queries against the table, and
 * parseBeanCollection turns a JSON array from the server into beans.
 */
package com.galmelor.poslib.db.beans;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.galmelor.poslib.R;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.interfaces.CheckBeanInterface;
import com.galmelor.poslib.interfaces.CheckBeanOrderItemDependencyInterface;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDatabaseHelper;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaLazyMethod;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.NoteTableWelroRia;

@WelroRiaTable(tableName = "notes", superClass = "PushableAbstractBean")
public class Note extends PushableAbstractBean implements Constants,
		CheckBeanInterface, CheckBeanOrderItemDependencyInterface {

	public enum NoteType {

		refund, order, order_item, chat, alert, kitchen_unnotified, kitchen_notified, kitchen_alert, gastronomic_service, invoice_paid_to_at, send_email, invoice_not_paid;

		/**
		 * Builds a new array on each call, with the constants in declaration order, so a caller
		 * can change the result without affecting other callers.
		 */
		public static NoteType[] allValues() {
			return new NoteType[] { refund, order, order_item, chat, alert, kitchen_unnotified, kitchen_notified, kitchen_alert, gastronomic_service, invoice_paid_to_at, send_email, invoice_not_paid };
		}

	}

	/**
	 * Runs a query on the notes table and returns every row it can read as a bean. Any exception
	 * is logged and swallowed, so the caller gets an empty list or the rows read before the
	 * failure, never an error.
	 */
	public static List<Note> get(String selection, String sortOrder, int limit, int page) {

		List<Note> list = new ArrayList<Note>();

		Cursor cursor = null;

		try {

			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables("notes");
			// The selection is added to the WHERE clause as raw SQL text, with no argument
			// binding.
			qb.appendWhere(selection);

			// The query groups results by the content column. The limit string is "page,limit",
			// which SQLite reads as "offset,count", so page is a row offset: page 40 with limit 20
			// skips 40 rows and returns up to 20. If limit is 0 or less, or page is below 0, no
			// LIMIT clause is added.
			cursor = qb.query(WelroRiaDatabaseHelper.getDB(), NoteTableWelroRia.select, null, null, "content", null, sortOrder, limit > 0 && page > -1 ? String.valueOf(page) + "," + String.valueOf(limit) : null);

			while (cursor.moveToNext()) {

				list.add(NoteTableWelroRia.createBean(cursor, null, false));

			}

		} catch (Exception e) {
			Log.e(Note.class.getName(), e.toString());
		} finally {
			// The cursor is closed on both the success path and the failure path.
			if (cursor != null) {
				cursor.close();
			}
		}

		return list;
	}

	public static Note newChatInstance(User user, Order order) {
		return newInstance(NoteType.chat, user, order);
	}

	public static Note newGastronomicServiceNoteInstance(User user, Order order, Context context) {
		Note ret = newInstance(NoteType.gastronomic_service, user, order);
		ret.setText(context.getString(R.string.order_note_gastronomic_service_add));
		return ret;
	}

	public static Note newInvoicePaidNoteInstance(User user, Order order, Context context) {
		// Builds a note of type invoice_not_paid whose text is the invoice_not_paid string
		// resource.
		Note ret = newInstance(NoteType.invoice_not_paid, user, order);
		ret.setText(context.getString(R.string.invoice_not_paid));
		return ret;
	}

	public static Note newInvoicePaidToAtNoteInstance(User user, Order order, String text) {
		Note ret = newInstance(NoteType.invoice_paid_to_at, user, order);
		ret.setText(text);
		return ret;
	}

	public static Note newInstance(NoteType type, User user, Order order) {
		return newInstanceWithItem(type, user, order, null);
	}

	/**
	 * Requires a user that has an id and a non-null order, and otherwise throws
	 * NullPointerException. orderItem may be null. The new note is added to the order before it is
	 * returned.
	 */
	public static Note newInstanceWithItem(NoteType type, User user, Order order, OrderItem orderItem) {
		if (user == null || user.getId() == null) {
			throw new NullPointerException("User cannot be null");
		}
		if (order == null) {
			throw new NullPointerException("Order cannot be null");
		}
		Note ret = new Note();
		ret.setUser(user);
		ret.setType(type);
		ret.setOrder(order);
		ret.setOrderItem(orderItem);
		// The order holds a reference to the note from this point on, so every factory in this
		// class attaches its note to the order.
		order.addNote(ret);
		return ret;
	}

	public static Note newOrderItemNoteInstance(User user, OrderItem orderItem, Order order) {
		if (orderItem == null) {
			throw new NullPointerException("OrderItem cannot be null");
		}
		return newInstanceWithItem(NoteType.order_item, user, order, orderItem);
	}

	public static Note newOrderNoteInstance(User user, Order order) {
		return newInstance(NoteType.order, user, order);
	}

	public static Note newRefundNoteInstance(User user, Order order, String note) {
		Note ret = newInstance(NoteType.refund, user, order);
		ret.setText(note);
		return ret;
	}

	/**
	 * Unlike newOrderItemNoteInstance, this keeps the refund type and attaches the item only after
	 * the order already holds the note.
	 */
	public static Note newRefundNoteInstance(User user, OrderItem orderItem, Order order, String note) {
		if (orderItem == null) {
			throw new NullPointerException("OrderItem cannot be null");
		}
		Note ret = newInstance(NoteType.refund, user, order);
		ret.setOrderItem(orderItem);
		ret.setText(note);
		return ret;
	}

	public static Note newSendEmailNoteInstance(User user, Order order, Context context, String text) {
		Note ret = newInstance(NoteType.send_email, user, order);
		ret.setText(text);
		return ret;
	}

	public String text;

	public NoteType type;

	public Order order;

	public OrderItem orderItem;

	public User user;

	/**
	 * A new note gets a random UUID here, while the UUID constructor below is used for a row that
	 * already exists.
	 */
	public Note() {
		super();
		id = UUID.randomUUID();
	}

	public Note(UUID id) {
		super();
		this.id = id;
	}

	/**
	 * The body is empty; the annotation lists the content column for this method.
	 */
	@WelroRiaLazyMethod(values = { "content" })
	public void getLazyNote() {
	}

	/**
	 * The body is empty; the annotation lists the columns id, updated_at, sync_order_column,
	 * is_synced and active.
	 */
	@WelroRiaLazyMethod(values = { "id", "updated_at", "sync_order_column", "is_synced", "active" })
	public void getOldBean() {
	}

	@Override
	public JSONObject getJSONObject(WelroRiaDateInferface format) throws JSONException {
		return NoteTableWelroRia.getJSONObject(this, format);
	}

	@Override
	public AbstractBean getOldAbstractBean(String entityId) {
		// Requests at most one row at offset 0 and returns null when nothing matches the entity
		// id.
		List<Note> list = NoteTableWelroRia.getOldBean(entityId, null, 1, 0);

		if (list.isEmpty()) {
			return null;
		} else {
			return list.get(0);
		}
	}

	@Override
	public Order getOrder() {
		return order;
	}

	@Override
	public OrderItem getOrderItem() {
		return orderItem;
	}

	@Override
	public JSONArray getPushableRelations() {
		// Returns null, meaning no related rows are pushed together with a note.
		return null;
	}

	@Override
	public JSONArray getPushableRow(WelroRiaDateInferface format) throws JSONException {
		return NoteTableWelroRia.getPushableRow(this, format);
	}

	public String getText() {
		return text;
	}

	public NoteType getType() {
		return type;
	}

	public User getUser() {
		return user;
	}

	@Override
	public void persist() {
		try {
			// A SQLException is logged and not rethrown, so a failed save is silent to the caller.
			NoteTableWelroRia.persist(this);
		} catch (SQLException e) {
			Log.e(Note.class.getSimpleName(), e.toString(), e);
		}
	}

	@Override
	public void persistWithTime(Date synchTime) {
		// The sync time is set before persist, so the stored row carries that time.
		setDataForPersist(synchTime);
		persist();
	}

	@Override
	public void refresh() {
		NoteTableWelroRia.refresh(this);
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public void setOrderItem(OrderItem orderItem) {
		this.orderItem = orderItem;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setType(NoteType type) {
		this.type = type;
	}

	public void setUser(User user) {
		this.user = user;
	}

	@Override
	public void update(WelroRiaUpdateBuilder updateBuilder) {
		try {
			NoteTableWelroRia.update(updateBuilder, this);
		} catch (SQLException e) {
			Log.e(Note.class.getSimpleName(), e.toString(), e);
		}
	}

	public static List<Note> parseBeanCollection(JSONArray collection) throws Exception {
		List<Note> ret = new LinkedList<Note>();
		for (int index = 0; index < collection.length(); index++) {
			JSONObject tmpObject = collection.getJSONObject(index);
			// Each element is parsed with the shared date format; any JSON or parse error stops
			// the loop and propagates, and the list keeps the array's order.
			ret.add(NoteTableWelroRia.parseBean(tmpObject, AbstractBean.getDateFormat()));
		}
		return ret;
	}

}
