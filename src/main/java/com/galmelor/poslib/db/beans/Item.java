package com.galmelor.poslib.db.beans;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.galmelor.poslib.enums.CodeAssignType;
import com.galmelor.poslib.enums.PlaceType;
import com.galmelor.poslib.enums.PriceType;
import com.galmelor.poslib.interfaces.CodeAssign;
import com.galmelor.poslib.utils.AvailabilityInterface;
import com.galmelor.poslib.utils.AvailabilityUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaLazyMethod;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.ItemTableWelroRia;
import org.welroria.generated.MealSizeTableWelroRia;

/**
 * Persisted in the "items" table through the generated ItemTableWelroRia helper; nullable Boolean
 * and Integer fields are turned into false or 0 by their getters, so callers never unbox a null
 * through those.
 */
@WelroRiaTable(tableName = "items",superClass = "AbstractBean")
public class Item extends AbstractBean implements Comparable<Item>, CodeAssign, AvailabilityInterface {
    public String gtu;
    public String name;
    public String description;
    public String itemTypeName;
    public String type;
    public Boolean unit;
    public Integer position;
    public Collection<MealSize> sizes;
    public String recipe;
    public Integer imageFileSize;
    public Date imageUpdatedAt;
    public Integer iconFileSize;
    public Date iconUpdatedAt;
    public boolean giveDifferentName;
    public boolean delivery;
    public boolean weighable;
    public String quantityType;
    public Boolean settleTime;
    public boolean freeIngredients;
    public boolean promoted;
    public boolean smartSchank;
    public boolean addLoyaltyPoints;
    public boolean lateWeighted;
    public Boolean usePointsPrice;
    public Boolean removableIncludedIngredients;
    public boolean pizza;
    public boolean hiddenOnMenu;
    /**
     * isHiddenOnPublicMenu maps null to false, so its Boolean result is never null.
     */
    public Boolean hiddenOnPublicMenu;

    public UUID itemTypeID;

    public Boolean promptPrice;

    public boolean includeService;

    public boolean askAboutSideDish;

    public boolean usedInMenu;
    public Menu menu;
    public Category category;
    public Tax tax;
    /**
     * Starts true and is recomputed only by the no-argument setAvailable, which persist calls
     * before each save; setAvailable(boolean) overwrites it directly.
     */
    public boolean available = true;
    public Boolean mapped;
    public String barcode;
    public String supplierBarcode;
    public String mainType;
    public PriceType priceType;
    public PlaceType place;
    public Boolean disableVirtualDebt;
    public Integer color;
    public Integer kitchenColor;

    /**
     * The availability fields from here to availableTo are read by
     * AvailabilityUtils.isAvailableNow through the AvailabilityInterface getters below; this class
     * only stores and returns them.
     */
    public int availabilityTypeMask;

    public long availableDateMask;

    public int availableWeekdayMask;

    public Date availableStartAt;

    public Date availableEndsAt;

    public String availableFrom;

    public String availableTo;

    public Boolean addKekemekePoints;

    public Boolean timeItem;
    
    public String subType;

    public String imageMediumPath;

    public String imageBigPath;

    public Item() {

    }

    public Item(UUID id) {
        this.id = id;
    }

    /**
     * Calling it does nothing; only its annotation, which names the smart_schank column, carries
     * information.
     */
    @WelroRiaLazyMethod(values = "smart_schank")
    public void getItemForSmartSchank()
    {

    }

    /**
     * Likewise empty when called; its annotation names the id and kitchen_color columns.
     */
    @WelroRiaLazyMethod(values = {"id","kitchen_color"})
    public void getItemColor()
    {

    }

    /**
     * Loads sizes only when they are null, so a collection that is already set, even an empty one,
     * is kept. The query filters on this item's id, so the id must be set first; inactive sizes
     * and sizes hidden on the menu are left out.
     */
    public void fixMealSize() {
        if (getSizes() == null) {
            setSizes(MealSizeTableWelroRia.get("active=1 AND hide_on_menu=0 AND item_id='" + getId() + "'", null));
        }
    }

    /**
     * These getters implement AvailabilityInterface and hand the stored values unchanged to the
     * availability check.
     */
    @Override
    public int getAvailabilityTypeMask() {
        return availabilityTypeMask;
    }

    @Override
    public long getAvailableDateMask() {
        return availableDateMask;
    }

    @Override
    public Date getAvailableEndsAt() {
        return availableEndsAt;
    }

    @Override
    public String getAvailableFrom() {
        return availableFrom;
    }

    @Override
    public Date getAvailableStartAt() {
        return availableStartAt;
    }

    @Override
    public String getAvailableTo() {
        return availableTo;
    }

