/*
 * Holds the display settings of the Emenu as one row of e_menu_settings: image paths, font family
 * names, Integer colours and a tile shadow style. Every field is a public value with a matching
 * getter and setter, and nothing here validates a value or supplies a default, so any setting
 * other than the enum may be null. Reading, writing and JSON output go through the generated
 * EmenuSettingsTableWelroRia helper. persist and update log SQL errors instead of throwing them,
 * while refresh has no catch.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import java.sql.SQLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.EmenuSettingsTableWelroRia;

@WelroRiaTable(tableName = "e_menu_settings", superClass = "AbstractBean")
public class EmenuSettings extends AbstractBean {
    /**
     * Image paths are stored exactly as given; nothing here checks them.
     */
    public String backgroundImagePath;
    public String coverImagePath;
    /**
     * fontFamily is one of several independent font names. None of the more specific ones, such as
     * tileNameFontFamily, falls back to it here.
     */
    public String fontFamily;
    public String labelFontFamily;
    public String buttonFontFamily;
    public String secondaryFontFamily;
    public String tileFontFamily;
    /**
     * Like the other image paths, this is a plain String that may be null.
     */
    public String sidePanelImagePath;
    public String categoryFontFamily;
    public String tilePriceFontFamily;
    public String tileNameFontFamily;
    public String mealNameFontFamily;
    public String mealPriceFontFamily;
    /**
     * Colours are boxed Integers, so an unset colour is null rather than 0, and a caller that
     * unboxes one must check for null first.
     */
    public Integer backgroundColor;
    public Integer titleColor;
    public Integer labelColor;
    public Integer fontColor;
    public Integer secondaryFontColor;
    public Integer buttonBackgroundColor;
    /**
     * The active-state button colour is stored separately from buttonBackgroundColor; neither is
     * derived from the other.
     */
    public Integer activeButtonBackgroundColor;
    /**
     * The CTA fields keep their capitalised spelling in their getters and setters too, and each
     * has its own active variant.
     */
    public Integer CTAButtonBackgroundColor;
    public Integer activeCTAButtonBackgroundColor;
    public Integer CTAButtonFontColor;
    public Integer buttonFontColor;
    /**
     * The side panel has four independent colours: background, icon, active icon and active tab
     * background.
     */
    public Integer sidePanelBackgroundColor;
    public Integer sidePanelIconColor;
    public Integer sidePanelActiveIconColor;
    public Integer sidePanelActiveTabBackgroundColor;
    public Integer coverBackgroundColor;
    /**
     * The category, tile and meal fields pair a font family with a colour for each text role. Each
     * value is read and written on its own.
     */
    public Integer categoryFontColor;
    public Integer categoryBackgroundColor;
    public Integer categoryActiveTableColor;
    public Integer borderColor;
    public Integer tileColor;
    public Integer tileNameFontColor;
    public Integer tilePriceFontColor;
    public Integer mealNameFontColor;
    public Integer mealPriceFontColor;
    /**
     * Null when unset; otherwise one of the two ShadowStyle constants.
     */
    public ShadowStyle tileStyle;

    /**
     * Leaves id unset, unlike the id-assigning constructors of DriverTask and FiscalReport.
     */
    public EmenuSettings() {
    }

    /**
     * Getters return the stored value unchanged, null included; unlike Ingredient.getColor, none
     * of them substitutes 0.
     */
    public Integer getActiveButtonBackgroundColor() {
        return activeButtonBackgroundColor;
    }

    public Integer getActiveCTAButtonBackgroundColor() {
        return activeCTAButtonBackgroundColor;
    }

    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    public String getBackgroundImagePath() {
        return backgroundImagePath;
    }

    public Integer getBorderColor() {
        return borderColor;
    }

    public Integer getButtonBackgroundColor() {
        return buttonBackgroundColor;
    }

    public Integer getButtonFontColor() {
        return buttonFontColor;
    }

    public String getButtonFontFamily() {
        return buttonFontFamily;
    }

    public Integer getCTAButtonBackgroundColor() {
        return CTAButtonBackgroundColor;
    }

    public Integer getCTAButtonFontColor() {
        return CTAButtonFontColor;
    }

    public Integer getCategoryActiveTableColor() {
        return categoryActiveTableColor;
    }

    public Integer getCategoryBackgroundColor() {
        return categoryBackgroundColor;
    }

    public Integer getCategoryFontColor() {
        return categoryFontColor;
    }

    public String getCategoryFontFamily() {
        return categoryFontFamily;
    }

    public Integer getCoverBackgroundColor() {
        return coverBackgroundColor;
    }

    public String getCoverImagePath() {
        return coverImagePath;
    }

    public Integer getFontColor() {
        return fontColor;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    /**
     * JSON conversion is done by the generated EmenuSettingsTableWelroRia helper, so a field added
     * here that it does not know about will be missing from the output.
     */
    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface welroRiaDateInferface) throws JSONException {
        return EmenuSettingsTableWelroRia.getJSONObject(this, welroRiaDateInferface);
    }

    public Integer getLabelColor() {
        return labelColor;
    }

    public String getLabelFontFamily() {
        return labelFontFamily;
    }

    public Integer getMealNameFontColor() {
        return mealNameFontColor;
    }

    public String getMealNameFontFamily() {
        return mealNameFontFamily;
    }

    public Integer getMealPriceFontColor() {
        return mealPriceFontColor;
    }

    public String getMealPriceFontFamily() {
        return mealPriceFontFamily;
    }

    /**
     * Row form for pushing, built by the same generated helper as getJSONObject.
     */
    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface welroRiaDateInferface) throws JSONException {
        return EmenuSettingsTableWelroRia.getPushableRow(this, welroRiaDateInferface);
    }

    public Integer getSecondaryFontColor() {
        return secondaryFontColor;
    }

    public String getSecondaryFontFamily() {
        return secondaryFontFamily;
    }

    public Integer getSidePanelActiveIconColor() {
        return sidePanelActiveIconColor;
    }

    public Integer getSidePanelActiveTabBackgroundColor() {
        return sidePanelActiveTabBackgroundColor;
    }

    public Integer getSidePanelBackgroundColor() {
        return sidePanelBackgroundColor;
    }

    public Integer getSidePanelIconColor() {
        return sidePanelIconColor;
    }

    public String getSidePanelImagePath() {
        return sidePanelImagePath;
    }

    public Integer getTileColor() {
        return tileColor;
    }

    public String getTileFontFamily() {
        return tileFontFamily;
    }

    public Integer getTileNameFontColor() {
        return tileNameFontColor;
    }

    public String getTileNameFontFamily() {
        return tileNameFontFamily;
    }

    public Integer getTilePriceFontColor() {
        return tilePriceFontColor;
    }

    public String getTilePriceFontFamily() {
        return tilePriceFontFamily;
    }

    public ShadowStyle getTileStyle() {
        return tileStyle;
    }

    public Integer getTitleColor() {
        return titleColor;
    }

    @Override
    public void persist() {
        try {
            EmenuSettingsTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(EmenuSettings.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void refresh() {
        EmenuSettingsTableWelroRia.refresh(this);
    }

    /**
     * Setters only assign the field; nothing is written until persist or update runs.
     */
    public void setActiveButtonBackgroundColor(Integer activeButtonBackgroundColor) {
        this.activeButtonBackgroundColor = activeButtonBackgroundColor;
    }

    public void setActiveCTAButtonBackgroundColor(Integer activeCTAButtonBackgroundColor) {
        this.activeCTAButtonBackgroundColor = activeCTAButtonBackgroundColor;
    }

    public void setBackgroundColor(Integer backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundImagePath(String backgroundImagePath) {
        this.backgroundImagePath = backgroundImagePath;
    }

    public void setBorderColor(Integer borderColor) {
        this.borderColor = borderColor;
    }

    public void setButtonBackgroundColor(Integer buttonBackgroundColor) {
        this.buttonBackgroundColor = buttonBackgroundColor;
    }

    public void setButtonFontColor(Integer buttonFontColor) {
        this.buttonFontColor = buttonFontColor;
    }

    public void setButtonFontFamily(String buttonFontFamily) {
        this.buttonFontFamily = buttonFontFamily;
    }

    public void setCTAButtonBackgroundColor(Integer CTAButtonBackgroundColor) {
        this.CTAButtonBackgroundColor = CTAButtonBackgroundColor;
    }

    public void setCTAButtonFontColor(Integer CTAButtonFontColor) {
        this.CTAButtonFontColor = CTAButtonFontColor;
    }

    public void setCategoryActiveTableColor(Integer categoryActiveTableColor) {
        this.categoryActiveTableColor = categoryActiveTableColor;
    }

    public void setCategoryBackgroundColor(Integer categoryBackgroundColor) {
        this.categoryBackgroundColor = categoryBackgroundColor;
    }

    public void setCategoryFontColor(Integer categoryFontColor) {
        this.categoryFontColor = categoryFontColor;
    }

    public void setCategoryFontFamily(String categoryFontFamily) {
        this.categoryFontFamily = categoryFontFamily;
    }

    public void setCoverBackgroundColor(Integer coverBackgroundColor) {
        this.coverBackgroundColor = coverBackgroundColor;
    }

    public void setCoverImagePath(String coverImagePath) {
        this.coverImagePath = coverImagePath;
    }

    public void setFontColor(Integer fontColor) {
        this.fontColor = fontColor;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public void setLabelColor(Integer labelColor) {
        this.labelColor = labelColor;
    }

    public void setLabelFontFamily(String labelFontFamily) {
        this.labelFontFamily = labelFontFamily;
    }

    public void setMealNameFontColor(Integer mealNameFontColor) {
        this.mealNameFontColor = mealNameFontColor;
    }

    public void setMealNameFontFamily(String mealNameFontFamily) {
        this.mealNameFontFamily = mealNameFontFamily;
    }

    public void setMealPriceFontColor(Integer mealPriceFontColor) {
        this.mealPriceFontColor = mealPriceFontColor;
    }

    public void setMealPriceFontFamily(String mealPriceFontFamily) {
        this.mealPriceFontFamily = mealPriceFontFamily;
    }

    public void setSecondaryFontColor(Integer secondaryFontColor) {
        this.secondaryFontColor = secondaryFontColor;
    }

    public void setSecondaryFontFamily(String secondaryFontFamily) {
        this.secondaryFontFamily = secondaryFontFamily;
    }

    public void setSidePanelActiveIconColor(Integer sidePanelActiveIconColor) {
        this.sidePanelActiveIconColor = sidePanelActiveIconColor;
    }

    public void setSidePanelActiveTabBackgroundColor(Integer sidePanelActiveTabBackgroundColor) {
        this.sidePanelActiveTabBackgroundColor = sidePanelActiveTabBackgroundColor;
    }

    public void setSidePanelBackgroundColor(Integer sidePanelBackgroundColor) {
        this.sidePanelBackgroundColor = sidePanelBackgroundColor;
    }

    public void setSidePanelIconColor(Integer sidePanelIconColor) {
        this.sidePanelIconColor = sidePanelIconColor;
    }

    public void setSidePanelImagePath(String sidePanelImagePath) {
        this.sidePanelImagePath = sidePanelImagePath;
    }

    public void setTileColor(Integer tileColor) {
        this.tileColor = tileColor;
    }

    public void setTileFontFamily(String tileFontFamily) {
        this.tileFontFamily = tileFontFamily;
    }

    public void setTileNameFontColor(Integer tileNameFontColor) {
        this.tileNameFontColor = tileNameFontColor;
    }

    public void setTileNameFontFamily(String tileNameFontFamily) {
        this.tileNameFontFamily = tileNameFontFamily;
    }

    public void setTilePriceFontColor(Integer tilePriceFontColor) {
        this.tilePriceFontColor = tilePriceFontColor;
    }

    public void setTilePriceFontFamily(String tilePriceFontFamily) {
        this.tilePriceFontFamily = tilePriceFontFamily;
    }

    /**
     * Accepts null, which leaves the tile style unset.
     */
    public void setTileStyle(ShadowStyle tileStyle) {
        this.tileStyle = tileStyle;
    }

    public void setTitleColor(Integer titleColor) {
        this.titleColor = titleColor;
    }

    @Override
    public void update(WelroRiaUpdateBuilder welroRiaUpdateBuilder) {
        try {
            EmenuSettingsTableWelroRia.update(welroRiaUpdateBuilder, this);
        } catch (SQLException e) {
            Log.e(EmenuSettings.class.getSimpleName(), e.toString(), e);
        }
    }

    /**
     * The shadow choice for menu tiles; no_shadow and shadow are the only two constants.
     */
    public enum ShadowStyle {
        no_shadow, shadow;

        /**
         * Builds a new array on every call, in declaration order, so a caller can change the array
         * without affecting other callers. It holds the same constants as values().
         */
        public static ShadowStyle[] allStyles() {
            return new ShadowStyle[]{
                    no_shadow,
                    shadow
            };
        }
    }
}
