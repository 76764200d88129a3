/*
 * Decides whether to do nothing, void, or retry a request after an interrupted exchange, based on
 * the request type, any response received and how far the exchange progressed.
 */
package com.tellalix;

public enum RecoveryAction {
	None,
	Void,
	Retry;
	
	/**
	 * A null request always gives None. Conf, PartialConfirm, Update and Void give Retry in each
	 * sent or received state and in ResponseNotificationSent.
	 */
	public static RecoveryAction chooseAction(RequestType request, Response response, KevlarState state) {
		if (request == null) {
			return None;
		}
		
		switch (state) {
			case TokenRequestSent:
			case TokenRequestComplete:
			case TransactionRequestSent:
			case TranasctionResponseReceived:
				switch (request) {
					case PartialConfirm:
					case Conf:
					case Update:
					case Void:
						return RecoveryAction.Retry;
					default:
						return RecoveryAction.None;
				}
			case ResponseNotificationSent:
				switch (request) {
					case Auth:
					case VoiceReferralNotification:
					case Offline:
					case Refund:
						// Voids unless a response exists whose result is neither Approved nor
						// PartialApproval; for example, a null response gives Void.
						if (response != null && response.getResultCode() != ResultCode.Approved && response.getResultCode() != ResultCode.PartialApproval) {
							return RecoveryAction.None;
						} else {
							return RecoveryAction.Void;
						}
					case PartialConfirm:
					case Conf:
					case Update:
					case Void:
						return RecoveryAction.Retry;
					default:
						return RecoveryAction.None;
				}
			case ResponseNotificationComplete:
				return RecoveryAction.None;
			default:
				return RecoveryAction.None;
		}
	}
}
