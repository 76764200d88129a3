package com.tellalix.cardeasemobile;

import java.util.List;

/**
 * Passes back the original request so the caller can tell which resend finished.
 */
public interface IOfflineListener {
	
	/**
     * <summary>
     * Called when an offline pre authorisation request has been resent to the server.
     * </summary>
     * <param name="offlineRequest">The resent request.</param>
     * <param name="result">True if the resend was successful.</param>
     * <param name="errors">A list of errors encountered by the transaction process.</param>
     */
	public void offlineRequestResent(OfflineRequest offlineRequest, boolean result, List<CardEaseMobileErrorCode> errors);

}
