/*
 * Models a discount rule stored in the discounts table: its kind, calculation base, time window,
 * and the items, meal sizes, category or item set it applies to. It implements
 * AvailabilityInterface so AvailabilityUtils.isAvailableNow can judge it. Before the generated
 * DiscountTableWelroRia helper writes the row, persist stores that answer in the available field
 * and forces automatic on for amount discounts. Other operations also go through the helper, with
 * SQL errors logged instead of thrown.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import com.galmelor.poslib.utils.AvailabilityInterface;
import com.galmelor.poslib.utils.AvailabilityUtils;

import java.sql.SQLException;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaLazyMethod;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.DiscountTableWelroRia;

@WelroRiaTable(tableName = "discounts", superClass = "AbstractBean")
public class Discount extends AbstractBean implements AvailabilityInterface {

    /**
     * Discount kind; isCustom tests for custom, and persist forces automatic on for amount.
     */
    public enum Type {
        joined, amount, regular, custom;

        /**
         * Returns the four constants in declaration order as a new array on each call, so a caller
         * may change it freely. A new constant must be added here by hand.
         */
        public static Type[] getAllTypes() {
            return new Type[] { joined, amount, regular, custom };
        }
    }

    public enum CalcBase {
        percent, amount, amount_increase, target, percent_increase;

        /**
         * Same pattern: five constants in declaration order, listed by hand, new array each call.
         */
        public static CalcBase[] getAllCalcBases() {
            return new CalcBase[] { percent, amount, amount_increase, target, percent_increase };
        }
    }

    public enum Availability {
        alltime, weekday, monthday, date_range;

        /**
         * Four constants in declaration order, listed by hand, new array each call.
         */
        public static Availability[] getAllAvailabilities() {
            return new Availability[] { alltime, weekday, monthday, date_range };
        }
    }

    public String name;

    public Type type;

    /**
     * Always true after persisting a Type.amount discount, whatever was set before.
     */
    public boolean automatic;

    public Double percent;

    public Double amount;

    public Integer quantity;

    public boolean loyaltyCardRequired;

    /**
     * Cached result of AvailabilityUtils.isAvailableNow at the last persist or setAvailable()
     * call. It is not rechecked later, so it can drift from the current time.
     */
    public boolean available;

    public boolean global;

    public boolean useOnPublicMenu;

    public CalcBase calculationsBase;

    public Availability availabilityType;

    public int availabilityTypeMask;

    public int availableWeekdayMask;

    /**
     * A long, unlike the int masks above, so it can hold up to 64 bits.
     */
    public long availableDateMask;

    public Date startsAt;

    public Date endsAt;

    public String availableFrom;

    public String availableTo;

    public Date availableStartAt;

    public Date availableEndsAt;

    public LoyaltyCardType loyaltyCardType;

    public String barcode;

    public Integer position;

    /**
     * Nullable; isSkipClosedPriceItems reads null as false.
     */
    public Boolean skipClosedPriceItems;

    public Category category;

    public Item item;

    public MealSize mealSize;

    public Item secondItem;

    public MealSize secondMealSize;

    public ItemSet itemSet;

    public Discount(UUID id) {
        super();
        this.id = id;
    }

    public Discount() {
        super();
    }

    public Double getAmount() {
        return amount;
    }

    public Availability getAvailabilityType() {
        return availabilityType;
    }

    public int getAvailabilityTypeMask() {
        return availabilityTypeMask;
    }

    public long getAvailableDateMask() {
        return availableDateMask;
    }

    public Date getAvailableEndsAt() {
        return availableEndsAt;
    }

    public String getAvailableFrom() {
        return availableFrom;
    }

    public Date getAvailableStartAt() {
        return availableStartAt;
    }

    public String getAvailableTo() {
        return availableTo;
    }

    public int getAvailableWeekdayMask() {
        return availableWeekdayMask;
    }

    public String getBarcode() {
        return barcode;
    }

    public CalcBase getCalculationsBase() {
        return calculationsBase;
    }

    public Category getCategory() {
        return category;
    }

    public Date getEndsAt() {
        return endsAt;
    }

    public Item getItem() {
        return item;
    }

    public ItemSet getItemSet() {
        return itemSet;
    }

    public JSONObject getJSONObject(WelroRiaDateInferface dateInferface) throws JSONException {
        return DiscountTableWelroRia.getJSONObject(this, dateInferface);
    }

    public LoyaltyCardType getLoyaltyCardType() {
        return loyaltyCardType;
    }

    public MealSize getMealSize() {
        return mealSize;
    }

    public String getName() {
        return name;
    }

    public Double getPercent() {
        return percent;
    }

    public Integer getPosition() {
        return position;
    }

    public JSONArray getPushableRow(WelroRiaDateInferface dateInferface) throws JSONException {
        return DiscountTableWelroRia.getPushableRow(this, dateInferface);
    }

    /**
     * The body is empty; the method only carries the lazy-method annotation, which names five
     * columns: id plus the first and second item and meal size ids.
     */
    @WelroRiaLazyMethod(values = { "id", "meal_size_id", "item_id", "second_meal_size_id", "second_item_id" })
    public void getDiscountForPromos() {
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Item getSecondItem() {
        return secondItem;
    }

    public MealSize getSecondMealSize() {
        return secondMealSize;
    }

    public Date getStartsAt() {
        return startsAt;
    }

    public Type getType() {
        return type;
    }

    public boolean isAutomatic() {
        return automatic;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isCustom() {
        return type == Type.custom;
    }

    public boolean isGlobal() {
        return global;
    }

    public boolean isLoyaltyCardRequired() {
        return loyaltyCardRequired;
    }

    public boolean isSkipClosedPriceItems() {
        // Null gives false here instead of a NullPointerException from unboxing.
        return skipClosedPriceItems == null ? false : skipClosedPriceItems;
    }

    public boolean isUseOnPublicMenu() {
        return useOnPublicMenu;
    }

    /**
     * Order matters: available is recomputed first from the current time, then amount discounts
     * are marked automatic, and only then is the row written. For example, a Type.amount discount
     * with automatic false is stored with automatic true. Both fields change in memory even when
     * the write fails, since the failure is only logged.
     */
    public void persist() {
        try {
            setAvailable();
            if (type == Type.amount) {
                automatic = true;
            }
            DiscountTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(Discount.class.getSimpleName(), e.toString(), e);
        }
    }

    public void refresh() {
        DiscountTableWelroRia.refresh(this);
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setAutomatic(boolean automatic) {
        this.automatic = automatic;
    }

    public void setAvailabilityType(Availability availabilityType) {
        this.availabilityType = availabilityType;
    }

    public void setAvailabilityTypeMask(int availabilityTypeMask) {
        this.availabilityTypeMask = availabilityTypeMask;
    }

    /**
     * Derives the flag from this discount's availability settings at the moment of the call.
     * Because persist calls this, its result wins over the boolean overload.
     */
    public void setAvailable() {
        this.available = AvailabilityUtils.isAvailableNow(this);
    }

    /**
     * Sets the flag directly, but the next persist recomputes it and discards this value.
     */
    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setAvailableDateMask(long availableDateMask) {
        this.availableDateMask = availableDateMask;
    }

    public void setAvailableEndsAt(Date availableEndsAt) {
        this.availableEndsAt = availableEndsAt;
    }

    public void setAvailableFrom(String availableFrom) {
        this.availableFrom = availableFrom;
    }

    public void setAvailableStartAt(Date availableStartAt) {
        this.availableStartAt = availableStartAt;
    }

    public void setAvailableTo(String availableTo) {
        this.availableTo = availableTo;
    }

    public void setAvailableWeekdayMask(int availableWeekdayMask) {
        this.availableWeekdayMask = availableWeekdayMask;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setCalculationsBase(CalcBase calculationsBase) {
        this.calculationsBase = calculationsBase;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setEndsAt(Date endsAt) {
        this.endsAt = endsAt;
    }

    public void setGlobal(boolean global) {
        this.global = global;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public void setItemSet(ItemSet itemSet) {
        this.itemSet = itemSet;
    }

    public void setLoyaltyCardRequired(boolean loyaltyCardRequired) {
        this.loyaltyCardRequired = loyaltyCardRequired;
    }

    public void setLoyaltyCardType(LoyaltyCardType type) {
        this.loyaltyCardType = type;
    }

    public void setMealSize(MealSize mealSize) {
        this.mealSize = mealSize;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPercent(Double percent) {
        this.percent = percent;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setSecondItem(Item secondItem) {
        this.secondItem = secondItem;
    }

    public void setSecondMealSize(MealSize secondMealSize) {
        this.secondMealSize = secondMealSize;
    }

    public void setSkipClosedPriceItems(Boolean skipClosedPriceItems) {
        this.skipClosedPriceItems = skipClosedPriceItems;
    }

    public void setStartsAt(Date startsAt) {
        this.startsAt = startsAt;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setUseOnPublicMenu(boolean useOnPublicMenu) {
        this.useOnPublicMenu = useOnPublicMenu;
    }

    /**
     * Update errors are logged under the class's simple name and swallowed.
     */
    public void update(WelroRiaUpdateBuilder builder) {
        try {
            DiscountTableWelroRia.update(builder, this);
        } catch (SQLException e) {
            Log.e(Discount.class.getSimpleName(), e.toString(), e);
        }
    }
}
