/*
 * Stand-in: a TV on the network for the cast feature. It advertises itself by mDNS as a
 * _yahooguide._tcp.local. service on 127.0.0.1 only (name and uid from stubs/server/data/connect/tv.json,
 * property u = uid) and answers on its own HTTP port of 127.0.0.1:
 *   GET /apps?uuid=         {"apps": [...], "paired": bool}
 *   GET /pair?uuid=         shows a new 4-digit code (code()), answers the SRP-6a salt and B (H-SALT, H-PK)
 *   POST /pair?uuid=        key=A, m1=M1: checks M1 with the served SRP library, answers M2 (H-PROOF); 401 if wrong
 *   POST /completePairing   the body encrypted with the new key must read data=000000; the client is paired
 *   DELETE /pair?uuid=      drops a pairing in progress
 *   POST /apps/{app}?uuid=  url, posterUrl, mediaTitle (encrypted): kept in played(); 401 unpaired, 404 unknown app
 * Bodies to and from a paired client are AES-encrypted with the key both sides derive from the SRP
 * session key (first 16 bytes of SHA-512 of S), Base64-encoded.
 */
package stubs;

import com.nimbusds.srp6.ClientEvidenceRoutine;
import com.nimbusds.srp6.SRP6ClientEvidenceContext;
import com.nimbusds.srp6.SRP6CryptoParams;
import com.nimbusds.srp6.SRP6Exception;
import com.nimbusds.srp6.SRP6ServerEvidenceContext;
import com.nimbusds.srp6.SRP6ServerSession;
import com.nimbusds.srp6.SRP6VerifierGenerator;
import com.nimbusds.srp6.ServerEvidenceRoutine;
import com.nimbusds.srp6.XRoutineWithUserIdentity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TvStandIn implements HttpHandler {

    public static final String TYPE = "_yahooguide._tcp.local.";
    static final SRP6CryptoParams PARAMS =
            new SRP6CryptoParams(SRP6CryptoParams.N_2048, SRP6CryptoParams.g_common, "SHA-512");

    /** One media the TV was asked to play. */
    public static final class Media {
        public final String app, url, posterUrl, title;

        Media(String app, String url, String posterUrl, String title) {
            this.app = app;
            this.url = url;
            this.posterUrl = posterUrl;
            this.title = title;
        }
    }

    /** The TV StubServer starts (in the background, as mDNS announcing takes a moment); null until it runs. */
    public static volatile TvStandIn shared;

    private static boolean starting;

    static synchronized void startShared() {
        if (!starting) {
            starting = true;
            Thread starter = new Thread(() -> {
                try {
                    shared = new TvStandIn().start();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }, "tv-stand-in");
            starter.setDaemon(true);
            starter.start();
        }
    }

    /** The shared TV, waiting up to 20 seconds for it to run; null if it has not started by then. */
    public static TvStandIn awaitShared() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (shared == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        return shared;
    }

    public final String name;
    public final String uid;
    final List<String> apps = new ArrayList<>();
    final List<Media> played = new CopyOnWriteArrayList<>();
    final Map<String, SRP6ServerSession> sessions = new ConcurrentHashMap<>();
    final Map<String, byte[]> pendingKeys = new ConcurrentHashMap<>();
    final Map<String, byte[]> pairedKeys = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private volatile String code;
    private HttpServer server;
    private JmDNS jmDns;

    public TvStandIn() throws Exception {
        JSONObject data = new JSONObject(new String(
                Files.readAllBytes(Paths.get("stubs/server/data/connect/tv.json")), StandardCharsets.UTF_8));
        name = data.getString("name");
        uid = data.getString("uid");
        JSONArray list = data.getJSONArray("apps");
        for (int i = 0; i < list.length(); i++) {
            apps.add(list.getString(i));
        }
    }

    /** Starts the HTTP side on a free port of 127.0.0.1 and advertises it there by mDNS. */
    public TvStandIn start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.createContext("/", this);
        server.start();
        jmDns = JmDNS.create(loopback, "tv");
        Map<String, String> properties = new HashMap<>();
        properties.put("u", uid);
        jmDns.registerService(ServiceInfo.create(TYPE, name, server.getAddress().getPort(), 0, 0, properties));
        return this;
    }

    public void stop() throws IOException {
        if (jmDns != null) {
            jmDns.unregisterAllServices();
            jmDns.close();
        }
        if (server != null) {
            server.stop(0);
        }
    }

    /** The code the TV shows while a client pairs; null before and after. */
    public String code() {
        return code;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public boolean isPaired(String clientUuid) {
        return pairedKeys.containsKey(clientUuid);
    }

    public List<Media> played() {
        return played;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery(), null);
        String client = query.get("uuid");
        byte[] key = client == null ? null : pairedKeys.get(client);
        try {
            if ("/apps".equals(path) && "GET".equals(method)) {
                JSONObject body = new JSONObject().put("apps", new JSONArray(apps)).put("paired", key != null);
                reply(exchange, 200, key, body.toString());
            } else if ("/pair".equals(path) && "GET".equals(method)) {
                beginPairing(exchange, client);
            } else if ("/pair".equals(path) && "POST".equals(method)) {
                verify(exchange, client, form(read(exchange), null));
            } else if ("/completePairing".equals(path) && "POST".equals(method)) {
                byte[] pending = pendingKeys.remove(client);
                Map<String, String> body = pending == null ? null : form(read(exchange), pending);
                if (body != null && "000000".equals(body.get("data"))) {
                    pairedKeys.put(client, pending);
                    code = null;
                    reply(exchange, 200, pending, "");
                } else {
                    reply(exchange, 403, null, "");
                }
            } else if ("/pair".equals(path) && "DELETE".equals(method)) {
                sessions.remove(client);
                code = null;
                reply(exchange, 200, key, "");
            } else if (path.startsWith("/apps/") && "POST".equals(method)) {
                String app = path.substring("/apps/".length());
                if (key == null) {
                    reply(exchange, 401, null, "");
                } else if (!apps.contains(app)) {
                    reply(exchange, 404, key, "");
                } else {
                    Map<String, String> body = form(read(exchange), key);
                    played.add(new Media(app, body.get("url"), body.get("posterUrl"), body.get("mediaTitle")));
                    reply(exchange, 201, key, "");
                }
            } else {
                reply(exchange, 404, null, "");
            }
        } catch (Exception e) {
            reply(exchange, 400, null, String.valueOf(e));
        }
    }

    private void beginPairing(HttpExchange exchange, String client) throws IOException {
        code = String.format("%04d", random.nextInt(10000));
        System.out.println("TV " + name + " shows the pairing code " + code);
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        BigInteger s = new BigInteger(1, salt);
        SRP6VerifierGenerator generator = new SRP6VerifierGenerator(PARAMS);
        generator.setXRoutine(new XRoutineWithUserIdentity());
        BigInteger verifier = generator.generateVerifier(s, client, code);
        SRP6ServerSession session = new SRP6ServerSession(PARAMS);
        session.setClientEvidenceRoutine(CLIENT_EVIDENCE);
        session.setServerEvidenceRoutine(SERVER_EVIDENCE);
        BigInteger b = session.step1(client, s, verifier);
        sessions.put(client, session);
        exchange.getResponseHeaders().set("H-SALT", Base64.getEncoder().encodeToString(s.toByteArray()));
        exchange.getResponseHeaders().set("H-PK", Base64.getEncoder().encodeToString(b.toByteArray()));
        reply(exchange, 200, null, "");
    }

    private void verify(HttpExchange exchange, String client, Map<String, String> body) throws Exception {
        SRP6ServerSession session = sessions.get(client);
        if (session == null) {
            reply(exchange, 400, null, "");
            return;
        }
        BigInteger a = new BigInteger(Base64.getDecoder().decode(body.get("key")));
        BigInteger m1 = new BigInteger(Base64.getDecoder().decode(body.get("m1")));
        BigInteger m2;
        try {
            m2 = session.step2(a, m1);
        } catch (SRP6Exception wrongCode) {
            // The session stays at its first step, so the code can be entered again.
            reply(exchange, 401, null, "");
            return;
        }
        sessions.remove(client);
        MessageDigest digest = PARAMS.getMessageDigestInstance();
        pendingKeys.put(client, Arrays.copyOf(digest.digest(unsigned(session.getSessionKey())), 16));
        exchange.getResponseHeaders().set("H-PROOF", Base64.getEncoder().encodeToString(m2.toByteArray()));
        reply(exchange, 200, null, "");
    }

    /** M1 = H(H(N) XOR H(g) | H(U) | s | A | B | H(S)), the XOR taken with its sign byte. */
    static final ClientEvidenceRoutine CLIENT_EVIDENCE = new ClientEvidenceRoutine() {
        @Override
        public BigInteger computeClientEvidence(SRP6CryptoParams params, SRP6ClientEvidenceContext c) {
            MessageDigest d = params.getMessageDigestInstance();
            BigInteger xor = new BigInteger(1, d.digest(unsigned(params.N)))
                    .xor(new BigInteger(1, d.digest(unsigned(params.g))));
            byte[] hashU = d.digest(c.userID.getBytes());
            byte[] hashK = d.digest(unsigned(c.S));
            for (byte[] part : new byte[][]{xor.toByteArray(), hashU, unsigned(c.s), unsigned(c.A), unsigned(c.B), hashK}) {
                d.update(part);
            }
            return new BigInteger(1, d.digest());
        }
    };

    /** M2 = H(A | M1 | H(S)). */
    static final ServerEvidenceRoutine SERVER_EVIDENCE = new ServerEvidenceRoutine() {
        @Override
        public BigInteger computeServerEvidence(SRP6CryptoParams params, SRP6ServerEvidenceContext c) {
            MessageDigest d = params.getMessageDigestInstance();
            byte[] hashK = d.digest(unsigned(c.S));
            d.update(unsigned(c.A));
            d.update(unsigned(c.M1));
            d.update(hashK);
            return new BigInteger(1, d.digest());
        }
    };

    static byte[] unsigned(BigInteger value) {
        byte[] bytes = value.toByteArray();
        return bytes[0] == 0 ? Arrays.copyOfRange(bytes, 1, bytes.length) : bytes;
    }

    static String crypt(int mode, byte[] key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    /** A form or query string; with a key, each name and value is decrypted. */
    static Map<String, String> form(String encoded, byte[] key) throws IOException {
        Map<String, String> result = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return result;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            try {
                result.put(key == null ? name : crypt(Cipher.DECRYPT_MODE, key, name),
                        key == null ? value : crypt(Cipher.DECRYPT_MODE, key, value));
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        return result;
    }

    private static String read(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int status, byte[] key, String body) throws IOException {
        String text = body;
        if (key != null) {
            try {
                text = crypt(Cipher.ENCRYPT_MODE, key, body);
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
