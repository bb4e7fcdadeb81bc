// Small replacement of the app's server, written for this project (not the real service). It answers the app's
// GET requests on 127.0.0.1 from a JSON data object and serves the files of a folder. Sign-in is a plain
// stand-in: name and password are checked against the data's users, no tokens.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every request goes through one handler. Paths under files/ are served from the folder by bare
 * file name. All other paths are routed to builders that read the shared data while holding its
 * lock. In the answer, each string starting with /files/ becomes an absolute URL on the port
 * actually bound, and the answer is then sent as JSON. A Failure or a number that will not parse
 * becomes an object with an error message and its status instead. start must run before stop,
 * since it creates the server and executor that stop shuts down.
 */
public class ShopServer {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final JsonObject data;
    private final File filesDir;
    private final Gson gson = new Gson();
    private HttpServer server;
    private ExecutorService executor;
    private String baseUrl;

    public ShopServer(JsonObject data, File filesDir) {
        this.data = data;
        this.filesDir = filesDir;
    }

    /** The live data; a change shows in the next answer. */
    public JsonObject data() {
        return data;
    }

    public ShopServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        File dataFile = new File(args.length > 0 ? args[0] : "stubs/server/data/sample.json");
        Reader reader = new InputStreamReader(Files.newInputStream(dataFile.toPath()), UTF8);
        JsonObject data;
        try {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        } finally {
            reader.close();
        }
        new ShopServer(data, new File(dataFile.getAbsoluteFile().getParentFile(), "files")).start(8765);
        System.out.println("ShopServer on http://127.0.0.1:8765/");
    }

    /** A request that can't be answered: its status and message. */
    private static class Failure extends Exception {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (path.startsWith("files/")) {
            sendFile(exchange, path.substring("files/".length()));
            return;
        }
        int status = 200;
        JsonElement result;
        try {
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            synchronized (data) {
                result = absoluteUrls(route(path, params));
            }
        } catch (Failure f) {
            status = f.status;
            result = error(f.getMessage());
        } catch (NumberFormatException e) {
            status = 400;
            result = error("bad number: " + e.getMessage());
        }
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(result).getBytes(UTF8));
    }

    private JsonElement route(String path, Map<String, String> p) throws Failure {
        if (path.equals("api/categories")) {
            return array("categories");
        } else if (path.equals("api/nine/categories")) {
            return array("nine_categories");
        } else if (path.equals("api/ddq/rounds")) {
            return array("ddq_rounds");
        } else if (path.equals("api/goods")) {
            return goods(p);
        } else if (path.equals("api/goods/detail")) {
            JsonObject goods = find("goods", "id", param(p, "id"));
            if (goods == null) {
                throw new Failure(404, "unknown goods");
            }
            return goods;
        } else if (path.equals("api/home/modules")) {
            return array("modules");
        } else if (path.equals("api/home/pick")) {
            return pick();
        } else if (path.equals("api/search/hot")) {
            return array("hot_words");
        } else if (path.equals("api/search/related")) {
            return related(param(p, "keyword"));
        } else if (path.equals("api/float_ad")) {
            return data.has("float_ad") ? data.get("float_ad") : new JsonObject();
        } else if (path.equals("api/login")) {
            JsonObject user = find("users", "name", param(p, "name"));
            if (user == null || !string(user, "password").equals(param(p, "password"))) {
                throw new Failure(401, "wrong name or password");
            }
            return userBean(user);
        } else if (path.equals("api/user")) {
            return userBean(knownUser(p));
        } else if (path.equals("api/favorites")) {
            return favorites(knownUser(p));
        } else if (path.equals("api/favorites/count")) {
            JsonArray list = favorites(knownUser(p));
            int invalid = 0;
            for (JsonElement e : list) {
                if (number(e.getAsJsonObject(), "invalid") == 1) {
                    invalid++;
                }
            }
            JsonObject count = new JsonObject();
            count.addProperty("all", list.size());
            count.addProperty("invalid", invalid);
            return count;
        } else if (path.equals("api/favorites/delete")) {
            return deleteFavorites(knownUser(p), param(p, "ids"));
        } else if (path.equals("api/version")) {
            if (!data.has("version")) {
                throw new Failure(404, "no version");
            }
            return data.get("version");
        }
        throw new Failure(404, "not found: " + path);
    }

    private JsonObject goods(Map<String, String> p) throws Failure {
        String cid = param(p, "cid");
        String round = param(p, "round");
        boolean nine = param(p, "nine").equals("1");
        String keyword = param(p, "keyword").toLowerCase(Locale.ROOT);
        String sort = param(p, "sort");
        int page = p.containsKey("page") ? Integer.parseInt(p.get("page")) : 1;
        int size = p.containsKey("size") ? Integer.parseInt(p.get("size")) : 20;
        if (page < 1 || size < 1) {
            throw new Failure(400, "page and size start from 1");
        }
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement e : array("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (nine && number(g, "nine") != 1
                    || !cid.isEmpty() && !cid.equals(string(g, "cid"))
                    || !round.isEmpty() && !round.equals(string(g, "round"))
                    || !keyword.isEmpty() && !string(g, "title").toLowerCase(Locale.ROOT).contains(keyword)) {
                continue;
            }
            found.add(g);
        }
        if (sort.equals("sales")) {
            Collections.sort(found, byNumber("sales", true));
        } else if (sort.equals("price_asc")) {
            Collections.sort(found, byNumber("price", false));
        } else if (sort.equals("price_desc")) {
            Collections.sort(found, byNumber("price", true));
        }
        JsonArray list = new JsonArray();
        long from = (long) (page - 1) * size;
        for (long i = from; i < found.size() && i < from + size; i++) {
            list.add(found.get((int) i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", found.size());
        answer.addProperty("page", page);
        answer.add("list", list);
        return answer;
    }

    private static Comparator<JsonObject> byNumber(final String key, final boolean descending) {
        return new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Double.compare(number(a, key), number(b, key));
                return descending ? -c : c;
            }
        };
    }

    private JsonObject pick() {
        JsonObject pick = data.has("pick") ? data.getAsJsonObject("pick") : new JsonObject();
        JsonArray list = new JsonArray();
        if (pick.has("goods_ids")) {
            for (JsonElement id : pick.getAsJsonArray("goods_ids")) {
                JsonObject goods = find("goods", "id", id.getAsString());
                if (goods != null) {
                    list.add(goods);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("saving", pick.has("saving") ? pick.get("saving").getAsLong() : 0);
        answer.add("list", list);
        return answer;
    }

    /** Hot word names, then goods titles, that contain the keyword; each once, at most 10. */
    private JsonArray related(String keyword) {
        JsonArray answer = new JsonArray();
        if (keyword.isEmpty()) {
            return answer;
        }
        String k = keyword.toLowerCase(Locale.ROOT);
        Set<String> words = new LinkedHashSet<String>();
        for (JsonElement e : array("hot_words")) {
            String name = string(e.getAsJsonObject(), "name");
            if (name.toLowerCase(Locale.ROOT).contains(k)) {
                words.add(name);
            }
        }
        for (JsonElement e : array("goods")) {
            String title = string(e.getAsJsonObject(), "title");
            if (title.toLowerCase(Locale.ROOT).contains(k)) {
                words.add(title);
            }
        }
        for (String word : words) {
            if (answer.size() == 10) {
                break;
            }
            answer.add(word);
        }
        return answer;
    }

    private JsonObject userBean(JsonObject user) {
        JsonObject bean = new JsonObject();
        bean.addProperty("name", string(user, "name"));
        bean.addProperty("logo", string(user, "logo"));
        bean.addProperty("saved", number(user, "saved"));
        return bean;
    }

    /** The user's favourites that name known goods, each with its invalid flag. */
    private JsonArray favorites(JsonObject user) {
        JsonArray list = new JsonArray();
        if (!user.has("favorites")) {
            return list;
        }
        for (JsonElement e : user.getAsJsonArray("favorites")) {
            JsonObject favorite = e.getAsJsonObject();
            JsonObject goods = find("goods", "id", string(favorite, "id"));
            if (goods != null) {
                JsonObject copy = goods.deepCopy();
                copy.addProperty("invalid", (int) number(favorite, "invalid"));
                list.add(copy);
            }
        }
        return list;
    }

    private JsonObject deleteFavorites(JsonObject user, String ids) {
        List<String> wanted = Arrays.asList(ids.split(","));
        int deleted = 0;
        if (user.has("favorites")) {
            JsonArray favorites = user.getAsJsonArray("favorites");
            for (int i = favorites.size() - 1; i >= 0; i--) {
                if (wanted.contains(string(favorites.get(i).getAsJsonObject(), "id"))) {
                    favorites.remove(i);
                    deleted++;
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("deleted", deleted);
        return answer;
    }

    private JsonObject knownUser(Map<String, String> p) throws Failure {
        JsonObject user = find("users", "name", param(p, "name"));
        if (user == null) {
            throw new Failure(404, "unknown user");
        }
        return user;
    }

    /** The first item of the data's array under key whose field has this value, or null. */
    private JsonObject find(String key, String field, String value) {
        for (JsonElement e : array(key)) {
            if (string(e.getAsJsonObject(), field).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray array(String key) {
        return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static double number(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
    }

    private static String param(Map<String, String> p, String key) {
        return p.containsKey(key) ? p.get(key) : "";
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    /** A copy of the answer in which every "/files/..." string is an absolute URL. */
    private JsonElement absoluteUrls(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), absoluteUrls(entry.getValue()));
            }
            return copy;
        } else if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                copy.add(absoluteUrls(item));
            }
            return copy;
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()
                && e.getAsString().startsWith("/files/")) {
            return new JsonPrimitive(baseUrl + e.getAsString());
        }
        return e;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<String, String>();
        if (rawQuery == null) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    private void sendFile(HttpExchange exchange, String name) throws IOException {
        File file = new File(filesDir, name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")
                || !file.isFile()) {
            send(exchange, 404, "application/json; charset=utf-8",
                    gson.toJson(error("no file: " + name)).getBytes(UTF8));
            return;
        }
        send(exchange, 200, contentType(name), Files.readAllBytes(file.toPath()));
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".gif")) {
            return "image/gif";
        } else if (lower.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        } else if (lower.endsWith(".json")) {
            return "application/json; charset=utf-8";
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
