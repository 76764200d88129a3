/*
 * Holds one section's rendering data as plain fields with getters and setters, and looks up fields
 * by ref through RefEntity.getEntity. The fields list starts empty, while buttons, toggle
 * conditions and the other object fields start null.
 */
package com.fenvevo.merchant.serverdriven.model;

import java.util.Collections;
import java.util.List;

/**
 * A section is a categorization and structuring concept to order the rendering of another model. It holds an optional
 * title, text, footer, fields and buttons.
 */
public class Section extends RefEntity {

    private String mAnimation;
    /**
     * Stays null until setButtons is called, unlike the fields list.
     */
    private List<ButtonData> mButtons;
    private Background mBackground;
    /**
     * Starts as an empty list so getFields and getField work before any setter runs;
     * setFields(null) replaces it with null, and getFields then returns null.
     */
    private List<Field> mFields = Collections.emptyList();
    private FieldSet mFieldset;
    private String mFooter;
    /**
     * Both flags read false until their setters run.
     */
    private boolean mHidden;
    private boolean mOptional;
    private String mText;
    private String mTitle;
    /**
     * This class only reads this field; it has no setter for it.
     */
    private List<ToggleCondition> mToggleConditions;
    private ToggleControls mToggleControls;
    private String mUrl;

    public String getAnimation() {
        return mAnimation;
    }

    public Background getBackground() {
        return mBackground;
    }

    /**
     * @return Buttons set or null if not defined.
     */
    public List<ButtonData> getButtons() {
        return mButtons;
    }

    /**
     * Delegates to getEntity, which returns null for a null list, so an unknown ref and a fields
     * list set to null both yield null.
     */
    public Field getField(String ref) {
        return getEntity(getFields(), ref);
    }

    /**
     * @return Fields set or empty list if not defined.
     */
    public List<Field> getFields() {
        return mFields;
    }

    public FieldSet getFieldset() {
        return mFieldset;
    }

    public String getFooter() {
        return mFooter;
    }

    public String getText() {
        return mText;
    }

    public String getTitle() {
        return mTitle;
    }

    public List<ToggleCondition> getToggleConditions() {
        return mToggleConditions;
    }

    public ToggleControls getToggleControls() {
        return mToggleControls;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isHidden() {
        return mHidden;
    }

    public boolean isOptional() {
        return mOptional;
    }

    public void setAnimation(String animation) {
        mAnimation = animation;
    }

    public void setBackground(Background background) {
        mBackground = background;
    }

    public void setButtons(List<ButtonData> buttons) {
        mButtons = buttons;
    }

    public void setFields(List<Field> fields) {
        mFields = fields;
    }

    public void setFieldset(FieldSet fieldset) {
        mFieldset = fieldset;
    }

    public void setFooter(String footer) {
        mFooter = footer;
    }

    public void setHidden(boolean hidden) {
        mHidden = hidden;
    }

    public void setOptional(boolean optional) {
        mOptional = optional;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setToggleControls(ToggleControls toggleControls) {
        mToggleControls = toggleControls;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public String toString() {
        // Text, background and toggle conditions are left out of this summary.
        return new StringBuffer("Section{")
                .append("optional=").append(mOptional)
                .append(", title='").append(mTitle).append('\'')
                .append(", footer='").append(mFooter).append('\'')
                .append(", toggleControls=").append(mToggleControls)
                .append(", fields=").append(mFields)
                .append(", fieldset=").append(mFieldset)
                .append(", url='").append(mUrl).append('\'')
                .append(", hidden=").append(mHidden)
                .append(", buttons=").append(mButtons)
                .append(", animation='").append(mAnimation).append('\'')
                .append('}').toString();
    }

    /**
     * The constant names are lowercase, so a name-based lookup such as valueOf needs the exact
     * strings transparent or opaque.
     */
    public enum Background {
        transparent,
        opaque
    }
}
