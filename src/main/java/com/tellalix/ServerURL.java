/*
 * Pairs a parsed URL with a timeout. A null or malformed address fails at construction, so every
 * ServerURL holds a URL.
 */
package com.tellalix;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * One gateway address the Client may post to, with the read timeout (ms) used for it.
 */
public class ServerURL {
	private final URL url;
	private final int timeout;

	public ServerURL(String url, int timeout) throws CardEaseXMLCommunicationException {
		if (url == null) {
			throw new CardEaseXMLCommunicationException("No server URL");
		}
		try {
			this.url = new URL(url);
		} catch (MalformedURLException e) {
			throw new CardEaseXMLCommunicationException("Specified URL is malformed", e);
		}
		// The timeout is stored as given, with no range check; zero or a negative value passes
		// through.
		this.timeout = timeout;
	}

	public ServerURL(URL url, int timeout) throws CardEaseXMLCommunicationException {
		if (url == null) {
			throw new CardEaseXMLCommunicationException("No server URL");
		}
		this.url = url;
		this.timeout = timeout;
	}

	public URL getURL() {
		return url;
	}

	public int getTimeout() {
		return timeout;
	}

	@Override
	public String toString() {
		// Prints the URL followed by the timeout in milliseconds in brackets.
		return url + " (" + timeout + " ms)";
	}
}
