/*
 * Builds the navigation actions out of the login screen. The action to the printing dialog has no
 * arguments. The action to the locations screen carries a LoginResult in its Bundle under
 * "loginResult".
 */
package com.galmelor.emenu.ui.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galmelor.emenu.R
import com.galmelor.poslib.tasks.LoginResult
import java.io.Serializable

class LoginFragmentDirections private constructor() {
  data class ActionLoginFragmentToLoginLocationsFragment(
    val loginResult: LoginResult
  ) : NavDirections {
    public override val actionId: Int = R.id.action_loginFragment_to_loginLocationsFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Checks the LoginResult class, not the instance: Parcelable is tried first, then
        // Serializable. Otherwise reading arguments throws UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(LoginResult::class.java)) {
          result.putParcelable("loginResult", this.loginResult as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LoginResult::class.java)) {
          result.putSerializable("loginResult", this.loginResult as Serializable)
        } else {
          throw UnsupportedOperationException(LoginResult::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * Returns a fresh action each call, with an empty argument set.
     */
    public fun actionLoginFragmentToDialogPrinting(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginFragment_to_dialogPrinting)

    public fun actionLoginFragmentToLoginLocationsFragment(loginResult: LoginResult):
        NavDirections = ActionLoginFragmentToLoginLocationsFragment(loginResult)
  }
}
