package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The client side of {@link Scheduler}: asks the server on a host for a request's text and returns the reply.
 */
final class HttpTransport {
    private static final int PORT = 8000;

    private HttpTransport() {
    }

    static String send(String host, QueryString query) throws IOException {
        try (InputStream in = new URL("http://" + host + ":" + PORT + "/" + query.rebuild()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
