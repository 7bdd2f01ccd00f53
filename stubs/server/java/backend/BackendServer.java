/*
 * Stand-in for the shop's HTTP backend (ZhiChuService/, MeiDada/ and ExampleService/), which cannot be had.
 * It keeps its data in memory, seeded at start from stubs/server/seed.json (system property backend.seed),
 * answers the app's POST form and multipart requests with JSON shaped as the app's presenters and beans read
 * it, and serves its placeholder images (GET /img/..., the files in img/ beside the seed) and every uploaded
 * file (GET /files/..., kept in memory) by URL.
 * Stored image URLs start with "{host}", which each answer replaces with the request's own host.
 * Its SMS stand-in logs each code and appends a "phone code" line to the file named by system property
 * backend.sms.file (default target/backend-sms.txt).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    private interface Api {
        Object call(Req q) throws Exception;
    }

    /** One request's parameters, form fields and uploaded files alike (a file's value is its URL). */
    private static class Req {
        final Map<String, List<String>> params = new HashMap<>();

        void add(String key, String value) {
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }

        boolean has(String key) {
            return params.containsKey(key);
        }

        // the last value wins, so a presenter's own "id" overrides the one BaseModle adds
        String s(String key) {
            List<String> v = params.get(key);
            return v == null ? "" : v.get(v.size() - 1);
        }

        int i(String key) {
            return s(key).isEmpty() ? 0 : (int) Double.parseDouble(s(key));
        }

        double d(String key) {
            return s(key).isEmpty() ? 0 : Double.parseDouble(s(key));
        }

        List<String> all(String key) {
            return params.containsKey(key) ? params.get(key) : new ArrayList<String>();
        }
    }

    private static final String OK = "操作成功";
    private static final String Z = "ZhiChuService/";
    private static final Pattern RELATIVE_TIME = Pattern.compile("now([+-]\\d+)([dhm])");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, List<Map<String, Object>>> db;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Api> api = new HashMap<>();
    private final Random random = new Random();
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final HttpServer server;
    /** Endpoints (relative to the host, e.g. "ZhiChuService/mall/findMyShop.do") that answer 500, as a backend down. */
    public final Set<String> down = java.util.concurrent.ConcurrentHashMap.newKeySet();

    public static void main(String[] args) throws InterruptedException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + backend.port() + "/");
        System.out.println("SMS codes are logged here and appended to " + smsFile().getAbsolutePath());
        Thread.currentThread().join();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private BackendServer(int port) throws IOException {
        File seed = new File(System.getProperty("backend.seed", "stubs/server/seed.json"));
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8)) {
            db = gson.fromJson(in, new TypeToken<Map<String, List<Map<String, Object>>>>() {
            }.getType());
        }
        for (List<Map<String, Object>> rows : db.values()) {
            for (Map<String, Object> row : rows) {
                for (Map.Entry<String, Object> e : row.entrySet()) {
                    e.setValue(seedValue(e.getValue()));
                }
            }
        }
        File[] images = new File(seed.getAbsoluteFile().getParentFile(), "img").listFiles();
        if (images != null) {
            for (File f : images) {
                files.put("img/" + f.getName(), readAll(new FileInputStream(f)));
            }
        }
        routes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    // Gson reads every seed number as a double: whole ones become ints. "now-3d", "now+2h" or "now-30m"
    // become a time that far from the start, so the seeded auctions and orders stay where they belong.
    private static Object seedValue(Object v) {
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
            double d = (Double) v;
            return Math.abs(d) < Integer.MAX_VALUE ? (Object) (int) d : (Object) (long) d;
        }
        if (v instanceof String) {
            Matcher m = RELATIVE_TIME.matcher((String) v);
            if (m.matches()) {
                long unit = m.group(2).equals("d") ? 86400000L : m.group(2).equals("h") ? 3600000L : 60000L;
                return time(System.currentTimeMillis() + Long.parseLong(m.group(1)) * unit);
            }
        }
        return v;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String host = "http://" + ex.getRequestHeaders().getFirst("Host");
        int status = 200;
        String type = "application/json;charset=utf-8";
        byte[] out;
        if (path.startsWith("img/") || path.startsWith("files/")) {
            out = files.get(path);
            type = contentType(path);
            if (out == null) {
                status = 404;
                out = new byte[0];
            }
        } else {
            Object answer;
            try {
                Api a = api.get(path);
                if (down.contains(path)) {
                    status = 500;
                    answer = r(0, "down", null);
                } else if (a == null) {
                    status = 404;
                    answer = r(0, "no endpoint " + path, null);
                } else {
                    answer = a.call(parse(ex, host));
                }
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                answer = r(0, e.toString(), null);
            }
            out = gson.toJson(answer).replace("{host}", host).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    private Req parse(HttpExchange ex, String host) throws IOException {
        Req q = new Req();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            form(q, query, host);
        }
        byte[] bytes = readAll(ex.getRequestBody());
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (!contentType.startsWith("multipart/")) {
            form(q, new String(bytes, StandardCharsets.UTF_8), host);
            return q;
        }
        // ISO-8859-1 maps each byte to one char, so file parts can be cut out as text and turned back
        String body = new String(bytes, StandardCharsets.ISO_8859_1);
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = headerValue(head, "name");
            String filename = headerValue(head, "filename");
            if (filename == null) {
                q.add(name, local(new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), host));
            } else {
                int dot = filename.lastIndexOf('.');
                String key = "files/" + (files.size() + 1) + (dot < 0 ? "" : filename.substring(dot).toLowerCase());
                files.put(key, content.getBytes(StandardCharsets.ISO_8859_1));
                q.add(name, "{host}/" + key);
            }
        }
        return q;
    }

    private static void form(Req q, String text, String host) throws IOException {
        for (String pair : text.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                q.add(key, local(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"), host));
            }
        }
    }

    // URLs of this server that the app sends back are stored host-free, as the seed stores them
    private static String local(String value, String host) {
        return value.replace(host, "{host}");
    }

    private static String headerValue(String head, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static String contentType(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            case "mp4":
                return "video/mp4";
            default:
                return "application/octet-stream";
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = i.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    // ---------------------------------------------------------------- data helpers

    private static Map<String, Object> rec(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> r(Object state, Object message, Object data) {
        return rec("state", state, "message", message, "data", data);
    }

    private static String str(Object v) {
        if (v instanceof Number && ((Number) v).doubleValue() == Math.rint(((Number) v).doubleValue())) {
            return String.valueOf(((Number) v).longValue());
        }
        return String.valueOf(v);
    }

    private static boolean eq(Object a, Object b) {
        return a != null && b != null && str(a).equals(str(b));
    }

    private static double num(Object v) {
        return v == null ? 0 : v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(str(v));
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** Stored as a DATETIME column would keep it: with seconds. */
    private static String datetime(String t) {
        return t.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}") ? t + ":00" : t;
    }

    private static String now() {
        return time(System.currentTimeMillis());
    }

    private static String stamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    private static List<String> split(String joined) {
        List<String> list = new ArrayList<>();
        for (String s : joined.replace(" ", "").split(",")) {
            if (!s.isEmpty()) {
                list.add(s);
            }
        }
        return list;
    }

    private List<Map<String, Object>> t(String table) {
        return db.computeIfAbsent(table, k -> new ArrayList<>());
    }

    private List<Map<String, Object>> where(String table, String key, Object value) {
        return where(t(table), key, value);
    }

    private static List<Map<String, Object>> where(List<Map<String, Object>> rows, String key, Object value) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (eq(row.get(key), value)) {
                list.add(row);
            }
        }
        return list;
    }

    private Map<String, Object> one(String table, String key, Object value) {
        List<Map<String, Object>> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private Map<String, Object> user(Object id) {
        Map<String, Object> u = one("users", "id", id);
        return u == null ? rec() : u;
    }

    private boolean delete(String table, String key, Object value) {
        return t(table).removeIf(row -> eq(row.get(key), value));
    }

    /** Adds a row under the next free id and answers it; as a database's auto-increment, no id is given twice. */
    private Map<String, Object> insert(String table, String idKey, Object... keysAndValues) {
        int id = lastIds.getOrDefault(table, 0);
        for (Map<String, Object> row : t(table)) {
            id = Math.max(id, (int) num(row.get(idKey)));
        }
        lastIds.put(table, id + 1);
        Map<String, Object> row = rec(idKey, id + 1);
        row.putAll(rec(keysAndValues));
        t(table).add(row);
        return row;
    }

    private static double sum(List<Map<String, Object>> rows, String key) {
        double total = 0;
        for (Map<String, Object> row : rows) {
            total += num(row.get(key));
        }
        return round(total);
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows, String key) {
        rows.sort((a, b) -> str(b.get(key)).compareTo(str(a.get(key))));
        return rows;
    }

    private static File smsFile() {
        return new File(System.getProperty("backend.sms.file", "target/backend-sms.txt"));
    }

    // ---------------------------------------------------------------- joined views

    private Map<String, Object> shop(Req q) {
        return one("shops", "sh_id", q.i("sh_id"));
    }

    private List<Map<String, Object>> goodsList(int shopId, int state) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> g : where(where("goods", "sh_id", shopId), "g_state", state)) {
            List<String> names = new ArrayList<>();
            for (Map<String, Object> s : where("specs", "g_id", g.get("g_id"))) {
                names.add(str(s.get("s_xinghao")));
            }
            Map<String, Object> row = new LinkedHashMap<>(g);
            row.put("specification", String.join(" / ", names));
            list.add(row);
        }
        return list;
    }

    private Map<String, Object> order(Map<String, Object> o) {
        Map<String, Object> row = new LinkedHashMap<>(o);
        Map<String, Object> g = one("goods", "g_id", o.get("g_id"));
        Map<String, Object> s = one("specs", "s_id", o.get("s_id"));
        row.put("g_title", g == null ? "" : g.get("g_title"));
        if (s != null) {
            row.put("s_xinghao", s.get("s_xinghao"));
            row.put("s_price", s.get("s_price"));
            row.put("s_xiangqing", s.get("s_xiangqing"));
        }
        return row;
    }

    // 0 not started, 1 running, 2 ended, from its times and now
    private static Map<String, Object> auction(Map<String, Object> a) {
        String now = now();
        a.put("au_state", now.compareTo(str(a.get("au_start_time"))) < 0 ? 0
                : now.compareTo(str(a.get("au_end_time"))) < 0 ? 1 : 2);
        return a;
    }

    /*
     * The wallet of a user, as WalletActivity shows it: the balance card reads ProfitSum, the profit card
     * OrderSum (the paid orders of the user's shops, ProfitList) and the spending card BalanceSum (the
     * user's own purchases, OrderLis). The balance is that income plus paid recharges less withdrawals.
     */
    private Map<String, Object> wallet(int userId) {
        Set<String> shops = new LinkedHashSet<>();
        for (Map<String, Object> s : where("shops", "sh_uid", userId)) {
            shops.add(str(s.get("sh_id")));
        }
        List<Map<String, Object>> profit = new ArrayList<>();
        List<Map<String, Object>> spent = new ArrayList<>();
        for (Map<String, Object> o : t("orders")) {
            int state = (int) num(o.get("o_state"));
            if (shops.contains(str(o.get("sh_id"))) && state >= 1 && state <= 3) {
                profit.add(o);
            }
            if (eq(o.get("u_id"), userId)) {
                spent.add(o);
            }
        }
        List<Map<String, Object>> withdrawn = newestFirst(where("withdraws", "u_id", userId), "acc_time");
        double recharged = sum(where(where("recharges", "u_id", userId), "r_state", 1), "r_price");
        double income = sum(profit, "o_price");
        double out = sum(withdrawn, "acc_money");
        return rec("BalanceSum", sum(spent, "o_price"), "OrderSum", income, "WithdrawSum", out,
                "ProfitSum", round(income + recharged - out),
                "OrderLis", newestFirst(spent, "o_start_time"), "WithdrawList", withdrawn,
                "ProfitList", newestFirst(profit, "o_start_time"));
    }

    private Map<String, Object> chatRow(Map<String, Object> c) {
        Map<String, Object> from = user(c.get("user_id"));
        Map<String, Object> to = user(c.get("is_user_id"));
        return rec("ch_id", c.get("ch_id"), "user_id", c.get("user_id"), "user_name", from.get("name"),
                "user_head", from.get("head_img"), "is_user_id", c.get("is_user_id"), "is_user_name", to.get("name"),
                "is_user_head", to.get("head_img"), "ch_details", c.get("ch_details"), "ch_time", c.get("ch_time"));
    }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        api.put(Z + "login/loginUI.do", q -> {
            if (q.has("qq")) {
                Map<String, Object> u = one("users", "qq", q.s("qq"));
                return u == null ? r(0, "该QQ未开通商家版", null) : r(1, str(u.get("id")), null);
            }
            for (Map<String, Object> u : where("users", "phone", q.s("phone"))) {
                if (eq(u.get("password"), q.s("password"))) {
                    return r(1, "登录成功", rec("id", u.get("id"), "kf_state", u.get("kf_state")));
                }
            }
            return r(0, "账号或密码错误", null);
        });
        api.put(Z + "login/sendSMS.do", q -> {
            String phone = q.s("phone");
            if (one("users", "phone", phone) == null) {
                return r("0", "该手机号未注册", null);
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
            System.out.println("[backend] SMS code for " + phone + ": " + code);
            File file = smsFile().getAbsoluteFile();
            file.getParentFile().mkdirs();
            try (Writer w = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
                w.write(phone + " " + code + "\n");
            }
            return r("1", "验证码已发送", null);
        });
        api.put(Z + "login/upDatePassword.do", q -> {
            Map<String, Object> u = one("users", "phone", q.s("phone"));
            if (u == null || !q.s("getVerificationCode").equals(codes.get(q.s("phone")))) {
                return r("0", "验证码错误", null);
            }
            codes.remove(q.s("phone"));
            u.put("password", q.s("password"));
            return r("1", "密码修改成功", null);
        });
        api.put(Z + "login/getMsg.do", q -> {
            Map<String, Object> setting = one("settings", "type", q.s("type"));
            return r(1, OK, setting == null ? null : setting.get("value"));
        });

        // shop
        api.put(Z + "mall/findMyShopInfo.do", q -> {
            int userId = q.i("id");
            boolean owner = "店主".equals(user(userId).get("kf_state"));
            List<Map<String, Object>> shops = owner ? where("shops", "sh_uid", userId) : new ArrayList<>();
            if (!owner) {
                // a staff member's row carries that member's own rights in the shop
                for (Map<String, Object> s : where("staff", "u_id", userId)) {
                    Map<String, Object> shop = new LinkedHashMap<>(one("shops", "sh_id", s.get("sh_id")));
                    shop.putAll(rec("kg_state", s.get("kg_state"), "dd_state", s.get("dd_state"),
                            "kf_state", s.get("kf_state")));
                    shops.add(shop);
                }
            }
            return r(1, OK, rec("state", owner ? 1 : 2, "data", shops));
        });
        api.put(Z + "mall/findMyData.do", q -> {
            List<Map<String, Object>> goods = where("goods", "sh_id", q.i("id"));
            List<Map<String, Object>> orders = where("orders", "sh_id", q.i("id"));
            int today = 0;
            int reviews = 0;
            for (Map<String, Object> o : orders) {
                today += str(o.get("o_start_time")).startsWith(now().substring(0, 10)) ? 1 : 0;
            }
            for (Map<String, Object> g : goods) {
                reviews += where("comments", "g_id", g.get("g_id")).size();
            }
            List<Map<String, Object>> data = new ArrayList<>();
            data.add(rec("name", "在售商品", "data", where(goods, "g_state", 0).size()));
            data.add(rec("name", "下架商品", "data", where(goods, "g_state", 1).size()));
            data.add(rec("name", "拼团商品", "data", where(goods, "g_pindan", 1).size()));
            data.add(rec("name", "待付款", "data", where(orders, "o_state", 0).size()));
            data.add(rec("name", "待发货", "data", where(orders, "o_state", 1).size()));
            data.add(rec("name", "待退款", "data", where(orders, "o_state", 5).size()));
            data.add(rec("name", "已完成", "data", where(orders, "o_state", 3).size()));
            data.add(rec("name", "今日订单", "data", today));
            data.add(rec("name", "商品评价", "data", reviews));
            return r(1, OK, data);
        });
        api.put(Z + "mall/findMyShop.do", q -> r(1, OK, one("shops", "sh_id", q.i("id"))));
        api.put(Z + "mall/upDateMyShop.do", q -> {
            Map<String, Object> s = shop(q);
            s.put("sh_name", q.s("name"));
            if (q.has("head")) {
                s.put("sh_img", q.s("head"));
            }
            if (q.has("cover")) {
                s.put("sh_photo", q.s("cover"));
            }
            return r(1, "修改成功", null);
        });
        api.put(Z + "mall/insertcoupon.do", q -> r(1, "添加成功", insert("coupons", "cp_id", "sh_id", q.i("sh_id"),
                "cp_man", q.d("cp_man"), "cp_jian", q.d("cp_jian")).get("cp_id")));

        // categories and goods
        api.put(Z + "mall/findListGoodsType.do", q -> {
            Set<Object> main = new LinkedHashSet<>();
            for (Map<String, Object> type : t("goodsTypes")) {
                main.add(type.get("gt_dalei"));
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Object name : main) {
                data.add(rec("gt_dalei", name));
            }
            return r(1, OK, data);
        });
        api.put(Z + "mall/findGoodsType.do", q -> r(1, OK, where("goodsTypes", "gt_dalei", q.s("gt_dalei"))));
        api.put(Z + "mall/insertGoods.do", q -> {
            List<String> images = new ArrayList<>(q.all("zfile"));
            images.addAll(q.all("mFile"));
            Map<String, Object> g = insert("goods", "g_id", "sh_id", q.i("sh_id"), "g_img", String.join(",", images),
                    "g_title", q.s("g_title"), "g_type", q.s("g_type"), "g_brand", q.s("g_brand"),
                    "g_time", System.currentTimeMillis(), "g_state", 0, "g_pindan", q.i("g_pindan"), "g_beizhu", null,
                    "g_kuaidi", q.i("g_kuaidi"), "g_price_old", q.d("g_price_old"), "g_price", q.d("g_price"));
            return r(1, "添加成功", g.get("g_id"));
        });
        api.put(Z + "mall/insertSpecifications.do", q -> r(1, "添加成功", insert("specs", "s_id", "g_id", q.i("g_id"),
                "s_xinghao", q.s("s_xinghao"), "s_price", q.d("s_price"), "s_kucun", q.i("s_kucun"),
                "s_xiangqing", q.s("mFile")).get("s_id")));
        api.put(Z + "mall/upDateGoods.do", q -> {
            Map<String, Object> g = one("goods", "g_id", q.i("g_id"));
            // g_img, when sent, is the kept images (the main one first unless it was replaced by zfile)
            List<String> images = split(q.has("g_img") ? q.s("g_img") : str(g.get("g_img")));
            if (q.has("zfile")) {
                if (q.has("g_img") || images.isEmpty()) {
                    images.add(0, q.s("zfile"));
                } else {
                    images.set(0, q.s("zfile"));
                }
            }
            images.addAll(q.all("mFile"));
            g.putAll(rec("g_img", String.join(",", images), "g_title", q.s("g_title"), "g_type", q.s("g_type"),
                    "g_brand", q.s("g_brand"), "g_price", q.d("g_price"), "g_price_old", q.d("g_price_old"),
                    "g_kuaidi", q.i("g_kuaidi"), "g_pindan", q.i("g_pindan"), "g_state", q.i("g_state")));
            return r(1, "修改成功", null);
        });
        api.put(Z + "mall/upDateSpecifications.do", q -> {
            Map<String, Object> s = one("specs", "s_id", q.i("s_id"));
            s.putAll(rec("s_xinghao", q.s("s_xinghao"), "s_price", q.d("s_price"), "s_kucun", q.i("s_kucun"),
                    "s_xiangqing", q.has("mFile") ? q.s("mFile") : q.s("s_xiangqing")));
            return r(1, "修改成功", null);
        });
        api.put(Z + "mall/delSpecifications.do", q -> {
            for (String id : split(q.s("id"))) {
                delete("specs", "s_id", id);
            }
            return r(1, "删除成功", null);
        });
        api.put(Z + "mall/findSingleton.do", q -> r(1, OK, rec("Goods", one("goods", "g_id", q.i("id")),
                "GoodsType", where("specs", "g_id", q.i("id")))));
        api.put(Z + "mall/upDateLowerGoods.do", q -> {
            one("goods", "g_id", q.i("id")).put("g_state", 1);
            return r(1, "下架成功", null);
        });
        api.put(Z + "mall/upDateUpperGoods.do", q -> {
            one("goods", "g_id", q.i("id")).put("g_state", 0);
            return r(1, "上架成功", null);
        });
        api.put(Z + "mall/delGoods.do", q -> {
            delete("goods", "g_id", q.i("id"));
            delete("specs", "g_id", q.i("id"));
            delete("groups", "g_id", q.i("id"));
            return r(1, "删除成功", null);
        });
        api.put(Z + "mall/findListUpperGoods.do", q -> r(1, OK, goodsList(q.i("id"), 0)));
        api.put(Z + "mall/findListLowerGoods.do", q -> r(1, OK, goodsList(q.i("id"), 1)));

        // freight: a shop without saved fees answers "0", and lists only the fees it has
        api.put(Z + "mall/isExpress.do", q -> r(1, shop(q).get("e_ptkd") == null ? "0" : "1", null));
        api.put(Z + "mall/findMyExpress.do", q -> {
            Map<String, Object> s = shop(q);
            List<Map<String, Object>> data = new ArrayList<>();
            String[] names = {"普通快递", "到店自提", "顺丰快递", "实时配送"};
            String[] keys = {"e_ptkd", "e_ddzt", "e_sfkd", "e_ssps"};
            for (int i = 0; i < keys.length; i++) {
                if (s.get(keys[i]) != null) {
                    data.add(rec("name", names[i], "data", num(s.get(keys[i]))));
                }
            }
            return r(1, OK, data);
        });
        api.put(Z + "mall/upDateExpress.do", q -> {
            shop(q).putAll(rec("e_ptkd", q.d("e_ptkd"), "e_ddzt", q.d("e_ddzt"), "e_sfkd", q.d("e_sfkd"),
                    "e_ssps", q.d("e_ssps")));
            return r(1, "保存成功", null);
        });

        // group buys
        api.put(Z + "mall/insertAssemble.do", q -> r(1, "添加成功", insert("groups", "co_id", "sh_id", q.i("sh_id"),
                "g_id", q.i("g_id"), "co_num", q.i("co_num"), "co_time", q.s("co_time"),
                "co_price", q.d("co_price")).get("co_id")));
        api.put(Z + "mall/upDateCollage.do", q -> {
            Map<String, Object> c = one("groups", "g_id", q.i("g_id"));
            if (c == null) {
                c = insert("groups", "co_id", "sh_id", q.i("sh_id"), "g_id", q.i("g_id"));
            }
            c.putAll(rec("co_num", q.i("co_num"), "co_time", q.s("co_time"), "co_price", q.d("co_price")));
            return r(1, "修改成功", null);
        });
        api.put(Z + "mall/findAssemble.do", q -> {
            Map<String, Object> data = new LinkedHashMap<>(one("goods", "g_id", q.i("id")));
            List<Map<String, Object>> specs = where("specs", "g_id", q.i("id"));
            if (!specs.isEmpty()) {
                data.putAll(specs.get(0));
            }
            Map<String, Object> group = one("groups", "g_id", q.i("id"));
            if (group != null) {
                data.putAll(group);
            }
            return r(1, OK, data);
        });

        // auctions
        api.put(Z + "mall/insertAuction.do", q -> {
            Map<String, Object> a = insert("auctions", "au_id", "sh_id", q.i("sh_id"), "au_img", q.s("zFile"),
                    "au_title", q.s("au_title"), "au_number", "", "au_start_time", datetime(q.s("au_start_time")),
                    "au_end_time", datetime(q.s("au_end_time")), "au_qipai_price", q.s("au_qipai_price"),
                    "au_add_price", q.s("au_add_price"), "au_baozheng_price", q.s("au_baozheng_price"),
                    "au_xiangqing", String.join(",", q.all("mFile")), "au_miaoshu", q.s("au_miaoshu"),
                    "au_time", now(), "au_now_price", null, "au_state", 0, "au_state_beizhu", null,
                    "au_upordown", q.i("au_upordown"));
            a.put("au_number", String.format("PM%04d", (int) a.get("au_id")));
            return r(1, "添加成功", a.get("au_id"));
        });
        api.put(Z + "mall/findMyAuction.do", q -> {
            List<Map<String, Object>> list = where("auctions", "sh_id", q.i("id"));
            for (Map<String, Object> a : list) {
                auction(a);
            }
            return r(1, OK, list);
        });
        api.put(Z + "mall/findAuctionDetails.do", q -> r(1, OK, auction(one("auctions", "au_id", q.i("id")))));

        // orders and reviews: the groups in the tab order 待付款, 待发货, 待退款, 已完成
        api.put(Z + "mall/findMyShopOrder.do", q -> {
            List<Map<String, Object>> tabs = new ArrayList<>();
            for (int state : new int[]{0, 1, 5, 3}) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> o : newestFirst(where(where("orders", "sh_id", q.i("id")), "o_state", state),
                        "o_start_time")) {
                    list.add(order(o));
                }
                tabs.add(rec("data", list));
            }
            return r(1, OK, tabs);
        });
        api.put(Z + "mall/upDateOrderExpress.do", q -> {
            Map<String, Object> o = one("orders", "o_id", q.i("id"));
            o.put("o_kddh_number", q.s("number"));
            o.put("express_type", q.s("express_type"));
            o.put("o_state", 2);
            return r(1, "发货成功", null);
        });
        api.put(Z + "mall/findGoodsComment.do", q -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : where("comments", "g_id", q.i("id"))) {
                Map<String, Object> row = new LinkedHashMap<>(c);
                row.put("name", user(c.get("u_id")).get("name"));
                row.put("head_img", user(c.get("u_id")).get("head_img"));
                list.add(row);
            }
            return r(1, OK, list);
        });

        // fans: "u_id follows is_u_id" rows
        api.put(Z + "mall/findMyListFans.do", q -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> f : where("follows", "is_u_id", q.i("id"))) {
                Map<String, Object> u = user(f.get("u_id"));
                list.add(rec("u_id", f.get("u_id"), "nickname", u.get("name"), "head_img", u.get("head_img"),
                        "guanzhu", where("follows", "u_id", f.get("u_id")).size(),
                        "fensi", where("follows", "is_u_id", f.get("u_id")).size()));
            }
            return r(1, OK, list);
        });
        api.put(Z + "mall/isFollow.do", q -> r(1,
                where(where("follows", "u_id", q.i("u_id")), "is_u_id", q.i("is_u_id")).isEmpty() ? "0" : "1", null));
        api.put(Z + "mall/insertFollow.do", q -> {
            if (t("follows").removeIf(f -> eq(f.get("u_id"), q.i("u_id")) && eq(f.get("is_u_id"), q.i("is_u_id")))) {
                return r(1, "取消关注成功", null);
            }
            t("follows").add(rec("u_id", q.i("u_id"), "is_u_id", q.i("is_u_id")));
            return r(1, "关注成功", null);
        });

        // wallet
        api.put(Z + "mall/findMyWallet.do", q -> r(1, OK, wallet(q.i("user_id"))));
        api.put(Z + "pay/alipayPutforward.do", q -> {
            int userId = q.i("acc_money");
            if (q.d("price") > (double) wallet(userId).get("ProfitSum")) {
                return r(0, "提现金额超过余额", null);
            }
            Map<String, Object> w = insert("withdraws", "acc_id", "u_id", userId, "acc_money", q.s("price"),
                    "acc_time", now(), "acc_beizhu", q.s("acc_beizhu"), "acc_order_state", 0, "acc_number_id", "",
                    "acc_zfb_name", q.s("acc_zfb_name"), "acc_zfb_number", q.s("acc_zfb_number"), "acc_wx_number", "");
            w.put("acc_number_id", "TX" + stamp() + w.get("acc_id"));
            return r(1, "提现申请已提交", null);
        });
        api.put(Z + "pay/insertRecharge.do", q -> {
            Map<String, Object> c = insert("recharges", "r_id", "u_id", q.i("acc_money"), "r_price", q.d("price"),
                    "r_paytype", q.i("paytype"), "r_state", 0, "r_time", now(), "r_number", "");
            c.put("r_number", "CZ" + stamp() + c.get("r_id"));
            return r(1, "订单已创建", c.get("r_number"));
        });
        api.put(Z + "pay/rechargePaid.do", q -> {
            Map<String, Object> c = one("recharges", "r_number", q.s("id"));
            if (c == null) {
                return r(0, "订单不存在", null);
            }
            c.put("r_state", 1);
            return r(1, "充值成功", null);
        });

        // staff
        api.put(Z + "yys/insertMyJurisdictionUser.do", q -> {
            Map<String, Object> u = one("users", "phone", q.s("phone"));
            if (u == null) {
                return r(0, "该手机号未注册", null);
            }
            insert("staff", "id", "sh_id", q.i("sh_id"), "u_id", u.get("id"), "kf_state", q.i("kf_state"),
                    "dd_state", q.i("dd_state"), "kg_state", q.i("kg_state"));
            return r(1, "添加成功", null);
        });
        api.put(Z + "yys/findMyJurisdictionUser.do", q -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> s : where("staff", "sh_id", q.i("id"))) {
                Map<String, Object> u = user(s.get("u_id"));
                list.add(rec("id", s.get("id"), "name", u.get("name"), "phone", u.get("phone"),
                        "head_img", u.get("head_img"), "kf_state", s.get("kf_state"), "dd_state", s.get("dd_state"),
                        "kg_state", s.get("kg_state")));
            }
            return r(1, OK, list);
        });
        api.put(Z + "yys/delMyJurisdictionUser.do", q -> {
            delete("staff", "id", q.i("id"));
            return r(1, "删除成功", null);
        });

        // videos: the cover and the video both come as mFile
        api.put(Z + "video/insertVideo.do", q -> {
            insert("videos", "id", "u_id", q.i("id"), "v_name", q.s("name"), "time", now(),
                    "v_url", String.join(",", q.all("mFile")));
            return r(1, "上传成功", null);
        });
        api.put(Z + "video/findMyVideo.do", q -> r(1, OK, where("videos", "u_id", q.i("id"))));
        api.put(Z + "video/delMyVideo.do", q -> {
            delete("videos", "id", q.i("id"));
            return r(1, "删除成功", null);
        });

        api.put(Z + "message/insertMessage.do", q -> {
            insert("messages", "m_id", "u_id", q.i("use_u_id"), "content", q.s("trim"), "time", now());
            return r(1, "提交成功", null);
        });

        // IM token and chats
        api.put("ExampleService/message/token.do", q -> {
            Map<String, Object> u = user(q.i("id"));
            return r(1, OK, rec("userHead", u.get("head_img"), "Token", "im-token-" + q.i("id"),
                    "userName", u.get("name")));
        });
        api.put("MeiDada/user/findmychatlist", q -> {
            String me = q.s("user_id");
            Map<String, Map<String, Object>> latest = new LinkedHashMap<>();
            for (Map<String, Object> c : t("chats")) {
                String other = eq(c.get("user_id"), me) ? str(c.get("is_user_id"))
                        : eq(c.get("is_user_id"), me) ? str(c.get("user_id")) : null;
                if (other != null) {
                    latest.remove(other);
                    latest.put(other, c);
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> e : latest.entrySet()) {
                Map<String, Object> u = user(e.getKey());
                Map<String, Object> c = e.getValue();
                list.add(0, rec("ch_id", c.get("ch_id"), "user_id", e.getKey(), "ch_details", c.get("ch_details"),
                        "ch_time", c.get("ch_time"), "u_head", u.get("head_img"), "u_name", u.get("name")));
            }
            return rec("code", 200, "message", OK, "information", list);
        });
        api.put("MeiDada/user/findchatlist", q -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : t("chats")) {
                if (eq(c.get("user_id"), q.s("user_id")) && eq(c.get("is_user_id"), q.s("is_user_id"))
                        || eq(c.get("user_id"), q.s("is_user_id")) && eq(c.get("is_user_id"), q.s("user_id"))) {
                    list.add(chatRow(c));
                }
            }
            return rec("code", 200, "message", OK, "information", list);
        });
        api.put("MeiDada/user/insertchat", q -> {
            insert("chats", "ch_id", "user_id", q.i("user_id"), "is_user_id", q.i("is_user_id"),
                    "ch_details", q.s("ch_details"), "ch_time", now());
            return rec("code", 200, "message", "发送成功");
        });
    }
}
