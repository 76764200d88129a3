/*
 * Serializable holder pairing a ScreenIndex with a PaymentKind; both fields can be reassigned.
 */
package com.galmelor.emenu.model

import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.sealed.PaymentKind
import java.io.Serializable

class ScreenPayment(var screenIndex: ScreenIndex, var paymentKind: PaymentKind) : Serializable
