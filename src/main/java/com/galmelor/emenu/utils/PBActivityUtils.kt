/*
 * Supplies the app's PBLActivityUtils subclass, whose order-view refresh does nothing, plus static
 * helpers for toasts and permission checks. A single shared instance lives in the companion
 * object. The text-id toast overload formats a string resource with the given arguments before
 * passing it to eMenuApp.createToast, while the string overload shows nothing for null.
 */
package com.galmelor.emenu.utils

import com.galmelor.emenu.eMenuApp
import com.galmelor.poslib.POSlibApp
import com.galmelor.poslib.db.beans.Order
import com.galmelor.poslib.db.beans.User
import com.galmelor.poslib.interfaces.BaseOrderActivityInterface
import com.galmelor.poslib.utils.PBLActivityUtils
import com.galmelor.poslib.utils.PBLUtils

class PBActivityUtils : PBLActivityUtils() {
    override fun refreshMainOrderView(baseOrderActivityInterface: BaseOrderActivityInterface, order: Order) {}

    companion object {
        val instance = PBActivityUtils()

        @JvmStatic
        fun showToast(textId: Int, type: Int, app: eMenuApp, vararg formatArgs: Any?) {
            var message = app.getString(textId, *formatArgs)
            app.createToast(message, type)
        }

        @JvmStatic
        fun showToast(text: String?, type: Int, app: eMenuApp) {
            text?.let { app.createToast(text, type) }
        }

        @JvmStatic
        fun shouldAskForPermission(
            action: String?,
            subject: String?,
            additionalInfo: String?,
            currentCashier: User?, app: POSlibApp
        ): Boolean {
            try {
                // When no permission prompt is needed and a cashier is known, an authorization
                // notification is still generated, naming the cashier as both the acting and the
                // authorizing user.
                var shouldAsk = app.shouldAskForPermission(action, subject)
                if (!shouldAsk && currentCashier != null) {
                    PBLUtils.generateAuthorizationUserNotification(
                        app,
                        currentCashier,
                        currentCashier,
                        action,
                        subject,
                        additionalInfo
                    )
                }
                return shouldAsk
            } catch (e: Exception) {
                return true
            }
        }
    }
}
