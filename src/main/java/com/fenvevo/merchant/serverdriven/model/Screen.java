package com.fenvevo.merchant.serverdriven.model;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Screen extends RefEntity {

    public static final String IMAGES = "images";
    public static final String RECEIPT_URLS = "receipt_urls";

    private Animation mAnimation;
    private List<ButtonData> mButtons;
    private Map<String, String> mImage;
    private String mMessage;
    private Integer mProgress;
    private List<Section> mSections;
    private String mSubtitle;
    private SwitchControl mSwitchControl;
    private String mText;
    private String mTitle;
    private Type mType;
    private String mUrl;
    private boolean mSkippable;
    private Map<String, Object> mSuppInfo;

    public Animation getAnimation() {
        return mAnimation;
    }

    /**
     * Retrieve button based on its {@code ref} value.
     *
     * @param ref buttons reference.
     * @return buttons data.
     */
    public ButtonData getButton(String ref) {
        return getEntity(getButtons(), ref);
    }

    /**
     * @return Buttons set or empty list if not defined.
     */
    public List<ButtonData> getButtons() {
        // A null list is replaced with an immutable empty list, so callers can iterate safely but
        // cannot add to the result.
        if (mButtons == null) {
            mButtons = Collections.emptyList();
        }
        return mButtons;
    }

    public Map<String, String> getImage() {
        return mImage;
    }

    public String getMessage() {
        return mMessage;
    }

    public Integer getProgress() {
        return mProgress;
    }

    /**
     * Returns null if no section has this ref.
     */
    public Section getSection(String ref) {
        return getEntity(getSections(), ref);
    }

    /**
     * @return Sections set or empty list if not defined.
     */
    public List<Section> getSections() {
        if (mSections == null) {
            mSections = Collections.emptyList();
        }
        return mSections;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public Map<String, Object> getSuppInfo() {
        return mSuppInfo;
    }

    /**
     * Get additional information send by the server which may not always be present in Screen.
     *
     * @param name - Name of the additional information. Use it to differentiate between other additional information's.
     * @param type - Type of expected additional information.
     * @param <T>  - used to convert the info from generic to specific.
     * @return - Additional information converted into the provided {@code type}.
     * In case of problems it will be null.
     */
    public <T> T getSuppInfo(String name, Class<T> type) {
        // Returns null for a missing key, a value of another type, or a null value, because
        // isInstance(null) is false. This means a stored null cannot be told apart from an absent
        // key.
        if (mSuppInfo == null || !mSuppInfo.containsKey(name) || !type.isInstance(getSuppInfo().get(name))) {
            return null;
        }
        return type.cast(getSuppInfo().get(name));
    }

    public SwitchControl getSwitchControl() {
        return mSwitchControl;
    }

    public String getText() {
        return mText;
    }

    public String getTitle() {
        return mTitle;
    }

    public Type getType() {
        return mType;
    }

    public void setType(Type type) {
        mType = type;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean hasSwitchControl() {
        return mSwitchControl != null;
    }

    public boolean isSkippable() {
        return mSkippable;
    }

    @Override
    public String toString() {
        return "Screen{" +
                "ref='" + mRef + '\'' +
                ", type='" + mType + '\'' +
                ", title='" + mTitle + '\'' +
                ", subtitle='" + mSubtitle + '\'' +
                ", sections=" + mSections +
                ", buttons=" + mButtons +
                '}';
    }

    public enum Type {
        GENERIC_TABLE,
        PAYMENT_OPTIONS,
        INFORMATION,
        READ_CARD,
        SMS_ENTRY,
        MANUAL_PAYMENT,
        RECEIPT,
        APP_SELECT,
        TX_FAILED,
        SIGNATURE,
        INSTALLMENTS,
        TRANSACTION_PROGRESS,
        TIPPING,
        STONE_PAYMENT
    }

}
