/*
 * Lists request kinds; each label equals its constant's name and is what toString returns.
 */
package com.tellalix;

public enum RequestType {
	Auth("Auth"),
	Conf("Conf"),
	ICCManagement("ICCManagement"),
	Offline("Offline"),
	PartialConfirm("PartialConfirm"),
	PreAuth("PreAuth"),
	Query("Query"),
	Recurring("Recurring"),
	Refund("Refund"),
	Test("Test"),
	Update("Update"),
	VoiceReferralNotification("VoiceReferralNotification"),
	Void("Void");
	
	public final String label; 
	
	RequestType(String label){
		this.label = label;
	}

	public String toString(){
		return this.label;
	}
	
	/**
	 * Matches labels case-insensitively, so "auth" gives Auth. An unknown code throws
	 * IllegalArgumentException, and a null code throws NullPointerException.
	 */
	public static RequestType parse(String code){
		for (RequestType value : RequestType.values()){
			if (code.equalsIgnoreCase(value.label)){
				return value;
			}
		}

		throw new IllegalArgumentException("Unknown code: " + code);
	}
}
