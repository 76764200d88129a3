/*
 * Host contract for starting an activity for a result, with the outcome reported through a
 * required success callback and an optional cancel callback. Each launch comes in two forms, from
 * a prepared Intent or from an action string with extras, and each form has a variant without the
 * cancel callback. The host also opens and closes the cash report start dialog, handles an open
 * report shift intent, and exposes the current cashier, a Handler, the app object and whether it
 * is destroyed.
 */
package com.galmelor.poslib.interfaces;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.CashReport;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.helpers.activityresult.OnActivityCancel;
import com.galmelor.poslib.helpers.activityresult.OnActivitySuccess;
import com.galmelor.poslib.interfaces.reports.OnCashReportStartedListener;

/**
 *
 * Interface for open Activity for Result
 */
public interface ActivityForResultInterface {
    void openActivityForResult(Intent intent, Class<?> cls, @NonNull OnActivitySuccess onActivitySuccess);
    void openActivityForResult(Intent intent, Class<?> cls, @NonNull OnActivitySuccess onActivitySuccess, @Nullable OnActivityCancel onActivityCancel);

    void openActivityForResult(String action, Class<?> cls, Bundle extras, @NonNull OnActivitySuccess onActivitySuccess);
    void openActivityForResult(String action, Class<?> cls, Bundle extras, @NonNull OnActivitySuccess onActivitySuccess, @Nullable OnActivityCancel onActivityCancel);

    void handleOpenReportShift(Intent intent, OnCashReportStartedListener onCashReportStartedListener);
    /**
     * Takes a start value as a long, the user, the listener to notify and an end report type.
     */
    void openCashReportStartDialog(long start, User user, OnCashReportStartedListener onCashReportStartedListener, CashReport.CashReportType endReportType);
    void closeCashReportStartDialog();
    User getCurrentCashier();
    Handler getHandler();

    POSlibApp getApp();

    boolean isDestroyed();
}
