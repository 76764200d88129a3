package com.tellalix;

/**
 * Class to hold the operation GUID and token returned by the token request of a
 * Kevlar (HTTP) operation
 * 
 *
 */
class OperationResponse {
  /**
   * Both values come from response headers of the HEAD stage; PerformHead never builds one with
   * null or empty parts.
   */
  public String operationGuid;
  public String operationToken;
  
  public OperationResponse(String guid, String token) {
    this.operationGuid = guid;
    this.operationToken = token;
  }
}
