/*
 * Wraps a plain (Any?) -> Unit lambda so it can be used as a LiveData Observer. Equality and hash
 * code come from the wrapped function, so two adapters around the same lambda compare equal.
 */
package com.galmelor.emenu.activities

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) = function(value)

    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode() = functionDelegate.hashCode()
}
