package com.tellalix.cardeasemobile;

/**
 * Class which initiates SOAP service for the transaction history.
 */
public class SOAPTransactionHistory
{

    // ================================================================
    // Static constants
    // ================================================================

    // ================================================================
    // Static variables
    // ================================================================

    public static SOAPTransactionHistory instance;

    /**
     * Reads the field directly and throws NullPointerException when given null.
     */
    public static SOAPService getService(SOAPTransactionHistory soapImplementation)
    {
        return soapImplementation.service;
    }

    /**
     * Call this method to dispose the SOAPTransactionHistory. The object can
     * be re-created as and when required until it is disposed again
     */
    public static void dispose() {
        // After dispose, the next getInstance builds a fresh instance and reruns the property
        // checks in the constructor.
        if (instance != null) {
            instance.service.dispose();
            instance = null;
        }
    }

    /**
     * Use this to get the SOAPTransactionHistory instance for this device. This
     * will always return the same instance, unless you call the
     * {@link SOAPTransactionHistory#dispose()} method.
     * 
     * @return The {@link SOAPTransactionHistory} instance
     */
    public static SOAPTransactionHistory getInstance() {
        // This check-then-create is not synchronized, so two threads calling at once can each
        // create an instance. Only the last one stays in the static field.
        if (instance != null) {
            return instance;
        }

        instance = new SOAPTransactionHistory();
        return instance;
    }

    // ================================================================
    // Variables/Properties
    // ================================================================

    public SOAPService service;

    // ================================================================
    // Constructor & Initialiser
    // ================================================================

    public SOAPTransactionHistory() {
        // The constructor throws IllegalStateException if history is unsupported or not set up, so
        // getInstance can throw too. In that case no instance is stored.
        CardEaseMobileProperties properties = CardEaseMobileProperties.fetch();

        if (!properties.isTransactionHistorySupported()) {
            throw new IllegalStateException("Transaction history not supported");
        }
        if (!properties.isTransactionHistorySetUp()) {
            throw new IllegalStateException("WebMIS Username or/and Password not set");
        }

        String appKey = properties.getAppKey();
        String appId = properties.getAppId();
        String webMISUsername;
        String webMISPassword;
        String address;

        // Live mode chooses both the credential pair and the endpoint, so the live and test
        // credentials are never mixed.
        if (properties.isLiveMode()) {
            webMISUsername = properties.getLiveWebMISUsername();
            webMISPassword = properties.getLiveWebMISPassword();
            address = "https://soap.cardeasexml.com/SOAP.asmx";
        } else {
            webMISUsername = properties.getTestWebMISUsername();
            webMISPassword = properties.getTestWebMISPassword();
            address = "https://testsoap.cardeasexml.com/SOAP.asmx";
        }
        service = new SOAPService(address, appKey, appId, webMISUsername, webMISPassword);
    }

    // ================================================================
    // Public methods
    // ================================================================

    /**
     * Retrieve the extended transaction details for this transaction.
     * 
     * @param transactionDate Date upon which the transaction was received
     * @param guid Globally Unique ID for the transaction
     * @param iSOAPListener Listener for the SOAP transaction actions.
     */
    public void getTransaction(final String transactionDate, final String guid, final ISOAPListener iSOAPListener) {
        // Null is rejected before validateDate, so validateDate never receives null.
        if (transactionDate == null) {
            throw new IllegalArgumentException("transactionDate should not be null");
        }
        SOAPDateHelper.validateDate(transactionDate);

        if (guid == null) {
            throw new IllegalArgumentException("guid should not be null");
        }

        // Each call starts its own thread and returns at once, so the listener is invoked off the
        // caller's thread. Calls made back to back may complete in any order.
        class listener extends Thread
        {
            @Override
            public void run() {
                service.getTransaction(iSOAPListener, SOAPDateHelper.toSoapDate(transactionDate), guid);
            }
        }
        Thread background = new listener();
        background.start();
    }

    /**
     * Retrieve an array of information about transactions carried out within a
     * specified date range.
     * 
     * @param startDate Date to start looking for transactions
     * @param endDate Date to stop looking for transactions
     * @param iSOAPListener Listener for the SOAP transaction actions.
     */
    public void getTransactions(final String startDate, final String endDate, final ISOAPListener iSOAPListener) {
        // The range is validated on the caller's thread, so invalid dates fail here rather than
        // inside the background thread.
        SOAPDateHelper.validateDateRange(startDate, endDate);

        class listener extends Thread
        {
            @Override
            public void run() {
                service.getTransactions(iSOAPListener, SOAPDateHelper.toSoapDate(startDate), SOAPDateHelper.toSoapDate(endDate));
            }
        }
        Thread background = new listener();
        background.start();
    }

    /**
     * Retrieve an array of information about transactions statistics carried
     * out within a specified date range.
     * 
     * @param startDate Date to start looking for transactions statistics
     * @param endDate Date to stop looking for transactions statistics
     * @param iSOAPListener Listener for the SOAP transaction actions.
     */
    public void getTransactionsStatistics(final String startDate, final String endDate, final ISOAPListener iSOAPListener) {
        SOAPDateHelper.validateDateRange(startDate, endDate);

        // Statistics use the same one-thread-per-request pattern as the other queries.
        class listener extends Thread
        {
            @Override
            public void run() {
                service.getTransactionsStatistics(iSOAPListener, SOAPDateHelper.toSoapDate(startDate), SOAPDateHelper.toSoapDate(endDate));
            }
        }
        Thread background = new listener();
        background.start();
    }

    // ================================================================
    // Abstract Implementations
    // ================================================================

    // ================================================================
    // Private methods
    // ================================================================

    // ================================================================
    // Private listener classes
    // ================================================================

}
