// Stand-in for the app's API server (BaseInf.SERVER_IP plus the paths of inf/*.java and of
// UserInf), which can't be had here. It serves only the endpoints the app calls, in the JSON the
// app's callbacks and beans parse, and does the work on what it is sent: accounts with SMS
// captchas (the code is printed, standing in for the SMS gateway), needs matched against its
// nannies, orders with their deposit, refund, rating and cancelling, and messages. State is kept in
// memory; the regions, option lists, nannies and messages come from the JSON files in stubs/data.
package org.alsator.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class ApiServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int DAY = 86400;

    private final HttpServer http;
    private final Catalog data;
    private final SecureRandom random = new SecureRandom();

    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    /** Codes that may still be used, and the last code sent to each mobile. */
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String> sent = new HashMap<>();
    private final Map<String, Object[]> files = new HashMap<>();
    private final Map<Integer, JsonObject> needs = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> matches = new LinkedHashMap<>();
    private final Map<String, Integer> matchIds = new HashMap<>();
    private final Map<Integer, JsonObject> orders = new LinkedHashMap<>();
    private int lastId;
    private volatile boolean offline;

    private ApiServer(int port) throws IOException {
        data = new Catalog(Paths.get("stubs/data"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the stand-in on 127.0.0.1 at this port (0: a free one). */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("API stand-in did not start (data folder: stubs/data under the working directory): " + e, e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last captcha sent to this mobile, as the SMS would have carried it. */
    public synchronized String captcha(String mobile) {
        return sent.get(mobile);
    }

    /**
     * Moves an order on as the parts outside the app do: the pay gateway's notice that the
     * deposit arrived (state 1 to 2, the deposit then counts as paid), the dealer's confirming
     * (3), the nanny starting (4) and the service ending (5).
     */
    public synchronized void setOrderState(int orderId, int state) {
        JsonObject o = orders.get(orderId);
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        if (o.get("state").getAsInt() == 1 && state > 1) {
            o.addProperty("paied", Math.round(o.get("account").getAsDouble()));
        }
        o.addProperty("state", state);
    }

    /** While on, every request is dropped unanswered, as a lost network does (tests only). */
    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public static void main(String[] args) throws InterruptedException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("API stand-in listening at " + server.url());
        new CountDownLatch(1).await();
    }

    // ---- HTTP plumbing ----

    /** An error reply: the status and {"message", "detail"}. */
    private static final class Fail extends RuntimeException {
        final int status;
        final JsonObject detail;

        Fail(int status, String message) {
            this(status, message, null);
        }

        Fail(int status, String message, JsonObject detail) {
            super(message);
            this.status = status;
            this.detail = detail;
        }
    }

    private static final class Call {
        String method;
        String path;
        Map<String, String> query = new HashMap<>();
        byte[] body;
        HttpExchange ex;
        String token;
        boolean pathKnown;

        String param(String name) {
            return query.get(name);
        }

        JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) {
                return new JsonObject();
            }
            try {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) {
                    return e.getAsJsonObject();
                }
            } catch (RuntimeException ignored) {
                // answered below
            }
            throw new Fail(400, "请求内容不是JSON对象");
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        if (offline) {
            ex.close();
            return;
        }
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Call c = new Call();
            c.ex = ex;
            c.method = ex.getRequestMethod();
            c.path = ex.getRequestURI().getRawPath();
            c.body = ex.getRequestBody().readAllBytes();
            c.token = ex.getRequestHeaders().getFirst("Authorization");
            String q = ex.getRequestURI().getRawQuery();
            for (String pair : q == null ? new String[0] : q.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    c.query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            Object reply;
            synchronized (this) {
                reply = dispatch(c);
            }
            if (reply instanceof Object[]) {
                type = (String) ((Object[]) reply)[0];
                out = (byte[]) ((Object[]) reply)[1];
            } else if (reply instanceof String) {
                type = "text/plain; charset=utf-8";
                out = ((String) reply).getBytes(StandardCharsets.UTF_8);
            } else {
                out = GSON.toJson((JsonElement) reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            status = f.status;
            JsonObject e = message(f.getMessage());
            if (f.detail != null) {
                e.add("detail", f.detail);
            }
            out = GSON.toJson(e).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = GSON.toJson(message("服务器内部错误")).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The groups of the path when it and the method match; marks a known path asked with another method. */
    private static String[] route(Call c, String method, String regex) {
        Matcher m = Pattern.compile(regex).matcher(c.path);
        if (!m.matches()) {
            return null;
        }
        if (!c.method.equals(method)) {
            c.pathKnown = true;
            return null;
        }
        String[] groups = new String[m.groupCount()];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = m.group(i + 1);
        }
        return groups;
    }

    private Object dispatch(Call c) {
        String[] g;
        if ((g = route(c, "POST", "/api/users/login")) != null) return login(c);
        if ((g = route(c, "POST", "/api/users/register")) != null) return register(c);
        if ((g = route(c, "POST", "/api/users/captcha")) != null) return sendCaptcha(c);
        if ((g = route(c, "GET", "/api/users/info")) != null) return info(c);
        if ((g = route(c, "PUT", "/api/users/info")) != null) return changeInfo(c);
        if ((g = route(c, "POST", "/api/users/logout")) != null) return logout(c);
        if ((g = route(c, "PUT", "/api/users/password")) != null) return changePassword(c);
        if ((g = route(c, "PUT", "/api/users/password/reset")) != null) return resetPassword(c);
        if ((g = route(c, "POST", "/api/upload")) != null) return upload(c);
        if ((g = route(c, "GET", "/files/([^/]+)")) != null) return file(g[0]);
        if ((g = route(c, "GET", "/api/regions")) != null) return regions(c);
        if ((g = route(c, "GET", "/api/regions/available")) != null) return available();
        if ((g = route(c, "GET", "/api/regions/([^/]+)/address")) != null) return address(g[0]);
        if ((g = route(c, "GET", "/api/unions/([^/]+)")) != null) return unions(g[0]);
        if ((g = route(c, "POST", "/api/users/needs")) != null) return addNeed(c);
        if ((g = route(c, "GET", "/api/users/needs")) != null) return needs(c);
        if ((g = route(c, "GET", "/api/users/needs/(\\d+)")) != null) return needDetail(need(c, g[0]));
        if ((g = route(c, "GET", "/api/users/needs/(\\d+)/match")) != null) return match(c, need(c, g[0]));
        if ((g = route(c, "GET", "/api/nannies")) != null) return nannies(c);
        if ((g = route(c, "GET", "/api/nannies/(\\d+)/skill")) != null) return skills(g[0]);
        if ((g = route(c, "GET", "/api/users/match/(\\d+)/nannies/(\\d+)/(base|cert|comments|logs)")) != null) {
            return nannyPart(c, g[0], g[1], g[2]);
        }
        if ((g = route(c, "POST", "/api/orders")) != null) return addOrder(c);
        if ((g = route(c, "GET", "/api/orders")) != null) return orders(c);
        if ((g = route(c, "GET", "/api/orders/(\\d+)")) != null) return orderDetail(order(c, g[0]));
        if ((g = route(c, "DELETE", "/api/orders/(\\d+)")) != null) return cancel(c, order(c, g[0]));
        if ((g = route(c, "POST", "/api/orders/(\\d+)/execution")) != null) return execution(c, order(c, g[0]));
        if ((g = route(c, "POST", "/api/orders/(\\d+)/comments")) != null) return comment(c, order(c, g[0]));
        if ((g = route(c, "GET", "/api/pay\\.do")) != null) return pay(c);
        if ((g = route(c, "GET", "/api/messages")) != null) return messages(c);
        throw c.pathKnown ? new Fail(405, "不支持的请求方法") : new Fail(404, "接口不存在");
    }

    // ---- helpers ----

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    /** A member as text, or null when absent, null or blank. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive() || e.getAsString().isBlank()) {
            return null;
        }
        return e.getAsString();
    }

    /** A member as a whole number, or null when absent; 400 when it isn't one. */
    private static Long num(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s == null ? null : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Fail(400, key + "必须是数字");
        }
    }

    private static double amount(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Fail(400, key + "必须是数字");
        }
    }

    private static int intParam(Call c, String name, int dflt) {
        try {
            return c.param(name) == null || c.param(name).isEmpty() ? dflt : Integer.parseInt(c.param(name));
        } catch (NumberFormatException e) {
            throw new Fail(400, name + "必须是数字");
        }
    }

    /** The page (0-based, "page" and "size" parameters) of a list. */
    private static JsonArray page(Call c, List<JsonObject> all) {
        int page = intParam(c, "page", 0);
        int size = intParam(c, "size", 15);
        if (page < 0 || size <= 0) {
            throw new Fail(400, "分页参数错误");
        }
        JsonArray out = new JsonArray();
        for (long i = (long) page * size; i < Math.min(all.size(), (long) page * size + size); i++) {
            out.add(all.get((int) i));
        }
        return out;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private JsonObject user(Call c) {
        Integer id = c.token == null ? null : tokens.get(c.token.trim());
        if (id == null) {
            throw new Fail(401, "请先登录");
        }
        return users.get(id);
    }

    private static int id(JsonObject o) {
        return o.get("iD").getAsInt();
    }

    private String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(d);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void setPassword(JsonObject user, String password) {
        String salt = UUID.randomUUID().toString();
        user.addProperty("salt", salt);
        user.addProperty("hash", hash(salt, password));
    }

    private JsonObject byMobile(String mobile) {
        for (JsonObject u : users.values()) {
            if (u.get("mobile").getAsString().equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private static String mobile(JsonObject body) {
        String mobile = str(body, "mobile");
        if (mobile == null || !mobile.trim().matches("1\\d{10}")) {
            throw new Fail(400, "请填写正确的手机号码");
        }
        return mobile.trim();
    }

    /** Uses up the mobile's captcha, or 400 when the code is not the one sent. */
    private void useCaptcha(String mobile, String code) {
        if (code == null) {
            throw new Fail(400, "请填写验证码");
        }
        if (!code.trim().equals(captchas.get(mobile))) {
            throw new Fail(400, "验证码错误");
        }
        captchas.remove(mobile);
    }

    private JsonObject token(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, id(user));
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        return o;
    }

    // ---- accounts ----

    private Object sendCaptcha(Call c) {
        String mobile = mobile(c.json());
        String code = String.format("%06d", random.nextInt(1_000_000));
        captchas.put(mobile, code);
        sent.put(mobile, code);
        System.out.println("[SMS to " + mobile + "] 您的验证码是 " + code);
        return message("验证码已发送");
    }

    private Object register(Call c) {
        JsonObject b = c.json();
        String mobile = mobile(b);
        String password = str(b, "password");
        if (password == null) {
            throw new Fail(400, "请填写密码");
        }
        if (byMobile(mobile) != null) {
            throw new Fail(409, "该手机号码已注册");
        }
        useCaptcha(mobile, str(b, "captcha"));
        JsonObject u = new JsonObject();
        u.addProperty("iD", ++lastId);
        u.addProperty("mobile", mobile);
        u.addProperty("nickname", "用户" + mobile.substring(7));
        u.addProperty("avatar", "");
        u.addProperty("region", "");
        u.add("seen", new JsonArray());
        setPassword(u, password);
        users.put(id(u), u);
        return token(u);
    }

    private Object login(Call c) {
        JsonObject b = c.json();
        String mobile = str(b, "mobile");
        String password = str(b, "password");
        if (mobile == null || password == null) {
            throw new Fail(400, "请输入账号和密码");
        }
        JsonObject u = byMobile(mobile.trim());
        if (u == null || !hash(u.get("salt").getAsString(), password).equals(u.get("hash").getAsString())) {
            throw new Fail(400, "手机号码或密码错误");
        }
        return token(u);
    }

    private Object info(Call c) {
        JsonObject u = user(c);
        JsonObject o = new JsonObject();
        o.addProperty("id", id(u));
        for (String k : new String[]{"avatar", "mobile", "nickname", "region"}) {
            o.add(k, u.get(k));
        }
        int unread = 0;
        for (JsonObject m : data.messages) {
            unread += u.getAsJsonArray("seen").contains(m.get("id")) ? 0 : 1;
        }
        o.addProperty("unread", unread);
        return o;
    }

    private Object changeInfo(Call c) {
        JsonObject u = user(c);
        JsonObject b = c.json();
        if (b.has("nickname")) {
            String nickname = str(b, "nickname");
            if (nickname == null) {
                throw new Fail(400, "请填写新昵称");
            }
            if (nickname.length() > 10) {
                throw new Fail(400, "昵称不要超过十个字");
            }
            u.addProperty("nickname", nickname);
        }
        if (b.has("avatar") && !b.get("avatar").isJsonNull()) {
            u.addProperty("avatar", b.get("avatar").getAsString());
        }
        return message("修改成功");
    }

    private Object logout(Call c) {
        user(c);
        tokens.remove(c.token.trim());
        return "已退出登录";
    }

    private Object changePassword(Call c) {
        JsonObject u = user(c);
        JsonObject b = c.json();
        String old = str(b, "oldPassword");
        String fresh = str(b, "newPassword");
        if (old == null || fresh == null) {
            throw new Fail(400, "请填写原密码和新密码");
        }
        if (!hash(u.get("salt").getAsString(), old).equals(u.get("hash").getAsString())) {
            throw new Fail(400, "原密码错误");
        }
        setPassword(u, fresh);
        return message("修改成功");
    }

    private Object resetPassword(Call c) {
        JsonObject b = c.json();
        String mobile = mobile(b);
        String password = str(b, "password");
        if (password == null) {
            throw new Fail(400, "请填写新密码");
        }
        JsonObject u = byMobile(mobile);
        if (u == null) {
            throw new Fail(404, "该手机号码未注册");
        }
        useCaptcha(mobile, str(b, "captcha"));
        setPassword(u, password);
        return message("密码已重置");
    }

    private Object upload(Call c) {
        user(c);
        String name = c.param("fileName");
        if (name == null || name.isBlank()) {
            throw new Fail(400, "缺少文件名");
        }
        if (c.body.length == 0) {
            throw new Fail(400, "文件内容为空");
        }
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1).replaceAll("[^A-Za-z0-9._-]", "_");
        int dot = name.lastIndexOf('.');
        String ext = dot > 0 ? name.substring(dot + 1).toLowerCase() : "";
        String stored = (dot > 0 ? name.substring(0, dot) : name) + "-" + UUID.randomUUID().toString().substring(0, 8)
                + (dot > 0 ? "." + ext : "");
        String type = c.ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("image/")) {
            type = ext.equals("png") ? "image/png" : ext.equals("gif") ? "image/gif" : ext.equals("webp") ? "image/webp"
                    : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg" : "application/octet-stream";
        }
        files.put(stored, new Object[]{type, c.body});
        JsonObject o = new JsonObject();
        o.addProperty("file", url() + "/files/" + stored);
        return o;
    }

    /** A stored upload, or the plain placeholder picture of a nanny or of a user with none. */
    private Object file(String name) {
        Matcher m = Pattern.compile("nanny-(\\d+)\\.png|user\\.png").matcher(name);
        if (!files.containsKey(name) && m.matches() && (m.group(1) == null || data.nannies.containsKey(Integer.parseInt(m.group(1))))) {
            Color[] colors = {new Color(0x9E9E9E), new Color(0xE57373), new Color(0x64B5F6), new Color(0x81C784), new Color(0xFFB74D)};
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(colors[m.group(1) == null ? 0 : 1 + Integer.parseInt(m.group(1)) % 4]);
            g.fillRect(0, 0, 96, 96);
            g.dispose();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", bytes);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            files.put(name, new Object[]{"image/png", bytes.toByteArray()});
        }
        if (!files.containsKey(name)) {
            throw new Fail(404, "文件不存在");
        }
        return files.get(name);
    }

    // ---- regions and option lists ----

    private static JsonObject region(JsonObject r, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", r.get("id").getAsLong());
        o.addProperty("name", name);
        return o;
    }

    private static JsonObject regionPage(List<JsonObject> list) {
        JsonObject o = new JsonObject();
        JsonArray regions = new JsonArray();
        list.forEach(regions::add);
        o.addProperty("count", list.size());
        o.add("regions", regions);
        return o;
    }

    /** A level's regions; below the top, the list begins with the parent as a whole. */
    private Object regions(Call c) {
        int level = intParam(c, "level", 0);
        String parent = c.param("parent") == null ? "" : c.param("parent").trim();
        List<JsonObject> list = new ArrayList<>();
        if (level > 1) {
            JsonObject p = data.regions.get(parent);
            if (p == null || p.get("level").getAsInt() != level - 1) {
                throw new Fail(404, "上级地区不存在");
            }
            list.add(region(p, p.get("name").getAsString()));
        } else if (level != 1) {
            throw new Fail(400, "地区级别错误");
        }
        for (JsonObject r : data.regions(level, level == 1 ? "" : parent)) {
            list.add(region(r, r.get("name").getAsString()));
        }
        return regionPage(list);
    }

    /** The districts where the nannies serve. */
    private Object available() {
        List<String> served = new ArrayList<>();
        for (JsonObject n : data.nannies.values()) {
            for (String r : n.get("serviceRegion").getAsString().split(",")) {
                if (n.get("status").getAsInt() == 1 && data.regions.containsKey(r.trim()) && !served.contains(r.trim())) {
                    served.add(r.trim());
                }
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (String id : data.regions.keySet()) {
            if (served.contains(id)) {
                list.add(region(data.regions.get(id), data.address(id)));
            }
        }
        return regionPage(list);
    }

    private Object address(String id) {
        if (!data.regions.containsKey(id)) {
            throw new Fail(404, "地区不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", Long.parseLong(id));
        o.addProperty("address", data.address(id));
        return o;
    }

    private Object unions(String key) {
        if (!data.unions.containsKey(key)) {
            throw new Fail(404, "没有这个选项列表");
        }
        JsonObject o = new JsonObject();
        o.add("unions", data.unions.get(key));
        return o;
    }

    // ---- needs and matching ----

    private static final String[][] NEED_FIELDS = {
            {"dateStart", "请选择服务开始时间"}, {"dateEnd", "请选择服务结束时间"}, {"num", "请选择服务胎数"},
            {"region", "请选择服务地区"}, {"moneyend", "请选择价格预算"}, {"ageEnd", "请选择年龄偏好"},
            {"regionCond", "请选择地域偏好"}, {"priorityCond", "请选择能力偏好"}, {"womanBirthday", "请选择产妇生日"},
            {"womanRegion", "请选择产妇家乡"}, {"womanWay", "请选择生育方式"}, {"womanTogether", "请选择共同生活"},
            {"womanReligious", "请选择宗教信仰"}, {"womanEatingHabits", "请选择饮食习惯"}};

    private Object addNeed(Call c) {
        JsonObject u = user(c);
        JsonObject b = c.json();
        JsonObject detail = new JsonObject();
        for (String[] f : NEED_FIELDS) {
            String v = str(b, f[0]);
            boolean missing = v == null || v.equals("0")
                    || (f[0].equals("region") || f[0].equals("womanRegion")) && !data.isDistrict(v.trim());
            if (missing) {
                detail.addProperty(f[0], f[1]);
            }
        }
        if (detail.size() == 0 && num(b, "dateEnd") <= num(b, "dateStart")) {
            detail.addProperty("dateEnd", "结束时间须晚于开始时间");
        }
        if (detail.size() == 0 && num(b, "moneyStart") != null && num(b, "moneyStart") > num(b, "moneyend")) {
            detail.addProperty("moneyStart", "价格预算的下限高于上限");
        }
        if (detail.size() == 0 && num(b, "ageStart") != null && num(b, "ageStart") > num(b, "ageEnd")) {
            detail.addProperty("ageStart", "年龄偏好的下限高于上限");
        }
        if (detail.size() > 0) {
            throw new Fail(400, detail.entrySet().iterator().next().getValue().getAsString(), detail);
        }
        JsonObject n = new JsonObject();
        n.addProperty("iD", ++lastId);
        n.addProperty("uID", id(u));
        n.addProperty("state", 2);
        n.addProperty("created", now());
        n.addProperty("timerStart", now());
        for (String k : new String[]{"dateStart", "dateEnd", "num", "ageStart", "ageEnd", "moneyStart", "moneyend",
                "regionCond", "womanBirthday", "womanEatingHabits", "womanReligious", "womanWay", "womanEduBackground",
                "womanExperience", "womanHouse"}) {
            Long v = num(b, k);
            if (v != null) {
                n.addProperty(k, v);
            }
        }
        for (String k : new String[]{"region", "womanRegion", "priorityCond", "womanTogether", "serviceBase", "serviceSpec", "memo"}) {
            n.addProperty(k, str(b, k) == null ? "" : str(b, k).trim());
        }
        needs.put(id(n), n);
        JsonObject o = message("提交需求成功");
        o.addProperty("id", id(n));
        return o;
    }

    private JsonObject need(Call c, String id) {
        JsonObject n = needs.get(Integer.parseInt(id));
        if (n == null || n.get("uID").getAsInt() != id(user(c))) {
            throw new Fail(404, "需求不存在");
        }
        return n;
    }

    /** The user's needs, newest first; "state" 0 or none lists them all. */
    private Object needs(Call c) {
        int uid = id(user(c));
        int state = intParam(c, "state", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : needs.values()) {
            if (n.get("uID").getAsInt() == uid && (state == 0 || n.get("state").getAsInt() == state)) {
                JsonObject v = new JsonObject();
                for (Map.Entry<String, JsonElement> e : n.entrySet()) {
                    v.add(e.getKey().equals("iD") ? "id" : e.getKey().equals("uID") ? "uid" : e.getKey(), e.getValue());
                }
                v.addProperty("regionText", data.address(n.get("region").getAsString()));
                list.add(0, Catalog.texts(v));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", list.size());
        o.add("needs", page(c, list));
        return o;
    }

    private static final String UNSET = "未填写";

    /** A need as NeedDetailBean (and OrderDetailBean.NeedEntity) read it, its codes resolved to text. */
    private JsonObject needDetail(JsonObject n) {
        JsonObject v = n.deepCopy();
        v.remove("moneyend");
        v.add("moneyEnd", n.get("moneyend"));
        v.addProperty("regionText", data.address(n.get("region").getAsString()));
        v.addProperty("womanRegionText", data.address(n.get("womanRegion").getAsString()));
        String[][] single = {{"regionCond", "region_cond"}, {"womanEatingHabits", "eating_habits"},
                {"womanEduBackground", "edu_background"}, {"womanExperience", "experience"}, {"womanHouse", "house"},
                {"womanReligious", "religious"}, {"womanWay", "way"}};
        for (String[] f : single) {
            String name = data.option(f[1], n.has(f[0]) ? n.get(f[0]).getAsString() : null);
            v.addProperty(f[0] + "Text", name == null ? UNSET : name);
        }
        String[][] multiple = {{"priorityCond", "priority_cond"}, {"serviceBase", "service_base"},
                {"serviceSpec", "service_spec"}, {"womanTogether", "together"}};
        for (String[] f : multiple) {
            v.add(f[0] + "Text", data.options(f[1], n.get(f[0]).getAsString()));
        }
        return v;
    }

    /** The service's length in days, from the start date to the end date. */
    private static long days(JsonObject need) {
        return Math.max(1, Math.round((need.get("dateEnd").getAsLong() - need.get("dateStart").getAsLong()) / (double) DAY));
    }

    /** The nannies whose age and price for this need fall within its ranges, each under its match id. */
    private Object match(Call c, JsonObject need) {
        List<JsonObject> items = new ArrayList<>();
        for (int nannyId : data.nannies.keySet()) {
            JsonObject v = data.nanny(nannyId, url());
            long money = v.get("money").getAsLong() * days(need);
            long age = v.get("age").getAsLong();
            boolean fits = v.get("status").getAsInt() == 1
                    && money >= (need.has("moneyStart") ? need.get("moneyStart").getAsLong() : 0)
                    && money <= need.get("moneyend").getAsLong()
                    && age >= (need.has("ageStart") ? need.get("ageStart").getAsLong() : 0)
                    && age <= need.get("ageEnd").getAsLong();
            if (!fits) {
                continue;
            }
            String key = id(need) + ":" + nannyId;
            if (!matchIds.containsKey(key)) {
                JsonObject m = new JsonObject();
                m.addProperty("iD", ++lastId);
                m.addProperty("needID", id(need));
                m.addProperty("nannyID", nannyId);
                m.addProperty("uID", need.get("uID").getAsInt());
                matchIds.put(key, id(m));
                matches.put(id(m), m);
            }
            JsonObject m = matches.get(matchIds.get(key));
            m.addProperty("money", money);
            v.addProperty("matchID", id(m));
            v.addProperty("matchMoney", money);
            v.addProperty("matchMemo", v.get("memo").getAsString());
            items.add(Catalog.texts(v));
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", items.size());
        o.add("items", page(c, items));
        return o;
    }

    // ---- nannies ----

    private Object nannies(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (int id : data.nannies.keySet()) {
            list.add(data.nanny(id, url()));
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", list.size());
        o.add("nannies", page(c, list));
        return o;
    }

    private Object skills(String id) {
        JsonObject n = data.nannies.get(Integer.parseInt(id));
        if (n == null) {
            throw new Fail(404, "月嫂不存在");
        }
        JsonArray skills = new JsonArray();
        skills.addAll(data.options("nanny_skill_base", n.get("skillBase").getAsString()));
        skills.addAll(data.options("nanny_skill_senior", n.get("skillSenior").getAsString()));
        skills.addAll(data.options("nanny_skill_spec", n.get("skillSpec").getAsString()));
        JsonObject o = new JsonObject();
        o.addProperty("count", skills.size());
        o.add("skills", skills);
        return o;
    }

    /** A nanny's base info, certificates, ratings or service records, seen through one of the user's matches. */
    private Object nannyPart(Call c, String matchId, String nannyId, String part) {
        JsonObject m = matches.get(Integer.parseInt(matchId));
        if (m == null || m.get("uID").getAsInt() != id(user(c)) || !m.get("nannyID").getAsString().equals(nannyId)) {
            throw new Fail(404, "匹配不存在");
        }
        JsonObject n = data.nannies.get(m.get("nannyID").getAsInt());
        JsonObject o = new JsonObject();
        switch (part) {
            case "base":
                o = data.nanny(m.get("nannyID").getAsInt(), url());
                o.add("money", m.get("money"));
                return o;
            case "cert":
                o.add("cert", n.getAsJsonArray("cert"));
                return o;
            case "comments":
                JsonArray comments = new JsonArray();
                JsonArray stored = n.getAsJsonArray("comments");
                for (int i = stored.size() - 1; i >= 0; i--) {
                    JsonObject copy = Catalog.texts(stored.get(i).getAsJsonObject());
                    if (str(copy, "avatar") == null) {
                        copy.addProperty("avatar", url() + "/files/user.png");
                    }
                    comments.add(copy);
                }
                JsonObject nanny = data.nanny(n.get("iD").getAsInt(), url());
                JsonObject rate = new JsonObject();
                for (String k : new String[]{"serviceRate", "babyRate", "motherRate", "foodRate", "healthRate"}) {
                    rate.addProperty(k, nanny.get(k).getAsString());
                }
                JsonArray rates = new JsonArray();
                rates.add(rate);
                o.addProperty("count", comments.size());
                o.add("comments", comments);
                o.add("rate", rates);
                return o;
            default:
                List<JsonObject> logs = new ArrayList<>();
                for (JsonElement e : n.getAsJsonArray("logs")) {
                    JsonObject log = e.getAsJsonObject().deepCopy();
                    log.addProperty("region", data.address(log.get("region").getAsString()));
                    logs.add(log);
                }
                for (JsonObject order : orders.values()) {
                    if (order.get("nannyID").getAsInt() == id(n) && order.get("state").getAsInt() == 5) {
                        JsonObject log = new JsonObject();
                        log.addProperty("nickname", users.get(order.get("uID").getAsInt()).get("nickname").getAsString());
                        log.addProperty("region", order.get("serviceRegionText").getAsString());
                        log.addProperty("start", order.get("start").getAsString());
                        log.addProperty("end", order.get("end").getAsString());
                        logs.add(log);
                    }
                }
                logs.sort((a, b) -> Long.compare(b.get("start").getAsLong(), a.get("start").getAsLong()));
                JsonArray list = new JsonArray();
                logs.forEach(list::add);
                o.addProperty("count", logs.size());
                o.add("logs", list);
                return o;
        }
    }

    // ---- orders ----

    /** A member of the posted order in any letter case (OrderPostBean capitalises some of its names). */
    private static String field(JsonObject b, String name) {
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name) && e.getValue().isJsonPrimitive() && !e.getValue().getAsString().isBlank()) {
                return e.getValue().getAsString().trim();
            }
        }
        return null;
    }

    private static final String[][] ORDER_FIELDS = {{"familyTel", "家庭电话不能为空"}, {"serviceAddress", "地址不能为空"},
            {"motherMobile", "手机号码不能为空"}, {"motherCardID", "身份证号不能为空"}, {"motherName", "产妇姓名不能为空"},
            {"serviceRegion", "服务地区不能为空"}};

    /** Places an order from one of the user's matches: deposit unpaid, money from the match, deposit percent from the dealer. */
    private Object addOrder(Call c) {
        JsonObject u = user(c);
        JsonObject b = c.json();
        String matchId = field(b, "matchID");
        JsonObject m = matchId == null || !matchId.matches("\\d+") ? null : matches.get(Integer.parseInt(matchId));
        if (matchId == null) {
            throw new Fail(400, "请选择月嫂");
        }
        if (m == null || m.get("uID").getAsInt() != id(u)) {
            throw new Fail(404, "匹配不存在");
        }
        for (String[] f : ORDER_FIELDS) {
            if (field(b, f[0]) == null) {
                throw new Fail(400, f[1]);
            }
        }
        if (!data.isDistrict(field(b, "serviceRegion"))) {
            throw new Fail(400, "服务地区不存在");
        }
        for (JsonObject other : orders.values()) {
            if (other.get("matchID").getAsInt() == id(m) && !other.has("cancelled") && other.get("state").getAsInt() != 6) {
                throw new Fail(409, "已为这位月嫂下过订单");
            }
        }
        JsonObject need = needs.get(m.get("needID").getAsInt());
        JsonObject nanny = data.nanny(m.get("nannyID").getAsInt(), url());
        JsonObject dealer = data.dealer(nanny.get("dealerID").getAsInt());
        JsonObject o = new JsonObject();
        int orderId = ++lastId;
        o.addProperty("iD", orderId);
        o.addProperty("nO", String.format("%1$tY%1$tm%1$td%2$06d", new java.util.Date(), orderId));
        o.addProperty("uID", id(u));
        o.addProperty("state", 1);
        o.addProperty("created", now());
        o.addProperty("timerStart", now());
        o.addProperty("matchID", id(m));
        o.addProperty("needID", id(need));
        o.addProperty("nannyID", id(nanny));
        o.addProperty("dealerID", dealer.get("dID").getAsInt());
        o.addProperty("start", need.get("dateStart").getAsLong());
        o.addProperty("end", need.get("dateEnd").getAsLong());
        o.addProperty("dealerMoney", m.get("money").getAsLong());
        o.addProperty("deposit", dealer.get("deposit").getAsInt());
        o.addProperty("account", m.get("money").getAsLong() * dealer.get("deposit").getAsInt() / 100.0);
        o.addProperty("paied", 0);
        for (String[] f : ORDER_FIELDS) {
            o.addProperty(f[0], field(b, f[0]));
        }
        o.addProperty("serviceRegionText", data.address(field(b, "serviceRegion")));
        o.addProperty("addtional", field(b, "addtional") == null ? "" : field(b, "addtional"));
        o.addProperty("memo", "");
        o.addProperty("reason", "");
        orders.put(orderId, o);
        JsonObject reply = message("提交订单成功");
        reply.addProperty("id", orderId);
        reply.addProperty("nO", o.get("nO").getAsString());
        return reply;
    }

    private JsonObject order(Call c, String id) {
        JsonObject o = orders.get(Integer.parseInt(id));
        if (o == null || o.has("cancelled")) {
            throw new Fail(404, "订单不存在");
        }
        if (o.get("uID").getAsInt() != id(user(c))) {
            throw new Fail(403, "不是您的订单");
        }
        return o;
    }

    /**
     * The user's orders, newest first, as OrderBean rows ("state" 0: all). A user without any order
     * gets no list at all; a page past the end is an empty list.
     */
    private Object orders(Call c) {
        int uid = id(user(c));
        int state = intParam(c, "state", 0);
        List<JsonObject> list = new ArrayList<>();
        boolean any = false;
        for (JsonObject o : orders.values()) {
            if (o.get("uID").getAsInt() != uid || o.has("cancelled")) {
                continue;
            }
            any = true;
            if (state == 0 || o.get("state").getAsInt() == state) {
                JsonObject nanny = data.nanny(o.get("nannyID").getAsInt(), url());
                JsonObject dealer = data.dealer(o.get("dealerID").getAsInt());
                JsonObject row = new JsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    row.add(e.getKey().equals("iD") ? "id" : e.getKey().equals("nO") ? "no" : e.getKey().equals("uID") ? "uid" : e.getKey(), e.getValue());
                }
                row.add("did", o.get("dealerID"));
                for (String k : new String[]{"insurance", "batche1", "batche2", "changePromise", "changePromiseText"}) {
                    row.add(k, dealer.get(k));
                }
                String[][] fromNanny = {{"nannyAvatar", "avatar"}, {"nannyBabies", "babies"}, {"nannyCardID", "cardID"},
                        {"nannyDealerTel", "dealerTel"}, {"nannyLevel", "level"}, {"nannyMobile", "mobile"},
                        {"nannyName", "name"}, {"nannyQualLevel", "qualLevel"}, {"nannyQualLevelText", "qualLevelText"}};
                for (String[] f : fromNanny) {
                    row.add(f[0], nanny.get(f[1]));
                }
                list.add(0, Catalog.texts(row));
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", list.size());
        if (any) {
            out.add("orders", page(c, list));
        }
        return out;
    }

    /** The order with its need, dealer and nanny (OrderDetailBean). */
    private Object orderDetail(JsonObject o) {
        JsonObject order = o.deepCopy();
        order.addProperty("paied", Math.round(o.get("paied").getAsDouble()));
        JsonObject out = new JsonObject();
        out.add("order", order);
        out.add("need", needDetail(needs.get(o.get("needID").getAsInt())));
        out.add("dealer", data.dealer(o.get("dealerID").getAsInt()));
        out.add("nanny", data.nanny(o.get("nannyID").getAsInt(), url()));
        return out;
    }

    /** Cancels an order whose deposit is still unpaid, with the user's reason. */
    private Object cancel(Call c, JsonObject o) {
        String reason = field(c.json(), "reason");
        if (reason == null) {
            reason = c.param("reason");
        }
        if (reason == null || reason.isBlank()) {
            throw new Fail(400, "请填写取消原因");
        }
        if (o.get("state").getAsInt() != 1) {
            throw new Fail(409, "定金已支付，请申请退款");
        }
        o.addProperty("reason", reason.trim());
        o.addProperty("cancelled", now());
        return message("订单已取消");
    }

    /** A refund request (type 1) on an order whose deposit is paid and whose service has not ended. */
    private Object execution(Call c, JsonObject o) {
        JsonObject b = c.json();
        Long type = num(b, "type");
        if (type == null || type != 1) {
            throw new Fail(400, "不支持的订单操作");
        }
        int state = o.get("state").getAsInt();
        if (state < 2 || state > 4) {
            throw new Fail(409, state == 1 ? "定金未支付，无需退款" : "该订单当前不能申请退款");
        }
        Long start = num(b, "start");
        Long end = num(b, "end");
        if (start == null || end == null) {
            throw new Fail(400, "请选择服务开始和结束日期");
        }
        if (end < start) {
            throw new Fail(400, "结束日期不能早于开始日期");
        }
        JsonObject refund = new JsonObject();
        refund.addProperty("type", type);
        refund.addProperty("start", start);
        refund.addProperty("end", end);
        refund.addProperty("account", amount(b, "account"));
        refund.addProperty("paiedAll", "true".equals(str(b, "paiedAll")));
        refund.addProperty("paied", amount(b, "paied"));
        if (num(b, "cancelledReason") != null) {
            refund.addProperty("cancelledReason", num(b, "cancelledReason"));
        }
        refund.addProperty("cancelledMemo", str(b, "cancelledMemo") == null ? "" : str(b, "cancelledMemo"));
        refund.addProperty("created", now());
        o.add("execution", refund);
        o.addProperty("reason", str(b, "cancelledMemo") == null ? "申请退款" : str(b, "cancelledMemo"));
        o.addProperty("state", 7);
        return message("退款申请已提交");
    }

    /** Rates a finished order once; the rating joins the nanny's comments. */
    private Object comment(Call c, JsonObject o) {
        JsonObject u = user(c);
        JsonObject b = c.json();
        if (o.get("state").getAsInt() != 5) {
            throw new Fail(409, "订单完成后才能评价");
        }
        if (o.has("rated")) {
            throw new Fail(409, "该订单已评价");
        }
        String content = field(b, "content");
        if (content == null) {
            throw new Fail(400, "请填写评价内容");
        }
        JsonObject entry = new JsonObject();
        for (String k : new String[]{"serviceRate", "babyRate", "motherRate", "foodRate", "healthRate"}) {
            String v = field(b, k);
            if (v == null || !v.matches("[0-5]")) {
                throw new Fail(400, k + "须为0到5的整数");
            }
            entry.addProperty(k, Integer.parseInt(v));
        }
        entry.addProperty("content", content);
        entry.addProperty("babySex", field(b, "babySex") == null ? "" : field(b, "babySex"));
        entry.addProperty("born", field(b, "born") == null ? "" : field(b, "born"));
        entry.addProperty("breastFeel", field(b, "breastFeel") == null ? "" : field(b, "breastFeel"));
        entry.addProperty("created", String.valueOf(now()));
        entry.addProperty("nickname", u.get("nickname").getAsString());
        entry.addProperty("avatar", u.get("avatar").getAsString());
        entry.addProperty("uid", String.valueOf(id(u)));
        entry.addProperty("oid", String.valueOf(id(o)));
        entry.addProperty("ono", o.get("nO").getAsString());
        entry.addProperty("nannyID", o.get("nannyID").getAsString());
        data.nannies.get(o.get("nannyID").getAsInt()).getAsJsonArray("comments").add(entry);
        o.addProperty("rated", now());
        return message("评价成功");
    }

    /** The order string the pay SDK takes for the deposit of one of the user's orders awaiting it. */
    private Object pay(Call c) {
        if (c.token == null || !tokens.containsKey(c.token.trim())) {
            c.token = c.param("token");
        }
        JsonObject u = user(c);
        String orderId = c.param("order");
        String type = c.param("type");
        if (orderId == null || !orderId.matches("\\d+") || type == null || type.isBlank()) {
            throw new Fail(400, "缺少订单或支付方式");
        }
        JsonObject o = orders.get(Integer.parseInt(orderId));
        if (o == null || o.has("cancelled")) {
            throw new Fail(404, "订单不存在");
        }
        if (o.get("uID").getAsInt() != id(u)) {
            throw new Fail(403, "不是您的订单");
        }
        if (o.get("state").getAsInt() != 1) {
            throw new Fail(409, "该订单不在待付定金状态");
        }
        o.addProperty("payType", type);
        String nanny = data.nannies.get(o.get("nannyID").getAsInt()).get("name").getAsString();
        return "out_trade_no=\"" + o.get("nO").getAsString() + "\"&subject=\"月嫂服务定金\"&body=\"" + nanny + " 订单"
                + o.get("nO").getAsString() + "的定金\"&total_fee=\"" + String.format("%.2f", o.get("account").getAsDouble())
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
    }

    // ---- messages ----

    /** The user's messages, newest first; those answered count as read. */
    private Object messages(Call c) {
        JsonObject u = user(c);
        JsonArray items = page(c, data.messages);
        for (JsonElement m : items) {
            if (!u.getAsJsonArray("seen").contains(m.getAsJsonObject().get("id"))) {
                u.getAsJsonArray("seen").add(m.getAsJsonObject().get("id"));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", data.messages.size());
        o.add("messages", items);
        return o;
    }
}
