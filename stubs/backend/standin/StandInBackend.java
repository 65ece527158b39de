// Stand-in for the app's REST + socket.io server, written for this project from what the app's code reads.
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.elrinix.monitoring.utils.Constant;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.netty.channel.EventLoopGroup;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * In-memory REST server (JDK HttpServer) on Constant.BASE_URL's port and socket.io server
 * (netty-socketio) on Constant.SOCKET_URL's port, both on "localhost". State comes fresh from
 * stubs/backend/seed.json at each start().
 */
public final class StandInBackend {

    private static final Path SEED = Path.of("stubs/backend/seed.json");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter ISO_UTC =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern DEVICE = Pattern.compile("/devices/mobile/(\\d+)");
    private static final Pattern NOTIFICATIONS = Pattern.compile("/devices/mobile/([^/]+)/getNotifications");
    private static final Pattern ALARM = Pattern.compile("/devices/mobile/(\\d+)/set-alarm");
    private static final Pattern LOGOUT = Pattern.compile("/logout/mobile/([^/]+)");
    private static final Pattern IMAGE = Pattern.compile("/images/([A-Za-z0-9_-]+)\\.png");

    private final JsonObject db;
    /** access token -> user id, refresh token -> user id, refresh token -> its current access token. */
    private final Map<String, Integer> accessTokens = new HashMap<>();
    private final Map<String, Integer> refreshTokens = new HashMap<>();
    private final Map<String, String> accessOfRefresh = new HashMap<>();
    private HttpServer http;
    private SocketIOServer socket;

    private StandInBackend(JsonObject db) {
        this.db = db;
    }

    public static StandInBackend start() throws IOException {
        StandInBackend backend = new StandInBackend(
                JsonParser.parseString(Files.readString(SEED, StandardCharsets.UTF_8)).getAsJsonObject());
        backend.http = HttpServer.create(new InetSocketAddress("localhost", URI.create(Constant.BASE_URL).getPort()), 0);
        backend.http.createContext("/", backend::handle);
        backend.http.start();
        Configuration config = new Configuration();
        config.setHostname("localhost");
        config.setPort(URI.create(Constant.SOCKET_URL).getPort());
        config.getSocketConfig().setReuseAddress(true);
        backend.socket = new SocketIOServer(config);
        try {
            backend.socket.start();
        } catch (RuntimeException e) {
            backend.http.stop(0);
            throw new IOException("socket.io server did not start", e);
        }
        return backend;
    }

    public void stop() {
        http.stop(0);
        try {
            // SocketIOServer.stop() alone waits out netty's 2 s quiet period twice; end both groups now.
            for (String group : new String[] {"bossGroup", "workerGroup"}) {
                Field field = SocketIOServer.class.getDeclaredField(group);
                field.setAccessible(true);
                ((EventLoopGroup) field.get(socket)).shutdownGracefully(0, 1, TimeUnit.SECONDS);
            }
        } catch (ReflectiveOperationException e) {
            // socket.stop() below still stops it, only slower
        }
        socket.stop();
    }

