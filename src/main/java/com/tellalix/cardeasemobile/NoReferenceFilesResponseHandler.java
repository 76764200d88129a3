/*
 * Reads the same files reply as its parent but ignores reference attributes. The FieldMaps it
 * stores therefore has a null reference map and only the map from name to decoded bytes. The
 * result goes into the inherited fileSet and is read through GetFileSet after readResponse has
 * run.
 */
package com.tellalix.cardeasemobile;

import net.iharder.Base64;

import com.tellalix.cardeasemobile.CardEaseMobileErrorCode.ConnectionErrorCode;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class NoReferenceFilesResponseHandler extends FilesResponseHandler {

    public NoReferenceFilesResponseHandler() {}

    @Override
    public void readResponse(InputStream responseStream) throws ServerConnectionException {
        Document ipsekResultsXml = parseDocument(responseStream);
        Element root = ipsekResultsXml.getDocumentElement();
        
        if (root == null) throw new ServerConnectionException(ConnectionErrorCode.ResponseXmlNotFound);
        
        HashMap fileData = new HashMap();
        NodeList fileNodeList = root.getElementsByTagName("File");
        
        // A reply with no File elements is an error here too, not an empty result.
        if ((fileNodeList == null) || (fileNodeList.getLength() == 0))
        {
            throw new ServerConnectionException(ConnectionErrorCode.EmptyElementSet);
        }

        int goodLength = fileNodeList.getLength();

        try
        {
            for (int i = 0; i < goodLength; i += 1) 
            {
                Node file = fileNodeList.item(i);

                String filename = getAttributeValue(file, "name");

                Node firstChild = file.getFirstChild();
                // An element with no child is decoded from the empty string rather than null.
                String base64Data = "";

                if (firstChild != null)
                {
                    base64Data = firstChild.getNodeValue();
                }

                try
                {
                    // A repeated name replaces the earlier data, so the last element with that
                    // name wins.
                    fileData.put(filename, Base64.decode(base64Data));
                }
                catch (IOException e)
                {
                    // Any single undecodable element fails the whole reply, leaving fileSet
                    // unchanged.
                    throw new ServerConnectionException(ConnectionErrorCode.UnableToDecodeElementValue);
                }
            }
        }
        catch (DOMException ex)
        {
            throw new ServerConnectionException(ConnectionErrorCode.ErrorParsingPropertiesXML);
        }
        // The null reference map means callers of GetFileSet get no references from this handler.
        fileSet = new FieldMaps(null, fileData);
    }
}
