// Stands in for androidx.navigation.NavDirections as navigation-common 2.4+ declares it (a Kotlin
// interface with properties): the safe-args *Directions classes given in the tree were generated
// for that form ("override val actionId"). navigation 2.3.0 (the version whose resources link
// here) has it as a Java interface; the JVM shape (getActionId(), getArguments()) is the same, so
// 2.3.0's NavController and ActionOnlyNavDirections keep working against this declaration.
package androidx.navigation

import android.os.Bundle

interface NavDirections {
    /** Id of the action (or destination) to navigate with. */
    val actionId: Int

    /** Arguments passed to the destination. */
    val arguments: Bundle
}
