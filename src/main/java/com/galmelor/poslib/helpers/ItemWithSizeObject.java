/*
 * Wraps a catalog bean, either an Item or an ItemSet, together with one MealSize and gives the two
 * kinds one shared API. Each accessor checks for Item and casts anything else to ItemSet, so a
 * bean of another type fails there with a ClassCastException. Prices come from the bean's size
 * lists: the lowest price over sizes for items, the set's own size price for sets. Equality
 * depends only on the wrapped bean, not on the meal size.
 */
package com.galmelor.poslib.helpers;

import com.galmelor.poslib.db.beans.AbstractBean;
import com.galmelor.poslib.db.beans.Item;
import com.galmelor.poslib.db.beans.ItemSet;
import com.galmelor.poslib.db.beans.MealSize;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ItemWithSizeObject implements Serializable {
    public MealSize mealSize;
    public AbstractBean item;
    public boolean priceForSetFrom;

    public ItemWithSizeObject(AbstractBean item, MealSize mealSize) {
        super();
        this.item = item;
        this.mealSize = mealSize;
    }

    public AbstractBean getItem() {
        return item;
    }

    public void setItem(AbstractBean item) {
        this.item = item;
    }

    public MealSize getMealSize() {
        return mealSize;
    }

    public void setMealSize(MealSize mealSize) {
        this.mealSize = mealSize;
    }

    public boolean isItem() {
        return item instanceof Item;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ItemWithSizeObject) {
            // Two wrappers with the same bean are equal even when their meal sizes differ; a null
            // bean is never equal to anything.
            return item != null && item.equals(((ItemWithSizeObject) o).getItem());
        } else {
            return false;
        }
    }

    /**
     * Items give their lowest size price; sets give the price of getSize(); any other bean gives
     * 0.0.
     */
    public double getSmallestPriceForSet() {
        if (item instanceof Item) {
            return getSmallestPrice();
        } else if (item instanceof ItemSet) {
            return ((ItemSet) item).getSize().getPrice();
        }
        return 0.0;
    }


    public String getName() {
        return item instanceof Item ? ((Item) item).getName() : ((ItemSet) item).getName();
    }

    public String getImagePath() {
        return item instanceof Item ? ((Item) item).getImageBigPath() : ((ItemSet) item).getImageBigPath();
    }

    public String getDescription() {
        return item instanceof Item ? ((Item) item).getDescription() : ((ItemSet) item).getDescription();
    }

    public boolean hasDescription() {
        return item instanceof Item ? ((Item) item).hasDescription() : ((ItemSet) item).hasDescription();
    }

    public List<MealSize> getSizes() {
        // Returns a new ArrayList each call, so adding or removing entries does not change the
        // bean's own list.
        return item instanceof Item ? new ArrayList<>(((Item) item).getSizes(true)) : new ArrayList<>(((ItemSet) item).getSizes(true));
    }

    /**
     * Linear minimum over the size prices: for 12.5, 9.0 and 15.0 it returns 9.0. An empty list
     * returns 0.0. Items read getSizes(), sets read getMealSizes().
     */
    public double getSmallestPrice() {
        Iterator<MealSize> iterator;
        if (item instanceof Item) {
            iterator = ((Item) item).getSizes().iterator();
        } else {
            iterator = ((ItemSet) item).getMealSizes().iterator();
        }

        if (iterator.hasNext()) {
            double minVal = iterator.next().getPrice();
            while (iterator.hasNext()) {
                double val = iterator.next().getPrice();
                if (val < minVal) {
                    minVal = val;
                }
            }
            return minVal;
        }
        return 0.0;
    }

    public boolean isPriceForSetFrom() {
        return priceForSetFrom;
    }

    public boolean isPizza() {
        // Sets are never pizzas; only an Item can report true.
        return item instanceof Item && ((Item) item).isPizza();
    }
}
