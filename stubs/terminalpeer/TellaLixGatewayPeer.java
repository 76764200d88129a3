// Stand-in for the CardEase XML payment gateway that the TellaLix (CardEase Mobile) library posts
// its authorisations to (com.tellalix.Client, through CardEaseMobileProperties' server URL setting).
// The real gateway can't be had: this small HTTPS server on 127.0.0.1 (a free port, its own
// self-signed certificate made with the JDK's keytool) reads the request XML the library writes
// (com.tellalix.Request) and answers as com.tellalix.Response reads, from the terminals and cards it
// keeps: an Auth is approved while the card's available amount covers it (then reduced), a Refund
// by reference while the original sale has that much left to refund; unknown terminals or keys get
// an Error answer. It also serves the Kevlar HEAD/POST notification on /operation.cex.
package terminalpeer;

import backoffice.LoopbackCertificate;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Serves HTTPS on the loopback address, and each handled exchange is logged before it is routed:
 * HEAD on /operation.cex returns fresh token and GUID headers; POST there answers OK only when a
 * token header is present; any other POST body goes to answer; other methods get 405. answer
 * parses the XML and checks the terminal and key, then the amount. It approves or declines an Auth
 * or Refund against the card balances, or a Refund naming a CardEaseReference against what is left
 * of that earlier transaction, records it and builds the response. Any exception while answering
 * becomes an 8001 error. answer is synchronized, so balance changes and auth-code numbering happen
 * one request at a time.
 */
public class TellaLixGatewayPeer implements AutoCloseable {

    /** One transaction the gateway answered. */
    public static final class Transaction {
        public final String reference;
        public final String type;
        public final String terminalId;
        public final String pan;
        public final long amount;
        public final String currency;
        public final String result;
        public final String authCode;
        long refunded;

        Transaction(String reference, String type, String terminalId, String pan, long amount, String currency, String result, String authCode) {
            this.reference = reference;
            this.type = type;
            this.terminalId = terminalId;
            this.pan = pan;
            this.amount = amount;
            this.currency = currency;
            this.result = result;
            this.authCode = authCode;
        }
    }


    private final HttpsServer server;
    private final SSLContext serverContext;
    private final Map<String, String> terminalKeys = new HashMap<>();
    private final Map<String, String> merchantNumbers = new HashMap<>();
    private final Map<String, Long> cardAvailable = new HashMap<>();
    private final List<Transaction> transactions = Collections.synchronizedList(new ArrayList<>());
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Each exchange as "METHOD path terminal-id-header". */
    private final List<String> exchanges = Collections.synchronizedList(new ArrayList<>());
    private int nextAuthCode = 100200;

    /** A gateway on a free port of 127.0.0.1. */
    public TellaLixGatewayPeer() throws Exception {
        this(0);
    }

    public TellaLixGatewayPeer(int port) throws Exception {
        serverContext = SSLContext.getInstance("TLS");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(LoopbackCertificate.keyStore(), LoopbackCertificate.PASSWORD);
        serverContext.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** A TLS context that trusts this peer's certificate (what a device trusting the gateway has). */
    public static SSLContext clientContext() throws Exception {
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("gateway", LoopbackCertificate.keyStore().getCertificate(LoopbackCertificate.ALIAS));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, tmf.getTrustManagers(), null);
        return context;
    }

    public String getUrl() {
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/generic.cex";
    }

    public TellaLixGatewayPeer addTerminal(String terminalId, String transactionKey, String merchantNumber) {
        terminalKeys.put(terminalId, transactionKey);
        merchantNumbers.put(terminalId, merchantNumber);
        return this;
    }

    /** A card the gateway knows, with what it may still spend (minor units). */
    public TellaLixGatewayPeer addCard(String pan, long available) {
        cardAvailable.put(pan, available);
        return this;
    }

    public List<Transaction> transactions() {
        synchronized (transactions) {
            return new ArrayList<>(transactions);
        }
    }

    /** The request documents received, in order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The HTTP exchanges, in order, as "METHOD path TerminalID-header". */
    public List<String> exchanges() {
        synchronized (exchanges) {
            return new ArrayList<>(exchanges);
        }
    }

    private boolean closed;

