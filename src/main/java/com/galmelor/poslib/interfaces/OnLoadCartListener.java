package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.db.beans.Cart;

import java.util.List;

/**
 * Receives the loaded carts together with a firslTime flag.
 */
public interface OnLoadCartListener {
	void onCartLoaded(List<Cart> carts, boolean firslTime);
}
