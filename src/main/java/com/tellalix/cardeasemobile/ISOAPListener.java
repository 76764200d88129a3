package com.tellalix.cardeasemobile;

import java.util.List;

/**
 * Server query results come back through these methods; check errorCode before using the data,
 * which may be empty or null on failure.
 */
public interface ISOAPListener  {

		
	/**
     * <summary>
     * Called when transactions have been retrieved from the server.
     * </summary>
     * <param name="transactions">The transaction details.</param>
     * <param name="errorCode">The status of the retrieval. This value can be examined to 
     * determine whether the operation has succeeded.</param>
     */
	void retrievedTransactions(List<SOAPTransaction> transactions, CardEaseMobileErrorCode errorCode);
	
	/**
     * <summary>
     * Called when transaction statistics have been retrieved from the server.
     * </summary>
     * <param name="transactionStatistics">The transaction statistics.</param>
     * <param name="errorCode">The status of the retrieval. This value can be examined to 
     * determine whether the operation has succeeded.</param>
     */
	void retrievedTransactionStatistics(List<SOAPTransactionStatistics> transactionStatistics, CardEaseMobileErrorCode errorCode);
	 
	/**
     * <summary>
     * Called when an extended transaction has been retrieved from the server.
     * </summary>
     * <param name="extendedTransaction">The extended transaction details.</param>
     * <param name="errorCode">The status of the retrieval. This value can be examined to 
     * determine whether the operation has succeeded.</param>
     */
	void retrievedTransaction(SOAPExtendedTransaction extendedTransaction, CardEaseMobileErrorCode errorCode);


}
