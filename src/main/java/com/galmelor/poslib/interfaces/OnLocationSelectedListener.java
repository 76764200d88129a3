package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.tasks.LoginResult;

/**
 * Callback with the chosen Location and the LoginResult it came with.
 */
public interface OnLocationSelectedListener {
	void onLocationSelected(Location location, LoginResult loginResult);
}
