/*
 * Three serializable size-version singletons; sealing allows exhaustive when checks, and
 * readResolve hands back the declared object after deserialization.
 */
package com.galmelor.emenu.utils.sealed

import java.io.Serializable

sealed class SizeVersion: Serializable {
    object MobileVersion: SizeVersion(){
        private fun readResolve(): Any = MobileVersion
    }
    object MiniVersion: SizeVersion(){
        private fun readResolve(): Any = MiniVersion
    }
    object TabletVersion: SizeVersion(){
        private fun readResolve(): Any = TabletVersion
    }
}
