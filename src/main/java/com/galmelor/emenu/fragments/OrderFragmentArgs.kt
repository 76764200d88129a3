/*
 * Holds the order screen's single required argument, a MoveToItem under the key "details", and
 * converts it to and from a Bundle or a SavedStateHandle. toBundle and toSavedStateHandle write
 * the value under that key. fromBundle and fromSavedStateHandle read it back and throw
 * IllegalArgumentException when the key is absent or holds null, so a constructed instance always
 * has a non-null details. In every path, a type check on MoveToItem chooses Parcelable first, then
 * Serializable, and otherwise throws UnsupportedOperationException.
 */
package com.galmelor.emenu.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.events.MoveToItem
import java.io.Serializable

@Suppress("UNCHECKED_CAST") data class OrderFragmentArgs(val details: MoveToItem) :
        NavArgs {
    fun toBundle(): Bundle {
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

    /**
     * This writes the same "details" key, so fromSavedStateHandle can rebuild an equal instance
     * from the result.
     */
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
        @JvmStatic fun fromBundle(bundle: Bundle): OrderFragmentArgs {
            // Setting the class loader lets the bundle unparcel application classes such as
            // MoveToItem; with the default loader, those classes might not be found.
            bundle.setClassLoader(OrderFragmentArgs::class.java.getClassLoader())
            val __details : MoveToItem?
            if (bundle.containsKey("details")) {
                if (Parcelable::class.java.isAssignableFrom(MoveToItem::class.java) ||
                        Serializable::class.java.isAssignableFrom(MoveToItem::class.java)) {
                    // bundle.get returns an untyped value, so it is cast to a nullable MoveToItem
                    // to allow the null check below. A stored value of another type fails here
                    // with ClassCastException.
                    __details = bundle.get("details") as MoveToItem?
                } else {
                    throw UnsupportedOperationException(MoveToItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that exists but maps to null, as after putParcelable("details", null), is
                // rejected here rather than passed on.
                if (__details == null) {
                    throw IllegalArgumentException("Argument \"details\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"details\" is missing and does not have an android:defaultValue")
            }
            return OrderFragmentArgs(__details)
        }

        @JvmStatic fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                OrderFragmentArgs {
            val __details : MoveToItem?
            if (savedStateHandle.contains("details")) {
                if (Parcelable::class.java.isAssignableFrom(MoveToItem::class.java) ||
                        Serializable::class.java.isAssignableFrom(MoveToItem::class.java)) {
                    // Unlike the Bundle path, no class-loader step is taken before reading the
                    // value.
                    __details = savedStateHandle.get<MoveToItem?>("details")
                } else {
                    throw UnsupportedOperationException(MoveToItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__details == null) {
                    throw IllegalArgumentException("Argument \"details\" is marked as non-null but was passed a null value")
                }
            } else {
                // A handle with no "details" key fails here, because the argument has no fallback
                // value.
                throw IllegalArgumentException("Required argument \"details\" is missing and does not have an android:defaultValue")
            }
            return OrderFragmentArgs(__details)
        }
    }
}
