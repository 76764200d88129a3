package com.tellalix.cardeasemobile;

/**
 * Tracks storage setup. A password request can come before the completion callback.
 */
public interface ICardEaseMobileInitialisationListener {


    /**
     * <summary>
     * Called when initialisation has finished.
     * </summary>
     * <param name="success">True if initialisation was successful, false otherwise.</param>
     * <param name="errorCode">If initialisation was unsuccessful, this value contains the error code.</param>
     */
    public void cemInitialisationCompleted(boolean success, CardEaseMobileErrorCode.StorageErrorCode errorCode);

    /**
     * <summary>
     * Called to indicate a new password is required to access the MPOS storage.
     * </summary>
     */
    public void newPasswordRequired();

    /**
     * <summary>
     * Called to indicate the MPOS storage password is required to be entered.
     * </summary>
     * <param name="retryCount">
     * The number of password attempts made for this session.
     * </param>
     */
    public void passwordRequired(int retryCount);
}
