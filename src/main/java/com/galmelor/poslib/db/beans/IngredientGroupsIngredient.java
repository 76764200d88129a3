/*
 * Links an ingredient to an ingredient group, carrying the name, price, quantity and quantity unit
 * that belong to that link. All persistence and JSON work is handed to the generated
 * IngredientGroupsIngredientTableWelroRia. persist and update log any SQLException instead of
 * throwing it.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import java.sql.SQLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaLazyMethod;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.IngredientGroupsIngredientTableWelroRia;

@WelroRiaTable(superClass = "AbstractBean", tableName = "ingredient_groups_ingredients")
public class IngredientGroupsIngredient extends AbstractBean {

	/**
	 * References to the two linked beans; nothing in this class checks them for null.
	 */
	public Ingredient ingredient;
	public IngredientGroup ingredientGroup;
	public String ingredientName;
	/**
	 * price and quantity are primitive doubles, so an unset value reads as 0.0, not null.
	 */
	public double price;
	public double quantity;
	public String quantityUnit;

	public Ingredient getIngredient() {
		return ingredient;
	}

	public IngredientGroup getIngredientGroup() {
		return ingredientGroup;
	}

	public String getIngredientName() {
		return ingredientName;
	}

	@Override
	public JSONObject getJSONObject(WelroRiaDateInferface dateInferface) throws JSONException {
		return IngredientGroupsIngredientTableWelroRia.getJSONObject(this, dateInferface);
	}

	public double getPrice() {
		return price;
	}

	@Override
	public JSONArray getPushableRow(WelroRiaDateInferface dateInferface) throws JSONException {
		return IngredientGroupsIngredientTableWelroRia.getPushableRow(this, dateInferface);
	}

	public double getQuantity() {
		return quantity;
	}

	public String getQuantityUnit() {
		return quantityUnit;
	}

	/**
	 * Empty body: only the annotation, naming the single column quantity, gives this method
	 * meaning for the WelroRia tooling, and calling it does nothing.
	 */
	@WelroRiaLazyMethod(values = { "quantity" })
	public void getQuantityOnly() {

	}

	@Override
	public void persist() {
		try {
			IngredientGroupsIngredientTableWelroRia.persist(this);
		} catch (SQLException e) {
			// Logged and swallowed, so a caller cannot tell a failed save from a successful one.
			Log.e(IngredientGroupsIngredient.class.getSimpleName(), e.toString(), e);
		}
	}

	@Override
	public void refresh() {
		// No try block here, since refresh is declared without checked exceptions.
		IngredientGroupsIngredientTableWelroRia.refresh(this);
	}

	public void setIngredient(Ingredient ingredient) {
		this.ingredient = ingredient;
	}

	public void setIngredientGroup(IngredientGroup ingredientGroup) {
		this.ingredientGroup = ingredientGroup;
	}

	public void setIngredientName(String ingredientName) {
		this.ingredientName = ingredientName;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	public void setQuantityUnit(String quantityUnit) {
		this.quantityUnit = quantityUnit;
	}

	@Override
	public void update(WelroRiaUpdateBuilder updateBuilder) {
		try {
			IngredientGroupsIngredientTableWelroRia.update(updateBuilder, this);
		} catch (SQLException e) {
			Log.e(IngredientGroupsIngredient.class.getSimpleName(), e.toString(), e);
		}
	}
}
