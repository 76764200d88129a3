/*
 * Carries the screen index, language and nullable nip for the payment NIP screen, and converts
 * them to and from a Bundle or a SavedStateHandle under the fixed keys "index", "lang" and "nip".
 * Output from toBundle is read back by fromBundle, and output from toSavedStateHandle by
 * fromSavedStateHandle, so both sides of each pair must use the same keys. How the index is stored
 * depends on whether ScreenIndex implements Parcelable or Serializable, which is checked by
 * reflection at run time. The readers need all three keys to be present, and they reject a null
 * index or lang.
 */
package com.galmelor.emenu.fragments.paymentFragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.ScreenIndex
import java.io.Serializable

/**
 * nip may be null, but its key is still required, so a caller that has no nip must pass null
 * rather than leave the key out.
 */
data class PaymentNipFragmentArgs(
  val index: ScreenIndex,
  val lang: String,
  val nip: String?
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked before Serializable, so a type that implements both is stored as
    // Parcelable. If it implements neither, the method throws before any key is written.
    if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.putParcelable("index", this.index as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
      result.putSerializable("index", this.index as Serializable)
    } else {
      throw UnsupportedOperationException(ScreenIndex::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putString("lang", this.lang)
    // putString accepts null, so a null nip still creates the "nip" key that fromBundle requires.
    result.putString("nip", this.nip)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    // This uses the same keys and the same type checks as toBundle, so fromSavedStateHandle can
    // read the result back.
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
    result.set("nip", this.nip)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PaymentNipFragmentArgs {
      // Sets the class loader the bundle uses when it rebuilds the stored ScreenIndex object.
      bundle.setClassLoader(PaymentNipFragmentArgs::class.java.classLoader)
      val __index : ScreenIndex?
      if (bundle.containsKey("index")) {
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          // The cast is to a nullable type, so a stored null passes the cast and is rejected by
          // the explicit check below.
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
        __lang = bundle.getString("lang")
        if (__lang == null) {
          throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
      }
      val __nip : String?
      if (bundle.containsKey("nip")) {
        // Unlike lang, a null nip is accepted; only a missing key is an error. For example, a
        // bundle that maps "nip" to null gives nip == null, but a bundle without the key throws.
        __nip = bundle.getString("nip")
      } else {
        throw IllegalArgumentException("Required argument \"nip\" is missing and does not have an android:defaultValue")
      }
      return PaymentNipFragmentArgs(__index, __lang, __nip)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PaymentNipFragmentArgs {
      val __index : ScreenIndex?
      if (savedStateHandle.contains("index")) {
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          // The typed get returns the stored value as ScreenIndex, or null. A null result is
          // rejected just below, as in fromBundle.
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
      val __lang : String?
      if (savedStateHandle.contains("lang")) {
        __lang = savedStateHandle.get<String?>("lang")
        if (__lang == null) {
          throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
      }
      val __nip : String?
      if (savedStateHandle.contains("nip")) {
        // As in fromBundle, a present key holding null gives a null nip, and only an absent key
        // throws.
        __nip = savedStateHandle.get<String?>("nip")
      } else {
        throw IllegalArgumentException("Required argument \"nip\" is missing and does not have an android:defaultValue")
      }
      return PaymentNipFragmentArgs(__index, __lang, __nip)
    }
  }
}
