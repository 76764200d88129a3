package com.tellalix;

/**
 * Type of e-mail address
 * 
 *
 */
public enum EmailAddressType {
  Home("Home"),
  Other("Other"),
  Work("Work"),
  Unknown("Unknown"),
  
  ;

  /**
   * Gets the corresponding enum value for a string value.
   * 
   * @param label	String value
   * 
   * @return	Enum value
   * 
   * @throws	IllegalArgumentException
   */
  public static EmailAddressType parse(String label) {
    for (EmailAddressType v : values()) {
      // Matching is case-insensitive against the display value; a null label throws
      // NullPointerException.
      if (label.equalsIgnoreCase(v.toString())) {
        return v;
      }
    }
    
    // Unrecognised labels fail rather than mapping to Unknown.
    throw new IllegalArgumentException("Unknown code: " + label);
  }

  public final String val;
  
  EmailAddressType(String val) {
    this.val = val;
  }

  @Override
  public String toString() {
    return val;
  }
}
