/*
 * Holds one menu category row: its name, description, position, colours, image metadata,
 * visibility flags and Menu. Persist, refresh, update and JSON conversion are handed to
 * CategoryTableWelroRia, and an SQLException from persist or update is logged and not rethrown.
 * Two getters replace null values: getKitchenColor gives 0 and isHiddenOnPublicMenu gives false.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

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
import org.welroria.generated.CategoryTableWelroRia;

/**
 * Mapped to the categories table through the generated CategoryTableWelroRia class; it extends the
 * plain AbstractBean.
 */
@WelroRiaTable(tableName = "categories", superClass = "AbstractBean")
public class Category extends AbstractBean{
    public String name, description, imageContentType, imageBigPath, imageMediumPath;
    public Integer position, imageFileSize, color;

    public boolean hiddenOnMenu;

    /**
     * Boxed so the value can be absent; isHiddenOnPublicMenu reads null as false.
     */
    public Boolean hiddenOnPublicMenu;

    public Menu menu;

    public boolean usedInMenu;

    public Date imageUpdatedAt;

    public Integer kitchenColor;

    /**
     * Assigns no id, unlike the no-argument constructors of CashReport and CashReportEntries,
     * which create a random UUID.
     */
    public Category(){

    }

    /**
     * Keeps the given id, for a category known by id.
     */
    public Category(UUID id){
        this.id = id;
    }

    public Integer getColor() {
        return color;
    }

    public String getDescription() {
        return description;
    }

    public String getImageBigPath() {
        return imageBigPath;
    }

    public String getImageContentType() {
        return imageContentType;
    }

    public Integer getImageFileSize() {
        return imageFileSize;
    }

    public String getImageMediumPath() {
        return imageMediumPath;
    }

    public Date getImageUpdatedAt() {
        return imageUpdatedAt;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface inferface) throws JSONException {
        return CategoryTableWelroRia.getJSONObject(this, inferface);
    }

    public Integer getKitchenColor() {
        // Returns 0 when no kitchen colour is stored, so the Integer result is never null.
        return kitchenColor == null ? 0 : kitchenColor;
    }

    public Menu getMenu() {
        return menu;
    }

    public String getName() {
        return name;
    }

    public Integer getPosition() {
        return position;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface inferface) throws JSONException{
        return CategoryTableWelroRia.getPushableRow(this, inferface);
    }

    public boolean isHiddenOnMenu() {
        return hiddenOnMenu;
    }

    public Boolean isHiddenOnPublicMenu() {
        // Null counts as not hidden, and the Boolean result is never null even when the field is.
        return hiddenOnPublicMenu != null && hiddenOnPublicMenu;
    }

    public boolean isUsedInMenu() {
        return usedInMenu;
    }

    /**
     * Calling this does nothing: the body is empty, and its only content is the column list id and
     * kitchen_color in the annotation.
     */
    @WelroRiaLazyMethod(values = {"id", "kitchen_color"})
    public void getCategoryColor() {

    }

    @Override
    public void persist() {
        try {
            // An SQLException is logged and swallowed, so the caller gets no sign that the write
            // failed.
            CategoryTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(Category.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void refresh() {
        CategoryTableWelroRia.refresh(this);
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHiddenOnMenu(boolean hiddenOnMenu) {
        this.hiddenOnMenu = hiddenOnMenu;
    }

    public void setHiddenOnPublicMenu(Boolean hiddenOnPublicMenu) {
        this.hiddenOnPublicMenu = hiddenOnPublicMenu;
    }

    public void setImageBigPath(String imageBigPath) {
        this.imageBigPath = imageBigPath;
    }

    public void setImageContentType(String imageContentType) {
        this.imageContentType = imageContentType;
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

    public void setKitchenColor(Integer kitchenColor) {
        this.kitchenColor = kitchenColor;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setUsedInMenu(boolean usedInMenu) {
        this.usedInMenu = usedInMenu;
    }

    @Override
    public void update(WelroRiaUpdateBuilder builder) {
        try {
            // Same logging-only handling as persist.
            CategoryTableWelroRia.update(builder, this);
        } catch (SQLException e) {
            Log.e(Category.class.getSimpleName(), e.toString(), e);
        }
    }
}
