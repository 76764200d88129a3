package com.tellalix;

/**
 * <p>Represents an exception processing the CardEase XML request</p>.
 * <p>
 * This exception represents a general error in the CardEase XML request.
 * </p>
 * <p>
 * This exception can be thrown by the methods:
 * <ul>
 * <li>{@link Client#processRequest()}</li>
 * <li>{@link Client#processRequest(Request)}</li>
 * </ul>
 * </p>
 */
public class CardEaseXMLRequestException extends CardEaseXMLException
{

	/**
	 * Keep this value while the serialized form stays compatible.
	 */
	private static final long serialVersionUID = 3918853177185718671L;

	/**
	 * Constructs a new request exception with <code>null</code> as its detail message.
	 */
	public CardEaseXMLRequestException()
	{
		// Client throws this argument-less form when it unwraps a worker failure, so the original
		// message is lost.
		super();
	}

	/**
	 * Constructs a new request exception with the specified detail <code>message</code>.
	 * 
	 * @param message
	 *            the detail message
	 */
	public CardEaseXMLRequestException(String message)
	{
		// Used for local checks, such as when there is no request to process.
		super(message);
	}

	/**
	 * Constructs a new request exception with the specified detail <code>cause</code>.
	 * 
	 * @param cause
	 *            the cause
	 */
	public CardEaseXMLRequestException(Throwable cause)
	{
		// The message becomes the cause's string form.
		super(cause);
	}

	/**
	 * Constructs a new request exception with the specified detail <code>message</code> and <code>cause</code>.
	 * 
	 * @param message
	 *            the detail message
	 * @param cause
	 *            the cause
	 */
	public CardEaseXMLRequestException(String message, Throwable cause)
	{
		// Keeps both the given message and the underlying cause.
		super(message, cause);
	}
}
