/*
 * Tracks whether this terminal's cashier is still clocked in. Both constructors take the cashier
 * from the app. checkWorkTimes lists the active users with an open work time, and handleResults
 * compares the two: it replaces the held cashier with the fresh record, or clears it in the app as
 * well. The screen constructor adds start, which runs the check on a background thread and then
 * hands the listener the active users and the resulting cashier on the main thread.
 */
package com.galmelor.poslib.tasks;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.interfaces.SyncServiceInterface;

import org.welroria.generated.UserTableWelroRia;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the work times of the location's users (run hourly by the sync): who is clocked in now.
 * The current cashier of this terminal stays only while clocked in.
 */
public class LoadUsersTask {

	public final SyncServiceInterface service;
	public final POSlibApp app;
	public final String terminalShortId;
	/**
	 * A snapshot taken from the app at construction; handleResults refreshes or clears it.
	 */
	private User currentCashier;

	/** Set when a screen (the kiosk) asks for the users; see start(). */
	private com.galmelor.poslib.interfaces.OnLoadUsersListener listener;

	/** For a screen: start() loads the users and hands them to the listener (kioskA). */
	public LoadUsersTask(final com.galmelor.poslib.interfaces.OnLoadUsersListener listener, final String terminalShortId) {
		// Only the sync constructor sets a service; a task built for a screen has none.
		this.service = null;
		this.listener = listener;
		this.app = listener.getApp();
		this.terminalShortId = terminalShortId;
		this.currentCashier = app.getCurrentCashier();
	}

	/** Loads the active users off the main thread, then gives them and the cashier to the listener on it. */
	public void start() {
		// Created here so the result is handed back on the main looper, whichever thread calls
		// start.
		final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
		new Thread(() -> {
			// All active users, clocked in or not; this is the list the listener receives.
			final List<User> users = UserTableWelroRia.get("active = 1", "name ASC");
			// The cashier check runs before the post, so the listener sees the cashier as it
			// stands after the check.
			handleResults(checkWorkTimes());
			main.post(() -> {
				if (listener != null) {
					listener.onLoadUsersListener(currentCashier, users);
				}
			});
		}, "LoadUsersTask").start();
	}

	public LoadUsersTask(final SyncServiceInterface service, final String terminalShortId) {
		this.service = service;
		this.app = service.getApp();
		this.terminalShortId = terminalShortId;
		this.currentCashier = app.getCurrentCashier();
	}

	/** The active users with an open work time (started, not ended). */
	public List<User> checkWorkTimes() {
		List<User> atWork = new ArrayList<>();
		for (User user : UserTableWelroRia.get("active = 1", "name ASC")) {
			if (user.getCurrentWorkTime() != null) {
				atWork.add(user);
			}
		}
		return atWork;
	}

	/** Drops the terminal's cashier when they are no longer clocked in. */
	public void handleResults(final List<User> atWork) {
		// With no cashier there is nothing to compare, and the app is left as it is.
		if (currentCashier == null) {
			return;
		}
		for (User user : atWork) {
			// The match is by id, so the held record is swapped for the freshly loaded one with
			// its current work time.
			if (user.getId().equals(currentCashier.getId())) {
				currentCashier = user;
				return;
			}
		}
		// Cleared both here and in the app, so the terminal has no cashier until one is set again.
		currentCashier = null;
		app.setCurrentCashier(null);
	}

	public User getCurrentCashier() {
		return currentCashier;
	}
}
