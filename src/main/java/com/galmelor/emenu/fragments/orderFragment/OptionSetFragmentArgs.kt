/*
 * Carries the six navigation arguments for the option-set screen and converts them to and from a
 * Bundle or a SavedStateHandle. toBundle and toSavedStateHandle write each field under a fixed
 * string key. fromBundle and fromSavedStateHandle read those same keys back and rebuild the
 * object, so the key strings must stay identical across all four methods. For each object-typed
 * field the code checks at runtime whether the declared class is Parcelable or Serializable, tries
 * Parcelable first, and throws UnsupportedOperationException if it is neither. On reading, all six
 * keys must be present, and every field except cartItem must be non-null.
 */
package com.galmelor.emenu.fragments.orderFragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.poslib.db.beans.CartItem
import com.galmelor.poslib.db.beans.ItemSetGroup
import com.galmelor.poslib.helpers.ItemWithSizeObject
import java.io.Serializable

/**
 * Immutable argument holder. partItem is stored as a plain int. lang must be a non-null String.
 * cartItem is the only nullable field, so a null cart item is carried through both containers.
 */
data class OptionSetFragmentArgs(
  val index: ScreenIndex,
  val partItem: Int,
  val itemSetGroup: ItemSetGroup,
  val details: ItemWithSizeObject,
  val lang: String,
  val cartItem: CartItem?
) : NavArgs {
  /**
   * Builds a new Bundle on each call and writes every field under its key. The "index",
   * "itemSetGroup", "details", "lang", "partItem" and "cartItem" strings must match the keys
   * fromBundle looks up.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check runs on the declared class, not on the instance, so the same branch is taken on
    // every call. Because Parcelable is tested first, a class that implements both interfaces is
    // stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.putParcelable("index", this.index as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.putSerializable("index", this.index as Serializable)
    } else {
      // This is reached only if ScreenIndex implements neither interface. Enums are Serializable
      // in Java, so an enum ScreenIndex takes the Serializable branch instead.
      throw UnsupportedOperationException(ScreenIndex::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // An Int goes straight in with putInt and needs no type check.
    result.putInt("partItem", this.partItem)
    if (Parcelable::class.java.isAssignableFrom(ItemSetGroup::class.java)) {
      result.putParcelable("itemSetGroup", this.itemSetGroup as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ItemSetGroup::class.java)) {
      result.putSerializable("itemSetGroup", this.itemSetGroup as Serializable)
    } else {
      throw UnsupportedOperationException(ItemSetGroup::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(ItemWithSizeObject::class.java)) {
      result.putParcelable("details", this.details as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ItemWithSizeObject::class.java)) {
      result.putSerializable("details", this.details as Serializable)
    } else {
      throw UnsupportedOperationException(ItemWithSizeObject::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putString("lang", this.lang)
    // cartItem may be null, so the cast is to Parcelable?. A null is then written as an explicit
    // null value under the key rather than being left out. This matters because fromBundle throws
    // if the "cartItem" key is missing altogether.
    if (Parcelable::class.java.isAssignableFrom(CartItem::class.java)) {
      result.putParcelable("cartItem", this.cartItem as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(CartItem::class.java)) {
      result.putSerializable("cartItem", this.cartItem as Serializable?)
    } else {
      throw UnsupportedOperationException(CartItem::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // The Bundle holds all six keys whenever the method returns without throwing.
    return result
  }

  /**
   * Mirrors toBundle for a SavedStateHandle. It uses the same keys and the same
   * Parcelable-before-Serializable choice for each object field, so fromSavedStateHandle can read
   * the result back.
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
    // The Int is stored boxed. fromSavedStateHandle reads it back as Int? and rejects a null.
    result.set("partItem", this.partItem)
    if (Parcelable::class.java.isAssignableFrom(ItemSetGroup::class.java)) {
      result.set("itemSetGroup", this.itemSetGroup as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ItemSetGroup::class.java)) {
      result.set("itemSetGroup", this.itemSetGroup as Serializable)
    } else {
      throw UnsupportedOperationException(ItemSetGroup::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(ItemWithSizeObject::class.java)) {
      result.set("details", this.details as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ItemWithSizeObject::class.java)) {
      result.set("details", this.details as Serializable)
    } else {
      throw UnsupportedOperationException(ItemWithSizeObject::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("lang", this.lang)
    if (Parcelable::class.java.isAssignableFrom(CartItem::class.java)) {
      // As in toBundle, a null cartItem is stored under its key so that the key still exists when
      // the handle is read back.
      result.set("cartItem", this.cartItem as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(CartItem::class.java)) {
      result.set("cartItem", this.cartItem as Serializable?)
    } else {
      throw UnsupportedOperationException(CartItem::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    /**
     * Static factory that validates every required key and null constraint before constructing the
     * object. The first missing or invalid field ends the call with an exception.
     */
    @JvmStatic
    fun fromBundle(bundle: Bundle): OptionSetFragmentArgs {
      // The class loader is set on the Bundle so that app-defined Parcelable and Serializable
      // classes can be unmarshalled when values are read.
      bundle.classLoader = OptionSetFragmentArgs::class.java.classLoader
      val __index : ScreenIndex?
      if (bundle.containsKey("index")) {
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          // bundle.get returns an untyped value, and the cast accepts null. A stored value of some
          // other type makes the Kotlin cast throw ClassCastException.
          __index = bundle.get("index") as ScreenIndex?
        } else {
          throw UnsupportedOperationException(ScreenIndex::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Rejecting null here lets __index smart-cast to the non-null ScreenIndex the constructor
        // needs.
        if (__index == null) {
          throw IllegalArgumentException("Argument \"index\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
      }
      val __partItem : Int
      // containsKey is checked first because getInt returns 0 for a missing key. Without this
      // check, a missing partItem would be indistinguishable from a stored 0.
      if (bundle.containsKey("partItem")) {
        __partItem = bundle.getInt("partItem")
      } else {
        throw IllegalArgumentException("Required argument \"partItem\" is missing and does not have an android:defaultValue")
      }
      val __itemSetGroup : ItemSetGroup?
      if (bundle.containsKey("itemSetGroup")) {
        if (Parcelable::class.java.isAssignableFrom(ItemSetGroup::class.java) ||
            Serializable::class.java.isAssignableFrom(ItemSetGroup::class.java)) {
          __itemSetGroup = bundle.get("itemSetGroup") as ItemSetGroup?
        } else {
          throw UnsupportedOperationException(ItemSetGroup::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__itemSetGroup == null) {
          throw IllegalArgumentException("Argument \"itemSetGroup\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"itemSetGroup\" is missing and does not have an android:defaultValue")
      }
      val __details : ItemWithSizeObject?
      if (bundle.containsKey("details")) {
        if (Parcelable::class.java.isAssignableFrom(ItemWithSizeObject::class.java) ||
            Serializable::class.java.isAssignableFrom(ItemWithSizeObject::class.java)) {
          __details = bundle.get("details") as ItemWithSizeObject?
        } else {
          throw UnsupportedOperationException(ItemWithSizeObject::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__details == null) {
          throw IllegalArgumentException("Argument \"details\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"details\" is missing and does not have an android:defaultValue")
      }
      val __lang : String?
      if (bundle.containsKey("lang")) {
        // getString can return null even when the key exists, for example after toBundle-style
        // writing of a null, so the explicit null check below is still needed.
        __lang = bundle.getString("lang")
        if (__lang == null) {
          throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
      }
      // Unlike the other object fields, cartItem has no null check. A present key holding null
      // produces an OptionSetFragmentArgs with a null cartItem, but an absent key still throws
      // below.
      val __cartItem : CartItem?
      if (bundle.containsKey("cartItem")) {
        if (Parcelable::class.java.isAssignableFrom(CartItem::class.java) ||
            Serializable::class.java.isAssignableFrom(CartItem::class.java)) {
          __cartItem = bundle.get("cartItem") as CartItem?
        } else {
          throw UnsupportedOperationException(CartItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"cartItem\" is missing and does not have an android:defaultValue")
      }
      // By this point every non-null local has passed its null check, so each smart-casts to the
      // non-nullable constructor parameter.
      return OptionSetFragmentArgs(__index, __partItem, __itemSetGroup, __details, __lang, __cartItem)
    }

    /**
     * Same validation as fromBundle, but it reads from a SavedStateHandle and sets no class
     * loader.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OptionSetFragmentArgs {
      val __index : ScreenIndex?
      if (savedStateHandle.contains("index")) {
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          // The typed get returns the stored value as ScreenIndex?. A value of another type fails
          // only when it is used as ScreenIndex, which here means the null check and the
          // constructor call.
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
      val __partItem : Int?
      if (savedStateHandle.contains("partItem")) {
        // Reading as Int? lets a stored null be caught here. A stored null is then rejected
        // instead of defaulting to 0 the way Bundle.getInt would.
        __partItem = savedStateHandle["partItem"]
        if (__partItem == null) {
          throw IllegalArgumentException("Argument \"partItem\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"partItem\" is missing and does not have an android:defaultValue")
      }
      val __itemSetGroup : ItemSetGroup?
      if (savedStateHandle.contains("itemSetGroup")) {
        if (Parcelable::class.java.isAssignableFrom(ItemSetGroup::class.java) ||
            Serializable::class.java.isAssignableFrom(ItemSetGroup::class.java)) {
          __itemSetGroup = savedStateHandle.get<ItemSetGroup?>("itemSetGroup")
        } else {
          throw UnsupportedOperationException(ItemSetGroup::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__itemSetGroup == null) {
          throw IllegalArgumentException("Argument \"itemSetGroup\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"itemSetGroup\" is missing and does not have an android:defaultValue")
      }
      val __details : ItemWithSizeObject?
      if (savedStateHandle.contains("details")) {
        if (Parcelable::class.java.isAssignableFrom(ItemWithSizeObject::class.java) ||
            Serializable::class.java.isAssignableFrom(ItemWithSizeObject::class.java)) {
          __details = savedStateHandle.get<ItemWithSizeObject?>("details")
        } else {
          throw UnsupportedOperationException(ItemWithSizeObject::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__details == null) {
          throw IllegalArgumentException("Argument \"details\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"details\" is missing and does not have an android:defaultValue")
      }
      val __lang : String?
      if (savedStateHandle.contains("lang")) {
        // The handle can hold a null under "lang", so a present key alone does not prove that a
        // value exists.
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
          // As in fromBundle, a null cartItem is accepted whenever its key is present.
          __cartItem = savedStateHandle.get<CartItem?>("cartItem")
        } else {
          throw UnsupportedOperationException(CartItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"cartItem\" is missing and does not have an android:defaultValue")
      }
      // Builds the same object fromBundle would build from a Bundle holding equal values.
      return OptionSetFragmentArgs(__index, __partItem, __itemSetGroup, __details, __lang,
          __cartItem)
    }
  }
}
