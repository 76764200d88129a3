/*
 * Base for objects that react to bean changes and produce a page for a web view. Each holds the
 * app, an HTML renderer, a web interface for pushing updates and a list of beans. Every instance
 * gets a random UUID at construction, and equality and hashing rest on that id alone.
 */
package com.galmelor.emenu.utils.presentation;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.AbstractBean;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public abstract class AbstractHandler<T> {

    protected final List<T> beans = new LinkedList<>();
    protected final AbstractHTMLHandler<T> handler;
    protected final UUID id = UUID.randomUUID();
    protected final POSlibApp app;
    public final KitchenServerWebInterface webInterface;

    public AbstractHandler(POSlibApp app, AbstractHTMLHandler<T> handler, KitchenServerWebInterface webInterface) {
        this.handler = handler;
        this.app = app;
        this.webInterface = webInterface;
    }

    public abstract <E extends AbstractBean> void beanChanged(E bean, UUID id);

    public abstract String makeHTML(boolean local);

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AbstractHandler<?> that = (AbstractHandler<?>) o;
        // Distinct instances therefore compare unequal even when their state is identical.
        return id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    public UUID getId() {
        return id;
    }

}
