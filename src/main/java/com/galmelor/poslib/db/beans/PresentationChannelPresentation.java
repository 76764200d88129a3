/*
 * Maps a row of presentation_channels_presentations, which ties one Presentation to one
 * PresentationChannel at an ordering position. JSON, push rows, storage and reload are delegated
 * to the generated PresentationChannelPresentationTableWelroRia helper, while the bean only holds
 * the two references and the position.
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
import org.welroria.generated.PresentationChannelPresentationTableWelroRia;

/**
 * Puts a presentation on a channel at a position (the join of presentations and presentation_channels).
 */
@WelroRiaTable(superClass = "AbstractBean", tableName = "presentation_channels_presentations")
public class PresentationChannelPresentation extends AbstractBean {

	/**
	 * Held as whole Presentation and PresentationChannel beans rather than raw ids, so either
	 * reference may be null until it is set.
	 */
	public Presentation presentation;

	public PresentationChannel channel;

	/**
	 * A boxed Integer, so a join row can exist without a position (null) instead of defaulting to
	 * 0 as the channel's int number does.
	 */
	public Integer position;

	public PresentationChannelPresentation() {
	}

	public PresentationChannelPresentation(UUID id) {
		this.id = id;
	}

	public Presentation getPresentation() {
		return presentation;
	}

	public void setPresentation(Presentation presentation) {
		this.presentation = presentation;
	}

	public PresentationChannel getChannel() {
		return channel;
	}

	public void setChannel(PresentationChannel channel) {
		this.channel = channel;
	}

	public Integer getPosition() {
		return position;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	@Override
	public JSONObject getJSONObject(WelroRiaDateInferface dateMapper) throws JSONException {
		return PresentationChannelPresentationTableWelroRia.getJSONObject(this, dateMapper);
	}

	@Override
	public JSONArray getPushableRow(WelroRiaDateInferface dateMapper) throws JSONException {
		return PresentationChannelPresentationTableWelroRia.getPushableRow(this, dateMapper);
	}

	@Override
	public void persist() {
		try {
			// Write errors are logged and dropped. refresh has no such guard, so whatever it
			// throws reaches the caller.
			PresentationChannelPresentationTableWelroRia.persist(this);
		} catch (SQLException e) {
			Log.e(PresentationChannelPresentation.class.getSimpleName(), e.toString(), e);
		}
	}

	@Override
	public void refresh() {
		PresentationChannelPresentationTableWelroRia.refresh(this);
	}

	@Override
	public void update(WelroRiaUpdateBuilder updateBuilder) {
		try {
			PresentationChannelPresentationTableWelroRia.update(updateBuilder, this);
		} catch (SQLException e) {
			Log.e(PresentationChannelPresentation.class.getSimpleName(), e.toString(), e);
		}
	}
}
