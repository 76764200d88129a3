/*
 * Pairs a meal size with an optional discount. Equality covers both parts, and the ordering puts
 * discounted entries first and then sorts by item name.
 */
package com.galmelor.poslib.helpers;

import androidx.annotation.NonNull;

import com.galmelor.poslib.db.beans.Discount;
import com.galmelor.poslib.db.beans.MealSize;

public class PromoContainer implements Comparable<PromoContainer> {

    @NonNull
    public final MealSize mealSize;
    public final Discount discount;

    public PromoContainer(@NonNull MealSize mealSize, Discount discount) {
        this.mealSize = mealSize;
        this.discount = discount;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PromoContainer) {
            // Two null discounts count as equal, while a null on only one side makes the
            // containers unequal.
            return mealSize.equals(((PromoContainer) obj).mealSize)
                    && (discount == null && ((PromoContainer) obj).discount == null
                    || discount != null && discount.equals(((PromoContainer) obj).discount));
        }
        return false;
    }

    public Discount getDiscount() {
        return discount;
    }

    @NonNull
    public MealSize getMealSize() {
        return mealSize;
    }

    @Override
    public int hashCode() {
        // Adds the two hashes, so containers that are equal produce the same hash.
        if (discount != null) {
            return mealSize.hashCode() + discount.hashCode();
        } else {
            return mealSize.hashCode();
        }
    }

    @Override
    public int compareTo(PromoContainer o) {
        // A non-null discount sorts before a null one; for example, this container with no
        // discount against one with a discount returns 1.
        if (getDiscount() == null && o.getDiscount() != null) {
            return 1;
        } else if (getDiscount() != null && o.getDiscount() == null) {
            return -1;
        } else {
            // When both or neither have a discount, item names are compared; a missing item or
            // name on either side returns 0, so this ordering can report 0 for containers that
            // equals says are different.
            if ((getMealSize().getItem() != null && getMealSize().getItem().getName() != null) && (o.getMealSize().getItem() != null && o.getMealSize().getItem().getName() != null)) {
                return getMealSize().getItem().getName().compareTo(o.getMealSize().getItem().getName());
            } else {
                return 0;
            }
        }
    }

}
