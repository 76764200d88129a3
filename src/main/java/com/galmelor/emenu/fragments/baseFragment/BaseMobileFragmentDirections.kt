/*
 * Builds the navigation requests that leave the base mobile screen, one per target screen, each
 * pairing a navigation action id with a Bundle of arguments. Callers use only the companion
 * factories, which return the plain NavDirections interface, and hand the result to a
 * NavController, which reads actionId and arguments. Every request carries the ScreenIndex and the
 * language string. Some also carry the payment-menu and baby-mode flags, a Category, a scroll
 * position or a URL. The Bundle is built fresh from the stored fields each time arguments is read,
 * so nothing is shared between requests.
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
 * The private constructor means this class is never instantiated, so the companion object is the
 * only entry point.
 */
class BaseMobileFragmentDirections private constructor() {
  /**
   * Being a data class gives each request equals and hashCode over its constructor values, so two
   * requests with the same index and lang compare equal.
   */
  private data class ActionBaseMobileFragmentToBackgroundMobileFragment(
    val index: ScreenIndex,
    val lang: String
  ) : NavDirections {
    /**
     * The navigation action to follow, as a resource id, which the NavController looks up in the
     * navigation graph.
     */
    override val actionId: Int = R.id.action_baseMobileFragment_to_backgroundMobileFragment

    override val arguments: Bundle
      /**
       * The casts below are to interfaces that ScreenIndex and Category are not statically known
       * to implement, so the compiler's cast warning is silenced. Each cast only runs after the
       * reflection check has shown that it holds.
       */
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        // The getter has a backing expression, not a stored field, so every read returns a new
        // Bundle.
        val result = Bundle()
        // Parcelable is tested first, so a type implementing both Parcelable and Serializable is
        // stored with putParcelable. An enum ScreenIndex takes the Serializable branch, because
        // Java enums are Serializable.
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          result.putParcelable("index", this.index as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          result.putSerializable("index", this.index as Serializable)
        } else {
          // Reached only when ScreenIndex is neither Parcelable nor Serializable; the exception is
          // thrown when arguments is read, not when the request is created.
          throw UnsupportedOperationException(ScreenIndex::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The key strings must match the argument names the destination reads; a mismatch leaves
        // that argument at its destination default or missing.
        result.putString("lang", this.lang)
        return result
      }
  }

  /**
   * Unlike the items request, category is nullable here, and isBabyMode comes before
   * positionToScroll in the parameter list.
   */
  private data class ActionBaseMobileFragmentToCategoryMobileFragment(
    val index: ScreenIndex,
    val lang: String,
    val isPaymentMenuMode: Boolean,
    val category: Category?,
    val isBabyMode: Boolean = false,
    val positionToScroll: Int = 0
  ) : NavDirections {
    override val actionId: Int = R.id.action_baseMobileFragment_to_categoryMobileFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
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
        // Boolean and Int values go straight into the Bundle, so defaults are written too. For
        // example, leaving both optionals out stores isBabyMode=false and positionToScroll=0.
        result.putString("lang", this.lang)
        result.putBoolean("isBabyMode", this.isBabyMode)
        result.putBoolean("isPaymentMenuMode", this.isPaymentMenuMode)
        result.putInt("positionToScroll", this.positionToScroll)
        // The type check inspects the Category class, not the value, so a null category still
        // picks a branch. It is then stored as a null entry under "category".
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

  /**
   * Same arguments as the category request, but category cannot be null, and positionToScroll
   * comes before isBabyMode.
   */
  private data class ActionBaseMobileFragmentToEmenuItemsMobileFragment(
    val index: ScreenIndex,
    val lang: String,
    val isPaymentMenuMode: Boolean,
    val category: Category,
    val positionToScroll: Int = 0,
    val isBabyMode: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_baseMobileFragment_to_emenuItemsMobileFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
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
        // The order of the put calls does not matter, because each key is distinct.
        result.putInt("positionToScroll", this.positionToScroll)
        result.putBoolean("isBabyMode", this.isBabyMode)
        result.putBoolean("isPaymentMenuMode", this.isPaymentMenuMode)
        if (Parcelable::class.java.isAssignableFrom(Category::class.java)) {
          // This is a non-null cast, matching the non-nullable category field.
          result.putParcelable("category", this.category as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Category::class.java)) {
          result.putSerializable("category", this.category as Serializable)
        } else {
          throw UnsupportedOperationException(Category::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Carries only index and lang, the same shape as the background and news requests.
   */
  private data class ActionBaseMobileFragmentToGamesMobileFragment(
    val index: ScreenIndex,
    val lang: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_baseMobileFragment_to_gamesMobileFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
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

  /**
   * Passes both mode flags but no category or scroll position.
   */
  private data class ActionBaseMobileFragmentToLanguageMobileFragment(
    val index: ScreenIndex,
    val lang: String,
    val isPaymentMenuMode: Boolean,
    val isBabyMode: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_baseMobileFragment_to_languageMobileFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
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
        result.putBoolean("isBabyMode", this.isBabyMode)
        result.putBoolean("isPaymentMenuMode", this.isPaymentMenuMode)
        return result
      }
  }

  /**
   * Has the same fields and Bundle keys as the language request; only the action id differs.
   */
  private data class ActionBaseMobileFragmentToMenuMobileFragment(
    val index: ScreenIndex,
    val lang: String,
    val isPaymentMenuMode: Boolean,
    val isBabyMode: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_baseMobileFragment_to_menuMobileFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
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
        result.putBoolean("isBabyMode", this.isBabyMode)
        result.putBoolean("isPaymentMenuMode", this.isPaymentMenuMode)
        return result
      }
  }

  /**
   * Carries only index and lang to the news destination.
   */
  private data class ActionBaseMobileFragmentToNewsMobileFragment(
    val index: ScreenIndex,
    val lang: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_baseMobileFragment_to_newsMobileFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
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

  /**
   * url is the first constructor parameter, so positional callers must pass it before index.
   */
  private data class ActionBaseMobileFragmentToWebViewFragment(
    val url: String,
    val index: ScreenIndex,
    val lang: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_baseMobileFragment_to_webViewFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The url is stored as given, with no checking or encoding.
        result.putString("url", this.url)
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

  /**
   * Each factory forwards its parameters unchanged to the matching private class and widens the
   * result to NavDirections.
   */
  companion object {
    /**
     * Produces a request whose Bundle holds only "index" and "lang".
     */
    public fun actionBaseMobileFragmentToBackgroundMobileFragment(index: ScreenIndex, lang: String):
        NavDirections = ActionBaseMobileFragmentToBackgroundMobileFragment(index, lang)

    public
        fun
        /**
         * Defaults apply only to trailing arguments left out, so to set positionToScroll
         * positionally a caller must also pass isBabyMode. For example, (i, "en", true, null,
         * false, 3) stores a null category and a scroll position of 3.
         */
        actionBaseMobileFragmentToCategoryMobileFragment(
          index: ScreenIndex,
          lang: String,
          isPaymentMenuMode: Boolean,
          category: Category?,
          isBabyMode: Boolean = false,
          positionToScroll: Int = 0
        ): NavDirections = ActionBaseMobileFragmentToCategoryMobileFragment(index, lang,
          isPaymentMenuMode, category, isBabyMode, positionToScroll)

    public
        fun
        /**
         * The parameter order differs from the category factory: here (i, "en", false, c, 5, true)
         * means positionToScroll=5 and isBabyMode=true. Copying a positional call between the two
         * factories swaps those meanings and can fail to compile.
         */
        actionBaseMobileFragmentToEmenuItemsMobileFragment(
          index: ScreenIndex,
          lang: String,
          isPaymentMenuMode: Boolean,
          category: Category,
          positionToScroll: Int = 0,
          isBabyMode: Boolean = false
        ): NavDirections = ActionBaseMobileFragmentToEmenuItemsMobileFragment(index, lang,
          isPaymentMenuMode, category, positionToScroll, isBabyMode)

    /**
     * Produces a request with only "index" and "lang", targeting the games destination.
     */
    public fun actionBaseMobileFragmentToGamesMobileFragment(index: ScreenIndex, lang: String):
        NavDirections = ActionBaseMobileFragmentToGamesMobileFragment(index, lang)

    public
        fun
        /**
         * Leaving isBabyMode out stores false under "isBabyMode".
         */
        actionBaseMobileFragmentToLanguageMobileFragment(
          index: ScreenIndex,
          lang: String,
          isPaymentMenuMode: Boolean,
          isBabyMode: Boolean = false
        ): NavDirections = ActionBaseMobileFragmentToLanguageMobileFragment(index, lang,
          isPaymentMenuMode, isBabyMode)

    public
        fun
        /**
         * Builds the same argument set as the language factory, for the menu destination.
         */
        actionBaseMobileFragmentToMenuMobileFragment(
          index: ScreenIndex,
          lang: String,
          isPaymentMenuMode: Boolean,
          isBabyMode: Boolean = false
        ): NavDirections = ActionBaseMobileFragmentToMenuMobileFragment(index, lang,
          isPaymentMenuMode, isBabyMode)

    /**
     * Produces a request with only "index" and "lang" for the news destination.
     */
    public fun actionBaseMobileFragmentToNewsMobileFragment(index: ScreenIndex, lang: String):
        NavDirections = ActionBaseMobileFragmentToNewsMobileFragment(index, lang)

    public
        fun
        /**
         * The url is taken first and written under "url" before index and lang are added.
         */
        actionBaseMobileFragmentToWebViewFragment(
          url: String,
          index: ScreenIndex,
          lang: String
        ): NavDirections = ActionBaseMobileFragmentToWebViewFragment(url, index, lang)
  }
}
