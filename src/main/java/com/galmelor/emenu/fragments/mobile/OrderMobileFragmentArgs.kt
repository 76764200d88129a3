/*
 * Carries the seven arguments of the order screen through navigation and state restoration by
 * turning them into a Bundle or a SavedStateHandle under fixed string keys and back. toBundle and
 * toSavedStateHandle write the same keys that fromBundle and fromSavedStateHandle read, so
 * renaming a key means changing all four methods. Object values are stored as Parcelable when
 * their declared class implements it, otherwise as Serializable. The readers reject a missing or
 * null required argument with IllegalArgumentException, and they fill positionToScroll and
 * isBabyMode with 0 and false when those keys are absent.
 */
package com.galmelor.emenu.fragments.mobile

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.db.beans.Category
import java.io.Serializable

/**
 * Five arguments are required and two have defaults. As a data class, equality and hashing cover
 * all seven properties.
 */
data class OrderMobileFragmentArgs(
  val index: ScreenIndex,
  val lang: String,
  val cartItem: CartItem,
  val isPaymentMenuMode: Boolean,
  val category: Category,
  val positionToScroll: Int = 0,
  val isBabyMode: Boolean = false
) : NavArgs {
  /**
   * Builds a new Bundle on each call. The choice between putParcelable and putSerializable is made
   * from the declared class, not from the runtime object, so a given type always takes the same
   * branch.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type that implements both interfaces is stored as
    // Parcelable. A type that implements neither makes every call throw before a Bundle is
    // returned.
    if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.putParcelable("index", this.index as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.putSerializable("index", this.index as Serializable)
    } else {
      throw UnsupportedOperationException(ScreenIndex::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putString("lang", this.lang)
    if (Parcelable::class.java.isAssignableFrom(CartItem::class.java)) {
      result.putParcelable("cartItem", this.cartItem as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CartItem::class.java)) {
      result.putSerializable("cartItem", this.cartItem as Serializable)
    } else {
      throw UnsupportedOperationException(CartItem::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // The defaulted values are written even when they are 0 or false, so a round trip carries them
    // explicitly instead of relying on the reader's fallbacks.
    result.putInt("positionToScroll", this.positionToScroll)
    result.putBoolean("isBabyMode", this.isBabyMode)
    result.putBoolean("isPaymentMenuMode", this.isPaymentMenuMode)
    if (Parcelable::class.java.isAssignableFrom(Category::class.java)) {
      result.putParcelable("category", this.category as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Category::class.java)) {
      result.putSerializable("category", this.category as Serializable)
    } else {
      throw UnsupportedOperationException(Category::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Matches toBundle key for key and branch for branch, so an instance can travel in either
   * container. SavedStateHandle.set takes each value directly instead of through typed put
   * methods.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.set("index", this.index as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.set("index", this.index as Serializable)
    } else {
      throw UnsupportedOperationException(ScreenIndex::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("lang", this.lang)
    if (Parcelable::class.java.isAssignableFrom(CartItem::class.java)) {
      result.set("cartItem", this.cartItem as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CartItem::class.java)) {
      result.set("cartItem", this.cartItem as Serializable)
    } else {
      throw UnsupportedOperationException(CartItem::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Primitives are boxed when placed in the handle, which is why fromSavedStateHandle checks
    // them for null and fromBundle does not.
    result.set("positionToScroll", this.positionToScroll)
    result.set("isBabyMode", this.isBabyMode)
    result.set("isPaymentMenuMode", this.isPaymentMenuMode)
    if (Parcelable::class.java.isAssignableFrom(Category::class.java)) {
      result.set("category", this.category as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Category::class.java)) {
      result.set("category", this.category as Serializable)
    } else {
      throw UnsupportedOperationException(Category::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OrderMobileFragmentArgs {
      // Sets this class's loader on the bundle before any read, so that the Parcelable values for
      // index, cartItem and category can be unmarshalled into app classes.
      bundle.setClassLoader(OrderMobileFragmentArgs::class.java.classLoader)
      // Each required object argument goes through the same three checks: the key must exist, the
      // declared type must be Parcelable or Serializable, and the stored value must be non-null.
      val __index : ScreenIndex?
      if (bundle.containsKey("index")) {
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          // bundle.get returns an untyped value. If a value of another type is stored under this
          // key, the cast throws ClassCastException rather than IllegalArgumentException.
          __index = bundle.get("index") as ScreenIndex?
        } else {
          throw UnsupportedOperationException(ScreenIndex::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__index == null) {
          throw IllegalArgumentException("Argument \"index\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
      }
      val __lang : String?
      if (bundle.containsKey("lang")) {
        // getString returns null both for a stored null and for a value that is not a String, and
        // the check below rejects both cases.
        __lang = bundle.getString("lang")
        if (__lang == null) {
          throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
      }
      val __cartItem : CartItem?
      if (bundle.containsKey("cartItem")) {
        if (Parcelable::class.java.isAssignableFrom(CartItem::class.java) ||
            Serializable::class.java.isAssignableFrom(CartItem::class.java)) {
          __cartItem = bundle.get("cartItem") as CartItem?
        } else {
          throw UnsupportedOperationException(CartItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__cartItem == null) {
          throw IllegalArgumentException("Argument \"cartItem\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"cartItem\" is missing and does not have an android:defaultValue")
      }
      // getInt cannot yield null, so no null check is needed. A missing key falls back to 0, which
      // matches the constructor default.
      val __positionToScroll : Int
      if (bundle.containsKey("positionToScroll")) {
        __positionToScroll = bundle.getInt("positionToScroll")
      } else {
        __positionToScroll = 0
      }
      val __isBabyMode : Boolean
      if (bundle.containsKey("isBabyMode")) {
        __isBabyMode = bundle.getBoolean("isBabyMode")
      } else {
        __isBabyMode = false
      }
      val __isPaymentMenuMode : Boolean
      // isPaymentMenuMode has no fallback, so a bundle without it is rejected even though
      // isBabyMode is optional.
      if (bundle.containsKey("isPaymentMenuMode")) {
        __isPaymentMenuMode = bundle.getBoolean("isPaymentMenuMode")
      } else {
        throw IllegalArgumentException("Required argument \"isPaymentMenuMode\" is missing and does not have an android:defaultValue")
      }
      val __category : Category?
      if (bundle.containsKey("category")) {
        if (Parcelable::class.java.isAssignableFrom(Category::class.java) ||
            Serializable::class.java.isAssignableFrom(Category::class.java)) {
          __category = bundle.get("category") as Category?
        } else {
          throw UnsupportedOperationException(Category::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__category == null) {
          throw IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue")
      }
      // Arguments are passed in constructor order, which differs from the read order. For example,
      // a bundle with positionToScroll 3 and no isBabyMode produces OrderMobileFragmentArgs(index,
      // lang, cartItem, isPaymentMenuMode, category, 3, false).
      return OrderMobileFragmentArgs(__index, __lang, __cartItem, __isPaymentMenuMode, __category, __positionToScroll, __isBabyMode)
    }

    /**
     * Needs no class loader setup, unlike fromBundle. Every value read from the handle is
     * nullable, so even the primitives are checked for null.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        OrderMobileFragmentArgs {
      val __index : ScreenIndex?
      if (savedStateHandle.contains("index")) {
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          __index = savedStateHandle["index"]
        } else {
          throw UnsupportedOperationException(ScreenIndex::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__index == null) {
          throw IllegalArgumentException("Argument \"index\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
      }
      val __lang : String?
      if (savedStateHandle.contains("lang")) {
        __lang = savedStateHandle["lang"]
        if (__lang == null) {
          throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
      }
      val __cartItem : CartItem?
      if (savedStateHandle.contains("cartItem")) {
        if (Parcelable::class.java.isAssignableFrom(CartItem::class.java) ||
            Serializable::class.java.isAssignableFrom(CartItem::class.java)) {
          __cartItem = savedStateHandle["cartItem"]
        } else {
          throw UnsupportedOperationException(CartItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__cartItem == null) {
          throw IllegalArgumentException("Argument \"cartItem\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"cartItem\" is missing and does not have an android:defaultValue")
      }
      // Presence alone decides the path. An absent key falls back to 0, while a key that holds
      // null is rejected with its own message.
      val __positionToScroll : Int?
      if (savedStateHandle.contains("positionToScroll")) {
        __positionToScroll = savedStateHandle["positionToScroll"]
        if (__positionToScroll == null) {
          throw IllegalArgumentException("Argument \"positionToScroll\" of type integer does not support null values")
        }
      } else {
        __positionToScroll = 0
      }
      // Handled like positionToScroll: an absent key gives false, and a stored null throws.
      val __isBabyMode : Boolean?
      if (savedStateHandle.contains("isBabyMode")) {
        __isBabyMode = savedStateHandle["isBabyMode"]
        if (__isBabyMode == null) {
          throw IllegalArgumentException("Argument \"isBabyMode\" of type boolean does not support null values")
        }
      } else {
        __isBabyMode = false
      }
      // Present-but-null and absent both throw here, but with different messages, because this
      // flag has no default.
      val __isPaymentMenuMode : Boolean?
      if (savedStateHandle.contains("isPaymentMenuMode")) {
        __isPaymentMenuMode = savedStateHandle["isPaymentMenuMode"]
        if (__isPaymentMenuMode == null) {
          throw IllegalArgumentException("Argument \"isPaymentMenuMode\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isPaymentMenuMode\" is missing and does not have an android:defaultValue")
      }
      val __category : Category?
      if (savedStateHandle.contains("category")) {
        if (Parcelable::class.java.isAssignableFrom(Category::class.java) ||
            Serializable::class.java.isAssignableFrom(Category::class.java)) {
          __category = savedStateHandle["category"]
        } else {
          throw UnsupportedOperationException(Category::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__category == null) {
          throw IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue")
      }
      // Uses the same constructor ordering as fromBundle, so both readers map each key to the same
      // property.
      return OrderMobileFragmentArgs(__index, __lang, __cartItem, __isPaymentMenuMode, __category,
          __positionToScroll, __isBabyMode)
    }
  }
}
