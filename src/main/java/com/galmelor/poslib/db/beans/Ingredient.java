/*
 * Describes an ingredient stored in the ingredients table: name, price, SKU, two image paths, tax,
 * colour and two hidden flags. Two methods have empty bodies and carry WelroRiaLazyMethod
 * annotations listing column names. The getters for colour and the hidden flags turn null into 0
 * or false. isChangePrice decides whether the ingredient changes the price within a given group by
 * looking up the matching GroupedIngredientsItem row.
 */
package com.galmelor.poslib.db.beans;

import android.content.Context;
import android.util.Log;

import java.sql.SQLException;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaLazyMethod;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.GroupedIngredientsItemTableWelroRia;
import org.welroria.generated.IngredientTableWelroRia;

@WelroRiaTable(tableName = "ingredients", superClass = "AbstractBean")
public class Ingredient extends AbstractBean {
    public String name;
    public double price;
    public String sku;
    public String imageBigPath;
    public String imageMediumPath;
    /**
     * Both hidden flags are nullable Booleans; their getters read null as false.
     */
    public Boolean hiddenOnMenu;
    public Boolean hiddenOnPublicMenu;
    public Tax tax;
    public Integer color;

    public Ingredient() {
    }

    public Ingredient(UUID id) {
        this.id = id;
    }

    /**
     * The body does nothing; the annotation values name the columns.
     */
    @WelroRiaLazyMethod(values = {"id", "name", "price", "name"})
    public void getIngredientToAdapter() {
    }

    @WelroRiaLazyMethod(values = {"id", "color"})
    public void getIngredientColor() {
    }

    /**
     * A null colour reads as 0, so callers cannot tell an unset colour from an explicit 0.
     */
    public Integer getColor() {
        return this.color == null ? 0 : color;
    }

    public String getImageBigPath() {
        return imageBigPath;
    }

    public String getImageMediumPath() {
        return imageMediumPath;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface welroRiaDateInferface) throws JSONException {
        return IngredientTableWelroRia.getJSONObject(this, welroRiaDateInferface);
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface welroRiaDateInferface) throws JSONException {
        return IngredientTableWelroRia.getPushableRow(this, welroRiaDateInferface);
    }

    public String getSku() {
        return sku;
    }

    public Tax getTax() {
        return tax;
    }

    /**
     * Returns the changesPrice flag of the GroupedIngredientsItem that matches this ingredient and
     * the given group item. In every other case it returns true: when the group item equals the
     * ungrouped group, or when no matching row exists. For example, a matching row with
     * changesPrice false gives false, and no row gives true.
     */
    public boolean isChangePrice(Context context, IngredientGroupsItem ingredientGroupsItem) {
        // equals is called on the argument, so it must not be null. Matching the ungrouped group
        // nulls the argument and skips the lookup.
        if (ingredientGroupsItem.equals(IngredientGroupsItem.getUngroupedUnpushableGroup(context))) {
            ingredientGroupsItem = null;
        }
        if (ingredientGroupsItem != null) {
            // Queries by both ids; the null second argument is passed where DriverTask's query
            // passes an ordering.
            GroupedIngredientsItem groupedIng = GroupedIngredientsItemTableWelroRia.getFirst(
                    "ingredient_id='" + getId() + "' AND " +
                            "ingredient_groups_item_id='" + ingredientGroupsItem.getId() + "'", null
            );
            if (groupedIng != null) {
                return groupedIng.isChangesPrice();
            }
        }

        return true;
    }

    public boolean isHiddenOnMenu() {
        // A null flag counts as not hidden.
        return hiddenOnMenu != null ? hiddenOnMenu : false;
    }

    /**
     * The return type is a boxed Boolean, but this method never returns null.
     */
    public Boolean isHiddenOnPublicMenu() {
        return hiddenOnPublicMenu != null ? hiddenOnPublicMenu : false;
    }

    @Override
    public void persist() {
        try {
            IngredientTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(Ingredient.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void refresh() {
        IngredientTableWelroRia.refresh(this);
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public void setHiddenOnMenu(Boolean hiddenOnMenu) {
        this.hiddenOnMenu = hiddenOnMenu;
    }

    public void setHiddenOnPublicMenu(Boolean hiddenOnPublicMenu) {
        this.hiddenOnPublicMenu = hiddenOnPublicMenu;
    }

    public void setImageBigPath(String imageBigPath) {
        this.imageBigPath = imageBigPath;
    }

    public void setImageMediumPath(String imageMediumPath) {
        this.imageMediumPath = imageMediumPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setTax(Tax tax) {
        this.tax = tax;
    }

    @Override
    public void update(WelroRiaUpdateBuilder welroRiaUpdateBuilder) {
        try {
            IngredientTableWelroRia.update(welroRiaUpdateBuilder, this);
        } catch (SQLException e) {
            Log.e(Ingredient.class.getSimpleName(), e.toString(), e);
        }
    }
}
