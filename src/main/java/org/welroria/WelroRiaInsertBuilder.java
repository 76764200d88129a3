/*
 * Builds the column list and the row literals of a bulk insert. The caller writes the statement
 * around getColumns and pages through the rows with getNumberOfValues while isNext is true.
 */
package org.welroria;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects rows for "INSERT OR REPLACE INTO table (columns) VALUES (..), (..)". The callers put
 * every column of a row in the same order and close the row with endBean(). Text values arrive
 * already quoted (DatabaseUtils.sqlEscapeString), other values are written as SQL literals.
 * getNumberOfValues(n) hands out the next n rows; isNext() tells whether rows are left.
 */
public class WelroRiaInsertBuilder {
	private final List<String> columns = new ArrayList<String>();
	private final List<String> rows = new ArrayList<String>();
	private StringBuilder current = new StringBuilder();
	private boolean firstRowDone = false;
	private int position = 0;

	public WelroRiaInsertBuilder() {
	}

	private void append(String key, String literal) {
		// Column names come only from the first row, so later rows must put the same keys in the
		// same order, or their values land under the wrong columns.
		if (!firstRowDone) {
			columns.add(key);
		}
		// Commas separate the values of one row.
		if (current.length() > 0) {
			current.append(", ");
		}
		current.append(literal);
	}

	/** value must be a quoted SQL string literal or null. */
	public WelroRiaInsertBuilder put(String key, String value) {
		append(key, value == null ? "NULL" : value);
		return this;
	}

	public WelroRiaInsertBuilder put(String key, Boolean value) {
		// Booleans become 1 and 0, as SQLite has no boolean type.
		append(key, value == null ? "NULL" : (value ? "1" : "0"));
		return this;
	}

	public WelroRiaInsertBuilder put(String key, Number value) {
		append(key, value == null ? "NULL" : value.toString());
		return this;
	}

	public WelroRiaInsertBuilder put(String key, Integer value) {
		// The boxed number types all forward to the Number form, so they print through toString
		// alike.
		return put(key, (Number) value);
	}

	public WelroRiaInsertBuilder put(String key, Long value) {
		return put(key, (Number) value);
	}

	public WelroRiaInsertBuilder put(String key, Double value) {
		return put(key, (Number) value);
	}

	public WelroRiaInsertBuilder put(String key, Float value) {
		return put(key, (Number) value);
	}

	public WelroRiaInsertBuilder put(String key, Short value) {
		return put(key, (Number) value);
	}

	/** Ends the current row. */
	public WelroRiaInsertBuilder endBean() {
		rows.add("(" + current.toString() + ")");
		current = new StringBuilder();
		// From here on, puts add no more column names.
		firstRowDone = true;
		return this;
	}

	/** "(col1, col2, ...)" */
	public String getColumns() {
		StringBuilder sb = new StringBuilder("(");
		for (int i = 0; i < columns.size(); i++) {
			if (i > 0) sb.append(", ");
			sb.append(columns.get(i));
		}
		return sb.append(")").toString();
	}

	/** The next (up to) count rows, comma separated; moves on past them. */
	public String getNumberOfValues(int count) {
		StringBuilder sb = new StringBuilder();
		// A count below 1 is taken as 1, so each call moves on. Example: with 5 rows and count 2,
		// calls give rows 0-1, then 2-3, then 4, and isNext turns false. With no rows left, the
		// result is an empty string.
		int end = Math.min(rows.size(), position + Math.max(1, count));
		for (int i = position; i < end; i++) {
			if (sb.length() > 0) sb.append(", ");
			sb.append(rows.get(i));
		}
		position = end;
		return sb.toString();
	}

	public boolean isNext() {
		return position < rows.size();
	}
}
