/*
 * Maps one row of the presentations table onto a bean and passes every JSON conversion, push row,
 * store and reload to the generated PresentationTableWelroRia helper. The bean itself holds only
 * the name column and an in-memory list of slides.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.PresentationTableWelroRia;

/**
 * A named set of slides shown on a customer display (slides are loaded separately, by presentation_id).
 */
@WelroRiaTable(superClass = "AbstractBean", tableName = "presentations")
public class Presentation extends AbstractBean {

	public String name;

	/** Not a column: filled from the slides table by the presentation handler. */
	public transient List<Slide> slides = new ArrayList<Slide>();

	public Presentation() {
	}

	/**
	 * Builds a bean that carries only its id. The name stays null and slides stays the empty list
	 * until something fills them.
	 */
	public Presentation(UUID id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Slide> getSlides() {
		return slides;
	}

	/**
	 * Replaces the list object itself. getSlides returns that same object, so changes callers make
	 * to it show up in the bean, and passing null makes getSlides return null.
	 */
	public void setSlides(List<Slide> slides) {
		this.slides = slides;
	}

	@Override
	public JSONObject getJSONObject(WelroRiaDateInferface dateMapper) throws JSONException {
		return PresentationTableWelroRia.getJSONObject(this, dateMapper);
	}

	@Override
	public JSONArray getPushableRow(WelroRiaDateInferface dateMapper) throws JSONException {
		return PresentationTableWelroRia.getPushableRow(this, dateMapper);
	}

	@Override
	public void persist() {
		// A failing SQL write is only logged, so callers get no signal that the row was not
		// stored. refresh below catches nothing itself.
		try {
			PresentationTableWelroRia.persist(this);
		} catch (SQLException e) {
			Log.e(Presentation.class.getSimpleName(), e.toString(), e);
		}
	}

	@Override
	public void refresh() {
		PresentationTableWelroRia.refresh(this);
	}

	@Override
	public void update(WelroRiaUpdateBuilder updateBuilder) {
		try {
			PresentationTableWelroRia.update(updateBuilder, this);
		} catch (SQLException e) {
			Log.e(Presentation.class.getSimpleName(), e.toString(), e);
		}
	}
}
