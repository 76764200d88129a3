/*
 * Posts SOAP 1.1 requests to the gateway's transaction history service and turns the answers into
 * transaction, extended-transaction or statistics objects. Each public operation builds its
 * parameter XML and passes it to call. That method adds an authentication header from the
 * credentials given at construction, posts over HttpURLConnection, parses the reply with a
 * namespace-aware DOM parser and rejects faults. The operation then reads child elements by local
 * name and reports to the listener in one callback: the results with a null error code, or an
 * empty list or null together with the code carried by the ServerConnectionException.
 */
package com.tellalix.cardeasemobile;

import com.tellalix.cardeasemobile.CardEaseMobileErrorCode.ConnectionErrorCode;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Client of the gateway's transaction history service (SOAP 1.1 over HTTPS): each call posts an
 * envelope carrying the application's key and id and the merchant's WebMIS login, and hands the
 * transactions (or statistics) in the answer to the listener, with a null error code on success.
 * Calls block; SOAPTransactionHistory runs them on threads of their own.
 */
class SOAPService {

    static final String NAMESPACE = "urn:CardEaseSOAP";
    /**
     * Used for both the connect timeout and the read timeout, in milliseconds.
     */
    static final int TIMEOUT_MS = 30_000;

    private final String address;
    private final String appKey;
    private final String appId;
    private final String username;
    private final String password;
    /**
     * Volatile so that a dispose on one thread is seen by a call running on another; a call that
     * is already past the check in call is not stopped.
     */
    private volatile boolean disposed;

    public SOAPService(String address, String appKey, String appId, String username, String password) {
        this.address = address;
        this.appKey = appKey;
        this.appId = appId;
        this.username = username;
        this.password = password;
    }

    /** Later calls report UnsuccessfulHttpRequest without contacting the service. */
    public void dispose() {
        disposed = true;
    }

    public void getTransaction(ISOAPListener listener, String transactionDate, String guid) {
        try {
            // Both values are escaped; a null value becomes an empty element.
            Document answer = call("GetTransaction", "<TransactionDate>" + escape(transactionDate) + "</TransactionDate><Guid>" + escape(guid) + "</Guid>");
            // Matches ExtendedTransaction in any namespace and at any depth; when several come
            // back, only the first is used.
            NodeList nodes = answer.getElementsByTagNameNS("*", "ExtendedTransaction");
            if (nodes.getLength() == 0) {
                // Finding no element counts as a failure here, reported as EmptyElementSet with a
                // null transaction.
                listener.retrievedTransaction(null, ConnectionErrorCode.EmptyElementSet);
                return;
            }
            listener.retrievedTransaction(extendedTransaction((Element) nodes.item(0)), null);
        } catch (ServerConnectionException e) {
            listener.retrievedTransaction(null, e.getConnectionErrorCode());
        }
    }

    public void getTransactions(ISOAPListener listener, String startDate, String endDate) {
        try {
            Document answer = call("GetTransactions", range(startDate, endDate));
            // An answer with no Transaction elements yields an empty list and a null error code,
            // not EmptyElementSet as in getTransaction.
            NodeList nodes = answer.getElementsByTagNameNS("*", "Transaction");
            List<SOAPTransaction> transactions = new ArrayList<>();
            for (int i = 0; i < nodes.getLength(); i++) {
                Element e = (Element) nodes.item(i);
                // Missing child elements arrive as null text or as 0 from integer and decimal, so
                // a partly filled record still produces an object.
                transactions.add(new SOAPTransaction(text(e, "Guid"), text(e, "DateAndTimeUtc"), text(e, "CurrencyAlpha"),
                        integer(e, "CurrencyCode"), decimal(e, "Amount"), text(e, "CardDigits"), text(e, "DateAndTimeLocal")));
            }
            listener.retrievedTransactions(transactions, null);
        } catch (ServerConnectionException e) {
            // On failure the listener gets an empty list rather than null, together with the error
            // code.
            listener.retrievedTransactions(new ArrayList<>(), e.getConnectionErrorCode());
        }
    }

    public void getTransactionsStatistics(ISOAPListener listener, String startDate, String endDate) {
        try {
            Document answer = call("GetTransactionsStatistics", range(startDate, endDate));
            NodeList nodes = answer.getElementsByTagNameNS("*", "TransactionStatistics");
            List<SOAPTransactionStatistics> statistics = new ArrayList<>();
            for (int i = 0; i < nodes.getLength(); i++) {
                Element e = (Element) nodes.item(i);
                // A missing or non-numeric ID reaches ResultID, fromStateId and
                // fromTransactionTypeId as 0.
                statistics.add(new SOAPTransactionStatistics(new ResultID(integer(e, "ResultID")), StateID.fromStateId(integer(e, "StateID")),
                        TransactionTypeID.fromTransactionTypeId(integer(e, "TransactionTypeID")), text(e, "CurrencyAlpha"),
                        integer(e, "CurrencyCode"), integer(e, "Volume"), decimal(e, "Amount")));
            }
            listener.retrievedTransactionStatistics(statistics, null);
        } catch (ServerConnectionException e) {
            listener.retrievedTransactionStatistics(new ArrayList<>(), e.getConnectionErrorCode());
        }
    }

