package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.db.beans.User;

import java.util.List;

/**
 * Receives the current cashier and the list of users, and also supplies the app.
 */
public interface OnLoadUsersListener extends OnGetAppListener {
    void onLoadUsersListener(User currentCashierUser, List<User> users);
}
