/*
 * Turns the gateway's XML text into typed fields with one call to parseResponseXML and then serves
 * them through getters. Parsing is one pass over a DOM tree. Single values come from the first
 * element with that name at any depth. ICC tags, errors and extended properties are added to lists
 * that were created with the object and are never cleared, so a second parse adds to the entries
 * from the first. The list getters return those same lists, so a caller's change to them changes
 * this response. If parsing fails, fields set before the failure keep their new values.
 */
package com.tellalix;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The gateway's answer to a Request, read from its XML: the result (LocalResult), the transaction's
 * CardEase reference, the authorisation details, the card details the gateway knows, errors and
 * extended properties. Elements the answer leaves out read as null (lists as empty).
 */
public class Response {
	/**
	 * Stays Empty until a LocalResult has been read and recognised.
	 */
	private ResultCode resultCode = ResultCode.Empty;
	private String cardEaseReference;
	private String amount;
	private String currencyCode;
	private String dateTime;
	private String authCode;
	private String acquirerResponseCode;
	/**
	 * Empty when the answer has no AuthorisationEntity; Unknown when it has one this code does not
	 * recognise.
	 */
	private AuthorisationEntity authorisationEntity = AuthorisationEntity.Empty;
	private String voiceReferralTelephoneNumber;
	private String pan;
	private String cardScheme;
	private String issueNumber;
	private String cardHash;
	private String cardReference;
	private final List<ICCTag> iccTags = new ArrayList<>();
	private final List<Error> errors = new ArrayList<>();
	private final ArrayList<ExtendedProperty> extendedProperties = new ArrayList<>();

	public Response() {
	}

	/**
	 * Fills this response from the gateway's XML. A document that does not parse, has no Response
	 * root or no LocalResult, or names an unknown result throws CardEaseXMLResponseException.
	 */
	public void parseResponseXML(String xml) throws CardEaseXMLResponseException {
		Document doc;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Uses the default factory, which is not namespace-aware, so names are matched as
			// written, prefix included.
			doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			// Every parser or configuration failure is reported as this one exception, with the
			// original attached as the cause.
			throw new CardEaseXMLResponseException("Response is not well-formed XML", e);
		}
		Element root = doc.getDocumentElement();
		if (root == null || !"Response".equals(root.getNodeName())) {
			throw new CardEaseXMLResponseException("No Response element");
		}
		String result = text(root, "LocalResult");
		if (result == null) {
			throw new CardEaseXMLResponseException("No LocalResult element");
		}
		// An unrecognised result ends parsing with an exception. An unrecognised authorisation
		// entity or error code below falls back to a default value instead.
		try {
			resultCode = ResultCode.parse(result);
		} catch (IllegalArgumentException e) {
			throw new CardEaseXMLResponseException("Unknown result " + result, e);
		}
		// All of these are optional: text() gives null when the element is missing or blank.
		cardEaseReference = text(root, "CardEaseReference");
		amount = text(root, "Amount");
		currencyCode = text(root, "CurrencyCode");
		dateTime = text(root, "LocalDateTime");
		authCode = text(root, "AuthCode");
		acquirerResponseCode = text(root, "AcquirerResponseCode");
		String entity = text(root, "AuthorisationEntity");
		if (entity != null) {
			try {
				authorisationEntity = AuthorisationEntity.parse(entity);
			} catch (IllegalArgumentException e) {
				authorisationEntity = AuthorisationEntity.Unknown;
			}
		}
		voiceReferralTelephoneNumber = text(root, "VoiceReferralTelephoneNumber");
		pan = text(root, "PAN");
		cardScheme = text(root, "CardScheme");
		issueNumber = text(root, "IssueNumber");
		cardHash = text(root, "CardHash");
		cardReference = text(root, "CardReference");

		// getElementsByTagName searches every depth and returns matches in document order.
		NodeList tags = root.getElementsByTagName("ICCTag");
		for (int i = 0; i < tags.getLength(); i++) {
			Element tag = (Element) tags.item(i);
			// DOM getAttribute returns an empty string for a missing attribute, so a tag with no
			// type is read as AsciiHex.
			String type = tag.getAttribute("type");
			// Tag values, error texts and property values are kept untrimmed, unlike the single
			// fields read through text().
			iccTags.add(new ICCTag(tag.getAttribute("tagid"),
					type.length() > 0 ? ICCTagValueType.parse(type) : ICCTagValueType.AsciiHex,
					tag.getTextContent()));
		}
		NodeList errorNodes = root.getElementsByTagName("Error");
		for (int i = 0; i < errorNodes.getLength(); i++) {
			Element error = (Element) errorNodes.item(i);
			ErrorCode code;
			try {
				code = ErrorCode.parse(error.getAttribute("code"));
			} catch (IllegalArgumentException e) {
				// An error whose code is not recognised is still kept, with Empty as its code, so
				// its text is not lost.
				code = ErrorCode.Empty;
			}
			errors.add(new Error(code, error.getTextContent()));
		}
		NodeList properties = root.getElementsByTagName("ExtendedProperty");
		for (int i = 0; i < properties.getLength(); i++) {
			Element property = (Element) properties.item(i);
			extendedProperties.add(new ExtendedProperty(property.getAttribute("name"), property.getTextContent()));
		}
	}

	/** The text of the first element of that name below root, or null without one or when empty. */
	private static String text(Element root, String name) {
		// Returns the first match in document order. If an Amount also appears nested elsewhere
		// earlier in the document, that one wins.
		NodeList nodes = root.getElementsByTagName(name);
		if (nodes.getLength() == 0) {
			return null;
		}
		Node node = nodes.item(0);
		String value = node.getTextContent();
		// Trims surrounding whitespace: "  A1 \n" gives "A1", and "   " gives null.
		return value == null || value.trim().length() == 0 ? null : value.trim();
	}

	public ResultCode getResultCode() {
		return resultCode;
	}

	public String getCardEaseReference() {
		return cardEaseReference;
	}

	public String getAmount() {
		return amount;
	}

	public String getLocalDateTime() {
		return dateTime;
	}

	public String getAuthCode() {
		return authCode;
	}

	public String getAcquirerResponseCode() {
		return acquirerResponseCode;
	}

	public AuthorisationEntity getAuthorisationEntity() {
		return authorisationEntity;
	}

	public String getVoiceReferralTelephoneNumber() {
		return voiceReferralTelephoneNumber;
	}

	public String getPAN() {
		return pan;
	}

	public String getCardScheme() {
		return cardScheme;
	}

	public String getIssueNumber() {
		return issueNumber;
	}

	public String getCardHash() {
		return cardHash;
	}

	public String getCardReference() {
		return cardReference;
	}

	public List<ICCTag> getICCTags() {
		return iccTags;
	}

	public List<Error> getErrors() {
		return errors;
	}

	public ArrayList<ExtendedProperty> getExtendedProperties() {
		return extendedProperties;
	}
}
