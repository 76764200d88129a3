/*
 * Callback of PermissionExplanationDialog's Continue button; Not now never calls it.
 */
package com.fenvevo.merchant.ui.Interfaces;

/** Told when the user accepts a permission explanation (the request may follow). */
public interface PermissionExplanationDialogListener {
    void onExplanationAccepted();
}
