package com.tellalix;

import android.util.Log;

import com.tellalix.internal.XMLWriter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Sends one request to a list of servers in order and returns the first response that arrives
 * without a communication failure.
 */
public class Client
{
	public Boolean fromRequestObject;
	public List serverURLs;
	public Request request;
	public Response response;
	public XMLEncoding xmlEncoding;
	public KevlarState state;
	
	public static String sdkName="CardEaseXMLClient-Android";
	public static String sdkVersion="1.5.0.0";
	/**
	 * Static, so options set on one client apply to every Client in the process. Keys are stored
	 * in lower case.
	 */
	public static HashMap configOptions = new HashMap();

	public Client()
	{
		this.serverURLs = new ArrayList();
		this.request = new Request();
		this.response = null;
		this.xmlEncoding = XMLEncoding.UTF_8;
		this.state = KevlarState.None;
	}

	/**
	 * Lookup ignores case because keys are lowercased on both set and get. A null name returns the
	 * default.
	 */
	public static Object lookupConfigOption(String name, Object defaultValue)
	{
		// Check if required attribute is set for this option
		if(name == null) {
			return defaultValue;
		}

		// Get a lowercase name for attribute look up!
		String searchName = name.toLowerCase();

		// Check that the search name exists amongst the options and if so return value
		if(configOptions.containsKey(searchName)) {
			return configOptions.get(searchName);
		}

		// Return the default value if we could not find the attribute searched
		return defaultValue;
	}

	/**
	 * Keeps the server's protocol, host and port but replaces the path; returns null if the URL
	 * cannot be built.
	 */
	public static URL buildOperationUrl(URL serverURL)
	{
		try {
			// Build the operation URL
			return new URL(serverURL.getProtocol(), serverURL.getHost(), serverURL.getPort(), (String) lookupConfigOption("OperationPath", "/operation.cex"));
		} catch (MalformedURLException ignore) {
			return null;
		}
	}
	
	/**
	 * A null type counts as needing notification, so unknown XML requests still get the HEAD and
	 * POST exchange.
	 */
	public static Boolean requiresNotification(RequestType requestType)
	{
		if (requestType == null) {
			return true;
		} else {
			switch (requestType) {
			case Auth:
			case Conf:
			case Offline:
			case PartialConfirm:
			case PreAuth:
			case Recurring:
			case Refund:
			case Update:
			case VoiceReferralNotification:
			case Void:
				return true;
			default:
				return false;
			}
		}
	}

	/**
	 * For raw XML the first CardEaseReference, TerminalID and MessageType text nodes are read. Any
	 * parse failure is only logged, leaving those fields null.
	 */
	public RequestInfo parseRequestInfo(String requestXML) throws CardEaseXMLCommunicationException
	{
		// Just get the operation information from the information we have
		RequestInfo retval = new RequestInfo();

		if(this.fromRequestObject) {
			retval.terminalId = this.request.getTerminalID();
			retval.transactionGuid = this.request.getCardEaseReference();
			retval.requestType = this.request.getRequestType();
		} else if (requestXML != null) {
			// The request information is not available as user has passed a string of xml to be posted to the gateway!
			// We need to parse the request xml to retrieve the reference and the request type
			String encodingStr = "UTF-8";

			// The bytes must be encoded with the same charset as the request, or the parser may
			// misread them.
			if (this.xmlEncoding != XMLEncoding.UTF_8) {
				if (this.xmlEncoding == XMLEncoding.UTF_16) {
					encodingStr = "UTF-16";
				} else if (this.xmlEncoding == XMLEncoding.US_ASCII) {
					encodingStr = "US-ASCII";
				}
			}

			ByteArrayInputStream buffer;
			try {
				buffer = new ByteArrayInputStream(requestXML.getBytes(encodingStr));
			} catch (IOException e) {
				throw new CardEaseXMLCommunicationException("Unable to send request", e);
			}

			DocumentBuilder builder;
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try {
				builder = factory.newDocumentBuilder();
				Document doc = builder.parse(buffer);

				// We have the doc now so let's check for the reference and request type
				NodeList referencesNodes = doc.getElementsByTagName("CardEaseReference");
				if (referencesNodes != null && referencesNodes.getLength() > 0) {
					Node referenceNode = referencesNodes.item(0);
					NodeList referenceChildren = referenceNode.getChildNodes();
					if(referenceChildren != null && referenceChildren.getLength() > 0) {
						retval.transactionGuid = referenceChildren.item(0).getNodeValue();
					}
				}

				// Get terminal id while we're here
				NodeList terminalIdNodes = doc.getElementsByTagName("TerminalID");
				if (terminalIdNodes != null && terminalIdNodes.getLength() > 0) {
					Node terminalIdNode = terminalIdNodes.item(0);
					NodeList terminalIdChildren = terminalIdNode.getChildNodes();
					if(terminalIdChildren != null && terminalIdChildren.getLength() > 0) {
						retval.terminalId = terminalIdChildren.item(0).getNodeValue();
					}
				}

				// Get request type
				NodeList requestTypeNodes = doc.getElementsByTagName("MessageType");
				if (requestTypeNodes != null && requestTypeNodes.getLength() > 0) {
					Node messageTypeNode = requestTypeNodes.item(0);
					NodeList messageTypeChildren = messageTypeNode.getChildNodes();
					// A non-short-circuit & is used here, so a null child list would throw; the
					// catch below absorbs that.
					if(messageTypeChildren != null & messageTypeChildren.getLength() > 0) {
						// valueOf is case-sensitive, so an unknown MessageType throws and the
						// catch leaves the type null.
						retval.requestType = RequestType.valueOf(messageTypeChildren.item(0).getNodeValue());
					}
				}
			} catch (Exception e) {
				Log.d("CardEaseXMLClient", "Failed to retrieve CardEaseV2 request header information");
			}
		}
		return retval;
	}
	
