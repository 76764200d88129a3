/*
 * Represents one sized, priced variant of either an Item or an ItemSet within a Menu, stored in
 * meal_sizes with its barcodes, price bounds, stock quantities and loyalty point values.
 * Persistence and JSON go through the generated MealSizeTableWelroRia class, and persistNumber
 * lets the CodeAssign flow write a scanned code into the barcode column named by getField. For
 * time-based items the size string holds an HH:mm start, which getStartForTimeItems turns into a
 * number that compareByStartTime and sortTimeItemSizes order by. compareTo orders by menu position
 * instead. Nullable Boolean and Double fields get defaults through their getters.
 */
package com.galmelor.poslib.db.beans;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.galmelor.poslib.enums.CodeAssignType;
import com.galmelor.poslib.interfaces.CodeAssign;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaLazyMethod;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.MealSizeTableWelroRia;

@WelroRiaTable(superClass = "AbstractBean", tableName = "meal_sizes")
public class MealSize extends AbstractBean implements Comparable<MealSize>, CodeAssign {

    /**
     * Shared by every instance; getStartForTimeItems parses both the size and the literal midnight
     * with it, so both values sit in the same time zone before they are subtracted.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

    /**
     * Sizes whose start cannot be read count as 0 and so sort at the front.
     */
    public static final Comparator<MealSize> sortTimeItemSizes = (MealSize ms1, MealSize ms2) -> {
        return MealSize.compareByStartTime(ms1, ms2);
    };

    public String barcode;
    public String supplierBarcode;
    public Integer PLU;
    public Integer sku;
    public double price;
    public double maxPrice;
    public double minPrice;
    public Integer position;
    public Double pointsPrice;
    public ItemSet itemSet;
    public Item item;
    public String serviceName;
    public MealSizeType mealSizeType;
    public double servicePrice;
    public Menu menu;
    public String size;
    public String otherName;
    public Double minimalStockQuantity;
    public Double defaultQuantity;
    public Double stockQuantity;
    public Double loyaltyCardPoints;
    public Double optimalStockQuantity;
    public Integer kekemekeCardId;
    public int kekemekeCardPoints;
    public int freeIngredientSize;
    /**
     * Nullable flags, which the is-getters below read as false when null.
     */
    public Boolean regular;
    public Boolean hiddenOnMenu;
    public Boolean hiddenOnPublicMenu;
    public Boolean paidInAdvance;

    public static int compareByStartTime(MealSize ms1, MealSize ms2) {
        // Values come from getStartForTimeItems, so minutes and hours are only comparable between
        // sizes of items with the same quantity type.
        long start1 = ms1.getStartForTimeItems();
        long start2 = ms2.getStartForTimeItems();
        return Long.compare(start1, start2);
    }

    @Override
    public int compareTo(MealSize other) {
        // Both positions must be non-null, since unboxing a null Integer throws a
        // NullPointerException. The result is negative when this size has the lower position; for
        // example, 2 against 5 gives -3.
        int otherPosition = other.getPosition();
        return this.position - otherPosition;
    }

    public String getBarcode() {
        return this.barcode;
    }

    @Override
    public CodeAssignType getCodeType() {
        // Every meal size reports the item_assign code type.
        return CodeAssignType.item_assign;
    }

    public double getDefaultQuantity() {
        // An unset default quantity counts as one unit.
        return this.defaultQuantity == null ? 1.0D : this.defaultQuantity;
    }

    public int getFreeIngriedentSize() {
        return this.freeIngredientSize;
    }

    public Item getItem() {
        return this.item;
    }

    public ItemSet getItemSet() {
        return this.itemSet;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface dateInferface) throws JSONException {
        return MealSizeTableWelroRia.getJSONObject(this, dateInferface);
    }

    public Integer getKekemekeCardId() {
        return this.kekemekeCardId;
    }

    public int getKekemekeCardPoints() {
        return this.kekemekeCardPoints;
    }

    public Double getLoyaltyCardPoints() {
        return this.loyaltyCardPoints;
    }

    public double getMaxPrice() {
        return this.maxPrice;
    }

