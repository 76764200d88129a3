package com.tellalix;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

/**
 * Callable class to do the token request stage of the Kevlar (HTTP) protocol.
 * 
 *
 */
class PerformHead extends CardEaseCallable<OperationResponse> {
  public URL url;
  public int timeout;
  
  /**
   * Constructor
   * 
   * @param url			URL to perform the HEAD request to.
   * @param timeout	Communication timeout.
   * @param info	Information to use from the transaction request.
   * @param enc			Communication encoding.
   */
  public PerformHead(URL url, int timeout, RequestInfo info, XMLEncoding enc) {
    super(enc, info);
    this.url = url;
    this.timeout = timeout;
  }
  
  /**
   * Performs the HEAD operation on the specified URL.
   * Retrieves the returned operation token and operation GUID.
   * 
   * @return	{@link OperationResponse} containing the operation token and operation GUID
   * 
   * @throws CardEaseXMLCommunicationException
   */
  @Override
  public OperationResponse call() throws CardEaseXMLCommunicationException {
    // FALSE is passed here while PerformPost passes TRUE; no request body is sent on HEAD.
    HttpsURLConnection conn = openConnection(url, timeout, Boolean.FALSE);
 
    try {
      conn.setRequestMethod("HEAD");
    }
    catch (ProtocolException pe) {
      throw new CardEaseXMLCommunicationException("Unknown protocol", pe);
    }
    
    // Unlike PerformPost, requestInfo may be null here; headers are then omitted.
    if (requestInfo != null) {
      if (requestInfo.terminalId != null && requestInfo.terminalId.length() > 0) {
        conn.setRequestProperty("CardEaseV2-TerminalID", requestInfo.terminalId);
      }
      if (requestInfo.transactionGuid != null && requestInfo.transactionGuid.length() > 0) {
        conn.setRequestProperty("CardEaseV2-TransactionGUID", requestInfo.transactionGuid);
      }
    }
  
    // State is advanced before the response is read, so a failure leaves it at TokenRequestSent.
    this.state = KevlarState.TokenRequestSent;
    
    try {
      int status = conn.getResponseCode();
      // The body is closed and the connection dropped before headers are read; cached headers stay
      // readable afterwards.
      conn.getInputStream().close();
      conn.disconnect();
 
      if (status != HttpURLConnection.HTTP_OK) {
        throw new CardEaseXMLCommunicationException("Unexpected HTTP response: " + status);
      }
    }
    catch (UnknownHostException uhe) {
      throw new CardEaseXMLCommunicationException("Unable to connect to host", uhe);
    }
    catch (IOException ie) {
      throw new CardEaseXMLCommunicationException("Unable to retrieve HTTP response code", ie);
    }

    String operationToken = conn.getHeaderField("CardEaseV2-OperationToken");
    String operationGuid = conn.getHeaderField("CardEaseV2-OperationGUID");
    
    // Both headers are required; an empty value counts as missing.
    if (operationToken == null || operationToken.length() == 0 || operationGuid == null || operationGuid.length() == 0) {
      throw new CardEaseXMLCommunicationException("Unable to retrieve server token");
    }
      
    // Reached only when status was 200 and both headers were present.
    this.state = KevlarState.TokenRequestComplete;
   
    return new OperationResponse(operationGuid, operationToken);
  }
}