    @Override
    public synchronized void close() {
        if (closed) {
            return;
        }
        closed = true;
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            exchanges.add(method + " " + path + " " + exchange.getRequestHeaders().getFirst("CardEaseV2-TerminalID"));
            if (path.equals("/operation.cex") && method.equals("HEAD")) {
                exchange.getResponseHeaders().add("CardEaseV2-OperationToken", UUID.randomUUID().toString());
                exchange.getResponseHeaders().add("CardEaseV2-OperationGUID", UUID.randomUUID().toString());
                exchange.sendResponseHeaders(200, -1);
            } else if (path.equals("/operation.cex") && method.equals("POST")) {
                exchange.getRequestBody().readAllBytes();
                String token = exchange.getRequestHeaders().getFirst("CardEaseV2-OperationToken");
                send(exchange, 200, token != null && !token.isEmpty() ? "OK" : "NO TOKEN");
            } else if (method.equals("POST")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                requests.add(body);
                String answer;
                try {
                    answer = answer(body);
                } catch (Exception e) {
                    answer = error("8001", "Request is not a well-formed XML document");
                }
                send(exchange, 200, answer);
            } else {
                exchange.sendResponseHeaders(405, -1);
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String text(Element root, String name) {
        NodeList nodes = root.getElementsByTagName(name);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }

    private synchronized String answer(String body) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));
        Element root = doc.getDocumentElement();
        String terminalId = text(root, "TerminalID");
        String key = text(root, "TransactionKey");
        String type = text(root, "MessageType");
        if (terminalId == null || !terminalKeys.containsKey(terminalId)) {
            return error("2002", "The specified TerminalID has not been found");
        }
        if (!terminalKeys.get(terminalId).equals(key)) {
            return error("2023", "An incorrect TransactionKey was specified");
        }
        String amountText = text(root, "Amount");
        if (amountText == null || !amountText.matches("\\d+")) {
            return error("1241", "The specified amount is not a valid number");
        }
        long amount = Long.parseLong(amountText);
        String currency = text(root, "CurrencyCode");
        String pan = null;
        String expiry = null;
        NodeList tags = root.getElementsByTagName("ICCTag");
        for (int i = 0; i < tags.getLength(); i++) {
            Element tag = (Element) tags.item(i);
            if (tag.getAttribute("tagid").equalsIgnoreCase("0x5A")) {
                pan = tag.getTextContent().trim().toUpperCase(Locale.US).replace("F", "");
            } else if (tag.getAttribute("tagid").equalsIgnoreCase("0x5F24")) {
                expiry = tag.getTextContent().trim();
            }
        }
        String reference = UUID.randomUUID().toString().toUpperCase(Locale.US);
        String result;
        String responseCode;
        if ("Refund".equals(type) && text(root, "CardEaseReference") != null) {
            Transaction original = find(text(root, "CardEaseReference"));
            if (original == null) {
                return error("2200", "The specified transaction has not been found");
            }
            pan = original.pan;
            boolean ok = "Approved".equals(original.result) && original.amount - original.refunded >= amount;
            result = ok ? "Approved" : "Declined";
            responseCode = ok ? "00" : "13";
            if (ok) {
                original.refunded += amount;
            }
        } else if ("Auth".equals(type) || "Refund".equals(type)) {
            if (pan == null) {
                return error("1200", "The specified PAN is a blank string");
            }
            Long available = cardAvailable.get(pan);
            String today = new SimpleDateFormat("yyMMdd", Locale.US).format(new Date());
            if (expiry != null && expiry.compareTo(today) < 0) {
                result = "Declined";
                responseCode = "54";
            } else if (available == null) {
                result = "Declined";
                responseCode = "14";
            } else if ("Refund".equals(type) || available >= amount) {
                result = "Approved";
                responseCode = "00";
                cardAvailable.put(pan, "Refund".equals(type) ? available + amount : available - amount);
            } else {
                result = "Declined";
                responseCode = "51";
            }
        } else {
            return error("8002", "MessageType not recognised");
        }
        String authCode = "Approved".equals(result) ? String.valueOf(nextAuthCode++) : null;
        transactions.add(new Transaction(reference, type, terminalId, pan, amount, currency, result, authCode));

        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response type=\"CardEaseXML\" version=\"1.0.0\">");
        xml.append("<TransactionDetails><CardEaseReference>").append(reference).append("</CardEaseReference>")
                .append("<Amount unit=\"Minor\">").append(amount).append("</Amount>")
                .append("<CurrencyCode>").append(currency).append("</CurrencyCode>")
                .append("<LocalDateTime>").append(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date())).append("</LocalDateTime>")
                .append("</TransactionDetails>");
        xml.append("<Result><LocalResult>").append(result).append("</LocalResult>");
        if (authCode != null) {
            xml.append("<AuthCode>").append(authCode).append("</AuthCode>");
        }
        xml.append("<AcquirerResponseCode>").append(responseCode).append("</AcquirerResponseCode>")
                .append("<AuthorisationEntity>CardIssuer</AuthorisationEntity></Result>");
        if (pan != null) {
            xml.append("<CardDetails><PAN>").append(pan).append("</PAN></CardDetails>");
        }
        xml.append("<ExtendedProperties><ExtendedProperty name=\"merchant-number\">").append(merchantNumbers.get(terminalId))
                .append("</ExtendedProperty></ExtendedProperties>");
        return xml.append("</Response>").toString();
    }

    private Transaction find(String reference) {
        synchronized (transactions) {
            for (Transaction t : transactions) {
                if (t.reference.equalsIgnoreCase(reference)) {
                    return t;
                }
            }
        }
        return null;
    }

    private static String error(String code, String message) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response type=\"CardEaseXML\" version=\"1.0.0\"><Result>"
                + "<LocalResult>Error</LocalResult><Errors><Error code=\"" + code + "\">" + message + "</Error></Errors>"
                + "</Result></Response>";
    }

    /** Runs a gateway for a manual run: port (0 = free), then terminal id, key, card PAN, card limit. */
    public static void main(String[] args) throws Exception {
        TellaLixGatewayPeer peer = new TellaLixGatewayPeer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        peer.addTerminal(args.length > 1 ? args[1] : "T-0042", args.length > 2 ? args[2] : "KEY-0042", "M-100200");
        peer.addCard(args.length > 3 ? args[3] : "4761739001010119", args.length > 4 ? Long.parseLong(args[4]) : 100_000);
        System.out.println("TellaLix gateway on " + peer.getUrl());
        Thread.currentThread().join();
    }
}
