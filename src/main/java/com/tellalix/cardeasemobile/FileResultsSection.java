/*
 * Builds the body of an ipsek-result request, reporting whether each file was handled
 * successfully. Each name in fileResults is paired with the reference held for it in fileSet's
 * primary map. The pair is written as a File element under a single Files element.
 */
package com.tellalix.cardeasemobile;

import android.content.Context;

import com.tellalix.internal.XMLWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

class FileResultsSection extends TmsRequest {
	
	public FileResultsSection(CardEaseMobileProperties platformDetails, String currentCulture, Context context, FieldMaps fileSet, HashMap fileResults)
	{
		super(platformDetails, currentCulture, context);
		this.fileResults = fileResults;
		this.fileSet = fileSet;
	}

    public HashMap fileResults;
	public FieldMaps fileSet;
	
	@Override
	public String getType() {
		return "ipsek-result";
	}

	@Override
	public void writeBody(XMLWriter xmlWriter) throws IOException {
		// Without a results map nothing is written, not even an empty Files element.
		if (fileResults == null) return;
		
		xmlWriter.writeStartElement("Files");
		
		for (String key : (Set<String>) fileResults.keySet())
		{
			// Each value must be a Boolean, and true is written as success while false is written
			// as failed.
			boolean result = (Boolean) fileResults.get(key);
			String reference = (String) fileSet.getPrimaryMap().get(key);
			
			xmlWriter.writeStartElement("File");
			xmlWriter.writeAttributeString("name", key);
			xmlWriter.writeAttributeString("reference", reference);
			xmlWriter.writeAttributeString("result", (result) ? "success" : "failed");
			xmlWriter.writeEndElement();
		}
		
		xmlWriter.writeEndElement();
	}

}
