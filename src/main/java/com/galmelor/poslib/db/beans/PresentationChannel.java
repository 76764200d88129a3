/*
 * Maps one row of presentation_channels, a name plus a number. It forwards JSON conversion, push
 * rows, storage and reload to the generated PresentationChannelTableWelroRia helper.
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
import org.welroria.generated.PresentationChannelTableWelroRia;

/**
 * A display channel (customer display, kitchen screen) that plays presentations, chosen in the settings by name and number.
 */
@WelroRiaTable(superClass = "AbstractBean", tableName = "presentation_channels")
public class PresentationChannel extends AbstractBean {

	public String name;

	/**
	 * A primitive int, so a channel whose number was never set reads as 0, not null.
	 */
	public int number;

	public PresentationChannel() {
	}

	public PresentationChannel(UUID id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	@Override
	public String toString() {
		// Builds a label from both fields, e.g. name "Kitchen" and number 2 give "Kitchen - 2". A
		// null name prints as "null - 2".
		return name + " - " + number;
	}

	@Override
	public JSONObject getJSONObject(WelroRiaDateInferface dateMapper) throws JSONException {
		return PresentationChannelTableWelroRia.getJSONObject(this, dateMapper);
	}

	@Override
	public JSONArray getPushableRow(WelroRiaDateInferface dateMapper) throws JSONException {
		return PresentationChannelTableWelroRia.getPushableRow(this, dateMapper);
	}

	@Override
	public void persist() {
		// An SQLException from the generated persist is logged under this class's simple name and
		// then dropped, the same way update handles it. Callers can't tell whether the row was
		// written.
		try {
			PresentationChannelTableWelroRia.persist(this);
		} catch (SQLException e) {
			Log.e(PresentationChannel.class.getSimpleName(), e.toString(), e);
		}
	}

	@Override
	public void refresh() {
		PresentationChannelTableWelroRia.refresh(this);
	}

	@Override
	public void update(WelroRiaUpdateBuilder updateBuilder) {
		try {
			PresentationChannelTableWelroRia.update(updateBuilder, this);
		} catch (SQLException e) {
			Log.e(PresentationChannel.class.getSimpleName(), e.toString(), e);
		}
	}
}
