/*
 * Holds the three required navigation arguments for IngredientsSetFragment and converts them to
 * and from a Bundle or a SavedStateHandle under the keys "index", "cartItem" and "lang". When
 * writing, ScreenIndex and CartItem are checked at runtime: a Parcelable type is stored as
 * Parcelable, otherwise a Serializable type as Serializable, and anything else throws
 * UnsupportedOperationException. When reading, each key must be present and hold a non-null value,
 * or IllegalArgumentException names the argument. The writers and readers share key names, so
 * toBundle pairs with fromBundle and toSavedStateHandle with fromSavedStateHandle.
 */
package com.galmelor.emenu.fragments.orderFragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.poslib.db.beans.CartItem
import java.io.Serializable

/**
 * All three fields are non-null and have no defaults, so every reader rejects input that lacks any
 * one of them.
 */
data class IngredientsSetFragmentArgs(
  val index: ScreenIndex,
  val cartItem: CartItem,
  val lang: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type implementing both interfaces is stored as Parcelable;
    // an enum ScreenIndex falls to the Serializable branch because java.lang.Enum implements
    // Serializable.
    if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.putParcelable("index", this.index as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.putSerializable("index", this.index as Serializable)
    } else {
      // Reached only if the type implements neither interface, which fails every call, not just
      // some values.
      throw UnsupportedOperationException(ScreenIndex::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(CartItem::class.java)) {
      result.putParcelable("cartItem", this.cartItem as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CartItem::class.java)) {
      result.putSerializable("cartItem", this.cartItem as Serializable)
    } else {
      throw UnsupportedOperationException(CartItem::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // The language is stored as a plain string, so it needs no type check.
    result.putString("lang", this.lang)
    return result
  }

  /**
   * Uses the same branching and keys as toBundle, but stores the values in a SavedStateHandle.
   */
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
    if (Parcelable::class.java.isAssignableFrom(CartItem::class.java)) {
      result.set("cartItem", this.cartItem as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CartItem::class.java)) {
      result.set("cartItem", this.cartItem as Serializable)
    } else {
      throw UnsupportedOperationException(CartItem::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("lang", this.lang)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): IngredientsSetFragmentArgs {
      // Setting this class's loader lets the Bundle unparcel app classes such as CartItem; without
      // it, reading a custom Parcelable can fail with ClassNotFoundException.
      bundle.setClassLoader(IngredientsSetFragmentArgs::class.java.classLoader)
      val __index : ScreenIndex?
      if (bundle.containsKey("index")) {
        // Either interface is accepted because get returns whatever was stored; the cast to
        // ScreenIndex? throws ClassCastException if the stored value has another type.
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          __index = bundle.get("index") as ScreenIndex?
        } else {
          throw UnsupportedOperationException(ScreenIndex::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but mapped to null is reported separately from a missing key.
        if (__index == null) {
          throw IllegalArgumentException("Argument \"index\" is marked as non-null but was passed a null value.")
        }
      } else {
        // No fallback value exists, so an absent key always fails here.
        throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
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
      val __lang : String?
      if (bundle.containsKey("lang")) {
        // Bundle.getString also returns null when the stored value is not a String, so a wrongly
        // typed "lang" is reported as a null value.
        __lang = bundle.getString("lang")
        if (__lang == null) {
          throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
      }
      return IngredientsSetFragmentArgs(__index, __cartItem, __lang)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): IngredientsSetFragmentArgs {
      val __index : ScreenIndex?
      if (savedStateHandle.contains("index")) {
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          __index = savedStateHandle.get<ScreenIndex?>("index")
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
      val __cartItem : CartItem?
      if (savedStateHandle.contains("cartItem")) {
        if (Parcelable::class.java.isAssignableFrom(CartItem::class.java) ||
            Serializable::class.java.isAssignableFrom(CartItem::class.java)) {
          __cartItem = savedStateHandle.get<CartItem?>("cartItem")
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
      val __lang : String?
      if (savedStateHandle.contains("lang")) {
        // The index operator is SavedStateHandle.get, which yields null for a stored null.
        __lang = savedStateHandle["lang"]
        if (__lang == null) {
          throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
      }
      // Reached only when all three values passed their checks, so the constructor receives
      // non-null values.
      return IngredientsSetFragmentArgs(__index, __cartItem, __lang)
    }
  }
}
