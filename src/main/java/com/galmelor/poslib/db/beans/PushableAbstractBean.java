/*
 * Adds sync bookkeeping to beans that travel from the terminal to the back office: two local flags
 * that never leave the device, and a source column that does. A local change goes through
 * setDataForPersist, which clears synced so the row is picked up again. The static helpers build
 * the nested push JSON. collectionToNestedJson walks a collection and recurses through each bean's
 * getPushableRelations, so one push can carry a row and its child tables. objectToNestedJson wraps
 * a single object in the same shape. Both format dates through PUSH_DATE_FORMAT.
 */
package com.galmelor.poslib.db.beans;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaField;
import org.welroria.WelroRiaTable;
import org.welroria.generated.TableUtils;

/**
 * A bean that the terminal writes and pushes to the back office. Rows with is_synced=0 and
 * is_read_only=0 are the ones the push picks up; a pulled row is stored synced.
 */
@WelroRiaTable(superClass = "AbstractBean")
public abstract class PushableAbstractBean extends AbstractBean {
	public static final String NAME = "PushableAbstractBean";

	/** Where a row was made: this terminal, a kiosk/table app, or an ordering channel. */
	public enum Source {
		/**
		 * The field default and the column default both name terminal, so a new bean and a row
		 * stored without a source agree.
		 */
		terminal,
		postable,
		poskiosk,
		emenu,
		upmenu,
		kwhotel,
		direct,
		direct_web,
		delivery,
		takeaway,
		restaumatic,
		ubereats,
		glovo,
		deployed
	}

	/**
	 * synced and readOnly are marked neither pushable nor pullable, so they stay local state and
	 * are never taken from or sent in row data.
	 */
	@WelroRiaField(columnName = "is_synced", canBeNull = false, defaultValue = "0", pushable = false, pullable = false, index = true)
	protected boolean synced;

	@WelroRiaField(columnName = "is_read_only", canBeNull = false, defaultValue = "0", pushable = false, pullable = false, index = true)
	protected boolean readOnly;

	@WelroRiaField(columnName = "source", defaultValue = "terminal")
	protected Source source = Source.terminal;

	public PushableAbstractBean() {
	}

	/**
	 * Starts a copy of another row: it keeps the other row's source (where it was made) and is
	 * not synced yet; id and dates are the copy's own.
	 */
	public PushableAbstractBean(PushableAbstractBean other) {
		// A null source row leaves the defaults in place: source terminal, synced false.
		if (other != null) {
			this.source = other.source;
			// active is copied as well as source. synced is never copied, so a copy of a pushed
			// row always starts unsynced.
			this.active = other.active;
		}
	}

	/**
	 * The bean as a JSON object with its id, dates in the push format (e.g. a cart's user or
	 * address nested in the cart's JSON).
	 */
	public JSONObject toJSONObject() throws JSONException {
		// The id is written explicitly as a string, or as JSON null when the bean has no id yet.
		JSONObject json = getJSONObject(PUSH_DATE_FORMAT);
		json.put(ID, getId() != null ? getId().toString() : JSONObject.NULL);
		return json;
	}

	public boolean isSynced() {
		return synced;
	}

	public void setSynced(boolean synced) {
		this.synced = synced;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public Source getSource() {
		return source;
	}

	public void setSource(Source source) {
		this.source = source;
	}

	/**
	 * True once the back office knows the row: it was pushed and confirmed (is_synced) or it came
	 * with a server sync order.
	 */
	public boolean isPushed() {
		// A row with a server sync order of, say, 5 counts as pushed even while synced is still
		// false; with sync order 0 only the flag decides.
		return synced || getSyncOrder() > 0;
	}

	/**
	 * Marks a local change made at the given time: updated_at moves on and the row waits to be
	 * pushed again.
	 */
	public void setDataForPersist(Date date) {
		// A null date leaves updated_at as it was but still clears synced.
		if (date != null) {
			setUpdatedAt(date);
		}
		synced = false;
	}

	/** Sets the change time (setDataForPersist) and stores the bean. */
	public abstract void persistWithTime(Date time);

	/** Nested tables pushed together with this row (collectionToNestedJson), or null. */
	public abstract JSONArray getPushableRelations() throws JSONException, NoSuchMethodException,
			IllegalArgumentException, IllegalAccessException, InvocationTargetException;

	/** Dates in pushed rows, formatted as AbstractBean.getDateFormat() gives them. */
	public static final WelroRiaDateInferface PUSH_DATE_FORMAT = new WelroRiaDateInferface() {
		// The method is named parse, but it formats: it turns a Date into the push string,
		// fetching getDateFormat() afresh on each call.
		@Override
		public String parse(Date date) {
			return getDateFormat().format(date);
		}
	};

	/**
	 * One nested table of a push: {"table_name", "primary_key":"id", "attributes":[..],
	 * "data":[{"key": id, "row":[..], "relations":[..]}]}; row values follow the attributes.
	 */
	public static JSONObject collectionToNestedJson(String tableName, Collection<?> beans)
			throws JSONException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		JSONObject json = new JSONObject();
		json.put("table_name", tableName);
		json.put("primary_key", ID);
		// When TableUtils has no attribute list for the table, the "attributes" key is left out
		// rather than written empty.
		JSONArray attributes = TableUtils.getPushableAttributes(tableName);
		if (attributes != null) {
			json.put("attributes", attributes);
		}
		JSONArray data = new JSONArray();
		for (Object object : beans) {
			// Every element must be an AbstractBean, or the cast throws ClassCastException and
			// stops the whole push JSON.
			AbstractBean bean = (AbstractBean) object;
			JSONObject entry = new JSONObject();
			entry.put("key", bean.getId() != null ? bean.getId().toString() : JSONObject.NULL);
			entry.put("row", bean.getPushableRow(PUSH_DATE_FORMAT));
			if (bean instanceof PushableAbstractBean) {
				// Recurses: a child's own relations call back into collectionToNestedJson, so
				// nested tables can go several levels deep inside one entry.
				JSONArray relations = ((PushableAbstractBean) bean).getPushableRelations();
				// An empty or null relations array leaves the key out of the entry, so a leaf row
				// carries only key and row.
				if (relations != null && relations.length() > 0) {
					entry.put("relations", relations);
				}
			}
			data.put(entry);
		}
		json.put("data", data);
		return json;
	}

	/**
	 * One object nested under a name (e.g. a cart's "user"): the same shape as
	 * collectionToNestedJson with a single row, attributes taken from the object's JSON.
	 */
	public static JSONObject objectToNestedJson(String name, org.welroria.WelroRiaInterface bean)
			throws JSONException {
		JSONObject json = new JSONObject();
		json.put("table_name", name);
		json.put("primary_key", ID);
		JSONObject values = bean.getJSONObject(PUSH_DATE_FORMAT);
		JSONArray attributes = new JSONArray();
		JSONArray row = new JSONArray();
		// Attribute names and row values are appended in the same loop, so position i in "row"
		// always belongs to position i in "attributes", whatever order the keys come in.
		Iterator<String> keys = values.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			attributes.put(key);
			row.put(values.get(key));
		}
		json.put("attributes", attributes);
		JSONObject entry = new JSONObject();
		entry.put("key", bean.getId() != null ? bean.getId().toString() : JSONObject.NULL);
		entry.put("row", row);
		JSONArray data = new JSONArray();
		data.put(entry);
		json.put("data", data);
		return json;
	}
}
