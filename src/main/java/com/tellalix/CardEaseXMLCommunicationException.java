package com.tellalix;

/**
 * <p>Represents an exception communicating with the server</p>.
 * <p>
 * If this exception is thrown then the CardEaseXML client was unable to communicate with any of the servers in the list of configured servers.
 * </p>
 * <p>
 * This exception can be thrown by the method:
 * <ul>
 * <li>{@link Client#processRequest()}</li>
 * <li>{@link Client#processRequest(Request)}</li>
 * </ul>
 * </p>
 */
public class CardEaseXMLCommunicationException extends CardEaseXMLException
{
	/**
	 * Keep this value while the serialized form stays compatible.
	 */
	private static final long serialVersionUID = -4701574141443522389L;

	/**
	 * Constructs a new communication exception with <code>null</code> as its detail message.
	 */
	public CardEaseXMLCommunicationException()
	{
		// Message and cause are null, and so are the reference and recovery action.
		super();
	}

	/**
	 * Constructs a new communication exception with the specified detail <code>message</code>.
	 * 
	 * @param message
	 *            the detail message
	 */
	public CardEaseXMLCommunicationException(String message)
	{
		super(message);
	}

	/**
	 * Constructs a new communication exception with the specified detail <code>cause</code>.
	 * 
	 * @param cause
	 *            the cause
	 */
	public CardEaseXMLCommunicationException(Throwable cause)
	{
		// The message becomes the cause's string form, as Exception does.
		super(cause);
	}

	/**
	 * Constructs a new communication exception with the specified detail <code>message</code> and <code>cause</code>.
	 * 
	 * @param message
	 *            the detail message
	 * @param cause
	 *            the cause
	 */
	public CardEaseXMLCommunicationException(String message, Throwable cause)
	{
		// No operation reference or recovery action is attached.
		super(message, cause);
	}

	/**
	 * Constructs a new communication exception with the specified detail <code>message</code> and <code>transaction guid</code>.
	 * 
	 * @param message
	 *            the detail message
	 * @param transactionGuid
	 *            the transaction guid
	 * @param recoveryAction
	 *            the recoveryAction
	 */
	public CardEaseXMLCommunicationException(String message, String transactionGuid, RecoveryAction recoveryAction)
	{
		// The guid is stored as the operation reference; the caller reads the recovery action to
		// decide how to settle the transaction.
		super(message, transactionGuid, recoveryAction);
	}

	/**
	 * Constructs a new communication exception with the specified detail <code>message</code>, <code>transaction guid</code> and
	 * <code>cause</code>.
	 * 
	 * @param message
	 *            the detail message
	 * @param transactionGuid
	 *            the transaction guid
	 * @param recoveryAction
	 *            the recoveryAction
	 * @param cause
	 *            the cause
	 */
	public CardEaseXMLCommunicationException(String message, String transactionGuid, RecoveryAction recoveryAction, Throwable cause)
	{
		// As the three-argument form, also keeping the underlying failure as the cause.
		super(message, transactionGuid, recoveryAction, cause);
	}
}
