package com.tellalix;

/**
 * Used to identify the name of the card holder. You should enter the names as
 * described on the card.
 * 
 */
public class Name {
  public String firstName = null;
  public String initials = null;
  public String lastName = null;
  public String title = null;
  
  /**
   * Leaves every part null, so isEmpty returns true.
   */
  public Name() {}
  
  public Name(String title, String firstName, String initials, String lastName) {
    this.title = title;
    this.firstName = firstName;
    this.initials = initials;
    this.lastName = lastName;
  }

  /**
   * Gets the first name as shown on the card
   * 
   * @return The first name as shown on the card
   */
  public String getFirstName() {
    return firstName;
  }

  /**
   * Gets the initials in the name as shown on the card
   * 
   * @return Initials in the name as shown on the card
   */
  public String getInitials() {
    return initials;
  }

  /**
   * Gets the last name as shown on the card
   * 
   * @return Last name as shown on the card
   */
  public String getLastName() {
    return lastName;
  }

  /**
   * Gets the title as shown on the card
   * 
   * @return Title as shown on the card
   */
  public String getTitle() {
    return title;
  }

  public boolean isEmpty() {
    // Only null counts as absent; empty strings make the name non-empty.
    return title == null && firstName == null && initials == null && lastName == null;
  }

  /**
   * @param value
   *          The first name as shown on the card
   */
  public void setFirstName(String value) {
    this.firstName = value;
  }

  /**
   * @param value
   *          Initials in the name as shown on the card
   */
  public void setInitials(String value) {
    this.initials = value;
  }

  /**
   * @param value
   *          Last name as shown on the card
   */
  public void setLastName(String value) {
    this.lastName = value;
  }

  /**
   * @param value
   *          Title as shown on the card
   */
  public void setTitle(String value) {
    this.title = value;
  }

  @Override
  public String toString() {
    // Absent parts print as "null", so the output always has four colon-separated fields.
    return title + ":" + firstName + ":" + initials + ":" + lastName; 
  }
}
