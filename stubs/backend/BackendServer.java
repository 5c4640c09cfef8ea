// Stand-in for the app's backend (the /api/ REST server, the PDF storage, the FCM legacy send endpoint) and the
// values Firebase Remote Config would fetch. A small in-memory replacement written for this project, not the
// original server's code: seeded from seed.json, it stores what is posted and answers GETs from that store.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {
    private static final String PDFS = "/storage/revision_materials_pdfs/";
    private static final int PAGE_SIZE = 5;
    private static final Map<Integer, String> SUBJECTS = Map.of(1, "Mathematics", 2, "English", 3, "Kiswahili",
            4, "Chemistry", 5, "Biology", 6, "Physics", 7, "History", 8, "Geography", 10, "Business Studies");
    private static final String[] QUESTION_FIELDS = {"subject_id", "quiz_text", "quiz_attachment", "asked_by_id", "asked_by_name"};
    private static final String[] ANSWER_FIELDS = {"question_id", "answer_text", "answer_attachment", "answered_by_id", "answered_by_name"};
    private static final String[] COMMENT_FIELDS = {"comment", "question_id", "commented_by_id", "commented_by_name"};

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final JsonArray materials, questions, answers, comments;
    private final List<String> notifications = new ArrayList<>();
    private final Map<String, String> remoteConfig = new LinkedHashMap<>();
    private HttpServer server;
    private volatile boolean down;

    public BackendServer() {
        JsonObject seed;
        try (Reader r = new InputStreamReader(BackendServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(r, JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        materials = seed.getAsJsonArray("materials");
        questions = seed.getAsJsonArray("questions");
        answers = seed.getAsJsonArray("answers");
        comments = seed.getAsJsonArray("comments");
        remoteConfig.put("kcse_rev_app_version_code", "1");
    }

    public BackendServer start() {
        return start(0);
    }

    public BackendServer start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<String> sentNotifications() {
        return new ArrayList<>(notifications);
    }

    public synchronized void setRemoteConfig(String key, String value) {
        remoteConfig.put(key, value);
    }

    /** While down, every request is answered with HTTP 503 (an error, like a 404, comes with a short text page). */
    public void setDown(boolean down) {
        this.down = down;
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Object reply;
        synchronized (this) {
            try {
                reply = down ? null : route(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex.getRequestURI().getQuery(), body);
            } catch (NumberFormatException e) {
                reply = null;
            }
        }
        if (reply == null) {
            byte[] page = (down ? "Service Unavailable" : "Not Found").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(down ? 503 : 404, page.length);
            ex.getResponseBody().write(page);
        } else {
            byte[] out = reply instanceof byte[] ? (byte[]) reply : gson.toJson((JsonElement) reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "application/pdf" : "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        }
        ex.close();
    }

    /** The reply: a JsonElement, the bytes of a PDF, or null for 404. */
    private Object route(String method, String path, String query, String body) throws IOException {
        boolean get = method.equals("GET"), post = method.equals("POST");
        if (get && path.startsWith(PDFS)) {
            try (InputStream in = BackendServer.class.getResourceAsStream("pdfs/" + path.substring(PDFS.length()))) {
                return in == null ? null : in.readAllBytes();
            }
        }
        if (post && path.equals("/fcm/send")) {
            // The body is stored as sent, and no Authorization header is read. The FCM send
            // endpoint differs here: it rejects a request that lacks a valid server key.
            notifications.add(body);
            JsonObject r = new JsonObject();
            r.addProperty("message_id", notifications.size());
            return r;
        }
        if (get && path.equals("/remoteconfig")) {
            return gson.toJsonTree(remoteConfig);
        }
        if (!path.startsWith("/api/")) {
            return null;
        }
        String[] p = path.substring(5).split("/");
        String name = (get ? "GET " : post ? "POST " : "") + p[0] + (p.length == 2 ? "/{}" : p.length == 1 ? "" : "/?");
        String arg = p.length == 2 ? p[1] : null;
        switch (name) {
            case "GET answers/{}": return where(answers, "question_id", Integer.parseInt(arg) + "");
            case "GET comments/{}": return where(comments, "question_id", Integer.parseInt(arg) + "");
            case "GET revisionmaterials/{}": return where(materials, "subject_id", arg);
            case "GET myquestions/{}": return newestFirst(where(questions, "asked_by_id", arg));
            case "GET questions_subject_paginated/{}":
                return page(newestFirst(where(questions, "subject_id", Integer.parseInt(arg) + "")), query);
            case "GET allquestions_paginated": return page(newestFirst(questions), query);
            case "POST question": {
                JsonObject in = gson.fromJson(body, JsonObject.class);
                JsonObject q = pick(withId(questions), in, QUESTION_FIELDS);
                q.addProperty("vote", 0);
                q.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                questions.add(q);
                return pick(new JsonObject(), in, QUESTION_FIELDS);
            }
            case "POST answer": {
                JsonObject in = gson.fromJson(body, JsonObject.class);
                JsonObject a = pick(withId(answers), in, ANSWER_FIELDS);
                a.addProperty("vote", 0);
                a.add("comments", new JsonArray());
                answers.add(a);
                return pick(new JsonObject(), in, ANSWER_FIELDS);
            }
            case "POST question_comments": {
                JsonObject in = gson.fromJson(body, JsonObject.class);
                comments.add(pick(new JsonObject(), in, COMMENT_FIELDS));
                return pick(new JsonObject(), in, COMMENT_FIELDS);
            }
            default: return null;
        }
    }

    /** The items whose field, as a string, equals value (copies). */
    private static JsonArray where(JsonArray items, String field, String value) {
        JsonArray r = new JsonArray();
        for (JsonElement e : items) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) r.add(e.deepCopy());
        }
        return r;
    }

    /** Questions as the app reads them: newest first, with subject, answers and comments filled in. */
    private JsonArray newestFirst(JsonArray qs) {
        JsonArray r = new JsonArray();
        for (int i = qs.size() - 1; i >= 0; i--) {
            JsonObject q = qs.get(i).getAsJsonObject().deepCopy();
            int subjectId = q.get("subject_id").getAsInt();
            String id = q.get("id").getAsString();
            JsonObject subject = new JsonObject();
            subject.addProperty("id", subjectId);
            subject.addProperty("name", SUBJECTS.getOrDefault(subjectId, ""));
            q.addProperty("subject_name", SUBJECTS.getOrDefault(subjectId, ""));
            q.add("subject", subject);
            q.add("answers", where(answers, "question_id", id));
            q.add("comments", where(comments, "question_id", id));
            r.add(q);
        }
        return r;
    }

    /** A page of PAGE_SIZE in the QuizList shape; pages start at 1 (query "page=N"). */
    private static JsonObject page(JsonArray items, String query) {
        int page = 1;
        for (String kv : query == null ? new String[0] : query.split("&")) {
            if (kv.startsWith("page=")) page = Math.max(1, Integer.parseInt(kv.substring(5)));
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(items.size(), page * PAGE_SIZE); i++) data.add(items.get(i));
        JsonObject r = new JsonObject();
        r.add("data", data);
        r.addProperty("last_page", Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        return r;
    }

    private static JsonObject withId(JsonArray items) {
        int max = 0;
        for (JsonElement e : items) max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        JsonObject r = new JsonObject();
        r.addProperty("id", max + 1);
        return r;
    }

    private static JsonObject pick(JsonObject into, JsonObject from, String... fields) {
        for (String f : fields) {
            if (from.has(f)) into.add(f, from.get(f).deepCopy());
        }
        return into;
    }
}