    private static String range(String startDate, String endDate) {
        return "<StartDate>" + escape(startDate) + "</StartDate><EndDate>" + escape(endDate) + "</EndDate>";
    }

    private SOAPExtendedTransaction extendedTransaction(Element e) {
        // Refundable and Voidable are true only when the text reads true in any letter case; a
        // missing element gives false.
        return new SOAPExtendedTransaction(text(e, "Guid"), text(e, "DateAndTimeUtc"), text(e, "CurrencyAlpha"), integer(e, "CurrencyCode"),
                decimal(e, "Amount"), text(e, "CardDigits"), new ResultID(integer(e, "ResultID")), StateID.fromStateId(integer(e, "StateID")),
                new SettlementStateID(integer(e, "SettlementStateID")), text(e, "UserReference"), CardSchemeID.fromSchemeId(integer(e, "CardSchemeID")),
                CardTypeID.fromCardTypeId(integer(e, "CardTypeID")), TransactionTypeID.fromTransactionTypeId(integer(e, "TransactionTypeID")),
                decimal(e, "AmountRefunded"), text(e, "ExpiryDate"), Boolean.parseBoolean(text(e, "Refundable")),
                Boolean.parseBoolean(text(e, "Voidable")), text(e, "DateAndTimeLocal"));
    }

    /** Posts one operation and returns the answer document; a SOAP fault is an InvalidResponse. */
    Document call(String operation, String parameters) throws ServerConnectionException {
        if (disposed) {
            throw new ServerConnectionException(ConnectionErrorCode.UnsuccessfulHttpRequest);
        }
        // Credentials pass through escape here, but operation and parameters are inserted as
        // given, so the parameters must already be escaped XML, as range and getTransaction
        // produce.
        String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Header>"
                + "<Authentication xmlns=\"" + NAMESPACE + "\"><AppKey>" + escape(appKey) + "</AppKey><AppId>" + escape(appId)
                + "</AppId><Username>" + escape(username) + "</Username><Password>" + escape(password) + "</Password></Authentication>"
                + "</soap:Header><soap:Body><" + operation + " xmlns=\"" + NAMESPACE + "\">" + parameters + "</" + operation + ">"
                + "</soap:Body></soap:Envelope>";
        byte[] body;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // Quoted namespace plus operation, e.g. "urn:CardEaseSOAP/GetTransactions".
            connection.setRequestProperty("SOAPAction", "\"" + NAMESPACE + "/" + operation + "\"");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(envelope.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // A non-200 status reads the error stream, because getInputStream throws for error
            // statuses.
            InputStream in = status == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream();
            // Status 500 is let through because SOAP 1.1 faults come with it; its body is parsed
            // and then rejected as InvalidResponse by the Fault check. Any other status, e.g. 404,
            // fails here as UnsuccessfulHttpRequest.
            if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_INTERNAL_ERROR) {
                throw new ServerConnectionException(ConnectionErrorCode.UnsuccessfulHttpRequest);
            }
            // getErrorStream returns null when the server sent no body.
            if (in == null) {
                throw new ServerConnectionException(ConnectionErrorCode.UnableToRetrieveResponse);
            }
            try (InputStream stream = in) {
                body = readAll(stream);
            }
            connection.disconnect();
        } catch (IOException | ClassCastException e) {
            throw new ServerConnectionException(ConnectionErrorCode.UnsuccessfulHttpRequest);
        }
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Required for the getElementsByTagNameNS("*", ...) lookups, which match on local name
            // whatever prefix the server uses.
            factory.setNamespaceAware(true);
            document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
        } catch (Exception e) {
            // Any parser setup or parse failure, including an empty body, becomes InvalidResponse.
            throw new ServerConnectionException(ConnectionErrorCode.InvalidResponse);
        }
        // A Fault element anywhere in the answer fails the call, even when the status was 200.
        if (document.getElementsByTagNameNS("*", "Fault").getLength() > 0) {
            throw new ServerConnectionException(ConnectionErrorCode.InvalidResponse);
        }
        return document;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // The loop ends when read returns -1 at end of stream; with a non-empty buffer, read
        // blocks until at least one byte is available, so it does not return 0 before that.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String text(Element parent, String name) {
        NodeList nodes = parent.getElementsByTagNameNS("*", name);
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            // Only direct children count: getElementsByTagNameNS searches every descendant, so a
            // same-named element nested deeper, e.g. a Guid inside another child, is skipped.
            if (node.getParentNode() == parent) {
                return node.getTextContent().trim();
            }
        }
        // No direct child of that name; integer and decimal turn this into 0, and
        // Boolean.parseBoolean turns it into false.
        return null;
    }

    private static int integer(Element parent, String name) {
        String value = text(parent, name);
        try {
            // Missing or non-numeric text gives 0; e.g. "3.5" and "12a" both give 0, so a failed
            // parse looks the same as a real zero.
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double decimal(Element parent, String name) {
        String value = text(parent, name);
        try {
            // As in integer, missing or unparsable text such as "1,50" gives 0.0.
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String escape(String value) {
        if (value == null) {
            return "";
        }
        // The ampersand is replaced first so that the ampersands added for < and > are not escaped
        // again; e.g. "a<b&c" becomes "a&lt;b&amp;c".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
