package com.tellalix;

/**
 * <p>Base class for CardEaseXML exceptions.</p>.
 * <p>
 * This exception represents a general exception structure for all CardEase XML
 * errors. There are many sub classes which represent the category of these
 * errors.
 * </p>
 * <p>
 * This exception can be thrown by the methods:
 * <ul>
 * <li>{@link Client#processRequest()}</li>
 * <li>{@link Client#processRequest(String)}</li>
 * <li>{@link Client#processRequest(Request)}</li>
 * </ul>
 * </p>
 */
public abstract  class CardEaseXMLException extends Exception
{
	/**
	 * Keep this value while the serialized form stays compatible.
	 */
	private static final long serialVersionUID = 4913984036031868669L;

	/**
	 * Set only by the reference-taking constructors; otherwise null.
	 */
	public String operationReference;
	/**
	 * Null unless a subclass passes one in. Client fills it for communication failures through
	 * RecoveryAction.chooseAction.
	 */
	public RecoveryAction recoveryAction;
	
	/**
	 * Constructs a new CardEaseXML exception with <code>null</code> as its
	 * detail message.
	 */
	public CardEaseXMLException()
	{
		// Leaves the message, cause, reference and recovery action all null.
		super();
	}

	/**
	 * Constructs a new CardEaseXML exception with the specified detail <code>message</code>.
	 * 
	 * @param message the detail message
	 */
	public CardEaseXMLException(String message)
	{
		super(message);
	}

	/**
	 * Constructs a new CardEaseXML exception with the specified detail <code>cause</code>.
	 * 
	 * @param cause the cause
	 */
	public CardEaseXMLException(Throwable cause)
	{
		super(cause);
	}

	/**
	 * Constructs a new CardEaseXML exception with the specified detail <code>message</code>
	 * and <code>cause</code>.
	 * 
	 * @param message
	 *            the detail message
	 * @param cause
	 *            the cause
	 */
	public CardEaseXMLException(String message, Throwable cause)
	{
		super(message, cause);
	}
	
	/**
	 * Constructs a new CardEaseXML exception with the specified detail <code>message</code>
	 * and <code>transaction guid</code>.
	 * 
	 * @param message
	 *            the detail message
	 * @param operationReference
	 *            the operation reference
	 * @param recoveryAction
	 * 			  what action should the caller take regarding the state of the transaction
	 */
	
	public CardEaseXMLException(String message, String operationReference, RecoveryAction recoveryAction)
	{
		// Carries no cause, so the stack trace stops at this exception.
		super(message);
		this.recoveryAction = recoveryAction;
		this.operationReference = operationReference;
	}
	
	/**
	 * Constructs a new CardEaseXML exception with the specified detail <code>message</code>,
	 * <code>transaction guid</code> and <code>cause</code>.
	 * 
	 * @param message
	 *            the detail message
	 * @param operationReference
	 *            the operation reference
	 * @param recoveryAction
	 * 			  what action should the caller take regarding the state of the transaction
	 * @param cause
	 *            the cause
	 */
	
	public CardEaseXMLException(String message, String operationReference, RecoveryAction recoveryAction, Throwable cause)
	{
		// Keeps the underlying cause along with the reference and recovery action.
		super(message, cause);
		this.recoveryAction = recoveryAction;
		this.operationReference = operationReference;
	}

}
