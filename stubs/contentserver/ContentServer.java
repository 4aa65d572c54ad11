// Stand-in for the CMS and EPG servers, which can't be had here: a small HTTP server that serves the
// app's endpoints from the data files beside it, remote recording for a DStv Connect session included.
// Times in the data are days from today and times of day, made into dates at each request; image paths
// become file: URIs of the placeholder images here.
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import dstvconnect.ConnectService;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.format.ISODateTimeFormat;

public class ContentServer implements HttpHandler {
    private final File folder;
    private final HttpServer server;
    private final Set<String> recordings = Collections.synchronizedSet(new HashSet<String>());

    private ContentServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Serves the data in stubs/contentserver on localhost at the port, until stop. */
    public static ContentServer start(int port) throws IOException {
        return new ContentServer(new File("stubs/contentserver"), port);
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parameters(exchange.getRequestURI().getRawQuery(), "&");
        JsonElement body;
        int status = 200;
        try {
            if (path.equals("/movies") || path.equals("/shows")) {
                body = byPlatform(read(path.substring(1)), query.get("filter[platform]"));
            } else if (path.equals("/channels")) {
                body = channels(query.get("filter[country]"));
            } else if (path.startsWith("/videos/")) {
                body = video(Integer.parseInt(path.substring("/videos/".length())));
            } else if (path.startsWith("/remoterecord/")) {
                String user = ConnectService.userFor(exchange.getRequestHeaders().getFirst("Session-Id"));
                if (user == null) {
                    reply(exchange, 401, new JsonObject());
                    return;
                }
                body = remoteRecord(user, path.substring("/remoterecord/".length(), path.indexOf(';')),
                        parameters(path.substring(path.indexOf(';') + 1), ";"));
            } else if (path.startsWith("/schedule/schedulesByTag;")) {
                Map<String, String> matrix = parameters(path.substring(path.indexOf(';') + 1), ";");
                body = schedule(matrix.get("channelTags"), LocalDate.parse(matrix.get("date")));
            } else {
                status = 404;
                body = new JsonObject();
            }
        } catch (RuntimeException e) {
            status = 400;
            body = new JsonPrimitive(String.valueOf(e));
        }
        reply(exchange, status, body);
    }

