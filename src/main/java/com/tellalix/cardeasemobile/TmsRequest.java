/*
 * Builds the XML text of a server request in memory. toXml runs header, body and footer in that
 * order on one XMLWriter over a StringWriter, then returns the text. Subclasses supply getType and
 * writeBody. The default header leaves Request open, so the body's elements land inside it.
 */
package com.tellalix.cardeasemobile;

import android.content.Context;

import com.tellalix.XMLEncoding;
import com.tellalix.internal.XMLWriter;

import java.io.IOException;
import java.io.StringWriter;

/**
 * A request to the terminal management server. The default header opens a CardEaseTms document
 * with a Request element of the kind's type and the terminal's credentials; each kind writes its
 * body; the footer closes what the header opened. Kinds that write the whole document in their
 * body override header and footer.
 */
abstract class TmsRequest {
    public final CardEaseMobileProperties platformDetails;
    public final String currentCulture;
    public final Context context;
    /** Revision of the library's request format. */
    public String revision = "1";

    protected TmsRequest(CardEaseMobileProperties platformDetails, String currentCulture, Context context) {
        this.platformDetails = platformDetails;
        this.currentCulture = currentCulture;
        this.context = context;
    }

    public abstract String getType();

    public abstract void writeBody(XMLWriter xmlWriter) throws IOException;

    public void writeHeader(XMLWriter xmlWriter) throws IOException {
        xmlWriter.writeStartDocument();
        xmlWriter.writeStartElement("CardEaseTms");
        xmlWriter.writeAttributeString("version", "1.0.0");
        xmlWriter.writeStartElement("Request");
        xmlWriter.writeAttributeString("type", getType());
        xmlWriter.writeAttributeString("culture", currentCulture);
        // A null id or key still writes the element, empty, because writeElementString always
        // closes the start tag; a null culture instead leaves its attribute out.
        xmlWriter.writeElementString("TerminalId", platformDetails.getTerminalId());
        xmlWriter.writeElementString("TransactionKey", platformDetails.getTransactionKey());
    }

    public void writeFooter(XMLWriter xmlWriter) throws IOException {
        // Ends both Request and CardEaseTms through the writer's stack of open elements.
        xmlWriter.writeEndDocument();
    }

    /** The whole request document. */
    public String toXml() throws IOException {
        StringWriter out = new StringWriter();
        XMLWriter writer = new XMLWriter(out, XMLEncoding.UTF_8);
        writeHeader(writer);
        writeBody(writer);
        writeFooter(writer);
        // Closes anything an overriding footer left open, then flushes; after the default footer
        // nothing is open, so this call only flushes.
        writer.writeEndDocument();
        return out.toString();
    }
}
