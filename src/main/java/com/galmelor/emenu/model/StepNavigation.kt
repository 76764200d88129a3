/*
 * Serializable pairing of a destination resource id with its Bundle of arguments.
 */
package com.galmelor.emenu.model

import android.os.Bundle
import java.io.Serializable

data class StepNavigation(
    val resId: Int,
    val args: Bundle
) : Serializable
