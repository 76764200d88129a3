package com.tellalix.cardeasemobile;

/**
 * Defines if the receipt field inclusion details.
 */
public enum ReceiptFieldInclusion
{
	/**
	 * Defines that this is to be included on the receipt.
	 */
	Mandatory, 
	
	/**
	 * Defines that this is optional to be included on the receipt.
	 */
	Optional
}