    public MealSizeType getMealSizeType() {
        return this.mealSizeType;
    }

    public Menu getMenu() {
        return this.menu;
    }

    public double getMinPrice() {
        return this.minPrice;
    }

    public Double getMinimalStockQuantity() {
        return this.minimalStockQuantity;
    }

    @Override
    public String getName(Context context) {
        // Takes the item's name when an item is set, otherwise the item set's name, so at least
        // one of the two must be non-null.
        return this.getItem() != null ? this.getItem().getName() : this.getItemSet().getName();
    }

    @Override
    public String getNameOfTable() {
        // Matches the tableName in the class annotation.
        return "meal_sizes";
    }

    public Double getOptimalStockQuantity() {
        return this.optimalStockQuantity;
    }

    public String getOtherName() {
        return this.otherName;
    }

    public Integer getPLU() {
        return this.PLU;
    }

    public Double getPointsPrice() {
        return this.pointsPrice;
    }

    public Integer getPosition() {
        return this.position;
    }

    public double getPrice() {
        return this.price;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface dateInferface) throws JSONException {
        return MealSizeTableWelroRia.getPushableRow(this, dateInferface);
    }

    public String getServiceName() {
        return this.serviceName;
    }

    public double getServicePrice() {
        return this.servicePrice;
    }

    public String getSize() {
        return this.size;
    }

    public Integer getSku() {
        return this.sku;
    }

    // Hours for hourly and daily items, otherwise minutes since midnight.
    public long getStartForTimeItems() {
        // Any failure, such as a null or non-HH:mm size or a null item, is logged and yields 0.
        try {
            Calendar cal = Calendar.getInstance();
            // The difference is the time of day in milliseconds; for example, 09:30 gives
            // 34,200,000.
            long timeInMillis = timeFormat.parse(this.size).getTime() - timeFormat.parse("00:00").getTime();
            cal.setTimeInMillis(timeInMillis);
            // Reading the fields in UTC keeps the millisecond offset from being shifted by the
            // device zone. The zone is set after the time but before any get, so the fields are
            // computed in UTC.
            cal.setTimeZone(TimeZone.getTimeZone("UTC"));
            String quantityType = this.item.getQuantityType();
            int hours;
            if (!"hour".equals(quantityType) && !"day".equals(quantityType)) {
                // "09:30" gives 30 + 9 * 60 = 570.
                int min = cal.get(Calendar.MINUTE);
                hours = cal.get(Calendar.HOUR_OF_DAY);
                return min + hours * 60;
            } else {
                // Hour and day items keep only the hour, so 09:30 gives 9 and the minutes are
                // dropped.
                hours = cal.get(Calendar.HOUR_OF_DAY);
                return hours;
            }
        } catch (Exception e) {
            Log.e(MealSize.class.getName(), e.toString(), e);
            return 0L;
        }
    }

    public Double getStockQuantity() {
        return this.stockQuantity;
    }

    public String getSupplierBarcode() {
        return this.supplierBarcode;
    }

    public int getFreeIngredientCountFor(CartItem cartItem) {
        // A cart item without an item still gets the full free-ingredient size; only an item that
        // reports no free ingredients gives 0.
        if (cartItem.getItem() != null && !cartItem.getItem().isFreeIngredients()) {
            return 0;
        } else {
            return this.freeIngredientSize;
        }
    }

    /**
     * Same rule as the CartItem overload, applied to an order line.
     */
    public int getFreeIngredientCountFor(OrderItem orderItem) {
        if (orderItem.getItem() != null && !orderItem.getItem().isFreeIngredients()) {
            return 0;
        } else {
            return this.freeIngredientSize;
        }
    }

    public boolean isHiddenOnMenu() {
        return this.hiddenOnMenu == null ? false : this.hiddenOnMenu;
    }

    public boolean isHiddenOnPublicMenu() {
        return this.hiddenOnPublicMenu != null && this.hiddenOnPublicMenu;
    }

    public boolean isPaidInAdvance() {
        return this.paidInAdvance == null ? false : this.paidInAdvance;
    }

    public boolean isRegular() {
        return this.regular == null ? false : this.regular;
    }

