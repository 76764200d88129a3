/*
 * Builds the body of an ipsek request: one Files element holding a File element for each fileData
 * entry, named by its key and carrying the file's bytes as Base64 text.
 */
package com.tellalix.cardeasemobile;

import net.iharder.Base64;

import android.content.Context;

import com.tellalix.internal.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

class FilesRequest extends TmsRequest {

	public FilesRequest(CardEaseMobileProperties platformDetails, String currentCulture, Context context, HashMap fileData) {
		super(platformDetails, currentCulture, context);
		this.fileData = fileData;
	}

    public HashMap fileData;

	@Override
	public String getType() {
		return "ipsek";
	}

	@Override
	public void writeBody(XMLWriter xmlWriter) throws IOException {
		xmlWriter.writeStartElement("Files");
		for (String key : (Set<String>) fileData.keySet())
		{
			xmlWriter.writeStartElement("File");
			xmlWriter.writeAttributeString("name", key);
			ArrayList<Integer> alBytes = (ArrayList<Integer>) fileData.get(key);
			// Each entry is a list of Integer values narrowed to bytes, so only the low eight bits
			// survive; for example, 300 becomes 44.
			byte[] file = new byte[alBytes.size()];
			int i = 0;
			
			for (Integer value : alBytes)
			{
				file[i] = (byte) value.intValue();
				i++;
			}
			xmlWriter.writeString(Base64.encodeBytes(file));
			xmlWriter.writeEndElement();
		}
		xmlWriter.writeEndElement();
	}

}
