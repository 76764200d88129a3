package com.tellalix;

import com.tellalix.internal.ByteList;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Callable class to do the response notification stage of the Kevlar (HTTP) protocol.
 * 
 *
 */
class PerformPost extends CardEaseCallable<Boolean> {
  public String operationToken;
  public URL url;
  public int timeout;
  
  /**
   * Constructor
   * 
   * @param url						URL to perform the POST request to.
   * @param timeout				Communication timeout.
   * @param enc						Communication encoding.
   * @param info				{@link RequestInfo} containing information to use from the transaction request.
   * @param state					Current {@link KevlarState} state.
   * @param operationToken	Operation token retrieved from HEAD stage of protocol.
   */
  public PerformPost(URL url, int timeout, XMLEncoding enc, RequestInfo info, KevlarState state, String operationToken) {
    super(enc, info);
    // The caller's current state is carried in, then advanced in call.
    this.state = state;
    this.operationToken = operationToken;
    this.url = url;
    this.timeout = timeout;
  }
  
  /**
   * Performs the POST operation on the specified URL.
   * 
   * @return	True if the response was "OK", false otherwise.
   * 
   * @throws CardEaseXMLCommunicationException
   */
  @Override
  public Boolean call() throws CardEaseXMLCommunicationException {
    HttpsURLConnection conn = openConnection(url, timeout, Boolean.TRUE);
    
    try {
      conn.setRequestMethod("POST");
    }
    catch (ProtocolException pe) {
      throw new CardEaseXMLCommunicationException("Unable to specify communication protocol", pe);
    }
    
    // requestInfo is dereferenced without a null check, unlike PerformHead.
    if (requestInfo.terminalId != null && requestInfo.terminalId.length() > 0) {
      conn.setRequestProperty("CardEaseV2-TerminalID", requestInfo.terminalId);
    }
    if (requestInfo.transactionGuid != null && requestInfo.transactionGuid.length() > 0) {
      conn.setRequestProperty("CardEaseV2-TransactionGUID", requestInfo.transactionGuid);
    }
    // The token header is omitted when absent rather than sent empty.
    if (operationToken != null && operationToken.length() > 0) {
      conn.setRequestProperty("CardEaseV2-OperationToken", operationToken);
    }
    
    String response = null;
    // Set before sending, so any failure leaves the state at ResponseNotificationSent.
    this.state = KevlarState.ResponseNotificationSent;
    
    try {    
      int status = conn.getResponseCode();
      
      if (status != HttpURLConnection.HTTP_OK) {
        throw new CardEaseXMLCommunicationException("Unexpected HTTP response: " + status);
      }
      
      byte readBuffer[] = new byte[1024];
      int nRead = 0;
      ByteList byteList = new ByteList();
      InputStream is = conn.getInputStream();
      
      // A read of 0 also ends the loop, as does -1 at end of stream.
      while ((nRead = is.read(readBuffer, 0, readBuffer.length)) > 0) {
        byteList.add(readBuffer, 0, nRead);
      }
      
      is.close();
      // Decoded with the platform default charset.
      response = new String(byteList.toArray());
    }
    catch (IOException ie) {
      throw new CardEaseXMLCommunicationException("Unable to read HTTP response", ie);
    }
    
    // The body must be exactly "OK", case and whitespace included, for success; anything else
    // returns false with state unchanged.
    if (response.equals("OK")) {
      state = KevlarState.ResponseNotificationComplete;
      return Boolean.TRUE;
    }
    
    return Boolean.FALSE;
  }
}
