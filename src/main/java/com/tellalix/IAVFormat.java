package com.tellalix;

/**
 * Possible representations of IAV data.
 * 
 *
 */
public enum IAVFormat {
 AsciiHex("AsciiHex"),
 Base64("Base64"),
 
 ;
 
 /**
  * Gets the corresponding enum value for a string value.
  * 
  * @param label Format string value
  * @return Enum value
  * @throws IllegalArgumentException
  */
 public static IAVFormat parse(String label) {
   for (IAVFormat v : values()) {
     // Case-insensitive label match; null throws NullPointerException.
     if (label.equalsIgnoreCase(v.toString())) {
       return v;
     }
   }
   
   // Any other representation name throws IllegalArgumentException.
   throw new IllegalArgumentException("Unknown code: " + label);
 }

 public final String label;
  
 IAVFormat(String label) {
  this.label = label;
 }

 @Override
 public String toString() {
  return label;
 }
}
