/*
 * Base for background tasks run as Callables, carrying the XML encoding, the request details and a
 * KevlarState. Subclasses update the state, and callers read it through getState once the task
 * ends or fails. openConnection builds the HTTPS connection a task uses, with its timeouts,
 * content type and a shared TLS socket factory.
 */
package com.tellalix;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

abstract class CardEaseCallable<V> implements Callable<V>
{
	/**
	 * Shared by every task and created on the first call to openConnection.
	 */
	public static TLSSocketFactory socketFactory;

	public XMLEncoding encoding;
	public RequestInfo requestInfo;
	public KevlarState state = KevlarState.None;

	public CardEaseCallable(XMLEncoding encoding, RequestInfo requestInfo)
	{
		this.encoding = encoding;
		this.requestInfo = requestInfo;
	}

	public HttpsURLConnection openConnection(URL url, int timeout, Boolean requiresOutput) throws CardEaseXMLCommunicationException
	{
		HttpsURLConnection conn;
		try {
			URLConnection rawConn = url.openConnection();

			// Only HTTPS connections pass, so a plain http URL is rejected too. This exception is
			// not an IOException, so the catches below let it through unchanged.
			if (!(rawConn instanceof HttpsURLConnection)) {
				throw new CardEaseXMLCommunicationException("Specified URL is not a HTTP/HTTPS URL");
			} else {
				conn = (HttpsURLConnection) rawConn;
			}

			// The connect timeout is fixed at ten seconds; only the read timeout follows the
			// argument.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(timeout);

			if (requiresOutput) {
				conn.setDoOutput(requiresOutput);
			}

			// Content type carries the charset of the XML encoding
			if (this.encoding == XMLEncoding.UTF_8) {
				conn.setRequestProperty("CONTENT-TYPE", "text/xml; charset=utf-8");
			} else if (this.encoding == XMLEncoding.UTF_16) {
				conn.setRequestProperty("CONTENT-TYPE", "text/xml; charset=utf-16");
			} else if (this.encoding == XMLEncoding.US_ASCII) {
				conn.setRequestProperty("CONTENT-TYPE", "text/xml; charset=us-ascii");
			}

			// A chunk length of 0 selects the default chunk size, so the body streams without a
			// known length, and the connection closes after one exchange.
			if (requiresOutput) {
				conn.setChunkedStreamingMode(0);
				conn.setRequestProperty("connection", "close");
			}

		} catch (MalformedURLException e) {
			throw new CardEaseXMLCommunicationException("Specified URL is malformed", e);
		} catch (IOException e) {
			throw new CardEaseXMLCommunicationException("Specified URL cannot be opened", e);
		}
		
		try {
			if(socketFactory == null) socketFactory = new TLSSocketFactory();
			conn.setSSLSocketFactory(socketFactory);
		} catch(Exception e) {
			throw new CardEaseXMLCommunicationException("Error setting SSL Sockets", e);
		}
		
		return conn;
	}

	public KevlarState getState()
	{
		return state;
	}
}
