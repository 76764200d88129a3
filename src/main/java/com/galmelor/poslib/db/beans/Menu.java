/*
 * Represents one menu row from the menus table, with its language default and its public, template
 * and default flags. Static queries pick menus by language and by id. Both queries build SQL
 * where-clauses as strings and keep only non-template, active rows ordered by available_from
 * ascending. The generated MenuTableWelroRia class runs those queries and also handles persistence
 * and JSON.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.utils.PBLPreferencesUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.MenuTableWelroRia;

@WelroRiaTable(superClass = "AbstractBean", tableName = "menus")
public class Menu extends AbstractBean {

    public String name;
    public String defaultForLanguage;
    public Boolean publicMenu;
    public boolean defaultMenu;
    public boolean template;
    public String availableFrom;

    public static Menu getMenuByLanguage(Locale locale) {
        // Tries a menu whose default_for_language contains the locale's language code, then falls
        // back to a menu with no language default. The fallback's result is returned as is, even
        // when it finds nothing.
        Menu first = MenuTableWelroRia.getFirst("template = 0 AND active = 1 AND default_for_language LIKE '%%" + locale.getLanguage() + "%%'", "available_from ASC");
        if (first != null) {
            return first;
        } else {
            return MenuTableWelroRia.getFirst("template = 0 AND active = 1 AND default_for_language IS NULL", "available_from ASC");
        }
    }

    /**
     * Returns the ids, as strings, of the menus getMenusByIds finds, in the same available_from
     * order. Ids that match no active non-template menu are dropped.
     */
    public static List<String> getMenuIds(List<String> menuIds, POSlibApp app) {
        List<String> ids = new ArrayList<>();

        for (Menu menu : getMenusByIds(menuIds, app)) {
            ids.add(menu.getId().toString());
        }

        return ids;
    }

    /**
     * A null or empty list adds no id filter, so every active non-template menu for the
     * getEmenuLanguage language or for no language is returned. Example with ids a and b: the
     * clause ends with AND (id='a' OR id='b').
     */
    public static List<Menu> getMenusByIds(List<String> menuIds, POSlibApp app) {
        StringBuilder builder = new StringBuilder();
        builder.append("template = 0 AND active = 1");
        builder.append(" AND (");
        builder.append("default_for_language");
        builder.append(" IS NULL OR ");
        builder.append("default_for_language");
        builder.append(" LIKE '%%");
        builder.append(PBLPreferencesUtils.getEmenuLanguage(PBLUtils.getLocaleString(app)));
        builder.append("%%')");
        if (menuIds != null && !menuIds.isEmpty()) {
            builder.append(" AND (");

            Iterator<String> iterator = menuIds.iterator();
            while (iterator.hasNext()) {
                // A null element becomes the text null through String.valueOf.
                String id = iterator.next();
                // Quotes are doubled so an id cannot break out of the SQL literal.
                builder.append("id").append("='").append(String.valueOf(id).replace("'", "''")).append("'");
                // The separator is added only between ids, never after the last one.
                if (iterator.hasNext()) {
                    builder.append(" OR ");
                }
            }

            builder.append(")");
        }

        return MenuTableWelroRia.getFull(builder.toString(), "available_from ASC", 0, 0);
    }

    public String getAvailableFrom() {
        return this.availableFrom;
    }

    public String getDefaultForLanguage() {
        return this.defaultForLanguage;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface dateInferface) throws JSONException {
        return MenuTableWelroRia.getJSONObject(this, dateInferface);
    }

    public String getName() {
        return this.name;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface dateInferface) throws JSONException {
        return MenuTableWelroRia.getPushableRow(this, dateInferface);
    }

    public boolean isDefault() {
        return this.defaultMenu;
    }

    public boolean isPublicMenu() {
        // A null publicMenu reads as false.
        return this.publicMenu == null ? false : this.publicMenu;
    }

    public boolean isTemplate() {
        return this.template;
    }

    @Override
    public void persist() {
        try {
            // An SQLException is logged and not rethrown; update follows the same rule.
            MenuTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(Menu.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void refresh() {
        MenuTableWelroRia.refresh(this);
    }

    public void setAvailableFrom(String availableFrom) {
        this.availableFrom = availableFrom;
    }

    public void setDefault(boolean setAsDefault) {
        this.defaultMenu = setAsDefault;
    }

    public void setDefaultForLanguage(String defaultForLanguage) {
        this.defaultForLanguage = defaultForLanguage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPublicMenu(Boolean publicMenu) {
        this.publicMenu = publicMenu;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }

    @Override
    public void update(WelroRiaUpdateBuilder welroRiaUpdateBuilder) {
        try {
            MenuTableWelroRia.update(welroRiaUpdateBuilder, this);
        } catch (SQLException e) {
            Log.e(Menu.class.getSimpleName(), e.toString(), e);
        }

    }

    public Menu() {
    }

    public Menu(UUID id) {
        // Sets only the inherited id; publicMenu stays null until loaded, which isPublicMenu reads
        // as false.
        this.id = id;
    }

}
