// Stand-in for the SDK server (sign-in, real-name, customer service, VIP, orders, role reports,
// online time), which cannot be had here. It answers each path from what it is sent, keeps users in
// memory and reads its config file on every request; orders always stay unpaid. See README.md.
package sdkserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SdkServer {
    public final List<JsonObject> orders = new ArrayList<>();
    public final List<JsonObject> roles = new ArrayList<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final File configFile;
    private final HttpServer server;
    private int nextUserId = 100001;

    public SdkServer(File configFile, int port) throws IOException {
        this.configFile = configFile;
        for (JsonElement user : config().getAsJsonArray("users")) {
            users.add(user.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/sdk/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private JsonObject config() throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject params = request.getAsJsonObject("params");
        JsonObject answer;
        try {
            answer = answer(exchange.getRequestURI().getPath().substring("/sdk/".length()), request, params);
        } catch (RuntimeException e) {
            answer = fail("请求有误: " + e);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String path, JsonObject request, JsonObject params) throws IOException {
        JsonObject config = config();
        JsonObject user = byToken(text(params, "access_token"));
        switch (path) {
            case "init":
                return config.get("project_id").getAsString().equals(text(request, "project_id"))
                        ? ok(config.getAsJsonObject("init")) : fail("项目不存在");
            case "phone_register":
                return phoneRegister(text(params, "phone"), text(params, "password"), text(params, "code"));
            case "token_login":
                return user != null && text(user, "user_id").equals(text(params, "user_id")) ? ok(view(user)) : fail("登录已过期，请重新登录");
            case "bind_phone":
                return bindPhone(user, text(params, "phone"), text(params, "code"));
            case "id_check":
                return idCheck(user, text(params, "idno"));
            case "customer_service":
                return ok(config.getAsJsonObject("customer_service"));
            case "password_back":
                return passwordBack(text(params, "phone"), text(params, "password"), text(params, "code"));
            case "check_vip":
                // code 1 marks a VIP user, the users the config names
                if (user != null && config.getAsJsonArray("vip_users").contains(user.get("user_id"))) {
                    return fail(config.get("vip_message").getAsString());
                }
                return ok(new JsonObject());
            case "pay":
                orders.add(params);
                JsonObject order = new JsonObject();
                order.addProperty("order_sn", UUID.randomUUID().toString());
                order.addProperty("pay_status", 0);
                return ok(order);
            case "role":
                roles.add(params);
                return ok(new JsonObject());
            case "online":
                return user == null ? fail("登录已过期，请重新登录") : online(config, user);
            default:
                return fail("未知接口 " + path);
        }
    }

    private JsonObject phoneRegister(String phone, String password, String code) {
        if (!code.matches("\\d{6}")) {
            return fail("验证码错误");
        }
        if (!phone.matches("1\\d{10}")) {
            return fail("手机号格式有误");
        }
        JsonObject user = byPhone(phone);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("user_id", String.valueOf(nextUserId++));
            user.addProperty("mobile_phone", phone);
            user.addProperty("real_name_auth", 0);
            user.addProperty("age", 0);
            user.addProperty("password", password);
            users.add(user);
        } else if (!password.equals(text(user, "password"))) {
            return fail("密码错误");
        }
        user.addProperty("access_token", UUID.randomUUID().toString());
        user.remove("online_since");
        return ok(view(user));
    }

    private JsonObject bindPhone(JsonObject user, String phone, String code) {
        if (user == null) {
            return fail("登录已过期，请重新登录");
        }
        if (!code.matches("\\d{6}")) {
            return fail("验证码错误");
        }
        if (!phone.matches("1\\d{10}") || byPhone(phone) != null) {
            return fail("该手机号不可绑定");
        }
        user.addProperty("mobile_phone", phone);
        return ok(view(user));
    }

    /**
     * 18 characters: 17 digits and a digit or X, with a real birth date at 7-14.
     */
    private JsonObject idCheck(JsonObject user, String idno) {
        if (user == null) {
            return fail("登录已过期，请重新登录");
        }
        LocalDate birth;
        try {
            if (!idno.matches("\\d{17}[\\dXx]")) {
                throw new IllegalArgumentException();
            }
            birth = LocalDate.parse(idno.substring(6, 14), DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT));
        } catch (RuntimeException e) {
            return fail("身份证号码有误");
        }
        user.addProperty("real_name_auth", 1);
        user.addProperty("age", Period.between(birth, LocalDate.now()).getYears());
        return ok(new JsonObject());
    }

    private JsonObject passwordBack(String phone, String password, String code) {
        JsonObject user = byPhone(phone);
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (!code.matches("\\d{6}")) {
            return fail("验证码错误");
        }
        user.addProperty("password", password);
        return ok(new JsonObject());
    }

    /**
     * Online time counts from the user's first report; a visitor and a minor each have a limit.
     */
    private JsonObject online(JsonObject config, JsonObject user) {
        long now = System.currentTimeMillis() / 1000;
        if (!user.has("online_since")) {
            user.addProperty("online_since", now);
        }
        long seconds = now - user.get("online_since").getAsLong();
        int realName = user.get("real_name_auth").getAsInt();
        int age = user.get("age").getAsInt();
        boolean timeout = realName == 0 ? seconds >= config.get("visitor_limit_seconds").getAsLong()
                : age < 18 && seconds >= config.get("minor_limit_seconds").getAsLong();
        JsonObject data = new JsonObject();
        data.addProperty("real_name_auth", realName);
        data.addProperty("is_timeout", timeout ? 1 : 0);
        data.addProperty("age", age);
        data.addProperty("msg", realName == 0 ? "您的游客体验时间已到，请完成实名认证后继续游戏" : "根据防沉迷规定，未成年人今日游戏时间已到");
        data.addProperty("is_login_type", false);
        return ok(data);
    }

    private JsonObject byToken(String token) {
        for (JsonObject user : users) {
            if (!token.isEmpty() && token.equals(text(user, "access_token"))) {
                return user;
            }
        }
        return null;
    }

    private JsonObject byPhone(String phone) {
        for (JsonObject user : users) {
            if (!phone.isEmpty() && phone.equals(text(user, "mobile_phone"))) {
                return user;
            }
        }
        return null;
    }

    /**
     * What the app is told of a user; the password and online time stay here.
     */
    private static JsonObject view(JsonObject user) {
        JsonObject data = user.deepCopy();
        data.remove("password");
        data.remove("online_since");
        return data;
    }

    private static String text(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("message", "ok");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("message", message);
        return answer;
    }
}
