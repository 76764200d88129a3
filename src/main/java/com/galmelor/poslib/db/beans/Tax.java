/*
 * Tax rate bean stored in "taxes", with a name, code, rate and an active, inactive or free status.
 * Single rows are saved, refreshed and updated through the generated TaxTableWelroRia, with SQL
 * errors logged. getTaxes instead builds its own SQLiteQueryBuilder query and maps each cursor row
 * into a new Tax by column position.
 */
package com.galmelor.poslib.db.beans;

import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDatabaseHelper;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.TaxTableWelroRia;

@WelroRiaTable(superClass = "AbstractBean", tableName = "taxes")
public class Tax extends AbstractBean {

    public enum TaxStatus {
        active, inactive, free;

        public static TaxStatus[] allValues() {
            return new TaxStatus[]{active, inactive, free};
        }
    }

    /**
     * Rate as read from the table; getTaxes turns a NULL rate into 0.
     */
    public double rate;
    public String name;
    public TaxStatus status;
    public String code;

    public Tax(UUID id) {
        this.id = id;
    }

    public Tax() {
        super();
    }

    public String getCode() {
        return code;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface dateInterface) throws JSONException {
        return TaxTableWelroRia.getJSONObject(this, dateInterface);
    }

    public String getName() {
        return name;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface dateInterface) throws JSONException {
        return TaxTableWelroRia.getPushableRow(this, dateInterface);
    }

    public double getRate() {
        return rate;
    }

    public TaxStatus getStatus() {
        return status;
    }

    /**
     * whereClause is appended unescaped as the WHERE clause and orderField is used as ORDER BY.
     * Paging applies only when limit > 0 and offset >= 0, e.g. offset 20, limit 10 -> "20,10". On
     * any error the rows read so far are returned and the error is only logged.
     */
    public static List<Tax> getTaxes(String whereClause, String orderField, int limit, int offset) {
        List<Tax> taxes = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables("taxes");
            qb.appendWhere(whereClause);
            // DISTINCT applies to the whole selected column list, so rows collapse only when code,
            // id, name, rate and status all match. Column order fixes the indexes read below: 0
            // code, 1 id, 2 name, 3 rate, 4 status.
            cursor = qb.query(WelroRiaDatabaseHelper.getDB(), new String[]{"DISTINCT code", " id",
                    "name", "rate", "status"}, null, null, null, null, orderField,
                    limit > 0 && offset > -1 ? (offset) + "," + (limit) : null);
            while (cursor.moveToNext()) {
                Tax tax = new Tax();
                tax.setCode(cursor.getString(0));
                // A NULL id stays null; a string that is not a UUID makes fromString throw, which
                // ends the loop through the catch.
                tax.setId(cursor.getString(1) == null ? null : UUID.fromString(cursor.getString(1)));
                tax.setName(cursor.getString(2));
                tax.setRate(cursor.isNull(3) ? 0 : cursor.getDouble(3));
                // The status text must match a TaxStatus constant name exactly, e.g. "active"; any
                // other value throws and stops reading.
                tax.setStatus(cursor.getString(4) == null ? null : TaxStatus.valueOf(cursor.getString(4)));
                taxes.add(tax);
            }
        } catch (Exception e) {
            // Only the message is logged, without the stack trace.
            Log.e("TableWelroRia", e.toString());
        } finally {
            // Closed in finally so the cursor is released on both success and failure.
            if (cursor != null)
                cursor.close();
        }
        return taxes;
    }

    @Override
    public void persist() {
        try {
            TaxTableWelroRia.persist(this);
        } catch (SQLException e) {
            // The error is logged, not rethrown, so a failed save is invisible to the caller.
            Log.e(Tax.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void refresh() {
        TaxTableWelroRia.refresh(this);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setStatus(TaxStatus status) {
        this.status = status;
    }

    @Override
    public void update(WelroRiaUpdateBuilder updateBuilder) {
        try {
            TaxTableWelroRia.update(updateBuilder, this);
        } catch (SQLException e) {
            Log.e(Tax.class.getSimpleName(), e.toString(), e);
        }
    }
}
