/*
 * Holds one ingredient group row: a name plus three optional count limits. Every database and JSON
 * operation is handed to the generated IngredientGroupTableWelroRia, with this bean as the
 * argument. persist and update catch SQLException and only log it, so a failed write never reaches
 * the caller, while the two JSON methods may throw JSONException.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import com.galmelor.poslib.db.Constants;

import java.sql.SQLException;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.IngredientGroupTableWelroRia;

/**
 * Bean mapped to the ingredient_groups table; the generated IngredientGroupTableWelroRia class
 * does all reading, writing and JSON conversion.
 */
@WelroRiaTable(superClass = "AbstractBean", tableName = "ingredient_groups")
public class IngredientGroup extends AbstractBean implements Constants {

	public String name;
	/**
	 * The three limits are Integer, so each may be null; the getters here return them unchanged,
	 * with no substitute value.
	 */
	public Integer minIngredientsCount;
	public Integer maxIngredientsCount;
	public Integer maxSingleIngredientsCount;

	public IngredientGroup() {
	}

	/**
	 * Sets only the id inherited from AbstractBean; every other field stays null until it is set
	 * or refreshed.
	 */
	public IngredientGroup(UUID fromId) {
		this.id = fromId;
	}

	@Override
	public JSONObject getJSONObject(WelroRiaDateInferface dateInferface) throws JSONException {
		return IngredientGroupTableWelroRia.getJSONObject(this, dateInferface);
	}

	public Integer getMaxIngredientsCount() {
		return this.maxIngredientsCount;
	}

	public Integer getMaxSingleIngredientsCount() {
		return this.maxSingleIngredientsCount;
	}

	public Integer getMinIngredientsCount() {
		return this.minIngredientsCount;
	}

	public String getName() {
		return this.name;
	}

	@Override
	public JSONArray getPushableRow(WelroRiaDateInferface dateInferface) throws JSONException {
		return IngredientGroupTableWelroRia.getPushableRow(this, dateInferface);
	}

	@Override
	public void persist() {
		try {
			IngredientGroupTableWelroRia.persist(this);
		} catch (SQLException e) {
			// The tag is the class's simple name, and the exception is passed as the throwable so
			// its stack trace is logged too.
			Log.e(IngredientGroup.class.getSimpleName(), e.toString(), e);
		}
	}

	@Override
	public void refresh() {
		// Unlike persist and update, no SQLException is caught here.
		IngredientGroupTableWelroRia.refresh(this);
	}

	public void setMaxIngredientsCount(Integer maxIngredientsCount) {
		this.maxIngredientsCount = maxIngredientsCount;
	}

	public void setMaxSingleIngredientsCount(Integer maxSingleIngredientsCount) {
		this.maxSingleIngredientsCount = maxSingleIngredientsCount;
	}

	public void setMinIngredientsCount(Integer minIngredientsCount) {
		this.minIngredientsCount = minIngredientsCount;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void update(WelroRiaUpdateBuilder updateBuilder) {
		try {
			IngredientGroupTableWelroRia.update(updateBuilder, this);
		} catch (SQLException e) {
			Log.e(IngredientGroup.class.getSimpleName(), e.toString(), e);
		}
	}
}
