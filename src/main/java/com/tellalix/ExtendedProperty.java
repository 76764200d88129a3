/*
 * A mutable name-value pair whose fields are public and are also reachable through getters and
 * setters.
 */
package com.tellalix;

public class ExtendedProperty {

  public ExtendedProperty(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return this.name;
  }

  /**
   * Get the extended property value.
   * @return Value of the extended property.
   */
  public String getValue() {
    return this.value;
  }

  public void setName(String value) {
    this.name = value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    // Renders as "name:value"; a null part appears as the text null.
    return name + ":" + value;
  }

  public String name;
  public String value;
}
