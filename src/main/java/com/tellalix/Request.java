/*
 * Holds a gateway request whose fields are filled one setter at a time, checked by validate and
 * serialised by generateRequestXml. Nothing ties the two together, so callers must run validate
 * before writing. generateRequestXml calls requestType.toString() without a null check, so a
 * request with no type throws NullPointerException there instead of a CardEaseXMLRequestException.
 * Optional fields are left out of the XML when null or empty. ICC tags and extended properties are
 * written in the order they were added.
 */
package com.tellalix;

import com.tellalix.internal.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A CardEase XML request built field by field: the terminal's credentials, the message type, the
 * amount and currency, the card data read by the PIN pad (ICC tags) and, for follow-up messages,
 * the reference of the original transaction. validate() checks that the fields the message type
 * needs are there; generateRequestXml writes the document the gateway reads.
 */
public class Request {
	private String terminalID;
	private String transactionKey;
	private RequestType requestType;
	private String amount;
	/**
	 * Minor until setAmount runs, and setAmount always sets the unit together with the amount, so
	 * the two cannot drift apart.
	 */
	private AmountUnit amountUnit = AmountUnit.Minor;
	private String currencyCode;
	private String cardEaseReference;
	private String userReference;
	private String softwareName;
	private String softwareVersion;
	/**
	 * These lists only grow: there is no way to remove an entry, and their contents reach the XML
	 * in insertion order.
	 */
	private List<ICCTag> iccTags = new ArrayList<>();
	private List<ExtendedProperty> extendedProperties = new ArrayList<>();

	public Request() {
	}

	/**
	 * Auth, PreAuth, Offline and Refund carry an amount; Conf, Void and PartialConfirm name the
	 * transaction they follow. Every request names its terminal and transaction key.
	 */
	public void validate() throws CardEaseXMLRequestException {
		// The checks run in a fixed order and stop at the first failure, so a request missing both
		// TerminalID and TransactionKey reports only TerminalID.
		if (isEmpty(terminalID)) {
			throw new CardEaseXMLRequestException("TerminalID missing");
		}
		if (isEmpty(transactionKey)) {
			throw new CardEaseXMLRequestException("TransactionKey missing");
		}
		if (requestType == null) {
			throw new CardEaseXMLRequestException("MessageType missing");
		}
		// Types not listed below get no check beyond the three common fields.
		switch (requestType) {
			case Auth:
			case PreAuth:
			case Offline:
			case Refund:
				if (isEmpty(amount)) {
					throw new CardEaseXMLRequestException("Amount missing");
				}
				// For example "1250" passes in either unit, "12.50" passes only in Major, and
				// "12.", "-5" or " 12" pass in neither.
				if (!isAmount(amount, amountUnit)) {
					throw new CardEaseXMLRequestException("Amount invalid: " + amount);
				}
				break;
			case Conf:
			case Void:
			case PartialConfirm:
				if (isEmpty(cardEaseReference)) {
					throw new CardEaseXMLRequestException("CardEaseReference missing");
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Only null or zero length count as missing; a string of spaces is not empty and passes.
	 */
	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** Minor units are whole numbers; major units may have a decimal part. */
	private static boolean isAmount(String amount, AmountUnit unit) {
		return unit == AmountUnit.Minor ? amount.matches("\\d+") : amount.matches("\\d+(\\.\\d+)?");
	}

	/** Writes the whole request document. */
	public void generateRequestXml(XMLWriter writer) throws CardEaseXMLRequestException {
		try {
			// Elements are always written in this order: TransactionDetails, TerminalDetails, then
			// CardDetails and ExtendedProperties when they have entries.
			writer.writeStartDocument();
			writer.writeStartElement("Request");
			writer.writeAttributeString("type", "CardEaseXML");
			writer.writeAttributeString("version", "1.0.0");

			writer.writeStartElement("TransactionDetails");
			writer.writeElementString("MessageType", requestType.toString());
			// Amount is optional here even though validate requires it for Auth, PreAuth, Offline
			// and Refund; its unit becomes an attribute.
			if (!isEmpty(amount)) {
				writer.writeStartElement("Amount");
				writer.writeAttributeString("unit", amountUnit.toString());
				writer.writeString(amount);
				writer.writeEndElement();
			}
			if (!isEmpty(currencyCode)) {
				writer.writeElementString("CurrencyCode", currencyCode);
			}
			if (!isEmpty(cardEaseReference)) {
				writer.writeElementString("CardEaseReference", cardEaseReference);
			}
			if (!isEmpty(userReference)) {
				writer.writeElementString("UserReference", userReference);
			}
			writer.writeEndElement();

			writer.writeStartElement("TerminalDetails");
			writer.writeElementString("TerminalID", terminalID);
			writer.writeElementString("TransactionKey", transactionKey);
			// Software is written only when a name is set; the version attribute is written as
			// given, even if it was left null.
			if (!isEmpty(softwareName)) {
				writer.writeStartElement("Software");
				writer.writeAttributeString("version", softwareVersion);
				writer.writeString(softwareName);
				writer.writeEndElement();
			}
			writer.writeEndElement();

			// CardDetails and its ICC wrapper appear only when at least one tag was added, and
			// both end elements are closed below.
			if (!iccTags.isEmpty()) {
				writer.writeStartElement("CardDetails");
				writer.writeStartElement("ICC");
				for (ICCTag tag : iccTags) {
					writer.writeStartElement("ICCTag");
					writer.writeAttributeString("tagid", tag.getID());
					// A tag with no value type passes null as the attribute value.
					writer.writeAttributeString("type", tag.getType() != null ? tag.getType().toString() : null);
					writer.writeString(tag.getValue());
					writer.writeEndElement();
				}
				writer.writeEndElement();
				writer.writeEndElement();
			}

			if (!extendedProperties.isEmpty()) {
				writer.writeStartElement("ExtendedProperties");
				for (ExtendedProperty property : extendedProperties) {
					writer.writeStartElement("ExtendedProperty");
					writer.writeAttributeString("name", property.getName());
					writer.writeString(property.getValue());
					writer.writeEndElement();
				}
				writer.writeEndElement();
			}

			writer.writeEndDocument();
		} catch (IOException e) {
			throw new CardEaseXMLRequestException("Unable to write request: " + e.getMessage());
		}
	}

	public String getTerminalID() {
		return terminalID;
	}

	public void setTerminalID(String terminalID) {
		this.terminalID = terminalID;
	}

	public void setTransactionKey(String transactionKey) {
		this.transactionKey = transactionKey;
	}

	public RequestType getRequestType() {
		return requestType;
	}

	public void setRequestType(RequestType requestType) {
		this.requestType = requestType;
	}

	public void setAmount(String amount, AmountUnit unit) {
		this.amount = amount;
		this.amountUnit = unit;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getCardEaseReference() {
		return cardEaseReference;
	}

	public void setCardEaseReference(String cardEaseReference) {
		this.cardEaseReference = cardEaseReference;
	}

	public void setUserReference(String userReference) {
		this.userReference = userReference;
	}

	public void setSoftware(String name, String version) {
		this.softwareName = name;
		this.softwareVersion = version;
	}

	public void addICCTag(ICCTag tag) {
		iccTags.add(tag);
	}

	public void addExtendedProperty(ExtendedProperty property) {
		extendedProperties.add(property);
	}
}
