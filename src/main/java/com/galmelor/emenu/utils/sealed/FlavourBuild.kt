/*
 * Two serializable build singletons, each holding a fixed build string; readResolve returns the
 * declared object after deserialization.
 */
package com.galmelor.emenu.utils.sealed

import java.io.Serializable

sealed class FlavourBuild(val build: String): Serializable {
    object BuildPOSkiosk: FlavourBuild(build = "poskiosk"){
        private fun readResolve(): Any = BuildPOSkiosk
    }
    object BuildPOStable: FlavourBuild(build = "postable"){
        private fun readResolve(): Any = BuildPOStable
    }
}
