package com.tellalix;

/**
 * <p>Represents an exception processing the CardEase XML response</p>.
 * <p>
 * This exception represents a general error in the CardEase XML response.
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
public class CardEaseXMLResponseException extends CardEaseXMLException
{
	/**
	 * Keep this value while the serialized form stays compatible.
	 */
	private static final long serialVersionUID = 3327506408078771608L;

	/**
	 * Constructs a new response exception with <code>null</code> as its detail message.
	 */
	public CardEaseXMLResponseException()
	{
		// Client throws this argument-less form when it unwraps a worker failure, so the original
		// message is lost.
		super();
	}

	/**
	 * Constructs a new response exception with the specified detail <code>message</code>.
	 * 
	 * @param message
	 *            the detail message
	 */
	public CardEaseXMLResponseException(String message)
	{
		// Carries only a message; there is no operation reference or recovery action.
		super(message);
	}

	/**
	 * Constructs a new response exception with the specified detail <code>cause</code>.
	 * 
	 * @param cause
	 *            the cause
	 */
	public CardEaseXMLResponseException(Throwable cause)
	{
		// The message becomes the cause's string form.
		super(cause);
	}

	/**
	 * Constructs a new response exception with the specified detail <code>message</code> and <code>cause</code>.
	 * 
	 * @param message
	 *            the detail message
	 * @param cause
	 *            the cause
	 */
	public CardEaseXMLResponseException(String message, Throwable cause)
	{
		// Keeps both the given message and the underlying cause.
		super(message, cause);
	}
}