	/**
	 * In reliability mode 1 the order is: HEAD for a token, then the request, then POST to
	 * confirm. The POST needs the token from the HEAD.
	 */
	public final Response sendToServer(ServerURL serverURL, String requestXML) throws CardEaseXMLCommunicationException, CardEaseXMLRequestException, CardEaseXMLResponseException
	{
		RequestInfo requestInfo = parseRequestInfo(requestXML);
		// Reliability mode 1 wraps the request in HEAD and POST operations
		int reliabilityMode = (Integer) lookupConfigOption("ReliabilityMode", 0);
		OperationResponse operationResponse = null;
		String operationToken = null;
		final PerformRequest performRequest;
		final PerformHead performHead;
		final PerformPost performPost;

		if (reliabilityMode == 1 && requiresNotification(requestInfo.requestType)) {
			performHead = new PerformHead(buildOperationUrl(serverURL.getURL()), (Integer) lookupConfigOption("OperationHeadTimeout", 10000), requestInfo, this.xmlEncoding);
			operationResponse = runWithTimeout(performHead, (Integer) lookupConfigOption("OperationHeadTimeout", 10000), requestInfo.requestType, null, OperationResponse.class);
			operationToken = operationResponse.operationToken;
		}

		performRequest = new PerformRequest(serverURL, requestXML, this.xmlEncoding,
				(Integer) lookupConfigOption("ReliabilityMode", 0),
				(Integer) lookupConfigOption("TransferMode", 0),
				this.state,
				requestInfo,
				operationToken,
				buildOperationUrl(serverURL.getURL()),
				(Integer) lookupConfigOption("TransferModePullIntervalTimeout", 5000)
		);
		this.response = runWithTimeout(performRequest, serverURL.getTimeout(), requestInfo.requestType, operationResponse != null ? operationResponse.operationGuid : null, Response.class);

		if (reliabilityMode == 1 && requiresNotification(requestInfo.requestType)) {
			// Check the HEAD operation gave us appropriate values
			if(operationResponse == null || operationToken == null || operationToken.length() == 0 || operationResponse.operationGuid == null || operationResponse.operationGuid.length() == 0)
				throw new CardEaseXMLCommunicationException("Unable to notify server of response", operationResponse.operationGuid, RecoveryAction.chooseAction(requestInfo.requestType, this.response, this.state));

			performPost = new PerformPost(buildOperationUrl(serverURL.getURL()), (Integer) lookupConfigOption("OperationPostTimeout", 10000), this.xmlEncoding, requestInfo, this.state, operationToken);
			Boolean postSuccess = runWithTimeout(performPost, (Integer) lookupConfigOption("OperationPostTimeout", 10000), requestInfo.requestType, operationResponse.operationGuid, Boolean.class);

			if(!postSuccess) {
				throw new CardEaseXMLCommunicationException("Server rejected notification", operationResponse.operationGuid, RecoveryAction.chooseAction(requestInfo.requestType, this.response, this.state));
			}
		}

		return this.response;
	}

