package com.tellalix.cardeasemobile;

import java.util.Date;

/**
 * A TMS update reports to one of these two methods, on success or failure.
 */
public interface ITmsUpdateListener {
	/**
	 * <summary>
	 * Called when a TMS update has finished successfully.
	 * </summary>
	 * <param name="date">The date of the update.</param>
	 */
	 void updateFinished(Date date);

	/**
	 * <summary>
	 * Called when a TMS update fails.
	 * </summary>
	 * <param name="errorCode">The error that caused the failure.</param>
	 */
	 void updateFailed(CardEaseMobileErrorCode errorCode);

}
