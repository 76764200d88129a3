/*
 * Holds one row of the item_sets table: a sellable item set with its name, barcodes, type, tax
 * data, colours, meal sizes and availability rules. Reading and writing go through
 * ItemSetTableWelroRia, which builds JSON, pushable rows and queries from this bean's public
 * fields. As a CodeAssign it stores an assigned number in barcode. As an AvailabilityInterface it
 * exposes dates, masks and from/to strings so that AvailabilityUtils can derive the available
 * flag, and persist() recomputes that flag before every write. Several Boolean and Integer fields
 * are nullable, and their getters turn null into false, 0 or "".
 */
package com.galmelor.poslib.db.beans;

import android.content.Context;
import android.util.Log;

import com.galmelor.poslib.enums.CodeAssignType;
import com.galmelor.poslib.enums.PriceType;
import com.galmelor.poslib.interfaces.CodeAssign;
import com.galmelor.poslib.utils.AvailabilityInterface;
import com.galmelor.poslib.utils.AvailabilityUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaLazyMethod;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.ItemSetTableWelroRia;

@WelroRiaTable(superClass = "AbstractBean", tableName = "item_sets")
public class ItemSet extends AbstractBean  implements CodeAssign, AvailabilityInterface {
    public enum Type {
        predefined, custom, pizza, service;

        /**
         * Builds a new array on each call, so a caller can change it without affecting later
         * calls. The constants come in declaration order.
         */
        public static Type[] getAll() {
            return new Type[]{predefined, custom, pizza, service};
        }
    }

    public enum NotFiscalReceiptPrintAs {
        custom, predefined;

        /**
         * Builds a new array holding both constants on every call, like Type.getAll().
         */
        public static NotFiscalReceiptPrintAs[] getAll() {
            return new NotFiscalReceiptPrintAs[]{custom, predefined};
        }
    }

    public String name;

    public String barcode;

    /**
     * This is a cached flag: persist() overwrites it with AvailabilityUtils.isAvailableNow(this),
     * so a value set through setAvailable(boolean) lasts only until the next persist.
     */
    public boolean available;

    public Type type;

    /**
     * Returned through the overridden AvailabilityInterface getter, together with
     * availableStartAt.
     */
    public Date availableEndsAt;

    public Date availableStartAt;

    public UUID itemTypeID;

    public Integer position;

    public Menu menu;

    public String taxName;

    public String description;

    public Category category;

    public NotFiscalReceiptPrintAs notFiscalReceiptPrintAs;

    public String supplierBarcode;

    public String gtu;

    public String taxCode;

    public boolean promoted;

    public double taxRate;

    public String quantityType;

    public PriceType priceType;

    /**
     * Nullable, and unlike the Boolean flags below, its getter returns it unchanged, so
     * isUsePointsPrice() can yield null.
     */
    public Boolean usePointsPrice;

    /**
     * Nullable, like hiddenOnPublicMenu, addKekemekePoints, mapped and usedInMenu; each of their
     * getters reports null as false.
     */
    public Boolean kekemekePointsValue;

    public Boolean hiddenOnPublicMenu;

    public Tax tax;

    public Boolean addKekemekePoints;

    public boolean hiddenOnMenu;

    public Boolean mapped;

    public Boolean usedInMenu;

    /**
     * These three masks and the availableFrom/availableTo strings are returned through
     * AvailabilityInterface getters. setAvailable() hands this whole bean to
     * AvailabilityUtils.isAvailableNow.
     */
    public int availabilityTypeMask;

    public long availableDateMask;

    public int availableWeekdayMask;

    public String availableFrom;

    public String availableTo;

    /**
     * Nullable; getColor() and getKitchenColor() return 0 in place of null.
     */
    public Integer color;

    public Integer kitchenColor;

    /**
     * Must be non-null before getSizes or getSize is called, because both iterate it directly.
     */
    public Collection<MealSize> mealSizes;

    public String imageMediumPath;

    public String imageBigPath;

    @Override
    public String getNameOfTable() {
        // Must match the tableName in the @WelroRiaTable annotation above.
        return "item_sets";
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface dateInterface) throws JSONException {
        // Both the JSON object and the pushable row are built by ItemSetTableWelroRia from the
        // current field values, with dateInterface passed through unchanged.
        return ItemSetTableWelroRia.getJSONObject(this, dateInterface);
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface dateInterface) throws JSONException {
        return ItemSetTableWelroRia.getPushableRow(this, dateInterface);
    }

    public ItemSet() {
        super();
    }

    public ItemSet(UUID id) {
        // Only the id is assigned; every other field keeps its Java default (null, false or 0).
        this.id = id;
    }

