/*
 * Holds the arguments of the category screen and converts them to and from a Bundle and a
 * SavedStateHandle under fixed string keys. toBundle and toSavedStateHandle write every field, and
 * fromBundle and fromSavedStateHandle read them back. When a key is absent, isBabyMode becomes
 * false and positionToScroll becomes 0, while a missing index, lang, isPaymentMenuMode or category
 * raises IllegalArgumentException. ScreenIndex and Category are stored as Parcelable or
 * Serializable, whichever their class implements, and UnsupportedOperationException is raised when
 * they implement neither. The key strings must match across all four methods for a round trip to
 * work.
 */
package com.galmelor.emenu.fragments.mobile

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.poslib.db.beans.Category
import java.io.Serializable

/**
 * category is nullable, and the category fragment forwards to the items screen only when it is
 * non-null; isBabyMode and positionToScroll have defaults, so callers may omit them.
 */
data class CategoryMobileFragmentArgs(
  val index: ScreenIndex,
  val lang: String,
  val isPaymentMenuMode: Boolean,
  val category: Category?,
  val isBabyMode: Boolean = false,
  val positionToScroll: Int = 0,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check runs at runtime and Parcelable is tried first, so a class implementing both
    // interfaces is stored as Parcelable.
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
    result.putInt("positionToScroll", this.positionToScroll)
    // The nullable cast stores a null category under its key, so the key is always written and
    // fromBundle accepts the null value.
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

  /**
   * Uses the same keys as toBundle, so either form can be read by the matching reader.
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
    result.set("lang", this.lang)
    result.set("isBabyMode", this.isBabyMode)
    result.set("isPaymentMenuMode", this.isPaymentMenuMode)
    result.set("positionToScroll", this.positionToScroll)
    if (Parcelable::class.java.isAssignableFrom(Category::class.java)) {
      // As in toBundle, a null category is stored under the key rather than left out.
      result.set("category", this.category as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Category::class.java)) {
      result.set("category", this.category as Serializable?)
    } else {
      throw UnsupportedOperationException(Category::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CategoryMobileFragmentArgs {
      // Setting the class loader lets the Bundle unmarshal ScreenIndex and Category instances.
      bundle.classLoader = CategoryMobileFragmentArgs::class.java.classLoader
      val __index : ScreenIndex?
      if (bundle.containsKey("index")) {
        if (Parcelable::class.java.isAssignableFrom(ScreenIndex::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenIndex::class.java)) {
          // The raw value is cast, so a value of another type under "index" fails with
          // ClassCastException.
          __index = bundle.get("index") as ScreenIndex?
        } else {
          throw UnsupportedOperationException(ScreenIndex::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Present but null is rejected, because index is non-null in the constructor.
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
      // Unlike isPaymentMenuMode, an absent isBabyMode is allowed and falls back to false.
      val __babyMode : Boolean
      if (bundle.containsKey("isBabyMode")) {
        __babyMode = bundle.getBoolean("isBabyMode")
      } else {
        __babyMode = false
      }
      val __paymentMenuMode : Boolean
      if (bundle.containsKey("isPaymentMenuMode")) {
        __paymentMenuMode = bundle.getBoolean("isPaymentMenuMode")
      } else {
        throw IllegalArgumentException("Required argument \"isPaymentMenuMode\" is missing and does not have an android:defaultValue")
      }
      // An absent positionToScroll falls back to 0, which opens the list at its top.
      val __positionToScroll : Int
      if (bundle.containsKey("positionToScroll")) {
        __positionToScroll = bundle.getInt("positionToScroll")
      } else {
        __positionToScroll = 0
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
      } else {
        throw IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue")
      }
      // Arguments follow the constructor order, where isPaymentMenuMode comes before category and
      // isBabyMode before positionToScroll, not the order the keys are read in.
      return CategoryMobileFragmentArgs(__index, __lang, __paymentMenuMode, __category, __babyMode,
          __positionToScroll)
    }

    /**
     * Reads the same keys as fromBundle, but also rejects explicit null values for the Boolean and
     * Int entries, because the handle stores boxed values that can be null.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CategoryMobileFragmentArgs {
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
      val __lang : String?
      if (savedStateHandle.contains("lang")) {
        __lang = savedStateHandle["lang"]
        if (__lang == null) {
          throw IllegalArgumentException("Argument \"lang\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lang\" is missing and does not have an android:defaultValue")
      }
      val __babyMode : Boolean?
      if (savedStateHandle.contains("isBabyMode")) {
        __babyMode = savedStateHandle["isBabyMode"]
        // A key present with a null value is an error here, while an absent key still defaults to
        // false.
        if (__babyMode == null) {
          throw IllegalArgumentException("Argument \"isBabyMode\" of type boolean does not support null values")
        }
      } else {
        __babyMode = false
      }
      val __paymentMenuMode : Boolean?
      if (savedStateHandle.contains("isPaymentMenuMode")) {
        __paymentMenuMode = savedStateHandle["isPaymentMenuMode"]
        if (__paymentMenuMode == null) {
          throw IllegalArgumentException("Argument \"isPaymentMenuMode\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isPaymentMenuMode\" is missing and does not have an android:defaultValue")
      }
      val __positionToScroll : Int?
      if (savedStateHandle.contains("positionToScroll")) {
        __positionToScroll = savedStateHandle["positionToScroll"]
        // As with isBabyMode, a stored null is rejected, while an absent key defaults to 0.
        if (__positionToScroll == null) {
          throw IllegalArgumentException("Argument \"positionToScroll\" of type integer does not support null values")
        }
      } else {
        __positionToScroll = 0
      }
      val __category : Category?
      if (savedStateHandle.contains("category")) {
        if (Parcelable::class.java.isAssignableFrom(Category::class.java) ||
            Serializable::class.java.isAssignableFrom(Category::class.java)) {
          // A null category is accepted here as it is in fromBundle.
          __category = savedStateHandle.get<Category?>("category")
        } else {
          throw UnsupportedOperationException(Category::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue")
      }
      return CategoryMobileFragmentArgs(__index, __lang, __paymentMenuMode, __category,
          __babyMode, __positionToScroll)
    }
  }
}
