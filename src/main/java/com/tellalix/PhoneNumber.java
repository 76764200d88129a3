/*
 * A phone number string paired with a PhoneNumberType, with public fields and setters.
 */
package com.tellalix;

public class PhoneNumber {
	public String number = null;
	public PhoneNumberType type = PhoneNumberType.Home;

	public PhoneNumber(String number, PhoneNumberType type) {
		this.number = number;
		this.type = type;
	}

	public String getNumber() {
		return number;
	}
	
	public PhoneNumberType getType() {
		return type;
	}
	
	public void setNumber(String number) {
		this.number = number;
	}
	
	public void setType(PhoneNumberType type) {
		this.type = type;
	}

	/**
	 * Joins the number and the type label with a colon, e.g. "555" and Work gives "555:Work". A
	 * null number gives "null:Work".
	 */
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder(100);

		stringBuilder.append(number);
		stringBuilder.append(':');
		stringBuilder.append(type);

		return stringBuilder.toString();
	}
}
