/*
 * Represents one row of the disabled_modules table, each naming a single ModuleType value.
 * Persistence, refresh, update and JSON conversion are passed to the generated
 * DisabledModuleTableWelroRia helper. SQL errors are logged rather than thrown, so callers do not
 * learn of failed writes.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.DisabledModuleTableWelroRia;

@WelroRiaTable(tableName = "disabled_modules", superClass = "PushableAbstractBean")
public class DisabledModule extends PushableAbstractBean {

    public enum ModuleType {
        tables, serving_order, kitchen, open_orders, booking, delivery_settlement, ingredients, production, stock_orders,
        beer_counter, loyalty_cards, deposits, tips, communicator, global_menu, global_ingredients, global_stock,
        presentations, cfd, emenu, stock, invoices, vanseller, welrilin, car, pagers, multiple_guests,
        refundable_deposits, direct_bistro, posdriver;

        /**
         * Lists all 30 constants in declaration order, the same content as values(), in a new
         * array per call. A constant added to the enum must also be added here, or this list will
         * leave it out.
         */
        public static ModuleType[] getAllModules() {
            return new ModuleType[] { tables, serving_order, kitchen, open_orders, booking, delivery_settlement,
                ingredients, production, stock_orders, beer_counter, loyalty_cards, deposits, tips, communicator,
                global_menu, global_ingredients, global_stock, presentations, cfd, emenu, stock, invoices, vanseller,
                welrilin, car, pagers, multiple_guests, refundable_deposits, direct_bistro, posdriver };
        }
    }

    /**
     * Set through setName and written by the generated helper; stays null until set.
     */
    public ModuleType name;

    public DisabledModule() {
        super();
    }

    public JSONObject getJSONObject(WelroRiaDateInferface dateInferface)
        throws JSONException {
        return DisabledModuleTableWelroRia.getJSONObject(this,
            dateInferface);
    }

    public ModuleType getName() {
        return name;
    }

    /**
     * Returns null rather than an empty array, so callers reading relations must handle null.
     */
    public JSONArray getPushableRelations() throws JSONException,
        NoSuchMethodException, IllegalArgumentException,
        IllegalAccessException, InvocationTargetException {
        return null;
    }

    public JSONArray getPushableRow(WelroRiaDateInferface dateInferface)
        throws JSONException {
        return DisabledModuleTableWelroRia.getPushableRow(this, dateInferface);
    }

    /**
     * Errors are logged under this class's simple name and swallowed.
     */
    public void persist() {
        try {
            DisabledModuleTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(DisabledModule.class.getSimpleName(), e.toString(), e);
        }
    }

    /**
     * Calls setDataForPersist with the given time before writing, so its changes are saved in the
     * same persist.
     */
    public void persistWithTime(Date time) {
        setDataForPersist(time);
        persist();
    }

    public void refresh() {
        DisabledModuleTableWelroRia.refresh(this);
    }

    public void setName(ModuleType name) {
        this.name = name;
    }

    public void update(WelroRiaUpdateBuilder builder) {
        try {
            DisabledModuleTableWelroRia.update(builder, this);
        } catch (SQLException e) {
            Log.e(DisabledModule.class.getSimpleName(), e.toString(), e);
        }
    }

}
