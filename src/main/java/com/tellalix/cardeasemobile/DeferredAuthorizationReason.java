package com.tellalix.cardeasemobile;

/** 
    * <summary>
    * Indicates reason for an Offline deferred authorisation
    * </summary>
    */
public enum DeferredAuthorizationReason {
	/**
	 * None means the authorisation was not deferred.
	 */
	None,
	ConnectionFailed,
	CommunicationFailed,
	ProcessingFailed
}
