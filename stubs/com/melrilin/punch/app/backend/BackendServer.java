/*
 * Stand-in for the app's backend servers, which can't be had here: the user/coin server (device
 * login, WeChat binding, coin awards and their doubling, withdrawals, the record store), the XM
 * place service (saas.hixiaoman.com: /placeEnter, /userLog/placeLog) and the ad probe's report
 * endpoint (/probe/report). A small HTTP server on this machine (JDK com.sun.net.httpserver) that
 * keeps everything in memory and computes each answer from that state.
 * Run alone: java ... com.melrilin.punch.app.backend.BackendServer [port]; in-process: start(port).
 * API answers are {"code": 0 | error, "msg": ..., "data": ...}.
 */
package com.melrilin.punch.app.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class BackendServer {
    public static final int DEFAULT_PORT = 18765;
    // coins per yuan of cash
    public static final float RATE = 10000f;
    public static final int DEFAULT_WITHDRAW_LIMIT = 3;

    private static final List<String> probeReports = Collections.synchronizedList(new ArrayList<String>());

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> deviceUsers = new HashMap<>();
    private final List<Award> awards = new ArrayList<>();
    private final Map<String, Withdrawal> withdrawals = new HashMap<>();
    private final Map<String, Integer> withdrawLimits = new HashMap<>();
    private final Map<String, String> records = new HashMap<>();
    private final Map<String, Integer> placeEnters = new HashMap<>();
    private final List<String> placeLogs = new ArrayList<>();
    private int nextUserId = 100001;
    private int nextBid = 1;

    static class User {
        String userId;
        String deviceId;
        int coin;
        float rate = RATE;
        String nickName;
        String avatarUrl;
        String wechatId;
        String createDate;
    }

    static class Award {
        String userId;
        String taskId;
        String bid;
        String date;
        int coin;
        boolean doubled;
    }

    static class Withdrawal {
        int count;
        String lastDate;
    }

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("BackendServer cannot listen on port " + port, e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Bodies of the probe reports received so far, oldest first. */
    public static List<String> getProbeReports() {
        synchronized (probeReports) {
            return new ArrayList<>(probeReports);
        }
    }

    /** Bodies of the place logs (/userLog/placeLog) received so far, oldest first. */
    public synchronized List<String> getPlaceLogs() {
        return new ArrayList<>(placeLogs);
    }

    /** How many withdrawals of one type a user may take in all (default 3). */
    public synchronized void setWithdrawLimit(String type, int limit) {
        withdrawLimits.put(type, limit);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("BackendServer listening on http://localhost:" + port);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            if (path.startsWith("/image/")) {
                type = "image/png";
                out = image(path);
            } else {
                String body = read(exchange.getRequestBody());
                JsonObject answer;
                synchronized (this) {
                    answer = route(path, body, parse(body, exchange.getRequestHeaders().getFirst("Content-Type")), base);
                }
                if (answer == null) {
                    status = 404;
                    answer = fail(404, "no such path: " + path);
                }
                out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = gson.toJson(fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject route(String path, String body, JsonObject req, String base) {
        switch (path) {
            case "/user/login":
                return login(str(req, "deviceId"));
            case "/placeEnter":
                return placeEnter(str(req, "appKey"), str(req, "placeId"), base);
            case "/userLog/placeLog":
                placeLogs.add(body);
                return ok(Collections.singletonMap("count", placeLogs.size()));
            case "/probe/report":
                probeReports.add(body);
                return ok(null);
            default:
                break;
        }
        if (!path.startsWith("/user/") && !path.startsWith("/coin/") && !path.startsWith("/record/")) {
            return null;
        }
        User user = users.get(str(req, "userId"));
        if (user == null) {
            return fail(-1, "用户不存在，请重新登录");
        }
        switch (path) {
            case "/user/bindWechat":
                return bindWechat(user, str(req, "code"), base);
            case "/coin/award":
                return award(user, str(req, "taskId"), num(req, "coin") + num(req, "extra"));
            case "/coin/double":
                return awardDouble(user, str(req, "taskId"), num(req, "multiple"));
            case "/coin/withdraw":
                return withdraw(user, str(req, "type"));
            case "/record/save":
                records.put(user.userId + "|" + str(req, "key"), str(req, "value"));
                return ok(str(req, "value"));
            case "/record/query":
                String value = records.get(user.userId + "|" + str(req, "key"));
                return ok(value == null ? "" : value);
            default:
                return null;
        }
    }

    private JsonObject login(String deviceId) {
        if (deviceId.isEmpty()) {
            return fail(-100, "设备号为空");
        }
        String userId = deviceUsers.get(deviceId);
        if (userId == null) {
            User user = new User();
            user.userId = String.valueOf(nextUserId++);
            user.deviceId = deviceId;
            user.nickName = "用户" + user.userId;
            user.createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            users.put(user.userId, user);
            deviceUsers.put(deviceId, user.userId);
            userId = user.userId;
        }
        return ok(users.get(userId));
    }

    // No WeChat here: the auth code stands for the WeChat account it came from.
    private JsonObject bindWechat(User user, String code, String base) {
        if (code.isEmpty()) {
            return fail(-101, "微信授权失败");
        }
        String wechatId = "wx_" + Integer.toHexString(code.hashCode());
        for (User other : users.values()) {
            if (other != user && wechatId.equals(other.wechatId)) {
                return fail(-102, "该微信已绑定其他账号");
            }
        }
        user.wechatId = wechatId;
        user.nickName = "微信用户" + wechatId.substring(wechatId.length() - 4);
        user.avatarUrl = base + "/image/" + wechatId + ".png";
        return ok(user);
    }

    // A daily task key (daily_..._task, the same every day) is awarded at most its daily count a
    // day: the watch-video task 5, the others 1. Other ids are made per award by the app, which
    // keeps their daily counts itself: each claim is paid.
    private JsonObject award(User user, String taskId, int coin) {
        String today = LocalDate.now().toString();
        if (taskId.matches("daily_.+_task")) {
            int count = 0;
            for (Award award : awards) {
                if (award.userId.equals(user.userId) && award.taskId.equals(taskId) && today.equals(award.date)) {
                    count++;
                }
            }
            if (count >= ("daily_watch_video_task".equals(taskId) ? 5 : 1)) {
                return fail(-7, "该奖励已经领取过了");
            }
        }
        Award award = new Award();
        award.userId = user.userId;
        award.taskId = taskId;
        award.date = today;
        award.bid = "bid" + nextBid++;
        award.coin = coin;
        awards.add(award);
        user.coin += coin;
        Map<String, Object> reward = new LinkedHashMap<>();
        reward.put("coin", coin);
        return ok(awardAnswer(award, reward, user));
    }

    // The award is found by its task id (its latest) or its bid.
    private JsonObject awardDouble(User user, String taskId, int multiple) {
        Award award = findAward(user, taskId);
        if (award == null) {
            return fail(-9, "奖励不存在");
        }
        if (award.doubled) {
            return fail(-8, "该奖励已经翻倍过了");
        }
        int added = award.coin * (multiple - 1);
        award.doubled = true;
        user.coin += added;
        Map<String, Object> reward = new LinkedHashMap<>();
        reward.put("coin", award.coin * multiple);
        reward.put("amount", added);
        return ok(awardAnswer(award, reward, user));
    }

    // The latest award of the task id or bid.
    private Award findAward(User user, String id) {
        for (int i = awards.size() - 1; i >= 0; i--) {
            Award award = awards.get(i);
            if (award.userId.equals(user.userId) && (award.taskId.equals(id) || award.bid.equals(id))) {
                return award;
            }
        }
        return null;
    }

    private Map<String, Object> awardAnswer(Award award, Map<String, Object> reward, User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("task", award.taskId);
        data.put("bid", award.bid);
        data.put("reward", reward);
        data.put("coin", user.coin);
        data.put("rate", user.rate);
        return data;
    }

    // The type ends with the cash amount in yuan, e.g. "dayday_withdraw_0.3". The app checks a
    // withdrawal's conditions itself (today's coins, today's answers): it takes no coins.
    private JsonObject withdraw(User user, String type) {
        float cash;
        try {
            cash = Float.parseFloat(type.substring(type.lastIndexOf('_') + 1));
        } catch (NumberFormatException e) {
            return fail(-200, "提现类型错误");
        }
        Withdrawal withdrawal = withdrawals.get(user.userId + "|" + type);
        if (withdrawal == null) {
            withdrawal = new Withdrawal();
            withdrawals.put(user.userId + "|" + type, withdrawal);
        }
        Integer limit = withdrawLimits.get(type);
        if (withdrawal.count >= (limit == null ? DEFAULT_WITHDRAW_LIMIT : limit)) {
            return fail(-202, "已达到最大提现次数");
        }
        String today = LocalDate.now().toString();
        if (today.equals(withdrawal.lastDate)) {
            return fail(-201, "今日已提现，请明天再来");
        }
        withdrawal.count++;
        withdrawal.lastDate = today;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("type", type);
        data.put("cash", cash);
        data.put("coin", user.coin);
        data.put("rate", user.rate);
        return ok(data);
    }

    private JsonObject placeEnter(String appKey, String placeId, String base) {
        String key = appKey + "|" + placeId;
        Integer count = placeEnters.get(key);
        placeEnters.put(key, count == null ? 1 : count + 1);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("placeId", placeId);
        try {
            data.put("materialPath", base + "/image/place_" + URLEncoder.encode(placeId, "UTF-8") + ".png");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        data.put("enterCount", placeEnters.get(key));
        return ok(data);
    }

    // A small solid PNG whose colour follows its name (place material, WeChat avatar).
    private byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = path.hashCode() & 0xffffff;
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bos);
        return bos.toByteArray();
    }

    private JsonObject ok(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "ok");
        if (data != null) {
            answer.add("data", gson.toJsonTree(data));
        }
        return answer;
    }

    private JsonObject fail(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        return new String(bos.toByteArray(), StandardCharsets.UTF_8);
    }

    // A JSON body, or a form body (application/x-www-form-urlencoded) read into a JSON object.
    private static JsonObject parse(String body, String contentType) throws IOException {
        JsonObject req = new JsonObject();
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    req.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } else if (!body.trim().isEmpty()) {
            JsonElement element = JsonParser.parseString(body);
            if (element.isJsonObject()) {
                req = element.getAsJsonObject();
            }
        }
        return req;
    }

    private static String str(JsonObject req, String name) {
        JsonElement value = req.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int num(JsonObject req, String name) {
        String value = str(req, name);
        return value.isEmpty() ? 0 : (int) Double.parseDouble(value);
    }
}
