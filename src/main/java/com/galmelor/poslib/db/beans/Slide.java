/*
 * Holds one slide of a Presentation: its content, a timeout and its position in the sequence.
 * Loading, saving, updating and JSON conversion are handed to the generated SlideTableWelroRia
 * helper. An SQLException from save or update is logged and not rethrown. Unlike RouteNode, the
 * no-arg constructor assigns no id, so the caller must use the UUID constructor or set id itself.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import java.sql.SQLException;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.SlideTableWelroRia;

@WelroRiaTable(tableName = "slides", superClass = "AbstractBean")
public class Slide extends AbstractBean {

    /**
     * A fixed serialVersionUID keeps Java serialization of slides compatible when fields are added
     * or removed.
     */
    private static final long serialVersionUID = -8027318810511088464L;

    public Presentation presentation;

    public String content;
    public int timeout;
    /**
     * Order value of this slide; nothing in this class checks it or keeps it unique.
     */
    public int position;

    public Slide() {}

    public Presentation getPresentation() {
        return presentation;
    }

    public void setPresentation(Presentation presentation) {
        this.presentation = presentation;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Slide(UUID id) {
        this.id = id;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface dateInterface) throws JSONException {
        return SlideTableWelroRia.getJSONObject(this, dateInterface);
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface dateInterface) throws JSONException {
        return SlideTableWelroRia.getPushableRow(this, dateInterface);
    }

    @Override
    public void refresh() {
        SlideTableWelroRia.refresh(this);
    }

    @Override
    public void persist() {
        // An SQLException is logged under the class's simple name; callers see a normal return.
        try {
            SlideTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(Slide.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void update(WelroRiaUpdateBuilder builder) {
        try {
            SlideTableWelroRia.update(builder, this);
        } catch (SQLException e) {
            Log.e(Slide.class.getSimpleName(), e.toString(), e);
        }
    }
}
