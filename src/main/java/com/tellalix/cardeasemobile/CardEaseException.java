package com.tellalix.cardeasemobile;

/**
 * Exception that may wrap an inner exception.
 */
class CardEaseException extends Exception
{

    /**
     * Creates a CardEase exception
     *
     */
    public CardEaseException()
    {
    }

    public CardEaseException (Exception innerException)
    {
        // Keeps the original exception as the cause so its stack trace is not lost.
        super(innerException);
    }

}
