/*
 * Reads a server reply listing files and stores in fileSet a FieldMaps of two maps: name to
 * reference, and name to decoded bytes. readResponse must run before GetFileSet, which otherwise
 * returns null. Each File element anywhere under the root supplies a name attribute, an optional
 * reference attribute and Base64 text as its first child.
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

class FilesResponseHandler extends ResponseHandler {

	public FieldMaps fileSet;

	public FilesResponseHandler() {}

	@Override
	public void readResponse(InputStream responseStream) throws ServerConnectionException {
		Document ipsekResultsXml = parseDocument(responseStream);
		Element root = ipsekResultsXml.getDocumentElement();
		
		if (root == null) throw new ServerConnectionException(ConnectionErrorCode.ResponseXmlNotFound);
		
		HashMap fileData = new HashMap();
		HashMap fileReferenceMap = new HashMap();
		NodeList fileNodeList = root.getElementsByTagName("File");
		
		// A reply with no File elements is treated as an error, not as an empty set.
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

    	        // Don't add the reference to the FieldMaps if it is null or empty.
    	        String reference = getAttributeValue(file, "reference");

    	        if (reference != null && reference.length() > 0)
    	        {
    	        	fileReferenceMap.put(filename, reference);
    	        }

                Node firstChild = file.getFirstChild();
                // An element with no child is decoded from the empty string, so a null value never
                // reaches the decoder.
                String base64Data = "";

                if (firstChild != null)
                {
                    base64Data = firstChild.getNodeValue();
                }

                try
                {
                    // A repeated name overwrites the earlier entry, so the last File element with
                    // that name wins.
                    fileData.put(filename, Base64.decode(base64Data));
                }
                catch (IOException e)
                {
                    // One undecodable element fails the whole reply, and fileSet is not replaced.
                    // DOM errors below are reported the same way.
                    throw new ServerConnectionException(ConnectionErrorCode.UnableToDecodeElementValue);
                }
    	    }
        }
        catch (DOMException ex)
        {
            throw new ServerConnectionException(ConnectionErrorCode.ErrorParsingPropertiesXML);
        }
        fileSet = new FieldMaps(fileReferenceMap, fileData);
	}
	
	public FieldMaps GetFileSet()
    {
        return fileSet;
    }
}
