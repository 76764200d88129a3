// Stand-in for the printers reached over HTTP (not rebuilt here): the FLINK print service
// (POST /print, text records, answers "OK"), an ASPA fiscal printer's JSON interface
// (POST /json/fp550/<command>, answers {"status":"OK"} or {"status":"ER..."}) and the POSfiscal
// service (POST /registerDevice gives a device serial; POST /print and the other paths need that
// serial in X-Device-Serial and answer {"status":"Ok","printStatus":"Printed"}). A printer set up
// in the settings with the address 127.0.0.1:<port> and the connection "http service" (FLINK,
// ASPA) or "net" (POSFISCAL) reaches it. Port 0 takes a free port.
package printerpeer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HttpPrinterPeer implements AutoCloseable {

    public enum Kind { FLINK, ASPA, POSFISCAL }

    /** One request as the peer received it. */
    public static final class Request {
        public final String path;
        public final String body;
        public final String serial;

        Request(String path, String body, String serial) {
            this.path = path;
            this.body = body;
            this.serial = serial;
        }

        @Override
        public String toString() {
            return path + " " + body;
        }
    }

    private final Kind kind;
    private final HttpServer server;
    private final List<Request> requests = new ArrayList<>();
    private final Set<String> serials = new HashSet<>();
    /** Text that makes the peer refuse a request whose body contains it (paper end, bad VAT...). */
    public volatile String failOn;

    public HttpPrinterPeer(Kind kind, int port) throws IOException {
        this.kind = kind;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 10);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to put in the printer's address setting. */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Charset charset = kind == Kind.FLINK ? Charset.forName("windows-1250") : StandardCharsets.UTF_8;
        String body = new String(readAll(exchange.getRequestBody()), charset);
        String serial = exchange.getRequestHeaders().getFirst("X-Device-Serial");
        synchronized (this) {
            requests.add(new Request(path, body, serial));
        }
        boolean refuse = failOn != null && body.contains(failOn);
        int code = 200;
        String answer;
        if (!"POST".equals(exchange.getRequestMethod())) {
            code = 405;
            answer = "POST only";
        } else if (kind == Kind.FLINK) {
            if (!"/print".equals(path)) {
                code = 404;
                answer = "no such path";
            } else {
                answer = refuse ? "ERR refused" : "OK";
            }
        } else if (kind == Kind.ASPA) {
            if (!path.startsWith("/json/fp550/")) {
                code = 404;
                answer = "{\"status\":\"NO path\"}";
            } else {
                answer = refuse ? "{\"status\":\"ER 12\"}" : "{\"status\":\"OK\"}";
            }
        } else if ("/registerDevice".equals(path)) {
            String newSerial;
            synchronized (this) {
                newSerial = "PF-" + (serials.size() + 1001);
                serials.add(newSerial);
            }
            answer = "{\"status\":\"Ok\",\"deviceSerial\":\"" + newSerial + "\"}";
        } else {
            boolean known;
            synchronized (this) {
                known = serial != null && serials.contains(serial);
            }
            if (!known) {
                code = 401;
                answer = "{\"status\":\"Unauthorized\",\"printStatus\":\"NotPrinted\"}";
            } else if (refuse) {
                answer = "{\"status\":\"Error\",\"printStatus\":\"NotPrinted\"}";
            } else {
                answer = "{\"status\":\"Ok\",\"printStatus\":\"Printed\"}";
            }
        }
        byte[] bytes = answer.getBytes(charset);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Arguments: FLINK, ASPA or POSFISCAL and the port (default the protocol's). Runs until killed. */
    public static void main(String[] args) throws Exception {
        Kind kind = Kind.valueOf(args.length > 0 ? args[0] : "FLINK");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : kind == Kind.FLINK ? 5530 : kind == Kind.ASPA ? 8111 : 5004;
        HttpPrinterPeer peer = new HttpPrinterPeer(kind, port);
        System.out.println(kind + " printer on " + peer.address());
    }
}
