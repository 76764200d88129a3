package com.galmelor.poslib.interfaces;

/**
 * Password reset outcome: a success flag, or a separate error callback.
 */
public interface OnResetPasswordListener {
    void onResetPassword(boolean success);
    void onResetError();
}
