/*
 * Starts an HTTP server on a port that sends every request path to one handler and writes the
 * handler's answer back as UTF-8 text with status 200.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * An HTTP server that hands the text of each request after the "/" to a {@link CommandHandler} and replies with its answer.
 */
final class Scheduler {
    private final CommandHandler handler;
    private final int port;

    Scheduler(CommandHandler handler, int port) {
        this.handler = handler;
        this.port = port;
    }

    final void launch() {
        try {
            // Backlog 0 leaves the queue length to the system default.
            final HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
            server.createContext("/", this::reply);
            // Returns once started; the server keeps handling requests on its own threads.
            server.start();
        } catch (IOException e) {
            throw new WrappedException(e);
        }
    }

    private void reply(HttpExchange exchange) throws IOException {
        // Drops the leading "/", so "/a?b=1" becomes "a?b=1", query part included.
        final String request = exchange.getRequestURI().toString().substring(1);
        // String.valueOf turns a null answer into the text "null".
        final byte[] body = String.valueOf(handler.handle(QueryString.parse(request))).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
