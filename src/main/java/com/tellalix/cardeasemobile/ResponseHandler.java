/*
 * Subclasses implement readResponse for their own answer, using the two helpers: parseDocument
 * turns the stream into a DOM tree, and getAttributeValue reads an attribute with the null checks
 * done here.
 */
package com.tellalix.cardeasemobile;

import com.tellalix.cardeasemobile.CardEaseMobileErrorCode.ConnectionErrorCode;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Reads the body of a terminal management answer; each request kind has its handler.
 */
abstract class ResponseHandler {

    public abstract void readResponse(InputStream responseStream) throws ServerConnectionException;

    /** The body as an XML document; a body that is not XML fails with ErrorParsingPropertiesXML. */
    public Document parseDocument(InputStream responseStream) throws ServerConnectionException {
        if (responseStream == null) {
            // A null stream fails as UnableToRetrieveResponse before any parsing.
            throw new ServerConnectionException(ConnectionErrorCode.UnableToRetrieveResponse);
        }
        try {
            // The default factory is not namespace-aware, so elements are matched by their full
            // prefixed names; a parser setup failure also ends as ErrorParsingPropertiesXML.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(responseStream);
        } catch (Exception e) {
            throw new ServerConnectionException(ConnectionErrorCode.ErrorParsingPropertiesXML);
        }
    }

    /** The value of the node's attribute of that name, or null when it has none. */
    public String getAttributeValue(Node node, String name) {
        // getAttributes is null on nodes that are not elements, such as text nodes.
        if (node == null || node.getAttributes() == null) {
            return null;
        }
        Node attribute = node.getAttributes().getNamedItem(name);
        return attribute == null ? null : attribute.getNodeValue();
    }
}
