/*
 * A fixed set of four screen values; each carries its guest number, 1 through 4, in declaration
 * order.
 */
package com.galmelor.emenu.utils

import java.io.Serializable

/**
 * The guest screen a cart, an argument or an event belongs to (the kiosk can split into up to four
 * guest screens). guestNo is the order's guest number for that screen, the reverse of
 * getScreenIndexByGuest. Singletons restored through readResolve, so `==`, `when` and map keys keep
 * matching after deserialization.
 */
sealed class ScreenIndex(val guestNo: Int) : Serializable {
    /**
     * The guest number is fixed in the constructor call, so each screen always maps to the same
     * guest.
     */
    object FirstScreen : ScreenIndex(1) {
        private fun readResolve(): Any = FirstScreen
    }
    object SecondScreen : ScreenIndex(2) {
        private fun readResolve(): Any = SecondScreen
    }
    object ThirdScreen : ScreenIndex(3) {
        private fun readResolve(): Any = ThirdScreen
    }
    object FourthScreen : ScreenIndex(4) {
        private fun readResolve(): Any = FourthScreen
    }
}