	/**
	 * Runs the task on a fresh thread and waits at most timeout ms. Timeouts, interrupts and
	 * unknown failures become communication exceptions, carrying a recovery action from the task's
	 * last state.
	 */
	public final <T> T runWithTimeout(CardEaseCallable<T> task, int timeout, RequestType requestType, String operationReference, @SuppressWarnings("rawtypes") Class taskReturnType) throws CardEaseXMLCommunicationException, CardEaseXMLRequestException, CardEaseXMLResponseException
	{
		Object retval = null;
		ExecutorService executor = Executors.newSingleThreadExecutor();
		Future<T> requestMaker = executor.submit(task);
		try {
			retval = requestMaker.get(timeout, TimeUnit.MILLISECONDS);
		} catch (TimeoutException e) {
			// the call has taken too long
			requestMaker.cancel(true);
			// The task is cancelled, but this executor is never shut down on the failure paths.
			throw new CardEaseXMLCommunicationException("Unable to send request", operationReference, RecoveryAction.chooseAction(requestType, response, task.getState()));
		} catch (InterruptedException e) {
			requestMaker.cancel(true);
			throw new CardEaseXMLCommunicationException("Unable to send request", operationReference, RecoveryAction.chooseAction(requestType, response, task.getState()));
		} catch (ExecutionException e) {
			requestMaker.cancel(true);
			// Unfortunately thrown exceptions are wrapped so we have to unwrap them
			Throwable cause = e.getCause();
			if (cause != null) {
				if (cause instanceof CardEaseXMLCommunicationException) {
					throw new CardEaseXMLCommunicationException(cause.getMessage(), operationReference, RecoveryAction.chooseAction(requestType, response, task.getState()));
				} else if (cause instanceof CardEaseXMLRequestException) {
					// Request and response failures are rethrown without message or cause.
					throw new CardEaseXMLRequestException();
				} else if (cause instanceof CardEaseXMLResponseException) {
					throw new CardEaseXMLResponseException();
				}
			}
			// If we got here the exception was not recognised so lets throw a generic one
			throw new CardEaseXMLCommunicationException("Unable to send request", operationReference, RecoveryAction.chooseAction(requestType, response, task.getState()));
		}

		executor.shutdownNow();
		// Taken only on success, so a failed task's state reaches the caller only through the
		// exception.
		this.state = task.getState();
		return (T) taskReturnType.cast(retval);
	}

    // This function is called when user has programitically built the request object to be posted to the server
	public Response processRequest(Request request) throws CardEaseXMLCommunicationException, CardEaseXMLRequestException, CardEaseXMLResponseException
	{
		this.request = request;
		return this.processRequest();
	}
	
    // This function is called when user has provided us with xml to post to the server
	public Response processRequest(String requestXML) throws CardEaseXMLCommunicationException, CardEaseXMLRequestException, CardEaseXMLResponseException
	{
		// Only communication failures move on to the next server. Request and response exceptions
		// end the loop at once.
		CardEaseXMLCommunicationException lastException = null;
		this.response = null;
		this.state = KevlarState.None;

		// If the user has not set up a request yet throw an exception
		if(requestXML == null) {
			throw new CardEaseXMLRequestException("No request to process");
		}

		// We check that our serverURLs array is set and of non-zero length
		if(this.serverURLs == null || this.serverURLs.size() == 0) {
			throw new CardEaseXMLCommunicationException("No servers to contact");
		}

		// Tells parseRequestInfo to read header fields from the XML, not from this.request.
		this.fromRequestObject = false;

		for(Object serverURLObj : this.serverURLs){
			ServerURL serverURL = (ServerURL) serverURLObj;
			if(serverURL == null) continue;
			try {
				return this.sendToServer(serverURL, requestXML);
			} catch (CardEaseXMLCommunicationException e){
				lastException = e;
			}
		}

		if(lastException != null) {
			// All of the servers failed so throw the last exception
			throw lastException;
		}

		// Reached only when every entry is null; the response is then null.
		return this.response;
	}
	
