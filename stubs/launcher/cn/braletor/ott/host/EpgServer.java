// Stand-in for the EPG server: a small HTTP server on loopback over a catalogue JSON
// (stubs/epg/catalogue.json) that answers getHotword, getBlockContent, getChannelList and
// getSearchResult as the JNI layer asks for them.
package cn.braletor.ott.host;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class EpgServer implements HttpHandler {
    private final JSONObject catalogue;
    private final HttpServer server;

    public EpgServer(String cataloguePath) throws IOException {
        catalogue = JSON.parseObject(new String(Files.readAllBytes(Paths.get(cataloguePath)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
    }

    /**
     * Starts serving and answers the address to point epgUrl at.
     */
    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", "UTF-8"));
        }
        JSONObject answer = answer(exchange.getRequestURI().getPath().substring(1), query);
        byte[] body = answer == null ? new byte[0] : answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    JSONObject answer(String name, Map<String, String> query) {
        switch (name) {
            case "getHotword":
                return data(catalogue.getJSONArray("hotwords"));
            case "getChannelList":
                return data(catalogue.getJSONArray("channels"));
            case "getBlockContent":
                JSONArray block = new JSONArray();
                for (Object id : catalogue.getJSONObject("blocks").getJSONArray(query.get("blockType"))) {
                    block.add(content(find(catalogue.getJSONArray("contents"), "contentId", id), query));
                }
                return data(new JSONObject().fluentPut("indexContents", block));
            case "getSearchResult":
                return data(search(query));
            default:
                return null;
        }
    }

    /**
     * A keyword matches the titles whose pinyin initials hold it; subjectId 0 is every channel.
     * listsubject is 全部 and then each channel with a match, whichever channel was asked for.
     */
    private JSONObject search(Map<String, String> query) {
        String keyword = query.get("keyword").toUpperCase();
        int subjectId = Integer.parseInt(query.get("subjectId"));
        int pageNo = Integer.parseInt(query.get("pageNo"));
        int pageSize = Integer.parseInt(query.get("pageSize"));
        JSONArray matches = new JSONArray();
        JSONArray subjects = new JSONArray();
        subjects.add(new JSONObject().fluentPut("subjectId", 0).fluentPut("name", "全部"));
        for (Object channel : catalogue.getJSONArray("channels")) {
            JSONObject subject = (JSONObject) channel;
            boolean found = false;
            for (Object item : catalogue.getJSONArray("contents")) {
                JSONObject content = (JSONObject) item;
                if (content.getIntValue("subjectId") == subject.getIntValue("subjectId")
                        && content.getString("pysx").contains(keyword)) {
                    found = true;
                    if (subjectId == 0 || subjectId == subject.getIntValue("subjectId")) {
                        matches.add(content(content, query));
                    }
                }
            }
            if (found) {
                subjects.add(new JSONObject().fluentPut("subjectId", subject.get("subjectId")).fluentPut("name", subject.get("name")));
            }
        }
        int from = Math.min(pageNo * pageSize, matches.size());
        JSONObject page = new JSONObject().fluentPut("total", matches.size())
                .fluentPut("content", new JSONArray(matches.subList(from, Math.min(from + pageSize, matches.size()))));
        return new JSONObject().fluentPut("listsubject", subjects).fluentPut("listcontent", page);
    }

    /**
     * The content as the EPG lists it: with its channel's route and type, in the asked EPG.
     */
    private JSONObject content(JSONObject content, Map<String, String> query) {
        JSONObject channel = find(catalogue.getJSONArray("channels"), "subjectId", content.get("subjectId"));
        return new JSONObject(new HashMap<>(content)).fluentPut("action", channel.get("action"))
                .fluentPut("contentType", channel.get("contentType")).fluentPut("epgId", query.get("epgId"));
    }

    private static JSONObject find(JSONArray items, String key, Object value) {
        for (Object item : items) {
            if (value.equals(((JSONObject) item).get(key))) {
                return (JSONObject) item;
            }
        }
        throw new IllegalArgumentException("no " + key + " " + value);
    }

    private static JSONObject data(Object data) {
        return new JSONObject().fluentPut("data", data);
    }
}
