package com.tellalix.cardeasemobile;

/**
 * Exception for any problems with the property formats.
 */
public class PropertyFormatException extends Exception
{

    // ================================================================
    // Static constants
    // ================================================================

    private static final long serialVersionUID = 3716494355872274886L;

    // ================================================================
    // Static variables
    // ================================================================

    // ================================================================
    // Variables/Properties
    // ================================================================

    public final CardEaseMobileErrorCode.PropertyFormatErrorCode propertyFormatErrorCode;

    // ================================================================
    // Constructor & Initialiser
    // ================================================================

    /**
     * Public constructor for {@link PropertyFormatException}.
     * 
     * @param propertyFormatErrorCode  Error code for the property format exception
     */
    public PropertyFormatException(CardEaseMobileErrorCode.PropertyFormatErrorCode propertyFormatErrorCode) {
        // The error code is stored as given, with no null check, so a caller may receive null from
        // the accessor.
        this.propertyFormatErrorCode = propertyFormatErrorCode;
    }

    // ================================================================
    // Accessors
    // ================================================================

    /**
     * Get the {@link CardEaseMobileErrorCode.PropertyFormatErrorCode}.
     * 
     * @return the property format error code.
     */
    public CardEaseMobileErrorCode.PropertyFormatErrorCode getPropertyFormatErrorCode() {
        // Returns the same value as the public final field; it cannot change after construction.
        return propertyFormatErrorCode;
    }

    // ================================================================
    // Public methods
    // ================================================================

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
