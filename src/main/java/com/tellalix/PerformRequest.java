/*
 * Sends a request body to the server by HTTPS POST and parses the reply into a Response. In polled
 * mode (transferMode 1 and pollMode 1) it POSTs, then polls pollUrl with GET until a body arrives
 * or the overall deadline passes. Otherwise it reads the POST reply directly. Every connection
 * goes through openRequestConnection, which adds headers from requestInfo, operationToken and the
 * polling settings, and readStream turns the body into a String. For request types where
 * Client.requiresNotification is true, call updates the inherited state field before sending and
 * after parsing.
 */
package com.tellalix;

import android.util.Log;

import com.tellalix.internal.ByteList;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

class PerformRequest extends CardEaseCallable<Response> {
	public ServerURL serverUrl;
	public URL pollUrl;
	public String requestBody;
	public Integer transferMode = 0;
	public Integer pollMode;
	public int timeout;
	public String operationToken;
	
	public PerformRequest(ServerURL serverUrl, String requestBody, XMLEncoding encoding, Integer transferMode, Integer pollMode, KevlarState state, RequestInfo request, String operationToken, URL pollUrl, int timeout) {
		super(encoding, request);

		this.serverUrl = serverUrl;
		this.requestBody = requestBody;
		this.transferMode = transferMode;
		this.state = state;
		
		this.operationToken = operationToken;

		this.pollMode = pollMode;
		this.timeout = timeout;
		this.pollUrl = pollUrl; 
	}

	public Response call() throws CardEaseXMLCommunicationException, CardEaseXMLRequestException, CardEaseXMLResponseException {
		if (requestBody == null) {
			throw new CardEaseXMLRequestException();
		}
		
		HttpsURLConnection connection = openRequestConnection(serverUrl.getURL(), serverUrl.getTimeout(), true);
		
		try {
			connection.setRequestMethod("POST");
		} catch (ProtocolException e) {
			throw new CardEaseXMLCommunicationException("Unable to specify communication protocol", e);
		}
		
		// Chooses the charset name used to encode the body; any encoding value other than the
		// three listed falls back to UTF-8.
		String serverEncoding = "UTF-8";
		
		if (encoding == XMLEncoding.UTF_8) {
			serverEncoding = "UTF-8";
		}
		else if (encoding == XMLEncoding.UTF_16) {
			serverEncoding = "UTF-16";
		}
		else if (encoding == XMLEncoding.US_ASCII) {
			serverEncoding = "US-ASCII";
		}

		// State is set before anything is sent, so a failure from here on leaves
		// TransactionRequestSent. RecoveryAction.chooseAction maps that state to Retry for Conf,
		// PartialConfirm, Update and Void.
		if (this.transferMode == 1 && Client.requiresNotification(requestInfo.requestType)) {
			this.state = KevlarState.TransactionRequestSent;
		}
		String responseString = "";

		// Polled path: the read timeout of each connection is the poll interval held in timeout.
		if (this.transferMode == 1 && this.pollMode == 1) {
			connection.setReadTimeout(this.timeout);
			OutputStream outputStream;
			InputStream stream = null;
			int responseCode = -1;
			try {
				outputStream = connection.getOutputStream();

				if (requestBody == null) {
					throw new CardEaseXMLRequestException();
				}

				outputStream.write(requestBody.getBytes(serverEncoding));

				stream = connection.getInputStream();
				responseCode = connection.getResponseCode();
				if (responseCode != 200) {
					throw new CardEaseXMLCommunicationException("Unexpected HTTP response: " + responseCode);
				}
			} catch (Exception e) {
				try {
					if (stream != null) {
						Log.d("CardEaseXML", "Exception on post: " + responseCode + ", " + stream.available());
					} else {
						Log.d("CardEaseXML", "Exception on post: " + responseCode);
					}
				} catch (IOException e1) {
					throw new CardEaseXMLCommunicationException("Unable to retrieve HTTP response code", e1);
				}
			}
			
			Exception exception = null;
			int getResponseCode = -1;
			int getContentLength = 0;
			// baseTime starts at 0, so the first pass never sleeps, because the current time is
			// already past 0 + timeout.
			long baseTime = 0;
			// The overall deadline: now plus the server timeout, e.g. 60000 ms gives one minute of
			// polling.
			long deadline = System.currentTimeMillis()+serverUrl.getTimeout();
			try {
				// If the POST reply already reports a length of 1 or more, the loop is skipped and
				// that POST stream is read. An unknown length (-1) keeps polling.
				getContentLength = connection.getContentLength();
				while ((System.currentTimeMillis() < deadline) && getContentLength<1) {
					// Waits out the rest of the interval measured from the end of the last poll.
					// For example, with timeout 5000, a poll ending at t=1000 and now t=3000, it
					// sleeps 3000 ms.
					if (System.currentTimeMillis()<baseTime+this.timeout) {
						long sleep_time = baseTime+this.timeout - System.currentTimeMillis();
						try {
							Thread.sleep(sleep_time);
						} catch (InterruptedException e1) {}
					}
					try {
						// Each poll opens a fresh GET connection, so the headers from
						// openRequestConnection are sent again every time.
						connection = this.openRequestConnection(pollUrl, this.timeout, false);
						connection.setRequestMethod("GET");

						exception = null;
						getResponseCode = connection.getResponseCode();
						stream = connection.getInputStream();
						if (stream != null) {
							getContentLength = connection.getContentLength();
						}
					} catch (Exception e) {
						exception = e;
						try {
							Thread.sleep(10);
						} catch (InterruptedException e1) {
							Log.d("CardEaseXML", "Interrupted when waiting to resending GET");
						}
					} finally {
						// Marks the end of this poll for the interval wait. The connection and
						// stream are closed only when no content arrived, so a stream with a body
						// stays open for readStream.
						baseTime = System.currentTimeMillis();
						if (getContentLength<1) {
							if (stream != null) stream.close();
							connection.disconnect();
						}
					}

					// keep polling only while the server answers 200 with an empty body
					if (exception == null && (getResponseCode != 200 || stream == null || getContentLength > 0)) {
						break;
					}
				}
				
				// Also fails when the deadline passed with only empty replies, in which case
				// exception is null. A non-200 reply or a missing stream ends up here too, because
				// the length is still below 1.
				if (exception != null || getContentLength<1) {
					throw new CardEaseXMLCommunicationException("Unable to read HTTP response", exception);
				}
				
				responseString = readStream(stream);

				connection.disconnect();

			} catch(IOException e) {
				throw new CardEaseXMLCommunicationException("Unable to retrieve HTTP response code", e);
			}
			
		}
		else {
			// Direct path: POST the body, require HTTP 200, then read the whole reply.
			OutputStream outputStream;
			
			try {
				outputStream = connection.getOutputStream();
				
				if (requestBody == null) {
					throw new CardEaseXMLRequestException();
				}
				
				outputStream.write(requestBody.getBytes(serverEncoding));
			} catch (UnknownHostException e) {
				// An unknown host gets a distinct message without the cause, except in transfer
				// mode 1.
				if (this.transferMode == 1) {
					throw new CardEaseXMLCommunicationException("Unable to send request", e);
				} else {
					throw new CardEaseXMLCommunicationException("Unable to connect to host");
				}
			} catch (IOException e) {
				throw new CardEaseXMLCommunicationException("Unable to send request", e);
			}

			int responseCode = 0;
				
			try {
				responseCode = connection.getResponseCode();
					
				if (responseCode != 200) {
					throw new CardEaseXMLCommunicationException("Unexpected HTTP response: " + responseCode);
				}
			} catch(IOException e) {
				throw new CardEaseXMLCommunicationException("Unable to retrieve HTTP response code", e);
			}

			try {
				InputStream stream = connection.getInputStream();
				responseString = readStream(stream);
			} catch(IOException e) {
				throw new CardEaseXMLCommunicationException("Unable to read HTTP response", e);
			}

			connection.disconnect();
		}
		
		// An empty or null body counts as a communication failure, not a response error.
		if ((responseString == null) || (responseString.length() == 0)) {
			throw new CardEaseXMLCommunicationException("Unable to retrieve server response");
		}

		Response response = new Response();

		response.parseResponseXML(responseString);

		// If parseResponseXML throws, this line is never reached and state stays
		// TransactionRequestSent.
		if (this.transferMode == 1 && Client.requiresNotification(requestInfo.requestType)) {
			this.state = KevlarState.TranasctionResponseReceived;
		}

		return response;
	}

