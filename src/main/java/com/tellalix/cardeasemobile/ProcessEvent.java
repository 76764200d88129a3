/*
 * Models the events a payment process reports, one nested subclass per EventType. The private
 * constructor means only these nested classes can extend it, and each fixes its own type. A
 * receiver can switch on getType and cast to the matching subclass to read the payload. The two
 * classes given a Set copy it into an ArrayList only when it has elements, so their list field is
 * otherwise null.
 */
package com.tellalix.cardeasemobile;

import java.util.ArrayList;
import java.util.Set;

abstract class ProcessEvent
{
	/**
	 * Nine types, each created by exactly one nested subclass below.
	 */
	public enum EventType
	{
		ProcessUpdate,
		VoiceReferral,
		Signature,
		IdVerification,
		ForcedAcceptance,
		PartialApproval,
		TransactionResult,
		CardDetails,
		DeferredAuthorization,
	}
	
	public EventType type;
	public EventType getType()
	{
		return type;
	}
	/**
	 * Private, so subclasses can only be nested inside this class.
	 */
	private ProcessEvent(EventType type)
	{
		this.type = type;
	}
	
	public static class ProcessUpdateEvent extends ProcessEvent
	{
		public ProcessUpdate update;
		
		public ProcessUpdateEvent(ProcessUpdate update)
		{
			super(EventType.ProcessUpdate);
			this.update = update;
		}
		
		public ProcessUpdate getUpdate()
		{
			return update;
		}
	}
	
	public static class VoiceReferralEvent extends ProcessEvent
	{
		public boolean callIssuer;
		public String phoneNumber;
		public boolean urgent;
		
		public VoiceReferralEvent(boolean callIssuer, String phoneNumber, boolean urgent)
		{
			super(EventType.VoiceReferral);
			this.callIssuer = callIssuer;
			this.phoneNumber = phoneNumber;
			this.urgent = urgent;
		}
		
		public boolean isCallIssuer()
		{
			return callIssuer;
		}
		
		public String getPhoneNumber()
		{
			return phoneNumber;
		}
		
		public boolean isUrgent()
		{
			return urgent;
		}
	}
	
	public static class SignatureEvent extends ProcessEvent
	{
		public boolean signatureRequired;
		public boolean retryAllowed;
		public boolean receiptPrinted;
		public ReceiptData receipt;
		
		/**
		 * Carries the receipt with the signature prompt, with flags for whether a signature is
		 * needed, a retry is allowed and the receipt was printed.
		 */
		public SignatureEvent(boolean signatureRequired, boolean retryAllowed, boolean receiptPrinted, ReceiptData receipt)
		{
			super(EventType.Signature);
			this.signatureRequired = signatureRequired;
			this.retryAllowed = retryAllowed;
			this.receiptPrinted = receiptPrinted;
			this.receipt = receipt;
		}
		
		public boolean isSignatureRequired()
		{
			return signatureRequired;
		}
		
		public boolean isRetryAllowed()
		{
			return retryAllowed;
		}
		
		public boolean isReceiptPrinted()
		{
			return receiptPrinted;
		}

		public ReceiptData getReceipt()
		{
			return receipt;
		}
	}
	
	public static class IdVerificationEvent extends ProcessEvent
	{
		public boolean verified;
		
		public IdVerificationEvent(boolean verified)
		{
			super(EventType.IdVerification);
			this.verified = verified;
		}
		
		public boolean isVerified()
		{
			return verified;
		}
	}

	public static class ForcedAcceptanceEvent extends ProcessEvent
	{
		public boolean forced;
		
		public ForcedAcceptanceEvent(boolean forced)
		{
			super(EventType.ForcedAcceptance);
			this.forced = forced;
		}
		
		public boolean isForced()
		{
			return forced;
		}
	}
	
	public static class PartialApprovalEvent extends ProcessEvent
	{
		public String amount;
		public boolean partial;
		
		public PartialApprovalEvent(String amount, boolean partial)
		{
			super(EventType.PartialApproval);
			this.amount = amount;
			this.partial = partial;
		}
		
		public String getAmount()
		{
			return amount;
		}
		
		public boolean isPartial()
		{
			return partial;
		}
	}
	
	public static class DeferredAuthorizationEvent extends ProcessEvent
	{
		public boolean online;
		public boolean forced;
		public DeferredAuthorizationReason reason;
		
		public DeferredAuthorizationEvent(boolean online, boolean forced, DeferredAuthorizationReason reason)
		{
			super(EventType.DeferredAuthorization);
			this.online = online;
			this.forced = forced;
			this.reason = reason;
		}
		
		public boolean isOnline()
		{
			return online;
		}
		
		public boolean isForced()
		{
			return forced;
		}
		
		public DeferredAuthorizationReason getReason()
		{
			return reason;
		}
	}
	
	public static class TransactionResultEvent extends ProcessEvent
	{
		public StandaloneTransactionResult result;
		public ArrayList flags;
		
		/**
		 * A null or empty set leaves flags null rather than an empty list.
		 */
		public TransactionResultEvent(StandaloneTransactionResult result, Set flags)
		{
			super(EventType.TransactionResult);
			this.result = result;
			
			if(flags != null && flags.size() > 0)
				this.flags = new ArrayList(flags);
		}
		
		public StandaloneTransactionResult getResult()
		{
			return result;
		}
		
		public ArrayList getFlags()
		{
			return flags;
		}
	}
	
	public static class CardDetailsEvent extends ProcessEvent
	{
		public String cardNumber;
		public String expiryDate;
		public String cardholderName;
		public boolean manualEntry;
		public ArrayList options;
		
		/**
		 * The options set is copied only when non-empty; otherwise options stays null.
		 */
		public CardDetailsEvent(String cardNumber, String expiryDate, String cardholderName, boolean manualEntry, Set options)
		{
			super(EventType.CardDetails);
			this.cardNumber = cardNumber;
			this.expiryDate = expiryDate;
			this.cardholderName = cardholderName;
			this.manualEntry = manualEntry;
			
			if(options != null && options.size() > 0)
				this.options = new ArrayList(options);
		}
		
		public String getCardNumber()
		{
			return cardNumber;
		}
		
		public String getExpiryDate()
		{
			return expiryDate;
		}
		
		public String getCardholderName()
		{
			return cardholderName;
		}
		
		public boolean isManualEntry()
		{
			return manualEntry;
		}
		
		public ArrayList getOptions()
		{
			return options;
		}
	}
}
