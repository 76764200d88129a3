package com.tellalix.cardeasemobile;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class stores information about fields which can be put on a receipt. A
 * field contains the information required to complete a receipt line, which
 * includes the label and value which should be shown if the field is added to
 * the receipt.
 */
public class ReceiptField implements Parcelable
{

    // ================================================================
    // Static constants
    // ================================================================

    // ================================================================
    // Static variables
    // ================================================================

    // ================================================================
    // Variables/Properties
    // ================================================================

    public String value;

    public String label;

    /**
     * Inclusion, like label and value, is a public non-final field, so a holder can change any of
     * them after construction or after unparcelling.
     */
    public ReceiptFieldInclusion inclusion;

    /**
     * Parcel implementation for this class.
     */
    public static final Parcelable.Creator<ReceiptField> CREATOR = new Parcelable.Creator<ReceiptField>()
    {
        @Override
        public ReceiptField createFromParcel(Parcel source) {
            return new ReceiptField(source);
        }

        @Override
        public ReceiptField[] newArray(int size) {
            return new ReceiptField[size];
        }
    };

    // ================================================================
    // Constructor & Initialiser
    // ================================================================

    public ReceiptField(final String label, final String value, final ReceiptFieldInclusion receiptFileInclusion) {
        this.label = label;
        this.value = value;
        inclusion = receiptFileInclusion;
    }

    /**
     * The read order (value, label, inclusion) must match the write order in writeToParcel
     * exactly. Reordering either side swaps fields or fails at the serializable read.
     */
    private ReceiptField(Parcel source) {

        // readValue is used because writeValue marks its type in the parcel, so a null label or
        // value survives the round trip.
        value = (String) source.readValue(String.class.getClassLoader());
        label = (String) source.readValue(String.class.getClassLoader());
        // The enum travels as a Serializable, so renaming a constant breaks reading of parcels
        // written before the rename.
        inclusion = (ReceiptFieldInclusion) source.readSerializable();
    }

    // ================================================================
    // Accessors
    // ================================================================

    /**
     * Get {@link ReceiptFieldInclusion} object of {@link #ReceiptField}.
     * 
     * @return ReceiptFieldInclusion object.
     */
    public ReceiptFieldInclusion getInclusion() {
        return inclusion;
    }

    /**
     * Get {@link String} object of label object of {@link #ReceiptField}.
     * 
     * @return String label object.
     */
    public String getLabel() {
        return label;
    }

    /**
     * Get {@link String} object of value object of {@link #ReceiptField}.
     * 
     * @return String value object.
     */
    public String getValue() {
        return value;
    }

    // ================================================================
    // Public methods
    // ================================================================

    @Override
    public int describeContents() {
        // Zero, because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Keep this order in step with the private Parcel constructor.
        dest.writeValue(value);
        dest.writeValue(label);
        dest.writeSerializable(inclusion);
    }

    // ================================================================
    // Abstract Implementations
    // ================================================================
    // ================================================================
    // Private methods
    // ================================================================

    // ================================================================
    // Private listener classes
    // ================================================================

}
