/*
 * A serializable set of three lookup-failure states, each a singleton object.
 */
package com.galmelor.emenu.utils

import java.io.Serializable

/**
 * Outcome of a company (NIP) lookup that is not a found client: posted by PaymentNipFragment
 * (OnNipNumberGetListener callbacks of NipNumberGetTask) into NipPaymentViewModel.
 */
sealed class NipState : Serializable {
    /** The server answered that the NIP is wrong / unknown. */
    object NipNumberError : NipState() {
        /**
         * Deserialization returns the existing object, so identity checks and when branches still
         * match a restored state.
         */
        private fun readResolve(): Any = NipNumberError
    }

    /** The lookup itself failed (network, parse). */
    object NipNumberException : NipState() {
        private fun readResolve(): Any = NipNumberException
    }

    /** The company of this NIP is no longer active. */
    object NipNumberExpired : NipState() {
        private fun readResolve(): Any = NipNumberExpired
    }
}
