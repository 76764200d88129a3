/*
 * Writes XML straight to a Writer, keeping a stack of open element names and a flag for a start
 * tag still missing its closing bracket. Each call that adds content first closes that start tag.
 * writeEndElement pops the stack and writes either /> or a full end tag, and writeEndDocument
 * empties the stack and flushes.
 */
package com.tellalix.internal;

import com.tellalix.XMLEncoding;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A forward-only XML writer: start/end elements, attributes and text, escaped as XML requires.
 * Attributes may be written only while the start tag is still open, i.e. before any text or child
 * element of that element. A null attribute value leaves the attribute out; null text writes
 * nothing.
 */
public class XMLWriter {
	private final Writer out;
	private final XMLEncoding encoding;
	private final Deque<String> open = new ArrayDeque<>();
	private boolean startTagOpen;

	public XMLWriter(Writer out, XMLEncoding encoding) {
		this.out = out;
		// A null encoding falls back to UTF-8. The writer only names the encoding in the
		// declaration; turning characters into bytes is left to whoever owns out.
		this.encoding = encoding == null ? XMLEncoding.UTF_8 : encoding;
	}

	public void writeStartDocument() throws IOException {
		out.write("<?xml version=\"1.0\" encoding=\"" + encoding.label + "\"?>");
	}

	public void writeStartElement(String name) throws IOException {
		closeStartTag();
		out.write('<');
		out.write(name);
		open.push(name);
		// The closing bracket is held back so attributes can still follow.
		startTagOpen = true;
	}

	public void writeAttributeString(String name, String value) throws IOException {
		if (!startTagOpen) {
			throw new IOException("Attribute " + name + " written outside a start tag");
		}
		if (value == null) {
			return;
		}
		out.write(' ');
		out.write(name);
		out.write("=\"");
		out.write(escape(value, true));
		out.write('"');
	}

	public void writeString(String text) throws IOException {
		// Because the start tag is closed even for null text, writeElementString never gives a
		// self-closing element: null yields <name></name>.
		closeStartTag();
		if (text != null) {
			out.write(escape(text, false));
		}
	}

	public void writeElementString(String name, String value) throws IOException {
		writeStartElement(name);
		writeString(value);
		writeEndElement();
	}

	public void writeEndElement() throws IOException {
		if (open.isEmpty()) {
			throw new IOException("No element to end");
		}
		String name = open.pop();
		// Nothing was written since the start tag, so the element closes as <name/>.
		if (startTagOpen) {
			out.write("/>");
			startTagOpen = false;
		} else {
			out.write("</" + name + ">");
		}
	}

	/** Ends every element still open. */
	public void writeEndDocument() throws IOException {
		while (!open.isEmpty()) {
			writeEndElement();
		}
		out.flush();
	}

	private void closeStartTag() throws IOException {
		if (startTagOpen) {
			out.write('>');
			startTagOpen = false;
		}
	}

	static String escape(String text, boolean attribute) {
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				// Quotes only need escaping inside attribute values, which this writer wraps in
				// double quotes.
				case '"': sb.append(attribute ? "&quot;" : "\""); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
