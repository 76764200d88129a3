/*
 * Holds one ingredient on a cart line, stored in the cart_items_ingredients table with no nested
 * relations of its own. The unit gross price setter writes both grossPriceSingle and
 * baseGrossPriceSingle, and applyFreeCount later recomputes the unit price from that base, so the
 * setter must run before free counts are applied. makeNotChangesPrice zeroes the prices and sets
 * priceNotChanged, which keeps the ingredient out of CartItem's payable list until applyFreeCount
 * clears the flag again. The returned and included flags are nullable Booleans that read as false
 * when null.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.galmelor.poslib.utils.PBLUtils;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.CartItemIngredientTableWelroRia;

@WelroRiaTable(superClass = "PushableAbstractBean", tableName = "cart_items_ingredients")
public class CartItemIngredient extends PushableAbstractBean implements Comparable<CartItemIngredient> {
    public String name;
    public double quantity;
    public double netPriceTotal;
    public double grossPriceTotal;
    public double taxTotal;
    public double netPriceSingle;
    public double grossPriceSingle;
    public double taxPercent;
    public Boolean returned;
    public Boolean included;
    /**
     * Whole number of units priced as free, serialized under free_ingredient_count; applyFreeCount
     * truncates fractional values into it.
     */
    @SerializedName("free_ingredient_count") private int freeCount = 0;

    /**
     * Unit price before any free units are taken off; only setGrossPriceSingle and the copy
     * constructor write it.
     */
    public double baseGrossPriceSingle;
    public boolean free = false;
    public boolean priceNotChanged = false;

    public Ingredient ingredient;
    public IngredientGroup ingredientGroup;
    public CartItem cartItem;

    @Override
    public boolean equals(Object o) {
        // Equality and hashCode use only the id, so CartItem's list removals match ingredients by
        // id.
        if (o instanceof CartItemIngredient)
            return this.id.equals(((CartItemIngredient) o).getId());
        return false;
    }

    public CartItem getCartItem() {
        return cartItem;
    }

    public int getFreeCount() {
        return freeCount;
    }

    public double getGrossPriceSingle() {
        return grossPriceSingle;
    }

    public double getGrossPriceTotal() {
        return grossPriceTotal;
    }

    public Ingredient getIngredient() {
        return ingredient;
    }

    public IngredientGroup getIngredientGroup() {
        return ingredientGroup;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface dateInterface) throws JSONException {
        return CartItemIngredientTableWelroRia.getJSONObject(this, dateInterface);
    }

    public String getName() {
        return name;
    }

    public double getNetPriceSingle() {
        return netPriceSingle;
    }

    public double getNetPriceTotal() {
        return netPriceTotal;
    }

    @Override
    public JSONArray getPushableRelations() throws JSONException, NoSuchMethodException,
            IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Returns null, so no nested rows are pushed for an ingredient.
        return null;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface dateInterface) throws JSONException {
        return CartItemIngredientTableWelroRia.getPushableRow(this, dateInterface);
    }

    public double getQuantity() {
        return quantity;
    }

    public double getTaxPercent() {
        return taxPercent;
    }

    public double getTaxTotal() {
        return taxTotal;
    }

    @Override
    public int hashCode() {
        return (id != null ? id.hashCode() : 0);
    }

    public boolean isPriceNotChanged() {
        return priceNotChanged;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    public boolean isFree() {
        // An included ingredient is never reported as free, even when the free flag is set.
        return !this.isIncluded() && free;
    }

    public boolean isIncluded() {
        return included == null ? false : included;
    }

    public boolean isReady() {
        return this.ingredient != null;
    }

    public boolean isReturned() {
        return returned == null ? false : returned;
    }

    public void applyFreeCount(double freeCount) {
        // Zero quantity clears the free flag and returns before the division below, leaving
        // freeCount and the unit price untouched.
        if (this.quantity == 0.0) {
            this.free = false;
            return;
        } else if (freeCount > 0.0) {
            this.free = true;
        } else {
            this.free = false;
        }
        // The free count is capped at quantity and truncated to int, and the unit price then
        // covers only the paid share. Example: quantity 3, free 1.5 and base 2.00 give freeCount 1
        // and a unit price of 2.00 × 2 / 3 before rounding.
        this.freeCount = (int) (freeCount > this.quantity ? this.quantity : freeCount);
        this.grossPriceSingle = PBLUtils.round(this.baseGrossPriceSingle * (this.quantity - this.freeCount) / this.quantity);
        this.priceNotChanged = false;
    }

    public void makeNotChangesPrice() {
        // Zeroes the prices without touching baseGrossPriceSingle, so a later applyFreeCount can
        // rebuild the unit price from the base.
        this.grossPriceTotal = 0.0;
        this.grossPriceSingle = 0.0;
        this.free = false;
        this.priceNotChanged = true;
    }

    @Override
    public void persist() {
        try {
            CartItemIngredientTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(CartItemIngredient.class.getName(), e.toString(), e);
        }
    }

    @Override
    public void persistWithTime(Date currentDate) {
        this.setDataForPersist(currentDate);
        this.persist();
    }

    @Override
    public void refresh() {
        CartItemIngredientTableWelroRia.refresh(this);
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    public void setCartItem(CartItem cartItem) {
        this.cartItem = cartItem;
    }

    public void setFreeCount(int freeCount) {
        this.freeCount = freeCount;
    }

    public void setGrossPriceSingle(double grossPriceSingle) {
        this.grossPriceSingle = grossPriceSingle;
        // Writing the base as well means a new price drops any free-count reduction until
        // applyFreeCount runs again.
        this.baseGrossPriceSingle = grossPriceSingle;
    }

    public void setGrossPriceTotal(double grossPriceTotal) {
        this.grossPriceTotal = grossPriceTotal;
    }

    public void setIncluded(Boolean included) {
        this.included = included;
    }

    public void setIngredient(Ingredient ingredient) {
        this.ingredient = ingredient;
    }

    public void setIngredientGroup(IngredientGroup ingredientGroup) {
        this.ingredientGroup = ingredientGroup;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetPriceSingle(double netPriceSingle) {
        this.netPriceSingle = netPriceSingle;
    }

    public void setNetPriceTotal(double netPriceTotal) {
        this.netPriceTotal = netPriceTotal;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setReturned(Boolean returned) {
        this.returned = returned;
    }

    public void setTaxPercent(double taxPercent) {
        this.taxPercent = taxPercent;
    }

    public void setTaxTotal(double taxTotal) {
        this.taxTotal = taxTotal;
    }

    @Override
    public void update(WelroRiaUpdateBuilder updateBuilder) {
        try {
            CartItemIngredientTableWelroRia.update(updateBuilder, this);
        } catch (SQLException e) {
            Log.e(CartItemIngredient.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public int compareTo(@NonNull CartItemIngredient cii) {
        // Orders by creation time in milliseconds; both sides need a non-null createdAt.
        return (int) (this.createdAt.getTime() - cii.getCreatedAt().getTime());
    }

    @Override
    public UUID getId() {
        return id;
    }

    public CartItemIngredient() {}

    public CartItemIngredient(UUID id) {
        this.id = id;
    }

    public CartItemIngredient(CartItemIngredient copyFrom, CartItem parent) {
        // The copy gets a fresh id and points at the given parent line rather than at the source's
        // parent.
        this.id = UUID.randomUUID();

        this.source = copyFrom.getSource();

        this.cartItem = parent;
        this.name = copyFrom.getName();
        this.ingredient = copyFrom.getIngredient();
        this.ingredientGroup = copyFrom.getIngredientGroup();
        this.quantity = copyFrom.getQuantity();
        this.netPriceTotal = copyFrom.getNetPriceTotal();
        this.grossPriceTotal = copyFrom.getGrossPriceTotal();
        this.taxTotal = copyFrom.getTaxTotal();
        this.netPriceSingle = copyFrom.getNetPriceSingle();
        this.grossPriceSingle = copyFrom.getGrossPriceSingle();
        // The base is taken from the copy's base price, not from its current, possibly reduced,
        // unit price.
        this.baseGrossPriceSingle = copyFrom.baseGrossPriceSingle;
        this.taxPercent = copyFrom.getTaxPercent();
        // Null flags on the source become false here, because they are read through isReturned and
        // isIncluded.
        this.returned = copyFrom.isReturned();
        this.included = copyFrom.isIncluded();
        this.freeCount = copyFrom.getFreeCount();
    }
}
