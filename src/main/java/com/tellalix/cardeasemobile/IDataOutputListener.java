package com.tellalix.cardeasemobile;

/**
 * Each request reports back through one callback with a single success flag.
 */
public interface IDataOutputListener {
	/**
     * <summary>
     * Called when receipt print request has been completed.
     * </summary>
     * <param name="success">true if the receipt was printed successfully.</param>
     */
	public void printDataCompleted(boolean success);
	
	/**
     * <summary>
     * Called when smsData request has been completed.
     * </summary>
     * <param name="success">true if the receipt was sent successfully.</param>
     */
	public void smsDataCompleted(boolean success);
	
	/**
     * <summary>
     * Called when email request has been completed.
     * </summary>
     * <param name="success">true if the receipt was sent successfully.</param>
     */
	public void emailDataCompleted(boolean success);

}
