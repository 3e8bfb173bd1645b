// Stands in for the app's backend server (BuildConfig.SERVER_URL and WEBSOCKET_SERVER): an HTTP server on
// 127.0.0.1 that answers the app's PhoneroSource calls from in-memory state seeded from seed.json, keeps the
// login session and pushes agent-status changes to websocket clients at /status.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class BackendServer extends Dispatcher {

    public static final String SESSION_HEADER = "X-Session-Id";

    private final MockWebServer server = new MockWebServer();
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final List<WebSocket> sockets = new CopyOnWriteArrayList<>();
    final Map<String, byte[]> photos = new ConcurrentHashMap<>();
    private static BackendServer shared;
    JsonObject db;
    int sipPort;

    /**
     * One stand-in for all tests of a JVM, since the app reads its server URLs once: started on a free port of 127.0.0.1
     * on the first call, with the system properties app.server.url and app.websocket.url pointing at it. Tests reset it
     * before use.
     */
    public static synchronized BackendServer shared() throws IOException {
        if (shared == null) {
            shared = new BackendServer();
            shared.reset(5060);
            shared.server.setDispatcher(shared);
            shared.server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
            System.setProperty("app.server.url", shared.url());
            System.setProperty("app.websocket.url", shared.webSocketUrl());
        }
        return shared;
    }

    /** Back to the seed data, without sessions; the SIP accounts point at 127.0.0.1:sipPort. */
    public synchronized void reset(int sipPort) {
        this.sipPort = sipPort;
        db = JsonParser.parseReader(new InputStreamReader(resource("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        sessions.clear();
        photos.clear();
    }

    public String url() {
        return server.url("/").toString();
    }

    public String webSocketUrl() {
        return url().replaceFirst("^http", "ws") + "status";
    }

    /** The SIP user and password that login hands to the given app user, for the exchange stand-in to check. */
    public synchronized String[] sipAccount(String username) {
        JsonObject customer = Api.find(db.getAsJsonArray("users"), "username", username).getAsJsonObject("customer");
        return new String[]{customer.get("sipuser").getAsString(), customer.get("sippasswd").getAsString()};
    }

    /**
     * Tells the stand-in, as the exchange would, who is calling the given app user now (null: no call); the user's
     * mobile agent is in a call (3) meanwhile, else logged in (1).
     */
    public synchronized void setCurrentCall(String username, String callerNumber) {
        JsonObject user = Api.find(db.getAsJsonArray("users"), "username", username);
        user.addProperty("currentCall", callerNumber);
        JsonObject customer = user.getAsJsonObject("customer");
        setAgentStatus(customer.get("customer_id").getAsString() + "_" + customer.get("mobilenumber").getAsString(),
                callerNumber == null ? "1" : "3");
    }

    /** The stand-in's current data (users, queues, ...) as the handlers keep it, for tests to read. */
    public synchronized JsonObject data() {
        return db;
    }

    /** How many requests the server has received so far. */
    public int requestCount() {
        return server.getRequestCount();
    }

    /** The current agent status code ("0" logged out, "1" logged in, "3" in call, ...). */
    public synchronized String agentStatus(String agent) {
        JsonElement status = db.getAsJsonObject("agents").get(agent);
        return status == null ? null : status.getAsString();
    }

    /** Changes an agent's status as the exchange would, and pushes it to the websocket clients. */
    public synchronized void setAgentStatus(String agent, String status) {
        db.getAsJsonObject("agents").addProperty(agent, status);
        JsonObject message = new JsonObject();
        message.addProperty("agent", agent);
        message.addProperty("status", status);
        for (WebSocket socket : sockets) socket.send(message.toString());
    }

    /** The stored data under a top-level name of seed.json (history, groups, templates, ...), as the handlers keep it. */
    public synchronized JsonElement data(String name) {
        return db.get(name);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath().substring(1);
        String name = request.getMethod() + " " + path;
        String session = request.getHeader(SESSION_HEADER);
        JsonObject user = session == null ? null : sessions.get(session);
        if (user == null && !name.equals("POST login")) return text(401, "Not logged in: the session is missing or has expired");
        if (path.equals("status") && "websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
            return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override public void onOpen(WebSocket socket, Response response) { sockets.add(socket); }
                @Override public void onClosing(WebSocket socket, int code, String reason) { sockets.remove(socket); socket.close(1000, null); }
                @Override public void onFailure(WebSocket socket, Throwable t, Response response) { sockets.remove(socket); }
            });
        }
        Api.Handler handler = Api.HANDLERS.get(name);
        if (handler == null) return text(404, "Unknown request: " + request.getPath());
        Req q = new Req(this, request);
        q.user = user;
        try {
            Object result = handler.on(q);
            if (result instanceof MockResponse) return (MockResponse) result;
            MockResponse response = new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                    .setBody(result == null ? "{}" : result.toString());
            if (name.equals("POST login")) {
                String id = UUID.randomUUID().toString();
                sessions.put(id, q.user);
                response.setHeader(SESSION_HEADER, id);
            }
            return response;
        } catch (Fail f) {
            return text(f.code, f.getMessage());
        } catch (Exception e) {
            return text(400, "Bad request " + name + ": " + e);
        }
    }

    static MockResponse text(int code, String message) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "text/plain; charset=utf-8").setBody(message);
    }

    static MockResponse file(String name, String type) {
        InputStream in = resource(name);
        if (in == null) return text(404, "No such file: " + name);
        try (InputStream stream = in) {
            return new MockResponse().setHeader("Content-Type", type).setBody(new okio.Buffer().readFrom(stream));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    static InputStream resource(String name) {
        return BackendServer.class.getResourceAsStream(name);
    }

    /** An answer other than 2xx, with a readable text. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its query, form or multipart fields, uploaded files and the logged-in user. */
    static class Req {
        final BackendServer backend;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        JsonObject user;

        Req(BackendServer backend, RecordedRequest request) {
            this.backend = backend;
            HttpUrl url = request.getRequestUrl();
            for (String name : url.queryParameterNames()) params.put(name, url.queryParameter(name));
            String type = String.valueOf(request.getHeader("Content-Type"));
            byte[] body = request.getBody().readByteArray();
            if (type.startsWith("application/x-www-form-urlencoded")) {
                HttpUrl form = HttpUrl.get("http://form/?" + new String(body, StandardCharsets.UTF_8));
                for (String name : form.queryParameterNames()) params.put(name, form.queryParameter(name));
            } else if (type.startsWith("multipart/")) {
                String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+).*", "$1");
                String all = new String(body, StandardCharsets.ISO_8859_1);
                for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
                    int split = part.indexOf("\r\n\r\n");
                    if (split < 0) continue;
                    String head = part.substring(0, split);
                    String name = head.replaceFirst("(?s).*name=\"([^\"]*)\".*", "$1");
                    byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                    if (head.contains("filename=")) files.put(name, content);
                    else params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
        }

        /** A required field. */
        String required(String name) {
            String value = params.get(name);
            if (value == null) throw new Fail(400, "Missing field: " + name);
            return value;
        }

        /** An optional field, or "" when it is absent. */
        String optional(String name) {
            return params.getOrDefault(name, "");
        }

        int integer(String name) {
            return Integer.parseInt(required(name));
        }

        JsonObject customer() {
            return user.getAsJsonObject("customer");
        }

        String userId() {
            return customer().get("userid").getAsString();
        }
    }
}
