/*
 * Stand-in for the catalogue server that the app's feed URLs name (http://catalog.example/...,
 * http://apps.example/...), which can't be had here. It serves the feed XML under feeds/ and the
 * images under img/ beside this folder, by request path, whatever the host: the JVM's
 * http.proxyHost/http.proxyPort point the app at it, so requests arrive in absolute form.
 *
 * Run: java stubs/catalog/java/catalog/CatalogServer.java [port] (default 8089), then start the
 * app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
 */
package catalog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class CatalogServer {
    private final File root;
    private final HttpServer server;

    /** Serves the folder root (holding feeds/ and img/) on loopback; port 0 takes a free port. */
    public CatalogServer(File root, int port) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
    }

    public int start() {
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(root, path.startsWith("/img/") ? path : "feeds" + path).getCanonicalFile();
        if (!file.isFile() || !file.getPath().startsWith(root.getPath() + File.separator)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        File root = new File(System.getProperty("catalog.root", "stubs/catalog"));
        int port = new CatalogServer(root, args.length > 0 ? Integer.parseInt(args[0]) : 8089).start();
        System.out.println("catalogue stub on 127.0.0.1:" + port + ", serving " + root.getAbsolutePath());
    }
}
