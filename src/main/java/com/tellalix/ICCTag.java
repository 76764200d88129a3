package com.tellalix;

import java.io.Serializable;

/**
 * Class to represent ICC tag value pairs
 * 
 */
public class ICCTag implements Serializable {
  /**
   * Fixed version ID; changing fields without bumping it may break deserialisation of stored tags.
   */
  private static final long  serialVersionUID = 1L;
  
  public String             id   = null;
  public ICCTagValueType type = ICCTagValueType.AsciiHex;
  public String             value;

  /**
   * Constructor using default (AsciiHex) type
   * 
   * @param id
   *          - ID to represent the ICC Tag.
   * @param value
   *          - Value to be associated with the ID.
   */
  public ICCTag(String id, String value) {
    // The two-argument form always marks the value as AsciiHex.
    this(id, ICCTagValueType.AsciiHex, value);
  }

  /**
   * Constructor
   * 
   * @param id
   *          - ID to represent the ICC Tag.
   * @param type
   *          - Type of the value.
   * @param value
   *          - Value to be associated with the ID.
   */
  public ICCTag(String id, ICCTagValueType type, String value) {
    this.id = id;
    // A null type is accepted here, overriding the AsciiHex default.
    this.type = type;
    this.value = value;
  }

  /**
   * Gets the ID associated with the ICC tag.
   * 
   * @return The ID associated with the ICC tag.
   */
  public String getID() {
    return this.id;
  }
  
  public ICCTagValueType getType() {
    return type;
  }

  /**
   * Gets the value associated with the ICC tag.
   * 
   * @return The value associated with the ICC tag.
   */
  public String getValue() {
    return this.value;
  }

  /**
   * Sets the ID associated with the ICC tag.
   * 
   * @param value
   *          - ID for the ICC Tag.
   */
  public void setID(String value) {
    this.id = value;
  }

  public void setType(ICCTagValueType value) {
    this.type = value;
  }
  
  /**
   * Sets the value associated with the ICC tag.
   * 
   * @param value
   *          - Value associated with the tag.
   */
  public void setValue(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    // Format is id:type:value, with the type shown by label.
    return id + ":" + type + ":" + value; 
  }
}
