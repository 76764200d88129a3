package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.tasks.LoginResult;

/**
 * Login callbacks: one when the task starts, one with the LoginResult.
 */
public interface OnLocationListPulledListener {
	public void onLocationListPulled(LoginResult result);
	public void loginTaskStarted();
}
