// Stand-in for Google Drive's download service (https://drive.google.com/uc?export=download&id=ID),
// which no machine here reaches. It serves the files of one folder over loopback HTTP, the file
// named ID for each request, and routes the app's https requests for drive.google.com to itself.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

public class DriveStandIn {

    /**
     * The loopback port of the stand-in now serving; the https handler reads it on every request,
     * so whichever class loader installed the handler reaches the newest stand-in.
     */
    private static final String PORT_PROPERTY = "standin.drive.port";

    private final HttpServer server;
    private final File folder;
    /** Requests answered since start, found or not. */
    public final AtomicInteger requests = new AtomicInteger();
    /** When 0 or more, a longer body breaks off after that many bytes, as a lost network does. */
    public volatile int dropAfter = -1;

    private DriveStandIn(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/uc", this::serve);
        server.start();
        System.setProperty(PORT_PROPERTY, String.valueOf(server.getAddress().getPort()));
    }

    /** Serves the files in folder, and routes drive.google.com to it, until stop. */
    public static DriveStandIn start(File folder) throws IOException {
        installHandler();
        return new DriveStandIn(folder);
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        String id = null;
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("id=")) {
                id = pair.substring(3);
            }
        }
        File file = id == null ? null : new File(folder, id);
        if (file == null || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        if (dropAfter >= 0 && body.length > dropAfter) {
            exchange.sendResponseHeaders(200, 0);
            OutputStream out = exchange.getResponseBody();
            out.write(body, 0, dropAfter);
            out.flush();
            throw new IOException("connection dropped");
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A JVM takes one URLStreamHandlerFactory; a second call (another test class loader) finds it
     * already set, and that one reads the same port property.
     */
    private static void installHandler() {
        try {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new DriveHandler() : null);
        } catch (Error alreadySet) {
            // installed before in this JVM
        }
    }

    private static class DriveHandler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            // Any host other than drive.google.com fails here with an IOException, whereas the
            // platform's https handler connects to any host. drive.google.com requests go over
            // plain http to the loopback port, not over TLS.
            if (!"drive.google.com".equals(url.getHost())) {
                throw new IOException("only drive.google.com is served here: " + url);
            }
            int port = Integer.parseInt(System.getProperty(PORT_PROPERTY));
            return new URL("http", InetAddress.getLoopbackAddress().getHostAddress(), port, url.getFile())
                    .openConnection();
        }
    }
}
