/*
 * Holds the one required details argument of the order-set screen and converts it to and from a
 * Bundle or a SavedStateHandle. toBundle and toSavedStateHandle store the value under the key
 * details. fromBundle and fromSavedStateHandle read that key back and throw
 * IllegalArgumentException when it is absent or null, so opening the screen without details fails
 * on the first read of its arguments. Writers and readers must agree on the key and on MoveToItem
 * being Parcelable or Serializable.
 */
package com.galmelor.emenu.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.events.MoveToItem
import java.io.Serializable
import kotlin.jvm.JvmStatic

public data class OrderSetFragmentArgs(
  public val details: MoveToItem,
) : NavArgs {
  /**
   * The cast only runs in the branch whose type check passed, so MoveToItem's declared type fixes
   * which put method is used; an enum falls into the Serializable branch.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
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
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(MoveToItem::class.java)) {
      // SavedStateHandle.set is generic, so both branches store the same object under the same key
      // and differ only in the static type of the cast.
      result.set("details", this.details as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(MoveToItem::class.java)) {
      result.set("details", this.details as Serializable)
    } else {
      throw UnsupportedOperationException(MoveToItem::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): OrderSetFragmentArgs {
      // Setting the class loader before reading lets the Bundle rebuild MoveToItem with this app's
      // classes when it unparcels.
      bundle.classLoader = OrderSetFragmentArgs::class.java.classLoader
      val __details : MoveToItem?
      if (bundle.containsKey("details")) {
        if (Parcelable::class.java.isAssignableFrom(MoveToItem::class.java) ||
            Serializable::class.java.isAssignableFrom(MoveToItem::class.java)) {
          // bundle.get returns the stored object whichever put stored it, so one read serves both
          // branches; a value of another type under details fails this cast with
          // ClassCastException.
          __details = bundle.get("details") as MoveToItem?
        } else {
          throw UnsupportedOperationException(MoveToItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key present but holding null is rejected like a missing one, only with a different
        // message.
        if (__details == null) {
          throw IllegalArgumentException("Argument \"details\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"details\" is missing and does not have an android:defaultValue")
      }
      return OrderSetFragmentArgs(__details)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OrderSetFragmentArgs {
      val __details : MoveToItem?
      if (savedStateHandle.contains("details")) {
        if (Parcelable::class.java.isAssignableFrom(MoveToItem::class.java) ||
            Serializable::class.java.isAssignableFrom(MoveToItem::class.java)) {
          // The indexed get is generic and takes MoveToItem as its type from __details.
          __details = savedStateHandle["details"]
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
      // Reached only after both checks pass, so __details is non-null here.
      return OrderSetFragmentArgs(__details)
    }
  }
}