    @Override
    public int getAvailableWeekdayMask() {
        return availableWeekdayMask;
    }

    public String getBarcode() {
        return barcode;
    }

    public Category getCategory() {
        return category;
    }

    /**
     * Identifies this bean as an item for CodeAssign; getField and getNameOfTable pair with it by
     * naming the barcode column in the items table, which persistNumber writes.
     */
    @Override
    public CodeAssignType getCodeType() {
        return CodeAssignType.item;
    }

    public Integer getColor() {
        return color == null ? 0 : color;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the first active size whose size text is exactly "00:00", in the collection's
     * iteration order, or null when none matches; a null sizes collection throws, so sizes must be
     * loaded.
     */
    public MealSize getFirstTimeMealSize() {
        for (MealSize mealSize : getSizes()) {
            if (mealSize.isActive() && "00:00".equals(mealSize.getSize())) {
                return mealSize;
            }
        }
        return null;
    }

    public String getGTU() {
        // Null becomes an empty string, so callers can compare or concatenate the result without a
        // null check.
        return gtu == null ? "" : gtu;
    }

    public Integer getIconFileSize() {
        return iconFileSize;
    }

    public Date getIconUpdatedAt() {
        return iconUpdatedAt;
    }

    public String getImageBigPath() {
        return imageBigPath;
    }

    public Integer getImageFileSize() {
        return imageFileSize;
    }

    public String getImageMediumPath() {
        return imageMediumPath;
    }

    /**
     * Image lookups go to the medium-size path; the big path is reachable only through
     * getImageBigPath.
     */
    public String getImagePath() {
        return getImageMediumPath();
    }

    public Date getImageUpdatedAt() {
        return imageUpdatedAt;
    }

    public UUID getItemTypeID() {
        return itemTypeID;
    }

    public String getItemTypeName() {
        return itemTypeName;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface dateInterface) throws JSONException {
        // Both the JSON object and the pushable row are delegated to the generated helper, which
        // decides their field layout.
        return ItemTableWelroRia.getJSONObject(this, dateInterface);
    }

    public Integer getKitchenColor() {
        return kitchenColor == null ? 0 : kitchenColor;
    }

    public String getMainType() {
        return mainType;
    }

    /**
     * Calls equals on each size's own type, so every size needs a non-null type, which
     * hasMealSizesMapped checks; returns the first match or null, and needs sizes loaded.
     */
    public MealSize getMealSizeByType(final MealSizeType mealSizeType) {
        for (MealSize mealSize : getSizes()) {
            if (mealSize.getMealSizeType().equals(mealSizeType)) return mealSize;
        }
        return null;
    }

    /**
     * The only size accessor that tolerates an unloaded collection: it then returns an empty list.
     * Types are copied in iteration order, duplicates and nulls included.
     */
    public List<MealSizeType> getMealSizeTypes() {
        List<MealSizeType> mealSizeTypes = new ArrayList<>();
        if (getSizes() != null) {
            for (MealSize mealSize : getSizes()) {
                mealSizeTypes.add(mealSize.getMealSizeType());
            }
        }
        return mealSizeTypes;
    }

    public Menu getMenu() {
        return menu;
    }

    public String getName() {
        return name;
    }

    public PlaceType getPlace() {
        return place;
    }

    public Integer getPosition() {
        return position;
    }

    public PriceType getPriceType() {
        return priceType;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface dateInterface) throws JSONException {
        return ItemTableWelroRia.getPushableRow(this, dateInterface);
    }

    public String getQuantityType() {
        return quantityType;
    }

    public String getRecipe() {
        return recipe;
    }

    public Collection<MealSize> getSizes() {
        return sizes;
    }

    /**
     * Builds a fresh list, so sorting never reorders the stored collection; the order comes from
     * MealSize's natural ordering. Active filtering goes through isActive, unlike
     * getSizes(boolean), which reads the field. Reads sizes directly, so it throws if they are not
     * loaded.
     */
    public List<MealSize> getSortedSizes(boolean onlyActive) {
        List<MealSize> list = new ArrayList<>();
        if (onlyActive) {
            for (MealSize ms : sizes) {
                if (ms.isActive()) list.add(ms);
            }
        } else {
            list.addAll(sizes);
        }
        Collections.sort(list);
        return list;
    }

    public String getSubType() {
        return subType;
    }

    public String getSupplierBarcode() {
        return supplierBarcode;
    }

    public Tax getTax() {
        return tax;
    }

    public String getType() {
        return type;
    }

    /**
     * True only for a non-null description with at least one character; whitespace-only text still
     * counts.
     */
    public boolean hasDescription() {
        return description != null && description.length() > 0;
    }

    /**
     * Returns false at the first size without a type and true otherwise, including for an empty
     * collection; throws if sizes are null.
     */
    public boolean hasMealSizesMapped() {
        for (MealSize mealSize : getSizes()) {
            if (mealSize.getMealSizeType() == null) return false;
        }
        return true;
    }

    public boolean isAddKekemekePoints() {
        return addKekemekePoints == null ? false : addKekemekePoints;
    }

    public boolean isAddLoyaltyPoints() {
        return addLoyaltyPoints;
    }

    public boolean isAskAboutSideDish() {
        return askAboutSideDish;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isDelivery() {
        return delivery;
    }

    public boolean isDisableVirtualDebt() {
        return disableVirtualDebt == null ? false : disableVirtualDebt;
    }

    public boolean isFreeIngredients() {
        return freeIngredients;
    }

    public boolean isGiveDifferentName() {
        return giveDifferentName;
    }

    public boolean isHiddenOnMenu() {
        return hiddenOnMenu;
    }

    public Boolean isHiddenOnPublicMenu() {
        return hiddenOnPublicMenu != null && hiddenOnPublicMenu;
    }

    public boolean isIncludeService() {
        return includeService;
    }

    public boolean isLateWeighted() {
        return lateWeighted;
    }

    public boolean isMapped() {
        return mapped == null ? false : mapped;
    }

    /**
     * These type checks call equals on the literal, so a null type simply yields false.
     */
    public boolean isMultipleIngredientsItem() {
        return "multiple_ingredients_item".equals(getType());
    }

    public boolean isPackage() {
        return "package".equals(getType());
    }

    public boolean isPizza() {
        return pizza;
    }

    public boolean isPromoted() {
        return promoted;
    }

    public boolean isPromptPrice() {
        return promptPrice == null ? false : promptPrice;
    }

    public boolean isRefundableDeposit() {
        return "refundable_deposit".equals(getType());
    }

    public boolean isRemovableIncludedIngredients() {
        return removableIncludedIngredients == null ? false : removableIncludedIngredients;
    }

    public boolean isSettleTime() {
        return settleTime == null ? false : settleTime;
    }

    public boolean isSmartSchank() {
        return smartSchank;
    }

    public boolean isTimeItem() {
        return timeItem == null ? false : timeItem;
    }

    /**
     * Unlike the other nullable flags, isUnit and isUsePointsPrice hand back the raw field, so
     * they can return null.
     */
    public Boolean isUnit() {
        return unit;
    }

    public Boolean isUsePointsPrice() {
        return usePointsPrice;
    }

    public boolean isUsedInMenu() {
        return usedInMenu;
    }

    public boolean isWeighable() {
        return weighable;
    }

    @Override
    public void persist() {
        try {
            // Runs before the write so the saved row carries availability as of now; without it
            // the row would store whatever flag was last set.
            setAvailable();
            ItemTableWelroRia.persist(this);
        } catch (SQLException e) {
            // A failed write is logged and swallowed, so persist returns normally either way and
            // callers get no signal.
            Log.e(Item.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void persistNumber(String number) {
        // The assigned code becomes the barcode, matching getField, and the whole row is saved
        // through persist, which also refreshes availability.
        setBarcode(number);
        persist();
    }

    @Override
    public void refresh() {
        // Reloads the item through the helper's refreshFull variant.
        ItemTableWelroRia.refreshFull(this);
    }

    public void setAddKekemekePoints(Boolean addKekemekePoints) {
        this.addKekemekePoints = addKekemekePoints;
    }

    public void setAddLoyaltyPoints(boolean addLoyaltyPoints) {
        this.addLoyaltyPoints = addLoyaltyPoints;
    }

    public void setAskAboutSideDish(boolean askAboutSideDish) {
        this.askAboutSideDish = askAboutSideDish;
    }

    public void setAvailabilityTypeMask(int availabilityTypeMask) {
        this.availabilityTypeMask = availabilityTypeMask;
    }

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

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public void setDelivery(boolean delivery) {
        this.delivery = delivery;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisableVirtualDebt(Boolean disableVirtualDebt) {
        this.disableVirtualDebt = disableVirtualDebt;
    }

    public void setFreeIngredients(boolean freeIngredients) {
        this.freeIngredients = freeIngredients;
    }

    public void setGTU(String gtu) {
        this.gtu = gtu;
    }

    public void setGiveDifferentName(boolean giveDifferentName) {
        this.giveDifferentName = giveDifferentName;
    }

    public void setHiddenOnMenu(boolean hiddenOnMenu) {
        this.hiddenOnMenu = hiddenOnMenu;
    }

    public void setHiddenOnPublicMenu(Boolean hiddenOnPublicMenu) {
        this.hiddenOnPublicMenu = hiddenOnPublicMenu;
    }

    public void setIconFileSize(Integer iconFileSize) {
        this.iconFileSize = iconFileSize;
    }

    public void setIconUpdatedAt(Date iconUpdatedAt) {
        this.iconUpdatedAt = iconUpdatedAt;
    }

    public void setImageBigPath(String imageBigPath) {
        this.imageBigPath = imageBigPath;
    }

    public void setImageFileSize(Integer imageFileSize) {
        this.imageFileSize = imageFileSize;
    }

    public void setImageMediumPath(String imageMediumPath) {
        this.imageMediumPath = imageMediumPath;
    }

    public void setImageUpdatedAt(Date imageUpdatedAt) {
        this.imageUpdatedAt = imageUpdatedAt;
    }

    public void setIncludeService(boolean includeService) {
        this.includeService = includeService;
    }

    public void setItemTypeID(UUID itemTypeID) {
        this.itemTypeID = itemTypeID;
    }

    public void setItemTypeName(String itemTypeName) {
        this.itemTypeName = itemTypeName;
    }

    public void setKitchenColor(Integer kitchenColor) {
        this.kitchenColor = kitchenColor;
    }

    public void setLateWeighted(boolean lateWeighted) {
        this.lateWeighted = lateWeighted;
    }

    public void setMainType(String mainType) {
        this.mainType = mainType;
    }

    public void setMapped(Boolean mapped) {
        this.mapped = mapped;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPizza(boolean pizza) {
        this.pizza = pizza;
    }

    public void setPlace(PlaceType place) {
        this.place = place;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setPriceType(PriceType priceType) {
        this.priceType = priceType;
    }

    public void setPromoted(boolean promoted) {
        this.promoted = promoted;
    }

    public void setPromptPrice(Boolean promptPrice) {
        this.promptPrice = promptPrice;
    }

    public void setQuantityType(String quantityType) {
        this.quantityType = quantityType;
    }

    public void setRecipe(String recipe) {
        this.recipe = recipe;
    }

    public void setRemovableIncludedIngredients(Boolean removableIncludedIngredients) {
        this.removableIncludedIngredients = removableIncludedIngredients;
    }

    public void setSettleTime(Boolean settleTime) {
        this.settleTime = settleTime;
    }

    public void setSizes(Collection<MealSize> sizes) {
        this.sizes = sizes;
    }

    public void setSmartSchank(boolean smartSchank) {
        this.smartSchank = smartSchank;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setSupplierBarcode(String supplierBarcode) {
        this.supplierBarcode = supplierBarcode;
    }

    public void setTax(Tax tax) {
        this.tax = tax;
    }

    public void setTimeItem(Boolean timeItem) {
        this.timeItem = timeItem;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnit(Boolean unit) {
        this.unit = unit;
    }

    public void setUsePointsPrice(Boolean usePointsPrice) {
        this.usePointsPrice = usePointsPrice;
    }

    public void setUsedInMenu(boolean usedInMenu) {
        this.usedInMenu = usedInMenu;
    }

    public void setWeighable(boolean weighable) {
        this.weighable = weighable;
    }

    @Override
    public void update(WelroRiaUpdateBuilder updateBuilder) {
        try {
            // As in persist, an SQLException is only logged; unlike persist, available is not
            // recomputed before the update.
            ItemTableWelroRia.update(updateBuilder, this);
        } catch (SQLException e) {
            Log.e(Item.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public int compareTo(@NonNull Item o) {
        // Orders ascending by position: positions 3 and 5 give 3 - 5 = -2, so the first item sorts
        // before the second. Both positions are unboxed, so each must be non-null.
        return this.getPosition() - o.getPosition();
    }

    @Override
    public String getField() {
        return "barcode";
    }

    @Override
    public String getNameOfTable() {
        return "items";
    }

    @Override
    public String getName(Context context)
    {
        // The context is not used; the raw name field is returned and may be null.
        return this.name;
    }

    /**
     * When onlyActive is true only active sizes are returned, otherwise all of them. The field is read
     * directly instead of through isActive. Throws if sizes is null.
     */
    public List<MealSize> getSizes(boolean onlyActive) {
        List<MealSize> list = new ArrayList<>();
        for (MealSize ms : sizes) {
            if (!onlyActive || ms.active) list.add(ms);
        }
        return list;
    }

    public void setAvailable() {
        // Recomputes the flag from this item's availability data through AvailabilityUtils;
        // persist calls it before every save.
        this.available = AvailabilityUtils.isAvailableNow(this);
    }
}