    // This function is called when user has programitically built the request object to be posted to the server
	public Response processRequest() throws CardEaseXMLCommunicationException, CardEaseXMLRequestException, CardEaseXMLResponseException
	{
		CardEaseXMLCommunicationException lastException = null;
		this.response = null;
		this.state = KevlarState.None;

		// If the user has not set up a request yet throw an exception
		if(this.request == null) {
			throw new CardEaseXMLRequestException("No request to process");
		}

		// Validate that we are ready to be marshalled into XML
		this.request.validate();

		// We check that our serverURLs array is set and of non-zero length
		if(this.serverURLs == null || this.serverURLs.size() == 0) {
			throw new CardEaseXMLCommunicationException("No servers to contact");
		}

		this.fromRequestObject = true;

		for(Object serverURLObj : this.serverURLs){
			ServerURL serverURL = (ServerURL) serverURLObj;
			if(serverURL == null) continue;
			try {
				// The request is serialised and validated again for each server tried.
				return this.sendToServer(serverURL, this.getRequestAsString());
			} catch (CardEaseXMLCommunicationException e){
				lastException = e;
			}
		}

		if(lastException != null) {
			// All of the servers failed so throw the last exception
			throw lastException;
		}

		return this.response;
	}

	/**
	 * This provides the client with a string representation of the CardEaseXML client library.
	 * The format is 'CardEaseXMLClient-{platform}' and an example could be 'CardEaseXMLClient-Android'.
	 * @return A string representing the SDK name.
	 */
	public static String getCardEaseXMLSDKName()
	{
		return sdkName;
	}

	/**
	 * This provides the client with a string representation of the version of the SDK they are currently
	 * using.
	 * @return A string representing the SDK version.
	 */
	public static String getCardEaseXMLSDKVersion()
	{
		return sdkVersion;
	}
	/**
	 * A null name is stored and removed as a null key. A null value removes the option.
	 */
	public static void setConfigOption(String name, Object value)
	{
		// Put config option into list of known options
		if(name != null) {
			name = name.toLowerCase();
		}

		if(value == null) {
			// null values just remove the configOption if it exists
			configOptions.remove(name);
		} else {
			// If the value is not null add/replace attribute
			configOptions.put(name, value);
		}

	}

	public void addServerURL(ServerURL serverURL)
	{
		if(this.serverURLs == null) {
			this.serverURLs = new ArrayList();
		}
		this.serverURLs.add(serverURL);
	}

	public void addServerURL(String serverURL, int timeout) throws CardEaseXMLCommunicationException
	{
		if(this.serverURLs == null) {
			this.serverURLs = new ArrayList();
		}
		this.serverURLs.add(new ServerURL(serverURL, timeout));
	}

	public void addServerURL(URL serverURL, int timeout) throws CardEaseXMLCommunicationException
	{
		if(this.serverURLs == null) {
			this.serverURLs = new ArrayList();
		}
		this.serverURLs.add(new ServerURL(serverURL, timeout));
	}

	public Object getConfigOption(String option)
	{
		return lookupConfigOption(option, null);
	}

	public Request getRequest()
	{
		return this.request;
	}

	/**
	 * Validates the request first, so invalid requests throw before any XML is written.
	 */
	public String getRequestAsString() throws CardEaseXMLRequestException
	{
		if(this.request == null) {
			throw new CardEaseXMLRequestException("No request to process");
		}

		// Since we have a request populated here we must have enough details to produce a validated request for the user
		this.request.validate();
		StringWriter requestOutString = new StringWriter();
		XMLWriter requestOut = new XMLWriter(requestOutString, this.xmlEncoding);
		this.request.generateRequestXml(requestOut);
		return requestOutString.toString();
	}

	public Response getResponse()
	{
		return this.response;
	}

	public List<ServerURL> getServerURLs()
	{
		return this.serverURLs;
	}

	public XMLEncoding getXMLEncoding()
	{
		return this.xmlEncoding;
	}

	public void setRequest(Request request)
	{
		this.request = request;
	}

	public void setServerURLs(List<ServerURL> serverURLs)
	{
		this.serverURLs = serverURLs;
	}

	public void setXMLEncoding(XMLEncoding xmlEncoding)
	{
		this.xmlEncoding = xmlEncoding;
	}
	
	/**
	 * Names accepted by setConfigOption. Case does not matter.
	 */
	public class ConfigOptions
	{
		public static final String OperationHeadTimeout = "OperationHeadTimeout";
		public static final String OperationPostTimeout = "OperationPostTimeout";
		public static final String OperationPath = "OperationPath";
		public static final String ReliabilityMode = "ReliabilityMode";
		public static final String TransferModePullIntervalTimeout = "TransferModePullIntervalTimeout";
		public static final String TransferMode = "TransferMode";
	}

}
