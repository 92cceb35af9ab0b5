/*
 * Stand-in: the video ad servers the SDK calls, plain. /gampad/ads (the VAST ad tag of
 * the VMAP the stream resolver hands out) and /a (the ad server's further ads of a break) answer the
 * inline VAST of stubs/server/data/vsdk/vast.xml; /ads/ (the VAST's beacons, click and media URLs)
 * answers 200 with no body. Every request is kept in GuideApiStub.requests. (comScore's /p2 is
 * BeaconCollector's.)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class AdServerStub implements HttpHandler {

    static void register(HttpServer server) {
        AdServerStub stub = new AdServerStub();
        server.createContext("/gampad/ads", stub);
        server.createContext("/a", stub);
        server.createContext("/ads/", stub);
    }

    /** The VAST file the ad tag answers with; a test may point it elsewhere. */
    public static volatile String vastFile = "vast.xml";

    static Path data(String name) {
        return GuideApiStub.dataDir.resolveSibling("vsdk").resolve(name);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        GuideApiStub.requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        if (path.equals("/gampad/ads") || path.equals("/a")) {
            GuideApiStub.send(exchange, 200, "application/xml", Files.readAllBytes(data(vastFile)));
        } else if (path.startsWith("/ads/")) {
            GuideApiStub.send(exchange, 200, "text/plain", new byte[0]);
        } else {
            GuideApiStub.send(exchange, 404, "text/plain", new byte[0]);
        }
    }
}
