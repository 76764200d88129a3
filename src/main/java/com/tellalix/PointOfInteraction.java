package com.tellalix;

import java.io.Serializable;

/**
 * Represents the physical source of a transaction.
 * 
 *
 */
public class PointOfInteraction implements Serializable {

	/**
	 * Used for serialization
	 */
	private static final long serialVersionUID = 1L;
	
	public String make;
	public String model;
	public String firmwareName;
	public String firmwareVersion;
	public String serialNumber;
	
	/**
	 * The firmware name used by the point of interaction.
	 * 
	 * @return The firmware name.
	 */
	public String getFirmwareName() {
		return firmwareName;
	}

	/**
	 * The firmware version used by the point of interaction.
	 * 
	 * @return The firmware version.
	 */
	public String getFirmwareVersion() {
		return firmwareVersion;
	}

	/**
	 * The make of the point of interaction.
	 * 
	 * @return The point of interaction make.
	 */
	public String getMake() {
		return make;
	}

	/**
	 * The model of the point of interaction.
	 * 
	 * @return The point of interaction model.
	 */
	public String getModel() {
		return model;
	}

	/**
	 * The point of interaction serial number.
	 * 
	 * @return The point of interaction serial number.
	 */
	public String getSerialNumber() {
		return serialNumber;
	}

	/**
	 * Sets the firmware name used by the point of interaction.
	 * 
	 * @param firmwareName The firmware name.
	 */
	public void setFirmwareName(String firmwareName) {
		this.firmwareName = firmwareName;
	}

	/**
	 * Sets the firmware version used by the point of interaction.
	 * 
	 * @param firmwareVersion The firmware version.
	 */
	public void setFirmwareVersion(String firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}

	/**
	 * Sets the make of the point of interaction.
	 * 
	 * @param make The point of interaction make.
	 */
	public void setMake(String make) {
		this.make = make;
	}

	/**
	 * Sets the model of the point of interaction.
	 * 
	 * @param model The point of interaction model.
	 */
	public void setModel(String model) {
		this.model = model;
	}

	/**
	 * Sets the point of interaction serial number.
	 * 
	 * @param serialNumber The point of interaction serial number.
	 */
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	
	/**
	 * Stores all five values as given; null is allowed for any of them.
	 */
	public PointOfInteraction(String make, String model,
			String firmwareName, String firmwareVersion,
			String serialNumber) {
		
		this.make = make;
		this.model = model;
		this.firmwareName = firmwareName;
		this.firmwareVersion = firmwareVersion;
		this.serialNumber = serialNumber;
	}
	
	/**
	 * Leaves every field null, to be filled in through the setters.
	 */
	public PointOfInteraction() {
		
	}
}
