package com.tellalix;

/**
 * Possible frequency settings for Stored Payments.
 * 
 */
public enum Frequency {
 /**
  * Empty uses "-1" as its label, so parse("-1") returns it.
  */
 Empty("-1"),
 AdHoc("AdHoc"),
 Daily("Daily"),
 Weekly("Weekly"),
 Fortnightly("Fortnightly"),
 Monthly("Monthly"),
 Quarterly("Quarterly"),
 HalfYearly("HalfYearly"),
 Yearly("Yearly"),
 
 ;
 
  /**
   * Gets the corresponding enum value for a string value.
   * 
   * @param label Frequency string value
   * @return Enum value
   * @throws IllegalArgumentException
   */
  public static Frequency parse(String label) {
    for (Frequency v : values()) {
      // Case-insensitive match on the label; a null label throws NullPointerException.
      if (label.equalsIgnoreCase(v.toString())) {
        return v;
      }
    }
    
    // Unknown labels throw rather than falling back to Empty.
    throw new IllegalArgumentException("Unknown code: " + label);
  }

  public final String label;
  
  Frequency(String label) {
    this.label = label;
  }

  @Override
  public String toString() {
    return label;
  }
}
