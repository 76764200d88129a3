/*
 * Builds the navigation actions that leave the cart screen for the order, order-set, NIP payment
 * and payment screens. Callers use the companion factories, which return NavDirections; the
 * navigation controller then reads actionId and arguments from the result. Each arguments getter
 * builds a new Bundle on every read, under fixed keys that the destination screens must read back.
 * Each object argument is stored as Parcelable or as Serializable, chosen by testing its declared
 * class, and a class that is neither makes the getter throw.
 */
package com.galmelor.emenu.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.galmelor.emenu.R
import com.galmelor.emenu.utils.ScreenIndex
import com.galmelor.emenu.utils.events.MoveToItem
import com.galmelor.poslib.db.beans.Order
import java.io.Serializable

/**
 * The private constructor allows no instances, so callers reach the actions only through the
 * companion factories.
 */
class CartScreenFragmentDirections private constructor() {
  public data class ActionCartScreenFragmentToOrderFragment(
    public val details: MoveToItem
  ) : NavDirections {
    /**
     * This id must match an action declared in the navigation graph, or navigating with these
     * directions fails.
     */
    public override val actionId: Int = R.id.action_cartScreenFragment_to_orderFragment

    public override val arguments: Bundle
      /**
       * The casts below are checked only at runtime, so the warning they raise is suppressed.
       */
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The test is on the class MoveToItem, not on the details instance, so every call takes
        // the same branch. Parcelable is tested first, so a class that implements both interfaces
        // is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(MoveToItem::class.java)) {
          result.putParcelable("details", this.details as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MoveToItem::class.java)) {
          result.putSerializable("details", this.details as Serializable)
        } else {
          // The throw happens when arguments is read, usually while navigating, not when the data
          // class is built.
          throw UnsupportedOperationException(MoveToItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public data class ActionCartScreenFragmentToOrderSetFragment(
    public val details: MoveToItem
  ) : NavDirections {
    public override val actionId: Int = R.id.action_cartScreenFragment_to_orderSetFragment

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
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
  }

  /**
   * Only nip may be null. The index and lang arguments must be present.
   */
  public data class ActionCartScreenFragmentToPaymentNipFragment2(
    public val index: ScreenIndex,
    public val nip: String?,
    public val lang: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_cartScreenFragment_to_paymentNipFragment2

    public override val arguments: Bundle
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
        // A null nip still puts the "nip" key in the Bundle, with a null value, so the key is
        // never missing.
        result.putString("nip", this.nip)
        result.putString("lang", this.lang)
        return result
      }
  }

  public data class ActionCartScreenFragmentToPaymentScreenFragment(
    public val index: ScreenIndex,
    public val order: Order,
    public val lang: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_cartScreenFragment_to_paymentScreenFragment

    public override val arguments: Bundle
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
        // Order goes through the same Parcelable-then-Serializable test as index. If either class
        // fails the test, the getter throws before lang is added.
        if (Parcelable::class.java.isAssignableFrom(Order::class.java)) {
          result.putParcelable("order", this.order as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Order::class.java)) {
          result.putSerializable("order", this.order as Serializable)
        } else {
          throw UnsupportedOperationException(Order::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("lang", this.lang)
        return result
      }
  }

  /**
   * The factories return the NavDirections interface, so callers depend only on actionId and
   * arguments, not on the concrete data classes.
   */
  companion object {
    public fun actionCartScreenFragmentToOrderFragment(details: MoveToItem): NavDirections =
        ActionCartScreenFragmentToOrderFragment(details)

    public fun actionCartScreenFragmentToOrderSetFragment(details: MoveToItem): NavDirections =
        ActionCartScreenFragmentToOrderSetFragment(details)

    public fun actionCartScreenFragmentToPaymentNipFragment2(
      index: ScreenIndex,
      nip: String?,
      lang: String
    ): NavDirections = ActionCartScreenFragmentToPaymentNipFragment2(index, nip, lang)

    public fun actionCartScreenFragmentToPaymentScreenFragment(
      index: ScreenIndex,
      order: Order,
      lang: String
    ): NavDirections = ActionCartScreenFragmentToPaymentScreenFragment(index, order, lang)
  }
}