    /** Builds one reading of the device uniqueId, broadcasts it as "deviceresponselog" and returns the JSON text sent. */
    public String sendReading(String uniqueId, Map<String, String> fields) {
        Instant now = Instant.now();
        String time = ISO_UTC.format(now);
        String seconds = String.valueOf(now.getEpochSecond());
        JsonObject formatted = new JsonObject();
        fields.forEach(formatted::addProperty);
        formatted.addProperty("unique_id", uniqueId);
        if (!formatted.has("current_time")) {
            formatted.addProperty("current_time", time);
        }
        if (!formatted.has("current_unix_time")) {
            formatted.addProperty("current_unix_time", seconds);
        }
        JsonObject reading = new JsonObject();
        reading.addProperty("_id", randomHex(12));
        reading.addProperty("unique_id", uniqueId);
        reading.addProperty("response_time", time);
        reading.addProperty("response_unix_time", (int) now.getEpochSecond());
        reading.addProperty("raw_response", GSON.toJson(fields));
        reading.add("formatted_response", formatted);
        synchronized (this) {
            for (JsonElement d : db.getAsJsonArray("devices")) {
                if (str(d, "unique_id").equalsIgnoreCase(uniqueId)) {
                    d.getAsJsonObject().addProperty("last_response_time", time);
                }
            }
        }
        String text = GSON.toJson(reading);
        socket.getBroadcastOperations().sendEvent("deviceresponselog", text);
        return text;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-in backend: REST on " + Constant.BASE_URL + ", socket.io on " + Constant.SOCKET_URL);
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Matcher m;
            if ((m = IMAGE.matcher(path)).matches() && method.equals("GET")) {
                send(ex, 200, "image/png", placeholderPng(m.group(1)));
                return;
            }
            JsonObject body = readBody(ex);
            JsonObject out;
            int status = 200;
            synchronized (this) {
                if (path.equals("/login/mobile") && method.equals("POST")) {
                    out = login(body);
                } else if (path.equals("/login/new-token") && method.equals("POST")) {
                    out = newToken(body);
                    status = out.get("auth").getAsBoolean() ? 200 : 401;
                } else if ((m = LOGOUT.matcher(path)).matches() && method.equals("POST")) {
                    String userId = m.group(1);
                    accessTokens.values().removeIf(id -> String.valueOf(id).equals(userId));
                    refreshTokens.values().removeIf(id -> String.valueOf(id).equals(userId));
                    accessOfRefresh.keySet().retainAll(refreshTokens.keySet());
                    out = obj("auth", false, "response_code", 0, "message", "Logged out");
                } else if (path.equals("/stub/reading") && method.equals("POST")) {
                    out = reading(body);
                    status = out.get("status").getAsBoolean() ? 200 : 400;
                } else {
                    Integer userId = accessTokens.get(ex.getRequestHeaders().getFirst("x-access-token"));
                    JsonObject user = userId == null ? null : find("users", "user_id", String.valueOf(userId));
                    boolean known = path.equals("/devices/mobile") || DEVICE.matcher(path).matches()
                            || NOTIFICATIONS.matcher(path).matches() || ALARM.matcher(path).matches();
                    if (!known) {
                        out = obj("status", false, "message", "Not found");
                        status = 404;
                    } else if (user == null) {
                        out = obj("auth", false, "response_code", 2, "message", "Token expired");
                        status = 401;
                    } else if (path.equals("/devices/mobile") && method.equals("GET")) {
                        out = deviceList(user, query(ex, "company_id"));
                    } else if ((m = DEVICE.matcher(path)).matches() && method.equals("GET")) {
                        JsonObject device = companyDevice(user, m.group(1));
                        out = device == null ? obj("status", false, "message", "Device not found") : deviceDetails(device);
                        status = device == null ? 404 : 200;
                    } else if ((m = NOTIFICATIONS.matcher(path)).matches() && method.equals("GET")) {
                        JsonArray data = new JsonArray();
                        for (JsonElement n : db.getAsJsonArray("notifications")) {
                            if (str(n, "user_id").equals(m.group(1)) && m.group(1).equals(String.valueOf(userId))) {
                                data.add(obj("deviceId", str(n, "deviceId"), "message", str(n, "message"),
                                        "sentTime", str(n, "sentTime")));
                            }
                        }
                        out = obj("status", true, "data", data);
                    } else if ((m = ALARM.matcher(path)).matches() && method.equals("PUT")) {
                        out = setAlarm(companyDevice(user, m.group(1)), body);
                        status = out.get("status").getAsBoolean() ? 200 : 404;
                    } else {
                        out = obj("status", false, "message", "Method not allowed");
                        status = 405;
                    }
                }
            }
            send(ex, status, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 400, "application/json; charset=utf-8",
                    GSON.toJson(obj("status", false, "message", "Bad request")).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject reading(JsonObject body) {
        if (str(body, "unique_id").isEmpty()) {
            return obj("status", false, "message", "unique_id is required");
        }
        Map<String, String> fields = new LinkedHashMap<>();
        body.entrySet().stream().filter(e -> !e.getKey().equals("unique_id")).forEach(e -> fields.put(e.getKey(),
                e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        sendReading(str(body, "unique_id"), fields);
        return obj("status", true);
    }

    private JsonObject login(JsonObject body) {
        for (JsonElement u : db.getAsJsonArray("users")) {
            if (str(u, "email").equalsIgnoreCase(str(body, "email")) && str(u, "password").equals(str(body, "password"))) {
                int userId = u.getAsJsonObject().get("user_id").getAsInt();
                String access = randomHex(24);
                String refresh = randomHex(24);
                accessTokens.put(access, userId);
                refreshTokens.put(refresh, userId);
                accessOfRefresh.put(refresh, access);
                JsonObject details = obj("user_id", userId, "first_name", str(u, "first_name"), "last_name", str(u, "last_name"),
                        "company_id", u.getAsJsonObject().get("company_id").getAsInt(),
                        "role_id", u.getAsJsonObject().get("role_id").getAsInt());
                return obj("auth", true, "new_user", false, "message", "Login successful", "token", access,
                        "refresh_token", refresh, "user_details", details);
            }
        }
        return obj("auth", false, "message", "Invalid email or password");
    }

    private JsonObject newToken(JsonObject body) {
        String refresh = str(body, "refresh_token");
        Integer userId = refreshTokens.get(refresh);
        if (userId == null) {
            return obj("auth", false, "response_code", 2, "message", "Your session has expired. Please sign in again.");
        }
        accessTokens.remove(accessOfRefresh.get(refresh));
        String access = randomHex(24);
        accessTokens.put(access, userId);
        accessOfRefresh.put(refresh, access);
        return obj("auth", true, "token", access);
    }

    private JsonObject deviceList(JsonObject user, String companyId) {
        JsonArray data = new JsonArray();
        if (str(user, "company_id").equals(companyId)) {
            for (JsonElement d : db.getAsJsonArray("devices")) {
                if (str(d, "company_id").equals(companyId)) {
                    data.add(obj("device_id", d.getAsJsonObject().get("device_id").getAsInt(), "unique_id", str(d, "unique_id"),
                            "name", str(d, "name"),
                            "devicetype_name", str(find("devicetypes", "devicetype_id", str(d, "devicetype")), "name"),
                            "company_name", str(find("companies", "company_id", companyId), "name"),
                            "current_status", str(d, "current_status"), "last_response_time", str(d, "last_response_time"),
                            "sorting_param", str(d, "last_response_time")));
                }
            }
        }
        return obj("status", true, "data", data);
    }

    private JsonObject deviceDetails(JsonObject d) {
        JsonObject type = find("devicetypes", "devicetype_id", str(d, "devicetype"));
        JsonArray visuals = new JsonArray();
        d.getAsJsonArray("visuals").forEach(v -> visuals.add(imageUrl(v.getAsString())));
        JsonObject data = obj("unique_id", str(d, "unique_id"), "name", str(d, "name"), "devicetype_name", str(type, "name"),
                "company_name", str(find("companies", "company_id", str(d, "company_id")), "name"),
                "current_status", str(d, "current_status"), "image_url", imageUrl(str(d, "image")), "visual_url", visuals,
                "devicetype", obj("dashboard_settings", type.get("dashboard_settings").deepCopy()),
                "alarm_definitions", d.get("alarm_definitions").deepCopy());
        return obj("status", true, "data", data);
    }

    private JsonObject setAlarm(JsonObject device, JsonObject body) {
        if (device != null) {
            for (JsonElement a : device.getAsJsonArray("alarm_definitions")) {
                if (str(a, "alarm_definition_id").equals(str(body, "alarm_definition_id"))) {
                    a.getAsJsonObject().addProperty("enabled", body.get("enabled").getAsBoolean());
                    return obj("status", true, "message", "Alarm updated");
                }
            }
        }
        return obj("status", false, "message", "Alarm definition not found");
    }

    private JsonObject companyDevice(JsonObject user, String deviceId) {
        JsonObject device = find("devices", "device_id", deviceId);
        return device != null && str(device, "company_id").equals(str(user, "company_id")) ? device : null;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonElement e : db.getAsJsonArray(table)) {
            if (str(e, key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o == null ? null : o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
        }
        return o;
    }

    private static String imageUrl(String name) {
        return Constant.BASE_URL + "images/" + name + ".png";
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static String query(HttpExchange ex, String name) {
        String q = ex.getRequestURI().getQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return "";
    }

    private static byte[] placeholderPng(String name) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65535f, 0.55f, 0.85f);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
