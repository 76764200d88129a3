/*
 * Three serializable payment-kind singletons; sealing allows exhaustive when checks, and
 * readResolve keeps deserialized values identical to the objects.
 */
package com.galmelor.emenu.utils.sealed

import java.io.Serializable

sealed class PaymentKind: Serializable{
    object WholeCartPayment: PaymentKind(){
        private fun readResolve(): Any = WholeCartPayment
    }
    object SinglePayment: PaymentKind(){
        private fun readResolve(): Any = SinglePayment
    }
    object ResetPayment: PaymentKind(){
        private fun readResolve(): Any = ResetPayment
    }
}
