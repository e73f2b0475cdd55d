/*
 * Exercises FileUtils reading whole text from a file and from a stream, and PageFetcher
 * downloading from a local JDK HttpServer. A 200 response must yield the full body; any other
 * status must raise an HttpErrorException that names the code.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.locks.LockSupport;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

class FileAccessTest {
    @Test
    void readFileAndReadStreamGiveTheWholeText(@TempDir Path dir) throws IOException {
        final Path file = dir.resolve("notes.txt");
        Files.writeString(file, "line one\nline two\n");
        assertEquals("line one\nline two\n", FileUtils.readFile(file.toFile()));
        assertEquals("abc\ndef", FileUtils.readStream(new ByteArrayInputStream("abc\ndef".getBytes(StandardCharsets.UTF_8))));
        // Reading a file that does not exist must raise LoadException.
        assertThrows(LoadException.class, () -> FileUtils.readFile(new File(dir.toFile(), "missing.txt")));
    }

    @Test
    void downloadGivesTheBodyOn200AndTheCodeOtherwise() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress when the URL
        // is built.
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            final boolean found = exchange.getRequestURI().getPath().equals("/page");
            final byte[] body = (found ? "hello page" : "gone").getBytes(StandardCharsets.UTF_8);
            // The length argument fixes the Content-Length of the response, so the client knows
            // where the body ends.
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, 0, 5); // the rest arrives later
                out.flush();
                // For the found page, the 0.3 second pause means a reader that stops after the
                // first chunk would get only "hello", so the assertion checks that the download
                // keeps reading to the end.
                LockSupport.parkNanos(300_000_000L);
                out.write(body, 5, body.length - 5);
            }
        });
        server.start();
        try {
            final String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals("hello page", PageFetcher.download(base + "/page"));
            final HttpErrorException error = assertThrows(HttpErrorException.class, () -> PageFetcher.download(base + "/other"));
            assertEquals("HTTP Error: 404", error.getMessage());
        } finally {
            // This stops the server without waiting for open exchanges; it sits in finally so a
            // failed assertion does not leave the server running.
            server.stop(0);
        }
    }
}
