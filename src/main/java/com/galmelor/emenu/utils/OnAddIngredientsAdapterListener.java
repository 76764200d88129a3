/*
 * An adapter holds this to reach its host's cart item, locale, context and screen, and to ask the
 * host to run its ingredient validation.
 */
package com.galmelor.emenu.utils;

import android.content.Context;

import com.galmelor.poslib.db.beans.CartItem;

/**
 * Callbacks an ingredients adapter uses to reach its host screen's cart item, locale and context.
 * (Kept as a Java interface: the screens implement it with getX() functions and the adapters read
 * it both as getX() and as properties, which only a Java interface allows from Kotlin.)
 */
public interface OnAddIngredientsAdapterListener {
    CartItem getCartItem();

    String getLocale();

    Context getFragmentContext();

    void validateIngredients();

    ScreenIndex getScreenIndex();
}