    private static void reply(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parameters(String text, String separator) {
        Map<String, String> map = new HashMap<>();
        if (text == null) return map;
        for (String pair : text.split(separator)) {
            int equals = pair.indexOf('=');
            if (equals > 0) map.put(pair.substring(0, equals), pair.substring(equals + 1).replace("%2C", ","));
        }
        return map;
    }

    private JsonObject read(String name) {
        try {
            String text = new String(Files.readAllBytes(new File(folder, name + ".json").toPath()), StandardCharsets.UTF_8);
            return new JsonParser().parse(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps the items offered on the platform, and makes their dates and image URIs. */
    private JsonElement byPlatform(JsonElement element, String platform) {
        if (element.isJsonArray()) {
            JsonArray array = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                JsonElement platforms = item.isJsonObject() ? item.getAsJsonObject().get("platforms") : null;
                if (platforms == null || platforms.getAsJsonArray().contains(new JsonPrimitive(String.valueOf(platform)))) {
                    array.add(byPlatform(item, platform));
                }
            }
            return array;
        }
        if (element.isJsonObject()) {
            JsonObject object = new JsonObject();
            JsonObject source = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : source.entrySet()) {
                if (!entry.getKey().equals("platforms") && !entry.getKey().equals("at")) {
                    object.add(entry.getKey(), byPlatform(entry.getValue(), platform));
                }
            }
            if (source.has("at")) {
                // "at": [days from today, "HH:mm", minutes]
                JsonArray at = source.getAsJsonArray("at");
                DateTime start = LocalDate.now().plusDays(at.get(0).getAsInt()).toDateTime(LocalTime.parse(at.get(1).getAsString()));
                object.addProperty("start_datetime", ISODateTimeFormat.dateTimeNoMillis().print(start));
                object.addProperty("end_datetime", ISODateTimeFormat.dateTimeNoMillis().print(start.plusMinutes(at.get(2).getAsInt())));
            }
            return object;
        }
        if (element.isJsonPrimitive() && element.getAsString().startsWith("images/")) {
            return new JsonPrimitive(new File(folder, element.getAsString()).toPath().toUri().toString());
        }
        return element;
    }

    private JsonElement channels(String country) {
        JsonArray channels = new JsonArray();
        for (JsonElement channel : read("channels").getAsJsonArray("channels")) {
            if (channel.getAsJsonObject().getAsJsonArray("countries").contains(new JsonPrimitive(String.valueOf(country)))) {
                channels.add(byPlatform(channel, null));
            }
        }
        JsonObject result = new JsonObject();
        result.add("channels", channels);
        return result;
    }

    private JsonElement video(int id) {
        JsonObject result = new JsonObject();
        result.addProperty("video_url", "false");
        for (String name : new String[] {"movies", "shows"}) {
            find(read(name), id, result);
        }
        return result;
    }

    private static void find(JsonElement element, int id, JsonObject result) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) find(item, id, result);
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            if (object.has("ID") && object.get("ID").getAsInt() == id && object.has("video_url")) {
                result.add("video_url", object.get("video_url"));
            }
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) find(entry.getValue(), id, result);
        }
    }

    /**
     * The signed-in user's decoders, whether one can record, and recording a programme on it; a
     * decoder that can't record, or a programme it already records, is refused.
     */
    private JsonElement remoteRecord(String user, String action, Map<String, String> request) {
        JsonObject users = read("decoders");
        JsonArray decoders = users.has(user) ? users.getAsJsonArray(user) : new JsonArray();
        if (action.equals("getSmartcardList")) {
            return decoders;
        }
        JsonObject decoder = null;
        for (JsonElement each : decoders) {
            if (each.getAsJsonObject().get("smartCardNumber").getAsString().equals(request.get("smartCardNumber"))) {
                decoder = each.getAsJsonObject();
            }
        }
        boolean canRecord = decoder != null && decoder.get("canRecord").getAsBoolean();
        JsonObject result = new JsonObject();
        if (action.equals("validate")) {
            result.addProperty("canRecord", canRecord && "ZA".equals(request.get("country")));
            result.addProperty("smartCardNumber", Integer.parseInt(request.get("smartCardNumber")));
            result.addProperty("message", canRecord ? "" : "This decoder can't record remotely.");
            return result;
        }
        String recording = request.get("smartCardNumber") + "/" + request.get("scheduleId");
        boolean recorded = canRecord && recordings.add(recording);
        result.addProperty("success", recorded);
        result.addProperty("message", !canRecord ? "This decoder can't record remotely."
                : recorded ? "The recording is set on " + decoder.get("description").getAsString() + "."
                : "This programme is already set to record on " + decoder.get("description").getAsString() + ".");
        return result;
    }

    /** The programmes of the tagged channels on the date, from the times of day in the data. */
    private JsonElement schedule(String channelTags, LocalDate date) {
        JsonArray items = new JsonArray();
        JsonObject days = read("schedule");
        for (String tag : channelTags.split(",")) {
            JsonArray programmes = days.getAsJsonArray(tag);
            if (programmes == null) continue;
            for (JsonElement element : programmes) {
                JsonObject programme = byPlatform(element, null).getAsJsonObject();
                String time = programme.remove("time").getAsString();
                DateTime start = date.toDateTime(LocalTime.parse(time));
                programme.addProperty("channelTag", tag);
                programme.addProperty("id", tag + "-" + date + "-" + time.replace(":", ""));
                programme.addProperty("startDateTime", ISODateTimeFormat.dateTimeNoMillis().print(start));
                items.add(programme);
            }
        }
        JsonObject result = new JsonObject();
        result.add("items", items);
        return result;
    }
}
