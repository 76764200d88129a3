package com.tellalix;

/**
 * This class represents an e-mail address and it's type.
 * 
 *
 */
public class EmailAddress {
  public String address = null;
  /**
   * Defaults to Home, but the constructor always overwrites it, possibly with null.
   */
  public EmailAddressType type = EmailAddressType.Home;

  /**
   * Constructor
   * 
   * @param address	E-mail address.
   * @param type		Type of e-mail address.
   */
  public EmailAddress(String address, EmailAddressType type) {
    this.address = address;
    this.type = type;
  }
  
  /**
   * Gets the e-mail address
   * 
   * @return	E-mail address
   */
  public String getAddress() {
    return address;
  }
  
  /**
   * Gets the type of e-mail address
   * 
   * @return	Type of e-mail address
   */
  public EmailAddressType getType() {
    return type;
  }

  /**
   * Sets the e-mail address
   * 
   * @param value	New e-mail address
   */
  public void setAddress(String value) {
    this.address = value;
  }

  /**
   * Sets the type of e-mail address
   * 
   * @param value New type of e-mail address
   */
  public void setType(EmailAddressType value) {
    this.type = value;
  }
  
  @Override
  public String toString() {
    // A null address or type prints as "null".
    return address + ":" + type;
  }
}
