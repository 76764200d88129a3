/*
 * Carries the single MoveToItem argument, stored under the key "details", between a Bundle or
 * SavedStateHandle and a typed object. toBundle and toSavedStateHandle write that key, and
 * fromBundle and fromSavedStateHandle read it back, so the key string must match in all four for a
 * round trip to work. Each method decides between Parcelable and Serializable storage by checking
 * MoveToItem's class at runtime. A missing key or a null value makes the readers throw instead of
 * building an object.
 */
package com.galmelor.emenu.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.events.MoveToItem
import java.io.Serializable

/**
 * details is non-null, and both readers check this before they call this constructor.
 */
data class SingleItemFragmentArgs(
  val details: MoveToItem
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check is on the class, not the instance, so every call takes the same branch. The cast
    // below runs only after the check has shown that MoveToItem implements Parcelable, which is
    // why the never-succeeds warning is suppressed.
    if (Parcelable::class.java.isAssignableFrom(MoveToItem::class.java)) {
      result.putParcelable("details", this.details as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(MoveToItem::class.java)) {
      result.putSerializable("details", this.details as Serializable)
    } else {
      throw UnsupportedOperationException(MoveToItem::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(MoveToItem::class.java)) {
      result.set("details", this.details as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(MoveToItem::class.java)) {
      result.set("details", this.details as Serializable)
    } else {
      throw UnsupportedOperationException(MoveToItem::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun fromBundle(bundle: Bundle): SingleItemFragmentArgs {
      // Sets the app's class loader before any read so that a Parcelable MoveToItem can be rebuilt
      // from the bundle.
      bundle.setClassLoader(SingleItemFragmentArgs::class.java.classLoader)
      val __details : MoveToItem?
      if (bundle.containsKey("details")) {
        if (Parcelable::class.java.isAssignableFrom(MoveToItem::class.java) ||
            Serializable::class.java.isAssignableFrom(MoveToItem::class.java)) {
          // The untyped get covers both storage kinds, so the value reads back the same way
          // whether it was stored with putParcelable or with putSerializable.
          __details = bundle.get("details") as MoveToItem?
        } else {
          throw UnsupportedOperationException(MoveToItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected here, which is a separate case from a
        // missing key in the else branch below.
        if (__details == null) {
          throw IllegalArgumentException("Argument \"details\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"details\" is missing and does not have an android:defaultValue")
      }
      return SingleItemFragmentArgs(__details)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SingleItemFragmentArgs {
      val __details : MoveToItem?
      if (savedStateHandle.contains("details")) {
        if (Parcelable::class.java.isAssignableFrom(MoveToItem::class.java) ||
            Serializable::class.java.isAssignableFrom(MoveToItem::class.java)) {
          // Unlike fromBundle, this method sets no class loader before it reads from the handle.
          __details = savedStateHandle.get<MoveToItem?>("details")
        } else {
          throw UnsupportedOperationException(MoveToItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__details == null) {
          throw IllegalArgumentException("Argument \"details\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"details\" is missing and does not have an android:defaultValue")
      }
      return SingleItemFragmentArgs(__details)
    }
  }
}
