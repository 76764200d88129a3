/*
 * Sealed set of navigation requests posted by view models, so a when over them can be exhaustive.
 * Back names a ScreenIndex, To wraps NavDirections, and the ToWith variants carry a destination
 * id, Bundle and NavOptions; ToWithSaveOrderSet adds a UUID.
 */
package com.galmelor.emenu.utils.navigation.jetpack

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import com.galmelor.emenu.utils.ScreenIndex
import java.util.UUID

sealed class NavigationCommand {
    data class Back(val index: ScreenIndex): NavigationCommand()
    data class To(val directions: NavDirections) : NavigationCommand()
    data class ToWithOption(val index: ScreenIndex, @IdRes val resId: Int, val args: Bundle, val navOptions: NavOptions) : NavigationCommand()
    /**
     * Same fields as ToWithOption; only the type lets a handler treat it differently.
     */
    data class ToWithSaveOrder(val index: ScreenIndex, @IdRes val resId: Int, val args: Bundle, val navOptions: NavOptions) : NavigationCommand()
    data class ToWithSaveOrderSet(val index: ScreenIndex, @IdRes val resId: Int, val args: Bundle, val navOptions: NavOptions, val uid: UUID) : NavigationCommand()
}
