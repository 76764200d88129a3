/*
 * A plain holder for a structured invoice address: public fields, paired getters and setters, no
 * checks. UpMenuCart keeps it next to its one-line invoiceAddress text.
 */
package com.galmelor.poslib.helpers.external;

/**
 * The invoice address of an UpMenu order ("invoiceAddressObject" of the UpMenu order JSON).
 */
public class UpMenuInvoiceAddress {
	public String street;
	public String streetNumber;
	public String apartmentNumber;
	/**
	 * Every part is a string that may be null, so a postal code keeps leading zeros, letters and
	 * dashes as sent.
	 */
	public String postalCode;
	public String city;
	public String country;

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}

	public void setStreetNumber(String streetNumber) {
		this.streetNumber = streetNumber;
	}

	public String getApartmentNumber() {
		return apartmentNumber;
	}

	public void setApartmentNumber(String apartmentNumber) {
		this.apartmentNumber = apartmentNumber;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}
}
