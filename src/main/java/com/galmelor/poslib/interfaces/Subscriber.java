/*
 * Generic subscription contract: attach to a subject of type T, and later detach.
 */
package com.galmelor.poslib.interfaces;

public interface Subscriber<T> {
    void subscribe(T subject);

    void unsubscribe();
}
