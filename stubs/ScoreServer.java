/*
 * Stand-in for the game's score server, which can't be had: a small HTTP server on loopback that
 * keeps submitted scores in memory and answers the list, best first.
 *   POST /submit   body game=..&name=..&email=..&score=..  (form-encoded)
 *   GET  /scores?game=..                                   one row a line, ten at most
 * Start: java stubs/ScoreServer.java [port]   (default 8765)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {
    record Entry(String game, String name, String email, int score) {}

    final List<Entry> entries = new ArrayList<>();
    HttpServer server;

    public static ScoreServer start(int port) throws IOException {
        ScoreServer s = new ScoreServer();
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.server.createContext("/submit", s::submit);
        s.server.createContext("/scores", s::scores);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    static Map<String, String> form(String text) {
        Map<String, String> m = new HashMap<>();
        if (text == null) return m;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    void submit(HttpExchange ex) throws IOException {
        Map<String, String> f = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        int code = 400;
        try {
            Entry e = new Entry(f.get("game"), f.get("name"), f.get("email"), Integer.parseInt(f.get("score")));
            if (e.game() != null && e.name() != null && !e.name().isEmpty()) {
                synchronized (entries) { entries.add(e); }
                code = 200;
            }
        } catch (NumberFormatException ignored) {
        }
        reply(ex, code, code == 200 ? "ok\n" : "bad submission\n");
    }

    void scores(HttpExchange ex) throws IOException {
        reply(ex, 200, list(form(ex.getRequestURI().getRawQuery()).get("game")));
    }

    /** The list for a game as the server answers it: ten rows at most, best first. */
    public String list(String game) {
        List<Entry> best = new ArrayList<>();
        synchronized (entries) {
            for (Entry e : entries) if (e.game().equals(game)) best.add(e);
        }
        best.sort(Comparator.comparingInt(Entry::score).reversed());
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < best.size() && i < 10; i++)
            body.append(i + 1).append(". ").append(best.get(i).name()).append("  ").append(best.get(i).score()).append('\n');
        return body.toString();
    }

    static void reply(HttpExchange ex, int code, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(b); }
    }

    public static void main(String[] args) throws IOException {
        ScoreServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("score server stand-in on 127.0.0.1:" + s.port());
    }
}
