/*
 * Callbacks reporting a read code, an error, no code, or authorization key bytes.
 */
package com.galmelor.poslib.interfaces;

public interface Acr1255ConnectionListener {
	void onCodeRead(String code);
	void onError();
	void onNoCode();
	void onSuccessAuthorization(byte[] key);
}
