// Stand-in for the app's backend, which can't be had here: a small JDK HttpServer keeping its
// data in memory, seeded from seed.json (dates as day offsets from today). It is the SMS gateway's
// stand-in too: each verify code it makes is printed and kept. Every answer is
// {"code":...,"message":...,"body":...}; code 0 is success, 401 a missing or unknown token.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

public class BackendServer {
    private static final int PAGE = 10;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Gson gson = new Gson();
    private final JsonObject seed;
    private final List<Session> sessions = new ArrayList<>();
    private final List<JsonObject> notices = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, JsonObject> devices = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Random random = new Random();
    private final byte[] icon;
    private final HttpServer server;

    /** One use of an app on a child's phone. */
    private static final class Session {
        final long uid;
        final String pkg;
        final LocalDateTime begin;
        final LocalDateTime end;

        Session(long uid, String pkg, LocalDateTime begin, LocalDateTime end) {
            this.uid = uid;
            this.pkg = pkg;
            this.begin = begin;
            this.end = end;
        }

        long millis() {
            return java.time.Duration.between(begin, end).toMillis();
        }
    }

    private BackendServer(int port) throws IOException {
        seed = JsonParser.parseReader(new InputStreamReader(
                BackendServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        LocalDate today = LocalDate.now();
        for (JsonElement e : seed.getAsJsonArray("sessions")) {
            JsonObject s = e.getAsJsonObject();
            int count = s.has("count") ? s.get("count").getAsInt() : 1;
            int every = s.has("everyMinutes") ? s.get("everyMinutes").getAsInt() : 0;
            for (JsonElement day : s.getAsJsonArray("days")) {
                LocalDateTime begin = today.minusDays(day.getAsInt()).atTime(LocalTime.parse(s.get("start").getAsString()));
                for (int i = 0; i < count; i++) {
                    LocalDateTime b = begin.plusMinutes((long) i * every);
                    sessions.add(new Session(s.get("uid").getAsLong(), s.get("package").getAsString(), b,
                            b.plusMinutes(s.get("minutes").getAsLong())));
                }
            }
        }
        for (JsonElement e : seed.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            JsonObject notice = new JsonObject();
            JsonObject content = new JsonObject();
            content.add("title", n.get("title"));
            content.add("content", n.get("content"));
            notice.add("notice", content);
            notice.add("classesName", n.get("classesName"));
            JsonObject teacher = new JsonObject();
            teacher.add("name", n.get("teacher"));
            notice.add("teacher", teacher);
            notice.addProperty("createTime", today.minusDays(n.get("day").getAsInt())
                    .atTime(LocalTime.parse(n.get("time").getAsString())).format(STAMP));
            notice.add("read", n.get("read"));
            notices.add(notice);
        }
        notices.sort(Comparator.comparing((JsonObject n) -> n.get("createTime").getAsString()).reversed());
        icon = placeholderPng();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on the port (0 for a free one). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("backend stand-in at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The last verify code sent to the phone, as its SMS would show it. */
    public synchronized String verifyCode(String phone) {
        return codes.get(phone);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.endsWith(".png")) {
            send(ex, "image/png", icon);
            return;
        }
        JsonObject answer;
        try {
            answer = route(ex, path);
        } catch (RuntimeException e) {
            answer = answer(400, "请求参数错误", null);
        }
        send(ex, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject route(HttpExchange ex, String path) {
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        JsonObject body = "POST".equals(ex.getRequestMethod())
                ? JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject()
                : new JsonObject();
        JsonObject answer;
        if (path.startsWith("/usr/loginVerifyCode/")) {
            answer = verifyCode(ex, path.substring("/usr/loginVerifyCode/".length()));
        } else if (path.equals("/usr/login")) {
            answer = login(body);
        } else if (path.equals("/feedback/config/0")) {
            answer = ok(seed.get("feedback"));
        } else if (path.equals("/device/info")) {
            devices.put(ex.getRequestHeaders().getFirst("x-ninja-device"), body);
            answer = ok(null);
        } else if (parent(ex) == null) {
            answer = answer(401, "请重新登录", null);
        } else if (path.equals("/feedback/record")) {
            answer = feedback(body);
        } else if (path.equals("/device/app/online")) {
            answer = ok(appsOfDay(Long.parseLong(query.get("uid")), LocalDate.parse(query.get("date"), DAY), url(ex)));
        } else if (path.equals("/device/app/time")) {
            answer = ok(week(body.get("uid").getAsLong(), body.get("packageName").getAsString()));
        } else if (path.equals("/device/app/record")) {
            answer = ok(records(body, url(ex)));
        } else if (path.equals("/device/day/duration")) {
            answer = ok(days(Long.parseLong(query.get("uid")), query.get("days").split(",")));
        } else if (path.equals("/device/tag/duration")) {
            answer = ok(tags(Long.parseLong(query.get("uid")), query.get("tags").split(",")));
        } else if (path.equals("/notice/parent")) {
            answer = ok(page(notices, body.get("current").getAsInt()));
        } else {
            answer = answer(404, "没有这个接口", null);
        }
        return answer;
    }

    private JsonObject verifyCode(HttpExchange ex, String phone) {
        if (!phone.matches("1\\d{10}")) {
            return answer(1, "手机号格式不正确", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[SMS stand-in] " + phone + " 验证码 " + code);
        JsonObject answer = ok(null);
        answer.addProperty("requestId", UUID.randomUUID().toString());
        return answer;
    }

    private JsonObject login(JsonObject body) {
        String phone = body.get("phoneNumber").getAsString();
        String code = codes.get(phone);
        if (code == null || !code.equals(body.get("verifyCode").getAsString())) {
            return answer(1, "验证码错误", null);
        }
        codes.remove(phone);
        String token = UUID.randomUUID().toString();
        tokens.put(token, phone);
        JsonArray child = new JsonArray();
        for (JsonElement p : seed.getAsJsonArray("parents")) {
            if (p.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                for (JsonElement uid : p.getAsJsonObject().getAsJsonArray("children")) {
                    JsonObject c = new JsonObject();
                    c.add("uid", uid);
                    child.add(c);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("token", token);
        result.add("child", child);
        return ok(result);
    }

    private JsonObject feedback(JsonObject body) {
        JsonObject config = seed.getAsJsonObject("feedback").getAsJsonObject("config");
        String advice = body.has("advice") && !body.get("advice").isJsonNull() ? body.get("advice").getAsString() : "";
        if (advice.length() < config.get("textMin").getAsInt()) {
            return answer(1, "建议内容不能少于" + config.get("textMin").getAsInt() + "个字", null);
        }
        if (advice.length() > config.get("textMax").getAsInt()) {
            return answer(1, "建议内容不能多于" + config.get("textMax").getAsInt() + "个字", null);
        }
        feedback.add(body);
        return answer(0, "提交成功，感谢您的反馈", null);
    }

    /** Per app, the child's time on the day (ms), most used first. */
    private JsonArray appsOfDay(long uid, LocalDate day, String base) {
        Map<String, Long> time = new LinkedHashMap<>();
        for (Session s : sessions) {
            if (s.uid == uid && s.begin.toLocalDate().equals(day)) {
                time.merge(s.pkg, s.millis(), Long::sum);
            }
        }
        JsonArray list = new JsonArray();
        time.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()).forEach(e -> {
            JsonObject app = app(e.getKey());
            JsonObject item = new JsonObject();
            item.add("name", app.get("name"));
            item.addProperty("icon", base + "/" + app.get("icon").getAsString());
            item.addProperty("package", e.getKey());
            item.addProperty("timeSecond", e.getValue());
            list.add(item);
        });
        return list;
    }

    /** Seconds of the app on each day of this week, Monday first, keyed by yyyyMMdd. */
    private JsonObject week(long uid, String pkg) {
        JsonObject week = new JsonObject();
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        for (int i = 0; i < 7; i++) {
            LocalDate day = monday.plusDays(i);
            long millis = 0;
            for (Session s : sessions) {
                if (s.uid == uid && s.pkg.equals(pkg) && s.begin.toLocalDate().equals(day)) {
                    millis += s.millis();
                }
            }
            week.addProperty(day.format(DAY), millis / 1000);
        }
        return week;
    }

    /** The app's uses on the day, earliest first, one page at a time. */
    private JsonArray records(JsonObject body, String base) {
        long uid = body.get("uid").getAsLong();
        String pkg = body.get("packageName").getAsString();
        LocalDate day = LocalDate.parse(body.get("day").getAsString(), DAY);
        List<JsonObject> uses = new ArrayList<>();
        sessions.stream().filter(s -> s.uid == uid && s.pkg.equals(pkg) && s.begin.toLocalDate().equals(day))
                .sorted(Comparator.comparing((Session s) -> s.begin)).forEach(s -> {
                    JsonObject use = new JsonObject();
                    use.addProperty("packageIcon", base + "/" + app(pkg).get("icon").getAsString());
                    use.addProperty("beginTime", s.begin.format(CLOCK));
                    use.addProperty("endTime", s.end.format(CLOCK));
                    use.addProperty("durationSeconds", s.millis() / 1000);
                    uses.add(use);
                });
        return page(uses, body.get("current").getAsInt());
    }

    /** The child's total time (ms) on each given yyyyMMdd day. */
    private JsonArray days(long uid, String[] days) {
        JsonArray list = new JsonArray();
        for (String d : days) {
            LocalDate day = LocalDate.parse(d, DAY);
            long millis = sessions.stream().filter(s -> s.uid == uid && s.begin.toLocalDate().equals(day))
                    .mapToLong(Session::millis).sum();
            JsonObject item = new JsonObject();
            item.addProperty("daily", d);
            item.addProperty("duration", millis);
            list.add(item);
        }
        return list;
    }

    /** The child's time (ms) per given tag that was used over the last seven days. */
    private JsonArray tags(long uid, String[] tags) {
        LocalDate first = LocalDate.now().minusDays(6);
        JsonArray list = new JsonArray();
        for (String tag : tags) {
            long millis = sessions.stream().filter(s -> s.uid == uid && !s.begin.toLocalDate().isBefore(first)
                    && tag.equals(app(s.pkg).get("tag").getAsString())).mapToLong(Session::millis).sum();
            if (millis == 0) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("tagName", seed.getAsJsonObject("tags").get(tag));
            item.addProperty("duration", millis);
            list.add(item);
        }
        return list;
    }

    private JsonObject app(String pkg) {
        for (JsonElement e : seed.getAsJsonArray("apps")) {
            if (e.getAsJsonObject().get("package").getAsString().equals(pkg)) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("unknown app " + pkg);
    }

    private static JsonArray page(List<JsonObject> all, int current) {
        JsonArray page = new JsonArray();
        for (int i = (current - 1) * PAGE; i >= 0 && i < Math.min(all.size(), current * PAGE); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private String parent(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
    }

    private static String url(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static JsonObject ok(JsonElement body) {
        return answer(0, "成功", body);
    }

    private static JsonObject answer(int code, String message, JsonElement body) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.add("body", body);
        return answer;
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The one icon every app shows: a small solid square. */
    private static byte[] placeholderPng() throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, new Color(0x5F93E7).getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