    @Override
    public void persist() {
        try {
            // An SQLException is logged and dropped, so persist and persistNumber return normally
            // even when nothing was stored.
            MealSizeTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(MealSize.class.getSimpleName(), e.toString(), e);
        }

    }

    @Override
    public void persistNumber(String scanCode) {
        // The scanned code must be set before persist, because persist writes the current field
        // values.
        this.setBarcode(scanCode);
        this.persist();
    }

    @Override
    public void refresh() {
        // Uses the generated refreshFull rather than refresh, and no exception is caught here.
        MealSizeTableWelroRia.refreshFull(this);
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setDefaultQuantity(Double defaultQuantity) {
        this.defaultQuantity = defaultQuantity;
    }

    public void setFreeIngriedentSize(int freeIngredientSize) {
        this.freeIngredientSize = freeIngredientSize;
    }

    public void setHiddenOnMenu(Boolean hiddenOnMenu) {
        this.hiddenOnMenu = hiddenOnMenu;
    }

    public void setHiddenOnPublicMenu(Boolean hiddenOnPublicMenu) {
        this.hiddenOnPublicMenu = hiddenOnPublicMenu;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public void setItemSet(ItemSet itemSet) {
        this.itemSet = itemSet;
    }

    public void setKekemekeCardId(Integer kekemekeCardId) {
        this.kekemekeCardId = kekemekeCardId;
    }

    public void setKekemekeCardPoints(int kekemekeCardPoints) {
        this.kekemekeCardPoints = kekemekeCardPoints;
    }

    public void setLoyaltyCardPoints(Double loyaltyCardPoints) {
        this.loyaltyCardPoints = loyaltyCardPoints;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMealSizeType(MealSizeType mealSizeType) {
        this.mealSizeType = mealSizeType;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public void setMinimalStockQuantity(Double minimalStockQuantity) {
        this.minimalStockQuantity = minimalStockQuantity;
    }

    public void setOptimalStockQuantity(Double optimalStockQuantity) {
        this.optimalStockQuantity = optimalStockQuantity;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public void setPLU(Integer PLU) {
        this.PLU = PLU;
    }

    public void setPaidInAdvance(Boolean paidInAdvance) {
        this.paidInAdvance = paidInAdvance;
    }

    public void setPointsPrice(Double pointsPrice) {
        this.pointsPrice = pointsPrice;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRegular(Boolean regular) {
        this.regular = regular;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServicePrice(double servicePrice) {
        this.servicePrice = servicePrice;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSku(Integer sku) {
        this.sku = sku;
    }

    public void setStockQuantity(Double stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public void setSupplierBarcode(String supplierBarcode) {
        this.supplierBarcode = supplierBarcode;
    }

    @Override
    @NonNull
    public String toString() {
        return this.size;
    }

    @Override
    public void update(WelroRiaUpdateBuilder welroRiaUpdateBuilder) {
        try {
            // Failures are logged under the simple class name and not rethrown.
            MealSizeTableWelroRia.update(welroRiaUpdateBuilder, this);
        } catch (SQLException e) {
            Log.e(MealSize.class.getSimpleName(), e.toString(), e);
        }

    }

    public MealSize() {
    }

    /**
     * Sets only the inherited id; the other fields stay at their Java defaults, so Boolean and
     * Double fields are null until loaded.
     */
    public MealSize(UUID id) {
        this.id = id;
    }

    /**
     * Empty body, so only the annotation's column list carries meaning here, naming the three
     * stock columns.
     */
    @WelroRiaLazyMethod(
            values = {"optimal_quantity", "minimum_quantity", "stock_quantity"}
    )
    public void getSizeForStock() {
    }

    /**
     * Empty like getSizeForStock. Its column list includes size, the string getStartForTimeItems
     * parses, and paid_in_advance, which isPaidInAdvance reads.
     */
    @WelroRiaLazyMethod(
            values = {"id", "size", "paid_in_advance"}
    )
    public void getSizeForTimeItem() {
    }

    @Override
    public String getField() {
        // The column name returned here is the one persistNumber fills.
        return "barcode";
    }

}
