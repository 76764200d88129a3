/*
 * Names a rounding direction, Down or Up, and maps text onto it.
 */
package com.tellalix;

/**
 * Rounding direction (Down or Up).
 * 
 */
public enum FrequencyRounding {
  Down("Down"),
  Up("Up"),
  
  ;
 
  /**
   * Matching ignores case, so "up" gives Up; unmatched text throws IllegalArgumentException and a
   * null label throws NullPointerException.
   */
  public static FrequencyRounding parse(String label) {
    for (FrequencyRounding v : values()) {
      if (label.equalsIgnoreCase(v.toString())) {
        return v;
      }
    }
    
    throw new IllegalArgumentException("Unknown code: " + label);
  }
  
  public final String label;

  FrequencyRounding(String label) {
    this.label = label;
  }
 
  @Override
  public String toString() {
    return label;
  }
}
