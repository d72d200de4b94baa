/*
 * Sends raw HTTP text over a socket to the file server on port 7587 and checks the status line,
 * headers and body of each response. Files come from a per-test temporary folder and are requested
 * by absolute path. The request helper retries connecting because the server starts on its own
 * thread.
 */
package cz.draviria.android.light.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Talks HTTP to the file server that KiwiApp starts on port 7587.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleHttpServerTest {

    /**
     * Files are created fresh for each test and deleted after it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String request(String text) throws IOException, InterruptedException {
        // Allows up to 51 attempts, 100 ms apart, roughly five seconds in total.
        for (int attempt = 0; ; attempt++) {
            try (Socket s = new Socket(InetAddress.getLocalHost(), 7587)) {
                OutputStream os = s.getOutputStream();
                // ISO-8859-1 maps each char to one byte, so request and response lengths in chars
                // equal lengths in bytes.
                os.write(text.getBytes(StandardCharsets.ISO_8859_1));
                os.flush();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                InputStream is = s.getInputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = is.read(buffer)) > 0) bos.write(buffer, 0, n);
                return bos.toString("ISO-8859-1");
            } catch (IOException e) {
                // The server thread may not be listening yet.
                if (attempt == 50) throw e;
                Thread.sleep(100);
            }
        }
    }

    @Test
    public void servesFilesWithGetAndHead() throws Exception {
        File file = tmp.newFile("page.html");
        Files.write(file.toPath(), "<p>hello</p>".getBytes(StandardCharsets.UTF_8));

        String get = request("GET " + file.getAbsolutePath() + " HTTP/1.1\r\nHost: x\r\n\r\n");
        Assert.assertTrue(get, get.startsWith("HTTP/1.1 200 OK\r\n"));
        Assert.assertTrue(get, get.contains("Content-Type: text/html\r\n"));
        // "<p>hello</p>" is 3 + 5 + 4 = 12 bytes.
        Assert.assertTrue(get, get.contains("Content-Length: 12\r\n"));
        Assert.assertTrue(get, get.endsWith("\r\n\r\n<p>hello</p>"));

        String head = request("HEAD " + file.getAbsolutePath() + " HTTP/1.1\r\n\r\n");
        Assert.assertTrue(head, head.startsWith("HTTP/1.1 200 OK\r\n"));
        // HEAD sends the same headers as GET, but the response ends after the blank line with no
        // body.
        Assert.assertTrue(head, head.endsWith("Content-Length: 12\r\n\r\n"));
    }

    @Test
    public void answersErrors() throws Exception {
        // An absolute path under the temporary root that does not exist.
        Assert.assertTrue(request("GET " + tmp.getRoot() + "/missing HTTP/1.1\r\n\r\n").startsWith("HTTP/1.1 404 Not Found\r\n"));
        // The root itself is not below the root.
        Assert.assertTrue(request("GET / HTTP/1.1\r\n\r\n").startsWith("HTTP/1.1 403 Forbidden\r\n"));
        Assert.assertTrue(request("POST / HTTP/1.1\r\n\r\n").startsWith("HTTP/1.1 405 Method Not Allowed\r\n"));
        // A path without a leading slash.
        Assert.assertTrue(request("GET index.html HTTP/1.1\r\n\r\n").startsWith("HTTP/1.1 400 Bad Request\r\n"));
        Assert.assertTrue(request("GET /index.html\r\n\r\n").startsWith("HTTP/1.1 414 URI Too Long\r\n"));

        // A header that fills the server's 8192-byte buffer without ending.
        String start = "GET / HTTP/1.1\r\nX-Big: ";
        // The prefix is 16 + 7 = 23 chars, so 8169 filler chars make exactly 8192 bytes with no
        // terminating CRLF.
        char[] big = new char[8192 - start.length()];
        Arrays.fill(big, 'a');
        String tooLarge = request(start + new String(big));
        Assert.assertTrue(tooLarge, tooLarge.startsWith("HTTP/1.1 413 Payload Too Large\r\n"));
    }
}
