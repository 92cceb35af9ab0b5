/*
 * Stand-in: the servers the app talks to, as one small HTTP server on 127.0.0.1 for runs and tests.
 * Each area registers its handlers in start(); the app reaches it through the guide.server setting
 * (com.yahoo.mobile.client.ServerSetting).
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class StubServer {

    private static HttpServer server;

    private StubServer() {
    }

    /** Starts the server once on a free port of 127.0.0.1 and sets guide.server to it; gives its base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            // Each area's stand-in registers its contexts here.
            ConfigServer.register(server);
            GuideApiStub.register(server);
            VideoApiStub.register(server);
            StreamResolverStub.register(server);
            AdServerStub.register(server);
            CrashServer.register(server);
            BeaconCollector.register(server);
            PushRegistrationServer.register(server);
            TvStandIn.startShared();
            server.start();
            System.setProperty("guide.server", "http://127.0.0.1:" + server.getAddress().getPort());
        }
        return System.getProperty("guide.server");
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
