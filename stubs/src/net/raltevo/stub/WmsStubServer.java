/*
 * WmsStubServer: a stand-in for the warehouse (WMS) backend, for running and testing the handheld
 * app on this machine. It is NOT the real server and does no more than the app's REST calls need.
 *
 * Plain JDK HttpServer + Gson, bound to 127.0.0.1. Users, documents, items, locations and the
 * workflows live in a JSON data file (stubs/wms-data.json); the APK served by getApkFileStream is
 * the file update.apk beside it. Every answer is computed from the request and that data: the
 * token is looked up, counters are counted, the next workflow step is chosen from the posted
 * input. Changes (received quantities, closed documents) stay in memory until the server stops.
 *
 * Workflows are data: each has steps with a Model template and transitions keyed by the kind of
 * input ("fieldValue", "id", "confirmed", "skipStep", "action:<selectedAction>"). A transition
 * may bind a looked-up element (e.g. a scanned barcode among the document's lines), store the
 * input, run a named effect and move to another step ("same" stays). A step with "redirect" ends
 * the workflow with a REDIRECT. The workflow state travels in the opaque workflowData string.
 *
 * Run: java -cp gson.jar:classes net.raltevo.stub.WmsStubServer [port] [data file]
 */
package net.raltevo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WmsStubServer {
    private static final Pattern VAR = Pattern.compile("\\$\\{([^}]+)}");

    private final HttpServer http;
    private final JsonObject data;
    private final Path apk;
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> lastRequests = new ConcurrentHashMap<>();

    private WmsStubServer(HttpServer http, JsonObject data, Path apk) {
        this.http = http;
        this.data = data;
        this.apk = apk;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataFile = Path.of(args.length > 1 ? args[1] : "stubs/wms-data.json");
        WmsStubServer server = start(port, dataFile);
        System.out.println("WMS stub server (not the real backend) on http://127.0.0.1:" + server.port() + "/");
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static WmsStubServer start(int port, Path dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        WmsStubServer server = new WmsStubServer(http, data, dataFile.toAbsolutePath().resolveSibling("update.apk"));
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last body posted to this path (e.g. "/api/login"), with its headers under "headers"; null if none. */
    public JsonObject lastRequest(String path) {
        return lastRequests.get(path);
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            path = path.contains("/api/") ? path.substring(path.indexOf("/api/")) : path;
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            JsonObject seen = body.deepCopy();
            JsonObject headers = new JsonObject();
            for (String h : List.of("Accept-Language", "sessionToken", "userId", "employeeId")) {
                if (ex.getRequestHeaders().containsKey(h)) headers.addProperty(h, ex.getRequestHeaders().getFirst(h));
            }
            seen.add("headers", headers);
            lastRequests.put(path, seen);

            if (path.equals("/api/login")) {
                json(ex, 200, login(body));
            } else if (path.equals("/api/getApkFileStream")) {
                if (Files.isRegularFile(apk)) send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(apk));
                else json(ex, 404, envelope("error", null, "No update.apk beside the data file"));
            } else {
                JsonObject user = sessions.get(String.valueOf(ex.getRequestHeaders().getFirst("sessionToken")));
                if (user == null) {
                    JsonObject expired = new JsonObject();
                    expired.addProperty("sessionExpired", true);
                    json(ex, 401, expired);
                } else if (path.equals("/api/getTasksInfo")) {
                    json(ex, 200, tasksInfo(body, user));
                } else if (path.equals("/api/getExecutingTask")) {
                    json(ex, 200, executingTask(body, user));
                } else {
                    json(ex, 200, workflow(path, body, user));
                }
            }
        } catch (JsonParseException e) {
            json(ex, 400, envelope("error", null, "The request body is not JSON"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            json(ex, 500, envelope("error", null, "Stub server error: " + e));
        } finally {
            ex.close();
        }
    }

    private static void json(HttpExchange ex, int code, JsonObject body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static JsonObject envelope(String status, JsonElement result, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.add("result", result == null ? JsonNull.INSTANCE : result);
        JsonArray errors = new JsonArray();
        if (error != null) errors.add(error);
        o.add("errorList", errors);
        o.add("warningList", new JsonArray());
        return o;
    }

    // ---- login, counters, executing task ----

    private JsonObject login(JsonObject body) {
        String token = str(body.get("token"));
        JsonObject user = (JsonObject) find(data.get("users"), "token", token);
        if (token.isBlank() || user == null) return envelope("error", null, "Unknown login token");
        JsonObject r = new JsonObject();
        for (String k : List.of("secUserId", "employeeId", "employee", "authorities")) r.add(k, user.get(k));
        boolean update = outdated(body);
        // The session is issued even when an update is required: the app doesn't keep it then.
        String session = UUID.randomUUID().toString();
        sessions.put(session, user);
        r.addProperty("sessionToken", session);
        r.add("executingTaskData", executing(user));
        r.addProperty("updateRequired", update);
        return envelope("success", r, null);
    }

    private boolean outdated(JsonObject body) {
        return !str(data.get("appVersion")).equals(str(body.get("userAppVersion")));
    }

    /** Open or in-progress documents that are the user's or nobody's. */
    private JsonArray visibleDocuments(JsonObject user) {
        derive();
        JsonArray docs = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("documents")) {
            JsonObject d = e.getAsJsonObject();
            String owner = str(d.get("employeeId"));
            if (!str(d.get("status")).equals("done") && (owner.isEmpty() || same(owner, str(user.get("employeeId"))))) docs.add(d);
        }
        return docs;
    }

    private JsonObject tasksInfo(JsonObject body, JsonObject user) {
        Map<String, Integer> counts = new TreeMap<>();
        for (JsonElement d : visibleDocuments(user)) counts.merge(str(d.getAsJsonObject().get("counter")), 1, Integer::sum);
        JsonObject info = new JsonObject();
        counts.forEach((field, n) -> info.addProperty(field, String.valueOf(n)));
        info.addProperty("updateRequired", outdated(body));
        return envelope("success", info, null);
    }

    private JsonElement executing(JsonObject user) {
        for (JsonElement e : visibleDocuments(user)) {
            JsonObject d = e.getAsJsonObject();
            if (str(d.get("status")).equals("inProgress") && !str(d.get("employeeId")).isEmpty()) {
                JsonObject task = new JsonObject();
                task.add("documentId", d.get("id"));
                task.add("taskType", d.get("taskType"));
                return task;
            }
        }
        return JsonNull.INSTANCE;
    }

    private JsonObject executingTask(JsonObject body, JsonObject user) {
        JsonElement byId = find(data.get("users"), "employeeId", str(body.get("employeeId")));
        JsonElement task = executing(byId != null ? byId.getAsJsonObject() : user);
        JsonObject r = task.isJsonObject() ? task.getAsJsonObject() : new JsonObject();
        r.addProperty("updateRequired", outdated(body));
        return envelope("success", r, null);
    }

    // ---- workflow engine ----

    private JsonObject workflow(String path, JsonObject body, JsonObject user) {
        JsonObject params = parse(str(body.get("paramsJSON"))) instanceof JsonObject o ? o : new JsonObject();
        JsonElement wd = parse(str(body.get("workflowDataJSON")));
        if (wd.isJsonObject() && wd.getAsJsonObject().has("wf")) return step(wd.getAsJsonObject(), params, user);

        // First call: start the workflow registered for this path, at its document step if a document is given.
        String id = null;
        for (Map.Entry<String, JsonElement> w : data.getAsJsonObject("workflows").entrySet()) {
            if (w.getValue().getAsJsonObject().getAsJsonArray("paths").contains(new JsonPrimitive(path))) id = w.getKey();
        }
        if (id == null) return envelope("error", null, "The stub has no workflow at " + path);
        JsonObject wf = data.getAsJsonObject("workflows").getAsJsonObject(id);
        JsonObject state = new JsonObject();
        state.addProperty("wf", id);
        state.add("step", wf.get("start"));
        state.add("history", new JsonArray());
        state.add("bind", new JsonObject());
        state.addProperty("filter", "");
        state.add("values", params.deepCopy()); // putAwayType, usePackets, executionStart
        String docId = wd.isJsonPrimitive() ? wd.getAsString() : wd.isJsonObject() ? str(wd.getAsJsonObject().get("documentId")) : "";
        if (wf.has("documentStep") && !docId.isBlank() && !same(docId, "0")) {
            JsonObject t = new JsonObject();
            t.addProperty("bind", "doc");
            t.addProperty("from", "documents");
            t.addProperty("key", "id");
            t.addProperty("error", "Document ${input} was not found");
            t.add("to", wf.get("documentStep"));
            return apply(state, t, docId, user);
        }
        return render(state, context(state, user), null, null, null);
    }

    private JsonObject step(JsonObject state, JsonObject p, JsonObject user) {
        JsonObject ctx = context(state, user);
        JsonObject step = stepOf(state);
        if (is(p, "callCustomConfirmationClosure")) return closure(state, ctx, step, str(p.get("fieldValue")));
        if (is(p, "stepBack")) {
            JsonArray history = state.getAsJsonArray("history");
            if (history.isEmpty()) return redirect(state, "home_screen");
            state.add("step", history.remove(history.size() - 1));
            return render(state, context(state, user), null, null, null);
        }
        String kind, input = "";
        if (is(p, "skipStep")) kind = "skipStep";
        else if (is(p, "confirmed")) kind = "confirmed";
        else if (is(p, "executeAction")) {
            kind = "action:" + str(p.get("selectedAction"));
            input = str(p.get("id"));
        } else if (p.has("fieldValue")) {
            kind = "fieldValue";
            input = str(p.get("fieldValue"));
        } else if (p.has("id")) {
            kind = "id";
            input = str(p.get("id"));
        } else {
            // {"filterValue": text} searches or refreshes; {} retries or clears the filter.
            state.addProperty("filter", str(p.get("filterValue")));
            return render(state, context(state, user), null, null, null);
        }
        JsonElement t = step.has("on") ? step.getAsJsonObject("on").get(kind) : null;
        if (t == null) return render(state, ctx, null, null, "This step does not take " + kind);
        return apply(state, t.getAsJsonObject(), input, user);
    }

    private JsonObject apply(JsonObject state, JsonObject t, String input, JsonObject user) {
        JsonObject ctx = context(state, user);
        ctx.addProperty("input", input);
        if (t.has("bind")) {
            JsonElement found = find(resolve(ctx, str(t.get("from"))), str(t.get("key")), input);
            if (found == null) return render(state, ctx, null, null, text(t, "error", ctx));
            JsonObject b = new JsonObject();
            b.add("from", t.get("from"));
            b.add("key", t.get("key"));
            b.addProperty("value", input);
            state.getAsJsonObject("bind").add(str(t.get("bind")), b);
            ctx.add(str(t.get("bind")), found);
        }
        if (t.has("store")) {
            if (is(t, "number") && !isNumber(input)) return render(state, ctx, null, null, text(t, "error", ctx));
            state.getAsJsonObject("values").addProperty(str(t.get("store")), input);
        }
        JsonElement effects = t.get("effect");
        for (JsonElement e : effects == null ? new JsonArray() : effects.isJsonArray() ? effects.getAsJsonArray() : asArray(effects)) {
            effect(e.getAsString(), ctx);
        }
        derive();
        String success = text(t, "successMessage", ctx), error = text(t, "errorMessage", ctx);
        String to = str(t.get("to"));
        if (!to.equals("same")) {
            JsonArray history = state.getAsJsonArray("history");
            int at = history.asList().indexOf(new JsonPrimitive(to));
            if (at >= 0) while (history.size() > at) history.remove(history.size() - 1);
            else history.add(state.get("step"));
            state.addProperty("step", to);
        }
        return render(state, context(state, user), success, error, null);
    }

    /** The custom confirmation closure: asks for confirmation when the value exceeds a limit; does not advance. */
    private JsonObject closure(JsonObject state, JsonObject ctx, JsonObject step, String input) {
        ctx.addProperty("input", input);
        JsonObject c = step.getAsJsonObject("closure");
        if (c == null) return render(state, ctx, null, null, "This step has no confirmation closure");
        if (!isNumber(input)) return render(state, ctx, null, null, "Quantity must be a number, not \"" + input + "\"");
        boolean ask = Double.parseDouble(input) > num(subst(c.get("whenGreater"), ctx));
        JsonObject answer = render(state, ctx, null, null, null);
        JsonObject model = answer.getAsJsonObject("result").getAsJsonObject("result").getAsJsonObject("actionData").getAsJsonObject("model");
        model.addProperty("requireConfirmation", ask);
        if (ask) model.addProperty("confirmationQuestionTitle", text(c, "title", ctx));
        return answer;
    }

    private void effect(String name, JsonObject ctx) {
        JsonObject doc = ctx.getAsJsonObject("doc"), line = ctx.getAsJsonObject("line");
        switch (name) {
            case "addQty" -> put(line, "done", Math.max(0, num(line.get("done")) + num(ctx.getAsJsonObject("values").get("qty"))));
            case "pickLine" -> put(line, "done", num(line.get("qty")));
            case "shortLine" -> line.addProperty("short", true);
            case "resetCounts" -> doc.getAsJsonArray("lines").forEach(l -> {
                put(l.getAsJsonObject(), "done", 0);
                l.getAsJsonObject().remove("short");
            });
            case "closeDocument" -> doc.addProperty("status", "done");
            case "releaseDocument" -> {
                doc.addProperty("status", "open");
                doc.add("employeeId", JsonNull.INSTANCE);
            }
            case "putAway" -> {
                doc.add("location", ctx.getAsJsonObject("location").get("code"));
                ctx.getAsJsonObject("location").addProperty("free", false);
            }
            default -> throw new IllegalArgumentException("Unknown effect " + name);
        }
    }

    /** What templates can read: the data lists, the user, stored values, the filter and the bound elements. */
    private JsonObject context(JsonObject state, JsonObject user) {
        JsonObject ctx = new JsonObject();
        ctx.add("documents", visibleDocuments(user));
        ctx.add("items", data.get("items"));
        ctx.add("locations", data.get("locations"));
        ctx.add("user", user);
        ctx.add("values", state.get("values"));
        ctx.add("filter", state.get("filter"));
        for (Map.Entry<String, JsonElement> b : state.getAsJsonObject("bind").entrySet()) {
            JsonObject spec = b.getValue().getAsJsonObject();
            JsonElement found = find(resolve(ctx, str(spec.get("from"))), str(spec.get("key")), str(spec.get("value")));
            if (found != null) ctx.add(b.getKey(), found);
        }
        return ctx;
    }

    private JsonObject render(JsonObject state, JsonObject ctx, String success, String error, String failure) {
        JsonObject wf = data.getAsJsonObject("workflows").getAsJsonObject(str(state.get("wf")));
        JsonObject step = stepOf(state);
        if (step.has("redirect")) return redirectWith(state, text(step, "redirect", ctx), success, ctx);
        JsonObject model = step.has("model") ? subst(step.get("model"), ctx).getAsJsonObject() : new JsonObject();
        if (ctx.has("doc")) model.add("documentId", ctx.getAsJsonObject("doc").get("id"));
        if (!str(state.get("filter")).isEmpty()) model.add("filterValue", state.get("filter"));
        if (success != null) model.addProperty("successMessage", success);
        if (error != null) model.addProperty("errorMessage", error);
        JsonObject stepData = stepData(wf, state, ctx, null, null, model);
        return envelope(failure == null ? "success" : "error", stepData, failure);
    }

    private JsonObject redirect(JsonObject state, String route) {
        return redirectWith(state, route, null, new JsonObject());
    }

    private JsonObject redirectWith(JsonObject state, String route, String success, JsonObject ctx) {
        JsonObject wf = data.getAsJsonObject("workflows").getAsJsonObject(str(state.get("wf")));
        JsonObject model = new JsonObject();
        if (ctx.has("doc")) model.add("documentId", ctx.getAsJsonObject("doc").get("id"));
        if (success != null) model.addProperty("successMessage", success);
        return envelope("success", stepData(wf, state, ctx, "REDIRECT", route, model), null);
    }

    private JsonObject stepData(JsonObject wf, JsonObject state, JsonObject ctx, String action, String route, JsonObject model) {
        JsonObject params = new JsonObject();
        params.add("successMessage", model.get("successMessage"));
        params.add("errorMessage", model.get("errorMessage"));
        params.add("documentId", model.get("documentId"));
        JsonObject actionData = new JsonObject();
        actionData.addProperty("route", route);
        actionData.add("model", model);
        actionData.add("params", params);
        JsonObject result = new JsonObject();
        result.addProperty("action", action);
        result.add("actionData", actionData);
        JsonObject stepData = new JsonObject();
        stepData.addProperty("label", text(wf, "label", ctx));
        stepData.add("result", result);
        stepData.add("workflowUri", wf.get("uri"));
        stepData.addProperty("workflowData", state.toString());
        return stepData;
    }

    private JsonObject stepOf(JsonObject state) {
        JsonObject wf = data.getAsJsonObject("workflows").getAsJsonObject(str(state.get("wf")));
        return wf.getAsJsonObject("steps").getAsJsonObject(str(state.get("step")));
    }

    // ---- data: derived fields, templates, lookups ----

    /** Recomputes the fields templates show: remaining/open/colour per line, open lines per document, stock per item. */
    private void derive() {
        JsonObject colors = data.getAsJsonObject("colors");
        for (JsonElement e : data.getAsJsonArray("documents")) {
            JsonObject d = e.getAsJsonObject();
            int open = 0, count = 0;
            for (JsonElement le : d.has("lines") ? d.getAsJsonArray("lines") : new JsonArray()) {
                JsonObject l = le.getAsJsonObject();
                double remaining = Math.max(0, num(l.get("qty")) - num(l.get("done")));
                boolean isShort = is(l, "short"), isOpen = remaining > 0 && !isShort;
                put(l, "remaining", remaining);
                l.addProperty("isOpen", isOpen);
                l.addProperty("received", num(l.get("done")) > 0);
                l.add("color", colors.get(isShort ? "short" : remaining == 0 ? "done" : num(l.get("done")) > 0 ? "partial" : "open"));
                count++;
                if (isOpen) open++;
            }
            d.addProperty("lineCount", count);
            d.addProperty("openLines", open);
            d.add("color", colors.get(str(d.get("status"))));
        }
        for (JsonElement e : data.getAsJsonArray("items")) {
            double total = 0;
            for (JsonElement b : e.getAsJsonObject().getAsJsonArray("balances")) total += num(b.getAsJsonObject().get("qty"));
            put(e.getAsJsonObject(), "total", total);
        }
    }

    private JsonElement subst(JsonElement t, JsonObject ctx) {
        return subst(t, ctx, "");
    }

    /**
     * Fills ${path} in strings and expands {"$each": ...} lists. A string that is only "${path}" keeps
     * the value's JSON type, except that numbers become text unless the key is a Long field (id, blockKey).
     */
    private JsonElement subst(JsonElement t, JsonObject ctx, String key) {
        if (t.isJsonObject() && t.getAsJsonObject().has("$each")) return each(t.getAsJsonObject(), ctx);
        if (t.isJsonObject()) {
            JsonObject r = new JsonObject();
            t.getAsJsonObject().entrySet().forEach(e -> r.add(e.getKey(), subst(e.getValue(), ctx, e.getKey())));
            return r;
        }
        if (t.isJsonArray()) {
            JsonArray r = new JsonArray();
            t.getAsJsonArray().forEach(e -> r.add(subst(e, ctx, key)));
            return r;
        }
        if (!t.isJsonPrimitive() || !t.getAsJsonPrimitive().isString()) return t;
        Matcher m = VAR.matcher(t.getAsString());
        if (m.matches()) {
            JsonElement v = resolve(ctx, m.group(1));
            if (v == null) return JsonNull.INSTANCE;
            boolean text = v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() && !List.of("id", "blockKey").contains(key);
            return text ? new JsonPrimitive(v.getAsString()) : v.deepCopy();
        }
        return new JsonPrimitive(m.replaceAll(r -> Matcher.quoteReplacement(str(resolve(ctx, r.group(1))))));
    }

    private JsonArray each(JsonObject spec, JsonObject ctx) {
        JsonArray out = new JsonArray();
        JsonElement source = resolve(ctx, str(spec.get("$each")));
        if (source == null || !source.isJsonArray()) return out;
        String var = spec.has("var") ? str(spec.get("var")) : "it";
        JsonObject where = spec.has("where") ? subst(spec.get("where"), ctx).getAsJsonObject() : new JsonObject();
        String filter = is(spec, "filter") ? str(ctx.get("filter")).toLowerCase() : "";
        JsonElement saved = ctx.get(var);
        for (JsonElement e : source.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            boolean ok = where.entrySet().stream().allMatch(w -> str(w.getValue()).isEmpty() || same(str(o.get(w.getKey())), str(w.getValue())));
            ok &= filter.isEmpty() || o.entrySet().stream().anyMatch(f -> f.getValue().isJsonPrimitive()
                    && f.getValue().getAsString().toLowerCase().contains(filter));
            if (!ok) continue;
            ctx.add(var, o);
            out.add(subst(spec.get("as"), ctx));
        }
        if (saved != null) ctx.add(var, saved);
        else ctx.remove(var);
        return out;
    }

    /** "doc.lines.0.name"-style lookup; "route.KEY" gives the app route that opens workflow KEY. */
    private static JsonElement resolve(JsonObject ctx, String path) {
        if (path.startsWith("route.")) return new JsonPrimitive(route(path.substring(6), "{}", "{}"));
        JsonElement cur = ctx;
        for (String part : path.split("\\.")) {
            if (cur != null && cur.isJsonObject()) cur = cur.getAsJsonObject().get(part);
            else if (cur != null && cur.isJsonArray() && part.matches("\\d+") && Integer.parseInt(part) < cur.getAsJsonArray().size())
                cur = cur.getAsJsonArray().get(Integer.parseInt(part));
            else return null;
        }
        return cur;
    }

    /** The app's workflow route: workflow_screen/<AuthorityURI key>/<workflowDataJson>/<paramsJson>, URL-encoded. */
    static String route(String key, String workflowDataJson, String paramsJson) {
        return "workflow_screen/" + key + "/" + encode(workflowDataJson) + "/" + encode(paramsJson);
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private String text(JsonObject o, String key, JsonObject ctx) {
        return o.has(key) ? str(subst(o.get(key), ctx)) : null;
    }

    private static JsonElement find(JsonElement list, String key, String value) {
        if (list == null || !list.isJsonArray()) return null;
        for (JsonElement e : list.getAsJsonArray()) {
            if (e.isJsonObject() && same(str(e.getAsJsonObject().get(key)), value)) return e;
        }
        return null;
    }

    /** Equal as text, or as numbers ("11" and "11.0"). */
    private static boolean same(String a, String b) {
        return a.equals(b) || isNumber(a) && isNumber(b) && new BigDecimal(a.trim()).compareTo(new BigDecimal(b.trim())) == 0;
    }

    private static JsonElement parse(String text) {
        try {
            return text.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return new JsonPrimitive(text);
        }
    }

    private static JsonArray asArray(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean is(JsonObject o, String key) {
        return str(o.get(key)).equals("true");
    }

    private static boolean isNumber(String s) {
        return s.trim().matches("[-+]?\\d+(\\.\\d+)?");
    }

    private static double num(JsonElement e) {
        String s = str(e);
        return isNumber(s) ? Double.parseDouble(s.trim()) : 0;
    }

    /** Stores whole numbers as integers so they print as "12", not "12.0". */
    private static void put(JsonObject o, String key, double v) {
        if (v == Math.rint(v)) o.addProperty(key, (long) v);
        else o.addProperty(key, v);
    }
}