	/**
	 * Reads 1024-byte chunks into a ByteList until read returns 0 or less, closes the stream, and
	 * decodes the bytes with the platform default charset.
	 */
	public final String readStream(InputStream stream) throws IOException {
		byte[] buffer = new byte[1024];
		ByteList responseBytes = new ByteList();
			
		int bytesRead;
		while ((bytesRead = stream.read(buffer, 0, buffer.length)) > 0) {
			responseBytes.add(buffer, 0, bytesRead);
		}
		stream.close();

		return new String(responseBytes.toArray());
	}

	/**
	 * Headers are added only for non-null, non-empty values. The polled-mode headers and read
	 * timeout depend on transferMode and pollMode, so both must be set before this is called.
	 */
	public final HttpsURLConnection openRequestConnection(URL url, int timeout, Boolean post) throws CardEaseXMLCommunicationException {
		HttpsURLConnection connection = super.openConnection(url, timeout, post);

		if (requestInfo != null) {
			if (requestInfo.terminalId != null && requestInfo.terminalId.length() > 0) {
				connection.setRequestProperty("CardEaseV2-TerminalID", requestInfo.terminalId);
			}

			if (requestInfo.transactionGuid != null && requestInfo.transactionGuid.length() > 0) {
				connection.setRequestProperty("CardEaseV2-TransactionGUID", requestInfo.transactionGuid);
			}
		}

		if (operationToken != null && operationToken.length() > 0) {
			connection.setRequestProperty("CardEaseV2-OperationToken", operationToken);
		}
		
		if (this.transferMode == 1 && this.pollMode == 1) {
			connection.setRequestProperty("CardEaseV2-TransferMode", "polled");
			connection.setRequestProperty("CardEaseV2-TransferModePullIntervalTimeout", Integer.toString(this.timeout));
			connection.setReadTimeout(this.timeout);
		}
		
		return connection;
	}
}
