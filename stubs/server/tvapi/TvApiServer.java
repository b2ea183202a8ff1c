package tvapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for the TV API server, which can't be reached from here: an HTTP server on this
 * machine's loopback that answers the app's form POSTs (action, lang, idProgram) from a data file
 * (stubs/tvapi.json), one object per language:
 * action=tv gives {"stream", "programs", "grid"}; action=program gives {"program": [that program],
 * "videos": [its videos]}; an unknown language, action or program gives status 404 with
 * {"error": ...}.
 */
public class TvApiServer {

    private final JsonObject data;
    private final HttpServer server;

    public TvApiServer(File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/tv/", this::handle);
        server.start();
    }

    /**
     * The base URL that the app posts to (its tv.api.url setting).
     */
    public String getUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/api/tv/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange.getRequestBody());
        JsonObject language = data.getAsJsonObject(String.valueOf(form.get("lang")));
        JsonObject reply = null;
        if (language != null && "tv".equals(form.get("action"))) {
            reply = new JsonObject();
            reply.add("stream", language.get("stream"));
            reply.add("programs", language.get("programs"));
            reply.add("grid", language.get("grid"));
        } else if (language != null && "program".equals(form.get("action"))) {
            reply = program(language, String.valueOf(form.get("idProgram")));
        }
        int status = 200;
        if (reply == null) {
            status = 404;
            reply = new JsonObject();
            reply.addProperty("error", "nothing for " + form);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject program(JsonObject language, String id) {
        for (JsonElement program : language.getAsJsonArray("programs")) {
            if (program.getAsJsonObject().get("id").getAsString().equals(id)) {
                JsonArray programs = new JsonArray();
                programs.add(program);
                JsonArray videos = new JsonArray();
                for (JsonElement video : language.getAsJsonArray("videos")) {
                    if (video.getAsJsonObject().get("idProgram").getAsString().equals(id)) {
                        videos.add(video);
                    }
                }
                JsonObject reply = new JsonObject();
                reply.add("program", programs);
                reply.add("videos", videos);
                return reply;
            }
        }
        return null;
    }

    private static Map<String, String> readForm(InputStream body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2) {
                form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), URLDecoder.decode(field[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