    @Override
    public String getName(Context context) {
        // The Context is ignored; the result is the raw name field and may be null.
        return getName();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public Integer getColor() {
        if (color == null) {
            return 0;
        }
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public Integer getKitchenColor() {
        if (kitchenColor == null) {
            return 0;
        }
        return kitchenColor;
    }

    public void setKitchenColor(Integer kitchenColor) {
        this.kitchenColor = kitchenColor;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGTU() {
        // Null reads as the empty string, so callers can append or compare the result without a
        // null check.
        if (gtu == null) {
            return "";
        } else {
            return gtu;
        }
    }

    public void setGTU(String gtu) {
        this.gtu = gtu;
    }

    public boolean isHiddenOnMenu() {
        return hiddenOnMenu;
    }

    public void setHiddenOnMenu(boolean hiddenOnMenu) {
        this.hiddenOnMenu = hiddenOnMenu;
    }

    public boolean isMapped() {
        if (mapped == null) {
            return false;
        } else {
            return mapped;
        }
    }

    public void setAvailable() {
        // Recomputes the flag for the moment of the call from this bean's dates, masks and from/to
        // strings. persist() calls this before each write.
        this.available = AvailabilityUtils.isAvailableNow(this);
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    @Override
    public void refresh() {
        // Loads through refreshFull, whereas the other beans shown here call refresh.
        ItemSetTableWelroRia.refreshFull(this);
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean hasDescription() {
        // True only for a non-null description of at least one character; a description of only
        // spaces still counts.
        return (description != null && description.length() > 0);
    }

    public NotFiscalReceiptPrintAs getNotFiscalReceiptPrintAs() {
        return notFiscalReceiptPrintAs;
    }

    public void setNotFiscalReceiptPrintAs(NotFiscalReceiptPrintAs notFiscalReceiptPrintAs) {
        this.notFiscalReceiptPrintAs = notFiscalReceiptPrintAs;
    }

    public String getSupplierBarcode() {
        return supplierBarcode;
    }

    public void setSupplierBarcode(String supplierBarcode) {
        this.supplierBarcode = supplierBarcode;
    }

    public String getImageMediumPath() {
        return imageMediumPath;
    }

    public void setImageMediumPath(String imageMediumPath) {
        this.imageMediumPath = imageMediumPath;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Menu getMenu() {
        return menu;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    @Override
    public Date getAvailableEndsAt() {
        return availableEndsAt;
    }

    public void setAvailableEndsAt(Date availableEndsAt) {
        this.availableEndsAt = availableEndsAt;
    }

    @Override
    public Date getAvailableStartAt() {
        return availableStartAt;
    }

    public void setAvailableStartAt(Date availableStartAt) {
        this.availableStartAt = availableStartAt;
    }

    public String getTaxName() {
        return taxName;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }

    @Override
    public CodeAssignType getCodeType() {
        // The code assigned under item_assign lands in barcode, as persistNumber and getField
        // show.
        return CodeAssignType.item_assign;
    }

    @Override
    public void persist() {
        try {
            // Availability is recomputed first so that the stored flag reflects the time of
            // writing. A SQLException is logged under the class's simple name and not rethrown, so
            // the caller carries on as if the write had succeeded.
            setAvailable();
            ItemSetTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(ItemSet.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void persistNumber(String number) {
        // The number replaces any existing barcode. The full persist that follows also recomputes
        // availability.
        setBarcode(number);
        persist();
    }

    @Override
    public void update(WelroRiaUpdateBuilder updateQueryBuilder) {
        try {
            // Failures are logged and swallowed here as they are in persist().
            ItemSetTableWelroRia.update(updateQueryBuilder, this);
        } catch (SQLException e) {
            Log.e(ItemSet.class.getSimpleName(), e.toString(), e);
        }
    }

    /**
     * The body is empty; the method carries only the annotation's column list, category_id.
     */
    @WelroRiaLazyMethod(values = {"category_id"})
    public void getCategoryFromItemSet() {
    }

    @Override
    public String getField() {
        // Names the column that persistNumber fills, keeping the CodeAssign field and the stored
        // value in step.
        return "barcode";
    }

    public boolean isPromoted() {
        return promoted;
    }

    public void setPromoted(boolean promoted) {
        this.promoted = promoted;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public String getQuantityType() {
        return quantityType;
    }

    public void setQuantityType(String quantityType) {
        this.quantityType = quantityType;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public boolean isUsedInMenu() {
        return usedInMenu != null && usedInMenu;
    }

    public void setUsedInMenu(boolean usedInMenu) {
        this.usedInMenu = usedInMenu;
    }

    public Boolean isUsePointsPrice() {
        return usePointsPrice;
    }

    public void setUsePointsPrice(Boolean usePointsPrice) {
        this.usePointsPrice = usePointsPrice;
    }

    public boolean isKekemekePointsValue() {
        if (kekemekePointsValue == null) {
            return false;
        } else {
            return kekemekePointsValue;
        }
    }

    public void setKekemekePointsValue(Boolean kekemekePointsValue) {
        this.kekemekePointsValue = kekemekePointsValue;
    }

    public Tax getTax() {
        return tax;
    }

    public void setTax(Tax tax) {
        this.tax = tax;
    }

    public boolean isPrintItemSetIndividually() {
        // True for custom and service; false for predefined, pizza and a null type.
        return getType() == ItemSet.Type.custom || getType()==ItemSet.Type.service;
    }

    public PriceType getPriceType() {
        return priceType;
    }

    public void setPriceType(PriceType priceType) {
        this.priceType = priceType;
    }

    // With activeOnly only the active sizes are returned, otherwise all of them
    public Collection<MealSize> getSizes(boolean activeOnly) {
        // A new list is built on each call, so changes to the result leave mealSizes untouched.
        // For example, sizes S (active), M (inactive) and L (active) give [S, L] with activeOnly
        // and [S, M, L] without, in iteration order.
        Collection<MealSize> sizes = new ArrayList<MealSize>();
        for (MealSize size : mealSizes) {
            if (!activeOnly || size.active) {
                sizes.add(size);
            }
        }

        return sizes;
    }

    public MealSize getSize() {
        // Returns the first active size in iteration order, or null when none is active or the
        // collection is empty. With S (inactive), M (active) and L (active) it returns M.
        for (MealSize size: mealSizes) {
            if (size.active) {
                return size;
            }
        }

        return null;
    }

    public Collection<MealSize> getMealSizes() {
        return mealSizes;
    }

    public void setMealSizes(Collection<MealSize> mealSizes) {
        this.mealSizes = mealSizes;
    }

    /**
     * The body is empty; the method carries only the annotation's column list, id and
     * kitchen_color.
     */
    @WelroRiaLazyMethod(values = {"id", "kitchen_color"})
    public void getItemSetColor() {
    }

    public Boolean isHiddenOnPublicMenu() {
        // Declared as Boolean but never returns null, because a null field reads as false.
        return hiddenOnPublicMenu != null && hiddenOnPublicMenu;
    }

    public void setHiddenOnPublicMenu(Boolean hiddenOnPublicMenu) {
        this.hiddenOnPublicMenu = hiddenOnPublicMenu;
    }

    public boolean isAddKekemekePoints() {
        if (addKekemekePoints == null) {
            return false;
        } else {
            return addKekemekePoints;
        }
    }

    public void setAddKekemekePoints(Boolean addKekemekePoints) {
        this.addKekemekePoints = addKekemekePoints;
    }

    public void setAvailableWeekdayMask(int availableWeekdayMask) {
        this.availableWeekdayMask = availableWeekdayMask;
    }

    public void setAvailableDateMask(long availableDateMask) {
        this.availableDateMask = availableDateMask;
    }

    @Override
    public int getAvailableWeekdayMask() {
        return availableWeekdayMask;
    }

    @Override
    public long getAvailableDateMask() {
        return availableDateMask;
    }

    @Override
    public String getAvailableFrom() {
        return availableFrom;
    }

    public void setAvailabilityTypeMask(int availabilityTypeMask) {
        this.availabilityTypeMask = availabilityTypeMask;
    }

    @Override
    public int getAvailabilityTypeMask() {
        return availabilityTypeMask;
    }

    public void setAvailableFrom(String availableFrom) {
        this.availableFrom = availableFrom;
    }

    @Override
    public String getAvailableTo() {
        return availableTo;
    }

    public void setAvailableTo(String availableTo) {
        this.availableTo = availableTo;
    }

    public UUID getItemTypeID() {
        return itemTypeID;
    }

    public void setItemTypeID(UUID itemTypeID) {
        this.itemTypeID = itemTypeID;
    }

    public String getImageBigPath() {
        return imageBigPath;
    }

    public void setImageBigPath(String imageBigPath) {
        this.imageBigPath = imageBigPath;
    }

    public String getImagePath() {
        // Always returns the medium-size path; imageBigPath is not consulted.
        return getImageMediumPath();
    }

    public void setMapped(Boolean mapped) {
        this.mapped = mapped;
    }
}
