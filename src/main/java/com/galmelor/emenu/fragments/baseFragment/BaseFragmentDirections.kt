/*
 * Builds the navigation actions that lead from the base screen to the mini screen, the mobile
 * navigation screen and the welcome screen. Callers use only the companion factories. These wrap
 * their arguments in private value classes and hand them back as NavDirections. The NavController
 * then reads actionId and calls the arguments getter, which packs each field into a fresh Bundle
 * under fixed string keys that the destination must read back by the same names.
 */
package com.galmelor.emenu.fragments.baseFragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.galmelor.emenu.R
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.poslib.db.beans.Category
import java.io.Serializable

/**
 * The private constructor leaves the companion object as the only way in, so no instance of the
 * outer class is ever made.
 */
class BaseFragmentDirections private constructor() {
  /**
   * As a data class it holds its four values as read-only properties, and two actions built with
   * equal arguments compare equal.
   */
  private data class ActionBaseFragmentToMiniScreenFragment(
    val index: ScreenIndex,
    val lang: String,
    val isPaymentMenuMode: Boolean,
    val isBabyMode: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_baseFragment_to_miniScreenFragment

    /**
     * Silences the warning that the cast can never succeed; each cast runs only in the branch
     * where the run-time check has shown that the interface is implemented.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check is made on ScreenIndex's class at run time. A Parcelable type is stored as a
        // parcelable. Otherwise a Serializable type is stored serialized, and any enum takes this
        // path because Java enums are Serializable.
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          result.putParcelable("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          result.putSerializable("index", this.index as Serializable)
        } else {
          // This branch is reached only when ScreenIndex implements neither interface, so every
          // read of arguments would throw, whatever the index value.
          throw UnsupportedOperationException(ScreenIndex::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("lang", this.lang)
        result.putBoolean("isBabyMode", this.isBabyMode)
        // These key strings are the contract with the receiving screen; renaming one here without
        // changing the reader leaves that argument unread there.
        result.putBoolean("isPaymentMenuMode", this.isPaymentMenuMode)
        return result
      }
  }

  private data class ActionBaseFragmentToNavigationMobileFragment(
    val index: ScreenIndex,
    val lang: String,
    val isPaymentMenuMode: Boolean,
    val category: Category?,
    val positionToScroll: Int,
    val isBabyMode: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_baseFragment_to_navigationMobileFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          result.putParcelable("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          result.putSerializable("index", this.index as Serializable)
        } else {
          throw UnsupportedOperationException(ScreenIndex::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("lang", this.lang)
        // positionToScroll is stored as given, with no range check.
        result.putInt("positionToScroll", this.positionToScroll)
        result.putBoolean("isBabyMode", this.isBabyMode)
        result.putBoolean("isPaymentMenuMode", this.isPaymentMenuMode)
        // category may be null; the nullable casts let a null pass through and be stored under
        // "category" as null rather than failing the cast.
        if (Parcelable::class.java.isAssignableFrom(Category::class.java)) {
          result.putParcelable("category", this.category as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Category::class.java)) {
          result.putSerializable("category", this.category as Serializable?)
        } else {
          throw UnsupportedOperationException(Category::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionBaseFragmentToWelcomeScreenFragment(
    val index: ScreenIndex,
    val lang: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_baseFragment_to_welcomeScreenFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          result.putParcelable("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          result.putSerializable("index", this.index as Serializable)
        } else {
          throw UnsupportedOperationException(ScreenIndex::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("lang", this.lang)
        return result
      }
  }

  companion object {
    /**
     * isBabyMode defaults to false, so callers that omit it still send false under "isBabyMode".
     */
    fun actionBaseFragmentToMiniScreenFragment(
      index: ScreenIndex,
      lang: String,
      isPaymentMenuMode: Boolean,
      isBabyMode:Boolean = false
    ): NavDirections = ActionBaseFragmentToMiniScreenFragment(index, lang, isPaymentMenuMode,isBabyMode)

    /**
     * Example: calling with index, "en", true and null sends positionToScroll 0, isBabyMode false,
     * isPaymentMenuMode true and a null category to the mobile navigation screen.
     */
    fun actionBaseFragmentToNavigationMobileFragment(
      index: ScreenIndex,
      lang: String,
      isPaymentMenuMode: Boolean,
      category: Category?,
      positionToScroll: Int = 0,
      isBabyMode: Boolean = false,
    ): NavDirections =
        ActionBaseFragmentToNavigationMobileFragment(index, lang, isPaymentMenuMode, category,
        positionToScroll,isBabyMode)

    /**
     * The welcome action carries only index and lang; its Bundle holds no mode flags.
     */
    fun actionBaseFragmentToWelcomeScreenFragment(index: ScreenIndex, lang: String): NavDirections
        = ActionBaseFragmentToWelcomeScreenFragment(index, lang)
  }
}
