/*
 * Maps the LocalResult text to a constant through parse, and back to the text through toString.
 * Response holds Empty until it parses a result.
 */
package com.tellalix;

/**
 * The gateway's verdict on a request, the text of the response's LocalResult element.
 */
public enum ResultCode {
	Empty("-1"),
	Approved("Approved"),
	Declined("Declined"),
	PartialApproval("PartialApproval"),
	VoiceReferralRequired("VoiceReferralRequired"),
	/** The request was refused before any authorisation; the response carries Error elements. */
	Error("Error");

	public final String label;

	ResultCode(String label) {
		this.label = label;
	}

	/** Case-insensitive label match; an unknown code throws IllegalArgumentException. */
	public static ResultCode parse(String code) {
		// The first label that matches, ignoring case, wins: "approved" gives Approved.
		for (ResultCode value : values()) {
			if (value.label.equalsIgnoreCase(code)) {
				return value;
			}
		}
		throw new IllegalArgumentException("Unknown code: " + code);
	}

	@Override
	public String toString() {
		return label;
	}
}
