package app.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server (the fixed addresses the requests' getUrl() name; HttpHelper sends
 * them here through its server setting). An HTTP server on 127.0.0.1 that keeps what it is told in
 * memory and answers from it, as {"code":0,"message":"...","data":{...}} (code 0 is success, 1 a
 * missing or bad param). Params come as a form POST (or the query). Calls:
 * app/user/queryTime.json (deviceId): data.time, the device's free recognitions left today (the
 * daily allowance less today's history entries of the device), -1 when the allowance is -1;
 * app/collect/createHistory.json (deviceId, songName, singer, logoUrl): a history entry for today;
 * app/collect/create.json (deviceId, songName, singer, logoUrl): collects the song;
 * app/collect/queryIsCollect.json (deviceId, songName, singer): message 已收藏 or 未收藏;
 * app/billboard/queryBillboard.json (pageNo): a page of the billboard file, data.content;
 * app/collect/queryCollect.json (deviceId, pageNo): a page of the device's collected songs, newest
 * first, each with type 1, data.content. Pages hold PAGE_SIZE songs, pageNo counts from 1.
 * privacyAgreement.html: the privacy page the settings open, from PRIVACY_FILE.
 * Standalone: java -cp target/classes:fastjson.jar app.server.AppServer [port]. The allowance is 5
 * free recognitions a day; only a test's own code sets another (-1, unlimited).
 */
public class AppServer implements HttpHandler {
    public static final int PAGE_SIZE = 10;
    /** The billboard data file, relative to the project directory. */
    public static final String BILLBOARD_FILE = "stubs/billboard.json";
    /** The privacy page, relative to the project directory. */
    public static final String PRIVACY_FILE = "stubs/privacyAgreement.html";
    public static final List<String> CALLS = Arrays.asList("/app/user/queryTime.json",
            "/app/collect/createHistory.json", "/app/collect/create.json", "/app/collect/queryIsCollect.json",
            "/app/billboard/queryBillboard.json", "/app/collect/queryCollect.json");

    public final HttpServer httpServer;
    /** Free recognitions per device per day; -1 is unlimited. */
    public int allowance;
    public final JSONArray billboard;
    /** History entries: deviceId, songName, singer, logoUrl and day. */
    public final List<JSONObject> history = new ArrayList<>();
    /** Collected songs by device, newest first. */
    public final Map<String, List<JSONObject>> collects = new HashMap<>();

    public AppServer(int port, int allowance, File billboardFile) throws IOException {
        this.allowance = allowance;
        billboard = JSON.parseObject(new String(Files.readAllBytes(billboardFile.toPath()),
                StandardCharsets.UTF_8)).getJSONArray("content");
        httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        httpServer.createContext("/", this);
    }

    /** Starts a server on port (0 picks a free one) with a daily allowance of 5. */
    public static AppServer start(int port) throws IOException {
        AppServer server = new AppServer(port, 5, new File(BILLBOARD_FILE));
        server.httpServer.start();
        return server;
    }

    /** The base URL to give HttpHelper.server. */
    public String url() {
        return "http://127.0.0.1:" + httpServer.getAddress().getPort();
    }

    public void stop() {
        httpServer.stop(0);
    }

    public static void main(String[] args) throws IOException {
        AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("App server stand-in on " + server.url());
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().equals("/privacyAgreement.html")) {
            byte[] page = Files.readAllBytes(new File(PRIVACY_FILE).toPath());
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
            return;
        }
        Map<String, String> params = new HashMap<>();
        readParams(exchange.getRequestURI().getRawQuery(), params);
        readParams(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        JSONObject answer = answer(exchange.getRequestURI().getPath(), params);
        byte[] body = answer == null ? new byte[0] : answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The answer to one call, or null for a path the server does not serve. */
    public JSONObject answer(String path, Map<String, String> params) {
        String deviceId = params.get("deviceId");
        JSONObject data = new JSONObject();
        int pageNo;
        try {
            pageNo = params.containsKey("pageNo") ? Integer.parseInt(params.get("pageNo")) : 1;
        } catch (NumberFormatException e) {
            return result(1, "参数错误 pageNo", data);
        }
        if (!CALLS.contains(path)) {
            return null;
        }
        if (!path.equals("/app/billboard/queryBillboard.json") && (deviceId == null || deviceId.isEmpty())) {
            return result(1, "缺少参数 deviceId", data);
        }
        switch (path) {
            case "/app/user/queryTime.json":
                int used = 0;
                for (JSONObject entry : history) {
                    if (entry.getString("deviceId").equals(deviceId)
                            && entry.getString("day").equals(LocalDate.now().toString())) {
                        used++;
                    }
                }
                data.put("time", allowance == -1 ? -1 : Math.max(0, allowance - used));
                return result(0, "查询成功", data);
            case "/app/collect/createHistory.json":
                JSONObject entry = song(params);
                entry.put("deviceId", deviceId);
                entry.put("day", LocalDate.now().toString());
                history.add(entry);
                return result(0, "记录成功", data);
            case "/app/collect/create.json":
                List<JSONObject> songs = collectsOf(deviceId);
                if (find(songs, params) != null) {
                    return result(0, "已收藏", data);
                }
                JSONObject song = song(params);
                song.put("type", 1);
                songs.add(0, song);
                return result(0, "收藏成功", data);
            case "/app/collect/queryIsCollect.json":
                return result(0, find(collectsOf(deviceId), params) != null ? "已收藏" : "未收藏", data);
            case "/app/billboard/queryBillboard.json":
                data.put("content", page(billboard, pageNo));
                return result(0, "查询成功", data);
            case "/app/collect/queryCollect.json":
                data.put("content", page(collectsOf(deviceId), pageNo));
                return result(0, "查询成功", data);
            default:
                return null;
        }
    }

    public List<JSONObject> collectsOf(String deviceId) {
        List<JSONObject> songs = collects.get(deviceId);
        if (songs == null) {
            songs = new ArrayList<>();
            collects.put(deviceId, songs);
        }
        return songs;
    }

    public static JSONObject find(List<JSONObject> songs, Map<String, String> params) {
        for (JSONObject song : songs) {
            if (song.getString("songName").equals(String.valueOf(params.get("songName")))
                    && song.getString("singer").equals(String.valueOf(params.get("singer")))) {
                return song;
            }
        }
        return null;
    }

    public static JSONObject song(Map<String, String> params) {
        JSONObject song = new JSONObject(true);
        song.put("songName", String.valueOf(params.get("songName")));
        song.put("singer", String.valueOf(params.get("singer")));
        song.put("logoUrl", params.containsKey("logoUrl") ? params.get("logoUrl") : "");
        return song;
    }

    public static JSONArray page(List<?> songs, int pageNo) {
        JSONArray page = new JSONArray();
        for (int i = Math.max(0, (pageNo - 1) * PAGE_SIZE); i < Math.min(songs.size(), pageNo * PAGE_SIZE); i++) {
            page.add(songs.get(i));
        }
        return page;
    }

    public static JSONObject result(int code, String message, JSONObject data) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", code);
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }

    public static void readParams(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
