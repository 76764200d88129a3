/*
 * Builds a complete isek request document itself, writing its own CardEaseTms root while its
 * header and footer methods write nothing. The Request element describes the application,
 * platform, manufacturer, device, terminal credentials and PIN pad. It then carries fileData as
 * Base64 File elements, encoded as in the parent class. It asks for an application/x-deflate
 * response and adds the SIM's IMSI when one is available.
 */
package com.tellalix.cardeasemobile;

import net.iharder.Base64;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.tellalix.internal.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

class IsekRequest extends FilesRequest {

    public IsekRequest(CardEaseMobileProperties platformDetails, String currentCulture, Context context, HashMap fileData) {
        super(platformDetails, currentCulture, context, fileData);
    }

    @Override
    public String getType()
    {
        return "isek";
    }

    @Override
    public void writeBody(XMLWriter xmlWriter) throws IOException
    {
        // Write document header.
        xmlWriter.writeStartDocument();

        // The root element opened here is closed only after the whole request section has been
        // written.
        xmlWriter.writeStartElement("CardEaseTms");
        xmlWriter.writeAttributeString("version", "1.0.0");

        this.WriteRequestSection(xmlWriter);

        xmlWriter.writeEndElement();
    }

    private void WriteRequestSection(XMLWriter xmlWriter) throws IOException
    {
        xmlWriter.writeStartElement("Request");
        xmlWriter.writeAttributeString("type", "isek");
        {
            // Application section.
            xmlWriter.writeStartElement("Application");
            xmlWriter.writeAttributeString("version", CardEaseMobileProperties.getSoftwareVersion());
            xmlWriter.writeAttributeString("revision", revision);
            xmlWriter.writeString(CardEaseMobileProperties.getSoftwareName());
            xmlWriter.writeEndElement();

            // Platform section.
            xmlWriter.writeStartElement("Platform");
            xmlWriter.writeAttributeString("version", Build.VERSION.RELEASE);
            xmlWriter.writeString("Android");
            xmlWriter.writeEndElement();

            // Manufacturer element.
            xmlWriter.writeElementString("Manufacturer", Build.MANUFACTURER);

            // Device section.
            xmlWriter.writeStartElement("Device");

            // The device id is looked up only on devices with telephony. If that feature is
            // missing, getDeviceId returns null, or a SecurityException is thrown, the Device
            // element has no id attribute and holds just the model name.
            if (this.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY))
            {
                try
                {
                    TelephonyManager telephonyManager = 
                            (TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);
                    
                    String deviceId = telephonyManager.getDeviceId();
                    
                    if (deviceId != null)
                    {
                        xmlWriter.writeAttributeString("id", deviceId);
                    }
                }
                catch (SecurityException e)
                {
                    // The device id is left out when the permission is missing.
                }
            }

            // The text comes after the optional id attribute, because an element's attributes must
            // be written before its content.
            xmlWriter.writeString(Build.MODEL);
            
            xmlWriter.writeEndElement();

            // Terminal section.
            xmlWriter.writeStartElement("Terminal");
            xmlWriter.writeAttributeString("format", "cardease");

            // The terminal id and transaction key are taken from platformDetails and written as
            // plain element text.
            xmlWriter.writeElementString("TerminalId", this.platformDetails.getTerminalId());
            xmlWriter.writeElementString("TransactionKey", this.platformDetails.getTransactionKey());

            xmlWriter.writeEndElement();

            // PinPad section.
            xmlWriter.writeStartElement("PinPad");
            xmlWriter.writeAttributeString("version", this.platformDetails.getPinPadVersion());
            xmlWriter.writeString(this.platformDetails.getPinPadName());
            xmlWriter.writeEndElement();

            // Write the files element.
            xmlWriter.writeStartElement("Files");
            // The parent's writeBody is not reused here because these File elements must sit
            // inside this Request element. The encoding is the same: each Integer is narrowed to a
            // byte before Base64 encoding.
            for (String key : (Set<String>) fileData.keySet())
            {
                xmlWriter.writeStartElement("File");
                xmlWriter.writeAttributeString("name", key);
                ArrayList<Integer> alBytes = (ArrayList<Integer>) fileData.get(key);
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

            // An empty element whose type attribute asks for a deflate-compressed reply, the kind
            // of stream InflatedResponseHandler inflates.
            xmlWriter.writeStartElement("Response");

            xmlWriter.writeAttributeString("type", "application/x-deflate");

            xmlWriter.writeEndElement();

            String imsi = SimInfo.getImsi(this.context);

            // The Sim block is left out entirely when SimInfo returns null or an empty IMSI.
            if (imsi != null && !imsi.isEmpty())
            {
                xmlWriter.writeStartElement("Sim");
                xmlWriter.writeStartElement("Imsi");
                xmlWriter.writeString(imsi);
                xmlWriter.writeEndElement();
                xmlWriter.writeEndElement();
            }
        }

        xmlWriter.writeEndElement();
    }
    
    /**
     * Left empty because writeBody already writes the document start and the root element itself.
     */
    @Override
    public void writeHeader(XMLWriter xmlWriter)
    {
    }

    /**
     * Left empty because writeBody closes its own root element.
     */
    @Override
    public void writeFooter(XMLWriter xmlWriter)
    {
    }
}
