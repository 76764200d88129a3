/*
 * Base for rendering beans as HTML: makeHTML handles a whole collection and getView a single item,
 * and subclasses may read the isSummary flag set through setSummary.
 */
package com.galmelor.emenu.utils.presentation;

import com.galmelor.poslib.POSlibApp;

import java.util.Collection;

public abstract class AbstractHTMLHandler<T> {

    protected boolean isSummary = false;
    protected final POSlibApp app;

    public AbstractHTMLHandler(POSlibApp app) {
        this.app = app;
    }

    public abstract String makeHTML(Collection<T> beans);

    public abstract StringBuilder getView(T jsonObject);

    public void setSummary(boolean summary) {
        isSummary = summary;
    }
}
