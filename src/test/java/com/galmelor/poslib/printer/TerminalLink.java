/*
 * Relays terminal-to-terminal connections inside one test process. An accept thread takes each
 * connection on the service port. A relay thread per connection opens its own connection to the
 * content server, rewrites only the sender address in the first message's JSON header and forwards
 * it re-chunked. It then copies raw bytes both ways until either side ends. Every socket opened is
 * kept in one list so that close can end them all, and messageTypes records each relayed header's
 * type for assertions.
 */
package com.galmelor.poslib.printer;

import com.galmelor.poslib.sync.SyncDevicesUtils;
import com.galmelor.poslib.utils.PBLAppConnectionUtils;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The local network between two terminals of one location when both are this one test process.
 * A terminal drops messages that carry its own address (its own echoes), and here both ends have
 * the same one; an app printer or terminal at 127.0.0.1 is this terminal itself (Printer.isDev,
 * BistroDevice.isDev). So the terminals know each other as {@link #ADDRESS}, "127.1" (the short
 * form of 127.0.0.1): the link stands at the terminals' service port (4999, on 127.0.0.1), gives
 * each message's header that address as the sender's and hands the message, with the answer back,
 * to the app's content server (4998). Everything after the header passes unchanged (encrypted).
 */
public class TerminalLink implements AutoCloseable {

    /** The address the terminals know each other by: 127.0.0.1, written so that it is not "this terminal". */
    public static final String ADDRESS = "127.1";
    private static final String LOOPBACK = "127.0.0.1";

    /**
     * Created unbound so that address reuse can be switched on before the bind in the constructor;
     * reuse has to be set before binding to take effect.
     */
    private final ServerSocket server = new ServerSocket();
    /**
     * Holds every accepted and outgoing socket so close() can end them together; it is
     * copy-on-write because relay threads add to it while close may iterate.
     */
    private final List<Socket> sockets = new CopyOnWriteArrayList<>();
    /** The message types that passed, in order. */
    public final List<String> messageTypes = new CopyOnWriteArrayList<>();

    public TerminalLink() throws IOException {
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(LOOPBACK, 4999));
        start(() -> {
            // Ends when close() closes the server: accept then throws and the loop returns.
            while (!server.isClosed()) {
                try {
                    Socket from = server.accept();
                    sockets.add(from);
                    start(() -> relay(from));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private static void start(Runnable runnable) {
        Thread thread = new Thread(runnable, "terminal-link");
        thread.setDaemon(true);
        thread.start();
    }

    private void relay(Socket from) {
        try {
            // Each incoming connection gets its own connection to the content server; if that
            // connect fails, the catch closes the incoming side.
            Socket to = new Socket(LOOPBACK, 4998);
            sockets.add(to);
            DataInputStream in = new DataInputStream(from.getInputStream());
            // the header as PBLAppConnectionUtils.sendBroadCastObject chunks it: size, count, bytes
            ByteArrayOutputStream json = new ByteArrayOutputStream();
            int size = in.readInt();
            int count = in.readInt();
            // Reads count + 1 chunks: the first chunk's size and the count lead the stream, and
            // each later chunk brings its own size plus an int that is skipped. With count 0 only
            // the first chunk is read.
            for (int i = 0; i <= count; i++) {
                if (i > 0) {
                    size = in.readInt();
                    in.readInt();
                }
                byte[] chunk = new byte[size];
                in.readFully(chunk);
                json.write(chunk);
            }
            JsonObject header = SyncDevicesUtils.getGson().fromJson(json.toString("UTF-8"), JsonObject.class);
            // Overwrites the sender so the receiving terminal does not drop the message as its own
            // echo.
            header.addProperty("ip", ADDRESS);
            messageTypes.add(header.get("messageType").getAsString());
            DataOutputStream out = new DataOutputStream(to.getOutputStream());
            // Sent again with the same helper the sender used, because the rewritten header may
            // differ in length from the one read.
            PBLAppConnectionUtils.sendBroadCastObject(out, header.toString().getBytes(StandardCharsets.UTF_8));
            // Answers flow back on their own thread while this thread forwards the rest of the
            // request as raw bytes.
            start(() -> pipe(to, from));
            pipe(from, to);
        } catch (IOException e) {
            close(from);
        }
    }

    /** Copies until the end of one side, then ends the other side's input. */
    private static void pipe(Socket source, Socket target) {
        try {
            InputStream in = source.getInputStream();
            OutputStream out = target.getOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                out.flush();
            }
            // Half-closes so the other direction can still finish; a failed copy closes the target
            // outright instead.
            target.shutdownOutput();
        } catch (IOException e) {
            close(target);
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    @Override
    public void close() throws IOException {
        // Stops the accept loop, then closes every connection, so blocked reads in relay and pipe
        // threads throw and those threads return.
        server.close();
        for (Socket socket : sockets) {
            close(socket);
        }
    }
}
