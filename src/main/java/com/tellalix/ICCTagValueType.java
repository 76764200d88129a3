/*
 * Names the two encodings an ICCTag value can have, and parses either from text.
 */
package com.tellalix;

public enum ICCTagValueType {
  AsciiHex("AsciiHex"),
  String("String"),
  
  ;
  
  /**
   * Compares against toString, which returns the label, so "asciihex" matches AsciiHex; any other
   * text throws.
   */
  public static ICCTagValueType parse(java.lang.String label) {
    for (ICCTagValueType v : values()) {
      if (label.equalsIgnoreCase(v.toString())) {
        return v;
      }
    }
    
    throw new IllegalArgumentException("Unknown code: " + label);
  }
  
  public final java.lang.String label;

  ICCTagValueType(java.lang.String label) {
    this.label = label;
  }

  @Override
  public java.lang.String toString() {
    return label;
  }
}
