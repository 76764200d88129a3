/*
 * Carries the terminal ID, transaction GUID and request type; PerformRequest sends the first two
 * as headers.
 */
package com.tellalix;

class RequestInfo {
	public String terminalId;
	public String transactionGuid;
	public RequestType requestType;

	public RequestInfo() {}
}
