// Stand-in for the sticker web API behind network/StickerService (the publisher's server, not reachable here): the eight
// form-POST endpoints on loopback, packs and FAQs from packs.json beside this file, each pack's zip, tray and collage
// images under /files/, drawn at start as plain placeholders (one solid shape in a colour of its own each).
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class StandInServer {
    /** Packs per answer of the two list endpoints. */
    public static final int PAGE_SIZE = 10;
    /** The category the app asks get-sticker-list for; get-other-sticker-list serves the rest. */
    private static final String MAIN_CATEGORY = "1";
    private static final Map<String, List<String>> REQUIRED = new HashMap<>();
    static {
        REQUIRED.put("get-sticker-list", Arrays.asList("category_id"));
        REQUIRED.put("get-other-sticker-list", Collections.<String>emptyList());
        REQUIRED.put("get-sticker-from-id", Arrays.asList("id"));
        REQUIRED.put("increment-downloads", Arrays.asList("id"));
        REQUIRED.put("get-faqs", Arrays.asList("app_name"));
        REQUIRED.put("create-or-update-user-device", Arrays.asList("fcm_id", "device_id", "app_name", "app_version"));
        REQUIRED.put("feedback", Arrays.asList("app_name", "name", "email", "message"));
        REQUIRED.put("contact-us", Arrays.asList("name", "email", "message", "app_name"));
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final List<JsonObject> packs = new ArrayList<>();
    private final JsonArray faqs;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> downloads = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, String>>> received = new ConcurrentHashMap<>();

    /** Binds 127.0.0.1:port (0 = a free port) and draws every pack's files; start() begins serving. */
    public StandInServer(int port) throws IOException {
        JsonObject data;
        try (InputStream in = StandInServer.class.getResourceAsStream("packs.json")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        faqs = data.getAsJsonArray("faqs");
        int colour = 0;
        // Each image takes the next colour index, so the tray, collage and every sticker differ;
        // pack id 7 gives p7_tray.png, p7_collage.png and p7.zip, which holds the tray plus
        // p7_1.webp upward.
        for (JsonElement element : data.getAsJsonArray("packs")) {
            JsonObject pack = element.getAsJsonObject();
            String name = "p" + pack.get("id").getAsString();
            packs.add(pack);
            files.put(name + "_tray.png", png(96, 96, colour++));
            files.put(name + "_collage.png", png(900, 450, colour++));
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                out.putNextEntry(new ZipEntry(name + "_tray.png"));
                out.write(files.get(name + "_tray.png"));
                for (String sticker : stickerNames(pack)) {
                    out.putNextEntry(new ZipEntry(sticker));
                    out.write(webp(512, 512, hue(colour++)));
                }
            }
            files.put(name + ".zip", zip.toByteArray());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** For ApiClient.baseUrl: http://127.0.0.1:port/ */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The forms received so far at one endpoint (e.g. "contact-us"), oldest first. */
    public List<Map<String, String>> received(String endpoint) {
        List<Map<String, String>> forms = received.get(endpoint);
        return forms == null ? new ArrayList<>() : new ArrayList<>(forms);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            if (path.startsWith("files/") && "GET".equals(exchange.getRequestMethod())) {
                byte[] file = files.get(path.substring(6));
                String type = path.endsWith(".zip") ? "application/zip" : "image/png";
                send(exchange, file == null ? 404 : 200, file == null ? "text/plain" : type, file == null ? new byte[0] : file);
            } else if (REQUIRED.containsKey(path) && "POST".equals(exchange.getRequestMethod())) {
                Map<String, String> form = form(exchange.getRequestBody());
                // Forms are recorded before validation, so received() also lists requests that got
                // an error answer.
                received.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>())).add(form);
                String json = new Gson().toJson(answer(path, form));
                send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(String endpoint, Map<String, String> form) {
        for (String field : REQUIRED.get(endpoint)) {
            // A missing or blank required field still answers HTTP 200, with result error naming
            // the first such field.
            if (form.get(field) == null || form.get(field).trim().isEmpty()) return result("error", "missing field: " + field);
        }
        JsonObject answer = result("success", null);
        switch (endpoint) {
            case "get-sticker-list":
            case "get-other-sticker-list":
                answer.add("data", page(endpoint.equals("get-sticker-list"), form));
                return answer;
            case "get-sticker-from-id":
            case "increment-downloads":
                JsonObject pack = find(form.get("id"));
                if (pack == null) return result("error", "no pack with id " + form.get("id"));
                if (endpoint.equals("get-sticker-from-id")) answer.add("data", toJson(pack));
                else downloads.merge(pack.get("id").getAsString(), 1, Integer::sum);
                return answer;
            case "get-faqs":
                answer.add("data", faqs);
                return answer;
            default: // create-or-update-user-device, feedback, contact-us: recorded above
                return answer;
        }
    }

    /** The next page: the category's packs (or all others), minus the ids already shown, in the asked order. */
    private JsonArray page(boolean mainCategory, Map<String, String> form) {
        // The other list takes every pack outside category 1; the == mainCategory test below flips
        // the match accordingly.
        String category = mainCategory ? form.get("category_id").trim() : MAIN_CATEGORY;
        Set<String> shown = new HashSet<>();
        // ids is the comma list of packs already shown: with ids=3,5 those two are skipped, and
        // with no ids only an empty string is added.
        for (String id : (form.get("ids") == null ? "" : form.get("ids")).split(",")) shown.add(id.trim());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject pack : packs) {
            if (category.equals(pack.get("category_id").getAsString()) == mainCategory
                    && !shown.contains(pack.get("id").getAsString())) list.add(pack);
        }
        Comparator<JsonObject> newest = Comparator.comparingInt((JsonObject p) -> p.get("id").getAsInt()).reversed();
        Comparator<JsonObject> title = Comparator.comparing((JsonObject p) -> p.get("title").getAsString(), String.CASE_INSENSITIVE_ORDER);
        // An absent or unknown sort_by falls back to newest, highest id first; popular and premium
        // break ties the same way.
        switch (form.get("sort_by") == null ? "newest" : form.get("sort_by")) {
            case "oldest": list.sort(newest.reversed()); break;
            case "a_to_z": list.sort(title); break;
            case "z_to_a": list.sort(title.reversed()); break;
            case "popular": list.sort(Comparator.comparingInt((JsonObject p) -> -downloads.getOrDefault(p.get("id").getAsString(), 0)).thenComparing(newest)); break;
            case "premium": list.sort(Comparator.comparingInt((JsonObject p) -> -p.get("is_premium").getAsInt()).thenComparing(newest)); break;
            default: list.sort(newest);
        }
        JsonArray page = new JsonArray();
        for (JsonObject pack : list.subList(0, Math.min(PAGE_SIZE, list.size()))) page.add(toJson(pack));
        return page;
    }

    private JsonObject find(String id) {
        for (JsonObject pack : packs) if (pack.get("id").getAsString().equals(id.trim())) return pack;
        return null;
    }

    /** A pack as the app's api/StickerPack reads it. */
    private JsonObject toJson(JsonObject pack) {
        String name = "p" + pack.get("id").getAsString(), files = getBaseUrl() + "files/" + name;
        JsonObject json = new JsonObject();
        json.addProperty("id", pack.get("id").getAsString());
        json.addProperty("title", pack.get("title").getAsString());
        json.addProperty("image", name + "_tray.png");
        json.addProperty("tray_image_url", files + "_tray.png");
        json.addProperty("sticker_images", String.join(",", stickerNames(pack)));
        json.addProperty("is_premium", pack.get("is_premium").getAsInt());
        json.addProperty("category_name", pack.get("category_name").getAsString());
        json.addProperty("sticker_count", pack.get("stickers").getAsInt());
        json.addProperty("collage_image_url", files + "_collage.png");
        json.addProperty("collage_image_900_url", files + "_collage.png");
        json.addProperty("collage_image_height", "450");
        json.addProperty("collage_image_width", "900");
        json.addProperty("zip_url", files + ".zip");
        return json;
    }

    private static List<String> stickerNames(JsonObject pack) {
        List<String> names = new ArrayList<>();
        for (int i = 1; i <= pack.get("stickers").getAsInt(); i++) names.add("p" + pack.get("id").getAsString() + "_" + i + ".webp");
        return names;
    }

    private static JsonObject result(String result, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("result", result);
        if (message != null) json.addProperty("message", message);
        return json;
    }

    private static Map<String, String> form(InputStream body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = body.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpServer there is no body, which is used for the empty 404
        // answers.
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The n-th colour of a golden-ratio walk round the hue circle: no two images alike. */
    private static int hue(int n) {
        // Steps by the golden ratio's fraction, so n=0 gives hue 0 and n=1 gives about 0.618.
        return Color.HSBtoRGB((float) ((n * 0.618034) % 1), 0.75f, 0.95f);
    }

    /** A filled oval in its own colour on a transparent ground. */
    private static byte[] png(int width, int height, int n) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(hue(n)));
        g.fillOval(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * A lossless WebP (VP8L) filled with one opaque colour: no transforms, no colour cache, and each of the five prefix
     * codes a "simple" code of one symbol (green, red, blue, alpha; distance 0), so every pixel takes zero bits.
     */
    static byte[] webp(int width, int height, int rgb) {
        Bits bits = new Bits();
        bits.write(0x2f);
        // For 512 by 512, each dimension goes in as 511; the seven header fields take 35 bits.
        bits.put(width - 1, 14).put(height - 1, 14).put(0, 1).put(0, 3).put(0, 1).put(0, 1).put(0, 1);
        // Alpha is forced to 0xff, and each shift brings one channel into the low 8 bits that put
        // keeps.
        for (int shift : new int[] {8, 16, 0, 24}) bits.put(1, 1).put(0, 1).put(1, 1).put((rgb | 0xff000000) >>> shift, 8);
        byte[] vp8l = bits.put(1, 1).put(0, 1).put(0, 1).put(0, 1).done();
        ByteArrayOutputStream riff = new ByteArrayOutputStream();
        // A 512 by 512 image packs 83 bits into 11 bytes after the signature byte, 12 in all; that
        // is even, so there is no pad, and the RIFF size is 12 + 12 = 24.
        int padded = vp8l.length + (vp8l.length & 1);
        riff.write("RIFF".getBytes(StandardCharsets.US_ASCII), 0, 4);
        le32(riff, 12 + padded);
        riff.write("WEBPVP8L".getBytes(StandardCharsets.US_ASCII), 0, 8);
        le32(riff, vp8l.length);
        riff.write(vp8l, 0, vp8l.length);
        if (padded > vp8l.length) riff.write(0);
        return riff.toByteArray();
    }

    private static void le32(ByteArrayOutputStream out, int value) {
        for (int i = 0; i < 4; i++) out.write(value >>> (8 * i));
    }

    /** Bits packed least significant first, as VP8L reads them. */
    private static final class Bits extends ByteArrayOutputStream {
        private int current, used;

        Bits put(int value, int count) {
            for (int i = 0; i < count; i++) {
                current |= ((value >>> i) & 1) << used;
                if (++used == 8) {
                    write(current);
                    current = used = 0;
                }
            }
            return this;
        }

        byte[] done() {
            if (used > 0) write(current);
            current = used = 0;
            return toByteArray();
        }
    }

    /** Runs the server alone: java standin.server.StandInServer [port, default 8080 as in string/base_url]. */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("Stand-in sticker API on " + server.getBaseUrl());
    }
}
